/*
 * Contract for an effect host: registering audio effects, optionally at a priority, setting
 * volume, balance and range, and releasing.
 */
package app.player.effect.core;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface EffectControl {

    boolean addEffect(AudioEffect effect);

    boolean addEffectAt(AudioEffect effect, int priority);

    void setVolume(float volume);

    void setBalance(float balance_left, float balance_right);

    void setRange(int min, int max);

    void release();
}
