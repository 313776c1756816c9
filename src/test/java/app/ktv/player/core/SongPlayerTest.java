/*
 * Tests the song player facade against StubServer, which is started once for the class and answers
 * the requests the player makes. The queue tests play short lists of song ids and wait with
 * settle() for the io threads and loopers. They then seek near the end and advance simulated time
 * to trigger auto-next, checking the index that the play mode and previous() produce. One test
 * works on PlaylistInfo alone, checking indices after an enqueue in random mode.
 * NewSongPlayerManager is a singleton and is released after every test.
 */
package app.ktv.player.core;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.playback.shuffle.PlaylistInfo;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.SongPlayStateListener;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongPlayerTest {

    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        NewSongPlayerManager.getInstance().release();
    }

    private static Song song(String id) {
        Song song = new Song();
        song.setSongId(id);
        return song;
    }

    /** Waits (on the shadow clock) for the url requests the player makes on the io threads. */
    private static void settle() throws InterruptedException {
        // Thread.sleep is not the shadowed SystemClock.sleep used in advance(), so it blocks for
        // real and gives background threads about two seconds of wall time. The drain after each
        // sleep delivers whatever those threads posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void queuePlaysThroughAndFollowsThePlayMode() throws Exception {
        IUltimateSongPlayer player = UltimateSongPlayer.getInstance();
        player.init();
        player.addSongPlayStateListener(new SongPlayStateListener() {
            @Override public void onPrepared() { events.add("prepared"); }
            @Override public void onPlay() { events.add("play"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onCompletion() { events.add("completion"); }
            @Override public void onSeekComplete() { }
            @Override public void onBufferingUpdate(int percent) { }
            @Override public void onBufferingStart() { }
            @Override public void onBufferingEnd() { }
            @Override public void onTrialPlayEnd() { events.add("trialEnd"); }
            @Override public void onAutoNextOnError(int next, int current) { }
            @Override public void onError(int code, String msg) { events.add("error " + code); }
            @Override public void onError(int what, int extra, String msg) { }
        });
        // Starts at index 0, so 101 plays first.
        player.play(Arrays.asList(song("101"), song("103"), song("104")), 0, true);
        settle();
        assertEquals("101", player.getCurPlaySong().getSongId());
        assertTrue(player.isPlaying());
        long duration = player.getPlayDurationMs();
        assertTrue("duration " + duration, duration > 0);

        // Seeking to 300 ms before the end and then advancing 500 ms makes the song finish inside
        // that window.
        player.seekTo((int) duration - 300);
        settle();
        advance(500);
        settle();
        // auto-next in order mode moves on to the next song
        assertEquals(1, player.getCurrentIndex());
        assertTrue(player.isPlaying());

        // In single mode the same end-of-song step leaves the index at 1 instead of moving on to
        // 2.
        player.setPlayMode(IUltimateSongPlayer.PLAY_MODE_SINGLE);
        player.seekTo((int) player.getPlayDurationMs() - 300);
        settle();
        advance(500);
        settle();
        assertEquals(1, player.getCurrentIndex());

        player.previous();
        settle();
        assertEquals(0, player.getCurrentIndex());
        player.pause();
        settle();
        // The message argument prints the whole event list if a check fails. The first event must
        // be prepared and the last pause, with a completion somewhere in between.
        assertEquals(events.toString(), "prepared", events.get(0));
        assertTrue(events.toString(), events.contains("completion") && events.get(events.size() - 1).equals("pause"));
    }

    @Test
    public void songAddedToARandomQueueKeepsEveryIndexInRange() {
        PlaylistInfo<String> queue = new PlaylistInfo<>();
        queue.set(Arrays.asList("101", "103", "104"), 0);
        queue.setPlayMode(PlaylistInfo.PLAY_MODE_RANDOM);
        // two full rounds of the shuffle order, then one more song
        for (int i = 0; i < 5; i++) {
            queue.next();
        }
        // Enqueueing after the shuffle order has been used up grows the queue to four songs, so
        // every index previous() returns must fall in 0 to 3.
        queue.enqueue(Arrays.asList("201"));
        for (int i = 0; i < 8; i++) {
            int index = queue.previous();
            assertTrue("index " + index, index >= 0 && index < 4);
        }
    }

    @Test
    public void removingTheOnlySongWhileItsUrlIsPendingPlaysNothing() throws Exception {
        IUltimateSongPlayer player = UltimateSongPlayer.getInstance();
        player.init();
        // The delete comes right after play and before settle, so the song's url request is still
        // outstanding when the only entry is removed. The player must then stay stopped with an
        // empty queue.
        player.play(Arrays.asList(song("101")), 0, true);
        player.deleteItemInPlayQueue(0);
        settle();
        assertFalse(player.isPlaying());
        assertEquals(0, player.getQueueSize());
    }

    /** At 1.5x the song still ends on time and the queue moves on. */
    @Test
    public void songAtFasterSpeedEndsOnTime() throws Exception {
        IUltimateSongPlayer player = UltimateSongPlayer.getInstance();
        player.init();
        player.play(Arrays.asList(song("101"), song("103")), 0, true);
        settle();
        assertTrue(player.isPlaying());
        // The speed is given as the ratio 3 over 2.
        player.setPlaySpeed(3, 2);
        // 3001 ms left take 2001 ms at 1.5x
        player.seekTo((int) player.getPlayDurationMs() - 3001);
        settle();
        advance(2500);
        settle();
        assertEquals(1, player.getCurrentIndex());
    }
}
