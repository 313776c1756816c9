/*
 * A HorizontalScrollView for D-pad focus navigation that replaces the framework's calculation of
 * how far to scroll to bring a focused descendant's rectangle on screen.
 * computeScrollDeltaToGetChildRectOnScreen reads the settings held in scrollOffset, scrollDelta,
 * canScroll and autoLeftAlign. From them it chooses a minimal step, a fixed step or an alignment
 * to an offset, clamps the step to the scrollable range and reports the direction to an optional
 * ScrollListener. scrollToEnd scrolls directly so the first child's right edge meets the view's
 * right edge.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TvHorizontalScrollView extends HorizontalScrollView {

    private static final String TAG = "TvHorizontalScrollView";
    private ScrollListener scrollListener;

    public TvHorizontalScrollView(Context context) {
        super(context);
    }

    public TvHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor makes the view itself non-focusable; the one-argument constructor
        // keeps the default.
        this.setFocusable(false);
    }

    public interface ScrollListener {
        void onScroll(int direction);
    }

    /**
     * 直接滚动到底
     */
    public void scrollToEnd() {
        Log.i(TAG, "scrollToEnd");
        final int scrollViewWidth = this.getWidth();
        final int scrollViewRight;
        final int scrollViewLeft;
        if (this.getChildCount() > 0) {
            final View child = this.getChildAt(0);
            scrollViewRight = child.getRight();
            scrollViewLeft = scrollViewRight - scrollViewWidth;
        } else {
            scrollViewLeft = 0;
            scrollViewRight = scrollViewWidth;
        }
        final int indexLeft = this.getScrollX();
        final int indexRight = indexLeft + scrollViewWidth;
        // Both tests hold only when scrollX equals child.right minus width, that is, when the view
        // is already scrolled exactly to the end.
        if (scrollViewLeft >= indexLeft && scrollViewRight <= indexRight) {
            Log.i(TAG, "do not need scroll");
            return;
        }
        // Example: width 1000, child right 3000 and scrollX 500 give indexRight 1500 and delta
        // 1500, so the view scrolls to 2000 and shows 2000..3000.
        final int delta = scrollViewRight - indexRight;
        if (delta != 0) {
            Log.i(TAG, "scrollBy delta:" + delta);
            this.scrollBy(delta, 0);
        }
    }

    private int scrollOffset;
    private int scrollDelta;
    private boolean canScroll = true;
    private boolean autoLeftAlign;

    /**
     * 设置在焦点移动滚动时，是否自动尽量对齐
     */
    public void setAutoLeftAlign(boolean auto) {
        autoLeftAlign = auto;
    }

    /**
     * 设置滚动时，被滚动View左漏边到容器左边的距离。
     */
    public void setScrollOffset(final int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * 设置容器能否滚动
     */
    public void setCanScroll(final boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 焦点变化时，希望容器多滚动的尺寸
     */
    public void setScrollDelta(int scrollDelta) {
        this.scrollDelta = scrollDelta;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With no child or scrolling disabled, a focus change never moves the content.
        if (this.getChildCount() == 0) return 0;
        if (!this.canScroll) return 0;

        int width = this.getWidth();
        int left = this.getScrollX();
        int right = left + width;
        // Margin kept on each side before a rect counts as off screen: the fading-edge length plus
        // any extra scrollDelta. It is applied only on a side where the rect does not touch the
        // child's edge.
        int fadeCorrection = this.getHorizontalFadingEdgeLength();
        if (this.scrollDelta != 0) {
            fadeCorrection += this.scrollDelta;
        }
        if (rect.left > 0) {
            left += fadeCorrection;
        }
        if (rect.right < this.getChildAt(0).getWidth()) {
            right -= fadeCorrection;
        }

        int scrollXDelta = 0;
        // The rect overflows the right margin but starts after the left margin, so the content
        // scrolls right (positive delta).
        if (((rect.right > right) && (rect.left > left))) {
            // The largest rightward step left before the child's right edge reaches the adjusted
            // right bound.
            int scrollMax = this.getChildAt(0).getRight() - right;
            if (this.autoLeftAlign && this.scrollOffset != 0) {
                int delta = rect.left - left - this.scrollOffset;
                // Align the rect's left edge scrollOffset px inside the left margin; if that would
                // leave 1..50 px before the end, go all the way instead. Example: scrollMax 300
                // and delta 270 leave 30, so the step becomes 300.
                if (scrollMax - delta > 0 && scrollMax - delta <= 50) {
                    scrollXDelta = scrollMax;
                } else {
                    scrollXDelta = delta;
                }
            } else {
                if (rect.width() > width) {
                    scrollXDelta += rect.left - left;
                } else {
                    scrollXDelta += rect.right - right;
                }
                // Without auto-align, a nonzero scrollOffset replaces the computed step with a
                // fixed step of scrollOffset px.
                if (this.scrollOffset != 0) {
                    scrollXDelta = scrollOffset;
                }
            }
            scrollXDelta = Math.min(scrollXDelta, scrollMax);
        } else if (rect.left < left && rect.right < right) {
            if (this.autoLeftAlign && this.scrollOffset != 0) {
                int delta = -(right - rect.right - this.scrollOffset);
                // Mirror of the rightward case: align the rect's right edge scrollOffset px inside
                // the right margin, but jump to scrollX 0 if 1..50 px would remain.
                if (this.getScrollX() + delta > 0 && this.getScrollX() + delta <= 50) {
                    scrollXDelta = -this.getScrollX();
                } else {
                    scrollXDelta = delta;
                }
            } else {
                if (rect.width() > width) {
                    scrollXDelta -= right - rect.right;
                } else {
                    scrollXDelta -= left - rect.left;
                }
                if (this.scrollOffset != 0) {
                    scrollXDelta = -this.scrollOffset;
                }
            }
            // Never scrolls past position 0.
            scrollXDelta = Math.max(scrollXDelta, -this.getScrollX());
        }
        // The listener hears only the direction, and it hears it while the delta is computed,
        // before the scroll is applied.
        if (scrollListener != null && scrollXDelta != 0) {
            if (scrollXDelta > 0) {
                scrollListener.onScroll(View.FOCUS_RIGHT);
            } else {
                scrollListener.onScroll(View.FOCUS_LEFT);
            }
        }
        return scrollXDelta;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // On a left or right key-down, the search result is discarded; the call runs
        // View.focusSearch, which goes up through the parents' focusSearch overrides (such as
        // TvLinearLayout's focus-lost callback) before super handles the key normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                final View focused = this.findFocus();
                if (focused != null) {
                    final int direction;
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        direction = View.FOCUS_LEFT;
                    } else {
                        direction = View.FOCUS_RIGHT;
                    }
                    focused.focusSearch(direction);
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
