/*
 * Record of one network interface call's timing, body sizes, status codes, server address and
 * path. It is built positionally through the constructor, and Gson's @SerializedName maps it to
 * snake_case JSON keys. Every field is public and also reachable through plain getters and
 * setters, and toString prints all ten fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterfaceCallData implements Serializable {

    @SerializedName("cost_time")
    public long costTime;
    /**
     * networkType (key "network_type") and netWorkType (key "net_work_type") are separate fields
     * with separate keys, so writing one never changes the other.
     */
    @SerializedName("network_type")
    public int networkType;
    @SerializedName("server_ip")
    public String serverIp;
    @SerializedName("response_code")
    public int responseCode;
    /**
     * This field has no annotation, so Gson reads and writes it under the key "code", kept apart
     * from responseCode.
     */
    public int code;
    @SerializedName("begin_time")
    public long beginTime;
    @SerializedName("request_body_length")
    public long requestBodyLength;
    @SerializedName("response_body_length")
    public long responseBodyLength;
    @SerializedName("net_work_type")
    public int netWorkType;
    /**
     * This field has no annotation either, so its JSON key is "path".
     */
    public String path;

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getRequestBodyLength() {
        return requestBodyLength;
    }

    public void setRequestBodyLength(long requestBodyLength) {
        this.requestBodyLength = requestBodyLength;
    }

    public long getResponseBodyLength() {
        return responseBodyLength;
    }

    public void setResponseBodyLength(long responseBodyLength) {
        this.responseBodyLength = responseBodyLength;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Arguments are positional and several share a type: four ints (networkType, responseCode,
     * code, netWorkType) and four longs (costTime, beginTime and the two body lengths). The
     * compiler cannot catch swapped values, so call sites must keep this exact order.
     */
    public InterfaceCallData(long costTime, int networkType, String serverIp, int responseCode, int code, long beginTime,
                             long requestBodyLength, long responseBodyLength, int netWorkType, String path) {
        this.costTime = costTime;
        this.networkType = networkType;
        this.serverIp = serverIp;
        this.responseCode = responseCode;
        this.code = code;
        this.beginTime = beginTime;
        this.requestBodyLength = requestBodyLength;
        this.responseBodyLength = responseBodyLength;
        this.netWorkType = netWorkType;
        this.path = path;
    }

    /**
     * String values are wrapped in single quotes, so a null serverIp or path prints as 'null'.
     */
    @Override
    public String toString() {
        return "InterfaceCallData{costTime=" + costTime +
                ", networkType=" + networkType +
                ", serverIp='" + serverIp + '\'' +
                ", responseCode=" + responseCode +
                ", code=" + code +
                ", beginTime=" + beginTime +
                ", requestBodyLength=" + requestBodyLength +
                ", responseBodyLength=" + responseBodyLength +
                ", netWorkType=" + netWorkType +
                ", path='" + path + '\'' +
                '}';
    }
}
