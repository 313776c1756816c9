/*
 * Holds one batch of recent song records read by Gson: the songs key fills a list of
 * RecentSyncData, and the bp key fills nextBp. Each record keeps its song, album and singer names
 * and ids, an operate_time, a play count, and integer codes for action, VIP state and playability.
 * All of these are stored as given, without checks.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentSyncDataList {

    @SerializedName("songs")
    public List<RecentSyncData> list;

    /**
     * Arrives with the batch as a String, and this class only stores it without using it for
     * anything.
     */
    @SerializedName("bp")
    public String nextBp;

    public List<RecentSyncData> getList() {
        return list;
    }

    public String getNextBp() {
        return nextBp;
    }

    public void setList(List<RecentSyncData> list) {
        this.list = list;
    }

    public void setNextBp(String nextBp) {
        this.nextBp = nextBp;
    }

    /**
     * This is an inner, non-static class, so every RecentSyncData instance is tied to an enclosing
     * RecentSyncDataList instance.
     */
    public class RecentSyncData {

        @SerializedName("song_name")
        public String songName;

        @SerializedName("album_name")
        public String albumName;

        @SerializedName("singer_name")
        public String singerName;

        /**
         * Stored as an int rather than a boolean, so the value is kept as sent instead of being
         * reduced to true or false.
         */
        @SerializedName("is_vip_song")
        public int isVipSong;

        @SerializedName("album_id")
        public String albumId;

        /**
         * Bound from operate_time into a long, which can hold values beyond the int range, such as
         * 2147483648 or more.
         */
        @SerializedName("operate_time")
        public long opTime;

        @SerializedName("song_id")
        public String songId;

        @SerializedName("action_type")
        public int actionType;

        @SerializedName("play_count")
        public int playCount;

        /**
         * Kept as the raw integer from playable_code, and this class does not interpret it.
         */
        @SerializedName("playable_code")
        public int playableCode;

        public int getActionType() {
            return actionType;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public int getIsVipSong() {
            return isVipSong;
        }

        public long getOpTime() {
            return opTime;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getPlayableCode() {
            return playableCode;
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

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setIsVipSong(int isVipSong) {
            this.isVipSong = isVipSong;
        }

        public void setOpTime(long opTime) {
            this.opTime = opTime;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setPlayableCode(int playableCode) {
            this.playableCode = playableCode;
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
    }
}
