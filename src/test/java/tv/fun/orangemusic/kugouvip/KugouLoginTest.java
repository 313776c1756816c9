/*
 * Runs the Kugou login flow under Robolectric against a StubServer that is started once per class.
 * Before each test, VipTestSupport.start resets the app to a signed-out state. A test then either
 * opens the login activity or asks the routed login service for its QR dialog, waits for the QR
 * image, has the server confirm the scan, and checks what was stored. Every wait goes through
 * VipTestSupport.await, which advances the main looper so that asynchronous replies and UI posts
 * get handled.
 */
package tv.fun.orangemusic.kugouvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tv.fun.orangemusic.kugouvip.VipTestSupport.await;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.ultimatetv.UltimateTv;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.kugou.KugouLoginWrapService;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugouvip.activity.KugouLoginOrBindActivity;
import tv.fun.orangemusic.kugouvip.databinding.ActivityKugouLoginBinding;
import tv.fun.orangemusic.kugouvip.dialog.LoginQrcodeDialog;
import tv.fun.orangemusic.kugouvip.service.KugouLoginServiceImpl;

/** Login: the backend's QR code is shown and polled; a confirmed scan stores the user and goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KugouLoginTest {
    private static StubServer server;

    @BeforeClass
    public static void startStubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test, so both tests begin with nobody signed in and a cleared routed
        // login service.
        VipTestSupport.start();
    }

    @Test
    public void aConfirmedScanStoresTheUserAndClosesTheLoginScreen() throws Exception {
        KugouLoginOrBindActivity login = Robolectric.buildActivity(KugouLoginOrBindActivity.class).setup().get();
        ActivityKugouLoginBinding binding = ActivityKugouLoginBinding.bind(login.findViewById(R.id.kugou_login_root));
        // the app tab draws the backend's login text as a QR code and polls its ticket
        binding.rlKugouLoginApp.requestFocus();
        // The QR image only appears after the backend's login text arrives asynchronously, so a
        // direct check here could run too early.
        await(() -> binding.ivKugouLoginQrcode.getDrawable() != null);
        assertEquals(View.VISIBLE, binding.ivKugouLoginQrcode.getVisibility());
        assertFalse(RouteNavigator.getKugouLoginService().isLoggedIn());

        // No ticket is passed here, because the ticket the activity fetched stays inside it;
        // VipTestSupport.logIn fetches its own ticket and does pass it.
        server.confirmLogin(null);
        // The activity finishing shows that its polling saw the confirmation, so the stored user
        // is only checked after this point.
        await(login::isFinishing);

        assertEquals("10001", KugouUser2.getKugouUserId());
        KugouLoginWrapService service = RouteNavigator.getKugouLoginService();
        // setUp cleared RouteNavigator.loginWrapService, so this is the service looked up afresh
        // for this test.
        assertTrue(service instanceof KugouLoginServiceImpl);
        assertTrue(service.isLoggedIn());
        // The login flag is already set, but the name comes from a later user-info reply, so it
        // still has to be awaited.
        await(() -> service.getKugouUserName() != null);
        // the SDK gets the user's name whichever of the user and K-song answers comes first
        await(() -> UltimateTv.getInstance().getLoginUser() != null
                && service.getKugouUserName().equals(UltimateTv.getInstance().getLoginUser().nickName));
        // a fresh account holds no VIP, and none that ran out
        assertFalse(service.isVipValid());
        assertFalse(service.isMusicVipExpired());
        assertFalse(service.isKSongVip());
        assertFalse(service.isKSongVipExpired());
    }

    @Test
    public void theServiceLoginDialogShowsUntilTheScanIsConfirmed() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        KugouLoginWrapService service = RouteNavigator.getKugouLoginService();
        boolean[] dismissed = {false};
        // A one-element array lets the lambda record the dismissal, because locals a lambda
        // captures must be effectively final.
        service.loginWithAccount(player, null, d -> dismissed[0] = true);

        // No await comes before this, so the test expects loginWithAccount to have shown the
        // dialog by the time it returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginQrcodeDialog);
        assertTrue(service.isLoginPageShowing());
        assertFalse(service.isLoggedIn());
        // As in the activity test, focusing the app tab is what starts the QR fetch and the
        // polling.
        dialog.findViewById(R.id.rl_kugou_login_app).requestFocus();
        ImageView qrCode = dialog.findViewById(R.id.iv_kugou_login_qrcode);
        await(() -> qrCode.getDrawable() != null);

        server.confirmLogin(null);
        await(() -> dismissed[0]);
        assertFalse(service.isLoginPageShowing());
        assertTrue(service.isLoggedIn());
        // A token in KugouUser2 shows that the confirmation reached the stored user, not only the
        // login flag.
        assertNotNull(KugouUser2.getKugouUserToken());
    }
}
