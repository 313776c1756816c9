/*
 * A LinearLayout that controls how D-pad focus enters and leaves it and which child draws on top.
 * While it lacks focus, addFocusables offers only the layout itself, or nothing for a forbidden
 * entry direction, so focus reaches the layout first. onRequestFocusInDescendants can then pass
 * focus to the last focused descendant. focusSearch prefers targets inside the layout, keeps focus
 * on the current view for blocked exit directions and otherwise reports the exit to
 * onFocusLostListener. requestChildFocus records the newly focused view, and getChildDrawingOrder
 * draws the focused child last.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tv.fun.orange.commonres.c.ViewUtils;

/**
 * TV中的LinearLayout容器。
 * 功能：
 * 1.可以禁止从指定方向聚焦进入，也可以阻止焦点从指定方向移出。
 * 2.可记住上次聚焦的子视图。
 * 3.聚焦的子视图最后绘制，显示在最上层。
 */
public class TvLinearLayout extends LinearLayout {

    private View lastFocusChild;
    private WidgetCallbacks.ViewProvider onFocusLostListener;
    private WidgetCallbacks.PositionListener onFocusGainListener;

    public TvLinearLayout(final Context context) {
        this(context, null);
    }

    public TvLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Required for getChildDrawingOrder to be consulted at all.
        this.setChildrenDrawingOrderEnabled(true);
    }


    @Override
    public void addFocusables(final ArrayList<View> views, final int direction, final int focusableMode) {
        // From outside, the layout is one candidate, so a forbidden direction hides the whole
        // layout; once focused, its children are collected normally.
        if (this.hasFocus() || !ViewUtils.containsValue(direction, forbidFocusInDirections)) {
            if (!this.hasFocus()) {
                views.add(this);
            } else {
                super.addFocusables(views, direction, focusableMode);
            }
        }
    }

    public void setLastFocusChild(View lastFocusChild) {
        this.lastFocusChild = lastFocusChild;
    }

    public void setRememberFocus(final boolean rememberFocus) {
        this.rememberFocus = rememberFocus;
    }

    public void setForbidFocusInDirection(final int... directions) {
        this.forbidFocusInDirections = directions;
    }

    @Override
    public View focusSearch(final View focused, final int direction) {
        // The default search goes up to the parent and can return a view anywhere in the window.
        View destChild = super.focusSearch(focused, direction);
        if (destChild == null || ViewUtils.isDescendantOf(destChild, this)) {
            return destChild;
        }
        try {
            // Searches again with this layout as the root, so a nearer target inside it wins; if
            // this throws, the exception is printed and the outer result is kept.
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            if (nextFocus != null) {
                destChild = nextFocus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ViewUtils.isDescendantOf(destChild, this)) {
            return destChild;
        }
        // Returning the currently focused view keeps focus where it is for a blocked direction.
        if (ViewUtils.containsValue(direction, blockFocusOutDirections)) {
            return focused;
        }
        // Called only when focus is actually about to leave toward an outside view.
        if (onFocusLostListener != null) {
            onFocusLostListener.onFocusLost(direction);
        }
        return destChild;
    }

    public int[] getBlockFocusOutDirections() {
        return blockFocusOutDirections;
    }

    public void setBlockFocusOutDirections(final int... blockFocusOutDirections) {
        this.blockFocusOutDirections = blockFocusOutDirections;
    }


    private int[] forbidFocusInDirections;
    private boolean rememberFocus;
    private int[] blockFocusOutDirections;

    // 绘制焦点View后，使其在屏幕中最顶层显示
    @Override
    protected int getChildDrawingOrder(final int childCount, final int current) {
        // Swaps the focused child with the last drawing slot. Example: with 4 children and focus
        // on index 1, the order becomes 0, 3, 2, 1.
        int result = current;
        final View focusChild = this.getFocusedChild();
        if (focusChild != null) {
            int focusIndex = -1;
            if (this.getChildAt(current) == focusChild) {
                focusIndex = childCount - 1;
            } else if (current == childCount - 1) {
                focusIndex = this.indexOfChild(focusChild);
            }
            if (focusIndex >= 0) {
                result = focusIndex;
            }
        }
        return result;
    }

    /***
     * 优先获取上次记录焦点
     */
    @Override
    protected boolean onRequestFocusInDescendants(final int direction, final Rect previouslyFocusedRect) {
        // Returns true without checking whether the remembered view accepted focus.
        if (rememberFocus && lastFocusChild != null) {
            lastFocusChild.requestFocus(direction);
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * 记录焦点View
     */
    @Override
    public void requestChildFocus(final View child, final View focused) {
        super.requestChildFocus(child, focused);
        // focused is the deepest focused view, so the remembered view can be a grandchild rather
        // than a direct child; invalidate reapplies the drawing order.
        lastFocusChild = focused;
        invalidate();
    }

    /**
     * 容器尚未获得焦点时，通知焦点获取监听
     *
     * @param direction           焦点移动方向
     * @param previouslyFocusedRect 上一个焦点的区域，可以为null
     * @return 是否获得焦点
     */
    @Override
    public boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
        // Fires only on entry from outside and before focus is actually granted, so it fires even
        // if the request then fails.
        if (!hasFocus() && onFocusGainListener != null) {
            onFocusGainListener.onFocusGain(direction);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnFocusLostListener(final WidgetCallbacks.ViewProvider onFocusLostListener) {
        this.onFocusLostListener = onFocusLostListener;
    }

    public void setOnFocusGainListener(final WidgetCallbacks.PositionListener onFocusGainListener) {
        this.onFocusGainListener = onFocusGainListener;
    }
}
