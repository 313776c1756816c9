/*
 * A tab that, on each focus change, swaps between an icon and its title text and shows or hides a
 * line indicator above it. updateIcon shows the focused icon while focused and the unfocused icon
 * otherwise. With no unfocused icon it falls back to the title. The line's visibility depends on
 * hasFocusIcon, lineIndicatorFocusMode, the selected state and the direction focus moved.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.widget.TabLayout;

public class SearchTabLayout extends TabLayout {
    private Drawable focusedIcon;
    private Drawable unfocusedIcon;
    private Drawable selectedIcon;
    private View lineIndicator;//选中icon在上方时指示器横线的父View
    private ImageView iconView;
    private TextView titleView;
    private boolean hasFocusIcon;
    private boolean lineIndicatorFocusMode;//指示器显示模式，true为焦点移入tab时即显示指示器横线，false为移入tab时若已选中移入其他tab时显示指示器横线

    private StateDrawableHelper stateDrawableHelper;

    public SearchTabLayout(Context context) {
        super(context);
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateIcon(boolean hasFocus, int direction) {
        if (lineIndicator != null) {
            // With hasFocusIcon false the line is always hidden. In focus mode it shows only while
            // the tab is focused. Otherwise it shows on a selected tab whose focus left up or
            // down; a selected tab left by a left or right move hides it.
            boolean lineIndicatorShow = hasFocusIcon && lineIndicatorFocusMode && hasFocus ||
                    hasFocusIcon && !lineIndicatorFocusMode && isSelected() &&
                            !hasFocus && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN);

            lineIndicator.setVisibility(lineIndicatorShow ? VISIBLE : View.INVISIBLE);
        }
        // When focused with no focusedIcon set, the icon and title keep whatever visibility they
        // already had.
        if (hasFocus) {
            if (focusedIcon != null) {
                if (iconView != null) {
                    iconView.setImageDrawable(focusedIcon);
                    iconView.setVisibility(VISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (unfocusedIcon != null) {
            if (iconView != null) {
                iconView.setImageDrawable(unfocusedIcon);
                iconView.setVisibility(VISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (iconView != null) {
                iconView.setVisibility(View.INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(VISIBLE);
            }
        }

    }


}
