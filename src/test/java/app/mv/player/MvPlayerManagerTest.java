/*
 * Plays a generated WAV as an MV through MvPlayerManager, whose soft decode mode runs on the
 * platform MediaPlayer. Robolectric's shadow player is therefore taught each source's duration in
 * setUp. Events, duration and position are then checked with the shared looper and clock helpers.
 */
package app.mv.player;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ktv.audio.PlaybackEventAdapter;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvPlayerManagerTest {

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        // The platform player's shadow learns each source's length from its header.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaSourceProbe.Result r = MediaSourceProbe.probe(ReflectionHelpers.getField(source, "dataSource"));
            return r == null ? null : new ShadowMediaPlayer.MediaInfo((int) r.durationMs, 0);
        });
    }

    @Test
    public void softDecodedMvPlaysOnThePlatformPlayer() throws Exception {
        File mv = wav("mv.wav", 1500);
        List<String> events = new ArrayList<>();
        // Constructed with 0, the manager is expected to pick soft decoding.
        MvPlayerManager player = new MvPlayerManager(0);
        assertEquals(MvPlayerManager.DECODE_MODE_SOFT, player.getActualDecodeMode());
        player.setPlayStateListener(new PlaybackEventAdapter() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onPlay() {
                events.add("play");
            }
        });
        // Starting 500 ms into the 1500 ms file, 300 ms of simulated time should bring the
        // position near 800. The 700 to 1000 window allows for timing slack.
        player.play2(mv.getPath(), 500, true);
        idle();
        assertEquals("[prepared, play]", events.toString());
        assertEquals(1500, player.getDuration());
        assertTrue(player.isPlaying());
        advance(300);
        int position = player.getCurrentPosition();
        assertTrue("position " + position, position >= 700 && position < 1000);
        player.release();
    }
}
