/*
 * Shared state for an animated particle: center, angle, width, a large/small flag, start time and
 * a running flag. In update, subclasses apply one frame to a Transformation and report whether the
 * animation continues.
 */
package app.anim.particle;

import android.view.animation.Transformation;

public abstract class Particle {

    public boolean running;
    public boolean large;
    public float centerX;
    public float centerY;
    public float angle;
    public float width;
    public long startTime;

    public Particle(float centerX, float centerY, float angle, float width, boolean large) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.angle = angle;
        this.width = width;
        this.large = large;
    }

    public abstract boolean isRunning();

    public abstract void reset();

    public abstract boolean update(long currentTime, Transformation t);

}
