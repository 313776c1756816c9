/*
 * Mode 103: resets the baseline through ResettingEffect, then loads the BANDS_ROCK equalizer
 * values.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: 预设音效103
 */
public class PresetEffect103 extends ResettingEffect {
    @Override
    public int effectId() {
        return 103;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_ROCK);
    }
}
