/*
 * Pairs a key with an int state code as a plain bean with accessors and a toString for logs.
 */
package com.zaltatro.ultimatetv.upload.entity;

public class UploadState {

    public String key;
    /**
     * A primitive int, so a state that was never set reads 0.
     */
    public int state;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "UploadState{key='" + key + '\'' +
                ", state=" + state +
                '}';
    }
}
