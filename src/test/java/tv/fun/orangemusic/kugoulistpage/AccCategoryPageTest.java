/*
 * Starts the support layer against a stub server and opens LPAccCateListActivity with data-from
 * code 116. It waits until the first group's inner grid holds three cells, then checks the group's
 * heading and that the empty view is hidden. Finally it clicks the second cell and reads the
 * intent that click started.
 */
package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoulistpage.activity.LPAccCateListActivity;
import tv.fun.orangemusic.kugoulistpage.activity.LPAccListActivity;

/** Accompaniment categories as the route opens them: one block per group; a category opens its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccCategoryPageTest {
    /**
     * One stub server serves every test in the class; it is started before them and stopped after.
     */
    private static StubServer server;
    private Application app;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    /**
     * Takes the next intent the application recorded as started; Robolectric returns null when
     * none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void categoriesShowByGroupAndOpenTheirList() throws Exception {
        app = ListPageTestSupport.startApp();
        Intent intent = new Intent(app, LPAccCateListActivity.class).putExtra(RouteNavigator.DATA_FROM_KEY, 116);
        LPAccCateListActivity page = Robolectric.buildActivity(LPAccCateListActivity.class, intent).setup().get();
        RecyclerView groups = page.findViewById(R.id.cate_recyclerview);
        // Both the outer group rows and the first group's three cells must be present before any
        // check runs.
        await(() -> groups.getChildCount() > 0
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.cate_list)).getChildCount() == 3);
        assertEquals("Style", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_item_head)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.lp_empty_layout).getVisibility());

        RecyclerView cells = groups.getChildAt(0).findViewById(R.id.cate_list);
        // The second cell of the Style group must route with code 117, id c2 and name City Pop.
        cells.getChildAt(1).performClick();
        Intent list = nextStarted();
        assertEquals(LPAccListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(117, list.getIntExtra(RouteNavigator.DATA_FROM_KEY, -1));
        assertEquals("c2", list.getStringExtra(RouteNavigator.PLAY_PAGE_ID_KEY));
        assertEquals("City Pop", list.getStringExtra(RouteNavigator.NAME_KEY));
    }
}
