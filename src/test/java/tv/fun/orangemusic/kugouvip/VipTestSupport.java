/*
 * Holds the steps the vip tests share. start initialises the global application and the UltimateTv
 * SDK and leaves nobody signed in. await polls a condition while advancing Robolectric's main
 * looper. logIn signs in through the app QR login against the StubServer. Tests call start in
 * @Before and use await for every asynchronous step.
 */
package tv.fun.orangemusic.kugouvip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.ultimatetv.UltimateTv;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCode;
import tv.fun.orangemusic.kugouvip.login.KugouLoginUtils;

/** Start and sign-in steps the vip tests share. */
final class VipTestSupport {
    private VipTestSupport() {
    }

    /**
     * Guards the SDK start, so that repeated setUp calls in the same class call
     * onApplicationCreate at most once.
     */
    private static boolean sdkStarted;

    /** What KuGouApplication starts (the SDK once: it keeps its receiver); nobody signed in. */
    static void start() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        if (!sdkStarted) {
            sdkStarted = true;
            try {
                UltimateTv.onApplicationCreate(app);
            } catch (IllegalArgumentException startedByAnEarlierTestClass) {
                // its network receiver belongs to an earlier application of this JVM
            }
        }
        // Clearing the cached login service and then logging out gives each test the same
        // signed-out starting point.
        RouteNavigator.loginWrapService = null;
        KugouAccountManager.getInstance().logoutKugou();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 100 ms of looper time plus 50 ms of real sleep, which is 15 s
        // of real waiting, so replies from other threads have time to arrive before the test gives
        // up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The condition is read once more after the loop, so one that became true during the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs in through the app-login QR code, confirmed by the stand-in, until the user info is in. */
    static void logIn(StubServer server) throws InterruptedException {
        AtomicReference<KugouLoginQRCode> code = new AtomicReference<>();
        KugouApiClient.fetchKugouLoginQrcode(code::set);
        await(() -> code.get() != null);
        // The server confirms this exact ticket before polling starts, so the first poll can
        // already succeed.
        server.confirmLogin(code.get().data.ticket);
        KugouLoginUtils.getInstance().pollKugouAppQrLogin(code.get().data.ticket);
        // Waits for both the music and the K-song VIP data, since callers read VIP state as soon
        // as this returns.
        await(() -> KugouAccountManager.getInstance().getKugouUserVipData() != null
                && KugouAccountManager.getInstance().getKugouUserKSongVipData() != null);
    }
}
