/*
 * Finds the first platform codec that encodes or decodes a given MIME type, then checks whether it
 * advertises a required profile at or above a required level, and optionally a frame size. Lookups
 * for AVC and HEVC are cached in four static fields, one per format and direction, so later calls
 * skip the codec list scan. isPathSupported reads profile, level and size from a media file and
 * hands them to isProfileSupported, which in turn calls findCodec.
 */
package app.mv.player;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.zaltatro.common.player.kugouplayer.MediaInfo;
import com.zaltatro.ultimatetv.util.KGLog;

public class MvCodecUtil {
    /**
     * Filled by findCodec on the first match and never cleared in this class; shared by all
     * callers.
     */
    public static MediaCodecInfo cachedAvcDecoder;
    public static MediaCodecInfo cachedHevcDecoder;
    public static MediaCodecInfo cachedAvcEncoder;
    public static MediaCodecInfo cachedHevcEncoder;

    @SuppressLint("NewApi")
    public static boolean isProfileSupported(String format, boolean encoder, int inNeedProfile, int inNeedLevel, int inputWidth, int inputHeight) {
        try {
            MediaCodecInfo codecInfo = findCodec(format, encoder);
            if (codecInfo == null) {
                return false;
            }
            MediaCodecInfo.CodecProfileLevel[] profileLevels = codecInfo.getCapabilitiesForType(format).profileLevels;
            // The size check runs only when both dimensions are positive, so callers pass 0, 0 to
            // test the profile alone.
            if (inputWidth > 0 && inputHeight > 0) {
                MediaCodecInfo.VideoCapabilities videoCapabilities = codecInfo.getCapabilitiesForType(format).getVideoCapabilities();
                if (!videoCapabilities.isSizeSupported(inputWidth, inputHeight)) {
                    return false;
                }
            }
            for (MediaCodecInfo.CodecProfileLevel it : profileLevels) {
                KGLog.d("===isSupport===", "support profile: " + it.profile + " level:" + it.level);
                // Needs an exact profile and a listed level no lower than required. For example, a
                // need of profile 2, level 1 matches an entry of profile 2, level 256, since 1 <=
                // 256.
                if (it.profile == inNeedProfile && inNeedLevel <= it.level) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a type the codec rejects, is logged and reported as
            // unsupported.
            KGLog.d("===isSupport===", "Exception:" + e);
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isPathSupported(String format, boolean encoder, String videoFilePath) {
        if (videoFilePath == null) {
            KGLog.e("===isSupport===", "path is null ");
            return false;
        }

        MediaInfo mediaInfo = MediaInfo.getMvMediaInfo(videoFilePath);
        if (mediaInfo == null) {
            return false;
        }
        // Width and height come from the file, so the frame size check applies whenever they are
        // positive.
        return isProfileSupported(format, encoder, mediaInfo.profile, mediaInfo.level, mediaInfo.width, mediaInfo.height);
    }

    @SuppressLint("NewApi")
    public static MediaCodecInfo findCodec(String format, boolean encoder) {
        // Only video/avc and video/hevc, in any letter case, use the cache; other formats always
        // scan.
        if (format != null && format.equalsIgnoreCase("video/avc")) {
            if (encoder && cachedAvcEncoder != null) {
                return cachedAvcEncoder;
            } else if (!encoder && cachedAvcDecoder != null) {
                return cachedAvcDecoder;
            }
        } else if (format != null && format.equalsIgnoreCase("video/hevc")) {
            if (encoder && cachedHevcEncoder != null) {
                return cachedHevcEncoder;
            } else if (!encoder && cachedHevcDecoder != null) {
                return cachedHevcDecoder;
            }
        }

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // Codecs of the other direction are skipped, so the first codec in list order that
            // handles the type wins.
            if (encoder != codecInfo.isEncoder()) {
                continue;
            }

            for (String how : codecInfo.getSupportedTypes()) {
                // A null format matches nothing here, so findCodec returns null for it.
                if (how.equalsIgnoreCase(format)) {
                    if (format.equalsIgnoreCase("video/avc")) {
                        if (encoder) {
                            cachedAvcEncoder = codecInfo;
                        } else {
                            cachedAvcDecoder = codecInfo;
                        }
                    } else if (format.equalsIgnoreCase("video/hevc")) {
                        if (encoder) {
                            cachedHevcEncoder = codecInfo;
                        } else {
                            cachedHevcDecoder = codecInfo;
                        }
                    }
                    return codecInfo;
                }
            }

        }
        return null;
    }
}
