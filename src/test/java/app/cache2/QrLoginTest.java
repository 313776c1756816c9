/*
 * Runs a QR login against a local StubServer. The test points url key 100 at the stub, fetches a
 * ticket and checks that it is refused before confirmation. It then confirms the ticket on the
 * stub, saves the returned auth, and checks the login state and a user-info call. tearDown clears
 * the user and stops the stub, so later tests start signed out.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache3.ConfigManager;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubs.StubServer;

/**
 * A QR login: the code is not accepted before the phone confirms it; once confirmed, the saved
 * auth signs the user in and later requests go out as that user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrLoginTest {
    private StubServer server;

    @After
    public void tearDown() {
        UserManager.getInstance().clearUser(false);
        server.stop();
    }

    @Test
    public void confirmedCodeSignsTheUserIn() throws Exception {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        HashMap<Integer, String> map = new HashMap<>();
        // Key 100 is mapped to the stub's local HTTP port, so UserApi calls built from that base
        // reach the stub.
        map.put(100, "http://127.0.0.1:" + server.httpPort() + "/v2/");
        ConfigManager.getInstance().setBaseUrlProxyMap(map);

        String ticket = UserApi.getLoginQrCode().blockingFirst().getData().getTicket();
        // Before confirmLogin the same ticket must not authorize.
        assertFalse(UserApi.authorizeQrCode(ticket).blockingFirst().isSuccess());

        server.confirmLogin(ticket);
        Response<UserAuth> auth = UserApi.authorizeQrCode(ticket).blockingFirst();
        assertTrue(auth.isSuccess());
        // Saving the auth is what should make isLogin2 true and send getUserInfo as that user; a
        // code of 0 counts as success.
        UserManager.getInstance().saveUserAuth(auth.getData());

        assertTrue(UserManager.getInstance().isLogin2());
        Response<UserInfo> info = UserApi.getUserInfo().blockingFirst();
        assertEquals(0, info.getCode());
    }
}
