/*
 * Holds the three values of one upload answer: opus_id, upload_token and key, all strings mapped
 * by Gson. The getters and setters only read and write the public fields, and toString prints all
 * three in quotes.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class OpusUpload {

    @SerializedName("opus_id")
    public String opusId;
    @SerializedName("upload_token")
    public String uploadToken;
    /**
     * This field is named to match its JSON key, so it needs no annotation.
     */
    public String key;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "OpusUpload{opusId='" + opusId + '\'' +
                ", uploadToken='" + uploadToken + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
