/*
 * Mode 9 effect: both start and close reset EQ values and band gains; on a prepared player, start
 * enables the virtualizer and close disables it.
 */
package app.player.effect;

import app.player.effect.core.CoreEffectController;

/**
 * @Description: 预设音效9
 */
public class PresetEffect9 extends EffectBase {


    @Override
    public int effectId() {
        return 9;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        // Unprepared players still get the reset above but no virtualizer change.
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setVirtualizerEnabled(true);
    }

    @Override
    public void close() {
        super.close();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setVirtualizerEnabled(false);
    }
}
