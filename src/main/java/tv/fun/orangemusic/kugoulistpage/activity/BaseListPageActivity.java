/*
 * Base screen for music list pages. It tracks the item the user last picked (song, accompaniment,
 * playlist, album or MV) and the tab fragment reported as loaded, then drives a menu dialog opened
 * with the Menu key. The dialog's callbacks navigate, delete recent-play entries or toggle
 * favorites through KugouApiClient. Favorite results update UserDefaultInfo and, where the item
 * leaves a favorites tab, the current fragment's list. onCreate runs handleIntent before initPage,
 * so intent data is read before views are set up. The screen is kept on from onCreate to
 * onDestroy, and a blurred background image fades in each time one loads.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.FunDateTimer;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.KugouBaseActivity;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpTabTitleAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpViewPagerAdapter;
import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentClickListener;
import tv.fun.orangemusic.kugoulistpage.c.ControlListener;
import tv.fun.orangemusic.kugoulistpage.c.FragmentDataListener;
import tv.fun.orangemusic.kugoulistpage.c.PlaybackListener;
import tv.fun.orangemusic.kugoulistpage.c.SongClickListener;
import tv.fun.orangemusic.kugoulistpage.dialog.ListPageMenuDialog;
import tv.fun.orangemusic.kugoulistpage.dialog.ListPageTipViewUtil;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LPCommonListFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpAccListFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

public abstract class BaseListPageActivity<T extends ViewBinding> extends KugouBaseActivity<T>
        implements ViewPager.OnPageChangeListener, PlaybackListener, SongClickListener, FragmentDataListener,
        AccompanimentClickListener, ControlListener{
    private static final String TAG = "BaseListPageActivity";
    /**
     * Fade-in length in milliseconds, as ObjectAnimator.setDuration takes it, so the blur
     * background takes 3 seconds to reach its final alpha.
     */
    public static final int ANIM_DURATION = 3000;

    public List<TabFragmentBean> pageItems;
    public LpViewPagerAdapter viewPagerAdapter;
    public LpTabTitleAdapter listAdapter;

    protected ListPageMenuDialog menuDialog;
    protected View blurBackgroundView;
    /**
     * URL last sent to the image loader; loadBlurBackground compares against it so the same image
     * is not loaded twice.
     */
    private String blurBackgroundUrl;

    /**
     * Last picked item of each kind. handleMenuKey opens the menu only when at least one is
     * non-null, and showMenuDialog and onCollectClick choose which one to use by tabType.
     */
    public Playlist playlist;
    public Song song;
    public Accompaniment accompaniment;
    public Album album;
    public Mv mv;
    /**
     * Index of the last clicked row; it is passed to the song favorite call and to the fragment
     * removal methods so the removed row matches the clicked one.
     */
    public int position;
    public BaseLPDataLoadFragment dataFragment;
    /**
     * Running fade-in, kept so onPause can end it; null when no fade has been started since the
     * last pause.
     */
    private Animator fadeAnimator;




    public int tabType;
    /**
     * When true, un-favoriting a song also removes it from the song list on tabs other than 100.
     */
    public boolean refreshOnCollect;
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * 歌曲选中时
     *
     */
    @Override
    public void onItemClick(Song song, int position) {
        // The accompaniment field is not cleared here, so a song and an accompaniment can both be
        // set at once.
        this.song = song;
        this.position = position;
    }

    @Override
    public void onItemClick(Accompaniment accompaniment, int position) {
        this.accompaniment = accompaniment;
        this.position = position;
    }
    public abstract void setupViews();


    public void showTipDialog() {
        // The tip is anchored to the root view of this page's binding.
        ListPageTipViewUtil.getInstance().showTip(binding.getRoot());

    }
    @Override
    public void onFragmentLoaded(BaseLPDataLoadFragment fragment, int tabType) {
        // Records the fragment and tab type now in view. tabType picks the branch in both
        // showMenuDialog and onCollectClick.
        this.dataFragment = fragment;
        this.tabType = tabType;
    }

    /**
     * When true, the menu offers delete entries and may open on tabs 5 and 6 and the default
     * branch even with no item selected.
     */
    public boolean showDeleteRecent;
    public void showMenuDialog() {
        if (menuDialog == null)
            menuDialog = new ListPageMenuDialog();

        Log.d(TAG, "==showMenuDialog==curTabType:" + tabType);

        // Tabs 101 and 4 act on the selected playlist.
        if (tabType == 101 || tabType == 4) {
            if (playlist == null)
                return;
            // Playlists with an empty id or built by the user get no menu at all, even when
            // showDeleteRecent is set.
            if (TextUtils.isEmpty(playlist.getPlaylistId()) || UserDefaultInfo.getInstance().containsSelfBuildPlaylist(playlist.getPlaylistId())) {
                return;
            }
            // Only this branch clears the dialog first, so album or singer data left from an
            // earlier song menu is not shown for a playlist.
            menuDialog.clearData();
            menuDialog.setCollectState(UserDefaultInfo.getInstance().containsPlaylist(playlist.getPlaylistId()));
        } else if (tabType == 7 || tabType == 104) {
            if (accompaniment == null) {
                return;
            }
            // Tabs 7 and 104 act on the accompaniment only and ignore any selected song.
            menuDialog.setCollectState(UserDefaultInfo.getInstance().containsAccompaniment(accompaniment));
        } else if (tabType == 6) {
            if (mv == null && !showDeleteRecent) {
                return;
            }
            // MV and album tabs never offer the collect entry.
            menuDialog.hideCollectMenu();
        } else if (tabType == 5) {
            if (album == null && !showDeleteRecent) {
                return;
            }
            menuDialog.hideCollectMenu();
        } else {
            if (song == null && accompaniment == null && !showDeleteRecent) {
                return;
            }
            if (song != null) {
                // The album entry is skipped only in ListPagePlayListActivity when getDataFrom
                // returns 106; for example, the default -1 keeps it. The singer entry is skipped
                // on LPSingerPlayActivity.
                if (!(this instanceof ListPagePlayListActivity) || getDataFrom() != 106) {
                    menuDialog.setAlbumId(song.getAlbumId());
                }
                if (!(this instanceof LPSingerPlayActivity)) {
                    menuDialog.setSingerName(song.getSingerName());
                    menuDialog.setSingerImgUrl(song.getSingerImg());
                }
                menuDialog.setCollectState(UserDefaultInfo.getInstance().containsSong(song));
            } else {
                menuDialog.setCollectState(UserDefaultInfo.getInstance().containsAccompaniment(accompaniment));
            }
        }

        // The delete listener is set only when delete entries show, while the main callback is
        // always set so collect, album and singer clicks come back to this activity.
        menuDialog.setShowDeleteRecent(showDeleteRecent);
        if (showDeleteRecent) {
            menuDialog.setMenuDialogDelListener(this);
        }
        menuDialog.setMenuDialogCallback(this);

        // Pressing Menu again while the dialog is attached dismisses it, so the key toggles the
        // menu.
        if (!menuDialog.isAdded())
            menuDialog.showDialog(getSupportFragmentManager());
        else
            menuDialog.dismiss();
    }

    /**
     * 处理intent数据
     */
    public void handleIntent(Intent intent) {
        if (intent == null)
            intent = new Intent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this page exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handleIntent(getIntent());
        initPage();
    }

    @Override
    protected void onDestroy() {
        if (menuDialog != null) {
            // The callback is dropped so the dialog keeps no reference to this destroyed activity.
            menuDialog.setMenuDialogCallback(null);
            menuDialog = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean supportsFloatPlay() {
        // The floating player is allowed only when the ad service reports that no ad can be shown.
        return !(RouteNavigator.getAdService().isAdShowable());
    }

    public int getDataFrom() {
        // Default source marker; showMenuDialog compares it with 106 to decide on the album entry.
        return -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "==onPause==");
        ListPageTipViewUtil.getInstance().hideTip();
        if (fadeAnimator != null) {
            // end() jumps the view to its final alpha of 0.3 instead of leaving it part-way
            // through the fade when the page is paused.
            fadeAnimator.end();
        }
        dismissMenuDialog();
        fadeAnimator = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "==onResume==");
        String cur = FunDateTimer.getCurrentDayYear();
        // The tip shows at most once per day value: the current day string is saved under
        // "lp_tip_times", so the first resume on a new day shows it and later resumes on that day
        // do not.
        String last = SharedPrefs.getInstance().getString("lp_tip_times");
        if (!TextUtils.equals(cur, last)) {
            SharedPrefs.getInstance().setString("lp_tip_times", cur);
            showTipDialog();
        }
    }

    protected void startBlurAnimation() {
        // Nothing to fade until a subclass assigns the view.
        if (blurBackgroundView == null) {
            return;
        }
        float from = 0.0f;
        float to = 0.3f;

        //fade in
        fadeAnimator = ObjectAnimator.ofFloat(blurBackgroundView, "alpha", from, to);
        fadeAnimator.setDuration(ANIM_DURATION);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.start();
    }

    public void dismissMenuDialog() {
        // The isAdded check skips dismissing a dialog that is not attached.
        if (menuDialog != null && menuDialog.isAdded()) {
            menuDialog.dismiss();
        }
    }

    public void initPage() {
        initView();
    }

    /**
     * Run by initPage: drops the activity's loading scene so the page is shown; each list shows
     * its own loading state.
     */
    public void initView() {
        hideLoadingSceneIfShown();
    }


    public void refreshList() {
        // Removes the selected recent-play entry from the current tab; onDeleteClick calls this
        // after closing the menu.
        if (dataFragment != null) {
            dataFragment.removeRecentPlayItem();
        }
    }

    public void clearAllItems() {
        if (dataFragment != null) {
            // Empties the recent-play list of the current tab; onClearAllClick calls this.
            dataFragment.clearRecentPlay();
        }
    }

    /**
     * 加载高斯模糊背景
     */
    protected void loadBlurBackground(String imgUrl, int srcId) {
        Log.d(TAG, "start load blur bg url is " + imgUrl + "srcId is " + srcId);
        if (blurBackgroundView == null) return;

        // Example: the same non-empty URL with srcId 0 loads nothing; an empty URL with a non-zero
        // srcId loads from that resource; an empty URL with srcId 0 loads nothing. The stored URL
        // is replaced whenever a load starts.
        boolean urlChanged = !TextUtils.isEmpty(imgUrl) && !imgUrl.equals(blurBackgroundUrl);
        boolean needLoad = urlChanged || srcId != 0;
        if (needLoad) {
            blurBackgroundUrl = imgUrl;
            ImageLoader.loadDrawable(this, imgUrl, srcId,
                    drawable -> {
                        // Alpha is reset to 0 before the new drawable is set, so each loaded image
                        // fades in from invisible.
                        blurBackgroundView.setAlpha(0);
                        blurBackgroundView.setBackgroundDrawable(drawable);

                        startBlurAnimation();
                    });
        }
    }

    public boolean handleMenuKey(KeyEvent event) {
        Log.d(TAG, "==onMenuClick==song:" + (song == null) + " ,acc:" + (accompaniment == null) + " ,playlist:" + (playlist == null) +" ,pos:" + position);

        // Only ACTION_DOWN opens the menu; the matching ACTION_UP, or a press with nothing
        // selected, returns false and passes on to the framework.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (song != null || playlist != null || accompaniment != null|| mv != null || album != null)) {
            showMenuDialog();
            return  true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The toast helper gets first claim on every key, before the Menu key is checked.
        if (tv.fun.orange.commonres.c.ToastHelper.handleKeyEvent(event)) return true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
           if (handleMenuKey(event)) return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAlbumClick() {
        if (song == null)
            return;
        Log.d(TAG, "==onAlbumClick==" + song.toString());
        dismissMenuDialog();
        // Each menu action reports its own click code: 26 album, 25 singer, 28 clear all, 27
        // delete, and 24 or 23 for collect.
        StatReporter.getInstance().reportClickType("26");
        // The album is opened by id and name only, with null extras and -1 as the type.
        RouteNavigator.openAlbumPlaylistByType(this, song.getAlbumId(), song.getAlbumName(), null, null, -1);
    }

    @Override
    public void onSingerClick() {
        if (song == null)
            return;
        Log.d(TAG, "==onSingerClick==" + song.toString());
        dismissMenuDialog();
        StatReporter.getInstance().reportClickType("25");
        RouteNavigator.openSingerList(this, song.getSingerId());
    }

    @Override
    public void onClearAllClick() {
        Log.d(TAG, "==onClearAllClick==curTabType:" + tabType);
        dismissMenuDialog();
        StatReporter.getInstance().reportClickType("28");
        clearAllItems();
    }

    @Override
    public void onDeleteClick() {
        Log.d(TAG, "==onDeleteClick==curTabType:" + tabType);
        dismissMenuDialog();
        StatReporter.getInstance().reportClickType("27");
        refreshList();
    }

    /**
     * 从歌曲列表页中移除指定位置的歌曲
     *
     */
    public void refreshSongFragment(Song song, int songPosition) {
        // Acts only when the current tab is a song list; other fragments are left as they are.
        if (dataFragment instanceof LpSongListFragment) {
            LpSongListFragment fragment = ((LpSongListFragment) dataFragment);
            fragment.onCollectSongRemoved(songPosition);
        }
    }

    @Override
    public void onReloadData() {

    }


    @Override
    public void onCollectClick(boolean isCollect) {
        // isCollect is the item's current favorite state, and each API call receives !isCollect.
        // For example, isCollect true sends false, which removes the favorite and shows the
        // uncollect text.
        Log.d(TAG,"==onCollectClick==" + isCollect);
        dismissMenuDialog();
        CommonReportEntry entry = CommonReportEntry.getNewInstance();
        entry.setClick_type(isCollect ? "24" : "23");
        if (tabType == 101
                || tabType == 4) {
            if (playlist == null) {
                return;
            }
            // The copy and the original are both captured for the async callback; both get the new
            // extra id, the copy goes to the local store and the fragment, and the original stays
            // selected.
            Playlist songlist = KugouEntityConverter.copyPlaylist(playlist);
            Playlist selected = playlist;
            KugouApiClient.setPlaylistFavorite(
                    !isCollect,
                    songlist.getPlaylistId(),
                    isCollect ? songlist.getPlaylistExtraId() : songlist.getPlaylistId(),
                    result -> {
                        Log.d(TAG, "==菜单点击收藏歌单结果==" + (result == null ? "empty result" : result.toString()));
                        if (result != null) {
                            // Success is judged by a non-empty playlistExtraId in the result; a
                            // null result or empty id gives no toast and no local change.
                            if (!TextUtils.isEmpty(result.playlistExtraId)) {
                                ToastHelper.show(getString(isCollect ? R.string.lpage_uncollect_playlist_tips : R.string.lpage_collect_playlist_success_tips), Toast.LENGTH_LONG);
                                selected.setPlaylistExtraId(result.playlistExtraId);
                                songlist.setPlaylistExtraId(result.playlistExtraId);
                                if (isCollect) {
                                    // Only tab 101 removes the row from the list; on tab 4 the
                                    // local store alone is updated.
                                    if (tabType == 101) {
                                        refreshPlaylistFragment(songlist, position);
                                    }
                                    UserDefaultInfo.getInstance().removePlaylist(songlist.getPlaylistId());

                                } else {
                                    UserDefaultInfo.getInstance().addPlaylist(songlist);
                                }
                            }
                        }
                    });
        } else if (tabType == 7 || tabType == 104) {
            if (accompaniment == null) return;
            Log.d(TAG, "==菜单点击收藏取消收藏伴奏==");
            Accompaniment copy = KugouEntityConverter.copyAccompaniment(accompaniment);
            KugouApiClient.setAccompanimentFavorite(
                    !isCollect,
                    accompaniment.getAccId(),
                    result -> {
                        // A false result leaves the local store and the list untouched.
                        if (!result) return;
                        ToastHelper.show(getString(isCollect ?
                                R.string.lpage_uncollect_tips :
                                R.string.lpage_collect_song_success_tips), Toast.LENGTH_LONG);
                        if (isCollect) {
                            UserDefaultInfo.getInstance().removeAccompanimentFromCollect(copy);
                            // Removal always asks for a list refresh, which has effect only when
                            // the current fragment is an accompaniment list.
                            refreshAccompanimentFragment(copy, position);
                        } else {
                            UserDefaultInfo.getInstance().addAccompanimentToCollect(copy);
                        }
                    });
        } else {
            if (song == null && accompaniment == null) {
                return;
            }

            // When both a song and an accompaniment are selected, this method acts on the
            // song, as showMenuDialog fills the dialog from the song.
            if (song == null) {
                Accompaniment copy = KugouEntityConverter.copyAccompaniment(accompaniment);
                KugouApiClient.setAccompanimentFavorite(
                        !isCollect,
                        accompaniment.getAccId(),
                        result -> {
                            Log.d(TAG, "==菜单点击收藏伴奏结果==" + result);
                            if (!result) return;
                            ToastHelper.show(getString(isCollect ? R.string.lpage_uncollect_tips : R.string.lpage_collect_song_success_tips), Toast.LENGTH_LONG);
                            Log.d(TAG, "==点击收藏伴奏结果==" + (isCollect ? "取消收藏伴奏成功" : "收藏伴奏成功"));
                            if (isCollect) {
                                UserDefaultInfo.getInstance().removeAccompanimentFromCollect(copy);
                                refreshAccompanimentFragment(copy, position);
                            } else {
                                UserDefaultInfo.getInstance().addAccompanimentToCollect(copy);
                            }
                        });
                return;
            } else {
                // Songs are favorited into the user's default playlist.
                String userListId = UserDefaultInfo.getInstance().getDefaultPlaylistId();

                String fileHash = song.getSongId();
                String oldHash = song.getSongExtraId();
                // Adding sends the song id as the hash, and removing sends the stored extra id;
                // for example, isCollect false gives newHash equal to fileHash.
                String newHash = (!isCollect) ? fileHash : oldHash;

                Song copy = KugouEntityConverter.copySong(song);
                Song selected = song;

                KugouApiClient.setSongFavorite(
                        !isCollect,
                        userListId,
                        fileHash,
                        newHash,
                        position,
                        song.getPlayableCode(),
                        result -> {
                            Log.d(TAG, "==菜单点击收藏歌曲结果==" + (result == null ? "empty result" : result.toString()));
                            if (result != null) {
                                // As with playlists, success is judged by a non-empty extra id in
                                // the result.
                                if (!TextUtils.isEmpty(result.getSongExtraId())) {
                                    ToastHelper.show(getString(isCollect ? R.string.lpage_uncollect_tips : R.string.lpage_collect_song_success_tips), Toast.LENGTH_LONG);
                                    selected.setSongExtraId(result.getSongExtraId());
                                    copy.setSongExtraId(result.getSongExtraId());
                                    Log.d(TAG, "==点击收藏歌曲结果==" + (isCollect ? "取消收藏歌曲成功" : "收藏歌曲成功"));
                                    if (isCollect) {
                                        UserDefaultInfo.getInstance().removeSongFromCollect(fileHash);
                                        // The row is removed from the list only on tab 100 or when
                                        // refreshOnCollect is set; elsewhere only the local store
                                        // changes.
                                        if (tabType == 100 || refreshOnCollect) {
                                            refreshSongFragment(copy, position);
                                        }
                                    } else {
                                        UserDefaultInfo.getInstance().addSongToCollect(copy);
                                    }
                                }
                            }
                        });
            }
        }

        // Sent right after the request is issued, so it records the click rather than whether the
        // change succeeded.
        StatReporter.getInstance().reportClick(entry.toClickContentValue());
    }

    public void refreshPlaylistFragment(Playlist playlist, int position) {
        // Acts only when the current tab is a common list fragment, which takes both the playlist
        // and its row index.
        if (dataFragment instanceof LPCommonListFragment) {
            LPCommonListFragment fragment = ((LPCommonListFragment) dataFragment);
            fragment.removePlaylist(playlist, position);
        }
    }

    public void refreshAccompanimentFragment(Accompaniment accompaniment, int position) {
        // Removal here goes by row index alone, so position must still point at the clicked
        // accompaniment.
        if (dataFragment instanceof LpAccListFragment) {
            ((LpAccListFragment) dataFragment).removeFavoriteAt(position);
        }
    }
}
