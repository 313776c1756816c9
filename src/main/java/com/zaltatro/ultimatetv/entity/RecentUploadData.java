/*
 * Carries one song's recent play record (song id, action type, play count and op time), mapped to
 * snake_case JSON keys by Gson, with plain accessors and a toString over all four fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class RecentUploadData {

    @SerializedName("song_id")
    public String songId;
    /**
     * The int is stored exactly as received or set; nothing in this class gives its values a
     * meaning or checks their range.
     */
    @SerializedName("action_type")
    public int actionType;
    @SerializedName("play_count")
    public int playCount;
    /**
     * A long, so values past the int range fit.
     */
    @SerializedName("op_time")
    public long opTime;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getOpTime() {
        return opTime;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    @Override
    public String toString() {
        return "RecentUploadData{songId='" + songId + '\'' +
                ", actionType=" + actionType +
                ", playCount=" + playCount +
                ", opTime=" + opTime +
                '}';
    }
}
