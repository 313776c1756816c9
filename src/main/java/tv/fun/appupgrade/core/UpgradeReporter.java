/*
 * Sends upgrade statistics events through StatisticService: one each for an update request, a
 * download, an install, a patch crash and a user click. init must supply the Context and
 * ReportConfig first, since every report reads them for the server name, function name and shared
 * fields. Each report builds a ContentValues of device fields plus event fields, logs it and sends
 * it. Any Exception, including one from a missing init, is printed and swallowed, so reporting
 * does not pass it to the caller.
 */
package tv.fun.appupgrade.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.encoding.XorBase64Codec;
import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.c.SystemUtils;
import tv.fun.appupgrade.common.DownloadInfo;
import tv.fun.appupgrade.common.ReportConfig;
import tv.fun.orangemusic.kugoucommon.funStatic.StatisticService;

public class UpgradeReporter {
    private final static String TAG = "ReportUpgrade";

    private static UpgradeReporter instance = null;
    private Context context;
    private ReportConfig config;

    public static final int CODE_DOWNLOAD_FAILED = 4;
    public static final int CODE_INSTALL_FAILED = 5;
    public static final int NET_TYPE_NONE = 3;

    public static UpgradeReporter getInstance() {
        if (instance == null) {
            synchronized (UpgradeReporter.class) {
                if (instance == null) {
                    instance = new UpgradeReporter();
                }
            }
        }
        return instance;
    }

    private UpgradeReporter() {

    }

    /**
     * Stores both references as given. Calling init again switches every later report to the new
     * context and config.
     */
    public void init(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * tver is the target version name, and result goes into ok unchanged. This is the only report
     * that also adds h_sn.
     */
    public void reportRequest(String tver, int result) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("rom_ver", Build.VERSION.INCREMENTAL);
            cv.put("app_type", config.appType);
            cv.put("ctime", System.currentTimeMillis());
            cv.put("app_ver", SystemUtils.getVersionName(context));
            // Spaces are stripped from the model name, so a model string with spaces in it is sent
            // as one word.
            cv.put("h_mode", Build.MODEL.replaceAll(" ", ""));
            cv.put("source", config.channel);
            cv.put("appmode", config.appName);
            cv.put("mac", SystemUtils.getMacAddress());
            // mem is the data partition's total size, while tdisk and fdisk describe the volume
            // holding the app cache; all three are in MiB.
            cv.put("mem", getDataDirTotalSpace());
            cv.put("tdisk", getAppTotalSpace(context));
            cv.put("fdisk", getAppFreeSpace(context));
            cv.put("tver", tver);
            cv.put("ok", result);

            // the timestamp is sent encoded
            long time = System.currentTimeMillis();
            cv.put("net_type", getNetworkType(context));
            cv.put("h_sn", XorBase64Codec.encode(String.valueOf(time)));

            Log.d(TAG, "reportRequest:" + cv.toString());
            StatisticService.report(context, config.serverName, config.funcRequest, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes the server's upgrade offer: its download URL, its file size, and its version name
     * as tver.
     */
    public void reportDownload(BaseUpgradeInfo info, int result){
        try {
            ContentValues cv = new ContentValues();
            cv.put("rom_ver", Build.VERSION.INCREMENTAL);
            cv.put("app_type", config.appType);
            cv.put("ctime", System.currentTimeMillis());
            cv.put("app_ver", SystemUtils.getVersionName(context));
            cv.put("h_mode", Build.MODEL.replaceAll(" ", ""));
            cv.put("net_type", getNetworkType(context));
            cv.put("source", config.channel);
            cv.put("appmode", config.appName);
            cv.put("mac", SystemUtils.getMacAddress());
            cv.put("mem", getDataDirTotalSpace());
            cv.put("tdisk", getAppTotalSpace(context));
            cv.put("fdisk", getAppFreeSpace(context));
            cv.put("tver", info.versionName());
            cv.put("ok", result);
            cv.put("d_addr", info.downloadUrl());
            cv.put("p_size", info.fileSize());
            // p_type is 2 when the offer is a patch and 1 for a full package.
            cv.put("p_type", info.isPatch() ? 2: 1);

            Log.d(TAG, "reportDownload:" + cv.toString());
            StatisticService.report(context, config.serverName, config.funcDownload, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the persisted DownloadInfo rather than the offer, so it reports the stored url,
     * totalsize and vername of the downloaded file. info must be non-null.
     */
    public void reportInstall(DownloadInfo info, int result){
        try {
            ContentValues cv = new ContentValues();
            cv.put("rom_ver", Build.VERSION.INCREMENTAL);
            cv.put("app_type", config.appType);
            cv.put("ctime", System.currentTimeMillis());
            cv.put("app_ver", SystemUtils.getVersionName(context));
            cv.put("h_mode", Build.MODEL.replaceAll(" ", ""));
            cv.put("net_type", getNetworkType(context));
            cv.put("source", config.channel);
            cv.put("appmode", config.appName);
            cv.put("mac", SystemUtils.getMacAddress());
            cv.put("mem", getDataDirTotalSpace());
            cv.put("tdisk", getAppTotalSpace(context));
            cv.put("fdisk", getAppFreeSpace(context));
            cv.put("tver", info.vername);
            cv.put("ok", result);
            cv.put("d_addr", info.url);
            cv.put("tsize", info.totalsize);
            // utype is 1 for a forced upgrade and 0 otherwise.
            cv.put("utype", info.force ? 1 : 0);
            cv.put("p_type", info.ispatch ? 1 : 2);

            Log.d(TAG, "reportInstall:" + cv.toString());
            StatisticService.report(context, config.serverName, config.funcInstall, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent under funcInstall with ok fixed at 10 and p_type at 1. It shares the install event's
     * function name and is told apart by that ok value.
     */
    public void reportPatchCrash(String verName){
        try {
            ContentValues cv = new ContentValues();
            cv.put("rom_ver", Build.VERSION.INCREMENTAL);
            cv.put("app_type", config.appType);
            cv.put("ctime", System.currentTimeMillis());
            cv.put("app_ver", SystemUtils.getVersionName(context));
            cv.put("h_mode", Build.MODEL.replaceAll(" ", ""));
            cv.put("net_type", getNetworkType(context));
            cv.put("source", config.channel);
            cv.put("appmode", config.appName);
            cv.put("mac", SystemUtils.getMacAddress());
            cv.put("mem", getDataDirTotalSpace());
            cv.put("tdisk", getAppTotalSpace(context));
            cv.put("fdisk", getAppFreeSpace(context));
            cv.put("tver", verName);
            cv.put("ok", 10);
            cv.put("p_type", 1);

            Log.d(TAG, "reportPatchCrash:" + cv.toString());
            StatisticService.report(context, config.serverName, config.funcInstall, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the base identity and network fields plus o_type, with no disk, version or
     * result fields.
     */
    public void reportClick(int option){
        try {
            ContentValues cv = new ContentValues();
            cv.put("rom_ver", Build.VERSION.INCREMENTAL);
            cv.put("app_type", config.appType);
            cv.put("ctime", System.currentTimeMillis());
            cv.put("app_ver", SystemUtils.getVersionName(context));
            cv.put("h_mode", Build.MODEL.replaceAll(" ", ""));
            cv.put("net_type", getNetworkType(context));
            cv.put("source", config.channel);
            cv.put("appmode", config.appName);
            cv.put("mac", SystemUtils.getMacAddress());
            cv.put("o_type", option);

            Log.d(TAG, "reportClick:" + cv.toString());
            StatisticService.report(context, config.serverName, config.funcClick, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Total size of the data partition in MiB, rounded down by integer division. For example, a
     * 7,516,192,768-byte partition gives 7168. Returns 0 if the lookup throws.
     */
    private static long getDataDirTotalSpace() {
        long totalSpace = 0;
        try {
            String path = Environment.getDataDirectory().getPath();
            totalSpace = SystemUtils.getTotalStorageSize(path) / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    /**
     * Same MiB conversion for the volume holding the app's cache directory. Returns 0 on any
     * exception, including a null directory.
     */
    private static long getAppTotalSpace(Context context) {
        long totalSpace = 0;
        try {
            File path = SystemUtils.getCacheDirectory(context);
            totalSpace = SystemUtils.getTotalStorageSize(path.getAbsolutePath()) / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    /**
     * Free space on that volume in MiB, rounded down, so less than 1 MiB free is reported as 0.
     */
    private static long getAppFreeSpace(Context context) {
        long free = 0;
        try {
            File path = SystemUtils.getCacheDirectory(context);
            free = SystemUtils.getAvailableStorageSize(path.getAbsolutePath()) / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return free;
    }

    // maps the system network type to the code sent in reports
    private static int getNetworkType(Context context) {
        // The switch matches only system types 0, 9 and 1, turning them into report codes 3, 2 and
        // 1.
        switch (SystemUtils.getNetworkType(context)) {
            case 0:
                return 3;
            case 9:
                return 2;
            case 1:
                return 1;
        }
        // Any other system type is sent as -1.
        return -1;
    }
}
