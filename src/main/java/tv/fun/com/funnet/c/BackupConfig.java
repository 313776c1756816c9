/*
 * Holds the backup routing state behind one shared instance. Host groups per type and proxy client
 * addresses are replaced by load; the last working backup host per type and a failure count per
 * host build up at run time. Every method that touches a map is synchronized. The public type
 * checks and getters call synchronized helpers that take the same instance lock.
 */
package tv.fun.com.funnet.c;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The delivered backup config: which hosts belong to each backup type (BackupHostUrl.TYPE_*),
 * which hosts have a proxy client, the backup host that last worked per type, and failure
 * counts per backup host.
 */
public class BackupConfig {
    private static final BackupConfig instance = new BackupConfig();

    private final Map<Integer, Set<String>> typeHosts = new HashMap<>();
    private final Map<String, String> proxyClients = new HashMap<>();
    private final Map<Integer, String> backupHosts = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    public static BackupConfig getInstance() {
        return instance;
    }

    /**
     * Reads {"hosts":{"type":["host",...]},"proxyClient":{"host":"http://addr"}}, replacing the
     * host groups and proxy clients; recorded backup hosts are kept.
     */
    public synchronized void load(JSONObject config) {
        // Both maps are cleared before the null check, so load(null) empties the host groups and
        // the proxy clients.
        typeHosts.clear();
        proxyClients.clear();
        if (config == null) return;
        JSONObject hosts = config.optJSONObject("hosts");
        JSONArray types = hosts == null ? null : hosts.names();
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONArray list = hosts.optJSONArray(types.optString(i));
            Set<String> set = new HashSet<>();
            for (int j = 0; list != null && j < list.length(); j++) {
                set.add(list.optString(j));
            }
            // Type keys must be decimal integers. A non-numeric key throws NumberFormatException,
            // which leaves the groups only partly filled and the proxy clients empty. Duplicate
            // hosts in one list collapse in the set, and a missing list gives an empty group.
            typeHosts.put(Integer.parseInt(types.optString(i)), set);
        }
        JSONObject clients = config.optJSONObject("proxyClient");
        JSONArray names = clients == null ? null : clients.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            // Each host maps to the address string given for it; a later load replaces all of
            // these entries.
            proxyClients.put(names.optString(i), clients.optString(names.optString(i)));
        }
    }

    private synchronized boolean matches(String host, int type) {
        Set<String> set = typeHosts.get(type);
        return host != null && set != null && set.contains(host);
    }

    public synchronized boolean hasBackupIps(String host) {
        // True when the host appears in the group of any type.
        for (int type : typeHosts.keySet()) {
            if (matches(host, type)) return true;
        }
        return false;
    }

    public synchronized boolean hasProxyClient(String host) {
        return host != null && proxyClients.containsKey(host);
    }

    public synchronized String getProxyClient(String host) {
        return host == null ? null : proxyClients.get(host);
    }

    public synchronized Set<String> getProxyClients() {
        // Returns a new set of distinct addresses, so changing it does not touch the stored map;
        // two hosts that share an address give one entry.
        return new HashSet<>(proxyClients.values());
    }

    /**
     * Records the backup host that answered for a type; null clears it after a failure.
     */
    public synchronized void saveBackupHost(String host, int type) {
        // Storing a host also resets its failure count. Clearing with a null or empty host removes
        // only the type's entry and leaves failure counts as they are.
        if (TextUtils.isEmpty(host)) {
            backupHosts.remove(type);
        } else {
            backupHosts.put(type, host);
            failures.remove(host);
        }
    }

    private synchronized String backupHost(int type) {
        return backupHosts.get(type);
    }

    public synchronized int getFailureCount(String host) {
        Integer count = host == null ? null : failures.get(host);
        // An unknown or null host counts 0 failures.
        return count == null ? 0 : count;
    }

    public synchronized void setPorxyRequestError(String host) {
        // Each call adds one, so two errors take the count from 0 to 2. A null host is ignored,
        // and only saveBackupHost resets the count.
        if (host != null) failures.put(host, getFailureCount(host) + 1);
    }

    /**
     * True only when the host is in the group loaded for that type; a null host, or a type missing
     * from the config, gives false.
     */
    public boolean isJaType(String host) { return matches(host, BackupHostUrl.TYPE_JA); }
    public boolean isJoType(String host) { return matches(host, BackupHostUrl.TYPE_JO); }
    public boolean isJmType(String host) { return matches(host, BackupHostUrl.TYPE_JM); }
    public boolean isJlType(String host) { return matches(host, BackupHostUrl.TYPE_JL); }
    public boolean isJvType(String host) { return matches(host, BackupHostUrl.TYPE_JV); }
    public boolean isJsType(String host) { return matches(host, BackupHostUrl.TYPE_JS); }
    public boolean isJtType(String host) { return matches(host, BackupHostUrl.TYPE_JT); }
    public boolean isOrangeType(String host) { return matches(host, BackupHostUrl.TYPE_ORANGE); }
    public boolean isJaTvType(String host) { return matches(host, BackupHostUrl.TYPE_JA_TV); }
    public boolean isActivityType(String host) { return matches(host, BackupHostUrl.TYPE_ACTIVITY); }
    public boolean isCloudType(String host) { return matches(host, BackupHostUrl.TYPE_CLOUD); }

    /**
     * Null until saveBackupHost records a host for the type, and null again after that entry is
     * cleared.
     */
    public String getJaBackUpHost() { return backupHost(BackupHostUrl.TYPE_JA); }
    public String getJoBackUpHost() { return backupHost(BackupHostUrl.TYPE_JO); }
    public String getJmBackUpHost() { return backupHost(BackupHostUrl.TYPE_JM); }
    public String getJlBackUpHost() { return backupHost(BackupHostUrl.TYPE_JL); }
    public String getJvBackUpHost() { return backupHost(BackupHostUrl.TYPE_JV); }
    public String getJsBackUpHost() { return backupHost(BackupHostUrl.TYPE_JS); }
    public String getJtBackUpHost() { return backupHost(BackupHostUrl.TYPE_JT); }
    public String getFunBackUpHost() { return backupHost(BackupHostUrl.TYPE_FUN); }
    public String getImageBackUpHost() { return backupHost(BackupHostUrl.TYPE_IMAGE); }
    public String getPorxyBackUpHost() { return backupHost(BackupHostUrl.TYPE_PORXY); }
    public String getOrangeBackUpHost() { return backupHost(BackupHostUrl.TYPE_ORANGE); }
    public String getJatvBackUpHost() { return backupHost(BackupHostUrl.TYPE_JA_TV); }
    public String getActivityBackUpHost() { return backupHost(BackupHostUrl.TYPE_ACTIVITY); }
    public String getCloudBackUpHost() { return backupHost(BackupHostUrl.TYPE_CLOUD); }
}
