/*
 * Decides whether video is decoded in software or by the hardware path. detectDecodeMode probes
 * the AVC decoder for baseline, main and high profiles, stores the outcome as a decimal digit mask
 * and caches a device-wide mode. getSupportDecodeMode then uses that mask to decide whether a
 * particular file needs its own probe. Whenever a mode is computed, hard becomes soft if
 * MVExtractDecode.isSupport() is false, and auto becomes soft.
 */
package app.mv.player;

import android.media.MediaFormat;
import android.os.Build;

import com.zaltatro.common.player.kugouplayer.MVExtractDecode;
import com.zaltatro.ultimatetv.util.KGLog;

public class MvDecodeUtil {
    public static final String TAG = "MvDecodeUtil";

    // 默认值，尚未检测
    public final static int NOT_DETECTED = 999;
    // 代表所有都支持
    public final static int ALL_SUPPORTED = 111;
    // 标识不支持硬解
    public final static int MODE_NONE = 0;

    /**
     * Digits record support: 100 for baseline, 10 for main, 1 for high. So baseline plus high
     * gives 101, all three give 111 and none gives 0.
     */
    public static int cachedSupportMask = NOT_DETECTED;
    /**
     * -1 means not yet detected; any positive value is reused by later calls.
     */
    public static int cachedDecodeMode = -1;

    /**
     * compute and get the default mode to decode when not specific file
     *
     * @return one of {@link MvPlayerManager#DECODE_MODE_SOFT} {@link MvPlayerManager#DECODE_MODE_HARD}
     */
    public static int detectDecodeMode() {
        // have check before and give a decode mode to use
        if (cachedDecodeMode > 0) {
            // A cached hard mode is rechecked on each call and, if the extractor is unsupported,
            // replaced by soft for good.
            if (cachedDecodeMode == MvPlayerManager.DECODE_MODE_HARD
                    && !MVExtractDecode.isSupport()) {
                cachedDecodeMode = MvPlayerManager.DECODE_MODE_SOFT;
            }
            return cachedDecodeMode;
        }

        // check codec's capabilities, H.264(AVC) codec's support
        int supportCount = 0;

        // baseline:1 main:2 high:8
        if (MvCodecUtil.isProfileSupported(MediaFormat.MIMETYPE_VIDEO_AVC, false, 1, 1, 0, 0)) {
            // Each probe asks for level 1 and no frame size, so any advertised level of that
            // profile counts.
            supportCount = supportCount + 100;
        }
        if (MvCodecUtil.isProfileSupported(MediaFormat.MIMETYPE_VIDEO_AVC, false, 2, 1, 0, 0)) {
            supportCount = supportCount + 10;
        }
        if (MvCodecUtil.isProfileSupported(MediaFormat.MIMETYPE_VIDEO_AVC, false, 8, 1, 0, 0)) {
            supportCount = supportCount + 1;
        }
        cachedSupportMask = supportCount;

        int decodeMode;
        // In both branches the test holds for any nonzero mask; only a mask of 0 reaches auto,
        // which becomes soft below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // any supported profile: use soft
            if (cachedSupportMask == ALL_SUPPORTED || cachedSupportMask != MODE_NONE) {
                decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
            } else {
                decodeMode = MvPlayerManager.DECODE_MODE_AUTO;
            }

        } else {
            // any supported profile: use hard
            if (cachedSupportMask == ALL_SUPPORTED || cachedSupportMask != MODE_NONE) {
                decodeMode = MvPlayerManager.DECODE_MODE_HARD;
            } else {
                decodeMode = MvPlayerManager.DECODE_MODE_AUTO;
            }
        }
        if (decodeMode == MvPlayerManager.DECODE_MODE_HARD) {
            if (!MVExtractDecode.isSupport()) {
                decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
            }
        }

        if (decodeMode == MvPlayerManager.DECODE_MODE_AUTO) {
            decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
        }
        // Cached before returning so the next call takes the fast path at the top.
        cachedDecodeMode = decodeMode;
        return cachedDecodeMode;
    }

    /**
     * get the decode mode these video can be used, one of {@link MvPlayerManager#DECODE_MODE_SOFT}
     * {@link MvPlayerManager#DECODE_MODE_HARD}
     *
     * @param videoPath      the source path of video
     * @param decodeModeHint decode mode hint, one of {@link MvPlayerManager#DECODE_MODE_SOFT}
     *                       {@link MvPlayerManager#DECODE_MODE_HARD}
     * @return one of {@link MvPlayerManager#DECODE_MODE_SOFT} {@link MvPlayerManager#DECODE_MODE_HARD}
     */
    public static int getSupportDecodeMode(String videoPath, int decodeModeHint) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getSupportDecodeMode, uri: " + videoPath + ", currentDecodeMode: " + decodeModeHint);
        }
        int decodeMode = decodeModeHint;
        // && binds tighter than ||. The file is probed when the mask shows partial support, such
        // as 110 without high profile, or when hard is hinted but the extractor is unsupported.
        // With mask 111, 0 or not yet detected, and no such hint, the hint is returned unchanged.
        if (cachedSupportMask != NOT_DETECTED && cachedSupportMask != ALL_SUPPORTED
                && cachedSupportMask != MODE_NONE
                || !MVExtractDecode.isSupport() && decodeMode == MvPlayerManager.DECODE_MODE_HARD) {

            long currentTimeMillis = System.currentTimeMillis();
            // The file's own profile, level and size are checked against the AVC decoder.
            if (MvCodecUtil.isPathSupported(MediaFormat.MIMETYPE_VIDEO_AVC, false, videoPath)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
                } else {
                    decodeMode = MvPlayerManager.DECODE_MODE_HARD;
                }
            } else {
                decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
            }
            if (decodeMode == MvPlayerManager.DECODE_MODE_HARD) {
                if (!MVExtractDecode.isSupport()) {
                    decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
                }
            }

            if (decodeMode == MvPlayerManager.DECODE_MODE_AUTO) {
                decodeMode = MvPlayerManager.DECODE_MODE_SOFT;
            }

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getSupportDecodeMode, costTime: " + (System.currentTimeMillis() - currentTimeMillis));
                KGLog.d(TAG, "getSupportDecodeMode, supportMode: " + decodeMode + ", currentDecodeMode: " + decodeModeHint);
            }
        }

        return decodeMode;
    }
}
