/*
 * Full-screen song player screen that turns an intent into a playback request for the player view
 * and otherwise mostly logs player and focus events. onCreate and onNewIntent both go through
 * parseIntent, which either plays one requested song followed by fetched recommendations or
 * resumes the list already held by SongListManager at a given index. The player view reports its
 * state back through the PlayListener methods here, and in onDestroy the player is released and
 * the keep-screen-on flag is cleared.
 */
package tv.fun.orangemusic.kugouplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.utils.BitmapUtils;
import tv.fun.orange.commonres.c.ToastHelper;
import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.KugouBaseActivity;
import tv.fun.orangemusic.kugoucommon.utils.SystemUtils;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayListener;
import tv.fun.orangemusic.kugoucommon.song.SimpleSongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugouplay.databinding.SongPlayActivityBinding;

/**
 * Registered under this ARouter path so other modules can open the player by route.
 */
@Route(path = "/kugouplay/play_song")
public class SongPlayActivity extends KugouBaseActivity<SongPlayActivityBinding> implements PlayListener<KGMusic> {
    private final static String TAG = "SongPlayActivity";

    @Override
    protected boolean isAdShowable() {
        return false;
    }

    /**
     * The value returned by getBackgroundDrawable is applied at once when non-null, while the
     * callback separately sets the loaded bitmap, or the common background resource when the
     * bitmap is null.
     */
    private void setupUi() {
        Drawable bgDrawable = SystemUtils.getBackgroundDrawable(this, new BitmapUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                } else {
                    getWindow().setBackgroundDrawableResource(R.drawable.common_activity_bg);
                }
            }
        });
        if (bgDrawable != null) {
            getWindow().setBackgroundDrawable(bgDrawable);
        }
        binding.headerLogo.registerObservers();
        binding.headerLogo.setRightMargin((int) getResources().getDimension(R.dimen.dimen_48px));
        // Connects the player view's state callbacks to the PlayListener methods of this activity.
        binding.player.setPlayStateListener(this);
        // Debug aid only: logs each focus move across the view tree and changes nothing.
        binding.getRoot().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Log.d(TAG, "onGlobalFocusChanged oldFocus=" + oldFocus + ", newFocus=" + newFocus);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The toast helper gets the key first; when it consumes it, the key never reaches the base
        // dispatch or the views.
        if (ToastHelper.handleKeyEvent(event)) {
            return true;
        }
        boolean ret = super.dispatchKeyEvent(event);
        Log.d(TAG, "dispatchKeyEvent code:" + event.getKeyCode() + ", action:" + event.getAction() + ", result:" + ret);
        return ret;
    }

    @Override
    public void onLoadStart() {
        Log.e("zc====>", "on load start triggered");
    }

    @Override
    public void onBackPressed() {

        // When backToHome is set, the home screen's default tab is opened before the normal back
        // handling, and any toast from the manager is dismissed afterwards.
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
        ToastManager.getInstance().dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event bus flag is set before super.onCreate runs the base class setup.
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);
        // Keeps the display awake during playback; onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(TAG, "onCreate");
        setupUi();
        parseIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.player.release();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Delivered on the main thread; a login event dismisses whatever toast the manager is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(KugouLoginEvent e) {
        ToastManager.getInstance().dismiss();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // A reused activity receives new playback requests here, and they go through the same
        // parsing as in onCreate.
        parseIntent(intent);
    }

    @Override
    public void onPlayError(int what, String specialId) {
        Log.e("zc====>", "on play error triggered");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrialPlayEnd() {
        Log.e("zc====>", "on Trial Play End triggered");
    }

    @Override
    public void onReloadData() {

    }

    @Override
    public void onPlayEnd() {
        Log.e("zc====>", "on play end triggered");
    }

    @Override
    public void onPrepared(int playState, KGMusic kgMusic) {
        Log.e("zc====>", "on prepared triggered");
    }

    @Override
    public void onPlayStart(int playState, KGMusic kgMusic) {
        Log.e("zc====>", "on playing triggered");
    }

    @Override
    public void onPaused(int playState, KGMusic kgMusic) {
        Log.e("zc====>", "on paused triggered");
    }

    /**
     * Extras read: play_type (0 plays one song, any other value resumes the playing list),
     * play_song, try_toast_type and play_song_index, each numeric one defaulting to 0 when absent.
     */
    private void parseIntent(Intent intent) {
        initState();
        if (intent != null) {
            Log.d(TAG, "parseIntent intent:" + intent.getExtras());
            int playType = intent.getIntExtra("play_type", 0);
            if (playType == 0) {
                Song song = (Song) intent.getSerializableExtra("play_song");
                final int tryToastType = intent.getIntExtra("try_toast_type", 0);
                // Only positive toast types show a play-type toast; 0, the default, shows none.
                if (tryToastType > 0) {
                    GlobalPlayManager.getInstance().showPlayTypeToast(tryToastType);
                }
                // The requested song is placed first so that playing the combined list from index
                // 0 starts with it; for example, one requested song plus 20 recommendations gives
                // a 21-entry list starting at the requested song.
                final List<Song> songs = new ArrayList<Song>();
                songs.add(song);
                KugouApiClient.fetchRecommendSongs(new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songList) {
                        // With no recommendation result the requested song is played alone,
                        // without building a list loader.
                        if (songList != null) {
                            songs.addAll(songList.getList());
                            // The shared SIMPLE_LIST loader is filled with the combined list and
                            // marked as the one in playing, so a later open with a non-zero
                            // play_type resumes this list.
                            SimpleSongListLoader loader = (SimpleSongListLoader) SongListManager.getInstance().getSongListLoader(
                                    SongListType.SIMPLE_LIST, null, 0);
                            loader.setSongList(songs);
                            SongListManager.getInstance().setLoaderInPlaying(loader);
                            binding.player.playSongList(loader, 0);
                        } else {
                            binding.player.playSong(song);
                        }
                    }
                });
            } else {
                SongListLoader loader = SongListManager.getInstance().getLoaderInPlaying();
                // Nothing to resume: the loading scene is hidden and the activity closes without
                // scheduling the delayed hide below.
                if (loader == null) {
                    Log.w(TAG, "parseIntent to playing list loader is null!");
                    hideLoadingSceneIfShown();
                    finish();
                    return;
                }
                int playIndex = intent.getIntExtra("play_song_index", 0);
                binding.player.playSongList(loader, playIndex);
            }
            // Hides the loading scene 2000 ms after the request is issued, whether or not the
            // recommendation fetch has answered by then.
            GlobalApplication.getInstance().postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingSceneIfShown();
                }
            }, 2000L);
        }
    }

    private void initState() {

    }


}
