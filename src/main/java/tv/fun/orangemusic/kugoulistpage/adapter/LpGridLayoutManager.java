/*
 * A grid layout manager for a list page that handles focus and scrolling itself. Focus search
 * looks first inside the bound RecyclerView. In vertical layouts, a focused child whose bottom
 * passes the list's bottom edge makes the list smooth-scroll by the child's top, using a
 * decelerating 200 ms animation, in place of the default rectangle request. setBindView must be
 * called before any focus search or scroll request, because both read bindView.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LpGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "LpGridLayoutManager";
    private static final int SCROLL_DURATION_MS = 200;
    /**
     * Set from the measure spec in onMeasure, then recomputed from bindView on every
     * getOverflowOffset call.
     */
    private int bottomEdge;
    private RecyclerView bindView;
    protected Interpolator scrollInterpolator = new DecelerateInterpolator();
    protected int scrollDuration = SCROLL_DURATION_MS;
    private int centerOffsetX;
    private int centerOffsetY;

    public LpGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the scroll distance for a child that sticks out past the list's bottom, or 0. For
     * example, with the list's top at 100 and its height at 600 the edge is 700; a child with top
     * 550 and height 200 ends at 750, so the result is 550.
     */
    public int getOverflowOffset(View child) {

        if (child == null) return 0;

        bottomEdge = bindView.getTop() + bindView.getMeasuredHeight();

        int target = child.getTop() + child.getHeight();
        Log.d(TAG, "child.getTop():" + child.getTop() + " , child.getHeight():" + child.getHeight() + ", bindView.getTop():" +  bindView.getTop() + ", bindView.getMeasuredHeight():" + bindView.getMeasuredHeight());
        if (target > bottomEdge) {

            return child.getTop();
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        FocusFinder focusFinder= FocusFinder.getInstance();
        // Searching with bindView as the root keeps focus inside this list; any result found there
        // is returned without asking the superclass.
        View view=focusFinder.findNextFocus(bindView,focused,direction);// 在绑定的列表内查找下一个焦点
        if(view!=null){
            return view;
        }
        View itemView=bindView.findContainingItemView(focused);
        // If focused is not inside an item view, itemPos stays 0 and the item is treated as being
        // in the first row.
        int itemPos=0;
        if(itemView!=null) {
            itemPos=getPosition(itemView);
        }
        // Positions below the span count form the first row, e.g. 0 to 3 with 4 spans. Moving up
        // from there deselects the focused view before the superclass continues the search.
        if(itemPos>=0&&itemPos<getSpanCount()){
            if(direction== View.FOCUS_UP){
                focused.setSelected(false);
            }
        }

        return super.onInterceptFocusSearch(focused,direction);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        // The measured size along the scroll axis is the height for vertical layouts and the width
        // otherwise.
        if (getOrientation() == RecyclerView.VERTICAL) {
            bottomEdge = View.MeasureSpec.getSize(heightSpec);
        } else {
            bottomEdge = View.MeasureSpec.getSize(widthSpec);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Only vertical layouts with a nonzero overflow are handled here, and they return true to
        // report the request as handled. Every other case goes to GridLayoutManager.
        if (getOrientation() == RecyclerView.VERTICAL) {
            int overflowOffset = getOverflowOffset(child);
            if (overflowOffset != 0) {
                parent.smoothScrollBy(0, overflowOffset, scrollInterpolator, scrollDuration);
                return true;
            }
        }

        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    public void setBindView(RecyclerView bindView) {
        this.bindView = bindView;
    }

    public void setmCenterOffsetX(int centerOffsetX) {
        this.centerOffsetX = centerOffsetX;
    }

    public void setmCenterOffsetY(int centerOffsetY) {
        this.centerOffsetY = centerOffsetY;
    }

    public LpGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LpGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
