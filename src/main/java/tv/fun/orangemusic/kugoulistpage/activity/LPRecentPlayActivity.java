/*
 * Activity routed at /kugou_list_page/recent that shows a list page titled as favourites for
 * pageType 97 or as recent play for any other pageType, with a tab strip driving a ViewPager2 of
 * fragments. initView sets the title and report level, builds the tab list, and wires both
 * adapters, the callbacks this class implements, and the link from indicator to pager. Key
 * handling moves focus between the tab strip and the current fragment using currentFragment and
 * currentTabType, which onPageSelected keeps in step with the pager.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.router.RouterHelper;
import tv.fun.orangemusic.kugoucommon.CommonState;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpTabAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpViewPagerAdapter;
import tv.fun.orangemusic.kugoulistpage.bean.TabItem;
import tv.fun.orangemusic.kugoulistpage.callback.DefaultFragmentCallback;
import tv.fun.orangemusic.kugoulistpage.callback.FirstItemBindCallback;
import tv.fun.orangemusic.kugoulistpage.callback.PlaylistItemSelectedCallback;
import tv.fun.orangemusic.kugoulistpage.callback.SongItemSelectedCallback;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPageRecentBinding;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPRecyclerviewFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

@Route(path = "/kugou_list_page/recent")
public class LPRecentPlayActivity extends BaseLPDataLoadActivity<ActivityListPageRecentBinding> implements PlaylistItemSelectedCallback, DefaultFragmentCallback, SongItemSelectedCallback, FirstItemBindCallback {

    private static final String TAG = "LPRecentPlayActivity";

    /**
     * pageType 98 gets four tabs (types 3 to 6) and any other page gets two (7 and 8). These types
     * become currentTabType in onPageSelected, and onResume checks the song tabs 3 and 7.
     */
    private void initTabs() {
        tabList = new ArrayList<>();
        if (pageType == 98) {
            tabList.add(new TabItem("歌曲", 3, null));
            tabList.add(new TabItem("歌单", 4, null));
            tabList.add(new TabItem("专辑", 5, null));
            tabList.add(new TabItem("MV", 6, null));
        } else {
            tabList.add(new TabItem("歌曲", 7, null));
            tabList.add(new TabItem("歌单", 8, null));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back pressed inside the fragment content returns focus to the tab strip instead of
        // leaving. Both the down and the up event are consumed, so the up never reaches
        // onBackPressed, and focus moves only on the down; with focus already on the tabs, Back
        // falls through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  && !binding.lpTabIndicator.hasFocus()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                binding.lpTabIndicator.requestFocus();
                if (currentFragment instanceof BaseLPRecyclerviewFragment) {
                    BaseLPRecyclerviewFragment recyclerviewFragment = (BaseLPRecyclerviewFragment) currentFragment;
                    recyclerviewFragment.onReturnToTab();
                }
            }
            return true;
        } else if (binding.lpTabIndicator.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // findFocus can return null when nothing in the layout holds focus; the key then goes
            // to super unchanged.
            View currentFocus = binding.getRoot().findFocus();
            if (currentFocus != null) {
                // FocusFinder predicts where DPAD_DOWN would land; the event is consumed, keeping
                // focus on the tabs, only when that target is a RecyclerView and the current
                // fragment asks to block it.
                View nextFocus = FocusFinder.getInstance().findNextFocus(binding.getRoot(), currentFocus, View.FOCUS_DOWN);
                if ((nextFocus instanceof RecyclerView) && currentFragment instanceof BaseLPRecyclerviewFragment) {
                    BaseLPRecyclerviewFragment recyclerviewFragment = (BaseLPRecyclerviewFragment) currentFragment;
                    if (recyclerviewFragment.shouldBlockFocusDown()) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFirstItemBind(boolean isNeedFocusTab) {
        Log.e(TAG, "==onFirstItemBind==" + isNeedFocusTab);
        binding.tvLpTitle.setFocusable(false);
        binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
        if (currentFragment instanceof LpSongListFragment) {
            LpSongListFragment musicListFragment = (LpSongListFragment) currentFragment;
            // Both first-bind callbacks are cleared so later binds stop reporting here.
            musicListFragment.setFirstItemBindCallback(null);
        }
        viewPagerAdapter.setFirstItemBindCallback(null);
        // true pulls focus to the tabs and hides the tab line, as the tabs' focus-gain listener
        // does; false shows the line.
        if (!isNeedFocusTab) {
            binding.lpTabLine.setVisibility(View.VISIBLE);
        } else {
            binding.lpTabIndicator.requestFocus();
            binding.lpTabLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (openedExternally) {
            // An external launch also routes back through RouterHelper before the normal back
            // handling runs and the report data is cleared.
            RouterHelper.routeBack(this);
        }
        super.onBackPressed();
        CommonReportEntry.clearAllData();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentFragment = viewPagerAdapter.getFragment(position);
        // The pager may not have created the fragment for this position yet, so one retry reads it
        // again 300 ms later. Until then currentFragment is null and the key handling skips its
        // fragment-specific branches.
        if (currentFragment == null) {
            binding.tvLpTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentFragment = viewPagerAdapter.getFragment(position);
                }
            }, 300);
        }
        // Indexing tabList by pager position holds because both the tab adapter and the pager
        // adapter are built from the same tabList.
        currentTabType = tabList.get(position).getTabType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 7 is the song tab on two-tab pages and type 3 the song tab on pageType 98; a set
        // change flag for the shown one sends focus to the tabs.
        if ((currentTabType == 7 && CommonState.favoriteSongsChanged)
                || (currentTabType == 3 && CommonState.recentSongsChanged)) {
            Log.e(TAG, "==最近播放或收藏歌曲有改动，焦点给到tab");
            binding.lpTabIndicator.requestFocus();
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (pageType == 97) {
            // 我的收藏
            binding.tvLpTitle.setText(R.string.list_page_text_collect_title);
            CommonReportEntry.getInstance().setLevel_1("我的收藏");
            binding.imgLpStill.setImageResource(R.drawable.list_page_still_placeholder);
        } else {
            // 最近播放
            binding.tvLpTitle.setText(R.string.list_page_text_recent_play_title);
            CommonReportEntry.getInstance().setLevel_1("最近播放");
            binding.imgLpStill.setImageResource(R.drawable.list_page_still_placeholder);
        }
        binding.tvLpTitle.setFocusable(true);

        initTabs();
        tabAdapter = new LpTabAdapter(tabList);
        binding.lpTabIndicator.setAdapter(tabAdapter);
        viewPagerAdapter = new LpViewPagerAdapter(this, tabList);
        viewPagerAdapter.setOnSongItemSelectedCallback(this);
        if (97 == pageType || 98 == pageType) {
            viewPagerAdapter.setPlaylistItemSelectedCallback(this);
        }
        viewPagerAdapter.setDefaultFragmentCallback(this);
        viewPagerAdapter.setFirstItemBindCallback(this);
        binding.lpTabIndicator.setOnPageChangeListener(this);
        binding.lpViewPager.setAdapter(viewPagerAdapter);
        binding.lpViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // A limit of 4 keeps every page alive, since initTabs creates at most four tabs.
        binding.lpViewPager.setOffscreenPageLimit(4);
        binding.lpTabIndicator.attachViewPager(binding.lpViewPager, tabAdapter, 0);

        binding.lpTabIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        //焦点获取和失去时回调
        binding.lpTabIndicator.setOnFocusGainListener(value -> {
            binding.lpTabLine.setVisibility(View.GONE);
            // 所有焦点状态恢复默认状态
            lastFocusedView = null;
            lastFocusedData = null;
            lastFocusedPosition = -1; lastSelectedPosition = -1;
            return null;
        });
        binding.lpTabIndicator.setOnFocusLostListener(value -> {
            binding.lpTabLine.setVisibility(View.VISIBLE);
            return null;
        });
        binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);

        // Without the top logo, the header shows home_logo in place of home_top_logo.
        if (!AppConfig.topLogoEnabled) {
            ImageView homeTopLogoImg = binding.headerLogo.findViewById(R.id.home_top_logo);
            homeTopLogoImg.setVisibility(View.GONE);
            ImageView homeLogoImg = binding.headerLogo.findViewById(R.id.home_logo);
            homeLogoImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {

    }
}
