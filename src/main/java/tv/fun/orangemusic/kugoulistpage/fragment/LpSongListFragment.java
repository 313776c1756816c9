/*
 * Shows one tab of a list page as a song list, with tabIndex choosing the source: 3 reads recent
 * plays through a loader that is seeded from the local recent database if needed, 100 reads the
 * user's collected songs, and any other value uses the base class load. Loaded pages come back
 * through onSingerSongListCall, which appends them through the adapter or switches to the empty
 * layout. The fragment hears the global player between onStart and onStop, and an EventBus
 * favorite event between initView and onDestroyView. It keeps isPlayingCurrentList, playingSong
 * and playingIndex so the adapter marks the playing row. initView creates songs and adapter before
 * its own loadData call, and the later callbacks read both.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.ui.load.scene.LoadingTransScene;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.UserFavoriteInitFinish;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayListener;
import tv.fun.orangemusic.kugoucommon.play.PlayScene;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.song.RecentSongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpMidLayoutManager;
import tv.fun.orangemusic.kugoulistpage.adapter.LpSongListAdapter;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpSongListFragmentLayoutBinding;

/**
 * Fragment that binds a song list to LpSongListAdapter, starts playback on click and tracks which
 * row is playing when the active player list is this one.
 */
public class LpSongListFragment extends BaseLPRecyclerviewFragment<LpSongListFragmentLayoutBinding> implements BaseViewHolder.ItemClickListener, PlayListener<KGMusic>, BaseViewHolder.ItemSelectedListener, WidgetCallbacks.ViewProvider, EditStateListener {
    /**
     * Created in initView and handed to the adapter; after adapter removals its size decides
     * whether the empty layout is shown.
     */
    private List<Song> songs;
    private LpSongListAdapter adapter;
    private Song playingSong;
    /**
     * Adapter position of the playing row, or -1 when none is known; scrollToTop only reapplies
     * the marker when it is at least 0.
     */
    private int playingIndex = -1;
    /**
     * Host listener told whether a first row was bound; onFirstItemBind forwards to it and
     * showEmptyLayout sends false.
     */
    private EditStateListener firstItemBindCallback2;

    private LpMidLayoutManager layoutManager;
    /**
     * Set once the recent-play loader has songLoadCallback attached, so loadData does not attach
     * it again. onResume clears it to force a reload.
     */
    private volatile boolean addedLocalData;
    /**
     * True when the player's active loader has the same list code as songLoader; set by
     * updatePlayingState and by a successful click.
     */
    private boolean isPlayingCurrentList;

    private static final String TAG = "LpSongListFragment";

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment.
     */
    public LpSongListFragment() {

    }

    /**
     * mKey and dataFrom go to the base class; dataFrom later chooses where the empty-layout button
     * navigates.
     */
    public LpSongListFragment(String mKey, int dataFrom) {
        super(mKey, dataFrom);
    }

    @Override
    public void onSingerSongListCall(SongList songList) {
        super.onSingerSongListCall(songList);
        // A null result, a null inner list and a zero-size list all count as empty.
        boolean isEmpty = songList == null || songList.getList() == null || songList.getList().size() == 0;
        if (isEmpty) {
            // An empty page only shows the empty layout when nothing was loaded before, so 20 rows
            // already on screen stay visible if the next page is empty.
            if (songs == null || songs.size() == 0) {
                showEmptyLayout(true);
            }
        } else {
            showEmptyLayout(false);
            List<Song> results = songList.getList();
            setListData(results,  songs == null || songs.size() == 0);
            // On the recent and collect tabs, new rows may shift what is shown, so the current
            // song is read again from the player and marked.
            if (isPlayingCurrentList && (tabIndex == 100 || tabIndex == 3)) {
                playingSong = GlobalPlayManager.getInstance().getCurPlaySong();
                Log.d(TAG, "==重新定位播放为数据==");
                if (playingSong != null && adapter != null) {
                    showPlayingSong(playingSong, true);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Three paths: recent tab (3), collect tab (100), and everything else through
        // super.loadData; each ends by rechecking whether this list is the one playing.
        Log.d(TAG, "==loadData==" + "tabType:" + tabIndex + " ,addedLocalData:" + addedLocalData);
        if (tabIndex == 3) {
            // The recent listener is attached only once; onResume clears the flag when a reload is
            // needed.
            if (addedLocalData) {
                return;
            } else {
                // The pending recent change is consumed by this load, so onResume will not reload
                // for it again.
                UserDefaultInfo.hasPendingSync = false;
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.RECENT_LIST_SONG, "01", 0);
                // An empty recent loader is filled from the database. If the database is empty
                // too, the empty layout is shown and the method returns before the listener is
                // attached, leaving addedLocalData false so the next loadData tries again.
                if (songLoader != null  && (songLoader.getList() == null || songLoader.getList().size() == 0)) {
                    Log.d(TAG, "==最近播放loader中 歌曲列表为空，重新设置==");
                    List<? extends Song> list = RecentDbUtil.getInstance().getRecentPlaySong();
                    if (list == null || list.size() == 0) {
                        showEmptyLayout(true);
                        return;
                    } else {
                        List<Song> items = new ArrayList<>(list);
                        ((RecentSongListLoader) songLoader).setSongList(items);
                    }
                }
                songLoader.addListener(songLoadCallback);
                addedLocalData = true;
                // The recent list is given to the loader whole, so hasMore is cleared.
                hasMore = false;
                songLoader.loadCurrentPage();
                // Runs after songLoader is replaced so the list-code check compares against the
                // new loader.
                updatePlayingState();
                return;
            }
        } else if (tabIndex == 100) {
            Log.d("collect", "collect data init ");
            SongListLoader songListLoader = UserDefaultInfo.getInstance().getCollectSongListLoader();
            // Without a collect loader nothing loads here; handleFavoriteChanged loads later when
            // UserFavoriteInitFinish arrives.
            if (songListLoader == null) {
                Log.d("collect", "loader is null ");
                return;
            }
            Log.d("collect", "loader is not null ");
            // The collect list is being loaded fresh, so the dirty flag that makes onResume reload
            // is cleared.
            UserDefaultInfo.songListDirty = false;
            songLoader = UserDefaultInfo.getInstance().getCollectSongListLoader();
            songLoader.addListener(songLoadCallback);
            songLoader.loadCurrentPage();
            updatePlayingState();
        } else {
            super.loadData();
            updatePlayingState();
        }
    }
    @Override
    public void onPlaylistSongLoaded(int size) {
        super.onPlaylistSongLoaded(size);
    }

    /**
     * Removes the collected row at pos through the adapter and clears songListDirty, since the
     * change is already on screen and onResume need not reload. When the last row goes, the empty
     * layout is shown and its button takes focus.
     */
    public void onCollectSongRemoved(int pos) {
        Log.d(TAG, "==收藏歌曲移除==" + pos);
        adapter.removeSong(pos);
        UserDefaultInfo.songListDirty = false;
        if (songs.size() == 0) {
            Log.d(TAG, "==移除所有收藏歌曲==");
            showEmptyLayout(true);
            binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
        }
    }

    /**
     * Decides where focus lands and returns true if it placed it. Empty layout shown: focus its
     * button when visible. List shown with a first child: focus that child in a posted Runnable so
     * it runs on a later main-thread turn. Otherwise false.
     */
    @Override
    public boolean isFixedLayout() {
        if (binding.lpCommonEmptyLayout.getRoot().getVisibility() ==  View.VISIBLE) {
            if (binding.lpCommonEmptyLayout.lpEmptyBtn.getVisibility() == View.VISIBLE) {
                binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
            }
            return true;
        }
        if (binding.lpSongRecyclerview.getVisibility() == View.VISIBLE) {
            View child = binding.lpSongRecyclerview.getChildAt(0);
            if (child != null) {
                binding.lpSongRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        child.requestFocus();
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRecentPlayItem() {
        super.removeRecentPlayItem();
        if (adapter != null) {
            // selectedItemIndex is the last selected position, set in onItemSelected and reset to -1 on
            // focus loss. Removal needs a live selection on the recent tab that is still inside
            // the list. The loader and the adapter both drop the same selected song.
            if (selectedItemIndex >= 0 && tabIndex == 3 && songs.size() > selectedItemIndex) {
                Log.d(TAG, "==onItemRemoved==" + "selectedItemIndex:" + selectedItemIndex + " ,size:" + songs.size());
                if (songLoader != null) {
                    // currentSong was set with selectedItemIndex in onItemSelected, so the loader
                    // drops the same song the adapter drops.
                    songLoader.removeSong(currentSong);
                }
                // The removal is applied here directly, so onResume does not reload the recent
                // list for it.
                UserDefaultInfo.hasPendingSync = false;
                adapter.removeSong(selectedItemIndex);
                if (songs.size() == 0) {
                    adapter.notifyDataSetChanged();
                    showEmptyLayout(true);
                    // Moves focus onto the empty layout's button now that the list is hidden.
                    isFixedLayout();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Only reloads when the collect tab is still empty, covering the
     * case where loadData found no collect loader; a tab that already has rows is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteChanged(UserFavoriteInitFinish changed) {
        Log.d("collect", "collect eventbus receviced");
        if (tabIndex == 100 && adapter.getItemCount() <= 0) {
            SongListLoader songListLoader = UserDefaultInfo.getInstance().getCollectSongListLoader();
            if (songListLoader == null) {
                return;
            }
            UserDefaultInfo.songListDirty = false;
            songLoader = UserDefaultInfo.getInstance().getCollectSongListLoader();
            songLoader.addListener(songLoadCallback);
            songLoader.loadCurrentPage();
            updatePlayingState();
        }
    }

    /**
     * Empties the recent tab in place: the recent loader is refreshed, songs is cleared and the
     * adapter notified, then the empty layout is shown and focused.
     */
    @Override
    public void clearRecentPlay() {
        super.clearRecentPlay();
        if (adapter != null) {
            if (tabIndex == 3) {
                if (songLoader instanceof RecentSongListLoader) {
                    songLoader.refresh();
                }
                songs.clear();
                UserDefaultInfo.hasPendingSync = false;
                adapter.notifyDataSetChanged();
                showEmptyLayout(true);
                isFixedLayout();
            }
        }
    }

    /**
     * After the base scroll, puts the playing marker back. A bound view holder at playingIndex is
     * marked directly; otherwise the adapter gets the song and can match it when that row binds.
     */
    @Override
    public void scrollToTop() {
        super.scrollToTop();

        if (isPlayingCurrentList && playingIndex >= 0) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(playingIndex);
            if (vh instanceof LpSongListAdapter.LpSongListItemVHolder) {
                adapter.setPlayingVh((LpSongListAdapter.LpSongListItemVHolder) vh, playingIndex);
            } else {
                adapter.setPlayingSong(playingSong);
            }
        }
    }

    /**
     * TextUtils.equals treats two null codes as equal and one null as unequal. A null songLoader
     * always means not playing this list.
     */
    public void updatePlayingState() {
        SongListLoader playingLoader = SongListManager.getInstance().getLoaderInPlaying();
        if (songLoader != null) {
            isPlayingCurrentList = TextUtils.equals(playingLoader.getListCode(), songLoader.getListCode());
        } else {
            isPlayingCurrentList = false;
        }
        Log.d(TAG, "==检查是否正在播放当前列表==" + isPlayingCurrentList);
    }

    /**
     * Waits 200 ms before asking for focus, and does nothing if the list already has focus.
     */
    public void requestListFocusDelayed() {
        if (recyclerView != null && !recyclerView.hasFocus()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.requestFocus();
                }
            }, 200);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView; the isRegistered check keeps the call tied to an
        // actual registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter !=  null) {
            // Recent or collect data changed while away. addedLocalData and both lists are cleared
            // before loadData so the reload starts from empty and does not append onto old rows.
            if ((tabIndex == 100 && UserDefaultInfo.songListDirty) || (tabIndex == 3 && UserDefaultInfo.hasPendingSync)) {
                Log.d(TAG, "==最近播放或收藏歌曲有改动，刷新数据==");
                addedLocalData = false;
                if (songs != null) {
                    songs.clear();
                }
                if (adapter != null) {
                    adapter.clearSongs();
                }
                loadData();
            }
            if (isPlayingCurrentList) {
                playingSong = GlobalPlayManager.getInstance().getCurPlaySong();
                if (playingSong != null && adapter != null) {
                    showPlayingSong(playingSong, true);
                } else if (adapter != null) {
                    adapter.resetPlaying();
                }
            }
        }
        CommonReportEntry.getInstance().setLevel_2(tabType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Player callbacks such as onPrepared reach this fragment only between onStart and onStop.
        GlobalPlayManager.getInstance().addStateListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlobalPlayManager.getInstance().removeStateListener(this);
    }

    @Override
    public void setFirstItemBindCallback(EditStateListener callback) {
        this.firstItemBindCallback2 = callback;
        // The callback may arrive before initView builds the adapter. It is kept in
        // firstItemBindCallback2, which onFirstItemBind forwards to, since initView sets this
        // fragment as the adapter's callback.
        if (adapter != null) {
            adapter.setFirstItemBindCallback(callback);
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {
        recyclerView = binding.lpSongRecyclerview;
        initScrollLoadMore();
        // The list must exist before the adapter and before loadData, because both the load and
        // the adapter callbacks read songs.
        songs = new ArrayList<>();
        adapter = new LpSongListAdapter(getContext(), songs);
        adapter.setRecyclerView(recyclerView);
        binding.lpSongRecyclerview.setAdapter(adapter);
        layoutManager = new LpMidLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        layoutManager.setBindView(recyclerView);
        binding.lpSongRecyclerview.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectedListener(this);
        // This fragment is the adapter's first-bind callback and forwards to
        // firstItemBindCallback2 in onFirstItemBind.
        adapter.setFirstItemBindCallback(this);
        // Focus leaving the list goes to onFocusLost, which clears the selection.
        binding.lpSongRecyclerview.setOnFocusLostListener(this);
        loadData();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initLoadView() {
        // Built once per fragment instance, on songListRoot, with LoadingTransScene as the default
        // scene.
        if (loadHelper == null) {
            loadHelper = LoadService.newBuilder()
                    .addScene(new LoadingScene())
                    .addScene(new LoadingTransScene())
                    .addScene(new LoadFailScene())
                    .setDefaultScene(LoadingTransScene.class)
                    .build()
                    .load(binding.songListRoot, new LoadScene.OnReloadListener() {
                        @Override
                        public void onReload(View reloadView) {

                        }
                    });
        }
    }

    public void showEmptyLayout(boolean isEmpty) {
        Log.d(TAG, "==showEmptyLayout==" + isEmpty);
        // Clears any loading scene before the list or the empty layout is shown.
        resetLoading();
        if (isEmpty) {
            // An empty list has no first row to bind, so the host is told with false.
            if (this.firstItemBindCallback2 != null) {
                this.firstItemBindCallback2.onFirstItemBind(false);
            }
        }
        // Tabs other than collect hide the collect-only pieces and use the generic empty text.
        if (tabIndex != 100) {
            binding.lpCommonEmptyLayout.tvEmptyLeft.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.imgEmptyCollect.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.tvEmptyRight.setText(R.string.common_empty_tip_text);
        }
        binding.lpCommonEmptyLayout.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.lpSongRecyclerview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.songLsHead.getRoot().setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // The button opens home tab 6 when dataFrom is 100 or 2, and the default home tab
        // otherwise.
        binding.lpCommonEmptyLayout.lpEmptyBtn.setOnClickListener(v -> {
            if (100 == dataFrom || 2 == dataFrom) {
                Log.d(TAG, "==点击去逛逛==");
                RouteNavigator.openHomeTab(getContext(), 6);
            } else {
                RouteNavigator.openHomeDefaultTab(getContext());
            }
        });
        // Left and right both point at the button itself, so horizontal D-pad presses keep focus
        // on it.
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusLeftId(R.id.lp_empty_btn);
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusRightId(R.id.lp_empty_btn);
     }

    @Override
    public void onItemSelected(View itemView, BaseViewHolder viewHolder, int position) {
        // A position outside songs is ignored, which also covers songs still being null before
        // initView.
        if (songs == null || songs.size() <= position) {
            return;
        }
        // currentSong and selectedItemIndex are what removeRecentPlayItem later removes.
        this.currentSong = songs.get(position);
        selectedItemIndex = position;
        if (listItemSelectedCallback != null) {
            listItemSelectedCallback.onItemClick(this.currentSong, position);
        }
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, final int position) {
        Log.d(TAG, "==onItemClick==" + position);
        // Clicking the row that is already playing in this list opens the player screen instead of
        // restarting: with index 4 playing, clicking 4 opens the player and clicking 5 starts song
        // 5.
        if (isPlayingCurrentList) {
            if (GlobalPlayManager.getInstance().getCurPlayIndex() == position) {
                GlobalPlayManager.getInstance().openSongPlayerAt(getContext(), position, songLoader);
                return;
            }
        }

        Song song = songs.get(position);
        StatReporter.getInstance().reportClickWithPay(getContext(), song.getSongId(), position, "");
        // The marker state only changes if the player accepted the request.
        boolean success = GlobalPlayManager.getInstance().playSongWithLoader(PlayScene.LIST_CLICK, position, song , songLoader);
        if (success) {
            isPlayingCurrentList = true;
            playingSong = song;
            playingIndex = position;
            showPlayingSong(song, false);
            // The clicked holder is marked directly, as it is bound and visible.
            adapter.setPlayingVh((LpSongListAdapter.LpSongListItemVHolder) holder, position);
        }
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        Log.d(TAG, "==onFirstItemBind==" + itemBound);
        // Passes the adapter's first-row result on to the host listener.
        firstItemBindCallback2.onFirstItemBind(itemBound);
    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayStart(int index, KGMusic data) {

    }

    @Override
    public void onPaused(int index, KGMusic currentSong) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onPlayError(int code, String msg) {

    }

    @Override
    public void onPrepared(int index, KGMusic currentSong) {
        Log.d(TAG, "==onPrepared index:" + index + ", isPlayingCurrentList:" + isPlayingCurrentList);
        // A player index beyond this list's size is ignored, so songs.get(index) below stays in
        // range.
        if (songs !=  null && index >= songs.size()) {
            return;
        }
        // The player may have just switched to this list's loader, so a false flag is checked
        // again before deciding.
        if (!isPlayingCurrentList) {
            updatePlayingState();
        }
        if (isPlayingCurrentList) {
            this.playingSong = KugouEntityConverter.toSong(currentSong);
            this.playingIndex = index;
            showPlayingSong(songs.get(index), false);
            // Same marking as scrollToTop: mark the holder if bound, else give the adapter the
            // song to match on bind.
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(playingIndex);
            if (vh instanceof LpSongListAdapter.LpSongListItemVHolder) {
                adapter.setPlayingVh((LpSongListAdapter.LpSongListItemVHolder) vh, playingIndex);
            } else {
                adapter.setPlayingSong(playingSong);
            }
        }
    }

    @Override
    public void onTrialPlayEnd() {

    }

    /**
     * Records the song as playing and has the adapter mark it.
     */
    public void showPlayingSong(Song song, boolean layoutAndRefresh) {
        Log.d(TAG, "==设置正在播放歌曲==" + song.getSongName() + " ,isInit:" + layoutAndRefresh);
        this.playingSong = song;
        adapter.setPlayingSong(song);
    }

    /**
     * Appends the page through the adapter, which holds the same list as songs.
     */
    private void setListData(List<Song> newSongs, boolean fromSongId) {
        if (adapter != null) {
            adapter.addSongs(newSongs);
        }
    }

    // Focus left the list: clear the current selection and notify the selection callback.
    @Override
    public View onFocusLost(int direction) {
        currentSong = null;
        selectedItemIndex = -1;
        if (listItemSelectedCallback != null) {
            // A null song with position 0 tells the host that no row is selected.
            listItemSelectedCallback.onItemClick((Song) null, 0);
        }
        return null;
    }
}
