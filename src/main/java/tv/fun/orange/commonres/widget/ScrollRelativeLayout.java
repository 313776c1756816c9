/*
 * Moves its content to each position a Scroller reports, using a decelerating interpolator, and
 * invalidates every frame until the scroll ends.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollRelativeLayout extends RelativeLayout {

    private Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set when
     * the Scroller is built.
     */
    private Scroller scroller = new Scroller(getContext(), interpolator);

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        // invalidate makes the view draw again, which calls computeScroll again, so the loop steps
        // until computeScrollOffset returns false.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
