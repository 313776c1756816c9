/*
 * Describes one album of long audio as Gson maps it: id, name, image, intro text and a total
 * count. It is Serializable and is the element type of both LongAudioInfoList and
 * LongAudioProgramList.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LongAudioInfo implements Serializable {

    @SerializedName("album_id")
    public String albumId;
    @SerializedName("album_name")
    public String albumName;
    @SerializedName("album_img")
    public String albumImg;
    /**
     * intro and total match their JSON keys, so they carry no annotation; total stays 0 when its
     * key is absent.
     */
    public String intro;
    public int total;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Every string field is quoted, so nulls show as 'null', and total prints bare.
     */
    @Override
    public String toString() {
        return "LongAudioInfo{albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", intro='" + intro + '\'' +
                ", total=" + total +
                '}';
    }
}
