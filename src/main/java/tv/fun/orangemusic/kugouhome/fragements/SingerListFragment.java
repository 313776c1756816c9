/*
 * Shows singers under a row of 17 fixed tabs in a 6-span staggered grid, filled by
 * KugouApiClient.fetchSingers in pages of PAGE_SIZE. Tab changes are debounced through the
 * Handler: onItemSelected stores pendingTab and posts message 0, and that message calls switchTab
 * if pendingTab differs from currentTab. switchTab replaces all items and sets currentTab only
 * when the first page arrives. Scrolling hides or shows the indicator, posts PageScrollEvent, and
 * near the bottom calls loadTabPage, which chains two further page requests guarded by
 * pageLoading. onResume posts message 10001 to load tab 0 when the list is still empty, and
 * onPause cancels that message.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.PlaylistCategory;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroup;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.adapter.SingerListAdapter;
import tv.fun.orangemusic.kugouhome.adapter.TabPagerAdapter;
import tv.fun.orangemusic.kugouhome.entity.PageScrollEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhome.waterfall.item.SingerItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentSingerSortListBinding;

public class SingerListFragment extends BaseFragment<FragmentSingerSortListBinding> implements TvTabIndicator.OnItemSelectedListener, TestStaggeredGridLayoutManager.ItemFinder, BaseViewHolder.ItemClickListener {
    /**
     * Remaining scroll distance in pixels, from a dimension resource, within which
     * updateIndicatorOnScroll asks for more singers.
     */
    private static final int loadMoreThreshold = GlobalApplication.getDimen(R.dimen.dimen_396px);
    private static final int PAGE_SIZE = 18;
    private static final String TAG = "SingerListFragment";
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEADER = 0;
    private SingerListAdapter adapter;
    private boolean loadingFlag;
    TestStaggeredGridLayoutManager layoutManager;
    /**
     * Created once in initView and handed to the adapter with setData; every insert or clear
     * mutates this list and is followed by the matching adapter notification.
     */
    private List<BaseWaterfallItem> items;
    private int loadCount = 0;
    /**
     * First argument sent with each fetchSingers call. switchTab resets it to 1, and loadTabPage
     * and loadSingers each add 1, so after a switch the first load-more round sends 2 and then 3.
     */
    private int requestSeq;
    private List<HomeTabData.TabData.Tab> tabs = new ArrayList<>();
    private TabPagerAdapter tabAdapter;
    /**
     * Message 0 applies the pending tab selection, message 1 loads more for the current tab, and
     * message 10001 does the first load after resume.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int tabIndex = pendingTab;
                    if (tabIndex > tabs.size()) {
                        return false;
                    }
                    HomeTabData.TabData.Tab tab = tabs.get(tabIndex);
                    // A selection that lands back on the tab already shown sends no request.
                    if (currentTab != pendingTab) {
                        switchTab(tab, pendingTab);
                    }
                    break;
                case 1:
                    loadTabPage(currentTab);
                    break;
                case 10001:
                    loadFirstTabIfEmpty();
                    return true;
            }
            return false;
        }
    });
    /**
     * Set in loadTabPage and cleared only when that chain ends, either on a stale first result or
     * in loadSingers' callback; while it is set, further load-more calls return at once.
     */
    private volatile boolean pageLoading = false;

    /**
     * pendingTab is the index last stored by onItemSelected; currentTab is the index whose items
     * are shown, and it stays -1 until switchTab's first result arrives.
     */
    private int pendingTab = 0;
    private int currentTab = -1;

    public SingerListFragment(String tabName, int tabType) {
        super(tabName, tabType);
    }

    public SingerListFragment() {}

    private void loadFirstTabIfEmpty() {
        // Loads only when nothing is shown and tabs exist; after initView, for example, items is
        // empty, so the first resume loads tab 0.
        if (items.size() == 0 && tabs.size() > 0) {
            switchTab(tabs.get(0), 0);
        }
    }

    private void refreshCurrentTab() {
        // More pages are added only when the selection has settled on the shown tab, so nothing is
        // appended to a list that is about to be replaced.
        if (currentTab == pendingTab) {
            loadTabPage(currentTab);
        }
    }


    private void setupTabs() {
        // Clears the list before refilling it, so repeated calls keep 17 tabs. createTab stores id
        // and sort as strings, which the loaders parse back with Integer.parseInt.
        tabs.clear();
        tabs.add(createTab("热门", 0, 0));
        tabs.add(createTab("华语男歌手", 1, 1));
        tabs.add(createTab("华语女歌手", 1, 2));
        tabs.add(createTab("华语组合", 1, 3));
        tabs.add(createTab("欧美男歌手", 2, 1));
        tabs.add(createTab("欧美女歌手", 2, 2));
        tabs.add(createTab("欧美组合", 2, 3));
        tabs.add(createTab("日本男歌手", 3, 1));
        tabs.add(createTab("日本女歌手", 3, 2));
        tabs.add(createTab("日本组合", 3, 3));
        tabs.add(createTab("韩国男歌手", 4, 1));
        tabs.add(createTab("韩国女歌手", 4, 2));
        tabs.add(createTab("韩国组合", 4, 3));
        tabs.add(createTab("港台男歌手", 5, 1));
        tabs.add(createTab("港台女歌手", 5, 2));
        tabs.add(createTab("港台组合", 5, 3));
        tabs.add(createTab("其他", 6, 0));
        // The adapter is built on the first call with this tabs list and reused on later calls.
        if (tabAdapter == null) {
            tabAdapter = new TabPagerAdapter(tabs);
        }
        // Keeps left and right key presses from moving focus out of the indicator.
        binding.sortListIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.sortListIndicator.setAdapter(tabAdapter);
        binding.sortListIndicator.setOnItemSelectedListener(this);
    }

    @Override
    protected void cancelLoading() {
        binding.loading.hide();
        binding.sortListIndicator.setVisibility(View.VISIBLE);
        visible = false;
    }

    private void updateIndicatorOnScroll() {
        int offsetVerticalY = binding.listRecycler.computeVerticalScrollOffset();
        // Any offset above 0 means the list has left the top, so the indicator is hidden and
        // PageScrollEvent(true) is posted; at the top it is shown again with false. This runs on
        // every onScrolled call.
        if (offsetVerticalY > 0) {
            binding.sortListIndicator.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            binding.sortListIndicator.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new PageScrollEvent(false));
        }

        // Near the bottom of the list: load more singers for the shown tab
        if (binding.listRecycler.computeVerticalScrollRange() - binding.listRecycler.computeVerticalScrollExtent() - binding.listRecycler.computeVerticalScrollOffset() <= loadMoreThreshold) {
            refreshCurrentTab();
        }
    }

    public void reportHomePage(){
        CommonReportEntry.getInstance().setIs_hp(tabType);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending first-load message so it cannot fire while the fragment is paused.
        handler.removeMessages(10001);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Posts the first-load check 420 ms after each resume; loadFirstTabIfEmpty does nothing
        // once items exist.
        handler.sendEmptyMessageDelayed(10001, 420);
        reportHomePage();
    }

    // Fetches the next two pages in a row; pageLoading blocks new requests until both have arrived
    private void loadTabPage(int tab) {
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        // Tab id and sort are stored as strings and parsed back here to build the request.
        int pId = Integer.parseInt(tabs.get(tab).getId());
        int pType = Integer.parseInt(tabs.get(tab).getSort());
        requestSeq += 1;
        KugouApiClient.fetchSingers(this.requestSeq, PAGE_SIZE, pId, pType, new KugouApiClient.ResultCallback<SingerList>() {
            @Override
            public void onResult(SingerList result) {
                // Drops the page if the shown or pending tab changed while it was loading, and
                // clears pageLoading so a later scroll can request again.
                if (tab != currentTab || tab != pendingTab) {
                    pageLoading = false;
                    return;
                }
                int start = items.size();
                items.addAll(toWaterfallItems(result));
                adapter.notifyItemRangeInserted(start, items.size() - start);
                // The second page is requested only after the first has been appended, and
                // pageLoading stays set until it returns.
                loadSingers(tab);
            }
        });
    }

    private void loadSingers(int tab) {
        int pId = Integer.parseInt(tabs.get(tab).getId());
        int pType = Integer.parseInt(tabs.get(tab).getSort());
        requestSeq = requestSeq + 1;
        KugouApiClient.fetchSingers(this.requestSeq, PAGE_SIZE, pId, pType, new KugouApiClient.ResultCallback<SingerList>() {
            @Override
            public void onResult(SingerList result) {
                // The page is appended only if the tab is still shown and selected, but
                // pageLoading is cleared either way, which ends the two-request chain.
                if (tab == currentTab && tab == pendingTab) {
                    int start = items.size();
                    items.addAll(toWaterfallItems(result));
                    adapter.notifyItemRangeInserted(start, items.size() - start);
                }
                pageLoading = false;
            }
        });
    }

    /**
     * Loads the first page of the tab at index tab. selectedTab supplies only the name for
     * reporting. The old items are removed only when the result arrives, so the previous tab stays
     * visible until then.
     */
    private void switchTab(HomeTabData.TabData.Tab selectedTab, int tab) {
        int pId = Integer.parseInt(tabs.get(tab).getId());
        int pType = Integer.parseInt(tabs.get(tab).getSort());
        CommonReportEntry.getInstance().setLevel_1(selectedTab.getName());
        // Restarts the sequence at 1 for the new tab, so the next loadTabPage continues with 2.
        requestSeq = 1;
        KugouApiClient.fetchSingers(requestSeq, SingerListFragment.PAGE_SIZE, pId, pType, new KugouApiClient.ResultCallback<SingerList>() {
            @Override
            public void onResult(SingerList result) {
                // The old count is taken before clearing so the removal notice covers every old
                // row; the new page is then inserted from position 0.
                int itemCount = items.size();
                items.clear();
                adapter.notifyItemRangeRemoved(0, itemCount);
                items.addAll(toWaterfallItems(result));
                adapter.notifyItemRangeInserted(0, items.size());
                // currentTab changes only here, so refreshCurrentTab and the loaders' stale checks
                // compare against the tab whose items are actually shown.
                currentTab = tab;
                cancelLoading();
            }
        });
    }

    @Override
    public View findFocusView(int span) {
        // Ignores span and always hands focus to the tab indicator.
        return binding.sortListIndicator;
    }

    @Override
    public boolean isRefreshOnResume() {
        // When focus is inside the page but not on the indicator, it scrolls to the top, shows the
        // indicator, posts a focus request for it and returns true. Otherwise it only scrolls to
        // the top and returns false.
        if (binding.getRoot().hasFocus() && !binding.sortListIndicator.hasFocus()) {
            binding.listRecycler.scrollToPosition(0);
            binding.sortListIndicator.setVisibility(View.VISIBLE);
            // Posted, so the focus request runs after the scroll and the visibility change have
            // been processed.
            binding.sortListIndicator.post(new Runnable() {
                @Override
                public void run() {
                    binding.sortListIndicator.requestFocus();
                }
            });
            return true;
        }
        binding.listRecycler.scrollToPosition(0);
        return false;
    }

    @Override
    public void initLoadView() {

    }

    @Override
    public void loadData() {

    }


    /**
     * Wraps each singer in a SingerItem with the arguments 1 and 0, keeping the result's order; an
     * empty list gives an empty result.
     */
    private List<BaseWaterfallItem> toWaterfallItems(SingerList singerList) {
        List<BaseWaterfallItem> result = new ArrayList<>();
        for (Singer singer : singerList.getList()) {
            result.add(new SingerItem(singer, 1, 0));
        }
        return result;
    }


    @Override
    public void initView(LayoutInflater inflater) {
        // The adapter and item list are created only on the first call and kept when the view is
        // recreated; the recycler is re-bound to them each time.
        if (adapter == null) {
            adapter = new SingerListAdapter();
            items = new ArrayList<>();
            adapter.setData(items);
            adapter.setOnItemClickListener(this);
        }
        binding.listRecycler.setAdapter(adapter);
        if (layoutManager == null) {
            // The layout manager is built once with 6 spans and the adapter, then attached to
            // whichever recycler the current binding holds.
            layoutManager = new TestStaggeredGridLayoutManager(getActivity(), 6, adapter);
        }
        binding.listRecycler.setLayoutManager(layoutManager);
        binding.listRecycler.setItemAnimator(null);
        binding.listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateIndicatorOnScroll();
            }
        });
        // Adds the decoration only when the recycler has none, so calling initView again does not
        // stack spacing.
        if (binding.listRecycler.getItemDecorationCount() == 0) {
            binding.listRecycler.addItemDecoration(new WaterfallItemDecoration());
        }
        layoutManager.setRecyclerView(binding.listRecycler);
        layoutManager.setFinder(this);
        // Tabs are set up after the adapter and layout manager exist; loading the first tab waits
        // for message 10001 from onResume.
        setupTabs();
    }

    private HomeTabData.TabData.Tab createTab(String name, int id, int sort) {
        // Converts id and sort to strings, the form the loaders parse back with Integer.parseInt.
        return new HomeTabData.TabData.Tab(name, id + "", sort + "");
    }

    private void addGroupTabs(List<PlaylistCategoryGroup> groups) {
        for (PlaylistCategoryGroup group : groups) {
            // Names each tab after its group and takes the id from the group's first category, so
            // every group's list needs at least one entry.
            HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab(group.getGroupName(), ((PlaylistCategory) group.getList().get(0)).getCategoryId());
            tabs.add(tab);
        }
    }

    @Override
    public void onItemSelected(View view, int position, int prePosition) {
        // Removes any message 0 still waiting and stores prePosition as pendingTab, then posts a
        // new one after 210 ms; during fast moves across tabs only the last selection loads.
        handler.removeMessages(0);
        pendingTab = prePosition;
        handler.sendEmptyMessageDelayed(0, 210);
    }

    @Override
    public View getLoadingView() {
        return binding.sortListIndicator;
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {
        Log.e(TAG, "==onItemClick==");
        // Logs the click and records the name of the tab at pendingTab as level_1 for reporting.
        CommonReportEntry.getInstance().setLevel_1(tabs.get(pendingTab).getName());
    }
}
