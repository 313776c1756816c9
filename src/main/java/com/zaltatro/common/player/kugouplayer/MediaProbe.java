/*
 * Reads basic properties of an audio file into public fields while an instance is built. Each
 * constructor loads the player library through LibraryManager, runs the matching probe overload
 * and stores its status in mMediaProbeState. Only when that status is 0 are the raw byte arrays
 * decoded into the String fields: GBK for the text tags, the platform default charset for the
 * codec tag. The path constructor first rejects files whose leading bytes match headerMagic.
 * isHifiAudioFile and isSony360RAAudioFile read the decoded fields afterwards, so their answers
 * depend on a successful probe.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.KGLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 音频媒体文件探测类.
 */
public class MediaProbe {
    public static final String TAG = "KugouPlayer/MediaProbe";

    /**
     * 探测过程中出现问题都会返回非0值
     */
    public final static int MediaProbe_Success = 0;

    /**
     * 没有这样的媒体文件
     */
    public final static int MediaProbe_NO_SUCH_FILE = 1;

    /**
     * 文件解析失败
     */
    public final static int MediaProbe_File_Analysis_Fail = 2;

    /**
     * 不是音频文件
     */
    public final static int MediaProbe_Not_Auido_Stream = 3;

    /**
     * 表示有效性, 0表示成功, 非0表示有问题
     */
    public int mMediaProbeState = 0;

    /**
     * 歌手信息
     */
    public String mArtist = null;

    /**
     * 歌手信息
     */
    public byte[] _artist = null;

    /**
     * 标题信息
     */
    public String mTitle = null;

    /**
     * 标题信息
     */
    public byte[] _title = null;

    /**
     * 专辑信息
     */
    public String mAlbum = null;

    /**
     * 专辑信息
     */
    public byte[] _album = null;

    /**
     * 风格信息
     */
    public String mGenre = null;

    /**
     * 风格信息
     */
    public byte[] _genre = null;

    /**
     * 注释信息
     */
    public String mComment = null;

    /**
     * 注释信息
     */
    public byte[] _comment = null;

    /**
     * 版权信息
     */
    public String mCopyright = null;

    /**
     * 版权信息
     */
    public byte[] _copyright = null;

    /**
     * mimetype信息
     */
    public String mMimetype = null;

    /**
     * mimetype信息
     */
    public byte[] _mimetype = null;
    
    /**
     * Extend信息.
     */
    public String mExtend = null;
    
    /**
     * Extend信息.
     */
    public byte[] _extend = null;
    
    /**
     * Filled from _kghash only after a successful probe and decoded as GBK like the other tags; it
     * is logged together with mExtend.
     */
    public String mKghash = null;
    
    public byte[] _kghash = null;

    /**
     * 时长信息.
     */
    public long mDuration = 0;

    /**
     * 比特率信息.
     */
    public int mBitrate = 0;
    
    /** Sample Rate */
    public int mSampleRate = 0;

    /** Channels */
    public int mChannels = 0;
    
    /**
     * isHifiAudioFile tests these codes as ranges, packed formats 0 to 4 and planar 5 to 9, so
     * renumbering or inserting a code changes what counts as hi-fi.
     */
    public static final int AV_SAMPLE_FMT_NONE = -1;
    public static final int AV_SAMPLE_FMT_U8   = 0;          ///< unsigned 8 bits
    public static final int AV_SAMPLE_FMT_S16  = 1;          ///< signed 16 bits
    public static final int AV_SAMPLE_FMT_S32  = 2;          ///< signed 32 bits
    public static final int AV_SAMPLE_FMT_FLT  = 3;          ///< float
    public static final int AV_SAMPLE_FMT_DBL  = 4;          ///< double
    public static final int AV_SAMPLE_FMT_U8P  = 5;          ///< unsigned 8 bits, planar
    public static final int AV_SAMPLE_FMT_S16P = 6;          ///< signed 16 bits, planar
    public static final int AV_SAMPLE_FMT_S32P = 7;          ///< signed 32 bits, planar
    public static final int AV_SAMPLE_FMT_FLTP = 8;          ///< float, planar
    public static final int AV_SAMPLE_FMT_DBLP = 9;          ///< double, planar
    public static final int AV_SAMPLE_FMT_NB   = 10;         ///< Number of sample formats. DO NOT USE if linking dynamically

    /**
     * Stays -1 unless a probe succeeds; the path probe always sets it to AV_SAMPLE_FMT_S16.
     */
    public int mSample_fmt = AV_SAMPLE_FMT_NONE; 
    
    /** Codec Tag */
    public byte[] _codectag;
    /**
     * isSony360RAAudioFile compares this case-insensitively, and it stays null when _codectag is
     * null.
     */
    public String mCodecTag;

    public int mLastErrorCode = 0;
    
    public int getLastError() {
        return mLastErrorCode;
    }
    
    /**
     * 构造函数.
     * 
     * @param file
     *            MediaProbe文件名.
     */
    public MediaProbe(String file) {
        // If an exception is thrown before probe returns,
        // mMediaProbeState keeps its initial 0. Every byte field then stays null, so the decoding
        // below produces only null strings.
        try {
            // If the library cannot be loaded, no probe runs and the status is an analysis
            // failure, so no decoding follows.
            if (LibraryManager.loadLibrary()) {
                // MediaProbe 黑名单
                if (isBlackList(file)) {
                    // A file whose header matches headerMagic is reported as an analysis failure
                    // without being probed.
                    mMediaProbeState = MediaProbe_File_Analysis_Fail;
                } else {
                    mMediaProbeState = probe(file);
                }
            } else {
                mMediaProbeState = MediaProbe_File_Analysis_Fail;
            }
        } catch (Exception e) {
        }

        // Each String stays null when its byte array is null, and every String stays null on any
        // non-zero status.
        if (mMediaProbeState == 0) {
            if (_artist != null) {
                mArtist = new String(_artist, Charset.forName("GBK"));
            }
            if (_title != null) {
                mTitle = new String(_title, Charset.forName("GBK"));
            }
            if (_album != null) {
                mAlbum = new String(_album, Charset.forName("GBK"));
            }
            if (_genre != null) {
                mGenre = new String(_genre, Charset.forName("GBK"));
            }
            if (_comment != null) {
                mComment = new String(_comment, Charset.forName("GBK"));
            }
            if (_copyright != null) {
                mCopyright = new String(_copyright, Charset.forName("GBK"));
            }
            if (_mimetype != null) {
                mMimetype = new String(_mimetype, Charset.forName("GBK"));
            }
            if (_extend != null) {
                mExtend = new String(_extend, Charset.forName("GBK"));
            }
            if (_kghash != null) {
                mKghash = new String(_kghash, Charset.forName("GBK"));
            }
            if (_codectag != null) {
                // No charset argument is given, so these bytes use the platform default charset
                // rather than GBK.
                mCodecTag = new String(_codectag);
            }
            KGLog.i(TAG, "mediaProbe path:" + file + " mExtend=" + mExtend + " mKghash=" + mKghash);
        }
    }
    
    /**
     * The header check is the only rule; a missing, short or unreadable file is not blacklisted,
     * since isUnityFS returns false for each of those.
     */
    public boolean isBlackList(String file) {
        if (isUnityFS(file)) {
            return true;
        }
        return false;
    }

    public boolean isHifiAudioFile() {
        // 当前支持hifi的是flac, ape, wav格式, sample fmt 为S32, FLT, DBL 或其planar格式
        String[] hifiFormats = new String[]{"flac", "ape", "wav"};
        // Example: mSample_fmt 8 with mMimetype "FLAC" passes the range test and matches "flac"
        // ignoring case, giving true; mSample_fmt 1 or 5, or a null mMimetype, gives false.
        if ((mSample_fmt >= AV_SAMPLE_FMT_S32 && mSample_fmt <= AV_SAMPLE_FMT_DBL)
                || (mSample_fmt >= AV_SAMPLE_FMT_S32P && mSample_fmt <= AV_SAMPLE_FMT_DBLP)) {
            for (String hifi : hifiFormats) {
                if (hifi.equalsIgnoreCase(mMimetype)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 判断是否为Sony 360RA 音频文件
     * @return true: 是
     */
    public boolean isSony360RAAudioFile() {
        // A null mCodecTag, as after a failed probe, gives false because equalsIgnoreCase(null)
        // returns false.
        return "mha1".equalsIgnoreCase(mCodecTag) || "mhm1".equalsIgnoreCase(mCodecTag);
    }

    public boolean isUnityFS(String file) {
        boolean result = false;

        DataInputStream dis = null;
        try {
            // An empty path or a file shorter than the magic is skipped before any stream is
            // opened, so the result stays false.
            if (!TextUtils.isEmpty(file) && new File(file).length() >= headerMagic.length) {
                dis = new DataInputStream(new FileInputStream(file));
                byte[] head = new byte[headerMagic.length];
                // readFully either fills all headerMagic.length bytes or throws; a throw is caught
                // below and leaves the result false.
                dis.readFully(head);
                if (Arrays.equals(headerMagic, head)) {
                    result = true;
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the file handle whether or not the read or the
            // comparison threw.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * UnityFS文件头
     */
    public static final byte[] headerMagic = {0x55, 0x6E, 0x69, 0x74, 0x79, 0x46, 0x53};
    
    /**
     * 构造函数.
     */
    public MediaProbe(long fd) {
        // Unlike the path constructor, there is no header check here; the status comes straight
        // from probe(fd) or from a failed library load.
        try {
            if (LibraryManager.loadLibrary()) {
                mMediaProbeState = probe(fd);
            } else {
                mMediaProbeState = MediaProbe_File_Analysis_Fail;
            }
        } catch (Exception e) {
        }

        // This decoding is identical to the path constructor's and only the log line differs, so a
        // change to one copy needs the same change in the other.
        if (mMediaProbeState == 0) {
            if (_artist != null) {
                mArtist = new String(_artist, Charset.forName("GBK"));
            }
            if (_title != null) {
                mTitle = new String(_title, Charset.forName("GBK"));
            }
            if (_album != null) {
                mAlbum = new String(_album, Charset.forName("GBK"));
            }
            if (_genre != null) {
                mGenre = new String(_genre, Charset.forName("GBK"));
            }
            if (_comment != null) {
                mComment = new String(_comment, Charset.forName("GBK"));
            }
            if (_copyright != null) {
                mCopyright = new String(_copyright, Charset.forName("GBK"));
            }
            if (_mimetype != null) {
                mMimetype = new String(_mimetype, Charset.forName("GBK"));
            }
            if (_extend != null) {
                mExtend = new String(_extend, Charset.forName("GBK"));
            }
            if (_kghash != null) {
                mKghash = new String(_kghash, Charset.forName("GBK"));
            }
            if (_codectag != null) {
                mCodecTag = new String(_codectag);
            }
            KGLog.i(TAG, "mediaProbe mExtend=" + mExtend + " mKghash=" + mKghash);
        }
    }

    /**
     * Stand-in for the native probe (the device library can't be had): reads duration, sample
     * rate and channels from the file header through MediaSourceProbe. Tags are not read.
     */
    private int probe(String file) {
        // An empty path, a missing path or a directory returns status 1 before any parsing.
        if (TextUtils.isEmpty(file) || !new File(file).isFile()) {
            return MediaProbe_NO_SUCH_FILE;
        }
        MediaSourceProbe.Result result = MediaSourceProbe.probe(file);
        // A null result means the header could not be parsed (status 2); a sample rate of 0 or
        // below is treated as having no audio stream (status 3).
        if (result == null) {
            return MediaProbe_File_Analysis_Fail;
        }
        if (result.sampleRate <= 0) {
            return MediaProbe_Not_Auido_Stream;
        }
        // The fields are written only after every check passes, so a failed probe leaves duration,
        // rate, channels and format at their defaults.
        mDuration = result.durationMs;
        mSampleRate = result.sampleRate;
        mChannels = result.channels;
        // Because the format is fixed at S16, isHifiAudioFile returns false for any file probed
        // through this overload.
        mSample_fmt = AV_SAMPLE_FMT_S16;
        return MediaProbe_Success;
    }

    /**
     * Stand-in for the native probe of a stream handle, which only the device library can read.
     */
    private int probe(long fd) {
        // Returns status 2 unconditionally, so the handle constructor ends with status 2 whenever
        // the library loads.
        return MediaProbe_File_Analysis_Fail;
    }
}
