/*
 * Shows a paged grid of singers, filtered by area and type, and driven by a TV remote. A
 * horizontal filter row sits above a six-column singer grid. Selecting a filter item goes through
 * onItemSelected, which resets to page 1 and calls loadSingers; scrolling to the end goes through
 * checkLoadMore and loadNextPage. Any reply that still matches the current page, area and type
 * reaches onResult, which replaces or appends to the singers list shared with the grid adapter.
 * Key and Back handling move focus between the header buttons, the filter row and the grid, and
 * clicking a singer reports the click and opens a route for it.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpGridLayoutManager;
import tv.fun.orangemusic.kugoulistpage.adapter.LpSingerFilterAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpSingerListAdapter;
import tv.fun.orangemusic.kugoulistpage.b.SingerFilterBean;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPageAccSingerBinding;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;

@Route(path = "/kugou_list_page/acc_singer_list")
public class LPAccSingerListActivity extends BaseLPAccDataLoadActivity<ActivityListPageAccSingerBinding>
        implements BaseViewHolder.ItemClickListener, View.OnClickListener, BaseViewHolder.ItemSelectedListener,
        KugouApiClient.ResultCallback<SingerList> {
    private static final String TAG = "LPAccSingerListActivity";
    //========歌手列表部分==========
    private List<Singer> singers;
    private LpSingerListAdapter singerAdapter;
    private LpGridLayoutManager singerLayoutManager;
    //======筛选部分=========
    private List<SingerFilterBean> filterItems;
    private LpSingerFilterAdapter filterAdapter;
    /**
     * Starts as the first filter item and then follows the selected filter; its name is sent with
     * every singer click report.
     */
    private SingerFilterBean currentFilter;
    private Handler handler = new Handler();
    /**
     * Both start at -1, which no filter item holds (areas run 0 to 6, types 0 to 3), so the first
     * filter selected always counts as a change and triggers a load.
     */
    private volatile int selectedArea = -1;
    private volatile int selectedType = -1;
    /**
     * Makes requestFilterFocus post its delayed focus request at most once per activity instance.
     */
    private volatile boolean filterFocusRequested;
    /**
     * Holder of the last selected filter item, kept so its selected state can be cleared on the
     * next selection and set again when focus leaves the row.
     */
    private LpSingerFilterAdapter.SingerFilterVh selectedFilterVh;
    /**
     * Set by loadNextPage and cleared by onResult, so scrolling cannot start a second page request
     * while one is pending.
     */
    private volatile boolean isLoading;

    private void setHeaderClickListeners() {
        binding.accHeader.rlPhone.setOnClickListener(this);
        binding.accHeader.rlSearch.setOnClickListener(this);
    }

    @Override
    public void initPage() {
        super.initPage();
        setHeaderClickListeners();
        // Blocking left and right focus-out keeps D-pad presses at the ends of a row from jumping
        // out of the list.
        binding.filterRecycler.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.singerRecycler.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.filterRecycler.setHorizontalFadingEdgeEnabled(true);
        binding.filterRecycler.setFadingEdgeLength(ResourceCache.getDimenPixelSize(R.dimen.dimen_80px));
        singers = new ArrayList<>();
        singerAdapter = new LpSingerListAdapter(this, singers);
        singerAdapter.setOnItemClickListener(this);
        // Six columns per row; dispatchKeyEvent depends on this when it treats positions 0 to 5 as
        // the top row.
        singerLayoutManager = new LpGridLayoutManager(this, 6);
        singerLayoutManager.setBindView(binding.singerRecycler);
        binding.singerRecycler.setAdapter(singerAdapter);
        binding.singerRecycler.setLayoutManager(singerLayoutManager);
        binding.singerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while a fling settles and resume once scrolling is idle.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoader.pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step checks whether the grid has reached its end.
                checkLoadMore();
            }
        });

        binding.filterRecycler.setRememberFocus(true);
        binding.filterRecycler.setOnFocusLostListener(new WidgetCallbacks.ViewProvider() {
            @Override
            public View onFocusLost(int direction) {
                // Marks the chosen filter as selected again when focus leaves the row, so the
                // active filter stays highlighted.
                if (selectedFilterVh != null) {
                    selectedFilterVh.itemView.setSelected(true);
                }
                return null;
            }
        });
        // The filter list is built locally and is never fetched.
        initLocalSingerFilterView();//仅歌手筛选
        setupViews();
    }

    private void initLocalSingerFilterView() {
        Log.d(TAG, "==initLocalSingerFilterView==");
        //========加载歌手筛选数据======
        if (filterItems == null) {
            filterItems = new ArrayList<>();
            // Each bean carries an area and a type: area 0 and area 6 have a single item with type
            // 0, and areas 1 to 5 have types 1, 2 and 3.
            filterItems.add(new SingerFilterBean("", 0, 0));
            filterItems.add(new SingerFilterBean("", 1, 1));
            filterItems.add(new SingerFilterBean("", 1, 2));
            filterItems.add(new SingerFilterBean("", 1, 3));
            filterItems.add(new SingerFilterBean("", 2, 1));
            filterItems.add(new SingerFilterBean("", 2, 2));
            filterItems.add(new SingerFilterBean("", 2, 3));
            filterItems.add(new SingerFilterBean("", 3, 1));
            filterItems.add(new SingerFilterBean("", 3, 2));
            filterItems.add(new SingerFilterBean("", 3, 3));
            filterItems.add(new SingerFilterBean("", 4, 1));
            filterItems.add(new SingerFilterBean("", 4, 2));
            filterItems.add(new SingerFilterBean("", 4, 3));
            filterItems.add(new SingerFilterBean("", 5, 1));
            filterItems.add(new SingerFilterBean("", 5, 2));
            filterItems.add(new SingerFilterBean("", 5, 3));
            filterItems.add(new SingerFilterBean("", 6, 0));
            currentFilter = filterItems.get(0);
        }

        if (filterAdapter == null) {
            filterAdapter = new LpSingerFilterAdapter(this, filterItems);
            filterAdapter.setOnItemSelectedListener(this);
        }
        binding.filterRecycler.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.filterRecycler.setAdapter(filterAdapter);
        binding.filterRecycler.setLayoutManager(new MiddleLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Focus reaches the filter row through a 500 ms delayed post on the handler, not right
        // away.
        requestFilterFocus();
    }//=====initLocalSingerFilterView====

    private void loadSingers() {
        // A reply for a filter or page that is no longer the current one is dropped.
        final int page = pageIndex, area = selectedArea, type = selectedType;
        // The page, area and type are captured before the request and compared when the reply
        // arrives. Example: a fetch starts for area 1, type 1, and the user moves to area 2 before
        // it returns; selectedArea is then 2 and the captured area is 1, so the reply is ignored.
        KugouApiClient.fetchSingers(pageIndex, pageSize, selectedArea, selectedType, data -> {
            if (page == pageIndex && area == selectedArea && type == selectedType) {
                onResult(data);
            }
        });
    }

    private void loadNextPage() {
        Log.d(TAG, "==loadNextPageData==" + pageIndex);
        if (!isLoading) {
            isLoading = true;
            // pageIndex is raised before loadSingers captures it, so the request and the reply
            // check both use the new page.
            pageIndex++;
            loadSingers();
        }
    }

    private void requestFilterFocus() {
        if (!filterFocusRequested) {
            filterFocusRequested = true;
            Runnable runnable = () -> {
                binding.filterRecycler.requestFocus();
            };
            // Runs once after 500 ms on the main-thread handler created with the activity.
            handler.postDelayed(runnable, 500);
        }
    }

    private void showEmptyLayout(boolean show) {
        Log.d(TAG, "==showEmptyLayout==" + show);
        // The grid and the empty layout are never visible together.
        binding.singerRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.lpEmptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupViews() {
    }

    public void checkLoadMore() {
        if (isLoading) {
            return;
        }
        // Extent plus offset is the bottom edge of the visible content, in the same units as the
        // range. Example: extent 1000, offset 2000 and range 3000 give 3000 >= 3000, so the next
        // page is loaded.
        int totalItemCount = binding.singerRecycler.computeVerticalScrollExtent() + binding.singerRecycler.computeVerticalScrollOffset();
        if (totalItemCount >= binding.singerRecycler.computeVerticalScrollRange()) {
            loadNextPage();
        }
    }

    @Override
    public void onItemSelected(View view, BaseViewHolder baseViewHolder, int pos) {
        Log.d(TAG, "==onItemSelected==" + pos);
        // Only filter-row holders are handled; selections in the singer grid do nothing here.
        if (baseViewHolder instanceof LpSingerFilterAdapter.SingerFilterVh) {
            if (selectedFilterVh != null) {
                selectedFilterVh.itemView.setSelected(false);
            }
            selectedFilterVh = (LpSingerFilterAdapter.SingerFilterVh) baseViewHolder;
            currentFilter = selectedFilterVh.data;

            int area = currentFilter.getArea();
            int type = currentFilter.getType();

            // Reselecting the same area and type does nothing. A different pair resets pageIndex
            // to 1, so onResult replaces the list instead of appending to it.
            if (selectedArea != area || selectedType != type) {
                pageIndex = 1;
                selectedArea = area;
                selectedType = type;
                loadSingers();
            }

        }
    }//====onItemSelected

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (binding.singerRecycler.hasFocus()) {
                // An adapter position of 5 or less is in the first row of the six-column grid, so
                // Up from there goes to the filter row instead of the default focus search.
                int cpos = binding.singerRecycler.getChildAdapterPosition(binding.singerRecycler.getFocusedChild());
                if (cpos <= 5) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        binding.filterRecycler.requestFocus();
                    }
                    // Both key-down and key-up are consumed, but only key-down moves focus.
                    return true;
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            //如果焦点在搜索框、手机按钮，点击下键后，焦点切换到筛选栏
            if (binding.accHeader.rlSearch.hasFocus() || binding.accHeader.rlPhone.hasFocus()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.filterRecycler.requestFocus();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first returns focus to the filter row, and only closes the page when the row
        // already has focus.
        if (!binding.filterRecycler.hasFocus()) {
            binding.filterRecycler.requestFocus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, BaseViewHolder baseViewHolder, int pos) {
        Log.d(TAG, "==onItemClick==" + "pos:" + pos + " ,viewHolder:" + baseViewHolder);
        // Only singer grid items respond; clicks on filter items are ignored.
        if (baseViewHolder instanceof LpSingerListAdapter.LpFilterSingerVh) {
            StatReporter.getInstance().reportClickContent(this, ((LpSingerListAdapter.LpFilterSingerVh) baseViewHolder).data.getSingerId(), pos, currentFilter.getName());
            RouteNavigator.openAccList(this, ((LpSingerListAdapter.LpFilterSingerVh) baseViewHolder).data.getSingerId(),
                    ((LpSingerListAdapter.LpFilterSingerVh) baseViewHolder).data.getSingerName(),
                    ((LpSingerListAdapter.LpFilterSingerVh) baseViewHolder).data.getSingerImg(), 118);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_search) {
            StatReporter.getInstance().reportClickType("61");
            // Opens the search page with an empty query.
            RouteNavigator.openSearch(this, "");
        } else if (id == R.id.rl_phone) {
            StatReporter.getInstance().reportClickType("62");
            RouteNavigator.getKugouKtvWxaService().launchWxaWithDialog(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            }, null);
        }
    }

    @Override
    public void onResult(SingerList data) {
        Log.d(TAG, "==onResult page:" + pageIndex + " ,data:" + data);
        // Cleared for every reply that gets this far, including empty ones, so loading more can be
        // tried again.
        isLoading = false;
        hideLoadingView();
        binding.loading.setVisibility(View.GONE);
        // An empty first page shows the empty layout. An empty later page returns early and keeps
        // the grid as it is.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            if (pageIndex == 1) {
                showEmptyLayout(true);
            }
            return;
        }
        showEmptyLayout(false);
        if (pageIndex == 1) {
            singers.clear();
            singers.addAll(data.getList());
            singerAdapter.notifyDataSetChanged();
        } else {
            singers.addAll(data.getList());
            // Example: with 30 singers shown and 30 new ones added, the size becomes 60 and the
            // inserted range starts at 60 - 30 = 30, with a count of 30.
            singerAdapter.notifyItemRangeInserted(singers.size() - data.getList().size(), data.getList().size());
        }
    }//====onResult

}//====className
