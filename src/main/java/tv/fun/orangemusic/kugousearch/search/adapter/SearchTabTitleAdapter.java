/*
 * Supplies tab labels to a TextAdapter-based tab bar: the tab at each index shows the name of the
 * FragmentType at the same index in the list, and the list size sets the tab count.
 */
package tv.fun.orangemusic.kugousearch.search.adapter;

import java.util.List;

import tv.fun.orange.commonres.widget.TextAdapter;
import tv.fun.orangemusic.kugousearch.search.constants.TabConstants;

/**
 * 搜索页面切换歌曲Mv
 */
public class SearchTabTitleAdapter extends TextAdapter {

    List<TabConstants.FragmentType> tabTypes;
    public SearchTabTitleAdapter(List<TabConstants.FragmentType> tabTypes) {
        this.tabTypes = tabTypes;
    }

    @Override
    public String getLabel(int index) {
        return tabTypes.get(index).getTabName();
    }

    @Override
    public int getCount() {
        return tabTypes.size();
    }

}
