/*
 * Holds one recently played song as a Room table row that combines a RecentSongLocal record with a
 * RecentSongCloud record. The two-argument constructor first copies every song detail from the
 * local record and then lets ten fields from the cloud record replace their values, so the cloud
 * wins wherever both records are given. The rest of the class is getter/setter pairs and a
 * toString that prints every stored column. Several fields start with sentinel defaults (action 1,
 * mvId "-1", hasAccompany and tryPlayable -1), and these survive only when the constructor's
 * inputs do not overwrite them.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RecentSongMerge {
    /**
     * Static, so Room does not turn it into a column even though it is public.
     */
    public static final String TAG = "RecentSongMerge";

    @PrimaryKey(autoGenerate = true) public long id;
    public String songId;
    public long opTime;
    public int playCount;
    /**
     * Defaults to 1 and changes only through a cloud record or setAction. The local block of the
     * merge constructor never copies an action, so a local-only merge keeps 1.
     */
    public int action = 1;
    public String songName;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String songExtraId;
    /**
     * This "-1" default, like the -1 defaults of hasAccompany and tryPlayable, survives the merge
     * constructor only when no local record is passed. The local block overwrites all three, and
     * the cloud block touches none of them.
     */
    public String mvId = "-1";
    public int hasAccompany = -1;
    public int playableCode;
    public int isVipSong;
    public int tryPlayable = -1;
    public String language;
    public int duration;
    public String topicUrl;
    public String highestQuality;
    public String supportQuality;
    public String formSource;
    public String fromSourceId;

    /**
     * The size, trial-bound, played-time and path fields below are filled only from a local record
     * in the merge constructor, so a cloud-only merge leaves them 0 or null.
     */
    public long songSize;
    public long songSizeHq;
    public long songSizeSq;
    public long tryBegin;
    public long tryEnd;
    public long playedTime;
    public String localFilePath;

    /**
     * Leaves every field at its declared default: id 0, action 1, mvId "-1", hasAccompany and
     * tryPlayable -1, other strings null and other numbers 0. Callers or Room then fill the
     * columns through the public fields or setters.
     */
    public RecentSongMerge() {
    }

    public int getAction() {
        return action;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormSource() {
        return formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public String getHighestQuality() {
        return highestQuality;
    }

    public long getId() {
        return id;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getMvId() {
        return mvId;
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

    public long getPlayedTime() {
        return playedTime;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public long getSongSize() {
        return songSize;
    }

    public long getSongSizeHq() {
        return songSizeHq;
    }

    public long getSongSizeSq() {
        return songSizeSq;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public long getTryBegin() {
        return tryBegin;
    }

    public long getTryEnd() {
        return tryEnd;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public void setHighestQuality(String highestQuality) {
        this.highestQuality = highestQuality;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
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

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public void setSongSizeHq(long songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public void setSongSizeSq(long songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public void setTryBegin(long tryBegin) {
        this.tryBegin = tryBegin;
    }

    public void setTryEnd(long tryEnd) {
        this.tryEnd = tryEnd;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    @Override
    public String toString() {
        // Prints every instance field in declaration order and leaves out the static TAG. String
        // fields are wrapped in single quotes, so a null one appears as 'null'.
        return "RecentSongMerge{" +
                "id=" + id +
                ", songId='" + songId + '\'' +
                ", opTime=" + opTime +
                ", playCount=" + playCount +
                ", action=" + action +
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

    /**
     * Either argument may be null, and with both null the result equals one made by the empty
     * constructor. Example: local has playCount 3, opTime 1000 and singerImg "a.jpg", and cloud
     * has playCount 5 and opTime 2000. The result has playCount 5, opTime 2000, singerImg "a.jpg"
     * and the cloud's action. With only a cloud record, singerId, singerImg and all album image
     * fields stay null.
     */
    public RecentSongMerge(@Nullable RecentSongLocal local, @Nullable RecentSongCloud cloud) {
        if (local != null) {
            songName = local.songName;
            singerId = local.singerId;
            singerName = local.singerName;
            singerImg = local.singerImg;
            albumId = local.albumId;
            albumName = local.albumName;
            albumImg = local.albumImg;
            albumImgMini = local.albumImgMini;
            albumImgSmall = local.albumImgSmall;
            albumImgMedium = local.albumImgMedium;
            albumImgLarge = local.albumImgLarge;
            songExtraId = local.songExtraId;
            mvId = local.mvId;
            hasAccompany = local.hasAccompany;
            playableCode = local.playableCode;
            isVipSong = local.isVipSong;
            tryPlayable = local.tryPlayable;
            language = local.language;
            duration = local.duration;
            topicUrl = local.topicUrl;
            highestQuality = local.highestQuality;
            supportQuality = local.supportQuality;
            formSource = local.getFormSource();
            fromSourceId = local.getFromSourceId();
            songSize = local.getSongSize();
            songSizeHq = local.getSongSizeHq();
            songSizeSq = local.getSongSizeSq();
            tryBegin = local.getTryBegin();
            tryEnd = local.getTryEnd();
            playedTime = local.getPlayedTime();
            localFilePath = local.getLocalFilePath();
            // songId, playCount and opTime are taken from the local record last, but all three are
            // replaced again whenever a cloud record is present.
            songId = local.songId;
            playCount = local.playCount;
            opTime = local.opTime;
        }
        // Values from the cloud record override the local ones
        if (cloud != null) {
            // Each assignment here is unconditional, so a null name or a zero count in the cloud
            // record replaces a filled local value. Fields not listed, such as singerId and the
            // album images, keep their local values. This can pair the local singerId with the
            // cloud singerName.
            songId = cloud.songId;
            action = cloud.action;
            playCount = cloud.playCount;
            songName = cloud.songName;
            playableCode = cloud.playableCode;
            singerName = cloud.singerName;
            albumId = cloud.albumId;
            albumName = cloud.albumName;
            isVipSong = cloud.isVipSong;
            opTime = cloud.opTime;
        }
    }
}
