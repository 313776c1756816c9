/*
 * A LinearLayout with per-direction focus rules and its focused child drawn on top.
 * forbidFocusInDirections stops focus from entering while the layout holds none, and
 * blockFocusOutDirections keeps focus from leaving. getChildDrawingOrder, together with the
 * invalidate in requestChildFocus, keeps the focused child painted last.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tv.fun.orange.commonres.c.ViewUtils;

public class LinearLayoutExt extends LinearLayout {
    /* 焦点移出规则，该方向上焦点不可以移出，只能在其子孙布局中移动 */
    private int[] blockFocusOutDirections ;
    /* 焦点移入规则，该方向上，布局没有焦点时焦点不可以移入 */
    private int[] forbidFocusInDirections;

    public LinearLayoutExt(Context context) {
        this(context, null);
    }

    public LinearLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // With no focus inside and the direction reported as forbidden, no candidates are added,
        // so a search from outside in that direction passes over this layout and its children.
        if (!hasFocus() && ViewUtils.containsValue(direction, forbidFocusInDirections)) {
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View ret = super.focusSearch(focused, direction);
        // A found view outside this layout in a blocked direction is replaced by the current view,
        // so focus stays put.
        if ( null != ret && ViewUtils.containsValue(direction, blockFocusOutDirections) && !ViewUtils.isDescendantOf(ret, LinearLayoutExt.this)) {
            return focused;
        }
        return ret;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focusedChild = getFocusedChild();
        if (null != focusedChild) {
            int currentIndex = i;
            // Swaps the focused child with the last slot. Example: with 3 children and focus at
            // index 0, slot 0 returns 2 and slot 2 returns 0.
            if (getChildAt(i) == focusedChild) {
                currentIndex = childCount - 1;
            } else if (i == childCount - 1) {
                currentIndex = indexOfChild(focusedChild);
            }
            if (currentIndex >= 0) {
                return currentIndex;
            }
        }
        return i;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Redraw so the new focused child moves to the top of the drawing order.
        invalidate();
    }

    public void setBlockFocusOutDirections(int... directions) {
        blockFocusOutDirections = directions;
    }

    public void setForbidFocusInDirection(int... directions) {
        this.forbidFocusInDirections = directions;
    }
}
