/*
 * Requests an unlimited mini-program code through a Retrofit service that is created for each
 * call. getUnlimitedQrCode puts the scene and the fixed page into the request body. It reads the
 * base URL from the config manager's url map at call time and returns the raw response observable
 * without subscribing.
 */
package wxa.auth;

import app.cache3.ConfigManager;
import app.net.api.RetrofitHolder;

import com.zaltatro.ultimatetv.UltimateTv;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The WeChat open api the mini-program QR code comes from (url key 300 of the url map).
 */
public class WeChatApiClient {

    public static final String DEFAULT_URL = "https://wxapi.example/";
    /**
     * The mini-program page the code opens.
     */
    public static final String PAGE = "pages/ktv/index";

    /**
     * Eagerly created singleton with no fields; each request is built from its arguments and the
     * current config.
     */
    private static final WeChatApiClient INSTANCE = new WeChatApiClient();

    public interface WeChatService {
        @POST("wxa/getwxacodeunlimit")
        Observable<Response<ResponseBody>> getUnlimitedQrCode(@Query("access_token") String accessToken,
                                                               @Body Map<String, Object> body);
    }

    public static WeChatApiClient getInstance() {
        return INSTANCE;
    }

    private String baseUrl() {
        String url = ConfigManager.getInstance().getUrlMap().get(UltimateTv.Config.BASEURL_PROXY_KEY_WXAPI);
        // Falls back to DEFAULT_URL when the url map has no entry for the key.
        return url != null ? url : DEFAULT_URL;
    }

    /**
     * An image answer is the code; a json answer carries the error.
     */
    public Observable<Response<ResponseBody>> getUnlimitedQrCode(String accessToken, String scene) {
        Map<String, Object> body = new HashMap<>();
        body.put("scene", scene);
        body.put("page", PAGE);
        // A fresh service each call means a changed base URL applies to the next request; nothing
        // is sent until the observable is subscribed.
        return RetrofitHolder.getRetrofit(baseUrl()).create(WeChatService.class)
                .getUnlimitedQrCode(accessToken, body);
    }
}
