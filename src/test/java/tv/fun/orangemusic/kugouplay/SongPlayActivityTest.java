/*
 * Drives the song play screen end to end on Robolectric against a local server started once for
 * the class. The first test logs in, opens the screen with a song in the intent and lets the main
 * looper run while playback starts. It then sends remote keys through press and checks the title,
 * the play state and the menu after each key. The second test feeds a lyric text to the lyric
 * view, draws it on a bitmap canvas and reads back, in draw order, the text it drew.
 */
package tv.fun.orangemusic.kugouplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugouplay.PlayTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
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
import tv.fun.orangemusic.kugouplay.widget.CustomLyricView;

/**
 * The song play screen as the route opens it: the song and the recommendations play, the screen
 * shows the song and the play list; OK pauses and opens the menu, back closes it, down switches
 * songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongPlayActivityTest {
    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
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
        // Runs after each test so the next one starts the app from scratch.
        PlayTestSupport.stopApp();
    }

    /**
     * Sends a full key press, down then up, to the activity, then runs the main looper for 1000 ms
     * so that work the key posts has run before the caller asserts.
     */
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
        // Play type 0 plus the song extra is the route that plays one song followed by its
        // recommendations.
        Intent intent = new Intent(app, SongPlayActivity.class)
                .putExtra("play_type", 0)
                .putExtra("play_song", song);
        // setup() takes the activity through create, start and resume; the 6000 ms settle gives
        // the player time to load and start.
        ActivityController<SongPlayActivity> controller = Robolectric.buildActivity(SongPlayActivity.class, intent).setup();
        settle(6000);
        SongPlayActivity activity = controller.get();
        SongPlayer player = activity.findViewById(R.id.player);

        assertEquals("Morning Light", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertEquals("歌手：Lin Harbor", ((TextView) activity.findViewById(R.id.song_singer)).getText().toString());
        assertTrue(player.isPlaying());
        TextView count = activity.findViewById(R.id.song_count);
        // The failure message is the shown text, so a mismatch reports what the count line said;
        // the pattern needs the number of songs between the two fixed characters.
        assertTrue(count.getText().toString(), count.getText().toString().matches("共\\d+首"));

        // OK pauses playback and opens the menu at the same time.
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
        // Compares with the song the player library reports, so the test does not depend on which
        // recommendation came next, only that the title follows it.
        assertEquals(UltimateSongPlayer.getInstance().getCurPlaySong().getSongName(), name.getText().toString());
        // Takes the activity back down through pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    /** The lyric view takes times without a fraction and lines with two times, each shown with its text. */
    @Test
    public void lyricViewShowsEveryTimeOfALine() throws Exception {
        // startApp is still needed: the view is built with the application as its context.
        Application app = PlayTestSupport.startApp();
        CustomLyricView view = new CustomLyricView(app, Robolectric.buildAttributeSet().build());
        // Worked case: the lines are drawn in time order, so "Coffee warm" is drawn at 5.5 s and
        // again at 14.5 s, around "Open the door" at 10 s; the ti and total tags are not drawn,
        // and [00:01] with no fraction still yields "Morning light" first.
        view.setLyric("[ti:Morning Light]\r\n[00:01]Morning light\r\n[00:05.50][00:14.50]Coffee warm\r\n"
                + "[00:10.00]Open the door\r\n[total:20000]");
        // An exact 1200 x 300 size gives the view room to draw; without measure and layout it
        // would have no size and draw nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1200, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow canvas records every drawText call in order, so the array holds the drawn
        // lines as they were drawn.
        String[] shown = new String[shadowOf(canvas).getTextHistoryCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = shadowOf(canvas).getDrawnTextEvent(i).text;
        }
        assertArrayEquals(new String[]{"Morning light", "Coffee warm", "Open the door", "Coffee warm"}, shown);
    }
}
