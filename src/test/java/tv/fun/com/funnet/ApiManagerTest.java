/*
 * Checks ApiManager.requestJson against StubServer. A reachable host returns the server's request
 * log, which is a JSON array. An unreachable host is retried through the backup host taken from
 * BackupConfig and BackupHostUrl, which also moves the retry counter. When no backups are
 * configured for the host, the result is null.
 */
package tv.fun.com.funnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.com.funnet.c.BackupConfig;
import tv.fun.com.funnet.c.BackupHostUrl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {
    // nothing listens there, so the main host fails and the backup list is tried
    private static final String DEAD_URL = "http://127.0.0.1:1/__stubs/requests";

    @BeforeClass
    public static void startStubs() throws Exception {
        // The server only has to be listening; no handle is kept.
        StubServer.start();
    }

    @Test
    public void requestJsonReadsTheMainHost() {
        // The request-log path answers with a JSON array, so a leading "[" shows that the body
        // came back.
        String json = ApiManager.getInstance().requestJson("http://api.example/__stubs/requests", null);
        assertTrue(json, json.startsWith("["));
    }

    @Test
    public void failedMainHostFallsBackToTheBackupList() throws Exception {
        BackupConfig.getInstance().load(new JSONObject("{\"hosts\":{\"0\":[\"127.0.0.1\"]}}"));
        BackupHostUrl.setRemote_ja_ips(new String[]{"http://api.example"});
        // currentRetry is static and shared across tests, so only its change is checked.
        int retry = BackupHostUrl.currentRetry;

        String json = ApiManager.getInstance().requestJson(DEAD_URL, null);

        assertTrue(json, json.startsWith("["));
        assertEquals("http://api.example", BackupConfig.getInstance().getJaBackUpHost());
        // The counter rises by one per fallback, capped at 6: starting from 2 it becomes 3, and
        // from 6 it stays at 6.
        assertEquals(Math.min(retry + 1, 6), BackupHostUrl.currentRetry);
    }

    @Test
    public void hostWithoutBackupsGivesNoAnswer() throws Exception {
        BackupConfig.getInstance().load(new JSONObject("{\"hosts\":{}}"));
        // With an empty host map the dead host has nothing to fall back to.
        assertNull(ApiManager.getInstance().requestJson(DEAD_URL, null));
    }
}
