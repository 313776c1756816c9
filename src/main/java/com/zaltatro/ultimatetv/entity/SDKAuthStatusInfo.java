/*
 * Holds an int status and a message, read by Gson from the keys status and msg and exposed through
 * plain accessors.
 */
package com.zaltatro.ultimatetv.entity;

public class SDKAuthStatusInfo {

    /**
     * An absent key reads as 0.
     */
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SDKAuthStatusInfo{status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
