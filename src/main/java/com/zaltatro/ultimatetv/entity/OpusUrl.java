/*
 * Links one opus_id to a url string as Gson maps them. url needs no annotation, and both fields
 * stay null when their keys are missing.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class OpusUrl {

    @SerializedName("opus_id")
    public String opusId;
    public String url;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "OpusUrl{opusId='" + opusId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
