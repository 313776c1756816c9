package app.ktv.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import app.cache2.KtvLocalPlayer;
import app.cache2.OpusPlayerImpl;
import app.ktv.audio.PlaybackEventAdapter;

import com.zaltatro.ultimatetv.ContextProvider;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.zaltatro.common.player.kugouplayer.WavFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KtvPlayerManagerTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
    }

    public static File wav(String name, int ms) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            long size = 44100L * 2 * ms / 1000;
            WavFile.writeHeader(out, 44100, 1, size);
            out.write(new byte[(int) size]);
        }
        return file;
    }

    /** Runs every looper until none has work left. */
    public static void idle() {
        for (int i = 0; i < 6; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 100) {
            SystemClock.sleep(100);
            idle();
        }
    }

    @Test
    public void playsAFileToItsEnd() throws Exception {
        KtvPlayerManager player = new KtvPlayerManager();
        player.setPlayStateListener(new PlaybackEventAdapter() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onPlay() {
                events.add("play");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onCompletion() {
                events.add("completion");
            }
        });
        player.playPath(wav("acc.wav", 2000).getPath());
        idle();

        assertEquals(2000, player.getDuration());
        assertTrue(player.isPlaying());
        advance(500);
        player.pause();
        idle();
        int paused = player.getCurrentPosition();
        assertTrue("position " + paused, paused >= 500 && paused < 700);
        advance(1000);
        assertEquals(paused, player.getCurrentPosition());

        player.play();
        advance(1600);
        assertEquals("[prepared, play, pause, play, completion]", events.toString());
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void missingFileIsReportedAsError() {
        KtvPlayerManager player = new KtvPlayerManager();
        int[] error = {0};
        player.setPlayStateListener(new PlaybackEventAdapter() {
            @Override
            public void onError(int what, int extra) {
                error[0] = what;
            }
        });
        player.playPath("/no/such/file.wav");
        idle();
        assertEquals(1, error[0]);
        player.release();
    }

    @Test
    public void opusPlaysAgainAfterItsEnd() throws Exception {
        OpusPlayerImpl opus = new OpusPlayerImpl();
        opus.initPlayer();
        opus.autoPlay = true;
        opus.opusFilePath = wav("opus.wav", 1000).getPath();
        opus.player.playPath(opus.opusFilePath);
        advance(1500);
        assertFalse(opus.isPlaying());

        opus.play();
        idle();
        assertTrue(opus.isPlaying());
        opus.release();
    }

    @Test
    public void localRecordingPlaysAgainAfterItsEnd() throws Exception {
        KtvLocalPlayer local = new KtvLocalPlayer();
        local.initPlayer();
        local.localRecordFilePath = wav("local.wav", 1000).getPath();
        local.ktvPlayer.playPath(local.localRecordFilePath);
        advance(1500);
        assertFalse(local.isPlaying());

        local.play();
        idle();
        assertTrue(local.isPlaying());
        local.release();
    }
}
