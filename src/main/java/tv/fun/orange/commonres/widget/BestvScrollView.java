/*
 * Container that remembers its last focused descendant and scrolls its parent as focus enters or
 * leaves. While unfocused, it offers only itself to focus search, and focus entering it goes back
 * to the remembered child. A search that leaves the container scrolls the parent down by a fixed
 * dimension, except in directions set through setBlockFocusOutDirections, where focus stays put.
 * Focus arriving from outside scrolls the parent back to the top.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;

public class BestvScrollView extends RelativeLayout {

    private View focusedView;
    // 不允许焦点外溢的方向
    private int[] blockFocusOutDirections;

    public static interface OnBestvScrollListener {
        void onScroll(int direction);
    }

    public BestvScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestvScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static boolean isDescendant(View v, View descendant) {
        ViewParent parent = v.getParent();
        while (parent != null) {
            if (parent == descendant) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Offering only itself while unfocused sends entering navigation through
        // onRequestFocusInDescendants, which restores the remembered child.
        if (!hasFocus()) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocusedView = super.focusSearch(focused, direction);
        if (null != nextFocusedView) {
            // For a blocked direction with a target outside the container, returning the current
            // view keeps focus where it is.
            if (ViewUtils.containsValue(direction, blockFocusOutDirections) && !isDescendant(nextFocusedView, this)) {
                return focused;
            } else {
                if (!isDescendant(nextFocusedView, this)) {
                    // Unblocked exits always scroll the parent down, whatever the search
                    // direction.
                    scrollParent(View.FOCUS_DOWN);
                }
                return nextFocusedView;
            }
        }

        // When the normal search finds nothing, the current view is returned, so focus does not
        // move.
        return focused;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (null != focusedView) {
            focusedView.requestFocus();
            return true;
        } else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Every focused descendant is remembered here, not just one with a particular id.
        focusedView = focused;
        // hasFocus is still false when focus comes from outside, because the superclass call has
        // not run yet.
        if (!hasFocus()) {
            scrollParent(View.FOCUS_UP);
        }
        super.requestChildFocus(child, focused);
    }

    private void scrollParent(int direction) {
        View parentView = (View) getParent();
        if (null != parentView) {
            if (direction == View.FOCUS_DOWN) {
                // Absolute offset taken from a dimension resource, not from this view's height;
                // repeated calls land on the same position.
                parentView.scrollTo(0, getResources().getDimensionPixelSize(R.dimen.dimen_422px));
            } else {
                parentView.scrollTo(0, 0);
            }
        }
    }

    //不对焦点向外移动做处理
    public void setBlockFocusOutDirections(int... focusOutDirections) {
        // The varargs array is stored as passed and checked on each focus search.
        blockFocusOutDirections = focusOutDirections;
    }
}
