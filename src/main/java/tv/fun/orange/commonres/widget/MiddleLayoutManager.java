/*
 * Linear layout manager that scrolls a focused child so its center sits at the middle of the list,
 * shifted by optional offsets. onMeasure stores half the offered size along the orientation.
 * requestChildRectangleOnScreen then smooth-scrolls by the distance from the child's center to
 * that point, using a decelerate interpolator over 200 ms. When a recycler is bound, focus search
 * runs through FocusFinder within it and holds focus at the list end. A listener is told when
 * scrolling stops with the last item visible.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MiddleLayoutManager extends LinearLayoutManager {
    private static final String TAG = "MiddleLayoutManager";
    private static final int DEFAULT_DURATION = 200;
    private int mCenter;
    private RecyclerView mBindRecycler;
    private OnBottomOutListener mBottomOutListener;
    protected Interpolator mInterpolator = new DecelerateInterpolator();
    protected int mSmoothScrollDuration = DEFAULT_DURATION;
    private int mOffsetX, mOffsetY;

    public MiddleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private ViewGroup getRecyclerView() {
        return mBindRecycler;
    }

    public void setOffsets(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /**
     * Distance to scroll so the child's vertical center lands at mCenter + mOffsetY. E.g. top 500,
     * height 200, mCenter 540, offset 0 gives 500 + 100 - 540 = 60. A null child gives 0, meaning
     * no scroll.
     */
    public int getVerticalOffset(View child) {
        if (child == null) {
            return 0;
        } else {
            Log.d(TAG, "child.getTop():" + child.getTop() + ", child.getHeight():" + child.getHeight() / 2 + ", mCenter:" + mCenter);
            return child.getTop() + child.getHeight() / 2 - mCenter - mOffsetY;
        }
    }

    /**
     * Horizontal counterpart, aiming the child's center at mCenter + mOffsetX.
     */
    public int getHorizontalOffset(View child) {
        if (child == null) {
            return 0;
        } else {
            Log.d(TAG, "child.getLeft():" + child.getLeft() + ", child.getWidth():" + child.getWidth() / 2 + ", mCenter:" + mCenter);
            return child.getLeft() + child.getWidth() / 2 - mCenter - mOffsetX;
        }
    }

    public void setBindRecycler(RecyclerView recyclerView) {
        mBindRecycler = recyclerView;
    }

    public RecyclerView getBindRecycler() {
        return mBindRecycler;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (getRecyclerView() == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }

        // Search is limited to the bound recycler's laid-out children. A null result in other
        // directions lets the default focus search run, which may move focus out of the list.
        View result = FocusFinder.getInstance().findNextFocus(getRecyclerView(), focused, direction);
        if (result == null) {
            // Keep focus on the current view at the end of the list
            if (direction == View.FOCUS_DOWN && getOrientation() == LinearLayoutManager.VERTICAL
                    || (direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT) && getOrientation() == LinearLayoutManager.HORIZONTAL
            ) {
                result = focused;
            }
        }
        return result;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception from the base layout is printed and not rethrown.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            // Uses the spec size, the space offered by the parent, not the final measured size.
            mCenter = View.MeasureSpec.getSize(heightSpec) / 2;
        } else {
            mCenter = View.MeasureSpec.getSize(widthSpec) / 2;
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            int dy = getVerticalOffset(child);
            // Returning true reports the request handled; when the child is already centered, the
            // base behaviour applies.
            if (dy != 0) {
                parent.smoothScrollBy(0, dy, mInterpolator, mSmoothScrollDuration);
                return true;
            }
        } else {
            int dx = getHorizontalOffset(child);
            if (dx != 0) {
                parent.smoothScrollBy(dx, 0, mInterpolator, mSmoothScrollDuration);
                return true;
            }
        }

        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Fires on every idle state while the last item is visible and more than one child is laid
        // out, e.g. 20 items with last visible position 19 passes 20.
        if (mBottomOutListener != null && state == RecyclerView.SCROLL_STATE_IDLE
                && getChildCount() > 1
                && (findLastVisibleItemPosition() >= getItemCount() - 1)) {
            mBottomOutListener.onBottomOut(getItemCount());
        }
    }

    public void setOnBottomOutListener(OnBottomOutListener listener) {
        mBottomOutListener = listener;
    }

    public interface OnBottomOutListener {
        void onBottomOut(int realItemCount);
    }
}
