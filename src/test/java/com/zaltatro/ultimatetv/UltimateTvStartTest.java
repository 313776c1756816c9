package com.zaltatro.ultimatetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.cache2.CnWebSocketManager;
import app.cache2.UserManager;

import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK start the application runs (context, main thread, in-process broadcasts) and the user
 * it keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UltimateTvStartTest {

    @Test
    public void onApplicationCreateProvidesTheContextAndBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(app);

        assertSame(app, ContextProvider.get().getContext());
        assertSame(Thread.currentThread(), KGApplicationManager.getMainThread());
        assertNotNull(KGApplicationManager.getInstance().networkChangeReceiver);

        AtomicBoolean received = new AtomicBoolean();
        BroadcastUtil.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                received.set(true);
            }
        }, new android.content.IntentFilter("com.zaltatro.ultimatetv.action.login_modified"));
        BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.get());
    }

    @Test
    public void aSetUserIsLoggedInWithItsVip() {
        Application app = RuntimeEnvironment.getApplication();
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(app);
        UserAuth auth = new UserAuth();
        auth.setUserId("u1");
        auth.setToken("token-1");
        auth.setExpireTime(DateUtil.getCorrectTimestamp() + 3600);
        User user = new User(auth);
        user.setVip(true);
        user.setVipEndTime(DateUtil.getDateString(System.currentTimeMillis() + 86400000L));

        UltimateTv.getInstance().setUser(app, user);

        assertTrue(UltimateTv.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isVipForSong2());
        assertFalse(UserManager.getInstance().isVipForKSing2());

        auth.setExpireTime(DateUtil.getCorrectTimestamp() - 10);
        try {
            UltimateTv.getInstance().setUser(app, new User(auth));
            fail("an expired token is refused");
        } catch (IllegalArgumentException expected) {
            // the stored user stays
        }
        assertEquals("token-1", UserManager.getInstance().getCachedUser().getToken());
    }

    @Test
    public void aSetUsersPushConnectionsSendNoTokenInTheClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(app);
        UserAuth auth = new UserAuth();
        auth.setUserId("u1");
        auth.setToken("token-1");
        auth.setExpireTime(DateUtil.getCorrectTimestamp() + 3600);
        User user = new User(auth);
        user.setKugouUserId("k1");
        user.setKugouToken("kugou-token-1");
        UltimateTv.getInstance().setUser(app, user);

        // the push hosts resolve to 127.0.0.1; their port takes each connection as the server would
        try (ServerSocket push = new ServerSocket(1028, 1, InetAddress.getLoopbackAddress())) {
            push.setSoTimeout(10000);
            CnWebSocketManager.getInstance().connect();
            String sent = firstBytes(push);
            CnWebSocketManager.getInstance().disconnect();
            assertFalse(sent.isEmpty());
            assertFalse(sent, sent.contains("kugou-token-1"));

            CRSWebSocketManager.getInstance().connect();
            sent = firstBytes(push);
            CRSWebSocketManager.getInstance().disconnect();
            assertFalse(sent.isEmpty());
            assertFalse(sent, sent.contains("kugou-token-1"));
        }
    }

    private static String firstBytes(ServerSocket server) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Socket s = server.accept()) {
            s.setSoTimeout(1000);
            InputStream in = s.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (SocketTimeoutException quiet) {
            // the client waits for the server's answer
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
