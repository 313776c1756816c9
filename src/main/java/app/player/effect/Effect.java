/*
 * Contract for an effect: bind a player, start, close, and report an id.
 */
package app.player.effect;

import app.ktv.audio.PlayerManager;

/**
 * @Description: 音效接口: 定义音效的表现
 */
public interface Effect {

    void setPlayer(PlayerManager player);

    void close();

    void start();

    int effectId();

}
