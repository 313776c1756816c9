/*
 * Tests the account detail screen on Robolectric against a local server that records requests and
 * can mark orders as paid. One test logs in, buys VIP by fetching the buy info, marking its order
 * paid on the server and posting the pay-end event, then checks the shown dates and logs out
 * through the dialog. Another stores a login whose token the server rejects and checks that logout
 * still works. The last opens the screen with no login and expects it to hand over to the login
 * page.
 */
package tv.fun.orangemusic.kugouvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugouvip.VipTestSupport.await;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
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

import java.util.concurrent.atomic.AtomicReference;

import stubs.StubServer;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugouvip.activity.AccountDetailActivity;
import tv.fun.orangemusic.kugouvip.activity.KugouLoginOrBindActivity;
import tv.fun.orangemusic.kugouvip.databinding.ActivityAccountDetailBinding;

/** Account detail: the user and the VIP dates; logout through the confirmation dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountDetailTest {
    /**
     * Started once for the class; every test shares its request log.
     */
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
        // Resets the app before each test, so each test starts with no VIP.
        VipTestSupport.start();
    }

    @Test
    public void showsTheVipDatesAndLogsOut() throws Exception {
        VipTestSupport.logIn(server);
        // a paid order makes the user VIP; the paid event refreshes the app's user info
        AtomicReference<KugouVipBuyInfo> choices = new AtomicReference<>();
        // The callback stores the buy info when it arrives; the empty arguments are passed on as
        // given.
        KugouApiClient.fetchKugouVipBuyInfo(choices::set, "", "");
        await(() -> choices.get() != null);
        // Marks the order from that buy info as paid on the server, so the next user info shows
        // VIP.
        server.setOrderPaid(choices.get().data.getOrderCode());
        EventBus.getDefault().post(new KugouVipPayEndEvent(true));
        // Waits until both the music VIP and the K-song VIP flags report the payment.
        await(() -> RouteNavigator.getKugouLoginService().isVipValid() && RouteNavigator.getKugouLoginService().isKSongVip());

        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        // The logout button's grandparent is the layout root the generated binding expects.
        ActivityAccountDetailBinding binding = ActivityAccountDetailBinding.bind((View) detail.findViewById(R.id.btn_logout)
                .getParent().getParent());
        assertNotNull(binding.tvUserName.getText());
        assertTrue(binding.tvUserName.getText().length() > 0);
        String end = RouteNavigator.getKugouLoginService().getVipValidTime();
        // The music VIP line is the label, one space, then the date the login service reports.
        assertEquals(detail.getString(R.string.kugou_music_vip_end_time1) + " " + end, binding.tvMusicVipInfo.getText().toString());
        assertTrue(binding.tvKSongVipInfo.getText().toString().startsWith(detail.getString(R.string.kugou_k_song_vip_end_time1)));
        assertEquals(View.GONE, binding.tvUserNoVip.getVisibility());

        binding.btnLogout.performClick();
        // The logout button only opens a confirmation dialog; logging out waits for its OK button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_logout_ok).performClick();
        await(detail::isFinishing);
        assertFalse(RouteNavigator.getKugouLoginService().isLoggedIn());
        // The check passes whether the stored user id is null or empty.
        assertEquals("", String.valueOf(KugouUser2.getKugouUserId() == null ? "" : KugouUser2.getKugouUserId()));
        // The request log, used as the failure message, must show the logout call answered with
        // 200.
        assertTrue(server.requests().toString(), server.requests().toString().contains("v2/user/logout 200"));
    }

    @Test
    public void aStoredLoginWhoseUserInfoFailsStillLogsOut() throws Exception {
        // a token the backend no longer knows: the user info answers an error, none is loaded
        KugouUser2.saveKugouUser("10001", "stale-token", System.currentTimeMillis() / 1000 + 86400);
        KugouAccountManager.getInstance().refreshKugouVip();
        await(() -> server.requests().toString().contains("v2/user/info"));
        // The failed user info does not clear the stored login: the user still counts as logged
        // in.
        assertTrue(RouteNavigator.getKugouLoginService().isLoggedIn());

        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        detail.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_ok).performClick();
        await(detail::isFinishing);
        assertFalse(RouteNavigator.getKugouLoginService().isLoggedIn());
    }

    /**
     * No login is stored, so the screen finishes during setup and starts the login page.
     */
    @Test
    public void withoutALoginItOpensTheLoginPage() {
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        assertTrue(detail.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KugouLoginOrBindActivity.class.getName(), next.getComponent().getClassName());
    }
}
