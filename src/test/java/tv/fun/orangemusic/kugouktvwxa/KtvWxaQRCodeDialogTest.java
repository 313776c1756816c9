/*
 * Starts a local stub server for the class and sets up the common layer and SDK context before
 * each test. The test asks the router for the KTV mini-program service and checks that launchWxa
 * shows KtvWxaQRCodeDialog with its title, a loaded QR image and a visible scan beam. It also
 * checks that a request reached the mini-program host.
 */
package tv.fun.orangemusic.kugouktvwxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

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

import java.time.Duration;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouktvwxa.service.KugouKtvWxaServiceImpl;

/** The KTV mini-program dialog: the router's service shows it with the mini-program's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KtvWxaQRCodeDialogTest {
    /**
     * All tests of the class share it: it is started once before them and stopped once after.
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
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        ContextProvider.initialize(app);
        // Clears the router's service field, so the service checked below is not one left behind
        // by an earlier test.
        RouteNavigator.ktvWxaService = null;
    }

    @Test
    public void theServiceShowsTheMiniProgramQrCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteNavigator.getKugouKtvWxaService() instanceof KugouKtvWxaServiceImpl);
        RouteNavigator.getKugouKtvWxaService().launchWxa(activity);

        // ShadowDialog records the dialog shown most recently, which is the one launchWxa opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof KtvWxaQRCodeDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ktv_wxa_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        KtvWxaQRCodeView qrCode = dialog.findViewById(R.id.qrcode_view);
        // the code comes from the mini-program's QR image service; once shown the scan beam runs
        for (int i = 0; i < 200 && dialog.findViewById(R.id.qrcode_beam).getVisibility() != View.VISIBLE; i++) {
            // Each round advances the main looper by 100 ms and sleeps 50 ms of real time, so work
            // on other threads can finish; the loop stops when the beam shows or after 200 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.qrcode_beam).getVisibility());
        // A drawable in mIvQRCode means the fetched code was set on the view.
        assertNotNull(qrCode.mIvQRCode.getDrawable());
        // The whole request log is the failure message, so a miss shows which hosts were called.
        assertTrue(server.requests().toString(), server.requests().toString().contains("wxapi.example"));
    }
}
