/*
 * Fetches JSON through a chain of fallbacks and holds the app identity and optional disk cache
 * used by the network library. requestJson first tries the URL directly up to twice, then tries
 * backup IPs configured for its host, then a proxy client that answers asynchronously. When
 * FunnetProxy is enabled, it goes only to proxy host URLs. Failure counters and the shared
 * BackupHostUrl.currentRetry carry over between calls. Repeated backup successes therefore stop
 * the direct attempts, and long failure runs reset back to them. The lazily created singleton also
 * owns a five-thread executor for background tasks.
 */
package tv.fun.com.funnet;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tv.fun.com.funnet.c.BackupConfig;
import tv.fun.com.funnet.c.BackupHostUrl;
import tv.fun.com.funnet.d.DataCacheKey;
import tv.fun.com.funnet.proxy.NetworkUtils;
import tv.fun.com.funnet.proxy.ProxyManager;
import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.com.funnet.http.ContentLoader;

public class ApiManager {

    private static final String TAG = "ApiManager";
    private static ApiManager instance;
    private String packageName;
    private String appVersion;
    private String mac;

    /**
     * Stays null unless initWithDiskCache received a root directory and a positive size;
     * getCachedFile then returns null.
     */
    private com.bumptech.glide.load.engine.cache.DiskCache diskCache;

    //判断是否是需要测试备份域名的接口
    private boolean testBackupIp = false;
    /**
     * When set, requestJson skips the direct attempts and the backup IPs and uses only the proxy
     * client. testBackupIp does the reverse and uses only the backup IPs, so with both flags set
     * no stage runs.
     */
    private boolean testP2P = false;

    /**
     * A fixed pool of five named threads with an unbounded queue; tasks beyond five wait instead
     * of being rejected.
     */
    private ExecutorService executor = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ApiManager");
        }
    });

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Stores the identity values and starts ProxyManager loading its data for this MAC.
     */
    public void init(String pkgName, String appVer, String macAddress) {
        packageName = pkgName;
        appVersion = appVer;
        mac = macAddress;
        ProxyManager.getInstance().loadJsonAsync(mac);
    }

    public void initWithDiskCache(String pkgName, String appVer, String macAddress, File cacheRoot, long cacheSize) {
        packageName = pkgName;
        appVersion = appVer;
        mac = macAddress;
        if (cacheRoot != null && cacheSize > 0)
            diskCache = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.create(cacheRoot, cacheSize);
        ProxyManager.getInstance().loadJsonAsync(mac);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public com.bumptech.glide.load.engine.cache.DiskCache getDiskCache() {
        return diskCache;
    }

    public String getMac() {
        return mac;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isTestBackupIp() {
        return testBackupIp;
    }

    public void setTestBackupIp(boolean testBackupIp) {
        this.testBackupIp = testBackupIp;
    }

    public void setTestP2P(boolean testP2P) {
        this.testP2P = testP2P;
    }

    public boolean isTestP2P() {
        return testP2P;
    }

    /**
     * 根据缓存key，获取缓存文件
     */
    public File getCachedFile(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey) && getDiskCache() != null) {
            // Wraps the string in an ObjectKey with an empty signature inside DataCacheKey, so a
            // lookup only matches entries stored with the same key shape.
            return getDiskCache().get(new DataCacheKey(new com.bumptech.glide.signature.ObjectKey(cacheKey), com.bumptech.glide.signature.EmptySignature.obtain()));
        }
        return null;
    }

    public String requestJson(String url, String params) {
        // With the proxy enabled, the whole direct, backup and proxy-client chain below is
        // skipped.
        if (FunnetProxy.isEnabled()) {
            return requestJsonByProxy(url, params);
        }
        Log.d(ApiManager.TAG, "doin,url=" + url);
        //访问主域名失败次数
        int failCount = 0;
        String json = null;
        boolean requestSuccess = false;

        // The direct stage runs while isIpBlocked is true, up to two tries, and each test flag
        // skips it. For example, an empty reply at a 3 s timeout is followed by one more try at 2
        // s, and then control falls through to the backups.
        for (; failCount < 2 && !testBackupIp && !testP2P && getInstance().isIpBlocked(url); failCount++) {
            // The timeout only reaches ContentLoader on the no-params path; the params overload is
            // called without it.
            int timeoutMs = 3000;
            //第1次timoutMs为3s，第2次为2s
            if (failCount == 1) {
                timeoutMs = 2000;
            }
            try {
                if (params == null)
                    json = ContentLoader.loadJson(url, timeoutMs, 5000);
                else
                    json = ContentLoader.loadJson(url, params);
                if (!TextUtils.isEmpty(json))
                    requestSuccess = true;
                else {
                    Log.e(TAG, "load josn INVALID_JSON");
                }
            } catch (Exception e) {
                Log.e(TAG, "load josn error", e);
            }
            if (requestSuccess) break;
        }

        //如果请求失败，则转向动态下发的备份地址
        if (!requestSuccess && !testP2P) {
            json = getInstance().requestJsonFromIpList(url, params);
            if (!TextUtils.isEmpty(json)) {
                requestSuccess = true;
            }
        }
        //如果请求失败，则启动ProxyClient的请求
        if (!requestSuccess && !testBackupIp) {
            json = getInstance().requestJsonViaProxyClient(url, params);
        }

        // Returns null or an empty string when every stage fails.
        return json;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Returns true, meaning the direct URL should be tried, unless the shared retry count is above
     * five and the host has backup IPs. For example, currentRetry 6 with backups configured gives
     * false.
     */
    private boolean isIpBlocked(String url) {
        if (BackupHostUrl.currentRetry > 5) {
            String host = BackupHostUrl.extractHost(url);
            if (BackupConfig.getInstance().hasBackupIps(host)) {
                return false;
            }
        }
        return true;
    }


    //-------------------------------------备用ip相关的请求--------------------------------//
    private int consecutiveFailures = 0;
    /**
     * One cap applies to both failure runs, the backup-IP run and the proxy-client run, each with
     * its own counter.
     */
    private static final int MAX_FAILURES = 10;

    private String requestJsonFromIpList(String url, String params) {
        if (FunnetProxy.isEnabled()) return null;
        // Past MAX_FAILURES consecutive failures, this call skips the backups and the count starts
        // over, and currentRetry is reset so the main domain is used again.
        if (consecutiveFailures > MAX_FAILURES){
            consecutiveFailures = 0;
            BackupHostUrl.currentRetry = 0;
            return null;
        }

        String host = BackupHostUrl.extractHost(url);
        // If no type matches, tag stays TYPE_NONE and ips stays empty, so the loop never runs and
        // null is returned.
        int tag = BackupHostUrl.TYPE_NONE;
        //检测这个host下发了备份域名ip没
        if (!BackupConfig.getInstance().hasBackupIps(host))
            return null;

        String json = null;
        boolean requestSuccess = false;

        //随机从两个动态域名中进行选择，50%几率
        boolean useAlternative = Math.random() * 100 > 50;
        int index = 0;
        String[] ips = new String[0];
        if (BackupConfig.getInstance().isJaType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JA);
        } else if (BackupConfig.getInstance().isJoType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JO);
        } else if (BackupConfig.getInstance().isJmType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JM);
        } else if (BackupConfig.getInstance().isJvType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JV);
        } else if (BackupConfig.getInstance().isJlType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JL);
        } else if (BackupConfig.getInstance().isJsType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JS);
        } else if (BackupConfig.getInstance().isJtType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JT);
        } else if (BackupConfig.getInstance().isOrangeType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_ORANGE);
        } else if (BackupConfig.getInstance().isJaTvType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_JA_TV);
        } else if (BackupConfig.getInstance().isCloudType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_CLOUD);
        } else if (BackupConfig.getInstance().isActivityType(host)) {
            ips = BackupHostUrl.getBackupIps(tag = BackupHostUrl.TYPE_ACTIVITY);
        }
        Log.d(TAG, "tag:" + tag);
        // Tries each index in turn until one returns non-empty JSON. buildBackupUrls gives the
        // request URL at position 0 and the host to save at position 1, and a null list skips that
        // index.
        while (!requestSuccess && index < ips.length) {
            List<String> list = BackupHostUrl.buildBackupUrls(ips, index, useAlternative, url, tag);
            if (list != null) {
                try {
                    json = params == null ? ContentLoader.loadJsonFromHost(url, list.get(0), 1000, 5000) :
                            ContentLoader.loadJsonFromHost(url, list.get(0), params, 1000, 5000);
                    if (!TextUtils.isEmpty(json)) {
                        // A success saves the working host for this type, raises currentRetry by
                        // one up to a limit of six, and clears the failure run. At six,
                        // isIpBlocked starts returning false for hosts with backups.
                        BackupConfig.getInstance().saveBackupHost(list.get(1), tag);
                        if (BackupHostUrl.currentRetry <= 5)
                            BackupHostUrl.currentRetry++;
                        consecutiveFailures = 0;
                        requestSuccess = true;
                    } else {
                        Log.e(TAG, "load josn INVALID_JSON");
                        // Each failure clears the saved host for the type and lengthens the
                        // failure run, so an eleventh consecutive failure triggers the reset above
                        // on the next call.
                        BackupConfig.getInstance().saveBackupHost(null, tag);
                        consecutiveFailures++;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "load josn error", e);
                    BackupConfig.getInstance().saveBackupHost(null, tag);
                    consecutiveFailures++;
                }
            }
            index++;
        }

        return json;
    }


    //----------------------------ProxyClient相关的请求------------------------//
    private int proxyFailures = 0;

    private String requestJsonViaProxyClient(String url, String params) {
        if (FunnetProxy.isEnabled()) return null;
        // Uses the same reset rule as the backup list: past ten consecutive failures, one call
        // returns null and currentRetry goes back to zero.
        if (proxyFailures > MAX_FAILURES) {
            proxyFailures = 0;
            BackupHostUrl.currentRetry = 0;
            return null;
        }

        String host = BackupHostUrl.extractHost(url);
        //检测这个host下发了proxyClient没, 下发了才继续执行
        if (!BackupConfig.getInstance().hasProxyClient(host))
            return null;

        // A value already stored for this URL is returned without sending a new request.
        String json = ProxyManager.getInstance().getValue(url);
        //如果缓存中有值，则直接返回
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        if(NetworkUtils.isConnected()) {
            //发起一条请求
            ProxyManager.getInstance().sendUrlRequestWithParams(url, params);

            Log.d(TAG, "PorxyClient.getInstance().request start");
            // The request goes out first; then a fresh lock is registered for the URL and the
            // thread waits on it for up to five seconds. Afterwards it reads whatever value is
            // stored for the URL, which is empty if nothing arrived in time.
            Object lock = new Object();
            synchronized (lock) {
                //登记该Url对应的lock
                ProxyManager.getInstance().putLock(url, lock);
                try {
                    //设置最大等待时间为5s
                    lock.wait(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "PorxyClient.getInstance().request end");
            json = ProxyManager.getInstance().getValue(url);
        } else {
            // Without a connection, no request is sent; a binding request goes out instead, and
            // the still-empty result counts as a failure.
            ProxyManager.getInstance().sendBindingRequest();
        }
        if (TextUtils.isEmpty(json)) {
            proxyFailures++;
        } else {
            proxyFailures = 0;
        }
        return json;
    }

    /**
     * Each proxy URL for the host gets up to two tries, with timeouts of 3000 ms and then 2000 ms,
     * or a fixed 10000 ms when params are present. Tries stop at the first non-empty JSON, and the
     * original URL is passed along with the rebuilt one.
     */
    public String requestJsonByProxy(String url, String params) {
        Log.d(ApiManager.TAG, "doin requestJsonByProxy,url=" + url + ", params:" + params);
        String host = BackupHostUrl.extractHost(url);
        Iterator<String> ipIt = FunnetProxy.getHostUrls(host).iterator();
        String json = null;
        boolean requestSuccess = false;
        while (!requestSuccess && ipIt.hasNext()) {
            //取出本次需要使用的ip
            String ip = ipIt.next();
            Log.d(TAG, "requestJsonByProxy use proxy ip:" + ip);
            //创建新的request
            String requestUrl = BackupHostUrl.rebuildUrlWithHost(url, ip);
            //连续两次进行访问
            for (int i = 0; i < 2; i++) {
                int timeoutMs = 3000;
                if (i == 1) {
                    timeoutMs = 2000;
                }
                try {
                    if (params == null) {
                        json = ContentLoader.loadJsonFromHost(url, requestUrl, timeoutMs, 5000);
                    } else {
                        json = ContentLoader.loadJsonFromHost(url, requestUrl, params, 10000, 5000);
                    }
                    if (!TextUtils.isEmpty(json))
                        requestSuccess = true;
                    else
                        Log.e(TAG, "load josn INVALID_JSON");
                } catch (Exception e) {
                    Log.e(TAG, "load josn error", e);
                    requestSuccess = false;
                }
                if (requestSuccess) {
                    break;
                }
            }
        }
        // Returns null when the host has no proxy URLs; otherwise it returns the last attempt's
        // result, which may be empty.
        return json;
    }
}
