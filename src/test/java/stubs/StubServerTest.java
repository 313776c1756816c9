/*
 * Runs the app's and the SDK's real request code against a local StubServer under Robolectric. The
 * server is started once before any test and stopped after all of them. Before each test,
 * contexts() gives ContextProvider and GlobalApplication the Robolectric application. The tests
 * cover search, raw fallback addresses, lyric and pitch decoding, QR login and order payment.
 * Login confirmation and paid orders change state on the shared server, and nothing in this class
 * resets that state between tests.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.api.MusicApi;
import app.net.api.SingApi;
import app.net.api.UserApi;
import app.pitch.PitchResponse;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitch;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyOrderState;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

/** The stand-in's rules the jobs rest on, through the SDK's own request code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerTest {

    /**
     * One server for the whole class; its request log and its login and order state are never
     * cleared here.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start();
    }

    /** What the app's Application hands the SDK and the app's request code. */
    @Before
    public void contexts() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        GlobalApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The SDK's https host and the fixed 203.0.113.x fallback addresses are answered here. */
    @Test
    public void codeHostsReachTheStandIn() throws Exception {
        // blockingFirst holds the test thread until the first response arrives, so no looper
        // idling is needed for these SDK calls.
        Response<SearchSongList> found = MusicApi.searchSongs(1, 20, "neon").blockingFirst();
        assertTrue(found.isSuccess());
        assertEquals(1, found.getData().getTotal());
        assertEquals("202", found.getData().getList().get(0).getSongId());

        // Goes through a bare HttpURLConnection rather than the SDK, so this checks that the
        // server answers a request addressed to a raw IP as well as the named host.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.1/tv/backupips").openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            assertEquals("{\"data\":{}}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Log entries read "METHOD host/path status", so the exact string pins the method, the
        // host, the path and the reply code together.
        assertTrue(server.requests().contains("GET 203.0.113.1/tv/backupips 200"));
    }

    /** Lyrics and pitch come packed so that the SDK's decoders give back the word-timed rows. */
    @Test
    public void lyricsAndPitchDecodeInTheSdk() throws Exception {
        String text = SingApi.fetchLyricInfo("k1").blockingFirst().getData().getContent();
        // The whole lyric text is the assertion message, so a failed match shows what the SDK
        // actually returned.
        assertTrue(text, text.contains("[1000,4000]<0,800,0>Morning <800,800,0>light "));

        String pitch = SingApi.fetchPitchContent("k1").blockingFirst().getData().getPitch();
        // PitchResponse.parse takes a JSON object, so the raw pitch string is wrapped under a
        // "pitch" key before it is decoded.
        List<SongPitch> notes = PitchResponse.parse(new JSONObject().put("pitch", pitch).toString()).getPitchList().getPitches();
        assertEquals(25, notes.size());
        assertEquals(1800, notes.get(1).getStartTime());
        assertEquals(59, notes.get(1).getPitch());
    }

    /** A login QR code waits until the test confirms it; an order stays unpaid until the test pays it. */
    @Test
    public void loginAndPaymentNeedTheTestsCall() throws Exception {
        String ticket = UserApi.getLoginQrCode().blockingFirst().getData().getTicket();
        Response<UserAuth> waiting = UserApi.authorizeQrCode(ticket).blockingFirst();
        // 200300 is the code the server gives while the ticket is not yet confirmed; the same
        // ticket succeeds only after confirmLogin.
        assertEquals(200300, waiting.getCode());

        server.confirmLogin(ticket);
        Response<UserAuth> confirmed = UserApi.authorizeQrCode(ticket).blockingFirst();
        assertTrue(confirmed.isSuccess());
        assertEquals("10001", confirmed.getData().getUserId());

        // The order code comes from this buy-info reply and is reused for both state checks, so
        // the state follows one order from "unpaid" to "success".
        KugouVipBuyInfo choices = await(cb -> KugouApiClient.fetchKugouVipBuyInfo(cb, "", ""));
        String order = choices.data.getOrderCode();
        KugouVipBuyOrderState unpaid = await(cb -> KugouApiClient.fetchVipBuyOrderState(cb, order));
        assertEquals("unpaid", unpaid.data.getStatus());
        server.setOrderPaid(order);
        KugouVipBuyOrderState paid = await(cb -> KugouApiClient.fetchVipBuyOrderState(cb, order));
        assertEquals("success", paid.data.getStatus());
    }

    /** Runs an app backend call and waits for its callback on the main looper. */
    private static <T> T await(Consumer<KugouApiClient.ResultCallback<T>> call) throws InterruptedException {
        // The callback may fire on a thread other than the test thread, so the result and the done
        // flag are held in atomics.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.accept(data -> {
            result.set(data);
            done.set(true);
        });
        // Polls at most 500 times, idling the main looper so callbacks posted there run, with a 20
        // ms sleep between polls: roughly 10 s before giving up.
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A timeout fails with "no answer"; a callback that delivers null still counts as done and
        // returns null.
        assertTrue("no answer", done.get());
        return result.get();
    }
}
