/*
 * Wraps one PlayerWrapper in a controller that runs on its own HandlerThread and turns the
 * wrapper's raw callbacks into events for registered listeners. The wrapper reports through
 * playStateListener into the dispatch methods. These update the prepared flag and the shared wake
 * lock, then hand a state code to PlayerEventHandler. Control calls first interrupt any
 * VolumeFader fade. A paused fade-out sets volumeFadePending through fadeListener, and play, start
 * and dispatchPrepared later restore the stored volume. Path-based setDataSource overloads fall
 * back to the span from setRange. release tears down in order: listeners, fader, player, then the
 * looper.
 */
package app.ktv.audio;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import app.media.convert.BasePlayer2;
import app.media.convert.MediaSource;
import app.media.convert.NativePlayerBackend;
import app.media.convert.PlayerWrapper;
import app.playback.shuffle.PlayStreamInfo;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.WakeLockManager;

/**
 * Subclasses must implement getThreadName, which this constructor calls before the subclass
 * constructor body has run, so it must not read subclass instance fields.
 */
public abstract class PlayerManager implements Handler.Callback, PlayerControl, VideoPlayer, EffectControl {
    /**
     * Built on the handler thread's looper; every dispatch method checks it for null before use.
     */
    public PlayerEventHandler eventDispatcher;
    /**
     * Only returned by getEffectController; nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    public app.player.effect.core.EffectControl effectControl;
    /**
     * Static, so all instances share one locker. It is created once by initWakeLock's
     * double-checked locking, which needs volatile for safe publication. It is locked and unlocked
     * from handlePlayerEvent, the completion and error dispatches, and release.
     */
    public static volatile WakeLockManager.KGWakeLocker wakeLocker;
    /**
     * Created lazily by createPlayerFade over the wrapped backend; null while fading is off or
     * after destroyFadeInAndOut.
     */
    public VolumeFader playerFade;
    public final Context context;
    public final HandlerThread handlerThread;
    /**
     * Includes hashCode so log lines from several instances can be told apart.
     */
    public final String logTag = "PlayerManager" + this.hashCode();
    public final Handler handler;
    public PlayerWrapper player;
    /**
     * Set true only in dispatchPrepared and cleared on completion, error and each new source;
     * isPrepared asks the wrapper, not this field.
     */
    public boolean prepared = false;
    public boolean autoPlay = true;
    /**
     * isAutoPlay reports true if this or autoPlay is set; start clears it, and nothing here sets
     * it true.
     */
    public boolean pendingAutoPlay = false;
    /**
     * Last value given to setVolume(float), kept even when no player exists so restoreVolume can
     * reapply it after a fade, e.g. setVolume(0.5f), fade-out pause, play() re-sends 0.5.
     */
    public float volume = 1.0f;
    /**
     * True after a fade-out pause, meaning output may be at a faded level; play, start and
     * dispatchPrepared restore the volume and clear it.
     */
    public boolean volumeFadePending = false;
    public boolean fadeInAndOutEnabled = false;
    /**
     * getPlaySpeedPair returns this array itself, so callers that write into it change this field;
     * setPlaySpeed does not update it.
     */
    public int[] playSpeed = {1, 1};
    /**
     * useAudioStreamType forwards only values >= 0, so this default of -2 is never sent to the
     * player.
     */
    public int audioStreamType = -2;
    public boolean looping = false;
    public boolean muted = false;
    /**
     * Together with rangeEndMs, used by the path-based setDataSource only when the caller passes 0
     * for both start and end; stream and MediaSource paths ignore them.
     */
    public int rangeStartMs = 0;
    public int rangeEndMs = 0;

    /**
     * 播放状态监听，是播放器的最原始数据来源
     */
    public PlayerListener playStateListener = new PlaybackEventAdapter() {

        @Override
        public void onPrepared() {
            dispatchPrepared();
        }

        @Override
        public void onTrackEvent(int what, int extra) {
            dispatchTrackEvent(what, extra);
        }

        @Override
        public void onError(int what, int extra) {
            dispatchError(what, extra);
        }

        @Override
        public void onInfo(int what, int extra) {
            // Passes an empty string rather than null, so handlePlayerEvent takes its
            // data-carrying dispatch branch for this overload too.
            handlePlayerEvent(what, extra, "");
        }

        @Override
        public void onInfo(int what, int extra, String data) {
            handlePlayerEvent(what, extra, data);
        }

        @Override
        public void onAutoNextOnError(int what, int extra) {
            dispatchAutoNextOnError(what, extra);
        }

        @Override
        public void onVideoSizeChanged(int what, int extra) {
            dispatchVideoSize(what, extra);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            dispatchBufferingUpdate(percent);
        }

        @Override
        public void onTrialPlayEnd() {
            dispatchTrialPlayEnd();
        }

        @Override
        public void onCompletion() {
            dispatchCompletion();
        }

        @Override
        public void onBufferingStart() {
            dispatchBufferingStart();
        }

        @Override
        public void onBufferingEnd() {
            dispatchBufferingEnd();
        }

        @Override
        public void onPlay() {
            dispatchPlay();
        }

        @Override
        public void onPause() {
            dispatchPause();
        }

        @Override
        public void onSeekComplete() {
            dispatchSeekComplete();
        }

        @Override
        public void onReady() {
            // Qualified call to the outer class's hook, which is empty here and meant for
            // overriding.
            PlayerManager.this.onPlaybackReady();
        }
    };
    /**
     * Used by pausePlayback for a faded pause. Both callbacks pause only after the fade stops, so
     * a fade-out keeps playing until it ends or is interrupted. release sets this to null.
     */
    public VolumeFader.FadeListener fadeListener = new VolumeFader.FadeListener() {

        @Override
        public void onFadeInterrupt(boolean abort) {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(PlayerManager.this), "pauseFadeListener, onFadeInterrupt, abort: " + abort);
            }
            // Marks output as possibly faded so the next play, start or prepared event restores
            // the stored volume before audio is heard.
            PlayerManager.this.volumeFadePending = true;
            // Reads the field once into a local so the null check and the pause use the same
            // reference even if release clears the field meanwhile.
            PlayerWrapper player = PlayerManager.this.player;
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(PlayerManager.this), "pauseFadeListener: onFadeEnd");
            }
            PlayerManager.this.volumeFadePending = true;
            PlayerWrapper player = PlayerManager.this.player;
            if (player != null) {
                player.pause();
            }
        }
    };

    public PlayerManager() {
        // Player type 0 is used when none is given.
        this(0);
    }

    private void initWakeLock() {
        // Double-checked locking: the outer check skips the monitor once created, and the inner
        // one stops two threads that both saw null from creating two lockers.
        if (wakeLocker == null) {
            synchronized (PlayerManager.class) {
                if (wakeLocker == null) {
                    wakeLocker = WakeLockManager.getInstance().newLockerInstance(PlayerManager.class.getName());
                }
            }
        }
    }

    public PlayerManager(int playerType) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "PlayerManager(): " + this + ", playerType: " + playerType);
        }

        // Order matters: the context and wake lock come first. The thread must then be started
        // before getLooper, because HandlerThread.getLooper returns null for a thread that is not
        // alive. The handler, dispatcher and player all share that looper.
        this.context = ContextProvider.get().getContext();
        this.initWakeLock();
        String threadName = this.getThreadName();
        this.handlerThread = new HandlerThread(threadName);
        this.handlerThread.start();
        // Registers this as the callback; handleMessage returns false, so messages fall through to
        // the Handler's default handling.
        this.handler = new Handler(this.handlerThread.getLooper(), this);
        this.eventDispatcher = new PlayerEventHandler(this.handlerThread.getLooper());
        this.player = new PlayerWrapper(playerType, this.handlerThread.getLooper(), this.handlerThread.getLooper(), this.playStateListener);
        // Pushes the initial autoPlay value of true so the wrapper knows whether to play once
        // ready.
        this.player.setPlayWhenReady(this.autoPlay);
    }

    public static String getTag(PlayerManager manager) {
        return manager.logTag;
    }

    public int[] getPlaySpeedPair() {
        return this.playSpeed;
    }

    public abstract String getThreadName();

    @Override
    public int getCurrentPosition() {
        // Gives -1 with no player, 0 when the wrapper is not active, and the real position
        // otherwise.
        return this.player == null ? -1 : (this.player.isActive() ? this.player.getCurrentPosition() : 0);
    }

    @Override
    public int getDuration() {
        // No null check, so this and getPlayState must not be called after release has cleared the
        // player.
        return this.player.getDuration();
    }

    @Override
    public int getPlayState() {
        return this.player.getPlayState();
    }

    /**
     * Builds a new wrapper on the same looper and listener; field-held settings such as autoPlay,
     * volume and looping are not re-sent to it here.
     */
    public void initPlayer(int playerType) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "initPlayer playerType: " + playerType + " playStateListener:" + this.playStateListener);
        }
        this.player = new PlayerWrapper(playerType, this.handlerThread.getLooper(), this.handlerThread.getLooper(), this.playStateListener);
    }

    /**
     * After this, isFadeInAndOutEnabled reports false and the next startFade creates a fresh
     * fader.
     */
    public synchronized void destroyFadeInAndOut() {
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "destroyPlayerFadeInAndOut");
        }

        if (this.playerFade != null) {
            this.playerFade.release();
            this.playerFade = null;
        }
    }

    @Override
    public boolean isPrepared() {
        return this.player != null ? this.player.isPrepared() : false;
    }

    @Override
    public int getAudioSessionId() {
        return this.player != null ? this.player.getAudioSessionId() : 0;
    }

    @Override
    public int[] getPlaySpeed() {
        return this.player != null ? this.player.getVideoSize() : new int[]{1, 1};
    }

    @Override
    public int getVideoHeight() {
        return this.player != null ? this.player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return this.player != null ? this.player.getVideoWidth() : 0;
    }

    public void dispatchBufferingEnd() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_BUFFERING_END);
        }
    }

    public void dispatchBufferingStart() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_BUFFERING_START);
        }
    }

    @Override
    public boolean isAutoPlay() {
        // True if either autoPlay or pendingAutoPlay is set.
        return this.autoPlay ? true : this.pendingAutoPlay;
    }

    @Override
    public boolean isPlaying() {
        return this.player != null ? this.player.isPlaying() : false;
    }

    public void dispatchCompletion() {
        // Clears prepared and calls unlock(60000L), the same call used on error and in
        // handlePlayerEvent, before listeners hear of completion.
        this.prepared = false;
        wakeLocker.unlock(60000L);
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_COMPLETION);
        }

    }

    public void dispatchPause() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_PAUSE);
        }
    }

    public void dispatchPlay() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_PLAY);
        }
    }

    public void dispatchPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "onPrepared, isAutoPlay: " + this.isAutoPlay());
        }
        // Restores the volume before notifying listeners, so a track prepared after a faded pause
        // does not start at the faded level.
        this.prepared = true;
        if (this.volumeFadePending) {
            this.restoreVolume();
        }

        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_PREPARED);
        }
    }

    public void dispatchSeekComplete() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_SEEK_COMPLETE);
        }
    }

    @Override
    public void pause() {
        this.pausePlayback(true);
    }

    /**
     * Unlike start, this calls start2 without checking isPlaying or canStart and does not clear
     * pendingAutoPlay.
     */
    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "play");
        }

        // play, start and seekTo interrupt with false, while pause, stop and reset pass true.
        this.interruptFade(false);
        if (this.volumeFadePending) {
            this.restoreVolume();
        }

        this.player.start2();
    }

    public void dispatchTrialPlayEnd() {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_TRIAL_PLAY_END);
        }
    }

    public void restoreVolume() {
        // Goes through setVolume, which also re-stores the same value, then clears the pending
        // flag.
        this.setVolume(this.volume);
        this.volumeFadePending = false;
    }

    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "release");
        }

        // Teardown order: unlock, then clear listeners so no events reach callers during teardown,
        // then release the fader and player. The looper quits last. eventDispatcher itself is not
        // nulled.
        wakeLocker.unlock();
        this.getMaxRetryCount();
        this.eventDispatcher.clearListeners();
        if (this.playerFade != null) {
            this.playerFade.release();
        }

        this.fadeListener = null;
        if (this.player != null) {
            if (KGLog.DEBUG) {
                KGLog.i(this.logTag, "kgPlayer release  begin");
            }

            // After this the field is null, so methods that use player without a null check throw
            // if called afterwards.
            this.player.releaseAndWait();
            this.player = null;
            if (KGLog.DEBUG) {
                KGLog.i(this.logTag, "kgPlayer release  end");
            }
        }

        if (this.handler != null) {
            Looper looper = this.handler.getLooper();
            if (looper != null) {
                // quitSafely (API 18+) lets messages already due run before the looper stops;
                // older versions can only quit at once.
                if (Build.VERSION.SDK_INT >= 18) {
                    looper.quitSafely();
                } else {
                    looper.quit();
                }
            }
        }

    }

    /**
     * Needs a non-null player, since it wraps player.getPlayer(). It creates the fader only once,
     * whatever fadeInAndOutEnabled says.
     */
    public void createPlayerFade() {
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "createPlayerFadeInAndOut");
        }

        if (this.playerFade == null) {
            this.playerFade = new VolumeFader(ContextProvider.get().getContext(), this.player.getPlayer());
        }

    }

    @Override
    public void seekTo(int position) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "seekTo: " + position);
        }

        this.interruptFade(false);
        this.player.seekTo(position);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Logged even when debug logging is off; the value is stored and forwarded to the wrapper.
        KGLog.i(this.logTag, "setAutoPlay: " + autoPlay);
        this.autoPlay = autoPlay;
        this.player.setPlayWhenReady(autoPlay);
    }

    @Override
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        this.player.setOnFirstFrameRenderListener(listener);
    }

    /**
     * Empty hook, not called from this class; onStop below is the same.
     */
    public void onStart() {
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "start");
        }

        // No-op when already playing or when the wrapper is missing or inactive; otherwise it ends
        // any fade, restores volume, clears pendingAutoPlay and starts.
        if (!this.isPlaying() && this.canStart()) {
            this.interruptFade(false);
            if (this.volumeFadePending) {
                this.restoreVolume();
            }

            this.pendingAutoPlay = false;
            this.player.start2();
        }

    }

    /**
     * Returns 1 by default; release calls it, but the result is not used.
     */
    public int getMaxRetryCount() {
        return 1;
    }

    public void onStop() {
    }

    public void onPlaybackReady() {
    }

    @Override
    public void stop() {
        this.stopPlayback(true);
    }

    @Override
    public void useAudioStreamType(int streamType) {
        this.audioStreamType = streamType;
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "useAudioStreamType targetAudioStreamType：" + this.audioStreamType);
        }

        // The field keeps negative values, but only values >= 0 reach the player.
        if (this.player != null && streamType >= 0) {
            this.player.setAudioStreamType(streamType);
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }


    /**
     * Casts the backend directly, so a backend that is not a NativePlayerBackend throws
     * ClassCastException here and in the two setters below; processBytes checks with instanceof
     * instead.
     */
    public double getNativeVolume() {
        return ((NativePlayerBackend) this.player.getPlayer()).getNativeVolume();
    }

    public void setNativeVolume(double volume) {
        ((NativePlayerBackend) this.player.getPlayer()).setNativeVolume(volume);
    }

    public void setNativeOption(String option) {
        ((NativePlayerBackend) this.player.getPlayer()).setOption(option);
    }

    @Override
    public boolean isSeeking() {
        return this.player != null ? this.player.isBuffering() : false;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "reset");
        }

        // Aborts any fade before resetting; this does not clear the prepared field.
        this.interruptFade(true);
        if (this.player != null) {
            this.player.reset();
        }

    }

    public void dispatchTrackEvent(int what, int extra) {
        if (this.eventDispatcher != null) {
            // Forwards both codes under EVENT_SEEK.
            this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_SEEK, what, extra);
        }
    }

    @Override
    public void suspend() {
        this.player.flushRenderer();
    }

    @Override
    public boolean isStarted() {
        return this.player != null ? this.player.isStarted() : false;
    }

    @Override
    public boolean canStart() {
        return this.player != null ? this.player.isActive() : false;
    }

    @Override
    public void setBufferSize(int size) {
        this.player.setAudioTrack(size);
    }

    public void dispatchError(int what, int extra) {
        // Same bookkeeping as dispatchCompletion, but carries both error codes to listeners.
        this.prepared = false;
        wakeLocker.unlock(60000L);
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_ERROR, what, extra);
        }

    }

    @Override
    public void setLoopMode(int mode) {
        this.player.setLoopCount(mode);
    }

    @Override
    public int getState() {
        return this.player != null ? this.player.getTrackCount() : 0;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
    }

    /**
     * pause() passes instant=true, so it always pauses at once. Only pausePlayback(false) with
     * fading enabled and a fader present fades. In that case it starts fade type 2 with
     * fadeListener and no delay, and the actual pause happens in the listener.
     */
    public void pausePlayback(boolean instant) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "pause instant:" + instant);
        }

        this.interruptFade(true);
        if (instant || !this.isFadeInAndOutEnabled()) {
            this.player.pause();
        } else {
            this.startFade(2, this.fadeListener, 0L);
        }

    }

    /**
     * The dispatch flag is only logged.
     */
    public void stopPlayback(boolean dispatch) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "stop, dispatch: " + dispatch);
        }

        this.interruptFade(true);
        this.player.stop();
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "prepareAsync");
        }

        this.player.prepare();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        this.player.setLooping(looping);
    }

    @Override
    public void setPlayMode2(int mode) {
        this.player.setStreamType(mode);
    }

    @Override
    public void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "prepare");
        }

        this.player.prepare();
    }

    @Override
    public app.player.effect.core.EffectControl getEffectController() {
        return this.effectControl;
    }

    public boolean isReady() {
        return this.isPrepared();
    }

    @Override
    public boolean isBuffered() {
        return this.player != null ? this.player.isBuffered() : false;
    }

    @Override
    public void setVolume(float volume) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setVolume: " + volume + ", currVolume: " + this.volume);
        }

        this.volume = volume;
        if (this.player != null) {
            this.player.setVolume(volume);
        }

    }

    @Override
    public void setVolume(int volumeLevel, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setVolume  volumeLevel->" + volumeLevel + "  trackIndex->" + trackIndex);
        }

        if (this.player != null) {
            this.player.setTrackVolume(volumeLevel, trackIndex);
        }

    }

    @Override
    public void setPlaybackRate(float rate) {
    }

    @Override
    public void setOptionFlag(boolean flag) {
    }

    @Override
    public void setPlaySpeed(int numerator, int denominator, boolean keepPitch) {
        this.player.setPlaySpeed(numerator, denominator, keepPitch);
    }

    /**
     * Returns null when there is no player or the backend is not a NativePlayerBackend.
     */
    public byte[] processBytes(byte[] input, byte[] key) {
        if (this.player != null && this.player.getPlayer() instanceof NativePlayerBackend) {
            BasePlayer2 backend = this.player.getPlayer();
            if (backend != null) {
                return ((NativePlayerBackend) backend).processBytes(input, key);
            }
        }

        return null;
    }

    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        this.player.setMute(mute);
    }

    @Override
    public void setPlayerEnabled(boolean enabled) {
        if (this.player != null) {
            this.player.setEnabled(enabled);
        }

    }

    @Override
    public void setDataSource(String path) {
        this.setDataSource(path, null, 0L, 0L);
    }

    @Override
    public void setDataSource(String path, AudioTypeInfo audioTypeInfo) {
        this.setDataSource(path, audioTypeInfo, 0L, 0L);
    }

    @Override
    public void setDataSource(String path, long startMs) {
        this.setDataSource(path, null, startMs, 0L);
    }

    @Override
    public void setDataSource(String path, long startMs, long endMs) {
        this.setDataSource(path, null, startMs, endMs);
    }

    /**
     * Range fallback applies only when both times are 0. After setRange(30000, 60000),
     * setDataSource(path) builds a 30000..60000 source. setDataSource(path, 5000) builds 5000..0,
     * because only one time is zero.
     */
    public void setDataSource(String path, AudioTypeInfo audioTypeInfo, long startMs, long endMs) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setDataSource: path = " + path + ", audioTypeInfo = " + audioTypeInfo);
        }

        this.prepared = false;
        if (startMs == 0L && endMs == 0L) {
            startMs = this.rangeStartMs;
            endMs = this.rangeEndMs;
        }
        MediaSource mediaSource = (new MediaSource.Builder()).withPath(path).withAudioTypeInfo(audioTypeInfo).withStartMs(startMs).withEndMs(endMs).build();
        this.player.setMediaSource(mediaSource);
    }

    @Override
    public void setDataSource(PlayStream stream) {
        this.setDataSource(stream, null, 0L, 0L);
    }

    @Override
    public void setDataSource(PlayStream stream, long startMs) {
        this.setDataSource(stream, null, startMs, 0L);
    }

    @Override
    public void setDataSource(PlayStream stream, long startMs, long endMs) {
        this.setDataSource(stream, null, startMs, endMs);
    }

    /**
     * No range fallback here. With debug logging on, a null stream throws in the log line.
     */
    public void setDataSource(PlayStream stream, AudioTypeInfo audioTypeInfo, long startMs, long endMs) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setDataSource: stream.getFileKey = " + stream.getFileKey() + ", audioTypeInfo = " + audioTypeInfo);
        }

        this.prepared = false;
        MediaSource mediaSource = (new MediaSource.Builder()).withStream(stream).withAudioTypeInfo(audioTypeInfo).withStartMs(startMs).withEndMs(endMs).build();
        this.player.setMediaSource(mediaSource);
    }

    /**
     * A prebuilt source is passed through untouched; setRange values are not applied.
     */
    public void setMediaSource(MediaSource mediaSource) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setMediaSource, mediaSource: " + mediaSource);
        }

        this.prepared = false;
        this.player.setMediaSource(mediaSource);
    }

    @Override
    public void setPlaybackOffset(String path, int offset) {
        this.player.setAudioCacheFile(path, offset);
    }

    @Override
    public void setPreviewMode(boolean preview) {
        this.player.setMutedAsync(preview);
    }

    @Override
    public void setOption(String key, int value) {
        if (this.player != null) {
            this.player.setDataSourcePath(key, value);
        }

    }

    @Override
    public void setDisplayRect(int left, int top, int right, int bottom) {
        if (this.player != null) {
            this.player.setDisplayRect(left, top, right, bottom);
        }

    }

    @Override
    public void setPlayerExtra(Object extra) {
        if (this.player != null) {
            this.player.setDisplayObject(extra);
        }

    }

    @Override
    public int getPlayerType() {
        return this.player == null ? -1 : this.player.getPlaybackState();
    }

    @Override
    public PlayStreamInfo getPlayInfo() {
        return null;
    }

    public int getDefaultType() {
        return 1;
    }

    /**
     * Width and height reach listeners as the two info values of EVENT_STATE_CHANGE.
     */
    public void dispatchVideoSize(int width, int height) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_STATE_CHANGE, width, height);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (this.player != null) {
            this.player.setSurfaceHolder(holder);
        }

    }

    /**
     * Sends 0 as the first info value and the percent as the second.
     */
    public void dispatchBufferingUpdate(int percent) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_BUFFERING_UPDATE, 0, percent);
        }

    }

    @Override
    public boolean setAudioEffect(AudioEffect effect, int type) {
        return this.player.enableAudioEffect(effect, type);
    }

    @Override
    public boolean addAudioEffect(AudioEffect effect) {
        return this.player.addAudioEffect(effect);
    }

    /**
     * Adds rather than replaces, exactly like addPlayStateListener.
     */
    @Override
    public void setPlayStateListener(PlayerListener listener) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.addListener(listener);
        }

    }

    public void addPlayStateListener(PlayerListener listener) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.addListener(listener);
        }
    }

    @Override
    public void removePlayStateListener(PlayerListener listener) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.removeListener(listener);
        }

    }

    /**
     * Every info event is first forwarded raw as EVENT_INFO. Then what 0 and 1 also emit buffering
     * start and end, and what 2 uses extra to drive the wake lock. For example, onInfo(0, 3)
     * yields EVENT_INFO with data "", then EVENT_BUFFERING_START.
     */
    public void handlePlayerEvent(int what, int extra, String data) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "what = " + what + " extra = " + extra + ", data(String): " + data);
        }

        if (this.eventDispatcher != null) {
            // data is null only when a caller passes null directly; the listener's two-argument
            // onInfo passes "".
            if (data == null) {
                this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_INFO, what, extra);
            } else {
                this.eventDispatcher.dispatchStateWithData(PlayerEventHandler.EVENT_INFO, what, extra, data);
            }
        }

        switch (what) {
            case 0:
                if (this.eventDispatcher != null) {
                    this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_BUFFERING_START);
                }
                break;
            case 1:
                if (this.eventDispatcher != null) {
                    this.eventDispatcher.dispatchState(PlayerEventHandler.EVENT_BUFFERING_END);
                }
                break;
            case 2:
                // extra 5 locks; 6, 7 and 8 make the same unlock(60000L) call as completion and
                // error; other values change nothing.
                if (extra == 5) {
                    wakeLocker.lock();
                } else if (extra == 6 || extra == 8 || extra == 7) {
                    wakeLocker.unlock(60000L);
                }
                break;
        }

    }

    @Override
    public void setVoiceMoveStep(int step) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "setVoiceMoveStep -> " + step);
        }

        this.player.setVideoScalingMode(step);
    }

    @Override
    public void setStereoVolume(float left, float right) {
        if (this.player != null) {
            this.player.setStereoVolume(left, right);
        }

    }

    @Override
    public boolean isFadeActive() {
        return this.player != null ? this.player.isCompleted() : false;
    }

    /**
     * Needs both the flag and a live fader; synchronized with setFadeInAndOut and
     * destroyFadeInAndOut.
     */
    public synchronized boolean isFadeInAndOutEnabled() {
        return this.fadeInAndOutEnabled && this.playerFade != null;
    }

    public void interruptFade(boolean abort) {
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "interruptPlayerFade, abort: " + abort);
        }

        if (this.playerFade != null) {
            this.playerFade.interrupt(abort);
        }

    }

    public void startFade(int fadeType, VolumeFader.FadeListener listener, long delay) {
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "startPlayerFade, fadeType: " + fadeType);
        }

        // Creates the fader on demand, even when fadeInAndOutEnabled is false.
        if (this.playerFade == null) {
            this.createPlayerFade();
        }

        this.playerFade.startFade(fadeType, listener, delay);
    }

    public synchronized void setFadeInAndOut(boolean fadeInAndOut) {
        if (KGLog.DEBUG) {
            KGLog.i(this.logTag, "setPlayerFadeInAndOut: fadeInAndOut: " + fadeInAndOut);
        }

        this.fadeInAndOutEnabled = fadeInAndOut;
        // Disabling also calls restoreVolume, so output does not stay at a faded level and
        // volumeFadePending is cleared.
        if (this.fadeInAndOutEnabled) {
            this.createPlayerFade();
        } else {
            this.destroyFadeInAndOut();
            this.restoreVolume();
        }

    }

    public void setLooper(Looper looper) {
        this.player.setCallbackLooper(looper);
    }

    public void dispatchAutoNextOnError(int what, int extra) {
        if (this.eventDispatcher != null) {
            this.eventDispatcher.dispatchStateWithInfo(PlayerEventHandler.EVENT_AUTO_NEXT_ERROR, what, extra);
        }
    }

    @Override
    public int getBufferPercent() {
        // Checks the wrapper for null but not its backend.
        return this.player != null ? this.player.getPlayer().getBufferPercent() : 0;
    }

    /**
     * Sets the span later path sources play when they give none of their own.
     */
    @Override
    public void setRange(int start, int end) {
        // Only stored: the current source keeps its span, and the values are not checked, so an
        // end below the start reaches MediaSource unchanged.
        this.rangeStartMs = start;
        this.rangeEndMs = end;
    }

    @Override
    public void resume() {
        // Same as play, so it skips start's isPlaying and canStart checks.
        this.play();
    }

    @Override
    public boolean isLooping() {
        return this.looping;
    }

    @Override
    public boolean isMuted() {
        // Reflects setMute only; setPreviewMode mutes through setMutedAsync without changing this
        // field.
        return this.muted;
    }

    @Override
    public void releaseSurface() {
        // Detaches the surface by passing a null holder through setDisplay, which skips the call
        // when there is no player.
        this.setDisplay(null);
    }

    @Override
    public void setVideoLooping(boolean looping) {
        // Goes through setLooping, so the looping field is updated as well.
        this.setLooping(looping);
    }

}
