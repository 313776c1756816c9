/*
 * Immutable pair of the key that identifies a file and the source it is read from, set by the
 * constructor and exposed only through getters.
 */
package com.zaltatro.common.player.kgplayer;

/**
 * A stream source for the native engine stand-in: a file key and the url or path it reads from.
 */
public class PlayStream {
    private final String fileKey;
    private final String source;

    public PlayStream(String fileKey, String source) {
        this.fileKey = fileKey;
        this.source = source;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getSource() {
        return source;
    }
}
