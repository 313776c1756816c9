/*
 * Holds four values parsed from JSON: expire_time and use_date as raw strings, an integer times
 * count, and an integer use_status. Getters and setters only read and write the public fields, and
 * toString prints all four.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceExcuseLoginInfo implements Serializable {
    public static final transient long serialVersionUID = 3972283506625043848L;

    @SerializedName("expire_time")
    public String expireTime;
    @SerializedName("use_date")
    public String useDate;
    /**
     * No annotation, so Gson maps it from a "times" key; 0 when absent.
     */
    public int times;

    /**
     * 使用状态
     */
    @SerializedName("use_status")
    public int useStatus;

    public String getExpireTime() {
        return expireTime;
    }

    public int getTimes() {
        return times;
    }

    public String getUseDate() {
        return useDate;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    @Override
    public String toString() {
        return "DeviceExcuseLoginInfo{" +
                "expireTime='" + expireTime + '\'' +
                ", useDate='" + useDate + '\'' +
                ", times=" + times +
                ", useStatus=" + useStatus +
                '}';
    }
}
