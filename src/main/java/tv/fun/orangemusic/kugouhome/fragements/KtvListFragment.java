/*
 * Builds a KTV tab page as a waterfall RecyclerView whose floors are loaded a batch at a time.
 * loadHomePageData fetches the home page data, turns it into HomeFloor entries and starts
 * loadNextBatch. Each floor reports back through onSuccess or onFailure; these count down a latch
 * and, once the batch is done, append the new items through createFloors and notify the adapter.
 * Reaching the bottom in updateScrollState asks for the next batch. The fragment also links an MV
 * card at adapter position 1 with song playback: starting an MV pauses the song and records
 * wasPlaying, and leaving the top, pausing or an MV stop resumes it.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.UltimateSongPlayer;

import home.tasks.store.core.impl.TaskStore;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugouhome.entity.ClickToTopEvent;
import tv.fun.orangemusic.kugouhome.entity.MvPlayStopEvent;
import tv.fun.orangemusic.kugouhome.entity.MvStartToPlayEvent;
import tv.fun.orangemusic.kugouhome.entity.PageScrollEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.MvPlayerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemM;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;
import tv.fun.orangemusic.kugouplay.event.PlayStateEvent;

/**
 * @Description: KTV列表页
 */
public class KtvListFragment extends BaseHomePageFragment<FragmentBaseLayoutBinding> implements TaskStore.TaskCallback<Integer>, HomeFloor.LoadCallback {
    private static final String TAG = "KtvListFragment";

    /**
     * Set once the home page data has been turned into floors; until then loadNextBatch returns at
     * once.
     */
    private boolean hasLoadedHomePage = false;
    /**
     * Whether a song should be resumed when MV playback ends. It is set from the player in
     * onResume and when an MV starts, and resumeSongPlayback clears it once the song is resumed.
     */
    private boolean wasPlaying;
    /**
     * Number of floors requested by each loadNextBatch call.
     */
    private int batchSize = 4;
    /**
     * Count of floors whose data is loaded, recomputed by createFloors; loadNextBatch starts its
     * next batch at this index.
     */
    private int loadedSectionCount = 0;
    /**
     * Counts the floor callbacks still outstanding in the current batch. It is never awaited:
     * onSuccess and onFailure read its count to spot the last callback, and loadNextBatch replaces
     * it each time.
     */
    private CountDownLatch loadLatch;

    public KtvListFragment() {
    }

    @Override
    public int getMaxSpanCount() {
        // Span count handed to WaterfallUtils.createFloorItems when a floor is turned into items.
        return 12;
    }

    public KtvListFragment(String tabTitle, int tabId) {
        super(tabTitle, tabId);
    }

    public KtvListFragment(String tabTitle, int tabId, String tag) {
        super(tabTitle, tabId, tag);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Registers the @Subscribe handlers below; onDestroyView unregisters them.
        EventBus.getDefault().register(this);
        super.initView(inflater);
        // With no item animator, the notifyItemChanged calls made on playback updates redraw cards
        // without a change animation.
        binding.rootRecycler.setItemAnimator(null);
    }

    /**
     * 重新拉取首页数据
     */
    @Override
    protected void refetchHomeData() {
        super.refetchHomeData();
        // Clearing the flag first stops onResume from starting a second fetch while this one is
        // pending.
        loadFailed = false;
        loadHomePageData();
    }

    @Override
    public int getFloorLoadMode() {
        return 1;
    }

    @Override
    public void onFloorChanged(int floorType) {
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void createFloors() {
        // Adds items for each floor that has non-empty loaded data and has not been added yet,
        // then marks it so a later call skips it. Floors whose loaded data is empty add nothing
        // but still count toward loadedSectionCount, so the next batch moves past them.
        int num = 0;
        for (int i = 0; i < floors.size(); i++) {
            HomeFloor floor = floors.get(i);
            if (!floor.isContentEmpty() && floor.isDataLoaded() && !floor.isLoaded()) {
                items.addAll(WaterfallUtils.createFloorItems(floor, getMaxSpanCount()));
                floor.setLoaded(true);
            }
            if (floor.isDataLoaded()) {
                num++;
            }
        }
        loadedSectionCount = num;
    }

    @Override
    public void prepareFloors() {
        super.prepareFloors();
        // When floors already exist the TaskStore callback is not registered; otherwise its
        // onRefresh call starts the home page fetch.
        if (floors.size() > 0) {
            return;
        }
        TaskStore.getInstance().addCallback(this);
    }

    @Override
    public void onLoadMore() {
        // The first batch is started by loadHomePageData, so scrolling asks for more only once
        // items exist.
        if (items.size() > 0) {
            loadNextBatch();
        }
    }

    public void loadNextBatch() {
        if (!hasLoadedHomePage) {
            return;
        }
        // The latch holds one count per floor the loop below will handle. Example: 10 floors,
        // loadedSectionCount 8 and batchSize 4 give a count of 2, and the loop acts only on
        // indices 8 and 9. When every floor is loaded the count is 0 and the loop does nothing.
        if (loadedSectionCount + batchSize <= floors.size()) {
            loadLatch = new CountDownLatch(batchSize);
        } else {
            loadLatch = new CountDownLatch(floors.size() - loadedSectionCount);
        }
        for (int i = loadedSectionCount; i < loadedSectionCount + batchSize; i++) {
            // Floors without data start their own load and report back later; floors that already
            // have data report success at once, so the latch still reaches zero.
            if (i < floors.size() && !floors.get(i).isDataLoaded()) {
                floors.get(i).loadData(this);
            } else if (i < floors.size() && floors.get(i).isDataLoaded()) {
                onSuccess(floors.get(i).getId());
            }
        }
    }

    /**
     * 回调后拉取首页数据
     */
    @Override
    public void onRefresh(Integer integer) {
        // TaskStore callback registered in prepareFloors.
        loadHomePageData();
    }

    /**
     * Builds the floor appended after the fetched ones: the given id and template 12, with no name
     * or params.
     */
    private HomeFloor createFloorItem(int floor) {
        HomeFloor item = new HomeFloor<>();
        item.setId(floor);
        item.setTemplate(12);
        return item;
    }

    private HomeFloor createLiveSection(int category, String categoryName, int size) {
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(11);
        floor.setName(categoryName);
        floor.putParam("id", "live");
        floor.putParam("sort", "" + size);
        floor.setId(category);
        return floor;
    }

    private HomeFloor createSection(int category, String categoryName, int size) {
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(10);
        floor.setName(categoryName);
        floor.putParam("id", TaskStore.getInstance().getCategoryId(categoryName));
        floor.putParam("sort", "" + size);
        floor.setId(category);
        return floor;
    }

    private HomeFloor createMvSection(int category, String categoryName, int size, int index) {
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(5);
        floor.setName(categoryName);
        if ("热门MV".equals(categoryName)) {
            floor.putParam("id", TaskStore.getInstance().getCategoryId("MV"));
        } else if ("听现场".equals(categoryName)) {
            floor.putParam("id", TaskStore.getInstance().getCategoryId("现场"));
        } else {
            floor.putParam("id", TaskStore.getInstance().getCategoryId(categoryName));
        }
        floor.putParam("sort", "" + size);
        floor.putParam("startIndex", "" + index);
        floor.setId(category);
        return floor;
    }

    @Override
    public void onFailure(int floorId) {
        // A callback that arrives after the latch reached zero is not counted again, but it still
        // runs the completion step below.
        if (loadLatch.getCount() != 0) {
            loadLatch.countDown();
        }
        if (loadLatch.getCount() == 0) {
            // A failed floor adds no items, but createFloors still appends every floor of the
            // batch that did load.
            int itemCount = items.size();
            createFloors();
            // The first batch resets the whole list; later batches announce only the appended
            // range. Example: 20 items before and 32 after inserts 12 items at position 20.
            if (itemCount == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(itemCount, items.size() - itemCount);
                binding.rootRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the layout refresh runs after the RecyclerView has handled the
                        // insert notification.
                        layoutManager.refreshLayout();
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(int floorId) {
        if (loadLatch.getCount() != 0) {
            loadLatch.countDown();
        }
        if (loadLatch.getCount() == 0) {
            int itemCount = items.size();
            createFloors();
            // onFloorsLoaded runs only here, so a batch whose last callback is a failure skips it.
            onFloorsLoaded();
            if (itemCount == 0) {
                adapter.notifyDataSetChanged();
                // After the first batch is shown, waits 2 seconds, then queues one MV countdown
                // message, removing any pending one so they do not stack; skipped on the excluded
                // chips or when the fragment is not resumed.
                binding.rootRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceUtil.isChip33xOr35x()) {
                            return;
                        }
                        if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
                            handler.removeMessages(MSG_START_MV_COUNTDOWN);
                        }
                        if (isResumed()) {
                            handler.sendEmptyMessageDelayed(MSG_START_MV_COUNTDOWN, 100L);
                        }
                    }
                }, 2000);
            } else {
                adapter.notifyItemRangeInserted(itemCount, items.size() - itemCount);
                binding.rootRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.refreshLayout();
                    }
                });
            }
        }
    }

    /**
     * 处理伴奏更新事件，刷新可见范围内的相关卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccUpdate(PlayStateEvent event) {
        Log.e(TAG, "receive acc update event event is " + event.getEvent());
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Stops if the list is missing or shorter than the last visible position.
        if (items == null || items.size() < lastVisibleItemPosition) {
            return;
        }
        // Scans positions from 0 up to, but not including, the last visible one. Every card of
        // view type 24 is refreshed; the first MediaExtendItemM with the accompany_orderd_list
        // template is refreshed and ends the scan.
        for (int i = 0; i < lastVisibleItemPosition; i++) {
            BaseWaterfallItem item = items.get(i);
            if (item instanceof MediaExtendItemM && "accompany_orderd_list".equals(((MediaExtendItemM) item).getData().getAction_template())) {
                adapter.notifyItemChanged(i);
                return;
            } else {
                if (item.getViewType() == 24) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBackToTop(ClickToTopEvent event) {
        // Only the resumed fragment reacts, so other fragments that receive the same event keep
        // their scroll.
        if (!isResumed()) {
            return;
        }
        binding.rootRecycler.scrollToPosition(0);
        // Waits 100 ms so the scroll to position 0 is laid out before the first child takes focus.
        binding.rootRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding.rootRecycler.getChildAt(0) != null) {
                    binding.rootRecycler.getChildAt(0).requestFocus();
                }
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mvStart(MvStartToPlayEvent startToPlayEvent) {
        onMvStartPlay();
    }

    @Override
    public void updateScrollState() {
        // Scrolled away from the top: cancels a pending MV countdown, stops the MV and resumes the
        // song (except on the excluded chips), and posts PageScrollEvent(true).
        if (binding.rootRecycler.computeVerticalScrollOffset() > 0) {
            if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
                handler.removeMessages(MSG_START_MV_COUNTDOWN);
            }
            if (!DeviceUtil.isChip33xOr35x()) {
                onScrolledFromTop();
            }
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            // Back at the top: queues the countdown again after removing any pending one, but only
            // while resumed.
            if (!DeviceUtil.isChip33xOr35x()) {
                if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
                    handler.removeMessages(MSG_START_MV_COUNTDOWN);
                }
                if (isResumed()) {
                    handler.sendEmptyMessageDelayed(MSG_START_MV_COUNTDOWN, 100L);
                }
            }
            EventBus.getDefault().post(new PageScrollEvent(false));
        }

        // Extent plus offset reaching the full range means the list is at its end. Example: extent
        // 1080 plus offset 920 against a range of 2000 triggers onLoadMore.
        if (binding.rootRecycler.computeVerticalScrollExtent() + binding.rootRecycler.computeVerticalScrollOffset()
                >= binding.rootRecycler.computeVerticalScrollRange()) {
            onLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mvStop(MvPlayStopEvent stopEvent) {

        resumeSongPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On these chips no MV countdown or playback handoff is done, so there is nothing to stop.
        if (DeviceUtil.isChip33xOr35x()) {
            return;
        }
        if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
            handler.removeMessages(MSG_START_MV_COUNTDOWN);
        }
        // Leaving the page stops the MV card and hands playback back to the song.
        onScrolledFromTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadFailed is true only after a fetch returned null. Resuming then retries the fetch
        // instead of running the steps below.
        if (loadFailed) {
            refetchHomeData();
            return;
        }
        if (DeviceUtil.isChip33xOr35x()) {
            return;
        }
        // With no items there is neither an MV card to start nor any card to refresh.
        boolean hasSong = items != null && items.size() > 0;
        if (hasSong) {
            // Resets wasPlaying from the player, discarding any value left from before the pause.
            wasPlaying = UltimateSongPlayer.getInstance().isPlaying();
            // Queues the countdown only when an MV card is bound at adapter position 1.
            if (binding.rootRecycler.findViewHolderForAdapterPosition(1) instanceof MvPlayerHolder && isResumed()) {
                handler.sendEmptyMessageDelayed(MSG_START_MV_COUNTDOWN, 100L);
            }
            // Refreshes the playback-dependent cards in view as a PlayStateEvent would, since
            // playback may have changed while paused.
            handleAccUpdate(new PlayStateEvent(0, null));
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }

    @Override
    public void startMvCountdown() {
        // Does nothing unless the fragment is resumed.
        if (!isResumed()) {
            return;
        }
        startMvCountdownAtTop();
    }

    @Override
    public void onScrolledFromTop() {
        // Resumes the song before stopping the MV card; the resumeSongPlayback call inside
        // releaseMvHolder then finds nothing left to do.
        resumeSongPlayback();
        releaseMvHolder();
    }

    private void initMvHolderPlayer() {
        RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
        if (holder instanceof MvPlayerHolder) {
            ((MvPlayerHolder) holder).initMvPlayer();
        }
    }

    private void startMvCountdownAtTop() {
        // Starts the countdown only when items exist and the list sits at its very top (offset 0
        // or less).
        if (items != null && items.size() > 0 && binding.rootRecycler.computeVerticalScrollOffset() <= 0) {
            RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
            if (holder instanceof MvPlayerHolder) {
                ((MvPlayerHolder) holder).startCountDown();
            }
        }
    }

    private void releaseMvHolder() {
        // The MV card is looked for at adapter position 1; if no holder is bound there, or it is
        // another type, nothing happens.
        RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
        if (holder instanceof MvPlayerHolder) {
            resumeSongPlayback();
            ((MvPlayerHolder) holder).stopCountDown();
        }
    }

    /**
     * MV 播放
     */
    private void onMvStartPlay() {
        // Read before pauseSong so that the check below sees the state from before the pause.
        boolean isPlaying = UltimateSongPlayer.getInstance().isPlaying();
        GlobalPlayManager.getInstance().pauseSong();
        // wasPlaying ends true if it was already true or a song is playing now, so a second MV
        // start while the song is paused keeps the earlier true.
        if (!wasPlaying && !isPlaying) {
            wasPlaying = false;
        } else {
            wasPlaying = true;
        }
    }

    /**
     * MV停止
     */
    private void resumeSongPlayback() {
        // Resumes only a song that is stopped and was recorded as playing. wasPlaying is cleared
        // after resuming, so a later stop by the user is not undone.
        if (!UltimateSongPlayer.getInstance().isPlaying() && wasPlaying) {
            GlobalPlayManager.getInstance().resumeSong();
            wasPlaying = false;
        }
    }

    /**
     * 加载首页数据
     */
    private void loadHomePageData() {
        // On success, floors are built from the data, the extra floor with id 13 goes last and the
        // first batch starts; a null result sets loadFailed, so the next onResume fetches again.
        KugouApiClient.fetchHomePageData(tabName, new KugouApiClient.ResultCallback<HomePageData>() {
            @Override
            public void onResult(HomePageData data) {
                if (data != null) {
                    HomeFloor.createFloors(floors, data);
                    floors.add(createFloorItem(13));
                    hasLoadedHomePage = true;
                    loadFailed = false;
                    loadNextBatch();
                } else {
                    loadFailed = true;
                }
            }
        });
    }

    private void logRandomValue() {
        Log.e("randomMoney", "money is " + Math.random() * 42.0);
    }
}
