/*
 * Shows either the favorites list or the recent-play list, chosen by dataFrom. initPage sets the
 * title, report level and showDeleteRecent from it, and initTabs builds the tab set. Tabs drive a
 * ViewPager2 whose selected fragment is tracked in dataFragment. Key dispatch moves focus between
 * the tab strip and the list. onResume sends focus to the tabs when a UserDefaultInfo flag marks
 * the current tab type as changed; otherwise it restores the focus saved in onPause. The
 * accompaniment tab is left out on the "ffalconos" channel.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpTabTitleAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpViewPagerAdapter;
import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.c.FragmentDataListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPageRecentBinding;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPRecyclerviewFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

@Route(path = "/kugou_list_page/recent")
public class LPSongPlayActivity extends BaseLPDataLoadActivity<ActivityListPageRecentBinding> implements FragmentDataListener, EditStateListener {
    private static final String TAG = "LPSongPlayActivity";
    private View focusView; //onPause时记录的焦点View，onResume时恢复

    private void initTabs() {
        pageItems = new ArrayList<>();
        // dataFrom 98 gives tab types 3, 7, 4, 5, 6 (five tabs), or four tabs without type 7 on
        // "ffalconos". Any other value gives 100, 101, 7, or just 100 and 101 on that channel. No
        // tab gets a Bundle.
        if (dataFrom == 98) {
            pageItems.add(new TabFragmentBean("歌曲", 3, null));
            if (!"ffalconos".equals(AppConfig.CHANNEL)) {
                pageItems.add(new TabFragmentBean("伴奏", 7, null));
            }
            pageItems.add(new TabFragmentBean("歌单", 4, null));
            pageItems.add(new TabFragmentBean("专辑", 5, null));
            pageItems.add(new TabFragmentBean("MV", 6, null));
        } else {
            pageItems.add(new TabFragmentBean("歌曲", 100, null));
            pageItems.add(new TabFragmentBean("歌单", 101, null));
            if (!"ffalconos".equals(AppConfig.CHANNEL)) {
                pageItems.add(new TabFragmentBean("伴奏", 7, null));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back outside the tab strip is consumed on both actions. The down action returns focus to
        // the tabs and scrolls to the top; only Back pressed on the tabs reaches onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !binding.lpTabIndicator.hasFocus()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                binding.lpTabIndicator.requestFocus();
                if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                    ((BaseLPRecyclerviewFragment) dataFragment).scrollToTop();
                }
            }
            return true;
        }
        // Down from the tabs is dropped when the list below uses a fixed layout.
        if (binding.lpTabIndicator.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            View focusView = binding.getRoot().findFocus();
            if (focusView != null) {
                View nextFocus = FocusFinder.getInstance().findNextFocus(binding.getRoot(), focusView, View.FOCUS_DOWN);
                if (nextFocus instanceof RecyclerView) {
                    if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                        if (((BaseLPRecyclerviewFragment) dataFragment).isFixedLayout()) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Opens the home default tab before super closes this page.
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        Log.d(TAG, "==onPageSelected==" + pageIndex);
        super.onPageSelected(pageIndex);
        // If the page isn't built yet, the fragment is fetched again after 300 ms and may still be
        // null.
        dataFragment = viewPagerAdapter.getFragment(pageIndex);
        if (dataFragment == null) {
            //fragment尚未创建，延时后重新获取
            binding.tvLpTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataFragment = viewPagerAdapter.getFragment(pageIndex);
                    Log.d(TAG, "==onPageSelected delay==currentFragment:" + dataFragment);
                }
            }, 300);
        }
        tabType = pageItems.get(pageIndex).getTabType();
        Log.d(TAG, "==onPageSelected==curTabType:" + tabType + " ,currentFragment:" + dataFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        focusView = binding.getRoot().findFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // && binds tighter than ||, so each pair tests one tab type against its own flag. For
        // example, tabType 100 with songListDirty set sends focus to the tabs rather than to a
        // list item that may have changed. The flags are only read here, never cleared.
        if (tabType == 100 && UserDefaultInfo.songListDirty
                || tabType == 3 && UserDefaultInfo.hasPendingSync
                || tabType == 7 && UserDefaultInfo.pendingPlaylistSync
                || tabType == 104 && UserDefaultInfo.accompanimentDirty) {
            Log.d(TAG, "==最近播放或收藏歌曲有改动，焦点给到tab");
            binding.lpTabIndicator.requestFocus();
        } else {
            if (focusView != null) {
                focusView.requestFocus();
            }
        }
    }

    @Override
    public void initPage() {
        super.initPage();
        // dataFrom 97 shows the favorites title with the delete-recent action off. Every other
        // value shows the recent-play title with it on.
        if (dataFrom == 97) {
            binding.tvLpTitle.setText(R.string.list_page_text_collect_title);
            CommonReportEntry.getInstance().setLevel_1("我的收藏");
            binding.imgLpStill.setImageResource(R.drawable.list_page_still_placeholder);
            showDeleteRecent = false;
        } else {
            binding.tvLpTitle.setText(R.string.list_page_text_recent_play_title);
            CommonReportEntry.getInstance().setLevel_1("最近播放");
            binding.imgLpStill.setImageResource(R.drawable.list_page_still_placeholder);
            showDeleteRecent = true;
        }
        binding.tvLpTitle.setFocusable(true);
        initTabs();
        listAdapter = new LpTabTitleAdapter(pageItems);
        binding.lpTabIndicator.setAdapter(listAdapter);

        viewPagerAdapter = new LpViewPagerAdapter(this, pageItems);
        viewPagerAdapter.setOnListItemSelectedCall(this);
        viewPagerAdapter.setDefaultFragmentCallback(this);
        viewPagerAdapter.setFirstItemBindCallback(this);
        binding.lpTabIndicator.setOnPageChangeListener(this);
        binding.lpViewPager.setAdapter(viewPagerAdapter);
        binding.lpViewPager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps four pages alive on each side of the current one, which covers every tab, since
        // there are at most five.
        binding.lpViewPager.setOffscreenPageLimit(4);
        binding.lpTabIndicator.bindViewPager2(binding.lpViewPager, listAdapter, 0);
        binding.lpTabIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        // Returning focus to the tabs clears the selected song, playlist and position (-1), so no
        // list selection survives.
        binding.lpTabIndicator.setOnFocusGainListener(view -> {
            Log.d(TAG, "==lpTabIndicator focused==");
            binding.lpTabLine.setVisibility(View.GONE);
            song = null;
            playlist = null;
            position = -1;
        });
        binding.lpTabIndicator.setOnFocusLostListener(view -> {
            binding.lpTabLine.setVisibility(View.VISIBLE);
            return null;
        });
        binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
        // bindViewPager2 starts at page 0, and these two calls then move both the pager and the
        // strip to tabIndex.
        binding.lpViewPager.setCurrentItem(tabIndex);
        binding.lpTabIndicator.setCurrentItem(tabIndex);
        binding.lpTabIndicator.requestFocus();
    }

    /**
     * Does nothing and doesn't call super, since this page fetches no header data of its own.
     */
    @Override
    public void setupViews() {

    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        Log.d(TAG, "==onFirstItemBind==" + itemBound + " ,currentFragment:" + dataFragment);
        //取消标题焦点处理
        binding.tvLpTitle.setFocusable(false);
        // The header is already visible from initPage; only a song-list fragment re-shows it here
        // and hides the tab line.
        if (dataFragment instanceof LpSongListFragment) {
            ((LpSongListFragment) dataFragment).setFirstItemBindCallback(null);
            binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
            binding.lpTabLine.setVisibility(View.GONE);
        }
        viewPagerAdapter.setFirstItemBindCallback(null);
        // getTabView can return null if that tab isn't laid out yet, and then focus is left where
        // it is.
        View defFocusTabView = binding.lpTabIndicator.getTabView(tabIndex);
        Log.d(TAG, "==onFirstItemBind==defFocusTabView:" + defFocusTabView);
        if (defFocusTabView != null) {
            defFocusTabView.requestFocus();
        }
    }
}
