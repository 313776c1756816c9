/*
 * Maps a score, or a level label, to one of six grades from SSS down to C. From the grade it
 * derives display strings, drawable resources in three sizes and a random message from
 * string-array resources. resolveLevel makes every grading decision, and the other lookups call it
 * directly or through levelOf. The grade minimums default to 95, 90, 80, 70 and 50, and each one
 * can be replaced through the static thresholds map set by setThresholds. findLineIndex and
 * lyricTimeRange are separate helpers: the first finds a lyric row by time, the second reads the
 * time span of a lyric file.
 */
package app.lyric.score;

import android.content.Context;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.R;

import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ScoreLevels {
    /**
     * Optional minimum score per grade, keyed by the level labels; a null map or a missing key
     * means the built-in default is used for that grade.
     */
    public static Map<String, Float> thresholds;
    public static final String LEVEL_C = "C";
    public static final String LEVEL_B = "B";
    public static final String LEVEL_A = "A";
    public static final String LEVEL_S = "S";
    public static final String LEVEL_SS = "SS";
    public static final String LEVEL_SSS = "SSS";
    public static final String LEVEL_NONE = "";
    public static Map<Integer, Integer> levelCache = new HashMap();
    public final String tag = ScoreLevels.class.getSimpleName();

    public static void setThresholds(Map<String, Float> map) {
        thresholds = map;
    }

    public static Map<String, Float> getThresholds() {
        return thresholds;
    }

    @Deprecated
    public static int smallLevelDrawable(float score) {
        return smallLevelDrawable(score, null);
    }

    public static String levelCode(float score) {
        return levelLabel(score, null);
    }

    /**
     * With score 0, a null or unknown label falls through to the score path, which gives C unless
     * the B minimum is set to 0 or below.
     */
    public static String levelLabelOf(String label) {
        return levelLabel(0.0f, label);
    }

    public static String levelLabel(float score, String label) {
        ScoreLevel level = resolveLevel(score, label);
        return level == ScoreLevel.SSS ? "SSS" : level == ScoreLevel.SS ? "SS" : level == ScoreLevel.S ? LEVEL_S : level == ScoreLevel.A ? LEVEL_A : level == ScoreLevel.B ? LEVEL_B : LEVEL_C;
    }

    /**
     * A label that equals a grade's label wins over the score. Otherwise grades are tested from
     * SSS down and the first whose minimum the score reaches is chosen: with the defaults, 85
     * gives S, 90 gives SS and 49.9 gives C.
     */
    public static ScoreLevel resolveLevel(float score, String label) {
        if (label != null) {
            for (ScoreLevel scoreLevel : ScoreLevel.values()) {
                if (scoreLevel.getLabel().equals(label)) {
                    return scoreLevel;
                }
            }
        }
        ScoreLevel defaultLevel = ScoreLevel.C;
        float sssMin = 95.0f;
        Map<String, Float> sssThresholds = thresholds;
        if (sssThresholds != null && sssThresholds.containsKey(LEVEL_SSS)) {
            sssMin = thresholds.get(LEVEL_SSS).floatValue();
        }
        float ssMin = 90.0f;
        Map<String, Float> ssThresholds = thresholds;
        if (ssThresholds != null && ssThresholds.containsKey(LEVEL_SS)) {
            ssMin = thresholds.get(LEVEL_SS).floatValue();
        }
        float sMin = 80.0f;
        Map<String, Float> sThresholds = thresholds;
        if (sThresholds != null && sThresholds.containsKey(LEVEL_S)) {
            sMin = thresholds.get(LEVEL_S).floatValue();
        }
        float aMin = 70.0f;
        Map<String, Float> aThresholds = thresholds;
        if (aThresholds != null && aThresholds.containsKey(LEVEL_A)) {
            aMin = thresholds.get(LEVEL_A).floatValue();
        }
        float bMin = 50.0f;
        Map<String, Float> bThresholds = thresholds;
        if (bThresholds != null && bThresholds.containsKey(LEVEL_B)) {
            bMin = thresholds.get(LEVEL_B).floatValue();
        }
        return score >= sssMin ? ScoreLevel.SSS : score >= ssMin ? ScoreLevel.SS : score >= sMin ? ScoreLevel.S : score >= aMin ? ScoreLevel.A : score >= bMin ? ScoreLevel.B : defaultLevel;
    }

    /**
     * Starts from the C drawable and replaces it for the higher grades; the medium and large
     * variants follow the same pattern.
     */
    public static int smallLevelDrawable(float score, String label) {
        ScoreLevel level = resolveLevel(score, label);
        int drawable = R.drawable.ktv_scorelevel_small_c;
        if (level == ScoreLevel.SSS) {
            drawable = R.drawable.ktv_scorelevel_small_sss;
        } else if (level == ScoreLevel.SS) {
            drawable = R.drawable.ktv_scorelevel_small_ss;
        } else if (level == ScoreLevel.S) {
            drawable = R.drawable.ktv_scorelevel_small_s;
        } else if (level == ScoreLevel.A) {
            drawable = R.drawable.ktv_scorelevel_small_a;
        } else if (level == ScoreLevel.B) {
            drawable = R.drawable.ktv_scorelevel_small_b;
        }
        return drawable;
    }

    public static int mediumLevelDrawable(float score, String label) {
        ScoreLevel level = resolveLevel(score, label);
        int drawable = R.drawable.ktv_scorelevel_m_c;
        if (level == ScoreLevel.SSS) {
            drawable = R.drawable.ktv_scorelevel_m_sss;
        } else if (level == ScoreLevel.SS) {
            drawable = R.drawable.ktv_scorelevel_m_ss;
        } else if (level == ScoreLevel.S) {
            drawable = R.drawable.ktv_scorelevel_m_s;
        } else if (level == ScoreLevel.A) {
            drawable = R.drawable.ktv_scorelevel_m_a;
        } else if (level == ScoreLevel.B) {
            drawable = R.drawable.ktv_scorelevel_m_b;
        }
        return drawable;
    }

    /**
     * Grades by score alone; unlike the small and medium variants it takes no label.
     */
    public static int levelDrawable(float score) {
        int drawable = R.drawable.ktv_scorelevel_c;
        ScoreLevel level = levelOf(score);
        if (level == ScoreLevel.SSS) {
            drawable = R.drawable.ktv_scorelevel_sss;
        } else if (level == ScoreLevel.SS) {
            drawable = R.drawable.ktv_scorelevel_ss;
        } else if (level == ScoreLevel.S) {
            drawable = R.drawable.ktv_scorelevel_s;
        } else if (level == ScoreLevel.A) {
            drawable = R.drawable.ktv_scorelevel_a;
        } else if (level == ScoreLevel.B) {
            return R.drawable.ktv_scorelevel_b;
        }
        return drawable;
    }

    public static String levelName(float score) {
        return levelOf(score).getLabel();
    }

    /**
     * Returns a fixed Chinese caption that names the grade, with C as the fallback.
     */
    public static String levelText(float score, String label) {
        ScoreLevel level = resolveLevel(score, label);
        return level == ScoreLevel.SSS ? "SSS级评分" : level == ScoreLevel.SS ? "SS级评分" : level == ScoreLevel.S ? "S级评分" : level == ScoreLevel.A ? "A级评分" : level == ScoreLevel.B ? "B级评分" : "C级评分";
    }

    public static ScoreLevel levelOf(float score) {
        return resolveLevel(score, null);
    }

    /**
     * Returns the row whose span holds time, or the first row whose next row has not yet started;
     * gives 0 when none matches. The second test ignores the row's own start, so any time before
     * the second row's start returns row 0.
     */
    public static int findLineIndex(LyricData lyricData, long time) {
        long[] startTimes = lyricData.getRowStartTimes();
        long[] durations = lyricData.getRowDurations();
        int length = startTimes.length;
        int durationCount = durations.length;
        for (int row = 0; row < startTimes.length; row++) {
            long start = startTimes[row];
            long duration = durationCount > row ? durations[row] : 0L;
            long end = startTimes[row] + duration;
            int nextRow = row + 1;
            long nextStart = nextRow < length ? startTimes[nextRow] : 0L;
            if ((time >= start && time <= end) || (nextStart > 0 && time < nextStart)) {
                // a time exactly at the next row's start belongs to the next row
                if (nextStart <= 0 || nextStart != time || end < nextStart) {
                    // Example: row 0 starts at 1000 with duration 3500 and ends at 4500, and row 1
                    // starts at 4000; time 4000 skips row 0 and returns row 1.
                    return row;
                }
            } else if (time > start && duration == 0) {
                return row;
            }
        }
        return 0;
    }

    /**
     * SSS and SS share one message list. The chosen array must hold at least one entry, because
     * Random.nextInt rejects a bound of 0.
     */
    public static String randomSuccessText(Context context, float score) {
        ScoreLevel level = levelOf(score);
        String[] stringArray = null;
        if (level == ScoreLevel.SSS || level == ScoreLevel.SS) {
            stringArray = context.getResources().getStringArray(R.array.ktv_record_success_level_ss);
        } else if (level == ScoreLevel.S) {
            stringArray = context.getResources().getStringArray(R.array.ktv_record_success_level_s);
        } else if (level == ScoreLevel.A) {
            stringArray = context.getResources().getStringArray(R.array.ktv_record_success_level_a);
        } else if (level == ScoreLevel.B) {
            stringArray = context.getResources().getStringArray(R.array.ktv_record_success_level_b);
        } else if (level == ScoreLevel.C) {
            stringArray = context.getResources().getStringArray(R.array.ktv_record_success_level_c);
        }
        if (stringArray == null) {
            return "";
        }
        int length = stringArray.length;
        int nextInt = new Random().nextInt(length);
        return nextInt < length ? stringArray[nextInt] : "";
    }

    /**
     * Returns {start, end}. start is the first row's start minus offset; end is the last row's
     * start plus the second-to-last of its word times. If that end is 0 or less, the last row's
     * start plus its duration minus offset is used instead. A failed load gives {0, 0}.
     */
    public static long[] lyricTimeRange(String path, long offset) {
        long end;
        long[] range = new long[2];
        long start = 0;
        LyricResult result = LyricController.getInstance().load(path);
        if (!result.failed && result.lyricData != null) {
            String[][] rows = result.lyricData.getTexts();
            long[] startTimes = result.lyricData.getRowStartTimes();
            long[] durations = result.lyricData.getRowDurations();
            long[][] wordTimes = result.lyricData.getWordStartTimes();
            long[] lastRowWords = wordTimes[wordTimes.length - 1];
            int length = lastRowWords.length;
            long lastRowStart = startTimes[wordTimes.length - 1];
            // Needs at least two word times in the last row.
            int lastWordIndex = length - 2;
            start = startTimes[0] - offset;
            end = lastRowStart + lastRowWords[lastWordIndex];
            if (end <= 0) {
                end = startTimes[rows.length - 1] + durations[rows.length - 1] - offset;
            }
        } else {
            end = 0;
        }
        range[0] = start;
        range[1] = end;
        return range;
    }

    /**
     * Declared from highest to lowest grade; resolveLevel scans values() in this order when
     * matching a label.
     */
    public enum ScoreLevel {
        SSS("SSS"),
        SS("SS"),
        S("S"),
        A("A"),
        B("B"),
        C("C");

        public String label;

        ScoreLevel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
