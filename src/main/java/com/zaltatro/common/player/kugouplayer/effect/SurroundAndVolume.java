/*
 * Records the surround amount, volume ratio and maximum gain the player sets. Each setter stores
 * its argument unchanged with no range check. volumeRatio starts at 1.0; the other two start at 0.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class SurroundAndVolume extends AudioEffect {
    public float surround;
    public float volumeRatio = 1.0f;
    public float maxGain;

    public void setSurroundValue(float surround) {
        this.surround = surround;
    }

    public void setVolumeRatio(float volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public void setVolumeMaxGain(float maxGain) {
        this.maxGain = maxGain;
    }
}
