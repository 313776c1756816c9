/*
 * Pairs an opus_id with a qrcode string as Gson reads them. qrcode matches its key without an
 * annotation, and either field is null when its key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class OpusShareData {

    @SerializedName("opus_id")
    public String opusId;
    public String qrcode;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public String toString() {
        return "OpusShareData{opusId='" + opusId + '\'' +
                ", qrcode='" + qrcode + '\'' +
                '}';
    }
}
