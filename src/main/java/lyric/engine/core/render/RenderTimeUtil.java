/*
 * Finds when lyric rendering should begin by scanning rows in order for the first row with a
 * positive word duration. It reads the row start times and per-row word durations that loaders
 * such as KrcLoader fill in.
 */
package lyric.engine.core.render;

import com.zaltatro.framework.lyric.LyricData;

public class RenderTimeUtil {

    /**
     * Start of the first row that is sung (its words have a duration), so title rows shown before
     * the song are not rendered. -1 when there is no such row.
     */
    public static long getRenderTime(LyricData data) {
        if (data == null || data.getRowStartTimes() == null || data.getWordDurations() == null) {
            return -1L;
        }
        long[] starts = data.getRowStartTimes();
        long[][] durations = data.getWordDurations();
        for (int row = 0; row < starts.length && row < durations.length; row++) {
            if (durations[row] == null) {
                continue;
            }
            for (long duration : durations[row]) {
                // Zero entries do not count, including the trailing 0 that KrcLoader appends to
                // every row, so a row with durations {0, 0} is skipped.
                if (duration > 0) {
                    return starts[row];
                }
            }
        }
        return -1L;
    }
}
