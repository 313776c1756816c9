/*
 * Exercises the recorder from start to finish on a generated accompaniment. startRecord plays the
 * accompaniment while writing a take, and completeRecord stops at a given position. merge then
 * mixes the take onto the accompaniment and reports its result through a PlayerEventListener. The
 * helpers from KtvPlayerManagerTest provide the looper drains and simulated time, so every step is
 * followed by idle() before its outcome is asserted.
 */
package app.ktv.player.core;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.callback.PlayerEventListener;
import app.ktv.audio.PlayStateAdapter;

import com.zaltatro.common.player.kugouplayer.MediaSourceProbe;
import com.zaltatro.ultimatetv.ContextProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KtvRecorderManagerTest {

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recordsAlongTheAccompanimentIntoTheRecordFile() throws Exception {
        File acc = wav("song-acc.wav", 3000);
        // The take goes under a rec subfolder of the app files dir, and the test does not create
        // that folder itself.
        File record = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec/take.wav");
        List<String> events = new ArrayList<>();
        KtvRecorderManager recorder = new KtvRecorderManager();
        recorder.addListener(new PlayStateAdapter() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onStart() {
                events.add("start");
            }
        });
        recorder.startRecord(acc.getPath(), 0L, 0L, record.getPath(), 10, 0L, "", 0);
        idle();
        assertEquals(3000, recorder.getDuration());
        advance(1200);
        int position = recorder.getCurrentPosition();
        // After 1200 ms of simulated time the position may be up to 100 ms either side of 1200.
        assertTrue("position " + position, position >= 1100 && position <= 1300);

        // Completing at the observed position ties the take's length to that position. The same
        // value is then passed to merge as the end of the accompaniment span.
        recorder.completeRecord(position);
        idle();
        // -1 means no callback has fired yet. onCompletion's reason and onError's errorType both
        // write to this slot, so the final check only sees the value 0, whichever callback wrote
        // it.
        int[] merged = {-1};
        recorder.merge(record.getPath(), acc.getPath(), 0L, position, new PlayerEventListener() {
            @Override
            public void onUpdate(int percent) {
            }

            @Override
            public void onError(int errorType) {
                merged[0] = errorType;
            }

            @Override
            public void onCompletion(int reason) {
                merged[0] = reason;
            }
        });
        idle();
        assertEquals("[prepared, start]", events.toString());
        assertEquals(0, merged[0]);
        // the take is mixed onto the accompaniment span it was sung over
        long length = MediaSourceProbe.probe(record.getPath()).durationMs;
        // The merged file's length is read from its header. With a position of 1200, any length
        // from 1150 to 1250 passes.
        assertTrue("merged " + length, Math.abs(length - position) <= 50);
        recorder.release();
    }

    @Test
    public void missingAccompanimentIsAnError() {
        int[] error = {0};
        KtvRecorderManager recorder = new KtvRecorderManager();
        recorder.addListener(new PlayStateAdapter() {
            @Override
            public void onError(int what, int extra) {
                error[0] = what;
            }
        });
        File record = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec/none.wav");
        recorder.startRecord("/no/acc.wav", 0L, 0L, record.getPath(), 10, 0L, "", 0);
        idle();
        // A missing accompaniment is expected to report what equal to 1 and leave no record file
        // behind.
        assertEquals(1, error[0]);
        assertFalse(record.exists());
        recorder.release();
    }
}
