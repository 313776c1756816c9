/*
 * Mode 105: resets the baseline through ResettingEffect, then loads the BANDS_SOFT equalizer
 * values.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: 预设音效105
 */
public class PresetEffect105 extends ResettingEffect {
    @Override
    public int effectId() {
        return 105;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_SOFT);
    }
}
