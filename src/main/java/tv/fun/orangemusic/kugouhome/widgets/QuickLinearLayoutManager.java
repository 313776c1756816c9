/*
 * A LinearLayoutManager that can widen its off-screen layout area by whole pages, never scrolls
 * itself to show a child rectangle, and smooth-scrolls with a QuickScroller. Accessibility node
 * setup and actions are handed to an optional handler found by reflection, set through
 * setAccessibilityHandler. Once setOffsetLimit has set any value other than -1, setRecyclerView
 * must be called before layout, because the page size is read from that view.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public class QuickLinearLayoutManager extends LinearLayoutManager {
    /**
     * -1 keeps the default extra layout space; any other value is the number of pages laid out
     * beyond each edge.
     */
    private int offsetLimit = -1;
    private RecyclerView recyclerView;
    /**
     * Both must be non-null for the reflective accessibility calls to run; either being null falls
     * back to default behaviour.
     */
    Class handlerClass;
    Object handler;

    /**
     * Visible content length along the scroll axis, e.g. vertical, height 1080, top and bottom
     * padding 40 each gives 1080 - 40 - 40 = 1000.
     */
    private int getPageSize() {
        int size = getOrientation() == VERTICAL
                ? recyclerView.getHeight() - recyclerView.getPaddingTop()
                    - recyclerView.getPaddingBottom()
                : recyclerView.getWidth() - recyclerView.getPaddingLeft()
                    - recyclerView.getPaddingRight();
        return size;
    }

    public void setAccessibilityHandler(Class clazz, Object o) {
        this.handler = o;
        this.handlerClass = clazz;
    }

    public QuickLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public QuickLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public QuickLinearLayoutManager(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        if(offsetLimit == -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }else {
            // With offsetLimit 2 and a 1000-pixel page, 2000 pixels of extra space are laid out
            // before and after the visible area.
            int pageSize = getPageSize();
            extraLayoutSpace[0] = pageSize * offsetLimit;
            extraLayoutSpace[1] = extraLayoutSpace[0];
        }
    }
    
    /**
     * Returning false without scrolling means a child asking to be shown, as on a focus change,
     * does not move the list; scrolling happens only through explicit scroll calls.
     */
    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        invokeInitAccessibilityNodeInfo(info);
    }

    @Override
    public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
        // When the handler reports the action as handled, true is returned and the default action
        // is skipped.
        if(handlesAccessibilityAction(action)) {
            return handlesAccessibilityAction(action);
        }
        return super.performAccessibilityAction(recycler, state, action, args);
    }

    public void setOffsetLimit(int offsetLimit) {
        this.offsetLimit = offsetLimit;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Ignores the state argument and starts a QuickScroller aimed at the requested position.
        QuickScroller scroller = new QuickScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    void invokeInitAccessibilityNodeInfo(@NonNull AccessibilityNodeInfoCompat info) {
        if(handlerClass != null && handler != null) {
            try {
                // getDeclaredMethod finds only methods declared directly on handlerClass, not
                // inherited ones; a missing or inaccessible method throws, and the exception is
                // printed and ignored.
                Method method = handlerClass.getDeclaredMethod("onLmInitializeAccessibilityNodeInfo", AccessibilityNodeInfoCompat.class);
                method.invoke(handler, info);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the handler method returns Boolean true; a missing handler, a null or
     * non-Boolean result, or any exception gives false.
     */
    boolean handlesAccessibilityAction(int action) {
        if(handlerClass != null && handler != null) {
            try {
                Method m = handlerClass.getDeclaredMethod("handlesLmPerformAccessibilityAction", int.class);
                Object resObj = m.invoke(handler, action);
                if(resObj instanceof Boolean) {
                    return (Boolean)resObj;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
