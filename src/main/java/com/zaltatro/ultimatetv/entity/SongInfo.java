/*
 * Describes one song: its id, name, singer, a file size per audio quality, duration, playability
 * code, trial-listen range and two lists of supported qualities. It also defines the int constants
 * for quality levels and playability codes, plus two source-retained @IntDef annotations that let
 * lint check int values against those sets. Each getter and setter only reads or writes its field
 * without checks, so playableCode or a size can be set to any int.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class SongInfo implements Serializable {

    /**
     * A fixed UID keeps earlier serialized SongInfo objects readable after compatible field
     * changes.
     */
    public static final long serialVersionUID = -3071940129277336340L;

    /**************************************************
     * :::::::: 播放质量对应常量 ::::::::
     **************************************************/

    // 试听 -2
    public static final int QUALITY_TRY = -2;
    // 无效 -1
    public static final int QUALITY_NONE = -1;
    // 标准 0
    public static final int QUALITY_STANDARD = 0;
    // 高品 1
    public static final int QUALITY_HIGH = 1;
    // 超品 2
    public static final int QUALITY_SUPER = 2;
    // 无损 3
    public static final int QUALITY_HIRES = 3;
    // 黑胶 4
    public static final int QUALITY_VINYLRECORD = 4;
    // 多声道 5
    public static final int QUALITY_MULTICHANNEL = 5;

    // 当前可播放
    public static final int PLAYABLE_CODE_OK = 0;
    // 类型不可播放
    public static final int PLAYABLE_CODE_OVERSEAS = 1;
    // 类型不可播放
    public static final int PLAYABLE_CODE_NO_COPYRIGHT = 2;
    // 需要VIP
    public static final int PLAYABLE_CODE_NEED_VIP = 3;
    // 需要付费
    public static final int PLAYABLE_CODE_NEED_PAY = 4;
    // 需要VIP
    public static final int PLAYABLE_CODE_NIU_NEED_VIP = 5;
    // 平台无版权
    public static final int PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT = 6;
    // 未知
    public static final int PLAYABLE_CODE_UNKNOWN = 9;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QUALITY_STANDARD, QUALITY_HIGH, QUALITY_SUPER, QUALITY_HIRES,
            QUALITY_VINYLRECORD, QUALITY_MULTICHANNEL})
    public @interface SongQuality {
    }

    @Keep
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PLAYABLE_CODE_OK, PLAYABLE_CODE_OVERSEAS, PLAYABLE_CODE_NO_COPYRIGHT,
            PLAYABLE_CODE_NEED_VIP, PLAYABLE_CODE_NEED_PAY, PLAYABLE_CODE_NIU_NEED_VIP,
            PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT,PLAYABLE_CODE_UNKNOWN})
    public @interface PlayableCode {
    }

    /**
     * 歌曲ID
     */
    public String songId;

    /**
     * 歌曲名
     */
    public String songName;

    /**
     * 歌手名
     */
    public String singerName;

    /**
     * 普通音质文件大小
     */
    public int songSize;

    /**
     * 高音质文件大小
     */
    public int songSizeHq;

    /**
     * 超品音质文件大小
     */
    public int songSizePq;

    /**
     * 无损音质文件大小
     */
    public int songSizeSq;

    /**
     * 超高品质文件大小
     */
    public int songSizeMq;

    /**
     * 黑胶音质文件大小
     */
    public int songSizeVq;

    /**
     * 时长
     */
    public int duration;

    /**
     * 播放可用性
     */
    public int playableCode;

    /**
     * 是否可试听
     */
    public boolean isTryListen;

    /**
     * 试听文件大小
     */
    public int trySize;

    /**
     * 试听起始位置
     */
    public int tryBeginPos;

    /**
     * 试听截止位置
     */
    public int tryEndPos;

    /**
     * songSupportQuality and supportQualities are two independent lists with their own getters and
     * setters; neither is derived from the other, and both stay null until set.
     */
    public List<Integer> songSupportQuality;

    public List<Integer> supportQualities;

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the raw int to be compared with the PLAYABLE_CODE_ constants; PLAYABLE_CODE_OK is 0,
     * which is also the int default, so a SongInfo whose code was never set reads as playable.
     */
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

    /**
     * Each size field is an int that defaults to 0, so a size of 0 cannot be told apart from one
     * that was never set.
     */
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

    public List<Integer> getSongSupportQuality() {
        return songSupportQuality;
    }

    public List<Integer> getSupportQualities() {
        return supportQualities;
    }

    /**
     * tryBeginPos and tryEndPos are stored independently; nothing here relates them to each other,
     * to isTryListen or to duration.
     */
    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public int getTrySize() {
        return trySize;
    }

    public boolean isTryListen() {
        return isTryListen;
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

    public void setSongSupportQuality(List<Integer> songSupportQuality) {
        this.songSupportQuality = songSupportQuality;
    }

    public void setSupportQualities(List<Integer> supportQualities) {
        this.supportQualities = supportQualities;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    /**
     * The parameter is named tryListen, so the bare isTryListen refers to the field and needs no
     * this qualifier.
     */
    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    @Override
    public String toString() {
        // Prints songSize, songSizeHq and songSizeSq but not songSizePq, songSizeMq or songSizeVq,
        // so those three sizes never appear in this text.
        return "SongInfo{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songSize=" + songSize +
                ", songSizeHq=" + songSizeHq +
                ", songSizeSq=" + songSizeSq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", isTryListen=" + isTryListen +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", supportQualities=" + supportQualities +
                ", songSupportQuality=" + songSupportQuality +
                '}';
    }
}
