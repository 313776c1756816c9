/*
 * Wraps one backend player, either NativePlayerBackend or PlayerContextLite, and splits its use
 * across two Android handlers. Queued commands such as prepare, start2, pause, seekTo and
 * setMediaSource post messages to playbackHandler, whose handleMessage runs the matching Internal
 * method on the playback looper one at a time, in posting order. Many other setters and getters
 * call the backend directly on the caller's thread. Backend callbacks become event messages on
 * eventHandler, and handleEventMessage forwards them to the current PlayerListener on the callback
 * looper. playWhenReady and paused decide whether a finished prepare starts playback or reports a
 * pause, and released together with the object's monitor lets releaseAndWait block until
 * releaseInternal has run.
 */
package app.media.convert;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import app.ktv.audio.PlayerListener;

import java.util.Arrays;

public class PlayerWrapper implements Handler.Callback {

    public static final String TAG = "KGPlayerWrapper";

    /**
     * The backend that all calls go to; the constructor always assigns a non-null instance, chosen
     * by playerType and by whether the native library loads.
     */
    public BasePlayer2 player;
    public PlayerListener playerListener;

    /**
     * The player backend in use.
     * 0: NativePlayerBackend
     * 1: PlayerContextLite
     */
    public int playerType;

    public int getPlayerType(){
        return playerType;
    }

    /**
     * Read by onPrepared to choose between start2 and onNotStart. A value set through
     * setPlayWhenReady only lands once the playback thread handles MSG_SET_PLAY_WHEN_READY, so a
     * prepare that completes earlier still sees the previous value.
     */
    public boolean playWhenReady = true;

    public boolean isStarted(){
        return player != null ? player.isHardwareDecoding(): false;
    }

    private boolean isPlayWhenReady(){
        return playWhenReady;
    }

    /**
     * Asynchronous: the Boolean is boxed into the message and unboxed by handleMessage, so it is
     * ordered against other queued commands, not against direct calls.
     */
    public void setPlayWhenReady(boolean playWhenReady){
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayWhenReady， playWhenReady： " + playWhenReady);
        }
        playbackHandler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady).sendToTarget();
    }

    public void setPlayWhenReadyInternal(boolean playWhenReady){
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayWhenReadyInternal， playWhenReady： " + playWhenReady);
        }
        this.playWhenReady = playWhenReady;
    }

    /**
     * Returns 0.0 for any backend other than NativePlayerBackend rather than a real rate;
     * setPlaybackRate below likewise does nothing for those backends.
     */
    public double getPlaybackRate(){
        return player instanceof NativePlayerBackend ?((NativePlayerBackend)player).getPlaybackRate():0.0D;
    }

    public void setPlaybackRate(double speedFactor){
        if(player instanceof NativePlayerBackend) {
            ((NativePlayerBackend)player).setPlaybackRate(speedFactor);
        }
    }

    public boolean addAudioEffect(AudioEffect effect){
        return player != null ? player.addEffect(effect) : false;
    }

    /**
     * Set only when the constructor creates its own thread. It stays null when a playback looper
     * is supplied, which releaseInternal and releaseAndWait check before touching it.
     */
    public HandlerThread playbackThread;
    /**
     * Receives commands and runs them through handleMessage on the playback looper, so backend
     * changes made through it are serialized.
     */
    public final Handler playbackHandler;

    /**
     * Bound to the callback looper and to handleEventMessage; backend callbacks and
     * setMediaSourceInternal both post listener events here.
     */
    public final Handler eventHandler;


    /**
     * Whether the player was paused.
     */
    public boolean paused = false;

    /**
     * If the playback speed is not 1, the first integer element is the numerator, and the second integer element is
     * the denominator.
     */
    public int[] playSpeedRatio = new int[]{1, 1};

    /**
     * Command codes for playbackHandler. The 1001 range below is used only on eventHandler, and
     * handleMessage returns false for any code it has no case for.
     */
    public static final int MSG_PREPARE = 0;
    public static final int MSG_RESET_PENDING = 1;
    public static final int MSG_START = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_STOP = 4;
    public static final int MSG_PLAY = 5;
    public static final int MSG_RESET = 6;
    public static final int MSG_SEEK = 7;
    public static final int MSG_RELEASE = 8;
    public static final int MSG_SET_STREAM_TYPE = 9;
    public static final int MSG_SET_PLAY_WHEN_READY = 10;
    public static final int MSG_SET_MUTED = 11;
    public static final int MSG_SET_MEDIA_SOURCE = 12;

    public static final int MSG_PREPARED = 1001;
    public static final int MSG_BUFFERING_START = 1002;
    public static final int MSG_BUFFERING_UPDATE = 1003;
    public static final int MSG_BUFFERING_END = 1004;
    public static final int MSG_PLAYING = 1005;
    public static final int MSG_STOPPED = 1006;
    public static final int MSG_PAUSED = 1007;
    public static final int MSG_VIDEO_SIZE = 1008;
    public static final int MSG_SEEK_COMPLETE = 1009;
    public static final int MSG_COMPLETION = 1010;
    public static final int MSG_ERROR = 1011;
    public static final int MSG_FIRST_FRAME = 1012;
    public final long WAIT_TIMEOUT_MS = 1000;
    /**
     * Set to true only inside releaseInternal's synchronized block, and read under the same
     * monitor by releaseAndWait and waitWhileNotReleased.
     */
    public boolean released;


    /**
     * Uses player type 0, so the native backend is tried first; the first looper is passed on as
     * the playback looper.
     */
    public PlayerWrapper(Looper applicationLooper, Looper callbackLooper, PlayerListener playerListener) {
        this(0, applicationLooper, callbackLooper, playerListener);
    }

    /* A null playbackLooper makes the wrapper run its own playback thread. */
    public PlayerWrapper(int playerType, Looper playbackLooper, Looper callbackLooper, PlayerListener playerListener) {
        // With no looper supplied, a dedicated audio-priority thread is started and its looper is
        // used; getLooper blocks until that thread has prepared one.
        if (playbackLooper == null) {
            playbackThread = new HandlerThread("kgPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
            playbackThread.start();
            playbackLooper = playbackThread.getLooper();
        }
        playbackHandler = new Handler(playbackLooper, this);
        //处理playerListener的回调
        this.playerListener = playerListener;
        eventHandler = new Handler(callbackLooper, (Message msg) -> handleEventMessage(msg));
        // Type 1 forces PlayerContextLite. Any other value tries the native route: loadLibrary
        // must succeed and create must return non-null, otherwise the field is overwritten with
        // PlayerContextLite and playerType becomes 1. create is not called at all when loading
        // fails.
        if (playerType == 1) {
            this.player = new PlayerContextLite();
            this.playerType = 1;
        }else{
            if (LibraryManager.loadLibrary() // test load our so
                    && (this.player = NativePlayerBackend.create()) != null) { // test call our so
                this.playerType = 0;
            } else {
                this.player = new PlayerContextLite();
                this.playerType = 1;
            }
        }

        // These listeners turn backend callbacks into eventHandler messages. Prepare, seek,
        // completion, error, size and buffering map to fixed event codes, while all three info
        // callbacks go through dispatchInfo and drop their string or byte payload.
        BasePlayer2.PlayerListeners listeners = new BasePlayer2.PlayerListeners() {
            @Override
            public void onPrepared(BasePlayer2 player) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onPrepared");
                }
                //把prepare完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).sendEmptyMessage(MSG_PREPARED);
                // After MSG_PREPARED is posted, the wrapper chooses between auto-start and a
                // paused report. The listener's onPrepared and the start command travel on
                // different handlers, so their relative timing depends on the two loopers.
                PlayerWrapper.this.onPrepared();
            }

            @Override
            public void onInfoCode(BasePlayer2 player, int what, int extra) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onInfo what = " + what + ", extra = " + extra);
                }
                dispatchInfo(PlayerWrapper.this, what, extra);
            }

            @Override
            public void onSeekComplete(BasePlayer2 player) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onSeekComplete");
                }
                //把seekComplete完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).sendEmptyMessage(MSG_SEEK_COMPLETE);
            }

            @Override
            public void onCompletion(BasePlayer2 mp) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onCompletion");
                }
                //把Completion完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).sendEmptyMessage(MSG_COMPLETION);
            }

            @Override
            public void onError(BasePlayer2 mp, int what, int extra) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onError what = " + what + ", extra = " + extra);
                }
                //把Error完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).obtainMessage(MSG_ERROR, what, extra).sendToTarget();
            }

            @Override
            public void onVideoSizeChanged(BasePlayer2 mp, int width, int height) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onVideoSizeChanged:" + width + ";" + height);
                }
                //把VideoSizeChanged完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).obtainMessage(MSG_VIDEO_SIZE, width, height).sendToTarget();
            }

            @Override
            public void onBufferingUpdate(BasePlayer2 mp, int percent) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onBufferingUpdate, percent: " + percent);
                }
                //把onBufferingUpdate完成发送给唯一的EventHandler统一处理
                PlayerWrapper.getEventHandler(PlayerWrapper.this).obtainMessage(MSG_BUFFERING_UPDATE, percent).sendToTarget();
            }

            @Override
            public void onInfoMessage(BasePlayer2 mp, int what, int extra, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onInfo what = " + what + ", extra = " + extra + ", data = " + msg);
                }
                dispatchInfo(PlayerWrapper.this, what, extra);
            }

            @Override
            public void onInfoData(BasePlayer2 mp, int what, int extra, byte[] data){
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onInfo what = " + what + ", extra = " + extra + ", data = " + Arrays.toString(data));
                }
                dispatchInfo(PlayerWrapper.this, what, extra);
            }
        };
        // Attached only after both handlers and the listener field exist, so any callback finds
        // eventHandler already set.
        player.setPlayerListener(listeners);
    }

    public void setMediaSource(MediaSource mediaSource){
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setMediaSource, mediaSource: " + mediaSource);
        }
        playbackHandler.obtainMessage(MSG_SET_MEDIA_SOURCE, mediaSource).sendToTarget();
    }
    /**
     * Runs on the playback looper. mediaSource must be non-null because getPath is called on it
     * first. A non-empty path wins; a stream is used only with the native backend; otherwise
     * onError(7, 404) reaches the listener through eventHandler.
     */
    public void setMediaSourceInternal(MediaSource mediaSource) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setMediaSourceInternal, mediaSource: " + mediaSource);
        }
        if (!TextUtils.isEmpty(mediaSource.getPath())) {
            player.setDataSourceRange(mediaSource.getPath(), mediaSource.getAudioTypeInfo(), mediaSource.getStartMs(), mediaSource.getEndMs());
        } else if (mediaSource.getStream() != null && player instanceof NativePlayerBackend) {
            player.setPlayStreamInfo(mediaSource.getStream(), mediaSource.getAudioTypeInfo(), mediaSource.getStartMs(), mediaSource.getEndMs());
        } else {
            // No usable source: report it as an error
            eventHandler.obtainMessage(MSG_ERROR, 7, 404).sendToTarget();
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Only the native backend accepts this listener; an exception thrown while setting it is
     * printed and swallowed.
     */
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        try {
            if (this.player instanceof NativePlayerBackend) {
                ((NativePlayerBackend)this.player).setOnFirstFrameRenderListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only queues MSG_PREPARE, so the backend is reached later on the playback thread, after any
     * setMediaSource posted earlier; posting setMediaSource first puts the source in place before
     * buffering begins.
     */
    public void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepare");
        }
        playbackHandler.sendEmptyMessage(MSG_PREPARE);
    }

    public void prepareInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepareInternal");
        }
        player.beginBufferingSync();
    }

    public void start2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }
        playbackHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * Same effect as playInternal apart from the null check. Both clear paused, so a later
     * onNotStart reports nothing.
     */
    public void startInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startInternal");
        }
        if (player != null) {
            player.start();
        }
        paused = false;
    }

    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        playbackHandler.sendEmptyMessage(MSG_PAUSE);
    }

    /**
     * The only place paused becomes true; onNotStart relies on it to report a pause after prepare.
     */
    public void pauseInternal(){
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pauseInternal");
        }
        player.clearBuffering();
        paused = true;
    }

    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        playbackHandler.sendEmptyMessage(MSG_PLAY);
    }

    public void playInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "playInternal");
        }
        player.start();
        paused = false;
    }

    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        playbackHandler.sendEmptyMessage(MSG_STOP);
    }
    /**
     * Clears paused, so onNotStart stays quiet after a stop.
     */
    public void stopInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stopInternal");
        }
        player.stopBuffering();
        paused = false;
    }

    /**
     * Order matters here: the backend is released and the looper is told to quit before released
     * is set under the monitor and waiters are woken. quit lets the current message finish, so
     * this method still completes, but commands posted to playbackHandler later are not processed.
     */
    public void releaseInternal() {
        player.release();
        if (playbackThread != null) {
            playbackThread.quit();
        }
        synchronized (this) {
            released = true;
            notifyAll();
        }
        paused = false;
    }

    /**
     * Releases the player and blocks until the release has been completed or the timeout has passed.
     */
    public synchronized boolean releaseAndWait() {
        // Nothing to wait for if already released or the playback thread is gone.
        if (released || (playbackThread != null && !playbackThread.isAlive())) {
            return true;
        }
        // The wait below gives up the monitor, which lets releaseInternal enter its synchronized
        // block on the playback thread. Returns false if 1000 ms pass without a release. Called on
        // the playback thread itself, the wait always runs out, because MSG_RELEASE cannot be
        // handled until this returns.
        playbackHandler.sendEmptyMessage(MSG_RELEASE);
        waitWhileNotReleased(WAIT_TIMEOUT_MS);
        return released;
    }

    /**
     * Waits in slices on this object's monitor and recomputes the remaining time from the deadline
     * after each wake-up, because wait can return early or spuriously. Example: with a timeout of
     * 1000, a wake-up at 300 ms with released still false leaves 700 ms for the next wait; the
     * loop ends once the remainder reaches 0 or less. An interrupt does not end the wait early.
     */
    private synchronized void waitWhileNotReleased(long timeoutMs) {
        long deadline = SystemClock.elapsedRealtime() + timeoutMs;
        boolean wasInterrupted = false;
        while (!released && timeoutMs > 0) {
            try {
                wait(timeoutMs);
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
            timeoutMs = deadline - SystemClock.elapsedRealtime();
        }
        if (wasInterrupted) {
            // Restore the interrupt swallowed while waiting.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Calls the backend's pause directly on the caller's thread, bypassing the playback queue and
     * leaving paused unchanged.
     */
    public void flushRenderer() {
        if (player != null) {
            player.pause();
        }
    }

    public void resetInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resetInternal");
        }
        player.reset();
        paused = false;
    }

    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "reset");
        }
        playbackHandler.sendEmptyMessage(MSG_RESET);
    }

    public void setStreamTypeInternal(int streamType){
        player.setStreamType(streamType);
    }

    public void setStreamType(int streamType) {
        playbackHandler.obtainMessage(MSG_SET_STREAM_TYPE, streamType).sendToTarget();
    }

    public int getDuration() {
        return player == null ? 1 : player.getSessionId();
    }

    /**
     * Like the other setters that post no message, this runs at once on the caller's thread, so it
     * can take effect before commands still queued on playbackHandler.
     */
    public void setStereoVolume(float leftVolume, float rightVolume) {
        player.setBalance(leftVolume, rightVolume);
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isStarted();
        }
        return false;
    }

    public boolean isPrepared() {
        return player == null ? false: player.isPlaying();
    }

    public int getAudioSessionId() {
        return player == null ? 0 : player.getDuration();
    }

    public boolean isBuffered() {
        if (player != null){
            return player.isReleased();
        }
        return false;
    }

    public boolean isHardwareAccelerated(){
        return false;
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void muteVolume() {
        setVolume(0.0F);
    }

    public void restoreVolume() {
        setVolume(1.0F);
    }

    /**
     * Reports a pause to the listener when the prepared player was paused and is not going to start.
     */
    public void onNotStart() {
        KGLog.d(TAG, "onNotStart");
        // Reached from onPrepared when playWhenReady is false. MSG_PAUSED is reported only if
        // pauseInternal ran since the last start, play, stop, reset or release and the backend
        // says it is prepared; a source prepared with no pause reports nothing.
        if (!paused) {
            return;
        }

        if (null == player || !player.isPrepared()) {
            return;
        }
        if (null != eventHandler) {
            KGLog.d(TAG, "onNotStart send onPause msg");
            eventHandler.sendEmptyMessage(MSG_PAUSED);
        }
    }

    public void onPrepared() {
        KGLog.d(TAG, "onPrepared:" + isPlayWhenReady());
        // start2 posts MSG_START rather than starting directly, so playback begins only after any
        // commands already queued ahead of it.
        if (isPlayWhenReady()) {
            start2();
        } else {
            onNotStart();
        }
    }

    /**
     * Returns 0 until the backend reports prepared; the long position is narrowed to int.
     */
    public int getCurrentPosition() {
        return player != null && player.isPrepared() ? (int) player.getCurrentPosition() : 0;
    }

    public int getPlayState() {
        return player == null ? 0 : player.getProgress();
    }

    public void setAudioCacheFile(String path, int mode) {
        if (player != null) {
            player.setCacheConfig(path, mode);
        }
    }

    public void setTrackVolume(int volume, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume, volumeLevel: " + volume + ", trackIndex: " + trackIndex);
        }
        player.setBufferRange(volume, trackIndex);
    }

    public boolean isCompleted() {
        return player == null ? false: player.isCompleted();
    }

    public void pauseIfActive() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getPlayStatus() = " + getPlayState());
        }
        // getPlayState is queried afresh for each comparison, up to six times. Any value from 0 to
        // 5 queues a pause, while values such as 6 or -1 leave playback alone.
        if (getPlayState() == 0 || getPlayState() == 1 ||
                getPlayState() == 2 || getPlayState() == 3 ||
                getPlayState() == 4 || getPlayState() == 5
        )
        {
            pause();
        }
    }

    public boolean isBuffering() {
        return player == null ? false: player.isBuffering();
    }

    public boolean isActive() {
        return player != null && player.isPrepared();
    }

    public void setAudioStreamType(int streamType) {
        player.setStartPosition(streamType);
    }

    public void setVideoScalingMode(int videoScalingMode) {
        if (player != null) {
            player.setPriority(videoScalingMode);
        }
    }

    /**
     * The duration of the source.
     */
    public int getPlaybackState() {
        return player == null ? 0 : player.getSessionId();
    }

    public int getTrackCount() {
        return player == null ? 0 : player.getTrackCount();
    }

    /**
     * A disabled player is muted.
     */
    public void setEnabled(boolean enabled) {
        if (player != null) {
            player.setMuteMode(!enabled, 0);
        }
    }

    public void setPlayerParam(int param) {
        if (player != null) {
            player.setPlayerParam(param);
        }
    }

    /**
     * If the playback speed is not 1, the first integer element is the numerator, and the second integer element is
     * the denominator.
     */
    public int[] getPlaySpeed() {
        // Returns the stored array itself, so a caller that writes into it changes the wrapper's
        // ratio.
        return playSpeedRatio;
    }

    public int[] getVideoSize() {
        // Without the native backend this reports {1, 1} rather than a real size.
        return player != null && player instanceof NativePlayerBackend ? ((NativePlayerBackend) player).getVideoSize() : new int[]{1, 1};
    }

    public BasePlayer2 getPlayer() {
        return player;
    }

    public void setAudioOutputPath(String path) {
        if (player instanceof NativePlayerBackend) {
            ((NativePlayerBackend) player).setAudioOutputPath(path);
        }
    }

    public void setCallbackLooper(Looper looper) {
        player.setLooper(looper);
    }

    public boolean enableAudioEffect(AudioEffect effect, int index) {
        return player != null ? player.addEffectAt(effect, index) : false;
    }

    public void setMutedAsync(boolean mute){
        playbackHandler.obtainMessage(MSG_SET_MUTED, mute).sendToTarget();
    }

    public void setMutedInternal(boolean mute) {
        player.setLooping(mute);
    }

    public void setMuted(boolean isMute) {
        if (null != player) {
            player.setWakeMode(isMute);
        }
    }

    public void setAudioTrack(int audioTrack) {
        player.setAudioStreamType(audioTrack);
    }


    /**
     * Only the native backend is touched, and only when both parts are positive. (3, 2, true)
     * stores {3, 2} in playSpeedRatio and forwards it; (3, 2, false) forwards it but keeps the
     * stored ratio; (0, 1) changes nothing.
     */
    public void setPlaySpeed(int numerator, int denominator, boolean isUserPlaySpeedRatio) {
        if (player != null && player instanceof NativePlayerBackend) {
            if (numerator > 0 && denominator > 0) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "setPlaySpeed: num: " + numerator + ", den: " + denominator);
                }
                if (isUserPlaySpeedRatio) {
                    playSpeedRatio = new int[]{numerator, denominator};
                }
                ((NativePlayerBackend) player).setPlaySpeed(numerator, denominator);
            }
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "setPlaySpeed invalid: num: " + numerator + ", den: " + denominator);
            }
        }
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setDuckingEnabled(mute);
        }
    }

    public void setLoopCount(int loopCount) {
        if (player != null) {
            player.setPreloadSize(loopCount);
        }
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setCacheEnabled(looping);
        }
    }

    public void setDataSource(Context context, int resId) {
        player.open(context, resId);
    }

    public void setDataSourcePath(String path, int bufferThreshold) {
        player.setMvFileAndBufferThreshold(path, bufferThreshold);
    }

    public void setDisplayObject(Object ob) {
        if (player != null) {
            player.setDataObject(ob);
        }
    }

    //绘制
    public void setSurfaceHolder(SurfaceHolder h) {
        if (null != player) {
            player.setDisplay(h);
        }

    }

    //绘制
    public void setDisplayRect(int x, int y, int width, int height) {
        player.setCrop(x, y, width, height);
    }

    //获取视频宽度
    public int getVideoWidth(){
       return player == null ? 0:player.getVideoWidth();
    }

    //获取视频高度
    public int getVideoHeight() {
        return player == null ? 0:player.getVideoHeight();
    }

    public void seekTo(int ms) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo， ms： " + ms);
        }
        playbackHandler.obtainMessage(MSG_SEEK, ms).sendToTarget();
    }

    public void seekToInternal(int ms) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekToInternal， ms： " + ms);
        }
        // Negative targets are clamped, so -500 becomes 0; positive values pass unchanged.
        if (ms <= 0) {
            ms = 0;
        }
        player.seekTo(ms);
    }

    /**
     * Static accessors that the anonymous listener in the constructor uses to reach this wrapper's
     * eventHandler and its info routing.
     */
    public static Handler getEventHandler(PlayerWrapper wrapper) {
        return wrapper.eventHandler;
    }

    public static void dispatchInfo(PlayerWrapper player, int what, int extra) {
        player.postInfoMessage(what, extra);
    }

    /**
     * Runs on the callback looper. playerListener is read when each message is handled, so
     * setPlayerListener also redirects events already queued, and a null listener drops them. Any
     * Throwable from the listener is printed and the message still counts as handled; only unknown
     * codes return false.
     */
    private boolean handleEventMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_ERROR:
                    if (playerListener != null) {
                        playerListener.onError(msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_PREPARED:
                    if (playerListener != null) {
                        playerListener.onPrepared();
                    }
                    break;
                case MSG_SEEK_COMPLETE:
                    if (playerListener != null) {
                        playerListener.onSeekComplete();
                    }
                    break;
                case MSG_COMPLETION:
                    if (playerListener != null) {
                        playerListener.onCompletion();
                    }
                    break;
                case MSG_VIDEO_SIZE:
                    if (playerListener != null) {
                        playerListener.onVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_PLAYING:
                    if (playerListener != null) {
                        playerListener.onPlay();
                    }
                    break;
                case MSG_STOPPED:
                    if (playerListener != null) {
                        playerListener.onStop();
                    }
                    break;
                case MSG_PAUSED:
                    if (playerListener != null) {
                        playerListener.onPause();
                    }
                    break;
                case MSG_BUFFERING_START:
                    if (playerListener != null) {
                        playerListener.onBufferingStart();
                    }
                    break;
                case MSG_BUFFERING_END:
                    if (playerListener != null) {
                        playerListener.onBufferingEnd();
                    }
                    break;
                case MSG_BUFFERING_UPDATE:
                    if (playerListener != null) {
                        // obj holds the boxed Integer percent posted by onBufferingUpdate.
                        playerListener.onBufferingUpdate((int) msg.obj);
                    }
                    break;
                case MSG_FIRST_FRAME:
                    if (playerListener != null) {
                        // The first-frame event from postInfoMessage is delivered as onFinish.
                        playerListener.onFinish();
                    }
                    break;
                default:
                    return false;
            }
        } catch(Throwable t) {
            t.printStackTrace();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "playStateHandler#handleMessage error: " + t.getLocalizedMessage());
            }
        }
        return true;
    }

    /**
     * Maps info codes to events: what 0 and 1 become buffering start and end, and what 2 is
     * decided by extra, where 5, 6 and 8 become MSG_PLAYING, MSG_PAUSED and MSG_FIRST_FRAME. Every
     * other combination, for example what 2 with extra 7, posts nothing.
     */
    private void postInfoMessage(int what, int extra) {
        switch (what) {
            case 0:
                eventHandler.sendEmptyMessage(MSG_BUFFERING_START);
                break;
            case 1:
                eventHandler.sendEmptyMessage(MSG_BUFFERING_END);
                break;
            case 2:
                // state change: extra carries the new state
                if (extra == 5) {
                    eventHandler.sendEmptyMessage(MSG_PLAYING);
                } else if (extra == 6) {
                    eventHandler.sendEmptyMessage(MSG_PAUSED);
                } else if (extra == 8) {
                    eventHandler.sendEmptyMessage(MSG_FIRST_FRAME);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the playback looper. Object payloads are unboxed with casts, so each sender must
        // box the matching type: Boolean for play-when-ready and mute, Integer for stream type and
        // seek, MediaSource for the source.
        switch (msg.what) {
            case MSG_PREPARE:
                prepareInternal();
                return true;
            case MSG_SET_MEDIA_SOURCE:
                setMediaSourceInternal((MediaSource) msg.obj);
                return true;
            case MSG_SET_PLAY_WHEN_READY:
                setPlayWhenReadyInternal((boolean) msg.obj);
                return true;
            case MSG_SET_STREAM_TYPE:
                setStreamTypeInternal((int) msg.obj);
                return true;
            case MSG_PAUSE:
                pauseInternal();
                return true;
            case MSG_START:
                startInternal();
                return true;
            case MSG_STOP:
                stopInternal();
                return true;
            case MSG_PLAY:
                playInternal();
                return true;
            case MSG_SET_MUTED:
                setMutedInternal((boolean) msg.obj);
                return true;
            case MSG_SEEK:
                seekToInternal((int) msg.obj);
                return true;
            case MSG_RESET:
                resetInternal();
                return true;
            case MSG_RELEASE:
                releaseInternal();
                return true;
        }
        return false;
    }

}
