/*
 * Static Android helpers for network state, file operations, version comparison, MD5 checks
 * against a server value, choice of cache directory, shell commands and free-storage checks. Many
 * methods catch their own exceptions and fall back to a default such as -1, false, 0 or an empty
 * string. checkFreeStorage builds on getMemLowThreshold. That method caches a low-storage
 * threshold in memLowThreshold after the first positive result, taken from StorageManager by
 * reflection or else computed by computeLowThreshold from system settings.
 */
package tv.fun.appupgrade.c;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class SystemUtils {

    private static final String TAG = "Utils";

    /**
     * Default cap on the low-storage threshold: 500 * 1024 * 1024 = 524,288,000 bytes, small
     * enough to compute in int.
     */
    private static final long MAX_LOW_STORAGE_BYTES = 500 * 1024 * 1024;
    /**
     * Default share of total space, in percent, used when the system setting is absent.
     */
    private static final int LOW_STORAGE_PERCENT = 10;

    public static NetworkInfo getNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when there is none or it
     * is not connected.
     */
    public static int getNetworkType(Context context) {
        int networkType = -1;
        NetworkInfo info = getNetworkInfo(context);
        if (info != null && info.isConnected()) {
            networkType = info.getType();
        }
        return networkType;
    }

    private static long getDataAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int on large partitions.
        return availableBlocks * blockSize;
    }

    public static String getMacAddress() {
        FileReader fstream = null;
        BufferedReader in = null;
        // Collects the raw text of the eth0 address file. On a read failure, whatever was read so
        // far is returned trimmed, so callers get a string rather than null.
        StringBuilder outputSB = new StringBuilder(12);
        try {
            fstream = new FileReader("/sys/class/net/eth0/address");
            in = new BufferedReader(fstream);
            char[] cbuf = new char[24];
            int len = 0;
            while ((len = in.read(cbuf)) > 0) {
                outputSB.append(cbuf, 0, len);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't read mac address", ex);
        } finally {
            // Closing the BufferedReader also closes the wrapped FileReader.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {

                }
            }
        }
        return outputSB.toString().trim();
    }

    public static boolean fileExists(String path) {
        boolean exist = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                exist = file.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        NetworkInfo info = getNetworkInfo(context);
        if (info != null && info.isAvailable()) {
            result = true;
        }
        return result;
    }

    /**
     * Returns false for an empty source path, when renameTo fails, or when an exception such as
     * one from a null destination is caught.
     */
    public static boolean renameFile(String srcPath, String destPath) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(srcPath)) {
                File file = new File(srcPath);
                result = file.renameTo(new File(destPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void deleteFile(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            Log.e(TAG, "deleteFile path null!");
            return;
        }
        try {
            File file = new File(pathName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getTotalStorageSize(String path) {
        long size = 0;
        final StatFs stat = new StatFs(path);
        // On API 18 and above the long getters are used. Older levels cast to long before
        // multiplying, since 2,000,000 blocks of 4096 bytes is 8,192,000,000, beyond the int
        // range.
        if (Build.VERSION.SDK_INT >= 18) {
            size = stat.getBlockCountLong() * stat.getBlockSizeLong();
        } else {
            size = (long) stat.getBlockCount() * stat.getBlockSize();
        }
        return size;
    }

    public static boolean checkMd5(String serverMd5, String fileName) {
        Log.d(TAG, "" + serverMd5);
        // An empty server value skips verification and counts as a pass. An empty path, a missing
        // file or a read error counts as a failure.
        if (TextUtils.isEmpty(serverMd5)) {
            Log.e(TAG, "checkMD5 server md5 invalid!!!");
            return true;
        }
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "checkMD5 path invalid!!!");
            return false;
        }
        try {
            File file = new File(fileName);
            String fileMd5 = null;
            if (file.exists()) {
                fileMd5 = Md5Utils.fileMd5(file);
                Log.d(TAG, "checkMD5 fileMd5=" + fileMd5);
                // Md5Utils emits lowercase hex, and equalsIgnoreCase also matches a server value
                // written in uppercase.
                result = serverMd5.equalsIgnoreCase(fileMd5);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1, 0 or -1 as version1 is newer, equal or older. An empty version1 always gives -1,
     * even against an empty version2; otherwise an empty version2 gives 1.
     */
    public static int compareVersion(String version1, String version2) {
        int result = -1;
        if (TextUtils.isEmpty(version1)) {
            return result;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        // Everything from the first underscore on is ignored, so "1.2.10_beta" compares as
        // "1.2.10".
        if (version1.contains("_")) {
            version1 = version1.substring(0, version1.indexOf("_"));
        }
        if (version2.contains("_")) {
            version2 = version2.substring(0, version2.indexOf("_"));
        }
        int i;
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        for (i = 0; i < v1.length && i < v2.length; ++i) {
            // Each dot-separated part is compared as an integer, so "1.2.10" beats "1.2.9" (10 >
            // 9). A non-numeric part throws NumberFormatException out of this method.
            int a1 = Integer.valueOf(v1[i]);
            int a2 = Integer.valueOf(v2[i]);
            if (a1 > a2) {
                return 1;
            } else if (a1 < a2) {
                return -1;
            }
        }
        // When all shared parts are equal, the longer version wins: "1.2.0" vs "1.2" gives 1, and
        // "1.2" vs "1.2.0" keeps the initial -1.
        if (i == v1.length && i == v2.length) {
            result = 0;
        } else if (v1.length > v2.length) {
            result = 1;
        }
        return result;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty versionName yields "", while a lookup failure yields this marker string.
            versionName = "versionUnknown";
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int verCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 0 means unknown: a failed lookup and a non-positive code both leave it unchanged.
            if (packageInfo != null && packageInfo.versionCode > 0) {
                verCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static long getAvailableStorageSize(String path) {
        long size = 0;
        final StatFs stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= 18) {
            size = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            size = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }
        return size;
    }

    public static File getCacheDirectory(Context context) {
        File cacheDir = null;
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
        }
        // Falls back in order: the external cache, only when storage is mounted and
        // WRITE_EXTERNAL_STORAGE is granted; then the internal cache; then a path built from the
        // package name.
        if (Environment.MEDIA_MOUNTED.equals(state) && hasExternalStoragePermission(context)) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }

    /**
     * Check permission:android.permission.WRITE_EXTERNAL_STORAGE
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static String execCommand(String command) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        Process process = null;
        try {
            // Runtime.exec splits the command on whitespace and runs it without a shell, so pipes
            // and quoting are not interpreted. Only standard output is read, with each line
            // followed by a newline.
            process = Runtime.getRuntime().exec(command);
            br = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String result = "";
            while ((result = br.readLine()) != null) {
                sb.append(result);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            destroyProcess(process);
        }
        return sb.toString();
    }

    private static void destroyProcess(Process process) {
        if (process != null) {
            try {
                // exitValue throws IllegalThreadStateException while the process is still running,
                // so only a live process gets destroyed.
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static long computeLowThreshold(Context context, File path) {
        long threshold = MAX_LOW_STORAGE_BYTES;
        // From API 17 the threshold is the smaller of a percentage of total space and a byte cap,
        // both read from Settings.Global with the class defaults. For example, 8,000,000,000 total
        // bytes at 10% is 800,000,000, capped to 524,288,000. Lower API levels use the cap alone.
        if (Build.VERSION.SDK_INT >= 17) {
            long lowPercent = Settings.Global.getInt(context.getContentResolver(),
                    "sys_storage_threshold_percentage", LOW_STORAGE_PERCENT);
            Log.d(TAG, "lowPercent:" + lowPercent);
            long lowBytes = path.getTotalSpace() * lowPercent / 100;
            Log.d(TAG, "lowBytes:" + lowBytes);
            long maxLowBytes = Settings.Global.getLong(context.getContentResolver(),
                    "sys_storage_threshold_max_bytes", MAX_LOW_STORAGE_BYTES);
            Log.d(TAG, "maxLowBytes:" + maxLowBytes);
            threshold = Math.min(lowBytes, maxLowBytes);
        }
        return threshold;
    }

    /**
     * Cached low-storage threshold: 0 means not yet computed, and later calls reuse any positive
     * value.
     */
    private static long memLowThreshold = 0;

    private static long getMemLowThreshold(Context context) {
        if (memLowThreshold > 0) {
            return memLowThreshold;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Looks up StorageManager.getStorageLowBytes(File) by reflection. If the call fails or
            // returns a non-positive value, the computed default below is used instead.
            Method method = StorageManager.class.getMethod("getStorageLowBytes", File.class);
            memLowThreshold = (Long) method.invoke(storageManager, Environment.getDataDirectory());
            Log.d(TAG, "sMemLowThreshold of StorageManager:" + memLowThreshold);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (memLowThreshold <= 0) {
            memLowThreshold = computeLowThreshold(context, Environment.getDataDirectory());
            Log.d(TAG, "sMemLowThreshold of default:" + memLowThreshold);
        }

        return memLowThreshold;
    }

    private static boolean hasEnoughSpace(long fileSize, boolean needTemp, long lowSize) {
        long needSize = fileSize;
        if (needTemp) {
            // With needTemp the estimate is 3.5 × fileSize, and the next line adds one more
            // fileSize, so a 100 MB file needs 450 MB, or 200 MB without needTemp.
            // checkFreeStorage passes only false here.
            needSize = (long) ((fileSize * 2.5) + fileSize);
        }
        needSize += fileSize;
        Log.d(TAG, "file need data size:" + needSize);
        long availableSize = getDataAvailableSize();
        Log.d(TAG, "available size of data is:" + availableSize);
        // The comparison is strict, so the space left after the file must exceed the low
        // threshold.
        return availableSize - needSize > lowSize;
    }

    public static boolean checkFreeStorage(Context context, long fileSize, boolean needTemp) {
        Log.d(TAG, "checkFreeStorage fileSize:" + fileSize + ", isPatch:" + needTemp);

        // Starts true, so an exception while measuring leaves the check passing.
        boolean result = true;

        try {
            results:
            {
                long lowSize;
                long availSize;
                // Without needTemp, free space must cover twice the file and still stay above the
                // system low threshold. The break skips the temp rule below.
                if (!needTemp) {
                    lowSize = getMemLowThreshold(context);
                    Log.d(TAG, "lowthreshold of data is:" + lowSize);
                    result = hasEnoughSpace(fileSize, false, lowSize);
                    break results;
                } else {
                    availSize = getDataAvailableSize();
                    Log.d(TAG, "available size of data is:" + availSize);
                }
                // With needTemp, the only rule is more than 2.5 × fileSize available, for example
                // over 250 MB for a 100 MB file, and no low threshold is applied.
                result = availSize > fileSize * 2.5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
