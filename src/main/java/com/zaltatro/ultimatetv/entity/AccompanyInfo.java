/*
 * Holds one accompaniment record as parsed by Gson. It overlaps with Accompaniment but uses
 * different keys and adds song and mv ids. Each JSON key maps to a camel-case field through
 * SerializedName, except duration and adjust, which match by their own names. Nothing here
 * converts between this class and Accompaniment, so values stay as Gson left them, and absent keys
 * give null, 0 or false.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class AccompanyInfo {

    /**
     * The id arrives under accompany_id, not the acc_id key that Accompaniment reads, so JSON
     * written for one class leaves this id null in the other.
     */
    @SerializedName("accompany_id")
    public String accompanyId;
    @SerializedName("song_id")
    public String songId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("album_img")
    public String albumImg;
    /**
     * Matched by name and left at 0 when the key is absent.
     */
    public int duration;
    @SerializedName("has_pitch")
    public boolean hasPitch;
    /**
     * Gson fills this from is_hq, and the accessors are isHQ() and setHQ(), not isIsHQ().
     */
    @SerializedName("is_hq")
    public boolean isHQ;
    @SerializedName("has_mv")
    public boolean hasMv;
    @SerializedName("playable_code")
    public int playableCode;
    /**
     * Has no SerializedName, so its JSON key must be exactly adjust. It is an int that stays 0
     * when the key is absent, and nothing in this class reads its value.
     */
    public int adjust;
    /**
     * mv_id and original_mv_id are two separate strings, each parsed on its own. Nothing here ties
     * them to hasMv, so either may be null whatever that flag says.
     */
    @SerializedName("mv_id")
    public String mvId;
    @SerializedName("original_mv_id")
    public String originalMvId;

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isHasPitch() {
        return hasPitch;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public void setHQ(boolean isHQ) {
        this.isHQ = isHQ;
    }

    public boolean isHasMv() {
        return hasMv;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getOriginalMvId() {
        return originalMvId;
    }

    public void setOriginalMvId(String originalMvId) {
        this.originalMvId = originalMvId;
    }

    @Override
    public String toString() {
        return "AccompanyInfo{accompanyId='" + accompanyId + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", duration=" + duration +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", playableCode=" + playableCode +
                ", adjust=" + adjust +
                ", mvId='" + mvId + '\'' +
                ", originalMvId='" + originalMvId + '\'' +
                '}';
    }
}
