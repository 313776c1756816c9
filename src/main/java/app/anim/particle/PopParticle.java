/*
 * Plays a 300 ms pop about the particle's center. Over the first 80% of the time the scale rises
 * from 1 to 1.3 with deceleration, and in the last 20% it falls back to 1. The constructor and
 * restart take the start time from the animation clock. update is then called each frame and
 * replaces the Transformation's matrix.
 */
package app.anim.particle;

import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

public class PopParticle extends Particle {

    public Matrix matrix;

    public float maxScale = 1.3F;
    public int duration = 300;
    public Interpolator interpolator;

    public PopParticle(float centerX, float centerY, float angle, float width, boolean large) {
        super(centerX, centerY, angle, width, large);

        running = true;
        matrix = new Matrix();
        interpolator = new DecelerateInterpolator();
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public void restart(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean update(long currentTime, Transformation t) {

        float normalizedTime = (currentTime - startTime) * 1F / duration;

        if (normalizedTime < 0) normalizedTime = 0;
        if (normalizedTime > 1) normalizedTime = 1;

        boolean halt = normalizedTime >= 1;
        boolean first;

        // Each phase is remapped to 0..1: at 0.5 the first phase is at 0.625, and at 0.9 the
        // second phase is at (0.9 - 0.8) * 5 = 0.5.
        if (normalizedTime < 0.8f) {
            normalizedTime = (float) normalizedTime * (1.0f / 0.8f);
            first = true;
        } else {
            normalizedTime = ((float) normalizedTime - 0.8f) * 5;
            first = false;
        }

        matrix.reset();
        if (first) {
            matrix.postScale(1 + (maxScale - 1) * interpolator.getInterpolation(normalizedTime), 1 + (maxScale - 1) * interpolator.getInterpolation(normalizedTime));
        } else {
            // The scale runs from maxScale at the start of this phase to exactly 1 when the time
            // reaches 1, which is the frame that halts.
            matrix.postScale(maxScale - (maxScale - 1) * interpolator.getInterpolation(normalizedTime), maxScale - (maxScale - 1) * interpolator.getInterpolation(normalizedTime));
        }

        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // set replaces the Transformation's matrix rather than composing with it.
        t.getMatrix().set(matrix);
        running = !halt;
        return running;
    }
}
