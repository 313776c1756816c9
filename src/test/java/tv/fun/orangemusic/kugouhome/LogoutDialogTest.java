/*
 * Checks the logout dialog opened from the settings head card. setUp installs a signed-in
 * LoggedOutService and sets AppConfig.CHANNEL to a fixed value; tearDown puts the saved channel
 * back. The test creates the head card through BaseWaterfallAdapter with view type 0 and binds a
 * UserInfoItem to it. It then opens the dialog twice: keep-login must close it with no logout, and
 * confirm must close it with exactly one.
 */
package tv.fun.orangemusic.kugouhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouhome.entity.UserInfoEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.OldSettingHeadHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.UserInfoItem;
import tv.fun.orangemusic.kugouhomepage.R;

/** Logout from the settings head's dialog: only the confirm button logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutDialogTest {
    /**
     * A fresh instance per test, so logouts starts at 0.
     */
    private final LoggedOutService login = new LoggedOutService();
    private String channel;

    @Before
    public void setUp() {
        GlobalApplication.getInstance().init(RuntimeEnvironment.getApplication());
        login.loggedIn = true;
        RouteNavigator.loginWrapService = login;
        // AppConfig.CHANNEL is static, so the value is saved here and restored in tearDown,
        // keeping other tests on the original channel.
        channel = AppConfig.CHANNEL;
        AppConfig.CHANNEL = "ffalconos";
    }

    @After
    public void tearDown() {
        AppConfig.CHANNEL = channel;
    }

    @Test
    public void onlyTheConfirmButtonLogsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplication.getInstance().setCurrentActivity(activity);
        // View type 0 must create an OldSettingHeadHolder, or the cast throws.
        OldSettingHeadHolder head = (OldSettingHeadHolder) new BaseWaterfallAdapter()
                .onCreateItem(new FrameLayout(activity), 0);
        head.bindData(new UserInfoItem(new UserInfoEntity(), 5, 0), 0);

        head.binding.btnLogout.performClick();
        // The newest dialog is the one the logout button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_logout_keep_login).performClick();
        assertFalse(dialog.isShowing());
        // Keep-login only closes the dialog; logout was never called.
        assertEquals(0, login.logouts);

        head.binding.btnLogout.performClick();
        // The second click goes to the dialog object captured earlier, so the test expects the
        // same dialog to be shown again, not a new one.
        dialog.findViewById(R.id.btn_logout_ok).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one logout after one confirm.
        assertEquals(1, login.logouts);
    }
}
