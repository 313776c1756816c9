/*
 * Checks the promotions flow against StubServer. The manager's init loads the lists and fires the
 * provider's callbacks. Preloading on a bare activity then shows the startup promotion in an
 * ActivityDialog, and OK on that dialog opens the login screen. Before each test, setUp drops the
 * manager and preference singletons through reflection and sets up the application, its global
 * wrapper and the context provider again.
 */
package tv.fun.orangemusic.kugouactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.ultimatetv.ContextProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.provider.IActivitiesProvider;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugouactivities.dialog.ActivityDialog;
import tv.fun.orangemusic.kugouactivities.manager.ActivitiesDataManager;
import tv.fun.orangemusic.kugouactivities.manager.ActivityProvider;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orangemusic.kugouvip.activity.KugouLoginOrBindActivity;

/** Activities: the promotions loaded at start, the startup one shown in the activity dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivitiesTest {
    private static StubServer server;

    @BeforeClass
    public static void startStubs() throws Exception {
        // Started once and shared by every test in the class, then stopped after the last one.
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // a fresh manager: an earlier class's screens may still be its listeners (one JVM runs all)
        Field manager = ActivitiesDataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // and fresh preferences: the shared ones may still hold an earlier application's counts
        Field prefs = SharedPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
        ContextProvider.initialize(app);
        // Cleared so that no login service set by another test is used; the action below then
        // takes the logged-out path.
        RouteNavigator.loginWrapService = null;
    }

    /**
     * Each round runs 100 ms of simulated main-looper time and sleeps 50 ms for background
     * threads. With up to 200 rounds that is 20 s simulated and 10 s real, after which it fails
     * with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theStartupPromotionShowsAndItsActionRuns() throws Exception {
        IActivitiesProvider provider = ProviderRouter.getActManagerProvider();
        assertTrue(provider instanceof ActivityProvider);
        // A one-element array, so the lambda can set the flag even though it cannot reassign a
        // local.
        boolean[] completed = {false};
        // Registered before init, so the end of this load cannot be missed.
        provider.addCallback(() -> completed[0] = true);
        ActivitiesDataManager.getInstance().init();
        await(() -> completed[0]);

        assertTrue(provider.isActivityRunning());
        assertEquals("Stand-in promotion", provider.getStartupList().get(0).getName());
        assertEquals(1, provider.getExitAppList().size());
        // a banner without a p1 belongs to the music search, not the KTV one
        assertEquals(1, provider.getSearchBannerList().size());
        assertTrue(provider.getKtvSearchBannerList().isEmpty());

        // A plain Activity that has been set up hosts the dialog, so no screen of the app is
        // involved.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        provider.preload(home);
        // Read without idling the looper, so preload must already have shown the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActivityDialog);
        assertTrue(dialog.isShowing());
        // The image is not yet visible when preload returns; await runs the looper until it is.
        await(() -> dialog.findViewById(R.id.activity_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_loading).getVisibility());
        // one of its three showings is used
        assertEquals(2, ActivitiesDataManager.getInstance().getShowTimes(1));

        // OK runs its action: a VIP offer, which asks a logged-out user to log in first
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Only a down event was sent; it both closes the dialog and starts the next screen.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KugouLoginOrBindActivity.class.getName(), next.getComponent().getClassName());
    }
}
