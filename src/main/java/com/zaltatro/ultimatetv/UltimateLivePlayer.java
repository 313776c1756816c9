/*
 * Lazily creates one LivePlayer as the shared IUltimateLivePlayer, rechecking null under the class
 * lock so concurrent first calls create only one instance.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.LivePlayer;

@Keep
public final class UltimateLivePlayer {

    public static volatile IUltimateLivePlayer sInstance;

    public static IUltimateLivePlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateLivePlayer.class) {
                if (sInstance == null) {
                    sInstance = new LivePlayer();
                }
            }
        }
        return sInstance;
    }


}
