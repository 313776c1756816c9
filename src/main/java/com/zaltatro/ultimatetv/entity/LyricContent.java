/*
 * Holds one lyric text with its format string, krc_id and an adjust number, as Gson maps them.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class LyricContent {

    /**
     * This is a boxed Long, so it is null when krc_id is missing; unboxing it into a long without
     * a check throws NullPointerException.
     */
    @SerializedName("krc_id")
    public Long krcId;
    public String format;
    public String lyric;
    /**
     * This is a plain int, so a missing adjust key reads as 0.
     */
    public int adjust;

    public Long getKrcId() {
        return krcId;
    }

    public void setKrcId(Long krcId) {
        this.krcId = krcId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    @Override
    public String toString() {
        return "LyricContent{krcId=" + krcId +
                ", format='" + format + '\'' +
                ", lyric='" + lyric + '\'' +
                ", adjust=" + adjust +
                '}';
    }
}
