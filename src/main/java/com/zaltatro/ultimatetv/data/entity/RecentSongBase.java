/*
 * Declares the columns shared by recent-song tables. This class has no @Entity of its own, and
 * each annotated subclass gets its own Room table with these fields and the id key. Rows are
 * filled only through setters or direct assignment; the only logic is the non-zero defaults and
 * toString, which formats every column under a name and text supplied by the subclass.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.room.PrimaryKey;

/**
 * The columns RecentSong and RecentSongLocal share, with their accessors.
 */
public abstract class RecentSongBase {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new one on insert, so new
     * rows should leave it at 0. Because the key is this counter and not songId, the same song can
     * appear in several rows.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String songId;
    public String songName;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String albumId;
    public String albumName;
    public String albumImg;
    /**
     * Four sized image urls kept beside albumImg; none is derived from another here.
     */
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String songExtraId;
    /**
     * Defaults to the text "-1" rather than null, so a row whose mv id was never assigned stores
     * "-1" and a check for null will not match it.
     */
    public String mvId = "-1";
    /**
     * Both hasAccompany and tryPlayable default to -1 rather than Java's 0, so a row never given a
     * value differs from one explicitly set to 0.
     */
    public int hasAccompany = -1;
    public int playableCode;
    /**
     * Starts at 0 like any int, unlike the two -1 flags around it.
     */
    public int isVipSong;
    public int tryPlayable = -1;
    public String language;
    /**
     * An int, while the three sizes below are longs.
     */
    public int duration;
    public String topicUrl;
    public String highestQuality;
    public String supportQuality;
    public String formSource;
    public String fromSourceId;
    /**
     * Sizes are longs, so values above 2147483647 still fit.
     */
    public long songSize;
    public long songSizeHq;
    public long songSizeSq;
    /**
     * tryBegin and tryEnd are stored independently; no setter relates one to the other.
     */
    public long tryBegin;
    public long tryEnd;
    /**
     * Stays 0 until the caller stamps it; as a long it sorts numerically in SQL.
     */
    public long playedTime;
    public String localFilePath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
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

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getHighestQuality() {
        return highestQuality;
    }

    public void setHighestQuality(String highestQuality) {
        this.highestQuality = highestQuality;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public long getSongSize() {
        return songSize;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public long getSongSizeHq() {
        return songSizeHq;
    }

    public void setSongSizeHq(long songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public long getSongSizeSq() {
        return songSizeSq;
    }

    public void setSongSizeSq(long songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public long getTryBegin() {
        return tryBegin;
    }

    public void setTryBegin(long tryBegin) {
        this.tryBegin = tryBegin;
    }

    public long getTryEnd() {
        return tryEnd;
    }

    public void setTryEnd(long tryEnd) {
        this.tryEnd = tryEnd;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Lists every shared column under the given class name; extra follows supportQuality.
     */
    protected String toString(String name, String extra) {
        // extra is inserted with no separator of its own, so it must begin with ", ". For example,
        // RecentSong passes an empty string and the output runs from supportQuality='x' straight
        // to , formSource=; passing ", a=1" gives supportQuality='x', a=1, formSource=.
        return name + "{id=" + id +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                ", mvId='" + mvId + '\'' +
                ", hasAccompany=" + hasAccompany +
                ", playableCode=" + playableCode +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", language='" + language + '\'' +
                ", duration=" + duration +
                ", topicUrl='" + topicUrl + '\'' +
                ", highestQuality='" + highestQuality + '\'' +
                ", supportQuality='" + supportQuality + '\'' +
                extra +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                ", songSize=" + songSize +
                ", songSizeHq=" + songSizeHq +
                ", songSizeSq=" + songSizeSq +
                ", tryBegin=" + tryBegin +
                ", tryEnd=" + tryEnd +
                ", playedTime=" + playedTime +
                ", localFilePath='" + localFilePath + '\'' +
                '}';
    }
}
