/*
 * A tab indicator for the search list. It inflates its tabs from search_list_tab_view_layout and
 * reports each focus change it gets to one TabFocusListener as focused or unfocused.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugousearch.R;

public class SearchListTvTabIndicator extends TvTabIndicator {
    private static final String TAG = "SearchListTvTabIndicator";
    private TabFocusListener tabFocusListener;



    public SearchListTvTabIndicator(Context context) {
        super(context);
    }

    public SearchListTvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTabLayoutRes() {
        return R.layout.search_list_tab_view_layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The base indicator's focus handling runs before the listener is told.
        super.onFocusChange(v, hasFocus);
        Log.d(TAG,"hasFocus is"+hasFocus);
        // With no listener set, only the base handling takes place.
        if (tabFocusListener == null) {
            return;
        }
        if (hasFocus) {
            tabFocusListener.onTabFocused();
        } else {
            tabFocusListener.onTabUnfocused();
        }
    }

    /**
     * Setting a new listener replaces the previous one, and passing null stops the notifications.
     */
    public void setOnListener(TabFocusListener tabFocusListener) {
        this.tabFocusListener = tabFocusListener;
    }
}
