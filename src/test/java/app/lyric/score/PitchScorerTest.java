/*
 * Scores a small three-row lyric written to a temp file by feeding times to scoreForTime, with a
 * supplier that returns the score for a row. The scorer is expected to ask the supplier once per
 * row, when that row's singing is over. It reports each row to the listener and keeps the scores
 * for totals and averages. ScoreLevels then maps an average to a level code, a drawable and a
 * success text, using static thresholds that tearDown resets.
 */
package app.lyric.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PitchScorerTest {

    /**
     * Reading each row as [start,length] and each word as an offset and duration from the row
     * start: row 1's words end at 4000 + 700 + 800 = 5500, and row 2's word ends at 7000.
     */
    private String lyric() throws Exception {
        File file = File.createTempFile("score", ".krc");
        FileOutputStream out = new FileOutputStream(file);
        // the first row's words end at 1800, before its row end at 3000
        out.write(("[1000,2000]<0,400,0>a<400,400,0>b\n[4000,1500]<0,700,0>c<700,800,0>d\n"
                + "[6000,1000]<0,1000,0>e\n").getBytes("UTF-8"));
        out.close();
        return file.getAbsolutePath();
    }

    @After
    public void tearDown() {
        // Thresholds are static, so they are cleared after each test to keep a changed set from
        // reaching the next one.
        ScoreLevels.setThresholds(null);
    }

    /** Each row is scored once, when its singing is over; the average gives the level. */
    @Test
    public void rowsAreScoredOnceAndAveraged() throws Exception {
        PitchScorer scorer = new PitchScorer();
        assertTrue(scorer.loadLyric(lyric(), 0));
        scorer.setPitchTime(1000, 7000);
        List<String> told = new ArrayList<>();
        scorer.setOnScoreUpdateListener((row, score) -> told.add(row + ":" + score));
        int[] asked = {0};
        // Scores are handed out in call order. A row scored twice would shift the later scores,
        // and a fourth call would run past the end of the array.
        int[] scores = {92, 98, 80};
        // Steps of 60 ms from 900 to 7300 start before the first row and pass the last row's end
        // at 7000.
        for (long t = 900; t <= 7300; t += 60) {
            scorer.scoreForTime(t, () -> scores[asked[0]++]);
        }
        assertEquals(Arrays.asList("0:92", "1:98", "2:80"), told);
        assertEquals(3, asked[0]);
        assertEquals(Arrays.asList(92, 98, 80), scorer.getRowScores());
        // 92 + 98 + 80 = 270, and the average at 7300 is 270 / 3 = 90. The supplier passed there
        // is not used because every row is already scored, and 90 falls in the SS band.
        assertEquals(270, scorer.totalScore());
        float average = scorer.averageScore(7300, () -> 0);
        assertEquals(90f, average, 0.001f);
        assertEquals("SS", ScoreLevels.levelCode(average));
        String text = ScoreLevels.randomSuccessText(RuntimeEnvironment.getApplication(), average);
        assertTrue(Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                .getStringArray(com.zaltatro.ultimatetv.R.array.ktv_record_success_level_ss)).contains(text));
        scorer.clearScores();
    }

    @Test
    public void rowEndsWithItsLastWord() throws Exception {
        PitchScorer scorer = new PitchScorer();
        assertTrue(scorer.loadLyric(lyric(), 0));
        scorer.setPitchTime(1000, 7000);
        // row 0 is sung until 1800 although the row runs to 3000
        assertEquals(0, scorer.scoreForTime(1790, () -> 50));
        // 1810 is past the last word's end at 1800, so the row is scored now and its 50 is
        // returned; at 1790 nothing was scored yet.
        assertEquals(50, scorer.scoreForTime(1810, () -> 50));
        scorer.clearScores();
    }

    @Test
    public void levelsFollowThresholds() {
        // Each band includes its lower bound: 95 is SSS while 94.9 is SS, and 50 is B while 49.9
        // is C.
        assertEquals("SSS", ScoreLevels.levelCode(95f));
        assertEquals("SS", ScoreLevels.levelCode(94.9f));
        assertEquals("B", ScoreLevels.levelCode(50f));
        assertEquals("C", ScoreLevels.levelCode(49.9f));
        assertEquals("A", ScoreLevels.levelLabel(10f, "A"));
        Map<String, Float> thresholds = new HashMap<>();
        // With B lowered to 30, a score of 35 lands in B and selects the B drawable.
        thresholds.put(ScoreLevels.LEVEL_B, 30f);
        ScoreLevels.setThresholds(thresholds);
        assertEquals("B", ScoreLevels.levelCode(35f));
        assertEquals(com.zaltatro.ultimatetv.R.drawable.ktv_scorelevel_b, ScoreLevels.levelDrawable(35f));
    }
}
