/*
 * Holds one integer energy level, stored unchanged by setEnergy with no range check; it starts at
 * 0.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class VolumeBoostEffect extends AudioEffect {
    public int energy;

    public void setEnergy(int energy) {
        this.energy = energy;
    }
}
