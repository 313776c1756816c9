/*
 * Records one action on a song: a song id from song_id, plus an int action and a long time read
 * from the keys action and time, with plain accessors and a toString.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class SongBehavior {

    @SerializedName("song_id")
    public String songId;
    public int action;
    /**
     * A long, so values beyond the int range fit.
     */
    public long time;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SongBehavior{songId='" + songId + '\'' +
                ", action=" + action +
                ", time=" + time +
                '}';
    }
}
