/*
 * Shows playlist categories as a row of tabs above a six-span staggered waterfall of playlist
 * cards, and loads each tab's cards page by page from KugouApiClient. initView wires up the list
 * and asks for categories. Their reply is stored in TaskStore and turned into tabs: a recommend
 * tab with id "-1", one tab per category group, and a last tab that opens a separate sort-list
 * screen. Tab focus changes are delayed through the handler before loadTabContent replaces the
 * list, and scrolling near the bottom chains two more pages through loadNextPage. All loaders
 * share pageIndex, loadedTab and contentGeneration, and the generation counter keeps pages of an
 * old tab out of the list.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroup;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.adapter.SongListAdapter;
import tv.fun.orangemusic.kugouhome.adapter.TabPagerAdapter;
import tv.fun.orangemusic.kugouhome.entity.PageScrollEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemF;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentCommonSortListBinding;
import home.tasks.store.core.impl.TaskStore;

public class SongListFragment extends BaseFragment<FragmentCommonSortListBinding> implements
        TvTabIndicator.OnItemSelectedListener, TestStaggeredGridLayoutManager.ItemFinder,
        TvTabIndicator.TabItemClickListener, BaseViewHolder.ItemClickListener {
    private static final String TAG = "SongListFragment";
    /**
     * Created once with span count 6 and kept when the view is re-created, like adapter and items.
     */
    TestStaggeredGridLayoutManager layoutManager;
    private SongListAdapter adapter;
    /**
     * The list passed to the adapter; loaders change it in place and follow each change with a
     * matching notify call.
     */
    private List<tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem> items;
    /**
     * Index 0 is the recommend tab, then come the category groups, and the last index is the "more
     * categories" tab, which never loads content.
     */
    private List<HomeTabData.TabData.Tab> tabs = new ArrayList<>();
    private TabPagerAdapter tabAdapter;
    private boolean tabsReady;
    /**
     * Handles the delayed tab-switch, next-page and default-tab messages on the looper of the
     * thread that builds the fragment; only MSG_INIT_DEFAULT_TAB reports its message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SELECT_TAB:
                    if (selectedTab <= tabs.size()) {
                        HomeTabData.TabData.Tab tab = tabs.get(selectedTab);
                        // Re-selecting the tab already on screen does not fetch it again.
                        if (loadedTab != SongListFragment.this.selectedTab) {
                            loadTabContent(tab, selectedTab);
                        }
                    }
                    break;
                case MSG_LOAD_NEXT: {
                    loadNextPage(loadedTab);
                    break;
                }
                case MSG_INIT_DEFAULT_TAB:
                    initDefaultTab();
                    return true;

            }
            return false;
        }
    });
    /**
     * Set while a two-page chain is in flight, so repeated scroll callbacks start only one chain;
     * cleared by appendPage or after the second page.
     */
    private volatile boolean loadingNextPage = false;
    private static final int MSG_SELECT_TAB = 0;
    private static final int MSG_LOAD_NEXT = 1;
    private int selectedTab = 0;
    /**
     * Stays -1 until the first tab's content arrives and is set in the loadTabContent callback, so
     * scroll paging stays off while a tab switch is pending or in flight.
     */
    private int loadedTab = -1;
    /**
     * Last page number requested for the loaded tab; reset to 1 on a tab switch and raised before
     * each next-page fetch, which reads it.
     */
    private int pageIndex;
    /**
     * Raised on every tab switch; next-page callbacks compare the value they captured with it to
     * spot pages of an earlier tab.
     */
    private int contentGeneration;
    /**
     * Playlists per request: a tab starts with page 1 (up to 18 cards) and each scroll chain adds
     * pages 2 and 3, so there are up to 54 cards after the first chain.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * Distance in pixels from the end of the list within which scrolling starts the next chain.
     */
    private static final int SCROLL_THRESHOLD = GlobalApplication.getDimen(R.dimen.dimen_396px);
    private static final int MSG_INIT_DEFAULT_TAB = 10001;
    private int pendingTab = 0;

    public SongListFragment(String tabTitle, int tabType) {
        super(tabTitle, tabType);
    }

    public SongListFragment() {}

    @Override
    public void initView(LayoutInflater inflater) {
        // Adapter, item list and layout manager are built only on the first initView, so a
        // re-created view is attached to the items already loaded.
        if (adapter == null) {
            adapter = new SongListAdapter();
            items = new ArrayList<>();
            adapter.setData(items);
            adapter.setOnItemClickListener(this);
        }

        binding.listRecycler.setAdapter(adapter);

        if (layoutManager == null) {
            layoutManager = new TestStaggeredGridLayoutManager(getActivity(), 6, adapter);
        }
        // With no item animator, clearing and re-inserting the whole list on a tab switch is not
        // animated.
        binding.listRecycler.setItemAnimator(null);
        binding.listRecycler.setLayoutManager(layoutManager);
        binding.listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-checks the indicator's visibility and the distance to the
                // end of the list.
                onListScrolled();
            }
        });
        // Keeps a second decoration from being added, which would apply its spacing twice.
        if (binding.listRecycler.getItemDecorationCount() == 0) {
            binding.listRecycler.addItemDecoration(new WaterfallItemDecoration());
        }
        layoutManager.setRecyclerView(binding.listRecycler);
        layoutManager.setFinder(this);
        // Starts the category request; tabs, and so any content, exist only after it answers.
        loadCategories();
    }

    // Appends one page, then chains a second one; the loading flag is cleared after the second.
    private void loadNextPage(final int tabIndex) {
        if (loadingNextPage) {
            return;
        }
        Log.e(TAG, "song list load next page triggered");
        loadingNextPage = true;
        // Captured so that both pages of this chain can be dropped if a tab switch happens before
        // they arrive.
        final int generation = contentGeneration;
        String categoryId = tabs.get(tabIndex).getId();
        // Moves to the next page before fetchPage reads it: from page 1 this requests page 2, and
        // loadTabPage then requests page 3.
        pageIndex++;
        fetchPage(categoryId, new KugouApiClient.ResultCallback<RecommendedPlaylistList>() {
            @Override
            public void onResult(RecommendedPlaylistList result) {
                if (appendPage(generation, result)) {
                    loadTabPage(tabIndex);
                }
            }
        });
    }

    /**
     * Fetches page pageIndex of a tab. The "-1" id marks the first tab built in setupTabs; it is
     * served by the recommend endpoint instead of a category query.
     */
    private void fetchPage(String categoryId, KugouApiClient.ResultCallback<RecommendedPlaylistList> callback) {
        if ("-1".equals(categoryId)) {
            KugouApiClient.fetchRecommendPlaylists(pageIndex, PAGE_SIZE, callback);
        } else {
            KugouApiClient.fetchPlaylistsByCategory(pageIndex, PAGE_SIZE, categoryId, callback);
        }
    }

    private void loadCategories() {
        KugouApiClient.fetchPlaylistCategories(new KugouApiClient.ResultCallback<PlaylistCategoryGroupList>() {
            @Override
            public void onResult(PlaylistCategoryGroupList result) {
                if (result != null) {
                    // The groups are stored in TaskStore and read back from it to build the tabs.
                    TaskStore.getInstance().setPlayListCategory(result.getList());
                    setupTabs(TaskStore.getInstance().getPlayListCategory());
                }
            }
        });
    }

    /**
     * Wraps each playlist of a reply as one waterfall card, keeping the reply's order.
     */
    private List<BaseWaterfallItem> buildItems(RecommendedPlaylistList resultList) {
        List<BaseWaterfallItem> items = new ArrayList<>();
        for (Playlist list : resultList.getList()) {
            items.add(new MediaExtendItemF(WaterfallUtils.fromPlaylist(list), 1, 0));
        }
        return items;
    }

    private void loadTabContent(final HomeTabData.TabData.Tab tab, final int tabIndex) {
        String categoryId = tab.getId();
        // The reset and the bump happen before the request, so a next-page callback still in
        // flight for the previous tab fails the generation check in appendPage.
        pageIndex = 1;
        contentGeneration++;
        fetchPage(categoryId, new KugouApiClient.ResultCallback<RecommendedPlaylistList>() {
            @Override
            public void onResult(RecommendedPlaylistList result) {
                // The old cards are removed and the new ones inserted with two range notifications
                // rather than a full refresh.
                int count = items.size();
                items.clear();
                adapter.notifyItemRangeRemoved(0, count);
                items.addAll(buildItems(result));
                adapter.notifyItemRangeInserted(0, items.size());
                loadedTab = tabIndex;
                // Hides the loading view and shows the tab indicator again once the content is on
                // screen.
                cancelLoading();
            }
        });
    }

    /**
     * Second link of the next-page chain; unlike loadNextPage it does not check loadingNextPage,
     * because the chain that called it still holds the flag.
     */
    private void loadTabPage(int tabIndex) {
        final int generation = contentGeneration;
        String categoryId = tabs.get(tabIndex).getId();
        pageIndex++;
        fetchPage(categoryId, new KugouApiClient.ResultCallback<RecommendedPlaylistList>() {
            @Override
            public void onResult(RecommendedPlaylistList result) {
                if (appendPage(generation, result)) {
                    loadingNextPage = false;
                }
            }
        });
    }

    /**
     * Appends a page of the next-page chain. A page of an older tab load is not appended and ends
     * the chain; false tells the caller so.
     */
    private boolean appendPage(int generation, RecommendedPlaylistList result) {
        if (generation != contentGeneration) {
            loadingNextPage = false;
            return false;
        }
        // Example: with 36 items present and 18 arriving, the insert covers 18 items starting at
        // position 36.
        int startPosition = items.size();
        items.addAll(buildItems(result));
        adapter.notifyItemRangeInserted(startPosition, items.size() - startPosition);
        return true;
    }

    private void setupTabs(List<PlaylistCategoryGroup> playListCategory) {
        tabs.clear();
        // The recommend tab gets id "-1", which fetchPage sends to the recommend endpoint.
        HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab("推荐");
        tab.setId("-1");
        tabs.add(tab);
        for (PlaylistCategoryGroup category : playListCategory) {
            // A group tab loads the first category of its group; with 5 groups the list holds 7
            // tabs, and the last is at index 6.
            HomeTabData.TabData.Tab tab1 = new HomeTabData.TabData.Tab(category.getGroupName(),
                    category.getList().get(0).getCategoryId());
            tabs.add(tab1);
        }
        HomeTabData.TabData.Tab tabMore = new HomeTabData.TabData.Tab("更多分类");
        tabs.add(tabMore);
        // The adapter is created once around the tabs list, which is cleared and refilled in place
        // on each rebuild.
        if (tabAdapter == null) {
            tabAdapter = new TabPagerAdapter(tabs);
        }

        // Stops focus from moving out of the indicator to the left or right.
        binding.sortListIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.sortListIndicator.setAdapter(tabAdapter);
        binding.sortListIndicator.setOnItemSelectedListener(this);
        binding.sortListIndicator.setOnTabItemClickListener(this);
    }

    private void initDefaultTab() {
        // Loads only while the list is still empty and tabs exist, so a resume after content is
        // shown does not reload, and a resume before the categories reply loads nothing.
        if (items.size() == 0 && tabs.size() > 0) {
            HomeTabData.TabData.Tab tab = tabs.get(0);
            CommonReportEntry.getInstance().setLevel_1(tab.getName());
            loadTabContent(tab, 0);

        }
    }

    private void onListScrolled() {
        // Any scroll away from the top hides the tabs and posts PageScrollEvent(true); back at
        // offset 0 they return and false is posted.
        if (binding.listRecycler.computeVerticalScrollOffset() > 0) {
            binding.sortListIndicator.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            binding.sortListIndicator.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new PageScrollEvent(false));
        }
        Log.e(TAG, "verticalExtent " + binding.listRecycler.computeVerticalScrollExtent() +
                "ScrollOffset " + binding.listRecycler.computeVerticalScrollOffset() + "scroll range " +
                binding.listRecycler.computeVerticalScrollRange());
        // Measures the pixels left below the viewport: range 5000, extent 1000 and offset 3700
        // leave 300, so the chain starts if SCROLL_THRESHOLD is at least 300.
        if (binding.listRecycler.computeVerticalScrollRange() - binding.listRecycler.computeVerticalScrollExtent()
                - binding.listRecycler.computeVerticalScrollOffset() <= SCROLL_THRESHOLD) {
            loadCurrentIfSelected();
        }

    }

    private void loadCurrentIfSelected() {
        // Pages only the tab on screen, so nothing is appended while a newer selection waits for
        // its delayed load.
        if (loadedTab == selectedTab) {
            loadNextPage(loadedTab);
        }
    }

    @Override
    public void onItemSelected(View itemView, int position, int tabIndex) {
        // Selecting the last tab only cancels a pending switch; it never becomes selectedTab and
        // is handled in onTabItemClick instead.
        if (tabIndex == tabs.size() - 1) {
            handler.removeMessages(MSG_SELECT_TAB);

        } else {
            Log.e(TAG, "====onItemSelected===" + tabIndex);
            // Each focus change cancels the pending switch and restarts the 360 ms delay, so only
            // a tab that keeps focus that long is loaded.
            handler.removeMessages(MSG_SELECT_TAB);
            this.selectedTab = tabIndex;
            handler.sendEmptyMessageDelayed(MSG_SELECT_TAB, 360);
        }
    }

    @Override
    public void onItemClick(View itemView, BaseViewHolder viewHolder, int position) {
        Log.e(TAG, "==onItemClick==");
        // Records the selected tab's name for reporting; the click does nothing else here.
        CommonReportEntry.getInstance().setLevel_1(tabs.get(selectedTab).getName());
    }

    @Override
    public View getLoadingView() {
        return binding.sortListIndicator;
    }

    @Override
    protected void cancelLoading() {
        binding.loading.hide();
        binding.sortListIndicator.setVisibility(View.VISIBLE);
        super.visible = false;
    }

    @Override
    public void initLoadView() {

    }

    @Override
    public View findFocusView(int position) {
        // Focus goes to the tab indicator whatever position is asked for.
        return binding.sortListIndicator;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isRefreshOnResume() {
        // When focus is somewhere in the list, this scrolls to the top, hands focus back to the
        // tabs and returns true; otherwise it only scrolls to the top.
        if (binding.getRoot().hasFocus() && !binding.sortListIndicator.hasFocus()) {
            binding.listRecycler.scrollToPosition(0);
            binding.sortListIndicator.setVisibility(View.VISIBLE);
            // Posted so that the focus request and the event run on a later pass of the view's
            // message queue, after the scroll request.
            binding.sortListIndicator.post(new Runnable() {
                @Override
                public void run() {
                    binding.sortListIndicator.requestFocus();
                    EventBus.getDefault().post(new PageScrollEvent(false));
                }
            });
            return true;
        }
        binding.listRecycler.scrollToPosition(0);
        return false;

    }

    @Override
    public void onTabItemClick(int position) {
        // Only the last tab reports a click and opens the sort-list screen; clicks on other tabs
        // do nothing here.
        if (position == tabs.size() - 1) {
            StatReporter.getInstance().reportClickType("73");
            RouteNavigator.openSortList(getActivity(), 0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending default-tab load so it cannot fire while paused; onResume posts a fresh
        // one.
        handler.removeMessages(MSG_INIT_DEFAULT_TAB);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDefaultTab runs 420 ms after each resume and loads nothing if tabs is still empty by
        // then.
        handler.sendEmptyMessageDelayed(MSG_INIT_DEFAULT_TAB, 420);
        reportHomePage();
    }

    public void reportHomePage() {
        // Reports tabType, a field inherited from BaseFragment, as the is_hp value.
        CommonReportEntry.getInstance().setIs_hp(tabType);
    }
}
