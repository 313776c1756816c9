/*
 * Gson-mapped record with an acc id, a free token, that token's expiry kept as a raw string, and a
 * free count. Each field is read from a snake_case JSON key via @SerializedName.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class AccInfo {

    @SerializedName("acc_id")
    public String accId;
    @SerializedName("free_token")
    public String freeToken;
    /**
     * The expiry is held as the string the JSON carries; nothing here parses it or compares it
     * with the clock.
     */
    @SerializedName("free_token_expire")
    public String freeTokenExpire;
    /**
     * An absent free_num key leaves this at 0, so a real 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("free_num")
    public int freeNum;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public String getFreeTokenExpire() {
        return freeTokenExpire;
    }

    public void setFreeTokenExpire(String freeTokenExpire) {
        this.freeTokenExpire = freeTokenExpire;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    @Override
    public String toString() {
        return "AccInfo{accId='" + accId + '\'' +
                ", freeToken='" + freeToken + '\'' +
                ", freeTokenExpire='" + freeTokenExpire + '\'' +
                ", freeNum=" + freeNum +
                '}';
    }
}
