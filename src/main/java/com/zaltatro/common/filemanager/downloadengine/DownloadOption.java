/*
 * Immutable set of download settings fixed at construction: speed priority, network and mode
 * flags, hash checking and a retry limit, with getters for three of them.
 */
package com.zaltatro.common.filemanager.downloadengine;

/**
 * How a file is downloaded.
 */
public class DownloadOption {

    /**
     * 1 highest .. 3 lowest.
     */
    public final int speedPriority;
    public final boolean wifiOnly;
    public final boolean background;
    public final boolean p2pOnly;
    public final boolean resumable;
    public final boolean verifyHash;
    public final int retryLimit;

    /**
     * Seven positional arguments, five of them booleans in a row, so swapped flags still compile;
     * keep every call in this order.
     */
    public DownloadOption(int speedPriority, boolean wifiOnly, boolean background, boolean p2pOnly,
                          boolean resumable, boolean verifyHash, int retryLimit) {
        this.speedPriority = speedPriority;
        this.wifiOnly = wifiOnly;
        this.background = background;
        this.p2pOnly = p2pOnly;
        this.resumable = resumable;
        this.verifyHash = verifyHash;
        this.retryLimit = retryLimit;
    }

    public int getSpeedPriority() {
        return speedPriority;
    }

    public boolean isResumable() {
        return resumable;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
