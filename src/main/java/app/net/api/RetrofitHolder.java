/*
 * Builds and caches the Retrofit and OkHttp instances that the API classes in this package use.
 * getMainRetrofit, getDelayRetrofit and getListenRetrofit take a base URL from ConfigManager's URL
 * map, or a built-in fallback, and pass it to getCachedRetrofit. getCachedRetrofit reuses a
 * Retrofit per base URL or builds one through createRetrofit, which asks getOkHttpClient for a
 * client keyed by the current timeout, certificate and detection settings. Both caches hold weak
 * references, so instances are rebuilt once they have been garbage collected. evictAllConnections
 * and clearRetrofitCache act on these caches.
 */
package app.net.api;

import app.api.interceptor.CertCheckTrustManager;
import app.api.interceptor.MonitorInterceptor;
import app.api.interceptor.ParamsCheckInterceptor;
import app.cache2.adapter.ResponseTypeAdapter;
import app.cache3.ConfigManager;

import ack.InterceptorFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.HttpLoggingInterceptor;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端build类
 */

public class RetrofitHolder {
    public static final String TAG = "RetrofitHolder";
    public static final String SSO_JOIN_URL = "https://join.sso.example/v2/";

    public static final String EMPTY_URL = "";

    /**
     * Maps base URL to Retrofit; once a Retrofit is no longer held elsewhere its entry yields null
     * and is rebuilt on the next lookup.
     */
    public static final ConcurrentHashMap<String, WeakReference<Retrofit>> retrofitCache = new ConcurrentHashMap<>();

    /**
     * On a cache miss the instance is built with isDetectNetwork false.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return getCachedRetrofit(baseUrl, false);
    }

    /**
     * Gson skips transient fields, leaves characters like < and > unescaped, and decodes Response
     * and every subclass through ResponseTypeAdapter; the RxJava2 adapter lets service methods
     * return Observable.
     */
    public static Retrofit createRetrofit(String baseUrl, boolean isDetectNetwork) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getRetrofitInstance, baseUrl: " + baseUrl);
        }

        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .disableHtmlEscaping()
                .registerTypeHierarchyAdapter(Response.class, new ResponseTypeAdapter())
                .create();

        OkHttpClient client = getOkHttpClient(isDetectNetwork);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    public static final int TIMEOUT_MS = 15000;
    /**
     * Keyed by the settings string built in getOkHttpClient, with weak values like retrofitCache.
     */
    public static final ConcurrentHashMap<String, WeakReference<OkHttpClient>> clientCache = new ConcurrentHashMap<>();

    /**
     * 主域名，配置 key 为 100
     */
    public static Retrofit getMainRetrofit(){
        // Key 100 is looked up as a boxed Integer, and the stored value must be a String or the
        // cast throws; without the key, SSO_JOIN_URL is used.
        Map urlMap = ConfigManager.getInstance().getUrlMap();
        return getRetrofit(urlMap.containsKey(100)?(String) urlMap.get(100):SSO_JOIN_URL);
    }

    public static final String DELAY_URL="https://delay.sso.example/v2/";

    /**
     * delay 域名，配置 key 为 101
     */
    public static Retrofit getDelayRetrofit(){
        Map urlMap = ConfigManager.getInstance().getUrlMap();
        return getRetrofit(urlMap.containsKey(101)?(String) urlMap.get(101):DELAY_URL);
    }
    /**
     * The cache key is the base URL alone, so while a Retrofit for a URL is reachable, a call with
     * a different isDetectNetwork gets that same instance and its client.
     */
    public static Retrofit getCachedRetrofit(String baseUrl, boolean isDetectNetwork) {
        WeakReference<Retrofit> weakReference = retrofitCache.get(baseUrl);
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get();
        }

        Retrofit retrofit = createRetrofit(baseUrl, isDetectNetwork);
        retrofitCache.put(baseUrl, new WeakReference<>(retrofit));
        return retrofit;
    }

    /**
     * Synchronized, so the lookup and the build form one step and callers with the same settings
     * end up sharing one client.
     */
    public static synchronized OkHttpClient getOkHttpClient(boolean isDetectNetwork) {
        int readTimeout = ConfigManager.getInstance().getReadTimeout();
        int connectTimeout = ConfigManager.getInstance().getConnectTimeout();
        boolean isIgnoreCert = ConfigManager.getInstance().isIgnoreCertExpired();
        // Built from the configured values before the detection override below. For example, read
        // 10000, connect 5000, no cert ignore and detection on give key-10000-5000-false-true, and
        // that client uses 15000 ms for both timeouts.
        String key = "key-" + readTimeout + "-" + connectTimeout + "-" + isIgnoreCert + "-" + isDetectNetwork;
        WeakReference<OkHttpClient> weakReference = clientCache.get(key);
        if (weakReference != null) {
            OkHttpClient okHttpClient = weakReference.get();
            if (okHttpClient != null) {
                return okHttpClient;
            }
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                if (KGLog.DEBUG) {
                    // Messages longer than 20000 characters are cut to their first 20000; nothing
                    // is logged outside debug builds.
                    if (message.length() >= 20000) {
                        message = message.substring(0, 20000);
                    }
                    KGLog.d("ktv-api-log", message);
                }
            }
        });
        loggingInterceptor.setLevel(3);
        if (isDetectNetwork) {
            readTimeout = TIMEOUT_MS;
            connectTimeout = TIMEOUT_MS;
        }
        // NO_PROXY makes requests connect directly, bypassing any system proxy; timeouts are taken
        // as milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order added, so the InterceptorFactory one sees the
        // request first and the logging interceptor, added last, logs it after the others have
        // acted.
        builder.addInterceptor(InterceptorFactory.create());
        builder.addInterceptor(new ParamsCheckInterceptor());
        builder.addInterceptor(new MonitorInterceptor());
        
        builder.addInterceptor(loggingInterceptor);

        // Runs once a connection is chosen and only logs its protocol, route and socket in debug
        // builds. Any Throwable from that is printed, and the request still proceeds unchanged.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request realRequest = chain.request();
                try {
                    Connection connection = chain.connection();
                    if (connection != null) {
                        Route route = connection.route();
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "protocol:" + connection.protocol());
                            KGLog.d(TAG, "x-route:" + route.socketAddress());
                            KGLog.d(TAG, "connection.socket():" + connection.socket());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return chain.proceed(realRequest);
            }
        });

        // When the config flag is set, a CertCheckTrustManager becomes the only TLS trust manager.
        // If setting it up throws, the error is printed and the client keeps the default TLS
        // setup.
        if (isIgnoreCert) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isIgnoreCertExpiredOrNotYetValid");
            }
            try {
                final CertCheckTrustManager x509TrustManager = new CertCheckTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkHttpClient result = builder.build();
        // Stored under the key computed before any timeout override, so later calls with the same
        // settings reuse this client until it is collected.
        clientCache.put(key, new WeakReference<>(result));
        return result;
    }

    /**
     * listen 请求域名
     */
    public static final String LISTEN_URL = "https://listen.sso.example/v2/";

    /**
     * listen 域名，配置 key 为 102
     */
    public static Retrofit getListenRetrofit() {
        Map urlMap = ConfigManager.getInstance().getUrlMap();
        return getRetrofit(urlMap.containsKey(102) ? (String) urlMap.get(102) : LISTEN_URL);
    }

    /**
     * 清空所有缓存的 OkHttpClient 连接池中的连接
     */
    public static void evictAllConnections() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "connectionPoolEvictAll");
        }

        // Only clients still reachable are touched. OkHttp's evictAll closes each pool's idle
        // connections, and an exception is printed so the remaining clients are still processed.
        for (WeakReference<OkHttpClient> weakReference : clientCache.values()) {
            if (weakReference.get() != null) {
                try {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG,"connectionPoolEvictAll 111111");
                        KGLog.d(TAG, "connectionPool, connectionCount: " + weakReference.get().connectionPool().connectionCount()
                                + ", connectionCount: " + weakReference.get().connectionPool().idleConnectionCount());
                    }
                    weakReference.get().connectionPool().evictAll();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "connectionPool after evictAll, connectionCount: " + weakReference.get().connectionPool().connectionCount()
                                + ", connectionCount: " + weakReference.get().connectionPool().idleConnectionCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Only the Retrofit cache is cleared; clients in clientCache stay and are reused by new
     * Retrofits whose settings key matches.
     */
    public static void clearRetrofitCache() {
        retrofitCache.clear();
    }
}
