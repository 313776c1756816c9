package app.ktv.audio;

import app.media.convert.SegmentPlayer;

/**
 * Each callback receives the SegmentPlayer that raised it; in an interface, the abstract modifiers
 * are implicit.
 */
public abstract interface SegmentListener {
    public abstract void onSegmentError(SegmentPlayer player, int what, int extra);

    public abstract void onSegmentComplete(SegmentPlayer player);

    public abstract void onSegmentInfo(SegmentPlayer player, int what, int extra);

    public abstract void onSegmentPrepared(SegmentPlayer player);

    public abstract void onSegmentStart(SegmentPlayer player);
}
