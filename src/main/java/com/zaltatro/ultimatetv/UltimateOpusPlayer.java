/*
 * Keeps one IUltimateOpusPlayer in a volatile static field, creating an OpusPlayerImpl on the
 * first getInstance call and repeating the null check under the class lock so simultaneous first
 * calls share it.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.OpusPlayerImpl;

@Keep
public final class UltimateOpusPlayer {
    public static volatile IUltimateOpusPlayer ultimateOpusPlayer;

    public static IUltimateOpusPlayer getInstance() {
        if (ultimateOpusPlayer == null) {
            synchronized (UltimateOpusPlayer.class) {
                if (ultimateOpusPlayer == null) {
                    ultimateOpusPlayer = new OpusPlayerImpl();
                }
            }
        }
        return ultimateOpusPlayer;
    }

}
