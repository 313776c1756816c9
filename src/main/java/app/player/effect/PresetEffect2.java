/*
 * Mode 2 effect: start loads the BANDS_HIFI equalizer values with zeroed band gains and enables
 * dynamic bass on a prepared player. close resets EQ and the baseline and disables dynamic bass.
 */
package app.player.effect;

import app.equalizer.EQManager;
import app.player.effect.core.CoreEffectController;

/**
 * @Description: 预设音效2
 */
public class PresetEffect2 extends EffectBase {


    @Override
    public int effectId() {
        return EffectMode.STEP2;
    }


    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_HIFI);
        // This is the same call applyBaseline makes, written out.
        applyBandGains(EQManager.ZERO_PANORAMA);
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setDynamicBassEnabled(true);
    }

    @Override
    public void close() {
        super.close();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setDynamicBassEnabled(false);
    }
}
