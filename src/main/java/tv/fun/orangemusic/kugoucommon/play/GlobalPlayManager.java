/*
 * Keeps one shared controller between the song player and the app's screens. Player callbacks are
 * coalesced into delayed messages on a main-thread Handler, and handleSongMessage records recent
 * songs, notifies weakly held PlayListeners, reports play time and advances to the next song. The
 * public play entry points and the next/previous logic all end in playSongInternal, which uses the
 * song's play type, the login state and the PlayScene to play, open the player or login page, show
 * a toast, or skip asynchronously in the current direction. The shuffle order, the skip counter,
 * the reporting fields and the previous song type are shared across these calls, and initPlayer
 * must run first.
 */
package tv.fun.orangemusic.kugoucommon.play;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.SongPlayStateListener;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.util.BroadcastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.dialog.FunToastDialog;
import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.KugouBaseActivity;
import tv.fun.orangemusic.kugoucommon.R;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SimpleSongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.widget.FloatPlayDialog;
import tv.fun.orangemusic.kugoucommon.widget.VipTipDialog;

public class GlobalPlayManager {
    private static final String TAG = "GlobalPlayManager";
    /**
     * Delay used for every forwarded player callback and every asynchronous skip. Each sender
     * removes any pending message with the same code first, so a burst of identical callbacks
     * within 100 ms is handled only once.
     */
    private static final long MESSAGE_DELAY_MS = 100;
    private static GlobalPlayManager instance;
    /**
     * Static and true until the first MSG_PREPARED is handled. While it is true, reportPlayTime
     * reports nothing, so no play report is sent before any song has been prepared.
     */
    private static boolean firstPlayPending = true;
    /**
     * Set to true the first time a PLAYER_CHANGE_AROUND switch opens the token login. Nothing in
     * this class sets it back, so later switches of that kind show the gold pay toast instead of
     * opening the login again.
     */
    private static boolean loginDialogShown;
    /**
     * Toast durations passed to ToastManager: 3 s for error toasts, 10 s and 60 s for longer
     * prompts, and -1 for prompts that stay up until they are dismissed.
     */
    public static final int TOAST_DURATION_SHORT = 3000;
    public static final int TOAST_DURATION_LONG = 10000;
    public static final int TOAST_DURATION_MINUTE = 60000;
    public static final int DURATION_INDEFINITE = -1;

    /**
     * Codes 1 to 6 are posted by playStateListener and routed to handleSongMessage.
     */
    private static final int MSG_PREPARED = 1;
    private static final int MSG_PLAY = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_COMPLETION = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_TRIAL_END = 6;


    private static final int MSG_EXTRA_11 = 11;
    private static final int MSG_EXTRA_12 = 12;
    private static final int MSG_EXTRA_13 = 13;
    private static final int MSG_EXTRA_14 = 14;
    private static final int MSG_EXTRA_15 = 15;
    private static final int MSG_EXTRA_16 = 16;

    /**
     * The what values on delayed DelayedPlayTask messages. They exist so that cancelAutoSwitch can
     * remove pending skips. The Handler runs the message's Runnable rather than handleMessage, so
     * these values never reach the switch in initPlayer.
     */
    private static final int MSG_AUTO_NEXT = 100;
    private static final int MSG_AUTO_PREVIOUS = 101;

    /**
     * Values 1 to 4 are compared with PlayUtils.getPlayType(song) in playSongInternal, which has a
     * separate branch for each.
     */
    public static final int TYPE_FREE = 1;

    public static final int TYPE_VIP = 2;

    public static final int TYPE_KUGOU_ONLY = 3;

    public static final int TYPE_NO_COPYRIGHT = 4;


    /**
     * Values 10 and 11 are not play types. They are passed as the type when routing to the player
     * page, and showPlayTypeToast accepts them.
     */
    public static final int TYPE_TRY_LOGIN = 10;

    public static final int TYPE_TRY_PAY = 11;

    /**
     * Created in initPlayer and null before that call. Until then, the player callbacks and the
     * asynchronous skips are dropped without effect, and playWithLoader plays at once instead of
     * after a delay.
     */
    private Handler messageHandler; // 主线程的消息处理handler

    /**
     * A new entry is created for each playSongInternal call. reportPlayTime fills in its timing
     * fields and sends it once.
     */
    private CommonReportEntry reportEntry;
    /**
     * Play type of the last song that reached the end of playSongInternal, or -1 before any. The
     * change-around login logic, getTryLoginToastRes and loginDismissListener all read it.
     */
    private int lastSongType = -1;

    //自动跳曲记录,防止死循环
    private int autoNextCount;
    /**
     * Held as weak references so that a registered screen is not kept alive by this singleton. The
     * list is created lazily by addStateListener. Cleared references are skipped during
     * notification and are pruned only when removeStateListener runs.
     */
    private List<WeakReference<PlayListener>> listeners;

    /**
     * Filled just before each report: from the player position on completion, on trial end, or on
     * a manual switch while playing.
     */
    private long lastPlayPosition;
    /**
     * Duration read from the player when a song is prepared, and sent as media_time.
     */
    private long playDurationMs;
    /**
     * Uptime in milliseconds at the latest MSG_PLAY. Because it is reset on every play, the
     * reported play_time after a pause and resume counts only from the resume.
     */
    private long playStartTime;
    /**
     * Cleared on MSG_PREPARED and set by reportPlayTime, which limits reports to one per prepared
     * song.
     */
    private boolean reported;
    /**
     * Only resumeSong checks this flag. The other play paths ignore it.
     */
    private boolean forbidPlaySong;
    /**
     * Permutation of the queue indices, built by updateShuffleQueue. In random mode, next and
     * previous step through it cyclically.
     */
    private ArrayList<Integer> shuffleQueue = new ArrayList<>();

    private GlobalPlayManager() {
    }

    /**
     * Lazily creates the singleton, checking under the class lock so that concurrent first calls
     * get one instance.
     */
    public static GlobalPlayManager getInstance() {
        if (instance == null) {
            synchronized (GlobalPlayManager.class) {
                if (instance == null) {
                    instance = new GlobalPlayManager();
                }
            }
        }
        return instance;
    }


    /**
     * Must run before any play path relies on the handler. The handler is created first, because
     * the listener registered below posts to it.
     */
    public void initPlayer() {
        //全局播放器，主线程注册
        messageHandler = new Handler(Looper.getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PREPARED:
                    case MSG_PLAY:
                    case MSG_PAUSE:
                    case MSG_COMPLETION:
                    case MSG_ERROR:
                    case MSG_TRIAL_END:
                        handleSongMessage(msg);
                        break;
                    case MSG_EXTRA_11:
                    case MSG_EXTRA_12:
                    case MSG_EXTRA_13:
                    case MSG_EXTRA_14:
                    case MSG_EXTRA_15:
                    case MSG_EXTRA_16:
                        handleExtraMessage(msg);
                        break;
                    default:
                }
            }
        };

        // From here on, player callbacks arrive on whatever thread the player uses. The listener
        // only posts messages, so all state changes happen on the main thread.
        UltimateSongPlayer.getInstance().addSongPlayStateListener(playStateListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.ultimatetv.action.play_queue_modified");
        filter.addAction("com.zaltatro.ultimatetv.action.play_song_info_modified");
        BroadcastUtil.registerReceiver(playerReceiver, filter);

        // Runs on a worker thread, so the queue is refilled after initPlayer has returned.
        restoreRecentSongs();
    }

    /**
     * Reloads the recent-play list from the database and makes it both the playing SIMPLE_LIST
     * loader and the player queue, starting at index 0. If the list is empty or null, nothing
     * happens. Any exception from the player is printed and swallowed.
     */
    private void restoreRecentSongs() {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                List<? extends Song> recentSongs = RecentDbUtil.getInstance().getRecentPlaySong();
                if (recentSongs != null && recentSongs.size() > 0) {
                    Log.d(TAG, "initSongFloatDialog to update recent songs");

                    // Copied into a List<Song> because the database returns a List<? extends
                    // Song>, and both setSongList and play need the exact element type.
                    List<Song> songs = new ArrayList<>(recentSongs);
                    SimpleSongListLoader loader = (SimpleSongListLoader)
                            SongListManager.getInstance().getSongListLoader(SongListType.SIMPLE_LIST, null, 0);
                    loader.setSongList(songs);
                    SongListManager.getInstance().setLoaderInPlaying(loader);

                    try {
                        UltimateSongPlayer.getInstance().play(songs, 0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends at most one play report per prepared song. It does nothing before the first song has
     * been prepared or when no play has set up reportEntry. Example: a play began at uptime 50 000
     * and the report is sent at 230 000, so play_time is 180 000, while play_end is the position
     * captured by the caller.
     */
    private void reportPlayTime() {
        if (reported || firstPlayPending) {
            return;
        }

        if (reportEntry != null) {
            reported = true;
            reportEntry.setClarity("");
            reportEntry.setMedia_time(playDurationMs);
            reportEntry.setPlay_start("0");
            reportEntry.setPlay_end(lastPlayPosition);
            reportEntry.setPlay_time(SystemClock.uptimeMillis() - playStartTime);
            StatReporter.getInstance().reportPlay(reportEntry.toPlayContentValue());
        }
    }

    public void clearSongList() {
        Log.d(TAG, "clearSongList");
        UltimateSongPlayer.getInstance().clearPlayQueue();
    }

    public void reportCurrentPlay() {
        reportPlayTime();
    }

    /**
     * Rebuilds the queue after a login. When PlayUtils.isLoggedIn() is true, it clears the player
     * queue, resets playableCode 3 to 0 on VIP songs of the playing loader (changing that list in
     * place), enqueues the list again, and replays the old index 300 ms later as PLAYER_AUTOPLAY.
     */
    public void resumeLoaderPlayback() {

        // Read before the queue is cleared, so the position held before the rebuild is the one
        // replayed.
        int lastPlayIndex = getCurPlayIndex();
        Log.e("zc=====>" , "check current play index is " + lastPlayIndex + "playing status is " + isPlaying() +"hasVip" + PlayUtils.isLoggedIn());
            if ( PlayUtils.isLoggedIn()) {
                getInstance().clearSongList();
                SongListLoader loader = SongListManager.getInstance().getLoaderInPlaying();
                if (loader != null && loader.getList() != null) {
                    List<Song> songList = loader.getList();
                    for (Song song : songList) {
                        if (song.isVipSong == 1 && song.playableCode == 3) {
                            song.playableCode = 0;
                        }
                    }
                    getInstance().appendSongList(songList);
                    // A value of -1 means nothing was current, so the rebuilt queue is left
                    // unplayed.
                    if (lastPlayIndex != -1) {
                        GlobalApplication.getInstance().postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GlobalPlayManager.this.playSongAt(PlayScene.PLAYER_AUTOPLAY, lastPlayIndex);
                            }
                        }, 300);
                    }

                }
        }
    }

    public void pauseSong() {
        Log.d(TAG, "songPause");
        UltimateSongPlayer.getInstance().pause();
    }

    public int getCurPlayIndex() {
        return UltimateSongPlayer.getInstance().getCurrentIndex();
    }

    public KGMusic getCurPlayMusic() {
        return UltimateSongPlayer.getInstance().getCurPlaySong();
    }


    public Mv getCurPlayMv() {
        return UltimateMvPlayer.getInstance().getCurMv();
    }


    /**
     * Converts the player's current KGMusic into a Song. Returns null when nothing is current.
     */
    public Song getCurPlaySong() {
        KGMusic curSong = UltimateSongPlayer.getInstance().getCurPlaySong();
        if (curSong != null) {
            return KugouEntityConverter.toSong(curSong);
        } else {
            return null;
        }
    }

    public SongInfo getSongInfo(){
        return UltimateSongPlayer.getInstance().getSongInfo();
    }

    /**
     * Resumes the player unless setForbidPlaySong(true) is in effect. The other play paths in this
     * class do not check the flag.
     */
    public void resumeSong() {
        Log.d(TAG, "songPlay forbidPlaySong=" + forbidPlaySong);
        if (!forbidPlaySong) {
            UltimateSongPlayer.getInstance().play();
        }
    }

    /**
     * Builds a random order of 0..size-1. For example, size 4 may give [2, 0, 3, 1]. An empty
     * queue leaves the list empty, and the random-mode lookups then fall back to plain index
     * stepping.
     */
    public void updateShuffleQueue() {
        Log.d(TAG, "updateSongShuffleQueue");
        int size = UltimateSongPlayer.getInstance().getQueueSize();
        shuffleQueue.clear();
        shuffleQueue.ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            shuffleQueue.add(i);
        }
        Collections.shuffle(shuffleQueue);
    }

    public void setForbidPlaySong(boolean forbidPlaySong) {
        this.forbidPlaySong = forbidPlaySong;

    }

    /**
     * Removes every entry that refers to the given listener by identity. In the same pass it drops
     * null entries and entries whose referent has been collected, so this method is also the only
     * cleanup for the list.
     */
    public final void removeStateListener(PlayListener listener) {
        if (listeners == null) {
            return;
        }
        int preSize = listeners.size();
        Iterator<WeakReference<PlayListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<PlayListener> ref = it.next();
            if (ref == null || ref.get() == null || ref.get() == listener) {
                it.remove();
            }
        }
        Log.d(TAG, "removeSongPlayStateListener pre.size=" + preSize + " after.Size=" + listeners.size() + " listener=" + listener);
    }

    /**
     * Adds the listener only if no live entry already holds the same object. Cleared entries are
     * left in place here.
     */
    public final void addStateListener(PlayListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        int preSize = listeners.size();
        boolean found = false;

        for (WeakReference<PlayListener> ref : listeners) {
            if (ref != null && ref.get() != null && (ref.get() == listener)) {
                found = true;
                break;
            }
        }

        if (!found) {
            listeners.add(new WeakReference<>(listener));
        }
        Log.d(TAG, "addSongPlayStateListener pre.size=" + preSize + " after.Size=" + listeners.size() + " listener=" + listener);
    }


    /**
     * Forwards player callbacks to messageHandler. Each forwarding callback cancels a pending
     * message with the same code before posting a new delayed one, so only the latest callback in
     * a 100 ms window is handled. onError puts the code in arg1 and the message text in obj.
     */
    private SongPlayStateListener playStateListener = new SongPlayStateListener() {

        @Override
        public void onAutoNextOnError(int code, int extra) {
            Log.e("SongPlayStateListener", "on auto next on error ");
        }

        @Override
        public void onBufferingEnd() {
            Log.e("SongPlayStateListener", "on buffer end");
        }

        @Override
        public void onBufferingStart() {
            Log.e("SongPlayStateListener", "on buffer start");

        }

        @Override
        public void onBufferingUpdate(int percent) {
            Log.e("SongPlayStateListener", "on buffer update");
        }

        @Override
        public void onCompletion() {
            Log.e("SongPlayStateListener", "on complete ");
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_COMPLETION);
                messageHandler.sendEmptyMessageDelayed(MSG_COMPLETION, MESSAGE_DELAY_MS);
            }
        }

        @Override
        public void onError(int code, String message) {
            Log.e("SongPlayStateListener", "on error ");
            if (messageHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                msg.arg1 = code;
                msg.obj = message;
                messageHandler.removeMessages(MSG_ERROR);
                messageHandler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
            }
        }

        @Override
        public void onError(int code, int extra, String message){

        }

        @Override
        public void onPause() {
            Log.e("SongPlayStateListener", "on pause");
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_PAUSE);
                messageHandler.sendEmptyMessageDelayed(MSG_PAUSE, MESSAGE_DELAY_MS);
            }
        }

        @Override
        public void onPlay() {
            Log.e("SongPlayStateListener", "on play");
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_PLAY);
                messageHandler.sendEmptyMessageDelayed(MSG_PLAY, MESSAGE_DELAY_MS);
            }
        }

        @Override
        public void onPrepared() {
            Log.e("SongPlayStateListener", "on prepared");
            // Reset right away on the callback thread rather than after the delay. A song that
            // prepares ends a run of failed skips, so the next failure starts counting from zero.
            autoNextCount = 0;
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_PREPARED);
                messageHandler.sendEmptyMessageDelayed(MSG_PREPARED, MESSAGE_DELAY_MS);
            }
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onTrialPlayEnd() {
            Log.e("SongPlayStateListener", "on trial play end ");
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_TRIAL_END);
                messageHandler.sendEmptyMessageDelayed(MSG_TRIAL_END, MESSAGE_DELAY_MS);
            }
        }
    };


    private void handleExtraMessage(Message msg) {
        // TODO do nothing now!
    }


    /**
     * Reads the current index and song when the message is handled, about 100 ms after the
     * callback. The listeners and the reports therefore see the player state at handling time.
     */
    private void handleSongMessage(Message msg) {
        int index = UltimateSongPlayer.getInstance().getCurrentIndex();
        KGMusic curMusic = UltimateSongPlayer.getInstance().getCurPlaySong();
        Song curSong = KugouEntityConverter.toSong(curMusic);

        Log.d(TAG, "==handleSongPlayStateMessage==" + msg.what + " ,index:" + index);

        switch (msg.what) {
            case MSG_PREPARED:
                // On prepare, the song is added to the recent list, the first-play gate is lifted,
                // the listeners are told, and playback is started. The report flag and duration
                // are then reset for the new song.
                RecentDbUtil.getInstance().addRecentSong(curSong);
                firstPlayPending = false;
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onPrepared(index, curMusic);
                        }
                    }
                }
                UltimateSongPlayer.getInstance().play();
                reported = false;
                playDurationMs = UltimateSongPlayer.getInstance().getPlayDurationMs();
                break;
            case MSG_PLAY:
                // An empty content id is used when the player has no current song.
                CommonReportEntry.getInstance().setContent_id(curSong != null ? curSong.getSongId() : "");
                CommonReportEntry.getInstance().setContent_type("1");
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onPlayStart(index, curMusic);
                        }
                    }
                }
                // Start time for the play_time value in the next report.
                playStartTime = SystemClock.uptimeMillis();
                // Refreshes the floating play dialog only when it is on screen.
                if (FloatPlayDialog.isDialogShowing()) {
                    FloatPlayDialog playDialog = FloatPlayDialog.getInstance();
                    if (playDialog != null) {
                        playDialog.requestPlayStateUpdate();
                    }
                }

                break;

            case MSG_PAUSE:
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onPaused(index, curMusic);
                        }
                    }
                }
                if (FloatPlayDialog.isDialogShowing()) {
                    FloatPlayDialog playDialog = FloatPlayDialog.getInstance();
                    if (playDialog != null) {
                        playDialog.requestPlayStateUpdate();
                    }
                }
                break;

            case MSG_COMPLETION:
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onPlayEnd();
                        }
                    }
                }
                Log.d(TAG, "==歌曲播放完成上报==");

                // The position is captured before reportPlayTime, which sends it as play_end. The
                // auto-advance then passes a null scene, so playNextSong picks LIST_AUTOPLAY or
                // PLAYER_AUTOPLAY from the current activity, and it passes isLastSuccess true
                // because this song played.
                lastPlayPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
                reportPlayTime();
                playNextSongAuto(null, getCurPlayIndex(), true);
                break;

            case MSG_ERROR:
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onPlayError(msg.arg1, (String) msg.obj);
                        }
                    }
                }
                // Maps known error codes to fixed messages. Any other code gets a generic message
                // that contains the code. For example, code 2100 gives the network message and
                // code 1234 gives the generic one. Listeners are told in every case, but the toast
                // appears only for codes above zero while the login page is not showing.
                String toastMsg = null;
                switch (msg.arg1) {
                    case 2001: {
                        toastMsg = "海外地区不能播放";
                    }
                    break;

                    case 2002: {
                        toastMsg = "歌曲无版权不能播放";
                    }
                    break;

                    case 2003: {
                        toastMsg = "会员歌曲，非会员不能播放";
                    }
                    break;

                    case 2004: {
                        toastMsg = "付费内容，须购买才可播放";
                    }
                    break;

                    case 2005: {
                        toastMsg = "牛方案策略，非会员不能播放";
                    }
                    break;

                    case 2006: {
                        toastMsg = "因定向版权下架不能播放（针对APP有权但设备端无权的情况）";
                    }
                    break;

                    case 2009: {
                        toastMsg = "未知原因,无权播放";
                    }
                    break;

                    case 2100: {
                        toastMsg = "网络错误，请检查网络后重试";
                    }
                    break;

                    case 3001: {
                        toastMsg = "播放网络音乐错误";
                    }
                    break;

                    case 3002: {
                        toastMsg = "未找到可用的网络连接";
                    }
                    break;

                    case 3003: {
                        toastMsg = "该地区无法播放";
                    }
                    break;
                    case 3005: {
                        toastMsg = "播放链接错误";
                    }
                    break;

                    case 3006: {
                        toastMsg = "已经拨出SD卡,暂时无法使用";
                    }
                    break;

                    case 3007: {
                        toastMsg = "SD卡未插入或SD卡空间不足";
                    }
                    break;

                    case 3008: {
                        toastMsg = "流转换失败";
                    }
                    break;

                    case 3009: {
                        toastMsg = "文件不存在";
                    }
                    break;
                }
                Log.e(TAG, "播放出错，error[" + msg.arg1 + "]: " + toastMsg);
                if (TextUtils.isEmpty(toastMsg)) {
                    toastMsg = "播放出错(" + msg.arg1 + ")";
                }
                if (msg.arg1 > 0 && !RouteNavigator.getKugouLoginService().isLoginPageShowing()) {
                    ToastManager.getInstance().showMessage(toastMsg, TOAST_DURATION_SHORT);
                }
                break;

            case MSG_TRIAL_END:
                if (listeners != null) {
                    for (WeakReference<PlayListener> listener : listeners) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onTrialPlayEnd();
                        }
                    }
                }
                Log.d(TAG, "==试听歌曲播放完成上报==");

                // A finished trial is treated like a completion: the position is captured, the
                // play is reported, and playback advances as after a success.
                lastPlayPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
                reportPlayTime();
                playNextSongAuto(null, getCurPlayIndex(), true);
                break;

        }
    }


    /**
     * The queue-modified broadcast rebuilds the shuffle order only in random mode, so a later
     * switch to random uses the old order until the queue changes again. The song-info broadcast
     * opens the floating play dialog when the current activity is a KugouBaseActivity that
     * supports it and the dialog is not already showing.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive, action:" + action);
            if ("com.zaltatro.ultimatetv.action.play_queue_modified".equals(action)) {
                Log.d(TAG, "ACTION_PLAY_QUEUE_MODIFIED");
                if (UltimateSongPlayer.getInstance().getPlayMode() == IUltimateSongPlayer.PLAY_MODE_RANDOM) {
                    updateShuffleQueue();
                }
            } else if ("com.zaltatro.ultimatetv.action.play_song_info_modified".equals(action)) {
                SongInfo songInfo = (SongInfo) intent.getSerializableExtra("songInfo");
                Log.d(TAG, "ACTION_PLAY_SONG_INFO_MODIFIED, songInfo:" + songInfo);
                if (songInfo != null) {
                    Context currentActivity = GlobalApplication.getInstance().getCurrentActivity();
                    if (currentActivity != null && currentActivity instanceof KugouBaseActivity) {
                        KugouBaseActivity activity = (KugouBaseActivity) currentActivity;
                        if (activity.supportsFloatPlay() && !FloatPlayDialog.isDialogShowing()) {
                            FloatPlayDialog.showDialog((Activity) currentActivity);
                        }
                    }
                }
            }
        }
    };


    public boolean isPlaying() {
        return UltimateSongPlayer.getInstance().isPlaying();
    }

    public void appendSongList(List<Song> songs) {
        Log.d(TAG, "appendSongList");
        UltimateSongPlayer.getInstance().enqueue(songs);
    }

    public void removeFromQueue(int index){
        UltimateSongPlayer.getInstance().deleteItemInPlayQueue(index);
    }

    /**
     * Wraps the single song in a one-element list for the player's insert at the given position.
     */
    public void insertSong(Song song,int position){
        UltimateSongPlayer.getInstance().insert(Collections.singletonList(song), position);
    }


    /**
     * Drops any pending delayed skip. playSongInternal calls this first, so an explicit play
     * replaces a skip that is still waiting to run.
     */
    public void cancelAutoSwitch() {
        Log.d(TAG, "cancelAutoSwitch");
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_AUTO_NEXT);
            messageHandler.removeMessages(MSG_AUTO_PREVIOUS);
        }
    }

    /**
     * Carries a delayed skip. Type 0 continues forward through playNextSongAuto, and any other
     * type goes backward through playPreviousSong with isAuto true. lastSuccess is false for every
     * task created in this class, so each run counts toward autoNextCount.
     */
    private class DelayedPlayTask implements Runnable {

        private int type;
        private PlayScene scene;
        private int index;
        private boolean lastSuccess;

        public DelayedPlayTask(int type, PlayScene scene, int index, boolean lastSuccess) {
            this.type = type;
            this.scene = scene;
            this.index = index;
            this.lastSuccess = lastSuccess;
        }

        @Override
        public void run() {
            if (type == 0) {
                playNextSongAuto(scene, index, lastSuccess);
            } else {
                playPreviousSong(scene, index, true, lastSuccess);
            }
        }
    }

    /**
     * Queues a forward skip 100 ms later under MSG_AUTO_NEXT. If initPlayer has not run, the skip
     * is dropped.
     */
    private void playNextSongAsync(PlayScene scene, int index, boolean isLastSuccess) {
        Log.d(TAG, "playNextSongAsync scene:" + scene + ", index:" + index + ", lastSuccess:" + isLastSuccess);
        if (messageHandler != null) {
            Handler handler = messageHandler;
            Message msg = Message.obtain(handler, new DelayedPlayTask(0, scene, index, isLastSuccess));
            msg.what = MSG_AUTO_NEXT;
            messageHandler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
        }
    }

    public boolean playNextSongAuto(PlayScene scene, int index, boolean isLastSuccess) {
        return playNextSong(scene, index, true, isLastSuccess);
    }

    /**
     * A null scene becomes LIST_AUTOPLAY, or PLAYER_AUTOPLAY while SongPlayActivity is in front.
     * Random mode moves to the next entry of shuffleQueue; for example, in [2, 0, 3, 1] index 3
     * goes to 1, and index 1 wraps to 2. Single mode with isAuto keeps the index, and other modes
     * add one and wrap; for example, index 4 in a queue of 5 goes to 0.
     */
    public boolean playNextSong(PlayScene scene, int index, boolean isAuto, boolean isLastSuccess) {
        Log.d(TAG, "playNextSong current index:" + index);
        if (scene == null) {
            scene = PlayScene.LIST_AUTOPLAY;
            Context context = GlobalApplication.getInstance().getCurrentActivity();
            if (context != null && "SongPlayActivity".equals(context.getClass().getSimpleName())) {
                scene = PlayScene.PLAYER_AUTOPLAY;
            }
        }
        // A failed auto skip in a queue of one song, or a manual switch in such a queue, stops
        // here with a toast. An auto advance after a success still proceeds.
        if ((isAuto && isLastSuccess) || UltimateSongPlayer.getInstance().getQueueSize() > 1) {
            int mode = UltimateSongPlayer.getInstance().getPlayMode();
            Log.d(TAG, "playNextSong current index:" + index + ", play mode:" + mode
                    + ", auto:" + isAuto + ", lastSuccess:" + isLastSuccess);
            if (isAuto && !isLastSuccess) {
                autoNextCount++;
                // The counter is shared with playPreviousSong and reset only by onPrepared. Ten
                // failed skips in a row are allowed, and the eleventh makes the count 11, which
                // shows the no-more-songs toast and stops the chain.
                if (autoNextCount > 10) {
                    Log.e(TAG, "auto play next over the limit!");
                    showNoMoreSongToast(scene);
                    return false;
                }
            }

            if (mode == IUltimateSongPlayer.PLAY_MODE_RANDOM) {
                int pos = -1;
                int size = shuffleQueue.size();
                for (int i = 0; i < size; i++) {
                    if (shuffleQueue.get(i) == index) {
                        pos = i;
                        break;
                    }
                }

                if (pos >= 0) {
                    int next = pos + 1;
                    if (next >= size) {
                        index = shuffleQueue.get(0);
                    } else {
                        index = shuffleQueue.get(next);
                    }
                } else {
                    // Used when the index is not in shuffleQueue, for example when the order is
                    // empty or out of date: the index steps by one and wraps to 0.
                    index++;
                    if (index >= UltimateSongPlayer.getInstance().getQueueSize()) {
                        index = 0;
                    }
                }
            } else if (mode == IUltimateSongPlayer.PLAY_MODE_SINGLE && isAuto) {
                // 播放模式2下自动切歌时，索引保持不变
            } else {
                // 其余情况：当前索引+1，越界回到0
                index++;
                if (index >= UltimateSongPlayer.getInstance().getQueueSize()) {
                    index = 0;
                }
            }
            return playSongAt(scene, index);
        } else {
            Log.d(TAG, "current play queue only one song!");
            ToastHelper.show(R.string.no_more_song);
            return false;
        }
    }

    // 在播放中的列表里找到同一首且来源为"0"的歌曲时，补全来源与试听信息
    private Song resolveSongSource(Song song) {
        // Always returns the argument itself. Its effect is the in-place update of fromSourceId
        // and tryPlayable, which playSongInternal later uses to decide whether a VIP song may be
        // played as a trial.
        Song result = song;
        if ("0".equals(song.fromSourceId)) {
            result = song;
        } else {
            SongListLoader loader = SongListManager.getInstance().getLoaderInPlaying();
            if (loader != null && loader.getList() != null) {
                List<Song> list = loader.getList();
                for (Song _song : list) {
                    if (TextUtils.equals(song.songId, _song.songId) && "0".equals(_song.fromSourceId)) {
                        song.fromSourceId = "0";
                        song.tryPlayable = _song.tryPlayable;
                        result = song;
                        break;
                    }
                }
            } else {
                result = song;
            }
        }
        return result;
    }

    public boolean playSingleSong(Song song) {
        return playSong(song, false);
    }
    /**
     * Reports the current song before switching. SINGLE_CLICK with no list routes to the player
     * page for this one song.
     */
    public boolean playSong(Song song,boolean isBack) {
        Log.d(TAG, "==playSong SINGLE_CLICK==");
        reportManualSwitch();
        return playSongWithOptions(PlayScene.SINGLE_CLICK, 0, song, null,null,isBack);
    }

    /**
     * playIndex must be within songList, or get throws. Passing the list makes
     * jumpSongPlayerWithType install it as the playing loader.
     */
    public boolean playSongList(List<Song> songList, int playIndex) {
        Log.d(TAG, "==playSongList==");
        reportManualSwitch();
        return playSongWithOptions(PlayScene.SINGLE_CLICK,playIndex,(Song)songList.get(playIndex), songList, null,false);
    }


    /**
     * Rejects an index outside the player queue. Otherwise it converts that queue item, fills in
     * its source from the playing loader, and plays it in the forward direction.
     */
    public boolean playSongAt(PlayScene scene, int index) {
        List<KGMusic> queue = UltimateSongPlayer.getInstance().getQueue();
        if (queue != null && queue.size() > index && index >= 0) {
            reportManualSwitch();
            Song song = KugouEntityConverter.toSong(queue.get(index));
            song = resolveSongSource(song);
            return playSongWithOptions(scene, index, song, null, null,false);
        } else {
            Log.e(TAG, "playSong index invalid!");
            return false;
        }
    }

    /**
     * Requires a non-negative index, a song and a loader. For non-click scenes, the loader's list
     * becomes the queue in playWithLoader.
     */
    public boolean playSongWithLoader(PlayScene scene, int index, Song song ,SongListLoader loader) {
        if (index >= 0 && song != null && loader != null) {
            reportManualSwitch();
            return playSongWithOptions(scene, index, song, null, loader,false);
        } else {
            Log.e(TAG, "playSong params invalid!");
            return false;
        }
    }

    /**
     * Same as playSongAt except that it uses direction 1, so a song that has to be skipped hands
     * off to the next backward skip instead of a forward one.
     */
    private boolean playSongAutoPrevious(PlayScene scene, int index) {
        List<KGMusic> queue = UltimateSongPlayer.getInstance().getQueue();
        if (queue != null && queue.size() > index && index >= 0) {
            reportManualSwitch();
            Song song = KugouEntityConverter.toSong(queue.get(index));
            song = resolveSongSource(song);
            return playSongInternal(scene, index, song, null, 1, null,false);
        } else {
            Log.e(TAG, "playSongAutoPrevious index invalid!");
            return false;
        }
    }

    /**
     * Direction 0 means a skip continues forward.
     */
    private boolean playSongWithOptions(PlayScene scene, int index, Song song, List<Song> songs, SongListLoader loader,boolean isBackHome) {

        return playSongInternal(scene, index, song, songs, 0, loader,isBackHome);
    }


    /**
     * Queues a backward skip 100 ms later under MSG_AUTO_PREVIOUS. If initPlayer has not run, the
     * skip is dropped.
     */
    private void playPreviousSongAsync(PlayScene scene, int index, boolean isLastSuccess) {
        Log.d(TAG, "playPreviousSongAsync scene:" + scene + ", index:" + index + ", lastSuccess:" + isLastSuccess);
        if (messageHandler != null) {
            Handler handler = messageHandler;
            Message msg = Message.obtain(handler, new DelayedPlayTask(1, scene, index, isLastSuccess));
            msg.what = MSG_AUTO_PREVIOUS;
            messageHandler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
        }
    }

    /**
     * Mirror of playNextSong, with no default for a null scene, and playSongInternal rejects a
     * null scene. In random mode, shuffle order [2, 0, 3, 1] sends index 2 back to 1. In other
     * modes the index drops by one, and index 0 in a queue of 5 becomes 4.
     */
    public boolean playPreviousSong(PlayScene scene, int index, boolean isAuto, boolean isLastSuccess) {
        Log.d(TAG, "playPreviousSong current index:" + index);
        if ((isAuto && isLastSuccess) || UltimateSongPlayer.getInstance().getQueueSize() > 1) {
            int mode = UltimateSongPlayer.getInstance().getPlayMode();
            Log.d(TAG, "playPreviousSong current index:" + index + ", play mode:" + mode);
            if (isAuto && !isLastSuccess) {
                autoNextCount++;
                if (autoNextCount > 10) {
                    Log.e(TAG, "auto play next over the limit!");
                    showNoMoreSongToast(scene);
                    return false;
                }
            }

            if (mode == IUltimateSongPlayer.PLAY_MODE_RANDOM) {
                int pos = -1;
                int size = shuffleQueue.size();
                for (int i = 0; i < size; i++) {
                    if (shuffleQueue.get(i) == index) {
                        pos = i;
                        break;
                    }
                }

                if (pos >= 0) {
                    int prev = pos - 1;
                    if (prev < 0) {
                        index = shuffleQueue.get(size -1);
                    } else {
                        index = shuffleQueue.get(prev);
                    }
                } else {
                    index--;
                    if (index < 0) {
                        index = UltimateSongPlayer.getInstance().getQueueSize() - 1;
                    }
                }
            } else if (mode == IUltimateSongPlayer.PLAY_MODE_SINGLE && isAuto) {
                // 播放模式2下自动切歌时，索引保持不变
            } else {
                // 其余情况：当前索引-1，越界回到队尾
                index--;
                if (index < 0) {
                    index = UltimateSongPlayer.getInstance().getQueueSize() - 1;
                }
            }
            return playSongAutoPrevious(scene, index);
        } else {
            Log.d(TAG, "current play queue only one song!");
            ToastManager.getInstance().showMessageRes(R.string.no_more_song);
            return false;
        }
    }

    /**
     * Reports the current song only while it is playing, so a song that is switched away from
     * while paused is not reported here.
     */
    public void reportManualSwitch() {
        if (UltimateSongPlayer.getInstance().isPlaying()) {
            lastPlayPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
            Log.d(TAG, "==手动切歌上报==" + lastPlayPosition);
            reportPlayTime();
        }
    }


    /**
     * The core of every play request. It rejects a null scene, a negative index or a null song,
     * closes a VIP tip, cancels pending skips, and starts a new report entry. The song type then
     * picks a branch. The return value is true unless a branch sets isPlaying to false or leaves
     * early to play an MV. The early MV returns skip the lastSongType update.
     */
    private boolean playSongInternal(final PlayScene scene, int index, Song song,final List<Song> songs, final int direction, SongListLoader loader,final boolean isBackHome) {
        Log.d(TAG, "playSong scene:" + scene + ", index:" + index + ", song:" + song);
        if (scene == null || index < 0 || song == null) {
            Log.e(TAG, "playSong param invalide!");
            return false;
        }

        //dismiss last vip tip dialog
        VipTipDialog.dismissCurrent();

        //cancel auto switch, bcs current play switch now!
        cancelAutoSwitch();

        int type = PlayUtils.getPlayType(song);
        boolean isLogin = PlayUtils.isLoginValid();
        boolean hasVip = PlayUtils.isLoggedIn();
        boolean hasMv = !TextUtils.isEmpty(song.getMvId());

        Log.e(TAG, "playSong type:" + type + ", isLogin:" + isLogin + ", hasVip:" + hasVip);

        CommonReportEntry.getInstance().setContent_type("1");
        CommonReportEntry.getInstance().setContent_id(song.getSongId());

        reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setPlay_type("1");
        // Defaults to "1", and the branches that play the song as a trial change it to "2".
        reportEntry.setIs_try("1");
        reportEntry.setPay_type(song.getPlayableCode());
        // vip_login is set only when the login is valid: "1" with hasVip and "2" without.
        if (isLogin) {
            reportEntry.setVip_login(hasVip ? "1" : "2");
        }

        boolean isPlaying = true;
        switch (type) {
            case TYPE_FREE: {
                //普通歌曲，直接播放
                if (isLogin) {
                    if(scene == PlayScene.PLAYER_CHANGE_AROUND){
                        if(lastSongType ==2 && !hasVip){
                            if(!loginDialogShown) {
                                loginDialogShown = true;
                                ToastManager.getInstance().dismiss();
                                RouteNavigator.getKugouLoginService().loginWithToken(GlobalApplication.getInstance().getCurrentActivity(),
                                        song.getSongId() , loginDismissListener);
                            }else{

                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_skip_need_pay_2
                                            , DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                }

                            }
                        }else{
                            ToastManager.getInstance().dismiss();
                        }
                    }

                    if (scene ==PlayScene.SINGLE_CLICK){
                        jumpSongPlayer(song, index, songs,isBackHome);
                    }else {
                        playWithLoader(scene, loader, index);
                    }
                } else {

                    // Free song without a login is played as a trial. SINGLE_CLICK opens the
                    // player page with TYPE_TRY_LOGIN. Player scenes show a login toast on
                    // autoplay, or open the account login otherwise, and then play by index.
                    // LIST_CLICK opens the login page and then falls through to the default trial
                    // play.
                    switch (scene) {
                        case SINGLE_CLICK:
                            jumpSongPlayerWithType(song, index, songs,TYPE_TRY_LOGIN,isBackHome);
                            break;
                        case PLAYER_CLICK:
                        case PLAYER_AUTOPLAY:
                        case PLAYER_CHANGE_AROUND: {
                            int needLoginToastType = getTryLoginToastRes(lastSongType);
                            reportEntry.setIs_try("2");
                            if (PlayScene.PLAYER_AUTOPLAY == scene) {
                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(needLoginToastType, DURATION_INDEFINITE, FunToastDialog.Style.GREEN, true, loginToastClickListener);
                                }
                            } else {
                                Log.e("zc", "player click around when not login ");
                                ToastManager.getInstance().dismiss();
                                RouteNavigator.getKugouLoginService().loginWithAccount(GlobalApplication.getInstance().getCurrentActivity(), song, loginDismissListener);
                            }
                            UltimateSongPlayer.getInstance().playByIndex(index);
                        }
                        break;
                        case LIST_CLICK:
                            openSongPage(null, false);
                            // 继续按试听方式播放
                        default: {
                            reportEntry.setIs_try("2");
                            ToastManager.getInstance().showMessageRes(R.string.toast_song_free_try_need_login);
                            playWithLoader(scene, loader, index);
                        }
                        break;
                    }
                }
            }
            break;

            case TYPE_VIP: {
                //会员歌曲，需要登录
                //需要判断是否会员
                if (isLogin) {
                    //会员歌曲 直接跳转播放 or 播放
                    if (hasVip) {
                        if (scene == PlayScene.SINGLE_CLICK) {
                            jumpSongPlayer(song, index, songs,isBackHome);
                        } else {
                            playWithLoader(scene, loader, index);
                        }
                    } else {
                        // canTry is false only when fromSourceId is "0" and tryPlayable is not 1.
                        // Any other source is allowed a trial. For example, source "0" with
                        // tryPlayable 1 may play a trial.
                        boolean canTry = true;
                        if ("0".equals(song.fromSourceId) && song.tryPlayable != 1) {
                            canTry = false;
                        }
                        Log.d(TAG, "play tryPlayable:" + canTry + ", fromSourceId:" + song.fromSourceId);

                        // VIP song, logged in without hasVip. Click scenes either show a pay
                        // prompt and stop, or start a trial. Autoplay, change-around and list
                        // autoplay start a trial when allowed, and otherwise skip in the current
                        // direction with a pay toast.
                        if (scene == PlayScene.SINGLE_CLICK) {
                            if (!canTry) {
                                ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_need_pay);
                                isPlaying = false;
                            } else {
                                //会员歌曲，跳转播放页播放
                                jumpSongPlayerWithType(song, index, songs,TYPE_TRY_PAY ,isBackHome);
                            }
                        } else if (scene == PlayScene.PLAYER_CLICK) {
                            if (!canTry) {
                                    isPlaying = false;
                                    if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                       ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_need_pay2
                                               , TOAST_DURATION_LONG, FunToastDialog.Style.GOLD, true, payClickListener);
                                   }
                            } else {
                                reportEntry.setIs_try("2");
                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_try_need_pay_2
                                            , DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                }
                                UltimateSongPlayer.getInstance().playByIndex(index);
                            }
                        } else if (scene == PlayScene.PLAYER_AUTOPLAY) {
                            //播发下一首
                            if (canTry) {
                                //有试听权限
                                reportEntry.setIs_try("2");
                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_try_need_pay_2
                                            , DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                }
                                UltimateSongPlayer.getInstance().playByIndex(index);
                            } else {
                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_skip_need_pay_2, DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                }
                                //没有试听权限，跳过
                                if (direction == 0) {
                                    playNextSongAsync(scene, index, false);
                                } else {
                                    playPreviousSongAsync(scene, index, false);
                                }
                            }
                        }else if (scene == PlayScene.PLAYER_CHANGE_AROUND) {


                            // As in the free-song branch, this happens only after a VIP song: the
                            // first time it opens the token login, and later times it shows the
                            // gold trial-pay toast.
                            if(lastSongType ==2){
                                if(!loginDialogShown) {
                                    loginDialogShown = true;
                                    ToastManager.getInstance().dismiss();
                                    RouteNavigator.getKugouLoginService().loginWithToken(GlobalApplication.getInstance().getCurrentActivity()
                                            , song.getSongId() , loginDismissListener);
                                }else{
                                    if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                        ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_try_need_pay_2
                                                , DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                    }
                                }
                            }


                            if (canTry) {
                                //有试听权限
                                reportEntry.setIs_try("2");
                                UltimateSongPlayer.getInstance().playByIndex(index);
                            } else {
                                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_skip_need_pay_2, DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, payClickListener);
                                }
                                //没有试听权限，跳过
                                if (direction == 0) {
                                    playNextSongAsync(scene, index, false);
                                } else {
                                    playPreviousSongAsync(scene, index, false);
                                }
                            }
                        }else if (scene == PlayScene.LIST_CLICK) {
                            if (!canTry) {
                                VipTipDialog.showWithResource(R.string.vip_tip_dialog_notry_title, 10000);
                                isPlaying = false;
                            } else {
                                reportEntry.setIs_try("2");
                                VipTipDialog.showWithResource(R.string.vip_tip_dialog_try_title, 10000);
                                playWithLoader(scene, loader, index);
                            }
                        } else if (scene == PlayScene.LIST_AUTOPLAY) {
                            //播发下一首
                            if (canTry) {
                                //有试听权限
                                reportEntry.setIs_try("2");
                                ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_try_need_pay);
                                UltimateSongPlayer.getInstance().playByIndex(index);
                            } else {
                                //没有试听权限
                                ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_need_pay);
                                //跳过
                                Log.d(TAG, "play next song");
                                if (direction == 0) {
                                    playNextSongAsync(scene, index, false);
                                } else {
                                    playPreviousSongAsync(scene, index, false);
                                }
                            }
                        }
                    }
                } else {
                    //需要登录
                    if (scene == PlayScene.SINGLE_CLICK || scene == PlayScene.LIST_CLICK || scene == PlayScene.PLAYER_CLICK) {
                        //单击播放，跳到歌曲详情页;列表点击；播放器内点击跳转到歌曲详情页
                        reportEntry.setP_source("5");
                         openSongPage(song,isBackHome);
                         isPlaying = false;
                    } else {
                        //播放器内跳下一首/播放器内左右滑动切歌
                        //跳过
                        if(scene == PlayScene.PLAYER_AUTOPLAY){
                            if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                                ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_skip_need_login_2
                                        , DURATION_INDEFINITE, FunToastDialog.Style.GREEN, true, loginToastClickListener);
                            }
                        }else {
                            ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_skip_need_login);
                        }
                        Log.d(TAG, "play next song");
                        if (direction == 0) {
                            playNextSongAsync(scene, index, false);
                        } else {
                            playPreviousSongAsync(scene, index, false);
                        }
                    }
                }
            }
            break;

            case TYPE_KUGOU_ONLY: {
                //仅酷狗客户端可播放
                if (scene == PlayScene.SINGLE_CLICK || scene == PlayScene.LIST_CLICK || scene == PlayScene.PLAYER_CLICK) {
                    //单击播放；列表点击；播放器内点击
                    if (hasMv) {
                        //跳到mv播放
                        RouteNavigator.playMvById(GlobalApplication.getApplication(), song.getMvId());
                        return false;
                    } else {
                        ToastManager.getInstance().showMessageRes(R.string.toast_song_only_kugou_app);
                        isPlaying = false;
                    }
                } else {
                    //播放器内跳下一首/播放器内左右滑动切歌
                    //跳过
                    if (hasMv) {
                        //跳到mv播放
                        RouteNavigator.playMvById(GlobalApplication.getApplication(), song.getMvId());
                        return false;
                    } else {
                        ToastManager.getInstance().showMessageRes(R.string.toast_song_only_kugou_app_skip);
                        if (direction == 0) {
                            playNextSongAsync(scene, index, false);
                        } else {
                            playPreviousSongAsync(scene, index, false);
                        }
                    }
                }
            }
            break;

            case TYPE_NO_COPYRIGHT: {
                //无版权，不播放
                if (scene == PlayScene.SINGLE_CLICK || scene == PlayScene.LIST_CLICK || scene == PlayScene.PLAYER_CLICK) {
                    //单击播放；列表点击；播放器内点击
                    if (hasMv) {
                        //跳到mv播放
                        RouteNavigator.playMvById(GlobalApplication.getApplication(), song.getMvId());
                        return false;
                    } else {
                        ToastManager.getInstance().showMessageRes(R.string.toast_song_no_copyright);
                        isPlaying = false;
                    }
                } else {
                    //播放器内跳下一首/播放器内左右滑动切歌
                    //跳过
                    if (hasMv) {
                        //跳到mv播放
                        RouteNavigator.playMvById(GlobalApplication.getApplication(), song.getMvId());
                        return false;
                    } else {
                        ToastManager.getInstance().showMessageRes(R.string.toast_song_no_copyright_skip);
                        if (direction == 0) {
                            playNextSongAsync(scene, index, false);
                        } else {
                            playPreviousSongAsync(scene, index, false);
                        }
                    }
                }
            }
            break;

            default:
                break;
        }
        // Recorded only for paths that reach this point, and read by the next call.
        lastSongType = type;
        return isPlaying;
    }


    /**
     * Opens the login page with no song attached.
     */
    public View.OnClickListener loginToastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openSongPage(null, false);
        }
    };

    /**
     * Picks the login toast text from the previous song's type: the VIP skip text after a VIP
     * song, and the free-trial text otherwise.
     */
    private int getTryLoginToastRes(int type) {
        int resId;
        if (type == TYPE_VIP) {
            resId = R.string.toast_song_vip_skip_need_login;
        } else {
            resId = R.string.toast_song_free_try_need_login_2;
        }
        return resId;
    }

    /**
     * The parameter takes the 10/11 values used when routing to the player page, not a play type.
     * TYPE_TRY_LOGIN shows an indefinite green login toast, and TYPE_TRY_PAY shows a gold pay
     * toast for 60 s. Either toast is shown only while the login page is not up.
     */
    public void showPlayTypeToast(int lastSongType) {
        switch (lastSongType) {
            case TYPE_TRY_LOGIN: {
                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                    ToastManager.getInstance().showMessageRes(R.string.toast_song_free_try_need_login_2, DURATION_INDEFINITE, FunToastDialog.Style.GREEN, true, loginToastClickListener);
                }
            }
            break;
            case TYPE_TRY_PAY: {
                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                    ToastManager.getInstance().showMessageRes(R.string.toast_song_vip_try_need_pay_2, TOAST_DURATION_MINUTE, FunToastDialog.Style.GOLD, true, payClickListener);
                }
            }
            break;
            default:
                break;
        }
    }




    /**
     * Returns -1 unless the previous song was a VIP song, and the caller treats -1 as no toast.
     */
    private int getPayToastRes(int lastSongType) {
        int resId = -1;
        if (lastSongType == TYPE_VIP) {
            resId = R.string.toast_song_vip_need_pay;
        }
        return resId;
    }

    private void updateSongListLoader(final PlayScene scene, SongListLoader loader) {
        Log.d(TAG, "==updateSongListLoader==");
       if (scene == PlayScene.LIST_CLICK && loader != null) {
           SongListManager.getInstance().setLoaderInPlaying(loader);
       }
    }


    /**
     * A LIST_CLICK with a loader first installs the loader without clearing it. A loader that has
     * a list replaces the queue and plays from the index. Otherwise the existing queue is played
     * by index, after 300 ms when the handler exists and at once otherwise.
     */
    private void playWithLoader(final PlayScene scene, SongListLoader loader, final int index) {

        if (scene == PlayScene.LIST_CLICK && loader != null) {
            SongListManager.getInstance().setLoaderInPlayingNotClear(loader);
        }

        if(loader != null && loader.getList() != null){
            Log.d(TAG,"==updateWithPlaySongListLoader==");
            UltimateSongPlayer.getInstance().play(loader.getList(), index, true);
        }else {
            updateSongListLoader(scene, loader);
            if (messageHandler != null) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UltimateSongPlayer.getInstance().playByIndex(index);
                    }
                }, 300);
            } else {
                UltimateSongPlayer.getInstance().playByIndex(index);
            }
        }
    }

    /**
     * Runs when a login dialog opened by playSongInternal closes. If the user is still not logged
     * in, an indefinite green login toast appears. If the user is logged in and the previous song
     * was a VIP song, the VIP pay text is shown instead.
     */
    private DialogInterface.OnDismissListener loginDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Log.e("zc======>" , "check this dialog dismiss state");
            if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                    ToastManager.getInstance().showMessageRes(R.string.toast_song_free_try_need_login_2
                            , DURATION_INDEFINITE, FunToastDialog.Style.GREEN, true, loginToastClickListener);
                }
            } else if (getPayToastRes(lastSongType) != -1 && !RouteNavigator.getKugouLoginService().isLoginPageShowing()) {
                ToastManager.getInstance().showMessageRes(getPayToastRes(lastSongType)
                        , DURATION_INDEFINITE, FunToastDialog.Style.GOLD, true, loginToastClickListener);
            }
        }
    };


    private void jumpSongPlayer(Song song, int index, List<Song> songs,boolean isBackHome) {
        jumpSongPlayerWithType(song , index , songs , 0 ,isBackHome);
    }

    /**
     * With a list, the list becomes a SIMPLE_LIST loader and the player page opens at the index,
     * so type and isBackHome are not passed on. Without a list, the single song is routed along
     * with type and isBackHome.
     */
    private void jumpSongPlayerWithType(Song song, int index, List<Song> songs,int type , boolean isBackHome) {
        Log.d(TAG, "jumpSongPlayer song:" + song + ", index:" + index + ", songs:" + songs);
        if (songs != null) {
            SimpleSongListLoader loader = (SimpleSongListLoader)
                    SongListManager.getInstance().getSongListLoader(SongListType.SIMPLE_LIST, null, 0);
            loader.setSongList(songs);
            SongListManager.getInstance().setLoaderInPlaying(loader);
            RouteNavigator.playSongAt(GlobalApplication.getApplication(), index);
        } else {
            RouteNavigator.playSongWithBackhome(GlobalApplication.getApplication(), song , type ,isBackHome);
        }
    }

    /**
     * Installs the loader and opens the player page at the index. A null loader throws
     * IllegalArgumentException.
     */
    public void openSongPlayerAt(Context context, int index, SongListLoader loader) {
        Log.d(TAG, "jumpSongPlayer index:" + index + ", loader:" + loader);
        if (loader != null) {
            SongListManager.getInstance().setLoaderInPlaying(loader);
            RouteNavigator.playSongAt(context, index);
        } else {
            throw new IllegalArgumentException("loader is null!");
        }
    }

    /**
     * Shown when the skip limit is reached. In the player's autoplay, the toast stays for 10 s and
     * its text depends on whether the login is valid. In other scenes, a short toast with the
     * matching text is used.
     */
    public void showNoMoreSongToast(final PlayScene scene) {
        boolean login = PlayUtils.isLoginValid();
        if (scene == PlayScene.PLAYER_AUTOPLAY) {
            if (login) {
                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                    ToastManager.getInstance().showMessageRes(R.string.toast_song_no_more_skip_need_pay2
                            , TOAST_DURATION_LONG, FunToastDialog.Style.GREEN, true, loginToastClickListener);
                }
            } else {
                if (!RouteNavigator.getKugouLoginService().isLoginPageShowing()){
                    ToastManager.getInstance().showMessageRes(R.string.toast_song_no_more_skip_need_login2
                            , TOAST_DURATION_LONG, FunToastDialog.Style.GOLD, true, payClickListener);
                }
            }
        } else {
            if (login) {
                ToastManager.getInstance().showMessageRes(R.string.toast_song_no_more_skip_need_pay);
            } else {
                ToastManager.getInstance().showMessageRes(R.string.toast_song_no_more_skip_need_login);
            }
        }
    }

    /**
     * Marks the pay source as "3" and routes to the VIP purchase for the song that is playing now.
     */
    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonReportEntry.getInstance().setPay_source("3");
            RouteNavigator.buyVipByMediaId(GlobalApplication.getInstance().getCurrentActivity(), getCurPlaySong().getSongId());
        }
    };

    /**
     * Marks the page source as "6" on the shared report entry and opens the login page. The song
     * may be null, as in the toast click paths.
     */
    private void openSongPage(Song song, boolean isBackHome) {
        CommonReportEntry.getInstance().setP_source("6");
        RouteNavigator.openLoginWithSong(GlobalApplication.getInstance().getCurrentActivity(), song,isBackHome);
    }


}
