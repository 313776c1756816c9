/*
 * Holds a parsed lyric as parallel arrays indexed by row: a start time and duration per row, and
 * per row the words with their start offsets and durations, plus optional translation and
 * transliteration rows. Setters store the arrays they are given without copying, and getters
 * return those same arrays, so callers share them. crop builds a new LyricData from the rows
 * starting inside a time window and reuses each row's inner arrays.
 */
package com.zaltatro.framework.lyric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A parsed lyric. Arrays are indexed by row; word times are offsets from the row start, and each
 * word row carries one extra entry after its last word (the row end, with duration 0).
 */
public class LyricData {
    public static final int TYPE_KRC = 1;
    public static final int TYPE_LRC = 2;
    public static final int TYPE_TXT = 3;

    public int lyricType;
    public HashMap<String, String> attributes;
    public long[] rowStartTimes;
    public long[] rowDurations;
    public String[][] words;
    public long[][] wordStartTimes;
    public long[][] wordDurations;
    public String[][] translations;
    public String[][] transliterations;

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setRowStartTimes(long[] rowStartTimes) {
        this.rowStartTimes = rowStartTimes;
    }

    public void setRowDurations(long[] rowDurations) {
        this.rowDurations = rowDurations;
    }

    public void setWords(String[][] words) {
        this.words = words;
    }

    public void setWordStartTimes(long[][] wordStartTimes) {
        this.wordStartTimes = wordStartTimes;
    }

    public void setWordDurations(long[][] wordDurations) {
        this.wordDurations = wordDurations;
    }

    /**
     * The rows of data that start within [start, end), as a new LyricData sharing the row arrays.
     */
    public static LyricData crop(LyricData data, long start, long end) {
        List<Integer> rows = new ArrayList<>();
        // Rows are counted from words.length, so rowStartTimes, wordStartTimes and wordDurations
        // must be at least that long, or an ArrayIndexOutOfBoundsException follows. Example: start
        // times 0, 4000 and 9000 with the window [4000, 9000) keep only row 1, since the end is
        // exclusive.
        for (int i = 0; i < data.words.length; i++) {
            if (data.rowStartTimes[i] >= start && data.rowStartTimes[i] < end) {
                rows.add(i);
            }
        }
        int n = rows.size();
        LyricData cropped = new LyricData();
        cropped.lyricType = data.lyricType;
        // The attributes map is the same object in both, so a change through one shows in the
        // other.
        cropped.attributes = data.attributes;
        cropped.rowStartTimes = new long[n];
        cropped.rowDurations = new long[n];
        cropped.words = new String[n][];
        cropped.wordStartTimes = new long[n][];
        cropped.wordDurations = new long[n][];
        // A null source array stays null in the result. Otherwise a new outer array of n rows is
        // created.
        cropped.translations = data.translations != null ? new String[n][] : null;
        cropped.transliterations = data.transliterations != null ? new String[n][] : null;
        for (int i = 0; i < n; i++) {
            int row = rows.get(i);
            cropped.rowStartTimes[i] = data.rowStartTimes[row];
            // rowDurations may be shorter than words; a missing duration is read as 0 rather than
            // failing.
            cropped.rowDurations[i] = row < data.rowDurations.length ? data.rowDurations[row] : 0;
            // The inner word arrays are the same objects as in data, so editing a word in the
            // cropped copy changes the source too.
            cropped.words[i] = data.words[row];
            cropped.wordStartTimes[i] = data.wordStartTimes[row];
            cropped.wordDurations[i] = data.wordDurations[row];
            // Rows past the end of a shorter translation array stay null in the result.
            if (cropped.translations != null && row < data.translations.length) {
                cropped.translations[i] = data.translations[row];
            }
            if (cropped.transliterations != null && row < data.transliterations.length) {
                cropped.transliterations[i] = data.transliterations[row];
            }
        }
        return cropped;
    }

    public int getLyricType() {
        return lyricType;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String[][] getTexts() {
        return words;
    }

    public String[][] getTranslations() {
        return translations;
    }

    public String[][] getTransliterations() {
        return transliterations;
    }

    public long[] getLineStartTimes() {
        return rowStartTimes;
    }

    /**
     * Returns the row start times, the same array as getRowStartTimes and getLineStartTimes, not
     * the durations.
     */
    public long[] getLineTimes() {
        return rowStartTimes;
    }

    public long[] getRowStartTimes() {
        return rowStartTimes;
    }

    public long[] getRowDurations() {
        return rowDurations;
    }

    public long[][] getWordStartTimes() {
        return wordStartTimes;
    }

    public long[][] getWordDurations() {
        return wordDurations;
    }
}
