/*
 * Builds a home-page floor that shows a row of category tabs above a horizontal row of
 * accompaniment items. On the first bind, each media item of the bound data becomes a tab whose id
 * is that item's id, and the content of the selected tab (the first one at the start) is fetched.
 * Selecting a tab is debounced through a handler: after 210 ms with no further change, that tab's
 * accompaniments are fetched and rebuilt into waterfall items followed by a "more" entry. The list
 * is then shown from its start. Clicking a tab reports statistics and opens a full list page, and
 * exposure of the floor's item ids is reported once per data item.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.adapter.FilterSongListAdapter;
import tv.fun.orangemusic.kugouhome.adapter.TabPagerAdapter;
import tv.fun.orangemusic.kugouhome.entity.MoreItemEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.AccompanimentItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MoreItemEntityItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvFilterBinding;

public class KtvListFilterHolder extends BaseReportViewHolder<ItemKtvFilterBinding, MediaExtendItem> implements TvTabIndicator.OnItemSelectedListener, TvTabIndicator.TabItemClickListener, BaseViewHolder.ItemClickListener {
    private static final int SORT_NONE_DIRECTION_UP = 0;
    private static final int SORT_NONE_DIRECTION_DOWN = 1;
    private List<BaseWaterfallItem> moreItems;
    private FilterSongListAdapter filterSongListAdapter;
    private MiddleLayoutManager layoutManager;
    private List<HomeTabData.TabData.Tab> tabs = new ArrayList<>();
    private TabPagerAdapter tabAdapter;
    /**
     * Written by onItemSelected and read by the debounce handler, and again when the "more" entry
     * is named after a fetch returns.
     */
    private int selectedTabIndex = 0;
    /**
     * Starts at -1 so that it differs from any real index when the handler compares the two before
     * loading.
     */
    private int lastLoadedTabIndex = -1;

    /**
     * Message 0 is the debounced "load the selected tab" signal. It is sent and cancelled only by
     * onItemSelected. The handler is bound to the looper of the thread that builds the holder.
     */
    private Handler tabSwitchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && selectedTabIndex <= tabs.size()) {
                HomeTabData.TabData.Tab tab = tabs.get(selectedTabIndex);
                if (lastLoadedTabIndex != selectedTabIndex) loadTabContent(selectedTabIndex);
            }
            return false;
        }
    });

    /**
     * setupSongList runs here so the adapter, the shared item list and the layout manager exist
     * before the first bindData can call loadTabContent.
     */
    public KtvListFilterHolder(ItemKtvFilterBinding binding) {
        super(binding);
        scrollMode = 1;
        isSupportSmallMovie = true;
        setupSongList();
    }

    private Object pendingData;
    /**
     * The adapter is handed the moreItems list itself. loadTabContent later clears and refills
     * that same list and then notifies the adapter, so the field must not be pointed at a new
     * list. The null checks keep a second call from replacing the adapter or the layout manager.
     */
    private void setupSongList() {
        if (filterSongListAdapter == null) {
            filterSongListAdapter = new FilterSongListAdapter();
            moreItems = new ArrayList<>();
            filterSongListAdapter.setData(moreItems);
            filterSongListAdapter.setOnItemClickListener(this);
        }
        // Pressing down from the tab row moves focus into the song row. Returning null for any
        // other direction leaves the move to the widget's default handling.
        binding.sortListIndicator.setOnFocusLostListener(new WidgetCallbacks.ViewProvider() {
            @Override
            public View onFocusLost(int direction) {
                switch (direction) {
                    case View.FOCUS_DOWN:
                        return binding.sortRecycler;
                }
                // other focusLost leave it to lib. handle
                return null;
            }
        });
        binding.sortRecycler.setOnFocusLostListener(new WidgetCallbacks.ViewProvider() {
            @Override
            public View onFocusLost(int direction) {
                Log.e("KtvListFilterHolder","check focus lost direction is "+direction);
                switch (direction) {
                    case View.FOCUS_UP: //切换回tab组件
                        return binding.sortListIndicator;
                    case View.FOCUS_RIGHT:
                    case View.FOCUS_LEFT: //滚动到头部或尾部时拒绝失焦
                        return binding.sortRecycler;
                }
                // other focusLost leave it to lib. handle
                return null;
            }
        });
        binding.sortRecycler.setAdapter(filterSongListAdapter);
        if (layoutManager == null) {
            layoutManager = new MiddleLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        }
        layoutManager.setBindRecycler(binding.sortRecycler);
        // With no item animator, notifyDataSetChanged after a tab switch redraws the row without
        // change animations.
        binding.sortRecycler.setItemAnimator(null);
        binding.sortRecycler.setRememberFocus(true);
        binding.sortRecycler.setLayoutManager(layoutManager);
        // Together with the focus-lost listener above, this keeps left and right key presses
        // inside the row at its two ends.
        binding.sortRecycler.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.sortRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The decoration is added only when none exists, so running the setup again does not stack
        // gaps. Each item gets a left gap of the 36px dimension.
        if (binding.sortRecycler.getItemDecorationCount() == 0) {
            binding.sortRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(GlobalApplication.getDimen(R.dimen.dimen_36px), 0, 0, 0);
                }
            });
        }
    }
    /**
     * Reports one exposure for the floor, listing every non-empty item id. For example, items with
     * ids "a", "" and "b" give the show_id "a_b_". The report is skipped when the floor is
     * disabled or has already reported.
     */
    @Override
    public void onDataChanged() {
        if (!(data instanceof BaseWaterfallItem)) {
            return;
        }
        // This returns before the flag is set, so a floor that is disabled now can still report
        // once it becomes enabled.
        if (!isFloorEnabled()) return;
        if (data.isHasReportExposure()) return;

        if (data != null && data.getData() != null && data.getData().getItems() != null) {
            // The flag is set before the ids are collected, so a floor with no usable ids is also
            // marked and is never tried again.
            data.setHasReportExposure(true);

            StringBuffer stringBuffer = new StringBuffer();
            for (MediaExtend mediaExtend : data.getData().getItems()) {
                if (!TextUtils.isEmpty(mediaExtend.getKugou_id())) {
                    stringBuffer.append(mediaExtend.getKugou_id()).append("_");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                CommonReportEntry commonReportEntry = CommonReportEntry.getNewInstance();
                commonReportEntry.setFloor(data.getFloorName());
                commonReportEntry.setR_type("0");
                commonReportEntry.setContent_type(data.getContentTypeByTemplate());
                commonReportEntry.setShow_id(stringBuffer.toString());
                StatReporter.getInstance().reportExposure(commonReportEntry.toExposureContentValue());
            }   // 若无show_id则不上报
        }
    }

    /**
     * The offset is computed once and cached. The negative left and right values widen the item by
     * the 18px dimension on each side, and the top gets the 22px dimension.
     */
    @Override
    public Rect getItemOffset() {
        if(itemOffset == null){
            int top = GlobalApplication.getDimen(R.dimen.dimen_22px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(-left,top,-left,0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    public KtvListFilterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(MediaExtendItem data, int position) {
        super.bindData(data, position);
        // Tabs are built only while the list is empty, so binding this holder again keeps the tabs
        // from the first data.
        if (tabs == null || tabs.size() <=0) loadTabs(data);
    }

    /**
     * Each media item maps to one tab. The id is built by string concatenation, so a null item id
     * becomes the text "null". The adapter is created once over the same tabs list, so later
     * additions to the list are what it shows.
     */
    private void loadTabs(MediaExtendItem data) {
        if (data.getData().getItems()!= null) {
            for (MediaExtend mediaExtend:data.getData().getItems()) {
                HomeTabData.TabData.Tab tab = new HomeTabData.TabData.Tab();
                tab.setName(mediaExtend.getName());
                tab.setId(""+mediaExtend.getKugou_id());
                tabs.add(tab);
            }
        }

        if (tabAdapter == null) {
            tabAdapter = new TabPagerAdapter(tabs);
        }
        binding.sortListIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.sortListIndicator.setAdapterAt(tabAdapter,0);
        binding.sortListIndicator.setOnItemSelectedListener(this);
        binding.sortListIndicator.setOnTabItemClickListener(this);

        // load first
        if (moreItems == null || moreItems.size() <= 0) loadTabContent(selectedTabIndex);
    }


    /**
     * A tab id has the form "sort" or "sort,second". For example, "12,3" gives sortIds "12" and
     * secondId "3", while "12" gives secondId "". An id of "-1" does nothing. The click is
     * reported with type "72", and an exposure click is added only when the floor is enabled. Then
     * the group list page is opened for that sort.
     */
    @Override
    public void onTabItemClick(int position) {
        String sortAndSubId = tabs.get(position).getId();
        if (sortAndSubId.equals("-1")) return;
        String[] sortId = sortAndSubId.split(",");
        String sortIds = sortId[0];
        String secondId = "";
        if (sortId.length >1) {
            secondId = sortId[1];
        }

        // This uses the shared report entry rather than a new one. Its floor and level_1 are also
        // set by onItemClick, so values persist between these calls.
        CommonReportEntry commonReportEntryItem = CommonReportEntry.getInstance();
        if (data != null) commonReportEntryItem.setFloor(data.getFloorName());
        commonReportEntryItem.setLevel_1(tabs.get(position).getName());
        commonReportEntryItem.setClick_type("72");
        commonReportEntryItem.setIs_sp("8");
        commonReportEntryItem.setSp_id(sortIds);
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(commonReportEntryItem.toExposureContentValue(), "72",sortIds, data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportClick(commonReportEntryItem.toClickContentValue());
        RouteNavigator.openAccListGroup(context,sortIds, tabs.get(position).getName(),"", 119,secondId);

    }

    /**
     * Parses the tab id the same way as onTabItemClick, then requests page 1 with 10
     * accompaniments. Tabs with id "-1" and an empty tab list are skipped.
     */
    private void loadTabContent(int tabPosition) {
        if (tabs.size() <= 0) return;
        String sortAndSubId = tabs.get(tabPosition).getId();
        if (sortAndSubId.equals("-1")) return;
        String[] sortId = sortAndSubId.split(",");
        String sortIds = sortId[0];
        String second = "";
        if (sortId.length >1) {
            second = sortId[1];
        }
        // second is reassigned above, so the inner class cannot capture it. This single-assignment
        // copy is what the callback uses.
        String finalSort = second;
        KugouApiClient.fetchAccompanimentsByGroup(sortIds, second, 1, 10, new KugouApiClient.ResultCallback<AccompanimentList>() {
            @Override
            public void onResult(final AccompanimentList data) {
                // 回调默认为子线程调用，如需主线程请切换
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        if ( data.getList()!= null) {
                            // The list is cleared and refilled in place because the adapter holds
                            // this exact list.
                            moreItems.clear();
                            moreItems.addAll(buildMoreItems(data));
                            MoreItemEntity moreItemEntity = new MoreItemEntity();
                            moreItemEntity.setId(sortIds);
                            moreItemEntity.setAction("ktv_list_more");
                            moreItemEntity.setSort(finalSort);
                            moreItemEntity.setInfo_name(tabs.get(selectedTabIndex).getName());
                            // The "more" entry always goes last. It carries the sort id, the
                            // second id and the action "ktv_list_more" for the page it opens.
                            BaseWaterfallItem<MoreItemEntity> moreItem = new MoreItemEntityItem(moreItemEntity, 1, 25);
                            moreItem.setFloor(KtvListFilterHolder.this.data.getFloor());
                            moreItem.setFloorName(KtvListFilterHolder.this.data.getFloorName());
                            moreItems.add(moreItem);
                            // If focus is inside the row when its items are replaced, focus is
                            // moved up to the tabs first. This way it is not left on a view that
                            // the data change rebinds.
                            if(binding.sortRecycler.hasFocus()){
                                binding.sortListIndicator.requestFocus();
                            }
                            filterSongListAdapter.notifyDataSetChanged();
                            // The 400 ms delay lets the new items lay out before the scroll is
                            // reset. The row then starts at item 0 for the new tab.
                            binding.sortRecycler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.sortRecycler.resetScroll();
                                    layoutManager.scrollToPosition(0);
                                }
                            }, 400);
                        }
                    }
                });
            }
        });
    }

    /**
     * Produces one accompaniment item per entry, in list order. Each item is tagged with this
     * floor's number and name so that its clicks and exposures report under this floor.
     */
    private List<BaseWaterfallItem> buildMoreItems(AccompanimentList data) {
        List<BaseWaterfallItem> moreItems = new ArrayList<>();
        for (Accompaniment accompaniment : data.getList()) {
            BaseWaterfallItem<Accompaniment> accitem = new AccompanimentItem(accompaniment,1, 0);
            accitem.setFloor(this.data.getFloor());
            accitem.setFloorName(this.data.getFloorName());
            moreItems.add(accitem);
        }
        return moreItems;
    }

    /**
     * Each selection cancels any pending load and restarts the 210 ms wait. For example, moving
     * from tab 0 to 1 to 2 within 100 ms triggers a single load, for tab 2.
     */
    @Override
    public void onItemSelected(View oldItem, int oldPosition, int newPosition) {
        tabSwitchHandler.removeMessages(0);
        selectedTabIndex = newPosition;
        tabSwitchHandler.sendEmptyMessageDelayed(0,210);
    }

    /**
     * Only stamps the shared report entry with the current tab name and floor name. Handling of
     * the click itself is left to the adapter's items.
     */
    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {
        CommonReportEntry.getInstance().setLevel_1(tabs.get(selectedTabIndex).getName());
        if (data != null) CommonReportEntry.getInstance().setFloor(data.getFloorName());
    }
}
