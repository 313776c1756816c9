/*
 * Pairs the kugou_user_id and kugou_token strings of one answer, mapped through Gson
 * @SerializedName. Both fields are public, so the getters and setters are conveniences and not the
 * only way in.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class KugouUser {

    @SerializedName("kugou_user_id")
    public String kugouUserId;
    @SerializedName("kugou_token")
    public String kugouToken;

    public String getKugouUserId() {
        return kugouUserId;
    }

    public void setKugouUserId(String kugouUserId) {
        this.kugouUserId = kugouUserId;
    }

    public String getKugouToken() {
        return kugouToken;
    }

    public void setKugouToken(String kugouToken) {
        this.kugouToken = kugouToken;
    }

    @Override
    public String toString() {
        return "KugouUser{kugouUserId='" + kugouUserId + '\'' +
                ", kugouToken='" + kugouToken + '\'' +
                '}';
    }
}
