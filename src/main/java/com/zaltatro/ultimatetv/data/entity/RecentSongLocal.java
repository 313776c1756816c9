/*
 * Room entity that extends RecentSongBase with a play count and an operation time, and turns a
 * RecentSongMerge into a fresh row. fromRecentSongMerge copies the shared song fields plus the two
 * local ones field by field. toString hands a suffix with the local fields to the base formatter.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

@Entity
public class RecentSongLocal extends RecentSongBase {

    public int playCount;
    public long opTime;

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

    /**
     * Builds the local record of a merged row; id stays 0 so a new row is inserted.
     */
    public static RecentSongLocal fromRecentSongMerge(RecentSongMerge merge) {
        RecentSongLocal local = new RecentSongLocal();
        // Each assignment is a plain field copy, so any reference-typed value is shared with the
        // merge instance rather than duplicated.
        local.songId = merge.songId;
        local.songName = merge.songName;
        local.singerId = merge.singerId;
        local.singerName = merge.singerName;
        local.singerImg = merge.singerImg;
        local.albumId = merge.albumId;
        local.albumName = merge.albumName;
        local.albumImg = merge.albumImg;
        local.albumImgMini = merge.albumImgMini;
        local.albumImgSmall = merge.albumImgSmall;
        local.albumImgMedium = merge.albumImgMedium;
        local.albumImgLarge = merge.albumImgLarge;
        local.songExtraId = merge.songExtraId;
        local.mvId = merge.mvId;
        local.hasAccompany = merge.hasAccompany;
        local.playableCode = merge.playableCode;
        local.isVipSong = merge.isVipSong;
        local.tryPlayable = merge.tryPlayable;
        local.language = merge.language;
        local.duration = merge.duration;
        local.topicUrl = merge.topicUrl;
        local.highestQuality = merge.highestQuality;
        local.supportQuality = merge.supportQuality;
        // Count and time come straight from the merge, so the stored row carries the merged values
        // and not any earlier local ones.
        local.playCount = merge.playCount;
        local.opTime = merge.opTime;
        local.formSource = merge.formSource;
        local.fromSourceId = merge.fromSourceId;
        local.songSize = merge.songSize;
        local.songSizeHq = merge.songSizeHq;
        local.songSizeSq = merge.songSizeSq;
        local.tryBegin = merge.tryBegin;
        local.tryEnd = merge.tryEnd;
        local.playedTime = merge.playedTime;
        // The path is copied as a string only; nothing here checks that the file exists.
        local.localFilePath = merge.localFilePath;
        return local;
    }

    @Override
    public String toString() {
        // Passes the class name and a suffix to the base toString(String, String); for playCount 3
        // and opTime 100 the suffix is ", playCount=3, opTime=100".
        return toString("RecentSongLocal", ", playCount=" + playCount + ", opTime=" + opTime);
    }
}
