/*
 * Starts the application class that the manifest declares, under Robolectric, with StubServer
 * answering its network calls. It follows the launch from there. The launcher must be
 * StartActivity, running it must start HomePagerActivity, and the app must request its network
 * config from the server. The server runs for the whole class and is stopped afterwards.
 */
package tv.fun.orangemusic.kugou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zaltatro.ultimatetv.KGApplicationManager;

import stubs.StubServer;
import tv.fun.orangemuisc.tinker.OrangeTinkerApplication;
import tv.fun.orangemusic.kugouhome.activity.HomePagerActivity;
import tv.fun.orangemusic.kugouhome.activity.StartActivity;

/**
 * The app starts as the manifest declares it and asks for the network config, and its launcher
 * (with no ad) opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared by the class; its requests() collection is what the last assertion searches.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // The SDK's manager outlives a test class; the application made for this one registers anew.
        KGApplicationManager.sInstance = null;
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void theLauncherStartsAndOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OrangeTinkerApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the launcher through create, start and resume. idle then runs the work it
        // posted to the main looper without delay, so a start of the next screen made that way
        // gets recorded.
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), next.getComponent().getClassName());

        // the network library's config, asked for at the start
        String config = "GET config.example/tv/netconfig 200";
        // Polls in real time, with at most 100 sleeps of 50 ms (5 s), because the request need not
        // pass through the main looper; the loop stops as soon as the line appears.
        for (int i = 0; i < 100 && !server.requests().contains(config); i++) {
            Thread.sleep(50);
        }
        // On failure, the message lists every request the server received.
        assertTrue(server.requests().toString(), server.requests().contains(config));
    }
}
