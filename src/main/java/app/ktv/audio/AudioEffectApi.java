/*
 * Declares the calls that load, tune and apply audio effects, with EFFECT_NONE and EFFECT_DEFAULT
 * as shared constants; setEffect and setEffectAt, which also takes a tick, report success as a
 * boolean.
 */
package app.ktv.audio;

import app.player.effect.core.EffectControl;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface AudioEffectApi {
    int EFFECT_NONE = 0;
    int EFFECT_DEFAULT = 1;

    void setEffectFile(String path, int type);

    void setEffectMode(int mode);

    void setEffectParam(int type, int value, boolean enabled);

    void setEffectLevel(int level);

    void setEffectPreset(int preset);

    int[] getPlaySpeed();

    boolean setEffect(AudioEffect ae);

    boolean setEffectAt(AudioEffect ae, int tick);

    EffectControl getEffectControl();

}
