/*
 * Holds levels for six channels plus a centre gain, front width, LFE frequency, overall gain and
 * ambient width. Every setter reports status 0, and only setConfigChannel can fail.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class ViPERAtomsSurroundEffect extends AudioEffect {
    public static final int CHANNELS = 6;
    /**
     * One level per channel index from 0 to 5. setConfigChannel writes here and keeps nothing of
     * its elevation and azimuth arguments.
     */
    public final float[] channelLevels = new float[CHANNELS];
    public float centerGain;
    public float frontWidth;
    public float lfeFrequency;
    public float overallGain;
    public float ambientWidth;

    /** Returns 0, or -1 for a channel out of range. */
    public int setConfigChannel(int channel, int elevation, int azimuth, float level) {
        // Example: channel 6 or -1 returns -1 and stores nothing.
        if (channel < 0 || channel >= CHANNELS) {
            return -1;
        }
        channelLevels[channel] = level;
        return 0;
    }

    public int setCenterGain(float gain) {
        centerGain = gain;
        return 0;
    }

    public int setFrontWidth(float width) {
        frontWidth = width;
        return 0;
    }

    public int setLFEFrequency(float frequency) {
        lfeFrequency = frequency;
        return 0;
    }

    public int setOverallGain(float gain) {
        overallGain = gain;
        return 0;
    }

    public int setAmbientWidth(float width) {
        ambientWidth = width;
        return 0;
    }
}
