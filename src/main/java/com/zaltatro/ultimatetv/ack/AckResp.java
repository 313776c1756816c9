/*
 * Gson model of the ack gateway reply that AckApi.requestAck emits. Only data and urlHostMap have
 * setters; the other fields are filled by Gson or set directly as public fields.
 */
package com.zaltatro.ultimatetv.ack;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@Keep
public class AckResp {

    /**
     * ack网关服务器返回结果
     */

    public int status;
    /**
     * The value is read from the JSON key error_code, not "code".
     */
    @SerializedName("error_code")
    public int code; // 错误码
    /**
     * int fields that are missing from the JSON stay 0.
     */
    public int time;
    public int isp;
    public int area;
    /**
     * When the server sends no data, this is null, and getData returns that null.
     */
    @Nullable
    public String data; // 可为null

    @SerializedName("url_host_map")
    public String urlHostMap;


    public int getArea() {
        return this.area;
    }

    public int getCode() {
        return this.code;
    }

    @Nullable
    public String getData() {
        return this.data;
    }

    public int getIsp() {
        return this.isp;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTime() {
        return this.time;
    }

    public String getUrlHostMap() {
        return this.urlHostMap;
    }

    public void setData(@Nullable String data) {
        this.data = data;
    }

    public void setUrlHostMap(String urlHostMap) {
        this.urlHostMap = urlHostMap;
    }

    public String toString() {
        return "AckResp{" +
                "status=" + status +
                ", code=" + code +
                ", time=" + time +
                ", isp=" + isp +
                ", area=" + area +
                ", data='" + data + '\'' +
                ", urlHostMap='" + urlHostMap + '\'' +
                '}';
    }
}
