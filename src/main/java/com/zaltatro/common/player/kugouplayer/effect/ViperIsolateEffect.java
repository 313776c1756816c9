/*
 * Stores bass-cut settings, a virtual environment with its depth and an on/off flag, and three
 * centre gains. Each method writes its arguments unchanged with no range check.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class ViperIsolateEffect extends AudioEffect {
    public int bassCut;
    public int bassMode;
    public float environment;
    public float depth;
    public boolean envEnabled;
    public float driverGain;
    public float headphoneGain;
    public float heightGain;

    public void configBass(int bassCut, int mode) {
        this.bassCut = bassCut;
        this.bassMode = mode;
    }

    public void configVirtEnv(float environment, float depth) {
        this.environment = environment;
        this.depth = depth;
    }

    public void enableEnv(boolean enabled) {
        envEnabled = enabled;
    }

    /**
     * The three arguments go to driverGain, headphoneGain and heightGain, in that order.
     */
    public void setCenterGain(float driver, float headphone, float height) {
        driverGain = driver;
        headphoneGain = headphone;
        heightGain = height;
    }
}
