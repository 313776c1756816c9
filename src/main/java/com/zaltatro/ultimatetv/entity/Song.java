/*
 * Describes one song: ids, names, album images in several sizes, playability flags, quality
 * strings and source fields, all filled by Gson from the snake_case JSON keys in the annotations.
 * Besides plain accessors, the static fromSongDesInfo builds a Song from a SongDescInfo, copying
 * only the fields that type offers, and toString prints every field. The class implements
 * Serializable, and all its fields are Strings or ints, so instances serialize as they stand.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.io.Serializable;

public class Song implements Serializable {

    @SerializedName("song_id")
    public String songId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("singer_img")
    public String singerImg;
    @SerializedName("album_id")
    public String albumId;
    @SerializedName("album_name")
    public String albumName;
    @SerializedName("album_img")
    public String albumImg;
    /**
     * Gson fills each image size from its own key; no field falls back to another when one is
     * missing.
     */
    @SerializedName("album_img_mini")
    public String albumImgMini;
    @SerializedName("album_img_small")
    public String albumImgSmall;
    @SerializedName("album_img_medium")
    public String albumImgMedium;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    @SerializedName("album_sizable_img")
    public String albumSizableImg;
    @SerializedName("song_extra_id")
    public String songExtraId;
    @SerializedName("mv_id")
    public String mvId;
    /**
     * hasAccompany, playableCode, isVipSong and tryPlayable are ints, not booleans;
     * fromSongDesInfo writes 1 for true and 0 for false into the two it maps from booleans, and
     * Gson leaves 0 for any missing key.
     */
    @SerializedName("has_accompany")
    public int hasAccompany;
    /**
     * Kept as the raw int received or copied; this class gives its values no meaning.
     */
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("is_vip_song")
    public int isVipSong;
    @SerializedName("try_playable")
    public int tryPlayable;
    /**
     * No annotation, so Gson reads the key language; the same holds for duration below.
     */
    public String language;
    /**
     * fromSongDesInfo copies this unchanged from SongDescInfo.getDuration, so both sources must
     * use the same unit.
     */
    public int duration;
    @SerializedName("topic_url")
    public String topicUrl;
    @SerializedName("highest_quality")
    public String highestQuality;
    /**
     * supportQuality is the only quality field that fromSongDesInfo fills, from
     * getSongSupportQuality; highestQuality stays null there.
     */
    @SerializedName("support_quality")
    public String supportQuality;
    /**
     * Gson matches the annotated key exactly, so renaming the field is harmless, but editing the
     * annotation string changes which JSON value lands here.
     */
    @SerializedName("form_source")
    public String formSource;
    @SerializedName("from_source_id")
    public String fromSourceId;

    /**
     * Accessors are plain field reads and writes with no checks, so setters accept null.
     */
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

    public String getAlbumSizableImg() {
        return albumSizableImg;
    }

    public void setAlbumSizableImg(String albumSizableImg) {
        this.albumSizableImg = albumSizableImg;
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

    /**
     * Builds a song from the description stored for offline play.
     */
    public static Song fromSongDesInfo(SongDescInfo info) {
        // Starts from a fresh Song, so every field not copied below keeps its default:
        // albumSizableImg, songExtraId, hasAccompany, language, topicUrl, highestQuality,
        // formSource and fromSourceId end up null or 0. A null info throws NullPointerException at
        // the first getter call.
        Song song = new Song();
        song.songId = info.getSongId();
        song.songName = info.getSongName();
        song.singerId = info.getSingerId();
        song.singerName = info.getSingerName();
        song.singerImg = info.getSingerImg();
        song.albumId = info.getAlbumId();
        song.albumName = info.getAlbumName();
        song.albumImg = info.getAlbumImg();
        song.albumImgMini = info.getAlbumImgMini();
        song.albumImgSmall = info.getAlbumImgSmall();
        song.albumImgMedium = info.getAlbumImgMedium();
        song.albumImgLarge = info.getAlbumImgLarge();
        song.mvId = info.getMvId();
        song.playableCode = info.getPlayableCode();
        // Maps the boolean to the int form of the JSON field: a VIP song gives 1, any other gives
        // 0.
        song.isVipSong = info.isVipSong() ? 1 : 0;
        // Same mapping: true becomes 1 and false becomes 0.
        song.tryPlayable = info.isTryPlayable() ? 1 : 0;
        song.duration = info.getDuration();
        song.supportQuality = info.getSongSupportQuality();
        return song;
    }

    @Override
    public String toString() {
        // Covers all twenty-six fields in declaration order; strings are wrapped in single quotes
        // and ints are not. A new field has to be added here, and also in fromSongDesInfo if
        // SongDescInfo provides it.
        return "Song{songId='" + songId + '\'' +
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
                ", albumSizableImg='" + albumSizableImg + '\'' +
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
                '}';
    }
}
