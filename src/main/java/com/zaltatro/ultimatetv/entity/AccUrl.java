/*
 * Holds one url record as parsed by Gson: acc_id, file_size, bit_rate and has_original map to
 * camel-case fields through SerializedName, while url and status match by their own names. The
 * fields are public and also reachable through plain getters and setters, so both paths read the
 * same value. Absent keys leave the strings null, the ints 0 and hasOriginal false.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class AccUrl {

    @SerializedName("acc_id")
    public String accId;
    public String url;
    @SerializedName("file_size")
    public int fileSize;
    @SerializedName("bit_rate")
    public int bitRate;
    /**
     * The key here is has_original, while Accompaniment reads has_origin, so each key must match
     * its own response.
     */
    @SerializedName("has_original")
    public boolean hasOriginal;
    public int status;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public boolean isHasOriginal() {
        return hasOriginal;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AccUrl{accId='" + accId + '\'' +
                ", url='" + url + '\'' +
                ", fileSize=" + fileSize +
                ", bitRate=" + bitRate +
                ", hasOriginal=" + hasOriginal +
                ", status=" + status +
                '}';
    }
}
