/*
 * Describes one play list as Gson maps it: id, name, image, an extra id, create and update times,
 * item total, intro, play count and author. It is Serializable, every field is public with plain
 * getter/setter pairs, and toString prints all ten fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Playlist implements Serializable {

    @SerializedName("playlist_id")
    public String playlistId;
    @SerializedName("playlist_name")
    public String playlistName;
    @SerializedName("pic_img")
    public String picImg;
    /**
     * This id is separate from playlistId and kept as its own string; nothing here links the two.
     */
    @SerializedName("playlist_extra_id")
    public String playlistExtraId;
    /**
     * Both times stay strings exactly as sent; nothing here parses or compares them.
     */
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("create_time")
    public String createTime;
    /**
     * total and intro match their JSON keys and need no annotation; total is an int that stays 0
     * when its key is absent.
     */
    public int total;
    public String intro;
    /**
     * play_count is read into an int, so it is 0 when the key is missing.
     */
    @SerializedName("play_count")
    public int playCount;
    @SerializedName("author_name")
    public String authorName;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public String getPlaylistExtraId() {
        return playlistExtraId;
    }

    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Strings are quoted and the two counts print bare, so missing values show as 'null' or 0.
     */
    @Override
    public String toString() {
        return "Playlist{playlistId='" + playlistId + '\'' +
                ", playlistName='" + playlistName + '\'' +
                ", picImg='" + picImg + '\'' +
                ", playlistExtraId='" + playlistExtraId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", total=" + total +
                ", intro='" + intro + '\'' +
                ", playCount=" + playCount +
                ", authorName='" + authorName + '\'' +
                '}';
    }
}
