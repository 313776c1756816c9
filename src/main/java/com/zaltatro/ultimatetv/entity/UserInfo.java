/*
 * Holds a signed-in user's profile as parsed from JSON, including the raw vip_info entries.
 * setVipAndEndTime must be called after parsing to fold those entries into the derived fields:
 * per-type end times, the device membership type, and the overall isVip flag and vipEndTime. Until
 * then, those fields hold only what the JSON supplied under their own keys or field names.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.util.DateUtil;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {
    @SerializedName("userid")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("img")
    public String avatar;
    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("vip_end_time")
    public String vipEndTime;
    /**
     * 车载vip时间
     */
    @SerializedName("car_vip_end_time")
    public String carVipEndTime;
    @SerializedName("svip_end_time")
    public String svipEndTime;
    /**
     * tv会员时间
     */
    public String tvVipEndTime;
    /**
     * 语音盒子时间
     */
    public String voiceBoxVipEndTime;

    /**
     * Like tvVipEndTime and voiceBoxVipEndTime, it has no SerializedName, so Gson reads it by
     * field name; setVipAndEndTime fills it from a book-type entry.
     */
    public String bookVipEndTime;
    /**
     * 取值见 {@link VipType}
     */
    @VipType
    public String deviceVipType;
    /**
     * Input for setVipAndEndTime. Entries are processed in list order, so a later entry of the
     * same type overwrites an earlier end time.
     */
    @SerializedName("vip_info")
    public List<VipInfo> vipInfoList;

    public String getAvatar() {
        return avatar;
    }

    public String getBookVipEndTime() {
        return bookVipEndTime;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public String getDeviceVipType() {
        return deviceVipType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public String getTvVipEndTime() {
        return tvVipEndTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public List<VipInfo> getVipInfoList() {
        return vipInfoList;
    }

    public String getVoiceBoxVipEndTime() {
        return voiceBoxVipEndTime;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookVipEndTime(String bookVipEndTime) {
        this.bookVipEndTime = bookVipEndTime;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public void setDeviceVipType(String deviceVipType) {
        this.deviceVipType = deviceVipType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public void setTvVipEndTime(String tvVipEndTime) {
        this.tvVipEndTime = tvVipEndTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Requires vipInfoList to be non-null, since size() is called on it directly. Entries with a
     * null or empty type are skipped, and types compare case-sensitively against the VipType
     * constants. isVip starts from its current value and is only ever ORed, so this method can set
     * it but never clear it.
     */
    public void setVipAndEndTime() {
        int size = vipInfoList.size();
        for (int i = 0; i < size; i++) {
            VipInfo vipInfo = vipInfoList.get(i);
            if (TextUtils.isEmpty(vipInfo.getType())) {
                continue;
            }
            // Per-type end times are stored whether or not the entry's own isVip is true.
            if (vipInfo.getType().equals(VipType.TYPE_SVIP)) {
                setSvipEndTime(vipInfo.getEndTime());
            }
            // Car, tv and voicebox entries each overwrite deviceVipType, so it ends as the type of
            // the last such entry in the list; for example, car then tv gives tv.
            if (vipInfo.getType().equals(VipType.TYPE_CAR)) {
                setCarVipEndTime(vipInfo.getEndTime());
                setDeviceVipType(vipInfo.getType());
            }
            if (vipInfo.getType().equals(VipType.TYPE_TV)) {
                setTvVipEndTime(vipInfo.getEndTime());
                setDeviceVipType(vipInfo.getType());
            }
            if (vipInfo.getType().equals(VipType.TYPE_VOICEBOX)) {
                setVoiceBoxVipEndTime(vipInfo.getEndTime());
                setDeviceVipType(vipInfo.getType());
            }
            if (vipInfo.getType().equals(VipType.TYPE_BOOK)) {
                setBookVipEndTime(vipInfo.getEndTime());
            }
            // Book and ksing entries never affect the overall flag or end time; every other
            // non-empty type does, including svip and unrecognised strings.
            if (vipInfo.getType().equals(VipType.TYPE_KSING) || vipInfo.getType().equals(VipType.TYPE_BOOK)) {
                continue;
            }
            setVip(isVip || vipInfo.isVip());
            if (vipInfo.isVip()) {
                // Keeps DateUtil.max of the end time gathered so far and this entry's end time,
                // and only entries flagged as vip take part. Example: a vip car entry followed by
                // a non-vip tv entry sets isVip to true and combines vipEndTime with the car
                // entry's end time only.
                setVipEndTime(DateUtil.max(getVipEndTime(), vipInfo.getEndTime()));
            }
        }
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipInfoList(List<VipInfo> vipInfoList) {
        this.vipInfoList = vipInfoList;
    }

    public void setVoiceBoxVipEndTime(String voiceBoxVipEndTime) {
        this.voiceBoxVipEndTime = voiceBoxVipEndTime;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", carVipEndTime='" + carVipEndTime + '\'' +
                ", svipEndTime='" + svipEndTime + '\'' +
                ", tvVipEndTime='" + tvVipEndTime + '\'' +
                ", voiceBoxVipEndTime='" + voiceBoxVipEndTime + '\'' +
                ", bookVipEndTime='" + bookVipEndTime + '\'' +
                ", deviceVipType='" + deviceVipType + '\'' +
                ", vipInfoList=" + vipInfoList +
                '}';
    }

    /**
     * One element of the vip_info array. The VipType annotation is source-retained, so it is only
     * a lint check; Gson can store any string in type, and values that match no constant reach the
     * general branch of setVipAndEndTime.
     */
    public static class VipInfo {
        @SerializedName("is_vip")
        public boolean isVip;
        @SerializedName("vip_end_time")
        public String endTime;
        @SerializedName("type")
        @VipType
        public String type;

        public String getEndTime() {
            return endTime;
        }

        public String getType() {
            return type;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        @Override
        public String toString() {
            return "VipInfo{" +
                    "isVip=" + isVip +
                    ", endTime='" + endTime + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
