/*
 * Checks that each way into the app starts the expected activity with the expected extras. setUp
 * binds GlobalApplication and clears KGApplicationManager.sInstance before
 * UltimateTv.onApplicationCreate, so the SDK start does not begin from an instance made for an
 * earlier test. It also installs a logged-out LoggedOutService and grants the phone-state and
 * storage permissions. next() takes the next recorded started intent from the shadow application,
 * so the tests read intents in the order they were started.
 */
package tv.fun.orangemusic.kugouhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.zaltatro.ultimatetv.KGApplicationManager;
import com.zaltatro.ultimatetv.UltimateTv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugou.SchemeActivity;
import tv.fun.orangemusic.kugou.TestActivity;
import tv.fun.orangemusic.kugouhome.activity.HomePagerActivity;
import tv.fun.orangemusic.kugouhome.activity.SortListActivity;
import tv.fun.orangemusic.kugouhome.activity.StartActivity;

/** The ways into the app: the launcher, deep links and the test screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeEntryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        // Cleared so that the following onApplicationCreate starts from no instance rather than
        // one left over from another test's application.
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(app);
        RouteNavigator.loginWrapService = new LoggedOutService();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent next() {
        // Each call removes the intent it returns. When nothing is left it returns null, and the
        // getComponent call that follows then throws.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherWithoutAnAdOpensTheDefaultHomeTab() {
        Robolectric.buildActivity(StartActivity.class).setup();

        Intent home = next();
        assertEquals(HomePagerActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as zero.
        assertEquals(RouteNavigator.HOME_DEFAULT_TAB_INDEX, home.getIntExtra(RouteNavigator.HOME_TAB_INDEX_KEY, -1));
    }

    @Test
    public void deepLinksOpenTheScreenTheirPageNames() {
        // The permission-init flag is set before the deep-link activity is built.
        GlobalApplication.getInstance().setPermissionInit(true);
        // The link is wrapped in single quotes and percent-encoded: %3D is "=" and %26 is "&". It
        // must decode to page=home and index=3, giving tab 3.
        Intent link = new Intent(app, SchemeActivity.class)
                .putExtra(SchemeActivity.PARAM, "'orange://open?page%3Dhome%26index%3D3'");
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        Intent home = next();
        assertEquals(HomePagerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra(RouteNavigator.HOME_TAB_INDEX_KEY, -1));
        // After forwarding the link, SchemeActivity finishes itself.
        assertTrue(scheme.isFinishing());

        // The second link comes under the "middle_param" key, unquoted and unencoded.
        // filter_type=1 becomes SORT_TYPE_KEY 1, sort_id_name becomes SORT_ID_NAME_KEY, and
        // back_to_home=1 becomes a true BACKHOME_KEY.
        link = new Intent(app, SchemeActivity.class)
                .putExtra("middle_param", "orange://open?page=filter&filter_type=1&sort_id_name=Live&back_to_home=1");
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        Intent sort = next();
        assertEquals(SortListActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals(1, sort.getIntExtra(RouteNavigator.SORT_TYPE_KEY, -1));
        assertEquals("Live", sort.getStringExtra(RouteNavigator.SORT_ID_NAME_KEY));
        assertTrue(sort.getBooleanExtra(RouteNavigator.BACKHOME_KEY, false));

        // %XX and %uXXXX escapes are decoded; a broken one stays as it is
        assertEquals("a b精%zz", SchemeActivity.decodeEscapedString("a%20b%u7cbe%zz"));
    }

    @Test
    public void testScreenHomeButtonOpensTheHome() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // That intent is dropped, so the next() after the click returns the intent the button
        // starts.
        next(); // the view intent TestActivity sends itself on start
        test.findViewById(tv.fun.orangemusic.kugou.R.id.home_page).performClick();

        assertEquals(HomePagerActivity.class.getName(), next().getComponent().getClassName());
    }
}
