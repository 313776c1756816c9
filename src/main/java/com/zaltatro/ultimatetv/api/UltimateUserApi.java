/*
 * Offers account binding, token exchange, purchase lookups and device free-login as static
 * methods. Each one hands its arguments to UserApi or PurchaseApi and returns that Observable as
 * it is. The class keeps no state besides the TAG constant, so its calls need no set order.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import app.net.api.PurchaseApi;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BindInfo;
import com.zaltatro.ultimatetv.entity.BuyInfo;
import com.zaltatro.ultimatetv.entity.BuyPage;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.ExchangeTokenData;
import com.zaltatro.ultimatetv.entity.PurchaseSummary;
import com.zaltatro.ultimatetv.entity.UserAuth;

import io.reactivex.Observable;

@Keep
public class UltimateUserApi {

    public static final String TAG = "UltimateUserApi";

    public static Observable<Response<BindInfo>> getBindInfo(String imei) {
        return UserApi.getBindInfo(imei);
    }

    public static Observable<Response<UserAuth>> getKgRefreshToken(String kgToken, String kgUserId, long timeStamp) {
        return UserApi.exchangeUserToken(kgToken, kgUserId);
    }

    /**
     * 将第三方token转换为用户信息token
     *
     * @param source 来源
     * @return 用户信息
     */
    public static Observable<Response<ExchangeTokenData>> exchangeToken(String tvToken, String customToken, String signature,
                                                               String timestamp, String customUserId, String carrier,
                                                               String source) {
        // All seven strings are passed on in the order they are declared, so callers must keep
        // that same order.
        return UserApi.exchangeToken(tvToken, customToken, signature, timestamp,
                customUserId, carrier, source);
    }

    /**
     * 生成/校验绑定的设备信息
     *
     * @param tokenValidTime token过期时间，单位s
     * @return 绑定的设备信息
     */
    public static Observable<Response> bindToken(int deviceType, String tokenValidTime, long userId) {
        // Returns a raw Response with no declared data type, so subscribers get no typed payload
        // and must read the result through the untyped Response.
        return UserApi.bindToken(deviceType, tokenValidTime, userId);
    }

    public static Observable<Response<PurchaseSummary>> getPurchasedSummary() {
        return PurchaseApi.getPurchaseSummary();
    }

    public static Observable<Response<BuyInfo>> getRecentBuyInfo() {
        return PurchaseApi.getRecentBuyInfo();
    }

    public static Observable<Response<BuyPage>> getBuyPage() {
        return PurchaseApi.getBuyPage();
    }

    /***
     * 用户免单登录操作(查询 or 开通并查询)
     * @param bizType 请求类型
     * @return 用户免单登录操作
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int bizType) {
        // Passes 0 as the model id, so this overload gives the same request as calling
        // activeOrQueryDeviceFreeLogin(bizType, 0).
        return UserApi.renewDeviceUse(bizType, 0);
    }

    /***
     * 指定型号用户免单登录操作(查询 or 开通并查询)
     * @param bizType 请求类型
     * @param modelId 设备型号
     * @return 用户免单登录操作
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int bizType, int modelId) {
        // Sends the caller's modelId as it is, with no range check here, beside the same bizType
        // that the one-argument overload sends.
        return UserApi.renewDeviceUse(bizType, modelId);
    }
}
