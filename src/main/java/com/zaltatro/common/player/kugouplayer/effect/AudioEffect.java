/*
 * Base of the effect classes, holding an enabled flag and a released flag. release sets released
 * and clears enabled, and nothing here clears released again.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class AudioEffect {
    protected boolean enabled;
    protected boolean released;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        enabled = false;
    }
}
