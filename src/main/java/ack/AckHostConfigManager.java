/*
 * Holds a concurrent map from host to AckHostConfig that AckManager refreshes through
 * onHostConfigChanged; getHostConfig reads it for a request's host.
 */
package ack;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.ack.AckHostConfig;
import com.zaltatro.ultimatetv.ack.AckServerConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host configs of the ack gateway by host key, kept up to date through AckManager's protocol
 * listener.
 */
public class AckHostConfigManager implements AckManager.AckListener {
    public static volatile AckHostConfigManager instance;
    public final Map<String, AckHostConfig> hostConfigs = new ConcurrentHashMap<>();

    public static AckHostConfigManager getInstance() {
        if (instance == null) {
            synchronized (AckHostConfigManager.class) {
                if (instance == null) {
                    instance = new AckHostConfigManager();
                    // Registration happens once, inside the lock and only when the instance is
                    // created, so the listener is never added twice.
                    AckManager.getInstance().addProtocolListener(instance);
                }
            }
        }
        return instance;
    }

    public AckHostConfig getHostConfig(String host) {
        // A null or empty host answers null without touching the map, which would reject a null
        // key.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return hostConfigs.get(host);
    }

    @Override
    public void onServerConfigChanged(AckServerConfig ackServerConfig) {
    }

    @Override
    public void onHostConfigChanged(Map<String, AckHostConfig> configMap) {
        // Each update replaces the whole map, so hosts absent from the new config lose their
        // entry, and a null map leaves it empty.
        hostConfigs.clear();
        if (configMap != null) {
            hostConfigs.putAll(configMap);
        }
    }
}
