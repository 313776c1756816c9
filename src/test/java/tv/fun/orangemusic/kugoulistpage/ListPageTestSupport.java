/*
 * Holds helpers shared by the list-page tests. startApp runs the application's start steps in a
 * fixed order and swaps in a logged-out login service. await polls a condition while it advances
 * the main looper, and settle advances the looper for a set time.
 */
package tv.fun.orangemusic.kugoulistpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.kugou.NoVipLoginService;
import tv.fun.orangemusic.kugoucommon.db.DaoManager;

/**
 * The start steps of the app's delegate the list pages rest on (database, common layer with its
 * routes, SDK), a logged-out user, and a clock that runs the main looper while the SDK works.
 */
final class ListPageTestSupport {
    private ListPageTestSupport() {
    }

    /**
     * The steps run in this order: SDK context provider, database, common layer, then the SDK
     * itself. The login service is replaced last, so the stub wins over any service set during the
     * earlier steps.
     */
    static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.initialize(app);
        DaoManager.getInstance().init(app);
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
        try {
            UltimateTv.onApplicationCreate(app);
        } catch (IllegalArgumentException e) {
            // Its last step: the SDK unregisters the network receiver of an earlier test's
            // Application from this one (KGApplicationManager.registerNetworkChange).
        }
        RouteNavigator.loginWrapService = new LoggedOut();
        return app;
    }

    /** Runs the main looper until done answers true (at most about 20 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of settle(100). When time runs out it returns without failing, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    /**
     * Time is rounded up to whole 100 ms steps: settle(300) runs three, settle(150) runs two. Each
     * step also sleeps 20 ms of real time, so other threads can make progress.
     */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A user who is not logged in (or is, once loggedIn is set). */
    static class LoggedOut extends NoVipLoginService {
    }
}
