/*
 * Shows one tab of a list page as a grid of playlists, albums or MVs, with the data source chosen
 * by tabIndex. initView creates the adapter, the grid layout and the single backing list for the
 * tab, then calls loadData. Tabs 4, 5 and 6 fill their list from the recent-play database, tab 101
 * from cached collected playlists or a paged request, and other tabs use the base-class load,
 * whose results arrive through the on...Call callbacks. Static UserDefaultInfo flags mark when a
 * tab's data has changed: onResume reloads on them, while loads and local edits clear them.
 * Selection and focus loss keep currentAlbum, currentMv, currentPlaylist and selectedItemIndex in
 * step with listItemSelectedCallback.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.ui.load.scene.LoadingTransScene;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.RecentAlbum;
import tv.fun.orangemusic.kugoucommon.bean.RecentMv;
import tv.fun.orangemusic.kugoucommon.bean.RecentPlaylist;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoulistpage.adapter.LpCommonStillItemAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpGridLayoutManager;
import tv.fun.orangemusic.kugoulistpage.databinding.LpCommonFragmentLayoutBinding;

/**
 * 通用列表
 */
public class LPCommonListFragment extends BaseLPRecyclerviewFragment<LpCommonFragmentLayoutBinding> implements
        BaseViewHolder.ItemSelectedListener, WidgetCallbacks.ViewProvider {
    private final static String TAG = "LPCommonListFragment";
    /**
     * Set once a recent-play tab (4, 5 or 6) has copied its database rows into its list. loadData
     * then returns early for those tabs until onResume sets it back to false.
     */
    private boolean addedLocalData;
    /**
     * Set by onResume before a tab 101 reload. requestRecyclerFocus acts only while it is true and
     * clears it after its delayed request has run.
     */
    private boolean pendingFocus;
    public LpCommonStillItemAdapter adapter;
    /**
     * The adapter holds these lists by reference. initView creates only the one matching tabIndex
     * and the others stay null: tabs 101 and 4 use playlistList, tabs 5 and 2 use albumList, and
     * tab 6 uses mvList.
     */
    public List<Playlist> playlistList;
    public List<Album> albumList;
    public List<Mv> mvList;

    public LPCommonListFragment(String tabType, int tabIndex) {
        super(tabType, tabIndex);
    }

    /**
     * Android recreates fragments through a public no-argument constructor. tabType and tabIndex
     * then keep whatever values the base class gives them.
     */
    public LPCommonListFragment() {
    }

    /**
     * Acts only when onResume flagged a reload and playlistList already holds rows. The focus
     * request is posted 300 ms later and runs only if the grid does not already have focus.
     * pendingFocus is cleared either way, so later pages do not pull focus again.
     */
    private void requestRecyclerFocus() {
        if (!pendingFocus || playlistList == null || playlistList.size() <= 0 || adapter == null) {
            return;
        }

        binding.lpSongRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!binding.lpSongRecyclerview.hasFocus()) {
                    binding.lpSongRecyclerview.requestFocus();
                }
                pendingFocus = false;
            }
        }, 300);
    }

    @Override
    public void initLoadView() {
        if (loadHelper == null) {
            loadHelper = LoadService.newBuilder().addScene(new LoadingScene()).addScene(new LoadingTransScene()).addScene(new LoadFailScene()).setDefaultScene(LoadingTransScene.class).build().load(binding.getRoot(), new LoadScene.OnReloadListener() {
                @Override
                public void onReload(View v) {
                }
            });
        }
    }


    @Override
    public void loadData() {
        Log.d(TAG, "==loadData==" + "tabType:" + tabIndex + " ,addedLocalData:" + addedLocalData);
        switch (tabIndex) {
            case 5:
                if (addedLocalData) {
                    return;
                }
                List<RecentAlbum> recentPlayAlbums = RecentDbUtil.getInstance().getRecentPlayAlbum();
                if (recentPlayAlbums == null || recentPlayAlbums.size() == 0) {
                    showEmptyLayout(true);
                    return;
                }
                showEmptyLayout(false);
                UserDefaultInfo.pendingSongSync = false;
                albumList.clear();
                albumList.addAll(recentPlayAlbums);
                adapter.notifyDataSetChanged();
                addedLocalData = true;
                break;

            case 4:
                if (addedLocalData) {
                    return;
                }
                List<RecentPlaylist> recentPlayItems = RecentDbUtil.getInstance().getRecentPlaylist();
                if (recentPlayItems == null || recentPlayItems.size() == 0) {
                    showEmptyLayout(true);
                    return;
                }
                showEmptyLayout(false);
                UserDefaultInfo.hasPendingSave = false;
                playlistList.clear();
                playlistList.addAll(recentPlayItems);
                adapter.notifyDataSetChanged();
                addedLocalData = true;
                break;

            case 6:
                if (addedLocalData) {
                    return;
                }
                List<RecentMv> recentPlayMvs = RecentDbUtil.getInstance().getRecentPlayMv();
                if (recentPlayMvs == null || recentPlayMvs.size() == 0) {
                    showEmptyLayout(true);
                    return;
                }
                showEmptyLayout(false);
                UserDefaultInfo.pendingAccSync = false;
                mvList.clear();
                mvList.addAll(recentPlayMvs);
                adapter.notifyDataSetChanged();
                addedLocalData = true;
                break;

            case 101:
                // Cleared before loading so that onResume does not start a second reload for a
                // change this load already covers.
                UserDefaultInfo.playlistDirty = false;
                PlaylistList cachePlaylistList = UserDefaultInfo.getInstance().getPlaylistList();
                // With no cached collected playlists, source 113 is requested at the current page
                // and the result arrives later in onCollectPlaylistCall. A cache hit goes through
                // the same callback at once, so both paths share its empty and hasMore handling.
                if (cachePlaylistList == null || cachePlaylistList.getList() == null || cachePlaylistList.getList().size() == 0) {
                    loadDataByFrom(113, pageNumber, pageSize, null);
                } else {
                    Log.d(TAG, "==从缓存中拉取用户收藏歌单==");
                    onCollectPlaylistCall(cachePlaylistList);
                }
                break;

            default:
                // Tabs with no local source, such as tab 2, use the base-class request.
                super.loadData();
                break;
        }
    }

    @Override
    public boolean isFixedLayout() {
        if (binding.lpCommonEmptyLayout.getRoot().getVisibility() == View.VISIBLE) {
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
        if (adapter == null) {
            return;
        }
        // selectedItemIndex holds the position of the last selected item, or -1 once the selection is
        // reset. At -1 nothing is removed.
        if (selectedItemIndex < 0) {
            return;
        }

        boolean needEmpty = false;
        switch (tabIndex) {
            case 5:
                Log.d(TAG, "==删除最近播放专辑==");
                if (currentAlbum != null && albumList != null && albumList.size() > selectedItemIndex) {
                    albumList.remove(selectedItemIndex);
                }
                UserDefaultInfo.pendingSongSync = false;
                needEmpty = albumList == null || albumList.size() == 0;
                break;
            case 6:
                Log.d(TAG, "==删除最近播放MV==");
                if (currentMv != null && mvList != null && mvList.size() > selectedItemIndex) {
                    mvList.remove(selectedItemIndex);
                }
                UserDefaultInfo.pendingAccSync = false;
                needEmpty = mvList == null || mvList.size() == 0;
                break;
            case 4:
                Log.d(TAG, "==删除最近播放歌单==");
                if (currentPlaylist != null && playlistList != null && playlistList.size() > selectedItemIndex) {
                    playlistList.remove(selectedItemIndex);
                }
                UserDefaultInfo.hasPendingSave = false;
                needEmpty = playlistList == null || playlistList.size() == 0;
                break;
            default:
                return;
        }

        //当前所有最近播放删除完毕，显示空布局
        adapter.notifyItemRemoved(selectedItemIndex);
        // Once the last row is gone, the adapter gets a full refresh and the empty layout replaces
        // the grid. Focus then moves to the empty-state button because the grid that held it is
        // hidden.
        if (needEmpty) {
            adapter.notifyDataSetChanged();
            showEmptyLayout(true);
            binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
        }
    }

    @Override
    public void clearRecentPlay() {
        super.clearRecentPlay();
        if (adapter == null) {
            return;
        }
        if (selectedItemIndex < 0) {
            return;
        }
        switch (tabIndex) {
            case 5:
                Log.d(TAG, "==清空最近播放专辑==");
                if (currentAlbum != null && albumList != null && albumList.size() > selectedItemIndex) {
                    albumList.clear();
                }
                UserDefaultInfo.pendingSongSync = false;
                break;
            case 6:
                Log.d(TAG, "==清空最近播放MV==");
                if (currentMv != null && mvList != null && mvList.size() > selectedItemIndex) {
                    mvList.clear();
                }
                UserDefaultInfo.pendingAccSync = false;
                break;
            case 4:
                Log.d(TAG, "==清空最近播放歌单==");
                if (currentPlaylist != null && playlistList != null && playlistList.size() > selectedItemIndex) {
                    playlistList.clear();
                }
                UserDefaultInfo.hasPendingSave = false;
                break;
            default:
                return;
        }

        // One full refresh follows the clear, then the empty layout replaces the grid and takes
        // focus.
        adapter.notifyDataSetChanged();
        showEmptyLayout(true);
        binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means initView has not run, so there is nothing to refresh yet. Each
        // branch clears the list before loadData reloads it. For tab 101 the reload appends
        // through adapter.addPlaylists, so clearing first keeps old entries from doubling.
        if (adapter != null) {
            if (101 == tabIndex && UserDefaultInfo.playlistDirty) {
                Log.d(TAG, "==歌单收藏发生变化，需要刷新数==");
                playlistList.clear();
                addedLocalData = false;
                // Only the collected-playlist reload asks for focus to return to the grid, which
                // happens once onCollectPlaylistCall receives the new page.
                pendingFocus = true;
                loadData();
            } else if (4 == tabIndex && UserDefaultInfo.hasPendingSave) {
                Log.d(TAG, "==最近播放歌单发生变化，需要刷新数==");
                playlistList.clear();
                addedLocalData = false;
                loadData();
            } else if (5 == tabIndex && UserDefaultInfo.pendingSongSync) {
                Log.d(TAG, "==最近播放专辑发生变化，需要刷新数==");
                albumList.clear();
                addedLocalData = false;
                loadData();
            } else if (6 == tabIndex && UserDefaultInfo.pendingAccSync) {
                Log.d(TAG, "==最近播放MV发生变化，需要刷新数==");
                mvList.clear();
                addedLocalData = false;
                loadData();
            }
        }
        // Runs on every resume for every tab, whether or not a reload happened.
        CommonReportEntry.getInstance().setLevel_2(tabType);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Reset here so the first onResume does not start a second load on top of the one loadData
        // starts below.
        UserDefaultInfo.playlistDirty = false;
        recyclerView = binding.lpSongRecyclerview;
        initScrollLoadMore();
        // Four columns by default; tab 6 lowers this to three below.
        gridLayoutManager = new LpGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setBindView(recyclerView);

        adapter = new LpCommonStillItemAdapter(getContext(), tabIndex);
        // Every item gets the same right-hand gap, read from a cached dimension. No other side is
        // offset.
        binding.lpSongRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = ResourceCache.getDimenPixelSize(tv.fun.orangemusic.kugoulistpage.R.dimen.dimen_36px);
            }
        });

        binding.lpSongRecyclerview.setOnFocusLostListener(this);//设置焦点变化监听
        // Each list is handed to the adapter here and later changed in place, followed by notify
        // calls. loadData runs last, because its cases use the list and the adapter. The default
        // case sets no layout manager.
        switch (tabIndex) {
            case 101:
            case 4:
                playlistList = new ArrayList<>();
                adapter.setPlaylistList(playlistList);
                binding.lpSongRecyclerview.setLayoutManager(gridLayoutManager);
                binding.lpSongRecyclerview.setAdapter(adapter);
                adapter.setOnItemSelectedListener(this);
                loadData();
                break;

            case 6:
                mvList = new ArrayList<>();
                adapter.setMvList(mvList);
                gridLayoutManager.setSpanCount(3);
                binding.lpSongRecyclerview.setLayoutManager(gridLayoutManager);
                binding.lpSongRecyclerview.setAdapter(adapter);
                adapter.setOnItemSelectedListener(this);
                loadData();
                break;

            case 5:
            case 2:
                albumList = new ArrayList<>();
                adapter.setAlbumList(albumList);
                binding.lpSongRecyclerview.setLayoutManager(gridLayoutManager);
                binding.lpSongRecyclerview.setAdapter(adapter);
                adapter.setOnItemSelectedListener(this);
                loadData();
                break;

            default:
                binding.lpSongRecyclerview.setAdapter(adapter);
                adapter.setOnItemSelectedListener(this);
                loadData();
                break;
        }
    }

    @Override
    public void onItemSelected(View view, BaseViewHolder holder, int position) {
        if (listItemSelectedCallback == null) {
            return;
        }
        switch (tabIndex) {
            case 5:
            case 2:
                if (albumList != null && position < albumList.size()) {
                    currentAlbum = albumList.get(position);
                    selectedItemIndex = position;
                    listItemSelectedCallback.onItemClick(currentAlbum, position);
                }
                break;

            case 6:
                if (mvList != null && position < mvList.size()) {
                    currentMv = mvList.get(position);
                    selectedItemIndex = position;
                    listItemSelectedCallback.onItemClick(currentMv, position);
                }
                break;

            case 101:
            case 4:
                if (playlistList != null && position < playlistList.size()) {
                    currentPlaylist = playlistList.get(position);
                    selectedItemIndex = position;
                    listItemSelectedCallback.onItemClick(currentPlaylist, position);
                }
                break;

            default:
                currentMv = null;
                currentPlaylist = null;
                currentAlbum = null;
                selectedItemIndex = -1;
                break;
        }
    }

    /**
     * Hides the loading scene, then shows either the empty layout or the grid. When
     * isPlaylistAlbumOrMvTab() holds or dataFrom is 107, the left text and icon are hidden and the
     * common tip text is used. The button opens home tab 5 from tab 4, home tab 3 from tab 6, and
     * home tab 1 from any other tab. Its left and right focus targets point at itself, so those
     * D-pad keys keep focus on it.
     */
    public void showEmptyLayout(boolean empty) {
        Log.d(TAG, "==showEmptyLayout==" + empty);
        resetLoading();
        if (isPlaylistAlbumOrMvTab() || 107 == dataFrom) {
            binding.lpCommonEmptyLayout.tvEmptyLeft.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.imgEmptyCollect.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.tvEmptyRight.setText(tv.fun.orangemusic.kugoulistpage.R.string.common_empty_tip_text);
        }
        binding.lpCommonEmptyLayout.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.lpSongRecyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);

        binding.lpCommonEmptyLayout.lpEmptyBtn.setOnClickListener(v -> {
            Log.d(TAG, "==点击去逛逛==");
            int type = tabIndex == 4 ? 5 : (tabIndex == 6 ? 3 : 1);
            RouteNavigator.openHomeTab(getContext(), type);
        });
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusLeftId(tv.fun.orangemusic.kugoulistpage.R.id.lp_empty_btn);
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusRightId(tv.fun.orangemusic.kugoulistpage.R.id.lp_empty_btn);
    }

    @Override
    public void onAlbumListCall(AlbumList albumList) {
        super.onAlbumListCall(albumList);
        if (albumList == null || albumList.getList() == null || albumList.getList().size() <= 0) {
            if (this.albumList == null || this.albumList.size() == 0) {
                showEmptyLayout(true);
            }
        } else {
            showEmptyLayout(false);
            adapter.addAlbums(albumList.getList());
            if (tabInfoCallback != null && albumList.getTotal() > 0) {
                tabInfoCallback.updateTotalCount(albumList.getTotal());
            }
        }
    }

    @Override
    public void onRecommendPlaylistCall(RecommendedPlaylistList recommendedPlaylistList) {
        super.onRecommendPlaylistCall(recommendedPlaylistList);
        boolean isEmpty = recommendedPlaylistList == null || recommendedPlaylistList.getList() == null || recommendedPlaylistList.getList().size() == 0;
        if (isEmpty) {
            if (playlistList == null || playlistList.size() == 0) {
                hasMore = false;
                showEmptyLayout(true);
            }
        } else {
            showEmptyLayout(false);
            adapter.addPlaylists(recommendedPlaylistList.getList());
        }
    }

    @Override
    public void onCollectPlaylistCall(PlaylistList playlistList) {
        super.onCollectPlaylistCall(playlistList);
        Log.d(TAG, "==拉取到用户收藏歌单列表==" + (playlistList == null ? "empty playlistList" : playlistList.toString()));
        boolean isEmpty = playlistList == null || playlistList.getList() == null || playlistList.getList().size() == 0;
        if (isEmpty) {
            if (this.playlistList == null || this.playlistList.size() == 0) {
                showEmptyLayout(true);
                hasMore = false;
            }
        } else {
            showEmptyLayout(false);
            adapter.addPlaylists(playlistList.getList());
            if (playlistList.getListSize() < pageSize) {
                hasMore = false;
            }
            requestRecyclerFocus();
        }
    }

    /**
     * Acts only on tab 101. position must be a valid index into playlistList, since List.remove
     * throws otherwise. playlistDirty is cleared because the list has already been edited here, so
     * onResume does not reload it. Removing the last row swaps in the empty layout and focuses its
     * button.
     */
    public void removePlaylist(Playlist playlist, int position) {
        if (101 == tabIndex) {
            Log.d(TAG, "==收藏歌单移除==" + position);
            playlistList.remove(position);
            adapter.notifyItemRemoved(position);
            UserDefaultInfo.playlistDirty = false;
            if (playlistList.size() == 0) {
                Log.d(TAG, "==移除所有收藏歌单==");
                showEmptyLayout(true);
                binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
            }
        }
    }

    @Override
    public View onFocusLost(int direction) {
        currentMv = null;
        currentPlaylist = null;
        currentAlbum = null;
        selectedItemIndex = -1;
        if (listItemSelectedCallback == null) {
            return null;
        }

        switch (tabIndex) {
            case 5:
            case 2:
                listItemSelectedCallback.onItemClick((Album) null, 0);
                break;

            case 6:
                listItemSelectedCallback.onItemClick((Mv) null, 0);
                break;

            case 101:
            case 4:
                listItemSelectedCallback.onItemClick((Playlist) null, 0);
                break;
        }
        return null;
    }
}
