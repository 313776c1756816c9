/*
 * Static calls for the account, login, binding and device-license endpoints. Each fills a
 * parameter map, signs it with one of the SignUtil variants and posts it through a UserService
 * proxy on the main Retrofit. getUserInfo reshapes its payload, while the two device checks reduce
 * a cached or freshly renewed DeviceExcuseLoginInfo to a Boolean. renewDeviceUse writes the
 * day-long ConfigManager caches that those checks read, with freeType choosing which cache.
 */
package app.net.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.entity.BindInfo;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.ExchangeTokenData;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.KgUserIpData;
import com.zaltatro.ultimatetv.entity.KgWxaToken;
import com.zaltatro.ultimatetv.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserFeedbackQrData;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import app.cache3.ConfigManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class UserApi {
    public static final String TAG = "";

    /**
     * 获取微信登录票据
     * @param refresh
     *          是否刷新
     */
    public static Observable<Response<KgWxaToken>> getWxaToken(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        // The server receives the flag as 1 or 0, not as a JSON boolean.
        params.put("refresh", refresh ? 1 : 0);
        String signature = SignUtil.sign(params);
        // A new proxy is created per call, and getMainRetrofit re-reads the base URL from config,
        // so a changed URL applies to the next request.
        return RetrofitHolder.getMainRetrofit().create(UserService.class).wechatTokenGet(signature, params);
    }

    /**
     * 获取用户反馈二维码
     */
    public static Observable<Response<UserFeedbackQrData>> getFeedbackQrCode() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).feedbackQrCode(signature, params);
    }

    /**
     * 获取扫码登录二维码
     */
    public static Observable<Response<KgQRCodeUrl>> getLoginQrCode() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).qrCodeGet(signature, params);
    }

    /**
     * 获取微信登录二维码
     * @param packageName 应用包名
     */
    public static Observable<Response<KgQRCodeUrl>> getWechatQrCode(String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("package", packageName);
        params.put("platform", "Android");
        // Signed with signForUser(..., true) rather than the plain sign most calls here use;
        // platform is always sent as Android.
        String signature = SignUtil.signForUser(params, true);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).wechatQrCodeGet(signature, params);
    }

    /**
     * 微信授权登录
     */
    public static Observable<Response<UserAuth>> authorizeWechat(String encrypt) {
        Map<String, Object> params = new HashMap<>();
        params.put("encrypt", encrypt);
        params.put("step", 1);
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).wechatAuthorize(signature, params);
    }

    /**
     * 登出接口
     */
    public static Observable<Response> logout() {
        // Returns the raw Response type, so callers get no typed payload.
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).logout(signature, params);
    }

    /**
     * 微信扫码授权登录
     * @param ticket 二维码票据
     */
    public static Observable<Response<UserAuth>> authorizeByWechatTicket(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        // Uses the same signForUser variant as the QR code request above, while authorizeQrCode
        // below signs its ticket with plain sign.
        String signature = SignUtil.signForUser(params, true);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).wechatQrCodeAuth(signature, params);
    }

    /**
     * 获取绑定关系信息
     *
     * @return {@link BindInfo}
     */
    public static Observable<Response<BindInfo>> getBindInfo(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).bindInfo(signature, params);
    }

    /**
     * 二维码登录校验接口
     */
    public static Observable<Response<UserAuth>> authorizeQrCode(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).qrCodeAuth(signature, params);
    }

    /**
     * 获取用户 ip
     */
    public static Observable<Response<KgUserIpData>> getUserIp() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).userIp(signature, params);
    }

    /**
     * 获取用户信息
     */
    public static Observable<Response<UserInfo>> getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class)
                .vipUserInfo(signature, params)
                .map(new Function<Response<UserInfo>,Response<UserInfo>>() {
                    @Override
                    public Response<UserInfo> apply(Response<UserInfo> response) throws Exception {
                        // On success, a fresh Response carrying only the data is returned after
                        // setVipAndEndTime runs on it, and other fields of the server reply are
                        // not copied. A failed response passes through unchanged. A success with
                        // null data makes setVipAndEndTime throw, which map delivers as an error
                        // on the stream.
                        if(response.isSuccess()){
                            Response<UserInfo> userInfoResponse=new Response<>();
                            UserInfo userInfo= response.getData();
                            userInfo.setVipAndEndTime();
                            userInfoResponse.setData(userInfo);
                            return userInfoResponse;
                        }
                        return response;
                    }
                });
    }

    public static Observable<Boolean> getDeviceExcuseLoginInfo(boolean isPreload) {
        // concat subscribes to the renewal request only after the cache source completes, and
        // firstOrError keeps only the first item, so a usable cache entry answers without a
        // request. If neither source emits, the result is a NoSuchElementException error. Network
        // retries follow RetryWhenHandler(2).
        return Observable.concat(
                Observable.create(emitter -> {
                    // Completing here does not return, so the code below still runs, but RxJava
                    // drops anything emitted after completion; non-preload calls therefore go to
                    // the network.
                    if (!isPreload) {
                        emitter.onComplete();
                    }

                    // Zero means nothing has been cached yet, which skips the cache. The window is
                    // 86,400,000 ms: an entry written at 10:00 yesterday is still used at 09:00
                    // today but not at 11:00.
                    long lastTime = ConfigManager.getInstance().getDeviceExcuseLoginInfoLastUpdate();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "getDeviceExcuseLoginInfoLastUpdate: "+ DateUtil.getDateString(lastTime));
                    }

                    //判断缓存是否在1天内
                    if(lastTime>0&&System.currentTimeMillis()-lastTime<(1000*60*60*24)){
                        String cacheStr = ConfigManager.getInstance().getDeviceExcuseLoginInfoCache();
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "getDeviceExcuseLoginInfo cacheStr: "+cacheStr);
                        }
                        if(!TextUtils.isEmpty(cacheStr)) {
                            //有缓存
                            try {
                                // A parse failure or a null result emits nothing, so the renewal
                                // request decides instead.
                                DeviceExcuseLoginInfo deviceExcuseLoginInfo = (new Gson()).fromJson(cacheStr, DeviceExcuseLoginInfo.class);
                                if (deviceExcuseLoginInfo != null) {
                                    // Wrapping the value in Response.success lets it pass the same
                                    // success check as a network reply.
                                    emitter.onNext(Response.success(deviceExcuseLoginInfo));
                                }
                            } catch (Exception e) {

                            }
                        }

                    }
                    emitter.onComplete();
                }),//缓存
                renewDeviceUse(1,0)


                .retryWhen(new RetryWhenHandler(2))
                   )
                .firstOrError()
                .map(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "DeviceSongExcuseLogin concat cache, response: "+response);
                    }
                    // response is either the wrapped cache entry or the renewal reply after
                    // retries.
                    if (response.isSuccess() && response.getData() != null) {
                        // A useStatus of 0 means false whatever the expiry.
                        if (response.getData().getUseStatus() == 0) {
                            return false;
                        }
                        // If the expiry string can't be parsed, this stays 0 and the comparison
                        // below yields false.
                        long expireTimeMs = 0;
                        try {
                            expireTimeMs = DateUtil.getDateMs(response.getData().getExpireTime());
                        } catch (Exception e) {
                        }

                        if (expireTimeMs > System.currentTimeMillis()) {
                            return true;
                        }
                    }
                    // Failed responses, null data, and past or unparsable expiries all end here.
                    return false;
                })
                .toObservable();
    }

    public static Observable<Response<KugouUser>> getSuperKtvToken() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).superKtvToken(signature, params);
    }


    /**
     * 获取兑换后对应的account
     */
    public static Observable<Response<UserAuth>> exchangeUserToken(String exchangeUserId,String exchangeUserToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("exchange_user_id", exchangeUserId);
        params.put("exchange_user_token", exchangeUserToken);
        // Both headers come from the same map: signature from signForUser(..., false) and
        // signtrial from signHmac. exchangeUser is the only service call here that sends a second
        // header.
        String signature = SignUtil.signForUser(params,false);
        String signtrial = SignUtil.signHmac(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).exchangeUser(signature,signtrial, params);
    }

    /**
     * 绑定或者解绑
     * @return response
     */
    public static Observable<Response> bindToken(int actionType,String uuid,long expire) {
        Map<String, Object> params = new HashMap<>();
        params.put("action_type", actionType);
        params.put("uuid", uuid);
        params.put("expire", expire);
        // Uses the same signForUser variant as the signature header in exchangeUserToken.
        String signature = SignUtil.signForUser(params,false);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).bindToken(signature, params);
    }
    /**
     * Calls device/renewuse. For each successful response with data, it stores the payload as JSON
     * plus the current time in ConfigManager, and the response itself is passed on unchanged.
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> renewDeviceUse(int operationType,int freeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", operationType);
        params.put("free_type", freeType);
        // What is cached below depends only on the response, not on operationType.
        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).renewUse(signature, params)
                .doOnNext(new Consumer<Response<DeviceExcuseLoginInfo>>() {
                    @Override
                    public void accept(Response<DeviceExcuseLoginInfo> deviceExcuseLoginInfoResponse) {
                        // The cache write is handed to the io scheduler, off the thread delivering
                        // the response. It is asynchronous, so a read right after emission may
                        // still see the old cache.
                        Observable.just("").observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                if(deviceExcuseLoginInfoResponse.isSuccess()&&deviceExcuseLoginInfoResponse.getData()!=null){
                                    // freeType 0 fills the cache read by getDeviceExcuseLoginInfo;
                                    // any other value fills the Sing cache read by
                                    // getDeviceSingExcuseLoginInfo. The stored time is the write
                                    // time, so an entry stays usable for one day after the last
                                    // successful renewal.
                                    if(freeType==0) {
                                        //写入缓存
                                        ConfigManager.getInstance().setDeviceExcuseLoginInfoLastUpdate(System.currentTimeMillis());
                                        ConfigManager.getInstance().setDeviceExcuseLoginInfoCache(new Gson().toJson(deviceExcuseLoginInfoResponse.getData()));
                                    }else{
                                        //写入单独的缓存
                                        ConfigManager.getInstance().setDeviceSingExcuseLoginInfoLastUpdate(System.currentTimeMillis());
                                        ConfigManager.getInstance().setDeviceSingExcuseLoginInfoCache(new Gson().toJson(deviceExcuseLoginInfoResponse.getData()));
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Mirrors getDeviceExcuseLoginInfo but reads the Sing cache and renews with freeType 1, so a
     * network answer refreshes that same cache.
     */
    public static Observable<Boolean> getDeviceSingExcuseLoginInfo(boolean isPreload) {
        return (Observable.concat(
                Observable.create(new ObservableOnSubscribe<Response<DeviceExcuseLoginInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Response<DeviceExcuseLoginInfo>> emitter) throws Exception {
                        // As in the other check, execution continues after completion but later
                        // emissions are dropped, so non-preload calls rely on the renewal request.
                        if (!isPreload) {
                            emitter.onComplete();
                        }

                        // Same one-day window: only a positive timestamp less than 86,400,000 ms
                        // old lets the cached JSON be parsed and emitted.
                        long lastTime = ConfigManager.getInstance().getDeviceSingExcuseLoginInfoLastUpdate();
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "getDeviceSingExcuseLoginInfoLastUpdate: "+ DateUtil.getDateString(lastTime));
                        }
                        //判断缓存是否在1天内
                        if(lastTime>0&&System.currentTimeMillis()-lastTime<(1000*60*60*24)){
                            String cacheStr = ConfigManager.getInstance().getDeviceSingExcuseLoginInfoCache();
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "getDeviceSingExcuseLoginInfo cacheStr: "+cacheStr);
                            }
                            if(!TextUtils.isEmpty(cacheStr)) {
                                //有缓存
                                try {
                                    DeviceExcuseLoginInfo deviceExcuseLoginInfo = new Gson().fromJson(cacheStr, DeviceExcuseLoginInfo.class);
                                    if (deviceExcuseLoginInfo != null) {
                                        emitter.onNext(Response.success(
                                                deviceExcuseLoginInfo));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Completing without an item, on a miss, a stale entry or a parse failure,
                        // makes concat move on to the renewal request.
                        emitter.onComplete();
                    }
                })//缓存
                , renewDeviceUse(1,1)
                .retryWhen(new RetryWhenHandler(2))))
                .firstOrError()
                .map(new Function<Response<DeviceExcuseLoginInfo>, Boolean>() {
                    @Override
                    public Boolean apply(Response<DeviceExcuseLoginInfo> response) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "DeviceSingExcuseLogin concat cache, response: " + response);
                        }
                        // Same decision as the other check: true only for a successful response
                        // whose useStatus is not 0 and whose expiry parses to a time after now.
                        if (response.isSuccess() && response.getData() != null) {
                            if (response.getData().getUseStatus() == 0) {
                                return false;
                            }
                            long expireTimeMs = 0;
                            try {
                                expireTimeMs = DateUtil.getDateMs(response.getData().getExpireTime());
                            } catch (Exception e) {
                            }
                            if (expireTimeMs > System.currentTimeMillis()) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .toObservable();
    }

    /**
     * 兑换 token
     */
    public static Observable<Response<ExchangeTokenData>> exchangeToken(String appId, String appKey,String appSecret,
                                                                          String exchangeUserId,String exchangeUserToken,
                                                                          String exchangePlateformId,String exchangePlateformFrom) {
        // Only the two platform fields go in the body; the app id, key, secret and the exchanged
        // user's id and token are used only to compute the signature.
        Map<String, Object> params = new HashMap<>();
        params.put("exchange_pid", exchangePlateformId);
        params.put("exchange_did", exchangePlateformFrom);
        String signature = SignUtil.signWithCredentials(params,appKey,appSecret,appId,exchangeUserId,exchangeUserToken);
        return RetrofitHolder.getMainRetrofit().create(UserService.class).exchangeToken(signature, params);
    }

    /**
     * Paths resolve against the main base URL; every method posts a JSON body map with the
     * signature header, and exchangeUser also sends signtrial.
     */
    public  interface  UserService{
        @POST("wechat/tokenget")
        Observable<Response<KgWxaToken>> wechatTokenGet(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/feedback/qrcode")
        Observable<Response<UserFeedbackQrData>> feedbackQrCode(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/qrcode/get")
        Observable<Response<KgQRCodeUrl>> qrCodeGet(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("wechat/qrcodeget")
        Observable<Response<KgQRCodeUrl>> wechatQrCodeGet(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/wechat/authorize")
        Observable<Response<UserAuth>> wechatAuthorize(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/logout")
        Observable<Response> logout(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("wechat/qrcodeauth")
        Observable<Response<UserAuth>> wechatQrCodeAuth(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/bind/info")
        Observable<Response<BindInfo>> bindInfo(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/qrcode/auth")
        Observable<Response<UserAuth>> qrCodeAuth(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/ip")
        Observable<Response<KgUserIpData>> userIp(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/info")
        Observable<Response<UserInfo>> userInfo(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("vip/client/ssov2/userinfo")
        Observable<Response<UserInfo>> vipUserInfo(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/superktv/token")
        Observable<Response<KugouUser>> superKtvToken(@Header("signature") String header, @Body Map<String, Object> params);

        @POST("user/exchange/userv2")
        Observable<Response<UserAuth>> exchangeUser(@Header("signature") String signature, @Header("signtrial") String signtrial, @Body Map<String, Object> params);

        @POST("user/bind/token")
        Observable<Response> bindToken(@Header("signature") String header, @Body Map<String, Object> params);

        /**
         * Backs renewDeviceUse; its DeviceExcuseLoginInfo payload is what the two device checks
         * cache and evaluate.
         */
        @POST("device/renewuse")
        Observable<Response<DeviceExcuseLoginInfo>> renewUse(@Header("signature") String header, @Body Map<String, Object> params);


        @POST("user/exchange/token")
        Observable<Response<ExchangeTokenData>> exchangeToken(@Header("signature") String header,@Body Map<String, Object> params);
    }
}
