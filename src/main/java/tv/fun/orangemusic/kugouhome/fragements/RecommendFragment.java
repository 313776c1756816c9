/*
 * Drives the recommend tab. It fetches the home page, builds floors from it plus a trailing
 * placeholder row, and loads and merges them into the waterfall list four floors at a time. A
 * TaskStore result, showLoadingScene or refetchHomeData starts requestHomeData. loadNextBatch
 * sizes a CountDownLatch to the batch, and onSuccess and onFailure count it down until
 * createFloors appends the new items and sets loadedIndex, the start of the next batch. EventBus
 * events scroll back to the top or rebind the second floor after login changes, and the banner at
 * adapter position 1 pauses and resumes with the fragment.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import home.tasks.store.core.impl.TaskStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.event.KugouLogoutEvent;
import tv.fun.orange.common.event.KugouUserInfoEvent;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugouhome.entity.ClickToTopEvent;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.BannerHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

public class RecommendFragment extends BaseHomePageFragment<FragmentBaseLayoutBinding> implements TaskStore.TaskCallback<Integer>, HomeFloor.LoadCallback {
    /**
     * Blocks loadNextBatch until a home page response has produced floors.
     */
    private boolean hasLoadedHomePage = false;
    /**
     * Number of floors started per batch.
     */
    private int mReloadBatch = 4;
    /**
     * Index of the first floor in the next batch. createFloors sets it to the number of floors
     * whose data has loaded.
     */
    private int loadedIndex = 0;
    private boolean autoRefresh = true;

    public RecommendFragment(String tabName, int tabIndex, String title) {
        super(tabName, tabIndex, title);
    }

    public RecommendFragment() {
    }

    @Override
    public int getMaxSpanCount() {
        return 60;
    }

    private void requestHomeData() {
        KugouApiClient.fetchHomePageData(tabName, new KugouApiClient.ResultCallback<HomePageData>() {
            @Override
            public void onResult(HomePageData data) {
                if (data == null) {
                    // Leaving loadFailed true makes the next onResume call refetchHomeData, which
                    // fetches again.
                    loadFailed = true;
                    return;
                }
                // The placeholder row, template 12 with id 10, goes after the fetched floors, so
                // it is loaded with the last batch.
                HomeFloor.createFloors(floors, data);
                hasLoadedHomePage = true;
                loadFailed = false;
                floors.add(createPlaceholderRow(10));
                //增加一个占位行
                loadNextBatch();
            }
        });
    }

    @Override
    public void onResult(Integer integer) {
        // Each TaskStore result triggers a new fetch, with no guard against repeated results.
        requestHomeData();
    }

    private HomeFloor createPlaceholderRow(int index) {
        HomeFloor floor = new HomeFloor<>();
        floor.setId(index);
        floor.setTemplate(12);
        return floor;
    }

    /**
     * Builds a template 8 row whose contents are the TaskStore items looked up by each given key,
     * in argument order.
     */
    private HomeFloor createStringRow(int index, String... strings) {
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(8);
        floor.setId(index);
        List contents = new ArrayList<>();
        for (String str : strings) {
            contents.add(TaskStore.getInstance().getItem(str));
        }
        floor.setContents(contents);
        return floor;
    }

    /**
     * Tracks the current batch. onLoadMore treats null or a zero count as no batch in flight.
     */
    private CountDownLatch countDownLatch;

    private void loadNextBatch() {
        if (!hasLoadedHomePage) {
            return;
        }
        try {
            // The latch size is the batch size capped at the floors left. With 10 floors and
            // loadedIndex 8 it is 2, and the bounds checks skip loop indices 10 and 11.
            if (loadedIndex + mReloadBatch <= floors.size()) {
                countDownLatch = new CountDownLatch(mReloadBatch);
            } else {
                countDownLatch = new CountDownLatch(floors.size() - loadedIndex);
            }
            for (int i = loadedIndex; i < loadedIndex + mReloadBatch; i++) {
                if (i < floors.size() && (!floors.get(i).isDataLoaded())) {
                    floors.get(i).loadData(this);
                } else if (i < floors.size() && floors.get(i).isDataLoaded()) {
                    // A floor whose data is already loaded counts down directly through onSuccess,
                    // so the latch still reaches zero. If every floor in the batch is loaded, the
                    // merge runs inside this loop.
                    onSuccess(floors.get(i).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseBanner() {
        // Expects the banner at adapter position 1. Any other holder there, or none at all, is
        // left alone.
        RecyclerView.ViewHolder viewHolder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
        if (viewHolder instanceof BannerHolder) {
            ((BannerHolder) viewHolder).stopAutoScroll();
        }
    }

    private void resumeBanner() {
        RecyclerView.ViewHolder viewHolder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
        if (viewHolder instanceof BannerHolder) {
            ((BannerHolder) viewHolder).startAutoScroll();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    @Override
    public void onFloorSelected(int floorIndex) {
        super.onFloorSelected(floorIndex);

        if (floorIndex < floors.size()) {
            final HomeFloor floor = floors.get(floorIndex);
            WaterfallUtils.bindFloorData(floor, items, new HomeFloor.IndexCallback() {
                @Override
                public void onIndexSelected(int idx) {

                }

                @Override
                public void onIndexCleared(int idx) {
                    // When a selection is cleared, the adapter is notified from the floor's start
                    // index so those item views rebind.
                    int startIndex = floor.getStartIndex();
                    int endIndex = floor.getEndIndex();
                    adapter.notifyItemRangeChanged(startIndex, endIndex);
                }
            });
        }
    }

    @Override
    public void createFloors() {
        int loadedCount = 0;
        // 合并栏目数据
        for (int i = 0; i < floors.size(); i++) {
            HomeFloor floor = floors.get(i);
            // The third floor's first MediaExtend becomes an advert card built from the first
            // activity card. This runs on every call, before the merged check, so the same item is
            // rewritten in place each time.
            if (i == 2) {
                // 用第一个活动卡片替换第三个楼层的第一项
                List<AdvertItem> tabCardsList = ProviderRouter.getActManagerProvider().getTabCardsList();
                if (tabCardsList != null && tabCardsList.size() > 0 && floor.getContents() != null && floor.getContents().size() > 0) {
                    Object content = floor.getContents().get(0);
                    if (content instanceof MediaExtend) {
                        MediaExtend mediaExtend = (MediaExtend) content;
                        mediaExtend.setAction_template("rec_advert");
                        mediaExtend.setImg(tabCardsList.get(0).getActivityImg());
                        mediaExtend.setActivityBean(tabCardsList.get(0));
                    }
                }
            }
            // A skipped floor still counts when its data has loaded, so empty or already merged
            // floors advance loadedIndex, while floors still loading do not.
            if (floor.isContentEmpty() || (!floor.isDataLoaded()) || floor.isLoaded()) {
                if (floor.isDataLoaded()) {
                    loadedCount++;
                }
                continue;
            }
            if (floor.getTemplate() != 3) {
                List items = WaterfallUtils.createFloorItems(floor, getMaxSpanCount());
                this.items.addAll(items);
            } else {
                List items = WaterfallUtils.createFloorItems(floor, getMaxSpanCount());
                if (this.items.size() > 2) {
                    this.items.addAll(2, items);
                } else {
                    this.items.addAll(items);
                }
            }
            floor.setLoaded(true);
            loadedCount++;
        }
        // Once any floor counts as loaded, loadHelper switches to LoadFailScene.
        if (loadedCount > 0) {
            if (loadHelper != null) {
                loadHelper.showScene(LoadFailScene.class);
            }
        }
        // If floors 0 to 3 have loaded data, one of them empty, loadedIndex becomes 4 and the next
        // batch starts at floor 4.
        loadedIndex = loadedCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBackToTop(ClickToTopEvent top) {
        // Only the resumed fragment reacts. The 100 ms delay gives the scroll time to lay out the
        // first child before it takes focus.
        if (isResumed()) {
            binding.rootRecycler.scrollToPosition(0);
            binding.rootRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.rootRecycler.getChildAt(0) != null)
                        binding.rootRecycler.getChildAt(0).requestFocus();
                }
            }, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogOutState(KugouLogoutEvent event) {
        // Each login-related event rebinds floor index 1 with its current data.
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginInState(KugouLoginEvent event) {
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginState(KugouUserInfoEvent event) {
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginState(KugouVipPayEndEvent event) {
        onFloorSelected(1);
    }

    @Override
    public void prepareFloors() {
        super.prepareFloors();
        // Existing floors mean the data is already built, so no TaskStore callback is registered.
        if (floors.size() > 0) {
            return;
        }
        TaskStore.getInstance().addCallback(this);
    }

    @Override
    public void prepareData() {
        super.prepareData();
    }

    @Override
    public void onLoadMore() {
        // 加载更多时触发
        if (items.size() > 0 && (countDownLatch == null || countDownLatch.getCount() == 0)) {
            // Load-more only continues once items exist and the previous batch has merged. The
            // first batch is started by requestHomeData.
            loadNextBatch();
        }
    }

    @Override
    public void showLoadingScene() {
        super.showLoadingScene();
        // The old floor list is dropped before refetching. Items already in the adapter are not
        // cleared here.
        if (floors != null && floors.size() > 0) {
            floors.clear();
        }
        requestHomeData();
    }

    @Override
    protected void refetchHomeData() {
        super.refetchHomeData();
        // loadFailed is reset first so that requestHomeData can set it again if this fetch also
        // fails.
        loadFailed = false;
        requestHomeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeBanner();
        if (loadFailed) {
            refetchHomeData();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }

    @Override
    public void onShow() {
        loadHelper.requestFocus();
    }

    @Override
    public void onFailure(int i) {
        //创建完成  合并数据
        if (countDownLatch.getCount() != 0)
            countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            // The item count before merging decides the refresh. Zero means a first fill, which
            // gets a full refresh and a delayed focus. Otherwise the changed list is notified
            // without the delayed focus.
            int index = items.size();
            createFloors();
            // A loadedIndex of 0 after merging means no floor has loaded data, so the error scene
            // is shown and no refresh happens.
            if (loadedIndex == 0) {
                showLoadErrorScene();
                return;
            }
            if (index == 0) {
                Log.e("RecommendFragment", "hide loading");
                cancelLoading();
                adapter.notifyDataSetChanged();
                binding.rootRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.rootRecycler.requestFocus(View.FOCUS_DOWN);
                    }
                }, 500);
            } else {
                Log.e("RecommendFragment", "hide loading");
                cancelLoading();
                adapter.notifyDataSetChanged();
                // Posting defers refreshLayout until after the current message, so it runs once
                // notifyDataSetChanged has been issued.
                binding.rootRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.refreshLayout();
                    }
                });
            }
        }
    }

    @Override
    public void onLoadFailed(int tryCount) {
        showLoadErrorScene();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Subscribes this fragment's @Subscribe handlers, which all run on the main thread.
        EventBus.getDefault().register(this);
        super.initView(inflater);
        // Unlike the rank tab, changes here are animated by the default animator.
        binding.rootRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onSuccess(int i) {
        if (countDownLatch.getCount() != 0)
            countDownLatch.countDown();
        // Mirrors onFailure without the no-loaded-floor check. The delayed focus only happens if
        // the fragment is still resumed when it fires.
        if (countDownLatch.getCount() == 0) {
            int localCount = items.size();
            createFloors();
            if (localCount == 0) {
                adapter.notifyDataSetChanged();
                Log.e("RecommendFragment", "hide loading");
                cancelLoading();
                binding.rootRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed())
                            binding.rootRecycler.requestFocus(View.FOCUS_DOWN);
                    }
                }, 500);
            } else {
                Log.e("RecommendFragment", "hide loading");
                cancelLoading();
                adapter.notifyDataSetChanged();
                binding.rootRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.refreshLayout();
                    }
                });
            }
        }
    }
}
