/*
 * Scores singing against a pitch line. init stores the format and a table of timed notes and
 * clears the counters. Each process call then estimates one block's pitch; when a note is expected
 * at that song time, the block counts as judged, and as matched if it is close enough.
 * getAudioScore turns the two counters into a percentage, and immediatelyDisplay returns the last
 * estimate. All entry points share this state under the instance lock, and getInstance returns a
 * new object on every call, so the caller must keep the one it initialised.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Stand-in for the native singing scorer (the device library can't be had). It estimates the
 * pitch of each PCM block by zero crossings, compares it with the expected pitch line and keeps
 * the share of matching blocks as the score.
 */
public class DafenTool {

    private int sampleRate = 44100;
    private int channels = 1;
    private int[] pitchArray;
    private int adjust;
    private int lastPitch;
    private int matched;
    private int judged;

    public static DafenTool getInstance() {
        return new DafenTool();
    }

    /**
     * pitchArray holds triples of (start ms, duration ms, pitch). Returns 0, or -1 without it.
     */
    public synchronized int init(int sampleRate, int channels, int[] pitchArray, int adjust, int mode) {
        // On -1 nothing changes, so an earlier setup and score stay in place. mode is not read.
        // adjust is added to every block's time before the note lookup.
        if (pitchArray == null || sampleRate <= 0 || channels <= 0) {
            return -1;
        }
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.pitchArray = pitchArray;
        this.adjust = adjust;
        matched = 0;
        judged = 0;
        return 0;
    }

    /** Takes 16-bit PCM that was sung at timeMs in the song. */
    public synchronized void process(byte[] pcm, int length, long timeMs) {
        // Only the first channel of each frame is read, because at = i * 2 * channels steps over
        // the other channels' bytes. A trailing odd byte is dropped.
        int frames = length / 2 / channels;
        if (frames <= 0) {
            return;
        }
        int crossings = 0;
        long energy = 0;
        short prev = 0;
        for (int i = 0; i < frames; i++) {
            int at = i * 2 * channels;
            // Samples are little-endian: the low byte is masked to 0..255 and the sign comes from
            // the high byte.
            short sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
            energy += (long) sample * sample;
            if (i > 0 && (prev < 0) != (sample < 0)) {
                crossings++;
            }
            prev = sample;
        }
        // A mean square above 10000 (RMS above 100) counts as voiced. Quieter blocks get pitch 0;
        // when a note is expected they are judged but never matched.
        boolean voiced = energy / frames > 100 * 100;
        // Each period has two crossings: 20 crossings in 1024 frames at 44100 Hz give 20 * 44100 /
        // 2048 ≈ 430.7 Hz.
        double hz = voiced ? crossings * sampleRate / (2.0 * frames) : 0;
        // The pitch becomes a MIDI note number with 69 at 440 Hz: 430.7 Hz gives 69 + 12 *
        // log2(0.979) ≈ 68.6, rounded to 69.
        lastPitch = hz > 0 ? (int) Math.round(69 + 12 * Math.log(hz / 440.0) / Math.log(2)) : 0;
        int expected = expectedPitch(timeMs + adjust);
        if (expected > 0) {
            judged++;
            // A detected note within two semitones of the expected one counts as a match.
            if (lastPitch > 0 && Math.abs(lastPitch - expected) <= 2) {
                matched++;
            }
        }
    }

    /**
     * Linear scan of the triples. The first whose half-open span [start, start + duration) holds
     * timeMs wins, a trailing incomplete triple is skipped, and 0 means no note is expected.
     */
    private int expectedPitch(long timeMs) {
        if (pitchArray == null) {
            return 0;
        }
        for (int i = 0; i + 2 < pitchArray.length; i += 3) {
            if (timeMs >= pitchArray[i] && timeMs < pitchArray[i] + pitchArray[i + 1]) {
                return pitchArray[i + 2];
            }
        }
        return 0;
    }

    /** Share of judged blocks that matched, 0..100. */
    public synchronized int getAudioScore() {
        // Integer division: 7 matched of 9 judged gives 77.
        return judged == 0 ? 0 : matched * 100 / judged;
    }

    /** The pitch detected in the last block, 0 when silent. */
    public synchronized int immediatelyDisplay() {
        return lastPitch;
    }

    /**
     * After release, process judges nothing until init supplies a new pitch table.
     */
    public synchronized void release() {
        pitchArray = null;
        matched = 0;
        judged = 0;
        lastPitch = 0;
    }
}
