package app.ktv.audio;

import app.media.convert.PlayerControl;

/**
 * Each callback receives the PlayerControl that raised it; in an interface, the abstract modifiers
 * are implicit.
 */
public abstract interface SegmentListener {
    public abstract void onError(PlayerControl player, int what, int extra);

    public abstract void onCompletion(PlayerControl player);

    public abstract void onInfo(PlayerControl player, int what, int extra);

    public abstract void onPrepared(PlayerControl player);

    public abstract void onStart(PlayerControl player);
}
