/*
 * Isolation effect that splits a balance value into left and right isolate-centre gains; it
 * enables the isolate module on start and turns it off on close.
 */
package app.player.effect;

import app.player.effect.core.CoreEffectController;

/**
 * @Description: 隔离音效，按比例设置左右中心增益
 */
public class BalanceEffect extends EffectBase {

    /**
     * Maps -100..100 to two gains that always sum to 1: 50 gives l=0.75, r=0.25; -50 gives l=0.25,
     * r=0.75; 0 gives 0.5 each.
     */
    private void applyBalance(int value) {
        float l, r;
        if (value > 0) {
            l = 0.5f + 0.5f * value / 100.0f;
            r = 1.0f - l;
        } else if (value < 0) {
            r = 0.5f + 0.5f * value / (-100.0f);
            l = 1.0f - r;
        } else {
            l = r = 0.5f;
        }
        ((CoreEffectController) player.getEffectController()).setIsolateCenterGain(l, r, 3.0f);
    }

    @Override
    public int effectId() {
        return 7;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        // The EQ reset above runs even when the player is unprepared; the isolate calls run only
        // on a prepared player.
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setViperIsolateEnabled(true);
        applyBalance(-50);
        ((CoreEffectController) player.getEffectController()).configIsolateVirtEnv(0.8f, 3.0f);
    }

    @Override
    public void close() {
        super.close();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setViperIsolateEnabled(false);
    }
}
