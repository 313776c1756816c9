/*
 * Records remixer settings: tempo, pack and track names, a per-sample volume map and one volume
 * shared by all sample tracks. Every setter stores its input and returns 0. cleanSetVolume undoes
 * both volume setters at once by emptying the map and resetting the shared volume to 1.0.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class RtReMixerEffect extends AudioEffect {
    public int bpm;
    public int trackBpm;
    public String packName;
    public String trackName;
    /**
     * Keyed by sample number; setting the same sample again replaces its volume.
     */
    public final Map<Integer, Float> volumes = new HashMap<>();
    public float tracksVolume = 1.0f;

    public int setBPM(int bpm) {
        this.bpm = bpm;
        return 0;
    }

    public int getBPM() {
        return bpm;
    }

    public int getTrackBPM() {
        return trackBpm;
    }

    /**
     * Only baseName is kept, as the pack name; baseUri and trackFiles are not stored.
     */
    public int setPackInfo(String baseUri, String baseName, String[] trackFiles) {
        packName = baseName;
        return 0;
    }

    public int setTrackInfo(String packName, String trackName, String programName, String programMap) {
        // Overwrites any pack name set by setPackInfo.
        this.packName = packName;
        this.trackName = trackName;
        return 0;
    }

    public int setRtReMixerVolume(int sample, float volume) {
        volumes.put(sample, volume);
        return 0;
    }

    public int setSampleTracksVolume(float volume) {
        tracksVolume = volume;
        return 0;
    }

    public int cleanSetVolume() {
        volumes.clear();
        tracksVolume = 1.0f;
        return 0;
    }
}
