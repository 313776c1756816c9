/*
 * Carries the playable addresses of one Mv entry together with its id, name, singer and image.
 * Five string fields each hold one address, under the keys mv_url_ld, mv_url_sd, mv_url_hd,
 * mv_url_fhd and mv_url_q_hd. playable_code is an int, kept as sent.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class MvUrl {

    @SerializedName("mv_id")
    public String mvId;
    @SerializedName("mv_name")
    public String mvName;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("mv_img")
    public String mvImg;
    /**
     * Any of these address fields is null when its key is missing, so a caller choosing one must
     * check for null and fall back to another.
     */
    @SerializedName("mv_url_ld")
    public String mvUrlLd;
    @SerializedName("mv_url_sd")
    public String mvUrlSd;
    @SerializedName("mv_url_hd")
    public String mvUrlHd;
    @SerializedName("mv_url_fhd")
    public String mvUrlFhd;
    /**
     * The key has an underscore between q and hd, while the field name runs them together as QHd;
     * only this annotation maps one to the other.
     */
    @SerializedName("mv_url_q_hd")
    public String mvUrlQHd;
    /**
     * This is a plain int, so a missing playable_code reads as 0, the same as a sent 0.
     */
    @SerializedName("playable_code")
    public int playableCode;

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getMvImg() {
        return mvImg;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public String getMvUrlLd() {
        return mvUrlLd;
    }

    public void setMvUrlLd(String mvUrlLd) {
        this.mvUrlLd = mvUrlLd;
    }

    public String getMvUrlSd() {
        return mvUrlSd;
    }

    public void setMvUrlSd(String mvUrlSd) {
        this.mvUrlSd = mvUrlSd;
    }

    public String getMvUrlHd() {
        return mvUrlHd;
    }

    public void setMvUrlHd(String mvUrlHd) {
        this.mvUrlHd = mvUrlHd;
    }

    public String getMvUrlFhd() {
        return mvUrlFhd;
    }

    public void setMvUrlFhd(String mvUrlFhd) {
        this.mvUrlFhd = mvUrlFhd;
    }

    public String getMvUrlQHd() {
        return mvUrlQHd;
    }

    public void setMvUrlQHd(String mvUrlQHd) {
        this.mvUrlQHd = mvUrlQHd;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    /**
     * Prints every address in full and in quotes, with playableCode bare at the end.
     */
    @Override
    public String toString() {
        return "MvUrl{mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", mvImg='" + mvImg + '\'' +
                ", mvUrlLd='" + mvUrlLd + '\'' +
                ", mvUrlSd='" + mvUrlSd + '\'' +
                ", mvUrlHd='" + mvUrlHd + '\'' +
                ", mvUrlFhd='" + mvUrlFhd + '\'' +
                ", mvUrlQHd='" + mvUrlQHd + '\'' +
                ", playableCode=" + playableCode +
                '}';
    }
}
