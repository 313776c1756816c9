/*
 * Mode 101: resets the baseline through ResettingEffect, then loads the BANDS_CLASSIC equalizer
 * values.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: 预设音效101
 */
public class PresetEffect101 extends ResettingEffect {
    @Override
    public int effectId() {
        return 101;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_CLASSIC);
    }
}
