/*
 * Connects effect code to a BasePlayer2. Volume, balance, buffer range and effect insertion are
 * forwarded to the delegate. It also manages a platform bass-boost effect and a platform
 * virtualizer effect when EffectSupport reports them present; otherwise it falls back to its own
 * setStrength and setEffectLevel hooks. Those platform effects are created lazily, recreated on a
 * default-strength request, torn down when strength drops to zero or below, and released together
 * by release. The remaining setters and queries are do-nothing defaults that subclasses can
 * override.
 */
package app.player.effect.core;

import app.mv.effect.BassBoostEffect2;
import app.mv.effect.EffectSupport;
import app.mv.effect.VirtualizerEffect;
import app.media.convert.BasePlayer2;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public class EffectControllerBase implements EffectControl {
    public static final int MIN_LEVEL = 0;
    public static final int MAX_LEVEL = 500;
    public static final int MIN_GAIN = 0;
    public static final int MAX_GAIN = 500;

    public BasePlayer2 delegate;
    /**
     * Ten band values, all zero; matchesBands compares against them.
     */
    public final int[] eqBands = {
            0, 0, 0,
            0, 0, 0,
            0, 0, 0, 0
    };

    public BassBoostEffect2 bassEffect;
    public VirtualizerEffect virtualizerEffect;

    public EffectControllerBase(BasePlayer2 d) {
        delegate = d;
    }


    /**
     * Compares only the first min(g.length, 10) entries. An empty array therefore matches, {0,0,0}
     * matches the initial bands, and null returns false.
     */
    public boolean matchesBands(int[] g) {
        if (g == null) return false;
        final int length = eqBands.length;
        int len = g.length > length ? length : g.length;
        for (int i = 0; i < len; i++) {
            if (g[i] != eqBands[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Steps run in order: fall back if either platform effect is absent; tear down on strength <=
     * 0; recreate on a default request or when no effect exists; then enable the current effect
     * and set its scaled strength.
     */
    public void setVirtualizerStrength(final int strength, boolean isDefaultStrength) {
        // Without the platform effects, fall back to the player's own implementation
        if (!EffectSupport.isSecondEffectFound()
                || !EffectSupport.isQualcommEffectFound()) {
            setStrength(strength);
            return;
        }

        // Zero or negative strength releases the effect and nulls the field, so the next positive
        // call builds a fresh one.
        if (strength <= MIN_LEVEL) {
            if (virtualizerEffect != null) {
                virtualizerEffect.setStrength((short) MIN_LEVEL);
                virtualizerEffect.setEnabled(false);
                virtualizerEffect.release();
                virtualizerEffect = null;
            }
            return;
        }

        // If getTypeId returns -1, the existing effect is kept and still receives the strength
        // below; if there was none, the call does nothing.
        if (isDefaultStrength || virtualizerEffect == null) {
            final int typeId = getTypeId();
            if (typeId != -1) {
                if (virtualizerEffect != null) {
                    virtualizerEffect.setEnabled(false);
                    virtualizerEffect.release();
                }
                virtualizerEffect = new VirtualizerEffect(0, typeId);
                virtualizerEffect.setEnabled(true);
            }
        }

        if (virtualizerEffect != null) {
            if (!virtualizerEffect.getEnabled()) {
                virtualizerEffect.setEnabled(true);
            }

            // Scale the percentage to the effect's strength range
            int value = (strength * MAX_LEVEL / 100);
            // The mask keeps the low 16 bits before narrowing to short; 300 passes through
            // unchanged.
            virtualizerEffect.setStrength((short) (value & 0xffff));
        }
    }

    /**
     * Follows the same lifecycle as setVirtualizerStrength, but for bassEffect: it is gated on the
     * first effect being found and falls back to setEffectLevel.
     */
    public void setBassStrength(int strength, boolean isDefaultStrength) {
        // Without the platform effects, fall back to the player's own implementation
        if (!EffectSupport.isFirstEffectFound()
                || !EffectSupport.isQualcommEffectFound()) {
            setEffectLevel(strength);
            return;
        }

        if (strength <= MIN_LEVEL) {
            if (bassEffect != null) {
                bassEffect.setStrength((short) MIN_LEVEL);
                bassEffect.setEnabled(false);
                bassEffect.release();
                bassEffect = null;
            }
            return;
        }

        if (isDefaultStrength || bassEffect == null) {
            final int typeId = getTypeId();
            if (typeId != -1) {
                if (bassEffect != null) {
                    bassEffect.setEnabled(false);
                    bassEffect.release();
                }
                bassEffect = new BassBoostEffect2(0, typeId);
                bassEffect.setEnabled(true);
            }
        }

        if (bassEffect != null) {
            if (!bassEffect.getEnabled()) {
                bassEffect.setEnabled(true);
            }

            // Scale the percentage to the effect's strength range
            int value = (strength * MAX_LEVEL / 100);
            bassEffect.setStrength((short) (value & 0xffff));
        }
    }

    /**
     * Effect insertion, volume and balance pass straight to the delegate player.
     */
    @Override
    public boolean addEffectAt(AudioEffect effect, int effectPriority) {
        return delegate.addEffectAt(effect, effectPriority);
    }

    @Override
    public boolean addEffect(AudioEffect effect) {
        return delegate.addEffect(effect);
    }

    @Override
    public void setVolume(float v) {
        delegate.setVolume(v);
    }

    @Override
    public void setRange(int min, int max) {
        // The min/max range is applied as the delegate's buffer range.
        delegate.setBufferRange(min, max);
    }

    @Override
    public void setBalance(float left, float right) {
        delegate.setBalance(left, right);
    }

    /**
     * Each platform effect is disabled before it is released, then its field is nulled so a later
     * strength call recreates it.
     */
    @Override
    public void release() {
        if (bassEffect != null) {
            bassEffect.setEnabled(false);
            bassEffect.release();
            bassEffect = null;
        }
        if (virtualizerEffect != null) {
            virtualizerEffect.setEnabled(false);
            virtualizerEffect.release();
            virtualizerEffect = null;
        }
    }

    /**
     * Queries in this class report false, except isSupported, which returns true for any property.
     */
    public boolean isAvailable() {
        return false;
    }

    /**
     * Type id 0 is what the strength setters pass to the effect constructors; an override
     * returning -1 blocks creation in both.
     */
    public int getTypeId() {
        return 0;
    }

    public boolean isSupported(String property) {
        return true;
    }

    /**
     * This and setEffectLevel are the fallback targets of the strength setters when the platform
     * effects are absent; both are empty here.
     */
    public void setStrength(int strength) {

    }

    public void setEffectLevel(int level) {

    }

    public void setPosition(float x, float y, float z) {

    }

    public void setBypass(boolean bypass) {

    }

    public boolean hasEffect() {
        return false;
    }

    public void setMode(int mode) {

    }

    public void setEnabled(boolean enable) {

    }

    public void setMuted(boolean mute) {

    }

    public boolean isActive() {
        return false;
    }

    public void setStringOption(String key, String value, int type) {

    }

    public void setPreset(int preset) {

    }

    public void setSoftMode(boolean soft) {

    }

    public boolean isBypassed() {
        return false;
    }

    public void setReverb(boolean enable) {

    }

    public boolean hasReverb() {
        return false;
    }

    public void setSurround(boolean maxLevel) {

    }

    public boolean isSurround() {
        return false;
    }

    /**
     * BassBoostEffect toggles this through CoreEffectController; the base version ignores the
     * flag, and isBassBoost reports false.
     */
    public void setBassBoost(boolean maxLevel) {

    }

    public boolean isBassBoost() {
        return false;
    }

    public void applyBands(int[] effectIds) {

    }

    public void setSurroundAndVolume(float surround, float ratio, float maxGain) {

    }

    public void setSurroundEnabled(boolean enabled) {

    }

    public boolean isSurroundEnabled() {
        return false;
    }

    public void setClearVoiceEnabled(boolean enabled) {

    }

    public boolean isClearVoiceEnabled() {
        return false;
    }

    public void setDynamicBassEnabled(boolean enabled) {

    }

    public boolean isDynamicBassEnabled() {
        return false;
    }

    public void setVolumeBalance(int balance) {

    }

    public void setVolumeBoostLevel(int level) {

    }

    public void setEqValues(int[] values) {

    }

    public void setBassBoostLevel(int level) {

    }

    public void setViperIrEnabled(boolean enabled) {

    }

    public boolean isViperIrEnabled() {
        return false;
    }

    public boolean loadViperIrKernel(String irPath) {
        return false;
    }

    /**
     * ReverbEffect calls the V4a and Viper3D methods on a CoreEffectController; the base versions
     * do nothing and report false.
     */
    public void setV4aEnabled(boolean enabled) {

    }

    public boolean isV4aEnabled() {
        return false;
    }

    public void setV4aVpfIrs(String vpfPath, String irsPath, int modeId) {

    }

    public void setViper3DEnabled(boolean enabled) {

    }

    public boolean isViper3DEnabled() {
        return false;
    }

    public void setVirtualizerEnabled(boolean enabled) {

    }

    public boolean isVirtualizerEnabled() {
        return false;
    }
}
