/*
 * Drives the download manager against a local HTTP server. Each test builds a file entry that
 * points at the server and queues it with a callback that pushes every state into a blocking
 * queue. It then waits for the first state of 5 or above and checks the written bytes and the row
 * stored in the file database. The server binds a free port in setUp and is stopped in tearDown,
 * so every URL is built from the port it actually got.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A queued file is fetched by the download engine, written to its path and recorded as done (5) in
 * the file database; a failing URL ends in state 6.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * Payload served for /song.wav. The success test compares the downloaded file with it byte for
     * byte and compares the stored size with its length.
     */
    private static final byte[] AUDIO = "RIFF-test-audio-bytes".getBytes();
    private HttpServer server;
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which file() reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /song.wav has a handler, so any other path, such as /none.wav, gets the server's
        // default not-found reply; the failure test relies on that.
        server.createContext("/song.wav", exchange -> {
            // Giving the exact length sends a fixed-length body rather than a chunked one, and
            // closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, AUDIO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(AUDIO);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private KGFile file(String key, String path) throws Exception {
        KGFile kgFile = new KGFile();
        kgFile.setFileKey(key);
        kgFile.setSongId("101");
        kgFile.setFileType(2);
        kgFile.setFileUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // A real temp file supplies the target path; it already exists, empty, before the download
        // writes into it.
        kgFile.setFilePath(File.createTempFile(key, ".wav").getPath());
        return kgFile;
    }

    /**
     * Skips intermediate states and returns the first one at 5 or above. Each wait is capped at
     * ten seconds, so a stalled download fails with "no final state" instead of hanging the run.
     */
    private int finalState() throws InterruptedException {
        while (true) {
            Integer state = states.poll(10, TimeUnit.SECONDS);
            assertTrue("no final state", state != null);
            if (state >= 5) {
                return state;
            }
        }
    }

    private final DownloadManager.DownloadCallback callback = new DownloadManager.DownloadCallback() {
        @Override
        public void onStateChanged(String key, int state, DownloadStateInfo info) {
            // Called from the engine's threads; the queue is thread-safe, so the test thread can
            // block on it in finalState.
            states.add(state);
        }

        @Override
        public void onProgressChanged(String key, long downloadSize, long fileSize) {
        }
    };

    @Test
    public void queuedFileIsDownloadedAndRecorded() throws Exception {
        KGFile kgFile = file("101_2_2_0_1", "/song.wav");

        assertEquals("101_2_2_0_1", DownloadManager.getInstance().addFileDefault(kgFile, callback));

        assertEquals(5, finalState());
        assertArrayEquals(AUDIO, Files.readAllBytes(new File(kgFile.getFilePath()).toPath()));
        KGFile stored = FileAppDatabase.getInstance().fileDao().getByFileKey("101_2_2_0_1");
        assertEquals(5, stored.getDownloadState());
        assertEquals(AUDIO.length, stored.getFileSize());
        assertTrue(FileManager.getInstance().isFileMatchLocalCache(stored));
    }

    @Test
    public void missingFileEndsFailed() throws Exception {
        KGFile kgFile = file("102_2_2_0_1", "/none.wav");

        DownloadManager.getInstance().addFileDefault(kgFile, callback);

        assertEquals(6, finalState());
        assertEquals(6, FileAppDatabase.getInstance().fileDao().getByFileKey("102_2_2_0_1").getDownloadState());
    }
}
