package ack;

import okhttp3.Interceptor;

/**
 * Builds the ack interceptor that every SDK client puts first in its chain.
 */
public class InterceptorFactory {
    public static Interceptor create() {
        return new AckInterceptor();
    }
}
