/*
 * Lazily creates one shared local-song player, a KtvLocalPlayer returned as
 * IUltimateKtvLocalPlayer, using double-checked locking on the class and a volatile field so
 * concurrent first calls don't build two.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.cache2.KtvLocalPlayer;

/**
 * 本地歌曲播放
 */
@Keep
public final class UltimateKtvLocalPlayer {
    public static volatile IUltimateKtvLocalPlayer ultimateKtvPlayer;

    /**
     * 获取播放器实例
     */
    public static IUltimateKtvLocalPlayer getInstance() {
        if (ultimateKtvPlayer == null) {
            synchronized (UltimateKtvLocalPlayer.class) {
                if (ultimateKtvPlayer == null) {
                    ultimateKtvPlayer = new KtvLocalPlayer();
                }
            }
        }
        return ultimateKtvPlayer;
    }
}
