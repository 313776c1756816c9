/*
 * Room entity caching a song's playback description keyed by songId: per-quality URLs and sizes, a
 * trial window, a playable code, and singer, album and mv details. It is filled in two steps. The
 * SongUrl constructor copies the playback fields, then supplyInfo layers catalog fields from a
 * KGMusic entry on top. toSongInfo turns the cached row back into a SongInfo and runs the
 * comma-separated quality string through qualityOf to get SongInfo quality codes.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.ArrayList;
import java.util.List;

@Entity
public class SongDescInfo {

    /**
     * Non-null primary key that starts as "". Because the SongUrl constructor also substitutes ""
     * for a null id, every row built without an id maps to the same key "".
     */
    @PrimaryKey @NonNull
    public String songId = "";
    public String songName;
    public String singerName;
    public String tryUrl;
    public String songUrl;
    public String songUrlHq;
    public String songUrlSq;
    public String songUrlPq;
    public String songUrlVq;
    public String songUrlMq;
    /**
     * Sizes are copied from SongUrl and handed to SongInfo unchanged; nothing in this class
     * converts or sums them.
     */
    public int songSize;
    public int songSizeHq;
    public int songSizeSq;
    public int songSizePq;
    public int songSizeVq;
    public int songSizeMq;
    public int duration;
    /**
     * Copied through as a plain int; no code in this class interprets its values.
     */
    public int playableCode;
    public int trySize;
    public int tryBeginPos;
    public int tryEndPos;
    public boolean tryPlayable;
    public boolean isVipUser;
    public boolean isVipSong;
    public String singerId;
    public String singerImg;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String mvId;
    /**
     * Kept as a single string column, which Room stores directly; a List here would need a type
     * converter.
     */
    public String songSupportQuality;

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

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public String getSongUrlPq() {
        return songUrlPq;
    }

    public void setSongUrlPq(String songUrlPq) {
        this.songUrlPq = songUrlPq;
    }

    public String getSongUrlVq() {
        return songUrlVq;
    }

    public void setSongUrlVq(String songUrlVq) {
        this.songUrlVq = songUrlVq;
    }

    public String getSongUrlMq() {
        return songUrlMq;
    }

    public void setSongUrlMq(String songUrlMq) {
        this.songUrlMq = songUrlMq;
    }

    public int getSongSize() {
        return songSize;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public int getSongSizeHq() {
        return songSizeHq;
    }

    public void setSongSizeHq(int songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public int getSongSizeSq() {
        return songSizeSq;
    }

    public void setSongSizeSq(int songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public int getSongSizePq() {
        return songSizePq;
    }

    public void setSongSizePq(int songSizePq) {
        this.songSizePq = songSizePq;
    }

    public int getSongSizeVq() {
        return songSizeVq;
    }

    public void setSongSizeVq(int songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    public int getSongSizeMq() {
        return songSizeMq;
    }

    public void setSongSizeMq(int songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getTrySize() {
        return trySize;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public boolean isVipUser() {
        return isVipUser;
    }

    public void setVipUser(boolean isVipUser) {
        this.isVipUser = isVipUser;
    }

    public boolean isVipSong() {
        return isVipSong;
    }

    public void setVipSong(boolean isVipSong) {
        this.isVipSong = isVipSong;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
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

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getSongSupportQuality() {
        return songSupportQuality;
    }

    public void setSongSupportQuality(String songSupportQuality) {
        this.songSupportQuality = songSupportQuality;
    }

    /**
     * Leaves every field at its Java default except songId, which already starts as "" so the
     * non-null key is never null.
     */
    public SongDescInfo() {
    }

    /**
     * Copies only the playback side from a SongUrl. Singer id and image, album, mv and isVipSong
     * stay null or false until supplyInfo runs, and the tryPlayable column takes
     * SongUrl.isTrial().
     */
    public SongDescInfo(SongUrl songUrl) {
        // A null id becomes "" so the @NonNull key holds; the SongUrl argument itself must not be
        // null, since its getters are called directly.
        songId = songUrl.getSongId() != null ? songUrl.getSongId() : "";
        songName = songUrl.getSongName();
        singerName = songUrl.getSingerName();
        tryUrl = songUrl.getTryUrl();
        this.songUrl = songUrl.getSongUrl();
        songUrlHq = songUrl.getSongUrlHq();
        songUrlSq = songUrl.getSongUrlSq();
        songUrlPq = songUrl.getSongUrlPq();
        songUrlVq = songUrl.getSongUrlVq();
        songUrlMq = songUrl.getSongUrlMq();
        songSize = songUrl.getSongSize();
        songSizeHq = songUrl.getSongSizeHq();
        songSizeSq = songUrl.getSongSizeSq();
        songSizePq = songUrl.getSongSizePq();
        songSizeVq = songUrl.getSongSizeVq();
        songSizeMq = songUrl.getSongSizeMq();
        duration = songUrl.getDuration();
        playableCode = songUrl.getPlayableCode();
        trySize = songUrl.getTrySize();
        tryBeginPos = songUrl.getTryBeginPos();
        tryEndPos = songUrl.getTryEndPos();
        tryPlayable = songUrl.isTrial();
        // The quality names are stored exactly as received; parsing waits until toSongInfo.
        songSupportQuality = songUrl.getSupportQuality();
    }

    /**
     * Adds the singer, album and mv fields that only the song entry carries.
     */
    public void supplyInfo(KGMusic music) {
        // A null entry changes nothing, so the SongUrl-derived fields stay as they were.
        if (music == null) {
            return;
        }
        // These fields are overwritten unconditionally, even with nulls from the entry, replacing
        // whatever an earlier call set.
        singerId = music.getSingerId();
        singerImg = music.getSingerImg();
        albumId = music.getAlbumId();
        albumName = music.getAlbumName();
        albumImg = music.getAlbumImg();
        albumImgMini = music.getAlbumImgMini();
        albumImgSmall = music.getAlbumImgSmall();
        albumImgMedium = music.getAlbumImgMedium();
        albumImgLarge = music.getAlbumImgLarge();
        mvId = music.getMvId();
        // The constructor never sets this column, so it reads false until supplyInfo copies the
        // entry's flag.
        isVipSong = music.isVipSong();
        // Names are filled only when SongUrl left them null or empty, so a SongUrl name wins: a
        // songName of "" takes the entry's name, while "A" stays "A".
        if (TextUtils.isEmpty(songName)) {
            songName = music.getSongName();
        }
        if (TextUtils.isEmpty(singerName)) {
            singerName = music.getSingerName();
        }
    }

    /**
     * The stored qualities ("SQ,HQ") map to the SongInfo quality codes.
     */
    public SongInfo toSongInfo() {
        // Only sizes, duration, playable code and trial fields go into the SongInfo; the URLs and
        // the singer, album and mv fields are not passed on.
        SongInfo info = new SongInfo();
        info.setSongId(songId);
        info.setSongName(songName);
        info.setSingerName(singerName);
        info.setSongSize(songSize);
        info.setSongSizeHq(songSizeHq);
        info.setSongSizeSq(songSizeSq);
        info.setSongSizePq(songSizePq);
        info.setSongSizeVq(songSizeVq);
        info.setSongSizeMq(songSizeMq);
        info.setDuration(duration);
        info.setPlayableCode(playableCode);
        // The tryPlayable column feeds SongInfo's tryListen flag, despite the different names.
        info.setTryListen(tryPlayable);
        info.setTrySize(trySize);
        info.setTryBeginPos(tryBeginPos);
        info.setTryEndPos(tryEndPos);
        // A null or empty quality string yields an empty list, so SongInfo always receives a
        // non-null list.
        List<Integer> qualities = new ArrayList<>();
        if (!TextUtils.isEmpty(songSupportQuality)) {
            // Each comma-split token is trimmed before lookup, and unknown names and repeats are
            // dropped while order is kept. For example, "SQ, HQ,sq,XQ" gives [QUALITY_SUPER,
            // QUALITY_HIGH].
            for (String q : songSupportQuality.split(",")) {
                int quality = qualityOf(q.trim());
                if (quality != SongInfo.QUALITY_NONE && !qualities.contains(quality)) {
                    qualities.add(quality);
                }
            }
        }
        // The list is deduplicated but never sorted, so SongInfo sees the qualities in the order
        // the stored string names them.
        info.setSongSupportQuality(qualities);
        return info;
    }

    /**
     * The lookup ignores case because the name is upper-cased first. "LQ" and "STANDARD" both give
     * QUALITY_STANDARD, and any other name gives QUALITY_NONE, which toSongInfo filters out.
     */
    private static int qualityOf(String name) {
        switch (name.toUpperCase()) {
            case "LQ":
            case "STANDARD":
                return SongInfo.QUALITY_STANDARD;
            case "HQ":
                return SongInfo.QUALITY_HIGH;
            case "SQ":
                return SongInfo.QUALITY_SUPER;
            case "PQ":
                return SongInfo.QUALITY_HIRES;
            case "VQ":
                return SongInfo.QUALITY_VINYLRECORD;
            case "MQ":
                return SongInfo.QUALITY_MULTICHANNEL;
            default:
                return SongInfo.QUALITY_NONE;
        }
    }

    @Override
    public String toString() {
        return "SongDescInfo{songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", tryUrl='" + tryUrl + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", songUrlHq='" + songUrlHq + '\'' +
                ", songUrlSq='" + songUrlSq + '\'' +
                ", songUrlPq='" + songUrlPq + '\'' +
                ", songUrlVq='" + songUrlVq + '\'' +
                ", songUrlMq='" + songUrlMq + '\'' +
                ", songSize=" + songSize +
                ", songSizeHq=" + songSizeHq +
                ", songSizeSq=" + songSizeSq +
                ", songSizePq=" + songSizePq +
                ", songSizeVq=" + songSizeVq +
                ", songSizeMq=" + songSizeMq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", tryPlayable=" + tryPlayable +
                ", isVipUser=" + isVipUser +
                ", isVipSong=" + isVipSong +
                ", singerId='" + singerId + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", mvId='" + mvId + '\'' +
                ", songSupportQuality='" + songSupportQuality + '\'' +
                '}';
    }
}
