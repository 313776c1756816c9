/*
 * Keeps per-network tables of server address lists and host configurations, fetches newer ones
 * from a remote service and tells registered listeners when they change. The constructor reads the
 * current network type and loads that network's cached tables from SharedPreferences, falling back
 * to built-in JSON defaults, so both maps hold data before any fetch. fetchAckServerData sends the
 * known versions with a random seed, decrypts the reply with that seed on an IO thread, and hands
 * the parsed lists to saveAck. saveAck merges them with the stored copy by version, persists them
 * and notifies listeners. Listeners share one map guarded by its own monitor, with string keys
 * stored under their hashCode and server ids under the id itself.
 */
package ack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.ack.AckApi;
import com.zaltatro.ultimatetv.ack.AckHostConfig;
import com.zaltatro.ultimatetv.ack.AckResp;
import com.zaltatro.ultimatetv.ack.AckServerConfig;
import com.zaltatro.ultimatetv.ack.KGNetworkUtil;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AckManager {
    public final static String TAG = "AckManager";
    /**
     * Listener key for host config changes; like PROTOCOL_KEY it is filed in listeners under its
     * String hashCode, and both keys receive the same host map in saveAck.
     */
    public final static String DYNAMIC_HOST_KEY = "Dynamic_Host";
    public final static String PROTOCOL_KEY = "Protocol";

    /**
     * Prefix of the SharedPreferences file name; the network type is appended, so each network
     * type keeps its own isp, area and cached tables.
     */
    public final static String PREFS_NAME_PREFIX = "sp_name_ack_";
    public final static String ISP_KEY = "ack_isp";
    public final static String AREA_KEY = "ack_area";
    public final static String SERVER_MAP_KEY = "ack_servermap";
    public final static String HOST_MAP_KEY = "ack_hostmap";

    /**
     * Set once by getInstance with double-checked locking; volatile so another thread never sees a
     * half-built instance.
     */
    public volatile static AckManager instance;
    public final static int DEFAULT_SERVER_ID = 10000;
    public final static int THIRDSSO_SERVER_ID = 108;
    /**
     * Server ids this manager knows about; addServerListener grows it by copying to a longer
     * array, and serverEnabled is kept the same length alongside it.
     */
    public int[] serverIds = {THIRDSSO_SERVER_ID, DEFAULT_SERVER_ID};
    /**
     * Version per server id and per host key, filled from the loaded tables and sent with each
     * request.
     */
    public Map<Integer, Integer> serverVersions;
    public Map<String, Integer> hostVersions;
    /**
     * Isp and area stored with the last saved reply, -1 when none is cached; sent back unchanged
     * on the next request.
     */
    public int lastIsp = -1;
    public int lastArea = -1;

    /**
     * Parallel to serverIds: starts as zeros for the two built-in ids, and each id added later
     * gets 1.
     */
    public int[] serverEnabled = null;
    /**
     * String listener keys seen by addListener, held without duplicates.
     */
    public final List<String> registeredKeys = new ArrayList<>();
    /**
     * Listener lists keyed by server id or by a String key's hashCode; the lists themselves are
     * plain ArrayLists, so every read and write of them happens inside synchronized (listeners).
     */
    public final Map<Integer, List<AckListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Current in-memory tables; loadCachedData and saveAck clear and refill them whole.
     */
    public final Map<Integer, AckServerConfig> serverConfigs = new ConcurrentHashMap<>();
    public final Map<String, AckHostConfig> hostConfigs = new ConcurrentHashMap<>();

    /**
     * Built-in server table in the same Map<Integer, AckServerConfig> JSON shape that saveAck
     * writes, used when the network's cache has none; it holds entries for ids 10000 and 108 with
     * their versions.
     */
    public final String defaultServerConfigJson = "{\"10000\":{\"list\":[{\"address\":[{\"host\":\"203.0.113.1\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.2\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.3\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.4\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.5\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.6\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.7\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.8\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.9\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.10\",\"http_port\":80,\"https_port\":0,\"udp_port\":0}],\"domain\":\"\",\"filterid\":\"\"},{\"address\":[{\"host\":\"203.0.113.11\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.12\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.13\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.14\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.15\",\"http_port\":80,\"https_port\":0,\"udp_port\":0}],\"domain\":\"\",\"filterid\":\"\"}],\"domains\":[],\"duration\":600,\"serverid\":10000,\"version\":1179},\"108\":{\"list\":[{\"address\":[{\"host\":\"203.0.113.5\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.7\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.9\",\"http_port\":80,\"https_port\":0,\"udp_port\":0}],\"domain\":\"\",\"filterid\":\"\"},{\"address\":[{\"host\":\"203.0.113.16\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.13\",\"http_port\":80,\"https_port\":0,\"udp_port\":0},{\"host\":\"203.0.113.12\",\"http_port\":80,\"https_port\":0,\"udp_port\":0}],\"domain\":\"\",\"filterid\":\"\"}],\"domains\":[{\"url\":\"thirdssoretry.service.example\",\"url_alias\":\"thirdssoretry.link.example\"}],\"duration\":600,\"serverid\":108,\"version\":216}}";
    /**
     * Built-in host table, keyed by host_key, used when the cache has no host map.
     */
    public final String defaultHostConfigJson = "{\"thirdsso.service.example\":{\"host_key\":\"thirdsso.service.example\",\"url_hosts\":[{\"protocolType\":0,\"url_host\":\"thirdsso.service.example\"},{\"protocolType\":0,\"url_host\":\"thirdssoretry.service.example\"}],\"version\":112}}";

    /**
     * Pending request from fetchAckServerData; disposed before a new one starts so only the latest
     * reply is handled.
     */
    public Disposable subscription;

    /**
     * Network type from the last constructor or onNetworkChanged call; also used in log lines by
     * the notify methods.
     */
    public String networkName;

    /**
     * Callbacks run on whichever thread triggers the notify: the IO scheduler after a fetch, or
     * the registering thread when addListener or addServerListener replays existing data. They are
     * called while the listeners monitor is held.
     */
    public interface AckListener {
        void onServerConfigChanged(AckServerConfig ackServerConfig);

        void onHostConfigChanged(Map<String, AckHostConfig> stringAckHostConfigHashMap);
    }

    /**
     * Registers for host changes under PROTOCOL_KEY; existing host data is replayed at once.
     */
    public void addProtocolListener(AckListener listener) {
        addListener(PROTOCOL_KEY, listener);
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from both constructing it.
     */
    public static AckManager getInstance() {
        if (instance == null) {
            synchronized (AckManager.class) {
                if (instance == null) {
                    instance = new AckManager();
                }
            }
        }

        return instance;
    }

    /**
     * serverEnabled is sized here to match serverIds before any addServerListener call copies it,
     * and the version maps exist before loadCachedData fills them.
     */
    public AckManager() {
        serverEnabled = serverIds != null ? new int[serverIds.length] : null;
        networkName = KGNetworkUtil.getNetworkType(ContextProvider.get().getContext());
        serverVersions = new HashMap<>();
        hostVersions = new HashMap<>();

        loadCachedData(networkName);
    }

    /**
     * Reads isp, area and both tables for one network type; an empty stored string falls back to
     * the defaults. Versions are copied into serverVersions and hostVersions keyed by the serverid
     * and host_key inside each entry, not by the outer map key. No listeners are notified here.
     */
    private void loadCachedData(String networkName) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchCachedAckServerData, networkName: " + networkName);
        }

        Gson myGson = new Gson();

        SharedPreferences prefs = ContextProvider.get().getContext().
                getSharedPreferences(PREFS_NAME_PREFIX + networkName, Context.MODE_PRIVATE);

        // -1 is returned when this network type has never been saved.
        lastIsp = prefs.getInt(ISP_KEY, -1);
        lastArea = prefs.getInt(AREA_KEY, -1);

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchCachedAckServerData, mLastIsp: " + lastIsp + ", mLastArea: " + lastArea);
        }

        String ackServerConfigMapString = prefs.getString(SERVER_MAP_KEY, "");
        if (TextUtils.isEmpty(ackServerConfigMapString)) {
            KGLog.d(TAG, "fetchCachedAckServerData, TextUtils.isEmpty(ackServerConfigMapString)");
            ackServerConfigMapString = defaultServerConfigJson;
        }

        // Always true after the fallback above, since the default strings are non-empty.
        if (!TextUtils.isEmpty(ackServerConfigMapString)) {
            Type type = new TypeToken<Map<Integer, AckServerConfig>>() {
            }.getType();
            // Gson turns the JSON object keys, which are strings, back into Integer ids.
            Map<Integer, AckServerConfig> cachedAckServerConfigMap = myGson.fromJson(ackServerConfigMapString, type);
            for (AckServerConfig ackServerConfig : cachedAckServerConfigMap.values()) {
                serverVersions.put(ackServerConfig.getServerId(), ackServerConfig.getVersion());
            }

            // Cleared before refill so ids absent from this network's table do not linger from an
            // earlier load.
            serverConfigs.clear();
            serverConfigs.putAll(cachedAckServerConfigMap);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "fetchCachedAckServerData, mServerIdVersionMap: " + serverVersions);
                KGLog.d(TAG, "fetchCachedAckServerData, mAckServerConfigMap: " + serverConfigs);
            }
        }

        String ackHostConfigMapString = prefs.getString(HOST_MAP_KEY, "");
        if (TextUtils.isEmpty(ackHostConfigMapString)) {
            KGLog.d(TAG, "fetchCachedAckServerData, TextUtils.isEmpty(ackHostConfigMapString)");
            ackHostConfigMapString = defaultHostConfigJson;
        }

        if (!TextUtils.isEmpty(ackHostConfigMapString)) {
            Type type = new TypeToken<Map<String, AckHostConfig>>() {
            }.getType();
            Map<String, AckHostConfig> cachedAckHostConfigMap = myGson.fromJson(ackHostConfigMapString, type);
            for (AckHostConfig ackHostConfig : cachedAckHostConfigMap.values()) {
                hostVersions.put(ackHostConfig.getHostKey(), ackHostConfig.getVersion());
            }

            hostConfigs.clear();
            hostConfigs.putAll(cachedAckHostConfigMap);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "fetchCachedAckServerData, mHostVersionMap: " + hostVersions);
                KGLog.d(TAG, "fetchCachedAckServerData, mAckHostConfigMap: " + hostConfigs);
            }
        }
    }

    /**
     * Only re-reads the network type and starts a fetch; in-memory tables stay as they were until
     * that fetch's reply is saved under the new name.
     */
    public void onNetworkChanged() {
        networkName = KGNetworkUtil.getNetworkType(ContextProvider.get().getContext());
        fetchAckServerData(networkName);
    }

    /**
     * Merges a decoded reply into the stored tables for networkName, persists it, then replaces
     * the in-memory tables and notifies. A null or empty list leaves that table untouched on disk
     * and in memory, while isp and area are always written.
     */
    private void saveAck(String networkName, int ackIsp, int ackArea,
                               List<AckServerConfig> ackServerConfigList, List<AckHostConfig> ackHostConfigList) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveAck, networkName: " + networkName);
            KGLog.d(TAG, "saveAck, isp: " + ackIsp + ", area: " + ackArea);
            KGLog.d(TAG, "saveAck, ackServerConfigList: " + ackServerConfigList);
            KGLog.d(TAG, "saveAck, ackHostConfigList: " + ackHostConfigList);
        }

        Gson myGson = new Gson();

        SharedPreferences prefs = ContextProvider.get().getContext().
                getSharedPreferences(PREFS_NAME_PREFIX + networkName, Context.MODE_PRIVATE);

        Map<Integer, AckServerConfig> cachedAckServerConfigMap = null;
        Map<String, AckHostConfig> cachedAckHostConfigMap = null;
        Map<Integer, AckServerConfig> updatedAckServerConfigMap = null;
        Map<String, AckHostConfig> updatedAckHostConfigMap = null;

        if (ackServerConfigList != null && !ackServerConfigList.isEmpty()) {
            String ackServerConfigMapString = prefs.getString(SERVER_MAP_KEY, "");
            if (!TextUtils.isEmpty(ackServerConfigMapString)) {
                Type type = new TypeToken<Map<Integer, AckServerConfig>>() {
                }.getType();
                cachedAckServerConfigMap = myGson.fromJson(ackServerConfigMapString, type);
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "saveAck, cachedAckServerConfigMap: " + cachedAckServerConfigMap);
            }

            updatedAckServerConfigMap = new HashMap<>();
            // Merge by server id: the reply's entry wins when its version is equal or higher, else
            // the cached one is kept. Example: cached 10000 at version 1179 and reply at 1180
            // gives 1180; reply at 1100 keeps 1179. Ids only in the cache are not carried over, so
            // the saved table holds exactly the ids in the reply.
            if (cachedAckServerConfigMap != null && !cachedAckServerConfigMap.isEmpty()) {
                for (AckServerConfig ackServerConfig : ackServerConfigList) {
                    AckServerConfig cachedAckServerConfig = cachedAckServerConfigMap.get(ackServerConfig.getServerId());
                    if (cachedAckServerConfig != null) {
                        if (ackServerConfig.getVersion() >= cachedAckServerConfig.getVersion()) {
                            updatedAckServerConfigMap.put(ackServerConfig.getServerId(), ackServerConfig);
                        } else {
                            updatedAckServerConfigMap.put(cachedAckServerConfig.getServerId(), cachedAckServerConfig);
                        }
                    } else {
                        updatedAckServerConfigMap.put(ackServerConfig.getServerId(), ackServerConfig);
                    }
                }
            } else {
                // No usable cache: every reply entry is taken as is; a repeated id keeps the last
                // one in the list.
                for (AckServerConfig ackServerConfig : ackServerConfigList) {
                    updatedAckServerConfigMap.put(ackServerConfig.getServerId(), ackServerConfig);
                }
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "saveAck, updatedAckServerConfigMap: " + updatedAckServerConfigMap);
            }

            // Entry 108 is taken out, its domains trimmed to those whose url starts with
            // "thirdsso", and put back; other server entries keep all their domains.
            AckServerConfig ackServerConfig108 = updatedAckServerConfigMap.remove(THIRDSSO_SERVER_ID);
            if (ackServerConfig108 != null) {
                List<AckServerConfig.AckDomains> domainsList = ackServerConfig108.getDomains();
                List<AckServerConfig.AckDomains> domainsList2 = new ArrayList<>();
                for (AckServerConfig.AckDomains ackDomains : domainsList) {
                    if (ackDomains.getUrl().startsWith("thirdsso")) {
                        domainsList2.add(ackDomains);
                    }
                }
                ackServerConfig108.setDomains(domainsList2);

                updatedAckServerConfigMap.put(THIRDSSO_SERVER_ID, ackServerConfig108);
            }

        }

        if (ackHostConfigList != null && !ackHostConfigList.isEmpty()) {
            // Host configs are first filtered to host keys starting with "thirdsso"; if none
            // match, the updated map stays empty, nothing is written for hosts and no host
            // listeners are called.
            List<AckHostConfig> newAckHostConfigList = new ArrayList<>();
            for (AckHostConfig ackHostConfig : ackHostConfigList) {
                if (ackHostConfig.getHostKey().startsWith("thirdsso")) {
                    newAckHostConfigList.add(ackHostConfig);
                }
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "saveAck, newAckHostConfigList: " + newAckHostConfigList);
            }

            String ackHostConfigMapString = prefs.getString(HOST_MAP_KEY, "");
            if (!TextUtils.isEmpty(ackHostConfigMapString)) {
                Type type = new TypeToken<Map<String, AckHostConfig>>() {
                }.getType();
                cachedAckHostConfigMap = myGson.fromJson(ackHostConfigMapString, type);
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "saveAck, cachedAckHostConfigMap: " + cachedAckHostConfigMap);
            }

            updatedAckHostConfigMap = new HashMap<>();
            // Same version rule as the server table: an equal or higher reply version replaces the
            // cached entry, and entries only in the cache are dropped.
            if (cachedAckHostConfigMap != null && !cachedAckHostConfigMap.isEmpty()) {
                for (AckHostConfig ackHostConfig : newAckHostConfigList) {
                    AckHostConfig cachedAckHostConfig = cachedAckHostConfigMap.get(ackHostConfig.getHostKey());
                    if (cachedAckHostConfig != null) {
                        if (ackHostConfig.getVersion() >= cachedAckHostConfig.getVersion()) {
                            updatedAckHostConfigMap.put(ackHostConfig.getHostKey(), ackHostConfig);
                        } else {
                            updatedAckHostConfigMap.put(cachedAckHostConfig.getHostKey(), cachedAckHostConfig);
                        }
                    } else {
                        updatedAckHostConfigMap.put(ackHostConfig.getHostKey(), ackHostConfig);
                    }
                }
            } else {
                for (AckHostConfig ackHostConfig : newAckHostConfigList) {
                    updatedAckHostConfigMap.put(ackHostConfig.getHostKey(), ackHostConfig);
                }
            }
        }

        // apply writes asynchronously; the in-memory tables below are updated without waiting for
        // the disk write.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(ISP_KEY, ackIsp);
        editor.putInt(AREA_KEY, ackArea);
        if (updatedAckServerConfigMap != null) {
            editor.putString(SERVER_MAP_KEY, myGson.toJson(updatedAckServerConfigMap));
        }
        if (updatedAckHostConfigMap != null && !updatedAckHostConfigMap.isEmpty()) {
            editor.putString(HOST_MAP_KEY, myGson.toJson(updatedAckHostConfigMap));
        }
        editor.apply();

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveAck, updatedAckServerConfigMap: " + myGson.toJson(updatedAckServerConfigMap));
            KGLog.d(TAG, "saveAck, updatedAckHostConfigMap: " + myGson.toJson(updatedAckHostConfigMap));
        }

        // Each server's listeners get only their own entry; listeners for ids not in the reply
        // hear nothing.
        if (updatedAckServerConfigMap != null && updatedAckServerConfigMap.size() > 0) {
            serverConfigs.clear();
            serverConfigs.putAll(updatedAckServerConfigMap);
            for (int serverId : updatedAckServerConfigMap.keySet()) {
                notifyServerChanged(serverId, updatedAckServerConfigMap.get(serverId));
            }
        }
        if (updatedAckHostConfigMap != null && !updatedAckHostConfigMap.isEmpty()) {
            hostConfigs.clear();
            hostConfigs.putAll(updatedAckHostConfigMap);
            // Both host keys receive the whole host map rather than a single entry.
            notifyHostChanged(DYNAMIC_HOST_KEY, hostConfigs);
            notifyHostChanged(PROTOCOL_KEY, hostConfigs);
        }
    }

    /**
     * Registers for changes to server 108; its cached config, if any, is delivered at once.
     */
    public void addThirdssoListener(AckListener listener) {
        addServerListener(THIRDSSO_SERVER_ID, listener);
    }

    /**
     * Builds a request from the current versions and a fresh seed, then parses and saves the reply
     * on the IO scheduler. The networkName argument is captured, so the reply is stored under the
     * name in force when the request started.
     */
    public void fetchAckServerData(String networkName) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchAckServerData, networkName: " + networkName);
        }

        // The seed is a non-negative int below Integer.MAX_VALUE; its decimal text, e.g. "12345",
        // is what gets checksummed and Base64-encoded, while the int itself is kept to decrypt the
        // reply.
        int seed = new Random().nextInt(Integer.MAX_VALUE);
        byte[] seedBytes = String.valueOf(seed).getBytes();
        long checkSum = TimeUtils.checksum(seedBytes, 0, seedBytes.length);
        String seedEncoded = new String(Base64.encode(seedBytes, Base64.NO_WRAP));

        String encryptionCheckSum = String.valueOf(checkSum);

        int isp = lastIsp;
        int area = lastArea;

        // Only reached with an empty map, which the constructor's load normally prevents; the two
        // built-in ids are then sent with version 0.
        if (serverVersions.isEmpty()) {
            serverVersions.put(THIRDSSO_SERVER_ID, 0);
            serverVersions.put(DEFAULT_SERVER_ID, 0);
        }
        Gson myGson = new Gson();
        // Gson writes the Integer keys as JSON strings, giving something like
        // {"108":216,"10000":1179}.
        String versionStr = myGson.toJson(serverVersions);

        List<Map<String, String>> hostVersionMapList = new ArrayList<>();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "fetchAckServerData, mHostVersionMap: " + hostVersions);
        }
        // Each host becomes an object with host_key and the version as a string, e.g.
        // [{"host_key":"thirdsso.service.example","version":"112"}].
        Set<String> keys = hostVersions.keySet();
        for (String key : keys) {
            Map<String, String> hostVersionMap = new HashMap<>();
            hostVersionMap.put("host_key", key);
            hostVersionMap.put("version", String.valueOf(hostVersions.get(key)));

            hostVersionMapList.add(hostVersionMap);
        }
        String hostVersionStr = myGson.toJson(hostVersionMapList);

        // Disposing the previous subscription means an earlier reply that has not arrived yet is
        // never saved over a later one.
        RxUtil.dispose(subscription);
        subscription = AckApi.requestAck(versionStr, hostVersionStr,
                        seedEncoded, encryptionCheckSum, isp, area)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(new Consumer<AckResp>() {
                    @Override
                    public void accept(AckResp ackResp) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "getAck, ackResp: " + ackResp);
                        }
                        // Any other status is ignored without logging or retry.
                        if (ackResp.getStatus() == 1) {
                            // the payload is encrypted with the seed sent in the request
                            byte[] dataBytes = Base64.decode(ackResp.getData(), 0);
                            // Decryption works in place on the decoded bytes, using the same seed
                            // int that went out in this request.
                            TimeUtils.decrypt(dataBytes, 0, dataBytes.length, 0L, seed);

                            ackResp.setData(new String(dataBytes));

                            byte[] urlHostBytes = Base64.decode(ackResp.getUrlHostMap(), 0);
                            TimeUtils.decrypt(urlHostBytes, 0, urlHostBytes.length, 0L, seed);

                            ackResp.setUrlHostMap(new String(urlHostBytes));

                            Gson myGson = new GsonBuilder().create();

                            List<AckServerConfig> ackServerConfigList = null;
                            // An empty data string leaves the server list null, which saveAck
                            // treats as no server update.
                            if (!TextUtils.isEmpty(ackResp.getData())) {
                                ackServerConfigList = myGson.fromJson(ackResp.getData(),
                                        new TypeToken<List<AckServerConfig>>() {
                                        }.getType());
                            }

                            List<AckHostConfig> ackHostConfigList = null;
                            if (!TextUtils.isEmpty(ackResp.getUrlHostMap())) {
                                ackHostConfigList = myGson.fromJson(ackResp.getUrlHostMap(),
                                        new TypeToken<List<AckHostConfig>>() {
                                        }.getType());
                                // parseProtocol runs on every host entry before saveAck filters by
                                // host key.
                                for (AckHostConfig ackHostConfig : ackHostConfigList) {
                                    ackHostConfig.parseProtocol();
                                }
                            }

                            // Runs on the IO thread, so listeners notified from saveAck are also
                            // called there.
                            saveAck(networkName, ackResp.getIsp(), ackResp.getArea(), ackServerConfigList, ackHostConfigList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only printed; cached tables and listeners are left
                        // untouched.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Registers for host changes under DYNAMIC_HOST_KEY; existing host data is replayed at once.
     */
    public void addDynamicHostListener(AckListener listener) {
        addListener(DYNAMIC_HOST_KEY, listener);
    }

    /**
     * Adds a listener under a String key, never twice for the same instance and key. If host
     * tables are loaded, every listener of that key, including earlier ones, is called with the
     * current host map before returning.
     */
    public void addListener(String key, AckListener listener) {
        if (TextUtils.isEmpty(key) || null == listener) {
            return;
        }

        synchronized (listeners) {
            boolean isExists = false;
            for (int i = 0; i < registeredKeys.size(); i++) {
                if (key.equals(registeredKeys.get(i))) {
                    isExists = true;
                }
            }
            if (!isExists) {
                registeredKeys.add(key);
            }

            // Stored under key.hashCode(), the same lookup notifyHostChanged uses, so both must
            // stay in step.
            List<AckListener> listenerList = listeners.get(key.hashCode());
            if (listenerList == null) {
                listenerList = new ArrayList<>();
                listeners.put(key.hashCode(), listenerList);
            }
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }

            if (!hostConfigs.isEmpty()) {
                notifyHostChanged(key, hostConfigs);
            }
        }
    }

    /**
     * Registers a listener for a positive server id. An id not yet in serverIds is appended and
     * flagged 1 in serverEnabled. If a config for the id is already held, every listener of that
     * id is notified at once, not just the new one.
     */
    public void addServerListener(int server, AckListener listener) {
        if (server <= 0 || listener == null) {
            return;
        }
        if (serverEnabled == null) {
            return;
        }

        synchronized (listeners) {
            boolean isExists = false;
            for (int i = 0; i < serverIds.length; i++) {
                if (server == serverIds[i]) {
                    isExists = true;
                }
            }
            if (!isExists) {
                // Arrays grow by copying one slot at a time, under the listeners lock.
                serverIds = Arrays.copyOf(serverIds, serverIds.length + 1);
                serverIds[serverIds.length - 1] = server;
                serverEnabled = Arrays.copyOf(serverEnabled, serverEnabled.length + 1);
                serverEnabled[serverEnabled.length - 1] = 1;
            }

            List<AckListener> listenerList = listeners.get(server);
            if (listenerList == null) {
                listenerList = new ArrayList<>();
                listeners.put(server, listenerList);
            }
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }

            if (serverConfigs.get(server) != null) {
                notifyServerChanged(server, serverConfigs.get(server));
            }
        }
    }

    /**
     * Calls every listener under the key with the same map object, which in all callers is the
     * live hostConfigs, so a listener keeping it sees later clear-and-refill steps.
     */
    private void notifyHostChanged(String key, Map<String, AckHostConfig> hostConfigMap) {
        synchronized (listeners) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "Service " + key + " Changed, on " + networkName);
            }
            List<AckListener> listenerList = listeners.get(key.hashCode());
            if (listenerList != null) {
                for (AckListener listener : listenerList) {
                    listener.onHostConfigChanged(hostConfigMap);
                }
            }
        }
    }

    /**
     * Uses the id itself as the map key; a server with no registered listeners is skipped
     * silently.
     */
    private void notifyServerChanged(int server, AckServerConfig serverConfig) {
        synchronized (listeners) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "Service " + server + " Changed, on " + networkName);
            }
            List<AckListener> listenerList = listeners.get(server);
            if (listenerList != null) {
                for (AckListener listener : listenerList) {
                    listener.onServerConfigChanged(serverConfig);
                }
            }
        }
    }
}
