package tv.fun.orangemusic.kugoucommon.kugou;

import io.reactivex.z;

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

/**
 * Relative paths here have no leading slash, so Retrofit resolves them under the base URL's path.
 * For example, base ".../api/" plus "v2/song/url" gives ".../api/v2/song/url".
 */
public interface KugouApiService {

    @GET("homepage")
    z<Response<HomeTabData>> getHomePage(@QueryMap Map<String, Object> params);

    /**
     * With a Response<T> wrapper, a non-2xx reply is still emitted as a value: body() is null and
     * errorBody() holds the content. Callers must check isSuccessful().
     */
    @POST("v2/device/activation")
    z<Response<KugouDeviceActiveInfo>> activateDevice(@Body Object body);

    @POST("v2/song/infos")
    z<Response<KugouSongInfos>> getSongInfos(@Body Object body);

    @POST("v2/song/url")
    z<Response<KugouSongPlayUrl>> getSongPlayUrl(@Body Object body);

    @POST("v2/vip/ksing/info")
    z<Response<KugouUserKSongInfo>> getKSingInfo(@Body Object body);

    @POST("v2/mv/infos")
    z<Response<KugouMvInfos>> getMvInfos(@Body Object body);

    @POST("v2/user/logout")
    z<Response<FunResponse>> logout(@Body Object body);

    @POST("v2/wechat/qrcodeget")
    z<Response<KugouLoginQRCode>> requestWechatQrCode(@Body Object body);

    @POST("v2/wechat/qrcodeauth")
    z<Response<KugouLoginQRCodeAuth>> checkWechatQrAuth(@Body Object body);

    @POST("v2/user/info")
    z<Response<KugouUserInfo>> getUserInfo(@Body Object body);

    @GET("is_login")
    z<Response<FunLoginQRCodeAuth>> isLogin(@QueryMap Map<String, Object> params);

    @GET("login_url")
    z<Response<FunLoginInfo>> getLoginUrl(@QueryMap Map<String, Object> params);

    @GET("is_bind")
    z<Response<AccountBind>> isBind(@QueryMap Map<String, Object> params);

    @GET("bind")
    z<Response<FunResponse>> bindAccount(@QueryMap Map<String, Object> params);

    @GET("init")
    z<Response<FunHomeWaterFall>> getHomeWaterFall(@QueryMap Map<String, Object> params);

    @GET("setting")
    z<Response<OrangeMusicSettingInfo>> getSettings(@QueryMap Map<String, Object> params);

    @POST("v2/user/qrcode/get")
    z<Response<KugouLoginQRCode>> getQrCode(@Body Object body);

    @POST("v2/user/qrcode/auth")
    z<Response<KugouLoginQRCodeAuth>> authQrCode(@Body Object body);

    @GET("v6/pay/vip/choose")
    z<Response<KugouVipBuyInfo>> getVipChoices(@QueryMap Map<String, Object> params);

    @GET("pay/order_status")
    z<Response<KugouVipBuyOrderState>> getOrderStatus(@QueryMap Map<String, Object> params);

    @GET("v6/pay/vip/no_account/url")
    z<Response<KugouVipBuyQRCode>> getVipNoAccountUrl(@QueryMap Map<String, Object> params);

    @GET
    z<Response<HomePageData>> getUrlJson(@Url String url,@QueryMap Map<String, Object> params);

    /**
     * A raw ResponseBody skips the converters, and without a Response wrapper a non-2xx reply
     * arrives as an error. The subscriber must close the body.
     */
    @GET
    z<ResponseBody> getUrlRaw(@Url String url,@QueryMap Map<String, Object> params);

    @POST
    z<ResponseBody> postUrl(@Url String url,@Body Object body);
}
