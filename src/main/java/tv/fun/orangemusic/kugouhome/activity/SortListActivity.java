/*
 * Shows a paged, staggered grid of playlists or MVs, filtered by a top row of category tabs and a
 * lower row of tag tabs. The intent picks the mode and which tabs start selected. Once the task
 * store reports it is loaded, categories come from its cache or the Kugou API. Building the top
 * row builds the tag row, which sets up the grid and requests page one. A tab change empties the
 * list and reloads it through a 420 ms debounced handler message, and scrolling to the end appends
 * further pages. A generation counter and a loading flag keep stale responses out and prevent
 * duplicate page requests.
 */
package tv.fun.orangemusic.kugouhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvCategory;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategory;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroup;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;

import home.tasks.store.core.impl.TaskStore;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.ui.load.scene.LoadErrorScene;
import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.adapter.TabPagerAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MvItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemF;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ActivitySortListBinding;

/**
 * Callers pass the sort_type, sort_id, sort_id_name, sort_source and sort_source_name extras,
 * which onCreate reads.
 */
@Route(path = "/kugouhome/sort_list")
public class SortListActivity extends BaseActivity<ActivitySortListBinding>
        implements TestStaggeredGridLayoutManager.ItemFinder, TaskStore.ResultListener<Integer>, BaseViewHolder.ItemClickListener {

    
    /**
     * isPlaylistSort only checks for 0, so any other sort_type value runs in MV mode.
     */
    public static final int PLAYLIST_SORT_TYPE = 0;
    
    public static final int MV_SORT_TYPE = 1;
    /**
     * onCreate resets this to 18 for playlists or 20 for MVs.
     */
    private int pageSize = 18;
    
    private int sortType = PLAYLIST_SORT_TYPE;
    /**
     * sortId is compared only with MV category ids; playlist mode preselects its top tab by
     * sortIdName instead.
     */
    private String sortId = "-1";
    /**
     * The default "-1" matches none of the switch cases in setupTagTabs, so without a sort_source
     * extra the first tag tab stays preselected.
     */
    private String sortSource = "-1";
    private String sortIdName = "";
    private String sortSourceName = "";
    private BaseWaterfallAdapter waterfallAdapter;
    /**
     * This list is handed to waterfallAdapter through setData, and each change to it is followed
     * by a matching notify call in clearContent or appendPage.
     */
    private List<BaseWaterfallItem> items;
    private TestStaggeredGridLayoutManager staggeredLayoutManager;
    
    private List<PlaylistCategoryGroup> playlistGroups = new ArrayList<>();
    private List<MvCategory> mvCategories = new ArrayList<>();
    /**
     * These lists back the two indicators; tagTabs is the list given to tagTabAdapter when it is
     * created, and populateTagTabs refills it in place.
     */
    private List<HomeTabData.TabData.Tab> topTabs = new ArrayList<>();
    private List<HomeTabData.TabData.Tab> tagTabs = new ArrayList<>();
    private TabPagerAdapter topTabAdapter;
    private TabPagerAdapter tagTabAdapter;
    /**
     * loadContent increments this before each request, so after a reset to 0 the first request
     * asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Holds the tab indices from the most recent loadContent call, which onItemClick reads for
     * reporting; both stay -1 until the first load.
     */
    private int topTabIndex = -1;
    private int tagTabIndex = -1;
    // True while a page request for the current list is outstanding
    private boolean contentLoading = false;
    // Bumped whenever the list is emptied, so responses for an earlier list are dropped
    private int contentGeneration = 0;

    private static final int MSG_REFRESH_TABS = 20080;
    // Reloads the list for the currently selected tabs once tab switching has settled
    private Handler tabRefreshHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what!=MSG_REFRESH_TABS) {
                return false;
            }
            // Selections are read when the message fires, not when it was scheduled, so the reload
            // uses the tabs the user settled on.
            int firstTabIndex=binding.sortListIndicator.getSeletedTabIndex();
            int secondTabIndex=binding.tagListContainer.getSeletedTabIndex();
            loadContent(firstTabIndex,secondTabIndex);
            return true;
        }
    });

    /**
     * Keeping the listeners in fields lets setupTopTabs and setupTagTabs reinstall the same
     * instances each time they run.
     */
    private TvTabIndicator.OnItemSelectedListener topTabSelectedListener = (itemView, index, lastIndex) ->
            onTopTabSelected(itemView, index, lastIndex);
    private TvTabIndicator.TabItemClickListener topTabClickListener = index ->
            SortListActivity.this.onTopTabClicked(index);
    private TvTabIndicator.OnItemSelectedListener tagTabSelectedListener = (itemView, index, lastIndex) ->
            onTagTabSelected(itemView, index, lastIndex);
    private TvTabIndicator.TabItemClickListener tagTabClickListener = index ->
            SortListActivity.this.onTagTabClicked(index);

    /**
     * Resets paging to 0 and bumps the generation so in-flight responses are dropped. Clearing the
     * flag lets the next load start at once. The removal range uses the size taken before clear,
     * so 36 items gives notifyItemRangeRemoved(0, 36).
     */
    private void clearContent() {
        this.pageIndex = 0;
        contentGeneration++;
        contentLoading = false;
        int size = items.size();
        items.clear();
        waterfallAdapter.notifyItemRangeRemoved(0, size);

    }

    /**
     * Uses categories cached in TaskStore when present; otherwise it fetches them and stores them
     * there. A null response leaves the tabs unbuilt.
     */
    private void loadCategories() {
        if (sortType == PLAYLIST_SORT_TYPE) {
            if(TaskStore.getInstance().getPlayListCategory()!=null) {
                playlistGroups= TaskStore.getInstance().getPlayListCategory();
                setupTopTabs();
            } else {
                KugouApiClient.fetchPlaylistCategories(recommendedPlaylistCategoryList -> {
                    if (recommendedPlaylistCategoryList != null) {
                        playlistGroups = recommendedPlaylistCategoryList.getList();
                        TaskStore.getInstance().setPlayListCategory(recommendedPlaylistCategoryList.getList());
                        setupTopTabs();
                    }
                });
            }
        } else {
            if(TaskStore.getInstance().mvCategories!=null) {
                mvCategories= TaskStore.getInstance().mvCategories;
                setupTopTabs();
            } else {
                KugouApiClient.fetchMvCategories(mvCategoryList -> {
                    if (mvCategoryList != null) {
                        mvCategories = mvCategoryList.getList();
                        TaskStore.getInstance().mvCategories = mvCategoryList.getList();
                        setupTopTabs();
                    }
                });
            }
        }
    }

    private void setupTopTabs() {
        int adapterIndex = 0;
        if (isPlaylistSort()) {
            for (int i = 0; i < playlistGroups.size(); i++) {
                PlaylistCategoryGroup group = playlistGroups.get(i);
                // Each group becomes one top tab whose id is its first category's id, so a group
                // needs at least one category. The preselected index is the last group whose name
                // equals sortIdName, or 0 if none does.
                HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab(
                        group.getGroupName(),
                        group.getList().get(0).getCategoryId()
                );
                topTabs.add(tab);
                if(tab.getName().equals(sortIdName) ) {
                    adapterIndex = i;
                }
            }

        } else {
            // A fixed live tab with id "LIVE" comes first, so category i sits at index i+1. If the
            // third category (i=2) matches, index 3 is preselected. A later match on id or name
            // overwrites an earlier one.
            topTabs.add(new HomeTabData.TabData.Tab("TME live", "LIVE"));
            for (int i = 0; i < mvCategories.size(); i++) {
                MvCategory category = mvCategories.get(i);
                HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab(category.getCategoryName(), category.getCategoryId());
                topTabs.add(tab);
                if(tab.getId().equals(sortId) ) {
                    adapterIndex = i+1;
                }
                if(tab.getName().equals(sortIdName) ) {
                    adapterIndex = i+1;
                }
            }
        }
        if (topTabAdapter == null) {
            topTabAdapter = new TabPagerAdapter(topTabs);
        }
        binding.sortListIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        // The indicator opens on the preselected tab, and the tag row is then built for that same
        // index.
        binding.sortListIndicator.setAdapterAt(topTabAdapter,adapterIndex);
        binding.sortListIndicator.setOnItemSelectedListener(topTabSelectedListener);
        binding.sortListIndicator.setOnTabItemClickListener(topTabClickListener);
        setupTagTabs(adapterIndex);
    }

    private void onTopTabClicked(int index) {
    }

    private void loadCurrentContent() {
        int firstIndex = binding.sortListIndicator.getSeletedTabIndex();
        int secondIndex = binding.tagListContainer.getSeletedTabIndex();
        loadContent(firstIndex, secondIndex);
    }

    /**
     * Any pending refresh is dropped before a new one is queued 420 ms out, so moving across three
     * tabs within that time loads only the last one.
     */
    private void scheduleRefresh() {
        if(tabRefreshHandler.hasMessages(MSG_REFRESH_TABS)) {
            tabRefreshHandler.removeMessages(MSG_REFRESH_TABS);
        }
        tabRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_TABS,420);
    }

    /**
     * Fires when visible extent plus offset reaches the full range: extent 1080 plus offset 920
     * against range 2000 triggers a load. It is skipped while a page is loading or before the
     * first page arrives, so at most one request is outstanding.
     */
    private void onListScrolled() {
        Log.e("SortListActivity","check scroll VerticalScrollExtent is "+binding.listRecycler.computeVerticalScrollExtent()+
                "scroll verticalScrollOffset is "+binding.listRecycler.computeVerticalScrollOffset());
        // Load the next page once the list is scrolled to its end
        if (!contentLoading && !items.isEmpty()
                && binding.listRecycler.computeVerticalScrollExtent() + binding.listRecycler.computeVerticalScrollOffset() >= binding.listRecycler.computeVerticalScrollRange()) {
            loadCurrentContent();
        }
    }

    /**
     * The backing list, adapter and layout manager are created once, with 6 columns for playlists
     * and 4 for MVs. The decoration is added only when none exists, but a scroll listener is added
     * on every call.
     */
    private void setupListRecycler() {
        if (waterfallAdapter == null) {
            items = new ArrayList<>();
            waterfallAdapter = new BaseWaterfallAdapter();
            waterfallAdapter.setData(items);
            waterfallAdapter.setOnItemClickListener(this);
        }
        binding.listRecycler.setAdapter(waterfallAdapter);
        if (staggeredLayoutManager == null) {
            final int spanCount = isPlaylistSort() ? 6 : 4;
            staggeredLayoutManager = new TestStaggeredGridLayoutManager(this, spanCount, waterfallAdapter);
        }
        staggeredLayoutManager.setRecyclerView(binding.listRecycler);
        staggeredLayoutManager.setFinder(this);
        binding.listRecycler.setLayoutManager(staggeredLayoutManager);
        if (binding.listRecycler.getItemDecorationCount() == 0) {
            binding.listRecycler.addItemDecoration(new WaterfallItemDecoration());
        }
        binding.listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onListScrolled();
                // Swap the full tab header and the compact header depending on scroll position
                if(dy<=0&&binding.listRecycler.computeVerticalScrollOffset()<= GlobalApplication.getDimen(R.dimen.dimen_30px)
                ) {
                    // This branch runs when not scrolling down and the offset is at most
                    // dimen_30px. The other branch needs not scrolling up with a larger offset, so
                    // scrolling up while still past the threshold leaves both headers as they are.
                    binding.littleContainer.setVisibility(View.GONE);
                    binding.topSortContainer.setVisibility(View.VISIBLE);
                } else if(dy>=0&&binding.listRecycler.computeVerticalScrollOffset()> GlobalApplication.getDimen(R.dimen.dimen_30px)){
                    binding.topSortContainer.setVisibility(View.GONE);
                    binding.littleContainer.setVisibility(View.VISIBLE);

                }
            }
        });
        // Resetting pageIndex makes the first request below ask for page 1.
        pageIndex = 0;
        loadContent(binding.sortListIndicator.getSeletedTabIndex(), binding.tagListContainer.getSeletedTabIndex());
    }

    /**
     * In MV mode a click on a new tag reloads at once instead of waiting for the debounce. Clicks
     * on the tag already loaded, and all clicks in playlist mode, are ignored.
     */
    private void onTagTabClicked(int secondTabIndex) {
        if (tagTabIndex == secondTabIndex || isPlaylistSort()) {
            return;
        }
        clearContent();
        int firstTabIndex = binding.sortListIndicator.getSeletedTabIndex();
        loadContent(firstTabIndex, secondTabIndex);
    }
    
    @Override
    public void onReloadData() {
        // Re-registering means TaskStore's callbacks again drive onLoaded, which loads categories,
        // or onFailed, which shows the error scene.
        TaskStore.getInstance().registerListener(this);
    }

    @Override
    public void onBackPressed() {

        // Back leaves only when the list is at the top and the full header shows, opening the home
        // tab first when backToHome is set. Otherwise it scrolls to the top, restores the full
        // header and focuses the tag row. The focus request is posted so it runs after those
        // changes.
        if(binding.listRecycler.computeVerticalScrollOffset()<=0&&binding.topSortContainer.getVisibility()!=View.GONE) {
            if (backToHome) {
                RouteNavigator.openHomeDefaultTab(this);
            }
            super.onBackPressed();
        }else {
            binding.listRecycler.scrollToPosition(0);
            binding.topSortContainer.setVisibility(View.VISIBLE);
            binding.littleContainer.setVisibility(View.GONE);
          binding.tagListContainer.post(() -> binding.tagListContainer.requestFocus());
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);
        // Each extra replaces its default only when non-empty, so a missing or empty sort_id keeps
        // "-1".
        sortType = getIntent().getIntExtra("sort_type", PLAYLIST_SORT_TYPE);
        pageSize = isPlaylistSort() ? 18 : 20;
        String idExtra = getIntent().getStringExtra("sort_id");
        if(!TextUtils.isEmpty(idExtra)) {
            this.sortId = idExtra;
        }
        String sortIdName=getIntent().getStringExtra("sort_id_name");
        if(!TextUtils.isEmpty(sortIdName)) {
            this.sortIdName = sortIdName;
        }
        String sortSourceName=getIntent().getStringExtra("sort_source_name");
        if(!TextUtils.isEmpty(sortSourceName)) {
            this.sortSourceName = sortSourceName;
        }
        String sourceExtra = getIntent().getStringExtra("sort_source");
        if(!TextUtils.isEmpty(sourceExtra)) {
            this.sortSource = sourceExtra;
        }
        // Category loading starts only when TaskStore answers through onLoaded.
        TaskStore.getInstance().registerListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DPAD down moves focus from the top row to the tag row and then into the list; other keys
        // and focus positions get the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (binding.sortListIndicator.hasFocus()) {
                binding.tagListContainer.requestFocus();
                return true;
            } else if (binding.tagListContainer.hasFocus()) {
                binding.listRecycler.requestFocus(View.FOCUS_DOWN);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds tagTabs in place for the newly selected top tab. In MV mode the adapter count shows
     * which set is current: 2 is the live set and 4 is the category set. Moving between two
     * non-live categories therefore keeps the tag row untouched.
     */
    private void populateTagTabs(int index) {
        if (isPlaylistSort()) {
            tagTabs.clear();
            PlaylistCategoryGroup group = playlistGroups.get(index);
            for (int k = 0; k < group.getList().size(); k++) {
                PlaylistCategory category = group.getList().get(k);
                HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab(category.getCategoryName(), category.getCategoryId());
                tagTabs.add(tab);
            }
            binding.tagListContainer.setAdapter(tagTabAdapter);
        } else {
            // Live tags use ids "1" and "2", and category tags use "4", "3", "5" and "1";
            // loadContent parses them as integers.
            if(topTabs.get(index).getId().equals("LIVE") ) {
                if(tagTabAdapter.getCount()==2) {
                    return;
                }
                tagTabs.clear();
                tagTabs.add(createTab("所有", "1"));
                tagTabs.add(createTab("完整演唱会", "2"));
            } else {
                if(tagTabAdapter.getCount()==4) {
                    return;
                }
                tagTabs.clear();
                tagTabs.add(createTab("推荐", "4"));
                tagTabs.add(createTab("最热", "3"));
                tagTabs.add(createTab("飙升", "5"));
                tagTabs.add(createTab("最新", "1"));
            }

            binding.tagListContainer.setAdapter(tagTabAdapter);
        }

    }

    /**
     * A TaskStore success starts category loading; a failure shows the error scene.
     */
    @Override
    public void onLoaded(Integer tag) {
        loadCategories();
    }

    @Override
    public void onFailed(int tag) {
        loadingScene.showScene(LoadErrorScene.class);
    }


    @Override
    public void onItemClick(View itemView, BaseViewHolder holder, int position) {
        Log.e("==SortListActivity==", "==onItemClick==firstTabIndex:" + topTabIndex + " ,secondTabIndex:" + tagTabIndex);
        // Reports the tab names from the last load, so both indices must be valid, which holds
        // once loadContent has run.
        CommonReportEntry.getInstance().setLevel_1(topTabs.get(topTabIndex).getName());
        CommonReportEntry.getInstance().setLevel_2(tagTabs.get(tagTabIndex).getName());
    }

    /**
     * Fills tagTabs for the given top tab and picks the preselected tag. The grid is set up only
     * while it holds no items, which starts the first page load. Playlist mode matches by
     * sortSourceName. MV mode maps sortSource ids to positions, so "5" selects index 2 among
     * category tags, and a matching non-empty sortSourceName then overrides that choice.
     */
    private void setupTagTabs(int firstTabIndex) {
        int adapterIndex=0;
        if (isPlaylistSort()) {
            PlaylistCategoryGroup group = playlistGroups.get(firstTabIndex);
            for (int k = 0; k < group.getList().size(); k++) {
                PlaylistCategory category = group.getList().get(k);
                HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab();
                tab.setId(category.getCategoryId());
                tab.setName(category.getCategoryName());
                tagTabs.add(tab);
                if(tab.getName().equals(sortSourceName)) {
                    adapterIndex = k;
                }
            }
        } else {
            boolean isLive= topTabs.get(firstTabIndex).getId().equals("LIVE");
            // Preselect the tag tab whose id matches the requested sort source
            if(isLive) {
                tagTabs.add(createTab("所有", "1"));
                tagTabs.add(createTab("完整演唱会", "2"));
                String sourceExtra = this.sortSource;
                // A sortSource with no case, such as the default "-1", keeps index 0.
                switch (sourceExtra){
                    case "1":
                        adapterIndex=0;
                        break;
                    case "2":
                        adapterIndex=1;
                        break;
                }
            } else {
                tagTabs.add(createTab("推荐", "4"));
                tagTabs.add(createTab("最热", "3"));
                tagTabs.add(createTab("飙升", "5"));
                tagTabs.add(createTab("最新", "1"));
                String exitSourceExtra=sortSource;
                switch (exitSourceExtra) {
                    case "3":
                        adapterIndex=1;
                        break;
                    case "5":
                        adapterIndex=2;
                        break;
                    case "1":
                        adapterIndex=3;
                        break;
                }
            }
            if (!TextUtils.isEmpty(sortSourceName)) {
                for (int k = 0; k < tagTabs.size(); k++) {
                    if (tagTabs.get(k).getName().equals(sortSourceName)) {
                        adapterIndex = k;
                    }
                }
            }
        }
        if (tagTabAdapter == null) {
            tagTabAdapter = new TabPagerAdapter(tagTabs);
        }
        binding.tagListContainer.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.tagListContainer.setAdapterAt(tagTabAdapter,adapterIndex);
        binding.tagListContainer.setOnItemSelectedListener(tagTabSelectedListener);
        binding.tagListContainer.setOnTabItemClickListener(tagTabClickListener);
        if (items == null || items.size() == 0) {
            setupListRecycler();
        }
    }

    /**
     * Requests the next page for the given tab pair and captures contentGeneration so a later
     * clearContent drops the response. Playlist mode filters by the tag id alone. MV mode sends
     * the top category id plus the tag id as an integer, and the live tab uses fetchTmeLiveMvs.
     * The compact header labels show the same pair.
     */
    private void loadContent(int firstTabIndex, int secondTabIndex) {
        pageIndex++;
        contentLoading = true;
        final int generation = contentGeneration;
        this.topTabIndex = firstTabIndex;
        this.tagTabIndex = secondTabIndex;
        if (isPlaylistSort()) {
            String id = tagTabs.get(secondTabIndex).getId();
            KugouApiClient.fetchPlaylistsByCategory(pageIndex, pageSize, id, new KugouApiClient.PlaylistCategoryCallback() {
                @Override
                public void onResult(RecommendedPlaylistList recommendedPlaylistList) {
                    // Runs before the default handling so that a null page clears the loading flag
                    // for its own generation; the MV callback below does the same.
                    endLoadIfFailed(recommendedPlaylistList, generation);
                    KugouApiClient.PlaylistCategoryCallback.super.onResult(recommendedPlaylistList);
                }

                @Override
                public void onSuccess(RecommendedPlaylistList recommendedPlaylistList) {
                    // The page is appended only if the list has not been cleared since this
                    // request was made.
                    appendPage(generation, toPlaylistItems(recommendedPlaylistList));
                }
            });
        } else {
            String firstId = topTabs.get(firstTabIndex).getId();
            String secondId = tagTabs.get(secondTabIndex).getId();
            // The MV tag ids come from createTab as numeric strings, so this parse succeeds for
            // them.
            int id = Integer.parseInt(secondId);
            KugouApiClient.MvListByCategoryCallback callback = new KugouApiClient.MvListByCategoryCallback() {
                @Override
                public void onResult(MvList mvList) {
                    endLoadIfFailed(mvList, generation);
                    KugouApiClient.MvListByCategoryCallback.super.onResult(mvList);
                }

                @Override
                public void onSuccess(MvList mvList) {
                    appendPage(generation, toMvItems(mvList, firstId, secondId));
                }
            };
            if ("LIVE".equals(firstId)) {
                KugouApiClient.fetchTmeLiveMvs(pageIndex, pageSize, id, callback);
            } else {
                KugouApiClient.fetchMvListByCategory(firstId, pageIndex, pageSize, id, callback);
            }

        }
        String sortName = topTabs.get(firstTabIndex).getName();
        String sourceName =tagTabs.get(secondTabIndex).getName();
        binding.littleSortContent.setText(sortName);
        binding.littleTagContent.setText(sourceName);

    }

    private List<BaseWaterfallItem> toPlaylistItems(RecommendedPlaylistList recommendedPlaylistList) {
        List<BaseWaterfallItem> items = new ArrayList<>();
        for (Playlist playlist : recommendedPlaylistList.getList()) {
            MediaExtendItemF item = new MediaExtendItemF(WaterfallUtils.fromPlaylist(playlist), 1, 11);
            items.add(item);
        }
        return items;
    }

    /**
     * A page has arrived, so the loading scene gives way to the list.
     */
    // A failed page ends this load, so scrolling to the end can request again.
    private void endLoadIfFailed(Object page, int generation) {
        // Only a null page from the current generation clears the flag, so a stale failure cannot
        // unlock a newer load.
        if (page == null && generation == contentGeneration) {
            contentLoading = false;
        }
    }

    // Appended at the current end, so earlier pages keep their positions. A page of an older load
    // is left out.
    private void appendPage(int generation, List<BaseWaterfallItem> page) {
        if (generation != contentGeneration) {
            return;
        }
        // With 18 items shown and a page of 18, positions 18 to 35 are reported as inserted.
        int startPosition = items.size();
        items.addAll(page);
        waterfallAdapter.notifyItemRangeInserted(startPosition, items.size() - startPosition);
        onContentLoaded();
    }

    /**
     * Clearing the flag here lets the next scroll to the end request another page.
     */
    private void onContentLoaded() {
        contentLoading = false;
        hideLoadingSceneIfShown();
    }

    private boolean isPlaylistSort() {
        return sortType == PLAYLIST_SORT_TYPE;
    }

    /**
     * Selecting the same tag again is ignored. Otherwise the list empties at once and reloads
     * after the debounce, so quickly passing over several tags sends one request.
     */
    private void onTagTabSelected(View itemView, int index, int lastIndex) {
        if (lastIndex == index) {
            return;
        }
        clearContent();
        binding.tagListContainer.getSeletedTabIndex();
        scheduleRefresh();
    }

    /**
     * Unlike playlist items, each MV item also carries the top category id and tag id of its
     * request.
     */
    private List<BaseWaterfallItem> toMvItems(MvList mvList, String categoryId, String sort) {
        List<BaseWaterfallItem> items = new ArrayList<>();
        for (Mv mv : mvList.getList()) {
            MvItem item = new MvItem(mv, 1, 7);
            item.setCategoryId(categoryId);
            item.setSort(sort);
            items.add(item);
        }
        return items;
    }

    
    /**
     * Focus leaving the grid upward goes to the tag row; other directions return null to the
     * layout manager.
     */
    @Override
    public View findFocusView(int direction) {
        if (direction == View.FOCUS_UP) {
            return binding.tagListContainer;
        }
        return null;
    }

    private HomeTabData.TabData.Tab createTab(String label, String id) {
        HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab();
        tab.setName(label);
        tab.setId(id);
        return tab;
    }

    /**
     * Refilling the tag row before clearing means the debounced reload reads its tag index from
     * the new set.
     */
    private void onTopTabSelected(View itemView, int index, int lastIndex) {
        // The indicator passes the previous index first, so lastIndex is the tab now selected.
        populateTagTabs(lastIndex);
        this.clearContent();
        this.scheduleRefresh();
    }
}
