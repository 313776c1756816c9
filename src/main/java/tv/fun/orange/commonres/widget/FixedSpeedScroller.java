/*
 * A Scroller whose scrolls all run for one configurable duration, 500 ms unless setTime changes
 * it, ignoring any duration the caller passes.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    private int duration = 500;// 滑动速度

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    // 设置速度
    public void setTime(int time) {
        // Takes effect on the next startScroll; a scroll already under way keeps the duration it
        // started with.
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded in favor of the field, so a host that passes its own
        // duration still gets the fixed one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
