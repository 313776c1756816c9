/*
 * Base fragment for a home-page tab that shows a waterfall list in a RecyclerView with a staggered
 * grid layout manager. The load hooks prepareFloors, prepareData and loadData are empty here and
 * run in that order. initView wires the adapter, layout manager, shared view pool and scroll
 * listener, then runs those hooks at once when getFloorLoadMode returns 0. When it returns 1,
 * onResume posts a delayed handler message instead and onPause removes it. Scroll callbacks post a
 * PageScrollEvent saying whether the list has left the top, and call onLoadMore at the bottom.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadErrorScene;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingTransScene;
import tv.fun.orange.common.ui.load.scene.NoDataScene;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.activity.HomePagerActivity;
import tv.fun.orangemusic.kugouhome.entity.PageScrollEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.DemoItemAnimator;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

public class BaseHomePageFragment<T extends ViewBinding> extends BaseFragment<FragmentBaseLayoutBinding> implements TestStaggeredGridLayoutManager.ItemFinder {

    BaseWaterfallAdapter adapter;
    TestStaggeredGridLayoutManager layoutManager;
    /**
     * Backing list of the adapter, created together with it in initView and kept across later
     * initView calls.
     */
    List<BaseWaterfallItem> items;
    /**
     * The initial load runs only while this is empty; this class never adds to it.
     */
    List<HomeFloor> floors = new ArrayList<>();
    protected boolean loadFailed = false;
    private boolean refreshed = false;

    private static final String TAG = "BaseHomePageFragment";
    static final int TYPE_HEADER = 0;
    static final int TYPE_CONTENT = 1;

    /**
     * Message codes read by the handler below; sending any other what value does nothing.
     */
    static final int MSG_LOAD_DATA = 10001;
    static final int MSG_START_MV_COUNTDOWN = 10002;
    /**
     * Static, so every instance of this class and its subclasses installs the same pool and can
     * reuse recycled views of the same type. The static block below sets its limits.
     */
    protected static RecyclerView.RecycledViewPool sharedRecycledViewPool = new RecyclerView.RecycledViewPool();

    public BaseHomePageFragment(String name, int type, String tag) {
        super(name, type, tag);
    }

    public BaseHomePageFragment(String name, int type) {
        super(name, type);
    }

    public BaseHomePageFragment() {
    }

    static {
        // Low-end devices keep no recycled views for these item types
        if (DevicesStrategy.isLowEndDevice()) {
            sharedRecycledViewPool.setMaxRecycledViews(7, 0);
            sharedRecycledViewPool.setMaxRecycledViews(8, 0);
            sharedRecycledViewPool.setMaxRecycledViews(10, 0);
            sharedRecycledViewPool.setMaxRecycledViews(11, 0);
            sharedRecycledViewPool.setMaxRecycledViews(9, 0);
        } else {
            // Otherwise up to 8 views are kept for each listed type; types not listed keep the
            // pool's default limit.
            sharedRecycledViewPool.setMaxRecycledViews(7, 8);
            sharedRecycledViewPool.setMaxRecycledViews(8, 8);
            sharedRecycledViewPool.setMaxRecycledViews(10, 8);
            sharedRecycledViewPool.setMaxRecycledViews(11, 8);
            sharedRecycledViewPool.setMaxRecycledViews(9, 8);
        }
    }

    /**
     * Only MSG_LOAD_DATA and MSG_START_MV_COUNTDOWN do anything. Every message, known or not, is reported
     * as handled.
     */
    Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                loadInitialData();
                break;
            case MSG_START_MV_COUNTDOWN:
                startMvCountdown();
                break;
        }
        return true;
    });

    /**
     * Order matters: floors are prepared before data, and loadData runs last with both in place.
     * In mode 0 initView runs this directly; in mode 1 the delayed handler message does.
     */
    private void loadInitialData() {
        prepareFloors();
        prepareData();
        loadData();
    }

    @Override
    public View findFocusView(int position) {
        // The focus target for a position is the host activity's tab indicator; with any other
        // host there is none.
        if (getActivity() != null && getActivity() instanceof HomePagerActivity) {
            return ((HomePagerActivity) getActivity()).getTabIndicatorAt(position);
        }
        return null;
    }

    @Override
    public boolean onEnter(boolean multiTab) {
        Log.e(TAG, "fragment on enter");
        return super.onEnter(multiTab);
    }

    @Override
    public void onExit(boolean exit) {
        Log.e(TAG, "fragment on enter");
        super.onExit(exit);
    }

    @Override
    public void initLoadView() {

        Log.i(TAG, "initLoadView");
        // The helper is built once per fragment instance. Its default scene is LoadingTransScene,
        // so the root starts out covered by the loading scene.
        if (this.loadHelper == null) {
            this.loadHelper = LoadService.newBuilder().addScene(new LoadingTransScene()).addScene(new LoadFailScene()).addScene(new NoDataScene()).addScene(new LoadErrorScene()).setDefaultScene(LoadingTransScene.class).build().load(this.binding.homeBaseRoot, new LoadScene.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    // Reload only switches back to the loading scene; it does not call loadData or
                    // any other load hook.
                    showLoadingScene();

                }
            }, new LoadScene.OnFocusLostListener() {
                @Override
                public void onFocusLost(int direction) {
                    // When focus leaves the scene, it goes back to the activity's tab indicator.
                    if (BaseHomePageFragment.this.getActivity() != null && BaseHomePageFragment.this.getActivity() instanceof HomePagerActivity) {
                        ((HomePagerActivity) BaseHomePageFragment.this.getActivity()).focusTabIndicator();
                    }
                }
            });
        }
    }

    public void setSpanCount(int spanCount) {
        // Does nothing before initView has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }

    public void createFloors() {

    }

    public void prepareFloors() {

    }

    /**
     * 0 makes initView load at once, and 1 makes onResume post a delayed load. Any other value
     * never starts a load from this class.
     */
    public int getFloorLoadMode() {
        return 0;
    }

    public void prepareData() {

    }

    public void onLoadMore() {
        Log.e(TAG, "on loadMore triggered");

    }

    public void onFloorSelected(int selected) {

    }


    protected void refetchHomeData() {

    }

    public void startMvCountdown() {

    }

    public void showLoadingScene() {
        if (this.loadHelper != null) {
            this.loadHelper.showScene(LoadingTransScene.class);
        }
    }

    public void updateScrollState() {
        // A positive offset means the list has moved off its first row. This runs on every scroll
        // callback, so an event is posted for each scrolled frame, not only when the state
        // changes.
        if (this.binding.rootRecycler.computeVerticalScrollOffset() > 0) {
            onScrolledFromTop();
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            EventBus.getDefault().post(new PageScrollEvent(false));
        }
        // Visible extent plus offset reaching the total range means the bottom of the content is
        // on screen. For example, range 2000, extent 1080 and offset 920 give 2000 >= 2000, so
        // onLoadMore runs. It runs again on each later scroll callback while the bottom stays in
        // view.
        if (this.binding.rootRecycler.computeVerticalScrollExtent() + this.binding.rootRecycler.computeVerticalScrollOffset() >= this.binding.rootRecycler.computeVerticalScrollRange()) {
            onLoadMore();
        }
    }

    public int getMaxSpanCount() {
        // Also used as the initial span count in initView, where a return of 0 is replaced by 4.
        return 4;
    }

    public void onLayoutReady() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "fragment on resume " + tabType);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "fragment on pause " + tabType);

        // Drops a pending delayed load, so a tab left within the delay does not load while paused.
        // onResume posts it again if floors is still empty.
        if (handler.hasMessages(MSG_LOAD_DATA)) {
            handler.removeMessages(MSG_LOAD_DATA);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "fragment on resume " + tabType);
        // Runs on every resume, so the report tab type follows the tab currently shown.
        reportHomeState();
        if (floors == null || floors.size() == 0) {
            if (getFloorLoadMode() == 1) {
                // In mode 1 the load is posted 420 ms after resume rather than run during
                // initView.
                handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 420);
            }
        }
    }

    public void reportHomeState() {
        // Everything recorded earlier is cleared before the tab type is set.
        CommonReportEntry.clearAllData();
        CommonReportEntry.getInstance()
                .setIs_hp(tabType);
    }

    public void showLoadErrorScene() {
        if (this.loadHelper != null) {
            this.loadHelper.showScene(LoadErrorScene.class);
            this.loading = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public boolean isRefreshOnResume() {
        // Each call scrolls the list back to its first item; false is returned either way.
        binding.rootRecycler.scrollToPosition(0);
        return false;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Log.e(TAG, "fragment init ui " + tabType);

        // Adapter, items and layout manager are created only once per fragment instance. Later
        // initView calls attach the same objects to the new RecyclerView.
        if (adapter == null) {
            items = new ArrayList<>();
            adapter = new BaseWaterfallAdapter();
            adapter.setData(items);
        }
        if (layoutManager == null) {
            int maxSpan = getMaxSpanCount() == 0 ? 4 : getMaxSpanCount();
            layoutManager = new TestStaggeredGridLayoutManager(getActivity(), maxSpan, adapter);
        }
        binding.rootRecycler.setLayoutManager(layoutManager);
        binding.rootRecycler.setHasFixedSize(true);
        binding.rootRecycler.setItemViewCacheSize(18);
        binding.rootRecycler.setDrawingCacheEnabled(true);
        binding.rootRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Every instance shares one pool, whose limits are set in the static block.
        binding.rootRecycler.setRecycledViewPool(sharedRecycledViewPool);
        layoutManager.setWaterfallAdapter(adapter);
        // Lets the layout manager ask findFocusView for focus targets.
        layoutManager.setFinder(this);
        binding.rootRecycler.setAdapter(adapter);
        // Added only when the RecyclerView has no decoration yet, so spacing is not applied twice.
        if (binding.rootRecycler.getItemDecorationCount() == 0) {
            binding.rootRecycler.addItemDecoration(new WaterfallItemDecoration());
        }

        binding.rootRecycler.setItemAnimator(new DemoItemAnimator());
        binding.rootRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while a fling settles and resume once scrolling is idle.
                // While the user is dragging they keep running.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) { // 注意这里是SETTLING状态
                    ImageLoader.pauseRequestsWithRefresh();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.resumeRequestsAndFlush();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollState();

            }
        });
        layoutManager.setRecyclerView(binding.rootRecycler);
        // Hook called once the RecyclerView is fully configured and before the initial load.
        onLayoutReady();
        // Mode 0 loads synchronously here, on the first initView while no floors exist.
        if (floors == null || floors.size() == 0) {
            if (getFloorLoadMode() == 0) {
                loadInitialData();
            }
        }
    }

    /**
     * A batch of floors has been merged into the list, so the loading scene gives way to it.
     */
    public void onFloorsLoaded() {
        cancelLoading();
    }

    /**
     * Called from updateScrollState on every scroll callback while the list is away from the top.
     */
    public void onScrolledFromTop() {

    }
}
