/*
 * Lazily builds one UltimateSongPlayerImpl and returns it as the shared IUltimateSongPlayer, with
 * the null test repeated under the class lock so parallel first calls get the same object.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.UltimateSongPlayerImpl;

@Keep
public final class UltimateSongPlayer {

    public static volatile IUltimateSongPlayer sInstance;

    public static IUltimateSongPlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateSongPlayer.class) {
                if (sInstance == null) {
                    sInstance = new UltimateSongPlayerImpl();
                }
            }
        }
        return sInstance;
    }

}
