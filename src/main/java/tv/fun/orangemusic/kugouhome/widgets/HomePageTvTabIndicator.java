/*
 * A TvTabIndicator that overrides getTabLayoutRes to supply the home_tab_view_layout resource; its
 * two constructors forward straight to the parent and add no setup of their own.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public class HomePageTvTabIndicator extends TvTabIndicator {
    
    public HomePageTvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HomePageTvTabIndicator(Context context) {
        super(context);
    }
    
    @Override
    public int getTabLayoutRes() {
        return R.layout.home_tab_view_layout;
    }
}
