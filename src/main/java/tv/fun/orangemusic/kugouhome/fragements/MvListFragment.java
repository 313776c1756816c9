/*
 * Builds an MV tab page as a waterfall RecyclerView whose floors are loaded five at a time. The
 * home page fetch creates HomeFloor entries and starts loadNextBatch; each floor reports through
 * onSuccess or onFailure, which count down a latch and, on the last callback, append the new items
 * with createFloors and notify the adapter. Reaching the bottom in updateScrollState requests the
 * next batch. An MV card at adapter position 1 is coordinated with song playback: an MV start
 * pauses a playing song and records wasPlaying, and scrolling away, pausing or an MV stop resumes
 * it.
 */
package tv.fun.orangemusic.kugouhome.fragements;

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
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.MvPlayerHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

/**
 * @Description: MV列表页
 */
public class MvListFragment extends BaseHomePageFragment<FragmentBaseLayoutBinding> implements TaskStore.TaskCallback<Integer>, HomeFloor.LoadCallback {
    /**
     * Guards loadNextBatch until the home page data has produced floors.
     */
    private boolean hasLoadedHomePage = false;
    /**
     * Whether a song should be resumed when MV playback ends. resumeSongPlayback clears it after
     * resuming; onResume resets it from the player.
     */
    private boolean wasPlaying;
    /**
     * Floors requested per batch.
     */
    private int batchSize = 5;
    /**
     * Number of floors with loaded data, as counted by the last createFloors call; the next batch
     * begins at this index.
     */
    private int loadedSectionCount = 0;
    /**
     * Per-batch counter of pending floor callbacks, used only through its count and replaced on
     * every loadNextBatch call.
     */
    private CountDownLatch loadLatch;

    public MvListFragment() {
    }

    @Override
    public int getMaxSpanCount() {
        return 12;
    }

    public MvListFragment(String tabTitle, int tabId) {
        super(tabTitle, tabId);
    }

    public MvListFragment(String tabTitle, int tabId, String tag) {
        super(tabTitle, tabId, tag);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        super.initView(inflater);
        // Removing the animator keeps inserted and changed items from animating.
        binding.rootRecycler.setItemAnimator(null);
    }

    /**
     * 重新拉取首页数据
     */
    @Override
    protected void refetchHomeData() {
        super.refetchHomeData();
        // Cleared before fetching so that a resume during the fetch does not start another one.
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
        // Appends items only for floors with non-empty loaded data that have not been added; empty
        // loaded floors still raise the count, so later batches skip past them.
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
        // Existing floors mean the fetch already happened, so no TaskStore callback is added.
        if (floors.size() > 0) {
            return;
        }
        TaskStore.getInstance().addCallback(this);
    }

    @Override
    public void onLoadMore() {
        // No batch is requested from scrolling until the first batch has produced items.
        if (items.size() > 0) {
            loadNextBatch();
        }
    }

    public void loadNextBatch() {
        if (!hasLoadedHomePage) {
            return;
        }
        // One count per floor the loop handles. Example: 7 floors, loadedSectionCount 5 and
        // batchSize 5 give a count of 2, covering indices 5 and 6.
        if (loadedSectionCount + batchSize <= floors.size()) {
            loadLatch = new CountDownLatch(batchSize);
        } else {
            loadLatch = new CountDownLatch(floors.size() - loadedSectionCount);
        }
        for (int i = loadedSectionCount; i < loadedSectionCount + batchSize; i++) {
            // Already-loaded floors call onSuccess directly, so they still count down the latch.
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
        // Called by TaskStore after prepareFloors registered this fragment.
        loadHomePageData();
    }

    /**
     * Extra trailing floor with the given id and template 12.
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
        // Counting stops at zero, yet a late callback still re-runs the completion step.
        if (loadLatch.getCount() != 0) {
            loadLatch.countDown();
        }
        if (loadLatch.getCount() == 0) {
            int itemCount = items.size();
            createFloors();
            // Example: with 15 items before and 25 after, ten items are inserted at position 15;
            // an empty list instead gets a full refresh.
            if (itemCount == 0) {
                adapter.notifyDataSetChanged();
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

    @Override
    public void onSuccess(int floorId) {
        if (loadLatch.getCount() != 0) {
            loadLatch.countDown();
        }
        if (loadLatch.getCount() == 0) {
            int itemCount = items.size();
            createFloors();
            // Runs only when the batch's last callback succeeds.
            onFloorsLoaded();
            if (itemCount == 0) {
                adapter.notifyDataSetChanged();
                // Two seconds after the first batch appears, queues a single countdown message if
                // the fragment is still resumed, except on the excluded chips.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBackToTop(ClickToTopEvent event) {
        // Ignored unless this fragment is resumed.
        if (!isResumed()) {
            return;
        }
        binding.rootRecycler.scrollToPosition(0);
        // The 100 ms delay lets the scroll settle before the first child takes focus.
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
        // Away from the top: cancels the pending countdown, stops the MV and resumes the song (not
        // on the excluded chips), and posts PageScrollEvent(true).
        if (binding.rootRecycler.computeVerticalScrollOffset() > 0) {
            if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
                handler.removeMessages(MSG_START_MV_COUNTDOWN);
            }
            if (!DeviceUtil.isChip33xOr35x()) {
                onScrolledFromTop();
            }
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            // At the top: queues the countdown message 100 ms out, without removing a pending one
            // first or checking isResumed.
            if (!DeviceUtil.isChip33xOr35x()) {
                handler.sendEmptyMessageDelayed(MSG_START_MV_COUNTDOWN, 100L);
            }
            EventBus.getDefault().post(new PageScrollEvent(false));
        }
        // At the end of the list when the visible extent plus the offset covers the whole range.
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
        // The excluded chips skip the countdown and the playback handoff.
        if (DeviceUtil.isChip33xOr35x()) {
            return;
        }

        if (handler.hasMessages(MSG_START_MV_COUNTDOWN)) {
            handler.removeMessages(MSG_START_MV_COUNTDOWN);
        }
        // Stops the MV card and resumes the song recorded as playing.
        onScrolledFromTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed fetch is retried on resume instead of the steps below.
        if (loadFailed) {
            refetchHomeData();
            return;
        }
        if (DeviceUtil.isChip33xOr35x()) {
            return;
        }
        // Resets wasPlaying from the player on every resume, even when the list is empty.
        wasPlaying = UltimateSongPlayer.getInstance().isPlaying();
        // Queues the countdown only when an MV card is bound at position 1.
        if (binding.rootRecycler.findViewHolderForAdapterPosition(1) instanceof MvPlayerHolder) {
            handler.sendEmptyMessageDelayed(MSG_START_MV_COUNTDOWN, 100L);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }

    @Override
    public void startMvCountdown() {
        // Does nothing while the fragment is not resumed.
        if (!isResumed()) {
            return;
        }
        startMvCountdownAtTop();
    }

    @Override
    public void onScrolledFromTop() {
        // Song playback is restored first; releaseMvHolder then stops the card's countdown.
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
        // Requires items and a scroll offset of zero or less before the card's countdown starts.
        if (items != null && items.size() > 0 && binding.rootRecycler.computeVerticalScrollOffset() <= 0) {
            RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(1);
            if (holder instanceof MvPlayerHolder) {
                ((MvPlayerHolder) holder).startCountDown();
            }
        }
    }

    private void releaseMvHolder() {
        // Works only when the holder bound at position 1 is an MV card.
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
        // Unlike a blind pause, the song is paused only when it is actually playing.
        boolean isPlaying = UltimateSongPlayer.getInstance().isPlaying();
        if (isPlaying) {
            GlobalPlayManager.getInstance().pauseSong();
        }
        // wasPlaying becomes true if it was already true or a song is playing now, so repeated MV
        // starts do not lose a recorded song.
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
        // Resumes only a stopped song that was recorded as playing. wasPlaying is cleared
        // afterwards.
        if (!UltimateSongPlayer.getInstance().isPlaying() && wasPlaying) {
            GlobalPlayManager.getInstance().resumeSong();
            wasPlaying = false;
        }
    }

    /**
     * 加载首页数据
     */
    private void loadHomePageData() {
        // A null result sets loadFailed for a retry on resume; otherwise floors are built, floor
        // 13 is appended and the first batch starts.
        KugouApiClient.fetchHomePageData(tabName, new KugouApiClient.ResultCallback<HomePageData>() {
            @Override
            public void onResult(HomePageData data) {
                if (data != null) {
                    HomeFloor.createFloors(floors, data);
                    floors.add(createFloorItem(13));
                    hasLoadedHomePage = true;
                    loadNextBatch();
                    loadFailed = false;
                } else {
                    loadFailed = true;
                }
            }
        });
    }
}
