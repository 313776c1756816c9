package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RecentSongCloud {

    /**
     * With autoGenerate, Room treats an id of 0 at insert as unset and assigns the next key, while
     * a nonzero id targets that exact row.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userId;
    public String songId;
    public long opTime;
    public int playCount;
    /**
     * Starts at 1 on every new instance, including ones Room builds before filling columns. A
     * loaded row therefore keeps its stored value, while a freshly built record defaults to 1
     * rather than 0.
     */
    public int action = 1;
    public String songName;
    public int playableCode;
    public String singerName;
    public String albumId;
    public String albumName;
    public int isVipSong;
    /**
     * Room stores this boolean in an integer column as 0 or 1.
     */
    public boolean isUpload;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public long getOpTime() {
        return opTime;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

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

    public int getIsVipSong() {
        return isVipSong;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    @Override
    public String toString() {
        // Every column is printed and strings are wrapped in single quotes, so a null songName
        // shows as songName='null'.
        return "RecentSongCloud{id=" + id +
                ", userId='" + userId + '\'' +
                ", songId='" + songId + '\'' +
                ", opTime=" + opTime +
                ", playCount=" + playCount +
                ", action=" + action +
                ", songName='" + songName + '\'' +
                ", playableCode=" + playableCode +
                ", singerName='" + singerName + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", isVipSong=" + isVipSong +
                ", isUpload=" + isUpload +
                '}';
    }
}
