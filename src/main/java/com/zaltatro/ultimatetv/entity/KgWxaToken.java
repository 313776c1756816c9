/*
 * Holds an access_token string and its expire_time long, mapped by Gson from snake_case keys. When
 * a key is missing, accessToken stays null and expireTime stays 0.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class KgWxaToken {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expire_time")
    public long expireTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "KgWxaToken{accessToken='" + accessToken + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
