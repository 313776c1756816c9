package app.mv.player;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache2.UltimateMvPlayerImpl;
import app.ktv.audio.PlaybackEventAdapter;

import com.zaltatro.common.player.kugouplayer.MediaSourceProbe;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateMvPlayer;

import java.io.File;
import java.lang.reflect.Proxy;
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

    @Test
    public void unknownFormSourceReachesTheCallerAsALoadError() {
        List<String> errors = new ArrayList<>();
        IUltimateMvPlayer.Callback callback = (IUltimateMvPlayer.Callback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IUltimateMvPlayer.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLoadError")) {
                        errors.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
        UltimateMvPlayerImpl player = new UltimateMvPlayerImpl();
        player.mediaPlayer = new MvPlayerManager(0);
        ReflectionHelpers.callInstanceMethod(player, "initThreads");
        player.loadMv("m1", "nowhere", "", false, callback);
        idle();
        assertTrue(errors.toString(), errors.contains("-7 FormSource is unknown"));
        player.release();
    }
}
