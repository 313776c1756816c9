/*
 * Checks the toasts that the common utilities show, under Robolectric. Before each test, setUp
 * binds the Robolectric application into the GlobalApplication singleton and then runs its init.
 * shownText reads the message TextView inside the custom view of the latest toast that ShadowToast
 * recorded.
 */
package tv.fun.orange.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    private static String shownText() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast must carry a custom view with an R.id.message TextView, because both the
        // lookup and the cast depend on it.
        return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void networkErrorIsShownAsACustomToast() {
        GlobalApplication.getInstance().showNetworkError();
        // Runs the work posted to the main looper, so that the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.networkdisconnect), shownText());
    }

    @Test
    public void emptyMessageFallsBackToTheNetworkHint() {
        // No looper idle follows this call, so the toast must already be the latest one by the
        // time show returns.
        ToastHelper.show("");

        assertEquals("请检查您的网络！", shownText());
    }
}
