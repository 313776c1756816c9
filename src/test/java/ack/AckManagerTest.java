/*
 * Robolectric tests of AckManager's server list as heard by a thirdsso listener. The first reads
 * the singleton's built-in configuration, expects one server with a known host, and checks that
 * AckHostConfigManager holds a retry host for the thirdsso domain. The second writes a saved map
 * into the preferences file for the current network type and checks that a new AckManager delivers
 * that map instead. Both collect configs through serverConfigsHeardBy, so they pass only if
 * addThirdssoListener delivers the current config synchronously.
 */
package ack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.ack.AckHostConfig;
import com.zaltatro.ultimatetv.ack.AckServerConfig;
import com.zaltatro.ultimatetv.ack.KGNetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ack gateway's built-in server list (the fixed 203.0.113.x hosts) reaches the listeners, and
 * the host configs reach the retry side through AckHostConfigManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AckManagerTest {

    @Test
    public void builtInConfigReachesListeners() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        List<AckServerConfig> servers = serverConfigsHeardBy(AckManager.getInstance());

        // Exactly one server is expected, with the thirdsso id; the host is read from the first
        // entry of its first address group.
        assertEquals(1, servers.size());
        assertEquals(AckManager.THIRDSSO_SERVER_ID, servers.get(0).getServerId());
        assertEquals("203.0.113.5", servers.get(0).getAddresses().get(0).getAddress().get(0).getHost());
        // Host configs are looked up by domain; the retry host is expected at index 1 of the url
        // hosts.
        AckHostConfig host = AckHostConfigManager.getInstance().getHostConfig("thirdsso.service.example");
        assertNotNull(host);
        assertEquals("thirdssoretry.service.example", host.getUrlHosts().get(1).getUrlHost());
    }

    @Test
    public void savedServerConfigIsLoadedAfterRestart() {
        Context context = RuntimeEnvironment.getApplication();
        ContextProvider.initialize(context);
        // the map as saveAck stores it after a fetch: server 108 moved to another host
        String saved = "{\"108\":{\"list\":[{\"address\":[{\"host\":\"203.0.113.20\",\"http_port\":80,\"https_port\":0,\"udp_port\":0}],\"domain\":\"\",\"filterid\":\"\"}],\"domains\":[],\"duration\":600,\"serverid\":108,\"version\":217}}";
        // The file name joins the prefix with the current network type, so the map must be written
        // under the same type the manager reads; commit finishes the write before the manager is
        // built.
        context.getSharedPreferences(AckManager.PREFS_NAME_PREFIX + KGNetworkUtil.getNetworkType(context), Context.MODE_PRIVATE)
                .edit().putString(AckManager.SERVER_MAP_KEY, saved).commit();
        // A new instance rather than the singleton, so loading happens with the saved map already
        // in place.
        List<AckServerConfig> servers = serverConfigsHeardBy(new AckManager());

        assertEquals(1, servers.size());
        // Version 217 and the new host come only from the saved map, showing the saved entry was
        // delivered rather than the built-in one.
        assertEquals(217, servers.get(0).getVersion());
        assertEquals("203.0.113.20", servers.get(0).getAddresses().get(0).getAddress().get(0).getHost());
    }

    /** The server configs a listener added to the manager hears. */
    private static List<AckServerConfig> serverConfigsHeardBy(AckManager manager) {
        List<AckServerConfig> servers = new ArrayList<>();
        // Configs are collected only while addThirdssoListener runs, since the list is returned
        // right after; a later delivery would not be counted.
        manager.addThirdssoListener(new AckManager.AckListener() {
            @Override
            public void onServerConfigChanged(AckServerConfig config) {
                servers.add(config);
            }

            // Host config changes are ignored; only server configs are collected.
            @Override
            public void onHostConfigChanged(Map<String, AckHostConfig> configs) {
            }
        });
        return servers;
    }
}
