/*
 * Mode 106: resets the baseline through ResettingEffect, then loads the BANDS_DANCE equalizer
 * values; close restores defaults.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: PresetEffect106
 */
public class PresetEffect106 extends ResettingEffect {
    @Override
    public int effectId() {
        return 106;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_DANCE);
    }
}
