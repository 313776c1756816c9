package app.upload;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.cache2.UserManager;
import app.cache3.ConfigManager;
import app.ktv.audio.MediaConvertManager;
import app.media.convert.ConvertPlayer;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateUploadOpusManagerImpl;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.upload.UploadCallback;
import com.zaltatro.ultimatetv.upload.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A sung recording goes to the upload service in parts (authorize, initiate, parts, complete), then
 * is registered as an opus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadClientTest {
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> { try {
            String path = exchange.getRequestURI().getPath();
            synchronized (calls) {
                calls.add(path);
            }
            try (InputStream in = exchange.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (path.equals("/multipart/upload")) {
                    received.write(body);
                }
            }
            String data;
            switch (path) {
                case "/v2/authorization":
                    data = "{\"authorization\":\"auth-1\"}";
                    break;
                case "/multipart/initiate":
                    data = "{\"upload_id\":\"u1\",\"external_host\":\"" + exchange.getRequestHeaders().getFirst("Host") + "\"}";
                    break;
                case "/multipart/upload":
                    data = "{\"upload_id\":\"u1\",\"part_number\":1,\"etag\":\"e1\"}";
                    break;
                case "/multipart/complete":
                    data = "{\"key\":\"k\",\"hash\":\"h\",\"url\":\"u\"}";
                    break;
                default:
                    data = "{\"opus_id\":\"o1\"}";
            }
            byte[] answer = ("{\"status\":1,\"error_code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (Throwable t) { t.printStackTrace(); throw new RuntimeException(t); } });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        HashMap<Integer, String> map = new HashMap<>();
        map.put(100, host + "/v2/");
        map.put(201, host);
        ConfigManager.getInstance().setBaseUrlProxyMap(map);
        User user = new User();
        user.setUserId("u100");
        user.setToken("t100");
        user.setKugouToken("kt100");
        user.setKugouUserId("9100");
        user.setExpireTime(System.currentTimeMillis() / 1000 + 3600);
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearUser(false);
        server.stop(0);
    }

    @Test
    public void recordingIsUploadedInPartsAndRegistered() throws Exception {
        File recording = File.createTempFile("opus", ".m4a");
        byte[] audio = "recorded-audio".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), audio);
        int[] done = {-1};
        UploadManager.getInstance().uploadRecordFileAndOpus(recording.getPath(), "90", "85", "A", "my song",
                "sung at home", "k1", "12", 0, 20, 0, new UploadCallback() {
                    @Override
                    public void onUploadState(int state, int progress) {
                        if (state == STATE_SUCCESS) {
                            done[0] = 0;
                        }
                    }

                    @Override
                    public void onUploadError(int code, String msg) {
                        done[0] = code;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (done[0] == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(calls.toString(), 0, done[0]);
        assertTrue(calls.toString(), calls.indexOf("/multipart/complete") > calls.indexOf("/multipart/upload"));
        assertTrue(calls.contains("/v2/accompany/opus/upload"));
        assertEquals("recorded-audio", received.toString("UTF-8"));
    }

    @Test
    public void convertingReportsItsShareOfTheRecording() throws Exception {
        List<Integer> progress = new ArrayList<>();
        UltimateUploadOpusManagerImpl manager = new UltimateUploadOpusManagerImpl();
        manager.uploadOpus("my song", "k1", "12", 4000, 90, 85, "A", wav("take.wav", 4000).getPath(),
                new UploadCallback() {
                    @Override
                    public void onUploadState(int state, int percent) {
                        progress.add(percent);
                    }

                    @Override
                    public void onUploadError(int code, String msg) {
                    }
                });
        advance(2500);
        manager.cancelUpload();

        // a quarter and a half of the converter's 30 percent, after one and two seconds of 4
        assertEquals("[7, 15]", progress.toString());
    }

    @Test
    public void converterPreparedBeforeItsStartCallReturnsStillRuns() throws Exception {
        MediaConvertManager convert = new MediaConvertManager();
        convert.player = new ConvertPlayer() {
            @Override
            public void startConvert(String input, String output) {
                super.startConvert(input, output);
                // prepared is reported before the call returns
                idle();
            }
        };
        convert.player.setListener(convert.playerCallback);
        String take = wav("quick.wav", 4000).getPath();
        convert.startPlay(take, take + "_done.m4a");
        advance(1000);
        long position = convert.getCurrentPosition();
        convert.stop();

        assertTrue("position " + position, position >= 900);
    }

    @Test
    public void pausedConverterHoldsItsPosition() throws Exception {
        MediaConvertManager convert = new MediaConvertManager();
        String take = wav("paused.wav", 4000).getPath();
        convert.startPlay(take, take + "_done.m4a");
        advance(1000);
        convert.pause();
        long paused = convert.getCurrentPosition();
        advance(500);
        long later = convert.getCurrentPosition();
        convert.stop();

        assertTrue("position " + paused, paused >= 900);
        assertEquals(paused, later);
    }
}
