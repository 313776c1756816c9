/*
 * Lazily creates one shared online player, a KtvPlayerImpl returned as IUltimateKtvPlayer, using
 * double-checked locking on the class and a volatile field so concurrent first calls don't build
 * two.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.KtvPlayerImpl;

/**
 * 在线点播
 */
@Keep
public final class UltimateKtvPlayer {

    public static volatile IUltimateKtvPlayer ultimateKtvPlayer;

    /**
     * 获取播放器实例
     */
    public static IUltimateKtvPlayer getInstance() {
        if (ultimateKtvPlayer == null) {
            synchronized (UltimateKtvPlayer.class) {
                if (ultimateKtvPlayer == null) {
                    ultimateKtvPlayer = new KtvPlayerImpl();
                }
            }
        }
        return ultimateKtvPlayer;
    }
}
