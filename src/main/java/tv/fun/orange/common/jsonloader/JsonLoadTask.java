/*
 * Downloads one JSON URL on a background thread through a chain of fallbacks, each stage running
 * only while the body is still empty: up to two direct loads, then backup hosts chosen by the
 * URL's host type, then proxy backup hosts, then TYPE_FUN backup IPs, and last a proxy client.
 * Each backup success records the working host in BackupConfig and bumps the static
 * BackupHostUrl.currentRetry shared by all tasks, while a failed backup attempt records null. The
 * caller passes the JsonLoadCallback and the URL as params[0] and params[1], and the callback
 * fires on the worker thread before doInBackground returns.
 */
package tv.fun.orange.common.jsonloader;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import tv.fun.com.funnet.c.BackupConfig;
import tv.fun.com.funnet.c.BackupHostUrl;
import tv.fun.com.funnet.proxy.NetworkUtils;
import tv.fun.com.funnet.proxy.ProxyManager;
import tv.fun.com.funnet.http.ContentLoader;
import tv.fun.orange.common.utils.DeviceUtil;

public class JsonLoadTask extends AsyncTask<Object, Integer, Object> {
    /**
     * At most two direct loads: the first reads with FIRST_TIMEOUT_MS (3000 ms) and the retry with
     * the shorter SECOND_TIMEOUT_MS (2000 ms).
     */
    private static final int MAX_ATTEMPTS = 2;
    private static final int FIRST_TIMEOUT_MS = 3000;
    private static final int SECOND_TIMEOUT_MS = 2000;

    private static final String TAG = "LoadJsonAsyncTask";
    public static final String CHARSET = "utf8";


    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] may be null; every callback call below is guarded, so a null callback still
        // runs the load but reports nothing.
        JsonLoadCallback mCallback = (JsonLoadCallback) params[0];
        String url = (String) params[1];

        // Without network no request is made, and the failure is reported at once with an empty
        // url string, as on every failure path here.
        if (!DeviceUtil.isNetworkAvailable()) {
            if (mCallback != null) {
                mCallback.onFailure("");
            }
            return false;
        }
        Log.d(TAG, "==doInBackground url=" + url);
        String json = "";
        boolean success = false;
        int retryAttempt = 0;
        for (retryAttempt = 0; retryAttempt < MAX_ATTEMPTS; retryAttempt++) {
            // In this class, currentRetry grows with each backup success up to 6. Once it passes
            // 5, direct attempts are skipped for a host that has backup IPs.
            if(BackupHostUrl.currentRetry > 5) {
                String host = BackupHostUrl.extractHost(url);
                if(BackupConfig.getInstance().hasBackupIps(host)) {
                    // Leaving here keeps success false, so control goes straight to the backup
                    // chain.
                    break;
                }
            }
            int read_timeout;
            if (retryAttempt == 1) {
                read_timeout = SECOND_TIMEOUT_MS;
            } else {
                read_timeout = FIRST_TIMEOUT_MS;
            }
            try {
                // The last argument stays 5000 on both attempts; only the read timeout shrinks. A
                // null or empty body counts the same as an exception, so the next attempt runs.
                json = ContentLoader.loadJson(url, read_timeout, 5000);
                if (!TextUtils.isEmpty(json)) {
                    success = true;
                } else {
                    success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "==load josn error", e);
                success = false;
            }
            if (success) {
                break;
            }
        }

        // Backup stages run in a fixed order, each only if the one before left json empty:
        // requestAwsBackup, then requestProxyBackup, then requestBackupIp.
        if (!success) {
            Log.d(TAG, "==use aws backup ip");
            json = requestAwsBackup(url);
            success = !TextUtils.isEmpty(json);
            if (!success) {
                Log.w(TAG, "==use porxy backup ip");
                json = requestProxyBackup(url);
                success = !TextUtils.isEmpty(json);
            }

            if(!success) {
                json = requestBackupIp(url);
                success = !TextUtils.isEmpty(json);
            }
        }

        // Last resort, tried only when the host has a proxy client. It can block for up to 5
        // s.
        if(!success) {
            String host = BackupHostUrl.extractHost(url);
            if (BackupConfig.getInstance().hasProxyClient(host)) {
                json = requestProxyClient(url);
                success = !TextUtils.isEmpty(json);
            }
        }

        // success here implies a non-empty json, so onSuccess receives the body; each failure
        // passes an empty string rather than the url.
        if (success) {
            if (!TextUtils.isEmpty(json)) {
                if (mCallback != null) {
                    mCallback.onSuccess(url, json);
                }
            } else if (mCallback != null) {
                mCallback.onFailure("");
            }
        } else {
            if (mCallback != null) {
                mCallback.onFailure("");
            }
        }
        return success;
    }

    /**
     * Returns a value ProxyManager already holds for the url if there is one. Otherwise, when NAT
     * succeeded, it sends the url request, waits on a fresh lock registered under the url, and
     * reads the value again; without NAT it only sends a binding request and returns the empty or
     * null value read at the start.
     */
    private String requestProxyClient(String url) {
        String json = ProxyManager.getInstance().getValue(url);
        if(!TextUtils.isEmpty(json)){
            return json;
        }
        if (NetworkUtils.isNatSuccess()) {
            ProxyManager.getInstance().sendUrlRequest(url);
            Log.d(TAG, "PorxyClient.getInstance().request start");
            Object lock = new Object();
            synchronized (lock) {
                // The lock is registered while its monitor is held, so a thread that synchronizes
                // on it to notify cannot do so until wait() releases it, and such a notify is not
                // lost in between.
                ProxyManager.getInstance().putLock(url, lock);
                try {
                    // Ends on notify, after 5000 ms, or on interrupt; in each case the value is
                    // read again below and may still be empty.
                    lock.wait(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "PorxyClient.getInstance().request end");
            json = ProxyManager.getInstance().getValue(url);
        } else {
            ProxyManager.getInstance().sendBindingRequest();
        }
        return json;
    }

    /**
     * Tries each proxy backup host in turn and returns the first non-empty body, skipping keys
     * whose failure count exceeds BackupHostUrl.maxRetry. If every index is skipped or
     * buildBackupUrls returns null for all of them, the result is null; otherwise it is the last
     * attempt's body, empty or null on failure.
     */
    private String requestProxyBackup(String url) {
        String json = null;
        String[] tmpBackupHosts = null;
        boolean originFirst = false;
        // Roughly a one-in-two coin flip, since Math.random() * 100 must exceed 50; the same value
        // goes to buildBackupUrls for every index in this call.
        if (Math.random() * 100 > 50) {
            originFirst = true;
        }
        tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_PORXY);
        boolean success = false;
        for (int i = 0; i < tmpBackupHosts.length; i++) {
            // get(0) is passed to loadJsonFromHost, and get(1) is the key recorded in BackupConfig.
            List<String> urls = BackupHostUrl.buildBackupUrls(tmpBackupHosts, i, originFirst, url, BackupHostUrl.TYPE_PORXY);
            if (urls != null) {
                // 失败次数超过上限的代理地址直接跳过
                if (BackupConfig.getInstance().getFailureCount(urls.get(1)) > BackupHostUrl.maxRetry) {
                    continue;
                }
                try {
                    json = ContentLoader.loadJsonFromHost(url, urls.get(0), 2000, 5 * 1000);
                    if (!TextUtils.isEmpty(json)) {
                        success = true;
                        BackupConfig.getInstance().saveBackupHost(urls.get(1), BackupHostUrl.TYPE_PORXY);
                        // Example: from 5 this makes 6, which passes the > 5 check in
                        // doInBackground; at 6 this guard stops further increments.
                        if (BackupHostUrl.currentRetry <= 5) {
                            BackupHostUrl.currentRetry++;
                        }

                    } else {
                        success = false;
                        Log.e(TAG, "load josn INVALID_JSON");
                        BackupConfig.getInstance().saveBackupHost(null, BackupHostUrl.TYPE_PORXY);
                    }
                } catch (Exception e) {
                    success = false;
                    Log.e(TAG, "load josn error", e);
                    BackupConfig.getInstance().saveBackupHost(null, BackupHostUrl.TYPE_PORXY);
                    // Only the exception path calls setPorxyRequestError; an empty body just saves
                    // null.
                    BackupConfig.getInstance().setPorxyRequestError(urls.get(1));

                }
            }
            if (success) {
                break;
            }
        }

        return json;
    }

    /**
     * Same host loop as requestProxyBackup but over TYPE_FUN backup IPs, with no failure-count
     * skip and no error recording, so every index buildBackupUrls accepts is tried until one
     * returns a non-empty body.
     */
    private String requestBackupIp(String url) {
        String json = null;
        String[] tmpBackupHosts = null;
        boolean originFirst = false;
        if (Math.random() * 100 > 50) {
            originFirst = true;
        }
        tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_FUN);
        boolean success = false;
        for (int i = 0; i < tmpBackupHosts.length; i++) {
            List<String> urls = BackupHostUrl.buildBackupUrls(tmpBackupHosts, i, originFirst, url, BackupHostUrl.TYPE_FUN);
            if (urls != null) {
                try {
                    json = ContentLoader.loadJsonFromHost(url, urls.get(0), 2000, 5 * 1000);
                    if (!TextUtils.isEmpty(json)) {
                        success = true;
                        BackupConfig.getInstance().saveBackupHost(urls.get(1), BackupHostUrl.TYPE_FUN);
                        if (BackupHostUrl.currentRetry <= 5) {
                            BackupHostUrl.currentRetry++;
                        }
                    } else {
                        success = false;
                        Log.e(TAG, "load josn INVALID_JSON");
                        BackupConfig.getInstance().saveBackupHost(null, BackupHostUrl.TYPE_FUN);
                    }
                } catch (Exception e) {
                    success = false;
                    Log.e(TAG, "load josn error", e);
                    BackupConfig.getInstance().saveBackupHost(null, BackupHostUrl.TYPE_FUN);
                }
            }
            if (success) {
                break;
            }
        }

        return json;

    }

    /**
     * Takes the backup list from the first host-type check that matches, in the order JA, JO, JM,
     * JV, JL, JS, JT, and saves hosts under that type. If none matches, the list stays empty and
     * tag stays TYPE_NONE, so no request is made and null is returned.
     */
    private String requestAwsBackup(String url) {
        boolean originFirst = false;
        if (Math.random() * 100 > 50) {
            originFirst = true;
        }
        String host = BackupHostUrl.extractHost(url);
        String[] tmpBackupHosts = new String[0];
        int tag = BackupHostUrl.TYPE_NONE;
        String json = null;
        boolean success = false;
        if (BackupConfig.getInstance().isJaType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JA);
            tag = BackupHostUrl.TYPE_JA;
        } else if (BackupConfig.getInstance().isJoType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JO);
            tag = BackupHostUrl.TYPE_JO;
        } else if (BackupConfig.getInstance().isJmType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JM);
            tag = BackupHostUrl.TYPE_JM;
        } else if (BackupConfig.getInstance().isJvType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JV);
            tag = BackupHostUrl.TYPE_JV;
        } else if (BackupConfig.getInstance().isJlType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JL);
            tag = BackupHostUrl.TYPE_JL;
        } else if (BackupConfig.getInstance().isJsType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JS);
            tag = BackupHostUrl.TYPE_JS;
        } else if (BackupConfig.getInstance().isJtType(host)) {
            tmpBackupHosts = BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_JT);
            tag = BackupHostUrl.TYPE_JT;
        }
        Log.d(TAG, "tag:"+tag);
        for (int i = 0; i < tmpBackupHosts.length; i++) {
            List<String> urls = BackupHostUrl.buildBackupUrls(tmpBackupHosts, i, originFirst, url, tag);
            if (urls != null) {
                try {
                    // Passes 1000 where the other backup stages pass 2000, with the same 5000 last
                    // argument.
                    json = ContentLoader.loadJsonFromHost(url, urls.get(0), 1000, 5 * 1000);
                    if (!TextUtils.isEmpty(json)) {
                        success = true;
                        BackupConfig.getInstance().saveBackupHost(urls.get(1), tag);
                        if (BackupHostUrl.currentRetry <= 5) {
                            BackupHostUrl.currentRetry++;
                        }
                    } else {
                        success = false;
                        Log.e(TAG, "load josn INVALID_JSON");
                        BackupConfig.getInstance().saveBackupHost(null, tag);
                    }
                } catch (Exception e) {
                    success = false;
                    Log.e(TAG, "load josn error", e);
                    BackupConfig.getInstance().saveBackupHost(null, tag);
                }
            }
            if (success) {
                break;
            }
        }
        return json;
    }
}
