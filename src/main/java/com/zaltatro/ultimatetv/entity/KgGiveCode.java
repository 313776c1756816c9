/*
 * Pairs a code string with its expire_time value as Gson reads them; expireTime is a long that
 * stays 0 when its key is missing.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class KgGiveCode {

    /**
     * This field has no annotation, so its JSON key is "code".
     */
    public String code;
    @SerializedName("expire_time")
    public long expireTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "KgGiveCode{code='" + code + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
