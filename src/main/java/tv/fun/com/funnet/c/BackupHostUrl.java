/*
 * Resolves, for each numbered service type, an array of backup host prefixes (scheme plus address)
 * and rewrites request URLs onto one of them. getBackupIps picks the per-type lookup, which tries
 * a cached static array, then a single host from BackupConfig, and otherwise starts an IP request
 * through AwsIpManager and returns whatever the field holds; a null or empty result falls back to
 * the built-in default array. buildBackupUrls and buildBackupUrlsForHost take such an array, check
 * with BackupConfig that the original host supports backups, choose a host and graft the original
 * path and query onto it. The setters are how other code fills the cached arrays, and everything
 * is held in static fields shared across the process.
 */
package tv.fun.com.funnet.c;

import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Purely static, never instantiated here; state moves through three layers per type: the cached
 * field, then the BackupConfig host, then the default array.
 */
public class BackupHostUrl {

    public static final String LOG_TAG = "BackUpHostUrl";

    /**
     * Request budgets checked in the getRemote_* methods: the first HTTP request source is tried
     * while its count is below 5, then the second HTTP source while below 5, then HTTPS while its
     * count is below 1. AWS_BJ_HTTPS_THRESHOLD is not read there; the methods compare against the
     * literal 1.
     */
    public static final int AWS_BJ_HTTP_THRESHOLD = 5;
    public static final int AWS_WH_THRESHOLD = 5;
    public static final int RETRY_INITIAL = 0;
    public static final int AWS_BJ_HTTPS_THRESHOLD = 1;

    /**
     * Type codes accepted by getBackupIps, selectBackupHost and selectImageHost. Code 8 is not
     * defined, and TYPE_NONE or any other unlisted code makes getBackupIps return an empty array.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_JA = 0;
    public static final int TYPE_JO = 1;
    public static final int TYPE_JM = 2;
    public static final int TYPE_JL = 3;
    public static final int TYPE_JV = 4;
    public static final int TYPE_JS = 5;
    public static final int TYPE_JT = 6;
    public static final int TYPE_FUN = 7;
    public static final int TYPE_IMAGE = 9; 
    public static final int TYPE_PORXY = 10; 
    public static final int TYPE_ORANGE = 11; 
    public static final int TYPE_JA_TV = 12;
    public static final int TYPE_ACTIVITY = 13;
    public static final int TYPE_CLOUD = 14;
    public static final int TYPE_ETC = 15;

    /**
     * Cached backup arrays, one per type; null means nothing is cached yet and triggers a
     * BackupConfig lookup and possibly a remote request on each read.
     */
    private static String[] funIps;
    private static String[] joIps;
    private static String[] jmIps;
    private static String[] jlIps;
    private static String[] jvIps;
    private static String[] jsIps;
    private static String[] jtIps;
    private static String[] jaIps;
    private static String[] orangeIps;
    private static String[] jaTvIps;
    private static String[] cloudIps;
    private static String[] activityIps;
    private static String[] porxyIps;
    private static String[] imageIps;

    public static AtomicInteger requestCounter = new AtomicInteger(0);
    public static int currentRetry = 0;
    public static int maxRetry = 6;

    /**
     * Last-resort arrays returned by getBackupIps when the cached field and config give nothing.
     * Each entry already has a scheme, so it can be prefixed directly onto a path.
     */
    private static String[] funDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] joDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jmDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jlDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jvDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jsDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jtDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jaDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] orangeDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] jaTvDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] cloudDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] activityDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] porxyDefaultIps = new String[] { "http://203.0.113.1" };
    private static String[] imageDefaultIps = new String[] { "http://images.example","http://203.0.113.2","http://203.0.113.3" };
    private static String[] etcDefaultIps = new String[] { "http://203.0.113.2","http://203.0.113.3" };

    /**
     * Shared generator for selectImageHost's random pick among the array entries.
     */
    private static Random random = new Random();

    /**
     * Returns the cached array as soon as it is set, so a stored value, even an empty one, stops
     * further config checks and requests for this type. A non-empty config host is wrapped into a
     * one-element array and cached.
     */
    public static String[] getRemote_fun_ips() {
        String[] ips = null;
        if (funIps != null) {
            return funIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getFunBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "fun backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                funIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            if (AwsIpManager.getInstance().getBJHttpAwsRequestCount() < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (AwsIpManager.getInstance().getWhAwsRequestCount() < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (AwsIpManager.getInstance().getBJHttpsAwsRequestCount() < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        // Returns the field as it stands after the request call, which can still be null;
        // getBackupIps then substitutes funDefaultIps.
        return funIps;
    }

    /**
     * Same resolution as getRemote_fun_ips for the jo type, but reads all three request counts
     * once up front and logs them before choosing a source.
     */
    private static String[] getRemote_jo_ips() {
        String[] ips = null;
        if (joIps != null) {
            return joIps;
        } else {
            // A config host shadows any remote request: once cached here, the AwsIpManager branch
            // below is never reached for this type again until the field is reset to null.
            String backUpHost = BackupConfig.getInstance().getJoBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "jo backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                joIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            // Compares the snapshot taken above, so a count that changes between the reads and
            // this branch does not affect the choice made in this call.
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return joIps;
    }

    /**
     * jm variant of the same lookup; result null means neither the cache nor BackupConfig had a
     * host for this type.
     */
    private static String[] getRemote_jm_ips() {
        String[] ips = null;
        if (jmIps != null) {
            return jmIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJmBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "jm backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jmIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jmIps;
    }

    /**
     * jl variant; reading it triggers at most one AwsIpManager call, and only while jlIps is null
     * and no config host exists.
     */
    private static String[] getRemote_jl_ips() {
        String[] ips = null;
        if (jlIps != null) {
            return jlIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJlBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "jl backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jlIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jlIps;
    }

    /**
     * jv variant of the cache, config, then remote-request lookup.
     */
    private static String[] getRemote_jv_ips() {
        String[] ips = null;
        if (jvIps != null) {
            return jvIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJvBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "jv backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jvIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jvIps;
    }

    /**
     * js variant; a successful config lookup permanently caches a single-entry array for js.
     */
    private static String[] getRemote_js_ips() {
        String[] ips = null;
        if (jsIps != null) {
            return jsIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJsBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "js backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jsIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jsIps;
    }

    /**
     * jt variant; public, so callers outside getBackupIps can read the raw result, which may be
     * null.
     */
    public static String[] getRemote_jt_ips() {
        String[] ips = null;
        if (jtIps != null) {
            return jtIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJtBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "jt backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jtIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }

        return jtIps;
    }

    /**
     * ja variant, reached from getBackupIps for TYPE_JA.
     */
    private static String[] getRemote_ja_ips() {
        String[] ips = null;
        if (jaIps != null) {
            return jaIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJaBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "ja backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jaIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jaIps;
    }

    /**
     * orange variant; selectBackupHost has no case for TYPE_ORANGE, so for this type a host is
     * chosen from the array alone.
     */
    public static String[] getRemote_orange_ips() {
        String[] ips = null;
        if (orangeIps != null) {
            return orangeIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getOrangeBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "orange backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                orangeIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return orangeIps;
    }

    /**
     * ja-tv variant, backed by the jatv config getter; it shares the same request counters as
     * every other type.
     */
    public static String[] getRemote_ja_tv_ips() {
        String[] ips = null;
        if (jaTvIps != null) {
            return jaTvIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getJatvBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "orange backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                jaTvIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        return jaTvIps;
    }

    /**
     * cloud variant; like all variants it only requests remotely while cloudIps is null and the
     * config host is empty.
     */
    public static String[] getRemote_cloud_ips() {
        String[] ips = null;
        if (cloudIps != null) {
            return cloudIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getCloudBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "orange backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                cloudIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }

        return cloudIps;
    }

    /**
     * activity variant, reached from getBackupIps for TYPE_ACTIVITY.
     */
    public static String[] getRemote_activity_ips() {
        String[] ips = null;
        if (activityIps != null) {
            return activityIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getActivityBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "orange backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                activityIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }

        return activityIps;
    }

    /**
     * porxy variant; its config host is also consulted directly by selectBackupHost for
     * TYPE_PORXY.
     */
    public static String[] getRemote_porxy_ips() {
        String[] ips = null;
        if (porxyIps != null) {
            return porxyIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getPorxyBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "porxy backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                porxyIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }

        return porxyIps;
    }

    /**
     * image variant; a config host found here also makes selectImageHost return that host rather
     * than a random entry.
     */
    private static String[] getRemote_image_ips() {
        String[] ips = null;
        if (imageIps != null) {
            return imageIps;
        } else {
            String backUpHost = BackupConfig.getInstance().getImageBackUpHost();
            if (!TextUtils.isEmpty(backUpHost)) {
                Log.d(LOG_TAG, "image backup ip:" + backUpHost);
                ips = new String[] { backUpHost };
                imageIps = ips;
                return ips;
            }
        }
        // 判断是否需要请求IP
            int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(LOG_TAG, "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount + ", whAwsRequestCount:" + whAwsRequestCount
                    + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount);
            if (bJHttpAwsRequestCount < AWS_BJ_HTTP_THRESHOLD) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < AWS_WH_THRESHOLD) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (bJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }

        return imageIps;
    }

    /**
     * Passing null re-enables the config lookup and request escalation on the next read; passing
     * an empty array keeps the field non-null, so reads return it unchanged and getBackupIps
     * serves the defaults without any new request.
     */
    public static void setRemote_fun_ips(String[] remote_fun_ips) {
        funIps = remote_fun_ips;
    }

    public static void setRemote_jo_ips(String[] remote_jo_ips) {
        joIps = remote_jo_ips;
    }

    public static void setRemote_jm_ips(String[] remote_jm_ips) {
        jmIps = remote_jm_ips;
    }

    public static void setRemote_jl_ips(String[] remote_jl_ips) {
        jlIps = remote_jl_ips;
    }

    public static void setRemote_jv_ips(String[] remote_jv_ips) {
        jvIps = remote_jv_ips;
    }

    public static void setRemote_js_ips(String[] remote_js_ips) {
        jsIps = remote_js_ips;
    }

    public static void setRemote_jt_ips(String[] remote_jt_ips) {
        jtIps = remote_jt_ips;
    }

    public static void setRemote_ja_ips(String[] remote_ja_ips) {
        jaIps = remote_ja_ips;
    }

    public static void setRemote_orange_ips(String[] remote_orange_ips) {
        orangeIps = remote_orange_ips;
    }

    public static void setRemote_ja_tv_ips(String[] remote_jatv_ips) {
        jaTvIps = remote_jatv_ips;
    }

    public static void setRemote_cloud_ips(String[] remote_cloud_ips) {
        cloudIps = remote_cloud_ips;
    }

    public static void setRemote_activity_ips(String[] remote_activity_ips) {
        activityIps = remote_activity_ips;
    }

    public static void setRemote_porxy_ips(String[] remote_porxy_ips) {
        porxyIps = remote_porxy_ips;
    }

    public static void setRemote_image_ips(String[] remote_image_ips) {
        imageIps = remote_image_ips;
    }

    /**
     * Picks the host for buildBackupUrls: a configured host for the type wins, otherwise an entry
     * of ips chosen by index and direction.
     */
    private static String selectBackupHost(String[] ips, boolean backUpTry, int index, int type) {

        String host = null;
        switch (type) {
        case TYPE_JA:
            host = BackupConfig.getInstance().getJaBackUpHost();
            break;
        case TYPE_JO:
            host = BackupConfig.getInstance().getJoBackUpHost();
            break;
        case TYPE_JL:
            host = BackupConfig.getInstance().getJlBackUpHost();
            break;
        case TYPE_JM:
            host = BackupConfig.getInstance().getJmBackUpHost();
            break;
        case TYPE_JS:
            host = BackupConfig.getInstance().getJsBackUpHost();
            break;
        case TYPE_JT:
            host = BackupConfig.getInstance().getJtBackUpHost();
            break;
        case TYPE_JV:
            host = BackupConfig.getInstance().getJvBackUpHost();
            break;
        case TYPE_FUN:
            host = BackupConfig.getInstance().getFunBackUpHost();
            break;
        case TYPE_PORXY:
            host = BackupConfig.getInstance().getPorxyBackUpHost();
            break;
        case TYPE_IMAGE:
            host = BackupConfig.getInstance().getImageBackUpHost();
            break;
        }

        // Only null falls through to the array, so an empty string from the config is returned as
        // the host. ips must be non-null and index must lie in 0..ips.length-1.
        if (host == null) {
            if (!backUpTry) {
                // Counts from the end on first attempts. Example: with three entries, index 0
                // gives ips[2] and index 2 gives ips[0]; when backUpTry is set, index 0 gives
                // ips[0].
                host = ips[ips.length - index - 1];
            } else {
                host = ips[index];
            }
        }
        return host;
    }

    /**
     * 构建备用请求URL
     * 
     * @param beforeUrl
     * @param type
     * @return
     */
    public static List<String> buildBackupUrls(String[] backupIpArray, int index, boolean backUpTry, String beforeUrl, int type) {

        // Returns a two-element list, the rewritten URL followed by the chosen host, or null when
        // the URL is empty, cannot be parsed, has a host without backups, or no host can be
        // chosen.
        if (TextUtils.isEmpty(beforeUrl)) {
            return null;
        }
        Log.w(LOG_TAG, "beforeUrl:" + beforeUrl);
        URL url = null;
        url = parseUrl(beforeUrl);
        if (url == null) {
            return null;
        }
        // getHost drops any port, so the check below and the rewrite both ignore the original
        // port.
        String originHost = url.getHost();
        // 只有支持备用的host才构建备用URL
        if (!BackupConfig.getInstance().hasBackupIps(originHost)) {
            return null;
        }

        List<String> result = new ArrayList<String>();
        String path = url.getPath();
        String query = url.getQuery();
        // The array is indexed only when no config host exists, so callers must supply an array
        // with room for index in that case.
        String host = selectBackupHost(backupIpArray, backUpTry, index, type);
        if (host == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(host).append(path);
        if (!TextUtils.isEmpty(query)) {
            sb.append("?").append(query);
        }
        String backUpUrl = sb.toString();
        Log.w(LOG_TAG, "BackUpUrl:" + backUpUrl);
        // Callers read the URL at index 0 and the host at index 1, so this order must stay.
        result.add(backUpUrl);
        result.add(host);
        return result;
    }

    /**
     * Never returns null for the listed types, because each case falls back to its default array
     * when the lookup gives null or no entries.
     */
    public static String[] getBackupIps(int type) {
        // Kept for unmatched type codes, which get this empty array; callers indexing it or
        // passing it to selectImageHost must check the length first.
        String[] ips = new String[] {};
        switch (type) {
        case TYPE_JA:
            ips = getRemote_ja_ips();
            if (ips == null || ips.length == 0) {
                ips = jaDefaultIps;
            }
            break;

        case TYPE_JL:
            ips = getRemote_jl_ips();
            if (ips == null || ips.length == 0) {
                ips = jlDefaultIps;
            }
            break;
        case TYPE_JM:
            ips = getRemote_jm_ips();
            if (ips == null || ips.length == 0) {
                ips = jmDefaultIps;
            }
            break;
        case TYPE_JO:
            ips = getRemote_jo_ips();
            if (ips == null || ips.length == 0) {
                ips = joDefaultIps;
            }
            break;
        case TYPE_JS:
            ips = getRemote_js_ips();
            if (ips == null || ips.length == 0) {
                ips = jsDefaultIps;
            }
            break;
        case TYPE_JT:
            ips = getRemote_jt_ips();
            if (ips == null || ips.length == 0) {
                ips = jtDefaultIps;
            }
            break;
        case TYPE_JV:
            ips = getRemote_jv_ips();
            if (ips == null || ips.length == 0) {
                ips = jvDefaultIps;
            }
            break;
        case TYPE_FUN:
            ips = getRemote_fun_ips();
            if (ips == null || ips.length == 0) {
                ips = funDefaultIps;
            }
            break;
        case TYPE_ORANGE:
            ips = getRemote_orange_ips();
            if (ips == null || ips.length == 0) {
                ips = orangeDefaultIps;
            }
            break;
        case TYPE_JA_TV:
            ips = getRemote_ja_tv_ips();
            if (ips == null || ips.length == 0) {
                ips = jaTvDefaultIps;
            }
            break;
        case TYPE_ACTIVITY:
            ips = getRemote_activity_ips();
            if (ips == null || ips.length == 0) {
                ips = activityDefaultIps;
            }
            break;
        case TYPE_CLOUD:
            ips = getRemote_cloud_ips();
            if (ips == null || ips.length == 0) {
                ips = cloudDefaultIps;
            }
            break;
        case TYPE_PORXY:
            ips = getRemote_porxy_ips();
            if (ips == null || ips.length == 0) {
                ips = porxyDefaultIps;
            }
            break;
        case TYPE_IMAGE:
            ips = getRemote_image_ips();
            if (ips == null || ips.length == 0) {
                ips = imageDefaultIps;
            }
            break;
        // TYPE_ETC skips any cached, configured or requested source and always yields its fixed
        // two-entry array.
        case TYPE_ETC:
            ips = etcDefaultIps;
            Log.d(LOG_TAG, "getBackupIpArray, ETC_BACK_UP:" + ips);
            break;
        }
        return ips;
    }

    /**
     * 解析URL
     * @param beforeUrl
     * @return
     */
    private static URL parseUrl(String beforeUrl) {
        // Any exception from the URL constructor, such as a string with no scheme like
        // "a.example/x", is logged and turned into null so callers only need a null check.
        if(TextUtils.isEmpty(beforeUrl)) {
            return null;
        }
        URL result = null;
        try {
            result = new URL(beforeUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
    
    /**
     * 根据原URL和host重新构建备用URL
     * @param url
     * @param host
     * @return
     */
    public static String rebuildUrlWithHost(String url,String host) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        Log.w(LOG_TAG, "beforeUrl:" + url);
        URL beforeUrl = null;
        beforeUrl = parseUrl(url);
        if(beforeUrl == null) {
            return null;
        }
        String path = beforeUrl.getPath();
        String query = beforeUrl.getQuery();
        StringBuffer sb = new StringBuffer();
        sb.append(host).append(path);
        if (!TextUtils.isEmpty(query)) {
            sb.append("?").append(query);
        }
        String backUpUrl = sb.toString();
        Log.w(LOG_TAG, "BackUpUrl:" + backUpUrl);
        return backUpUrl;
    }
    /**
     * 根据原url获取HOST
     * @param url
     * @return
     */
    public static String extractHost(String url) {
        URL beforeUrl = parseUrl(url);
        if(beforeUrl == null) {
            return null;
        }
        return beforeUrl.getHost();
    }
    
    /**
     * Same rewrite and same two-element result as buildBackupUrls, but the host is chosen by
     * selectImageHost at random rather than by position, so repeated calls can spread requests
     * over the array.
     */
    public static List<String> buildBackupUrlsForHost(String[] backupIpArray, String beforeUrl, int type) {

        if (TextUtils.isEmpty(beforeUrl)) {
            return null;
        }
        Log.w(LOG_TAG, "beforeUrl:" + beforeUrl);
        URL url = null;
        url = parseUrl(beforeUrl);
        if (url == null) {
            return null;
        }
        String originHost = url.getHost();
        // 只有支持备用的host才构建备用URL
        if (!BackupConfig.getInstance().hasBackupIps(originHost)) {
            return null;
        }

        List<String> result = new ArrayList<String>();
        String path = url.getPath();
        String query = url.getQuery();
        // With a configured image host, the array is not touched; otherwise it must be non-null
        // and non-empty.
        String host = selectImageHost(backupIpArray, type);
        if (host == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(host).append(path);
        if (!TextUtils.isEmpty(query)) {
            sb.append("?").append(query);
        }
        String backUpUrl = sb.toString();
        Log.w(LOG_TAG, "BackUpUrl:" + backUpUrl);
        result.add(backUpUrl);
        result.add(host);
        return result;
    }
    
    /**
     * Only TYPE_IMAGE consults the config; every other type draws uniformly from ips.
     */
    private static String selectImageHost(String[] ips, int type) {

        String host = null;
        switch (type) {
        case TYPE_IMAGE:
            host = BackupConfig.getInstance().getImageBackUpHost();
            break;
        }

        if (host == null) {
            // nextInt(length) gives an index in 0..length-1, e.g. 0, 1 or 2 for the three image
            // defaults; an empty array makes nextInt throw IllegalArgumentException.
            host = ips[random.nextInt(ips.length)];
        }
        return host;
    }
}
