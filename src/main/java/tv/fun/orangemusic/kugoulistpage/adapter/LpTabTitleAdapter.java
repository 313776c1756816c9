/*
 * Gives a tab strip its labels and count from the same tab list used to build the pages, with a
 * fixed fallback label for positions outside it.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import java.util.List;

import tv.fun.orange.commonres.widget.TextAdapter;
import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;

public class LpTabTitleAdapter extends TextAdapter {

    private List<TabFragmentBean> tabs;

    public LpTabTitleAdapter(List<TabFragmentBean> tabs){
        this.tabs = tabs;
    }

    @Override
    public String getLabel(int position) {
        // A null list or an index past the end returns the fallback label instead of throwing.
        if(tabs != null && position < tabs.size()){
            return tabs.get(position).getTabName();
        }
        return "未知";
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }
}
