/*
 * Registry of effects keyed by mode, with at most one active effect. The constructor registers a
 * fixed set of effects, binding each to the player. activate closes the current effect before
 * starting the new one, so switching modes shuts the previous effect down first.
 */
package app.player.effect;

import android.util.SparseArray;

import app.ktv.audio.PlayerManager;

/**
 * @Description: 管理音效
 */
public class EffectManager {

    public app.player.effect.Effect active;

    public SparseArray<Effect> effects = new SparseArray<>();

    public PlayerManager player;


    public EffectManager(PlayerManager player) {
        this.player = player;
        registerAll();
    }

    /**
     * Binds the player first; a second register on the same mode replaces the earlier entry.
     */
    public void register(int mode, Effect effect) {
        effect.setPlayer(player);
        effects.put(mode, effect);
    }

    private void registerAll() {
        register(EffectMode.STEP1, new BassBoostEffect());
        register(EffectMode.STEP2, new PresetEffect2());
        register(EffectMode.STEP3, new SwitchEffect());
        register(4, new ReverbEffect());
        register(5, new SpeakerVirtualizerEffect());
        register(6, new EqualizerEffect());
        register(7, new BalanceEffect());
        register(8, new ConcertEffect());
        register(9, new PresetEffect9());
        register(EffectMode.LARGE, new PresetEffect100());
        register(101, new PresetEffect101());
        register(102, new PresetEffect102());
        register(103, new PresetEffect103());
        register(104, new EqualizerEffect2());
        register(105, new PresetEffect105());
        register(106, new PresetEffect106());
    }

    public boolean unregister(int mode) {
        Effect mEffect = effects.get(mode);
        if (mEffect == null) {
            return false;
        }
        mEffect.close();
        if (mEffect == active) {
            active = null;
        }
        return true;
    }

    /**
     * -1 means nothing is active.
     */
    public int getActiveId() {
        return active != null ? active.effectId() : -1;
    }

    /**
     * Returns 100 for an unknown mode and 0 otherwise. Activating the mode that is already active
     * returns 0 without restarting it, so its settings are not reapplied.
     */
    public int activate(int mode) {
        Effect effect = effects.get(mode);
        if (effect == null) {
            return 100;
        }
        if (active != null) {
            if (active == effect) {
                return 0;
            }
            active.close();
        }
        effect.start();
        active = effect;
        return 0;
    }


}
