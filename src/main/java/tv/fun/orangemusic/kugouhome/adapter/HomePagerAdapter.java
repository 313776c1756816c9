/*
 * Supplies the home screen's ViewPager2 pages. Each tab in the list given to setData becomes a
 * fragment chosen by the tab's name, and each created fragment is kept in a position-keyed cache
 * that getFragment reads back. setData must run before the pager asks for the count or a page,
 * since both read the tab list directly. Item ids equal positions, so the pager tells pages apart
 * only by index.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugouhome.fragements.KtvListFragment;
import tv.fun.orangemusic.kugouhome.fragements.MvListFragment;
import tv.fun.orangemusic.kugouhome.fragements.RankListFragment;
import tv.fun.orangemusic.kugouhome.fragements.RecommendFragment;
import tv.fun.orangemusic.kugouhome.fragements.SettingFragment;
import tv.fun.orangemusic.kugouhome.fragements.SingerListFragment;
import tv.fun.orangemusic.kugouhome.fragements.SongListFragment;

public class HomePagerAdapter extends FragmentStateAdapter {

    private List<HomeTabData.TabData.Tab> tabs;
    /**
     * Filled only by createFragment and keyed by page position; a page created again at the same
     * position replaces the earlier entry.
     */
    private SparseArray<Fragment> fragments;

    /**
     * Looks up the cache by position as a key. Returns null when the fragment for that position
     * has not been created yet.
     */
    public Fragment getFragment(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        if (fragments == null) {
            fragments = new SparseArray<>();
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BaseFragment fragment = null;
        // A tab with a null name makes the string switch throw NullPointerException; any name not
        // matched below gets a SettingFragment.
        String tabType = tabs.get(position).getName();
        switch (tabType) {
            case "精选":
                fragment = new RecommendFragment(tabs.get(position).getName(), 2, tabs.get(position).getUrl());
                break;
            case "K歌":
                fragment = new KtvListFragment(tabs.get(position).getName(), 9, tabs.get(position).getUrl());
                break;
            case "MV":
                fragment = new MvListFragment(tabs.get(position).getName(), 6, tabs.get(position).getUrl());
                break;
            case "排行榜":
                fragment = new RankListFragment(tabs.get(position).getName(), 3, tabs.get(position).getUrl());
                break;
            case "歌单":
                // Unlike the three cases above, the song-list and singer pages are built without
                // the tab's URL.
                fragment = new SongListFragment(tabs.get(position).getName(), 4);
                break;
            case "歌手":
                fragment = new SingerListFragment(tabs.get(position).getName(), 5);
                break;
            default:
                fragment = new SettingFragment(tabs.get(position).getName(), 1);
                break;
        }
        fragments.put(position,fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setData(List<HomeTabData.TabData.Tab> tabList) {
        tabs = tabList;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id; with the default containsItem, an id counts as
        // present when it lies from 0 up to one less than the item count.
        return position;
    }
}
