/*
 * Thin client for the purchase endpoints. Each public method signs an empty parameter map with
 * SignUtil.sign and builds a PurchaseService proxy from the main Retrofit. It returns an
 * Observable that posts the map as the JSON body, with the signature in the signature header.
 * Nothing is sent until the Observable is subscribed, and the base URL is read from config on
 * every call.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BuyInfo;
import com.zaltatro.ultimatetv.entity.BuyPage;
import com.zaltatro.ultimatetv.entity.PurchaseSummary;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 购买相关的网络请求集合
 */
public class PurchaseApi {
    public static final String TAG = "";

    /**
     * 获取购买页信息
     */
    public static Observable<Response<BuyPage>> getBuyPage() {
        Map<String, Object> params = new HashMap<>();
        // The signer receives this exact map, so any body field must be put in before this call to
        // be passed to it.
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(PurchaseService.class).buyPage(signature, params);
    }



    /**
     * 获取最近购买信息
     */
    public static Observable<Response<BuyInfo>> getRecentBuyInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(PurchaseService.class).recent(signature, params);
    }

    public static Observable<Response<PurchaseSummary>> getPurchaseSummary() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(PurchaseService.class).summary(signature, params);
    }


    /**
     * Paths resolve against whichever base URL getMainRetrofit picks; every method takes the
     * signature header and the JSON body map.
     */
    public interface PurchaseService {
        /**
         * 获取已购资产汇总
         */
        @POST("asset/purchased/summary")
        Observable<Response<PurchaseSummary>> summary(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("vip/client/ssov2/getbuypage")
        Observable<Response<BuyPage>> buyPage(@Header("signature") String header, @Body Map<String, Object> params);
        @POST("vip/client/ssov2/getrecent")
        Observable<Response<BuyInfo>> recent(@Header("signature") String header, @Body Map<String, Object> params);


    }





}
