/*
 * One shared instance fetches backup address lists from three fixed servers. Each server has its
 * own public method, which counts the attempt and queues the download on ApiManager. The queued
 * task reads the answer's "data" object, and apply stores each type's list through the matching
 * BackupHostUrl setter. The counters are atomic because they are incremented on the calling thread
 * and may be read from any other.
 */
package tv.fun.com.funnet.c;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import tv.fun.com.funnet.ApiManager;
import tv.fun.com.funnet.http.ContentLoader;

/**
 * Fetches the backup address lists of every type from the address servers (Beijing over http
 * or https, Wuhan over http) and hands them to BackupHostUrl. Each fetch counts one request.
 */
public class AwsIpManager {
    private static final String TAG = "AwsIpManager";
    private static final String BJ_HTTP_URL = "http://203.0.113.20/tv/backupips";
    private static final String WH_HTTP_URL = "http://203.0.113.21/tv/backupips";
    private static final String BJ_HTTPS_URL = "https://203.0.113.20/tv/backupips";
    private static final AwsIpManager instance = new AwsIpManager();

    private final AtomicInteger bjHttpCount = new AtomicInteger();
    private final AtomicInteger whCount = new AtomicInteger();
    private final AtomicInteger bjHttpsCount = new AtomicInteger();

    public static AwsIpManager getInstance() {
        return instance;
    }

    public int getBJHttpAwsRequestCount() {
        return bjHttpCount.get();
    }

    public int getWhAwsRequestCount() {
        return whCount.get();
    }

    public int getBJHttpsAwsRequestCount() {
        return bjHttpsCount.get();
    }

    public void getAwsIpByHttp() {
        fetch(BJ_HTTP_URL, bjHttpCount);
    }

    public void getWhAwsIpByHttp() {
        fetch(WH_HTTP_URL, whCount);
    }

    public void getAwsIpByHttps() {
        fetch(BJ_HTTPS_URL, bjHttpsCount);
    }

    private void fetch(final String url, AtomicInteger counter) {
        // The count rises before the request is queued, so it includes attempts that are still
        // running or that later fail.
        counter.incrementAndGet();
        ApiManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing "data" object makes apply do nothing. Bad JSON or a failed load
                    // throws, and the error is only logged: there is no retry and no change to the
                    // stored lists.
                    apply(new JSONObject(ContentLoader.loadJson(url, 5000, 5000)).optJSONObject("data"));
                } catch (Exception e) {
                    Log.e(TAG, "fetch " + url + " failed", e);
                }
            }
        });
    }

    /**
     * data maps a type number to its address list, e.g. {"7":["http://203.0.113.5"]}.
     */
    static void apply(JSONObject data) {
        if (data == null) return;
        // Type numbers are walked from TYPE_JA to TYPE_CLOUD, so only types inside that range are
        // read; a number in the range with no case below is read but ignored.
        for (int type = BackupHostUrl.TYPE_JA; type <= BackupHostUrl.TYPE_CLOUD; type++) {
            JSONArray list = data.optJSONArray(String.valueOf(type));
            // A missing or empty list leaves that type's current addresses unchanged.
            if (list == null || list.length() == 0) continue;
            String[] ips = new String[list.length()];
            // optString turns non-string elements into their text form and missing ones into an
            // empty string.
            for (int i = 0; i < ips.length; i++) ips[i] = list.optString(i);
            switch (type) {
                case BackupHostUrl.TYPE_JA: BackupHostUrl.setRemote_ja_ips(ips); break;
                case BackupHostUrl.TYPE_JO: BackupHostUrl.setRemote_jo_ips(ips); break;
                case BackupHostUrl.TYPE_JM: BackupHostUrl.setRemote_jm_ips(ips); break;
                case BackupHostUrl.TYPE_JL: BackupHostUrl.setRemote_jl_ips(ips); break;
                case BackupHostUrl.TYPE_JV: BackupHostUrl.setRemote_jv_ips(ips); break;
                case BackupHostUrl.TYPE_JS: BackupHostUrl.setRemote_js_ips(ips); break;
                case BackupHostUrl.TYPE_JT: BackupHostUrl.setRemote_jt_ips(ips); break;
                case BackupHostUrl.TYPE_FUN: BackupHostUrl.setRemote_fun_ips(ips); break;
                case BackupHostUrl.TYPE_IMAGE: BackupHostUrl.setRemote_image_ips(ips); break;
                case BackupHostUrl.TYPE_PORXY: BackupHostUrl.setRemote_porxy_ips(ips); break;
                case BackupHostUrl.TYPE_ORANGE: BackupHostUrl.setRemote_orange_ips(ips); break;
                case BackupHostUrl.TYPE_JA_TV: BackupHostUrl.setRemote_ja_tv_ips(ips); break;
                case BackupHostUrl.TYPE_ACTIVITY: BackupHostUrl.setRemote_activity_ips(ips); break;
                case BackupHostUrl.TYPE_CLOUD: BackupHostUrl.setRemote_cloud_ips(ips); break;
            }
        }
    }
}
