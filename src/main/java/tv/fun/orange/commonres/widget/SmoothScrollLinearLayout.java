/*
 * Moves its own scroll offset over 600 ms with a Scroller. smoothScrollTo starts the animation,
 * and each computeScroll call applies the next position until the scroller finishes.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

public class SmoothScrollLinearLayout extends LinearLayout {
    private Scroller scroller;

    public SmoothScrollLinearLayout(Context context) {
        super(context);
        // This constructor uses a linear interpolator. The one with attributes uses the Scroller's
        // default interpolator instead.
        if (scroller == null) {
            LinearInterpolator interpolator = new LinearInterpolator();
            scroller = new Scroller(context, interpolator);
        }
    }

    public SmoothScrollLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (scroller == null) {
            scroller = new Scroller(context);
        }
    }

    /**
     * 平滑滚动，参数为相对当前位置的偏移量
     */
    public void smoothScrollTo(int dx, int dy) {
        // Any running animation is stopped first. The new one starts from the view's current
        // scroll offset, so scrollY 100 with dy 50 animates to 150.
        scroller.abortAnimation();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        scroller.startScroll(scrollX, scrollY, dx, dy, 600);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
