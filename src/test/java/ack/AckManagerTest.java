package ack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.ack.AckHostConfig;
import com.zaltatro.ultimatetv.ack.AckServerConfig;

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
        List<AckServerConfig> servers = new ArrayList<>();
        AckManager.getInstance().addThirdssoListener(new AckManager.AckListener() {
            @Override
            public void onServerConfigChanged(AckServerConfig config) {
                servers.add(config);
            }

            @Override
            public void onHostConfigChanged(Map<String, AckHostConfig> configs) {
            }
        });

        assertEquals(1, servers.size());
        assertEquals(AckManager.THIRDSSO_SERVER_ID, servers.get(0).getServerId());
        assertEquals("203.0.113.5", servers.get(0).getAddresses().get(0).getAddress().get(0).getHost());
        AckHostConfig host = AckHostConfigManager.getInstance().getHostConfig("thirdsso.service.example");
        assertNotNull(host);
        assertEquals("thirdssoretry.service.example", host.getUrlHosts().get(1).getUrlHost());
    }
}
