/*
 * Squares animation progress, so motion starts slowly and then speeds up.
 */
package app.anim.interpolator;

import android.view.animation.Interpolator;

public class QuadraticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
