/*
 * Animates one particle that scales and rotates about its center while moving away and fading over
 * a random 800 to 1199 ms. randomize draws the variant, scale, rotation, duration and the two
 * offsets, and it runs both at construction and in restart, so an instance can be replayed at a
 * new position. update is called once per frame with the animation clock. It composes the
 * particle's transform into the Transformation, sets the alpha, and returns false once the run is
 * over.
 */
package app.anim.particle;

import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import app.anim.interpolator.QuadraticInterpolator;

import java.util.Random;

public class FallingParticle extends Particle {
    public int rotation;
    public int duration;
    public int variant;

    public float drift;
    public float fall;
    public float targetScale;

    public Matrix matrix = new Matrix();
    public Random random = new Random();
    public QuadraticInterpolator interpolator = new QuadraticInterpolator();

    public FallingParticle(float centerX, float centerY, float angle, float width, int animation, boolean large) {
        super(centerX, centerY, angle, width, large);
        randomize(animation);
    }

    public void restart(float centerX, float centerY, float angle, float width, int animation, int grade) {
        this.centerX = centerX;
        this.centerY = centerY;
        super.angle = angle;
        super.width = width;
        randomize(animation);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void reset() {
    }

    private void randomize(int animation) {
        if (large) {
            variant = random.nextInt(3);
            // Large particles end at 1.0 to 1.4 times their size, and their rotation is not
            // redrawn here.
            targetScale = (10 + random.nextInt(5)) * 1F / 10;
        } else {
            // A draw from 0 to 19 gives small particles variant 2 for 0 to 9 (half the time), 0
            // for 10 to 12, 1 for 13 to 15 and 3 for 16 to 19.
            int target = random.nextInt(20);
            if (10 <= target && target < 13) {
                variant = 0;
            } else if (13 <= target && target < 16) {
                variant = 1;
            } else if (16 <= target && target < 20) {
                variant = 3;
            } else {
                variant = 2;
            }
            // Small particles get a fixed scale of 0.5 to 1.0 and a rotation of 0 to 179 degrees.
            targetScale = (5 + random.nextInt(6)) * 1F / 10;
            rotation = random.nextInt(180);
        }

        startTime = AnimationUtils.currentAnimationTimeMillis();

        // nextInt(1200) gives 0 to 1199, and values under 800 are raised to 800, so two thirds of
        // the draws last exactly 800 ms.
        duration = random.nextInt(1200);
        if (duration < 800) {
            duration = 800;
        }

        float r = random.nextFloat();

        // In restart this runs after the new position is stored, so drift and fall come from the
        // new centerY, width and angle.
        drift = (float) (animation + r) * width / 3 - centerY;
        // fall is -angle times 0.5 to 0.8; for example, angle 100 with r 0.5 gives -65.
        fall = -angle * (r * 0.3F + 0.5F);

        running = true;
    }

    @Override
    public boolean update(long currentTime, Transformation t) {
        // This local shadows the field: it is the Transformation's matrix, while this.matrix holds
        // the particle's own rotation and scale.
        Matrix matrix = t.getMatrix();

        float normalizedTime = (currentTime - startTime) * 1F / duration;

        if (normalizedTime < 0) {
            normalizedTime = 0;
        }
        if (normalizedTime > 1) {
            normalizedTime = 1;
        }

        // halt is taken from the clamped time, so the frame that reaches the duration is still
        // drawn in the end pose before update returns false.
        boolean halt = normalizedTime >= 1;

        this.matrix.reset();
        // Moving the center to the origin before rotating and scaling, then moving it back, makes
        // both act about (centerX, centerY).
        this.matrix.preTranslate(-centerX, -centerY);
        this.matrix.postRotate(rotation);

        if (large) {
            this.matrix.postScale(1 + (targetScale - 1) * normalizedTime, 1 + (targetScale - 1) * normalizedTime);
        } else {
            this.matrix.postScale(targetScale, targetScale);
        }
        this.matrix.postTranslate(centerX, centerY);

        // With positive drift, y follows t squared and accelerates while x moves linearly;
        // otherwise x follows t squared and y moves linearly.
        if (drift > 0) {
            matrix.postTranslate(fall * normalizedTime, drift * interpolator.getInterpolation(normalizedTime));
        } else {
            matrix.postTranslate(fall * interpolator.getInterpolation(normalizedTime), drift * normalizedTime);
        }
        // preConcat applies the particle's rotation and scale to points first, then the
        // Transformation's earlier matrix and the offset.
        matrix.preConcat(this.matrix);

        // Alpha stays at 1 for 500 ms and then falls linearly to 0.2 at the end. The duration is
        // at least 800, so the divisor is at least 300; with duration 800, 650 ms gives 150 / 300
        // = 0.5 and an alpha of 0.6.
        float delayedAlpha = (currentTime - (startTime + 500)) * 1F / (duration - 500);
        if (delayedAlpha < 0) delayedAlpha = 0;
        if (delayedAlpha > 1) delayedAlpha = 1;
        t.setAlpha(1 - delayedAlpha * 0.8F);

        running = !halt;

        return running;
    }
}
