/*
 * A LinearLayout that treats its children as one focus group. From outside it is offered as a
 * single focus target, and focus entering it goes to the last focused descendant or to the first
 * child. requestChildFocus records that descendant and reports entry through focusGainListener.
 * focusSearch reports a move leaving the group through focusLostListener. childHasFocus follows
 * the same two transitions and is read through isChildFocused.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tv.fun.orange.commonres.c.ViewUtils;

public class FocusLisLinearLayout extends LinearLayout {
    /**
     * Set on every requestChildFocus and kept after focus leaves. clearLastFocusView resets it so
     * that entry falls back to the default search.
     */
    private View lastFocusedView;
    private WidgetCallbacks.ViewProvider focusLostListener;
    private WidgetCallbacks.PositionListener focusGainListener;
    //是否记录最后焦点
    private boolean recordLastFocus = true;

    /**
     * Set on entry in requestChildFocus and cleared in focusSearch only when the found view lies
     * outside. Focus that leaves without a focusSearch through this layout leaves it true.
     */
    private boolean childHasFocus = false;

    public FocusLisLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearLastFocusView() {
        lastFocusedView = null;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!hasFocus()) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View grabView = super.focusSearch(focused, direction);
        // A found view outside this subtree means focus is leaving the group.
        if (grabView != null && !ViewUtils.isDescendantOf(grabView, this)) {
            if (focusLostListener != null) {
                focusLostListener.onFocusLost(direction);
            }
            childHasFocus = false;
        }
        return grabView;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (recordLastFocus){
            // The result of requestFocus is not checked; true is returned as soon as a stored view
            // exists.
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
                return true;
            }
        }else{
            // With recording off, entry always targets child 0; the default search runs only when
            // there are no children.
            View childAt = getChildAt(0);
            if (childAt != null) {
                childAt.requestFocus();
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        lastFocusedView = focused;
        // hasFocus is still false before super.requestChildFocus runs, so this fires once per
        // entry. The listener always receives FOCUS_DOWN, not the real search direction.
        if (!hasFocus()) {
            if (focusGainListener != null) {
                focusGainListener.onFocusGain(View.FOCUS_DOWN);
            }
            childHasFocus = true;
        }
        super.requestChildFocus(child, focused);
    }

    public void setFocusGainListener(WidgetCallbacks.PositionListener focusGainListener) {
        this.focusGainListener = focusGainListener;
    }

    public void setFocusLostListener(WidgetCallbacks.ViewProvider focusLostListener) {
        this.focusLostListener = focusLostListener;
    }

    public void setRecordLastFocusView(boolean recordLastFocus) {
        this.recordLastFocus = recordLastFocus;
    }

    public boolean isChildFocused() {
        return childHasFocus;
    }
}
