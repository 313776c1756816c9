/*
 * Adds one integer level to the base effect; setLevel stores any value as given, with no range
 * check.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class BassBoostEffect extends AudioEffect {
    public int level;

    public void setLevel(int level) {
        this.level = level;
    }
}
