/*
 * Keeps the rotation speed, the distance and two target angles the player sets, storing each value
 * as given with no range check.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class VIPER3DEffect extends AudioEffect {
    public int rotationSpeed;
    public int distance;
    public float targetAngle;
    public float advanceTargetAngle;

    public void setRotationSpeed(int speed) {
        rotationSpeed = speed;
    }

    public void setVIPER3DDistance(int distance) {
        this.distance = distance;
    }

    public void setToTargetAngle(float angle) {
        targetAngle = angle;
    }

    public void setAdvanceToTargetAngle(float angle) {
        advanceTargetAngle = angle;
    }

    /**
     * Copies the staged advanceTargetAngle into targetAngle, so an angle given to
     * setAdvanceToTargetAngle takes effect only once this runs.
     */
    public void resumeAdvance() {
        targetAngle = advanceTargetAngle;
    }
}
