package tv.fun.com.funnet.proxy;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fun.com.funnet.c.BackupHostUrl;

/**
 * Proxy mode: when the delivered network config turns it on, every request goes to one of the
 * proxy addresses listed for its host (or under "*"), with the original host in the Host header.
 */
public class FunnetProxy {
    private static volatile boolean enabled;
    private static final Map<String, List<String>> hostUrls = new HashMap<>();

    /**
     * Reads {"enabled":bool,"hosts":{"host or *":["http://addr",...]}}; a null config turns proxy
     * mode off.
     */
    public static synchronized void load(JSONObject config) {
        hostUrls.clear();
        enabled = config != null && config.optBoolean("enabled", false);
        JSONObject hosts = config == null ? null : config.optJSONObject("hosts");
        if (hosts == null) return;
        JSONArray names = hosts.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONArray urls = hosts.optJSONArray(names.optString(i));
            List<String> list = new ArrayList<>();
            for (int j = 0; urls != null && j < urls.length(); j++) {
                list.add(urls.optString(j));
            }
            hostUrls.put(names.optString(i), list);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Proxy addresses for a host, the host's own list first and then the default list; empty when
     * none is configured.
     */
    public static synchronized List<String> getHostUrls(String host) {
        List<String> result = new ArrayList<>();
        if (host != null && hostUrls.containsKey(host)) result.addAll(hostUrls.get(host));
        if (hostUrls.containsKey("*")) result.addAll(hostUrls.get("*"));
        return result;
    }

    /**
     * Opens the url on its first proxy address, or on its own host when none is listed.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        String host = BackupHostUrl.extractHost(url);
        List<String> urls = getHostUrls(host);
        String target = urls.isEmpty() ? url : BackupHostUrl.rebuildUrlWithHost(url, urls.get(0));
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        if (!TextUtils.isEmpty(host)) conn.setRequestProperty("Host", host);
        return conn;
    }
}
