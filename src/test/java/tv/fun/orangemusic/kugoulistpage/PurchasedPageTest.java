package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orangemusic.kugoulistpage.activity.LPPurchasedActivity;

/** The purchased page: songs and albums tabs; nothing is ever bought, so the tabs show their empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedPageTest {
    private static StubServer server;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Test
    public void purchasedPageShowsItsEmptyTabs() throws Exception {
        Application app = ListPageTestSupport.startApp();
        LPPurchasedActivity page = Robolectric.buildActivity(LPPurchasedActivity.class, new Intent(app, LPPurchasedActivity.class)).setup().get();
        await(() -> page.viewPagerAdapter.getFragment(0) != null && page.viewPagerAdapter.getFragment(0).getView() != null
                && page.viewPagerAdapter.getFragment(0).getView().findViewById(R.id.lp_common_empty_layout).getVisibility() == View.VISIBLE);

        assertEquals("已购音乐", ((TextView) page.findViewById(R.id.tv_lp_title)).getText().toString());
        assertEquals(2, page.listAdapter.getCount());
        View songs = page.viewPagerAdapter.getFragment(0).getView();
        assertEquals(View.GONE, songs.findViewById(R.id.lp_song_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.lp_common_empty_layout).getVisibility());
    }
}
