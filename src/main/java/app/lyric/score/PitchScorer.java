/*
 * Scores a sung lyric row by row. loadLyric loads and converts a lyric file and resets the scores,
 * setPitchTime sets the scoring window in lyric time, and scoreForTime is polled with the playback
 * time. Each poll maps the time to the latest row that has finished. The first time a row is seen,
 * its score comes from a ScoreProvider, is cached and is passed to the ScoreListener. The cache is
 * a static map shared by every instance, so loading or clearing in one scorer empties it for all;
 * totalScore, averageScore and getRowScores read it, and findRowIndex keeps currentRow and
 * currentLineEnd between calls to resume its search.
 */
package app.lyric.score;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.util.KGLog;

import app.ktv.core.data.convert.LyricConverter;

import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PitchScorer {
    public static final String TAG;
    /**
     * Row index to score; being static it is shared by all instances and is emptied by loadLyric
     * and clearScores.
     */
    public static final Map<Integer, Integer> rowScores;
    public LyricData lyricData;
    public ScoreListener listener;
    /**
     * End time and index of the row most recently returned by findRowIndex; the next search
     * resumes after that row instead of starting again at row 0.
     */
    public long currentLineEnd = 0;
    public int currentRow = 0;
    /**
     * Added to playback times and to the pitch bounds, so that all of them are compared in lyric
     * time.
     */
    public long timeOffset = 0;
    public long pitchEndTime = 0;
    public long pitchBeginTime = 0;

    static {
        TAG = "kga";
        rowScores = new HashMap();
    }

    public PitchScorer() {
        this.lyricData = null;
    }

    public boolean loadLyric(String path, long offset) {
        // The offset is kept even when the load below fails.
        this.timeOffset = offset;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        LyricResult result = LyricController.getInstance().load(path);
        if (result != null && !result.failed) {
            LyricData loaded = result.lyricData;
            if (loaded != null) {
                this.lyricData = LyricConverter.convert(loaded);
                // Old row scores are dropped only after a successful load, so a failed load leaves
                // the previous song's scores in place.
                rowScores.clear();
                return true;
            }
        }
        return false;
    }

    public void clearScores() {
        rowScores.clear();
    }

    public void setOnScoreUpdateListener(ScoreListener scoreListener) {
        this.listener = scoreListener;
    }

    public int scoreForTime(long pastMillis, ScoreProvider scoreProvider) {
        int score;
        long time = this.timeOffset + pastMillis;
        // Scoring continues until 800 ms after pitchEndTime, which leaves room for the last row to
        // be reported, since findRowIndex puts its end at pitchEndTime + 200.
        if (time <= this.pitchBeginTime || time >= this.pitchEndTime + 800) {
            return 0;
        }
        int row = findRowIndex(time, this.pitchBeginTime);
        // A cached row keeps its first score, so the provider and listener are used once per row
        // until the cache is cleared.
        if (rowScores.containsKey(Integer.valueOf(row))) {
            score = rowScores.get(Integer.valueOf(row)).intValue();
        } else if (row >= 0) {
            score = scoreProvider.getScore();
            rowScores.put(Integer.valueOf(row), Integer.valueOf(score));
            ScoreListener scoreListener = this.listener;
            if (scoreListener != null) {
                scoreListener.onRowScoreUpdate(row, score);
            }
        } else {
            score = 0;
        }
        return score;
    }

    public int totalScore() {
        float total = 0.0f;
        for (Integer row : rowScores.keySet()) {
            total += rowScores.get(row).intValue();
        }
        return (int) total;
    }

    public void inspectLyricTimes() {
        LyricData lyricData = this.lyricData;
        if (lyricData == null) {
            return;
        }
        // Reads the timing of the last row; the values are not used further.
        lyricData.getTexts();
        long[] startTimes = this.lyricData.getRowStartTimes();
        this.lyricData.getRowDurations();
        long[][] wordTimes = this.lyricData.getWordStartTimes();
        // The indexing below needs at least one row, and a last row with at least one word time.
        long[] lastRowWords = wordTimes[wordTimes.length - 1];
        int length = lastRowWords.length;
        long lastRowStart = startTimes[startTimes.length - 1];
        long lastWordTime = lastRowWords[length - 1];
    }

    /**
     * One entry per element of lyricData.getTexts(), with 0 for rows not yet scored.
     */
    public List<Integer> getRowScores() {
        List<Integer> scores = new ArrayList<>();
        if (rowScores != null && this.lyricData != null) {
            LyricData lyricData = this.lyricData;
            if (lyricData.getTexts() != null) {
                int length = this.lyricData.getTexts().length;
                for (int row = 0; row < length; row++) {
                    if (rowScores.containsKey(Integer.valueOf(row))) {
                        scores.add(Integer.valueOf(rowScores.get(Integer.valueOf(row)).intValue()));
                    } else {
                        scores.add(0);
                    }
                }
            }
        }
        return scores;
    }

    /**
     * Returns the last row whose end is at or before time, while time is still before the end of
     * the following row; -1 before beginTime, with no lyric, or when nothing has ended. Example:
     * rows start at 1000 and 4000 with durations 2000 and 1000, and pitchEndTime is 6000. Time
     * 3500 returns row 0, which ended at 3000 while the next row ends at 6200. A later time of
     * 6300 resumes at row 1, finds no following row and returns 1 from the final check.
     */
    private int findRowIndex(long time, long beginTime) {
        if (time < beginTime || this.lyricData == null) {
            return -1;
        }
        LyricData lyricData = this.lyricData;
        int length = lyricData.getTexts().length;
        long[] startTimes = this.lyricData.getRowStartTimes();
        long[] durations = this.lyricData.getRowDurations();
        int durationCount = durations.length;
        int row = 0;
        long lineEnd = this.currentLineEnd;
        long duration = 0;
        if (lineEnd > 0 && time > lineEnd) {
            // continue searching after the last row that was found
            row = this.currentRow + 1;
        } else {
            lineEnd = 0;
        }
        for (; row < length; row++) {
            if (row < durationCount) {
                // If durations is shorter than the row list, the last known duration is reused; a
                // row with duration 0 is skipped and leaves lineEnd unchanged.
                duration = durations[row];
            }
            if (duration > 0) {
                long nextLineEnd;
                if (row == length - 1) {
                    // The last row is taken to end 200 ms after pitchEndTime, not at the end given
                    // by its own duration.
                    nextLineEnd = this.pitchEndTime + 200;
                } else {
                    nextLineEnd = startTimes[row] + duration;
                }
                // the previous row is finished once time passes its end
                if (lineEnd > 0 && time >= lineEnd && time < nextLineEnd) {
                    this.currentLineEnd = lineEnd;
                    row--;
                    this.currentRow = row;
                    // A row that ended before the pitch window began is not scored.
                    if (lineEnd >= beginTime) {
                        return row;
                    }
                    return -1;
                }
                lineEnd = nextLineEnd;
            }
        }
        // Once past the last row, that row is returned as soon as time reaches its end.
        if (row == length && lineEnd > 0 && time >= lineEnd) {
            this.currentLineEnd = lineEnd;
            row--;
            this.currentRow = row;
            return row;
        }
        return -1;
    }

    /**
     * Returns the row whose span holds the time, or whose end is before the time while the next
     * row has not started; gives 0 when nothing matches or no lyric is loaded, so 0 is also the
     * answer before the first row.
     */
    public int getRowIndexAt(long pastMillis) {
        LyricData lyricData = this.lyricData;
        if (lyricData == null) {
            return 0;
        }
        long[] startTimes = lyricData.getRowStartTimes();
        long[] durations = this.lyricData.getRowDurations();
        int length = startTimes.length;
        int durationCount = durations.length;
        long time = this.timeOffset + pastMillis;
        long duration = 0;
        long nextStart = 0;
        for (int row = 0; row < startTimes.length; row++) {
            long start = startTimes[row];
            if (durationCount > row) {
                duration = durations[row];
            }
            long end = startTimes[row] + duration;
            int nextRow = row + 1;
            if (nextRow < length) {
                nextStart = startTimes[nextRow];
            }
            if ((time >= start && time <= end) || (time >= end && nextStart > 0 && time <= nextStart)) {
                return row;
            }
        }
        return 0;
    }

    /**
     * Scores the current time first so that a row which has just ended is included; the mean is
     * over scored rows only, not over all rows.
     */
    public float averageScore(long pastMillis, ScoreProvider scoreProvider) {
        scoreForTime(pastMillis, scoreProvider);
        int size = rowScores.size();
        if (size == 0) {
            return 0.0f;
        }
        float total = 0.0f;
        for (Integer row : rowScores.keySet()) {
            total += rowScores.get(row).intValue();
        }
        return total / size;
    }

    /**
     * Bounds come without the offset and are stored with it, so loadLyric should set the offset
     * first: begin 5000 with offset 300 stores 5300. A value of 0 or less leaves the previous
     * bound unchanged.
     */
    public void setPitchTime(int beginTime, int endTime) {
        if (KGLog.DEBUG) {
            String tag = TAG;
            KGLog.d(tag, "setPitchBeginTime, pitchBeginTime: " + beginTime + ", pitchEndTime: " + endTime);
        }
        if (beginTime > 0) {
            this.pitchBeginTime = beginTime + this.timeOffset;
        }
        if (endTime > 0) {
            this.pitchEndTime = endTime + this.timeOffset;
        }
    }

    /**
     * Called once per newly scored row, right after the score is cached.
     */
    public interface ScoreListener {
        void onRowScoreUpdate(int row, int score);
    }

    public interface ScoreProvider {
        int getScore();
    }
}
