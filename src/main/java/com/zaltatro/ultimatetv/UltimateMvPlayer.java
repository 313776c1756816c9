/*
 * Lazily creates one UltimateMvPlayerImpl as the shared IUltimateMvPlayer; the second null check
 * inside the class lock stops two first callers from each creating one.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.UltimateMvPlayerImpl;


@Keep
public final class UltimateMvPlayer {

    public static volatile IUltimateMvPlayer sInstance;

    public static IUltimateMvPlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateMvPlayer.class) {
                if (sInstance == null) {
                    sInstance = new UltimateMvPlayerImpl();
                }
            }
        }
        return sInstance;
    }
}
