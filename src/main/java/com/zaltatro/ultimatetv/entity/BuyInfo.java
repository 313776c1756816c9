/*
 * Describes one purchase order parsed from JSON: order and goods numbers, an integer price,
 * creation and update times kept as raw strings, and a list of VipInfo entries from "vip_info".
 * The nested VipInfo pairs a day count with a type string. Neither class implements Serializable,
 * so Java object serialization of an instance fails.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyInfo {

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("goodno")
    public String goodNo;

    @SerializedName("orderno")
    public String orderNo;

    /**
     * Gson reads this as a JSON integer; a fractional value such as 9.9 makes parsing fail rather
     * than being rounded.
     */
    public int price;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("vip_info")
    public List<VipInfo> vipInfoList;

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPrice() {
        return price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<VipInfo> getVipInfoList() {
        return vipInfoList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipInfoList(List<VipInfo> vipInfoList) {
        this.vipInfoList = vipInfoList;
    }

    @Override
    public String toString() {
        return "BuyInfo{" +
                "orderNo='" + orderNo + '\'' +
                ", goodNo='" + goodNo + '\'' +
                ", price=" + price +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", vipInfoList=" + vipInfoList +
                '}';
    }

    /**
     * Static nested type, so Gson can build it without a BuyInfo instance; days and type map from
     * JSON keys with the same names.
     */
    public static class VipInfo {

        public int days;
        public String type;

        public int getDays() {
            return days;
        }

        public String getType() {
            return type;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "VipInfo{" +
                    ", days=" + days +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
