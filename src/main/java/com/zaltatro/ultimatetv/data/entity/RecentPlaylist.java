/*
 * Records one recently played playlist as a Room row keyed by playlistId. It holds the playlist's
 * name, picture, extra id, counts, intro and author, plus playedTime for when it was last played.
 * There are no copy methods, so every field is filled through its setter or by direct assignment.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RecentPlaylist {

    /**
     * Keyed by playlistId only, so a playlist played again targets the same key instead of adding
     * a second entry for it. The non-null default meets Room's key rule.
     */
    @PrimaryKey @NonNull
    public String playlistId = "";
    public String playlistName;
    public String picImg;
    public String playlistExtraId;
    /**
     * updateTime and createTime are text, unlike playedTime; they are stored and printed as given,
     * and in SQL they compare as strings, not as numbers.
     */
    public String updateTime;
    public String createTime;
    /**
     * total and playCount are ints and default to 0 when never set.
     */
    public int total;
    public String intro;
    public int playCount;
    public String authorName;
    /**
     * The only numeric time column, so SQL sorts it numerically when ordering rows by how recently
     * they were played.
     */
    public long playedTime;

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

    public long getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers bare; a null playlistName prints as playlistName='null'
        // and an unset total prints as total=0.
        return "RecentPlaylist{playlistId='" + playlistId + '\'' +
                ", playlistName='" + playlistName + '\'' +
                ", picImg='" + picImg + '\'' +
                ", playlistExtraId='" + playlistExtraId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", total=" + total +
                ", intro='" + intro + '\'' +
                ", playCount=" + playCount +
                ", authorName='" + authorName + '\'' +
                ", playedTime=" + playedTime +
                '}';
    }
}
