/*
 * Builds the signed form parameters for an ack gateway request and returns a Retrofit Observable
 * for the POST. Nothing is sent until that Observable is subscribed.
 */
package com.zaltatro.ultimatetv.ack;

import androidx.annotation.Keep;

import app.net.api.RetrofitHolder;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.MD5Util;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AckApi {

    public static final String TAG = "AckApi";

    /**
     * 请求ack网关配置，isp 与 area 仅在大于0时提交
     */
    public static Observable<AckResp> requestAck(String plats, String url_host_map, String p, String c, int isp, int area) {

        String appid = "YOUR_APP_ID";
        int clientVer = 10119;
        String mid = UltimateTv.getDeviceId();
        // clienttime is in whole seconds since the epoch.
        long clienttime = System.currentTimeMillis() / 1000;
        // The signature input is the decimal clientver followed by the decimal clienttime; for
        // example, clienttime 1000 gives the input string "101191000".
        String key = MD5Util.niu2Sign(clientVer + "" + clienttime);

        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        map.put("clientver", clientVer + "");
        map.put("mid", mid);
        map.put("clienttime", clienttime);
        map.put("key", key);

        map.put("p", p);
        map.put("c", c);
        map.put("base_on", 1);

        // optional
        if (isp > 0) {
            map.put("isp", isp);
        }
        if (area > 0) {
            map.put("area", area);
        }
        map.put("url_host_map", url_host_map);
        map.put("plats", plats);

        // A service is created on every call from the shared main Retrofit instance.
        AckService apiService = RetrofitHolder.getMainRetrofit().create(AckService.class);
        return apiService.getAck(map);
    }

    /**
     * 网关检测接口
     */
    @Keep
    public interface AckService {

        @FormUrlEncoded
        @POST("http://serveraddr.service.example")
        Observable<AckResp> getAck(@FieldMap Map<String, Object> map);

    }
}
