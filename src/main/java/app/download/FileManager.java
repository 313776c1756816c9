/*
 * FileManager is a lazily created singleton that turns song and MV requests into playable streams
 * or URLs. It prefers completed local files recorded in the file database and otherwise queues a
 * download through DownloadManager, then opens a network stream or proxy URL from the engine held
 * by DownloadEngineManager. Keys take the form songId_quality_fileType_codecType_encryptFlag,
 * where the codec type comes from whichever CacheDirManager directory holds the file; the same key
 * links cache lookups, download entries and engine streams. A scheduled background task moves rows
 * from the old download-info table into the download queue.
 */
package app.download;

import android.text.TextUtils;

import app.stream.CacheReader;
import app.playback.shuffle.MvProxyRequest;
import app.cache2.StorageCacheManager;
import app.cache2.CacheDirManager;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileManager {
    public static final String TAG = "KGSDKFileManager";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile FileManager instance;

    /**
     * Mutates the caller's kgFile by assigning a derived key, tries a completed local copy, and
     * otherwise registers a download and opens a network stream. A null file gives an empty
     * StreamResult; a failed registration gives pointer 0 marked non-local.
     */
    public StreamResult getMusicStream(KGFile kgFile) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicStream kgFile: " + kgFile);
        }
        if (kgFile == null) {
            if (KGLog.DEBUG) {
                KGLog.w(TAG, "getMusicStream kgFile == null");
            }
            return new StreamResult();
        }
        // Any key already on kgFile is overwritten. For example, songId "123", quality 2, fileType
        // 1 and no file path give codec type 0 and the key "123_2_1_0_1".
        String fileKey = createFileKey(kgFile);
        kgFile.setFileKey(fileKey);

        // A quality type of -2 skips the cache lookup entirely and always goes to the download
        // path.
        if (kgFile.getQualityType() != -2) {
            // Strict mode means only cached files whose quality type equals the requested one can
            // be returned.
            StreamResult musicStreamFromCache = getMusicStreamFromCache(kgFile, true);
            if (musicStreamFromCache != null) {
                KGLog.i(TAG, "getMusicStream use local cache, fileKey: " + fileKey + " , localStreamPtr: "
                        + musicStreamFromCache.getStreamPtr());
                return musicStreamFromCache;
            }
        }

        KGLog.i(TAG, "getMusicStream insert kgFile to db , fileKey: " + fileKey
                + " , songId:" + kgFile.getSongId());

        DownloadManager.DownloadCallback downloadListener = createDownloadListener();
        String downloadFileKey = DownloadManager.getInstance().addFile(kgFile, true, false,
                downloadListener);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicStream addDownloadFile, fileKey:" + downloadFileKey);
        }

        // An empty key means DownloadManager did not register the file, so no network stream is
        // opened.
        if (TextUtils.isEmpty(downloadFileKey)) {
            KGLog.e(TAG, "getMusicStream fileKey is empty");
            return new StreamResult(0L, false);
        }

        // The stream is opened with the key DownloadManager returned, not with the locally derived
        // fileKey.
        long streamPtr = DownloadEngineManager.getInstance().getEngine().openNetStream(downloadFileKey);
        if (KGLog.DEBUG) {
            KGLog.w(TAG, "getMusicStream from net , streamPtr:" + streamPtr);
        }

        // The false flag marks the stream as non-local, in contrast to getLocalStream, which
        // passes true.
        return new StreamResult(streamPtr, false);
    }

    /**
     * Only the parent directory of filePath feeds the key, through toCodecType. An empty path
     * yields codec type 0, and "/x/mv/a.mp4" is looked up as "/x/mv".
     */
    public String getFileKeyFromPath(String songId, int qualityType, int fileType, String filePath,
                                      boolean isEncrypt) {
        String codecDir = !TextUtils.isEmpty(filePath) ? new File(filePath).getParent() : null;
        return getFileKey(songId, qualityType, fileType, codecDir, isEncrypt);
    }

    /**
     * 将旧表中的下载数据迁移到下载表中，然后清空旧表
     */
    private void moveDownloadSongData() {
        // Migration runs only when the old download-info table has rows. Otherwise the file table
        // is left untouched.
        List<KGFileDownloadInfo> kgFileDownloadInfoList =
                FileAppDatabase.getInstance().downloadInfoDao().getAll();

        if (kgFileDownloadInfoList == null || kgFileDownloadInfoList.size() <= 0) {
            KGLog.d(TAG, "moveDownloadSongDataIfNeed no data to move");
            return;
        }

        List<KGFile> downloadFileList = FileAppDatabase.getInstance().fileDao().getAll();
        if (downloadFileList == null || downloadFileList.size() <= 0) {
            KGLog.d(TAG, "moveDownloadSongDataIfNeed downloadFile is empty");

        } else {
            // Each record is re-queued under a key recomputed from its path with the encryption
            // flag forced to 1, but only when its file exists and is non-empty.
            for (KGFile kgFile : downloadFileList) {
                KGLog.i(TAG, "moveDownloadSongDataIfNeed kgFile = " + kgFile);
                if (kgFile != null && !TextUtils.isEmpty(kgFile.getFileKey())) {

                    if (FileUtil.isFileExists(kgFile.getFilePath()) &&
                            FileUtil.getSize(kgFile.getFilePath()) > 0) {

                        // The re-queued entry is built from cloneNew's result rather than from the
                        // row that is deleted below.
                        KGFile newKGFile = kgFile.cloneNew();

                        String fileKey = getFileKeyFromPath(newKGFile.getSongId(),
                                newKGFile.getQualityType(),
                                newKGFile.getFileType(), newKGFile.getFilePath(), true);
                        KGLog.i(TAG, "moveDownloadSongDataIfNeed move data, oldFileKey = "
                                + kgFile.getFileKey() + " , newFileKey = "
                                + fileKey + ", song = " + kgFile.getSongName());

                        newKGFile.setFileKey(fileKey);

                        DownloadManager.getInstance().addFileDefault(newKGFile, null);
                    } else {
                        KGLog.e(TAG, "moveDownloadSongDataIfNeed move data fail, oldFileKey = "
                                + kgFile.getFileKey() + ", song = " + kgFile.getSongName());
                    }
                }
                // Deletion happens for every record, whether or not it was re-queued, so records
                // whose files are gone are dropped from the table.
                FileAppDatabase.getInstance().fileDao().delete(kgFile);
            }
        }

        // 将老的数据清空
        FileAppDatabase.getInstance().downloadInfoDao().deleteAll();
    }

    /**
     * Lazily creates the single instance under a lock. The second null check stops two threads
     * that both saw null from each creating one.
     */
    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when a record for the file's key has download state 5 and the file on disk has
     * exactly the recorded size. An empty key always gives false.
     */
    public boolean isFileMatchLocalCache(KGFile kgFile) {
        if (kgFile == null) {
            return false;
        }

        String fileKey = kgFile.getFileKey();
        boolean result = false;
        if (!TextUtils.isEmpty(fileKey)) {
            KGFile cachedFile;
            // A kgFile built in memory is checked against the stored row for its key. One already
            // loaded from the database is trusted as it is.
            if (kgFile.getStoreState() == 0) { // 不是从数据库取出的kgFile
                cachedFile = FileAppDatabase.getInstance().fileDao().getByFileKey(fileKey);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "isFileMatchLocalCache kgFile is not form db");
                }
            } else {
                cachedFile = kgFile;
            }

            if (cachedFile != null && cachedFile.getDownloadState() == 5) {

                // A size mismatch makes the entry not count, for example 3,000,000 bytes on disk
                // against a recorded 4,000,000.
                if (FileUtil.isExist(cachedFile.getFilePath())
                        && FileUtil.getSize(cachedFile.getFilePath()) == cachedFile.getFileSize()) {
                    result = true;

                    // This is a side effect: an in-memory kgFile with no path takes the cached
                    // path, so callers can open it directly.
                    if (kgFile.getStoreState() == 0 && TextUtils.isEmpty(kgFile.getFilePath())) {
                        kgFile.setFilePath(cachedFile.getFilePath());
                    }
                }
            }
        } else {
            KGLog.e(TAG, "isFileMatchLocalCache fileKey is null or empty");
        }
        KGLog.i(TAG, "isFileMatchLocalCache fileKey：" + fileKey + " , result: " + result);

        return result;
    }

    /**
     * Uses the parent directory of the file's own path and always sets the encryption flag to 1.
     */
    private String createFileKey(KGFile kgFile) {

        String filePath = !TextUtils.isEmpty(kgFile.getFilePath())
                ? new File(kgFile.getFilePath()).getParent() : null;
        return getFileKey(kgFile.getSongId(), kgFile.getQualityType(),
                kgFile.getFileType(), filePath, true);
    }

    /**
     * An empty or null dir maps to 0, the same as lyricDir. An unrecognised dir maps to 100.
     */
    private int toCodecType(String type) {
        int videoType = 0;
        if (TextUtils.isEmpty(type)) {
            return videoType;
        }

        // Checks use exact string equality against each CacheDirManager directory in this order.
        // The parent path must match it character for character, so mvDir gives 3 and dwlDir gives
        // 7.
        if (CacheDirManager.lyricDir.equals(type)) {
            videoType = 0;
        } else if (CacheDirManager.recordDir.equals(type)) {
            videoType = 1;
        } else if (CacheDirManager.accDir.equals(type)) {
            videoType = 2;
        } else if (CacheDirManager.mvDir.equals(type)) {
            videoType = 3;
        } else if (CacheDirManager.opusDir.equals(type)) {
            videoType = 4;
        } else if (CacheDirManager.tmpDir.equals(type)) {
            videoType = 5;
        } else if (CacheDirManager.logDir.equals(type)) {
            videoType = 6;
        } else if (CacheDirManager.dwlDir.equals(type)) {
            videoType = 7;
        } else if (CacheDirManager.monitorDataDir.equals(type)) {
            videoType = 8;
        } else {
            videoType = 100;
        }
        return videoType;
    }

    /**
     * Opens a reader over the engine's cached data for the key. Any IOException from the engine
     * reaches the caller.
     */
    public CacheReader getFileStream(String fileKey) throws IOException {
        return DownloadEngineManager.getInstance().getEngine().openCacheReader(fileKey);
    }

    /**
     * The listener only logs state and progress at verbose level and keeps no state, so
     * getMusicStream never waits on these callbacks.
     */
    private DownloadManager.DownloadCallback createDownloadListener() {
        return new DownloadManager.DownloadCallback() {
            @Override
            public void onStateChanged(String key, int state, DownloadStateInfo info) {
                KGLog.v(TAG, "onDownloadStateChange key:" + key + " , state:" + state);
            }

            @Override
            public void onProgressChanged(String key, long downloadSize, long fileSize) {
                KGLog.v(TAG, "onDownloadProgressChange key:" + key + " , downloadSize:" + downloadSize
                        + " , fileSize:" + fileSize);
            }
        };
    }

    /**
     * Gathers every stored file of the song, keeps the complete ones, optionally filters them to
     * the exact quality, and opens a local stream on the highest quality left. Returning null
     * tells getMusicStream to fall back to downloading.
     */
    private StreamResult getMusicStreamFromCache(KGFile kgFile, boolean qualityStrictMode) {
        List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(kgFile.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicStreamFromCache songId:" + kgFile.getSongId());
        }

        if (kgFiles == null) {
            KGLog.w(TAG, "getMusicStreamFromCache can not find kgFiles : " + kgFile.getSongId());
            return null;
        }

        List<KGFile> candidateFiles = new ArrayList<>();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicStreamFromCache kgFiles size:" + kgFiles.size());
        }

        for (KGFile cacheKgFile : kgFiles) {
            // The description is looked up by the requested song's id, so the playable code is the
            // same on every pass of the loop.
            SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getBySongId(kgFile.getSongId());
            int playableCode = 0;
            if (songDescInfo != null) {
                playableCode = songDescInfo.getPlayableCode();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getMusicStreamFromCache playCode: " + playableCode);
                }
            }
            // A non-zero playable code excludes every cached file of the song, even complete ones.
            if (isFileMatchLocalCache(cacheKgFile) && (playableCode == 0)) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getMusicStreamFromCache matched completed="
                            + cacheKgFile.getSongName());
                }

                candidateFiles.add(cacheKgFile);
            }
        }

        if (candidateFiles.size() == 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getMusicStreamFromCache no match cache , candidateFiles is empty");
            }
            return null;
        }

        int requireQualityType = kgFile.getQualityType();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicStreamFromCache requireQualityType=" + requireQualityType);
        }

        if (qualityStrictMode) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "qualityStrictMode=true");
            }

            List<KGFile> maxQualityFiles = new ArrayList<>();
            for (KGFile cacheKgFile : candidateFiles) {
                if (cacheKgFile.getQualityType() == requireQualityType) {
                    maxQualityFiles.add(cacheKgFile);
                }
            }
            // The candidate list is replaced with only the exact-quality matches, so strict mode
            // can end with an empty list and a null result.
            candidateFiles.clear();
            candidateFiles.addAll(maxQualityFiles);

            if (candidateFiles.size() == 0) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getMusicStreamFromCache qualityStrictMode no match cache , candidateFiles is empty");
                }
                return null;
            }
        }

        // Sorts by quality type in descending order, so qualities 1, 3 and 2 become 3, 2 and 1 and
        // the first entry is the best. In strict mode all entries tie and the stable sort keeps
        // the database order.
        Collections.sort(candidateFiles, (o1, o2) -> o2.getQualityType() - o1.getQualityType());

        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getMusicStreamFromCache match cache , fileSize:"
                    + FileUtil.getSize(candidateFiles.get(0).getFilePath()));
        }

        return getLocalStream(candidateFiles.get(0).getFilePath());
    }

    // 本地MV缓存使用, proxy下载使用, 返回本地缓存路径或本地Proxy地址
    public String downloadMVWithProxy(MvProxyRequest mvProxyResponse, boolean isForTemporary) {
        // Returns the local file path on a cache hit, or the engine's proxy URL once the download
        // is registered and the proxy is running, and null in every other case.
        if (mvProxyResponse == null) {
            KGLog.w(TAG, "downloadMVWithProxy downloadEngine is null or mv is null !");
            return null;
        }

        String url = mvProxyResponse.getUrl();

        // A URL that already points at the loopback proxy is refused, so the proxy is never asked
        // to fetch its own address.
        if (TextUtils.isEmpty(url) || url.startsWith("http://127.0.0.1")) {
            KGLog.w(TAG, "downloadMVWithProxy url is empty or url is proxy url !");
            return null;
        }

        String fileDir = CacheDirManager.mvDir;

        // Song ids that parse to a positive integer get a structured key with file type 7 and the
        // mvDir codec type 3, and isForTemporary serves as the encryption flag. For example,
        // songId "55", quality 2 and isForTemporary false give "55_2_7_3_0". Other ids fall back
        // to the MD5 of the URL.
        String fileKey =
                StringUtil.toInt(mvProxyResponse.getSongId(), 0) > 0 ? getFileKey(mvProxyResponse.getSongId(),
                        mvProxyResponse.getQualityType(), 7, fileDir, isForTemporary) : null;

        if (TextUtils.isEmpty(fileKey)) { // fileKey是url的MD5
            fileKey = MD5Util.getStrMD5(url);
        }

        // The extension is the text after the last dot and is kept only when it has at most six
        // characters. "…/v.mp4" gives ".mp4", while a longer tail gives no suffix.
        String fileExp = url.substring(url.lastIndexOf(".") + 1);
        String suffix = "";
        if (fileExp != null && fileExp.length() <= 6) {
            suffix = "." + fileExp;
        }

        KGFile kgfile = new KGFile();
        kgfile.setSongId(mvProxyResponse.getSongId());
        kgfile.setQualityType(mvProxyResponse.getQualityType());
        kgfile.setFileUrl(url);
        kgfile.setFileKey(fileKey);
        // The file is placed in mvDir, named by key plus suffix, so the cache check and the
        // download agree on one path.
        kgfile.setFilePath(fileDir + File.separator + fileKey + suffix);
        kgfile.setClassId(2);
        kgfile.setFileType(7);

        if (isFileMatchLocalCache(kgfile)) {
            if (KGLog.DEBUG) {
                KGLog.v(TAG, "downloadMVWithProxy match cache");
            }
            return kgfile.getFilePath();
        }

        // A storage check is scheduled only on the download path, not on cache hits.
        StorageCacheManager.getInstance().scheduleCheck(2);

        String downloadFileKey = DownloadManager.getInstance().addFileInternal(kgfile, true,
                false, isForTemporary, null);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "downloadMVWithProxy addDownloadFile, fileKey:" + downloadFileKey);
        }

        // The download stays queued even when null is returned because the proxy is not running.
        if (!TextUtils.isEmpty(downloadFileKey)) {
            String proxyUrl = DownloadEngineManager.getInstance().getEngine().getProxyUrl(downloadFileKey);
            if (DownloadEngineManager.getInstance().getEngine().isProxyRunning()) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "downloadMVWithProxy mVProxyRunning is running,  proxyUrl = " +
                            proxyUrl);
                }
                return proxyUrl;
            }
        }

        if (KGLog.DEBUG) {
            KGLog.w(TAG, "downloadMVWithProxy proxyUrl = null");
        }

        return null;
    }

    /**
     * Maps the directory to a codec type first, so keys for the same song differ by which cache
     * directory holds the file.
     */
    public String getFileKey(String songId, int qualityLevel, int fileFormatType,
                             String codecDir, boolean isEncrypt) {
        int codecType = toCodecType(codecDir);
        return generateDownloadFileKey(songId, qualityLevel, fileFormatType, codecType,
                isEncrypt);
    }

    /**
     * Joins the parts with underscores and writes the flag as 1 or 0. For example, "9", 3, 7, 3
     * and true give "9_3_7_3_1".
     */
    private String generateDownloadFileKey(String songId, int qualityLevel, int fileFormatType,
                                           int codecType, boolean isEncrypt) {
        String fileKey =
                songId + "_" + qualityLevel + "_" + fileFormatType + "_" + codecType + "_" + (isEncrypt ?
                        1 : 0);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "generateDownloadFileKey:" + fileKey);
        }
        return fileKey;
    }

    /**
     * The true flag marks the result as local, which lets callers tell it apart from the network
     * streams made in getMusicStream.
     */
    public StreamResult getLocalStream(String filePath) {
        long streamPtr = DownloadEngineManager.getInstance().getEngine().openLocalStream(filePath);
        return new StreamResult(streamPtr, true);
    }

    /**
     * Stream pointers opened through getMusicStream or getLocalStream are handed back to the
     * engine here.
     */
    public void releaseStream(long streamPtr) {
        DownloadEngineManager.getInstance().getEngine().releaseStream(streamPtr);
    }

    /**
     * Returns the engine's integer result unchanged for the caller to interpret.
     */
    public int writeStreamData(String fileKey, byte[] data) {
        return DownloadEngineManager.getInstance().getEngine().writeStreamData(fileKey, data);
    }

    /**
     * The migration runs on KGThreadPool, so this returns before any rows have been moved.
     */
    public void scheduleMoveDownloadData() {
        KGThreadPool.schedule(() -> {
            moveDownloadSongData();
        });
    }
}
