/*
 * Holds one song correction record: song, singer and album identity plus an integer status, each
 * mapped by Gson from a snake_case JSON key. Each field has a matching getter and setter, and
 * toString prints status first. serialVersionUID is static, so Gson leaves it out of the JSON and
 * it only affects Java serialization.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CorrectSong implements Serializable {

    public static final long serialVersionUID = 955303737173177420L;

    /**
     * 专辑id
     */
    @SerializedName("album_id")
    public String albumId;

    /**
     * 专辑图片url
     */
    @SerializedName("album_img")
    public String albumImg;

    /**
     * 专辑名称
     */
    @SerializedName("album_name")
    public String albumName;

    /**
     * 歌手名
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 歌曲id
     */
    @SerializedName("song_id")
    public String songId;

    /**
     * 歌曲名
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * 纠正状态
     */
    @SerializedName("status")
    public int status;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getStatus() {
        return status;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CorrectSong{" +
                "status=" + status +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                '}';
    }
}
