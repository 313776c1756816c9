/*
 * A music player view that inflates its layout, builds a PanelManager and keeps the song header,
 * lyrics, blurred background and panels in step with the shared UltimateSongPlayer singleton.
 * Commands such as play, seek, quality and mode go to that singleton, or to GlobalPlayManager for
 * next, previous and index changes. State comes back through two channels that the constructor
 * registers via init(): a broadcast receiver for song and song-info changes, and a PlayListener
 * for playback events. Both channels update the header or panels, and the listener also calls
 * setState and forwards to the optional playStateListener. release() undoes those registrations,
 * while destroy() releases the player singleton and the background animator. playSong and
 * playSongList look up the current queue, so a request for the song already playing resumes it
 * instead of restarting it.
 */
package tv.fun.orangemusic.kugouplay.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.util.BroadcastUtil;

import java.util.Collections;
import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orange.commonres.dialog.FunToastDialog;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayListener;
import tv.fun.orangemusic.kugoucommon.play.PlayScene;
import tv.fun.orangemusic.kugoucommon.play.PlayUtils;
import tv.fun.orangemusic.kugoucommon.song.SimpleSongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.menu.MenuConfig;
import tv.fun.orangemusic.kugouplay.databinding.SongPlayerLayoutBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;
import tv.fun.orangemusic.kugouplay.panels.PanelManager;
import tv.fun.orangemusic.kugouplay.panels.PanelListener;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.panels.SongListPanel;

public class SongPlayer extends BasePlayer{

    private static final String TAG = "SongPlayer";

    private SongPlayerLayoutBinding binding;
    private SongInfo songInfo;
    /**
     * One Runnable is reused for every song: loadLyric swaps its song id and reposts it, so only
     * the newest lyric request is pending on the lyric view.
     */
    private LyricLoader lyricLoader = new LyricLoader();
    /**
     * URL of the last blurred background requested, used by loadBlurBackground to skip repeats.
     */
    private String blurBgUrl;
    /**
     * Created lazily by fadeInBackground, reused afterwards and cleared in destroy().
     */
    private Animator animator;
    /**
     * Song last shown by updateViews; updatePanels copies it into every panel snapshot.
     */
    private KGMusic kgMusic;

    public SongPlayer(@NonNull Context context) {
        this(context, null);
    }

    public SongPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the bound views become children of this player.
        // panelManager is built with this player as its host before init() registers the listeners
        // that call into it.
        binding = SongPlayerLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        panelManager = new PanelManager(context, this);
        marqueeSongName();
        init();
    }

    /**
     * Fades the background view's alpha from 0 to 0.3 over 3000 ms with deceleration. A running
     * fade is cancelled and restarted, so a quick second background load starts its own fade from
     * zero instead of stacking animators.
     */
    private void fadeInBackground() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(binding.surfaceBg, "alpha", 0, 0.3F);
            animator.setDuration(3000);
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator.cancel();
        }
        animator.start();
    }

    private SongListPanel getSongListPanel() {
        // The cast holds only if PanelManager keeps a SongListPanel under PLAY_LIST.
        return (SongListPanel) panelManager.getPanel(PanelType.PLAY_LIST);
    }

    /**
     * Runs on the lyric view's message queue and fetches lyrics for songId, then passes the text
     * to the lyric view. songId is read when run executes, not when the loader is posted.
     */
    private class LyricLoader implements Runnable{

        private String songId;
        @Override
        public void run() {
            KugouApiClient.fetchSongLyric(songId, new KugouApiClient.ResultCallback<SongLyric>() {
                @Override
                public void onResult(SongLyric result) {
                    Log.d(TAG, "song id is" + songId + "song lyric is " + result);
                    binding.customLyric.setLyric(result.lyric);
                }
            });
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }
    }

    private void autoPlayNext() {
        Log.d(TAG, "auto play next in song list");
    }

    private void marqueeSongName() {
        // A TextView marquee scrolls only while the view is selected.
        binding.songName.setSelected(true);
    }

    @Override
    public void setPlayMode(int mode) {
        Log.d(TAG, "switchPlayMode mode:" + mode);
        // Returns early when the mode is unchanged, so panels hear only about real changes.
        // Otherwise the player is updated first, then the panels, and mode 3 also refreshes
        // GlobalPlayManager's shuffle queue.
        if (UltimateSongPlayer.getInstance().getPlayMode() == mode) {
            return;
        }
        UltimateSongPlayer.getInstance().setPlayMode(mode);
        panelManager.onPlayModeChanged(mode);
        if (mode == 3) {
            GlobalPlayManager.getInstance().updateShuffleQueue();
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy");
        // Releases the shared player singleton; the receiver and listener are removed separately
        // in release().
        UltimateSongPlayer.getInstance().release();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void setQuality(int quality) {
        Log.d(TAG, "switchQuality quality:" + quality);

        // Same early return as setPlayMode when the requested quality is already active.
        if (UltimateSongPlayer.getInstance().getCurrentPlayQuality() == quality) {
            return;
        }
        UltimateSongPlayer.getInstance().changeQuality(quality);
        panelManager.onVolumeChanged(quality);
    }

    @Override
    public void playByIndex(int index) {
        // Goes through playInSongList, which ignores the index already playing and any index at or
        // past the queue size.
        playInSongList(index, false);
    }

    @Override
    public void resetPlayback() {
        super.resetPlayback();
        // After the base reset, GlobalPlayManager records the switch as a manual one.
        GlobalPlayManager.getInstance().reportManualSwitch();
    }

    @Override
    public void updatePanels() {
        // Builds a fresh snapshot on each call from the cached song, song info and accompaniment
        // plus live values read from the player singleton, then hands it to panelManager.
        BasePlayData data = new BasePlayData();
        data.kgMusic = kgMusic;
        data.songInfo = songInfo;
        if (accompaniment != null) {
            data.acc = accompaniment;
        }
        data.curPlayPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
        data.playDuration = UltimateSongPlayer.getInstance().getPlayDurationMs();
        data.curPlayMode =  UltimateSongPlayer.getInstance().getPlayMode();
        int repoMode = UltimateSongPlayer.getInstance().getCurEffectMode();
        // A saved effect id overrides the player's current one. For example, a saved "5" gives
        // curEffectMode 5 even if the player reports another mode. Non-numeric saved text makes
        // Integer.parseInt throw.
        String mode = KugouUser2.getKugouEffectMode();
        data.curEffectMode = !TextUtils.isEmpty(mode) ? Integer.parseInt(mode) : repoMode;

        data.curQuality = UltimateSongPlayer.getInstance().getCurrentPlayQuality();
        // The qualities the player supports are filtered against MenuConfig.standardQualityItemMap
        // before the panels see them.
        data.qualities =
                MenuConfig.filterMenuItems(
                        UltimateSongPlayer.getInstance().getSupportQualities(),
                        MenuConfig.standardQualityItemMap);
        panelManager.setPlayData(data);
    }

    @Override
    public int getCurPlayIndex() {
        return UltimateSongPlayer.getInstance().getCurrentIndex();
    }

    @Override
    public long getPlayPosition() {
        return UltimateSongPlayer.getInstance().getPlayPositionMs();
    }

    @Override
    public ViewGroup getViewContainer() {
        return binding.panelContainer;
    }

    @Override
    public void init() {
        Log.d(TAG,"init");

        // Both actions must match the strings tested in playReceiver, because that receiver only
        // handles these two actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_modified");
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_info_modified");
        BroadcastUtil.registerReceiver(playReceiver, intentFilter);
        // The listener receives playback events from GlobalPlayManager until release() removes it.
        GlobalPlayManager.getInstance().addStateListener(playerListener);
    }

    @Override
    public boolean isPlaying() {
        return UltimateSongPlayer.getInstance().isPlaying();
    }

    @Override
    public void next() {
        // Advances from GlobalPlayManager's current index. Only when it reports that the switch
        // was accepted does this player enter PREPARING and show loading; previous() follows the
        // same rule.
        if (GlobalPlayManager.getInstance()
                .playNextSong(
                        PlayScene.PLAYER_CHANGE_AROUND,
                        GlobalPlayManager.getInstance().getCurPlayIndex(),
                        false,
                        true)) {
            setState(STATE_PREPARING);
            panelManager.onLoadStart();
        }
    }

    @Override
    public void pause() {
        UltimateSongPlayer.getInstance().pause();
    }

    @Override
    public void play() {
        UltimateSongPlayer.getInstance().play();
    }

    @Override
    public void previous() {
        if (GlobalPlayManager.getInstance()
                .playPreviousSong(
                        PlayScene.PLAYER_CHANGE_AROUND,
                        GlobalPlayManager.getInstance().getCurPlayIndex(),
                        false,
                        true)) {
            setState(STATE_PREPARING);
            panelManager.onLoadStart();
        }
    }

    @Override
    public void release() {
        Log.d(TAG,"release");
        // Undoes what init() registered and releases the panels; releasing the player singleton is
        // left to destroy().
        BroadcastUtil.unregisterReceiver(playReceiver);
        GlobalPlayManager.getInstance().removeStateListener(playerListener);
        panelManager.release();
    }

    @Override
    public void seekTo(int position) {
        UltimateSongPlayer.getInstance().seekTo(position);
    }

    /**
     * Song change: lyrics and header are reloaded from the parceled KGMusic, then the panels
     * refresh. Song-info change: the SongInfo is stored and the panels refresh only when it is
     * non-null.
     */
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG,"onReceive, action:" + action);
            if ("com.zaltatro.ultimatetv.action.play_song_modified".equals(action)) {
                KGMusic kgMusic = intent.getParcelableExtra("kgmusic");
                Log.d(TAG,"ACTION_PLAY_SONG_MODIFIED, kgMusic:" + kgMusic);

                if (kgMusic != null) {
                    loadLyric(kgMusic.getSongId());
                    updateViews(kgMusic);
                    updatePanels();
                }
            } else if ("com.zaltatro.ultimatetv.action.play_song_info_modified".equals(action)) {
                // Overwritten even when the extra is absent, so a null clears the cached info that
                // updatePanels sends.
                songInfo =
                        (SongInfo) intent.getSerializableExtra("songInfo");
                Log.d(TAG,"ACTION_PLAY_SONG_INFO_MODIFIED, songInfo:" + songInfo);
                if (songInfo != null) {
                    updatePanels();
                }
            }
        }
    };

    @Override
    public void setEffectMode(int effect) {
        Log.d(TAG, "switchEffects effect:" + effect);

        // Even when the effect is already active, its name and id are saved, so the stored choice
        // matches the last request. Effect 1 is saved with the fixed none label; other ids take
        // their name from RecentDbUtil.
        if (UltimateSongPlayer.getInstance().getCurEffectMode() == effect) {
            String effectStr = effect == 1 ? ResourceCache.getStringById(R.string.effect_mode_none)
                    : RecentDbUtil.getInstance().getSettingName(effect);
            KugouUser2.saveKugouEffectMode(effectStr, String.valueOf(effect));
            return;
        }

        UltimateSongPlayer.getInstance().setEffectMode(effect);
        String effectStr = effect == 1 ? ResourceCache.getStringById(R.string.effect_mode_none)
                : RecentDbUtil.getInstance().getSettingName(effect);
        KugouUser2.saveKugouEffectMode(effectStr, String.valueOf(effect));
        panelManager.onDurationChanged(effect);
    }

    @Override
    public int getPlayerType() {
        return PlayerContract.PLAYER_TYPE_MUSIC;
    }

    @Override
    public <T> void updatePlayList(List<T> songList) {
        // Only the first element is type-checked, and the unchecked cast assumes every element is
        // a Song. A null, empty or non-Song list throws IllegalArgumentException.
        if (songList == null || songList.size() == 0 || !(songList.get(0) instanceof Song)) {
            throw new IllegalArgumentException("SongPlayerappendToPlayQueue list invalid!");
        }

        List<Song> actualList = (List<Song>) songList;
        UltimateSongPlayer.getInstance().enqueue(actualList);
    }

    /**
     * The same rules apply as for updatePlayList. The index is passed to the player unchanged.
     */
    @Override
    public <T> void playList(List<T> songList, int index) {
        if (songList == null || songList.size() == 0 || !(songList.get(0) instanceof Song)) {
            throw new IllegalArgumentException("SongPlayerappendToPlayQueue list invalid!");
        }

        List<Song> actualList = (List<Song>) songList;
        UltimateSongPlayer.getInstance().insert(actualList, index);
    }

    /**
     * Playback event handler. Most events set the view state and notify panels first, then forward
     * to playStateListener when one is set.
     */
    private PlayListener<KGMusic> playerListener = new PlayListener<KGMusic>(){

        @Override
        public void onPaused(int index, KGMusic kgMusic) {
            Log.d(TAG, "onPause");
            setState(STATE_PAUSED);
            panelManager.onPause();
            if (playStateListener != null) {
                playStateListener.onPaused(index, kgMusic);
            }
        }

        @Override
        public void onLoadStart() {
            // The PREPARING state is set by the methods that start playback, such as next,
            // previous and playSong, not here.
            Log.i(TAG, "onLoadStart");
        }

        @Override
        public void onPlayEnd() {
            Log.d(TAG, "onPlayEnd");
            setState(STATE_COMPLETED);
            panelManager.onPlayEnd();

            if (playStateListener != null) {
                playStateListener.onPlayEnd();
            }
            autoPlayNext();
        }

        @Override
        public void onPlayStart(int index, KGMusic kgMusic) {
            Log.d(TAG, "onPlay");
            setState(STATE_PLAYING);
            panelManager.onPlay();
            if (playStateListener != null) {
                playStateListener.onPlayStart(index, kgMusic);
            }
        }

        @Override
        public void onPrepared(int index, KGMusic kgMusic) {
            Log.d(TAG, "onPrepared");
            // Prepared is treated as playing. Accompaniment loading and listener forwarding need a
            // non-null song, but the quality and effect restore below run in every case.
            setState(STATE_PLAYING);
            panelManager.onPrepared();
            if (kgMusic != null) {
                loadAccompaniment(kgMusic.getSongId());
                if (playStateListener != null) {
                    playStateListener.onPrepared(index, kgMusic);
                }
            }

            // Reapplies the saved sound quality option as the player's default, with 0 when none
            // is stored.
            UltimateSongPlayer.getInstance().setDefaultQuality(SharedPrefs.getInstance().getInt("sound_quality_options",0));

            String kugouMode = KugouUser2.getKugouEffectModeName();
            String mode = KugouUser2.getKugouEffectMode();
            // If either the saved effect id or its saved name is missing, effect -1 goes to both
            // the player and the panels.
            if (TextUtils.isEmpty(mode) || TextUtils.isEmpty(kugouMode)) {
                UltimateSongPlayer.getInstance().setEffectMode(-1);
                panelManager.onDurationChanged(-1);
            } else {
                Log.i(TAG,"songEffectModeHistory kugouEffectMode:" + mode);
                // Nothing is re-applied when the player already uses the saved mode.
                if (UltimateSongPlayer.getInstance().getCurEffectMode() == Integer.parseInt(mode)) {
                    return;
                } else {

                    // A saved mode that needs VIP reaches the player only for a logged-in user
                    // with valid VIP. Otherwise the player gets -1 while the panels still get the
                    // saved id. For example, a saved "7" needing VIP with a non-VIP user sets the
                    // player to -1 and the panels to 7.
                    boolean needVip = RecentDbUtil.getInstance().needsVip(mode);
                    Log.i(TAG, "songEffectModeHistory needVip:" + needVip);
                    if (needVip) {
                        if (RouteNavigator.getKugouLoginService().isLoggedIn() && RouteNavigator.getKugouLoginService().isVipValid()) {
                            UltimateSongPlayer.getInstance().setEffectMode(Integer.parseInt(mode));
                            panelManager.onDurationChanged(Integer.parseInt(mode));
                        } else {
                            UltimateSongPlayer.getInstance().setEffectMode(-1);
                            panelManager.onDurationChanged(Integer.parseInt(mode));
                        }
                    } else {
                        UltimateSongPlayer.getInstance().setEffectMode(Integer.parseInt(mode));
                        panelManager.onDurationChanged(Integer.parseInt(mode));
                    }
                }
            }
        }

        @Override
        public void onPlayError(int what, String msg) {
            Log.d(TAG, "onError what:" + what + ", msg:" + msg);
            // An error resets the panels instead of marking the song as ended.
            setState(STATE_ERROR);
            panelManager.onReset();
            if (playStateListener != null) {
                playStateListener.onPlayError(what, msg);
            }
            autoPlayNext();
        }

        @Override
        public void onTrialPlayEnd() {
            Log.d(TAG, "onTrialPlayEnd");
            // A trial end updates this view and the panels like a normal end but is not forwarded
            // to playStateListener.
            setState(STATE_COMPLETED);
            panelManager.onPlayEnd();
            autoPlayNext();
        }
    };

    //播放指定歌曲，添加重复判断
    public void playSong(Song song) {
        // An empty song id returns before any state changes. Otherwise lyrics, loading state and
        // header update at once, then the song is looked up by id in the player queue.
        Log.d(TAG, "play song:" + song);

        if (TextUtils.isEmpty(song.getSongId())) {
            Log.e(TAG, "play song id is invalid!");
            return;
        }
        loadLyric(song.getSongId());

        setState(STATE_PREPARING);
        panelManager.onLoadStart();
        if (playStateListener != null) {
            playStateListener.onLoadStart();
        }
        updateViews(new KGMusic(song));
        int index = indexInQueue(song);

        // Not queued: a SIMPLE_LIST loader holding only this song becomes the panel list, and the
        // player is told to play index 0.
        if (index < 0) {
            SimpleSongListLoader songListLoader =
                    (SimpleSongListLoader)
                            SongListManager.getInstance()
                                    .getSongListLoader(SongListType.SIMPLE_LIST, null, 0);
            songListLoader.setSongList(Collections.singletonList(song));
            getSongListPanel().setLoader(songListLoader);
            panelManager
                    .onPlayListUpdate(KugouEntityConverter.toKGMusicList(songListLoader.getList()),PanelListener.UPDATE_TYPE_REPLACE,0);
            UltimateSongPlayer.getInstance().playByIndex(0);
        } else {
            // Queued: the panels show the loader that is currently playing, and the player
            // restarts at index only if checkPlayContinue did not just resume the same song.
            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            getSongListPanel().setLoader(loaderInPlaying);
            panelManager
                    .onPlayListUpdate(KugouEntityConverter.toKGMusicList(loaderInPlaying.getList()),PanelListener.UPDATE_TYPE_REPLACE,0);
            if (!checkPlayContinue(index, song)) {
                UltimateSongPlayer.getInstance().playByIndex(index);
            }
        }
    }

    /** 播放指定列表，添加歌曲在队列中是否存在的判断 */
    public void playSongList(SongListLoader loader, int playIndex) {
        Log.d(TAG, "play song list loader:" + loader + ", index:" + playIndex);

        // A null loader, a missing list or an empty list is ignored. An out-of-range playIndex
        // falls back to 0, so index 12 on a 10-song list plays song 0.
        if (loader == null || loader.getList() == null || loader.getList().size() == 0) {
            Log.e(TAG, "play song list loader is invalid!");
            return;
        }
        if (playIndex < 0) playIndex = 0;
        if (playIndex >= loader.getList().size()) playIndex = 0;
        getSongListPanel().setLoader(loader);

        setState(STATE_PREPARING);
        panelManager.onLoadStart();
        if (playStateListener != null) {
            playStateListener.onLoadStart();
        }
        // The casts assume the loader's list holds Song objects.
        loadLyric(((Song) loader.getList().get(playIndex)).getSongId());

        updateViews(new KGMusic((Song) loader.getList().get(playIndex)));
        int index = playIndex;

        // Either resumes the same song or asks GlobalPlayManager to play the index under the
        // autoplay scene. In both cases the panels receive the full list afterwards.
        if (!checkPlayContinue(index, (Song) loader.getList().get(index))) {
            GlobalPlayManager.getInstance().playSongAt(PlayScene.PLAYER_AUTOPLAY, index);
        }

        panelManager
                .onPlayListUpdate(KugouEntityConverter.toKGMusicList(loader.getList()),PanelListener.UPDATE_TYPE_REPLACE,0);
    }

    private void playInSongList(int index, boolean playChange) {
        Log.d(TAG, "play in song list, index:" + index);

        // The index already playing is rejected first, then any index at or past the queue size.
        if (UltimateSongPlayer.getInstance().getCurrentIndex() == index) {
            Log.w(TAG, "to play index is playing!");
            return;
        }

        if (index >= UltimateSongPlayer.getInstance().getQueueSize()) {
            Log.w(TAG, "play index over queue size!");
            return;
        }

        // PREPARING is set only when GlobalPlayManager accepts the request.
        if (GlobalPlayManager.getInstance().playSongAt(PlayScene.PLAYER_CLICK, index)) {
            setState(STATE_PREPARING);
            panelManager.onLoadStart();
        }
    }

    /** 判断歌曲在播放队列中的下标号 */
    private int indexInQueue(Song song) {
        // Linear scan by song id that returns the first match, or -1 when there is no match or the
        // queue is empty.
        int resultIndex = -1;
        List<KGMusic> queue = UltimateSongPlayer.getInstance().getQueue();
        int size = queue.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(song.songId,queue.get(i).songId)) {
                resultIndex = i;
                break;
            }
        }
        return resultIndex;
    }

    /**
     * 判断歌曲是否就是当前正在播放的歌曲，是则继续播放
     *
     * @return true:已继续播放当前歌曲; false:需要重新播放
     */
    private boolean checkPlayContinue(int index, Song song) {
        // Resumes only when the index equals the player's current index and the player's current
        // SongInfo has the same song id. For example, index 3 holding a different song returns
        // false, so the caller restarts playback. On resume, the state, panels and toast refresh
        // as if preparation had just finished.
        if (index == UltimateSongPlayer.getInstance().getCurrentIndex()) {
            SongInfo songInfo = UltimateSongPlayer.getInstance().getSongInfo();
            Log.d(TAG, "checkPlayContinue song:" + song + ", playing songInfo:" + songInfo);
            if (songInfo != null && TextUtils.equals(song.getSongId(), songInfo.getSongId())) {
                UltimateSongPlayer.getInstance().play();
                setState(STATE_PLAYING);
                panelManager.onPrepared();
                updatePanels();
                showFreeTryToast(song);
                return true;
            }
        }
        return false;
    }

    private void showFreeTryToast(Song song) {
        // Shows at most one toast. The login prompt appears when PlayUtils.isLoginValid() is
        // false; otherwise the pay prompt appears when PlayUtils.isLoggedIn() is false and the
        // play type is 2.
        int type = PlayUtils.getPlayType(song);
        boolean isLogin = PlayUtils.isLoginValid();
        boolean isVip = PlayUtils.isLoggedIn();
        Log.e(TAG, "checkShowToast type:" + type + ", isLogin:" + isLogin + ", hasVip:" + isVip);
        if (!isLogin) {
            ToastManager.getInstance()
                    .showMessageRes(
                            R.string.toast_song_free_try_need_login_2,
                            -1,
                            FunToastDialog.Style.GREEN,
                            true,
                            GlobalPlayManager.getInstance().loginToastClickListener);
        } else if (!isVip && (type == 2)) {
            ToastManager.getInstance()
                    .showMessageRes(
                            R.string.toast_song_vip_try_need_pay_2,
                            -1,
                            FunToastDialog.Style.GOLD,
                            true,
                            GlobalPlayManager.getInstance().payClickListener);
        }
    }

    /**
     * The stored kgMusic is what updatePanels() later sends to the panels. An empty album
     * hides the album row, and an empty singer shows fixed fallback text.
     */
    private void updateViews(KGMusic kgMusic) {
        Log.d(TAG,"updateViews");
        this.kgMusic = kgMusic;
        // The album image loads at the dimen_20px size with a default placeholder, and the same
        // URL feeds the blurred background.
        ImageLoader.displayImageWithSize(
                getContext(),
                binding.songIcon,
                kgMusic.albumImgMedium,
                R.drawable.album_img_default, ResourceCache.getDimenPixelSize(R.dimen.dimen_20px));

        loadBlurBackground(kgMusic.albumImgMedium, 0);
        binding.songName.setText(kgMusic.songName);
        if (TextUtils.isEmpty(kgMusic.albumName)) {
            binding.songAlbum.setVisibility(GONE);
        } else {
            binding.songAlbum.setVisibility(VISIBLE);
            binding.songAlbum.setText(String.format(getResources().getString(R.string.song_play_album_prefix), kgMusic.albumName));
        }
        if (TextUtils.isEmpty(kgMusic.singerName)) {
            binding.songSinger.setText("未知歌手");
        } else {
            binding.songSinger.setText(String.format(getResources().getString(R.string.song_play_singer_prefix), kgMusic.singerName));
        }

        // The VIP badge is visible only for VIP songs and hidden otherwise, so a previous song's
        // badge never lingers.
        if (kgMusic.isVipSong()) {
            binding.needVipIcon.setVisibility(VISIBLE);
        } else {
            binding.needVipIcon.setVisibility(GONE);
        }
    }

    private void loadLyric(String songId) {
        // Removing the pending runnable before reposting means rapid song changes leave only one
        // lyric fetch queued, for the newest id.
        binding.customLyric.removeCallbacks(lyricLoader);
        lyricLoader.setSongId(songId);
        binding.customLyric.post(lyricLoader);
    }

    private void loadBlurBackground(String url, int defaultId) {
        Log.d(TAG, "start load blur bg url is " + url + "srcId is " + defaultId);
        // With defaultId 0, an empty URL or the URL last requested is skipped, while a non-zero
        // defaultId always loads. blurBgUrl is recorded before the image arrives, so a repeat
        // request during loading is also skipped.
        if ((TextUtils.isEmpty(url) || url.equals(blurBgUrl)) && defaultId == 0) {
            return;
        }
        blurBgUrl = url;

        ImageLoader.loadDrawable(getContext(), url, defaultId, new ImageLoader.DrawableCallback() {
            @Override
            public void onDrawableReady(Drawable icon) {
                // Alpha is reset to 0 before the drawable is swapped, so the new image does not
                // show at full opacity before the fade starts.
                binding.surfaceBg.setAlpha(0);
                binding.surfaceBg.setBackgroundDrawable(icon);
                fadeInBackground();
            }
        });
    }
}
