/*
 * Drives KugouApiClient.fetchHomePageData against an HttpServer on the loopback interface. The
 * server has two routes: one answers with a fixed home-page JSON and records the request's query
 * string, the other fails with status 500 and no body. fetch() builds the full URL, then runs
 * tasks posted to the main looper until the callback fires. It notes whether the callback ran on
 * the main looper and hands back the parsed data, which is null on failure. The last test checks
 * the playable-code table of isAllowedCode on its own.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.ultimatetv.ContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;

/** The home floors of a tab come from the backend through KugouApiClient, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KugouApiClientTest {
    /**
     * A new server is started for every test and stopped in tearDown, so routes and port never
     * carry over.
     */
    private HttpServer server;
    /**
     * The handler runs on a server thread while the assertions read from the test thread, so the
     * query passes through an AtomicReference.
     */
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        GlobalApplication.getInstance().init(RuntimeEnvironment.getApplication());
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and url() reads it back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tab/recommend", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            // The body has the shape the assertions expect: retCode as the string "200", and
            // data.rows holding one row with a style_template, a title and a one-item data list.
            byte[] body = ("{\"retCode\":\"200\",\"retMsg\":\"ok\",\"data\":{\"rows\":[{\"style_template\":\"kugou4\","
                    + "\"title\":\"新歌\",\"data\":[{\"name\":\"晴天\",\"kugou_id\":\"s1\"}]}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is sent as body.length, so the client reads a fixed-length body. Closing
            // the stream in the try block ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/tab/broken", exchange -> {
            // Length -1 sends no body at all, so the client sees only the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private HomePageData fetch(String path, boolean[] onMain) {
        AtomicReference<HomePageData> result = new AtomicReference<>();
        // Single-element arrays let the lambda write results that the test method then reads.
        boolean[] called = {false};
        KugouApiClient.fetchHomePageData(url(path), data -> {
            called[0] = true;
            // Compared inside the callback, so the value records the thread that delivered the
            // result, not the thread that asked for it.
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            result.set(data);
        });
        // The request runs on another thread and its callback is posted to the main looper. The
        // loop keeps running posted tasks for up to 10 s until the flag flips.
        long end = System.currentTimeMillis() + 10000;
        while (!called[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this fails with a message instead of letting later getters throw on null.
        assertTrue("callback not called", called[0]);
        return result.get();
    }

    @Test
    public void homeFloorsOfATabArriveParsedOnTheMainThread() {
        boolean[] onMain = {false};
        HomePageData data = fetch("/tab/recommend", onMain);

        assertTrue(onMain[0]);
        assertEquals("200", data.getRetCode());
        assertEquals("kugou4", data.getData().getRows().get(0).getStyle_template());
        assertEquals("晴天", data.getData().getRows().get(0).getData().get(0).getName());
        // the backend request carries the signed common parameters
        assertTrue(query.get(), query.get().contains("appType=orangekugou"));
        // Only the presence of the sign parameter is checked, not its value.
        assertTrue(query.get(), query.get().contains("sign="));
    }

    @Test
    public void aFailedRequestGivesNull() {
        boolean[] onMain = {false};
        // A 500 still ends in a callback on the main looper, with null instead of parsed data.
        assertNull(fetch("/tab/broken", onMain));
        assertTrue(onMain[0]);
    }

    @Test
    public void playableCodesThatBlockPlaybackAreNotAllowed() {
        // Codes 1, 2, 4, 6 and 9 must be refused and 0, 3 and 5 accepted. Codes 7, 8 and anything
        // above 9 are not checked.
        for (int code : new int[]{1, 2, 4, 6, 9}) {
            assertFalse("code " + code, KugouApiClient.isAllowedCode(code));
        }
        for (int code : new int[]{0, 3, 5}) {
            assertTrue("code " + code, KugouApiClient.isAllowedCode(code));
        }
    }
}
