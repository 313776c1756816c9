/*
 * Carries one song's playback data as parsed from JSON through Gson's SerializedName keys: stream
 * URLs and file sizes for each quality tier, a trial clip URL and range, a permission code, and a
 * comma-separated list of qualities the current user may play. The only logic is toSongInfo. It
 * copies the scalar fields into a new SongInfo and reduces the URLs to a list of which quality
 * tiers are present, so the URLs themselves are not carried over. Both derived lists use one
 * integer scale: 0 normal, 1 HQ, 2 SQ, 3 PQ, 4 VQ and 5 MQ, with -2 reserved for the trial clip.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongUrl implements Serializable {
    /**
     * Explicit serialization version; changing it makes instances serialized by an earlier build
     * fail to read back.
     */
    public static final transient long serialVersionUID = -7371842275674799536L;
    @SerializedName("song_id")
    public String songId;      // 歌曲ID
    @SerializedName("song_name")
    public String songName;    // 歌名
    @SerializedName("singer_name")
    public String singerName;  // 歌手名

    /**
     * Present URLs map to index 0 in toSongInfo, the same index the LQ token gets in the
     * supportQuality list.
     */
    @SerializedName("song_url")
    public String songUrl;     // 普通音质播放地址
    /**
     * All six sizes are copied to SongInfo as they are, even when the matching URL is empty.
     */
    @SerializedName("song_size")
    public int songSize;       // 歌曲大小
    @SerializedName("song_url_hq")
    public String songUrlHq;   // 高品质播放地址
    @SerializedName("song_size_hq")
    public int songSizeHq;     // 高品质文件大小
    @SerializedName("song_url_sq")
    public String songUrlSq;   // 无损音质播放地址
    @SerializedName("song_size_sq")
    public int songSizeSq;     // 无损文件大小
    @SerializedName("song_url_pq")
    public String songUrlPq;   // 超品音质播放地址
    @SerializedName("song_size_pq")
    public int songSizePq;     // 超品文件大小
    @SerializedName("song_url_vq")
    public String songUrlVq;   // Hires音质播放地址
    @SerializedName("song_size_vq")
    public int songSizeVq;     // Hires文件大小
    @SerializedName("song_url_mq")
    public String songUrlMq;   // Mq音质播放地址
    @SerializedName("song_size_mq")
    public int songSizeMq;     // Mq文件大小

    /**
     * Has no SerializedName, so Gson reads it from a JSON key spelled exactly duration.
     */
    public int duration;       // 歌曲时长
    /**
     * Any nonzero value, together with a non-empty tryUrl, makes toSongInfo mark the result as
     * trial listening; zero never does.
     */
    @SerializedName("playable_code")
    public int playableCode;   // 歌曲权限
    /**
     * Its presence adds -2 to the URL-derived quality list and, with a nonzero playableCode, turns
     * on trial listening.
     */
    @SerializedName("try_url")
    public String tryUrl;      // 试听地址
    @SerializedName("try_size")
    public int trySize;        // 试听歌曲大小
    @SerializedName("try_begin")
    public int tryBeginPos;    // 试听开始位置
    @SerializedName("try_end")
    public int tryEndPos;      // 试听结束位置
    @SerializedName("support_quality")
    public String supportQuality;  // 相对当前设置用户的可播放音质(逗号分隔，如：SQ,HQ)

    /**
     * Mapped by its field name isTrial and printed by toString, but toSongInfo neither reads nor
     * copies it; trial status there is derived from playableCode and tryUrl instead.
     */
    public boolean isTrial;    // 是否使用试听播放

    public int getDuration() {
        return duration;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongSize() {
        return songSize;
    }

    public int getSongSizeHq() {
        return songSizeHq;
    }

    public int getSongSizeMq() {
        return songSizeMq;
    }

    public int getSongSizePq() {
        return songSizePq;
    }

    public int getSongSizeSq() {
        return songSizeSq;
    }

    public int getSongSizeVq() {
        return songSizeVq;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public String getSongUrlMq() {
        return songUrlMq;
    }

    public String getSongUrlPq() {
        return songUrlPq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public String getSongUrlVq() {
        return songUrlVq;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public int getTrySize() {
        return trySize;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public void setSongSizeHq(int songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public void setSongSizeMq(int songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public void setSongSizePq(int songSizePq) {
        this.songSizePq = songSizePq;
    }

    public void setSongSizeSq(int songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public void setSongSizeVq(int songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public void setSongUrlMq(String songUrlMq) {
        this.songUrlMq = songUrlMq;
    }

    public void setSongUrlPq(String songUrlPq) {
        this.songUrlPq = songUrlPq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public void setSongUrlVq(String songUrlVq) {
        this.songUrlVq = songUrlVq;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    /**
     * Builds a fresh SongInfo on each call and only reads this object. Null or empty URLs simply
     * leave their tier out, so a song with no URLs yields an empty supportQualities list.
     */
    public SongInfo toSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(songId);
        songInfo.setSongName(songName);
        songInfo.setSingerName(singerName);
        songInfo.setPlayableCode(playableCode);
        songInfo.setDuration(duration);
        songInfo.setTrySize(trySize);
        songInfo.setSongSize(songSize);
        songInfo.setSongSizeHq(songSizeHq);
        songInfo.setSongSizeSq(songSizeSq);
        songInfo.setSongSizePq(songSizePq);
        songInfo.setSongSizeVq(songSizeVq);
        songInfo.setSongSizeMq(songSizeMq);

        songInfo.setTryBeginPos(tryBeginPos);
        songInfo.setTryEndPos(tryEndPos);

        // Adds one entry per non-empty URL, always in the fixed order -2, 0, 1, 2, 3, 4, 5
        // whatever the JSON order was; for example, tryUrl and songUrlHq set with the rest null
        // gives [-2, 1].
        List<Integer> audioIndexArray = new ArrayList<>();
        if (!TextUtils.isEmpty(tryUrl)) {
            audioIndexArray.add(-2);
        }
        if (!TextUtils.isEmpty(songUrl)) {
            audioIndexArray.add(0);
        }
        if (!TextUtils.isEmpty(songUrlHq)) {
            audioIndexArray.add(1);
        }
        if (!TextUtils.isEmpty(songUrlSq)) {
            audioIndexArray.add(2);
        }
        if (!TextUtils.isEmpty(songUrlPq)) {
            audioIndexArray.add(3);
        }
        if (!TextUtils.isEmpty(songUrlVq)) {
            audioIndexArray.add(4);
        }
        if (!TextUtils.isEmpty(songUrlMq)) {
            audioIndexArray.add(5);
        }

        songInfo.setSupportQualities(audioIndexArray);
        // Tokens are matched case-insensitively and kept in string order, duplicates included;
        // split does not trim, so " HQ" with a leading space, or any unknown name, is dropped.
        // Example: "SQ,hq,XQ" gives [2, 1]. A null string, or an empty one (which splits to a
        // single empty token), yields an empty list that is still set.
        List<Integer> songSupportQuality = new ArrayList<>();
        if (supportQuality != null) {
            String[] qualityArray = supportQuality.split(",");
            for (String quality : qualityArray) {
                if ("MQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(5);
                } else if ("VQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(4);
                } else if ("PQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(3);
                } else if ("SQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(2);
                } else if ("HQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(1);
                } else if ("LQ".equalsIgnoreCase(quality)) {
                    songSupportQuality.add(0);
                }
            }
        }
        songInfo.setSongSupportQuality(songSupportQuality);

        // Otherwise this branch is skipped, so SongInfo keeps whatever default tryListen has; a
        // trial clip with playableCode 0 is listed as index -2 but not flagged.
        if (playableCode != 0 && !TextUtils.isEmpty(tryUrl)) {
            songInfo.setTryListen(true);
        }

        return songInfo;
    }

    @Override
    public String toString() {
        // Prints every instance field, including all URLs, for logging; new fields need adding
        // here to show up.
        return "SongUrl{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", songSize=" + songSize +
                ", songUrlHq='" + songUrlHq + '\'' +
                ", songSizeHq=" + songSizeHq +
                ", songUrlSq='" + songUrlSq + '\'' +
                ", songSizeSq=" + songSizeSq +
                ", songUrlPq='" + songUrlPq + '\'' +
                ", songSizePq=" + songSizePq +
                ", songUrlVq='" + songUrlVq + '\'' +
                ", songSizeVq=" + songSizeVq +
                ", songUrlMq='" + songUrlMq + '\'' +
                ", songSizeMq=" + songSizeMq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", tryUrl='" + tryUrl + '\'' +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", supportQuality='" + supportQuality + '\'' +
                ", isTrial=" + isTrial +
                '}';
    }
}
