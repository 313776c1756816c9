/*
 * Caches the lyric for one accompaniment as a Room row. Keyed by accId, so each accompaniment
 * holds at most one lyric. The text can sit in content or be referred to through lyricFilePath,
 * with krcId, fmt and adjust stored as given. The LyricContent constructor fills only adjust, and
 * the caller sets the rest through the setters.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.LyricContent;

@Entity
public class LyricInfo {

    /**
     * The non-null default satisfies Room's key rule before the caller assigns the real
     * accompaniment id.
     */
    @PrimaryKey @NonNull
    public String accId = "";
    public String krcId;
    public String fmt;
    public String content;
    public String lyricFilePath;
    public int adjust;
    /**
     * Both constructors leave updateTime at 0; only the setter or a direct assignment changes it.
     */
    public long updateTime;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getKrcId() {
        return krcId;
    }

    public void setKrcId(String krcId) {
        this.krcId = krcId;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLyricFilePath() {
        return lyricFilePath;
    }

    public void setLyricFilePath(String lyricFilePath) {
        this.lyricFilePath = lyricFilePath;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public LyricInfo() {
    }

    public LyricInfo(LyricContent lyricContent) {
        // accId, krcId, fmt, content and lyricFilePath stay at their defaults here and must be
        // assigned before the row is useful.
        adjust = lyricContent.getAdjust();
    }

    @Override
    public String toString() {
        return "LyricInfo{accId='" + accId + '\'' +
                ", krcId='" + krcId + '\'' +
                ", fmt='" + fmt + '\'' +
                ", content='" + content + '\'' +
                ", lyricFilePath='" + lyricFilePath + '\'' +
                ", adjust=" + adjust +
                ", updateTime=" + updateTime +
                '}';
    }
}
