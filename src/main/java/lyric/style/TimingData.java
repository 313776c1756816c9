/*
 * Stores timing for a lyric line in rows: a start time for each row plus per-row arrays of
 * durations and offsets, with optional character and word widths.
 */
package lyric.style;

public class TimingData {
    public long[] startTimes;
    public long[][] durations;
    public long[][] offsets;
    public float[] charWidths;
    public float[][] wordWidths;

    /**
     * Builds row 0 from start and from copies of the two arrays, so later edits to the caller's
     * arrays don't show here. A null array throws NullPointerException when its length is read.
     */
    public TimingData(final long start, final long[] durations, final long[] offsets) {
        this.startTimes = new long[1];
        this.durations = new long[1][];
        this.offsets = new long[1][];
        this.startTimes[0] = start;
        this.durations[0] = new long[durations.length];
        this.offsets[0] = new long[offsets.length];
        System.arraycopy(durations, 0, this.durations[0], 0, durations.length);
        System.arraycopy(offsets, 0, this.offsets[0], 0, offsets.length);
    }

    public long[] getStartTimes() {
        return this.startTimes;
    }

    /**
     * Setters store the given arrays by reference and getters return the live arrays, so edits
     * made through either side are shared.
     */
    public void setOffsets(final long[][] offsets) {
        this.offsets = offsets;
    }

    public float[] getCharWidths() {
        return this.charWidths;
    }

    public long[][] getOffsets() {
        return this.offsets;
    }

    public float[][] getWordWidths() {
        return this.wordWidths;
    }

    public void setStartTimes(final long[] startTimes) {
        this.startTimes = startTimes;
    }

    public long[][] getDurations() {
        return this.durations;
    }

    public void setDurations(final long[][] durations) {
        this.durations = durations;
    }

    /**
     * Returns 0 when no widths are set or n is past the end, for example length 3 with n 3. A
     * negative n passes the check and throws.
     */
    public float getCharWidthAt(final int n) {
        if (this.charWidths != null && this.charWidths.length > n) {
            return this.charWidths[n];
        }
        return 0.0f;
    }

    public void setCharWidths(final float[] charWidths) {
        this.charWidths = charWidths;
    }

    public void setWordWidths(final float[][] wordWidths) {
        this.wordWidths = wordWidths;
    }
}
