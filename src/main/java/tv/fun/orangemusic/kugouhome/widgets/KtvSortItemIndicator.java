/*
 * A TvTabIndicator that overrides getTabLayoutRes to supply the tab_layout_ktv_filter resource;
 * its two constructors forward straight to the parent and add no setup of their own.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public class KtvSortItemIndicator extends TvTabIndicator {
    
    public KtvSortItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KtvSortItemIndicator(Context context) {
        super(context);
    }
    
    @Override
    public int getTabLayoutRes() {
        return R.layout.tab_layout_ktv_filter;
    }
}
