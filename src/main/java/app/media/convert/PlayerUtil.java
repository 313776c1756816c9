/*
 * Reads metadata from a local audio file and packs it into a LocalAudioInfo. getAudioInfo refuses
 * encrypted files whose name lacks one of the listed extensions and probes the rest with
 * MediaProbe. For an encrypted file it probes through a stream pointer from FileManager when a
 * valid one exists, and by path otherwise. The probe's fields are copied only when its state is 0.
 * getKgHash returns just the hash from that result, and one shared instance is created lazily
 * through getInstance.
 */
package app.media.convert;

import android.text.TextUtils;

import app.download.FileManager;

import com.zaltatro.common.player.kugouplayer.LocalAudioInfo;
import com.zaltatro.common.player.kugouplayer.MediaProbe;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class PlayerUtil {
    public static final String LOG_TAG = "KGPlayerUtil";
    public static final String[] ENCRYPTED_EXTENSIONS = {"kgm", "kge", "kgma"};
    /**
     * Static switch for the extra debug logs in getAudioInfo, separate from KGLog.DEBUG.
     */
    public static boolean debugEnabled = false;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object. The
     * second null check inside the lock stops two threads from each creating an instance.
     */
    public static volatile PlayerUtil instance;

    public static PlayerUtil getInstance() {
        if (instance == null) {
            synchronized (PlayerUtil.class) {
                if (instance == null) {
                    instance = new PlayerUtil();
                }
            }
        }
        return instance;
    }

    public String getKgHash(String path) {
        // Probes the file on every call, since nothing is cached. The result is null when probing
        // fails and "" when the probe found no hash.
        LocalAudioInfo audioInfo = getInstance().getAudioInfo(path);
        if (audioInfo != null) {
            return audioInfo.getKghash();
        }
        return null;
    }

    public LocalAudioInfo getAudioInfo(String path) {
        LocalAudioInfo localAudioInfo = null;
        if (debugEnabled) {
            KGLog.d(LOG_TAG, "getAudioInfo:" + path);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            boolean isEnc = false;
            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, path + "---start");
            }
            // When isRealEncryptedFile reports true but the name has none of the listed
            // extensions, the file is refused before any probe. For example, "a.mp3" returns null
            // while "a.kgm" goes on.
            if (FileUtil.isRealEncryptedFile(path)) {
                isEnc = true;
                if (!hasExtension(path, ENCRYPTED_EXTENSIONS)) {
                    return null;
                }
            }
            MediaProbe mediaProbe = null;
            if (isEnc) {
                StreamResult localStream = FileManager.getInstance().getLocalStream(path);
                // A missing or invalid stream falls back to probing by path, so an encrypted file
                // is still probed either way.
                if (localStream == null || !localStream.isStreamValid()) {
                    mediaProbe = new MediaProbe(path);
                } else {
                    mediaProbe = new MediaProbe(localStream.getStreamPtr());
                }
            } else {
                mediaProbe = new MediaProbe(path);
            }
            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, path + "---end");
            }
            // Only state 0 yields a result. Any other state leaves localAudioInfo null, and that
            // null is returned.
            if (mediaProbe.mMediaProbeState == 0) {
                localAudioInfo = new LocalAudioInfo();
                localAudioInfo.setDuration((int) mediaProbe.mDuration);
                localAudioInfo.setArtist(mediaProbe.mArtist);
                localAudioInfo.setArtistOriginal(mediaProbe._artist);
                localAudioInfo.setTitle(mediaProbe.mTitle);
                localAudioInfo.setTitleOriginal(mediaProbe._title);
                localAudioInfo.setBitrate(mediaProbe.mBitrate);
                localAudioInfo.setAlbum(mediaProbe.mAlbum);
                localAudioInfo.setAlbumOriginal(mediaProbe._album);
                localAudioInfo.setGenre(mediaProbe.mGenre);
                localAudioInfo.setSampleRate(mediaProbe.mSampleRate);
                localAudioInfo.setChannels(mediaProbe.mChannels);
                // A null value in these three fields becomes "", while the other string fields are
                // copied as they are.
                localAudioInfo.setMimetype(mediaProbe.mMimetype == null ? "" : mediaProbe.mMimetype);
                localAudioInfo.setExtend(mediaProbe.mExtend == null ? "" : mediaProbe.mExtend);
                localAudioInfo.setKghash(mediaProbe.mKghash == null ? "" : mediaProbe.mKghash);
                // Quality is set only when isHifiAudioFile is true; otherwise it keeps whatever
                // default LocalAudioInfo has.
                if (mediaProbe.isHifiAudioFile()) {
                    localAudioInfo.setQuality(1);
                }
                // fileType records which branch was taken: 1 when the file was detected as
                // encrypted, 0 otherwise.
                if (isEnc) {
                    localAudioInfo.setFileType(1);
                } else {
                    localAudioInfo.setFileType(0);
                }
                if (debugEnabled) {
                    KGLog.d(LOG_TAG, "mediaProbe=" + localAudioInfo.toString());
                }
            } else if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "get mediaprobe faile");
            }
            return localAudioInfo;
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.e(LOG_TAG, "getAudioInfo exception " + e);
            }
            return null;
        }
    }

    /**
     * True when name, taken in lower case, ends in "." plus one of the extensions. For example,
     * "Song.KGMA" matches "kgma" but not "kgm". The extensions must already be lower case. Empty
     * or whitespace-only names never match.
     */
    private boolean hasExtension(String name, String[] extensions) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // trim is used only to test for blank names. Matching below uses the untrimmed name, so
        // "a.kgm " with a trailing space does not match.
        int length = name.trim().length();
        if (length <= 0) {
            extensions = new String[0];
            length = 0;
        } else {
            length = extensions.length;
        }
        boolean matched = false;
        for (int i = 0; i < length; i++) {
            // The leading dot makes "songkgm" fail while "song.kgm" matches.
            if (name.toLowerCase().endsWith("." + extensions[i])) {
                matched = true;
                break;
            }
        }
        return matched;
    }
}
