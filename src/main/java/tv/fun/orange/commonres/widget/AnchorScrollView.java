/*
 * Container that moves its parent's scroll position as focus enters or leaves it. While unfocused,
 * it offers itself to focus search as a single target. The descendant whose id matches the focusId
 * attribute is remembered and refocused on every later entry. Focus reaching that descendant from
 * outside scrolls the parent to the top. A focus search that leaves the container scrolls the
 * parent down by this view's height, unless blockScrollOut is set. Each scroll is first reported
 * to an optional listener.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import tv.fun.orange.commonres.R;

public class AnchorScrollView extends RelativeLayout {

    private final int focusId;
    private View focusedView;

    /**
     * Read in scrollParent; when true, a downward scroll sends the parent to the top instead.
     */
    private volatile boolean blockScrollOut = false;

    public boolean getBlockScrollOut() {
        return blockScrollOut;
    }

    public void setBlockScrollOut(boolean blockScrollOut) {
        this.blockScrollOut = blockScrollOut;
    }

    public static interface OnAnchorScrollListener {
        void onScroll(int direction);
    }

    private OnAnchorScrollListener scrollListener;
    public final void setOnScrollListener(OnAnchorScrollListener listener) {
        scrollListener = listener;
    }
    public AnchorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnchorScrollView);
        // Defaults to 0 when the attribute is missing.
        focusId = a.getResourceId(R.styleable.AnchorScrollView_focusId, 0);
        a.recycle();
    }

    /**
     * Returns true when the second argument appears among v's ancestors, walking up from v's
     * parent; v itself is not compared.
     */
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
        // Offering only itself while unfocused makes directional navigation land on the container,
        // which then picks the child in onRequestFocusInDescendants.
        if (!hasFocus()) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocusedView = super.focusSearch(focused, direction);
        // Scrolls only when the result lies outside this container, and always passes FOCUS_DOWN
        // whatever the search direction was.
        if (null != nextFocusedView && !isDescendant(nextFocusedView, this)) {
            scrollParent(View.FOCUS_DOWN);
        }
        return nextFocusedView;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Once a focusId child has been seen, every entry goes back to it; before that the normal
        // descendant search applies.
        if (null != focusedView) {
            focusedView.requestFocus();
            return true;
        } else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // hasFocus is still false when focus arrives from outside, because the superclass call
        // that records it comes after this check.
        if (focused.getId() == focusId) {
            focusedView = focused;
            if (!hasFocus()) {
                scrollParent(View.FOCUS_UP);
            }
        }
        super.requestChildFocus(child, focused);
    }

    private void scrollParent(int direction) {
        View parentView = (View) getParent();
        if (null != parentView) {
            if (null != scrollListener) {
                scrollListener.onScroll(direction);
            }

            // 设置了blockScrollOut时，不向下滚出
            if (direction == View.FOCUS_DOWN && !getBlockScrollOut()) {
                // scrollTo sets an absolute offset, so repeated calls move the parent to the same
                // place and do not add up.
                parentView.scrollTo(0, getHeight());
            } else {
                parentView.scrollTo(0, 0);
            }
        }
    }

}
