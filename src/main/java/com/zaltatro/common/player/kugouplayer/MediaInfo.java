/*
 * Fills width, height and duration from MediaSourceProbe. Duration is in milliseconds, and sources
 * without a sized video track (WAV, MP3, audio-only MP4) give width and height 0.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Video stream facts of an MV file, read by the native engine stand-in from the file header.
 * Profile and level are not read and stay 0.
 */
public class MediaInfo {
    public int profile;
    public int level;
    public int width;
    public int height;
    public long duration;

    /** Returns null when the file can't be read. */
    public static MediaInfo getMvMediaInfo(String path) {
        MediaSourceProbe.Result result = MediaSourceProbe.probe(path);
        if (result == null) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        info.width = result.width;
        info.height = result.height;
        info.duration = result.durationMs;
        return info;
    }
}
