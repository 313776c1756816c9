/*
 * Mode 102: resets the baseline through ResettingEffect, then loads the BANDS_ROOM_B equalizer
 * values.
 */
package app.player.effect;

import app.equalizer.EQManager;

/**
 * @Description: 预设音效102
 */
public class PresetEffect102 extends ResettingEffect {

    @Override
    public int effectId() {
        return 102;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_ROOM_B);
    }
}
