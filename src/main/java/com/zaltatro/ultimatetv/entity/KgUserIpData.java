/*
 * Carries the kg_user_ip and area strings of one answer as Gson maps them. Only the first field
 * needs @SerializedName, because area already matches its key.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class KgUserIpData {

    @SerializedName("kg_user_ip")
    public String kgUserIp;
    public String area;

    public String getKgUserIp() {
        return kgUserIp;
    }

    public void setKgUserIp(String kgUserIp) {
        this.kgUserIp = kgUserIp;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        return "KgUserIpData{kgUserIp='" + kgUserIp + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
