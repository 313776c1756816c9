/*
 * Holds the one Retrofit instance the upgrade code uses to create its HTTP service interfaces.
 * init must run before createService, since only init assigns the Retrofit. It sets a 10 s connect
 * and 5 s read timeout, the JSON converter and the RxJava2 call adapter. When FunnetProxy reports
 * itself enabled, it also adds an interceptor that reroutes each request's host. The Retrofit sits
 * in a static field, so a later init replaces it for all later createService calls.
 */
package tv.fun.appupgrade.core;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tv.fun.appupgrade.AppUpgrade;
import tv.fun.com.funnet.proxy.FunnetProxy;

public class RetrofitManager {
    private static RetrofitManager instance;
    private static Retrofit retrofit;

    private RetrofitManager() {

    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public void init(AppUpgrade.UpgradeConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);

        if(FunnetProxy.isEnabled()){
            // send the request to an alternative host while keeping the original Host header
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request request;

                    String url = original.url().host();
                    List<String> urls = FunnetProxy.getHostUrls(url);
                    if (urls != null && urls.size() > 0) {
                        String urlHost = HttpUrl.parse(urls.get(0)).host();
                        HttpUrl rebuiltUrl = original.url().newBuilder().host(urlHost).build();
                        request = chain.request().newBuilder().url(rebuiltUrl).header("Host", url).build();
                    }else{
                        request = chain.request();
                    }
                    return chain.proceed(request);
                }
            });
        }

        // Relative paths in service interfaces resolve against this fixed base URL.
        retrofit = new Retrofit
                .Builder()
                .baseUrl("http://www.test.com")
                .client(builder.build())
                .addConverterFactory(JsonEncryptConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Throws NullPointerException if init has not run yet, because retrofit is still null.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
