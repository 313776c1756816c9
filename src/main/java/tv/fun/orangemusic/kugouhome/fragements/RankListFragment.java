/*
 * Builds a ranking tab from the home page rows whose style is "kugou8", splitting each one into a
 * row of three tops and a row of up to five songs, then loads and merges those rows. prepareFloors
 * registers with TaskStore only when no floors exist yet. Its onResult fetches the page once,
 * fills floors through addFloorRows and starts every floor loading, with this fragment as the
 * callback. onSuccess and onFailure share one CountDownLatch sized to the floor count. So
 * createFloors merges the items, the adapter refreshes and loading is hidden only after every
 * floor has reported, whatever its outcome.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.text.TextUtils;
import android.view.LayoutInflater;

import home.tasks.store.core.impl.TaskStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugouhome.entity.TopsWithSong;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

public class RankListFragment extends BaseHomePageFragment<FragmentBaseLayoutBinding> implements HomeFloor.LoadCallback, TaskStore.TaskCallback<Integer> {
    /**
     * Counts the floors still loading. It is only counted down, never awaited, and is created in
     * onResult before any floor starts loading.
     */
    private CountDownLatch countDownLatch;
    /**
     * Set once the home page callback runs, even when the data is null, so later TaskStore results
     * do not fetch again.
     */
    private boolean homeDataFetched = false;

    public RankListFragment(String tabName, int tabId) {
        super(tabName, tabId);
    }

    public RankListFragment(String tabName, int tabId, String title) {
        super(tabName, tabId, title);
    }

    public RankListFragment() {
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void createFloors() {
        super.createFloors();
        for (int i = 0; i < floors.size(); i++) {
            HomeFloor floor = floors.get(i);
            // Floors with no contents or already merged are skipped. setLoaded keeps a later call
            // from appending the same items a second time.
            if (floor.getContents() != null && floor.getContents().size() > 0) {
                if (!floor.isLoaded()) {
                    List items = WaterfallUtils.createFloorItems(floor, getMaxSpanCount());
                    this.items.addAll(items);
                    floor.setLoaded(true);
                }
            }
        }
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
    public void onFailure(int i) {
        //创建完成  合并数据
        if (countDownLatch.getCount() != 0)
            countDownLatch.countDown();
        // Success and failure count down alike, so the merge runs once all floors have answered,
        // and createFloors takes whatever floors then have contents.
        if (countDownLatch.getCount() == 0) {
            createFloors();
            adapter.notifyDataSetChanged();
            cancelLoading();
        }
    }

    @Override
    public void onLoadFailed(int tryCount) {
        showLoadErrorScene();
    }

    @Override
    public int getMaxSpanCount() {
        return 30;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        int topPadding = GlobalApplication.getDimen(tv.fun.orangemusic.kugouhomepage.R.dimen.dimen_190px);
        int bottomPadding = GlobalApplication.getDimen(tv.fun.orangemusic.kugouhomepage.R.dimen.dimen_80px);
        int leftRightPadding = GlobalApplication.getDimen(tv.fun.orangemusic.kugouhomepage.R.dimen.dimen_72px);
        binding.rootRecycler.setPadding(leftRightPadding, topPadding, leftRightPadding, bottomPadding);
        super.initView(inflater);
        // With the animator off, notifyDataSetChanged redraws rows without change animations.
        binding.rootRecycler.setItemAnimator(null);

        // Keeps up to 30 off-screen item views bound, so scrolling back over recent rows needs no
        // rebinding.
        binding.rootRecycler.setItemViewCacheSize(30);
    }

    /**
     * Splits one source row into two floors. For data a..i that all have kugou ids, a, b and c
     * become tops, d to h become songs, and i is dropped. Items without a kugou id that come
     * before the third top are skipped.
     */
    private void addFloorRows(List<HomeFloor> floors, HomePageData.HomeFloors.HomeFloor floor, int index) {
        int len = floor.getData().size();
        MediaExtend[] tops = new MediaExtend[3];
        MediaExtend[] songs = new MediaExtend[5];
        int topIndex = 0;
        int songIndex = 0;

        for (int i = 0; i < len; i++) {
            MediaExtend extend = (MediaExtend) floor.getData().get(i);
            if (extend != null && extend.getKugou_id() != null) {
                if (topIndex < 3) {
                    tops[topIndex++] = extend;
                }
                // Reaching three tops bumps topIndex to 4 and skips this item, so the third top is
                // not also taken as a song and every later item goes toward songs.
                if (topIndex == 3) {
                    topIndex++;
                    continue;
                }
            }
            // Items after the tops go in unfiltered, up to five, and buildSongRow drops null ones
            // and those without a kugou id. With fewer than three tops, topIndex never passes 3
            // and no songs are collected.
            if (topIndex > 3) {
                if(songIndex < 5){
                    songs[songIndex++] = extend;
                }
            }
        }
        String title = floor.getTitle();
        // Each source row takes two ids: row index 2 gives tops id 4 and songs id 5. index counts
        // every row, not only kugou8 rows, so ids follow the row's position in the response.
        index *= 2;
        floors.add(buildTopsRow(tops, title, index));
        floors.add(buildSongRow(++index, songs));
    }   

    private HomeFloor buildSongRow(int index, MediaExtend[] songs) {
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(8);
        floor.setId(index);
        List<MediaExtend> contents = new ArrayList<>();
        for (MediaExtend song : songs) {
            if (song == null) {
                continue;
            }
            if (TextUtils.isEmpty(song.getKugou_id())) {
                continue;
            }
            contents.add(song);
        }
        floor.setContents(contents);
        floor.setLocalData(true);
        return floor;
    }

    /**
     * All three slots are wrapped with their position 0 to 2, so a slot left null still yields a
     * TopsWithSong entry.
     */
    private HomeFloor buildTopsRow(MediaExtend[] tops, String title, int index) {
        HomeFloor floor = new HomeFloor<>();
        floor.setName(title);
        floor.setTemplate(7);
        List<TopsWithSong> items = new ArrayList<>();
        for (int i = 0; i < tops.length; i++) {
            TopsWithSong song = new TopsWithSong(tops[i], i);
            items.add(song);
        }

        floor.setId(index);
        floor.setContents(items);
        floor.setLocalData(false);
        return floor;
    }

    @Override
    public void onSuccess(int i) {
        if (countDownLatch.getCount() != 0)
            countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            createFloors();
            adapter.notifyDataSetChanged();
            cancelLoading();
        }
    }

    @Override
    public void onResult(Integer integer) {
        if (homeDataFetched) {
            return;
        }
        KugouApiClient.fetchHomePageData(tabName, new KugouApiClient.ResultCallback<HomePageData>() {
            @Override
            public void onResult(HomePageData data) {
                if (data != null) {
                    int index = 0;
                    for (HomePageData.HomeFloors.HomeFloor floor : data.getData().getRows()) {
                        String style = floor.getStyle_template();
                        switch (style) {
                            case "kugou8":
                                addFloorRows(floors, floor, index);
                                break;
                        }
                        index++;
                    }
                }
                homeDataFetched = true;
                int floorSize = floors.size();
                // Null data or no kugou8 rows leaves no floors, and the tab ends on the error
                // scene without creating the latch.
                if (floorSize == 0) {
                    cancelLoading();
                    showLoadErrorScene();
                    return;
                }
                countDownLatch = new CountDownLatch(floorSize);
                for (HomeFloor floor : floors) {
                    floor.loadData(RankListFragment.this);
                }
            }
        });
    }

    @Override
    public int getFloorLoadMode() {
        return 1;
    }
}
