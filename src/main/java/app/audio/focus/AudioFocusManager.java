/*
 * Requests and releases system audio focus for playback described by PlaybackAttributes, using an
 * AudioFocusRequest from API 26 on and the stream-based calls before that. setAudioAttributes must
 * come first: it derives the focus gain and marks the cached request stale, and requestFocus then
 * asks the system. FocusChangeListener posts the system's focus callbacks to the event handler, so
 * onFocusChange and the state it keeps run on that handler's thread. The volume multiplier is 0.2
 * while ducked and 1.0 otherwise, and volume changes and pause, resume and loss events go to the
 * FocusCallback until detach clears it.
 */
package app.audio.focus;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltatro.ultimatetv.util.Assertions;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;
import com.zaltatro.ultimatetv.util.Util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AudioFocusManager {

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusGainFlagsDef {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusChangeTypeDef {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusStateDef {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusGainTypeDef {
    }

    /**
     * The FOCUS_ values are gain requests; FOCUS_STATE_NONE, FOCUS_STATE_GAINED and the two LOST_
     * values are the states kept in focusState.
     */
    public static final int FOCUS_NONE = 0;
    public static final int FOCUS_GAIN = AudioManager.AUDIOFOCUS_GAIN;
    public static final int FOCUS_GAIN_TRANSIENT = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    public static final int FOCUS_GAIN_TRANSIENT_MAY_DUCK = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    public static final int FOCUS_GAIN_EXCLUSIVE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
    public static final int FOCUS_STATE_NONE = AudioManager.AUDIOFOCUS_NONE;
    public static final int FOCUS_STATE_GAINED = AudioManager.AUDIOFOCUS_GAIN;
    public static final int FOCUS_STATE_LOST_TRANSIENT = 2;
    public static final int FOCUS_STATE_LOST_TRANSIENT_DUCK = 3;

    // Stream types passed to the legacy focus request
    public static final int STREAM_ALARM = 4;
    /**
     * These equal the platform's AudioManager.STREAM_ numbers, and STREAM_DEFAULT repeats
     * STREAM_MUSIC.
     */
    public static final int STREAM_DTMF = 8;
    public static final int STREAM_MUSIC = 3;
    public static final int STREAM_NOTIFICATION = 5;
    public static final int STREAM_RING = 2;
    public static final int STREAM_SYSTEM = 1;
    public static final int STREAM_VOICE_CALL = 0;
    public static final int STREAM_DEFAULT = 3;

    public static final String LOG_TAG = "AudioFocusManager";
    /**
     * Multiplier used only while focus is lost with ducking allowed; FULL_VOLUME applies in every
     * other state.
     */
    public static final float DUCK_VOLUME = 0.2F;
    public static final float FULL_VOLUME = 1.0F;
    public static final int FOCUS_NOT_REQUESTED = -1;
    public static final int FOCUS_STATE_IDLE = 0;
    public static final int FOCUS_STATE_ACTIVE = 1;

    public final AudioFocusManager.FocusChangeListener focusChangeListener;
    public final AudioManager audioManager;
    @Nullable
    public PlaybackAttributes attributes;
    public AudioFocusRequest focusRequest;
    /**
     * Set when the attributes change, so the next API 26+ request is rebuilt rather than reused.
     */
    public boolean focusRequestStale;
    @Nullable
    public AudioFocusManager.FocusCallback listener;
    public int focusState;
    /**
     * Derived from the attributes by getFocusGainType; it stays 0 until setAudioAttributes runs.
     */
    public int focusGain;
    public float volumeMultiplier = 1.0F;

    public AudioFocusManager(Context context, Handler eventHandler, AudioFocusManager.FocusCallback listener) {
        this.audioManager = Assertions.checkNotNull((AudioManager)context.getApplicationContext().getSystemService("audio"));
        this.listener = listener;
        this.focusChangeListener =
                new AudioFocusManager.FocusChangeListener(eventHandler);
        this.focusState = FOCUS_STATE_NONE;
    }

    /**
     * Forwards to the private onFocusChange; the task that FocusChangeListener posts calls it on
     * the handler thread.
     */
    public static void dispatchFocusChange(AudioFocusManager manager, int focusChange) {
        manager.onFocusChange(focusChange);
    }

    public void detach() {
        // The listener is cleared first, so the state change inside releaseFocus sends no volume
        // callback.
        this.listener = null;
        this.releaseFocus();
    }

    /**
     * Does nothing when the state is unchanged, and calls onVolumeChanged only when the multiplier
     * changes. GAINED to DUCK reports 0.2, DUCK to LOST_TRANSIENT reports 1.0, and GAINED to
     * LOST_TRANSIENT reports nothing.
     */
    private void updateFocusState(int newState) {
        if (this.focusState != newState) {
            this.focusState = newState;
            float newVolumeMultiplier = newState == FOCUS_STATE_LOST_TRANSIENT_DUCK ? DUCK_VOLUME : FULL_VOLUME;

            if (this.volumeMultiplier != newVolumeMultiplier) {
                this.volumeMultiplier = newVolumeMultiplier;
                if (this.listener != null) {
                    this.listener.onVolumeChanged(this.volumeMultiplier);
                }
            }
        }
    }

    public float getVolumeMultiplier() {
        return this.volumeMultiplier;
    }

    /**
     * Returns true without a system call when focus is already held. Otherwise the attributes must
     * already be set, because both request paths pass them to Assertions.checkNotNull.
     */
    public boolean requestFocus() {
        if (this.focusState == FOCUS_STATE_GAINED) {
            return true;
        } else {
            int focusRequestResult = SystemUtil.SDK_INT >= 26 ? this.requestFocusWithRequest() : this.requestFocusLegacy();
            // Any result other than AUDIOFOCUS_REQUEST_GRANTED, including a delayed grant, counts
            // as failure and moves the state to none.
            if (focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.updateFocusState(FOCUS_STATE_NONE);
                return false;
            } else {
                this.updateFocusState(FOCUS_STATE_GAINED);
                return true;
            }
        }
    }

    @RequiresApi(26)
    private int requestFocusWithRequest() {
        // Built once and reused, so abandonAudioFocusRequest gets the same object that was
        // requested. A rebuild from the old request reapplies the focus gain, attributes,
        // pause-when-ducked and the listener.
        if (this.focusRequest == null || this.focusRequestStale) {
            // The first build starts from focusGain alone, and later rebuilds start from the
            // previous request.
            AudioFocusRequest.Builder requestBuilder =
                    this.focusRequest == null
                            ? new AudioFocusRequest.Builder(this.focusGain)
                            : new AudioFocusRequest.Builder(this.focusRequest);

            // This is read from the current attributes, so for speech content the request tells
            // the system that the app pauses itself when it would be ducked.
            boolean willPauseWhenDucked = this.willPauseWhenDucked();
            this.focusRequest =
                    requestBuilder
                            .setFocusGain(this.focusGain)
                            .setAudioAttributes(Assertions.checkNotNull(this.attributes).toAudioAttributes())
                            .setWillPauseWhenDucked(willPauseWhenDucked)
                            .setOnAudioFocusChangeListener(this.focusChangeListener)
                            .build();
            // Cleared so that later calls reuse this exact request until the attributes change
            // again.
            this.focusRequestStale = false;
        }

        return this.audioManager.requestAudioFocus(this.focusRequest);
    }

    private int requestFocusLegacy() {
        // The legacy call takes a stream type from toFocusGain and uses focusGain as the duration
        // hint.
        return this.audioManager.requestAudioFocus(this.focusChangeListener,
                        toFocusGain(Assertions.checkNotNull(this.attributes).usage), this.focusGain);
    }

    /**
     * True only for speech content; onFocusChange then pauses on a can-duck loss instead of
     * lowering the volume.
     */
    private boolean willPauseWhenDucked() {
        return this.attributes != null && this.attributes.contentType == PlaybackAttributes.CONTENT_TYPE_SPEECH;
    }

    private void onFocusChange(int focusChange) {
        switch (focusChange) {
            // For non-speech content, a can-duck loss only enters the duck state, which lowers the
            // multiplier to 0.2. A plain transient loss, or either loss for speech, sends event 0
            // before the state changes.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || this.willPauseWhenDucked()) {
                    this.notifyListener(0);
                    this.updateFocusState(FOCUS_STATE_LOST_TRANSIENT);
                } else {
                    this.updateFocusState(FOCUS_STATE_LOST_TRANSIENT_DUCK);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Event -1 goes out before releaseFocus abandons the request and resets the state.
                this.notifyListener(-1);
                this.releaseFocus();
                break;
            case AudioManager.AUDIOFOCUS_NONE:
            default:
                KGLog.w("AudioFocusManager", "Unknown focus change type: " + focusChange);
                break;
            // The state and volume are restored before event 1 is sent, so a ducked stream is back
            // at 1.0 by the time the listener hears of it.
            case AudioManager.AUDIOFOCUS_GAIN:
                this.updateFocusState(FOCUS_STATE_GAINED);
                this.notifyListener(1);
        }

    }

    public void releaseFocus() {
        // Does nothing while the state is none, so focus is not abandoned again after a failed
        // request or a permanent loss. The abandon call matches the API level used for the
        // request.
        if (this.focusState != FOCUS_STATE_NONE) {
            if (SystemUtil.SDK_INT >= 26) {
                this.abandonFocusRequest();
            } else {
                this.abandonFocus();
            }

            this.updateFocusState(FOCUS_STATE_NONE);
        }
    }

    private void notifyListener(int event) {
        if (this.listener != null) {
            this.listener.onFocusChanged(event);
        }

    }

    private void abandonFocus() {
        this.audioManager.abandonAudioFocus(this.focusChangeListener);
    }

    @RequiresApi(26)
    private void abandonFocusRequest() {
        if (this.focusRequest != null) {
            this.audioManager.abandonAudioFocusRequest(this.focusRequest);
        }

    }

    /**
     * Maps a PlaybackAttributes usage to a STREAM_ value for the legacy request; usages not
     * listed, such as USAGE_MEDIA and USAGE_GAME, fall to STREAM_MUSIC.
     */
    public static int toFocusGain(int usage) {

        switch (usage) {
            case PlaybackAttributes.USAGE_ASSISTANCE_SONIFICATION: {
                return STREAM_SYSTEM;
            }
            case PlaybackAttributes.USAGE_VOICE_COMMUNICATION: {
                return STREAM_VOICE_CALL;
            }
            case PlaybackAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING: {
                return STREAM_DTMF;
            }
            case PlaybackAttributes.USAGE_ALARM: {
                return STREAM_ALARM;
            }
            case PlaybackAttributes.USAGE_NOTIFICATION:
            case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT:
            case PlaybackAttributes.USAGE_NOTIFICATION_RINGTONE:
            case PlaybackAttributes.USAGE_NOTIFICATION_EVENT:
            case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST: {
                return STREAM_NOTIFICATION;
            }
            case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED: {
                return STREAM_RING;
            }
            default: {
                return STREAM_MUSIC;
            }
        }
    }

    /**
     * Only a real change, as judged by Util.areEqual, recomputes focusGain and marks the request
     * stale. The check accepts only gains of FOCUS_GAIN or FOCUS_NONE, which come from media,
     * game, unknown or voice-signalling usage, or from null attributes.
     */
    public void setAudioAttributes(@Nullable PlaybackAttributes playbackAttributes) {
        if (!Util.areEqual(this.attributes, playbackAttributes)) {
            this.attributes = playbackAttributes;
            this.focusGain = getFocusGainType(playbackAttributes);
            this.focusRequestStale = true;
            Assertions.checkArgument(this.focusGain == FOCUS_GAIN || this.focusGain == FOCUS_NONE, "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
        }
    }

    /**
     * Null attributes, USAGE_VOICE_COMMUNICATION_SIGNALLING and unrecognised usages ask for no
     * focus, the last of these after a warning. USAGE_UNKNOWN falls back to full gain with a
     * warning.
     */
    public static int getFocusGainType(@Nullable PlaybackAttributes playbackAttributes) {
        if (playbackAttributes == null) {
            return FOCUS_NONE;
        } else {
            switch (playbackAttributes.usage) {
                case PlaybackAttributes.USAGE_UNKNOWN:
                    KGLog.w("AudioFocusManager", "Specify a proper usage in the audio attributes for audio focus handling. Using AUDIOFOCUS_GAIN by default.");
                    return FOCUS_GAIN;
                case PlaybackAttributes.USAGE_MEDIA:
                case PlaybackAttributes.USAGE_GAME:
                    return FOCUS_GAIN;
                case PlaybackAttributes.USAGE_VOICE_COMMUNICATION:
                case PlaybackAttributes.USAGE_ALARM:
                    return FOCUS_GAIN_TRANSIENT;
                case PlaybackAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING:
                    return FOCUS_NONE;
                case PlaybackAttributes.USAGE_NOTIFICATION:
                case PlaybackAttributes.USAGE_NOTIFICATION_RINGTONE:
                case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST:
                case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT:
                case PlaybackAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED:
                case PlaybackAttributes.USAGE_NOTIFICATION_EVENT:
                case PlaybackAttributes.USAGE_ASSISTANCE_NAVIGATION:
                case PlaybackAttributes.USAGE_ASSISTANCE_SONIFICATION:
                    return FOCUS_GAIN_TRANSIENT_MAY_DUCK;
                case PlaybackAttributes.USAGE_ASSISTANCE_ACCESSIBILITY:
                    // Accessibility speech takes transient focus, while other accessibility
                    // content only asks other players to duck.
                    return playbackAttributes.contentType == PlaybackAttributes.CONTENT_TYPE_SPEECH ? FOCUS_GAIN_TRANSIENT : FOCUS_GAIN_TRANSIENT_MAY_DUCK;
                case PlaybackAttributes.USAGE_ASSISTANT:
                    if (SystemUtil.SDK_INT >= 19) {
                        return FOCUS_GAIN_EXCLUSIVE;
                    }
                    return FOCUS_GAIN_TRANSIENT;
                default:
                    KGLog.w("AudioFocusManager", "Unidentified audio usage: " + playbackAttributes.usage);
                    return FOCUS_NONE;
            }
        }
    }

    /**
     * Receives the system focus callback and posts each change to the event handler instead of
     * handling it on the calling thread.
     */
    public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        public final Handler handler;

        public FocusChangeListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAudioFocusChange(final int focusChange) {
            this.handler.post(() -> {
                AudioFocusManager.dispatchFocusChange(AudioFocusManager.this, focusChange);
            });
        }
    }

    /**
     * onFocusChanged receives 1 when focus is regained, 0 on a transient loss that should pause,
     * and -1 on a permanent loss; onVolumeChanged receives the new multiplier.
     */
    public interface FocusCallback {
        void onFocusChanged(int focusChange);

        void onVolumeChanged(float volume);
    }
}
