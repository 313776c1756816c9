/*
 * Checks the VIP purchase screen against the StubServer. It first signs in through
 * VipTestSupport.logIn, then opens KugouVipBuyActivity and waits for the product lists and the
 * tagged pay QR code. It checks the counts and the price, leaves order polling running for several
 * seconds while the order is still unpaid, and then marks the order paid on the server. Finally it
 * expects the activity to finish with hasPay set and the music VIP to become valid.
 */
package tv.fun.orangemusic.kugouvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugouvip.VipTestSupport.await;

import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouCommodityData;
import tv.fun.orangemusic.kugouvip.activity.KugouVipBuyActivity;
import tv.fun.orangemusic.kugouvip.databinding.ActivityKugouVipBuyBinding;

/** VIP buy: products, the pay QR code of the focused one, the order state polled until paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KugouVipBuyTest {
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
        VipTestSupport.start();
    }

    @Test
    public void theOrderStaysUnpaidUntilBillingSaysPaid() throws Exception {
        // Signing in comes first because the order the screen creates is tied to the signed-in
        // user's token, and the VIP granted on payment goes to that user.
        VipTestSupport.logIn(server);
        assertFalse(RouteNavigator.getKugouLoginService().isVipValid());

        KugouVipBuyActivity buy = Robolectric.buildActivity(KugouVipBuyActivity.class).setup().get();
        // bind needs the layout's root view, which is reached here through the header logo's
        // parent.
        ActivityKugouVipBuyBinding binding = ActivityKugouVipBuyBinding.bind(
                (View) buy.findViewById(R.id.header_logo).getParent());
        // The tag is cast below to KugouCommodityData and is set together with the pay code, so
        // waiting for it also waits for the pay reply.
        await(() -> binding.recyclerVipBuyCommodityList.getAdapter() != null
                && binding.ivVipBuyQrcode.getTag() != null);
        assertEquals(1, binding.recyclerVipBuyTab.getAdapter().getItemCount());
        assertEquals(2, binding.recyclerVipBuyCommodityList.getAdapter().getItemCount());
        // the pay code of the default commodity, with its price
        assertEquals("v1", ((KugouCommodityData) binding.ivVipBuyQrcode.getTag()).getCommodityId());
        assertEquals("12.00", binding.tvVipBuyQrcodePrice.getText().toString());

        // the stand-in's billing answers unpaid: polling goes on, nothing is granted
        Thread.sleep(7000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(buy.isFinishing());
        assertFalse(RouteNavigator.getKugouLoginService().isVipValid());

        server.setOrderPaid(null);
        await(buy::isFinishing);
        // A true hasPay extra in the result intent is what the screen returns to its caller once
        // payment is seen.
        assertTrue(shadowOf(buy).getResultIntent().getBooleanExtra("hasPay", false));
        // the paid event refreshes the user: the music VIP is in force now
        await(() -> RouteNavigator.getKugouLoginService().isVipValid());
    }
}
