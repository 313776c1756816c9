/*
 * Serves a fixed list of settings fragments to a ViewPager through the older FragmentPagerAdapter:
 * getCount and getItem both read the list handed to the two-argument constructor, which is kept by
 * reference, so later changes to that list show through here.
 */
package tv.fun.orangemusic.kugoumy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import tv.fun.orangemusic.kugoumy.fragment.SettingBaseFragment;

public class FragmentViewAdapter extends FragmentPagerAdapter {
    List<SettingBaseFragment> fragments;

    public FragmentViewAdapter(@NonNull FragmentManager fm, List<SettingBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentViewAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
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
}
