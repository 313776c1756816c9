/*
 * Chooses the on-disk cache root and its fixed subfolders, and keeps them in static fields that
 * every caller shares. The singleton's constructor runs createDirectories, which resolves the root
 * once, writes it back to config and creates each subfolder. The root comes from the saved config
 * path, then internal storage on certain builds, then the app's external storage, then internal
 * storage. setDirectoryPath swaps the root at runtime and rebuilds the subfolders. The size, clear
 * and temp-path helpers read the static paths, so getInstance must have run before them.
 */
package app.cache2;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.cache3.ConfigManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

public class CacheDirManager {

    /**
     * Static, so once a root is set createDirectories reuses it instead of resolving again; every
     * per-kind path below is derived from it.
     */
    public static String cacheRootDir;
    public static String lyricDir;
    public static String recordDir;
    public static String accDir;
    public static String mvDir;
    public static String opusDir;
    public static String tmpDir;
    public static String logDir;
    public static String dwlDir;
    public static String monitorDataDir;
    /**
     * Volatile so the unlocked first read in getInstance sees a fully constructed instance.
     */
    public static volatile CacheDirManager sInstance;

    public static final String TAG = "kgh";

    public String getSavedCachePath() {
        return ConfigManager.getInstance().getCachePath();
    }

    /**
     * Returns the first usable candidate in order: the saved config path, the internal files dir
     * for certain builds, the app's external files dir when storage qualifies, and otherwise the
     * internal files dir. An exception while trying the saved path is logged, and the method moves
     * on to the next candidate.
     */
    public String resolveCacheDir() {
        String savedCacheFilePath = ConfigManager.getInstance().getCachePath();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getCacheFilesDir, savedCacheFilePath: " + savedCacheFilePath);
        }
        if (!TextUtils.isEmpty(savedCacheFilePath)) {
            File savedDirs = new File(savedCacheFilePath);
            try {
                // The mkdirs result is ignored; the read and write checks alone decide whether the
                // saved path is used, so an existing writable folder passes.
                savedDirs.mkdirs();
                if (savedDirs.canRead() && savedDirs.canWrite()) {
                    File result = savedDirs;
                    return result.getAbsolutePath();
                }
            } catch (Throwable e) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getCacheFilesDir Throwable: " + e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        }
        // && binds before ||, so this matches builds whose PRODUCT starts with mt5520, or any
        // build whose ID is JDQ39 whatever its PRODUCT.
        if (Build.PRODUCT != null && Build.PRODUCT.startsWith("mt5520") || (Build.ID != null && Build.ID.equals("JDQ39"))) {
            // 这些机型直接使用内部存储
            File filesDir = ContextProvider.get().getContext().getFilesDir();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getCacheFilesDir, result: " + filesDir);
            }
            return filesDir.getAbsolutePath();
        }
        // External storage is considered when it is mounted or not removable, and never on SDK 19;
        // getExternalFilesDir can still return null or an unusable folder, which falls through to
        // the internal files dir.
        String state = Environment.getExternalStorageState();
        // SDK 19 不使用外部存储
        if ((Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable())
                && android.os.Build.VERSION.SDK_INT != 19) {
            File file = ContextProvider.get().getContext().getExternalFilesDir(null);
            if (file != null && file.canRead() && file.canWrite()) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getCacheFilesDir, result: " + file);
                }
                return file.getAbsolutePath();
            }
        }
        File filesDir = ContextProvider.get().getContext().getFilesDir();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getCacheFilesDir, result: " + filesDir);
        }
        return filesDir.getAbsolutePath();
    }

    public CacheDirManager() {
        createDirectories();
    }

    /**
     * A root is resolved only when none is set, then saved to config so a later resolveCacheDir
     * prefers it. Existing folders are left untouched, and mkdirs failures are not reported.
     */
    public void createDirectories() {
        if (TextUtils.isEmpty(cacheRootDir)) {
            cacheRootDir = resolveCacheDir();
        }
        ConfigManager.getInstance().setCachePath(cacheRootDir);
        lyricDir = cacheRootDir + "/lyric";
        recordDir = cacheRootDir + "/record";
        accDir = cacheRootDir + "/acc";
        mvDir = cacheRootDir + "/mv";
        opusDir = cacheRootDir + "/opus";
        tmpDir = cacheRootDir + "/tmp";
        logDir = cacheRootDir + "/log";
        dwlDir = cacheRootDir + "/dwl";
        monitorDataDir = cacheRootDir + "/monitorData";

        File lyricF = new File(lyricDir);
        if (!lyricF.exists()) {
            lyricF.mkdirs();
        }
        File recordF = new File(recordDir);
        if (!recordF.exists()) {
            recordF.mkdirs();
        }
        File accF = new File(accDir);
        if (!accF.exists()) {
            accF.mkdirs();
        }
        File mvF = new File(mvDir);
        if (!mvF.exists()) {
            mvF.mkdirs();
        }
        File opusF = new File(opusDir);
        if (!opusF.exists()) {
            opusF.mkdirs();
        }
        File tmpF = new File(tmpDir);
        if (!tmpF.exists()) {
            tmpF.mkdirs();
        }
        File logF = new File(logDir);
        if (!logF.exists()) {
            logF.mkdirs();
        }
        File monitorDataF = new File(monitorDataDir);
        if (!monitorDataF.exists()) {
            monitorDataF.mkdirs();
        }
        File dwlF = new File(dwlDir);
        if (!dwlF.exists()) {
            dwlF.mkdirs();
        }
    }

    /**
     * Sums only the six content folders; log, dwl and monitorData are not counted, matching the
     * set that clearCache deletes.
     */
    public long getCacheSize() {
        return FileUtil.getSize(lyricDir)
                + FileUtil.getSize(recordDir)
                + FileUtil.getSize(accDir)
                + FileUtil.getSize(mvDir)
                + FileUtil.getSize(opusDir)
                + FileUtil.getSize(tmpDir);
    }

    /**
     * Rejects a null or empty tmpDir, and the literal "/tmp" that the concatenation in
     * createDirectories would produce from an empty root.
     */
    public boolean hasValidTmpDir() {
        return !TextUtils.isEmpty(tmpDir) && !"/tmp".equals(tmpDir);
    }

    /**
     * The class lock is taken only while sInstance is still null, so construction and folder
     * creation run once.
     */
    public static CacheDirManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheDirManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheDirManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A non-empty dir is created if needed and returned unchanged; null or empty input returns
     * dwlDir without creating anything.
     */
    public String ensureDirectory(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return dir;
        } else {
            return dwlDir;
        }
    }

    /**
     * Deletes through the same six folders that getCacheSize counts; the log, download and monitor
     * data folders are kept.
     */
    public void clearCache() {
        FileUtil.deleteFile(new File(lyricDir), false);
        FileUtil.deleteFile(new File(recordDir), false);
        FileUtil.deleteFile(new File(accDir), false);
        FileUtil.deleteFile(new File(mvDir), false);
        FileUtil.deleteFile(new File(opusDir), false);
        FileUtil.deleteFile(new File(tmpDir), false);
    }

    /**
     * Returns 1 after making a readable, writable path the new root and rebuilding every subfolder
     * path. Null, empty or unusable paths return 0 and leave the current root as it is. Files
     * under the old root are not moved.
     */
    public int setDirectoryPath(String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDirectoryPath:" + path);
        }
        if (path == null || TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        file.mkdirs();
        if (!file.exists() || !file.canRead() || !file.canWrite()) {
            return 0;
        }
        cacheRootDir = path;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDirectoryPath CACHE_DATA_DIR change to: " + cacheRootDir);
        }
        createDirectories();
        return 1;
    }

    /**
     * 获取缓存在{@link CacheDirManager#tmpDir}目录下的临时文件路径。
     */
    public String getTmpFilePath(KGFile file) {
        // Example: with tmpDir "root/tmp" and file key "abc", the result is "root/tmp/abc.kgtmp".
        return tmpDir + File.separator + file.getFileKey() + ".kgtmp";
    }
}
