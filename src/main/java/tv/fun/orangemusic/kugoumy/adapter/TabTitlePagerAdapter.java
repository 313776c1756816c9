/*
 * Supplies the settings tab labels from the same kind of FragmentType list the pager uses, so
 * label i and page i come from one entry; the count is the list size.
 */
package tv.fun.orangemusic.kugoumy.adapter;

import java.util.List;

import tv.fun.orange.commonres.widget.TextAdapter;
import tv.fun.orangemusic.kugoumy.constants.Constants;

public class TabTitlePagerAdapter extends TextAdapter {
    List<Constants.FragmentType> fragmentTypes;

    public TabTitlePagerAdapter(List<Constants.FragmentType> fragmentTypes) {
        this.fragmentTypes = fragmentTypes;
    }

    @Override
    public String getLabel(int position) {
        return fragmentTypes.get(position).getTabName();
    }

    @Override
    public int getCount() {
        return fragmentTypes.size();
    }
}
