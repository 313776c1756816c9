/*
 * Applies the vocal band preset after the resetting base's start, and identifies itself as
 * PARAM_104.
 */
package app.player.effect;

import app.equalizer.EQManager;

public class EqualizerEffect2 extends ResettingEffect {

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_VOCAL);
    }

    @Override
    public int effectId() {
        return EffectType.PARAM_104;
    }
}
