/*
 * Wraps the shared NewSongPlayerManager engine behind the IUltimateSongPlayer interface: Song
 * lists become KGMusic items, while queue, transport, quality, speed and effect calls are
 * forwarded, and engine events are relayed to registered SongPlayStateListener objects. The engine
 * callback object fills a small state block (play state, song id, duration, quality, source).
 * saveSongPlayData reads that block to record play data with MonitorManager when a song completes,
 * trial play ends, or the player moves on, stops or is released. Lyrics come from a cached file
 * when offline or from UltimateSongApi otherwise, and a main-looper handler then syncs them to the
 * play position. A broadcast receiver tracks the current song and its SongInfo. init must run
 * first because it sets lyricManager and registers the engine listener and receiver; release
 * undoes this once.
 */
package app.cache2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import app.cache3.ConfigManager;

import app.ktv.player.core.NewSongPlayerManager;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.SongPlayEventListener;
import com.zaltatro.ultimatetv.SongPlayStateListener;
import com.zaltatro.ultimatetv.SyncRecentRecordCallback;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;

import lib.media.lyric.view.support.ViewReleaseHelper;

import app.ktv.audio.PlaybackEventAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance is reached through getInstance; the main-looper handler also reaches it that
 * way for its play-state checks.
 */
public final class UltimateSongPlayerImpl implements IUltimateSongPlayer {
    private static final String TAG = "UltimateSongPlayer";
    /**
     * volatile so a thread that sees a non-null value in getInstance's unlocked check also sees
     * the fully constructed object.
     */
    private static volatile UltimateSongPlayerImpl instance;
    /**
     * Copy-on-write, so listeners may be added or removed while an event is being delivered; each
     * delivery loop walks the snapshot taken when its iteration began.
     */
    private final CopyOnWriteArrayList<SongPlayStateListener> stateListeners = new CopyOnWriteArrayList();
    /**
     * Assigned only in init; loadLyric, handleSongKrcResponse, releaseView and the lyric sync loop
     * all dereference it, so init has to run before any of them.
     */
    private LyricController lyricManager;
    /**
     * View most recently given to loadLyric; loadLyric releases and detaches the one it replaces,
     * and releaseView clears this field only when it is handed the same view.
     */
    private ILyricView lyricView;
    /**
     * Pending network lyric request; disposed before each new load and on stop, releaseView and
     * release, so a late response for an earlier song is dropped rather than attached.
     */
    private Disposable lyricSubscription;
    /**
     * Receives lyric load results and form-source errors; release sets it to null, and every
     * notify goes through CallbackUtil.catchAndCheckNull or an explicit null check.
     */
    private Callback callback;
    /**
     * Handler message codes; the two values only need to differ from each other inside
     * messageHandler.
     */
    private static final int MSG_LYRIC_SYNC = 10001;
    private static final int MSG_SEEK_CHECK = 10002;
    /**
     * Values held by playState. PREPARED, PLAYING, PAUSED and COMPLETED are set by engine
     * callbacks, while TOGGLE is set by toggle() before the engine reports anything. next,
     * previous, playByIndex, stop and release save play data only in PLAYING or TOGGLE.
     */
    private static final int STATE_PREPARED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_TOGGLE = 3;
    private static final int STATE_COMPLETED = 4;
    /**
     * Length captured at onPlay and zeroed when a new song is broadcast; saveSongPlayData records
     * it and falls back to it when the position is not positive.
     */
    private long curSongDuration = 0L;
    /**
     * Captured at onPlay; used as the id in play data and in every lyric callback, so it stays
     * null until the first onPlay.
     */
    private String curSongId = null;
    /**
     * Starts at 0, which equals STATE_PREPARED.
     */
    private int playState = 0;
    /**
     * Source and source id captured at onPlay from the engine's current song; saveSongPlayData
     * sends both with the play record.
     */
    private String fromSource = null;
    private String fromSourceId = null;
    /**
     * Song carried by the latest play_song_modified broadcast; incoming SongInfo is matched
     * against its id, and getTryPlayType reads its VIP flag.
     */
    private KGMusic curMusic;
    /**
     * Details of the current song. The receiver keeps it only while its id matches curMusic, and
     * play(list), next, previous and an immediate insertPlay clear it.
     */
    private SongInfo songInfo;
    /**
     * Position read right after a seek completes; MSG_SEEK_CHECK compares it with the position 500
     * ms later.
     */
    private long seekPosition = 0L;
    /**
     * Quality read at onPlay; MonitorManager turns it into a name when play data is saved.
     */
    private int playQuality = 0;
    /**
     * Lets release run its teardown just once until init resets it.
     */
    private boolean released = false;
    /**
     * Last pair passed to setPlaySpeed, starting at 1 and 1; onPrepared hands the pair to the
     * engine again so each newly prepared song keeps the chosen speed.
     */
    private int playSpeedNum = 1;
    private int playSpeedDen = 1;
    /**
     * Engine listener added in init. Every relay loop below wraps the whole iteration in one try,
     * so a listener that throws ends the loop and the listeners after it miss that event.
     */
    private final PlaybackEventAdapter playerCallback = new PlaybackEventAdapter() {
        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onPrepared");
            }

            UltimateSongPlayerImpl.this.playState = STATE_PREPARED;
            // Reapplied on every prepare; without it a speed chosen for one song would not carry
            // over to the next one the engine prepares.
            UltimateSongPlayerImpl.this.setPlaySpeed(UltimateSongPlayerImpl.this.playSpeedNum, UltimateSongPlayerImpl.this.playSpeedDen);

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onPrepared();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStart() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onNotPlay");
            }

        }

        // onWarning, onInfo, onProgress and onStart only log; they change no state and reach no
        // listener.
        @Override
        public void onWarning(int what, int extra, String extraInfo) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onInfo2, what = " + what + ", extra = " + extra + ", data = " + extraInfo);
            }

        }

        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onInfo, what = " + what + ", extra = " + extra);
            }

        }

        @Override
        public void onFailure(int what, int extra, String extraInfo) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onError2, what: " + what + ", extra: " + extra + ", msg: " + extraInfo);
            }

            // reportPlayerError stops lyric sync and may turn known codes into fixed messages
            // before listeners hear of the error.
            UltimateSongPlayerImpl.this.reportPlayerError(what, extra, extraInfo);
        }

        @Override
        public void onProgress(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onError, what = " + what + ", extra = " + extra);
            }

        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onSeekComplete");
            }

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onSeekComplete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Sampled after listeners ran; if the position is still the same 500 ms later while
            // playing, MSG_SEEK_CHECK restarts playback with pause then play.
            UltimateSongPlayerImpl.this.seekPosition = UltimateSongPlayerImpl.this.getPlayPositionMs();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "seekPosition: " + UltimateSongPlayerImpl.this.seekPosition);
            }

            // Removing first means rapid seeks leave a single pending check, timed from the last
            // completed seek.
            UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_SEEK_CHECK);
            UltimateSongPlayerImpl.this.messageHandler.sendEmptyMessageDelayed(MSG_SEEK_CHECK, 500L);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onBufferingUpdate, percent = " + percent);
            }

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onBufferingUpdate(percent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onBufferingStart");
            }

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onBufferingStart();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onBufferingEnd");
            }

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onBufferingEnd();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onPlay");
            }

            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onPlay getSongInfo:" + UltimateSongPlayerImpl.this.getSongInfo());
            }

            // Set before listeners run, so a listener that calls next or stop sees PLAYING and
            // saves play data for this song.
            UltimateSongPlayerImpl.this.playState = STATE_PLAYING;

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onPlay();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Lyric sync starts 10 ms after play begins; removing first keeps one loop even when
            // onPlay arrives again after a pause.
            UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
            UltimateSongPlayerImpl.this.messageHandler.sendEmptyMessageDelayed(MSG_LYRIC_SYNC, 10L);
            // Duration, quality, id and source are captured at play start because saveSongPlayData
            // reads these fields rather than asking the engine at save time. A null current song
            // leaves the previous song's id and source in place.
            UltimateSongPlayerImpl.this.curSongDuration = UltimateSongPlayerImpl.this.getPlayDurationMs();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "mCurSongDuration: " + UltimateSongPlayerImpl.this.curSongDuration);
            }

            UltimateSongPlayerImpl.this.playQuality = UltimateSongPlayerImpl.this.getCurrentPlayQuality();
            KGMusic curPlaySong = UltimateSongPlayerImpl.this.getCurPlaySong();
            if (curPlaySong != null) {
                UltimateSongPlayerImpl.this.curSongId = curPlaySong.getSongId();
                UltimateSongPlayerImpl.this.fromSource = curPlaySong.getFromSource();
                UltimateSongPlayerImpl.this.fromSourceId = curPlaySong.getFromSourceId();
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateSongPlayer", "mFromSource: " + UltimateSongPlayerImpl.this.fromSource + " mFromSourceId:" + UltimateSongPlayerImpl.this.fromSourceId);
                }
            }

        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onPause");
            }

            UltimateSongPlayerImpl.this.playState = STATE_PAUSED;

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onPause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Stops the lyric loop; the next onPlay restarts it.
            if (UltimateSongPlayerImpl.this.messageHandler != null) {
                UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
            }

        }

        @Override
        public void onFinish() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onStopped");
            }

            // A finish is reported as a pause: playState becomes PAUSED and listeners receive
            // onPause, not a separate stop event.
            UltimateSongPlayerImpl.this.playState = STATE_PAUSED;

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onPause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (UltimateSongPlayerImpl.this.messageHandler != null) {
                UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
            }

        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onCompletion");
            }

            // State and play data are settled before listeners run, so a listener that calls
            // next() here sees COMPLETED and does not save the same play a second time.
            UltimateSongPlayerImpl.this.playState = STATE_COMPLETED;
            UltimateSongPlayerImpl.this.saveSongPlayData();

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onCompletion();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (UltimateSongPlayerImpl.this.messageHandler != null) {
                UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
            }

        }

        @Override
        public void onTrialPlayEnd() {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onTrialPlayEnd");
            }

            // Trial end records play data but leaves playState unchanged, so a later next or stop
            // while PLAYING records again.
            UltimateSongPlayerImpl.this.saveSongPlayData();

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    stateListener.onTrialPlayEnd();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSeekProgress(int progress, int videoRatio) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onVideoSizeChanged");
            }

        }

        @Override
        public void onPlayProgress(int open, int mode) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onSoundEffectStatusChange, isOpen=" + open + ",code:" + mode);
            }

            // Its two ints are relayed as sound effect status, and only to listeners that also
            // implement SongPlayEventListener; open equal to 1 maps to true, any other value to
            // false.
            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    if (stateListener instanceof SongPlayEventListener) {
                        ((SongPlayEventListener)stateListener).onSoundEffectStatusChange(open == 1, mode);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAutoNextOnError(int nextIndex, int currentIndex) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onAutoNextOnError");
            }

            try {
                Iterator iterator = UltimateSongPlayerImpl.this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    // The two indexes are passed through as the engine gave them.
                    stateListener.onAutoNextOnError(nextIndex, currentIndex);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Registered in init for three actions; only the song-modified and song-info-modified actions
     * change anything here, and any other action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "onReceive, action:" + action);
            }

            if ("com.zaltatro.ultimatetv.action.play_song_modified".equals(action)) {
                // The extras' class loader is set to the one that loaded KGMusic before the
                // parcelable is read, so unparceling can resolve the class.
                if (intent.getExtras() != null) {
                    intent.getExtras().setClassLoader(KGMusic.class.getClassLoader());
                }

                // Replaced on every such broadcast; a missing extra makes it null, and the check
                // below then clears any cached songInfo.
                UltimateSongPlayerImpl.this.curMusic = intent.getParcelableExtra("kgmusic");
                SongInfo tmpSongInfo = UltimateSongPlayerImpl.this.songInfo;
                KGMusic tmpKGMusic = UltimateSongPlayerImpl.this.curMusic;
                // The cached songInfo is cleared when its id differs from the new song's id. A
                // matching one stays.
                if (tmpSongInfo != null && (tmpKGMusic == null || tmpKGMusic.getSongId() == null || !tmpKGMusic.getSongId().equals(tmpSongInfo.getSongId()))) {
                    UltimateSongPlayerImpl.this.songInfo = null;
                }

                // Zeroed until onPlay reads the new song's length, so a save in between records a
                // duration of 0.
                UltimateSongPlayerImpl.this.curSongDuration = 0L;
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateSongPlayer", "ACTION_PLAY_SONG_MODIFIED, kgMusic:" + tmpKGMusic);
                }

                // Reports an unknown source to the callback with code -7; a null song is skipped.
                UltimateSongPlayerImpl.this.checkFormSource(tmpKGMusic);
            } else if ("com.zaltatro.ultimatetv.action.play_song_info_modified".equals(action)) {
                intent.getExtras().setClassLoader(SongInfo.class.getClassLoader());
                // Read as a Serializable and accepted only when its id equals curMusic's; a
                // mismatch, or no curMusic yet, keeps the previous value.
                SongInfo songInfo = (SongInfo)intent.getSerializableExtra("songInfo");
                KGMusic kGMusic = UltimateSongPlayerImpl.this.curMusic;
                if (songInfo != null && kGMusic != null && kGMusic.getSongId() != null && kGMusic.getSongId().equals(songInfo.getSongId())) {
                    UltimateSongPlayerImpl.this.songInfo = songInfo;
                }

                // Lyrics are reloaded into the current view on every info broadcast, even when the
                // SongInfo was rejected; loadLyric does nothing while lyricView is null.
                UltimateSongPlayerImpl.this.loadLyric(UltimateSongPlayerImpl.this.lyricView);
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateSongPlayer", "ACTION_PLAY_SONG_INFO_MODIFIED, songInfo:" + UltimateSongPlayerImpl.this.songInfo);
                }
            }

        }
    };
    /**
     * Runs on the main looper. MSG_LYRIC_SYNC drives lyric sync and MSG_SEEK_CHECK checks for a stalled
     * seek.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long position;
            switch(msg.what) {
                // Lyric sync loop. It syncs only while playing but always reschedules itself every
                // 60 ms. It stops only when MSG_LYRIC_SYNC is removed: on pause, finish,
                // completion, player error, next, previous, releaseView and release.
                case MSG_LYRIC_SYNC:
                    // Checks go through getInstance, which returns this same object; while paused
                    // the loop keeps ticking without syncing.
                    if (UltimateSongPlayerImpl.getInstance().isPlaying()) {
                        position = UltimateSongPlayerImpl.getInstance().getPlayPositionMs();
                        try {
                            // Exceptions from syncLyric are only logged, so refreshLyric still
                            // runs and the loop keeps its schedule.
                            UltimateSongPlayerImpl.this.lyricManager.syncLyric(position);
                        } catch (Exception e) {
                            KGLog.d("UltimateSongPlayer", "syncLyric Exception" + e);
                        }

                        UltimateSongPlayerImpl.this.lyricManager.refreshLyric();
                    }

                    // Remove-then-send keeps a single pending tick, even if another path queued
                    // MSG_LYRIC_SYNC meanwhile.
                    UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
                    UltimateSongPlayerImpl.this.messageHandler.sendEmptyMessageDelayed(MSG_LYRIC_SYNC, 60L);
                    break;
                case MSG_SEEK_CHECK:
                    // Example: a seek completed at 42000 ms and the position read 500 ms later is
                    // still 42000 while isPlaying is true, so playback is restarted; 42480 would
                    // leave it alone.
                    position = UltimateSongPlayerImpl.this.getPlayPositionMs();
                    if (KGLog.DEBUG) {
                        KGLog.d("UltimateSongPlayer", "seekAfterPosition == " + position);
                    }

                    // Position did not move since the seek while playing: restart playback
                    if (UltimateSongPlayerImpl.this.seekPosition == position && UltimateSongPlayerImpl.this.isPlaying()) {
                        KGLog.d("UltimateSongPlayer", "seekPosition == seekAfterPosition---------into pause play---");
                        // Both calls go through the public methods, so they log and reach the
                        // engine as a caller's pause and play would.
                        UltimateSongPlayerImpl.this.pause();
                        UltimateSongPlayerImpl.this.play();
                    }

                    // Runs once per seek; nothing here schedules another check.
                    UltimateSongPlayerImpl.this.messageHandler.removeMessages(MSG_SEEK_CHECK);
            }

        }
    };

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null, and the
     * second check inside stops two racing threads from each creating one.
     */
    public static UltimateSongPlayerImpl getInstance() {
        if (instance == null) {
            synchronized(UltimateSongPlayerImpl.class) {
                if (instance == null) {
                    instance = new UltimateSongPlayerImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Safe to call again after release: it clears the released flag and re-registers everything
     * without duplicating registrations.
     */
    @Override
    public void init() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "init, " + UltimateLibInfo.string());
        }

        this.released = false;
        // Removing before adding leaves exactly one registration of playerCallback, however many
        // times init runs.
        NewSongPlayerManager.getInstance().removePlayerListener(this.playerCallback);
        NewSongPlayerManager.getInstance().addPlayerListener(this.playerCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_modified");
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_info_modified");
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_queue_modified");
        // Unregistering first keeps one receiver registration across repeated init calls.
        if (this.broadcastReceiver != null) {
            BroadcastUtil.unregisterReceiver(this.broadcastReceiver);
        }

        BroadcastUtil.registerReceiver(this.broadcastReceiver, intentFilter);
        // Copies the configured default quality into ConfigManager on every init.
        this.setDefaultQuality(UltimateTv.getInstance().getConfig().defaultSongQuality);
        // lyricManager is assigned here; loadLyric and the sync loop need it.
        this.lyricManager = LyricController.getInstance();
    }

    /**
     * Runs its teardown once; later calls only log until init runs again.
     */
    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "release");
        }

        if (this.released) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "already release return");
            }

        } else {
            this.released = true;
            // Saves only while a song is in progress, using the state captured at onPlay.
            if (this.playState == STATE_TOGGLE || this.playState == STATE_PLAYING) {
                this.saveSongPlayData();
            }

            // Dropping the callback, all listeners and every pending handler message means no
            // lyric tick, seek check or callback fires after release; the engine is released last.
            this.callback = null;
            RxUtil.dispose(this.lyricSubscription);
            this.stateListeners.clear();
            this.messageHandler.removeCallbacksAndMessages(null);
            BroadcastUtil.unregisterReceiver(this.broadcastReceiver);
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "release");
            }

            NewSongPlayerManager.getInstance().release();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives each event twice.
     */
    @Override
    public void addSongPlayStateListener(SongPlayStateListener songPlayStateListener) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "addSongPlayStateListener, songPlayStateListener: " + songPlayStateListener);
        }

        this.stateListeners.add(songPlayStateListener);
    }

    /**
     * Removes one occurrence; a listener added twice needs two removals.
     */
    @Override
    public void removeSongPlayStateListener(SongPlayStateListener songPlayStateListener) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "removeSongPlayStateListener, songPlayStateListener: " + songPlayStateListener);
        }

        this.stateListeners.remove(songPlayStateListener);
    }

    @Override
    public void setPlayMode(int playMode) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setPlayMode, playMode： " + playMode);
        }

        NewSongPlayerManager.getInstance().setPlayMode(playMode);
    }

    @Override
    public int getPlayMode() {
        return NewSongPlayerManager.getInstance().getPlayMode();
    }

    /**
     * Wraps the song in a single-element list, which then plays from index 0 with autoStart true.
     */
    @Override
    public void play(Song song) {
        this.play(Collections.singletonList(song));
    }

    @Override
    public void play(List<Song> songs) {
        // Starts at index 0 with autoStart true.
        this.play(songs, 0, true);
    }

    @Override
    public void play(List<Song> songs, int index, boolean autoStart) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "play, position: " + index + ", autoStart: " + autoStart + ", songs.size()： " + songs.size());
        }

        // Cleared because it describes the previous song; the receiver or getSongInfo supplies the
        // new one.
        this.songInfo = null;
        List<KGMusic> kgMusics = new ArrayList();

        // Converted in input order, so index refers to the same song in the engine's list.
        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        NewSongPlayerManager.getInstance().playList(kgMusics, index, true, autoStart);
    }

    @Override
    public void insertPlay(Song song, boolean play) {
        List<Song> songs = Collections.singletonList(song);
        this.insertPlay(songs, play);
    }

    @Override
    public void insertPlay(List<Song> songs) {
        this.insertPlay(songs, true);
    }

    /**
     * Returns false only when the engine call throws. When play is true, songInfo has already been
     * cleared even if the insert fails.
     */
    @Override
    public boolean insertPlay(List<Song> songs, boolean play) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "insertPlay play： " + play + ", songs: " + songs);
        }

        boolean result = true;
        if (play) {
            this.songInfo = null;
        }

        List<KGMusic> kgMusics = new ArrayList();

        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        if (KGLog.DEBUG) {
            KGLog.i("UltimateSongPlayer", "insertPlay: " + kgMusics.size() + ", playNow: " + play);
        }

        try {
            NewSongPlayerManager.getInstance().insertAndPlay(kgMusics, play);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same as enqueue(songs, true).
     */
    @Override
    public void enqueue(List<Song> songs) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "enqueue songs： " + songs);
        }

        List<KGMusic> kgMusics = new ArrayList();

        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        NewSongPlayerManager.getInstance().enqueueSongs(kgMusics, true);
    }

    @Override
    public void enqueue(List<Song> songs, boolean isPlay) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "enqueue, notifyChange: " + isPlay + ", songs: " + songs);
        }

        List<KGMusic> kgMusics = new ArrayList();

        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        NewSongPlayerManager.getInstance().enqueueSongs(kgMusics, isPlay);
    }

    /**
     * Builds a new list of unwrapped songs on each call; adding to or removing from it does not
     * touch the engine's queue.
     */
    @Override
    public List<KGMusic> getQueue() {
        List<KGMusicWrapper> kGMusicWrappers = NewSongPlayerManager.getInstance().getQueue();
        List<KGMusic> kGMusics = new ArrayList();
        Iterator iterator = kGMusicWrappers.iterator();

        while(iterator.hasNext()) {
            KGMusicWrapper kGMusicWrapper = (KGMusicWrapper)iterator.next();
            kGMusics.add(kGMusicWrapper.getMusic());
        }

        return kGMusics;
    }

    @Override
    public int getQueueSize() {
        return NewSongPlayerManager.getInstance().getQueueSize();
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setCurrentIndex, index： " + currentIndex);
        }

        NewSongPlayerManager.getInstance().setCurrentIndex(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return NewSongPlayerManager.getInstance().getCurrentIndex();
    }

    @Override
    public KGMusic getCurPlaySong() {
        return NewSongPlayerManager.getInstance().getCurrentKGMusic();
    }

    /**
     * Forwards only; the stalled-seek check is armed later by onSeekComplete, not here.
     */
    @Override
    public void seekTo(int msec) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "seekTo, positionMs: " + msec);
        }

        NewSongPlayerManager.getInstance().seekTo(msec);
    }

    /**
     * Play data is saved before the engine moves on, while id, duration and position still
     * describe the outgoing song.
     */
    @Override
    public void next() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "next");
        }

        this.songInfo = null;
        if (this.playState == STATE_TOGGLE || this.playState == STATE_PLAYING) {
            this.saveSongPlayData();
        }

        // Lyric sync stops now; the next song's onPlay restarts it.
        this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
        NewSongPlayerManager.getInstance().next();
    }

    @Override
    public void previous() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "previous");
        }

        this.songInfo = null;
        if (this.playState == STATE_TOGGLE || this.playState == STATE_PLAYING) {
            this.saveSongPlayData();
        }

        this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
        NewSongPlayerManager.getInstance().previous();
    }

    /**
     * Saves play data like next, but leaves songInfo and the lyric loop as they are.
     */
    @Override
    public void playByIndex(int index) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "playByIndex, index: " + index);
        }

        if (this.playState == STATE_TOGGLE || this.playState == STATE_PLAYING) {
            this.saveSongPlayData();
        }

        NewSongPlayerManager.getInstance().playByIndex(index);
    }

    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "play");
        }

        NewSongPlayerManager.getInstance().play();
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "pause");
        }

        NewSongPlayerManager.getInstance().pause();
    }

    /**
     * TOGGLE is set before acting, so a save between this call and the engine's onPlay or onPause
     * callback still counts the song as in progress.
     */
    @Override
    public void toggle() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "toggle");
        }

        this.playState = STATE_TOGGLE;
        if (this.isPlaying()) {
            this.pause();
        } else {
            this.play();
        }

    }

    /**
     * Saves play data and drops any pending lyric request before the engine stops.
     */
    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "stop");
        }

        if (this.playState == STATE_TOGGLE || this.playState == STATE_PLAYING) {
            this.saveSongPlayData();
        }

        RxUtil.dispose(this.lyricSubscription);
        NewSongPlayerManager.getInstance().stop();
    }

    @Override
    public boolean isPlaying() {
        return NewSongPlayerManager.getInstance().isPlaying();
    }

    @Override
    public void clearPlayQueue() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "clearPlayQueue");
        }

        NewSongPlayerManager.getInstance().stopAndClearQueue();
    }

    @Override
    public void deleteItemInPlayQueue(int songIndex) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "deleteItemInPlayQueue, index： " + songIndex);
        }

        NewSongPlayerManager.getInstance().removeQueueItem(songIndex);
    }

    /**
     * Delegates both recent-list operations to RecentHistorySync.
     */
    @Override
    public void getRecent(SyncRecentRecordCallback callback) {
        RecentHistorySync.getInstance().getRecentRecords(callback);
    }

    @Override
    public void deleteItemInRecentQueue(String recentItemId) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "deleteItemInRecentQueue, id： " + recentItemId);
        }

        RecentHistorySync.getInstance().deleteSong(recentItemId);
    }

    /**
     * Persists the value through ConfigManager only; it does not call the engine, so changeQuality
     * is the call that switches the current song.
     */
    @Override
    public void setDefaultQuality(int quality) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setDefaultQuality, quality: " + quality);
        }

        ConfigManager.getInstance().saveDefaultQuality(quality);
    }

    @Override
    public void changeQuality(int songQuality) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "changeQuality, songQuality: " + songQuality);
        }

        NewSongPlayerManager.getInstance().setQuality(songQuality);
    }

    /**
     * Lookup order: the cached songInfo, then a database row keyed by the current song's id and
     * the VIP flag from UserManager, else null. A database result is not cached.
     */
    @Override
    public List<Integer> getSupportQualities() {
        if (this.songInfo != null) {
            return this.songInfo.getSupportQualities();
        } else {
            KGMusic kgMusic = this.getCurPlaySong();
            if (kgMusic != null) {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateSongPlayer", "getSupportQualities mSongInfo == null");
                }

                String songId = this.getCurPlaySong().getSongId();
                if (songId != null) {
                    SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getBySongIdAndVip(songId, UserManager.getInstance().isVipForSong2());
                    if (songDescInfo != null) {
                        return songDescInfo.toSongInfo().getSupportQualities();
                    }
                }
            }

            return null;
        }
    }

    @Override
    public int getCurrentPlayQuality() {
        int quality = NewSongPlayerManager.getInstance().getPlayQuality();
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "getCurrentPlayQuality = " + quality);
        }

        return quality;
    }

    /**
     * With no cached songInfo, each call queries the database again and returns a new SongInfo
     * without storing it; with no current song or no matching row it returns the null field.
     */
    @Override
    public SongInfo getSongInfo() {
        if (this.songInfo == null && this.getCurPlaySong() != null) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "getSongInfo mSongInfo == null");
            }

            String songId = this.getCurPlaySong().getSongId();
            if (songId != null) {
                SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getBySongIdAndVip(songId, UserManager.getInstance().isVipForSong2());
                if (songDescInfo != null) {
                    return songDescInfo.toSongInfo();
                }
            }
        }

        return this.songInfo;
    }

    /**
     * A null view is ignored. Otherwise the old view is released and detached, any pending request
     * is dropped, onLoadLyric is reported, and the lyric is then loaded for the engine's current
     * song at its current quality.
     */
    @Override
    public void loadLyric(ILyricView lyricView) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "loadLyric, lyricView: " + lyricView);
        }

        if (lyricView != null) {
            if (this.lyricView != null) {
                this.lyricView.release();
                this.lyricManager.detachView(this.lyricView);
            }

            this.lyricView = lyricView;
            RxUtil.dispose(this.lyricSubscription);
            CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
                this.notifyLoadLyric(callback);
            });
            KGMusic kgMusic = NewSongPlayerManager.getInstance().getCurrentKGMusic();
            // Quality is part of both the cache lookup and the network request, so each quality
            // has its own lyric file.
            int songQuality = NewSongPlayerManager.getInstance().getPlayQuality();
            if (kgMusic != null) {
                if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
                    // Offline: fall back to a cached lyric file if there is one
                    String lyricCacheFilePath = AccSourceManager.findLyricFile(kgMusic.getSongId(), songQuality);
                    if (KGLog.DEBUG) {
                        KGLog.d("UltimateSongPlayer", "lyricCachePath :" + lyricCacheFilePath);
                    }

                    // Captured once so every report in this offline branch goes to the same
                    // callback.
                    Callback tmpCallback = this.callback;
                    if (FileUtil.isExist(lyricCacheFilePath)) {
                        if (KGLog.DEBUG) {
                            KGLog.d("UltimateSongPlayer", "Lyric has cache file");
                        }

                        // In this branch the view is attached before the file is parsed; the
                        // network path attaches only after a successful parse.
                        this.lyricManager.attachView(lyricView);
                        LyricResult state = this.lyricManager.loadLyricFile(lyricCacheFilePath);
                        this.applyLyricOffset(state);
                        // Success reports code 0 and starts sync in 10 ms; a missing file or
                        // failed parse falls through to the network-error reports below.
                        if (!state.failed && this.lyricView != null) {
                            CallbackUtil.catchAndCheckNull(tmpCallback, (callback) -> {
                                this.notifyLoadLyricCacheHit(callback);
                            });
                            this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
                            this.messageHandler.sendEmptyMessageDelayed(MSG_LYRIC_SYNC, 10L);
                            return;
                        }
                    }

                    // Two reports go out: onLoadLyricResult and onLoadLyricError, each with code
                    // -1.
                    CallbackUtil.catchAndCheckNull(tmpCallback, (callback) -> {
                        this.notifyLoadLyricNetworkError(callback);
                    });
                    CallbackUtil.catchAndCheckNull(tmpCallback, (callback) -> {
                        callback.onLoadLyricError(-1, "network not connected");
                    });
                } else {
                    // Fetch and the map step run on KGSchedulers.io(), and results are delivered
                    // on the main thread, where the handler and callbacks run.
                    this.lyricSubscription = UltimateSongApi.getSongKrc(kgMusic.getSongId(), songQuality).subscribeOn(KGSchedulers.io()).map((response) -> {
                        return this.handleSongKrcResponse(kgMusic, songQuality, lyricView, response);
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                        this.handleLyricResponse(response);
                    }, (throwable) -> {
                        this.handleLyricError(throwable);
                    });
                }
            }

        }
    }

    /**
     * Runs on the io scheduler inside the map step, so saving, parsing and attaching happen off
     * the main thread. Each failure (empty lyric, save or parse) returns the same Response with
     * code -1 and a message; success returns it unchanged.
     */
    private Response handleSongKrcResponse(KGMusic kgMusic, int songQuality, ILyricView lyricView, Response response) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "getSongKrc, response code: " + response.getCode());
        }

        if (!response.isSuccess()) {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "getSongKrc fail ");
            }

            return response;
        } else if (response.getData() != null && !TextUtils.isEmpty(((SongLyric)response.getData()).getLyric())) {
            SongLyric songLyric = (SongLyric)response.getData();
            // An empty saved path means the write failed and nothing is parsed.
            String saveKrc = AccSourceManager.saveSongLyric(kgMusic.getSongId(), songQuality, songLyric);
            if (TextUtils.isEmpty(saveKrc)) {
                response.setMsg("saveSongLyric failed.");
                response.setCode(-1);
                return response;
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d("UltimateSongPlayer", "loadLyric");
                }

                LyricResult result = this.lyricManager.loadLyricFile(saveKrc);
                if (result.failed) {
                    response.setMsg("loadLyric error, " + result);
                    response.setCode(-1);
                    return response;
                } else {
                    // Offset goes in before the view is attached.
                    this.applyLyricOffset(result);
                    this.lyricManager.attachView(lyricView);
                    return response;
                }
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "getSongKrc null ");
            }

            response.setMsg("lyric is empty.");
            response.setCode(-1);
            return response;
        }
    }

    /**
     * Main-thread handling. Success reports code 0 with the response message and starts sync;
     * failure reports through onLoadLyricResult and then onLoadLyricError with the response's code
     * and message.
     */
    private void handleLyricResponse(Response response) {
        if (response.isSuccess()) {
            CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
                this.notifyLyricLoaded(response, callback);
            });
            this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
            this.messageHandler.sendEmptyMessageDelayed(MSG_LYRIC_SYNC, 10L);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d("UltimateSongPlayer", "getSongKrc not success ");
            }

            CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
                this.notifyLoadLyricResult(response, callback);
            });
            CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
                callback.onLoadLyricError(response.getCode(), response.getMsg());
            });
        }

    }

    /**
     * Stream errors are mapped to a code by ErrorCode.getThrowableErrorCode and reported through
     * the same two callback methods.
     */
    private void handleLyricError(Throwable throwable) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "loadLyric, throwable :" + throwable.getLocalizedMessage());
        }

        throwable.printStackTrace();
        CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
            this.notifyLoadLyricThrowable(throwable, callback);
        });
        CallbackUtil.catchAndCheckNull(this.callback, (callback) -> {
            callback.onLoadLyricError(ErrorCode.getThrowableErrorCode(throwable), throwable.getMessage());
        });
    }

    @Override
    public void releaseView(ILyricView mLyricView) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "releaseView, lyricView: " + mLyricView);
        }

        // The field is cleared only when the same view is passed, but the given view is still
        // released and detached either way.
        if (this.lyricView == mLyricView) {
            this.lyricView = null;
        }

        if (mLyricView != null) {
            mLyricView.release();
        }

        // ViewReleaseHelper.releaseAll runs on every call, whichever view is passed; pending
        // requests and lyric sync are then stopped.
        ViewReleaseHelper.releaseAll();
        this.lyricManager.detachView(mLyricView);
        RxUtil.dispose(this.lyricSubscription);
        this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
    }

    /**
     * Scaled from a 0–100 style value to a float fraction, e.g. 75 becomes 0.75 and 100 becomes
     * 1.0; no range check is made.
     */
    @Override
    public void setVolume(int volume) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setVolume, volume: " + (float)volume / 100.0F);
        }

        NewSongPlayerManager.getInstance().setVolume((float)volume / 100.0F);
    }

    /**
     * Logged even when KGLog.DEBUG is off. The pair is kept so onPrepared can apply it again.
     */
    @Override
    public void setPlaySpeed(int speedNum, int speedDen) {
        KGLog.d("UltimateSongPlayer", "setPlaySpeed, num: " + speedNum + ", den: " + speedDen);
        this.playSpeedNum = speedNum;
        this.playSpeedDen = speedDen;
        NewSongPlayerManager.getInstance().setPlaySpeed(speedNum, speedDen, true);
    }

    @Override
    public int[] getPlaySpeed() {
        return NewSongPlayerManager.getInstance().getPlaySpeed();
    }

    @Override
    public void setAutoNext(boolean enabled) {
        NewSongPlayerManager.getInstance().setAutoNextEnabled(enabled);
    }

    /**
     * Reads the engine's isLooping flag, not a value stored by setAutoNext here.
     */
    @Override
    public boolean isAutoNext() {
        return NewSongPlayerManager.getInstance().isLooping();
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setAutoStart, autoStart: " + autoStart);
        }

        NewSongPlayerManager.getInstance().setAutoPlay(autoStart);
    }

    @Override
    public boolean isAutoStart() {
        return NewSongPlayerManager.getInstance().isAutoPlay();
    }

    @Override
    public long getPlayDurationMs() {
        return NewSongPlayerManager.getInstance().getDurationMs();
    }

    @Override
    public long getPlayPositionMs() {
        return NewSongPlayerManager.getInstance().getPositionMs();
    }

    @Override
    public int getAudioSessionId() {
        return NewSongPlayerManager.getInstance().getAudioSessionId();
    }

    /**
     * Private alias used by saveSongPlayData.
     */
    private long getPlayPosition() {
        return this.getPlayPositionMs();
    }

    /**
     * Asks the engine to play the current song from the given millisecond position.
     */
    @Override
    public void rePlayCurr(long playTime) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "rePlayCurr, startMs: " + playTime);
        }

        NewSongPlayerManager.getInstance().playFromPosition(playTime);
    }

    /**
     * -1 closes whatever effect the engine reports as current; any other value is opened as the
     * new effect type.
     */
    @Override
    public void setEffectMode(int effectMode) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setEffectMode, effectMode： " + effectMode);
        }

        if (effectMode == -1) {
            this.closeSoundEffect(this.getCurEffectMode());
        } else {
            this.openSoundEffect(effectMode);
        }

    }

    @Override
    public int getCurEffectMode() {
        return NewSongPlayerManager.getInstance().getEffectType();
    }

    @Override
    public int openSoundEffect(int type) {
        return NewSongPlayerManager.getInstance().applyEffectType(type);
    }

    @Override
    public boolean closeSoundEffect(int type) {
        return NewSongPlayerManager.getInstance().setEffectType(type);
    }

    /**
     * Each notify helper reports curSongId, the id captured at the last onPlay.
     */
    private void notifyLoadLyric(Callback tmpCallback) {
        tmpCallback.onLoadLyric(this.curSongId);
    }

    private void notifyLyricLoaded(Response response, Callback tmpCallback) {
        tmpCallback.onLoadLyricResult(this.curSongId, 0, response.getMsg());
    }

    private void notifyLoadLyricResult(Response response, Callback tmpCallback) {
        tmpCallback.onLoadLyricResult(this.curSongId, response.getCode(), response.getMsg());
    }

    private void notifyLoadLyricNetworkError(Callback tmpCallback) {
        tmpCallback.onLoadLyricResult(this.curSongId, -1, "network not connected");
    }

    private void notifyLoadLyricCacheHit(Callback tmpCallback) {
        // Cache hits report code 0 with a fixed message.
        tmpCallback.onLoadLyricResult(this.curSongId, 0, "成功加载缓存文件");
    }

    private void notifyLoadLyricThrowable(Throwable throwable, Callback tmpCallback) {
        tmpCallback.onLoadLyricResult(this.curSongId, ErrorCode.getThrowableErrorCode(throwable), throwable.getMessage());
    }

    /**
     * Reads the offset from the lyric file path and stores it in the lyric attributes under
     * "offset". A zero offset, or missing lyric data or attributes, leaves the attributes
     * unchanged.
     */
    private void applyLyricOffset(LyricResult mLyricResult) {
        long offset = this.parseLyricOffset(mLyricResult.path);
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "processSongLyricOffset: " + offset);
        }

        if (offset != 0L && mLyricResult != null && mLyricResult.lyricData != null && mLyricResult.lyricData.getAttributes() != null) {
            // Stored as a decimal string, e.g. 250 becomes "250" and -120 becomes "-120".
            mLyricResult.lyricData.getAttributes().put("offset", offset + "");
        }

    }

    // The offset is taken from the "[...]" part right before ".krc" in the lyric file path
    private long parseLyricOffset(String content) {
        // Example: "dir/song[250].krc" gives 250 and "x[1]y[-120].krc" gives -120, because the
        // greedy prefix selects the last bracket pair before "krc". No match yields "0", so 0;
        // "[abc].krc" throws NumberFormatException, which is caught, giving 0.
        Pattern p = Pattern.compile(".*\\[(.*?)].krc");
        Matcher m = p.matcher(content);
        String findContent = m.find() ? m.group(1) : "0";

        try {
            return Long.parseLong(findContent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Stops lyric sync, then lets handleNetPlayError take known codes; only unhandled codes reach
     * listeners with the engine's raw values.
     */
    private void reportPlayerError(int what, int extra, String msg) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "onPlayerError, what: " + what + ", extra: " + extra + ", msg: " + msg);
        }

        this.messageHandler.removeMessages(MSG_LYRIC_SYNC);
        // -1000 only reaches the log; the decision rests on extra alone.
        boolean isConsume = this.handleNetPlayError(-1000, extra);
        if (!isConsume) {
            try {
                Iterator iterator = this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                    // Each listener receives both onError overloads, the two-argument one with
                    // "extra " plus the code as its message.
                    stateListener.onError(what, "extra " + extra);
                    stateListener.onError(what, extra, msg);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true when it has reported a fixed message for extra. Example: 2003 yields
     * onError(2003, message) and onError(2003, 0, message) for every listener, and the raw error
     * is then skipped; 2007, 2008 or any unlisted code returns false and nothing is sent.
     */
    private boolean handleNetPlayError(int eof, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "onNetPlayError: eof = " + eof + ", errorCode = " + extra);
        }

        switch(extra) {
            case 2001:
                this.notifyPlayError(extra, "海外地区不能播放");
                return true;
            case 2002:
                this.notifyPlayError(extra, "歌曲无版权不能播放");
                return true;
            case 2003:
                this.notifyPlayError(extra, "会员歌曲，非会员不能播放");
                return true;
            case 2004:
                this.notifyPlayError(extra, "付费内容，须购买才可播放");
                return true;
            case 2005:
                this.notifyPlayError(extra, "牛方案策略，非会员不能播放");
                return true;
            case 2006:
                this.notifyPlayError(extra, "因定向版权下架不能播放（针对APP有权但设备端无权的情况）");
                return true;
            case 2007:
            case 2008:
            default:
                return false;
            case 2009:
                this.notifyPlayError(extra, "未知原因,无权播放");
                return true;
            case 2100:
                this.notifyPlayError(extra, "网络错误，请检查网络后重试");
                return true;
        }
    }

    /**
     * Both overloads go to each listener; the three-argument form always carries 0 as its extra.
     */
    private void notifyPlayError(int errorCode, String msg) {
        try {
            Iterator iterator = this.stateListeners.iterator();

            while(iterator.hasNext()) {
                SongPlayStateListener stateListener = (SongPlayStateListener)iterator.next();
                stateListener.onError(errorCode, msg);
                stateListener.onError(errorCode, 0, msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one PlayData record from the fields captured at onPlay plus the current position and
     * time, and hands it to MonitorManager.
     */
    private void saveSongPlayData() {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "saveSongPlayData");
        }

        long duration = this.curSongDuration;
        String songId = this.curSongId;
        long playTime = this.getPlayPosition();
        // Example: duration 215000 with position 0 records playTime 215000; position 60000 records
        // 60000.
        if (playTime <= 0L) {
            playTime = duration;
        }

        String now = DateUtil.getDateString(System.currentTimeMillis());
        int tryPlayType = this.getTryPlayType();
        String quality = MonitorManager.getSoundQualityName(this.playQuality);
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "saveSongPlayData songId: " + songId + " duration :" + duration + " playTime:" + playTime + " lvt :" + now + " playQuality:" + quality + " tryPlayType:" + tryPlayType);
        }

        String mFromSource = this.fromSource;
        String mFromSourceId = this.fromSourceId;

        try {
            String mFrom = FormSourceList.getFromSourceAddress(mFromSource);
            // A source that FormSourceList maps to "unknown" is recorded under the fixed address
            // "/v2/song/url" instead.
            String formSourceAddress = "unknown".equals(mFrom) ? "/v2/song/url" : mFrom;
            MonitorManager.getInstance().addPlayData(new PlayData(songId, duration, playTime, formSourceAddress, mFromSourceId, now, 1, 1, quality, tryPlayType));
        } catch (Exception e) {
            KGLog.e("UltimateSongPlayer", "saveSongPlayData Exception:" + e);
        }

    }

    /**
     * Returns 1 for a VIP song in try-listen mode, whatever the login state. It returns 2 for a
     * non-VIP song in try-listen mode, or for any other case while the user is logged out, and 0
     * otherwise. Example: a VIP song, not try-listen, logged in gives 0; the same while logged out
     * gives 2. A missing curMusic or songInfo gives 0.
     */
    private int getTryPlayType() {
        SongInfo tmpSongInfo = this.songInfo;
        KGMusic tmpKGMusic = this.curMusic;
        if (tmpKGMusic != null && tmpSongInfo != null) {
            KGLog.d("UltimateSongPlayer", "mKGMusic.isVipSong():" + tmpKGMusic.isVipSong() + " tmpSongInfo.isTryListen():" + tmpSongInfo.isTryListen());

            if (tmpKGMusic.isVipSong() && tmpSongInfo.isTryListen()) {
                return 1;
            } else {
                return !tmpKGMusic.isVipSong() && tmpSongInfo.isTryListen() || !UserManager.getInstance().isLogin2() ? 2 : 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reports code -7 to the callback when FormSourceList resolves the song's source to "unknown";
     * a null song or a missing callback reports nothing.
     */
    private void checkFormSource(KGMusic kgMusic) {
        if (kgMusic != null) {
            String formSource = kgMusic.getFromSource();
            String fromSourceAddress = FormSourceList.getFromSourceAddress(formSource);
            if ("unknown".equals(fromSourceAddress)) {
                if (KGLog.DEBUG) {
                    KGLog.w("UltimateSongPlayer", "checkFormSource()>>   formSource:" + kgMusic.getFromSource() + ",   formSource is unknown");
                }

                Callback tmpCallback = this.callback;
                if (tmpCallback != null) {
                    tmpCallback.onFormSourceError(-7, "formSource is unknown");
                }
            }

        }
    }

    @Override
    public void enableMultiChannelFeature(boolean enable) {
        NewSongPlayerManager.getInstance().setMultiChannel(enable);
    }

    @Override
    public void useAudioStreamType(int streamType) {
        NewSongPlayerManager.getInstance().useAudioStreamType(streamType);
    }

    @Override
    public boolean isMultiChannelFeature() {
        return NewSongPlayerManager.getInstance().isMultiChannel();
    }

    @Override
    public void setAutoNextOnError(boolean autoNextOnError) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "setAutoNextOnError:" + autoNextOnError);
        }

        NewSongPlayerManager.getInstance().setAutoNextOnError(autoNextOnError);
    }

    @Override
    public boolean isAutoNextOnError() {
        return NewSongPlayerManager.getInstance().isAutoNextOnError();
    }

    @Override
    public void updateCurPlaySong(String songId, String songHash, String extraId, String extraHash) {
        NewSongPlayerManager.getInstance().updateCurPlaySong(songId, songHash, extraId, extraHash);
    }

    @Override
    public void setV4aCommandSet(int cmdSet, int isHasTitle, int isHasNextTitle) {
        NewSongPlayerManager.getInstance().setCommandSet(cmdSet, isHasTitle, isHasNextTitle);
    }

    /**
     * Same as the three-argument form with notifyChange set to true.
     */
    @Override
    public void insert(List<Song> songs, int position) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "insert position： , songs: " + position + songs);
        }

        List<KGMusic> kgMusics = new ArrayList();

        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        if (KGLog.DEBUG) {
            KGLog.i("UltimateSongPlayer", "insert: " + kgMusics + ", position: " + position);
        }

        // The converted songs go to the engine at the given position.
        NewSongPlayerManager.getInstance().insertSongs(kgMusics, position, true);
    }

    @Override
    public void insert(List<Song> songs, int position, boolean notifyChange) {
        if (KGLog.DEBUG) {
            KGLog.d("UltimateSongPlayer", "insert, position: " + position + ", notifyChange: " + notifyChange + ", songs： " + songs);
        }

        List<KGMusic> kgMusics = new ArrayList();

        for(int i = 0; i < songs.size(); ++i) {
            kgMusics.add(new KGMusic((Song)songs.get(i)));
        }

        if (KGLog.DEBUG) {
            KGLog.i("UltimateSongPlayer", "insert: " + kgMusics + ", position: " + position);
        }

        NewSongPlayerManager.getInstance().insertSongs(kgMusics, position, notifyChange);
    }

    /**
     * Ends the current process at once, using the platform Log rather than KGLog.
     */
    @Override
    @SuppressLint({"使用KGLog打印日志"})
    @VisibleForTesting
    public void testSupportProcessException() {
        Log.i("UltimateSongPlayer", "testSupportProcessException");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Forwards the custom effect parameters to the engine unchanged.
     */
    @Override
    public void registerCarCustomEffect(CustomEffectParams customEffectParams) {
        NewSongPlayerManager.getInstance().registerCustomEffect(customEffectParams);
    }
}
