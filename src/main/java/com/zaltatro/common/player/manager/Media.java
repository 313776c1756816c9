/*
 * Adds a VIP flag to the playback stream info; each concrete media type reads and writes the flag
 * itself.
 */
package com.zaltatro.common.player.manager;

import app.playback.shuffle.PlayStreamInfo;

/**
 * A media entry of the player's queue.
 */
public abstract class Media implements PlayStreamInfo {

    public abstract boolean isVip();

    public abstract void setVip(boolean isVip);
}
