/*
 * Holds one note, filled through its setters; getEndTime is derived rather than stored.
 */
package com.zaltatro.ultimatetv.widgets.pitch.base;

/**
 * One note of a song's pitch line: when it starts and how long it lasts (ms), and its pitch,
 * with a second pitch value carried alongside.
 */
public class SongPitch {
    public int startTime;
    public int duration;
    public int pitch;
    public int secondPitch;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setSecondPitch(int secondPitch) {
        this.secondPitch = secondPitch;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getPitch() {
        return pitch;
    }

    /**
     * Start plus duration: 1000 and 400 give 1400, which SongPointView treats as the first moment
     * after the note.
     */
    public int getEndTime() {
        return startTime + duration;
    }
}
