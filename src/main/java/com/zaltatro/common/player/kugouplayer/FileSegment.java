/*
 * Plain holder for one merge input, read by MediaMerge.merge as a path plus millisecond times.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * One recorded file segment for the native merge stand-in: the file, whether it is an
 * accompaniment, and its span in the song.
 */
public class FileSegment {
    public String path;
    public boolean accompany;
    /**
     * For the first segment, startms and endms bound the span taken from its file, and endms at or
     * below startms means to the end. For later segments, startms + startrecordms minus the first
     * segment's startms is where their samples are added.
     */
    public long startms;
    public long endms;
    public long startrecordms;

    public FileSegment(String path, boolean accompany, long startms, long endms, long startrecordms) {
        this.path = path;
        this.accompany = accompany;
        this.startms = startms;
        this.endms = endms;
        this.startrecordms = startrecordms;
    }

    @Override
    public String toString() {
        return "FileSegment{path='" + path + "', accompany=" + accompany + ", startms=" + startms
                + ", endms=" + endms + ", startrecordms=" + startrecordms + '}';
    }
}
