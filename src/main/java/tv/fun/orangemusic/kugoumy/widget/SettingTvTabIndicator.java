/*
 * Tab strip for the settings screen that keeps TvTabIndicator's behaviour but builds each tab from
 * setting_tab_view_layout through getTabLayoutRes.
 */
package tv.fun.orangemusic.kugoumy.widget;

import android.content.Context;
import android.util.AttributeSet;

import tv.fun.orange.commonres.widget.TvTabIndicator;
import tv.fun.orangemusic.kugoumy.R;

public class SettingTvTabIndicator extends TvTabIndicator {
    public SettingTvTabIndicator(Context context) {
        super(context);
    }

    @Override
    public int getTabLayoutRes() {
        return R.layout.setting_tab_view_layout;
    }

    public SettingTvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
