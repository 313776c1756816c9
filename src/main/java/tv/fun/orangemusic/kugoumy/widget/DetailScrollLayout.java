/*
 * Vertical LinearLayout that animates its own scroll position. animateScrollBy starts a 100 ms
 * decelerating Scroller run from the current scrollY. computeScroll runs during drawing, applies
 * each interpolated position, and invalidates to request the next frame until the run ends.
 */
package tv.fun.orangemusic.kugoumy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class DetailScrollLayout extends LinearLayout {
    private Scroller scroller;
    private Interpolator interpolator;

    public DetailScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new DecelerateInterpolator();
        this.scroller = new Scroller(getContext(), interpolator);
    }

    // Smoothly scrolls the content vertically by the given offset
    public void animateScrollBy(int y) {
        // y is relative to the current scrollY in pixels. A positive value moves the content up.
        this.scroller.startScroll(0, getScrollY(), 0, y, 100);
    }

    @Override
    public void computeScroll() {
        if (this.scroller != null && this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }
}
