package tv.fun.orangemusic.kugou;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.data.entity.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orangemusic.kugousearch.SearchTestSupport;

/** The test screen shows the signed-in user while it lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestActivityTest {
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
        SearchTestSupport.startApp();
    }

    @Test
    public void aDestroyedScreenNoLongerHearsLogins() {
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        TextView login = screen.get().findViewById(R.id.login);
        screen.destroy();
        User user = new User();
        user.setNickName("Ann");
        Intent loggedIn = new Intent("com.zaltatro.ultimatetv.action.login").putExtra("user", user);
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcastSync(loggedIn);
        assertEquals("", login.getText().toString());
    }
}
