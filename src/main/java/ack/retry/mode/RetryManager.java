/*
 * Turns a list of URLs into retry modes. Each host's protocol version comes from
 * AckHostConfigManager, and ProtocolRetryMode.build produces the modes.
 */
package ack.retry.mode;

import android.util.Pair;

import ack.AckHostConfigManager;

import com.zaltatro.ultimatetv.ack.AckHostConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Retry modes for failed requests, built from the ack host config of each URL's host.
 */
public class RetryManager {
    public static volatile RetryManager instance;

    public static RetryManager getInstance() {
        if (instance == null) {
            synchronized (RetryManager.class) {
                if (instance == null) {
                    instance = new RetryManager();
                }
            }
        }
        return instance;
    }

    public List<RetryMode> getRetryModes(List<String> urls) {
        List<RetryMode> result = new ArrayList<>();
        if (urls == null) {
            // A null list gives an empty list, so callers never receive null.
            return result;
        }
        for (String url : urls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                // Null or unparsable URLs are skipped without affecting the rest.
                continue;
            }
            AckHostConfig config = AckHostConfigManager.getInstance().getHostConfig(httpUrl.host());
            // A host without a config is built with version 0.
            int version = config != null ? config.getVersion() : 0;
            List<RetryMode> modes = ProtocolRetryMode.build(url, new Pair<>(url, httpUrl.host()), null, version);
            if (modes != null) {
                // Modes keep the order of the input URLs, and a null from build adds nothing.
                result.addAll(modes);
            }
        }
        return result;
    }
}
