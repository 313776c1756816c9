/*
 * Brings up the parts of the app the search and my screens need in a Robolectric test: the SDK
 * context, the database, the common layer with its routes, and a logged-out user. await and settle
 * advance the main looper in 100 ms slices and sleep briefly between slices, so work from other
 * threads can reach the looper. layout gives a list or pager a fixed size so its rows exist before
 * a test reads them.
 */
package tv.fun.orangemusic.kugousearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.zaltatro.ultimatetv.ContextProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.kugou.KugouLoginWrapService;
import tv.fun.orangemusic.kugoucommon.db.DaoManager;

/**
 * The start steps of the app's delegate the search and my screens rest on (database, common layer
 * with its routes, SDK), a logged-out user, and a clock that runs the main looper.
 */
public final class SearchTestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private SearchTestSupport() {
    }

    /**
     * The steps run in this order: SDK context, database, the common layer's application then its
     * init, and last the login service, which is reset to a logged-out user on every call.
     */
    public static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.initialize(app);
        DaoManager.getInstance().init(app);
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
        RouteNavigator.loginWrapService = new User(false);
        return app;
    }

    /** Runs the main looper until done answers true (at most about 20 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 100 ms, checked before each round; on time-out it returns quietly,
        // so the caller's next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    public static void settle(long millis) throws InterruptedException {
        // Rounds up to whole 100 ms slices: 250 runs three slices (300 ms of looper time), 0 runs
        // none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 20 ms pause between slices lets other threads post their answers to the
            // looper; settle(1000) sleeps about 200 ms of real time.
            Thread.sleep(20);
        }
    }

    /** Lays a list or pager out at a screen-like size so its rows or pages exist. */
    public static void layout(View list) {
        // An exact 1300 x 900 size makes the list create and place its child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1300, 900);
    }

    /** A user without VIP, logged in or not. */
    public static class User implements KugouLoginWrapService {
        private final boolean loggedIn;

        public User(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }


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
