/*
 * Switches a bass-boost mode on and off. start passes a pop band preset and a zero panorama gain
 * set to the base helpers, then turns bass boost on in the core effect controller; close restores
 * defaults and turns it off.
 */
package app.player.effect;

import app.equalizer.EQManager;
import app.player.effect.core.CoreEffectController;

public class BassBoostEffect extends EffectBase {
    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_POP);
        applyBandGains(EQManager.ZERO_PANORAMA);

        // The band settings above are applied even when the player is not ready; only the
        // controller call is skipped.
        if (!player.isReady()) return;
        ((CoreEffectController)player.getEffectController()).setBassBoost(true);
    }

    @Override
    public void close() {
        super.close();

        applyDefaults();
        applyBaseline();
        if (!player.isReady()) return;

        ((CoreEffectController)player.getEffectController()).setBassBoost(false);
    }

    @Override
    public int effectId() {
        return EffectType.TYPE_1;
    }
}
