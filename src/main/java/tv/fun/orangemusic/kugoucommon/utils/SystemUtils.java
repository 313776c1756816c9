/*
 * Static helpers for an Android app that cover network status, file operations, storage space
 * checks before a download, version strings, shell commands, process killing and a cached
 * background image. Most methods stand alone and catch their own exceptions, returning a neutral
 * value such as null, false, 0 or an empty string. The free-space check runs in a fixed order:
 * checkFreeStorage picks a path, getMemLowThreshold finds a reserve (cached in sMemLowThreshold),
 * and hasEnoughSpace compares free bytes on the data partition against it. getBackgroundDrawable
 * shares the background bitmap between calls through a weak static reference.
 */
package tv.fun.orangemusic.kugoucommon.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import tv.fun.orange.common.utils.BitmapUtils;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.R;

public class SystemUtils {
    private static final String TAG = "Utils";
    /**
     * The product 500 * 1024 * 1024 = 524,288,000 is computed in int arithmetic and still fits, so
     * no overflow occurs before widening to long.
     */
    private static final long DEFAULT_MAX_LOW_BYTES = 500 * 1024 * 1024;
    private static final int DEFAULT_LOW_PERCENT = 10;
    /**
     * Zero until the first successful lookup; once positive it is returned as-is for the life of
     * the process.
     */
    private static long sMemLowThreshold; //data存储最低存储空间,低于此值时不能启动下载
    /**
     * Held weakly so the garbage collector can still reclaim the bitmap when memory is short;
     * readers must check both for null and for a recycled bitmap.
     */
    private static WeakReference<Bitmap> sBackgroundCache;

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // May itself be null when no network is active; callers treat null as "no
                // connection".
                return connectivity.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the network type
     *
     * @return the type of the active connected network (e.g. 1 for WIFI, 0 for
     * mobile), -1 for none connection
     * @see ConnectivityManager#TYPE_WIFI
     * @see ConnectivityManager#TYPE_MOBILE
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires both an active network and isConnected(), so a network that exists but is still
        // connecting reports -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static long getDataAvailableSize() {
        File data = Environment.getDataDirectory();
        StatFs sf = new StatFs(data.getPath());
        // Both values are stored in long locals, so the multiplication is done in long and cannot
        // overflow int even on large partitions.
        long blockSize = sf.getBlockSize();
        long availableBlocks = sf.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static String getMacAddress() {
        StringBuilder sb = new StringBuilder(12);
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));

            // Reads in chunks until EOF, so the buffer size does not limit how long the address
            // can be.
            char[] buf = new char[24];

            int count;
            while ((count = rd.read(buf)) > 0)
                sb.append(buf, 0, count);

        } catch (Exception e) {
            Log.e(TAG, "Couldn't read mac address", e);
        } finally {
            if (rd != null)
                try {
                    rd.close();
                } catch (IOException e) {
                }
        }
        // trim() removes the trailing newline from the sysfs file; if reading fails, the result is
        // an empty string rather than null.
        return sb.toString().trim();
    }

    public static boolean fileExists(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                return f.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean renameFile(String srcPath, String newPath) {
        try {
            if (!TextUtils.isEmpty(srcPath)) {
                File sf = new File(srcPath);
                File nf = new File(newPath);
                // Returns false for an empty source path; newPath is not checked here, so a null
                // newPath ends up in the catch and also yields false.
                return sf.renameTo(nf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void deleteFile(String path){
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "deleteFile path null!");
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                // The boolean result of delete() is ignored, so callers cannot tell whether the
                // file was removed.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static long getTotalStorageSize(String path) {
        StatFs stat = new StatFs(path);
        long bytes;
        // API 18 added the long-returning getters; the older branch casts each int to long before
        // multiplying so the product cannot overflow.
        if (Build.VERSION.SDK_INT >= 18) {
            bytes = stat.getBlockCountLong() * stat.getBlockSizeLong();
        } else {
            bytes = (long) stat.getBlockSize() * (long) stat.getBlockCount();
        }
        return bytes;
    }

    public static boolean checkMD5(String md5, String zipPath) {
        Log.d(TAG, "checkMD5 md5=" + md5);
        // An empty expected hash counts as a match (true), while a missing file, an IO error or a
        // different hash yields false.
        if(TextUtils.isEmpty(md5)){
            Log.e(TAG, "checkMD5 server md5 invalid!!!");
            return true;
        }
        if (TextUtils.isEmpty(zipPath)){
            Log.e(TAG, "checkMD5 path invalid!!!");
            return false;
        }
        boolean matched = false;
        try {
            File file = new File(zipPath);
            if(file.exists()){
                String md5OfFile = Md5Utils.getFileMd5(file);
                Log.d(TAG, "checkMD5 fileMd5=" + md5OfFile);
                // Comparison ignores case, so an upper-case hex string from the server matches a
                // lower-case file hash.
                matched = md5.equalsIgnoreCase(md5OfFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matched;
    }

    /**
     * Returns 1 when newVersion is greater, -1 when it is smaller and 0 when equal. Example:
     * "1.2.10_99" against "1.2.9" drops "_99", then 1=1, 2=2, 10>9 gives 1. A part that is not
     * numeric makes Integer.valueOf throw NumberFormatException, which is not caught here.
     */
    public static int compareVersion(String newVersion, String oldVersion) {

        // An empty new version is never newer.
        if (TextUtils.isEmpty(newVersion)) {
            return -1;
        }

        // A missing old version means the new version is newer.
        if (TextUtils.isEmpty(oldVersion)) {
            return 1;
        }

        // Ignore any suffix after an underscore, like: 1.0.0_9013
        if (newVersion.contains("_")) {
            newVersion = newVersion.substring(0, newVersion.indexOf("_"));
        }

        if (oldVersion.contains("_")) {
            oldVersion = oldVersion.substring(0, oldVersion.indexOf("_"));
        }

        // Split version by dot.
        String[] array1 = newVersion.split("\\.");
        String[] array2 = oldVersion.split("\\.");

        // Compare version number one by one.
        int i = 0;
        while (i < array1.length && i < array2.length) {
            int left = Integer.valueOf(array1[i]);
            int right = Integer.valueOf(array2[i]);
            if (left > right) {
                return 1;
            } else if (left < right) {
                return -1;
            }
            i++;
        }

        // Same number of parts and all equal.
        if (i == array1.length && i == array2.length) {
            return 0;
        }

        // With all shared parts equal, the version with more parts wins: "1.2.0" against "1.2"
        // gives 1, even though the extra part is zero.
        return array1.length > array2.length ? 1 : -1;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                versionName = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string when the package reports no name, but "versionUnknown" when
            // the lookup throws, so callers see two different fallbacks.
            versionName = "versionUnknown";
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (info == null) {
                return versionCode;
            }
            // A versionCode of zero or below is reported as 0, the same value returned on failure.
            if (info.versionCode > 0) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static long getAvailableStorageSize(String path) {
        StatFs stat = new StatFs(path);
        long bytes;
        if (Build.VERSION.SDK_INT >= 18) {
            bytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            bytes = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
        return bytes;
    }

    public static File getDiskCacheDir(Context context) {
        // Prefer the external cache dir when it is mounted and writable
        String sdPath = "";
        try {
            sdPath = Environment.getExternalStorageState();
        } catch (Exception e) {
        }
        // The external cache is used only when storage is mounted and the write permission is
        // granted; otherwise, or if getExternalCacheDir returns null, the internal cache directory
        // is used.
        File diskCacheDir = "mounted".equals(sdPath) && hasWriteExternalPermission(context) ?
                context.getExternalCacheDir() : null;
        if (diskCacheDir == null) {
            diskCacheDir = context.getCacheDir();
        }
        if (diskCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            diskCacheDir = new File(cacheDirPath);
        }
        return diskCacheDir;
    }

    private static boolean hasWriteExternalPermission(Context c) {
        final String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return c.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    public static String execCommand(String cmdStr) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        BufferedReader br = null;

        try {
            process = Runtime.getRuntime().exec(cmdStr);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s = null;

            // Each stdout line gets a trailing "\n" appended. Stderr is never read, and on an
            // exception the output collected so far is returned.
            while ((s = br.readLine()) != null) {
                result.append(s);
                result.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            destroyProcess(process);
        }
        return result.toString();
    }

    // Destroys the process if it has not exited yet
    private static void destroyProcess(Process process) {
        // exitValue() throws IllegalThreadStateException while the process is still running, and
        // only in that case is destroy() called.
        if (process != null) {
            try {
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Reserve = min(total space times percentage, max bytes), with both read from global settings
     * or taken from the defaults. Example: 16 GB total at 10% is 1.6 GB, capped by the 500 MB
     * default to 500 MB. Before API 17 the 500 MB default is returned directly.
     */
    private static long computeLowBytes(Context context, File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            long percent = Settings.Global.getInt(context.getContentResolver(),
                    "sys_storage_threshold_percentage", DEFAULT_LOW_PERCENT);
            Log.d(TAG, "lowPercent:" + percent);
            long minByteLimit = path.getTotalSpace() * percent / 100;
            Log.d(TAG, "lowBytes:" + minByteLimit);
            //取百分比阈值与最大阈值(默认500M)中的较小值
            long maxByteLimit = Settings.Global.getLong(context.getContentResolver(),
                    "sys_storage_threshold_max_bytes", DEFAULT_MAX_LOW_BYTES);
            Log.d(TAG, "maxLowBytes:" + maxByteLimit);
            return Math.min(minByteLimit, maxByteLimit);
        }
        return DEFAULT_MAX_LOW_BYTES;
    }

    private static long getMemLowThreshold(Context context) {
        if (sMemLowThreshold > 0) {
            return sMemLowThreshold;
        }

        StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Looked up by reflection; any failure, including a missing method or a null service,
            // is caught and leaves the value non-positive so the computed fallback below is used.
            Method getStorageLowBytes = StorageManager.class.getMethod("getStorageLowBytes", File.class);
            sMemLowThreshold = (Long)getStorageLowBytes.invoke(sm, Environment.getDataDirectory());
            Log.d(TAG, "sMemLowThreshold of StorageManager:" + sMemLowThreshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sMemLowThreshold <= 0) {
            //没有获取到预设值，使用代码进行计算
            sMemLowThreshold = computeLowBytes(context, Environment.getDataDirectory());
            Log.d(TAG, "sMemLowThreshold of default:" + sMemLowThreshold);
        }
        return sMemLowThreshold;
    }

    private static boolean hasEnoughSpace(long pkgSize, boolean isPatch, long lowThreshold) {
        long needSize = pkgSize;
        if (isPatch) {
            // For a patch the need is 3.5 times pkgSize, which combined with the line below gives
            // 4.5 times pkgSize in total; without a patch the total is twice pkgSize.
            needSize = (long) (pkgSize + 2.5 * pkgSize);
        }
        long totalSize = pkgSize + needSize;
        Log.d(TAG, "file need data size:" + totalSize);

        boolean enough = false;
        long dataSize = getDataAvailableSize();
        Log.d(TAG, "available size of data is:" + dataSize);
        long delta = dataSize - totalSize;
        // The result is true only when the free space left after the download is strictly above
        // the reserve. Example: 1000 MB free, a 100 MB package (200 MB needed) and a 500 MB
        // reserve leaves 800 MB, so the check passes.
        if (delta > lowThreshold) {
            enough = true;
        }
        return enough;
    }

    /**
     * 检测可用存储空间是否足够，是否可以进行下载
     * @return 可用返回true
     */
    public static boolean checkFreeStorage(Context context, long fileSize, boolean isPatch) {
        Log.d(TAG, "checkFreeStorage fileSize:" + fileSize + ", isPatch:" + isPatch);
        boolean enough = false;
        long dataSize = 0;
        try {
            // A full download is checked against the system low-storage reserve. A patch is only
            // checked against 2.5 times its size, with no reserve subtracted.
            if (!isPatch) {
                //全量更新，按照内部存储校验
                long lowThreshold = getMemLowThreshold(context);
                Log.d(TAG, "lowthreshold of data is:" + lowThreshold);
                enough = hasEnoughSpace(fileSize, false, lowThreshold);
            } else {
                dataSize = getDataAvailableSize();
                Log.d(TAG, "available size of data is:" + dataSize);
                enough = (dataSize > fileSize * 2.5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //容错处理
            enough = true;
        }
        return enough;
    }

    public static void killProcesses(Context context, String... names) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return;
        }

        List<String> nameList = Arrays.asList(names);
        for (ActivityManager.RunningAppProcessInfo process : appProcessInfoList) {
            // A process is killed only when its name exactly matches one of the given names.
            if (nameList.contains(process.processName)) {
                android.os.Process.killProcess(process.pid);
            }
        }
    }

    public static Drawable getBackgroundDrawable(Context context, BitmapUtils.BitmapCallback callback) {
        // get() is called again on each use, but the bitmap could in principle be cleared between
        // those calls.
        if (sBackgroundCache != null && sBackgroundCache.get() != null && !sBackgroundCache.get().isRecycled()) {
            return new BitmapDrawable(sBackgroundCache.get());
        }

        // On low-end devices the large raw image is never decoded; the static drawable is used
        // instead.
        if (DevicesStrategy.isLowEndDevice()) {
            return context.getResources().getDrawable(R.drawable.common_activity_bg);
        }

        Bitmap bitmap = BitmapUtils.loadResourceAsync(R.raw.player_bg, callback);
        if (bitmap != null) {
            // The cache is set only when a bitmap comes back right away; when the call returns
            // null, the static drawable is returned and the callback receives whatever is loaded
            // later.
            sBackgroundCache = new WeakReference<>(bitmap);

            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            return context.getResources().getDrawable(R.drawable.common_activity_bg);
        }
    }

}
