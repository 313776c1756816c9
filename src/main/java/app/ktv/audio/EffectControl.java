/*
 * Contract a player offers for speed, volume, effects and engine options. getEffectController
 * returns a different type with the same simple name, which is why that return type is written
 * fully qualified.
 */
package app.ktv.audio;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * The effect, speed, volume and engine option controls of a player.
 */
public interface EffectControl {
    int[] getPlaySpeed();

    void setPlaySpeed(int numerator, int denominator, boolean keepPitch);

    void setPlaybackRate(float rate);

    void setVolume(int volumeLevel, int trackIndex);

    void setVoiceMoveStep(int step);

    boolean setAudioEffect(AudioEffect effect, int type);

    boolean addAudioEffect(AudioEffect effect);

    app.player.effect.core.EffectControl getEffectController();

    boolean isFadeActive();

    boolean isLive();

    void suspend();

    void prepareAsync();

    void setLoopMode(int mode);

    void setPlayMode2(int mode);

    void setOptionFlag(boolean flag);

    void setPlayerEnabled(boolean enabled);

    void setOption(String key, int value);

    int getPlayerType();
}
