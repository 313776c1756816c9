/*
 * Builds and runs the player's bottom menu: a row of MenuItem views, each of which shows one
 * MenuItemData entry at a time, plus one shared submenu container that pops up above an item.
 * Which items exist is fixed at init by isManagerActive(). Both cases get play/pause, singer,
 * accompaniment and playlist; the false case adds play mode, favorite, effect and MV list, and the
 * true case adds quality and listen-audio. initViews must run first, because initMenuItems sets
 * ready, and refreshView, hide and show do nothing until then. Player callbacks and setPlayData
 * push state into items through selectByMode, while clicks go out to playlistController,
 * RouteNavigator, KugouApiClient and StatReporter.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.event.KugouMVEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.menu.MenuConfig;
import tv.fun.orangemusic.kugouplay.databinding.PanelMenuBinding;
import tv.fun.orangemusic.kugouplay.databinding.PanelMenuItemBinding;
import tv.fun.orangemusic.kugouplay.databinding.PanelSubmenuItemBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;
import tv.fun.orangemusic.kugouplay.entity.MenuItemData;

/**
 * binding, playData and playlistController are not declared here, so they are inherited from
 * BasePanel; getType() registers this panel as PanelType.MENU.
 */
public class MenuPanel extends BasePanel<PanelMenuBinding> {

    private static final String TAG = "MenuPanel";
    private MenuItem playPauseItem; //播放和暂停
    private MenuItem playModeItem;  //模式
    private MenuItem favoriteItem;  //收藏
    private MenuItem singerItem;    //进歌手
    private MenuItem effectItem;    //特效
    private MenuItem qualityItem;   //音质
    private MenuItem mvListItem;    //播当前歌单的MV
    private MenuItem mvSongItem;    //收听音频
    private MenuItem accItem;    //伴唱系统
    private MenuItem playlistItem;  //播放列表
    /**
     * Stays false until initMenuItems has created every item, so refreshView, hide and show cannot
     * reach items that are still null.
     */
    private boolean ready = false;

    public MenuPanel(@NonNull Context context) {
        super(context);
    }


    /**
     * Items are added to menuItemContainer in call order, so the order of the addMenuItem calls
     * below is the order they appear in the bar; the branches on isManagerActive() decide which
     * optional items exist at all.
     */
    private void initMenuItems() {
        if (!isManagerActive()) {
            binding.menuItemContainerBg.setBackgroundResource(R.drawable.player_song_bottom_bg);
            binding.menuItemContainerBg.setVisibility(View.VISIBLE);
        }
        playPauseItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_PLAY_PAUSE);
        // Starts at index 1; refreshView later selects mode 0 while playing and mode 1 otherwise,
        // so the icon shows the state the click will switch to.
        playPauseItem.setItems(MenuConfig.controlMenuItems, 1);
        playPauseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // next() only flips the icon; the stat code and the action both use isPlaying()
                // from before the click, so a playing track is paused and a paused one is played.
                playPauseItem.next();
                if (isManagerActive()) {
                    StatReporter.getInstance().reportClickType(playlistController.isPlaying() ? "39" : "40");
                } else {
                    StatReporter.getInstance().reportClickType(playlistController.isPlaying() ? "29" : "30");
                }
                if (playlistController.isPlaying()) {
                    PlayerController op = MenuPanel.this.playlistController;
                    if(op != null){
                        op.pause();
                    }
                } else {
                    playlistController.play();
                }
            }
        });
        addMenuItem(playPauseItem, true);

        if (!isManagerActive()) {
            playModeItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_PLAY_MODE);
            playModeItem.setItems(MenuConfig.playModeMenuItems, 0);
            playModeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.getInstance().reportClickType("31");
                    playModeItem.next();
                    // getSelectState returns the mode of the entry just reached by next(), e.g.
                    // with three play modes and index 2 current, next wraps to index 0 and that
                    // entry's mode is sent to the controller.
                    playlistController.setPlayMode(playModeItem.getSelectState());
                }
            });
            addMenuItem(playModeItem, true);
        }

        if (!isManagerActive()) {
            favoriteItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_FAVORITE);
            favoriteItem.setItems(MenuConfig.favoriteMenuItems, 0);
            favoriteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to the login page and the favorite state
                    // is left untouched.
                    if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
                        RouteNavigator.openLoginPage(getContext());
                        return;
                    }

                    // Whether the song counts as favorited comes from the local UserDefaultInfo
                    // collection, and that decides between the remove branch and the add branch.
                    boolean on = UserDefaultInfo.getInstance().containsSong(
                            KugouEntityConverter.toSong(playData.kgMusic));
                    StatReporter.getInstance().reportClickType(on ? "33" : "32");
                    if (on) {
                        KugouApiClient.setSongFavorite(false,
                                UserDefaultInfo.getInstance().getDefaultPlaylistId(),
                                playData.kgMusic.songId,
                                playData.kgMusic.songExtraId,
                                playlistController.getCurPlayIndex(),
                                playData.kgMusic.playableCode,
                                new KugouApiClient.ResultCallback<FavSongResponses>() {
                                    @Override
                                    public void onResult(FavSongResponses t) {
                                        // A null response changes nothing, so the local collection
                                        // and the icon keep their old state.
                                        if (t == null) {
                                            return;
                                        }
                                        Log.i(TAG, "uncollect:" + t.toString());
                                        // The songExtraId returned by the server is stored on
                                        // kgMusic so the next toggle sends the current value.
                                        playData.kgMusic.songExtraId = t.songExtraId;
                                        UserDefaultInfo.getInstance().removeSongFromCollect(playData.kgMusic.getSongId());
                                        // refreshView calls containsSong again, so the favorite
                                        // icon now follows the collection that was just updated.
                                        refreshView();
                                    }
                                });
                    } else {
                        KugouApiClient.setSongFavorite(true,
                                UserDefaultInfo.getInstance().getDefaultPlaylistId(),
                                playData.kgMusic.songId,
                                playData.kgMusic.songExtraId,
                                playlistController.getCurPlayIndex(),
                                playData.kgMusic.playableCode,
                                new KugouApiClient.ResultCallback<FavSongResponses>() {
                                    @Override
                                    public void onResult(FavSongResponses t) {
                                        if (t == null) {
                                            return;
                                        }
                                        Log.i(TAG, "collect:" + t.toString());
                                        // Same bookkeeping as the remove branch, but the song is
                                        // added to the local collection before the view is
                                        // refreshed.
                                        playData.kgMusic.songExtraId = t.songExtraId;
                                        UserDefaultInfo.getInstance().addSongToCollect(
                                                KugouEntityConverter.toSong(playData.kgMusic));
                                        refreshView();
                                    }
                                });
                    }
                }
            });
            addMenuItem(favoriteItem, true);
        }
        // No setItems here; the singer item's icon and title come from setIconAndTitle in
        // refreshView, and it is hidden when there is no singer.
        singerItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_SINGER);
        singerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isManagerActive() is false the singer comes from kgMusic; otherwise it
                // comes from the MV, and a KugouMVEvent is posted before navigating.
                if(!isManagerActive()){
                    if (playData != null) {
                        if (playData.kgMusic != null && !TextUtils.isEmpty(playData.kgMusic.singerId)) {
                            StatReporter.getInstance().reportClickType("34");
                            // Navigation happens only with a non-empty singerId, which is passed
                            // through MenuConfig.stripAfterComma before routing.
                            RouteNavigator.openSingerList(getContext(), MenuConfig.stripAfterComma(playData.kgMusic.singerId));
                        }
                    }
                }else{
                    if (playData != null) {
                        if (playData.mv != null && !TextUtils.isEmpty(playData.mv.singerId)) {
                            StatReporter.getInstance().reportClickType("44");
                            EventBus.getDefault().post(new KugouMVEvent());
                            RouteNavigator.openSingerList(getContext(), MenuConfig.stripAfterComma(playData.mv.singerId));
                        }
                    }
                }
            }
        });
        addMenuItem(singerItem, true);
        if (isManagerActive()) {

            qualityItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_QUALITY);
            qualityItem.setItems(MenuConfig.qualityMenuItems, 0);
            qualityItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.getInstance().reportClickType("45");
                    // Opens a 220px-wide submenu that pre-checks the entry whose mode equals
                    // playData.curQuality.
                    qualityItem.showSubmenu(binding.submenuItemContainer, playData.curQuality,
                            ResourceCache.getDimenPixelSize(R.dimen.dimen_220px), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Picking the entry that is already checked just closes the
                                    // submenu.
                                    if (v.isSelected()) {
                                        hideSubmenu();
                                        return;
                                    }
                                    SubmenuItem submenuItem = (SubmenuItem) v.getTag();
                                    // A VIP-only entry picked without a valid VIP hides the panel
                                    // and goes to purchase when logged in, or to login otherwise;
                                    // the quality is not changed.
                                    if (submenuItem.data.needVip && !RouteNavigator.getKugouLoginService().isVipValid()) {
                                        hide();
                                        if(RouteNavigator.getKugouLoginService().isLoggedIn()){
                                            CommonReportEntry.getInstance().setPay_source("6");
                                            RouteNavigator.buyVipByMediaId(getContext(), getCurrentPlayData().mv.mvId);
                                        }else{
                                            CommonReportEntry.getInstance().setP_source("6");
                                            RouteNavigator.openLoginPage(getContext());
                                        }

                                        return;
                                    }
                                    // All checkmarks are cleared before the picked row is checked,
                                    // so exactly one row shows as selected.
                                    deselectSubmenuItems();
                                    submenuItem.setSelected(true);
                                    // Only the controller is told here; the main item's icon
                                    // changes when setQualityState or refreshView calls
                                    // selectByMode.
                                    playlistController.setQuality(submenuItem.data.mode);
                                    hideSubmenu();
                                }
                            });
                }
            });
            addMenuItem(qualityItem, true);

            mvSongItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_MV_SONG);
            mvSongItem.setItems(MenuConfig.listenMenuItems, 0);
            mvSongItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.getInstance().reportClickType("46");
                    // Without an MV nothing happens beyond the stat report.
                    if (playData == null || playData.mv == null)
                        return;
                    // Builds a Song from the MV's fields; note that the song name is taken from
                    // mvName.
                    Song song = new Song();
                    song.setSingerId(playData.mv.singerId);
                    song.setSongId(playData.mv.songId);
                    song.setSongName(playData.mv.mvName);
                    song.setSingerName(playData.mv.singerName);
                    GlobalPlayManager.getInstance().playSingleSong(song);
                    // The menu hides and a KugouMVEvent is posted only after audio playback has
                    // been started.
                    hide();
                    EventBus.getDefault().post(new KugouMVEvent());

                }
            });
            addMenuItem(mvSongItem, true);
        } else {
            //音效
            effectItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_EFFECT);
            effectItem.setItems(MenuConfig.eqModeMenuItems, 0);
            effectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.getInstance().reportClickType("35");
                    // Same submenu flow as quality but 280px wide and pre-checked from
                    // playData.curEffectMode; the VIP branch below navigates first and then hides.
                    effectItem.showSubmenu(binding.submenuItemContainer, playData.curEffectMode,
                            ResourceCache.getDimenPixelSize(R.dimen.dimen_280px), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.isSelected()) {
                                        hideSubmenu();
                                        return;
                                    }
                                    SubmenuItem submenuItem = (SubmenuItem) v.getTag();
                                    if (submenuItem.data.needVip && !RouteNavigator.getKugouLoginService().isVipValid()) {
                                        if(RouteNavigator.getKugouLoginService().isLoggedIn()){
                                            CommonReportEntry.getInstance().setPay_source("5");
                                            RouteNavigator.buyVipByMediaId(getContext(), getCurrentPlayData().kgMusic.songId);
                                        }else{
                                            CommonReportEntry.getInstance().setP_source("6");
                                            RouteNavigator.openLoginPage(getContext());
                                        }
                                        hide();
                                        return;
                                    }
                                    deselectSubmenuItems();
                                    submenuItem.setSelected(true);
                                    playlistController.setEffectMode(submenuItem.data.mode);
                                    hideSubmenu();
                                }
                            });

                }
            });
            addMenuItem(effectItem, true);
            mvListItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_MV_LIST);
            mvListItem.setItems(MenuConfig.mvMenuItems, 0);
            mvListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.getInstance().reportClickType("36");
                    // Reads the song list from the play-list panel; the cast relies on that panel
                    // being a SongListPanel.
                    SongListPanel songListPanel = (SongListPanel) getPanel(PanelType.PLAY_LIST);
                    List<KGMusic> mSongs = songListPanel.getListAdapter().getSongs();
                    ArrayList<String> mvIds = new ArrayList<>();
                    // index is the position of the current MV within the filtered list, or -1 if
                    // it is absent. Example: songs with MV ids A, empty, B, C and current C give
                    // mvIds [A, B, C] and index 2; with duplicates the last match wins.
                    int index = -1;
                    for (int i = 0; i < mSongs.size(); i++) {
                        if(!TextUtils.isEmpty(mSongs.get(i).getMvId())) {
                            mvIds.add(mSongs.get(i).getMvId());
                            if (playData.kgMusic.mvId.equals(mSongs.get(i).getMvId())) {
                                index = mvIds.size() - 1;
                            }
                        }
                    }
                    // When audio is playing it is paused first and true is passed to playMvIds;
                    // otherwise false is passed and playback is left as it is.
                    if (playlistController.isPlaying()) {
                        PlayerController op = MenuPanel.this.playlistController;
                        if(op != null){
                            op.pause();
                        }
                        RouteNavigator.playMvIds(getContext(), mvIds, index , true);
                    } else {
                        RouteNavigator.playMvIds(getContext(), mvIds, index, false);
                    }
                }
            });

            addMenuItem(mvListItem, true);
        }

        // Present in both cases; it is shown only when refreshView finds playData.acc.
        accItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_ACC);
        accItem.setItems(MenuConfig.kSongMenuItems, 0);
        accItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().reportClickType(isManagerActive() ? "47" : "37");
                // Without accompaniment data only the stat is reported.
                if (playData == null || playData.acc == null)
                    return;
                // The P_source value differs by case and is set before the KTV page opens.
                CommonReportEntry.getInstance().setP_source(isManagerActive() ? "12" : "11");
                RouteNavigator.openKtvPlay(getContext(), playData.acc);
                hide();
                EventBus.getDefault().post(new KugouMVEvent());

            }
        });

        addMenuItem(accItem, true);

        playlistItem = new MenuItem(binding.menuItemContainer, MenuItem.ID_PLAYLIST);
        playlistItem.setItems(MenuConfig.playlistMenuItems, 0);
        playlistItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().reportClickType(isManagerActive() ? "48" : "38");
                // Opening the play list also hides this menu through onPanelStateChanged.
                BasePanel songListPanel = getPanel(PanelType.PLAY_LIST);
                if (songListPanel != null) {
                    songListPanel.showDefault();
                }
            }
        });

        // The last item gets no right margin.
        addMenuItem(playlistItem, false);

        // ready is set only now that every item exists, then the first refresh binds them to the
        // current playData.
        ready = true;
        refreshView();
    }

    /**
     * Syncs every item with playData; it does nothing before init or while playData is null, and
     * it depends on the same isManagerActive() branches as initMenuItems so that only created
     * items are touched.
     */
    private void refreshView() {
        if (!ready)
            return;
        if (this.playData == null) {
            return;
        }
        Log.d(TAG, "refreshView isPlaying:" + playlistController.isPlaying());
        if (playlistController.isPlaying()) {
            // Mode 0 while playing and mode 1 while paused, the same mapping onPlay and onPause
            // use.
            playPauseItem.selectByMode(0);
        } else {
            playPauseItem.selectByMode(1);
        }
        if(!isManagerActive()) {
            playModeItem.selectByMode(playData.curPlayMode);
            // isFavorited is recomputed from the local collection on every refresh rather than
            // trusted from playData.
            playData.isFavorited = UserDefaultInfo.getInstance().containsSong(
                    KugouEntityConverter.toSong(playData.kgMusic));
            favoriteItem.selectByMode(playData.isFavorited ? 1 : 0);
            effectItem.selectByMode(playData.curEffectMode);
        }
        if (isManagerActive()) {
            // 展示当前所有的伴奏清晰度列表
            qualityItem.setItems(playData.qualities, 0);
            qualityItem.selectByMode(playData.curQuality);

            //如果当前伴奏有带歌手才展示
            if (playData.curSingerInfo != null){
                singerItem.setVisible(true);
                singerItem.setIconAndTitle(playData.curSingerInfo.getSingerImg(),
                        playData.curSingerInfo.getSingerName());
            }else{
                singerItem.setVisible(false);
            }

            //如果没有版权或者没有歌曲id不展示收听音频的入口
            if(playData.songHasCopyRight && !TextUtils.isEmpty(playData.mv.getSongId())){
                mvSongItem.setVisible(true);
                mvSongItem.setItems(MenuConfig.listenMenuItems, 0);
            }else{
                mvSongItem.setVisible(false);
            }

        } else {
            if (TextUtils.isEmpty(playData.kgMusic.singerId)) {
                singerItem.setVisible(false);
            } else {
                singerItem.setVisible(true);
                singerItem.setIconAndTitle(playData.kgMusic.singerImg, playData.kgMusic.singerName);
            }

            effectItem.selectByMode(playData.curEffectMode);

            // An MV id of "-1" counts the same as an empty one and hides the MV list item.
            if("-1".equals(playData.kgMusic.mvId) || TextUtils.isEmpty(playData.kgMusic.mvId)) {
                mvListItem.setVisible(false);
            }else{
                mvListItem.setVisible(true);
            }

        }

        // Hidden when there is no accompaniment or when AppConfig.CHANNEL equals that channel
        // string, whatever the track.
        if( playData.acc == null || "ffalconos".equals(AppConfig.CHANNEL)){
            accItem.setVisible(false);
        }else {
            accItem.setVisible(true);
        }
    }

    /**
     * Ignored before init; it also closes the submenu so that no submenu is left showing after the
     * panel hides.
     */
    @Override
    public void hide() {
        if (!ready)
            return;
        super.hide();
        hideSubmenu();
    }

    @Override
    public void initViews() {
        // Focus cannot leave the submenu to the left, right or up; leaving it in any other
        // direction triggers onFocusLost, which closes it.
        binding.submenuItemContainer.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_UP);
        binding.submenuItemContainer.setOnFocusLostListener(new WidgetCallbacks.ViewProvider(){
            @Override
            public View onFocusLost(int direction) {
                hideSubmenu();
                //执行完以后要消费焦点，return一个空。
                return null;
            }
        });
        binding.menuItemContainer.setRememberFocus(true);
        // Items are built only after both containers are set up.
        initMenuItems();
    }

    @Override
    public PanelType getType() {
        return PanelType.MENU;
    }

    /**
     * Beyond hiding, this drops the rows and the owner tag, so the next showSubmenu rebuilds them
     * from current data instead of reusing stale rows.
     */
    public void clearSubmenu() {
        hideSubmenu();
        binding.submenuItemContainer.removeAllViews();
        binding.submenuItemContainer.setTag(null);
    }

    /**
     * Focus is moved back to the main row only while the panel is visible, so hiding the panel
     * does not pull focus to it.
     */
    public void hideSubmenu() {
        binding.submenuItemContainer.setVisibility(View.GONE);
        if (isVisible()) {
            binding.menuItemContainer.requestFocus();
        }
    }

    /**
     * Every child's tag must be a SubmenuItem, which bind sets on each row.
     */
    public void deselectSubmenuItems() {
        int cnt = binding.submenuItemContainer.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View v = binding.submenuItemContainer.getChildAt(i);
            SubmenuItem submenuItem = (SubmenuItem) v.getTag();
            submenuItem.setSelected(false);
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onLoadStart() {

    }

    /**
     * onPause and onPlay only switch the icon; the null check covers callbacks that arrive before
     * initMenuItems has run.
     */
    @Override
    public void onPause() {
        if (playPauseItem != null) {
            playPauseItem.selectByMode(1);
        }
    }

    @Override
    public void onPlay() {
        if (playPauseItem != null) {
            playPauseItem.selectByMode(0);
        }
    }

    @Override
    public void onReset() {
        hide();
    }

    /**
     * Has an effect only when isManagerActive() was true at init, since qualityItem is created
     * only then.
     */
    @Override
    public void setQualityState(int mode) {
        if (qualityItem != null) {
            qualityItem.selectByMode(mode);
        }
    }

    @Override
    public boolean isAutoHideByDefault() {
        return false;
    }

    /**
     * Reuses the layout params made when the item was inflated against this container; 40px is
     * added on the right when margin is true.
     */
    private void addMenuItem(MenuItem mi, boolean margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mi.binding.getRoot().getLayoutParams();
        if (margin) {
            lp.rightMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_40px);
        }
        binding.menuItemContainer.addView(mi.binding.getRoot(), lp);
    }

    /**
     * The mode is also stored in playData so a later refreshView keeps it; it is skipped when the
     * effect item was never created.
     */
    @Override
    public void setEffectState(int curEffectMode) {
        if (effectItem != null) {
            playData.curEffectMode = curEffectMode;
            effectItem.selectByMode(curEffectMode);
        }
    }

    /**
     * Refresh comes first, then clearSubmenu drops the owner tag so the next submenu is rebuilt
     * for the new track.
     */
    @Override
    public void setPlayData(BasePlayData data) {
        super.setPlayData(data);
        refreshView();
        clearSubmenu();
    }

    /**
     * A second call while visible, or a call before init, does nothing. If the base panel now
     * holds a different play-data instance, it is adopted and the items are refreshed before focus
     * is set.
     */
    @Override
    public void show(Object arg) {
        if (isVisible()) {
            return;
        }
        if (!ready) {
            return;
        }
        super.show(arg);
        BasePlayData currentPlayData = getCurrentPlayData();
        if (currentPlayData != null && currentPlayData != playData) {
            playData = currentPlayData;
            refreshView();
        }
        // opened with the menu key: focus the playlist entry
        if (arg != null && arg instanceof Integer && playlistItem != null
                && (Integer) arg == KeyEvent.KEYCODE_MENU) {
            playlistItem.requestFocus();
            return;
        }
        // Any other opening argument gives focus to play/pause.
        if (playPauseItem != null) {
            playPauseItem.requestFocus();
        }
    }

    @Override
    public void onPlayEnd() {
        hide();
    }

    /**
     * The mode is stored in playData so refreshView keeps it; it is skipped when the play-mode
     * item was never created.
     */
    @Override
    public void onPlayModeChanged(int curPlayMode) {
        if (playModeItem != null) {
            playData.curPlayMode = curPlayMode;
            playModeItem.selectByMode(curPlayMode);
        }
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean visible) {
        // Hides this menu whenever the play list becomes visible.
        if (type == PanelType.PLAY_LIST && visible) {
            hide();
        }
    }

    /**
     * One button in the bar. items holds its possible states, selectedIndex points at the one
     * shown, and itemId tells showSubmenu whether the shared container already holds this item's
     * rows.
     */
    public static class MenuItem {
        public static final int ID_PLAY_PAUSE = 1;
        public static final int ID_PLAY_MODE = 2;
        public static final int ID_FAVORITE = 3;
        public static final int ID_SINGER = 4;
        public static final int ID_EFFECT = 5;
        public static final int ID_QUALITY = 6;
        public static final int ID_MV_SONG = 7;
        public static final int ID_MV_LIST = 8;
        public static final int ID_PLAYLIST = 9;
        public static final int ID_ACC = 10;
        PanelMenuItemBinding binding;
        int selectedIndex;
        List<MenuItemData> items;
        int itemId; // 方便子菜单区分

        public MenuItem(ViewGroup parent, int itemId) {
            binding = PanelMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            this.itemId = itemId;
            // The title's selected state follows focus on the root view.
            binding.getRoot().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        binding.title.setSelected(true);
                    } else {
                        binding.title.setSelected(false);
                    }
                }
            });
            // Only the singer item gets an 84px icon with a top margin and a visible focus frame.
            if (itemId == MenuItem.ID_SINGER) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.icon.getLayoutParams();
                lp.width = ResourceCache.getDimenPixelSize(R.dimen.dimen_84px);
                lp.height = ResourceCache.getDimenPixelSize(R.dimen.dimen_84px);
                lp.topMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_38px);
                binding.focus.setVisibility(View.VISIBLE);
                binding.focus.setBackgroundResource(R.drawable.menu_singer_focus_bak);
            }
        }

        /**
         * selectedIndex must be a valid index into items; a null list leaves the view unchanged.
         */
        private void bindSelectedItem() {
            if (items == null) {
                return;
            }
            MenuItemData selectedItem = items.get(selectedIndex);
            binding.icon.setBackgroundResource(selectedItem.iconResId);
            binding.title.setText(selectedItem.title);
        }

        /**
         * Wraps a single MenuItemData so the item has exactly one state.
         */
        public void setSingleItem(int mode, String title) {
            setItems(Collections.singletonList(new MenuItemData(0, mode, title)), 0);
        }

        public void requestFocus() {
            binding.getRoot().requestFocus();
        }

        public int getSelectState() {
            if (items == null)
                return 0;
            return (items.get(selectedIndex).mode);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }

        public void setVisible(boolean visible) {
            if(visible){
                binding.getRoot().setVisibility(View.VISIBLE);
            }else{
                binding.getRoot().setVisibility(View.GONE);
            }
        }

        public void setIconAndTitle(String icon, String title) {
            ImageLoader.displayImageWithPlaceholder(binding.getRoot().getContext(), binding.icon, icon);
            binding.title.setText(title);
        }

        public void setItems(List<MenuItemData> items, int state) {
            this.items = items;
            // Only the upper bound is clamped: state 3 with two entries becomes index 1.
            selectedIndex = state >= items.size() ? items.size() - 1 : state;
            bindSelectedItem();
        }

        /**
         * Wraps around: with two entries, index 1 goes back to 0.
         */
        public void next() {
            selectedIndex++;
            if (selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
            bindSelectedItem();
        }

        /**
         * The first entry with a matching mode wins; if none matches, the current selection and
         * view stay as they are. Example: modes [0, 1, 2] and mode 2 give index 2.
         */
        public void selectByMode(int mode) {
            if (items == null) {
                return;
            }
            int i = 0;
            MenuItemData selectedItem = null;
            for (MenuItemData item : items) {
                if (mode == item.mode) {
                    selectedItem = item;
                    break;
                }
                i++;
            }

            if (selectedItem == null) {
                return;
            }

            selectedIndex = i;
            bindSelectedItem();
        }

        /**
         * Lists with fewer than two entries get no submenu. If the container's tag already equals
         * this itemId, the existing rows are shown again as they are; otherwise they are rebuilt
         * with selectState checked.
         */
        public void showSubmenu(ViewGroup container, int selectState, int w, View.OnClickListener listener) {
            if (items == null || items.size() <= 1) {
                return;
            }
            Object tag = container.getTag();
            Log.d(TAG, "showSubMenu tag:" + tag);
            if (tag != null && (int) tag == itemId) {
                container.setVisibility(View.VISIBLE);
                return;
            }

            Log.d(TAG, "showSubMenu new");

            container.removeAllViews();
            container.setTag(itemId);
            for (MenuItemData item : items) {
                SubmenuItem submenuItem = new SubmenuItem(container, itemId);
                submenuItem.bind(item, selectState == item.mode);
                addSubmenuItem(container, submenuItem, w, listener);
            }

            int[] pos = new int[2];
            binding.getRoot().getLocationInWindow(pos);
            // Centres the submenu over the item: an item at x 500 with width 200 and w 220 gives
            // 500 + 100 - 110 = 490.
            container.setX(pos[0] + binding.getRoot().getMeasuredWidth() / 2 - w / 2);
            container.setVisibility(View.VISIBLE);
        }

        /**
         * Every row is forced to width w and shares the same click listener, which finds its row
         * through the view tag.
         */
        private void addSubmenuItem(ViewGroup container, SubmenuItem submenuItem, int w, View.OnClickListener listener) {
            ViewGroup.LayoutParams lp = submenuItem.binding.getRoot().getLayoutParams();
            lp.width = w;
            submenuItem.binding.getRoot().setOnClickListener(listener);
            container.addView(submenuItem.binding.getRoot());
        }
    }

    /**
     * One row of a submenu; bind puts this object in the root view's tag so click handlers can
     * reach data.
     */
    public static class SubmenuItem {
        PanelSubmenuItemBinding binding;
        MenuItemData data;
        int menuItemId; // 方便主菜单区分

        public SubmenuItem(ViewGroup container, int itemId) {
            binding = PanelSubmenuItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            menuItemId = itemId;
        }

        public void bind(MenuItemData data, boolean selected) {
            this.data = data;
            binding.getRoot().setTag(this);
            binding.title.setText(data.title);
            binding.vipIcon.setVisibility(data.needVip ? View.VISIBLE : View.GONE);
            setSelected(selected);
            // In the effect submenu, an entry whose title equals that fixed string is shown with a
            // different label; data.title itself is not changed.
            if (menuItemId == MenuItem.ID_EFFECT) {
                if ("\u8770\u86c7\u97f3\u6548".equals(data.title)) {
                    binding.title.setText("关闭");
                }
            }
        }

        /**
         * The root's selected state is what the click listeners test with isSelected() to detect a
         * repeat pick, so it must stay in step with the checkmark icon.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                binding.selectedIcon.setVisibility(View.VISIBLE);
                binding.getRoot().setSelected(true);
            } else {
                binding.selectedIcon.setVisibility(View.GONE);
                binding.getRoot().setSelected(false);
            }
        }

    }
}
