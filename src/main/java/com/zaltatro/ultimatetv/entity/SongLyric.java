/*
 * Holds one song's lyric text and an int offset, read by Gson from song_id, lyric and offset.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class SongLyric {

    @SerializedName("song_id")
    public String songId;
    /**
     * Stored as one string; nothing here splits it into lines.
     */
    public String lyric;
    public int offset;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Prints the whole lyric inline, so the output is as long as the lyric.
        return "SongLyric{songId='" + songId + '\'' +
                ", lyric='" + lyric + '\'' +
                ", offset=" + offset +
                '}';
    }
}
