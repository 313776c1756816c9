/*
 * Keeps TvTabIndicator's tab behaviour and only supplies the list page's own tab item layout.
 */
package tv.fun.orangemusic.kugoulistpage.widget;

import android.content.Context;
import android.util.AttributeSet;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugoulistpage.R;

/**
 * 展示Tab
 */
public class ListPageTvTabIndicator extends TvTabIndicator {
    public ListPageTvTabIndicator(Context context) {
        super(context);
    }

    public ListPageTvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overriding this resource is the only difference from the base indicator.
     */
    @Override
    public int getTabLayoutRes() {
        return R.layout.list_page_tab_view_layout;
    }
}
