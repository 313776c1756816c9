/*
 * Pairs a native stream handle, kept as a long, with a flag for local playback; the no-argument
 * constructor leaves the handle at 0.
 */
package com.zaltatro.ultimatetv.framework.entity;

public class StreamResult {

    public long streamPtr;
    public boolean local;

    public long getStreamPtr() {
        return streamPtr;
    }

    public boolean isLocal() {
        return local;
    }

    public StreamResult() {
    }

    public StreamResult(long streamPtr, boolean local) {
        this.streamPtr = streamPtr;
        this.local = local;
    }

    /**
     * A handle of 0 counts as no stream.
     */
    public boolean isStreamValid() {
        return streamPtr != 0;
    }

    @Override
    public String toString() {
        return "StreamResult{streamPtr=" + streamPtr +
                ", local=" + local +
                '}';
    }
}
