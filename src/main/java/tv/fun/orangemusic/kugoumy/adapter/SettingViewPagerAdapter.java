/*
 * Builds the settings pages for a ViewPager2 from a list of FragmentType values. The list size
 * gives the page count, each entry's tab type becomes the view type, and createFragment turns an
 * entry into a new fragment. Every fragment it creates is remembered by position, so getFragment
 * can hand back the live page later. Both the list and that store are set only by the two-argument
 * constructor.
 */
package tv.fun.orangemusic.kugoumy.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;

import tv.fun.orangemusic.kugoumy.constants.Constants;
import tv.fun.orangemusic.kugoumy.fragment.SettingBaseFragment;
import tv.fun.orangemusic.kugoumy.fragment.SettingPlayOptionsFragment;
import tv.fun.orangemusic.kugoumy.fragment.SettingPlayerFragment;

public class SettingViewPagerAdapter extends FragmentStateAdapter {
    private List<Constants.FragmentType> fragmentTypes;
    /**
     * Filled only by createFragment; a second call for the same position replaces the entry, so
     * the newest instance wins.
     */
    private SparseArray<Fragment> fragments;

    public SettingViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public SettingViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Constants.FragmentType> fragmentTypes) {
        super(fragmentActivity);
        this.fragmentTypes = fragmentTypes;

        fragments = new SparseArray<>();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        SettingBaseFragment fragment = null;
        switch (fragmentTypes.get(position)) {
            case FRAGMENT_TYPE_PLAY_OPTIONS:
                fragment = new SettingPlayOptionsFragment();
                break;
            case FRAGMENT_TYPE_PLAYER_SETTING:
                fragment = new SettingPlayerFragment();
                break;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragmentTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 1 for play options and 2 for player settings.
        return fragmentTypes.get(position).getTabType();
    }

    public Fragment getFragment(int position) {
        // Null when the one-argument constructor was used or the page at that position has not
        // been created yet.
        return fragments != null ? fragments.get(position) : null;
    }
}
