/*
 * Copies a LyricData and trims each row's duration to end at its last timed word. Text,
 * attributes, word timings and translations are shared with the source, not copied. Only the row
 * start and row duration arrays are cloned, so changing those on the result leaves the source
 * alone.
 */
package app.ktv.core.data.convert;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Prepares a lyric for scoring.
 */
public class LyricConverter {

    /**
     * A copy in which each row ends with its last sung word rather than at the next row, so a row
     * is scored as soon as its singing is over. Rows without word durations keep theirs.
     */
    public static LyricData convert(LyricData data) {
        if (data == null) {
            return null;
        }
        LyricData converted = new LyricData();
        converted.setLyricType(data.getLyricType());
        converted.setAttributes(data.getAttributes());
        converted.setWords(data.getTexts());
        converted.setRowStartTimes(data.getRowStartTimes() != null ? data.getRowStartTimes().clone() : null);
        converted.setWordStartTimes(data.getWordStartTimes());
        converted.setWordDurations(data.getWordDurations());
        converted.translations = data.getTranslations();
        converted.transliterations = data.getTransliterations();
        long[] durations = data.getRowDurations() != null ? data.getRowDurations().clone() : new long[0];
        long[][] starts = data.getWordStartTimes();
        long[][] wordDurations = data.getWordDurations();
        // The loop stops at the shortest of the three arrays. A null word start or word duration
        // table leaves every row duration untouched.
        for (int row = 0; row < durations.length && starts != null && wordDurations != null
                && row < starts.length && row < wordDurations.length; row++) {
            // end becomes the largest start plus duration among words with a positive duration.
            // Words at 0, 400 and 900 with durations 300, 400 and 0 give max(300, 800) = 800, with
            // the zero-length word skipped. A row without a positive duration keeps end 0 and its
            // old value.
            long end = 0;
            for (int w = 0; w < starts[row].length && w < wordDurations[row].length; w++) {
                if (wordDurations[row][w] > 0) {
                    end = Math.max(end, starts[row][w] + wordDurations[row][w]);
                }
            }
            if (end > 0) {
                durations[row] = end;
            }
        }
        converted.setRowDurations(durations);
        return converted;
    }
}
