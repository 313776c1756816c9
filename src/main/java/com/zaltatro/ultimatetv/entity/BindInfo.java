/*
 * Holds a binding record as parsed by Gson. uuid matches its key by name, user_id maps to userId,
 * and bind is an int code whose values this class doesn't interpret. Absent keys leave the strings
 * null and bind at 0.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class BindInfo {

    public String uuid;
    @SerializedName("user_id")
    public String userId;
    public int bind;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    @Override
    public String toString() {
        return "BindInfo{uuid='" + uuid + '\'' +
                ", userId='" + userId + '\'' +
                ", bind=" + bind +
                '}';
    }
}
