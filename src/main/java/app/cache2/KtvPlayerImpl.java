/*
 * Runs one karaoke session. It plays an accompaniment track, either alone or together with a
 * recorder, alongside a muted MV video, scrolling lyrics, a pitch and score view, and a shared
 * order queue and sung queue of accompaniments. Public calls mostly post a command to
 * mWorkHandler, which runs on a dedicated HandlerThread and dispatches through handleMessage to
 * the private *Internal methods, so player commands are applied one at a time. Player and loader
 * callbacks update the current state fields and post event codes to mMainHandler. On the main
 * thread that handler forwards events to KtvCallback and drives a 60 ms progress tick that keeps
 * lyrics, score view and MV aligned to the audio position. The order of calls is init, then
 * loadAndPlay, then playback controls, then release, which tears everything down on the work
 * thread and waits up to 3 s for it to finish.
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.cache3.ConfigManager;
import app.callback.PlayerEventListener;
import app.grade.OpusGradeSyncer;
import app.ktv.audio.PlayEventListener;
import app.ktv.audio.PlaybackEventAdapter;
import app.ktv.audio.PlayerListener;
import app.ktv.audio.PlayStateAdapter;
import app.ktv.player.core.KtvPlayerManager;
import app.ktv.player.core.KtvRecorderManager;
import app.lyric.role.LyricLines;
import app.lyric.score.PitchScorer;
import app.lyric.score.ScoreLevels;
import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;
import app.mv.player.MvPlayerManager;
import app.playback.proxy.MvProxyServer;
import app.playback.shuffle.MvProxyRequest;

import com.zaltatro.common.player.kugouplayer.DafenTool;
import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.IUltimateKtvPlayer;
import com.zaltatro.ultimatetv.KtvCallback;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.lyric.KtvRoleListener;
import com.zaltatro.ultimatetv.lyric.Role;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements Handler.Callback so that the Handler built in initPlaybackThread on the playback
 * looper delivers work commands to handleMessage on that thread.
 */
public final class KtvPlayerImpl implements IUltimateKtvPlayer, Handler.Callback {

    /**
     * Playback states shared by mAccState, mMvState and their target counterparts. ERROR is -1, so
     * a check such as "state != STATE_IDLE" treats an errored player as non-idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = -1;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final String TAG = "UltimateKtvPlayer";
    /**
     * Codes in the 100, 900, 1000 and 2000 ranges are events posted to mMainHandler and handled on
     * the main thread. The 3000-range codes that handleMessage recognizes are commands posted to
     * mWorkHandler and run on the playback thread.
     */
    public static final int MSG_PROGRESS_TICK = 100;
    public static final int MSG_INIT_LYRIC = 102;
    public static final int MSG_LYRIC_UPDATE = 103;
    public static final int MSG_ACC_RECEIVED = 900;
    public static final int MSG_MV_RECEIVED = 901;
    public static final int MSG_SINGER_PHOTOS = 902;
    public static final int MSG_MV_SIZE = 903;
    public static final int MSG_LOAD_PROGRESS = 904;
    public static final int MSG_LOAD_ERROR = 905;
    public static final int MSG_MERGE_START = 906;
    public static final int MSG_MERGE_PROGRESS = 907;
    public static final int MSG_MERGE_DONE = 908;
    public static final int MSG_MERGE_ERROR = 909;
    public static final int MSG_PLAY_PREPARED = 1001;
    public static final int MSG_PLAY_SEEK = 1002;
    public static final int MSG_PLAY_RESUME = 1003;
    public static final int MSG_PLAY_STOP = 1004;
    public static final int MSG_PLAY_START = 1005;
    public static final int MSG_PLAY_SEEK_DONE = 1006;
    public static final int MSG_PLAY_PAUSE = 1007;
    public static final int MSG_RESTART = 1008;
    public static final int MSG_PLAY_SWITCH = 1009;
    public static final int MSG_PLAY_COMPLETE = 1010;
    public static final int MSG_PLAY_ERROR = 1011;
    public static final int MSG_NEXT_ACC = 1012;
    public static final int MSG_MV_PREPARED = 2001;
    public static final int MSG_MV_BUFFERING_START = 2002;
    public static final int MSG_MV_SEEK = 2003;
    public static final int MSG_MV_BUFFERING_END = 2004;
    public static final int MSG_MV_PLAY_START = 2005;
    public static final int MSG_MV_PAUSE = 2006;
    public static final int MSG_MV_STOP = 2007;
    public static final int MSG_MV_RESUME = 2008;
    public static final int MSG_MV_SEEK_DONE = 2009;
    public static final int MSG_MV_COMPLETE = 2010;
    public static final int MSG_MV_ERROR = 2011;
    public static final int MSG_PREPARE = 3000;
    public static final int MSG_START_ACC = 3001;
    public static final int MSG_SEEK_MV = 3002;
    public static final int MSG_SWITCH_ACC = 3003;
    public static final int MSG_SEEK = 3004;
    public static final int MSG_SET_ACC_TONE = 3005;
    public static final int MSG_SET_ACC_VOLUME = 3006;
    public static final int MSG_PAUSE = 3007;
    public static final int MSG_RESUME = 3008;
    public static final int MSG_RESTART_MV = 3009;
    public static final int MSG_STOP_MV = 3010;
    public static final int MSG_NEXT = 3011;
    public static final int MSG_NEXT_TO = 3012;
    public static final int MSG_SET_MV_QUALITY = 3013;
    public static final int MSG_COMPLETE_RECORD = 3014;
    public static final int MSG_STOP_ALL = 3015;
    public static final int MSG_RELEASE = 3020;
    /**
     * Accompaniment length in ms, captured from the active player in handlePlayerPrepared. It is
     * -1 when no player exists, and it feeds saveAccPlayData, the record-mode seek clamp and the
     * opus duration.
     */
    public long mDuration;
    public Context mContext;
    public GLSurfaceView mGlsv;
    /**
     * Created in initPlaybackThread. Both handlers are cleared on release, next and nextTo, which
     * drops pending ticks, callbacks and commands.
     */
    public Handler mMainHandler;
    public HandlerThread mPlaybackHandlerThread;
    public Looper mPlaybackLooper;
    public SurfaceHolder mSurfaceHolder;
    /**
     * Exactly one of mAccPlayManager and mKtvRecorderManager is created by init, chosen by
     * mWithRecord, and every audio call branches on that flag.
     */
    public KtvPlayerManager mAccPlayManager;
    public KtvRecorderManager mKtvRecorderManager;
    public LyricLines mLyric;
    public MvSurfaceCallback mSurfaceCallback;
    public PitchScorer mPitchScorer;
    public AccSourceManager mAccSourceManager;
    public AudioLoadCallback mAccLoadListener;
    public DafenTool mScoreTool;
    public ILyricView mLyricView;
    /**
     * Receives per-row scores forwarded by onRowScoreUpdate when PitchScorer reports a finished
     * row.
     */
    public IUltimateKtvPlayer.OnScoreUpdateListener mScoreUpdateListener;
    public KtvCallback mKtvCallback;
    public LyricInfo mLyricInfo;
    public MvInfo mMvInfo;
    public Accompaniment mPlayingAcc;
    public KtvRoleListener mKtvRoleListener;
    public SongPointView mPitchView;
    public PlayerListener mListener;
    public PlayEventListener mRecordPlayListener;
    public MvPlayerManager mMvPlayerManager;
    public LyricController mLyricViewManager;
    public String mAccId;
    public boolean mIsAccFree;
    public long mOpusDuration;
    public Handler mWorkHandler;
    public PlayerListener mMvPlayListener;
    /**
     * The last sing settings handed to loadAndPlay. switchAccInternal reuses them so a quality
     * switch reloads the same song with the same token.
     */
    public String mFreeToken;
    /**
     * Extra lyric views added through addLyricView. They are kept so releaseView and releaseKtv
     * can detach each of them from the shared LyricController.
     */
    public List<ILyricView> mLyricViews;
    /**
     * Last requested track mode (0, 1 or 2 as handled in setAccTrackState). It is stored even
     * before a player exists so handlePlayerPrepared can re-apply it to the new session.
     */
    public int mAccTrackState;
    public String mFreeTokenExpire;
    /**
     * mMvState and mAccState hold what the players last reported. mTargetMvState and
     * mTargetAccState hold what the user asked for, and the two pairs are compared to decide
     * whether a late prepare or buffering-end should start or pause a player.
     */
    public int mMvState;
    public long mCurrentPosition;
    public String mFormSource;
    public int mAccState;
    /**
     * Time of the last corrective MV seek. Zero means the next drift check may seek at once, which
     * is why seekTo, resetState and the MV onPlay callback reset it. It is volatile because the
     * main-thread tick and callers on other threads write it.
     */
    public volatile long mLastSyncTime;
    public String mFromSourceId;
    public int mTargetMvState;
    public String mRecordFilepath;
    public String mAccFilePath;
    public boolean mSurfaceViewSet;
    public boolean mNeedLyric;
    public int mTargetAccState;
    /**
     * True only after onPathLoaded delivered a usable file path. startPlay returns early until
     * then.
     */
    public boolean mAccReady;
    public int mDownloadProgress;
    /**
     * When true, every MV start path returns early. doNotPlayMv and stopMvPlayInternal set it,
     * startMvPlay clears it, and startMvWithFlag overwrites it.
     */
    public boolean mNotPlayMv;
    /**
     * Set once onMvLoaded has run, whether or not it succeeded, so startPlay can tell "no MV info
     * yet" from "no MV for this song".
     */
    public boolean mMvInfoLoaded;
    /**
     * Set by onViewPause and cleared by onViewResume. Nothing else in this class acts on it.
     */
    public boolean resumeForPaused;
    /**
     * Added to the lyric position on every tick on top of the lyric's own adjust value.
     */
    public int mExtraLyricOffset;
    /**
     * MV quality index 0 to 4, mapped to LD, SD, QHD, HD and FHD in getMvUrl and
     * getSupportQualities. getMvUrl may lower it when the chosen quality has no URL.
     */
    public int mMvQuality = 2;
    public boolean mIsHqAccQuality = false;
    public boolean mAutoMerge = false;
    public boolean mUseTotalScore = false;
    /**
     * Auto-merge gate. The first of the two completion events, playback completion or recorder
     * completion, sets it and the second one starts the merge, so the merge waits for both in
     * either order. onPrepared in record mode resets it.
     */
    public boolean mMergeToggle = false;
    public boolean mWithRecord = false;
    /**
     * True while a drawing surface exists. It is set by the surface callbacks and the renderer, or
     * right away by setReusedGLSurfaceView, and every MV start or sync path checks it.
     */
    public boolean mIsSurfaceValid = false;
    /**
     * True only when pitch data loaded. updateScoreView and MSG_INIT_LYRIC skip the pitch view
     * without it.
     */
    public boolean mScoreEnable = false;
    /**
     * True from the start of a load until startPlay or a load error. setHqAccQuality refuses an
     * immediate switch while it is set.
     */
    public boolean mAccLoading = false;
    /**
     * Set at the very end of releaseInternal, under mReleaseLock, and cleared by init. Most
     * internal commands become no-ops once it is set.
     */
    public boolean mReleased = false;
    /**
     * Role keys last reported to mKtvRoleListener, compared on each tick by checkRolesChanged. It
     * is nulled when roles are initialized so the first tick always reports.
     */
    public List<Role> mRoles = null;
    public boolean mRoleListenerSet = false;
    public boolean mAutoMvAlign = true;
    public int mPreferRecordDevice = 0;
    public boolean mAutoStart = true;
    public boolean mPreAccDownloadMode = true;
    public int mDownloadStepSize = 1;
    public int mSampleRate = 44100;
    public int mChannels = 2;
    /**
     * Delay in ms passed with externally fed recording data. updateScoreView subtracts it from the
     * position so the pitch view lines up with that audio.
     */
    public int mRecordDelay = 0;
    /**
     * Enables scoring from audio fed in through processRecordDataForScore. Only
     * setRecordParamsForScore turns it on, and init forces it off in record mode, where the
     * recorder scores itself.
     */
    public boolean mScoreToolEnable = false;
    public boolean mMvCacheEnable = false;
    /**
     * Used as a plain object monitor, not as a lock. onLyricLoaded waits on it and onMvLoaded
     * notifies it, so lyric display can honor mShowLyricForAccOnly, which only MV info decides.
     */
    public final ReentrantLock mLyricLock = new ReentrantLock();
    /**
     * Set by onMvLoaded. If MV info arrived first, onLyricLoaded skips the wait. It is reset after
     * each lyric delivery.
     */
    public boolean mLyricLoaded = false;
    public boolean mShowLyricForAccOnly = false;
    public final Object mLyricLoadCondition = new Object();
    /**
     * release() awaits mReleaseCondition and releaseInternal signals it once teardown has finished
     * on the playback thread.
     */
    public final ReentrantLock mReleaseLock = new ReentrantLock();
    public final Condition mReleaseCondition = mReleaseLock.newCondition();
    /**
     * Forwards PitchScorer row results to the public score listener. It is installed in
     * MSG_INIT_LYRIC after the scorer loads the lyric.
     */
    public PitchScorer.ScoreListener mScoreListener = (row, score) -> onRowScoreUpdate(row, score);

    /**
     * Always points at the same temp file under the record cache dir, so each recording overwrites
     * the previous one. It runs in init and again before every record start so the file exists
     * when the recorder opens it.
     */
    private void prepareRecordFile() {
        this.mRecordFilepath = CacheDirManager.recordDir + "/temp_m4a";
        if (KGLog.DEBUG) {
            KGLog.i("UltimateKtvPlayer", "mRecordFilepath： " + this.mRecordFilepath);
        }
        boolean createOrExistsFile = FileUtil.createOrExistsFile(new File(this.mRecordFilepath));
        if (KGLog.DEBUG) {
            KGLog.i("UltimateKtvPlayer", "createOrExistsFile： " + createOrExistsFile);
        }
    }

    /**
     * Called from the player's pause callback on whatever thread the player uses. The state
     * changes at once and the app callback follows on the main thread.
     */
    private void onPlayPauseMsg() {
        this.mAccState = STATE_PAUSED;
        this.mMainHandler.sendEmptyMessage(MSG_PLAY_PAUSE);
    }

    /**
     * Removes any pending tick before posting a new one so only one self-rescheduling 60 ms tick
     * chain runs, even if start is reported twice, for example after a resumed recording.
     */
    private void onAccPlayStart() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onAccPlayStart");
        }
        this.mAccState = STATE_PLAYING;
        this.mMainHandler.removeMessages(MSG_PROGRESS_TICK);
        this.mMainHandler.sendEmptyMessage(MSG_PROGRESS_TICK);
        this.mMainHandler.sendEmptyMessage(MSG_PLAY_START);
    }

    /**
     * Runs when the active player reports prepared. In record mode it hands the pitch array to the
     * recorder and starts playback. Otherwise it initializes the external score tool with the
     * current sample rate, channels and lyric adjust, then starts the player. Pitch data may
     * arrive before or after this point, which is why onPitchLoaded performs the same hand-off.
     */
    private void handlePlayerPrepared() {
        this.mAccState = STATE_PREPARED;
        this.mMainHandler.sendEmptyMessage(MSG_PLAY_PREPARED);
        if (this.mWithRecord) {
            // The duration is captured here, once per prepared session, and read later by
            // saveAccPlayData and completeAccPlay.
            this.mDuration = this.mKtvRecorderManager != null ? this.mKtvRecorderManager.getDuration() : -1L;
            if (this.mPitchView.getPitchArray() != null) {
                if (this.mKtvRecorderManager != null) {
                    this.mKtvRecorderManager.setPitchData(this.mPitchView.getPitchArray(), 0);
                }
                this.mPitchView.play();
            }
            this.mKtvRecorderManager.startPlay(true);
        } else {
            if (this.mScoreToolEnable && this.mScoreTool != null && this.mPitchView.getPitchArray() != null) {
                int init = this.mScoreTool.init(this.mSampleRate, this.mChannels, this.mPitchView.getPitchArray(), this.mLyricInfo == null ? 0 : this.mLyricInfo.getAdjust(), 0);
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onPlayerPrepared, ScoreTool.init, ret: " + init +
                            "， mSampleRate: " + mSampleRate + ", mChannels: " + mChannels +
                            ", mLyric.getAdjust(): " + (mLyricInfo != null ? mLyricInfo.getAdjust() : 0));
                }
                this.mPitchView.play();
            }
            this.mDuration = this.mAccPlayManager != null ? this.mAccPlayManager.getDuration() : -1L;
            this.mAccPlayManager.start();
        }
        // A new player session starts with default track settings, so the stored mode is applied
        // again.
        setAccTrackState(mAccTrackState);
    }

    /**
     * Runs on the playback thread for MSG_RELEASE. mReleased is set and the waiter signalled only
     * after both teardowns, so a release() that does not time out returns with the work already
     * done.
     */
    private void releaseInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "releaseInternal");
        }
        releaseKtv();
        releaseMv();
        this.mReleaseLock.lock();
        try {
            this.mReleased = true;
            this.mReleaseCondition.signalAll();
        } finally {
            this.mReleaseLock.unlock();
        }
    }

    /**
     * Tears down the audio side. Play data is saved unless completeAccPlay already saved it (state
     * COMPLETED). The load is cancelled, both handlers are cleared, the playback thread is told to
     * quit, per-song state is reset, views are detached, and the active player is released.
     */
    private void releaseKtv() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "releaseKtv");
        }
        // Kept in a local because resetState below nulls mPlayingAcc. The queue bookkeeping at the
        // end still needs the song.
        Accompaniment playingAcc = this.mPlayingAcc;
        if (this.mAccState != STATE_COMPLETED && playingAcc != null) {
            saveAccPlayData();
        }
        this.mAccSourceManager.cancelLoad(this.mAccId);
        this.mAccLoading = false;
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.removeCallbacksAndMessages(null);
        // quit() discards queued messages, but the message running now, this release, finishes
        // first.
        this.mPlaybackHandlerThread.quit();
        this.mRoleListenerSet = false;
        this.mKtvRoleListener = null;
        this.mContext = null;
        this.mKtvCallback = null;
        this.mIsHqAccQuality = false;
        this.mAccLoadListener = null;
        resetState();
        this.mLyricViewManager.removeView(this.mLyricView);
        for (ILyricView iLyricView : this.mLyricViews) {
            this.mLyricViewManager.removeView(iLyricView);
        }
        this.mLyricViews.clear();
        this.mLyricView = null;
        if (this.mPitchView != null) {
            this.mPitchView.destroy();
            this.mPitchView = null;
        }
        this.mExtraLyricOffset = 0;
        if (this.mWithRecord) {
            if (this.mKtvRecorderManager != null) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "release ktvRecorderManager, player[" + this.mKtvRecorderManager + "]");
                }
                this.mKtvRecorderManager.release();
                this.mKtvRecorderManager = null;
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "ktvRecorderManager release end");
                }
            }
        } else {
            if (this.mScoreToolEnable && this.mScoreTool != null) {
                this.mScoreTool.release();
            }
            if (this.mAccPlayManager != null) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "release ktvPlayerManager , player[" + this.mKtvRecorderManager + "]");
                }
                this.mAccPlayManager.release();
                this.mAccPlayManager = null;
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "ktvPlayerManager release end");
                }
            }
        }
        if (playingAcc != null) {
            removeCyteTor(this.mContext, playingAcc.getAccId());
            addToSungQueue(this.mContext, playingAcc);
        }
    }

    /**
     * Detaches the surface callbacks from whichever surface was attached, clears the holder for
     * player types other than 3, which draw through a holder, and releases the MV player.
     */
    private void releaseMv() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "releaseMv， mMvGlsv: " + this.mGlsv);
        }
        this.mSurfaceViewSet = false;
        this.mIsSurfaceValid = false;
        if (this.mGlsv != null) {
            this.mGlsv.getHolder().removeCallback(this.mGlsv);
            this.mGlsv.getHolder().removeCallback(this.mSurfaceCallback);
            this.mGlsv = null;
        }
        if (this.mSurfaceHolder != null) {
            this.mSurfaceHolder.removeCallback(this.mSurfaceCallback);
            this.mSurfaceHolder = null;
        }
        if (this.mMvPlayerManager.getPlayerType() != 3) {
            this.mMvPlayerManager.setSurfaceHolder(null);
        }
        this.mMvPlayerManager.release();
    }

    private void resetPlayStates() {
        this.mMvState = STATE_IDLE;
        this.mAccState = STATE_IDLE;
        this.mTargetMvState = STATE_IDLE;
        this.mTargetAccState = STATE_IDLE;
    }

    /**
     * Clears per-song data and flags and both state pairs, but not the players, views, context or
     * listeners, so it can run between songs. mLastSyncTime is zeroed so the first MV drift check
     * of the new song is not throttled.
     */
    private void resetState() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "resetState");
        }
        this.mAccTrackState = 0;
        this.mDownloadProgress = 0;
        this.mAccReady = false;
        this.mNotPlayMv = false;
        this.mMvInfoLoaded = false;
        this.mScoreEnable = false;
        this.mShowLyricForAccOnly = false;
        resetPlayStates();
        this.mLyricInfo = null;
        this.mMvInfo = null;
        this.mAccFilePath = null;
        this.mPlayingAcc = null;
        this.mLastSyncTime = 0L;
    }

    /**
     * Restarts the current song from the beginning. Scores and lyrics are rewound, the audio
     * player is stopped, MSG_RESTART tells the app, the MV is rewound or restarted, and a new
     * accompaniment start is queued.
     */
    private void restartInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "restartInternal");
        }
        if (this.mReleased) {
            return;
        }
        // Records the run being abandoned before it is replaced.
        saveAccPlayData();
        this.mTargetMvState = STATE_PLAYING;
        this.mTargetAccState = STATE_PLAYING;
        if (this.mWithRecord) {
            this.mKtvRecorderManager.stopPlay();
        } else {
            this.mAccPlayManager.stop();
        }
        if (this.mPitchScorer != null) {
            this.mPitchScorer.clearScores();
        }
        this.mLyricViewManager.reset();
        this.mLyricViewManager.setPosition(0L);
        if (this.mMainHandler != null) {
            this.mMainHandler.removeMessages(MSG_LYRIC_UPDATE);
            this.mMainHandler.sendEmptyMessage(MSG_LYRIC_UPDATE);
        }
        // PAUSED is not among the states rejected by startPlayAccInternal's guard, so the
        // MSG_START_ACC queued by startPlayAcc below can start playback again.
        this.mAccState = STATE_PAUSED;
        this.mMainHandler.obtainMessage(MSG_RESTART, this.mMvInfo != null ? this.mMvInfo.toMv() : null).sendToTarget();
        // MV cases: a prepared MV on a live surface is rewound and started, one that is playing
        // without a valid surface is only rewound, and otherwise a fresh MV start is queued.
        if (this.mIsSurfaceValid && this.mMvPlayerManager.isPrepared()) {
            this.mMvPlayerManager.seekTo(0);
            this.mMvPlayerManager.start();
        } else if (this.mMvPlayerManager.isPlaying()) {
            this.mMvPlayerManager.seekTo(0);
        } else {
            startMvWithFlag(this.mNotPlayMv);
        }
        startPlayAcc();
    }

    /**
     * Sets the MV target to PLAYING and starts the MV only if it has left IDLE, is not already
     * playing and has a surface. If the MV is still preparing, the target alone lets the MV
     * onPrepared callback start it later.
     */
    private void resumeMvInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "resumeMvInternal, mCurAccState: " + this.mAccState + ", mTargetAccState: " + this.mTargetAccState);
        }
        if (this.mReleased || this.mNotPlayMv) {
            return;
        }
        if (this.mTargetMvState == STATE_PLAYING) {
            return;
        }
        this.mTargetMvState = STATE_PLAYING;
        if (!this.mMvPlayerManager.isPlaying() && this.mMvState != STATE_IDLE && this.mIsSurfaceValid) {
            this.mMvPlayerManager.start();
        }
    }

    /**
     * Sends one playback record to MonitorManager. The played time is mCurrentPosition, refreshed
     * by the 60 ms tick, so it can lag the true position by up to one tick. An unknown source
     * address falls back to the fixed API path. Exceptions from the monitor are logged and
     * swallowed so teardown paths continue.
     */
    private void saveAccPlayData() {
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment == null) {
            return;
        }
        String accId = accompaniment.getAccId();
        int duration = (int) this.mDuration;
        long playTime = this.mCurrentPosition;
        String accTime = DateUtil.getDateString(System.currentTimeMillis());
        String quality = this.mIsHqAccQuality ? "HQ" : "standard";
        String fromSource = FormSourceList.getFromSourceAddress(accompaniment.getFormSource());
        KGLog.d(TAG, "saveAccPlayData, fromSourceApi: " + fromSource);

        PlayData playData = new PlayData(accId, duration, playTime, "unknown".equals(fromSource) ? "/v2/accompany/url" : fromSource, this.mFromSourceId, accTime, 3, 3, quality, 0);
        try {
            MonitorManager.getInstance().addPlayData(playData);
        } catch (Exception e) {
            KGLog.e(TAG, "saveAccPlayData Exception:" + e);
        }
    }

    /**
     * Only queues the command. The state guard lives in startPlayAccInternal on the playback
     * thread.
     */
    private void startPlayAcc() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "startPlayAcc");
        }
        this.mWorkHandler.sendEmptyMessage(MSG_START_ACC);
    }

    /**
     * Starts the prepared file. States IDLE, PAUSED, COMPLETED and ERROR pass the guard.
     * PREPARING, PREPARED, BUFFERING and PLAYING mean a start is already under way, so a second
     * startPlay, for example from onPathLoaded and then onMvLoaded, does nothing.
     */
    private void startPlayAccInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "startPlayAccInternal, mCurAccState: " + this.mAccState);
        }
        int accState = this.mAccState;
        if (accState == STATE_PREPARING || accState == STATE_BUFFERING || accState == STATE_PLAYING || accState == STATE_PREPARED) {
            return;
        }
        this.mAccState = STATE_PREPARING;
        this.mTargetAccState = STATE_PLAYING;
        this.mTargetMvState = STATE_PLAYING;
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "startPlay, mWithRecord: " + this.mWithRecord);
            KGLog.d("UltimateKtvPlayer", "startPlay, getDuration: " + getPlayDurationMs());
        }
        if (this.mWithRecord) {
            prepareRecordFile();
            // Record mode starts recording against the accompaniment file. Playback is then
            // started by the recorder's prepared callback through handlePlayerPrepared.
            this.mKtvRecorderManager.startRecord(this.mAccFilePath, 0L, 0L, this.mRecordFilepath, 10, 0L, "", this.mPreferRecordDevice);
            return;
        }
        this.mAccPlayManager.playPath(this.mAccFilePath);
    }

    /**
     * Runs on the playback thread after MSG_PLAY_ERROR. It stops loading and both players without
     * releasing them, so a later loadAndPlay or next can reuse them. With ERROR in every state
     * field, the MV listener's buffering-start and seek-complete handlers ignore late callbacks.
     */
    private void stopAll() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "stopAll");
        }
        this.mAccSourceManager.cancelLoad(this.mAccId);
        this.mAccLoading = false;
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.removeCallbacksAndMessages(null);
        this.mMvPlayerManager.stop();
        if (this.mWithRecord) {
            this.mKtvRecorderManager.stopPlay();
        } else {
            this.mAccPlayManager.stop();
        }
        this.mTargetMvState = STATE_ERROR;
        this.mMvState = STATE_ERROR;
        this.mTargetAccState = STATE_ERROR;
        this.mAccState = STATE_ERROR;
    }

    /**
     * The local list skips duplicates so each view is removed once on release. addView on the
     * controller is still called for every argument.
     */
    @Override
    public void addLyricView(ILyricView... iLyricViewArr) {
        if (iLyricViewArr != null && iLyricViewArr.length > 0) {
            for (int i = 0; i < iLyricViewArr.length; i++) {
                if (!this.mLyricViews.contains(iLyricViewArr[i])) {
                    this.mLyricViews.add(iLyricViewArr[i]);
                }
                this.mLyricViewManager.addView(iLyricViewArr[i]);
            }
        }
    }

    /**
     * Returns 0 when the queue manager accepted the song, after reporting the list and
     * rescheduling preload, and 1 when it refused. onAccompanimentLoaded also calls it for every
     * loaded song.
     */
    @Override
    public int addToSingQueue(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "addToSingQueue, accompaniment: " + accompaniment.toString());
        }
        int result;
        if (AccompanimentQueueManager.getInstance().addToOrderQueue(accompaniment)) {
            WxAppletManager.getInstance().reportToSingSonglist();
            AccompanimentPreloader.getInstance().schedulePreload();
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Songs without an id or a name are ignored.
     */
    @Override
    public void addToSungQueue(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "addToSungQueue, accompaniment: " + accompaniment.toString());
        }
        if (TextUtils.isEmpty(accompaniment.getAccId()) || TextUtils.isEmpty(accompaniment.getSongName())) {
            return;
        }
        AccompanimentQueueManager.getInstance().addToSungQueue(accompaniment);
        WxAppletManager.getInstance().reportSungSonglist();
    }

    @Override
    public void clearAccSungQueue(Context context) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "clearAccSungQueue");
        }
        AccompanimentQueueManager.getInstance().clearSungQueue();
    }

    /**
     * The order queue drives preloading, so clearing it reschedules preload and reports the
     * emptied list.
     */
    @Override
    public void clearCyteTorQueue(Context context) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "clearCyteTorQueue");
        }
        AccompanimentQueueManager.getInstance().clearOrderQueue();
        AccompanimentPreloader.getInstance().schedulePreload();
        WxAppletManager.getInstance().reportToSingSonglist();
    }

    /**
     * Ends the take at the current position. The work thread runs completeAccPlay(false), which
     * uses mCurrentPosition instead of the full duration.
     */
    @Override
    public void completeRecord() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "completeRecord");
        }
        this.mWorkHandler.sendEmptyMessage(MSG_COMPLETE_RECORD);
    }

    /**
     * Asynchronous on the io scheduler. The song at index in the emitted order list is removed by
     * its id. Any error, including a failing list.get, reaches the empty error consumer and is
     * dropped.
     */
    @Override
    public void deleteToSingAcc(Context context, final int index) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "deleteToSingAcc, index: " + index);
        }
        AccompanimentQueueManager.getInstance().observeOrderQueue().subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).subscribe(list -> {
            Accompaniment accompaniment = list.get(index);
            if (accompaniment != null) {
                AccompanimentQueueManager.getInstance().removeOrderById(accompaniment.getAccId());
                WxAppletManager.getInstance().reportToSingSonglist();
                AccompanimentPreloader.getInstance().schedulePreload();
            }
        }, throwable -> {});
    }

    /**
     * Same removal as deleteToSingAcc, but it runs on the caller's thread against the loaded list.
     */
    @Override
    public void deleteToSingAccSync(Context context, int index) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "deleteToSingAccSync, index: " + index);
        }
        Accompaniment accompaniment = AccompanimentQueueManager.getInstance().loadOrderQueue().get(index);
        if (accompaniment != null) {
            AccompanimentQueueManager.getInstance().removeOrderById(accompaniment.getAccId());
            WxAppletManager.getInstance().reportToSingSonglist();
            AccompanimentPreloader.getInstance().schedulePreload();
        }
    }

    /**
     * The flag is set on the caller's thread at once, so MV start paths already queued see it
     * before the stop command runs.
     */
    @Override
    public void doNotPlayMv() {
        if (KGLog.DEBUG) {
            KGLog.i("UltimateKtvPlayer", "doNotPlayMv");
        }
        this.mNotPlayMv = true;
        stopMvPlay();
    }

    @Override
    public void enableMvCache(boolean enable) {
        this.mMvCacheEnable = enable;
    }

    @Override
    @Deprecated
    public boolean getAccState() {
        return getAccTrackState();
    }

    @Override
    public Observable<List<Accompaniment>> getAccSungQueue(Context context) {
        return AccompanimentQueueManager.getInstance().observeSungQueue();
    }

    @Override
    public int getAccSungQueueTotal(Context context) {
        return AccompanimentQueueManager.getInstance().getSungQueueSize();
    }

    @Override
    public Observable<List<Accompaniment>> getCyteTorQueue(Context context) {
        return AccompanimentQueueManager.getInstance().observeOrderQueue();
    }

    @Override
    public int getCyteTorQueueTotal(Context context) {
        return AccompanimentQueueManager.getInstance().getOrderQueueSize();
    }

    /**
     * Read directly from whichever player exists, on the caller's thread. It is false when no
     * player exists.
     */
    @Override
    public boolean getAccTrackState() {
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            return ktvRecorderManager != null && ktvRecorderManager.getTrackState();
        }
        KtvPlayerManager playerManager = this.mAccPlayManager;
        return playerManager != null && playerManager.getTrackState();
    }

    /**
     * In record mode the type is passed on and a missing recorder gives -1. In playback mode the
     * type is ignored and a missing player gives 0.
     */
    @Override
    public int getAudioSessionId(int type) {
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            return ktvRecorderManager != null ? ktvRecorderManager.getAudioSessionId2(type) : -1;
        }
        KtvPlayerManager playerManager = this.mAccPlayManager;
        return playerManager != null ? playerManager.getAudioSessionId() : 0;
    }

    @Override
    @Deprecated
    public int getAccTone() {
        return 0;
    }

    @Override
    public int getAverageScore() {
        return (int) getAverageScoreFloat();
    }

    /**
     * Truncates to two decimals. For example, 87.456 becomes 8745.6, is cast to 8745 and divided
     * back to 87.45. It is 0 unless record or score-tool mode is active.
     */
    @Override
    public float getAverageScoreFloat() {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return (int) (this.mPitchScorer.averageScore(getPlayPositionMs(), () -> readScoreForCallback()) * 100.0f) / 100.0f;
        }
        return 0.0f;
    }

    @Override
    @Deprecated
    public int getAccVolume() {
        return 0;
    }

    /**
     * Score for the lyric row at the current audio position. PitchScorer pulls the latest raw
     * score through the supplier only when it needs it.
     */
    @Override
    public int getCurrentTimeScore() {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return this.mPitchScorer.scoreForTime(getPlayPositionMs(), () -> readScoreForLyric());
        }
        return 0;
    }

    @Override
    public int getDownloadStepSize() {
        return this.mDownloadStepSize;
    }

    @Override
    public Accompaniment getFirstCyteTor(Context context) {
        return AccompanimentQueueManager.getInstance().getNextAccompaniment();
    }

    @Override
    public String getKrcId() {
        LyricInfo lyricInfo = this.mLyricInfo;
        return lyricInfo != null ? lyricInfo.getKrcId() : "0";
    }

    @Override
    public int getLyricAdjust() {
        LyricInfo lyricInfo = this.mLyricInfo;
        if (lyricInfo != null) {
            return lyricInfo.getAdjust();
        }
        return 0;
    }

    /**
     * Start time of the first pitch segment, or -1 when no pitch view is attached.
     */
    @Override
    public int getLyricBeginTimeMs() {
        SongPointView songPointView = this.mPitchView;
        if (songPointView != null) {
            return songPointView.getPitchBeginTime();
        }
        return -1;
    }

    @Override
    public long getMergedOpusDurationMs() {
        return this.mOpusDuration;
    }

    @Override
    public int getMvQuality() {
        return this.mMvQuality;
    }

    @Override
    public int getOffset() {
        LyricInfo lyricInfo = this.mLyricInfo;
        if (lyricInfo != null) {
            return lyricInfo.getAdjust();
        }
        return 0;
    }

    /**
     * Queried live from the active player. It is -1 before init or after that player was released.
     */
    @Override
    public long getPlayDurationMs() {
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            if (ktvRecorderManager != null) {
                return ktvRecorderManager.getDuration();
            }
            return -1L;
        }
        KtvPlayerManager playerManager = this.mAccPlayManager;
        if (playerManager != null) {
            return playerManager.getDuration();
        }
        return -1L;
    }

    @Override
    public long getPlayPositionMs() {
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            if (ktvRecorderManager != null) {
                return ktvRecorderManager.getCurrentPosition();
            }
            return -1L;
        }
        KtvPlayerManager playerManager = this.mAccPlayManager;
        if (playerManager != null) {
            return playerManager.getCurrentPosition();
        }
        return -1L;
    }

    @Override
    public int getPlayableCode() {
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment != null) {
            return accompaniment.getPlayableCode();
        }
        return -1;
    }

    @Override
    public Accompaniment getPlayingAcc() {
        return this.mPlayingAcc;
    }

    @Override
    public int getPreferRecordDevice() {
        return this.mPreferRecordDevice;
    }

    /**
     * While a song is playing or paused, the shuffled queue is re-observed through
     * reorderCyteTorList, which moves the playing song back to the top. Otherwise the shuffle
     * result is returned directly.
     */
    @Override
    public Observable<List<Accompaniment>> getRankCyteTorList() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "getRankCyteTorList mCurAccState:" + this.mAccState);
        }
        if (isPlaying() || this.mAccState == STATE_PAUSED) {
            return AccompanimentQueueManager.getInstance().shuffleOrderQueue().subscribeOn(KGSchedulers.io())
                    .flatMap(list -> reorderCyteTorList(list)).subscribeOn(KGSchedulers.io());
        }
        return AccompanimentQueueManager.getInstance().shuffleOrderQueue();
    }

    @Override
    public List<Integer> getRowsScore() {
        PitchScorer pitchScorer = this.mPitchScorer;
        return pitchScorer != null ? pitchScorer.getRowScores() : null;
    }

    /**
     * Grade for the current average score. It is null outside record and score-tool modes, which
     * getBonusScore treats as no bonus.
     */
    @Override
    public String getScoreLevel() {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return ScoreLevels.levelCode(getAverageScoreFloat());
        }
        return null;
    }

    @Override
    public String getScoreLevel(int totalScore) {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return ScoreLevels.levelCode(totalScore);
        }
        return null;
    }

    @Override
    public String getScoreLevelTipsText(Context context) {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return ScoreLevels.randomSuccessText(context, getAverageScoreFloat());
        }
        return null;
    }

    @Override
    public String getScoreLevelTipsText(Context context, int totalScore) {
        if (this.mWithRecord || this.mScoreToolEnable) {
            return ScoreLevels.randomSuccessText(context, totalScore);
        }
        return null;
    }

    /**
     * Lists the quality indices that have a URL, using the same 0 to 4 mapping as getMvUrl. It
     * returns null before MV info exists and an empty list when it has no URLs.
     */
    @Override
    public List<Integer> getSupportQualities() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "getSupportQualities, mMvInfo: " + this.mMvInfo);
        }
        MvInfo mvInfo = this.mMvInfo;
        if (mvInfo == null) {
            return null;
        }
        List<Integer> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(mvInfo.getMvUrlLd())) {
            arrayList.add(0);
        }
        if (!TextUtils.isEmpty(mvInfo.getMvUrlSd())) {
            arrayList.add(1);
        }
        if (!TextUtils.isEmpty(mvInfo.getMvUrlQHd())) {
            arrayList.add(2);
        }
        if (!TextUtils.isEmpty(mvInfo.getMvUrlHd())) {
            arrayList.add(3);
        }
        if (!TextUtils.isEmpty(mvInfo.getMvUrlFhd())) {
            arrayList.add(4);
        }
        return arrayList;
    }

    @Override
    public int getTotalScore() {
        if (!this.mWithRecord && !this.mScoreToolEnable) {
            return 0;
        }
        return this.mPitchScorer.totalScore();
    }

    @Override
    public int getVideoHeight() {
        return this.mMvPlayerManager.getVideoHeight();
    }

    @Override
    @Deprecated
    public int getVoiceVolume() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return this.mMvPlayerManager.getVideoWidth();
    }

    /**
     * Runs on the playback thread, so the *Internal methods never run concurrently with one
     * another. MSG_SEEK_MV carries the position in arg1 and auto-start as arg2 == 1. MSG_NEXT_TO
     * carries the free flag as arg1 == 1. Unknown codes are consumed as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_START_ACC:
                startPlayAccInternal();
                break;
            case MSG_SEEK_MV:
                startPlayMvInternal(message.arg1, message.arg2 == 1);
                break;
            case MSG_SWITCH_ACC:
                switchAccInternal((String) message.obj);
                break;
            case MSG_SEEK:
                seekToInternal(((Integer) message.obj).intValue());
                break;
            case MSG_PAUSE:
                pauseInternal(((Boolean) message.obj).booleanValue());
                break;
            case MSG_RESUME:
                resumeInternal(((Boolean) message.obj).booleanValue());
                break;
            case MSG_RESTART_MV:
                restartInternal();
                break;
            case MSG_STOP_MV:
                stopMvPlayInternal();
                break;
            case MSG_NEXT:
                nextInternal(((Boolean) message.obj).booleanValue());
                break;
            case MSG_NEXT_TO:
                nextToInternal(message.arg1 == 1, (Accompaniment) message.obj);
                break;
            case MSG_SET_MV_QUALITY:
                setMvQualityInternal(((Integer) message.obj).intValue());
                break;
            case MSG_COMPLETE_RECORD:
                completeRecordInternal();
                break;
            case MSG_STOP_ALL:
                stopAll();
                break;
            case MSG_RELEASE:
                releaseInternal();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Must run before any other method, because it builds the players, lists, scorer, source
     * manager and both handlers. It can run again after release, since it clears mReleased and
     * builds a new playback thread. The flag chooses between a recorder, which scores internally,
     * and a plain player, which may use the external score tool.
     */
    @Override
    public synchronized boolean init(String callerId, boolean withRecord) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "init, " + UltimateLibInfo.string());
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "init, callerId: " + callerId + ", withRecord: " + withRecord);
        }
        this.mWithRecord = withRecord;
        resetState();
        this.resumeForPaused = false;
        this.mIsSurfaceValid = false;
        this.mPitchScorer = new PitchScorer();
        this.mAccSourceManager = new AccSourceManager();
        this.mReleased = false;
        this.mLyricViews = new ArrayList<>();
        prepareRecordFile();
        if (this.mWithRecord) {
            this.mKtvRecorderManager = new KtvRecorderManager();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "initPlayer, player[" + this.mKtvRecorderManager + "]");
            }
            this.mKtvRecorderManager.setMicSource(1);
            this.mKtvRecorderManager.setInputDevice(-1);
            this.mKtvRecorderManager.setRecordType(0);
            this.mKtvRecorderManager.setLowLatency(false);
        } else {
            this.mAccPlayManager = new KtvPlayerManager();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "initPlayer, player[" + this.mAccPlayManager + "]");
            }
        }
        int decodeMode = UltimateTv.getInstance().getConfig().forceMvPlayerDecodeMode;
        this.mMvPlayerManager = new MvPlayerManager(decodeMode);
        // Record mode scores through the recorder, so external scoring is turned off even if it
        // was enabled before.
        if (this.mWithRecord) {
            this.mScoreToolEnable = false;
        }
        // Listeners are attached only after the players exist, and initPlaybackThread comes next
        // because the listeners post to handlers that it creates.
        initPlayerListeners();
        initPlaybackThread();
        this.mLyricViewManager = LyricController.getInstance();
        return true;
    }

    @Override
    public boolean isAutoMerge() {
        return this.mAutoMerge;
    }

    @Override
    public boolean isAutoStart() {
        return this.mAutoStart;
    }

    @Override
    @Deprecated
    public boolean isCanRecord() {
        return isPlayerWithRecord();
    }

    @Override
    public boolean isHasOriginal() {
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment != null) {
            return accompaniment.hasOrigin();
        }
        return false;
    }

    @Override
    public boolean isHqAccQuality() {
        return this.mIsHqAccQuality;
    }

    @Override
    public boolean isMvAlignMode() {
        return this.mAutoMvAlign;
    }

    @Override
    public boolean isMvCacheEnable() {
        return this.mMvCacheEnable;
    }

    @Override
    public boolean isPlayerWithRecord() {
        return this.mWithRecord;
    }

    @Override
    public boolean isPlaying() {
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            return ktvRecorderManager != null && ktvRecorderManager.isPlaying();
        }
        KtvPlayerManager playerManager = this.mAccPlayManager;
        return playerManager != null && playerManager.isPlaying();
    }

    @Override
    public boolean isPreAccDownloadMode() {
        return this.mPreAccDownloadMode;
    }

    @Override
    public boolean isToSingQueueEmpty(Context context) {
        return AccompanimentQueueManager.getInstance().isOrderQueueEmpty();
    }

    @Override
    public boolean isUseTotalScore() {
        return this.mUseTotalScore;
    }

    /**
     * The delegate runs resetState, which clears mPlayingAcc, so the given song is stored
     * afterwards. onAccompanimentLoaded later replaces it with the loaded info and carries over
     * this object's album image.
     */
    @Override
    public synchronized void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView iLyricView, SongPointView songPointView) {
        loadAndPlay(context, false, accompaniment.getFreeToken(), accompaniment.getFreeTokenExpire(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), iLyricView, songPointView, true);
        this.mPlayingAcc = accompaniment;
    }

    @Override
    public synchronized void loadAndPlay(Context context, boolean isAccFree, Accompaniment accompaniment, ILyricView iLyricView, SongPointView songPointView) {
        loadAndPlay(context, isAccFree, accompaniment.getFreeToken(), accompaniment.getFreeTokenExpire(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), iLyricView, songPointView, true);
        this.mPlayingAcc = accompaniment;
    }

    /**
     * With bare ids, mPlayingAcc stays null until onAccompanimentLoaded supplies the loaded info.
     */
    @Override
    public synchronized void loadAndPlay(Context context, boolean isAccFree, String freeToken, String freeTokenExpire, String accId, String formSource, String fromSourceId, ILyricView iLyricView, SongPointView songPointView) {
        loadAndPlay(context, isAccFree, freeToken, freeTokenExpire, accId, formSource, fromSourceId, iLyricView, songPointView, true);
    }

    @Override
    public void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView iLyricView, SongPointView songPointView, boolean needLyric) {
        loadAndPlay(context, false, accompaniment.getFreeToken(), accompaniment.getFreeTokenExpire(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), iLyricView, songPointView, needLyric);
        this.mPlayingAcc = accompaniment;
    }

    @Override
    public synchronized void loadAndPlay(Context context, boolean isAccFree, Accompaniment accompaniment, ILyricView iLyricView, SongPointView songPointView, boolean needLyric) {
        loadAndPlay(context, isAccFree, accompaniment.getFreeToken(), accompaniment.getFreeTokenExpire(), accompaniment.getAccId(), accompaniment.getFormSource(), accompaniment.getFromSourceId(), iLyricView, songPointView, needLyric);
        this.mPlayingAcc = accompaniment;
    }

    /**
     * Entry point for a new song. Failures are reported as MSG_LOAD_ERROR with arg1 as the
     * resource type and arg2 as the code: (0, -2) when the SDK is not initialized, (0, -19) after
     * release. On success it resets per-song state, stores the parameters that later reloads
     * reuse, attaches the views and starts loading. The callback built here is also used by
     * switchAccInternal, nextInternal and nextToInternal.
     */
    @Override
    public synchronized void loadAndPlay(Context context, boolean isAccFree, String freeToken, String freeTokenExpire, String accId, final String formSource, final String fromSourceId, ILyricView lyricView, SongPointView pitchView, boolean needLyric) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            this.mMainHandler.obtainMessage(MSG_LOAD_ERROR, 0, -2, "sdk not initialized").sendToTarget();
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "loadAndPlay accId: " + accId + ", isAccFree: " + isAccFree + ", freeToken: " + freeToken + ", freeTokenExpire" + freeTokenExpire);
        }
        if (this.mReleased) {
            this.mMainHandler.obtainMessage(MSG_LOAD_ERROR, 0, -19, "UltimateKtvPlayer has released and not re-init").sendToTarget();
            return;
        }
        resetState();
        this.mContext = context.getApplicationContext();
        this.mAccId = accId;
        this.mIsAccFree = isAccFree;
        this.mFreeToken = freeToken;
        this.mFreeTokenExpire = freeTokenExpire;
        this.mFormSource = formSource;
        this.mFromSourceId = fromSourceId;
        this.mNeedLyric = needLyric;
        this.mLyricView = lyricView;
        this.mPitchView = pitchView;
        // pitchView must be non-null. It is configured before any pitch data arrives.
        pitchView.showRect();
        this.mPitchView.setFrameInfo(20, 10);
        // An unknown source only produces a load-error event. Loading continues.
        checkFormSource();
        // Without auto start the target states stay IDLE from resetState, so the callbacks below
        // do not call startPlay.
        if (this.mAutoStart) {
            this.mTargetMvState = STATE_PLAYING;
            this.mTargetAccState = STATE_PLAYING;
        }
        this.mAccLoading = true;
        // These callbacks run on whatever thread AccSourceManager uses. They change fields and
        // post to mMainHandler, and startPlay forwards the actual start to the work thread.
        this.mAccLoadListener = new AudioLoadCallback() {
            @Override
            public void onAccompanimentLoaded(int code, AccompanimentInfo info, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveAccompaniment code: " + code + ", msg:" + msg + ", accompanimentInfo: " + info);
                }
                // On success the loaded info replaces mPlayingAcc. Source fields missing from it
                // are filled from this call, and the song is put into the order queue and moved to
                // its top so the queue shows it as current.
                if (code == 0 && info != null) {
                    if (mPlayingAcc != null && !TextUtils.isEmpty(mPlayingAcc.getAlbumImg())) {
                        info.setAlbumURL(mPlayingAcc.getAlbumImg());
                    }
                    mPlayingAcc = info.toAccompaniment();
                    if (TextUtils.isEmpty(mPlayingAcc.getFormSource())) {
                        mPlayingAcc.setFormSource(formSource);
                    }
                    if (TextUtils.isEmpty(mPlayingAcc.getFromSourceId())) {
                        mPlayingAcc.setFromSourceId(fromSourceId);
                    }
                    mMainHandler.obtainMessage(MSG_ACC_RECEIVED, mPlayingAcc).sendToTarget();
                    if (mContext != null && mPlayingAcc != null) {
                        KtvPlayerImpl.this.addToSingQueue(mContext.getApplicationContext(), mPlayingAcc);
                        KtvPlayerImpl.this.topCyteTor(mContext.getApplicationContext(), mPlayingAcc);
                    }
                } else {
                    notifyAccLoadError(code, msg);
                }
            }

            @Override
            public void onLyricLoaded(int code, LyricInfo info, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveLyric code: " + code + ", lyric: " + info);
                }
                // Stored even on failure, so getKrcId and getLyricAdjust follow the latest lyric
                // result.
                mLyricInfo = info;
                if (code == 0 && info != null) {
                    mMainHandler.removeMessages(MSG_INIT_LYRIC);
                    // Wait for the MV info so it is known whether the lyric should be shown.
                    if (!mLyricLoaded) {
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateKtvPlayer", "sync lock wait! ");
                        }
                        // Waits at most 3000 ms. onMvLoaded notifies only for valid MV info, so
                        // after a failed or invalid MV this wait runs out and lyrics then show,
                        // since mShowLyricForAccOnly was left false by resetState.
                        synchronized (mLyricLock) {
                            try {
                                mLyricLock.wait(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateKtvPlayer", "sync lock continue! ");
                        }
                    }
                    // Cleared so the next song's lyric waits again unless its own MV info arrives
                    // first.
                    mLyricLoaded = false;
                    if (mShowLyricForAccOnly) {
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateKtvPlayer", "no need to show lyric! ");
                        }
                        return;
                    }
                    mMainHandler.sendEmptyMessage(MSG_INIT_LYRIC);
                } else {
                    // Resource type 2 marks a lyric failure in the load-error event.
                    mMainHandler.obtainMessage(MSG_LOAD_ERROR, 2, code, "\u6b4c\u8bcd\u52a0\u8f7d\u9519\u8bef").sendToTarget();
                }
            }

            // Resource type 3 marks pitch failures. Valid pitch data enables scoring, starts the
            // pitch view, sets the scorer's time window and hands the array to the recorder or the
            // external tool, whichever scores in this mode. A missing pitch view is reported as an
            // error rather than ignored.
            @Override
            public void onPitchLoaded(int code, PitchInfo info, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceivePitch code: " + code + ", pitch: " + info);
                }
                if (code == 0) {
                    if (info != null && info.getPitch() != null) {
                        mScoreEnable = true;
                        if (mPitchView != null) {
                            mPitchView.initPitchContent(info.getPitch());
                            mPitchView.play();
                            mPitchScorer.setPitchTime(mPitchView.getPitchBeginTime(), mPitchView.getPitchEndTime());
                            if (mWithRecord) {
                                if (mKtvRecorderManager != null) {
                                    mKtvRecorderManager.setPitchData(mPitchView.getPitchArray(), 0);
                                }
                            } else if (mScoreToolEnable && mScoreTool != null) {
                                int init = mScoreTool.init(mSampleRate, mChannels, mPitchView.getPitchArray(), mLyricInfo == null ? 0 : mLyricInfo.getAdjust(), 0);
                                if (KGLog.DEBUG) {
                                    KGLog.d("UltimateKtvPlayer", "onReceivePitch, ScoreTool.init, ret: " + init
                                            + "， mSampleRate: " + mSampleRate + ", mChannels: " + mChannels
                                            + ", mLyric.getAdjust(): " + (mLyricInfo != null ? mLyricInfo.getAdjust() : 0));
                                }
                            }
                        } else {
                            mMainHandler.obtainMessage(MSG_LOAD_ERROR, 3, -1, "ScoreView is null").sendToTarget();
                        }
                    } else {
                        mScoreEnable = false;
                        mMainHandler.obtainMessage(MSG_LOAD_ERROR, 3, -1, msg).sendToTarget();
                    }
                } else {
                    mScoreEnable = false;
                    mMainHandler.obtainMessage(MSG_LOAD_ERROR, 3, code, msg).sendToTarget();
                }
            }

            // Builds the role-aware lyric lines even when code is non-zero, then reports the roles
            // if a role listener is set.
            @Override
            public void onLyricSegmentLoaded(int code, LyricSegment segment, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveLyricSegment code: " + code + ", segment: " + segment);
                }
                mLyric = new LyricLines(segment);
                notifyRolesInited();
            }

            @Override
            public void onSingerPhotoLoaded(int code, SingerPhotoInfo info, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveSingerPhotos code: " + code + ", singerPhotoInfo: " + info);
                }
                if (code == 0) {
                    mMainHandler.obtainMessage(MSG_SINGER_PHOTOS, info).sendToTarget();
                } else {
                    mMainHandler.obtainMessage(MSG_LOAD_ERROR, 4, code, msg).sendToTarget();
                }
            }

            @Override
            public void onStatus(int progress) {
                // Only changed values are posted. mDownloadProgress is zeroed per song. A raw 100
                // is stored and posted as 99, so for example a repeated 100 after a stored 99
                // passes the check and posts 99 again.
                if (progress != mDownloadProgress) {
                    // 100 is reported once the accompaniment file is ready
                    if (progress == 100) {
                        progress = 99;
                    }
                    mDownloadProgress = progress;
                    mMainHandler.obtainMessage(MSG_LOAD_PROGRESS, Integer.valueOf(progress)).sendToTarget();
                }
            }

            // The file path is the only thing startPlay waits for. Either this or onMvLoaded may
            // arrive last. If the path arrives first, playback starts without MV, and the later
            // startPlay from onMvLoaded adds the MV while startPlayAccInternal's guard skips the
            // second audio start.
            @Override
            public void onPathLoaded(int code, String accFilePath, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveAccFile code: " + code + ", accFilePath: " + accFilePath + ", autoStart: " + mAutoStart);
                }
                if (code == 0 && !TextUtils.isEmpty(accFilePath)) {
                    mAccFilePath = accFilePath;
                    mAccReady = true;
                    mMainHandler.obtainMessage(MSG_LOAD_PROGRESS, Integer.valueOf(100)).sendToTarget();
                    if (mAutoStart) {
                        KtvPlayerImpl.this.startPlay();
                    }
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.e("UltimateKtvPlayer", "Error: onReceiveAccFile code: " + code + ",  msg:" + msg + ", accFilePath: " + accFilePath);
                    }
                    mAccReady = false;
                    notifyAccLoadError(code, msg);
                }
            }

            @Override
            public void onMvLoaded(int code, MvInfo info, String msg) {
                // Set before anything else so a lyric callback arriving after this one does not
                // wait.
                mLyricLoaded = true;
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "onReceiveMvInfo code: " + code + ", mvInfo: " + info + ", autoStart: " + mAutoStart);
                }
                mMvInfo = info;
                mMvInfoLoaded = true;
                if (code == 0) {
                    if (info != null && !info.isInValid()) {
                        boolean showLyricForMv = ConfigManager.getInstance().isShowLyricForMv();
                        // The lyric is suppressed only when the config disallows lyrics for MVs
                        // and the MV's tag id equals the literal compared here.
                        mShowLyricForAccOnly = !showLyricForMv && !TextUtils.isEmpty(info.getTagId()) && info.getTagId().equals("22");
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateKtvPlayer", String.format("isShowLyricForMv = [%s]; inValidShowAccLyric = [%s] ",
                                    Boolean.valueOf(showLyricForMv), Boolean.valueOf(mShowLyricForAccOnly)));
                        }
                        synchronized (mLyricLock) {
                            mLyricLock.notify();
                            if (KGLog.DEBUG) {
                                KGLog.d("UltimateKtvPlayer", "sync lock notify! ");
                            }
                        }
                        mMainHandler.obtainMessage(MSG_MV_RECEIVED, info.toMv()).sendToTarget();
                    } else {
                        // Resource type 1 marks MV failures, and -6 marks MV info that loaded but
                        // is invalid.
                        mMainHandler.obtainMessage(MSG_LOAD_ERROR, 1, -6, msg).sendToTarget();
                    }
                } else {
                    mMainHandler.obtainMessage(MSG_LOAD_ERROR, 1, code, msg).sendToTarget();
                }
                if (!mAutoStart) {
                    return;
                }
                // Runs even when the MV failed, because startPlay falls back to audio only when MV
                // info is missing or invalid.
                KtvPlayerImpl.this.startPlay();
            }
        };
        this.mAccSourceManager.loadAccompaniment(context, accId, this.mIsHqAccQuality, isAccFree, freeToken, freeTokenExpire, true, this.mAccLoadListener, needLyric);
    }

    @Override
    public void next() {
        next(false);
    }

    /**
     * Refused, with code -8, when neither a context nor a lyric view is set, which is the case
     * before loadAndPlay or after release. Pending main and work messages are dropped, including
     * ticks, queued seeks and pauses, so none of them acts on the next song.
     */
    @Override
    public void next(boolean isAccFree) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "next, isAccFree: " + isAccFree);
        }
        if (this.mContext == null && this.mLyricView == null) {
            notifyAccLoadError(-8, "Next call only between loadAndPlay and release!");
            return;
        }
        resetPlayStates();
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.obtainMessage(MSG_NEXT, Boolean.valueOf(isAccFree)).sendToTarget();
    }

    @Override
    public void nextTo(@NonNull Accompaniment accompaniment) {
        nextTo(false, accompaniment);
    }

    /**
     * Same guard and queue clearing as next, but MSG_NEXT_TO carries the target song, with the
     * free flag encoded in arg1.
     */
    @Override
    public void nextTo(boolean isAccFree, @NonNull Accompaniment accompaniment) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "nextTo, isAccFree: " + isAccFree + ", accompaniment: " + accompaniment);
        }
        if (this.mContext == null && this.mLyricView == null) {
            notifyAccLoadError(-8, "NextTo call only between loadAndPlay and release!");
            return;
        }
        resetPlayStates();
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.removeCallbacksAndMessages(null);
        this.mWorkHandler.obtainMessage(MSG_NEXT_TO, isAccFree ? 1 : 0, 0, accompaniment).sendToTarget();
    }

    /**
     * Record mode only. The recorded vocal file is merged with the accompaniment over 0 to
     * mOpusDuration, and progress, completion with the output path, or errors are posted to the
     * main handler for KtvCallback.
     */
    @Override
    public void onRecordPlayerMerge() {
        if (!this.mWithRecord) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onRecordPlayerMerge, mOpusDuration: " + this.mOpusDuration);
        }
        this.mKtvRecorderManager.merge(this.mRecordFilepath, this.mAccFilePath, 0L, this.mOpusDuration, new PlayerEventListener() {
            @Override
            public void onCompletion(int status) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "OnMergeSegment onCompletion: status=" + status);
                }
                mMainHandler.obtainMessage(KtvPlayerImpl.MSG_MERGE_DONE, mRecordFilepath).sendToTarget();
            }

            @Override
            public void onError(int errorCode) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "OnMergeSegment onError: errorCode=" + errorCode);
                }
                mMainHandler.obtainMessage(KtvPlayerImpl.MSG_MERGE_ERROR, errorCode, 0, "合成出错").sendToTarget();
            }

            @Override
            public void onUpdate(int progress) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "OnMergeSegment onUpdate: progress =" + progress);
                }
                mMainHandler.obtainMessage(KtvPlayerImpl.MSG_MERGE_PROGRESS, Integer.valueOf(progress)).sendToTarget();
            }
        });
    }

    /**
     * Only records that the view paused. Playback itself is untouched.
     */
    @Override
    public void onViewPause() {
        KGLog.d(TAG, "onViewPause");
        if (this.mReleased) {
            return;
        }
        this.resumeForPaused = true;
    }

    @Override
    public void onViewResume() {
        KGLog.d(TAG, "onViewResume, isResumeForPaused = " + this.resumeForPaused);
        if (this.mReleased) {
            return;
        }

        if (!this.resumeForPaused) {
            return;
        }
        this.resumeForPaused = false;
    }

    @Override
    public void pause() {
        pauseDelayed(false);
    }

    /**
     * Estimates a percentile-style figure. The copied pitch array is read as triples (a, b, c),
     * and each triple is rewritten to (a, a + b/2, a + b); for example (1000, 400, x) becomes
     * (1000, 1200, 1400). Every value is mapped through getRowIndexAt and the distinct rows are
     * counted, each worth 100 points. With a total of 450 over 6 rows the result is 45000 / 600 =
     * 75.0 plus the grade bonus, and it is capped at 99.99.
     */
    @Override
    public float percentageOfDefeated() {
        SongPointView songPointView = this.mPitchView;
        float percentage = 0.0f;
        if (songPointView != null && this.mLyricView != null && this.mPitchScorer != null) {
            int[] pitchArray = songPointView.getPitchArray();
            if (pitchArray != null && pitchArray.length > 0) {
                int[] copyOf = Arrays.copyOf(pitchArray, pitchArray.length);
                for (int i = 0; i < copyOf.length; i++) {
                    if (i % 3 == 2) {
                        int i3 = copyOf[i - 2];
                        int i4 = i - 1;
                        int i5 = copyOf[i4] + i3;
                        copyOf[i4] = (i3 + i5) / 2;
                        copyOf[i] = i5;
                    }
                }
                Map map = new TreeMap<>();
                for (int pitch : copyOf) {
                    map.put(this.mPitchScorer.getRowIndexAt(pitch), Boolean.TRUE);
                }
                int size = map.size() * 100;
                int totalScore = getTotalScore();
                if (size != 0) {
                    percentage = (float) (totalScore * 100) / size + getBonusScore();
                    if (percentage > 99.99) {
                        percentage = 99.99f;
                    }
                }
            }
        }
        return percentage;
    }

    /**
     * Feeds externally captured audio to the score tool, stamped with the audio position minus the
     * given delay. For example, position 12000 and delay 150 give 11850. The delay is kept for
     * updateScoreView.
     */
    @Override
    public void processRecordDataForScore(byte[] buff, int size, int delay) {
        this.mRecordDelay = delay;
        DafenTool dafenTool = this.mScoreTool;
        if (dafenTool != null) {
            dafenTool.process(buff, size, getPlayPositionMs() - delay);
        }
    }

    @Override
    public synchronized void release() {
        release("");
    }

    /**
     * Returns at once if already released or if the playback thread has died. Otherwise it
     * replaces any queued MSG_RELEASE and waits up to 3000 ms for releaseInternal to signal.
     * Calling it on the playback thread would always wait the full 3 s, because the queued release
     * can only run after the current message returns.
     */
    @Override
    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "release, callerId: " + callerId);
        }
        this.mReleaseLock.lock();
        try {
            if (this.mReleased || (this.mPlaybackHandlerThread != null && !this.mPlaybackHandlerThread.isAlive())) {
                return;
            }
            if (this.mWorkHandler != null && this.mPlaybackHandlerThread != null && this.mPlaybackHandlerThread.isAlive()) {
                this.mWorkHandler.removeMessages(MSG_RELEASE);
                this.mWorkHandler.obtainMessage(MSG_RELEASE, callerId).sendToTarget();
                this.mReleaseCondition.await(3000L, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            this.mReleaseLock.unlock();
        }
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "release end, callerId: " + callerId);
        }
    }

    /**
     * Detaches lyric views, the GL surface callbacks and the pitch view so the UI can go away, but
     * it keeps the players and per-song state.
     */
    @Override
    public void releaseView() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "releaseView， mMvGlsv: " + this.mGlsv);
        }
        this.mLyricViewManager.removeView(this.mLyricView);
        for (ILyricView iLyricView : this.mLyricViews) {
            this.mLyricViewManager.removeView(iLyricView);
        }
        this.mLyricViews.clear();
        this.mLyricView = null;
        if (this.mGlsv != null) {
            this.mGlsv.getHolder().removeCallback(this.mGlsv);
            this.mGlsv.getHolder().removeCallback(this.mSurfaceCallback);
            this.mGlsv = null;
        }
        if (this.mPitchView != null) {
            this.mPitchView.destroy();
            this.mPitchView = null;
        }
    }

    @Override
    public void removeAccSung(Context context, String accId) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "removeAccSung, accId: " + accId);
        }
        AccompanimentQueueManager.getInstance().removeSungById(accId);
        WxAppletManager.getInstance().reportSungSonglist();
    }

    /**
     * Removes the song from the order queue, reschedules preload and reports the list. The debug
     * logs time the queue step and the report.
     */
    @Override
    public void removeCyteTor(Context context, String accId) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "removeCyteTor, accId: " + accId);
        }
        long currentTimeMillis = System.currentTimeMillis();
        AccompanimentQueueManager.getInstance().removeOrderById(accId);
        AccompanimentPreloader.getInstance().schedulePreload();
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "removeCyteTor, accId: " + accId + ", cost: " + (System.currentTimeMillis() - currentTimeMillis));
        }
        WxAppletManager.getInstance().reportToSingSonglist();
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "reportToSingSonglist, accId: " + accId + ", cost: " + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    /**
     * Removed from the local list and from the controller, even if this class never tracked the
     * view.
     */
    @Override
    public void removeLyricView(ILyricView... iLyricViewArr) {
        if (iLyricViewArr != null && iLyricViewArr.length > 0) {
            for (int i = 0; i < iLyricViewArr.length; i++) {
                if (this.mLyricViews.contains(iLyricViewArr[i])) {
                    this.mLyricViews.remove(iLyricViewArr[i]);
                }
                this.mLyricViewManager.removeView(iLyricViewArr[i]);
            }
        }
    }

    @Override
    public void restart() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "restart");
        }
        this.mWorkHandler.sendEmptyMessage(MSG_RESTART_MV);
    }

    @Override
    public void resume() {
        resumeDelayed(false);
    }

    /**
     * Only the latest seek survives in the queue. Zeroing mLastSyncTime lets the next tick correct
     * MV drift right after the jump instead of waiting out the 10 s throttle.
     */
    @Override
    public void seekTo(int positionMs) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "seekTo, positionMs: " + positionMs);
        }
        this.mWorkHandler.removeMessages(MSG_SEEK);
        this.mLastSyncTime = 0L;
        this.mWorkHandler.obtainMessage(MSG_SEEK, Integer.valueOf(positionMs)).sendToTarget();
    }

    @Override
    @Deprecated
    public void setAccState(int state) {
        setAccTrackState(state);
    }

    /**
     * Applied directly on the caller's thread to whichever player exists.
     */
    @Override
    public void setAccTone(int accTone) {
        if (this.mWithRecord) {
            this.mKtvRecorderManager.setTone(accTone);
        } else {
            this.mAccPlayManager.setTone(accTone);
        }
    }

    /**
     * Mode 1 turns the track on without guide vocal. Mode 2 turns it on with guide vocal, and only
     * in record mode; the plain player is left unchanged. Mode 0 turns both off. Other values are
     * stored but change nothing.
     */
    @Override
    public void setAccTrackState(int accTrackState) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setAccTrackState: " + accTrackState);
        }
        this.mAccTrackState = accTrackState;
        if (accTrackState == 1) {
            if (this.mWithRecord) {
                this.mKtvRecorderManager.setGuideVocal(false);
                this.mKtvRecorderManager.setTrackState(true);
                return;
            }
            this.mAccPlayManager.setTrackState(true);
        } else if (accTrackState == 2) {
            if (this.mWithRecord) {
                this.mKtvRecorderManager.setGuideVocal(true);
                this.mKtvRecorderManager.setTrackState(true);
                return;
            }
        } else if (accTrackState == 0) {
            if (this.mWithRecord) {
                this.mKtvRecorderManager.setGuideVocal(false);
                this.mKtvRecorderManager.setTrackState(false);
                return;
            }
            this.mAccPlayManager.setTrackState(false);
        }
    }

    @Override
    public void setAccVolume(int percent) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setAccVolume percent:" + percent + ", mWithRecord : " + this.mWithRecord);
        }
        // Map the 0..100 percent onto the player's -5..5 volume range
        int volume = 5;
        // Worked values: 100 gives 10 - 5 = 5, 50 gives 0, 0 gives -5, 37 gives 3 - 5 = -2. 200
        // gives 15 and keeps the default 5, and -100 gives -15, which is clamped to -5.
        int level = (percent / 10) - 5;
        if (level <= 5) {
            if (level < -5) {
                volume = -5;
            } else {
                volume = level;
            }
        }
        if (this.mWithRecord) {
            this.mKtvRecorderManager.setVolume(volume);
        } else {
            // The plain player takes the same level for indices 0 and 1.
            this.mAccPlayManager.setVolume(volume, 0);
            this.mAccPlayManager.setVolume(volume, 1);
        }
    }

    @Override
    public void setAutoMerge(boolean autoMerge) {
        this.mAutoMerge = autoMerge;
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setAutoStart: " + autoStart);
        }
        this.mAutoStart = autoStart;
    }

    /**
     * Also caps how many queued songs the preloader fetches ahead.
     */
    @Override
    public void setDownloadStepSize(int downloadStepSize) {
        this.mDownloadStepSize = downloadStepSize;
        AccompanimentPreloader.getInstance().setMaxPreloadCount(downloadStepSize);
    }

    @Override
    public void setEarBack(boolean useEar) {
        if (!this.mWithRecord) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.i("UltimateKtvPlayer", "setEarBack " + useEar);
        }
        this.mKtvRecorderManager.setEarBack(useEar, true);
    }

    @Override
    public void setEarBackVolume(int volume) {
        if (!this.mWithRecord) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.i("UltimateKtvPlayer", "setEarBackVolume: " + volume);
        }
        this.mKtvRecorderManager.setEarBackVolume(volume, true);
    }

    @Override
    public void setExtraLyricOffset(int offsetValue) {
        this.mExtraLyricOffset = offsetValue;
    }

    /**
     * Takes effect only once until releaseMv or setReusedGLSurfaceView changes mSurfaceViewSet. It
     * sets up a GLES 2 renderer. Player type 3 draws frames itself through MvRenderer in
     * continuous render mode, with the view's own holder callback. Other types render when dirty
     * and get the holder through MvSurfaceCallback. mIsSurfaceValid becomes true only once the
     * surface is created.
     */
    @Override
    public void setGLSurfaceView(GLSurfaceView gLSurfaceView) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setGLSurfaceView, surfaceView: " + gLSurfaceView);
        }
        if (this.mSurfaceViewSet) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "setSurfaceView: already setSurfaceView");
            }
            return;
        }
        this.mSurfaceViewSet = true;
        this.mGlsv = gLSurfaceView;
        MvRenderer mvRenderer = new MvRenderer();
        this.mSurfaceCallback = new MvSurfaceCallback();
        this.mGlsv.setZOrderMediaOverlay(true);
        this.mGlsv.setEGLContextClientVersion(2);
        this.mGlsv.setRenderer(mvRenderer);
        if (this.mMvPlayerManager == null || this.mMvPlayerManager.getPlayerType() != 3) {
            this.mGlsv.setRenderMode(0);
            this.mGlsv.getHolder().removeCallback(this.mGlsv);
            this.mGlsv.getHolder().addCallback(this.mSurfaceCallback);
            this.mGlsv.getHolder().setType(3);
            return;
        }
        this.mGlsv.setRenderMode(1);
        this.mGlsv.getHolder().addCallback(this.mGlsv);
        this.mGlsv.getHolder().removeCallback(this.mSurfaceCallback);
    }

    /**
     * Returns -1 when HQ is requested without the VIP check passing. It returns -2 when an
     * immediate switch is requested while a load is running, although the quality flag has already
     * changed by then, so the next load uses it. Otherwise it returns 0, and an immediate switch
     * reloads the current accId.
     */
    @Override
    public synchronized int setHqAccQuality(boolean z, boolean z2) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setHqAccQuality, isHqAccQuality: " + z + ", switchImmediately: " + z2);
        }
        if (z && !UserManager.getInstance().isVipForKSing2()) {
            return -1;
        }
        this.mIsHqAccQuality = z;
        if (z2) {
            if (this.mAccLoading) {
                return -2;
            }
            switchAcc(this.mAccId);
        }
        return 0;
    }

    @Override
    public void setKtvCallback(KtvCallback ktvCallback) {
        this.mKtvCallback = ktvCallback;
    }

    /**
     * A null listener is ignored and leaves the previous one in place.
     */
    @Override
    public void setKtvRoleListener(KtvRoleListener ktvRoleListener, boolean roleListenerSet) {
        if (ktvRoleListener == null) {
            return;
        }
        this.mRoleListenerSet = roleListenerSet;
        this.mKtvRoleListener = ktvRoleListener;
    }

    @Override
    public void setMvAlignMode(boolean alignMode) {
        this.mAutoMvAlign = alignMode;
    }

    @Override
    public void setMvMaxCacheSize(long maxCacheSize) {
        StorageCacheManager.getInstance().cleanCache(maxCacheSize);
    }

    /**
     * Always returns true. The change is applied later on the playback thread by
     * setMvQualityInternal.
     */
    @Override
    public synchronized boolean setMvQuality(int mvQuality) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setMvQuality, mvQuality: " + mvQuality);
        }
        this.mWorkHandler.obtainMessage(MSG_SET_MV_QUALITY, Integer.valueOf(mvQuality)).sendToTarget();
        return true;
    }

    @Override
    public void setOnScoreUpdateListener(IUltimateKtvPlayer.OnScoreUpdateListener onScoreUpdateListener) {
        this.mScoreUpdateListener = onScoreUpdateListener;
    }

    @Override
    public void setPreAccDownloadMode(boolean preAccDownload) {
        this.mPreAccDownloadMode = preAccDownload;
    }

    /**
     * Record mode only. It takes effect at the next startRecord.
     */
    @Override
    @RequiresApi(api = 23)
    public void setPreferRecordDevice(int audioDeviceId) {
        if (!this.mWithRecord) {
            return;
        }
        this.mPreferRecordDevice = audioDeviceId;
    }

    @Override
    public void setRecordAudioSource(int audioSource) {
        if (!this.mWithRecord) {
            return;
        }
        NativeAudioRecord.setRecordAudioSource(audioSource);
    }

    /**
     * Switches on scoring from external audio. In debug builds a call while both the tool and
     * record mode are active throws. Any previous tool is released before getInstance is called,
     * and the tool is initialized later with pitch data, in onPitchLoaded or handlePlayerPrepared.
     */
    @Override
    public void setRecordParamsForScore(int sampleRate, int channels) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setRecordParamsForScore, sampleRate: " + sampleRate + ", channels: " + channels);
        }
        if (KGLog.DEBUG && this.mScoreToolEnable && this.mWithRecord) {
            throw new IllegalArgumentException("Wrong call, cant setRecordParamsForScore when ktv with record!");
        }
        this.mSampleRate = sampleRate;
        this.mChannels = channels;
        this.mScoreToolEnable = true;
        DafenTool dafenTool = this.mScoreTool;
        if (dafenTool != null) {
            dafenTool.release();
        }
        this.mScoreTool = DafenTool.getInstance();
    }

    @Override
    public void setRecordSampleRateAndChannels(int sampleRate, int channels) {
        if (!this.mWithRecord) {
            return;
        }
        this.mKtvRecorderManager.setSampleRateAndChannels(sampleRate, channels);
    }

    @Override
    public void setRecordType(int recordType) {
        if (!this.mWithRecord) {
            return;
        }
        this.mKtvRecorderManager.setRecordType(recordType);
    }

    /**
     * For a view whose surface already exists. It is marked valid at once, the old view's
     * callbacks are removed, and a live holder goes straight to non-type-3 players, since no
     * surfaceCreated will follow. The renderer is not set again.
     */
    @Override
    public synchronized void setReusedGLSurfaceView(GLSurfaceView gLSurfaceView) {
        KGLog.d("UltimateKtvPlayer", "setReusedGLSurfaceView, mvGlsv: " + gLSurfaceView);
        this.mIsSurfaceValid = true;
        this.mSurfaceViewSet = true;
        if (this.mGlsv != null) {
            this.mGlsv.getHolder().removeCallback(this.mGlsv);
            this.mGlsv.getHolder().removeCallback(this.mSurfaceCallback);
            this.mGlsv = null;
        }
        this.mGlsv = gLSurfaceView;
        this.mSurfaceCallback = new MvSurfaceCallback();
        if (gLSurfaceView.getHolder() != null && gLSurfaceView.getHolder().getSurface() != null && gLSurfaceView.getHolder().getSurface().isValid() && this.mMvPlayerManager != null && this.mMvPlayerManager.getPlayerType() != 3) {
            this.mMvPlayerManager.setSurfaceHolder(gLSurfaceView.getHolder());
        }
        if (this.mMvPlayerManager == null || this.mMvPlayerManager.getPlayerType() != 3) {
            this.mGlsv.getHolder().removeCallback(this.mGlsv);
            this.mGlsv.getHolder().addCallback(this.mSurfaceCallback);
            this.mGlsv.getHolder().setType(3);
            return;
        }
        this.mGlsv.getHolder().addCallback(this.mGlsv);
        this.mGlsv.getHolder().removeCallback(this.mSurfaceCallback);
    }

    /**
     * Plain SurfaceView path. mIsSurfaceValid stays false until surfaceCreated fires on the new
     * callback.
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setSurfaceHolder, SurfaceHolder: " + surfaceHolder);
        }
        this.mSurfaceViewSet = true;
        this.mSurfaceHolder = surfaceHolder;
        if (surfaceHolder != null) {
            this.mSurfaceCallback = new MvSurfaceCallback();
            this.mSurfaceHolder.addCallback(this.mSurfaceCallback);
        }
    }

    @Override
    public void setUseAudioTrackPlayer(boolean useAudioTrack) {
        if (!this.mWithRecord) {
            return;
        }
        this.mKtvRecorderManager.setUseAudioTrack(useAudioTrack);
    }

    @Override
    public void setUseTotalScore(boolean useTotalScore) {
        this.mUseTotalScore = useTotalScore;
    }

    @Override
    @Deprecated
    public void setVoiceVolume(int percent) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setVoiceVolume percent:" + percent + ", mWithRecord: " + this.mWithRecord);
        }
    }

    /**
     * Clears the MV opt-out and queues an MV start at the audio position reported by
     * UltimateKtvPlayer.getInstance().
     */
    @Override
    public void startMvPlay() {
        this.mNotPlayMv = false;
        startMvPlayback((int) UltimateKtvPlayer.getInstance().getPlayPositionMs(), true);
    }

    /**
     * Needs a ready file. When MV info is loaded and valid, the MV is not disabled and a surface
     * exists, the MV command is queued before the audio start so both begin close together.
     * Otherwise only audio starts.
     */
    @Override
    public void startPlay() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "startPlay, isAccReady: " + this.mAccReady + ", isNotPlayMv: " + this.mNotPlayMv + ", mCurMvState: " + this.mMvState + ", mCurAccState: " + this.mAccState);
            KGLog.d("UltimateKtvPlayer", "startPlay, isSurfaceViewValid: " + this.mIsSurfaceValid + ", isLoadMvInfoCompleted: " + this.mMvInfoLoaded + ", mMvInfo: " + this.mMvInfo);
        }
        if (!this.mAccReady) {
            return;
        }
        if (!this.mMvInfoLoaded || this.mNotPlayMv || !this.mIsSurfaceValid || this.mMvInfo == null || this.mMvInfo.isInValid()) {
            startPlayAcc();
        } else {
            startMvWithFlag(this.mNotPlayMv);
            startPlayAcc();
        }
        this.mAccLoading = false;
    }

    @Override
    public void stopMvPlay() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "stopMvPlay");
        }
        this.mWorkHandler.sendEmptyMessage(MSG_STOP_MV);
    }

    /**
     * When the playing song heads the queue, it calls insertOrderAt with that head and index and
     * returns false. Otherwise it tops the entry at index and returns true. Both paths reschedule
     * preload and report the list.
     */
    @Override
    public boolean topCyteTor(Context context, int index) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "topCyteTor, index: " + index);
        }
        Accompaniment playingAcc = getPlayingAcc();
        Accompaniment firstCyteTor = getFirstCyteTor(context);
        boolean movedToTop = false;
        if (playingAcc == null || firstCyteTor == null || !playingAcc.getAccId().equals(firstCyteTor.getAccId())) {
            AccompanimentQueueManager.getInstance().topOrderAt(index);
            movedToTop = true;
        } else {
            AccompanimentQueueManager.getInstance().insertOrderAt(firstCyteTor, index);
        }
        AccompanimentPreloader.getInstance().schedulePreload();
        WxAppletManager.getInstance().reportToSingSonglist();
        return movedToTop;
    }

    /**
     * Reports and reschedules preload only when the queue manager returns 0.
     */
    @Override
    public int topCyteTor(Context context, Accompaniment accompaniment) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "topCyteTor, accompaniment: " + accompaniment);
        }
        int result = AccompanimentQueueManager.getInstance().topAccompaniment(accompaniment);
        if (result == 0) {
            WxAppletManager.getInstance().reportToSingSonglist();
            AccompanimentPreloader.getInstance().schedulePreload();
        }
        return result;
    }

    /**
     * Needs both lyric lines and a role listener. mRoles is cleared so the next tick's
     * checkRolesChanged reports the current roles as a change.
     */
    private void notifyRolesInited() {
        LyricLines lyric = this.mLyric;
        if (lyric == null || this.mKtvRoleListener == null) {
            return;
        }
        this.mRoles = null;
        KtvRoleListener ktvRoleListener = this.mKtvRoleListener;
        if (ktvRoleListener != null) {
            ktvRoleListener.onRolesInited(lyric.getRoles());
        }
    }

    /**
     * A failed song still moves from the order queue to the sung queue. Stopping happens
     * asynchronously, because the main handler answers MSG_PLAY_ERROR by posting MSG_STOP_ALL back
     * to this thread.
     */
    private void handlePlayError(int code, int extra) {
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment != null) {
            removeCyteTor(this.mContext, accompaniment.getAccId());
            addToSungQueue(this.mContext, accompaniment);
        }
        this.mAccState = STATE_ERROR;
        this.mMainHandler.obtainMessage(MSG_PLAY_ERROR, code, 0, "extra: " + extra).sendToTarget();
    }

    /**
     * Resetting mMvState to IDLE lets a later startPlayMvInternal pass its state guard once
     * mNotPlayMv is cleared.
     */
    private void stopMvPlayInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "stopMvPlayInternal");
        }
        this.mNotPlayMv = true;
        this.mMvState = STATE_IDLE;
        this.mMvPlayerManager.stop();
    }

    /**
     * Finishes a take. playedToEnd is true when the player completed and false for completeRecord.
     * The tick is stopped first so mCurrentPosition holds the last sampled position. In record
     * mode the opus length is mDuration or that position, and with auto merge the mMergeToggle
     * gate merges on the second of the two completion events.
     */
    private void completeAccPlay(boolean playedToEnd) {
        this.mAccState = STATE_COMPLETED;
        this.mMainHandler.removeMessages(MSG_PROGRESS_TICK);
        saveAccPlayData();
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment != null) {
            removeCyteTor(this.mContext, accompaniment.getAccId());
            addToSungQueue(this.mContext, accompaniment);
        }
        if (this.mMvPlayerManager != null) {
            this.mMvPlayerManager.stop();
        }
        if (this.mWithRecord) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "onAccPlayComplete, mDuration: " + this.mDuration);
                KGLog.d("UltimateKtvPlayer", "onAccPlayComplete, getDuration(): " + (this.mKtvRecorderManager != null ? this.mKtvRecorderManager.getDuration() : -1L));
                KGLog.d("UltimateKtvPlayer", "onAccPlayComplete, mCurrentPosition: " + this.mCurrentPosition);
                KGLog.d("UltimateKtvPlayer", "onAccPlayComplete, getCurrentPosition(): " + (this.mKtvRecorderManager != null ? this.mKtvRecorderManager.getCurrentPosition() : -1L));
            }
            if (playedToEnd) {
                // For example, with mDuration 215000 the take is the whole song. An early
                // completeRecord at a last tick of 90000 gives an opus of 90000.
                this.mOpusDuration = this.mDuration;
            } else {
                this.mOpusDuration = this.mCurrentPosition;
            }
            this.mKtvRecorderManager.completeRecord(this.mOpusDuration);
            this.mMainHandler.sendEmptyMessage(MSG_PLAY_COMPLETE);
            if (this.mAutoMerge) {
                if (this.mMergeToggle) {
                    onRecordPlayerMerge();
                    this.mMergeToggle = false;
                    return;
                }
                this.mMergeToggle = true;
                return;
            }
            return;
        }
        this.mAccPlayManager.stop();
        this.mMainHandler.sendEmptyMessage(MSG_PLAY_COMPLETE);
    }

    private boolean isMvPlaying() {
        return this.mMvPlayerManager.isPlaying() && this.mMvState == STATE_PLAYING;
    }

    private void logPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onPlayerInfo, what: " + what + ", extra: " + extra);
        }
    }

    /**
     * Not delayed. MSG_PAUSE is queued at once, and onlyAcc leaves the MV running.
     */
    private void pauseDelayed(boolean onlyAcc) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "pause, onlyAcc: " + onlyAcc);
        }
        this.mWorkHandler.obtainMessage(MSG_PAUSE, Boolean.valueOf(onlyAcc)).sendToTarget();
    }

    /**
     * Pending pause and resume commands are dropped so the latest call wins. An audio-only resume
     * is delayed 200 ms, a full resume is not.
     */
    private void resumeDelayed(boolean onlyAcc) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "resume, onlyAcc: " + onlyAcc);
        }
        this.mWorkHandler.removeMessages(MSG_PAUSE);
        this.mWorkHandler.removeMessages(MSG_RESUME);
        this.mWorkHandler.sendMessageDelayed(this.mWorkHandler.obtainMessage(MSG_RESUME, Boolean.valueOf(onlyAcc)), onlyAcc ? 200L : 0L);
    }

    /**
     * The score source is the recorder in record mode, otherwise the external tool, otherwise 0.
     * readScoreForCallback and readScoreForLyric do the same lookup for their own PitchScorer
     * calls.
     */
    private int readRecordScore() {
        if (this.mWithRecord) {
            return this.mKtvRecorderManager.getScore();
        }
        DafenTool dafenTool = this.mScoreTool;
        if (dafenTool != null) {
            return dafenTool.getAudioScore();
        }
        return 0;
    }

    private int readScoreForCallback() {
        if (this.mWithRecord) {
            return this.mKtvRecorderManager.getScore();
        }
        DafenTool dafenTool = this.mScoreTool;
        if (dafenTool != null) {
            return dafenTool.getAudioScore();
        }
        return 0;
    }

    private int readScoreForLyric() {
        if (this.mWithRecord) {
            return this.mKtvRecorderManager.getScore();
        }
        DafenTool dafenTool = this.mScoreTool;
        if (dafenTool != null) {
            return dafenTool.getAudioScore();
        }
        return 0;
    }

    /**
     * Uses priority -16, the audio thread priority in android.os.Process. The main-thread handler
     * runs the 60 ms sync tick, loads lyrics once they may be shown, and forwards every event to
     * KtvCallback through CallbackUtil.catchAndCheckNull, which skips a null callback.
     */
    private void initPlaybackThread() {
        this.mPlaybackHandlerThread = new HandlerThread("UltimateKtvPlayer:Playback", -16);
        this.mPlaybackHandlerThread.start();
        this.mPlaybackLooper = this.mPlaybackHandlerThread.getLooper();
        this.mWorkHandler = new Handler(this.mPlaybackLooper, this);
        this.mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Samples the audio position, syncs score view, lyrics and MV, then reposts
                    // itself after 60 ms. It stops only when MSG_PROGRESS_TICK is removed by
                    // pause, completion, next or release.
                    case MSG_PROGRESS_TICK:
                        mCurrentPosition = getPlayPositionMs();
                        syncPlaybackPosition(mCurrentPosition);
                        mMainHandler.removeMessages(MSG_PROGRESS_TICK);
                        mMainHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 60L);
                        return;
                    // Skipped when no lyric file path exists. Otherwise the file is loaded into
                    // the shared controller, the main lyric view is attached, and the scorer loads
                    // the same file with the lyric adjust so rows line up with the displayed
                    // lines.
                    case MSG_INIT_LYRIC: {
                        if (mLyricInfo == null || TextUtils.isEmpty(mLyricInfo.getLyricFilePath())) {
                            KGLog.w(KtvPlayerImpl.TAG, "mMainHandler -> MSG_INIT_LYRIC, mLyric== null or mLyric.getLyricFilePath() == null");
                            return;
                        }
                        String lyricFilePath = mLyricInfo.getLyricFilePath();
                        int adjust = mLyricInfo.getAdjust();
                        LyricResult lyricResult = mLyricViewManager.loadLyric(lyricFilePath);
                        if (KGLog.DEBUG) {
                            KGLog.d(KtvPlayerImpl.TAG, "mLyricView: " + mLyricView);
                            KGLog.d(KtvPlayerImpl.TAG, "lyricInfo: " + lyricResult);
                        }
                        mLyricViewManager.addView(mLyricView);
                        mLyricViewManager.refresh();
                        if (mPitchScorer != null) {
                            mPitchScorer.loadLyric(lyricFilePath, adjust);
                            mPitchScorer.setOnScoreUpdateListener(mScoreListener);
                        }
                        // Pitch data may have arrived before the lyric, so the pitch view and
                        // scoring window are started here as well.
                        if (mScoreEnable && mPitchView != null) {
                            mPitchView.play();
                            mPitchScorer.setPitchTime(mPitchView.getPitchBeginTime(), mPitchView.getPitchEndTime());
                        }
                        return;
                    }
                    case MSG_LYRIC_UPDATE:
                        mLyricViewManager.refresh();
                        return;
                    case MSG_ACC_RECEIVED:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onReceiveAccompaniment((Accompaniment) message.obj));
                        return;
                    case MSG_MV_RECEIVED:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onReceiveMv((Mv) message.obj));
                        return;
                    case MSG_SINGER_PHOTOS:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onReceiveSingerPhotos((SingerPhotoInfo) message.obj));
                        return;
                    case MSG_MV_SIZE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onReceiveMvSize(message.arg1, message.arg2));
                        return;
                    case MSG_LOAD_PROGRESS:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onLoadProgressUpdate((Integer) message.obj));
                        return;
                    case MSG_LOAD_ERROR:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onLoadError(message.arg1, message.arg2, (String) message.obj));
                        return;
                    case MSG_MERGE_PROGRESS:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onMergeProgress((Integer) message.obj));
                        return;
                    case MSG_MERGE_DONE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onMergeCompleted((String) message.obj));
                        return;
                    case MSG_MERGE_ERROR:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onMergeError(message.arg1, (String) message.obj));
                        return;
                    case MSG_PLAY_PREPARED:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onPlayPrepared);
                        return;
                    case MSG_PLAY_START:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onPlayStart);
                        return;
                    case MSG_PLAY_PAUSE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onPlayPause);
                        return;
                    case MSG_RESTART:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onRestart((Mv) message.obj));
                        return;
                    case MSG_PLAY_COMPLETE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onPlayComplete);
                        return;
                    // The players are stopped on the work thread before the app is told about the
                    // error.
                    case MSG_PLAY_ERROR:
                        mWorkHandler.sendEmptyMessage(MSG_STOP_ALL);
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onPlayError(message.arg1, (String) message.obj));
                        return;
                    case MSG_NEXT_ACC:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onNext((Accompaniment) message.obj));
                        return;
                    case MSG_MV_PREPARED:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onMvPrepared);
                        return;
                    case MSG_MV_BUFFERING_START:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onMvBufferingStart);
                        return;
                    case MSG_MV_BUFFERING_END:
                    // A finished MV seek is reported to the app as the end of buffering.
                    case MSG_MV_SEEK_DONE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onMvBufferingEnd);
                        return;
                    case MSG_MV_PLAY_START:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onMvPlayStart);
                        return;
                    case MSG_MV_COMPLETE:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, KtvCallback::onMvComplete);
                        return;
                    case MSG_MV_ERROR:
                        CallbackUtil.catchAndCheckNull(mKtvCallback, callback -> callback.onMvPlayError(message.arg1, (String) message.obj));
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Registers either the recorder listener or the plain-player listener, depending on mode, and
     * always the MV listener. Audio callbacks go through onAccPlayStart, onPlayPauseMsg,
     * handlePlayerPrepared, completeAccPlay and handlePlayError, so both modes share one state
     * path.
     */
    private void initPlayerListeners() {
        if (this.mWithRecord) {
            this.mRecordPlayListener = new PlayStateAdapter() {
                @Override
                public void onStart() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPlayStart");
                    }
                    onAccPlayStart();
                }

                @Override
                public void onCompletion() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onCompletion");
                    }
                    completeAccPlay(true);
                }

                @Override
                public void onInfo(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onInfo, what: " + what + ", extra: " + extra);
                    }
                    onRecordPlayerInfo(what, extra);
                }

                @Override
                public void onPause() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPlayPaused");
                    }
                    onPlayPauseMsg();
                }

                @Override
                public void onPrepared() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPrepared");
                    }
                    // A new recording session starts with the merge gate closed.
                    mMergeToggle = false;
                    handlePlayerPrepared();
                }

                @Override
                public void onError(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.e(KtvPlayerImpl.TAG, "onError: what： " + what + ", extra： " + extra);
                    }
                    // Recorder codes 20, 22 and 24 are translated through PlayerErrorCode before
                    // being reported. Other codes pass unchanged.
                    int code = what == 20 || what == 22 || what == 24 ? PlayerErrorCode.getRecordErrorCodeOffset(what) : what;
                    handlePlayError(code, extra);
                }
            };
            this.mKtvRecorderManager.addListener(this.mRecordPlayListener);
        } else {
            this.mListener = new PlaybackEventAdapter() {
                @Override
                public void onError(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.e(KtvPlayerImpl.TAG, "onError: what： " + what + ", extra： " + extra);
                    }
                    handlePlayError(what, extra);
                }

                @Override
                public void onCompletion() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onCompletion");
                    }
                    completeAccPlay(true);
                }

                @Override
                public void onInfo(int what, int extra) {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onInfo, what: " + what + ", extra: " + extra);
                    }
                    logPlayerInfo(what, extra);
                }

                @Override
                public void onPause() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPlayPaused");
                    }
                    onPlayPauseMsg();
                }

                @Override
                public void onPlay() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPlayStart");
                    }
                    onAccPlayStart();
                }

                @Override
                public void onPrepared() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onPrepared");
                    }
                    handlePlayerPrepared();
                }

                @Override
                public void onSeekComplete() {
                    if (KGLog.DEBUG) {
                        KGLog.d(KtvPlayerImpl.TAG, "onSeekComplete");
                    }
                    // A seek on the plain player always ends in start, so seeking while paused
                    // resumes playback.
                    if (!mWithRecord) {
                        mAccPlayManager.start();
                    }
                }
            };
            this.mAccPlayManager.setPlayStateListener(this.mListener);
        }
        // Tracks MV state and keeps the muted MV subordinate to the audio. It starts only when the
        // MV target is PLAYING and pauses after buffering if the audio target is not PLAYING.
        this.mMvPlayListener = new PlaybackEventAdapter() {
            @Override
            public void onError(int what, int extra) {
                KGLog.d(KtvPlayerImpl.TAG, "mv onError what: " + what + ", extra: " + extra);
                mMvState = STATE_ERROR;
                mMainHandler.obtainMessage(KtvPlayerImpl.MSG_MV_ERROR, what, 0, "extra: " + extra).sendToTarget();
            }

            @Override
            public void onPauseWhenBuffering() {
                if (KGLog.DEBUG) {
                    KGLog.d(KtvPlayerImpl.TAG, "onPauseWhenBuffering()");
                }
                mMvState = STATE_BUFFERING;
                mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_BUFFERING_START);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                KGLog.d(KtvPlayerImpl.TAG, "mv onVideoSizeChanged width: " + width + ", height: " + height);
            }

            @Override
            public void onBufferingEnd() {
                if (KGLog.DEBUG) {
                    KGLog.d(KtvPlayerImpl.TAG, "mv onBufferingEnd, mCurMvState: " + mMvState + ", mTargetAccState: " + mTargetAccState);
                }
                if (mMvState != STATE_BUFFERING) {
                    return;
                }
                mMvState = STATE_PLAYING;
                mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_BUFFERING_END);
                // Prevents the MV from running ahead while the user has audio paused.
                if (mTargetAccState != STATE_PLAYING) {
                    mMvPlayerManager.pause();
                }
            }

            @Override
            public void onBufferingStart() {
                if (KGLog.DEBUG) {
                    KGLog.d(KtvPlayerImpl.TAG, "mv onBufferingStart mCurMvState: " + mMvState);
                }
                // Buffering during preparation, after completion or after an error is not
                // reported.
                if (mMvState != STATE_PREPARING && mMvState != STATE_COMPLETED && mMvState != STATE_ERROR) {
                    mMvState = STATE_BUFFERING;
                    mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_BUFFERING_START);
                }
            }

            @Override
            public void onCompletion() {
                KGLog.d(KtvPlayerImpl.TAG, "mv onCompletion");
                mMvState = STATE_COMPLETED;
                mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_COMPLETE);
            }

            @Override
            public void onPause() {
                KGLog.d(KtvPlayerImpl.TAG, "mv onPause");
                mMvState = STATE_PAUSED;
            }

            @Override
            public void onPlay() {
                if (KGLog.DEBUG) {
                    KGLog.d(KtvPlayerImpl.TAG, "mv onPlay, acc playStatus:" + KtvPlayerImpl.this.isPlaying());
                }
                mMvState = STATE_PLAYING;
                mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_PLAY_START);
                mLastSyncTime = 0L;
            }

            @Override
            public void onPrepared() {
                if (KGLog.DEBUG) {
                    KGLog.d(KtvPlayerImpl.TAG, "mv onPrepared, mTargetMvState " + mTargetMvState + ", isNotPlayMv: " + mNotPlayMv);
                }
                mMainHandler.obtainMessage(KtvPlayerImpl.MSG_MV_SIZE, KtvPlayerImpl.this.getVideoWidth(), KtvPlayerImpl.this.getVideoHeight()).sendToTarget();
                // The MV starts muted, since sound comes from the accompaniment. If the target is
                // not PLAYING, mMvState stays as startPlayMvInternal left it until
                // resumeMvInternal starts the MV.
                if (mTargetMvState == STATE_PLAYING && !mNotPlayMv) {
                    mMvState = STATE_PREPARED;
                    mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_PREPARED);
                    mMvPlayerManager.setVolume(0.0f);
                    mMvPlayerManager.start();
                }
            }

            @Override
            public void onSeekComplete() {
                KGLog.d(KtvPlayerImpl.TAG, "mv onSeekComplete");
                // Only an active MV is promoted back to PLAYING. Paused, completed, errored and
                // idle states are kept.
                if (mMvState != STATE_PAUSED && mMvState != STATE_COMPLETED && mMvState != STATE_ERROR && mMvState != STATE_IDLE) {
                    mMvState = STATE_PLAYING;
                    mMainHandler.sendEmptyMessage(KtvPlayerImpl.MSG_MV_SEEK_DONE);
                }
            }

            @Override
            public void onRenderingStart() {
            }
        };
        this.mMvPlayerManager.setPlayStateListener(this.mMvPlayListener);
        // The listener is registered before initPlayer so no early callback is missed.
        this.mMvPlayerManager.initPlayer();
    }

    private void startMvWithFlag(boolean notPlayMv) {
        this.mNotPlayMv = notPlayMv;
        startMvPlayback((int) UltimateKtvPlayer.getInstance().getPlayPositionMs(), true);
    }

    /**
     * Queues MSG_SEEK_MV with the start position in arg1 and auto-start as arg2 = 1 or 0.
     */
    public void startMvPlayback(int positionMs, boolean autoStart) {
        this.mWorkHandler.obtainMessage(MSG_SEEK_MV, positionMs, autoStart ? 1 : 0).sendToTarget();
    }

    private void startMvWithFlags(boolean notPlayMv, boolean autoStart) {
        this.mNotPlayMv = notPlayMv;
        startMvPlayback((int) UltimateKtvPlayer.getInstance().getPlayPositionMs(), autoStart);
    }

    /**
     * The code logged as resume-record success counts as a playback start. The recorder-completion
     * code uploads the grade and feeds the same merge gate used by completeAccPlay. Other codes
     * are only logged.
     */
    private void onRecordPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onRecordPlayerInfo, what: " + what);
        }
        if (what == 2) {
            KGLog.i("UltimateKtvPlayer", "onRecordPlayerInfo, KRECORDER_STATUS_INITIALIZED");
        } else if (what == 1) {
            KGLog.i("UltimateKtvPlayer", "onRecordPlayerInfo, KRECORDER_INFO_RESUMEPARTRECORD_SUCCESS");
        } else if (what == 16) {
            KGLog.i("UltimateKtvPlayer", "onRecordPlayerInfo, KRECORDER_INFO_RESUMERECORD_SUCCESS");
            onAccPlayStart();
        } else if (what == 10) {
            KGLog.i("UltimateKtvPlayer", "onRecordPlayerInfo, KRECORDER_INFO_RECORDER_COMPLETION");
            syncOpusGrade();
            // Merge only once both the playback and the recorder have completed
            if (this.mAutoMerge) {
                if (this.mMergeToggle) {
                    onRecordPlayerMerge();
                    this.mMergeToggle = false;
                } else {
                    this.mMergeToggle = true;
                }
            }
        }
    }

    /**
     * Uploads the finished take's grade: song name, accompaniment id, duration, lyric id, total
     * and average score, level and lyric offset. Nothing is sent when no song is set.
     */
    private void syncOpusGrade() {
        Accompaniment accompaniment = this.mPlayingAcc;
        if (accompaniment == null) {
            return;
        }
        String songName = accompaniment.getSongName();
        String krcId = getKrcId();
        int totalScore = getTotalScore();
        float averageScoreFloat = getAverageScoreFloat();
        OpusGradeSyncer.syncOpusGrade(songName, "0", songName, "" + this.mAccId, (int) this.mDuration, krcId, totalScore, averageScoreFloat, getScoreLevel(), getOffset());
    }

    /**
     * Added to percentageOfDefeated: 3 for S, 4 for SS, 5 for SSS, otherwise 0.
     */
    private float getBonusScore() {
        String scoreLevel = getScoreLevel();
        if (scoreLevel != null) {
            if (scoreLevel.equals("S")) {
                return 3.0f;
            }
            if (scoreLevel.equals("SS")) {
                return 4.0f;
            }
            if (scoreLevel.equals("SSS")) {
                return 5.0f;
            }
        }
        return 0.0f;
    }

    private void onPlayPauseMsgIfNeeded() {
    }

    private void completeRecordInternal() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "completeRecordInternal");
        }
        completeAccPlay(false);
    }

    /**
     * Reports resource type 12 with code -7 when the source has no known address. It does not
     * block loading.
     */
    private void checkFormSource() {
        if ("unknown".equals(FormSourceList.getFromSourceAddress(this.mFormSource))) {
            KGLog.w("UltimateKtvPlayer", "checkFormSource, formSource:" + this.mFormSource + ", formSource is unknown");
            this.mMainHandler.obtainMessage(MSG_LOAD_ERROR, 12, -7, "formSource is unknown").sendToTarget();
        }
    }

    /**
     * Skipped while the audio target is PAUSED, when the MV is disabled, when there is no surface
     * or valid MV info, or when the MV is already starting or playing. A new start stops the old
     * stream, opens the chosen URL at the given position and mutes it. An empty URL aborts before
     * the state changes.
     */
    private void startPlayMvInternal(int positionMs, boolean autoStart) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlayMvInternal, mCurMvState: " + this.mMvState + ", mTargetAccState: " + this.mTargetAccState + ", autoStart: " + autoStart);
        }
        if (this.mTargetAccState == STATE_PAUSED) {
            return;
        }
        if (!this.mNotPlayMv && this.mIsSurfaceValid) {
            MvInfo mvInfo = this.mMvInfo;
            if (mvInfo != null && !mvInfo.isInValid()) {
                int mvState = this.mMvState;
                if (mvState != STATE_PREPARING && mvState != STATE_BUFFERING && mvState != STATE_PLAYING && mvState != STATE_PREPARED) {
                    String url = getMvUrl();
                    KGLog.d(TAG, "startPlayMvInternal, url: " + url);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    this.mMvState = STATE_PREPARING;
                    this.mMvPlayerManager.stop();
                    this.mMvPlayerManager.play2(url, positionMs, autoStart);
                    this.mMvPlayerManager.setVolume(0.0f);
                    return;
                }
                KGLog.w(TAG, "startPlayMvInternal, mv is playing , return");
            }
        }
    }

    /**
     * Only acts while the audio is playing, preparing, prepared or paused. The track mode is read
     * before the seek and set again after it, because a restarted stream would otherwise lose it.
     * The audio target becomes PLAYING and the MV is resumed, so seeking from pause continues
     * playback.
     */
    private void seekToInternal(int positionMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekToInternal, positionMs: " + positionMs + ", mCurAccState: " + this.mAccState);
        }
        if (this.mReleased) {
            return;
        }
        int accState = this.mAccState;
        if (accState == STATE_PLAYING || accState == STATE_PREPARING || accState == STATE_PREPARED || accState == STATE_PAUSED) {
            boolean trackState;
            if (this.mWithRecord) {
                trackState = this.mKtvRecorderManager != null && this.mKtvRecorderManager.getTrackState();
            } else {
                trackState = this.mAccPlayManager != null && this.mAccPlayManager.getTrackState();
            }
            this.mTargetAccState = STATE_PLAYING;
            if (this.mWithRecord) {
                long duration = this.mDuration;
                // In record mode a target at or past the end is pulled 500 ms back. For example,
                // duration 200000 and a seek to 205000 give 199500.
                if (positionMs >= duration) {
                    positionMs = (int) duration - 500;
                }
                KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
                if (ktvRecorderManager != null) {
                    // The recorder remembers where the take left off before the stream restarts at
                    // the new position.
                    ktvRecorderManager.setLastPosition(ktvRecorderManager.getCurrentPosition());
                    this.mKtvRecorderManager.startStream(this.mAccFilePath, positionMs, 0L, this.mRecordFilepath, 10, 0L);
                    this.mKtvRecorderManager.setTrackState(trackState);
                }
                if (this.mPitchView != null && !this.mPitchView.isPlaying()) {
                    this.mPitchView.resume();
                }
            } else if (this.mAccPlayManager != null) {
                this.mAccPlayManager.seekTo(positionMs);
                this.mAccPlayManager.setTrackState(trackState);
            }
            resumeMvInternal();
        }
    }

    private void switchAcc(String accId) {
        this.mWorkHandler.obtainMessage(MSG_SWITCH_ACC, accId).sendToTarget();
    }

    /**
     * Reloads an accompaniment, typically the current one at a new quality, with the stored
     * free-token data. The MV is rewound and paused, playback stopped, pitch and lyrics cleared,
     * and file, ready flag and states reset. mPlayingAcc stays null until the shared load callback
     * delivers new info.
     */
    private void switchAccInternal(String accId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "switchAcc, isAccFree: " + this.mIsAccFree + ", freeToken: " + this.mFreeToken + ", freeTokenExpire: " + this.mFreeTokenExpire + ", accId: " + accId);
        }
        if (this.mMvPlayerManager.isPlaying()) {
            this.mMvPlayerManager.seekTo(0);
            this.mMvPlayerManager.pause();
        }
        if (this.mWithRecord) {
            if (this.mKtvRecorderManager != null) {
                this.mKtvRecorderManager.setPitchData(new int[0], 0);
                this.mKtvRecorderManager.setPausedState(true, true);
                this.mKtvRecorderManager.stopPlay();
            }
        } else {
            this.mAccPlayManager.stop();
        }
        if (this.mPitchView != null) {
            this.mPitchView.resetData();
        }
        this.mLyricViewManager.setPosition(0L);
        this.mMainHandler.removeMessages(MSG_LYRIC_UPDATE);
        this.mMainHandler.sendEmptyMessage(MSG_LYRIC_UPDATE);
        this.mDownloadProgress = 0;
        this.mAccReady = false;
        resetPlayStates();
        this.mAccFilePath = null;
        this.mPlayingAcc = null;
        if (this.mAutoStart) {
            this.mTargetMvState = STATE_PLAYING;
            this.mTargetAccState = STATE_PLAYING;
        }
        this.mAccLoading = true;
        this.mAccSourceManager.loadAccompanimentForToken(this.mContext, accId, this.mIsHqAccQuality, this.mIsAccFree, this.mFreeToken, this.mFreeTokenExpire, this.mAccLoadListener, this.mNeedLyric);
    }

    /**
     * Ignored once released or when a pause is already the target. The tick stops at once, and
     * mAccState changes only when the player reports onPause. With onlyAcc the MV target and
     * playback are left as they are.
     */
    private void pauseInternal(boolean onlyAcc)
    {
      if (KGLog.DEBUG) {
        KGLog.d("UltimateKtvPlayer", "pauseInternal, onlyAcc: " + onlyAcc + ", mCurAccState: " + this.mAccState + ", mTargetAccState: " + this.mTargetAccState);
      }
      if (this.mReleased) {
        return;
      }
      if (this.mTargetAccState == STATE_PAUSED) {
        return;
      }
      this.mTargetAccState = STATE_PAUSED;
      this.mMainHandler.removeMessages(MSG_PROGRESS_TICK);
      if (this.mWithRecord)
      {
        if ((this.mPitchView != null) && (this.mPitchView.isPlaying())) {
          this.mPitchView.pause();
        }
        this.mKtvRecorderManager.pause();
        this.mKtvRecorderManager.setPausedState(true, true);
      }
      else
      {
        this.mAccPlayManager.pause();
      }
      if (!onlyAcc)
      {
        this.mTargetMvState = STATE_PAUSED;
        if (this.mMvPlayerManager.isPlaying()) {
          this.mMvPlayerManager.pause();
        }
      }
    }

    /**
     * Ignored when the audio target is IDLE, meaning nothing has started or a next has reset it,
     * and when it is already PLAYING. Resuming follows a pause, with the recorder and pitch view
     * restarted in record mode. The MV is resumed unless onlyAcc.
     */
    private void resumeInternal(boolean onlyAcc) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "resumeInternal, onlyAcc: " + onlyAcc + ", mCurAccState: " + this.mAccState + ", mTargetAccState: " + this.mTargetAccState);
        }
        if (this.mReleased) {
            return;
        }
        int targetAccState = this.mTargetAccState;
        if (targetAccState == STATE_IDLE) {
            return;
        }
        if (targetAccState == STATE_PLAYING) {
            return;
        }
        this.mTargetAccState = STATE_PLAYING;
        if (this.mWithRecord) {
            if (KGLog.DEBUG) {
                KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
                KGLog.d("UltimateKtvPlayer", "resumePlay, getPlayPositionMs(): " + (ktvRecorderManager != null ? ktvRecorderManager.getCurrentPosition() : -1L));
            }
            if (this.mPitchView != null && !this.mPitchView.isPlaying()) {
                this.mPitchView.resume();
            }
            this.mKtvRecorderManager.resume();
        } else {
            this.mAccPlayManager.start();
        }
        if (!onlyAcc) {
            resumeMvInternal();
        }
    }

    /**
     * Clears mAccLoading first so the HQ fallback can switch. When HQ is active and the code is
     * -5, it reports type 12, code -14, and reloads the song in standard quality. All other
     * failures are reported as type 0 with the original code.
     */
    private void notifyAccLoadError(int code, String msg) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onAccResLoadError, code: " + code + ", msg: " + msg);
        }
        this.mAccLoading = false;
        if (this.mIsHqAccQuality && code == -5) {
            this.mMainHandler.obtainMessage(MSG_LOAD_ERROR, 12, -14, msg).sendToTarget();
            int setHqAccQuality = setHqAccQuality(false, true);
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "setHqAccQuality, ret: " + setHqAccQuality);
            }
            return;
        }
        this.mMainHandler.obtainMessage(MSG_LOAD_ERROR, 0, code, msg).sendToTarget();
    }

    /**
     * Looks in the shuffled list for the playing song and, when found, moves it back to the top of
     * the queue. It then returns the live order-queue stream. Nothing is moved without a context.
     */
    private ObservableSource<List<Accompaniment>> reorderCyteTorList(List<Accompaniment> list) {
        for (int i = 0; i < list.size(); i++) {
            Context context = this.mContext;
            if (context != null) {
                Accompaniment playingAcc = this.mPlayingAcc;
                if (playingAcc != null && playingAcc.getAccId().equals(list.get(i).getAccId())) {
                    if (KGLog.DEBUG) {
                        KGLog.d("UltimateKtvPlayer", "getRankCyteTorList, topCyteTor ");
                    }
                    topCyteTor(context.getApplicationContext(), this.mPlayingAcc);
                    break;
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "getRankCyteTorList, CyteTor ");
        }
        return AccompanimentQueueManager.getInstance().observeOrderQueue();
    }

    private void onRowScoreUpdate(int row, int score) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "onRowScoreUpdate -> row=" + row + "  score=" + score);
        }
        IUltimateKtvPlayer.OnScoreUpdateListener listener = this.mScoreUpdateListener;
        if (listener != null) {
            listener.onRowScoreUpdate(row, score);
        }
    }

    /**
     * Finishes the current song by saving its data, cancelling its load and moving it to the sung
     * queue, and resets players, lyrics and per-song state. It then loads the queue's next song
     * with the shared callback. The current song is removed first, so getNextAccompaniment yields
     * the following one. An empty queue or any exception ends in code -8.
     */
    private void nextInternal(boolean isAccFree) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "nextInternal, isAccFree: " + isAccFree);
        }
        saveAccPlayData();
        this.mAccSourceManager.cancelLoad(this.mAccId);
        Accompaniment playingAcc = this.mPlayingAcc;
        if (playingAcc != null) {
            removeCyteTor(this.mContext, playingAcc.getAccId());
            addToSungQueue(this.mContext, playingAcc);
        }
        if (this.mPitchView != null) {
            this.mPitchView.destroy();
        }
        if (this.mMvPlayerManager.isPlaying()) {
            this.mMvPlayerManager.pause();
        }
        this.mMvPlayerManager.reset();
        if (this.mWithRecord) {
            if (this.mKtvRecorderManager != null) {
                this.mKtvRecorderManager.setPitchData(new int[0], 0);
                this.mKtvRecorderManager.setPausedState(true, true);
                this.mKtvRecorderManager.stopPlay();
            }
        } else {
            this.mAccPlayManager.stop();
        }
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mLyricViewManager.clear();
        resetState();
        checkFormSource();
        if (this.mAutoStart) {
            this.mTargetMvState = STATE_PLAYING;
            this.mTargetAccState = STATE_PLAYING;
        }
        this.mAccLoading = true;
        try {
            Accompaniment nextAccompaniment = AccompanimentQueueManager.getInstance().getNextAccompaniment();
            if (nextAccompaniment != null) {
                this.mPlayingAcc = nextAccompaniment;
                this.mIsAccFree = isAccFree;
                this.mAccId = nextAccompaniment.getAccId();
                this.mFreeToken = nextAccompaniment.getFreeToken();
                this.mFreeTokenExpire = nextAccompaniment.getFreeTokenExpire();
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "nextInternal, mAccSourceManager.load, Accompaniment: " + nextAccompaniment);
                }
                this.mMainHandler.obtainMessage(MSG_NEXT_ACC, nextAccompaniment).sendToTarget();
                this.mAccSourceManager.loadAccompaniment(this.mContext, this.mAccId, this.mIsHqAccQuality, isAccFree, this.mFreeToken, this.mFreeTokenExpire, true, this.mAccLoadListener, this.mNeedLyric);
            } else {
                notifyAccLoadError(-8, "下一首不存在");
            }
        } catch (Throwable th) {
            notifyAccLoadError(-8, "切换下一首出错, " + th.getLocalizedMessage());
        }
    }

    /**
     * Same teardown as nextInternal, but the song to load is the one given instead of the queue
     * head. The free token and its expiry come from that song.
     */
    private void nextToInternal(boolean isAccFree, @NonNull Accompaniment accompaniment) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "nextToInternal, isAccFree: " + isAccFree + ", accompaniment: " + accompaniment);
        }
        saveAccPlayData();
        this.mAccSourceManager.cancelLoad(this.mAccId);
        if (this.mPlayingAcc != null) {
            removeCyteTor(this.mContext, this.mPlayingAcc.getAccId());
            addToSungQueue(this.mContext, this.mPlayingAcc);
        }
        if (this.mPitchView != null) {
            this.mPitchView.destroy();
        }
        if (this.mMvPlayerManager.isPlaying()) {
            this.mMvPlayerManager.pause();
        }
        this.mMvPlayerManager.reset();
        if (this.mWithRecord) {
            if (this.mKtvRecorderManager != null) {
                this.mKtvRecorderManager.setPitchData(new int[0], 0);
                this.mKtvRecorderManager.setPausedState(true, true);
                this.mKtvRecorderManager.stopPlay();
            }
        } else {
            this.mAccPlayManager.stop();
        }
        this.mMainHandler.removeCallbacksAndMessages(null);
        this.mLyricViewManager.clear();
        resetState();
        checkFormSource();
        this.mPlayingAcc = accompaniment;
        this.mAccId = accompaniment.getAccId();
        this.mIsAccFree = isAccFree;
        this.mFreeToken = this.mPlayingAcc.getFreeToken();
        this.mFreeTokenExpire = this.mPlayingAcc.getFreeTokenExpire();
        if (this.mAutoStart) {
            this.mTargetMvState = STATE_PLAYING;
            this.mTargetAccState = STATE_PLAYING;
        }
        this.mAccLoading = true;
        this.mAccSourceManager.loadAccompaniment(this.mContext, accompaniment.getAccId(), this.mIsHqAccQuality, this.mIsAccFree, this.mFreeToken, this.mFreeTokenExpire, true, this.mAccLoadListener, this.mNeedLyric);
    }

    /**
     * Runs on every tick on the main thread. The lyric position adds the lyric adjust and the
     * extra offset to the audio position. For example, adjust -200, position 30000 and extra 50
     * give 29850. Role and lyric errors are caught so the tick keeps running. The MV is synced to
     * the raw audio position, not the lyric position.
     */
    private void syncPlaybackPosition(long position) {
        updateScoreView(position, false);
        LyricInfo lyricInfo = this.mLyricInfo;
        long lyricPosition = (lyricInfo != null ? lyricInfo.getAdjust() : 0) + position + this.mExtraLyricOffset;
        int status;
        if (this.mWithRecord) {
            KtvRecorderManager ktvRecorderManager = this.mKtvRecorderManager;
            status = ktvRecorderManager != null ? ktvRecorderManager.getPlayStatus() : -1;
        } else {
            KtvPlayerManager playerManager = this.mAccPlayManager;
            status = playerManager != null ? playerManager.getPlayStatus() : -1;
        }
        try {
            checkRolesChanged(lyricPosition);
            this.mLyricViewManager.setPosition(lyricPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mLyricViewManager.refresh();
        syncMvPosition(position, status);
    }

    /**
     * Compares role keys in order. [A, B] against [A, B] is unchanged, [A] against [A, B] and [A,
     * B] against [B, A] are changed, both null is unchanged, and exactly one null is changed. On a
     * change the new list is stored and reported.
     */
    private void checkRolesChanged(long positionMs) {
        LyricLines lyric = this.mLyric;
        if (lyric != null && this.mKtvRoleListener != null) {
            List<Role> roles = lyric.getRolesAt(positionMs);
            List<Role> lastRoles = this.mRoles;
            KtvRoleListener ktvRoleListener = this.mKtvRoleListener;
            boolean changed = false;
            if (roles != null || lastRoles != null) {
                if (lastRoles != null && roles != null && roles.size() == lastRoles.size()) {
                    boolean same = true;
                    for (int i = 0; i < roles.size(); i++) {
                        same = same && roles.get(i).getKey().equals(lastRoles.get(i).getKey());
                    }
                    if (!same) {
                        changed = true;
                    }
                } else {
                    changed = true;
                }
            }
            if (ktvRoleListener != null && changed) {
                this.mRoles = roles;
                ktvRoleListener.onRolesChanged(roles);
            }
        }
    }

    /**
     * Record or score-tool mode only, and only with pitch data and a pitch view. Negative
     * positions become 0, then the tool-mode delay is subtracted; for example, 20000 with a delay
     * of 120 gives 19880. The view shows the live pitch and either the total or the average score,
     * labeled with the average's level name.
     */
    private void updateScoreView(long position, boolean z) {
        if (!this.mWithRecord && !this.mScoreToolEnable) {
            return;
        }
        if (this.mScoreEnable && this.mPitchView != null) {
            if (position <= 0L) {
                position = 0L;
            }
            if (this.mScoreToolEnable) {
                position -= this.mRecordDelay;
            }
            int averageScore = (int) this.mPitchScorer.averageScore(position, () -> readRecordScore());
            SongPointView songPointView = this.mPitchView;
            int pitch;
            if (this.mWithRecord) {
                pitch = this.mKtvRecorderManager.getPitch();
            } else {
                DafenTool dafenTool = this.mScoreTool;
                pitch = dafenTool != null ? dafenTool.immediatelyDisplay() : 0;
            }
            songPointView.setCurrentSongTimeAndPitch(position, pitch);
            String levelName = ScoreLevels.levelName(averageScore);
            this.mPitchView.setTotalScore(this.mUseTotalScore ? getTotalScore() : averageScore, levelName, false);
        }
    }

    /**
     * An unchanged quality is ignored. A new one is stored even while the MV is disabled, so the
     * next start uses it. With a surface and a ready file, the MV reopens at the current audio
     * position without auto start, and the MV onPrepared callback starts it if the target is
     * PLAYING.
     */
    private void setMvQualityInternal(int mvQuality) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateKtvPlayer", "setMvQualityInternal, mvQuality: " + mvQuality);
        }
        if (this.mMvQuality == mvQuality) {
            return;
        }
        this.mMvQuality = mvQuality;
        if (this.mNotPlayMv) {
            return;
        }
        if (this.mIsSurfaceValid && this.mAccReady) {
            String url = getMvUrl();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateKtvPlayer", "setMvQualityInternal, url: " + url);
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (this.mMvPlayerManager.isPlaying()) {
                this.mMvPlayerManager.pause();
            }
            this.mMvPlayerManager.play2(url, (int) UltimateKtvPlayer.getInstance().getPlayPositionMs(), false);
            this.mMvPlayerManager.setVolume(0.0f);
        }
    }

    /**
     * Returns the URL for mMvQuality, stepping down when it is empty, and stores the quality
     * actually used. For example, with mMvQuality 3, no HD URL and a QHD URL, the inner loop stops
     * at 2 and the next pass returns QHD with mMvQuality set to 2. With cache enabled, the URL is
     * swapped for a local proxy URL keyed by MV id, quality and URL, unless the proxy returns
     * none.
     */
    private String getMvUrl() {
        MvInfo mvInfo = this.mMvInfo;
        String url = null;
        if (mvInfo == null) {
            return null;
        }
        int quality = this.mMvQuality;
        for (int i = 0; i < this.mMvQuality + 1; i++) {
            switch (quality) {
                case 1:
                    url = mvInfo.getMvUrlSd();
                    break;
                case 2:
                    url = mvInfo.getMvUrlQHd();
                    break;
                case 3:
                    url = mvInfo.getMvUrlHd();
                    break;
                case 4:
                    url = mvInfo.getMvUrlFhd();
                    break;
                default:
                    url = mvInfo.getMvUrlLd();
                    break;
            }
            if (!TextUtils.isEmpty(url) || quality <= 0) {
                KGLog.d("UltimateKtvPlayer", "getMvQualityUrl() \u4f7f\u7528\u753b\u8d28\uff1a" + quality);
                break;
            }
            // Fall back to the highest available quality not above the selected one
            for (quality = this.mMvQuality; quality >= 0; quality--) {
                if (quality == 0) {
                    url = mvInfo.getMvUrlLd();
                } else if (quality == 1) {
                    url = mvInfo.getMvUrlSd();
                } else if (quality == 2) {
                    url = mvInfo.getMvUrlQHd();
                } else if (quality == 3) {
                    url = mvInfo.getMvUrlHd();
                } else if (quality == 4) {
                    url = mvInfo.getMvUrlFhd();
                }
                if (!TextUtils.isEmpty(url)) {
                    break;
                }
            }
        }
        this.mMvQuality = quality;
        KGLog.d("UltimateKtvPlayer", "getMvQualityUrl() \u4f7f\u7528\u753b\u8d28\u89c6\u9891\u8d44\u6e90\uff1a" + url + "  mMvQuality:" + this.mMvQuality + "  useMvCache:" + this.mMvCacheEnable);
        if (this.mMvCacheEnable) {
            MvProxyRequest request = new MvProxyRequest(mvInfo.getMvId(), this.mMvQuality, url);
            String proxyUrl = MvProxyServer.getInstance().getProxyUrl(request, false);
            if (proxyUrl != null && !proxyUrl.isEmpty()) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateKtvPlayer", "getMvQualityUrl() \u4f7f\u7528MV\u4ee3\u7406\u5730\u5740 proxyUrl = " + proxyUrl);
                }
                url = proxyUrl;
            }
        }
        return url;
    }

    /**
     * Two cases. If neither the MV nor the audio state is playing but the audio player already
     * reports playing, a prepared, unfinished MV is seeked to the audio position plus the MV
     * offset and started. Otherwise, while the MV plays, drift over 1500 ms triggers a corrective
     * seek. For example, audio 60000 with offset 2000 targets 62000, so an MV at 60200 (1800 off)
     * is re-seeked and an MV at 61200 (800 off) is left alone.
     */
    private void syncMvPosition(long position, int status) {
        MvInfo mvInfo = this.mMvInfo;
        if (mvInfo != null && this.mIsSurfaceValid) {
            long mvPosition = mvInfo.getOffset() + position;
            if (!this.mMvPlayerManager.isPlaying() && this.mAccState != STATE_PLAYING) {
                if (isPlaying() && this.mMvPlayerManager.isPrepared() && this.mMvState != STATE_COMPLETED) {
                    if (KGLog.DEBUG) {
                        KGLog.d("UltimateKtvPlayer", "syncToMVPosition2, position： " + position + ", mvPosition: " + mvPosition + ", status: " + status);
                    }
                    if (mvPosition > 0L) {
                        this.mMvPlayerManager.seekTo((int) mvPosition);
                        this.mMvPlayerManager.start();
                    }
                }
            } else {
                int mvCurrentPosition = this.mMvPlayerManager.getCurrentPosition();
                if (mvPosition > 0L && mvCurrentPosition > 0 && this.mMvState == STATE_PLAYING && Math.abs(mvCurrentPosition - mvPosition) > 1500L) {
                    // Re-seek the MV at most once every 10 seconds
                    if (System.currentTimeMillis() - this.mLastSyncTime > 10000L) {
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateKtvPlayer", "syncToMVPosition1, mvPosition： " + mvPosition + ", status: " + status);
                            KGLog.d("UltimateKtvPlayer", "syncToMVPosition1, mLastSyncTime： " + this.mLastSyncTime);
                            KGLog.d("UltimateKtvPlayer", "syncToMVPosition1, getPlayPositionMs： " + getPlayPositionMs());
                            KGLog.d("UltimateKtvPlayer", "syncToMVPosition1, mMVPlayerManager.getCurrentPosition()： " + this.mMvPlayerManager.getCurrentPosition());
                        }
                        this.mMvPlayerManager.seekTo((int) mvPosition);
                        this.mLastSyncTime = System.currentTimeMillis();
                    } else {
                        KGLog.w("UltimateKtvPlayer", "syncToMVPosition1,skip ");
                    }
                }
            }
        }
    }

    /**
     * Used only with player type 3, which draws into the GL context. It hands over the GL context,
     * keeps the display rect equal to the surface size and renders one frame per draw call. A
     * created surface is marked valid for every player type.
     */
    public class MvRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onDrawFrame(GL10 gl) {
            if (KtvPlayerImpl.this.mMvPlayerManager == null) {
                return;
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.getPlayerType() == 3) {
                KtvPlayerImpl.this.mMvPlayerManager.renderFrame();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            KGLog.d("UltimateKtvPlayer", "GLSurfaceView onSurfaceChanged, GL10 = " + gl + ", width X height= " + width + " X " + height);
            if (KtvPlayerImpl.this.mMvPlayerManager == null) {
                return;
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.getPlayerType() == 3) {
                KtvPlayerImpl.this.mMvPlayerManager.setDisplayRect(0, 0, width, height);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            KGLog.d("UltimateKtvPlayer", "GLSurfaceView onSurfaceCreated, GL10 = " + gl);
            KtvPlayerImpl.this.mIsSurfaceValid = true;
            if (KtvPlayerImpl.this.mMvPlayerManager == null) {
                return;
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.getPlayerType() == 3) {
                KtvPlayerImpl.this.mMvPlayerManager.setGlContext(gl);
            }
        }
    }

    /**
     * Surface lifecycle for holder-based players. On create, the surface is marked valid,
     * non-type-3 players get the holder, and unless MV is disabled an MV start is queued at the
     * audio position, with auto start only while the audio is PLAYING. On destroy, the surface is
     * marked invalid, the holder is removed and a playing MV is paused.
     */
    public class MvSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d("UltimateKtvPlayer", "SurfaceHolder surfaceChanged, holder = " + holder + ", format = " + format + ", width X height= " + width + " X " + height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KGLog.d("UltimateKtvPlayer", "SurfaceHolder surfaceCreated, holder = " + holder);
            KtvPlayerImpl.this.mIsSurfaceValid = true;
            if (KtvPlayerImpl.this.mMvPlayerManager == null) {
                return;
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.getPlayerType() != 3) {
                KtvPlayerImpl.this.mMvPlayerManager.setSurfaceHolder(holder);
            }
            if (KtvPlayerImpl.this.mNotPlayMv) {
                return;
            }
            KtvPlayerImpl.this.startMvWithFlags(KtvPlayerImpl.this.mNotPlayMv, KtvPlayerImpl.this.mAccState == STATE_PLAYING);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KGLog.d("UltimateKtvPlayer", "SurfaceHolder surfaceDestroyed, surfaceHolder = " + holder);
            KtvPlayerImpl.this.mIsSurfaceValid = false;
            if (KtvPlayerImpl.this.mMvPlayerManager == null) {
                return;
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.getPlayerType() != 3) {
                KtvPlayerImpl.this.mMvPlayerManager.setSurfaceHolder(null);
            }
            if (KtvPlayerImpl.this.mMvPlayerManager.isPlaying()) {
                KtvPlayerImpl.this.mMvPlayerManager.pause();
            }
        }
    }
}
