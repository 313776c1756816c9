/*
 * Holds a vip flag and its end time, read by Gson from is_vip and vip_end_time.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class KsingMember {

    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("vip_end_time")
    public String vipEndTime;

    /**
     * The boolean accessor follows the isX/setX pattern, so the getter shares the field's name; a
     * missing is_vip key leaves the flag false.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    @Override
    public String toString() {
        return "KsingMember{isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                '}';
    }
}
