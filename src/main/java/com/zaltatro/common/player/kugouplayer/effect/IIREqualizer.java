/*
 * Holds ten equalizer band values for the base effect.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class IIREqualizer extends AudioEffect {
    public int[] values = new int[10];

    public void setEQValue(int[] values) {
        // Stores a copy, so later changes to the caller's array don't reach it; null resets to ten
        // zeros.
        this.values = values == null ? new int[10] : values.clone();
    }
}
