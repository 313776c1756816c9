/*
 * Controller variant that accepts every effect call and ignores it. Its setters do nothing, every
 * is-enabled query reports false, and loading an IR kernel reports failure. It is built from a
 * PlayerContextLite rather than a native backend. Members it does not override come from
 * EffectControllerBase.
 */
package app.player.effect.core;

import app.media.convert.PlayerContextLite;

public class NoOpEffectController extends EffectControllerBase {

    public NoOpEffectController(PlayerContextLite playerContextLite) {
        super(playerContextLite);
    }

    @Override
    public void setSurroundAndVolume(float surround, float radio, float maxgain) {

    }

    @Override
    public void setSurroundEnabled(boolean enabled) {

    }

    @Override
    public boolean isSurroundEnabled() {
        return false;
    }

    @Override
    public void setClearVoiceEnabled(boolean enable) {

    }

    @Override
    public boolean isClearVoiceEnabled() {
        return false;
    }

    @Override
    public void setDynamicBassEnabled(boolean enabled) {

    }

    @Override
    public boolean isDynamicBassEnabled() {
        return false;
    }

    @Override
    public void setVolumeBalance(int balance) {

    }

    @Override
    public void setVolumeBoostLevel(int data) {

    }

    @Override
    public void setEqValues(int[] values) {

    }

    @Override
    public void setViperIrEnabled(boolean enabled) {

    }

    @Override
    public boolean isViperIrEnabled() {
        return false;
    }

    @Override
    public boolean loadViperIrKernel(String irPath) {
        return false;
    }
}
