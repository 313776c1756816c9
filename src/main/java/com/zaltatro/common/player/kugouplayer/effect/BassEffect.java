/*
 * Adds two independent flags, clear voice and dynamic bass, to the base effect. Each setter simply
 * stores its argument, and both are read through the public fields.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class BassEffect extends AudioEffect {
    public boolean clearVoice;
    public boolean dynamicBass;

    public void enableClearVoice(boolean enable) {
        clearVoice = enable;
    }

    public void enableDynamicBass(boolean enable) {
        dynamicBass = enable;
    }
}
