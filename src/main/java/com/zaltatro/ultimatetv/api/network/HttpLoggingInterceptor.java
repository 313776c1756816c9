/*
 * Wraps okhttp's logging interceptor. It adapts the SDK's Logger to okhttp's and hands every
 * intercepted call straight to the delegate.
 */
package com.zaltatro.ultimatetv.api.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * okhttp's logging interceptor with the SDK's int levels: 0 none, 1 basic, 2 headers, 3 body.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(Logger logger) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(logger::log);
    }

    public void setLevel(int level) {
        okhttp3.logging.HttpLoggingInterceptor.Level[] levels = okhttp3.logging.HttpLoggingInterceptor.Level.values();
        // Clamps out-of-range levels to the ends: -2 maps to index 0 (NONE) and 7 to the last
        // constant (BODY). This depends on the enum's declared order NONE, BASIC, HEADERS, BODY.
        delegate.setLevel(levels[Math.max(0, Math.min(level, levels.length - 1))]);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
