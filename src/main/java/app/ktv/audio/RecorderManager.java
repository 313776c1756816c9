/*
 * Wraps a native recorder object behind the MusicPlayer interface and turns its callbacks into
 * listener events. Control calls such as start, pause, seekTo and the setters forward to the
 * recorder on the caller's thread. Recorder callbacks arrive through playerListener, go to the on*
 * handlers and are posted by stateDispatcher onto a dedicated HandlerThread, where registered
 * PlayEventListeners run. startPlayback arms autoPlay and prepares asynchronously, so playback
 * starts only when the prepared callback comes back. release() ends the thread, drops listeners
 * and frees the recorder, which is not recreated afterward.
 */
package app.ktv.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.callback.PlayerEventListener;
import app.media.convert.CoreRecorder;
import app.media.convert.PlayerControl;

import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

public class RecorderManager implements MusicPlayer, Handler.Callback {
    public static final String TAG = "RecorderManager";
    /**
     * Null when the native library fails to load or create returns null, and again after
     * release(); getters guarded with a null check return 0 or false then.
     */
    public PlayerControl recorder;
    public final HandlerThread playbackThread;
    /**
     * Shares its looper with stateDispatcher, so listener callbacks run on the playback thread
     * rather than the caller's.
     */
    public final Handler playbackHandler;
    public final Context context;
    /**
     * Read when the asynchronous prepare completes; startPlayback sets it true and only
     * setAutoPlay clears it, so later prepare() calls also start playback.
     */
    public boolean autoPlay = false;
    public final PlayStateDispatcher stateDispatcher;
    /**
     * Each recorder callback is forwarded to a matching handler below, which logs and posts a
     * state; the dispatcher moves delivery onto the playback thread whatever thread the recorder
     * calls from.
     */
    public SegmentListener playerListener = new SegmentListener() {
        @Override
        public void onInfo(PlayerControl player, int what, int extra) {
            RecorderManager.this.onRecordInfo(what, extra);
        }

        @Override
        public void onStart(PlayerControl player) {
            RecorderManager.this.onRecordStart();
        }

        @Override
        public void onPrepared(PlayerControl player) {
            RecorderManager.this.onRecorderPrepared();
        }

        @Override
        public void onCompletion(PlayerControl player) {
            RecorderManager.this.onRecordCompletion();
        }

        @Override
        public void onError(PlayerControl player, int what, int extra) {
            RecorderManager.this.onRecordError(what, extra);
        }
    };

    public RecorderManager() {
        // The recorder is created only after the native library loads; otherwise recorder stays
        // null and no record listener is attached.
        if (LibraryManager.loadLibrary()) {
            this.recorder = CoreRecorder.create(ContextProvider.get().getContext());
            if (this.recorder != null) {
                this.recorder.setRecordListener(this.playerListener);
            }
        }

        context = ContextProvider.get().getContext();
        playbackThread = new HandlerThread("RecorderManager:playback");
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        playbackThread.start();
        playbackHandler = new Handler(playbackThread.getLooper(), this);
        stateDispatcher = new PlayStateDispatcher(playbackThread.getLooper());
    }

    public int getRecordType() {
        return 1;
    }

    public void setRecordType(int type) {
        recorder.setRecordType(type);
    }

    @Override
    public void addListener(PlayEventListener listener) {
        stateDispatcher.addListener(listener);
    }

    @Override
    public void removeListener(PlayEventListener listener) {
        stateDispatcher.removeListener(listener);
    }

    @Override
    public void startPlayback(String source, long start, long end, String token, int audioType, long fileSize, String cacheKey, int start2, int numaudiopros) {
        this.ensureSession();
        this.recorder.setSegmentSourceFull(source, start, end, token, audioType, fileSize, cacheKey, start2, numaudiopros);
        this.setAutoPlay(true);
        this.prepare();
    }

    @Override
    public void start() {
        this.ensureSession();
        this.recorder.start();
    }

    /**
     * Only sets the source; unlike startPlayback it neither arms auto play nor prepares.
     */
    @Override
    public void startStream(String source, long offset, long encryGap, String token, int trackIndex, long originalID) {
        this.ensureSession();
        this.recorder.setSegmentSourceWithSize(source, offset, encryGap, token, trackIndex, originalID);
    }

    @Override
    public void resume() {
        this.ensureSession();
        this.recorder.resume();
    }

    @Override
    public void prepare() {
        this.recorder.prepareAsync();
    }

    public void onRecorderPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPrepared");
        }

        // Listeners hear prepared before start() is called for auto play.
        this.stateDispatcher.dispatchState(PlayStateDispatcher.STATE_PREPARED);
        if (this.autoPlay) {
            this.start();
        }

        // Re-read on every prepare: a headset present gives mode 1, otherwise 0, via
        // setPlayingMode.
        setPlayingMode(SystemUtil.isHeadsetOn(ContextProvider.get().getContext()));
    }

    /**
     * Does nothing beyond returning 1; the callers ignore the result.
     */
    public int ensureSession() {
        return 1;
    }

    @Override
    public boolean isRecording() {
        return this.recorder.isPrepared();
    }

    @Override
    public void stop() {
        this.recorder.stop();
    }

    /**
     * Order: the thread quits first, then pending dispatcher messages and listeners are cleared,
     * then the recorder is freed. States posted after the quit are not delivered, since the looper
     * no longer runs.
     */
    @Override
    public void release() {
        if (this.playbackThread != null) {
            this.playbackThread.quit();
        }
        this.getRecordType();

        this.stateDispatcher.clearListeners();

        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }

        this.playerListener = null;
    }

    @Override
    public boolean isPlaying() {
        return this.recorder != null ? this.recorder.isSeekable() : false;
    }

    /**
     * Each onRecord handler logs only when KGLog.DEBUG is set and returns right after posting;
     * listeners run later on the playback thread.
     */
    public void onRecordStart() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onStartRecord");
        }

        stateDispatcher.dispatchState(PlayStateDispatcher.STATE_START);
    }

    /**
     * Error and info carry what and extra through dispatchStateWithInfo so PlayStateDispatcher can
     * hand them to onError and onInfo.
     */
    public void onRecordError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onError, what: " + what + ", extra: " + extra);
        }

        this.stateDispatcher.dispatchStateWithInfo(PlayStateDispatcher.STATE_ERROR, what, extra);
    }

    public void onRecordCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onCompletion");
        }

        this.stateDispatcher.dispatchState(PlayStateDispatcher.STATE_COMPLETION);
    }

    public void onRecordInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onInfo, what: " + what + ", extra: " + extra);
        }

        this.stateDispatcher.dispatchStateWithInfo(PlayStateDispatcher.STATE_INFO, what, extra);
    }

    public void setMuteFlags(boolean first, boolean second) {
        this.recorder.setLoopingAndMute(first, second);
    }

    public void setMute(boolean enabled) {
        this.recorder.setScreenOn(enabled);
    }

    @Override
    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public void setAutoPlay(boolean auto) {
        this.autoPlay = auto;
    }

    @Override
    public int getDuration() {
        return this.recorder.getAudioStreamType();
    }

    @Override
    public int getCurrentTime() {
        return this.recorder != null ? this.recorder.getVideoHeight() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.recorder != null ? this.recorder.getPlayerState() : 0;
    }

    public void seekTo(int timeMs) {
        recorder.seekTo(timeMs);
    }

    @Override
    public void seekDone() {

    }

    @Override
    public int getDecodeState() {
        return recorder.getVideoWidth();
    }

    /**
     * PAUSE is posted right after recorder.pause() returns, not from a recorder callback.
     */
    @Override
    public void pause() {
        recorder.pause();
        if (stateDispatcher != null) {
            stateDispatcher.dispatchState(PlayStateDispatcher.STATE_PAUSE);
        }
    }

    @Override
    public void pauseAt(long time) {
        recorder.pause();
        stateDispatcher.dispatchState(PlayStateDispatcher.STATE_PAUSE);
    }

    /**
     * Listeners hear this as onPause, since STATE_PAUSE is what is dispatched after the surface is
     * released.
     */
    @Override
    public void stopAt(long time) {
        recorder.releaseSurface();
        stateDispatcher.dispatchState(PlayStateDispatcher.STATE_PAUSE);
    }

    @Override
    public boolean isBuffering() {
        return recorder.isRecording();
    }

    @Override
    public void onPauseEvent() {

    }

    public void onPlayEnd() {

    }

    @Override
    public long getPosition() {
        return this.recorder != null ? this.recorder.getDuration() : 0L;
    }

    @Override
    public boolean applyEffect(AudioEffect effect, int value) {
        return recorder.enableEffect(effect, value);
    }

    @Override
    public void setEffect(int value) {
        recorder.setBufferingThreshold(value);
    }

    @Override
    public void setDataSource(String source) {
        recorder.setDataSource(source);
    }

    @Override
    public void setBands(int[] values, int size) {
        recorder.setTrackOrder(values, size);
    }

    public void configure(int track, int audioPosition) {
        recorder.setTrackVolume(track, audioPosition);
    }

    @Override
    public void onTrackInfo(String songId, String songName, long start, long end, PlayerEventListener listener) {

    }

    @Override
    public void setPlaybackRate(int mode) {
        recorder.setBufferSize(mode);
    }

    @Override
    public void setFlags(boolean first, boolean second) {
        recorder.setFlags(first, second);
    }

    public void setOption(int index, boolean enabled) {
        recorder.setTrackEnabled(index, enabled);
    }

    @Override
    public void setAutoFade(boolean enabled) {
        recorder.setAudioOnly(enabled);
    }

    @Override
    public void setLooping(boolean enabled) {
        recorder.setMuted(enabled);
    }

    @Override
    public void setPlayingMode(boolean headsetOn) {
        recorder.setSpeedMode(headsetOn ? 1 : 0);
    }

    @Override
    public void setVolume(int audioPosition) {
        this.recorder.setVolume(audioPosition);
    }

    @Override
    public int getAudioSessionId() {
        return this.recorder != null ? this.recorder.getAudioSessionId() : 0;
    }

    public void setAudioFocusListener() {

    }

    @Override
    public void stopAtTime(long time) {
        recorder.stop();
    }

    @Override
    public long getBufferedPosition() {
        return recorder.getCurrentPosition();
    }

    /**
     * Returning false lets Handler fall through to its own handleMessage, which by default does
     * nothing, so messages sent to playbackHandler have no effect here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
