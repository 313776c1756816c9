/*
 * Holds the result of a token exchange as parsed by Gson: the user id, the token string and
 * expire_time as a long. expireTime stays 0 when the key is absent. Nothing here compares
 * expireTime with a clock, so the unit and meaning of that value are left to the caller.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class ExchangeTokenData {

    @SerializedName("user_id")
    public String userId;
    public String token;
    @SerializedName("expire_time")
    public long expireTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "ExchangeTokenData{userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
