/*
 * Mutable holder of sample rate, channel count and bitrate, with no validation.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Audio parameters passed to the native engine stand-in.
 */
public class AudioInfo {
    public int sampleRate;
    public int channels;
    public int bitrate;
}
