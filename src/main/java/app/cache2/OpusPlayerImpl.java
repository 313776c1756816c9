/*
 * Plays one karaoke opus at a time through a shared instance. loadAndPlay hands the opus to an
 * AccSourceManager, whose callback stores the downloaded file path and starts the player on it.
 * The player's prepared, completion and error events come back through the listener set in
 * initPlayer. A main-looper handler polls the play position every 60 ms to move the lyric
 * controller, and loads or refreshes the lyric when it arrives or when playback ends. initPlayer
 * has to run before loadAndPlay, play, pause or seekTo, because those reach the player and loader
 * directly; release tears both down, and a later initPlayer builds new ones.
 */
package app.cache2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ktv.player.core.KtvPlayerManager;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.IUltimateOpusPlayer;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.Opus;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import app.ktv.audio.PlaybackEventAdapter;
import app.ktv.audio.PlayerListener;
import app.ktv.audio.PlayerManager;
import lib.media.lyric.core.LyricController;

public final class OpusPlayerImpl implements IUltimateOpusPlayer {
    /**
     * playState values; play() assigns the literal 2.
     */
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 1;
    public static final String TAG = "UltimateOpusPlayer";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    public static volatile OpusPlayerImpl instance;
    /**
     * Read in onPlayerPrepared to decide whether the prepared file starts at once or waits paused
     * for play().
     */
    public boolean autoPlay;
    public LyricController lyricController;
    public LyricInfo lyricInfo;
    public ILyricView lyricView;
    public AccSourceManager opusLoader;
    public OpusLoadCallback opusLoadCallback;
    public IUltimateOpusPlayer.Callback callback;
    public KtvPlayerManager player;
    public PlayerListener playerListener;
    /**
     * Holds one of the STATE_* values; release reports play data only while this is STATE_PLAYING
     * or STATE_PAUSED.
     */
    public int playState;
    public Opus opus;

    public long lastPosition;

    public static OpusPlayerImpl getInstance() {
        if (instance == null) {
            synchronized (OpusPlayerImpl.class) {
                if (instance == null) {
                    instance = new OpusPlayerImpl();
                }
            }
        }
        return instance;
    }

    public OpusPlayerImpl() {
    }

    /**
     * Can be called again: the player and lyric controller are kept if they already exist, while
     * the loader and the listener are built anew and the new listener is attached to the kept
     * player. After release has nulled both, this creates a fresh player and a fresh controller.
     */
    @Override
    public void initPlayer() {
        if (this.lyricController == null) {
            this.lyricController = LyricController.create();
        }
        this.opusLoader = new AccSourceManager();
        this.playerListener = new PlaybackEventAdapter() {
            @Override
            public void onError(int what, int extra) {
                OpusPlayerImpl.this.notifyPlayError(what, extra);
            }

            @Override
            public void onCompletion() {
                OpusPlayerImpl.this.onPlayerCompletion();
            }

            @Override
            public void onInfo(int what, int extra) {
                OpusPlayerImpl.this.onPlayerInfo(what, extra);
            }

            @Override
            public void onPrepared() {
                OpusPlayerImpl.this.onPlayerPrepared();
            }
        };
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initPlayer, player[" + this.player + "]");
        }
        KtvPlayerManager playerManager = this.player;
        if (playerManager == null) {
            playerManager = new KtvPlayerManager();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "initPlayer, create new player[" + playerManager + "]");
            }
        }
        this.player = playerManager;
        this.player.setPlayStateListener(this.playerListener);
    }

    private void syncLyricPosition(long position) {
        LyricInfo info = this.lyricInfo;
        // The lyric's adjust value shifts the audio position, e.g. position 12000 with adjust -300
        // seeks the lyric to 11700. With no lyric info the shift is 0.
        long adjust = position + ((long) (info != null ? info.getAdjust() : 0));
        LyricController controller = this.lyricController;
        if (controller != null) {
            // A failing seek is swallowed so that the refresh below still runs on every tick.
            try {
                controller.seekTo(adjust);
            } catch (Exception unused) {
            }
            this.lyricController.refresh();
        }
    }

    /**
     * Runs once the player has opened the file passed to playPath. It starts playback only when
     * autoPlay is set; otherwise the player stays prepared and playState becomes STATE_PAUSED.
     */
    private void onPlayerPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerPrepared ");
        }
        if (this.autoPlay) {
            this.player.start();
        }
        // Exceptions from the client callback are caught so that the state, lyric and progress
        // setup below always runs.
        try {
            if (this.autoPlay && this.callback != null) {
                this.callback.onPlayStart();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.playState = this.autoPlay ? STATE_PLAYING : STATE_PAUSED;
        // Covers the case where the lyric arrived before the audio was prepared; if it arrives
        // later, MSG_LYRIC_LOAD in the handler does the same loading and attaching.
        LyricInfo info = this.lyricInfo;
        if (info != null) {
            LyricController controller = this.lyricController;
            if (controller != null) {
                controller.loadLyric(info.getLyricFilePath());
                this.lyricController.attachView(this.lyricView);
            }
            this.handler.removeMessages(this.MSG_LYRIC_START);
            this.handler.sendEmptyMessage(this.MSG_LYRIC_START);
        }
        // Starts the self-repeating progress poll; removing any pending message first keeps a
        // single poll chain running.
        this.handler.removeMessages(this.MSG_PROGRESS);
        this.handler.sendEmptyMessage(this.MSG_PROGRESS);
    }

    private void onPlayerCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerCompletion ");
        }
        this.playState = STATE_COMPLETED;
        // Reports before player.stop() so position and duration are read from the player as
        // playback ended. Setting STATE_COMPLETED first keeps release from reporting the same play
        // a second time.
        reportPlayData();
        // Stops the progress poll, then resets the lyric to its start and posts one refresh so the
        // view shows that reset.
        this.handler.removeMessages(this.MSG_PROGRESS);
        this.player.stop();
        LyricController controller = this.lyricController;
        if (controller != null) {
            controller.stop();
            this.lyricController.seekTo(0);
        }
        this.handler.removeMessages(this.MSG_LYRIC_START);
        this.handler.sendEmptyMessage(this.MSG_LYRIC_START);
        try {
            if (this.callback != null) {
                this.callback.onPlayComplete();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void reportPlayData() {
        if (this.opus == null) {
            return;
        }
        String opusId = this.opus.getOpusId();
        // The opus duration is multiplied by 1000, e.g. 215 becomes 215000.
        int duration = this.opus.getDuration() * 1000;
        long resolvePositionMs = resolvePositionMs();
        String dateString = DateUtil.getDateString(System.currentTimeMillis());
        try {
            PlayData playData = new PlayData(opusId, duration, resolvePositionMs, "/v2/accompany/opus/url", null, dateString, 3, 4, "standard", 0);
            MonitorManager.getInstance().addPlayData(playData);
        } catch (Exception e) {
            KGLog.e(TAG, "saveOpusPlayData Exception:" + e);
        }
    }

    private long resolvePositionMs() {
        // A position of 0, as after the player stops, is replaced by the duration: position 0 with
        // duration 180000 reports 180000, while position 42000 reports 42000. With no player both
        // calls give -1.
        return getPlayPositionMs() == 0 ? getPlayDurationMs() : getPlayPositionMs();
    }

    private void onPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerInfo, what: " + what);
        }
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        this.playState = STATE_PAUSED;
        // Only playState and the player are touched; the progress poll keeps running while paused.
        this.player.pause();
    }

    @Override
    public void seekTo(int position) {
        PlayerManager playerManager = this.player;
        int playerState = playerManager != null ? playerManager.getPlayState() : -1;
        // Seeking to the start while the player is in state 8, or 7 as completion leaves it
        // stopped, first reopens the file through play().
        if (position == 0 && (playerState == 8 || playerState == 7)) {
            play();
        }
        // Every other position, and position 0 in the remaining states, goes straight to the
        // player.
        this.player.seekTo(position);
    }

    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        this.playState = 2;
        PlayerManager playerManager = this.player;
        // in state 8, or 7 as completion leaves it stopped, the opus file has to be played again
        // from its path
        int playerState = playerManager != null ? playerManager.getPlayState() : -1;
        if (playerState == 8 || playerState == 7) {
            this.player.playPath(this.opusFilePath);
        } else {
            this.player.start();
        }
    }

    @Override
    public boolean isPlaying() {
        PlayerManager playerManager = this.player;
        // player state 5 means playing
        return (playerManager != null ? playerManager.getPlayState() : -1) == 5;
    }

    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        // A completed play was already reported in onPlayerCompletion, so only an active or paused
        // session is reported here.
        if (this.playState == STATE_PLAYING || this.playState == STATE_PAUSED) {
            reportPlayData();
        }
        // Clears every pending handler message, which also ends the 60 ms progress poll.
        this.handler.removeCallbacksAndMessages(null);
        this.callback = null;
        this.opusLoadCallback = null;
        Opus currentOpus = this.opus;
        if (currentOpus != null) {
            // Stops any download still running for the current opus; the opus field itself is
            // kept.
            this.opusLoader.cancelLoad(currentOpus.getOpusId());
        }
        ILyricView view = this.lyricView;
        if (view != null) {
            LyricController controller = this.lyricController;
            if (controller != null) {
                controller.detachView(view);
            }
        }
        KtvPlayerManager playerManager = this.player;
        if (playerManager != null) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "release; ktvPlayerService release begin");
            }
            playerManager.release();
            // Nulling the player, and the lyric controller below, makes the next initPlayer build
            // new ones.
            this.player = null;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "ktvPlayerService release end");
            }
        }
        if (this.lyricController != null) {
            this.lyricController = null;
        }
    }

    @Override
    public void loadAndPlay(Context context, Opus opus, ILyricView view, IUltimateOpusPlayer.Callback callback) {
        loadAndPlay(context, opus, view, callback, true);
    }

    /**
     * Throws IllegalStateException when UltimateTv is not initialized and IllegalArgumentException
     * for a null opus. Otherwise it records the opus, callback, autoPlay flag and view, then
     * starts the load. Playback begins only later, in onPathLoaded and onPlayerPrepared.
     */
    @Override
    public void loadAndPlay(final Context context, Opus newOpus, ILyricView view, final IUltimateOpusPlayer.Callback callback, boolean autoPlay) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        } else if (newOpus != null) {
            Opus currentOpus = this.opus;
            // The comparison is by reference: a load is cancelled only when a different Opus
            // object replaces the current one, so passing the same object again leaves its load
            // running.
            if (!(currentOpus == null || currentOpus == newOpus)) {
                AccSourceManager accSourceManager = this.opusLoader;
                if (accSourceManager != null) {
                    accSourceManager.cancelLoad(currentOpus.getOpusId());
                }
            }
            this.opus = newOpus;
            this.callback = callback;
            this.autoPlay = autoPlay;
            this.lyricView = view;
            // The anonymous callback uses the callback argument it captured, not the field. Opus
            // and path failures reach onLoadError with a first argument of 0, and lyric failures
            // with 1.
            OpusLoadCallback loadCallback = new OpusLoadCallback() {
                @Override
                public void onOpusLoaded(int status, Opus opus) {
                    KGLog.d(TAG, "onReceiveOpus code: " + status + ", opus: " + opus);
                    if (status != 0) {
                        try {
                            if (callback != null) {
                                callback.onLoadError(0, status);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLyricLoaded(int status, LyricInfo lyricInfo) {
                    KGLog.d(TAG, "onReceiveLyric code: " + status + ", lyric: " + lyricInfo);
                    // A loaded lyric is handed to the main-looper handler, so the lyric controller
                    // is only worked on there.
                    if (status == 0) {
                        OpusPlayerImpl.this.lyricInfo = lyricInfo;
                        OpusPlayerImpl.this.handler.removeMessages(OpusPlayerImpl.this.MSG_LYRIC_LOAD);
                        OpusPlayerImpl.this.handler.sendEmptyMessage(OpusPlayerImpl.this.MSG_LYRIC_LOAD);
                        return;
                    }
                    try {
                        if (callback != null) {
                            callback.onLoadError(1, status);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onStatus(int status) {
                    try {
                        if (callback != null) {
                            callback.onLoadProgressUpdate(status);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onPathLoaded(int status, String path) {
                    // On success the path is stored before playPath, because play() later reopens
                    // the file from this field when the player is in state 7 or 8.
                    if (status == 0) {
                        OpusPlayerImpl.this.opusFilePath = path;
                        KGLog.d(TAG, "onReceiveOpusFile opusFilePath: " + path);
                        try {
                            if (callback != null) {
                                callback.onLoadComplete();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        OpusPlayerImpl.this.player.playPath(OpusPlayerImpl.this.opusFilePath);
                    } else {
                        try {
                            if (callback != null) {
                                callback.onLoadError(0, status);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            };
            this.opusLoadCallback = loadCallback;
            this.opusLoader.loadOpus(context, newOpus, loadCallback);
        } else {
            throw new IllegalArgumentException("Opus not initialized");
        }
    }

    /**
     * Only what reaches the client; extra is not passed on.
     */
    private void notifyPlayError(int what, int extra) {
        try {
            if (this.callback != null) {
                this.callback.onPlayError(what);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Both getters return -1 when no player exists, e.g. before initPlayer or after release.
     */
    @Override
    public long getPlayDurationMs() {
        PlayerManager playerManager = this.player;
        if (playerManager != null) {
            return playerManager.getDuration();
        }
        return -1;
    }

    @Override
    public long getPlayPositionMs() {
        PlayerManager playerManager = this.player;
        if (playerManager != null) {
            return playerManager.getCurrentPosition();
        }
        return -1;
    }

    public final int MSG_PROGRESS = 200;
    /**
     * handleMessage runs only after construction, so it can read the message codes declared below
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == OpusPlayerImpl.this.MSG_PROGRESS) {
                // With no player the poll passes -1, which syncLyricPosition still applies to the
                // lyric.
                OpusPlayerImpl.this.syncLyricPosition(OpusPlayerImpl.this.player != null ? (long) OpusPlayerImpl.this.player.getCurrentPosition() : -1);
                OpusPlayerImpl.this.handler.removeMessages(OpusPlayerImpl.this.MSG_PROGRESS);
                // Reschedules itself every 60 ms until a removeMessages or release stops the
                // chain.
                OpusPlayerImpl.this.handler.sendEmptyMessageDelayed(OpusPlayerImpl.this.MSG_PROGRESS, 60);
            } else if (what == OpusPlayerImpl.this.MSG_LYRIC_START) {
                if (OpusPlayerImpl.this.lyricController != null) {
                    OpusPlayerImpl.this.lyricController.refresh();
                }
            } else if (what == OpusPlayerImpl.this.MSG_LYRIC_LOAD && OpusPlayerImpl.this.lyricInfo != null && OpusPlayerImpl.this.lyricView != null && OpusPlayerImpl.this.lyricController != null) {
                OpusPlayerImpl.this.lyricController.loadLyric(OpusPlayerImpl.this.lyricInfo.getLyricFilePath());
                OpusPlayerImpl.this.lyricController.attachView(OpusPlayerImpl.this.lyricView);
                OpusPlayerImpl.this.lyricController.refresh();
            }
        }
    };
    public final int MSG_LYRIC_START = 201;
    public final int MSG_LYRIC_LOAD = 202;
    public String opusFilePath;
}
