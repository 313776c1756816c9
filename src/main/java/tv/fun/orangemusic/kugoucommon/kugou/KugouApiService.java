/*
 * Declares the Retrofit HTTP endpoints for home data, device activation, song, MV and K-song info,
 * QR-code login, account binding, settings and VIP purchase. Paths without a scheme resolve
 * against the Retrofit instance's base URL, and the three @Url methods take a full URL per call.
 * GET methods send their map as query parameters; POST methods serialize the body with whichever
 * converter factory claims it. Methods returning Observable<Response<T>> emit the response with
 * its status and headers for any HTTP status, so callers must check success themselves. The two
 * raw ResponseBody methods bypass JSON parsing and emit an error on non-2xx status.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.entity.fun.AccountBind;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunHomeWaterFall;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunResponse;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouDeviceActiveInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCode;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouMvInfos;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouSongInfos;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouSongPlayUrl;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyOrderState;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyQRCode;
import tv.fun.orangemusic.kugoucommon.entity.fun.OrangeMusicSettingInfo;

public interface KugouApiService {

    /**
     * Each map entry becomes a query parameter; a null value in the map makes Retrofit throw when
     * it builds the request.
     */
    @GET("homepage")
    Observable<Response<HomeTabData>> getHomePage(@QueryMap Map<String, Object> params);

    @POST("v2/device/activation")
    Observable<Response<KugouDeviceActiveInfo>> activateDevice(@Body Object body);

    @POST("v2/song/infos")
    Observable<Response<KugouSongInfos>> getSongInfos(@Body Object body);

    @POST("v2/song/url")
    Observable<Response<KugouSongPlayUrl>> getSongPlayUrl(@Body Object body);

    @POST("v2/vip/ksing/info")
    Observable<Response<KugouUserKSongInfo>> getKSingInfo(@Body Object body);

    @POST("v2/mv/infos")
    Observable<Response<KugouMvInfos>> getMvInfos(@Body Object body);

    /**
     * Returns the bare FunResponse envelope, with no typed payload.
     */
    @POST("v2/user/logout")
    Observable<Response<FunResponse>> logout(@Body Object body);

    /**
     * Shares its response type with getQrCode, and checkWechatQrAuth shares its type with
     * authQrCode, so one parsing path serves both login flows.
     */
    @POST("v2/wechat/qrcodeget")
    Observable<Response<KugouLoginQRCode>> requestWechatQrCode(@Body Object body);

    @POST("v2/wechat/qrcodeauth")
    Observable<Response<KugouLoginQRCodeAuth>> checkWechatQrAuth(@Body Object body);

    @POST("v2/user/info")
    Observable<Response<KugouUserInfo>> getUserInfo(@Body Object body);

    /**
     * Both login checks are plain GET requests with parameters in the query string.
     */
    @GET("is_login")
    Observable<Response<FunLoginQRCodeAuth>> isLogin(@QueryMap Map<String, Object> params);

    @GET("login_url")
    Observable<Response<FunLoginInfo>> getLoginUrl(@QueryMap Map<String, Object> params);

    @GET("is_bind")
    Observable<Response<AccountBind>> isBind(@QueryMap Map<String, Object> params);

    @GET("bind")
    Observable<Response<FunResponse>> bindAccount(@QueryMap Map<String, Object> params);

    /**
     * The "init" path returns the home waterfall data, not an initialization result.
     */
    @GET("init")
    Observable<Response<FunHomeWaterFall>> getHomeWaterFall(@QueryMap Map<String, Object> params);

    @GET("setting")
    Observable<Response<OrangeMusicSettingInfo>> getSettings(@QueryMap Map<String, Object> params);

    @POST("v2/user/qrcode/get")
    Observable<Response<KugouLoginQRCode>> getQrCode(@Body Object body);

    @POST("v2/user/qrcode/auth")
    Observable<Response<KugouLoginQRCodeAuth>> authQrCode(@Body Object body);

    /**
     * The VIP purchase endpoints carry a v6 prefix, unlike the v2 user and song endpoints.
     */
    @GET("v6/pay/vip/choose")
    Observable<Response<KugouVipBuyInfo>> getVipChoices(@QueryMap Map<String, Object> params);

    @GET("pay/order_status")
    Observable<Response<KugouVipBuyOrderState>> getOrderStatus(@QueryMap Map<String, Object> params);

    @GET("v6/pay/vip/no_account/url")
    Observable<Response<KugouVipBuyQRCode>> getVipNoAccountUrl(@QueryMap Map<String, Object> params);

    /**
     * An absolute URL passed here replaces the base URL; a relative one resolves against it. The
     * result is parsed as HomePageData.
     */
    @GET
    Observable<Response<HomePageData>> getUrlJson(@Url String url,@QueryMap Map<String, Object> params);

    /**
     * Returns the body unconverted; the caller must read and close it.
     */
    @GET
    Observable<ResponseBody> getUrlRaw(@Url String url,@QueryMap Map<String, Object> params);

    /**
     * Posts to a caller-supplied URL and returns the body unconverted, with the same closing duty
     * as getUrlRaw.
     */
    @POST
    Observable<ResponseBody> postUrl(@Url String url,@Body Object body);
}
