/*
 * Shows accompaniment rows in a vertical list and keeps an empty panel, the list and its header in
 * step with the data. Loaded rows reach onAccListCall or showFavoriteList. Those methods choose
 * between the empty panel and the list, then append to the adapter. Selection changes go to
 * listItemSelectedCallback, and the removal methods update KtvPlayHelper, the adapter and the
 * empty panel together. This fragment clears two static flags on UserDefaultInfo,
 * pendingPlaylistSync and accompanimentDirty, after it loads or edits those lists, and onResume
 * reloads only while the matching flag is still set.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.ui.load.scene.LoadingTransScene;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.UserFavoriteInitFinish;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpAccListAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpMidLayoutManager;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentActionListener;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpAccListFragmentLayoutBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

/**
 * Accompaniment list for one tab. Tab 7 reads the sung list from KtvPlayHelper and tab 104 reads
 * favorites from UserDefaultInfo, each at most once until initView or onResume resets localDataAdded. Other
 * tabs load through the base class. The fragment is registered on EventBus in initView and
 * unregistered in onDestroyView.
 */
public class LpAccListFragment extends BaseLPRecyclerviewFragment<LpAccListFragmentLayoutBinding>
        implements BaseViewHolder.ItemSelectedListener, WidgetCallbacks.ViewProvider, EditStateListener,
        AccompanimentActionListener {
    private static final String TAG = "LpAccListFragment";
    /**
     * Rows behind the list. The list is handed to the adapter's constructor and read back for
     * bounds checks on selection and removal, and for the empty test.
     */
    private List<Accompaniment> accList;
    private LpAccListAdapter accAdapter;
    private LpMidLayoutManager layoutManager;
    /**
     * Stops tabs 7 and 104 from appending their local data twice. onResume clears it before
     * reloading, otherwise loadData would return early.
     */
    private volatile boolean localDataAdded;

    public LpAccListFragment() {
    }

    /**
     * 个人中心-伴奏管理歌曲列表
     */
    @Override
    public void initView(LayoutInflater inflater) {
        // INVISIBLE, unlike GONE, keeps the album header cell's space in the header row.
        binding.accLsHead.tvSongListHeadAlbum.setVisibility(View.INVISIBLE);
        recyclerView = binding.lpAccRecyclerview;
        initScrollLoadMore();
        accList = new ArrayList<>();
        // A new list and adapter are made on each initView, so rows from an earlier view are not
        // carried over.
        accAdapter = new LpAccListAdapter(getContext(), accList);
        accAdapter.setRecyclerView(recyclerView);
        layoutManager = new LpMidLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setBindView(recyclerView);
        binding.lpAccRecyclerview.setAdapter(accAdapter);
        binding.lpAccRecyclerview.setLayoutManager(layoutManager);
        // Lets onFocusLost clear the selection when focus leaves the list.
        binding.lpAccRecyclerview.setOnFocusLostListener(this);

        // The fragment receives item actions, selection and first-item binding from the adapter
        // through onAccompanimentAction, onItemSelected and onFirstItemBind.
        accAdapter.setAccItemClickCallback(this);
        accAdapter.setOnItemSelectedListener(this);
        accAdapter.setFirstItemBindCallback(this);
        // Reset before loadData, otherwise tabs 7 and 104 would return early for a re-created
        // view.
        localDataAdded = false;
        loadData();
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // after the adapter exists means handleFavoriteChanged can read accAdapter.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    public LpAccListFragment(String tabTitle, int tabType) {
        super(tabTitle, tabType);
    }

    /**
     * Appends rather than replaces, so each loaded batch adds to the rows already shown. Does
     * nothing before initView has made the adapter.
     */
    private void setAccData(List<Accompaniment> data) {
        if (null != accAdapter) {
            accAdapter.appendData(data);
        }
    }


    @Override
    public void onItemSelected(View v, BaseViewHolder holder, int position) {
        // The bounds check skips a position the list no longer has, e.g. after a removal. The
        // chosen row and index are kept as the target of the remove and clear actions.
        if (accList != null && accList.size() > position) {
            currentAccompaniment = accList.get(position);
            selectedItemIndex = position;
            if (listItemSelectedCallback != null)
                listItemSelectedCallback.onItemClick(currentAccompaniment, position);
        }
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        // Forwards false to firstItemBindCallback whatever itemBound is.
        Log.d(TAG, "==onFirstItemBind==" + itemBound);
        if (firstItemBindCallback != null) {
            firstItemBindCallback.onFirstItemBind(false);
        }
    }

    public void showEmptyLayout(boolean isShow) {
        Log.d(TAG, "==showEmptyLayout==" + isShow);
        resetLoading();
        if (isShow) {
            if (firstItemBindCallback != null) {
                firstItemBindCallback.onFirstItemBind(false);
            }
        }
        // Tab 104 keeps the panel's left text, collect image and right text as laid out. Every
        // other tab hides the first two and shows the common empty tip.
        if (tabIndex != 104) {
            binding.lpCommonEmptyLayout.tvEmptyLeft.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.imgEmptyCollect.setVisibility(View.GONE);
            binding.lpCommonEmptyLayout.tvEmptyRight.setText(R.string.common_empty_tip_text);
        }
        binding.lpCommonEmptyLayout.getRoot().setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.lpAccRecyclerview.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.accLsHead.getRoot().setVisibility(isShow ? View.GONE : View.VISIBLE);
        // The listener is set again on each call and replaces the previous one.
        binding.lpCommonEmptyLayout.lpEmptyBtn.setOnClickListener(v -> {
            Log.d(TAG, "==点击去逛逛==");
            RouteNavigator.openHomeTab(getContext(), 2);
        });
        // Pointing left and right focus at the button itself keeps D-pad left and right from
        // moving focus off it.
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusLeftId(R.id.lp_empty_btn);
        binding.lpCommonEmptyLayout.lpEmptyBtn.setNextFocusRightId(R.id.lp_empty_btn);
    }

    @Override
    public void onAccListCall(List<Accompaniment> accompanimentList) {
        super.onAccListCall(accompanimentList);
        // The empty panel is shown only when both the current rows and the new batch are empty.
        // Example: 3 rows are shown and an empty batch arrives, so the list stays and nothing is
        // added.
        if ((accList != null && accList.size() != 0) ||
                (accompanimentList != null && accompanimentList.size() != 0)) {
            showEmptyLayout(false);
            setAccData(accompanimentList);
        } else {
            showEmptyLayout(true);
        }
    }

    private void showFavoriteList(List<FavoriteAcc> favoriteAccList) {
        // Same empty rule as onAccListCall, applied to favorites, which the adapter adds through
        // appendFavorites.
        if ((accList != null && accList.size() != 0) || (favoriteAccList != null && favoriteAccList.size() != 0)) {
            showEmptyLayout(false);
            if (accAdapter != null) {
                accAdapter.appendFavorites(favoriteAccList);
            }
        } else {
            showEmptyLayout(true);
        }
    }

    @Override
    public View onFocusLost(int direction) {
        // Clears the selection so the remove and clear actions have no target, and reports a null
        // row at position 0 to listItemSelectedCallback.
        currentAccompaniment = null;
        selectedItemIndex = -1;
        if (listItemSelectedCallback != null)
            listItemSelectedCallback.onItemClick((Accompaniment) null, 0);
        return null;
    }

    /**
     * 伴奏管理播放历史tab加载数据
     */
    @Override
    public void loadData() {
        Log.d(TAG, "==loadData==" + "tabType:" + tabIndex + " ,addedLocalData:" + localDataAdded);
        // Clearing pendingPlaylistSync here keeps onResume from reloading a sung list that was
        // just read. cancelLoading runs before the rows are shown.
        if (tabIndex == 7) { //最近播放
            if (localDataAdded)
                return;
            localDataAdded = true;
            UserDefaultInfo.pendingPlaylistSync = false;
            List<Accompaniment> data = KtvPlayHelper.getSungList();
            cancelLoading();
            onAccListCall(data);
        } else if (tabIndex == 104) {//收藏
            Log.d(TAG, "collect data init ");
            if (localDataAdded) {
                return;
            }
            localDataAdded = true;
            // localDataAdded is already set when this check runs. An empty favorites list
            // therefore shows the empty panel, and later calls return early until onResume or
            // initView resets the flag. handleFavoriteChanged can still fill the list through the
            // loader.
            if (UserDefaultInfo.getInstance().getAccCollectList() == null ||
                    UserDefaultInfo.getInstance().getAccCollectList().size() == 0) {
                Log.d(TAG, "loader is null ");
                showEmptyLayout(true);
                return;
            }
            showFavoriteList(UserDefaultInfo.getInstance().getAccCollectList());
        } else {
            // Other tabs use the base class's loading.
            super.loadData();
        }
    }

    @Override
    public void clearRecentPlay() {
        super.clearRecentPlay();
        // Rows are cleared only on tab 7 with a selection still in range. KtvPlayHelper's sung
        // queue is cleared on every call, on any tab.
        if (accAdapter != null && selectedItemIndex >= 0 && tabIndex == 7) {//最近播放
            if (accList.size() > selectedItemIndex) {
                accList.clear();
                UserDefaultInfo.pendingPlaylistSync = false;
                accAdapter.notifyDataSetChanged();
                showEmptyLayout(true);
                // Focus moves to the empty panel's button because the list that held it is now
                // hidden.
                binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
            }
        }
        KtvPlayHelper.clearSungQueue();
    }

    /**
     * Removes the favorite row at position. Clearing accompanimentDirty keeps onResume from
     * reloading a list this edit has already updated. The empty test reads accList after the
     * adapter has removed the row.
     */
    public void removeFavoriteAt(int position) {
        Log.d(TAG, "==收藏伴奏移除==" + position);
        UserDefaultInfo.accompanimentDirty = false;
        accAdapter.removeItem(position);
        if (accList.size() == 0) {
            Log.d(TAG, "==移除所有伴奏歌曲==");
            showEmptyLayout(true);
            binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
        }
    }

    @Override
    public boolean isFixedLayout() {
        // Returns true when focus can be placed inside this page: on the empty panel, or on the
        // first child of the visible list. Returns false otherwise, e.g. when the list is visible
        // but has no children laid out yet.
        if (binding.lpCommonEmptyLayout.getRoot().getVisibility() == View.VISIBLE) {
            if (binding.lpCommonEmptyLayout.lpEmptyBtn.getVisibility() == View.VISIBLE) {
                binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
            }
            return true;
        } else if (binding.lpAccRecyclerview.getVisibility() == View.VISIBLE) {
            View firstView = binding.lpAccRecyclerview.getChildAt(0);
            if (firstView != null) {
                // Posted to the list's handler so the request runs after this call returns, not
                // inside it.
                binding.lpAccRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        firstView.requestFocus();
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRecentPlayItem() {
        super.removeRecentPlayItem();
        // The sung entry is removed from KtvPlayHelper by id whenever a row is selected, on any
        // tab. The adapter row is removed only on tab 7.
        if (currentAccompaniment != null) {
            KtvPlayHelper.removeSung(currentAccompaniment.getAccId());
        }
        if (accAdapter != null && selectedItemIndex >= 0 && tabIndex == 7) {//最近播放
            if (accList.size() > selectedItemIndex) {
                UserDefaultInfo.pendingPlaylistSync = false;
                accAdapter.removeItem(selectedItemIndex);
                // After the last row is removed, the method refreshes the adapter, shows the empty
                // panel and focuses its button, as clearRecentPlay does.
                if (accList.size() == 0) {
                    accAdapter.notifyDataSetChanged();
                    showEmptyLayout(true);
                    binding.lpCommonEmptyLayout.lpEmptyBtn.requestFocus();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteChanged(UserFavoriteInitFinish userFavoriteInitFinish) {
        Log.d("bear", "collect eventbus receviced");
        // Runs on the main thread. Only tab 104 with no rows yet reacts: it attaches
        // accLoadCallback to the favorites loader and reloads it. Clearing accompanimentDirty
        // stops onResume from starting its own reload.
        if (tabIndex == 104 && accAdapter.getItemCount() <= 0) {
            if (UserDefaultInfo.getInstance().getCollectAccListLoader() == null) {
                return;
            }
            UserDefaultInfo.accompanimentDirty = false;
            accLoader = UserDefaultInfo.getInstance().getCollectAccListLoader();
            accLoader.addListener(accLoadCallback);
            accLoader.reload();
        }
    }

    /**
     * Requests focus on the list 200 ms later, and only when the list does not already hold focus.
     */
    public void requestListFocusDelayed() {
        if (recyclerView != null && !recyclerView.hasFocus()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.requestFocus();
                }
            }, 200L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no events reach this fragment after its view
        // is gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the adapter exists and the current tab's flag is set:
        // accompanimentDirty for tab 104, pendingPlaylistSync for tab 7.
        if (accAdapter != null && ((tabIndex == 104 && UserDefaultInfo.accompanimentDirty) ||
                (tabIndex == 7 && UserDefaultInfo.pendingPlaylistSync))) {

            Log.d(TAG, "==最近播放或收藏伴奏有改动，刷新数据==");
            // Must be reset before loadData, which returns early while it is true. Both the list
            // and the adapter are emptied so the reload does not append to old rows.
            localDataAdded = false;
            if (accList != null) {
                accList.clear();
            }
            if (accAdapter != null) {
                accAdapter.clearItems();
            }
            loadData();
        }
        // Runs on every resume, whether or not the list reloaded.
        CommonReportEntry.getInstance().setLevel_2(tabType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initLoadView() {
        // Built once, so later calls keep the existing loadHelper. LoadingTransScene is the
        // default scene, and the reload listener takes no action.
        if (loadHelper == null) {
            loadHelper = LoadService.newBuilder()
                    .addScene(new LoadingScene())
                    .addScene(new LoadingTransScene())
                    .addScene(new LoadFailScene())
                    .setDefaultScene(LoadingTransScene.class)
                    .build()
                    .load(binding.accListRoot, new LoadScene.OnReloadListener() {
                        @Override
                        public void onReload(View root) {
                        }
                    });
        }
    }

    @Override
    public void onAccompanimentAction(Accompaniment bean, int clickType, int position) {
        Log.d(TAG, "==onAccItemIconClick==" + "clickType:" + clickType);
        // clickType picks the action. Values 4, 2 and 3 go to KtvPlayHelper with the row or its
        // id, 1 reports the click and opens KTV play, and any other value does nothing.
        if (clickType == 4) {
            //添加已唱
            KtvPlayHelper.addToSing(bean);

        } else if (clickType == 2) {
            //添加至已点
            KtvPlayHelper.topCyteTor(bean);
        }else if(clickType == 3){
            //移除
            KtvPlayHelper.removeToSing(bean.getAccId());
        } else if (clickType == 1) {
            StatReporter.getInstance()
                    .reportPurchaseClick(getContext(), bean.getAccId(), position, "", bean.getPlayableCode());
            CommonReportEntry.getInstance().setP_source("13");
            RouteNavigator.openKtvPlay(getContext(), bean);
        }
    }
}
