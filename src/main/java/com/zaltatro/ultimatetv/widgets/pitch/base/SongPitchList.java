/*
 * Wraps a note list; setPitches never stores null and swaps in an empty list instead.
 */
package com.zaltatro.ultimatetv.widgets.pitch.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes of a song's pitch line in time order.
 */
public class SongPitchList {
    public List<SongPitch> pitches = new ArrayList<>();

    public void setPitches(List<SongPitch> pitches) {
        this.pitches = pitches != null ? pitches : new ArrayList<SongPitch>();
    }

    public List<SongPitch> getPitches() {
        return pitches;
    }
}
