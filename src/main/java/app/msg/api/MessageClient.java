/*
 * Sends JSON reports to the message service's detect endpoint in two ways. detect goes through a
 * Retrofit service built on baseUrl and returns an Observable. detectStream posts synchronously
 * with OkHttp to detectUrl plus the caller's query text and hands back the raw response stream.
 * One instance is shared through getInstance, and its Retrofit object is created once, in the
 * constructor.
 */
package app.msg.api;

import app.cache3.ConfigManager;

import app.net.api.RetrofitHolder;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MessageClient {
    public static final String appCode = "kgb";
    public static final String baseUrl = "http://msg.mobile.example/";
    public static final String devBaseUrl = "http://10.16.4.151/";
    /**
     * Ends with "?", so detectStream's param is appended as the query string; for example, a param
     * of a=1 gives v3/detect/app?a=1 on baseUrl.
     */
    public final static String detectUrl = baseUrl + "v3/detect/app?";
    public static volatile MessageClient instance;

    public final Retrofit retrofit;

    public MessageClient() {
        ConfigManager.getInstance().isRemoteRawLarge();
        retrofit = RetrofitHolder.getRetrofit(baseUrl);
    }

    /**
     * Same double-checked locking as elsewhere: the volatile field plus a second null check inside
     * the lock yield one shared instance.
     */
    public static MessageClient getInstance() {
        if (instance == null) {
            synchronized (MessageClient.class) {
                if (instance == null) {
                    instance = new MessageClient();
                }
            }
        }
        return instance;
    }

    public interface DetectApi {
        /**
         * Resolved against baseUrl, so this posts to detect/app, not to the v3 path used by
         * detectUrl.
         */
        @POST("detect/app")
        io.reactivex.Observable<Response<CrsResponse>> detect(@QueryMap Map<String, Object> params, @Body JSONObject jsonObject);

    }


    /**
     * Returns null when the post fails or yields no body. Otherwise the caller owns the returned
     * stream and must close it to release the connection.
     */
    public InputStream detectStream(String param, String reportJson) {
        try {
            ResponseBody responseBody = postJson(detectUrl + param, reportJson);
            return responseBody != null ? responseBody.byteStream() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ResponseBody postJson(String url, String reportJson) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // A new client with 8-second connect and read timeouts is built on every call. execute
        // blocks the calling thread, which on Android must not be the main thread.
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build();
        RequestBody body = RequestBody.create(JSON, reportJson);
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            // An HTTP error status does not throw here; its body is returned just like a success.
            return client.newCall(request).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public io.reactivex.Observable<Response<CrsResponse>> detect(Map<String, Object> params, JSONObject jsonObject) {
        return retrofit.create(DetectApi.class).detect(params, jsonObject);
    }
}
