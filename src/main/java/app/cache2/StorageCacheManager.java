/*
 * Keeps cache size limits in bytes and trims the app's cache directory and its MV subdirectory on
 * a background thread, deleting the older half of their files by modification time. scheduleCheck
 * sets isChecking before queueing the work, and checkMemoryAndAutoDelete clears it in finally, so
 * a call made while a check is running is dropped. Automatic mode compares the cache size with
 * cacheMinSize and cacheLimitSize and with the free space on the first path from getAllCachePaths,
 * and it tries the MV cache first. Static helpers list storage paths, walk directory trees and
 * measure free and total space.
 */
package app.cache2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StorageUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class StorageCacheManager {
    public static final String TAG = "kgd";
    public static final int BYTES_PER_MB = 1024 * 1024;
    /**
     * The smallest value, in MB, that setAllCacheLimits accepts for any of its four limits.
     */
    public static final long MIN_SIZE_LIMIT_MB = 64;
    public static final long MAX_DEFAULT_CACHE_MB = MIN_SIZE_LIMIT_MB * 8;//512MB
    public static final long DEFAULT_MIN_CACHE_MB = 100;
    public static final long DEFAULT_MV_LIMIT_MB = 300;
    public static final long DEFAULT_AVAILABLE_LIMIT_MB = MIN_SIZE_LIMIT_MB * 8;//512MB
    /**
     * The limits are held in bytes, so the 512 MB default here is 536,870,912 bytes;
     * setAllCacheLimits replaces all four together.
     */
    public long cacheLimitSize = MAX_DEFAULT_CACHE_MB * BYTES_PER_MB;
    public long cacheMinSize = DEFAULT_MIN_CACHE_MB * BYTES_PER_MB;
    public long mvCacheLimitSize = DEFAULT_MV_LIMIT_MB * BYTES_PER_MB;
    public long availableLimitSize = DEFAULT_AVAILABLE_LIMIT_MB * BYTES_PER_MB;
    public static volatile StorageCacheManager instance;

    /**
     * Volatile so the reset done in finally on the pool thread is seen by the thread calling
     * scheduleCheck.
     */
    public volatile boolean isChecking = false;


    public static StorageCacheManager getInstance() {
        if (instance == null) {
            synchronized (StorageCacheManager.class) {
                if (instance == null) {
                    instance = new StorageCacheManager();
                }
            }
        }
        return instance;
    }


    public void checkCacheAuto() {
        scheduleCheck(CleanMode.MODE_AUTO);
    }


    public void scheduleCheck(@CleanMode int mode) {
        if (isChecking) {
            if (KGLog.DEBUG) KGLog.w(TAG, "checkMemoryAndAutoDelete  is Checking");
            return;
        }
        isChecking = true;
        // The check runs on KGThreadPool; because the flag is already set, a second call made
        // before this one finishes returns at the test above.
        KGThreadPool.schedule(() -> checkMemoryAndAutoDelete(mode));
    }


    private void checkMemoryAndAutoDelete(int mode) {
        try {
            if (KGLog.DEBUG)
                KGLog.d(TAG, "checkMemoryAndAutoDelete, mode:" + mode);

            // Any mode other than 1 or 2 falls into the default branch and behaves as MODE_AUTO.
            switch (mode) {
                case CleanMode.MODE_CLEAR_ALL:
                    deleteHalfNumFilesByTime(CacheDirManager.getInstance().resolveCacheDir(), true);
                    break;
                case CleanMode.MODE_CLEAR_MV:
                    deleteHalfMvCache();
                    break;
                default:
                    // In auto mode nothing happens while isCacheWithinLimit holds. Otherwise the
                    // MV cache is halved first if it is over its own limit, and the rest is halved
                    // with MV files spared only if the cache is still over its limits. If no MV
                    // files were deleted, the whole cache directory is halved with MV files
                    // included.
                    long currentCacheSize = getCacheSize();
                    if (!isCacheWithinLimit(currentCacheSize)) {
                        if (deleteHalfMvCache()) {
                            currentCacheSize = getCacheSize();
                            if (!isCacheWithinLimit(currentCacheSize)) { //当前缓存还是需要清理,需要执行!
                                deleteHalfNumFilesByTime(CacheDirManager.getInstance().resolveCacheDir(), false);
                            }
                        } else {
                            deleteHalfNumFilesByTime(CacheDirManager.getInstance().resolveCacheDir(), true);
                        }
                    }
            }
        } catch (Exception e) {
            if (KGLog.DEBUG) KGLog.e(TAG, "AutoClearCache Exception： " + e);
            e.printStackTrace();
        } finally {
            // The flag is reset even when a step throws, so later calls can schedule a new check.
            isChecking = false;
        }
    }

    /**
     * delete half MV cache when it exceeds its limit
     */
    private boolean deleteHalfMvCache() {
        // Returns false when the MV directory is at or below mvCacheLimitSize. It also returns
        // false when the size could not be read, because getMvCacheSize then reports 0.
        if (getMvCacheSize() > mvCacheLimitSize) {
            if (KGLog.DEBUG) KGLog.i(TAG, "delete half MV cache file");
            return deleteHalfNumFilesByTime(CacheDirManager.mvDir, true);
        }
        return false;
    }


    private boolean isCacheWithinLimit(long currentCacheSize) {
        // The cache is within limits when it is under cacheMinSize, or under cacheLimitSize with
        // at least availableLimitSize free. With the defaults, 80 MB passes at once; 200 MB fails
        // when only 400 MB is free, since 400 is below 512; 600 MB always fails. Free space is
        // measured only when the first test fails.
        return currentCacheSize < cacheMinSize
                || (currentCacheSize < cacheLimitSize && getRomAvailableSize() >= availableLimitSize);
    }


    public long getRomAvailableSize() {
        ArrayList<String> paths = getAllCachePaths(true);
        // getAllCachePaths sorts the path holding the cache directory to the front. An empty list
        // makes get(0) throw IndexOutOfBoundsException, which checkMemoryAndAutoDelete catches.
        String path = paths.get(0);
        File file = new File(path);
        StatFs stat = new StatFs(file.getPath());
        long blockSize;
        long availableBlocks;
        // Below API 18 only the int-returning StatFs getters exist; the long versions are used
        // from 18 on.
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        // Free bytes are block size times available blocks, for example 4096 × 131072 =
        // 536,870,912, which is 512 MB.
        long size = blockSize * availableBlocks;
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("getRomAvailableSize of [%s]: [%s]", file.getPath(), size / BYTES_PER_MB));
        return size;
    }

    /**
     * 获取存储空间
     * (外置存储只取第一个)
     */
    public long getStorageTotalSize() {
        ArrayList<String> paths = getExternalCachePaths(true);
        // getExternalCachePaths puts the external storage directory first, so that volume is the
        // one measured when it appears in the list.
        String path = paths.get(0);
        File file = new File(path);
        File dataDir = Environment.getDataDirectory();

        KGLog.d(TAG, "内存 SDCARD_EX_ROOT_PATH: " + file.getPath());
        KGLog.d(TAG, "内存 getDataDirectory: " + dataDir.getPath());

        StatFs stat = new StatFs(file.getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        } else {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        return blockSize * totalBlocks;
    }

    /**
     * 获取系统总内存(RAM)
     */
    public long getTotalMemory() {
        ActivityManager am = (ActivityManager) ContextProvider.get().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }


    /**
     * 获取当前缓存大小
     */
    public long getCacheSize() {
        final long cacheSize = CacheDirManager.getInstance().getCacheSize();
        if (KGLog.DEBUG)
            KGLog.d(TAG, "getCacheSize: " + cacheSize / BYTES_PER_MB);
        return cacheSize;
    }

    public static long getMvCacheSize() {
        try {
            // Any exception while measuring yields 0, which makes the MV cache look empty to
            // deleteHalfMvCache.
            return FileUtil.getSize(CacheDirManager.mvDir);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getTag() {
        return TAG;
    }

    public void setCacheLimits(long CacheMaxSize, long availableMinSize) {
        // Only the maximum and free-space limits come from the caller; the minimum and MV limits
        // are reset to their defaults of 100 MB and 300 MB.
        setAllCacheLimits(CacheMaxSize, availableMinSize, DEFAULT_MIN_CACHE_MB, DEFAULT_MV_LIMIT_MB);
    }

    public void setAllCacheLimits(long CacheMaxSize, long availableMinSize, long cacheMinSize, long mvCacheLimitSize) {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "cacheLimitSize："+CacheMaxSize +" availableLimitSize："+availableMinSize+" cacheMinSize："+cacheMinSize+" mvCacheLimitSize："+mvCacheLimitSize);
        // Arguments are in MB and must all be at least 64; if any one is smaller, none of the four
        // changes. For example, (1024, 256, 100, 300) is stored as bytes, while (1024, 32, 100,
        // 300) is ignored entirely.
        if (CacheMaxSize >= MIN_SIZE_LIMIT_MB && availableMinSize >= MIN_SIZE_LIMIT_MB && cacheMinSize >= MIN_SIZE_LIMIT_MB && mvCacheLimitSize >= MIN_SIZE_LIMIT_MB) {
            this.cacheLimitSize = CacheMaxSize * BYTES_PER_MB;
            this.availableLimitSize = availableMinSize * BYTES_PER_MB;
            this.cacheMinSize = cacheMinSize * BYTES_PER_MB;
            this.mvCacheLimitSize = mvCacheLimitSize * BYTES_PER_MB;
        }
    }

    public void clearCacheInfo() {
        CacheDirManager.getInstance().clearCache();
    }

    /**
     * find all cache path to clean (in mount shared mode, there may be more than 1 path(/data,/storage/emulated... like this) )
     */
    public static ArrayList<String> getAllCachePaths(boolean isOnlyStorage) {
        // Element 2 of the StorageUtil result is cast to a set of path strings. One trailing
        // separator is stripped so each entry can equal a File.getAbsolutePath value, which never
        // ends in one.
        HashSet<String> mountAndStorageCache = (HashSet<String>) StorageUtil.getRepeatMountsAndStorage(isOnlyStorage).get(2);
        ArrayList<String> sdCardProviderPathList = new ArrayList<>();
        for (String aFind : mountAndStorageCache) {
            if (File.separatorChar == aFind.charAt(aFind.length() - 1)) {
                aFind = aFind.substring(0, aFind.length() - 1);
            }
            sdCardProviderPathList.add(aFind);
        }

        final String storagePath = CacheDirManager.getInstance().resolveCacheDir();
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("findPathsOfCache: storagePath = [%s]", storagePath));
        // A path that equals the cache directory, or is one of its ancestors, sorts first; the
        // rest sort by string order. With a cache directory of /storage/emulated/0/app/cache,
        // /storage/emulated/0 comes before /data.
        Collections.sort(sdCardProviderPathList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (KGLog.DEBUG)
                    KGLog.d(getTag(), String.format("findPathsOfCache: lhs = [%s] rhs = [%s]", lhs, rhs));
                if (isPathUnderDir(storagePath, lhs)) {
                    if (KGLog.DEBUG)
                        KGLog.d(getTag(), "storagePath is in lhs");
                    return -1;
                }
                if (isPathUnderDir(storagePath, rhs)) {
                    if (KGLog.DEBUG)
                        KGLog.d(getTag(), "storagePath is in rhs");
                    return 1;
                }
                return lhs.compareTo(rhs);
            }
        });
        if (KGLog.DEBUG)
            for (int i = 0; i < sdCardProviderPathList.size(); i++) {
                KGLog.d(TAG, String.format("findPathsOfCache: path of list is [%s]", sdCardProviderPathList.get(i)));
            }
        return sdCardProviderPathList;
    }

    public static boolean isPathUnderDir(String pathA, String pathB) {
        // True when pathB equals pathA or one of its ancestors, that is, when pathA lies under
        // pathB.
        return hasAncestorPath(pathA, pathB);
    }

    /**
     * Only the MV limit changes, because the other three are passed back at their current values.
     * The new MV limit, in MB, is applied only if it is at least 64, and the method deletes no
     * files itself.
     */
    public void cleanCache(long mvLimitSize) {
        // the limit fields hold bytes, setAllCacheLimits expects MB
        setAllCacheLimits(cacheLimitSize / BYTES_PER_MB, availableLimitSize / BYTES_PER_MB, cacheMinSize / BYTES_PER_MB, mvLimitSize);
    }

    /**
     * find storage paths, with the external storage directory first
     */
    public static ArrayList<String> getExternalCachePaths(boolean isOnlyStorage) {
        HashSet<String> mountAndStorageCache = (HashSet<String>) StorageUtil.getRepeatMountsAndStorage(isOnlyStorage).get(1);
        ArrayList<String> sdCardProviderPathList = new ArrayList<>();
        for (String aFind : mountAndStorageCache) {
            if (File.separatorChar == aFind.charAt(aFind.length() - 1)) {
                aFind = aFind.substring(0, aFind.length() - 1);
            }
            sdCardProviderPathList.add(aFind);
        }

        final String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Only an exact match with the external storage directory moves to the front; the other
        // paths keep string order.
        Collections.sort(sdCardProviderPathList, new Comparator<String>() {
            @Override
            public int compare(String path1, String path2) {
                if (path1.equals(externalPath))
                    return -1;
                else if (path2.equals(externalPath))
                    return 1;
                return path1.compareTo(path2);
            }
        });
        return sdCardProviderPathList;
    }

    public boolean deleteHalfNumFilesByTime(String FileDir, boolean includeMVCacheFile) {
        // Files come oldest first, so the loop covers the older half. With 7 files, 7 / 2 = 3 and
        // indices 0 to 2 are examined; with 1 file, none are.
        List<File> fileList = listFilesSortedByTime(FileDir);
        int fileListNum = fileList.size();
        if (KGLog.DEBUG)
            KGLog.d(TAG, "deleteHalfNumFilesByTime, FileDir: " + FileDir + ", fileListNum: " + fileListNum + ", includeMVCacheFile: " + includeMVCacheFile);
        boolean hadDeleteFiles = false;
        for (int i = 0; i < fileListNum / 2; i++) {
            File deleteFile = fileList.get(i);
            File deleteFileParent = deleteFile.getParentFile();
            String parentPath = "";
            if (deleteFileParent != null) {
                parentPath = deleteFileParent.getAbsolutePath();
            }
            // Files whose direct parent is monitorDataDir or dwlDir are never deleted, and neither
            // are files directly in mvDir unless includeMVCacheFile is set. Skipped files still
            // use up a slot of the half, so fewer than half may be removed. Files in subfolders of
            // those directories have a different parent and are not protected.
            if (CacheDirManager.monitorDataDir.equals(parentPath)
                    || CacheDirManager.dwlDir.equals(parentPath)
                    || (!includeMVCacheFile && CacheDirManager.mvDir.equals(parentPath))) {
                continue;
            }
            if (KGLog.DEBUG)
                KGLog.d(TAG, "deleteHalfNumFilesByTime, deleteFile: " + deleteFile);
            FileUtil.deleteFile(deleteFile);
            hadDeleteFiles = true;
        }
        return hadDeleteFiles;
    }

    public static boolean hasAncestorPath(String pathA, String pathB) {
        // Walks from pathA through each parent until getParentFile returns null at the root,
        // comparing absolute paths exactly. For /a/b/c against /a it checks /a/b/c, then /a/b,
        // then /a, and returns true.
        for (File fileA = new File(pathA); null != fileA; fileA = fileA.getParentFile()) {
            if (KGLog.DEBUG)
                KGLog.d(TAG, String.format("comparePathInTarget: now path is [%s] [%s]", fileA.getAbsolutePath(), pathB));
            if (fileA.getAbsolutePath().equals(pathB)) {
                return true;
            }
        }
        return false;
    }

    public static List<File> listFilesSortedByTime(String fileDir) {
        List<File> fileList = listFilesRecursive(fileDir, new ArrayList<File>());

        if (!fileList.isEmpty()) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    if (file.lastModified() < newFile.lastModified()) {
                        return -1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return fileList;
    }

    /**
     * Descends into directories and adds every other entry to filesList in place, then returns the
     * same list. A path that is not a directory, or whose listFiles returns null, adds nothing.
     */
    public static List<File> listFilesRecursive(String path, List<File> filesList) {
        File rootFile = new File(path);
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        listFilesRecursive(file.getAbsolutePath(), filesList);
                    } else {
                        filesList.add(file);
                    }
                }
            }
        }
        return filesList;
    }

    /**
     * Int constants, kept at runtime, that tag the mode argument of scheduleCheck;
     * checkMemoryAndAutoDelete switches on them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CleanMode {
        int MODE_AUTO = 0; // clear dir cache & mv cache on conditional status
        int MODE_CLEAR_ALL = 1; // clear dir cache
        int MODE_CLEAR_MV = 2; // clear mv cache
    }

}
