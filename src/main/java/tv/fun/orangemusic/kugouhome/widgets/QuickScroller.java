/*
 * Overrides two LinearSmoothScroller hooks: the time per pixel, which sets the speed, and where a
 * vertical target comes to rest.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that moves four times faster than the default one and stops with the target at
 * the start of the list.
 */
public class QuickScroller extends LinearSmoothScroller {

    public QuickScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is milliseconds per pixel, so dividing by 4 makes a 1000-pixel scroll take a
        // quarter of the default time.
        return super.calculateSpeedPerPixel(displayMetrics) / 4;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Only the vertical preference is overridden, so a horizontal scroll keeps the default
        // snap.
        return SNAP_TO_START;
    }
}
