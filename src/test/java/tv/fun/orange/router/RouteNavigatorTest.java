/*
 * Checks the router after a fresh GlobalApplication.init in each test. Opening a web view must
 * start WebViewActivity with the URL and title as extras. ProviderRouter must hand back a
 * CommonProvider, and a DefaultMainProvider for the main provider.
 */
package tv.fun.orange.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.WebViewActivity;
import tv.fun.orange.common.provider.CommonProvider;
import tv.fun.orange.router.provider.DefaultMainProvider;
import tv.fun.orange.router.provider.ProviderRouter;

/**
 * Routes resolve through the tables GlobalApplication.init registers with ARouter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteNavigatorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    @Test
    public void openWebViewStartsTheWebScreenWithItsExtras() {
        // The activity is started from the application context, so the intent lands in the shadow
        // application's started-activity queue that is read below.
        RouteNavigator.openWebView(app, "https://example.test/agreement.html", "协议");

        // getNextStartedActivity removes and returns the oldest recorded start; it returns null if
        // nothing was started, and the next line would then throw.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.test/agreement.html", started.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("协议", started.getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    @Test
    public void providersAreFoundByPathAndAMissingOneFallsBack() {
        assertTrue(ProviderRouter.getCommonProvider() instanceof CommonProvider);
        assertTrue(ProviderRouter.getMainProvider() instanceof DefaultMainProvider);
    }
}
