package tv.fun.orangemusic.kugoulistpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.kugou.KugouLoginWrapService;
import tv.fun.orangemusic.kugoucommon.db.DaoManager;

/**
 * The start steps of the app's delegate the list pages rest on (database, common layer with its
 * routes, SDK), a logged-out user, and a clock that runs the main looper while the SDK works.
 */
final class ListPageTestSupport {
    private ListPageTestSupport() {
    }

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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A user who is not logged in (or is, once loggedIn is set). */
    static class LoggedOut implements KugouLoginWrapService {
        boolean loggedIn;
        @Override public void init(Context context) { }
        @Override public boolean isVipValid() { return false; }
        @Override public boolean isPaidMember() { return false; }
        @Override public boolean isVipActive() { return false; }
        @Override public void showLoginPage() { }
        @Override public boolean isKugouLoggedIn() { return false; }
        @Override public void logout() { }
        @Override public String getKugouUserIcon() { return null; }
        @Override public String getVipValidTime() { return null; }
        @Override public String getKugouUserName() { return null; }
        @Override public boolean isKSongVip() { return false; }
        @Override public String getKSongVipValidTime() { return null; }
        @Override public void refreshUserInfo() { }
        @Override public boolean isLoggedIn() { return loggedIn; }
        @Override public boolean isLoginPageShowing() { return false; }
        @Override public boolean isMusicVipExpired() { return false; }
        @Override public boolean isKSongVipExpired() { return false; }
        @Override public void loginWithAccount(Context context, Object account, DialogInterface.OnDismissListener listener) { }
        @Override public void loginWithToken(Context context, String token, DialogInterface.OnDismissListener listener) { }
    }
}
