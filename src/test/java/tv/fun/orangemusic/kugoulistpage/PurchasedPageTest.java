/*
 * Opens LPPurchasedActivity against a stub server twice. Signed out, it waits for the songs tab's
 * empty view and checks the title, the two tabs and the hidden list. Signed in, it waits for two
 * purchased rows and clicks the second. It checks that exactly one activity started and builds
 * that player to see it play Paper Boats.
 */
package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UltimateSongPlayer;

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
import tv.fun.orangemusic.kugoulistpage.activity.LPPurchasedActivity;
import tv.fun.orangemusic.kugouplay.PlayTestSupport;
import tv.fun.orangemusic.kugouplay.SongPlayActivity;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;

/**
 * The purchased page: songs and albums tabs; signed out they show their empty state, signed in the
 * songs tab lists the user's purchased songs and a row plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedPageTest {
    /**
     * One stub server for the class, started before its tests and stopped after them.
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

    /** The test classes after this one start signed out: their servers never gave out this token. */
    @After
    public void stopPlayerAndSignOut() {
        PlayTestSupport.stopApp();
        KugouAccountManager.getInstance().logoutKugou();
        UltimateTv.clearUser();
    }

    @Test
    public void purchasedPageShowsItsEmptyTabs() throws Exception {
        // The support start leaves the user logged out, so the tabs have nothing to list.
        Application app = ListPageTestSupport.startApp();
        LPPurchasedActivity page = Robolectric.buildActivity(LPPurchasedActivity.class, new Intent(app, LPPurchasedActivity.class)).setup().get();
        // Each part of the chain may still be null, so the wait checks the fragment, then its
        // view, then that the empty view shows.
        await(() -> page.viewPagerAdapter.getFragment(0) != null && page.viewPagerAdapter.getFragment(0).getView() != null
                && page.viewPagerAdapter.getFragment(0).getView().findViewById(R.id.lp_common_empty_layout).getVisibility() == View.VISIBLE);

        assertEquals("已购音乐", ((TextView) page.findViewById(R.id.tv_lp_title)).getText().toString());
        // Two tabs: songs and albums.
        assertEquals(2, page.listAdapter.getCount());
        View songs = page.viewPagerAdapter.getFragment(0).getView();
        assertEquals(View.GONE, songs.findViewById(R.id.lp_song_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.lp_common_empty_layout).getVisibility());
    }

    @Test
    public void signedInListsThePurchasedSongsAndOkPlaysOne() throws Exception {
        // PlayTestSupport's start and logIn give a signed-in user whose purchased songs come from
        // the stub server.
        Application app = PlayTestSupport.startApp();
        PlayTestSupport.logIn(server);
        LPPurchasedActivity page = Robolectric.buildActivity(LPPurchasedActivity.class, new Intent(app, LPPurchasedActivity.class)).setup().get();
        await(() -> page.viewPagerAdapter.getFragment(0) != null && page.viewPagerAdapter.getFragment(0).getView() != null
                && ((RecyclerView) page.viewPagerAdapter.getFragment(0).getView().findViewById(R.id.lp_song_recyclerview)).getChildCount() == 2);

        RecyclerView songs = page.viewPagerAdapter.getFragment(0).getView().findViewById(R.id.lp_song_recyclerview);
        assertEquals(2, songs.getChildCount());
        assertEquals("Morning Light", ((TextView) songs.getChildAt(0).findViewById(R.id.song_title)).getText().toString());
        assertEquals("Paper Boats", ((TextView) songs.getChildAt(1).findViewById(R.id.song_title)).getText().toString());
        // ok on a row opens one player, which plays that row of the purchased list
        songs.getChildAt(1).performClick();
        // Half a second lets the click start its activity.
        settle(500);
        Intent player = shadowOf(app).getNextStartedActivity();
        // No second intent: one click starts exactly one player.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric only records the start, so the player is built from the captured intent.
        ActivityController<SongPlayActivity> playing = Robolectric.buildActivity(SongPlayActivity.class, player).setup();
        // The playing song is read from the SDK player and must be Paper Boats, the row that was
        // clicked.
        await(() -> UltimateSongPlayer.getInstance().getCurPlaySong() != null
                && "Paper Boats".equals(UltimateSongPlayer.getInstance().getCurPlaySong().getSongName()));
        assertEquals("Paper Boats", UltimateSongPlayer.getInstance().getCurPlaySong().getSongName());
        // The player activity is taken through the end of its lifecycle before the After method
        // stops playback.
        playing.pause().stop().destroy();
    }
}
