/*
 * Lays out the waterfall as a grid whose span widths come from each adapter item, and steers d-pad
 * focus and scrolling for it. Focus search first looks inside the attached RecyclerView. When Up
 * is pressed in the first row, it asks an ItemFinder for a view. Otherwise it keeps focus in place
 * and plays a shake. When a focused child sits above the top padding or too near the bottom, the
 * list scrolls by a computed amount instead of the default minimal scroll. setRecyclerView must be
 * called for the focus handling to apply; without it the base class rules hold.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.FocusAnimations;
import tv.fun.orangemusic.kugoucommon.widget.FloatPlayDialog;
import tv.fun.orangemusic.kugouhomepage.R;

public class TestStaggeredGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "StaGridLayoutManager";
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Fixed number of pixels subtracted in calculateOffset, so the target point sits 20px short of
     * the center.
     */
    private int offset = 20;
    private int center; //用于存储view的中间位置
    private BaseWaterfallAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Buffer reused by getViewBottomOnScreen so that each scroll check avoids a new allocation.
     */
    private int location[] = new int[2];
    /**
     * While interpolator is non-null, every scroll in requestChildRectangleOnScreen is a smooth
     * scroll of scrollDuration ms, and the immediate flag is not consulted.
     */
    protected Interpolator interpolator = new DecelerateInterpolator();
    protected int scrollDuration = 300;
    /**
     * Supplies a focus target outside the list when Up is pressed in the first row; it is null
     * until setFinder is called.
     */
    private ItemFinder finder;
    /**
     * Height of a band at the bottom of the list: a focused child whose bottom reaches into it
     * makes the list scroll.
     */
    private int bottomSpace = GlobalApplication.getDimen(R.dimen.dimen_300px);

    public TestStaggeredGridLayoutManager(Context mContext, int spanCount, BaseWaterfallAdapter adapter) {
        super(mContext, spanCount);
        this.adapter = adapter;
        if (spanSizeLookup == null) {
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // Reads the span size from the adapter field on every call, so an adapter
                    // passed to setWaterfallAdapter is picked up without a new lookup.
                    return TestStaggeredGridLayoutManager.this.adapter.getData().get(pos).getSpanSize();
                }
            };
        }
        setSpanSizeLookup(spanSizeLookup);
    }


    /**
     * Distance from the view's center to the layout center, less a fixed offset.
     */
    public int calculateOffset(View view) {
        if (view == null) {
            return 0;
        }
        Log.d(TAG, "child.getTop():" + view.getTop() + ", child.getHeight():" + view.getHeight() / 2 + ", mCenter:" + center);
        // Example: top 400, height 200, center 540 gives 400 + 100 - 540 - 20 = -60, so a negative
        // result means the view lies above the target point.
        return view.getTop() + view.getHeight() / 2 - center - offset;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // Lays out views for this many extra pixels beyond both ends, so items just off screen
        // already exist when focus search runs.
        extraLayoutSpace[0] = GlobalApplication.getDimen(R.dimen.dimen_540px);
        extraLayoutSpace[1] = GlobalApplication.getDimen(R.dimen.dimen_540px);
    }

    public ItemFinder getFinder() {
        return finder;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.e(TAG, "find v is " + focused + "focus Direction is" + focusDirection);
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        if (recyclerView != null) {
            // Searches only within the list, so a found view is always one of its descendants.
            View view = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction);
            if (view != null) {
                return view;
            }
            View currentView = findContainingItemView(focused);
            // A focused view outside any item counts as position 0, which the Up check below
            // treats as the first row.
            int currentPosition = currentView != null ? getPosition(currentView) : 0;
            // Detects an Up press in the first row. Example: spanCount 4, all spans 1, position 2:
            // the spans before it sum to 2 < 4, so the finder supplies a view outside
            // the list.
            if (direction == View.FOCUS_UP) {
                int spanSize = 0;
                for (int i = 0; i < currentPosition; i++) {
                    spanSize += adapter.getData().get(i).getSpanSize();
                }
                if (spanSize < this.getSpanCount()) {
                    if (finder != null) {
                        Log.e("TestGrid", "current position is " + currentPosition + "total span is" + spanSize);
                        if (finder.findFocusView(View.FOCUS_UP) != null) {
                            return finder.findFocusView(View.FOCUS_UP);
                        }
                    }
                }
            }

            if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                // Down shakes only among the last six adapter positions; for example, with 40
                // items that means positions 34 to 39.
                if (direction == View.FOCUS_DOWN && currentPosition >= adapter.getItemCount() - 6) {
                    FocusAnimations.shakeOnDirection(focused, direction);
                }
            } else if (direction != View.FOCUS_LEFT || !FloatPlayDialog.isDialogShowing()) {
                FocusAnimations.shakeOnDirection(focused, direction);
            }

            // Returning the focused view keeps focus where it is, so this path never lets focus
            // leave the list.
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (getOrientation() == RecyclerView.VERTICAL) {
            // Half the measured height; for example, 540 for a 1080px spec, which calculateOffset
            // measures against.
            center = View.MeasureSpec.getSize(heightSpec) / 2;
        } else {
            center = View.MeasureSpec.getSize(widthSpec) / 2;
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {

        int topScroll = child.getTop();
        int bottomScroll = child.getBottom();
        int height = getHeight();
        int top = getPaddingTop();
        // Scrolls when the child's top is above the top padding, or its on-screen bottom reaches
        // the bottomSpace band.
        if (topScroll < top || getViewBottomOnScreen(child) > (height - bottomSpace)) {
            int dy = 0;
            if (topScroll < top) {
                // Example: bottom 50, height 1080 gives dy = -830, moving the child's bottom to
                // 880, which is 200px above the list's bottom.
                dy = bottomScroll - height + 200;
            } else {
                // Example: top 900, padding 0 gives dy = 800, leaving the child's top 100px below
                // the top edge.
                dy = topScroll - getPaddingTop() - 100;
            }
            if (interpolator != null) {
                parent.smoothScrollBy(0, dy, interpolator, scrollDuration);
            } else {
                if (immediate) {
                    parent.scrollBy(0, dy);
                } else {
                    // While ImageLoader reports scrolling, the duration is capped at 100ms.
                    if (ImageLoader.isScrolling()) {
                        parent.smoothScrollBy(0, dy, new DecelerateInterpolator(), Math.min(100, scrollDuration));
                    } else {
                        parent.smoothScrollBy(0, dy, new DecelerateInterpolator(), scrollDuration);
                    }


                }
            }
            // Returning true tells the caller the rectangle was handled, so no further scroll is
            // made.
            return true;

        } else {
            // A child already inside the zone does not start a base-class scroll while the list is
            // still moving.
            if (isScrolling(parent)) {
                return false;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }


    }

    public void setFinder(ItemFinder finder) {
        this.finder = finder;
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        super.setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected int getViewBottomOnScreen(View view) {
        view.getLocationOnScreen(location);
        // Takes the larger of the bottom in screen coordinates and the bottom in parent
        // coordinates.
        return Math.max(location[1] + view.getHeight(), view.getBottom());
    }

    public boolean isScrolling(RecyclerView recyclerView) {
        // Counts both a smooth scroll started by this manager and a fling that is still settling.
        return isSmoothScrolling() || recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
    }

    public void setWaterfallAdapter(BaseWaterfallAdapter adapter) {
        // Span indexes cached from the old adapter stay until refreshLayout clears them.
        this.adapter = adapter;
    }

    /**
     * Lays the list out again after items were inserted, with span positions computed anew.
     */
    public void refreshLayout() {
        // Drops any cached span indexes so they are computed again from the adapter's current span
        // sizes.
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    public void release() {

    }

    /**
     * Returns the view that should take focus in the given direction, or null to fall back to the
     * usual handling.
     */
    public interface ItemFinder {
        View findFocusView(int direction);
    }
}
