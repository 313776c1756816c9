/*
 * Caches one music video as a Room row keyed by mvId, with a play url for each of five qualities.
 * The MvUrl constructor copies the name, image, urls and playableCode from a url answer. accId,
 * offset, tagId, trial and updateTime are left for the caller to set. isInValid reports whether
 * any quality can be played. toMv builds a display Mv from the descriptive fields and accId,
 * offset and tagId, without any url.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvUrl;

/**
 * mvId alone is the key, so two rows for the same video id cannot coexist even if they differ in
 * accId.
 */
@Entity
public class MvInfo {

    @PrimaryKey @NonNull
    public String mvId = "";
    /**
     * The MvUrl constructor does not set accId; toMv passes it to setAccompanyId, so it must be
     * assigned first if the Mv needs it.
     */
    public String accId;
    public String mvName;
    public String singerName;
    public String mvImg;
    /**
     * One url per quality, from Ld up to QHd; each is copied independently and any of them may be
     * null.
     */
    public String mvUrlLd;
    public String mvUrlSd;
    public String mvUrlHd;
    public String mvUrlFhd;
    public String mvUrlQHd;
    /**
     * Filled only through the setter, and carried into the Mv by toMv.
     */
    public int offset;
    public int playableCode;
    /**
     * Neither constructor nor toMv reads or writes trial; it changes only through setTrial.
     */
    public boolean trial;
    public String tagId;
    /**
     * Stays 0 unless the caller sets it; the MvUrl constructor does not stamp it.
     */
    public long updateTime;

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getMvImg() {
        return mvImg;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public String getMvUrlLd() {
        return mvUrlLd;
    }

    public void setMvUrlLd(String mvUrlLd) {
        this.mvUrlLd = mvUrlLd;
    }

    public String getMvUrlSd() {
        return mvUrlSd;
    }

    public void setMvUrlSd(String mvUrlSd) {
        this.mvUrlSd = mvUrlSd;
    }

    public String getMvUrlHd() {
        return mvUrlHd;
    }

    public void setMvUrlHd(String mvUrlHd) {
        this.mvUrlHd = mvUrlHd;
    }

    public String getMvUrlFhd() {
        return mvUrlFhd;
    }

    public void setMvUrlFhd(String mvUrlFhd) {
        this.mvUrlFhd = mvUrlFhd;
    }

    public String getMvUrlQHd() {
        return mvUrlQHd;
    }

    public void setMvUrlQHd(String mvUrlQHd) {
        this.mvUrlQHd = mvUrlQHd;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public MvInfo() {
    }

    public MvInfo(MvUrl mvUrl) {
        // A null id from the answer is replaced with an empty string so the key column never
        // receives null.
        mvId = mvUrl.getMvId() != null ? mvUrl.getMvId() : "";
        mvName = mvUrl.getMvName();
        singerName = mvUrl.getSingerName();
        mvImg = mvUrl.getMvImg();
        mvUrlLd = mvUrl.getMvUrlLd();
        mvUrlSd = mvUrl.getMvUrlSd();
        mvUrlHd = mvUrl.getMvUrlHd();
        mvUrlFhd = mvUrl.getMvUrlFhd();
        mvUrlQHd = mvUrl.getMvUrlQHd();
        playableCode = mvUrl.getPlayableCode();
    }

    /**
     * True when no quality has a play url.
     */
    public boolean isInValid() {
        // TextUtils.isEmpty is true for null and for a zero-length string. With only mvUrlHd
        // non-empty the result is false; with all five null or empty it is true.
        return TextUtils.isEmpty(mvUrlLd) && TextUtils.isEmpty(mvUrlSd) && TextUtils.isEmpty(mvUrlHd)
                && TextUtils.isEmpty(mvUrlFhd) && TextUtils.isEmpty(mvUrlQHd);
    }

    public Mv toMv() {
        // playableCode, trial, updateTime and the five urls are not passed on, so the Mv built
        // here cannot be played without fetching urls again.
        Mv mv = new Mv();
        mv.setMvId(mvId);
        mv.setMvName(mvName);
        mv.setSingerName(singerName);
        mv.setMvImg(mvImg);
        mv.setAccompanyId(accId);
        mv.setOffset(offset);
        mv.setTagId(tagId);
        return mv;
    }

    @Override
    public String toString() {
        return "MvInfo{mvId='" + mvId + '\'' +
                ", accId='" + accId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", mvImg='" + mvImg + '\'' +
                ", mvUrlLd='" + mvUrlLd + '\'' +
                ", mvUrlSd='" + mvUrlSd + '\'' +
                ", mvUrlHd='" + mvUrlHd + '\'' +
                ", mvUrlFhd='" + mvUrlFhd + '\'' +
                ", mvUrlQHd='" + mvUrlQHd + '\'' +
                ", offset=" + offset +
                ", playableCode=" + playableCode +
                ", trial=" + trial +
                ", tagId='" + tagId + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
