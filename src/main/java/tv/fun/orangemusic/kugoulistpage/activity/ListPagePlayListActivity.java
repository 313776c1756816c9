/*
 * Shows the song rows of one playlist, album, chart or recommendation source and keeps them in
 * step with global playback. initPage picks the cover, header and row style from dataFrom,
 * registers this activity with GlobalPlayManager and wires the adapter callbacks; onDestroy
 * unregisters it. Song batches arrive through onSongsLoaded, which fills the cover when none was
 * known and can pin one song to the top. Playback callbacks and clicks share playingIndex,
 * currentSong and isPlayingThisList to mark the playing row, and the first prepared song of this
 * list is written once to the recent-play store.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.Iterator;
import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayListener;
import tv.fun.orangemusic.kugoucommon.play.PlayScene;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.utils.RankUtils;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpSongListAdapter;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityPlayListPageBinding;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;

/**
 * 播放页-歌单列表页
 */
@Route(path = "/kugou_list_page/playlist")
public class ListPagePlayListActivity extends BaseLPRecyclerviewActivity<ActivityPlayListPageBinding>
        implements BaseViewHolder.ItemClickListener, PlayListener<KGMusic>, WidgetCallbacks.ViewProvider, EditStateListener {
    private static final String TAG = "ListPagePlay";

    /**
     * Row of the playing song, or -1 while unknown; set by clicks, by onPrepared and by the
     * song-id lookup in onSongsLoaded.
     */
    private int playingIndex = -1;
    /**
     * Compared by reference in setPlayingMusic, so handing over the same Song object again changes
     * nothing on screen.
     */
    private Song currentSong;
    /**
     * True when the loader now playing has the same list code as this page's loader; recomputed on
     * resume and on a prepared callback while still false.
     */
    private boolean isPlayingThisList;
    private boolean hasPendingFocus;
    /**
     * Set in initPage when no cover could be chosen there, so the first loaded batch supplies the
     * cover instead.
     */
    private boolean useDefaultStill;
    /**
     * Flipped only after the favorite request returns a non-null response, so a failed request
     * leaves the label and store unchanged.
     */
    private boolean isCollected;
    /**
     * Set once a recent-play record has been written; it is never cleared, so at most one record
     * is written per activity.
     */
    private volatile boolean addedToRecent;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // A back press away from the top first returns to row 0 instead of closing; position is
        // the last row reported by onItemSelected.
        if (position != 0) {
            binding.lpSongRecyclerview.scrollToPosition(0);
            // Focus is requested after a delay so the scrolled list can lay out row 0 first, and
            // the wait is longer from far down (row 25 waits 300 ms, row 5 waits 100 ms); if the
            // holder is still missing, no focus is requested.
            binding.lpSongRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder viewHolder = binding.lpSongRecyclerview.findViewHolderForAdapterPosition(0);
                    if (viewHolder != null) {
                        viewHolder.itemView.requestFocus();
                    }
                }
            }, position >= 20 ? 300 : 100);
        } else {
            // Only at the top does back close the page, first opening the home tab when backToHome
            // is set, then clearing the report data.
            if (backToHome) {
                RouteNavigator.openHomeDefaultTab(this);
            }
            finish();
            CommonReportEntry.clearTempData(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addStateListener in initPage so the player stops calling into a destroyed
        // activity.
        GlobalPlayManager.getInstance().removeStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback may have changed while the page was hidden, so the list is re-checked before
        // the highlight is refreshed; with no current song the adapter drops its playing mark.
        checkPlayingCurrentList();
        if (isPlayingThisList) {
            Song song = GlobalPlayManager.getInstance().getCurPlaySong();
            if (song != null) {
                setPlayingMusic(song, true);
            } else if (adapter != null) {
                adapter.resetPlaying();
            }
        }
    }

    @Override
    public void initPage() {
        super.initPage();
        setupReportSpInfo();
        GlobalPlayManager.getInstance().addStateListener(this);

        // These base-class fields are assigned before initRecyclerView runs and before the adapter
        // listeners are attached.
        blurBackgroundView = binding.surfaceBg;
        recyclerView = binding.lpSongRecyclerview;

        binding.tvLpTitle.setSelected(true);

        initRecyclerView();

        if (recyclerView instanceof RecyclerViewExt) {
            binding.lpSongRecyclerview.setOnFocusLostListener(this);
        }
        // This activity receives row clicks, row selection and the one-shot first-bind callback.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectedListener(this);
        adapter.setFirstItemBindCallback(this);

        // 特定来源的歌单显示默认封面
        if (dataFrom == 110) {
            binding.imgLpStill.setImageResource(R.drawable.icon_new_publish_default);
            loadBlurBackground("", R.drawable.icon_new_publish_default);
        } else if (dataFrom == 115) {
            binding.imgLpStill.setImageResource(R.drawable.icon_guess_recommend_default);
            loadBlurBackground("", R.drawable.icon_guess_recommend_default);
        } else if (dataFrom == 111) {
            binding.imgLpStill.setImageResource(R.drawable.icon_daily_recommend_default);
            loadBlurBackground("", R.drawable.icon_daily_recommend_default);
        } else if (TextUtils.isEmpty(stillUrl)) {
            if (UserDefaultInfo.getInstance().containsSelfBuildPlaylist(playPageId)) {
                binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
                loadBlurBackground("", R.drawable.lp_sheet_still_img);
            } else {
                int drawRank = RankUtils.getRankDrawable(playPageId);
                if (drawRank == -1) drawRank = R.drawable.lp_sheet_still_img;
                if (drawRank != R.drawable.lp_sheet_still_img) {
                    binding.imgLpStill.setImageResource(drawRank);
                    useDefaultStill = false;
                    loadBlurBackground("", drawRank);
                } else if (dataFrom != 106) {
                    useDefaultStill = true;
                }
            }
        } else {
            ImageLoader.displayImageView(stillUrl, binding.imgLpStill);
            loadBlurBackground(stillUrl, 0);
        }

        // isCollected is read after setupCollectButton has already set the label.
        // onFirstItemBind sets the label again from isCollected.
        if (dataFrom == 104) {
            setupCollectButton();
            setLpDesc(name + "");
            binding.tvLpTitle.setText(R.string.lp_text_playlist_title);
            isCollected = UserDefaultInfo.getInstance().containsPlaylist(playPageId);
        } else if (dataFrom == 106) {
            binding.tvLpTitle.setText(R.string.list_page_song_list_header_album);
            setLpDesc(name + "");
        } else {
            //除新品首发、猜你喜欢、每日推荐外的歌单列表都展示排名
            if (dataFrom != 115 && dataFrom != 111 && dataFrom != 110)
                adapter.setNeedRank(true);
            binding.tvLpTitle.setText(name + "");
            int rankRes = RankUtils.getRankTitleRes(playPageId);
            if (rankRes > 0) setLpDesc(ResourceCache.getStringById(rankRes));

            // Source 112 swaps the song-list header for the chart header and switches rows to item
            // type 2.
            if (dataFrom == 112) {
                switchToToplistHead();
                adapter.setItemType(2);
            }
        }

        setupViews();
    }

    //切换到榜单显示的头部
    private void switchToToplistHead() {
        binding.songLsHead.getRoot().setVisibility(View.GONE);
        binding.toplistHead.getRoot().setVisibility(View.VISIBLE);
    }

    public void setupReportSpInfo() {
        // Report entries carry this page id and an is_sp value derived from dataFrom.
        CommonReportEntry entry = CommonReportEntry.getInstance();
        entry.setSp_id(playPageId);
        entry.setIs_sp(getIs_spByDataFrom());
    }

    //检测是否正在播放当前播放列表
    public void checkPlayingCurrentList() {
        SongListLoader playingLoader = SongListManager.getInstance().getLoaderInPlaying();
        if (songLoader != null) {
            // Lists are matched by list code through TextUtils.equals, which also counts two null
            // codes as equal.
            isPlayingThisList = TextUtils.equals(playingLoader.getListCode(), songLoader.getListCode());
        } else {
            isPlayingThisList = false;
        }
        Log.d(TAG, "==检查是否正在播放当前列表==" + isPlayingThisList);
    }

    public void setupCollectButton() {
        // Restyles the description, hides the playing-key label and sets the collect label from
        // isCollected, which at this point is still false.
        binding.tvLpDesc.setTextColor(getResources().getColor(R.color.white_255));
        binding.tvLpDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceCache.getDimenPixelSize(R.dimen.dimen_32px));
        binding.tvLpKeyPlaying.setVisibility(View.GONE);
        binding.lpCollectTv.setText(isCollected ? R.string.lp_collected_sheet_text : R.string.lp_uncollected_sheet_text);
        binding.lpCollectRl.setOnClickListener(view -> {
            // Collecting needs a logged-in account; otherwise the login page opens and no request
            // is sent.
            if (!RouteNavigator.getKugouLoginService().isLoggedIn()) {
                RouteNavigator.openLoginPage(this);
                return;
            }
            // The first argument is the target state; the second id is the extra id when
            // uncollecting and the playlist id when collecting.
            KugouApiClient.setPlaylistFavorite(!isCollected, playlist.getPlaylistId(), isCollected ?
                            playlist.getPlaylistExtraId() : playlist.getPlaylistId(),
                    favPlaylistResponses -> {
                        if (favPlaylistResponses == null) {
                            Log.e(TAG, "==收藏失败==");
                            return;
                        }
                        isCollected = !isCollected;
                        ToastHelper.show(getString(isCollected ? R.string.lpage_collect_playlist_success_tips :
                                R.string.lpage_uncollect_playlist_tips), Toast.LENGTH_LONG);
                        Log.d(TAG, "==点击收藏歌单结果==" + (isCollected ? "收藏歌单成功" : "取消收藏歌单成功"));
                        binding.lpCollectTv.setText(isCollected ? R.string.lp_collected_sheet_text : R.string.lp_uncollected_sheet_text);
                        // The returned extra id is kept on the playlist so a later uncollect sends
                        // it as the second id.
                        playlist.setPlaylistExtraId(favPlaylistResponses.playlistExtraId);
                        if (isCollected) {
                            UserDefaultInfo.getInstance().addPlaylist(playlist);
                        } else {
                            UserDefaultInfo.getInstance().removePlaylist(playlist.getPlaylistId());
                        }
                    });
        });
    }

    private void setEmptyState(boolean isEmpty) {
        // Shows either the empty layout with its button or the content, never both.
        binding.lpEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.lpContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.lpEmptyBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        if (isEmpty) {
            // When empty, the cover falls back to the sheet image and the button takes focus; it
            // opens home tab 5 for source 104, 4 for 112 and 1 for any other.
            binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
            binding.lpEmptyBtn.requestFocus();
            binding.lpEmptyBtn.setOnClickListener(view -> {
                if (dataFrom == 104) {
                    RouteNavigator.openHomeTab(this, 5);
                } else if (dataFrom == 112) {
                    RouteNavigator.openHomeTab(this, 4);
                } else {
                    RouteNavigator.openHomeTab(this, 1);
                }
            });
        }
    }

    @Override
    public View onFocusLost(int direction) {
        Log.d(TAG, "==onFocusLost==" + direction);
        // Leaving the list clears the selected song; returning null offers no view for the focus
        // to move to.
        song = null;
        return null;
    }

    @Override
    public void onPurchasedAlbumCall(AlbumList datas) {
        super.onPurchasedAlbumCall(datas);
    }

    @Override
    public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
        // Clicking the row already playing from this list opens the player at it instead of
        // restarting it.
        if (isPlayingThisList && GlobalPlayManager.getInstance().getCurPlayIndex() == position) {
            GlobalPlayManager.getInstance().openSongPlayerAt(this, position, songLoader);
        } else {
            Song item = songs.get(position);
            StatReporter.getInstance().reportClickWithPay(this, item.getSongId(), position, "");
            boolean res = GlobalPlayManager.getInstance().playSongWithLoader(PlayScene.LIST_CLICK, position, item, songLoader);
            // Playing state and the row highlight change only when the player accepts the song; on
            // refusal the old highlight stays.
            if (res) {
                isPlayingThisList = true;
                playingIndex = position;
                setPlayingMusic(item, false);
                adapter.setPlayingVh((LpSongListAdapter.LpSongListItemVHolder) viewHolder, position);
            }
        }
    }

    @Override
    public void onItemSelected(View view, BaseViewHolder viewHolder, int position) {
        // The bounds check drops selections reported before the rows are in songs.
        if (songs != null && songs.size() > position) {
            this.position = position;
            this.song = songs.get(position);
        }
    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayStart(int index, KGMusic music) {

    }

    @Override
    public void onPrepared(int index, KGMusic music) {
        Log.d(TAG, "onPrepared index:" + index + ", music:" + music);
        // Ignores indexes past the rows already loaded here.
        if (songs != null && index >= songs.size()) {
            return;
        }
        if (!isPlayingThisList) {
            checkPlayingCurrentList();
        }
        if (isPlayingThisList) {
            playingIndex = index;
            // This fires on every prepared callback for this list. addToRecentPlay guards against
            // repeated records.
            addToRecentPlay();
            setPlayingMusic(songs.get(index), false);
            // A row on screen is marked through its holder; a row off screen is marked by song so
            // it shows as playing when bound.
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(index);
            if (vh instanceof LpSongListAdapter.LpSongListItemVHolder) {
                adapter.setPlayingVh((LpSongListAdapter.LpSongListItemVHolder) vh, index);
            } else {
                adapter.setPlayingSong(KugouEntityConverter.toSong(music));
            }
        }
    }

    @Override
    public void onPlayError(int index, String error) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onTrialPlayEnd() {

    }

    @Override
    public void onPaused(int index, KGMusic music) {

    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        // The first-item bind callback is cleared on the first call.
        adapter.setFirstItemBindCallback(null);
        if (itemBound) {
            requestFocusDelayed();
            recyclerView.requestFocus();
            if (dataFrom == 104) {
                // The collect button appears only once a playlist object exists and the page is
                // not a self-built playlist.
                binding.lpCollectRl.setVisibility((playlist != null && !UserDefaultInfo.getInstance().
                        containsSelfBuildPlaylist(playPageId)) ? View.VISIBLE : View.GONE);
                // Re-applies the label because isCollected is only read from the store after
                // setupCollectButton set it.
                binding.lpCollectTv.setText(isCollected ? R.string.lp_collected_sheet_text : R.string.lp_uncollected_sheet_text);
            }
        }
    }

    public void requestFocusDelayed() {
        // Posts one focus request after 200 ms, and only when the list does not already hold
        // focus.
        if (recyclerView != null && !recyclerView.hasFocus()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.requestFocus();
                }
            }, 200);
        }
    }

    public void addToRecentPlay() {
        Log.d(TAG, "==addToRecentPlay==" + "addToRecent:" + addedToRecent + " ,dataFrom:" + dataFrom
                + " ,fromType:" + albumDataFromType + " ,playlist:" + (playlist == null) + " ,album:" + (album == null));
        if (!addedToRecent) {
            // fromType 为 1 时不记录最近播放
            if (albumDataFromType != 1) {
                // Source 104 records the playlist and 106 the album; if that object is still null,
                // the flag stays false so a later prepared callback can try again.
                if (dataFrom == 104 && playlist != null) {
                    RecentDbUtil.getInstance().addRecentPlaylist(playlist);
                    addedToRecent = true;
                } else if (dataFrom == 106 && album != null) {
                    RecentDbUtil.getInstance().addRecentAlbum(album);
                    addedToRecent = true;
                }
            }
        }
    }

    @Override
    public void onCategoryGroupCall(PlaylistCategoryGroupList datas) {
        super.onCategoryGroupCall(datas);
    }

    @Override
    public void onRecommendPlaylistCall(RecommendedPlaylistList result) {
        super.onRecommendPlaylistCall(result);
    }

    @Override
    public void onAlbumInfoCall(AlbumInfo datas) {
        super.onAlbumInfoCall(datas);
        // A null result means the album could not be loaded, so the empty state is shown.
        if (datas == null) {
            setEmptyState(true);
        } else {
            Log.d(TAG, "==拉取到专辑歌曲列表信息==" + datas.total);
            if (!TextUtils.isEmpty(datas.getAlbumImg())) {
                ImageLoader.displayImageView(datas.getAlbumImg(), binding.imgLpStill);
                loadBlurBackground(datas.getAlbumImg(), 0);
            } else {
                binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
                loadBlurBackground("", R.drawable.lp_sheet_still_img);
            }
            setLpDesc(datas.getAlbumName() + "");
            // The converted album is what addToRecentPlay later records for source 106.
            album = KugouEntityConverter.toAlbum(datas);
        }
    }

    @Override
    public void onAlbumListCall(AlbumList datas) {
        super.onAlbumListCall(datas);
    }

    @Override
    public void onPlaylistCategoryListCall(PlaylistCategoryList datas) {
        super.onPlaylistCategoryListCall(datas);
    }

    public void setLpDesc(String desc) {
        // Centers the text only when it fits: text measuring 400 px in a 600 px wide view is
        // centered; a wider text keeps the gravity it already had.
        if (TextUtils.isEmpty(desc)) return;
        if (binding.tvLpDesc.getPaint().measureText(desc) < binding.tvLpDesc.getLayoutParams().width) {
            binding.tvLpDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        binding.tvLpDesc.setText(desc);
    }

    public void setPlayingMusic(Song item, boolean isPlaying) {
        Log.d(TAG, "==setPlayingMusic==" + (item == null ? "song null" : item.toString()));
        // A null song or the same Song object skips all updates.
        if (item != null && currentSong != item) {
            currentSong = item;
            adapter.setPlayingSong(item);

            // Source 100 shows the singer image, blurred background and singer name; source 104
            // keeps the playlist name; others show the song name.
            if (dataFrom == 100) {
                ImageLoader.displayImageWithPlaceholder(this, binding.imgLpStill, item.getSingerImg());
                loadBlurBackground(item.getSingerImg(), 0);
                binding.tvLpDesc.setText(item.singerName);
                binding.tvLpSongName.setText(item.getSongName());
            } else if (dataFrom == 104) {
                binding.tvLpSongName.setText(name);
            } else {
                binding.tvLpSongName.setText(item.getSongName());
            }
        }
    }

    @Override
    public void refreshSongFragment(Song removedSong, int position) {
        // After the adapter removes the row, songs is checked and the empty state appears once no
        // rows remain.
        adapter.removeSong(position);
        if (songs.size() == 0) {
            Log.e(TAG, "==移除所有收藏歌曲==");
            setEmptyState(true);
        }
    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        // An empty batch shows the empty state only when nothing has been loaded yet, so an empty
        // later page keeps the rows already shown.
        if (songs == null || songs.size() == 0) {
            if (this.songs == null || this.songs.size() == 0) {
                setEmptyState(true);
            }
            return;
        }
        setEmptyState(false);
        // When the playing row is unknown but a song is current, its row is found by song id; a
        // current song with id X at index 3 of the batch gives playingIndex 3.
        if (playingIndex == -1 && currentSong != null) {
            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                if (TextUtils.equals(currentSong.getSongId(), song.getSongId())) {
                    playingIndex = i;
                    break;
                }
            }
        }
        String albumImg = null;
        // The cover and the pinning of pinnedSong apply only to the first batch.
        if (this.songs == null || this.songs.size() == 0) {
            albumImg = songs.get(0).getAlbumImg();
            if (pinnedSong != null) {
                Log.d(TAG, "==置顶默认歌曲==");
                // Every entry with this song's id is removed before it is inserted at 0, so it appears
                // once. The loader is changed the same way so that play indexes match the rows.
                removeSongFromList(songs, pinnedSong);
                songs.add(0, pinnedSong);
                songLoader.removeSong(pinnedSong);
                songLoader.insertSong(pinnedSong, 0);
                albumImg = pinnedSong.getAlbumImg();
            }
            // Falls back to the sheet image when the chosen song has no album image.
            if (useDefaultStill) {
                if (!TextUtils.isEmpty(albumImg)) {
                    ImageLoader.displayImageView(albumImg, binding.imgLpStill);
                    loadBlurBackground(albumImg, 0);
                } else {
                    binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
                    loadBlurBackground("", R.drawable.lp_sheet_still_img);
                }
            }
        }
        // Each batch is appended to the adapter after the first-batch adjustments above.
        adapter.addSongs(songs);
    }

    public void removeSongFromList(List<Song> songList, Song song) {
        // Removes every entry whose song id matches, skipping null entries; a null song leaves the
        // list unchanged. Removing through the iterator avoids a ConcurrentModificationException
        // during the loop.
        if (song != null) {
            Iterator<Song> iterator = songList.iterator();
            while (iterator.hasNext()) {
                Song item = iterator.next();
                if (item != null && TextUtils.equals(item.getSongId(), song.getSongId())) {
                    iterator.remove();
                }
            }
        }
    }
}
