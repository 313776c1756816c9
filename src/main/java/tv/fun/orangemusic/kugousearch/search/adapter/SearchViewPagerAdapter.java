/*
 * Pager adapter that serves a fixed list of SearchBaseFragment pages by position; the list size
 * sets the page count.
 */
package tv.fun.orangemusic.kugousearch.search.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import tv.fun.orangemusic.kugousearch.search.fragment.SearchBaseFragment;

/**
 * 搜索结果页面viewpager适配器
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    List<SearchBaseFragment> fragments;

    /**
     * This constructor leaves the fragment list unset, so getCount and getItem rely on the
     * two-argument constructor having been used.
     */
    public SearchViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public SearchViewPagerAdapter(@NonNull FragmentManager fm, List<SearchBaseFragment> fragment) {
        super(fm);
        this.fragments = fragment;
    }

}
