/*
 * Feeds tab labels to a TextAdapter: the count and each label are read by position straight from
 * the tab list given to the constructor, using each tab's name.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import java.util.List;

import tv.fun.orange.commonres.widget.TextAdapter;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;

public class TabPagerAdapter extends TextAdapter {
    private List<HomeTabData.TabData.Tab> tabs;

    public TabPagerAdapter(List<HomeTabData.TabData.Tab> tabList){
        tabs = tabList;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public String getLabel(int position) {
        return tabs.get(position).getName();
    }
}
