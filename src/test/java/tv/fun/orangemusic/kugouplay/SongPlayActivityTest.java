package tv.fun.orangemusic.kugouplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static tv.fun.orangemusic.kugouplay.PlayTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.Song;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orangemusic.kugouplay.player.SongPlayer;

/**
 * The song play screen as the route opens it: the song and the recommendations play, the screen
 * shows the song and the play list; OK pauses and opens the menu, back closes it, down switches
 * songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongPlayActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @After
    public void stopApp() {
        PlayTestSupport.stopApp();
    }

    static void press(android.app.Activity activity, int code) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle(1000);
    }

    @Test
    public void playsTheRoutedSongAndFollowsTheRemote() throws Exception {
        Song song = new Song();
        song.setSongId("101");
        song.setSongName("Morning Light");
        song.setSingerName("Lin Harbor");
        Application app = PlayTestSupport.startApp();
        PlayTestSupport.logIn(server);
        Intent intent = new Intent(app, SongPlayActivity.class)
                .putExtra("play_type", 0)
                .putExtra("play_song", song);
        ActivityController<SongPlayActivity> controller = Robolectric.buildActivity(SongPlayActivity.class, intent).setup();
        settle(6000);
        SongPlayActivity activity = controller.get();
        SongPlayer player = activity.findViewById(R.id.player);

        assertEquals("Morning Light", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertEquals("歌手：Lin Harbor", ((TextView) activity.findViewById(R.id.song_singer)).getText().toString());
        assertTrue(player.isPlaying());
        TextView count = activity.findViewById(R.id.song_count);
        assertTrue(count.getText().toString(), count.getText().toString().matches("共\\d+首"));

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        assertTrue(activity.findViewById(R.id.menu_item_container).isShown());
        // focus is on the menu's play/pause entry
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());

        // back closes the menu and seek bar instead of leaving; then, with no panel up, down
        // switches songs: the song itself comes again with the recommendations, then the next
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.findViewById(R.id.menu_item_container).isShown());
        assertFalse(activity.isFinishing());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        settle(3000);
        TextView name = activity.findViewById(R.id.song_name);
        assertNotEquals("Morning Light", name.getText().toString());
        assertEquals(UltimateSongPlayer.getInstance().getCurPlaySong().getSongName(), name.getText().toString());
        controller.pause().stop().destroy();
    }
}
