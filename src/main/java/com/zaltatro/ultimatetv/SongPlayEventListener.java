/*
 * Extends play-state callbacks with a sound-effect on/off notification carrying the effect id.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

@Keep
public interface SongPlayEventListener extends SongPlayStateListener {
    void onSoundEffectStatusChange(boolean enable, int effectId);
}
