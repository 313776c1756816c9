/*
 * Drives a PlayController and adapts it to the BasePlayer2 player members. Every source setter
 * ends in open, which resets both this object and the controller before handing on the path and
 * range. beginBufferingSync then asks the controller to prepare. The listener registered in the
 * constructor mirrors controller events into the inherited prepared, buffering and bufferPercent
 * fields and then calls the matching inherited listener. Volume is kept here as a level plus a
 * mute flag, and applyVolume recombines the two on every change.
 */
package app.media.convert;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native player backend (the device library can't be had): it runs the engine
 * stand-in PlayController and reports its events to the BasePlayer2 listeners. The members follow
 * the meaning PlayerWrapper gives them, noted where it differs from the name.
 */
public class NativePlayerBackend extends PlayerBackendBase {

    private final PlayController controller = new PlayController();
    private final List<AudioEffect> effects = new ArrayList<>();
    private final int audioSessionId;
    private PlayController.OnFirstFrameRenderListener firstFrameListener;
    private long startMs;
    private long endMs;
    private float volume = 1.0f;
    private boolean muted;
    /**
     * Holds the last speed passed to setPlaySpeed as numerator and denominator; setPlaybackRate
     * changes the engine speed without updating it.
     */
    private int[] playSpeed = {1, 1};
    /**
     * Returned by getNativeVolume; setNativeVolume also pushes it into the playing volume.
     */
    private double nativeVolume = 1.0;
    private SurfaceHolder display;
    private Object dataObject;
    private String audioOutputPath;
    private String option;

    public static NativePlayerBackend create() {
        return new NativePlayerBackend();
    }

    public NativePlayerBackend() {
        // Stays 0 if the audio service lookup throws a RuntimeException, and getDuration then
        // reports 0 for this backend's whole life.
        int session = 0;
        try {
            AudioManager audioManager = (AudioManager) ContextProvider.get().getContext().getSystemService(Context.AUDIO_SERVICE);
            session = audioManager.generateAudioSessionId();
        } catch (RuntimeException ignored) {
        }
        audioSessionId = session;
        controller.setListener(new PlayController.Listener() {
            @Override
            public void onPrepared(PlayController c) {
                // The flags change under the backend's lock, which also guards beginBufferingSync
                // and reset, and the listeners are called only after leaving it.
                synchronized (NativePlayerBackend.this) {
                    prepared = true;
                    buffering = false;
                    // The controller counts as fully buffered once prepared, so isReleased turns
                    // true here and a 100 percent buffering update goes out.
                    bufferPercent = 100;
                }
                if (videoSizeChangedListener != null && c.getVideoWidth() > 0) {
                    videoSizeChangedListener.onVideoSizeChanged(NativePlayerBackend.this, c.getVideoWidth(), c.getVideoHeight());
                }
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(NativePlayerBackend.this, 100);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(NativePlayerBackend.this);
                }
            }

            @Override
            public void onCompletion(PlayController c) {
                if (completionListener != null) {
                    completionListener.onCompletion(NativePlayerBackend.this);
                }
            }

            @Override
            public void onError(PlayController c, int what, int extra) {
                // Clearing the local flag makes isPlaying false even if the controller still
                // reports itself prepared.
                prepared = false;
                if (errorListener != null) {
                    errorListener.onError(NativePlayerBackend.this, what, extra);
                }
            }

            @Override
            public void onSeekComplete(PlayController c) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(NativePlayerBackend.this);
                }
            }

            @Override
            public void onInfo(PlayController c, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfoCode(NativePlayerBackend.this, what, extra);
                }
            }
        });
    }

    @Override
    protected void open(String path, AudioTypeInfo info, long start, long end) {
        // Resetting first drops the previous source's flags and engine state, so a reused backend
        // opens from idle.
        reset();
        sourcePath = path;
        audioTypeInfo = info;
        startMs = start;
        endMs = end;
        controller.setDataSource(path, start, end);
    }

    // PlayerWrapper prepares through beginBufferingSync, pauses through clearBuffering and stops
    // through stopBuffering.
    @Override
    public synchronized void beginBufferingSync() {
        super.beginBufferingSync();
        // The base step runs before the controller is asked to prepare; the onPrepared callback
        // above completes the sequence.
        controller.prepareAsync();
    }

    @Override
    public void clearBuffering() {
        super.clearBuffering();
        controller.pause();
    }

    @Override
    public void stopBuffering() {
        super.stopBuffering();
        controller.stop();
    }

    @Override
    public synchronized void reset() {
        super.reset();
        controller.reset();
    }

    @Override
    public void start() {
        controller.start();
    }

    @Override
    public void pause() {
        controller.pause();
    }

    @Override
    public void seekTo(int ms) {
        // The position is kept in the inherited seekPosition as well as sent to the engine.
        seekPosition = ms;
        controller.seekTo(ms);
    }

    @Override
    public void release() {
        controller.release();
        effects.clear();
    }

    @Override
    public long getCurrentPosition() {
        return controller.getCurrentPosition();
    }

    /** The duration (PlayerWrapper.getDuration). */
    @Override
    public int getSessionId() {
        // Cast to int, so a millisecond value beyond Integer.MAX_VALUE (about 24.8 days) would not
        // fit.
        return (int) controller.getDuration();
    }

    /** The audio session id (PlayerWrapper.getAudioSessionId). */
    @Override
    public int getDuration() {
        return audioSessionId;
    }

    /** Whether a source is prepared (PlayerWrapper.isPrepared). */
    @Override
    public boolean isPlaying() {
        return prepared && controller.isPrepared();
    }

    /** Whether it is playing (PlayerWrapper.isPlaying). */
    @Override
    public boolean isStarted() {
        return controller.isPlaying();
    }

    /** Whether playback has been started since the source was prepared (PlayerWrapper.isStarted). */
    @Override
    public boolean isHardwareDecoding() {
        int state = controller.getState();
        // Both playing and paused count, so a pause does not clear it; it turns false in any other
        // engine state.
        return state == PlayController.STATE_PLAYING || state == PlayController.STATE_PAUSED;
    }

    /** Whether it reached the end (PlayerWrapper.isCompleted). */
    @Override
    public boolean isCompleted() {
        return controller.getState() == PlayController.STATE_COMPLETED;
    }

    /** Whether the source is fully buffered (PlayerWrapper.isBuffered). */
    @Override
    public boolean isReleased() {
        return prepared && bufferPercent >= 100;
    }

    /**
     * The play state (PlayerWrapper.getPlayState): 0 idle, 1 preparing, 3 prepared, 5 playing,
     * 6 paused, 7 stopped, 8 completed, -1 error.
     */
    @Override
    public int getProgress() {
        // The engine state is used as an index, so states 0 to 7 map in order through PLAY_STATES;
        // for example, state 3 gives 5 and state 7 gives -1.
        return PLAY_STATES[controller.getState()];
    }

    private static final int[] PLAY_STATES = {0, 1, 3, 5, 6, 7, 8, -1};

    @Override
    public int getVideoWidth() {
        return controller.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return controller.getVideoHeight();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    /** Left and right levels (PlayerWrapper.setStereoVolume); the louder one drives the engine. */
    @Override
    public void setBalance(float left, float right) {
        // Balance is not kept: left 0.3 and right 0.8 give a single level of 0.8 for both
        // channels.
        this.volume = Math.max(left, right);
        applyVolume();
    }

    /**
     * A track's volume step, -5 (silent) to 5, 0 leaving it as is (PlayerWrapper.setTrackVolume).
     * Track 0 is the one played; the other tracks' steps are kept.
     */
    @Override
    public void setBufferRange(int volumeStep, int trackIndex) {
        // Steps for indexes 0 and 1 are remembered in trackSteps; any other index is ignored
        // there.
        if (trackIndex >= 0 && trackIndex < trackSteps.length) {
            trackSteps[trackIndex] = volumeStep;
        }
        if (trackIndex == 0) {
            // Step s maps to max(0, s + 5) / 5: -5 gives 0, 0 gives 1.0, 5 gives 2.0, and -7 is
            // floored to 0.
            setVolume(Math.max(0, volumeStep + 5) / 5f);
        }
    }

    private final int[] trackSteps = new int[2];

    @Override
    public void setMuteMode(boolean mute, int type) {
        // type is not used. Muting zeroes the engine volume but keeps the stored level for
        // unmuting.
        muted = mute;
        applyVolume();
    }

    /** Loops the source (PlayerWrapper.setLooping). */
    @Override
    public void setCacheEnabled(boolean looping) {
        controller.setLooping(looping);
    }

    private void applyVolume() {
        // This is the only place the engine volume is set, so mute always overrides the stored
        // level.
        controller.setVolume(muted ? 0f : volume);
    }

    @Override
    public void setPlayStreamInfo(PlayStream stream, AudioTypeInfo info, long start, long end) {
        // Only stream.getSource() is taken from the stream.
        open(stream.getSource(), info, start, end);
    }

    @Override
    public boolean addEffect(AudioEffect effect) {
        return addEffectAt(effect, effects.size());
    }

    @Override
    public boolean addEffectAt(AudioEffect effect, int index) {
        if (effect == null) {
            return false;
        }
        synchronized (effects) {
            // The index is clamped into 0..size: with two effects, 7 appends at position 2 and -3
            // inserts at position 0.
            effects.add(Math.max(0, Math.min(index, effects.size())), effect);
        }
        return true;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void setDataObject(Object obj) {
        dataObject = obj;
    }

    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        firstFrameListener = listener;
        controller.setOnFirstFrameRenderListener(listener);
    }

    /** The play speed as numerator and denominator (PlayerWrapper.getVideoSize). */
    public int[] getVideoSize() {
        return playSpeed;
    }

    public void setPlaySpeed(int numerator, int denominator) {
        playSpeed = new int[]{numerator, denominator};
        // The numerator is cast to float before dividing, so 3 and 2 give 1.5. A denominator of 0
        // gives an infinite or NaN speed rather than an exception.
        controller.setSpeed((float) numerator / denominator);
    }

    public double getPlaybackRate() {
        return controller.getSpeed();
    }

    public void setPlaybackRate(double rate) {
        controller.setSpeed((float) rate);
    }

    public double getNativeVolume() {
        return nativeVolume;
    }

    public void setNativeVolume(double volume) {
        nativeVolume = volume;
        // The double is narrowed to float and becomes the stored volume, still subject to mute.
        setVolume((float) volume);
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setAudioOutputPath(String path) {
        audioOutputPath = path;
    }

    /** XORs input with the repeated key. */
    public byte[] processBytes(byte[] input, byte[] key) {
        // Null input, a null key or an empty key returns input itself, not a copy.
        if (input == null || key == null || key.length == 0) {
            return input;
        }
        byte[] out = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // Byte i uses key[i % key.length]; with a 3-byte key, byte 4 uses key[1]. Running the
            // result through again with the same key restores the input.
            out[i] = (byte) (input[i] ^ key[i % key.length]);
        }
        return out;
    }
}
