/*
 * Carries a status result as parsed by Gson: two int codes, status and allowDownload (from
 * allow_download), which this class doesn't interpret, plus a message string. Absent keys leave
 * both ints at 0 and msg null, so a missing code can't be told apart from a real 0.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {

    public int status;
    @SerializedName("allow_download")
    public int allowDownload;
    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(int allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DeviceStatus{status=" + status +
                ", allowDownload=" + allowDownload +
                ", msg='" + msg + '\'' +
                '}';
    }
}
