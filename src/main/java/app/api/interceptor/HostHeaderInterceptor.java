/*
 * Sends each request to a configured host while putting a separate value in the Host header, so
 * the connection target and the Host header the server sees can differ.
 */
package app.api.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改header和host拦截器
 */
public final class HostHeaderInterceptor implements Interceptor {

    public String host;
    public String hostHeader;

    public HostHeaderInterceptor(String host, String hostHeader) {
        this.host = host;
        this.hostHeader = hostHeader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both fields must be non-empty, or the request passes unchanged. The fields are public
        // and read on each call, so new values apply to the next request.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(hostHeader)) {
            HttpUrl url = request.url().newBuilder().host(host).build();
            request = request.newBuilder()
                    .url(url)
                    .header("Host", hostHeader)
                    .build();
        }
        return chain.proceed(request);
    }

}
