/*
 * Mode 100 (EffectMode.LARGE): after the baseline reset in ResettingEffect, loads the BANDS_POP
 * equalizer values; close restores defaults.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: 预设音效100
 */
public class PresetEffect100 extends ResettingEffect {
    @Override
    public int effectId() {
        return EffectMode.LARGE;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_POP);
    }
}
