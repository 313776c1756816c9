/*
 * A grid layout manager that centres the focused child along its scroll axis with a short animated
 * scroll. onMeasure records half the list's height or width as the centre. The offset getters turn
 * a child's centre into the distance from that point, shifted by any offsets from setOffsets.
 * requestChildRectangleOnScreen scrolls by that distance. When scrolling settles at the last item,
 * a registered listener is told the item count.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.commonres.widget.MiddleLayoutManager;

public class MiddleGradLayoutManager extends GridLayoutManager {
    private static final int DEFAULT_DURATION = 100;

    private static final String TAG = "MiddleGradLayoutManager";
    private int mOffsetX;
    private int mOffsetY;
    //居中的 偏移量
    private int mCenter;

    private MiddleLayoutManager.OnBottomOutListener mBottomOutListener;

    /**
     * The interpolator and duration set the animated scroll started by
     * requestChildRectangleOnScreen. The default is a 100 ms decelerating scroll.
     */
    protected Interpolator interpolator = new DecelerateInterpolator();
    protected int mSmoothScrollDuration = DEFAULT_DURATION;


    public MiddleGradLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MiddleGradLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * These offsets move the target point off the exact middle. A child's centre ends at mCenter
     * plus the offset, so offsetY 40 in a 1000-pixel-high list puts it at 540.
     */
    public void setOffsets(int offsetX, int offsetY) {
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;
    }

    // 获取垂直方向上偏移量 居中显示
    public int getVerticalOffset(View child) {
        // A null child gives 0, which requestChildRectangleOnScreen treats as already centred.
        if (child == null) {
            return 0;
        }
        // For example, a list 1000 high gives mCenter 500. A child with top 700 and height 200 has
        // its centre at 800, so with mOffsetY 0 the result is 300, and scrolling by 300 brings
        // that centre to 500.
        Log.d(TAG, "child.getTop():" + child.getTop() + ", child.getHeight():" + child.getHeight() / 2 + ", mCenter:" + mCenter);
        /**
         * childView的在整个recyclerView中的位置，加上childView本身高度的一半 ，得到childView的中心点在整个recyclerview中的位置
         * 和整个recyclerview的中心点的坐标原点之间的差值。
         */
        return child.getTop() + child.getHeight() / 2 - mCenter - mOffsetY;
    }

    // 获取水平方向上偏移量 居中显示
    public int getHorizontalOffset(View child) {
        if (child == null) {
            return 0;
        }
        Log.d(TAG, "child.getLeft():" + child.getLeft() + ", child.getWidth():" + child.getWidth() / 2 + ", mCenter:" + mCenter);
        // This mirrors the vertical case on the x axis. A child at left 50 and width 100 in a
        // 600-wide list gives 100 - 300 - mOffsetX, which is -200 with no offset.
        return child.getLeft() + child.getWidth() / 2 - mCenter - mOffsetX;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "onLayoutChildren!");
        try {
            // Any exception from the grid layout pass is printed, not thrown.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        Log.d(TAG, "onMeasure!");
        // mCenter is recomputed on every measure from the spec size. Until the first measure it
        // stays 0, which would centre on the list's top or left edge.
        if (getOrientation() == RecyclerView.VERTICAL) {
            //获取recyclerview的高度，除以2，得到中点y坐标
            mCenter = View.MeasureSpec.getSize(heightSpec) / 2;
        } else {
            //获取recyclerview的宽度，除以2，得到中点x坐标
            mCenter = View.MeasureSpec.getSize(widthSpec) / 2;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // This fires each time scrolling goes idle while the last item is visible. For example,
        // with 30 items and position 29 visible it reports 30. A list showing only one child never
        // reports.
        if (mBottomOutListener != null && state == RecyclerView.SCROLL_STATE_IDLE
                && getChildCount() > 1 && findLastVisibleItemPosition() >= getItemCount() - 1) {
            mBottomOutListener.onBottomOut(getItemCount());
        }
    }

    public void setOnBottomOutListener(MiddleLayoutManager.OnBottomOutListener l) {
        mBottomOutListener = l;
    }

    /**
     * Smoothly scrolls so that the child ends up centered; falls back to the default when it already is.
     */
    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        Log.d(TAG, "requestChildRectangleOnScreen!");
        int dx = 0;
        int dy = 0;

        if (getOrientation() == RecyclerView.VERTICAL) {
            dy = getVerticalOffset(child);
            if (dy != 0) {
                // Returning true marks the request handled. The rect and immediate arguments are
                // not used here, so the scroll is always animated.
                parent.smoothScrollBy(dx, dy, interpolator, mSmoothScrollDuration);
                return true;
            }
        } else {
            dx = getHorizontalOffset(child);
            if (dx != 0) {
                parent.smoothScrollBy(dx, dy, interpolator, mSmoothScrollDuration);
                return true;
            }
        }
        // The default handling only runs when the child is already centred along the scroll axis.
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    /**
     * 当触底（滚动到最后一项）时回调
     */
    public interface BottomOutCallback {
        void onBottomOut(int dataCount);
    }
}
