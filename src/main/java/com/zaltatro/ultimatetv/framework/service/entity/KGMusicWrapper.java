/*
 * Wraps one playable track that starts either from a music record or from a ready file, and
 * records which source it came from, the requested quality and a play mode. For a music source the
 * file is derived: getKGFile calls ensureFile, which converts kgMusic at musicQuality on first
 * use, and setMusicQuality converts again at once. File-based getters such as getFileSize and
 * getFilePath therefore read the converted file. The wrapper round-trips through an Android Parcel
 * by writing and reading its fields in one fixed order, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.zaltatro.ultimatetv.framework.service.entity;

import internal.sdk.core.framework.queue.PlayQueue;
import internal.sdk.core.framework.settings.PlaybackSettings;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.manager.Media;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.KGLog;

public class KGMusicWrapper extends Media implements Parcelable, PlayQueue.Item {
    /**
     * sourceType holds one of these values; isFileSource and isMusicSource also require the
     * matching object to be non-null.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_FILE = 1;
    public static final int SOURCE_MUSIC = 2;

    /**
     * Marks that no quality was forced; convertToKGFile then takes the configured quality instead.
     */
    public static final int QUALITY_AUTO = -1;

    public static final String TAG = KGMusicWrapper.class.getSimpleName();

    public KGFile kgFile;
    public KGMusic kgMusic;
    public boolean fileSet;
    public int sourceType;
    public int musicQuality = QUALITY_AUTO;
    public int playMode;

    public boolean needsRefresh;
    public boolean primaryFlag;
    public boolean secondaryFlag;

    public static final int PLAY_MODE_ONLINE = 0;
    public static final int PLAY_MODE_LOCAL = 1;

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public void setVip(boolean isVip) {

    }

    /**
     * Starts with an empty KGMusic and SOURCE_NONE, so both isFileSource and isMusicSource are
     * false; playMode stays -1 until setSourceType or setKGFile assigns it.
     */
    public KGMusicWrapper() {
        kgMusic = new KGMusic();
        sourceType = SOURCE_NONE;
        fileSet = false;
        playMode = -1;
    }

    /**
     * playMode is chosen from isFileSource, which reads kgFile, so callers must assign the source
     * object before calling this.
     */
    private void setSourceType(int type) {
        sourceType = type;
        if (isFileSource()) {
            playMode = 0;
        } else {
            playMode = PLAY_MODE_LOCAL;
        }
    }

    public KGMusicWrapper(KGMusic music) {
        this();
        kgMusic = music;
        setSourceType(SOURCE_MUSIC);
    }

    public KGMusicWrapper(KGFile file) {
        this();
        // kgFile is set before setSourceType so isFileSource sees it and playMode becomes 0; in
        // the KGMusic constructor kgFile is still null, which gives PLAY_MODE_LOCAL.
        kgFile = file;
        fileSet = true;
        setSourceType(SOURCE_FILE);
    }

    /**
     * The quality goes through convertToKGFile, so QUALITY_AUTO is resolved through
     * PlaybackSettings; only a music source is converted.
     */
    public void setMusicQuality(int quality) {
        musicQuality = quality;
        if (isMusicSource()) {
            kgFile = convertToKGFile(kgMusic, quality);
        }
    }

    public long getFileSize() {
        return getKGFile().getFileSize();
    }

    public String getFileHash() {
        return getKGFile().getFileHash();
    }

    /**
     * Never returns null: when no file exists and none can be converted, an empty KGFile is
     * returned, so the getters below read its defaults instead of failing.
     */
    public KGFile getKGFile() {
        ensureFile();
        return kgFile != null ? kgFile : new KGFile();
    }

    public KGMusic getKGMusic() {
        return kgMusic;
    }

    public KGMusic getMusic() {
        return kgMusic;
    }

    public String getFilePath() {
        return getKGFile().getFilePath();
    }

    public String getSongId() {
        return kgMusic != null ? kgMusic.getSongId() : null;
    }

    public int getBitrate() {
        return getKGFile().getBitrate();
    }

    public int getMusicQuality() {
        return musicQuality;
    }

    public boolean isFileSource() {
        return kgFile != null && sourceType == SOURCE_FILE;
    }

    public boolean isMusicSource() {
        return kgMusic != null && sourceType == SOURCE_MUSIC;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    /**
     * Converts only while kgFile is null and leaves a file source or SOURCE_NONE alone; setKGFile
     * then also sets fileSet and recomputes playMode.
     */
    public void ensureFile() {
        if (kgFile == null && isMusicSource()) {
            KGFile file = convertToKGFile(kgMusic);
            if (file != null) {
                setKGFile(file);
            }
        }
    }

    public KGFile convertToKGFile(KGMusic music) {
        return convertToKGFile(music, musicQuality);
    }

    /**
     * Example: with QUALITY_AUTO and a configured quality of 2, the file is built at 2; a
     * configured -1 or lower becomes 0; a forced 3 is used as is and is logged in debug builds. A
     * null music gives null.
     */
    public KGFile convertToKGFile(KGMusic music, int quality) {
        if (music == null) return null;
        if (quality == QUALITY_AUTO) {
            // no forced quality: use the configured one, falling back to 0
            quality = PlaybackSettings.getInstance().getMusicQuality();
            if (quality <= -1) {
                quality = 0;
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "forceMusicQuality musicQuality: " + quality);
            }
        }
        return music.toKGFile(quality);
    }

    //Parcelable
    public KGMusicWrapper(Parcel parcel) {
        // Reads in the exact order writeToParcel writes, including sourceType, musicQuality and
        // playMode, so the copy converts as the original does.
        kgFile = parcel.readParcelable(KGFile.class.getClassLoader());
        kgMusic = parcel.readParcelable(KGMusic.class.getClassLoader());
        fileSet = parcel.readByte() != 0;
        primaryFlag = parcel.readByte() != 0;
        secondaryFlag = parcel.readByte() != 0;
        needsRefresh = parcel.readByte() != 0;
        sourceType = parcel.readInt();
        musicQuality = parcel.readInt();
        playMode = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(kgFile, flags);
        parcel.writeParcelable(kgMusic, flags);
        // Booleans travel as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        parcel.writeByte((byte) (fileSet ? 1 : 0));
        parcel.writeByte((byte) (primaryFlag ? 1 : 0));
        parcel.writeByte((byte) (secondaryFlag ? 1 : 0));
        parcel.writeByte((byte) (needsRefresh ? 1 : 0));
        parcel.writeInt(sourceType);
        parcel.writeInt(musicQuality);
        parcel.writeInt(playMode);
    }

    public void setKGFile(KGFile file) {
        kgFile = file;
        fileSet = true;
        if (isFileSource()) {
            playMode = 0;
        } else {
            playMode = PLAY_MODE_LOCAL;
        }
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public static final Creator<KGMusicWrapper> CREATOR = new Creator<KGMusicWrapper>() {
        @Override
        public KGMusicWrapper createFromParcel(Parcel parcel) {
            return new KGMusicWrapper(parcel);
        }

        @Override
        public KGMusicWrapper[] newArray(int size) {
            return new KGMusicWrapper[size];
        }
    };
}
