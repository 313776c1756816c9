package app.ktv.player.core;

import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;

import app.headset.HeadsetActions;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongFocusTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.initialize(app);
    }

    @After
    public void tearDown() {
        NewSongPlayerManager.getInstance().release();
    }

    private static int sessionState(NewSongPlayerManager player) {
        return player.playbackManager.sessionManager.mediaSession.getController().getPlaybackState().getState();
    }

    @Test
    public void focusNoiseAndHeadsetKeysControlPlayback() throws Exception {
        NewSongPlayerManager player = NewSongPlayerManager.getInstance();
        KGFile file = new KGFile();
        file.setFilePath(wav("local.wav", 5000).getPath());
        player.playSong(new KGMusicWrapper(file));
        idle();
        assertTrue(player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState(player));

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState(player));

        BroadcastUtil.sendBroadcast(new Intent(HeadsetActions.ACTION_HEADSET_CONTROL)
                .putExtra(HeadsetActions.EXTRA_COMMAND, HeadsetActions.COMMAND_TOGGLE_PAUSE));
        idle();
        assertTrue(player.isPlaying());

        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertFalse("a permanent loss does not resume", player.isPlaying());
    }

    @Test
    public void playerFocusListenerTellsALossFromAGain() {
        PlayerFocusManager focus = new PlayerFocusManager();
        List<Integer> statuses = new ArrayList<>();
        PlayerFocusManager.FocusListener listener = statuses::add;
        focus.registerListener(listener);
        String id = focus.toString() + listener;
        focus.focusCallback.onStatus(PlayerFocusManager.FOCUS_GAIN, id);
        focus.focusCallback.onStatus(PlayerFocusManager.FOCUS_LOSS, id);
        idle();
        assertEquals(2, statuses.size());
        assertNotEquals("a loss arrives as a gain", statuses.get(0), statuses.get(1));
    }
}
