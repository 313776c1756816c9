/*
 * Hosts a focus group inside a scrolling parent and shifts that parent horizontally as focus
 * enters or leaves it. While no descendant holds focus, addFocusables offers the whole layout as
 * one target, and onRequestFocusInDescendants then sends focus back to the last descendant
 * recorded by requestChildFocus. Focus entering scrolls the parent to x=0, and a focus search that
 * lands outside scrolls it to this layout's width. Both scrolls happen only after
 * setNeedScroll(true), and each is reported to the ScrollListener. The parent must be a View,
 * because scrollToEdge and getScrollXForTouch both cast getParent() to one.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class DetailScrollView extends RelativeLayout {
    private static final String TAG = "DetailScrollView";

    private int scrollFlag;

    /**
     * The deepest focused view last passed to requestChildFocus. It is kept after focus leaves so
     * that re-entry can restore it.
     */
    private View focusedChild;

    private ScrollListener scrollListener;

    /**
     * Gate for scrollToEdge. It is false by default, so no scrolling and no listener callback
     * happen until setNeedScroll(true) is called.
     */
    private volatile boolean needScroll = false;

    public DetailScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToEdge(int direction) {
        if (!needScroll) return;
        View parent = (View) getParent();
        if (parent != null) {
            // FOCUS_RIGHT shifts the parent's content left by this layout's width, so a width of
            // 1280 gives scrollX 1280. Every other direction returns scrollX to 0.
            if (direction == View.FOCUS_RIGHT) {
                parent.scrollTo(getWidth(), 0);
            } else {
                parent.scrollTo(0, 0);
            }
            if (scrollListener != null) {
                scrollListener.onScrollToEdge(direction);
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Without focus inside, the layout stands in for all its children. A D-pad search can then
        // land only on the layout itself, and onRequestFocusInDescendants redirects it from there.
        if (!hasFocus()) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }


    @Override
    public View focusSearch(View focused, int direction) {
        Log.d(TAG, "focusSearch: focused " + focused);
        View grabView = super.focusSearch(focused, direction);
        // A result outside this subtree means focus is about to leave, so the parent scrolls right
        // whatever the search direction was.
        if (grabView != null && !isDescendantOf(grabView, this)) {
            scrollToEdge(View.FOCUS_RIGHT);
        }
        return grabView;
    }

    public int getScrollXForTouch() {
        View parent = (View) getParent();
        if (parent != null) {
            return parent.getScrollX();
        }
        return 0;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (focusedChild != null && isDescendantOf(focusedChild, this)) {
            // Whatever the search direction, focus re-enters on the last focused descendant
            // when it can still take focus.
            if (focusedChild.requestFocus()) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        focusedChild = focused;
        // hasFocus is still false here because super.requestChildFocus has not run yet. This is
        // how focus entering from outside is detected, and the parent is scrolled back to 0.
        if (!hasFocus()) {
            scrollToEdge(View.FOCUS_LEFT);
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * Walks up the parent chain starting from v's parent, so passing the same view as both
     * arguments returns false.
     */
    private static boolean isDescendantOf(View v, View parent) {
        ViewParent vParent = v.getParent();
        while (vParent != null) {
            if (vParent == parent) return true;
            vParent = vParent.getParent();
        }
        return false;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    public void setmScrollListener(ScrollListener mScrollListener) {
        this.scrollListener = mScrollListener;
    }

    public interface ScrollListener {
        void onScrollToEdge(int direction);
    }
}
