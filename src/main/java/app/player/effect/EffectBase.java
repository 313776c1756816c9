/*
 * Shared base for effects: it holds the player set by setPlayer and provides helpers that write EQ
 * values and band gains through its CoreEffectController. Every helper, and the default start and
 * close, throws RuntimeException when no player is set, so setPlayer must come first;
 * EffectManager.register does this.
 */
package app.player.effect;

import app.equalizer.EQManager;
import app.ktv.audio.PlayerManager;
import app.player.effect.core.CoreEffectController;

/**
 * @Description: 某种音效的基类
 */
public abstract class EffectBase implements Effect {

    public PlayerManager player;

    public EffectBase() {
    }

    @Override
    public void setPlayer(PlayerManager player) {
        this.player = player;
    }

    //应用eq
    public final void applyEffectIds(int[] effectIds) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        ((CoreEffectController) player.getEffectController()).setEqValues(effectIds);
    }

    public final void applyDefaults() {
        applyEffectIds(EQManager.ZERO_BANDS);
    }

    @Override
    public void close() {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
    }

    @Override
    public void start() {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
    }

    /**
     * Reads gains[0], gains[1] and gains[2] as the band-enabled, band-gated and volume-balance
     * values, so the array needs at least three entries.
     */
    public final void applyBandGains(int[] gains) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        ((CoreEffectController) player.getEffectController()).setEqBandEnabled(gains[0], false);
        ((CoreEffectController) player.getEffectController()).setEqBandGated(gains[1], false);
        ((CoreEffectController) player.getEffectController()).setVolumeBalance(gains[2]);
    }

    /**
     * Pairs with applyDefaults: this one resets band gains, the other resets EQ values.
     */
    public final void applyBaseline() {
        applyBandGains(EQManager.ZERO_PANORAMA);
    }
}
