/*
 * Builds a two-tab page whose tab indicator is bound to a ViewPager2; the pager adapter creates
 * one fragment per entry in pageItems. initPage creates the tabs, wires the adapter callbacks and
 * puts focus on the tab row. onPageSelected keeps dataFragment and tabType current, and both are
 * used later by key handling and onResume. onFirstItemBind runs when the first list item is bound,
 * unregisters itself and moves focus to the default tab. onPause remembers the focused view and
 * onResume restores it, unless the current tab type has a dirty flag set, in which case the tab
 * row takes focus instead.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpTabTitleAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpViewPagerAdapter;
import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.c.FragmentDataListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPurchasedBinding;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPRecyclerviewFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

/**
 * 已订歌曲
 */
@Route(path = "/kugou_list_page/orderd")
public class LPPurchasedActivity extends BaseLPDataLoadActivity<ActivityListPurchasedBinding>
        implements FragmentDataListener, EditStateListener {
    private static final String TAG = "LPSongPlayActivity";
    /**
     * Written in onPause and requested again in onResume.
     */
    private View lastFocusedView;
    private boolean tabFocusPending;

    @Override
    public void initPage() {
        super.initPage();
        binding.tvLpTitle.setText(R.string.list_page_text_ordered_title);
        // The title stays focusable only until onFirstItemBind turns this off.
        binding.tvLpTitle.setFocusable(true);
        initTabItems();
        listAdapter = new LpTabTitleAdapter(pageItems);
        binding.lpTabIndicator.setAdapter(listAdapter);
        viewPagerAdapter = new LpViewPagerAdapter(this, pageItems);
        viewPagerAdapter.setHeaderView(binding.lpTabIndicator);
        viewPagerAdapter.setOnListItemSelectedCall(this);
        viewPagerAdapter.setDefaultFragmentCallback(this);
        viewPagerAdapter.setFirstItemBindCallback(this);
        binding.lpTabIndicator.setOnPageChangeListener(this);
        binding.lpViewPager.setAdapter(viewPagerAdapter);
        binding.lpViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//默认就是
        // With only two tabs, a limit of 4 keeps both pages created.
        binding.lpViewPager.setOffscreenPageLimit(4);
        binding.lpViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // While the pager settles, its pages cannot take focus; focusability returns when
                // the pager is idle.
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    binding.lpViewPager.setFocusable(false);
                    binding.lpViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    binding.lpViewPager.setFocusable(true);
                    binding.lpViewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
        });
        binding.lpTabIndicator.bindViewPager2(binding.lpViewPager, listAdapter, 0);
        binding.lpTabIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        // When the tab row gains focus, the tab line is hidden and the inherited song, playlist
        // and position selection is cleared, with position set to -1.
        binding.lpTabIndicator.setOnFocusGainListener(hasFocus -> {
            Log.d(TAG, "==lpTabIndicator focused==");
            binding.lpTabLine.setVisibility(View.GONE);
            song = null;
            playlist = null;
            position = -1;
        });
        // The tab line shows again once focus leaves the tab row.
        binding.lpTabIndicator.setOnFocusLostListener(view -> {
            binding.lpTabLine.setVisibility(View.VISIBLE);
            return null;
        });
        binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
        // The pager and the indicator both start at tabIndex before the indicator asks for focus.
        binding.lpViewPager.setCurrentItem(tabIndex);//======初始化默认tab
        //=======给lpTabIndicator预约焦点
        binding.lpTabIndicator.setCurrentItem(tabIndex);
        binding.lpTabIndicator.requestFocus();
    }//======initPage=====

    private void initTabItems() {
        pageItems = new ArrayList<>();
        // Defines the two tabs, with tab types 105 and 106 in that order.
        pageItems.add(new TabFragmentBean("", 105, null));
        pageItems.add(new TabFragmentBean("", 106, null));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While focus is outside the tab row, Back moves focus to the tabs and scrolls a
            // recycler fragment back to its top. Both key actions are consumed, and only key-down
            // acts.
            if (!binding.lpTabIndicator.hasFocus()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.lpTabIndicator.requestFocus();
                    if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                        ((BaseLPRecyclerviewFragment) dataFragment).scrollToTop();
                    }
                }
                return true;
            }
        } else if (binding.lpTabIndicator.hasFocus()) {
            //在tab上
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // On the tab row, Down is swallowed when the next focus target is a RecyclerView
                // and the current fragment reports a fixed layout, so focus stays on the tabs.
                View focus = binding.getRoot().findFocus();
                if (focus != null) {
                    View next = FocusFinder.getInstance().findNextFocus(binding.getRoot(), focus, View.FOCUS_DOWN);
                    if (next instanceof RecyclerView) {
                        if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                            if (((BaseLPRecyclerviewFragment) dataFragment).isFixedLayout()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }//=====dispatchKeyEvent=====

    @Override
    public void onBackPressed() {
        // When backToHome is set, the home default tab opens before the page closes.
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "==onPageSelected==" + position);
        super.onPageSelected(position);
        dataFragment = viewPagerAdapter.getFragment(position);
        // The adapter may not have created the fragment yet, so it is looked up again after 300
        // ms.
        if (dataFragment == null) {
            binding.tvLpTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataFragment = viewPagerAdapter.getFragment(position);
                    Log.d(TAG, "==onPageSelected delay==" + "currentFragment:" + dataFragment);
                }
            }, 300);
        }
        // Read here and checked in onResume to pick which dirty flag applies.
        tabType = pageItems.get(position).getTabType();
        Log.d(TAG, "==onPageSelected==" + "curTabType:" + tabType + " ,currentFragment:" + dataFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captures the focused view so onResume can restore it.
        lastFocusedView = binding.getRoot().findFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the flag matching the current tab type is set, focus goes to the tab row instead of
        // the remembered view.
        if ((tabType == 100 && UserDefaultInfo.songListDirty)
                || (tabType == 3 && UserDefaultInfo.hasPendingSync)
                || (tabType == 7 && UserDefaultInfo.pendingPlaylistSync)
                || (tabType == 104 && UserDefaultInfo.accompanimentDirty)) {
            Log.d(TAG, "");
            binding.lpTabIndicator.requestFocus();
        } else {
            //==如果onPause前，记录了焦点，则请求焦点
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
            }
        }
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        Log.d(TAG, "==onFirstItemBind==" + itemBound + " ,currentFragment:" + dataFragment);
        // The title stops taking focus once the first item is bound.
        binding.tvLpTitle.setFocusable(false);
        if (dataFragment instanceof LpSongListFragment) {
            ((LpSongListFragment) dataFragment).setFirstItemBindCallback(null);
            binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
            binding.lpTabLine.setVisibility(View.GONE);
        }
        // Clearing the callbacks makes this focus hand-off run only once.
        viewPagerAdapter.setFirstItemBindCallback(null);

        // Focus goes to the default tab's view; nothing happens if that view does not exist yet.
        View defFocusTabView = binding.lpTabIndicator.getTabView(tabIndex);
        Log.d(TAG, "==onFirstItemBind==defFocusTabView:" + defFocusTabView);
        if (defFocusTabView != null) {
            defFocusTabView.requestFocus();
        }
    }

    @Override
    public void setupViews() {
    }

}//====className
