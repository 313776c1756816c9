/*
 * Adapts an MvPlayerManager into the IUltimateMvPlayer interface: it loads MV metadata, picks a
 * playable quality url, enforces trial-length limits and reports events to one caller callback.
 * Many public methods post a message to a dedicated playback HandlerThread, and handleMessage runs
 * the matching internal method on that thread. Player events from playerListener and
 * firstFrameListener update the shared state fields and post codes to a main-looper handler, which
 * invokes the callback. A load runs from loadMv or nextTo through an Rx MvInfo request,
 * handleMvInfo, buildUrlData, queuePlay, playMvInternal and play2. init must come first, because
 * it creates the player, both handlers and the thread.
 */
package app.cache2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import accompaniment.cache.MusicRepositoryImpl;
import app.download.FileManager;
import app.playback.shuffle.MvProxyRequest;

import app.ktv.audio.PlaybackEventAdapter;
import app.mv.player.MvPlayerManager;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateMvPlayer;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Three state fields work together. currentState mirrors player events, targetState holds what the
 * caller asked for, and lastState decides whether play data still needs saving. These fields are
 * written from the calling thread, the playback thread, the main thread and the Rx io thread.
 */
public final class UltimateMvPlayerImpl implements IUltimateMvPlayer, Handler.Callback {
    public static final String LOG_TAG = "UltimateMvPlayer";

    /**
     * Quality levels index the MvInfo urls from lowest to highest. buildUrlData, playType and
     * getSupportQualities also handle level 4, which has no constant here and maps to getMvUrlFhd.
     */
    public static final int QUALITY_LD = 0;
    public static final int QUALITY_SD = 1;
    public static final int QUALITY_QHD = 2;
    public static final int QUALITY_HD = 3;

    /**
     * Values for currentState, targetState and lastState. canPlay lets the player be driven only
     * in PREPARED, PLAYING or PAUSED.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * Codes from 2001 upward are posted to mainHandler, which turns each handled code into one
     * callback call on the main thread.
     */
    public static final int MSG_PREPARED = 2001;
    public static final int MSG_VIDEO_SIZE = 2002;
    public static final int MSG_FIRST_FRAME_RENDERED = 2003;
    public static final int MSG_SUPPORT_QUALITIES = 2004;
    public static final int MSG_BUFFERING_START = 2005;
    public static final int MSG_BUFFERING_UPDATE = 2006;
    public static final int MSG_BUFFERING_END = 2007;
    public static final int MSG_PLAY_START = 2008;
    public static final int MSG_RESERVED_2009 = 2009;
    public static final int MSG_PLAY_PAUSE = 2010;
    public static final int MSG_RESERVED_2011 = 2011;
    public static final int MSG_SEEK_COMPLETE = 2012;
    public static final int MSG_TRIAL_PLAY_END = 2013;
    public static final int MSG_PLAY_COMPLETE = 2014;
    public static final int MSG_PLAY_ERROR = 2015;
    public static final int MSG_LOAD_ERROR = 2016;
    public static final int MSG_NEXT_MV = 2017;
    /**
     * Goes to playbackHandler, not mainHandler. While a trial limit is set, it polls the play
     * position every TRIAL_CHECK_DELAY_MS.
     */
    public static final int MSG_TRIAL_CHECK = 12;

    /**
     * Codes from 3000 upward are posted to playbackHandler, and handleMessage runs the matching
     * internal method for each of them on the playback thread.
     */
    public static final int MSG_PLAY_MV = 3000;
    public static final int MSG_START = 3001;
    public static final int MSG_SEEK = 3004;
    public static final int MSG_PAUSE = 3007;
    public static final int MSG_RESUME = 3008;
    public static final int MSG_RESTART = 3009;
    public static final int MSG_STOP = 3010;
    public static final int MSG_RESERVED_3011 = 3011;
    public static final int MSG_NEXT_TO = 3012;
    public static final int MSG_SET_QUALITY = 3013;
    public static final int MSG_RELEASE = 3020;

    /**
     * TRIAL_CHECK_DELAY_MS is the trial polling interval. TRIAL_EXTRA_MS is added to the
     * configured try-play time, so a configured 30000 ms gives a trialTime of 30520 ms.
     */
    public static final int TRIAL_CHECK_DELAY_MS = 200;
    public static final int TRIAL_EXTRA_MS = 520;

    /**
     * When true, playMvInternal asks FileManager for a proxy url and plays through it whenever a
     * non-empty one comes back.
     */
    public boolean cacheEnabled = false;
    public String mvId;
    /**
     * Stored by init and compared in releaseInternal: a release that names a different non-empty
     * caller is ignored.
     */
    public String callerId;
    /**
     * currentState is set by player events (prepared, play, pause, error, completion). targetState
     * is set from autoPlay on each load, then changed by pause and resume, and startInternal reads
     * it to decide whether to start.
     */
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    /**
     * The requested level. buildUrlData overwrites it with the level it actually found, so after a
     * load it can be lower than what the caller last set.
     */
    public int mvQuality = QUALITY_QHD;
    public IUltimateMvPlayer.Callback callback;
    public boolean autoPlay = false;
    public int resumePosition = 0;
    /**
     * setMvQualityInternal reuses this position when the player reports 0, so back-to-back quality
     * switches keep the original point. Every new load resets it to 0.
     */
    public int lastStartPosition = 0;
    public MvInfo mvInfo;
    /**
     * The trial limit in ms for the current MV, where 0 means no limit. playMvInternal recomputes
     * it on every open, and resume, seekTo and the MSG_TRIAL_CHECK poll compare the position
     * against it.
     */
    public int trialTime = 0;
    /**
     * Copied from MvInfo.isTrial in handleMvInfo. While it is set, playMvInternal applies the
     * anonymous try-play time whatever the login or purchase state.
     */
    public boolean trialMode = false;
    /**
     * The request last opened. Its url, which may have been replaced by a proxy url, is what
     * restart, replay and the reload path of seekToInternal pass to play2.
     */
    public MvProxyRequest dataSource;
    public Handler playbackHandler;
    public Handler mainHandler;
    public GLSurfaceView glView;
    public MvPlayerManager mediaPlayer;
    public HandlerThread playbackThread;
    public Looper playbackLooper;
    public SurfaceCallback surfaceCallback;
    public MvRenderer renderer;
    public SurfaceHolder surfaceHolder;
    /**
     * In decode mode 3 the video size is read again and posted just before the first-frame notice.
     * The size case in mainHandler also posts MSG_START, so a start is retried at that point. In
     * decode mode 1 the first-frame notice comes from playerListener.onInfo instead.
     */
    public final PlayController.OnFirstFrameRenderListener firstFrameListener =
            new PlayController.OnFirstFrameRenderListener() {
                @Override
                public void onRendered(PlayController playController) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "onRendered ");
                    }
                    if (mediaPlayer.getActualDecodeMode() == 3) {
                        int videoWidth = getVideoWidth();
                        int videoHeight = getVideoHeight();
                        mainHandler.obtainMessage(MSG_VIDEO_SIZE, videoWidth, videoHeight).sendToTarget();
                    }
                    mainHandler.sendEmptyMessage(MSG_FIRST_FRAME_RENDERED);
                }
            };

    /**
     * Set after an error or completion, so that seekToInternal reopens the url rather than seeking
     * the finished player. Cleared on prepare and on each new load.
     */
    public boolean needsReload;
    /**
     * nextToInternal and releaseInternal save play data only when this is STOPPED or PREPARED,
     * which are the values written once play, pause or resume has happened. Completion and error
     * set it to PLAYING, so data already saved on completion is not saved a second time.
     */
    public int lastState;
    /**
     * Index in mvIdQueue of the current MV. It stays -1 until selectMvIndex finds a match, and it
     * keeps its old value when a later id is not in the queue.
     */
    public int curMvIndex = -1;
    public Mv curMv;
    /**
     * mvQueue and mvIdQueue are kept index-aligned: each entry of mvIdQueue is the id of the Mv at
     * the same position in mvQueue.
     */
    public List<Mv> mvQueue = new ArrayList();
    public List<String> mvIdQueue = new ArrayList();
    public String formSource;
    public String fromSourceId;
    /**
     * The pending MvInfo request. It is disposed before each new request and on release, so the
     * response for an earlier id is not handled.
     */
    public Disposable requestDisposable;

    /**
     * Receives MvPlayerManager events, updates the state fields and forwards each event to
     * mainHandler as a code. Any event that leaves playback (error, stop, completion, pause) also
     * cancels the pending trial poll.
     */
    public final PlaybackEventAdapter playerListener = new PlaybackEventAdapter() {
        @Override
        public void onError(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.e(LOG_TAG, "onError() what：" + what + "， extra:" + extra);
            }
            // With needsReload set, a later seek reopens the data source instead of seeking.
            needsReload = true;
            currentState = STATE_ERROR;
            lastState = STATE_PLAYING;

            playbackHandler.removeMessages(MSG_TRIAL_CHECK);
            mainHandler.obtainMessage(MSG_PLAY_ERROR, what, extra, "extra:" + extra).sendToTarget();
        }

        @Override
        public void onInfo(int what, int extra, String path) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onInfo(), what: " + what + ", extra: " + extra + ", data: " + path);
            }
        }

        @Override
        public void onStopped() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onStopped()");
            }
            playbackHandler.removeMessages(MSG_TRIAL_CHECK);
        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onBufferingEnd(), isPrepared: " + mediaPlayer.isPrepared());
            }

            // Buffering events that arrive before prepare are dropped, so the callback only hears
            // about buffering of a prepared MV.
            if (mediaPlayer.isPrepared()) {
                mainHandler.sendEmptyMessage(MSG_BUFFERING_END);
            }
        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onBufferingStart(), isPrepared: " + mediaPlayer.isPrepared());
            }

            if (mediaPlayer.isPrepared()) {
                mainHandler.sendEmptyMessage(MSG_BUFFERING_START);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onBufferingUpdate()  percent:" + percent);
            }
            mainHandler.obtainMessage(MSG_BUFFERING_UPDATE, percent).sendToTarget();
        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onCompletion()");
            }
            needsReload = true;
            currentState = STATE_COMPLETED;
            lastState = STATE_PLAYING;

            playbackHandler.removeMessages(MSG_TRIAL_CHECK);
            // Saved before the completion notice, while position and duration still describe the
            // MV that just finished.
            savePlayData();
            mainHandler.sendEmptyMessage(MSG_PLAY_COMPLETE);

            // Auto-advances when the current index is not the last one. Example: with three queued
            // MVs and curMvIndex 1, the Mv at index 2 is announced through MSG_NEXT_MV and then
            // loaded by nextTo at the current quality. At index 2 nothing follows.
            if (mvIdQueue != null && curMvIndex < mvIdQueue.size() - 1) {
                Mv mv = mvQueue.get(curMvIndex + 1);
                mainHandler.obtainMessage(MSG_NEXT_MV, mv).sendToTarget();
                nextTo(ContextProvider.get().getContext(), mv.getMvId(), mv.getFormSource(), mv.getFromSourceId());
            }

        }

        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onInfo(), what: " + what + ", extra: " + extra);
            }

            // A what of 3 counts as the first-frame event only in decode mode 1. Decode mode 3
            // reports its first frame through firstFrameListener.
            if (what == 3 && mediaPlayer.getActualDecodeMode() == 1) {
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "onInfo() send first Render callback");
                }

                mainHandler.sendEmptyMessage(MSG_FIRST_FRAME_RENDERED);
            }

        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onPause()");
            }

            currentState = STATE_PAUSED;
            lastState = STATE_STOPPED;

            playbackHandler.removeMessages(MSG_TRIAL_CHECK);
            mainHandler.sendEmptyMessage(MSG_PLAY_PAUSE);
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onPlay(), mTrialTime: " + trialTime);
            }

            currentState = STATE_PLAYING;
            lastState = STATE_STOPPED;

            // A trial limit starts the position poll. Removing any pending check first keeps
            // exactly one check queued, even when onPlay fires repeatedly.
            if (trialTime > 0) {
                playbackHandler.removeMessages(MSG_TRIAL_CHECK);
                playbackHandler.sendEmptyMessageDelayed(MSG_TRIAL_CHECK, (long) TRIAL_CHECK_DELAY_MS);
            }

            mainHandler.sendEmptyMessage(MSG_PLAY_START);

        }

        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onPrepared()");
            }
            currentState = STATE_PREPARED;
            lastState = STATE_IDLE;
            needsReload = false;
            // Prepared is reported before the size. Handling the size message on the main thread
            // posts MSG_START, which is what starts an autoplay load once a surface exists.
            mainHandler.sendEmptyMessage(MSG_PREPARED);
            int videoWidth = getVideoWidth();
            int videoHeight = getVideoHeight();
            mainHandler.obtainMessage(MSG_VIDEO_SIZE, videoWidth, videoHeight).sendToTarget();
        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onSeekComplete()");
            }
            mainHandler.sendEmptyMessage(MSG_SEEK_COMPLETE);
        }

        @Override
        public void onPauseWhenBuffering() {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "onPauseWhenBuffering()");
            }
            // Unlike onBufferingStart, this is forwarded without checking isPrepared.
            mainHandler.sendEmptyMessage(MSG_BUFFERING_START);
        }

    };

    public boolean surfaceReady = false;

    /**
     * Static accessors like this one let the inner renderer and surface callback classes reach the
     * player and its fields.
     */
    public static Handler readPlaybackHandler(UltimateMvPlayerImpl _this) {
        return _this.playbackHandler;
    }

    public static MvPlayerManager readMediaPlayer(UltimateMvPlayerImpl _this) {
        return _this.mediaPlayer;
    }

    /**
     * Runs on the playback thread for every message sent to playbackHandler. It always returns
     * true, so codes with no case are consumed without effect.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_MV:
                playMvInternal((UrlData) msg.obj);
                break;
            case MSG_START:
                startInternal();
                break;
            case MSG_SEEK:
                seekToInternal((int) msg.obj);
                break;
            // Example with trialTime 30520: at a playing position of 30600, play data is saved,
            // playback is paused and MSG_TRIAL_PLAY_END is posted. At 30400, or while not playing,
            // the check is rescheduled. A trialTime of 0 ends the polling.
            case MSG_TRIAL_CHECK:
                playbackHandler.removeMessages(MSG_TRIAL_CHECK);
                if (trialTime != 0) {
                    if (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() >= trialTime) {
                        KGLog.d(LOG_TAG, "onTrialPlayEnd, mTrialTime: " + trialTime + ", getCurrentPosition(): " + mediaPlayer.getCurrentPosition());
                        savePlayData();
                        pauseInternal();
                        mainHandler.sendEmptyMessage(MSG_TRIAL_PLAY_END);
                    } else {
                        playbackHandler.sendEmptyMessageDelayed(MSG_TRIAL_CHECK, (long) TRIAL_CHECK_DELAY_MS);
                    }
                }
                break;
            case MSG_PAUSE:
                pauseInternal();
                break;
            case MSG_RESUME:
                resumeInternal((boolean) msg.obj);
                break;
            case MSG_RESTART:
                restartInternal();
                break;
            case MSG_STOP:
                stopInternal();
                break;
            case MSG_NEXT_TO:
                nextToInternal(msg.arg1, (String) msg.obj);
                break;
            case MSG_SET_QUALITY:
                setMvQualityInternal((int) msg.obj);
                break;
            case MSG_RELEASE:
                releaseInternal((String) msg.obj);
                break;
        }
        return true;
    }


    /**
     * Records PAUSED as the target, so a later startInternal reports a pause instead of starting,
     * and cancels the trial poll. The player itself is paused only when canPlay holds and it is
     * playing.
     */
    private void pauseInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "pauseInternal");
        }

        targetState = STATE_PAUSED;
        lastState = STATE_PREPARED;
        playbackHandler.removeMessages(MSG_TRIAL_CHECK);
        if (this.canPlay() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

    }

    @Override
    public void restart() {
        this.playbackHandler.sendEmptyMessage(MSG_RESTART);
    }

    /**
     * Saves play data for the run being abandoned, then reopens the current dataSource from
     * position 0. Playback then starts through the prepared, size and start chain only if autoPlay
     * put targetState at PLAYING.
     */
    private void restartInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "restartInternal");
        }
        savePlayData();
        if (this.autoPlay) {
            this.targetState = STATE_PLAYING;
        } else {
            this.targetState = STATE_IDLE;
        }

        if (this.dataSource != null) {
            this.mediaPlayer.play2(dataSource.getUrl(), 0, false);
        }
    }

    /**
     * Builds one PlayData record from the player position (or the duration), today's date string,
     * the api path for formSource, the quality name and playType. Any exception while building or
     * adding the record is logged and dropped, so the playback paths that call this never fail
     * because of it.
     */
    private void savePlayData() {
        long playTime = currentPlayTime();
        int duration = getMVDuration();
        String lvt = DateUtil.getDateString(System.currentTimeMillis());
        String fromSourceApi = FormSourceList.getFromSourceAddress(formSource);
        String playQuality = MonitorManager.getMvQualityName(getMvQuality());

        int tryPlayType = playType();
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "saveMvPlayData MvId: " + mvId + " duration :" + duration
                    + " playTime:" + playTime + " lvt :" + lvt + " playQuality:" + playQuality + " tryPlayType:" + tryPlayType);
        }
        try {
            // An unknown form source is recorded under the fixed path given here instead.
            MonitorManager.getInstance().addPlayData(new PlayData(
                    mvId,
                    duration,
                    playTime,
                    !"unknown".equals(fromSourceApi) ? fromSourceApi : "/v2/mv/url",
                    fromSourceId,
                    lvt,
                    1,
                    2,
                    playQuality,
                    tryPlayType
            ));
        } catch (Exception e) {
            KGLog.e(LOG_TAG, "saveMvPlayData Exception:" + e);
        }
    }

    /**
     * Acts on targetState. PAUSED posts a pause notice. PLAYING starts the player only when a
     * surface is ready and canPlay holds. Other targets do nothing. This method is reached from
     * every MSG_START, so a start that cannot happen yet is retried by the next size or surface
     * event.
     */
    private void startInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "startInternal, mTargetState: " + this.targetState + ", mCurrentState: " + this.currentState);
        }

        switch (this.targetState) {
            case STATE_PAUSED:
                this.mainHandler.obtainMessage(MSG_PLAY_PAUSE).sendToTarget();
                break;
            case STATE_PLAYING:
                if (this.surfaceReady && this.canPlay()) {
                    this.mediaPlayer.start();
                    return;
                }
            // A PLAYING target without a ready surface or a drivable player falls through to here
            // and does nothing.
            default:
        }

    }

    /**
     * Only stops the player and leaves the state fields unchanged. The onStopped event then just
     * cancels the trial poll.
     */
    private void stopInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "stopInternal");
        }

        this.mediaPlayer.stop();

    }

    @Override
    public synchronized void init(Context context, String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "init, " + UltimateLibInfo.string());
        }
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "init, callerId = " + callerId + ", forceMvPlayerDecodeMode: " + UltimateTv.getInstance().getConfig().forceMvPlayerDecodeMode);
        }

        // The empty callerId makes releaseInternal run whoever owns the player. On a first init,
        // its null checks skip the missing handlers, thread and player.
        releaseInternal("");

        int forceDecodeMode = UltimateTv.getInstance().getConfig().forceMvPlayerDecodeMode;
        this.mediaPlayer = new MvPlayerManager(forceDecodeMode);
        this.mediaPlayer.setPlayStateListener(this.playerListener);
        this.mediaPlayer.setOnFirstFrameRenderListener(this.firstFrameListener);
        this.callerId = callerId;
        this.initThreads();

        // 预加载 vip 权益
        VipInterestsConfigManager.getInstance().refreshConfig();
        // 预加载 "已购曲" 缓存
        PurchasedMvCache.getInstance().refreshPurchasedCacheThrottled();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "SurfaceHolder, surfaceHolder: " + surfaceHolder);
        }

        this.surfaceHolder = surfaceHolder;
        if (this.surfaceHolder != null) {
            if (this.surfaceCallback == null) {
                this.surfaceCallback = new SurfaceCallback();
            }
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }
    }

    @Override
    public void testMv(String path) {
        KGLog.d(LOG_TAG, "testMv, url：" + path);

        this.playbackHandler.sendEmptyMessage(MSG_STOP);
        setAutoPlay(true);
        queuePlay(new UrlData("", 0, path, 0));
    }

    @Override
    @Deprecated
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, boolean isPrivilegeFreePart, IUltimateMvPlayer.Callback callback) {
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, this.mvQuality, callback);
    }

    @Override
    @Deprecated
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, boolean isPrivilegeFreePart, int quality, IUltimateMvPlayer.Callback callback) {
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, quality, callback);
    }

    @Override
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, IUltimateMvPlayer.Callback callback) {
        loadMv(mvId, formSource, fromSourceId, isAutoPlay, this.mvQuality, callback);
    }

    @Override
    public synchronized void loadMv(String mvId, String formSource, String fromSourceId, boolean isAutoPlay, int quality, IUltimateMvPlayer.Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "loadMv, mvId: " + mvId + ", isAutoPlay: " + isAutoPlay + ", quality: " + quality + ", formSource: " + formSource + " fromSourceId:" + fromSourceId);
        }

        this.mvId = mvId;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.needsReload = false;
        this.autoPlay = isAutoPlay;
        if (isAutoPlay) {
            this.targetState = STATE_PLAYING;
        } else {
            this.targetState = STATE_IDLE;
        }

        this.trialTime = 0;
        this.lastStartPosition = 0;
        this.trialMode = false;
        // Updates curMvIndex and curMv only when mvId is in the queue.
        this.selectMvIndex(mvId);
        this.mvQuality = quality;
        this.callback = callback;
        this.mvInfo = new MvInfo();
        this.mvInfo.setMvId(mvId);

        // Dropping every pending main message keeps late events from the previous MV from reaching
        // the new callback.
        this.mainHandler.removeCallbacksAndMessages(null);
        // An unknown form source posts a load error with code -7, but the load still goes on.
        checkFormSource();
        this.playbackHandler.sendEmptyMessage(MSG_STOP);
        this.requestMvInfo(mvId);
    }

    @Override
    @Deprecated
    public synchronized void loadMvByQueue(int position, boolean isAutoPlay, boolean isPrivilegeFreePart, Callback callback) {
        loadMvByQueue(position, isAutoPlay, callback);
    }

    @Override
    public synchronized void loadMvByQueue(int position, boolean isAutoPlay, Callback callback) {
        if (this.mvIdQueue == null) {
            return;
        }

        if (position < this.mvIdQueue.size()) {
            Mv mv = this.mvQueue.get(position);
            loadMv(mv.getMvId(), mv.getFormSource(), mv.getFromSourceId(), isAutoPlay, this.mvQuality, callback);
        }
    }

    @Override
    @Deprecated
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId, boolean isAutoPlay, int quality) {
        nextTo(context, mvId, formSource, fromSourceId, quality);
    }

    @Override
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId, int quality) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "nextTo, mvId: " + mvId + ", quality: " + quality);
        }

        this.mvQuality = quality;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.playbackHandler.obtainMessage(MSG_NEXT_TO, quality, 0, mvId).sendToTarget();
    }

    @Override
    public void nextTo(Context context, String mvId, String formSource, String fromSourceId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "nextTo, mvId: " + mvId);
        }

        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.playbackHandler.obtainMessage(MSG_NEXT_TO, this.mvQuality, 0, mvId).sendToTarget();
    }

    /**
     * A failed check throws IllegalArgumentException from handleMessage on the playback thread,
     * not back to the nextTo caller. Unlike loadMv, this keeps the existing callback and autoPlay
     * and saves play data for the MV being left. It stops the player directly because it already
     * runs on the playback thread.
     */
    private void nextToInternal(int quality, String mvId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "nextToInternal, mvId: " + mvId + ", quality: " + quality);
        }

        if (TextUtils.isEmpty(mvId)) {
            throw new IllegalArgumentException("mvId cannot be empty");
        }

        if (this.callback == null) {
            KGLog.e(LOG_TAG, "nextTo(), Error: no callback!");
            throw new IllegalArgumentException("UltimateMvPlayer Error: no callback");
        }

        if (this.glView == null && this.surfaceHolder == null) {
            KGLog.e(LOG_TAG, "nextTo, Error: no GLSurfaceView or SurfaceHolder!");
            throw new IllegalArgumentException("UltimateMvPlayer Error: no GLSurfaceView or SurfaceHolder");
        }

        if (this.lastState == STATE_STOPPED || this.lastState == STATE_PREPARED) {
            savePlayData();
        }

        this.mvId = mvId;
        this.selectMvIndex(mvId);
        this.needsReload = false;
        if (this.autoPlay) {
            this.targetState = STATE_PLAYING;
        } else {
            this.targetState = STATE_IDLE;
        }

        this.trialTime = 0;
        this.lastStartPosition = 0;
        this.trialMode = false;
        this.mvInfo = new MvInfo();
        this.mvInfo.setMvId(mvId);

        this.mainHandler.removeCallbacksAndMessages(null);
        checkFormSource();
        this.stopInternal();
        this.requestMvInfo(mvId);

    }

    /**
     * Switching needs valid MvInfo; without it only mvQuality changes, and the next load uses that
     * value. Example: at 45000 ms the player is stopped and reopened at 45000 with the new level.
     * If the player reports 0 on a second switch before it has advanced, the stored 45000 is used
     * again.
     */
    private void setMvQualityInternal(int quality) {
        KGLog.d(LOG_TAG, "setMvQuality, mvQuality：" + quality);
        this.mvQuality = quality;
        if (this.mvInfo != null && !this.mvInfo.isInValid()) {
            int curPos = getMVCurrentPosition();
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "setMvQuality, curPos：" + curPos + ", mLastStartPlayPosition: " + this.lastStartPosition);
            }

            if (curPos > 0) {
                this.lastStartPosition = curPos;
            } else {
                curPos = this.lastStartPosition;
            }

            this.stopInternal();
            if (this.autoPlay) {
                this.targetState = STATE_PLAYING;
            } else {
                this.targetState = STATE_IDLE;
            }

            // buildUrlData returns null when no level has a url, and playMvInternal then returns
            // without opening anything.
            queuePlay(this.buildUrlData(curPos));
        }

    }


    /**
     * Opens a UrlData: records it as dataSource, swaps in a cache proxy url when available,
     * decides the trial limit and calls play2 at the start offset. Playback itself starts later
     * through the prepared, size and start chain.
     */
    private void playMvInternal(UrlData url) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "playMvInternal openMv urlData: " + url);
        }

        if (url == null) {
            return;
        }

        this.dataSource = new MvProxyRequest(url.id, url.quality, url.url);
        KGLog.d(LOG_TAG, "playMvInternal  useMvCache:" + cacheEnabled);
        if (cacheEnabled) {
            String proxyUrl = FileManager.getInstance().downloadMVWithProxy(dataSource, false);
            if (!TextUtils.isEmpty(proxyUrl)) {
                dataSource.setUrl(proxyUrl);
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "playMvInternal MV代理地址 proxyUrl = " + proxyUrl);
                }
            }
        }
        // The first matching case sets trialTime. The MvInfo trial flag gives the anonymous time,
        // a purchased song gives no limit, a logged-out user gets the anonymous time, and a
        // logged-in user whose VIP config disallows this id and quality gets the VIP try time.
        // Otherwise there is no limit.
        this.trialTime = 0;
        if (this.trialMode) {
            this.trialTime = this.normalTrialTime();
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "playMvInternal isTrialMode = true , mTrialTime:" + this.trialTime);
            }
        } else if (PurchasedMvCache.getInstance().isMvOfPurchasedSong(url.id)) {
            // 该歌曲已购买，无需试听
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, String.format("playMvInternal: [%s] is purchased. no need to be trial!", url.id));
            }
        } else if (!UserManager.getInstance().isLogin2()) {
            this.trialTime = this.normalTrialTime();
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "playMvInternal is not login , mTrialTime:" + this.trialTime);
            }
        } else if (!VipInterestsConfigManager.getInstance().isMvCanPlay(url.id, url.quality)) {
            this.trialTime = this.limitedTrialTime();
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "playMvInternal is limit by vip , mTrialTime:" + this.trialTime);
            }
        }

        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "playMvInternal openMv mTargetState: " + this.targetState);
        }
        this.mediaPlayer.play2(dataSource.getUrl(), url.startMs, false);
    }

    /**
     * Returns 2 when logged out or in trial mode, 1 for a logged-in user without any VIP at a
     * level above QUALITY_HD (that is, 4), and 0 otherwise. savePlayData records the value as the
     * try-play type.
     */
    private int playType() {
        if (!UserManager.getInstance().isLogin2()) {
            return 2;
        } else {
            if (trialMode) {
                return 2;
            } else if (UserManager.getInstance().isLogin2() && !UserManager.getInstance().isAnyVip() && mvQuality > QUALITY_HD) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Three cases. While playing, a negative position seeks to 0 and pauses, and any other
     * position seeks normally. When not playing but still loaded, it seeks directly. After an
     * error or completion (needsReload), it reopens dataSource at ms; for example, after
     * completion seekTo(20000) calls play2 with 20000.
     */
    private void seekToInternal(int ms) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "seekToInternal  positionMs: " + ms);
        }

        if (mediaPlayer.isPlaying()) {
            if (ms < 0) {
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
            } else {
                mediaPlayer.seekTo(ms);
            }
        } else if (!needsReload) {
            KGLog.d(LOG_TAG, "seekTo  22222 ");
            mediaPlayer.seekTo(ms);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "seekTo  3333...? no playing !");
            }
            if (dataSource != null) {
                mediaPlayer.play2(dataSource.getUrl(), ms, false);
            }
        }
    }

    @Override
    public synchronized void setGLSurfaceView(GLSurfaceView glsv) {
        KGLog.d(LOG_TAG, "setSurfaceView, mvGlsv: " + glsv);
        if (this.glView != null) {
            this.releaseView(this.glView);
            this.glView = null;
        }

        this.glView = glsv;
        if (this.surfaceCallback == null) {
            this.surfaceCallback = new SurfaceCallback();
        }

        this.glView.setZOrderMediaOverlay(true);
        this.glView.setEGLContextClientVersion(2);
        // One renderer instance is reused across every view set here.
        if (this.renderer == null) {
            this.renderer = new MvRenderer();
        }

        this.glView.setRenderer(this.renderer);
        if (this.mediaPlayer.getActualDecodeMode() == 3) {
            this.glView.setRenderMode(1);
            this.glView.getHolder().removeCallback(this.surfaceCallback);
            this.glView.getHolder().addCallback(this.glView);
        } else {
            this.glView.setRenderMode(0);
            this.glView.getHolder().removeCallback(this.glView);
            this.glView.getHolder().addCallback(this.surfaceCallback);
            this.glView.getHolder().setType(3);
        }

    }

    @Override
    public synchronized void setReusedGLSurfaceView(GLSurfaceView surfaceView) {
        KGLog.d(LOG_TAG, "setReusedGLSurfaceView, mvGlsv: " + surfaceView);

        this.surfaceReady = true;
        if (this.glView != null) {
            this.glView.getHolder().removeCallback(this.glView);
            this.glView.getHolder().removeCallback(this.surfaceCallback);
            this.glView = null;
        }

        this.glView = surfaceView;
        this.surfaceCallback = new SurfaceCallback();
        if (surfaceView.getHolder() != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            this.mediaPlayer.setDisplay(surfaceView.getHolder());
        }

        if (this.mediaPlayer.getActualDecodeMode() == 3) {
            this.glView.setRenderMode(1);
            this.glView.getHolder().addCallback(this.glView);
            this.glView.getHolder().removeCallback(this.surfaceCallback);
        } else {
            this.glView.setRenderMode(0);
            this.glView.getHolder().removeCallback(this.glView);
            this.glView.getHolder().addCallback(this.surfaceCallback);
            this.glView.getHolder().setType(3);
        }
    }


    /**
     * Disposing the previous subscription first means only the newest id reaches handleMvInfo.
     * Subscribe and observe both use the io scheduler, so the result handlers run on an io thread
     * and reach the player only through messages.
     */
    private void requestMvInfo(String mvId) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "getMvInfoOpenMv, mvId: " + mvId);
        }
        RxUtil.dispose(this.requestDisposable);
        this.requestDisposable = MusicRepositoryImpl.getInstance().fetchMv(mvId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).subscribe((response) -> {
            this.handleMvInfo(response);
        }, (throwable) -> {
            this.handleLoadError(throwable);
        });
    }


    /**
     * Outcomes: a failed response posts MSG_LOAD_ERROR with its own code and message; null data or
     * invalid info posts MSG_LOAD_ERROR with -6; a nonzero playable code posts MSG_PLAY_ERROR with
     * that code and stops; valid info is stored, its trial flag copied, the available qualities
     * reported and playback queued from position 0.
     */
    private void handleMvInfo(Response<MvInfo> response) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "getMvInfoOpenMv: " + response);
        }

        if (response.isSuccess()) {
            MvInfo mvInfo = response.getData();
            if (mvInfo != null) {
                int playableCode = mvInfo.getPlayableCode();
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "playableCode：" + playableCode);
                }

                if (playableCode != 0) {
                    if (this.mainHandler != null) {
                        // Every nonzero playable code takes this same path.
                        switch (playableCode) {
                            default:
                                this.mainHandler.obtainMessage(MSG_PLAY_ERROR, playableCode, 0, "该MV无权播放").sendToTarget();
                        }
                    }
                    return;
                }

                if (!mvInfo.isInValid()) {
                    this.mvInfo = mvInfo;
                    this.trialMode = mvInfo.isTrial();
                    this.mainHandler.obtainMessage(MSG_SUPPORT_QUALITIES, this.getSupportQualities()).sendToTarget();
                    this.queuePlay(buildUrlData(0));
                } else {
                    this.mainHandler.obtainMessage(MSG_LOAD_ERROR, -6, 0, "MV资源为空").sendToTarget();
                }

            } else {
                this.mainHandler.obtainMessage(MSG_LOAD_ERROR, -6, 0, "MV资源为空").sendToTarget();
            }
        } else {
            this.mainHandler.obtainMessage(MSG_LOAD_ERROR, response.getCode(), 0, response.getMsg()).sendToTarget();
        }
    }

    /**
     * Returns null when there is no MvInfo or no level up to mvQuality has a url. Trace for
     * mvQuality 3 with only the QHD url set: attempt 0 finds the HD url empty, the fallback stops
     * at 2, attempt 1 reads the QHD url and breaks, and the UrlData carries quality 2. If every
     * url is empty, the fallback ends at -1 and the next attempt breaks on the LD default.
     */
    private UrlData buildUrlData(int startMs) {
        if (this.mvInfo == null) {
            return null;
        }
        int usedQuality = this.mvQuality;
        String url = "";

        for (int attempt = 0; attempt <= this.mvQuality; ++attempt) {
            switch (usedQuality) {
                case QUALITY_LD:
                    url = this.mvInfo.getMvUrlLd();
                    break;
                case QUALITY_SD:
                    url = this.mvInfo.getMvUrlSd();
                    break;
                case QUALITY_QHD:
                    url = this.mvInfo.getMvUrlQHd();
                    break;
                case QUALITY_HD:
                    url = this.mvInfo.getMvUrlHd();
                    break;
                case 4:
                    url = this.mvInfo.getMvUrlFhd();
                    break;
                default:
                    url = this.mvInfo.getMvUrlLd();
            }

            if (!TextUtils.isEmpty(url) || usedQuality <= 0) {
                KGLog.d(LOG_TAG, "getMvQualityUrl() 使用画质：" + usedQuality);
                break;
            }

            // Fall back to the highest quality at or below the requested one that has a url
            for (usedQuality = this.mvQuality; usedQuality >= 0; --usedQuality) {
                if (usedQuality == 0) {
                    url = this.mvInfo.getMvUrlLd();
                } else if (usedQuality == 1) {
                    url = this.mvInfo.getMvUrlSd();
                } else if (usedQuality == 2) {
                    url = this.mvInfo.getMvUrlQHd();
                } else if (usedQuality == 3) {
                    url = this.mvInfo.getMvUrlHd();
                } else if (usedQuality == 4) {
                    url = this.mvInfo.getMvUrlFhd();
                }

                if (!TextUtils.isEmpty(url)) {
                    break;
                }
            }
        }

        // mvQuality is overwritten with the level actually chosen, so later quality reports and
        // the playType check see the downgraded value. A search that finds no url ends at -1,
        // which is not stored, so mvQuality keeps its value for the next load.
        if (usedQuality >= 0) this.mvQuality = usedQuality; //画质选择如果有降级，则更新画质
        KGLog.d(LOG_TAG, "getMvQualityUrl() 使用画质视频资源：" + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new UrlData(this.mvInfo.getMvId(), this.mvQuality, url, startMs);
    }


    @Override
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "resume, mTrialTime：" + this.trialTime);
        }

        if (this.trialTime > 0 && this.getMVCurrentPosition() >= this.trialTime) {
            this.mainHandler.sendEmptyMessage(MSG_TRIAL_PLAY_END);
        } else {
            this.playbackHandler.obtainMessage(MSG_RESUME, Boolean.valueOf(false)).sendToTarget();
        }
    }

    @Override
    public void resumeMv() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "resumeMv, mTrialTime：" + this.trialTime);
        }

        if (this.trialTime > 0 && this.getMVCurrentPosition() >= this.trialTime) {
            this.mainHandler.sendEmptyMessage(MSG_TRIAL_PLAY_END);
        } else {
            this.playbackHandler.obtainMessage(MSG_RESUME, Boolean.valueOf(true)).sendToTarget();
        }
    }


    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "pause");
        }

        this.playbackHandler.sendEmptyMessage(MSG_PAUSE);
    }


    /**
     * targetState is set to PLAYING first, so the stream reopened by a replay starts on its own
     * once it is prepared and sized. lastState PREPARED makes a later nextTo or release save play
     * data for this run.
     */
    private void resumeInternal(boolean replay) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "resumeInternal, isRePlay: " + replay);
        }

        lastState = STATE_PREPARED;
        targetState = STATE_PLAYING;

        if (replay) {
            if (this.mediaPlayer != null && dataSource != null) {
                resumePosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.play2(dataSource.getUrl(), resumePosition, false);
            }
        } else {
            this.startInternal();
        }
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "start");
        }
        resume();
    }


    @Override
    public int getMVDuration() {
        // Position and duration read 0 before init has created the player.
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getMVCurrentPosition() {
        return this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDecodeMode() {
        return this.mediaPlayer.getActualDecodeMode();
    }

    @Override
    public void seekTo(int msec) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "seekTo, positionMs: " + msec);
        }

        if (this.trialTime <= 0 || msec < this.trialTime) {
            this.playbackHandler.obtainMessage(MSG_SEEK, msec).sendToTarget();
        } else {
            if (this.isPlaying()) {
                this.pause();
            }

            mainHandler.sendEmptyMessage(MSG_TRIAL_PLAY_END);
        }

    }

    @Override
    public boolean isPlaying() {
        // Requires canPlay as well as the player's own playing flag.
        return this.canPlay() && this.mediaPlayer.isPlaying();
    }

    @Override
    public boolean isTrialMode() {
        return this.trialMode;
    }

    @Override
    public void setMvQuality(int quality) {
        // The switch itself runs on the playback thread in setMvQualityInternal.
        this.playbackHandler.obtainMessage(MSG_SET_QUALITY, quality).sendToTarget();
    }

    @Override
    public int getMvQuality() {
        return this.mvQuality;
    }

    @Override
    public int getVideoHeight() {
        return this.mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return this.mediaPlayer.getVideoWidth();
    }

    @Override
    public synchronized void addToMvQueue(List<Mv> mvs) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "addToMvQueue List toAddMvs: " + mvs);
        }

        if (mvs == null) {
            return;
        }
        for (Mv mv : mvs) {
            if (!this.mvQueue.contains(mv)) {
                this.mvQueue.add(mv);
                this.mvIdQueue.add(mv.getMvId());
            }
        }

    }

    @Override
    public synchronized void addToMvQueue(Mv... mvs) {
        if (mvs == null) {
            return;
        }
        this.addToMvQueue(Arrays.asList(mvs));

    }

    @Override
    public void setMvQueue(List<Mv> mvQueue) {
        if (mvQueue == null) {
            return;
        }
        this.mvQueue = mvQueue;
        this.mvIdQueue.clear();
        Iterator iterator = this.mvQueue.iterator();

        while (iterator.hasNext()) {
            Mv mv = (Mv) iterator.next();
            this.mvIdQueue.add(mv.getMvId());
        }

    }

    @Override
    public Mv getCurMv() {
        return this.curMv;
    }

    /**
     * Compares each queued id against the trimmed mvId. With duplicate ids the last match wins,
     * and no match leaves curMv as it was.
     */
    private void updateCurMv(String mvId) {
        if (this.mvQueue != null && mvId != null) {
            Iterator iterator = this.mvQueue.iterator();

            while (iterator.hasNext()) {
                Mv mv = (Mv) iterator.next();
                if (mv.getMvId().equals(mvId.trim())) {
                    this.curMv = mv;
                }
            }

        }
    }

    @Override
    public int getCurMvIndex() {
        return this.curMvIndex;
    }

    @Override
    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        KGLog.d(LOG_TAG, "setAutoPlay, isAutoPlay：" + isAutoPlay);
        this.autoPlay = isAutoPlay;
    }

    @Override
    public List<Mv> getMvQueue() {
        return this.mvQueue;
    }

    @Override
    public List<Integer> getSupportQualities() {
        if (this.mvInfo == null) {
            return null;
        }
        List<Integer> qualities = new ArrayList();
        if (!TextUtils.isEmpty(this.mvInfo.getMvUrlLd())) {
            qualities.add(0);
        }

        if (!TextUtils.isEmpty(this.mvInfo.getMvUrlSd())) {
            qualities.add(1);
        }

        if (!TextUtils.isEmpty(this.mvInfo.getMvUrlQHd())) {
            qualities.add(2);
        }

        if (!TextUtils.isEmpty(this.mvInfo.getMvUrlHd())) {
            qualities.add(3);
        }

        if (!TextUtils.isEmpty(this.mvInfo.getMvUrlFhd())) {
            qualities.add(4);
        }
        return qualities;
    }


    @Override
    public synchronized void release() {
        this.release("");
    }

    @Override
    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "release, callerId: " + callerId + ", mCallerId: " + this.callerId);
        }

        if (this.playbackHandler != null && this.playbackThread.isAlive()) {
            this.playbackHandler.removeMessages(MSG_RELEASE);
            this.playbackHandler.obtainMessage(MSG_RELEASE, callerId).sendToTarget();
        }
    }

    /**
     * Skipped when a non-empty callerId differs from the stored one. Otherwise it cancels the
     * request, saves play data if a run is open, drops the callback, resets state, detaches views,
     * clears both message queues, quits the thread and releases the player. After this, init is
     * needed before playing again.
     */
    private synchronized void releaseInternal(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "releaseInternal, callerId: " + callerId + ", mCallerId: " + this.callerId);
        }

        if (!TextUtils.isEmpty(callerId) && !this.callerId.equals(callerId)) {
            return;
        }
        RxUtil.dispose(requestDisposable);
        if (this.lastState == STATE_STOPPED || this.lastState == STATE_PREPARED) {
            savePlayData();
        }
        this.callback = null;
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        lastState = STATE_IDLE;
        surfaceReady = false;
        needsReload = false;
        this.releaseView(glView);
        this.glView = null;
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.surfaceCallback);
            this.surfaceHolder = null;
        }

        this.mvInfo = null;
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.playbackHandler != null) {
            this.playbackHandler.removeCallbacksAndMessages(null);
        }

        if (this.playbackThread != null) {
            this.playbackThread.quit();
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }


    @Override
    public void setVolume(int volume) {
        if (this.mediaPlayer != null) {
            // The int volume is passed to the player as a float without scaling.
            this.mediaPlayer.setVolume((float) volume);
        }
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "stop");
        }
        this.playbackHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void releaseView(GLSurfaceView surfaceView) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "releaseView, mvGlsv: " + surfaceView);
        }

        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceView);
            surfaceView.getHolder().removeCallback(this.surfaceCallback);
        }

        if (this.mediaPlayer != null && this.mediaPlayer.getActualDecodeMode() != 3) {
            this.mediaPlayer.setDisplay((SurfaceHolder) null);
        }

    }


    /**
     * Returns the index of mvId in mvIdQueue and makes that MV current, or returns -1 with
     * curMvIndex and curMv left unchanged.
     */
    private int selectMvIndex(String mvId) {
        if (this.mvIdQueue.contains(mvId)) {
            this.curMvIndex = this.mvIdQueue.indexOf(mvId);
            this.updateCurMv(mvId);
            return this.curMvIndex;
        } else {
            return -1;
        }
    }

    private int limitedTrialTime() {
        // The VIP try-play time plus TRIAL_EXTRA_MS, used when VIP config refuses this MV;
        // normalTrialTime below uses the anonymous time instead.
        return VipInterestsConfigManager.getInstance().getVipTryPlayTime() + TRIAL_EXTRA_MS;
    }

    private int normalTrialTime() {
        return VipInterestsConfigManager.getInstance().getAnonymousTryPlayTime() + TRIAL_EXTRA_MS;
    }

    /**
     * 队列播放
     */
    private void queuePlay(UrlData urlData) {
        // Removing the pending trial check first keeps the previous MV's poll from pausing the new
        // one.
        this.playbackHandler.removeMessages(MSG_TRIAL_CHECK);
        this.playbackHandler.obtainMessage(MSG_PLAY_MV, urlData).sendToTarget();
    }

    /**
     * Called from the size handler, the renderer and the surface callback. startInternal decides
     * whether anything actually starts.
     */
    private void sendStartMessage() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "innerStart");
        }

        this.playbackHandler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void useAudioStreamType(int streamType) {
        this.mediaPlayer.useAudioStreamType(streamType);
    }

    @Override
    public void forceMvPlayerDeCodeType(int codeType) {
        // forceMvPlayerDeCodeType and forceDecodeMode both set the same player decode mode.
        this.mediaPlayer.setDecodeMode(codeType);
    }


    @Override
    public void forceDecodeMode(int decodeMode) {
        this.mediaPlayer.setDecodeMode(decodeMode);
    }

    @Override
    public void setMvMaxCacheSize(long maxCacheSize) {
        // Passes the size straight to cleanCache; no limit is stored in this class.
        StorageCacheManager.getInstance().cleanCache(maxCacheSize);
    }

    @Override
    public void enableMvCache(boolean enable) {
        this.cacheEnabled = enable;
    }

    @Override
    public boolean isMvCacheEnable() {
        return this.cacheEnabled;
    }

    /**
     * True only with a dataSource and a player present and currentState PREPARED, PLAYING or
     * PAUSED among the declared states.
     */
    private boolean canPlay() {
        return !(this.dataSource == null || this.mediaPlayer == null) && this.currentState != STATE_ERROR && this.currentState != STATE_IDLE && this.currentState != STATE_COMPLETED && this.currentState != STATE_STOPPED;
    }

    /**
     * The playback thread is started before its looper is read, since getLooper waits for a
     * running thread. This class's handleMessage serves playbackHandler. mainHandler runs on the
     * main looper and reads the callback when each message is handled, not when it is posted.
     */
    private void initThreads() {
        this.playbackThread = new HandlerThread(LOG_TAG + ":Playback", -16);
        this.playbackThread.start();
        this.playbackLooper = this.playbackThread.getLooper();
        this.playbackHandler = new Handler(this.playbackLooper, this);
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PREPARED:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onPrepared();
                        });
                        break;
                    // After reporting the size it posts MSG_START. This is the usual path by which
                    // a prepared MV starts playing.
                    case MSG_VIDEO_SIZE:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onReceiveMvSize(msg.arg1, msg.arg2);
                        });
                        notifyStart(UltimateMvPlayerImpl.this);
                        break;
                    case MSG_SUPPORT_QUALITIES:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onReceiveSupportQualities((List) msg.obj);
                        });
                        break;
                    case MSG_FIRST_FRAME_RENDERED:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.OnFirstFrameRendered();
                        });
                        break;
                    case MSG_BUFFERING_START:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onBufferingStart();
                        });
                        break;
                    case MSG_BUFFERING_END:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onBufferingEnd();
                        });
                        break;
                    case MSG_PLAY_START:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onPlayStart();
                        });
                        break;
                    case MSG_PLAY_PAUSE:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onPlayPause();
                        });
                        break;
                    case MSG_SEEK_COMPLETE:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onSeekComplete();
                        });
                        break;
                    case MSG_TRIAL_PLAY_END:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onTrialPlayEnd();
                        });
                        break;
                    case MSG_PLAY_COMPLETE:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onPlayComplete();
                        });
                        break;
                    case MSG_PLAY_ERROR:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onPlayError(msg.arg1, (String) msg.obj);
                        });
                        break;
                    case MSG_LOAD_ERROR:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onLoadError(msg.arg1, (String) msg.obj);
                        });
                        break;
                    case MSG_NEXT_MV:
                        CallbackUtil.catchAndCheckNull(readCallback(UltimateMvPlayerImpl.this), (callback) -> {
                            callback.onNext((Mv) msg.obj);
                        });
                }

            }
        };
    }

    /**
     * Maps formSource to its api path. Only the unknown case reports an error, with -7, and the
     * caller goes on loading.
     */
    private void checkFormSource() {
        String fs = FormSourceList.getFromSourceAddress(formSource);
        if ("unknown".equals(fs)) {
            KGLog.w(LOG_TAG, "checkFormSource formSource:" + formSource + ", formSource is unknown");
            mainHandler.obtainMessage(MSG_LOAD_ERROR, -7, 0, "FormSource is unknown").sendToTarget();
        }
    }

    /**
     * Uses the duration when the position is 0; with position 0 and a duration of 180000, the
     * record gets 180000.
     */
    private long currentPlayTime() {
        return getMVCurrentPosition() == 0 ? getMVDuration() : getMVCurrentPosition();
    }

    /**
     * Maps the throwable to a code with ErrorCode and reports it as MSG_LOAD_ERROR with its
     * localized message.
     */
    private void handleLoadError(Throwable throwable) {
        KGLog.e(LOG_TAG, "throwable: " + throwable.toString());
        throwable.printStackTrace();
        this.mainHandler.obtainMessage(MSG_LOAD_ERROR, ErrorCode.getThrowableErrorCode(throwable), 0, throwable.getLocalizedMessage()).sendToTarget();
    }

    @Override
    public int getMVPlayerType() {
        return this.mediaPlayer.getActualDecodeMode();
    }

    /**
     * One open request, passed as the obj of MSG_PLAY_MV: MV id, quality level, url and start
     * offset in ms.
     */
    public static class UrlData {
        public String id;

        public int quality;

        public String url;

        public int startMs;

        public UrlData(String mvid, int quality, String url, int startMs) {
            this.id = mvid;
            this.quality = quality;
            this.url = url;
            this.startMs = startMs;
        }

        @Override
        public String toString() {
            return "MvQualityUrl{id='" + this.id + "', quality=" + this.quality + ", url='" + this.url + "', startMs=" + this.startMs + "}";
        }
    }

    /**
     * Static accessors and setters used by mainHandler and the inner classes to reach fields and
     * private methods.
     */
    public static IUltimateMvPlayer.Callback readCallback(UltimateMvPlayerImpl _this) {
        return _this.callback;
    }

    public static Handler readMainHandler(UltimateMvPlayerImpl _this) {
        return _this.mainHandler;
    }

    public static void notifyStart(UltimateMvPlayerImpl _this) {
        _this.sendStartMessage();
    }

    public static int setCurrentState(UltimateMvPlayerImpl _this, int state) {
        return _this.currentState = state;
    }

    public static int setLastState(UltimateMvPlayerImpl _this, int state) {
        return _this.lastState = state;
    }

    public static boolean setSurfaceReady(UltimateMvPlayerImpl _this, boolean ready) {
        return _this.surfaceReady = ready;
    }

    public static boolean setNeedsReload(UltimateMvPlayerImpl _this, boolean needsReload) {
        return _this.needsReload = needsReload;
    }

    public static int readCurMvIndex(UltimateMvPlayerImpl _this) {
        return _this.curMvIndex;
    }

    public static List readMvQueue(UltimateMvPlayerImpl _this) {
        return _this.mvQueue;
    }

    public static List readMvIdQueue(UltimateMvPlayerImpl _this) {
        return _this.mvIdQueue;
    }

    public static int readTrialTime(UltimateMvPlayerImpl _this) {
        return _this.trialTime;
    }

    public static void flushPlayData(UltimateMvPlayerImpl _this) {
        _this.savePlayData();
    }

    /**
     * The GLSurfaceView renderer, which does its work only in decode mode 3. It marks the surface
     * ready, passes the GL context to the player and posts a start. It keeps the player's display
     * rect equal to the surface size and calls suspend on the player for every drawn frame.
     */
    public class MvRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "GLSurfaceView onSurfaceCreated, GL10 = " + gl);
            }

            // The flag is set even when no player exists yet, so a later start is not blocked by a
            // missing surface.
            setSurfaceReady(UltimateMvPlayerImpl.this, true);
            if (readMediaPlayer(UltimateMvPlayerImpl.this) == null) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "GLSurfaceView onSurfaceChanged, mMVPlayerManager.getActualDecodeMode()" +
                        readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode());
            }

            if (readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode() == 3) {
                readMediaPlayer(UltimateMvPlayerImpl.this).setGlContext(gl);
                notifyStart(UltimateMvPlayerImpl.this);
            }

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "GLSurfaceView onSurfaceChanged, GL10 = " + gl + ", width X height= " + width + " X " + height);
            }

            if (readMediaPlayer(UltimateMvPlayerImpl.this) == null) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "GLSurfaceView onSurfaceChanged, mMVPlayerManager.getActualDecodeMode()" +
                        readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode());
            }

            if (readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode() == 3) {
                readMediaPlayer(UltimateMvPlayerImpl.this).setDisplayRect(0, 0, width, height);
            }

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (readMediaPlayer(UltimateMvPlayerImpl.this) == null) {
                return;
            }

            if (readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode() == 3) {
                readMediaPlayer(UltimateMvPlayerImpl.this).suspend();
            }

        }
    }

    /**
     * Holder callback used outside decode mode 3. Creation marks the surface ready, passes the
     * holder to the player and posts a start. Destruction clears the flag so startInternal will
     * not start without a surface, and it clears the player's extra.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "SurfaceHolder surfaceCreated, holder = " + holder);

            setSurfaceReady(UltimateMvPlayerImpl.this, true);
            if (readMediaPlayer(UltimateMvPlayerImpl.this) == null) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "SurfaceHolder, mMVPlayerManager.getActualDecodeMode()" +
                        readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode());
            }

            if (readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode() != 3) {
                readMediaPlayer(UltimateMvPlayerImpl.this).setDisplay(holder);
            }

            // The start is posted in every decode mode, since a load may have been waiting for
            // this surface.
            notifyStart(UltimateMvPlayerImpl.this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "surfaceChanged, holder = " + holder + ", format = " + format + ", width X height= " + width + " X " + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "SurfaceHolder surfaceDestroyed, surfaceHolder = " + holder);
            setSurfaceReady(UltimateMvPlayerImpl.this, false);
            if (readMediaPlayer(UltimateMvPlayerImpl.this) == null) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(UltimateMvPlayerImpl.LOG_TAG, "GLSurfaceView onSurfaceChanged, mMVPlayerManager.getActualDecodeMode()" +
                        readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode());
            }
            if (readMediaPlayer(UltimateMvPlayerImpl.this).getActualDecodeMode() != 3) {
                readMediaPlayer(UltimateMvPlayerImpl.this).setPlayerExtra(null);
            }

        }
    }
}
