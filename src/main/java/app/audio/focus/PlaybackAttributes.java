/*
 * Holds the content type, flags, usage and capture policy of a playback stream and converts them
 * to platform AudioAttributes. The Builder supplies defaults (unknown content, no flags, media
 * usage, no capture), and build creates the value. toAudioAttributes builds the platform object on
 * first use and caches it. equals and hashCode compare only the four ints, which is how
 * AudioFocusManager.setAudioAttributes tells whether the attributes changed.
 */
package app.audio.focus;

import android.media.AudioAttributes;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltatro.ultimatetv.util.SystemUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PlaybackAttributes {
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface UsageDef {
    }

    /**
     * Usage numbers go unchanged into AudioAttributes.Builder.setUsage, so they must match the
     * platform's USAGE_ values.
     */
    public static final int USAGE_UNKNOWN = 0;
    public static final int USAGE_MEDIA = 1;
    public static final int USAGE_GAME = 14;
    public static final int USAGE_ALARM = 4;
    public static final int USAGE_VOICE_COMMUNICATION = 2;
    public static final int USAGE_VOICE_COMMUNICATION_SIGNALLING = 3;

    public static final int USAGE_ASSISTANCE_ACCESSIBILITY = 11;
    public static final int USAGE_ASSISTANCE_NAVIGATION = 12;
    public static final int USAGE_ASSISTANCE_SONIFICATION = 13;
    public static final int USAGE_ASSISTANT = 16;

    public static final int USAGE_NOTIFICATION = 5;
    public static final int USAGE_NOTIFICATION_EVENT = 10;
    public static final int USAGE_NOTIFICATION_RINGTONE = 6;
    public static final int USAGE_NOTIFICATION_COMMUNICATION_INSTANT = 8;
    public static final int USAGE_NOTIFICATION_COMMUNICATION_REQUEST = 7;
    public static final int USAGE_NOTIFICATION_COMMUNICATION_DELAYED = 9;

    // Capture policy

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface CapturePolicyDef {
    }
    /**
     * Capture policy numbers are passed straight to setAllowedCapturePolicy, so they must match
     * the platform's values.
     */
    public static final int CAPTURE_POLICY_ALL = 1;
    public static final int CAPTURE_POLICY_NONE = 3;
    public static final int CAPTURE_POLICY_SYSTEM = 2;

    // Flags
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagsDef {
    }

    public static final int FLAG_AUDIBILITY_ENFORCED = AudioAttributes.FLAG_AUDIBILITY_ENFORCED;

    // Content type
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentTypeDef {
    }

    /**
     * Content types are passed straight to setContentType; CONTENT_TYPE_SPEECH also makes
     * AudioFocusManager pause instead of duck.
     */
    public static final int CONTENT_TYPE_UNKNOWN = 0;
    public static final int CONTENT_TYPE_SPEECH = 1;
    public static final int CONTENT_TYPE_SONIFICATION = 4;

    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int CONTENT_TYPE_MOVIE = 3;

    /**
     * Built with the Builder defaults, so its usage is USAGE_MEDIA and its capture policy is
     * CAPTURE_POLICY_NONE.
     */
    public static final PlaybackAttributes DEFAULT_ATTRIBUTES = new PlaybackAttributes.Builder().build();

    public static final class Builder {

        public int contentType = PlaybackAttributes.CONTENT_TYPE_UNKNOWN;
        public int flags = 0;
        public int usage = PlaybackAttributes.USAGE_MEDIA;
        public int capturePolicy = PlaybackAttributes.CAPTURE_POLICY_NONE;

        public Builder setCapturePolicy(int capturePolicy) {
            this.capturePolicy = capturePolicy;
            return this;
        }

        public Builder setFlags2(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setContentType2(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setUsage2(int usage) {
            this.usage = usage;
            return this;
        }

        public PlaybackAttributes build() {
            return new PlaybackAttributes(contentType, flags, usage, capturePolicy);
        }
    }

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int capturePolicy;
    @Nullable
    public AudioAttributes audioAttributes;

    public PlaybackAttributes(int contentType, int flags, int usage, int capturePolicy) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.capturePolicy = capturePolicy;
    }

    @RequiresApi(21)
    public AudioAttributes toAudioAttributes() {
        if (this.audioAttributes == null) {
            android.media.AudioAttributes.Builder builder = (new android.media.AudioAttributes.Builder()).setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
            // setAllowedCapturePolicy exists only from API 29, so on older systems capturePolicy
            // is kept but not applied.
            if (SystemUtil.SDK_INT >= 29) {
                builder.setAllowedCapturePolicy(this.capturePolicy);
            }

            // Later calls return this same instance, and the four source fields are final, so the
            // cached value matches them.
            this.audioAttributes = builder.build();
        }

        return this.audioAttributes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            PlaybackAttributes other = (PlaybackAttributes)obj;
            return this.contentType == other.contentType && this.flags == other.flags && this.usage == other.usage && this.capturePolicy == other.capturePolicy;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, so equal objects hash alike. The defaults (0,
        // 0, 1, 3) give 17 * 31 = 527, then 527 * 31 = 16337, then 16337 * 31 + 1 = 506448, then
        // 506448 * 31 + 3 = 15699891.
        int hash = 17;
        hash = 31 * hash + this.contentType;
        hash = 31 * hash + this.flags;
        hash = 31 * hash + this.usage;
        hash = 31 * hash + this.capturePolicy;
        return hash;
    }
}
