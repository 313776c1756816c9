/*
 * Describes one collected accompaniment track: song, accompaniment and singer ids, names,
 * duration, bit rate, album image, and four integer flags for KTV, original vocal, pitch and high
 * quality. Gson maps every field from a snake_case key, except duration, which has no annotation
 * and reads from "duration". The flag accessors are named hasX and isX but return ints. The
 * deprecated pair hasOriginl and setHasOriginl reads and writes the same hasOriginal field as the
 * current pair.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteAcc implements Serializable {

    /**
     * Static and transient, so Gson ignores it; it only versions Java serialization.
     */
    public static final transient long serialVersionUID = -3040386135999202956L;

    /**
     * 是否为KTV版本
     */
    @SerializedName("is_ktv")
    public int hasKtv;

    /**
     * 是否包含原唱
     */
    @SerializedName("has_original")
    public int hasOriginal;

    @SerializedName("has_pitch")
    public int hasPitch;

    /**
     * 是否为高品质
     */
    @SerializedName("is_hq")
    public int isHQ;

    /**
     * 歌曲时长
     */
    public int duration;

    /**
     * 比特率
     */
    @SerializedName("bit_rate")
    public int bitRate;

    /**
     * 歌曲额外信息id
     */
    @SerializedName("song_extra_id")
    public String songExtraId;

    /**
     * 歌曲id
     */
    @SerializedName("song_id")
    public String songId;

    /**
     * 歌曲名称
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * 伴奏id
     */
    @SerializedName("accompany_id")
    public String accId;

    /**
     * 歌手id
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 歌手名称
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 专辑图片url
     */
    @SerializedName("album_img")
    public String albumImg;

    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * This method shares the name hasKtv with the field, which Java allows because methods and
     * fields have separate namespaces.
     */
    public int hasKtv() {
        return hasKtv;
    }

    public int hasOriginal() {
        return hasOriginal;
    }

    /**
     * Gives the same result as hasOriginal(), since both read the hasOriginal field.
     */
    @Deprecated
    public int hasOriginl() {
        return hasOriginal;
    }

    public int hasPitch() {
        return hasPitch;
    }

    public int isHQ() {
        return isHQ;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Writes the isHQ field that isHQ() returns.
     */
    public void setHQ(int HQ) {
        isHQ = HQ;
    }

    public void setHasKtv(int hasKtv) {
        this.hasKtv = hasKtv;
    }

    public void setHasOriginal(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    /**
     * Writes the same field as setHasOriginal, so whichever of the two is called last decides the
     * value.
     */
    @Deprecated
    public void setHasOriginl(int hasOriginl) {
        this.hasOriginal = hasOriginl;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    @Override
    public String toString() {
        // Prints hasOriginal under the label "hasOriginl" and hasKtv under "isKtv", so log text
        // uses those names instead of the field names.
        return "FavoriteAcc{" +
                "isHQ=" + isHQ +
                ", songExtraId='" + songExtraId + '\'' +
                ", songId='" + songId + '\'' +
                ", accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", duration=" + duration +
                ", albumImg='" + albumImg + '\'' +
                ", hasOriginl=" + hasOriginal +
                ", isKtv=" + hasKtv +
                ", bitRate=" + bitRate +
                ", hasPitch=" + hasPitch +
                '}';
    }
}
