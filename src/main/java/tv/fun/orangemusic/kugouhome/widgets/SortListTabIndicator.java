/*
 * A TvTabIndicator that overrides getTabLayoutRes to supply the tab_layout_sort_list resource; its
 * two constructors forward straight to the parent and add no setup of their own.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public class SortListTabIndicator extends TvTabIndicator {
    
    public SortListTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SortListTabIndicator(Context context) {
        super(context);
    }
    
    @Override
    public int getTabLayoutRes() {
        return R.layout.tab_layout_sort_list;
    }
}
