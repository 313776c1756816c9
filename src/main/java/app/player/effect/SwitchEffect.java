/*
 * Mode 3 effect: start resets EQ values and band gains and enables clear voice on a prepared
 * player; close only disables clear voice, leaving EQ as it is.
 */
package app.player.effect;

import app.player.effect.core.CoreEffectController;

/**
 * @Description: 开关清晰人声的音效
 */
public class SwitchEffect extends EffectBase {


    @Override
    public int effectId() {
        return app.player.effect.EffectMode.STEP3;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        // The reset above runs even when the player is unprepared.
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setClearVoiceEnabled(true);
    }

    @Override
    public void close() {
        super.close();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setClearVoiceEnabled(false);
    }
}
