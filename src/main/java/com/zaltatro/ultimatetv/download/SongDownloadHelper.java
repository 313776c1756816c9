/*
 * Downloads songs one at a time through a shared singleton queue, and also answers queries about
 * downloaded songs and per-quality sizes. Public download calls (by Song, or by id after first
 * fetching song info) append each song's KGFile, the Song and the caller's listener to three
 * parallel lists. The first batch into an empty queue starts downLoadSerial, which requests a URL
 * for the file at index. handleDownloadUrlResponse picks a quality, builds the target path,
 * records song info and hands the file to DownloadManager. Its callbacks reach the serial
 * listener, which reports to the caller at index and calls downloadNext until releaseDownload
 * empties the lists.
 */
package com.zaltatro.ultimatetv.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.engine.state.DownloadState;
import app.cache2.AccSourceManager;
import app.cache2.CacheDirManager;
import app.cache2.OfflineSongCache;
import app.core.download.DownloadGate;
import app.cache3.ConfigManager;
import app.download.DownloadManager;
import app.download.FileManager;
import app.net.api.SongUrlApi;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SongDownloadHelper {
    public WeakReference<SizeListener> sizeListener;
    public static final String TAG = SongDownloadHelper.class.getName();
    /**
     * Written once under the class lock in getInstance; volatile so a thread that sees it non-null
     * also sees a fully built instance.
     */
    public static volatile SongDownloadHelper sInstance;
    /**
     * Directory passed to CacheDirManager.ensureDirectory when each file's save path is built;
     * changed through setDownloadPath.
     */
    public String downloadPath = "";
    /**
     * Path of the most recently prepared file; getFilePathBy returns it when the database has no
     * row for a key.
     */
    public String path = "";
    /**
     * Replaced by every public download call and cleared in releaseDownload; the serial queue
     * itself reports through listenerList instead.
     */
    public SoftReference<ISongDownloadListener> downloadListener;
    /**
     * Position in the three parallel lists of the file now being fetched; advanced only by
     * downloadNext and reset to 0 when the queue is released.
     */
    public int index = 0;
    /**
     * lastKey and lastProgress hold the previous event seen by skipCallBack, shared across every
     * song.
     */
    public String lastKey = "";
    public int lastProgress = -1;
    /**
     * Preferred quality number, read from config key defaultSongQuality with 0 as default; used
     * only when the server offers a URL for that quality.
     */
    public int qualityType = ConfigManager.getInstance().getInt("defaultSongQuality", 0);//下载音质

    /**
     * kgFileList, songList and listenerList grow together in downLoadSong, so entry i of each
     * describes the same queued song, and index reads all three.
     */
    public List<KGFile> kgFileList = new ArrayList<>();
    public List<Song> songList = new ArrayList<>();
    private final List<SoftReference<ISongDownloadListener>> listenerList = new ArrayList<>();
    /**
     * Keyed by identity because each getSongSize request creates its own map: two fresh empty
     * HashMaps are equal, so equality keys would let concurrent requests overwrite each other's
     * listener. Synchronized because responses arrive on IO threads.
     */
    private final Map<Map<Integer, Integer>, WeakReference<SizeListener>> sizeListenerByMap = Collections.synchronizedMap(new IdentityHashMap<Map<Integer, Integer>, WeakReference<SizeListener>>());

    /**
     * Double-checked locking: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static SongDownloadHelper getInstance() {
        if (sInstance == null) {
            synchronized (SongDownloadHelper.class) {
                if (sInstance == null) {
                    sInstance = new SongDownloadHelper();
                }
            }
        }
        return sInstance;
    }

    public void setDownloadPath(String path) {
        this.downloadPath = path;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void downLoadSong(Song song, ISongDownloadListener downLoadListener) {
        downLoadSong(Collections.singletonList(song), downLoadListener);
    }

    /**
     * 批量
     *
     * @param songsList
     * @param downLoadListener
     */
    public void downLoadSong(List<Song> songsList, ISongDownloadListener downLoadListener) {
        // Held in a SoftReference so the helper does not by itself keep the caller's listener
        // alive; the same reference is queued with every song of this batch.
        downloadListener = new SoftReference<>(downLoadListener);
        downLoadSong(songsList, downloadListener);
    }

    public void downLoadSongById(String songId, ISongDownloadListener downLoadListener) {
        List<String> songIdList = Collections.singletonList(songId);
        downLoadSongById(songIdList, downLoadListener);
    }

    /**
     * 根据id下
     *
     * @param songIdList
     * @param downLoadListener
     */
    public void downLoadSongById(List<String> songIdList, ISongDownloadListener downLoadListener) {
        downloadListener = new SoftReference<>(downLoadListener);
        // The batch query runs on an IO scheduler and its result is delivered on the main thread,
        // where handleSongListResponse queues the songs; a request error reports CODE_NET_ERROR
        // without touching the queue.
        UltimateSongApi.getBatchQuerySongInfoList(songIdList.toArray(new String[songIdList.size()])).subscribeOn(KGSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            handleSongListResponse(downLoadListener, response);
        }, throwable -> {
            KGLog.e(TAG, "获取歌曲失败" + throwable.getMessage());
            if (downLoadListener != null) {
                downLoadListener.onFailure(ErrorCode.CODE_NET_ERROR, "", throwable.getMessage());
            }
        });
    }

    private void handleSongListResponse(ISongDownloadListener downLoadListener, Response<SongList> response) {
        // Only a response with data and a list proceeds; anything else reports CODE_NET_ERROR with
        // the server message to this caller.
        if (response != null && response.getData() != null && response.getData().getList() != null) {
            // Wraps this caller's own listener, so the batch path reports to it even if the stored
            // reference has since been replaced or cleared.
            downLoadSong(response.getData().getList(), new SoftReference<ISongDownloadListener>(downLoadListener));
        } else {
            if (downLoadListener != null) {
                downLoadListener.onFailure(ErrorCode.CODE_NET_ERROR, "", response.getMsg());
            }
            KGLog.e(TAG, "获取歌曲失败" + response.getMsg());
        }
    }

    /**
     * Synchronized because the lists and index are also changed by downloadNext and
     * releaseDownload from callback threads.
     */
    private synchronized void downLoadSong(List<Song> songsList, SoftReference<ISongDownloadListener> downLoadListener) {
        if (songsList == null) {
            KGLog.e(TAG, "歌曲文件为空");
            return;
        }
        // The ability check runs before anything is queued, so an unsupported device leaves the
        // lists unchanged.
        if (!downloadAbility()) {
            if (downLoadListener.get() != null) {
                downLoadListener.get().onFailure(ErrorCode.CODE_NO_ABILITY, "", "当前设备不支持歌曲下载");
            }
            KGLog.e(TAG, "当前设备不支持歌曲下载");
            return;
        }

        // Each song is wrapped as KGMusic and converted to a KGFile; the listener reference is
        // added once per song so currentListener can find the right caller for any index.
        for (int i = 0; i < songsList.size(); i++) {
            KGMusic kgMusic = new KGMusic(songsList.get(i));
            KGFile kgFile = new KGMusicWrapper(kgMusic).getKGFile();
            kgFileList.add(kgFile);
            songList.add(songsList.get(i));
            listenerList.add(downLoadListener);
        }
        if (kgFileList.size() == 0) {
            return;
        }

        // If the lists already held entries, a serial run is in progress; the new songs were
        // appended behind it and downloadNext will reach them, so no second chain is started.
        // Example: 2 songs queued plus 3 added gives 5 > 3, so this returns.
        if (kgFileList.size() > songsList.size()) {
            return;
        }
        downLoadSerial(kgFileList, downLoadListener);
    }


    /**
     * 获取歌曲各音质的文件大小
     *
     * @param songId
     * @param sizeListener
     */
    public void getSongSize(String songId, SizeListener sizeListener) {
        // The field is overwritten by each call, but the per-request entry in sizeListenerByMap
        // keeps this caller's listener tied to its own map.
        this.sizeListener = new WeakReference<>(sizeListener);
        final Map<Integer, Integer> songSizeMap = new HashMap<Integer, Integer>();
        sizeListenerByMap.put(songSizeMap, this.sizeListener);
        // Both the request and the result handling stay on IO threads, so onSizeResult is called
        // off the main thread.
        SongUrlApi.requestSongUrl(songId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).subscribe(response -> {
            handleSizeResponse(songSizeMap, response);
        }, throwable -> handleSizeError(songSizeMap, throwable));
    }


    @SuppressLint("CheckResult")
    private void downKgFile(KGFile kgFile, ISongDownloadListener listener) {
        // A transport error becomes CODE_NET_ERROR for this file's song id; with the serial
        // listener that failure also moves the queue on.
        SongUrlApi.requestSongUrl(kgFile.getSongId()).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).subscribe(response -> handleDownloadUrlResponse(listener, kgFile, response), throwable -> listener.onFailure(ErrorCode.CODE_NET_ERROR, kgFile.getSongId(), throwable.getMessage()));
    }


    /**
     * 发起请求获取歌曲url
     */
    private void downLoadSerial(List<KGFile> downFileList, SoftReference<ISongDownloadListener> downloadListener) {
        // One wrapper listener serves the whole run: it forwards each event to the caller stored
        // at the current index, and onFailure and onFinish then advance to the next file.
        // Exceptions thrown by caller code are caught and logged so they cannot stop the queue.
        ISongDownloadListener downLoadListener = new ISongDownloadListener() {
            @Override
            public void onFailure(int error, String hash, String errMsg) {
                // Looked up at call time because index changes as the queue advances, so each
                // event reaches the caller of the song now in progress.
                SoftReference<ISongDownloadListener> downloadListener = currentListener();
                try {
                    if (downloadListener != null && downloadListener.get() != null) {
                        downloadListener.get().onFailure(error, hash, errMsg);
                    }
                } catch (Exception e) {
                    KGLog.e(TAG, "onFailure user error" + e.getMessage());
                }
                // Advancing after a failure lets the remaining songs still download.
                downloadNext(downFileList, this);
            }

            @Override
            public void onProgress(String hash, int rate) {
                SoftReference<ISongDownloadListener> downloadListener = currentListener();
                try {
                    if (downloadListener != null && downloadListener.get() != null) {
                        downloadListener.get().onProgress(hash, rate);
                    }
                } catch (Exception e) {
                    KGLog.e(TAG, "onProgress user error" + e.getMessage());
                }
            }

            @Override
            public void onFinish(String hash, String path) {
                SoftReference<ISongDownloadListener> downloadListener = currentListener();
                try {
                    if (downloadListener != null && downloadListener.get() != null) {
                        downloadListener.get().onFinish(hash, path);
                    }
                } catch (Exception e) {
                    KGLog.e(TAG, "onFinish user error" + e.getMessage());
                }
                downloadNext(downFileList, this);
            }
        };
        // Starts at index, which is 0 when the queue was empty before this batch.
        downKgFile(downFileList.get(index), downLoadListener);
    }

    /** Moves the serial queue on: the next file starts, or the queue is released after the last. */
    private synchronized void downloadNext(List<KGFile> downFileList, ISongDownloadListener listener) {
        // Example: with 3 files, finishing index 2 makes index 3, which is not below 3, so the
        // queue is released.
        index++;
        if (index < downFileList.size()) {
            downKgFile(downFileList.get(index), listener);
        } else {
            releaseDownload();
        }
    }

    private synchronized SoftReference<ISongDownloadListener> currentListener() {
        // Null when index is past the last entry, including after release has emptied the lists.
        return index < listenerList.size() ? listenerList.get(index) : null;
    }

    private synchronized void releaseDownload() {
        // A release happens only once every queued file has been handled; resetting index and
        // clearing all three lists together keeps them parallel for the next batch.
        if (index < kgFileList.size()) {
            return;
        }
        index = 0;
        downloadListener = null;
        kgFileList.clear();
        songList.clear();
        listenerList.clear();
    }


    private boolean downloadAbility() {
        return ConfigManager.getInstance().isDownloadAbilitySupported();
    }

    private void downloadLyric(String songId, int quality) {
        // Fetches the lyric for the same song and quality as the file just queued; a successful
        // response with data is stored through AccSourceManager, and failures are only logged in
        // debug builds.
        UltimateSongApi.getSongKrc(songId, quality).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).subscribe(resp -> {
            if (resp.isSuccess() && resp.getData() != null) {
                AccSourceManager.saveSongLyric(songId, quality, resp.getData());
            }
        }, throwable -> {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "loadLyric, throwable :" + throwable.getMessage());
            }
        });
    }

    /**
     * 处理歌曲大小响应
     *
     * @param songSizeMap  歌曲大小map
     * @param songUrlResponse 接口返回的歌曲实体类
     */
    private void handleSizeResponse(Map<Integer, Integer> songSizeMap, Response<SongUrl> songUrlResponse) {
        // Removing the entry first means each request calls back at most once and frees its map
        // key.
        WeakReference<SizeListener> sizeListener = sizeListenerByMap.remove(songSizeMap);
        // With no data the listener still gets a result: the empty map.
        if (songUrlResponse.getData() == null) {
            if (sizeListener != null && sizeListener.get() != null) {
                sizeListener.get().onSizeResult(songSizeMap);
            }
            return;
        }
        //依次判断各音质是否有地址，有则记录其大小
        SongUrl data = songUrlResponse.getData();
        // Quality numbers 5 down to 0 are stored only for variants whose URL is non-empty; e.g. a
        // response with only songUrl and songUrlHq yields {0: songSize, 1: songSizeHq}.
        if (!TextUtils.isEmpty(data.getSongUrlMq())) {
            songSizeMap.put(5, data.getSongSizeMq());
        }
        if (!TextUtils.isEmpty(data.getSongUrlVq())) {
            songSizeMap.put(4, data.getSongSizeVq());
        }
        if (!TextUtils.isEmpty(data.getSongUrlPq())) {
            songSizeMap.put(3, data.getSongSizePq());
        }
        if (!TextUtils.isEmpty(data.getSongUrlSq())) {
            songSizeMap.put(2, data.getSongSizeSq());
        }
        if (!TextUtils.isEmpty(data.getSongUrlHq())) {
            songSizeMap.put(1, data.getSongSizeHq());
        }
        if (!TextUtils.isEmpty(data.getSongUrl())) {
            songSizeMap.put(0, data.getSongSize());
        }

        if (sizeListener != null && sizeListener.get() != null) {
            sizeListener.get().onSizeResult(songSizeMap);
        }
    }

    /**
     * 歌曲大小接口请求异常回调
     *
     * @param songSizeMap
     * @param throwable
     */
    private void handleSizeError(Map<Integer, Integer> songSizeMap, Throwable throwable) {
        // On a request error the listener gets the map as it stands, empty since nothing was
        // added, and then the message is logged.
        WeakReference<SizeListener> sizeListener = sizeListenerByMap.remove(songSizeMap);
        if (sizeListener != null && sizeListener.get() != null) {
            sizeListener.get().onSizeResult(songSizeMap);
        }
        KGLog.e(TAG, throwable.getMessage());
    }

    /**
     * 下载url处理
     *
     * @param listener
     * @param kgFile
     * @param response
     */
    private void handleDownloadUrlResponse(ISongDownloadListener listener, KGFile kgFile, Response<SongUrl> response) {
        // No data reports CODE_URL_ERROR and a non-zero playable code reports CODE_NO_RIGHT; both
        // return before any quality is chosen.
        if (response.getData() == null) {
            listener.onFailure(ErrorCode.CODE_URL_ERROR, kgFile.getSongId(), response.getMsg());
            return;
        }
        SongUrl data = response.getData();
        if (data.getPlayableCode() != 0) {
            listener.onFailure(ErrorCode.CODE_NO_RIGHT, kgFile.getSongId(), "歌曲无权下载");
            return;
        }

        // Collects the quality numbers 0 to 5 whose URL field is non-empty, using the same mapping
        // as handleSizeResponse and the switch below.
        List<Integer> typeList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getSongUrlMq())) {
            typeList.add(5);
        }
        if (!TextUtils.isEmpty(data.getSongUrlVq())) {
            typeList.add(4);
        }
        if (!TextUtils.isEmpty(data.getSongUrlPq())) {
            typeList.add(3);
        }
        if (!TextUtils.isEmpty(data.getSongUrlSq())) {
            typeList.add(2);
        }
        if (!TextUtils.isEmpty(data.getSongUrlHq())) {
            typeList.add(1);
        }
        if (!TextUtils.isEmpty(data.getSongUrl())) {
            typeList.add(0);
        }

        // A song with no URL in any quality is reported as CODE_NO_RIGHT.
        if (typeList.size() == 0) {
            listener.onFailure(ErrorCode.CODE_NO_RIGHT, kgFile.getSongId(), "歌曲无权下载");
            return;
        }

        // Sorts descending so typeList.get(0) is the highest available number. Example: available
        // {0, 1, 3} with qualityType 2 gives [3, 1, 0]; 2 is absent, so quality 3 is used.
        Collections.sort(typeList, (integer, t1) -> t1 - integer);
        //将用户所设置音质优先下载
        if (typeList.contains(qualityType)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "使用用户音质下载:" + qualityType);
            }
            kgFile.setQualityType(qualityType);
        } else {
            kgFile.setQualityType(typeList.get(0));
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "默认高音质下载:" + typeList.get(0));
            }
        }


        // The file type set here feeds the file key built next, together with the song id, quality
        // and save directory.
        kgFile.setFileType(2);

        // The save directory comes from downloadPath through ensureDirectory, and the key then
        // depends on that directory as well.
        String saveDir = CacheDirManager.getInstance().ensureDirectory(this.downloadPath);
        String fileKey = FileManager.getInstance().getFileKey(kgFile.getSongId(), kgFile.getQualityType(), kgFile.getFileType(), saveDir, true);

        String filePath = saveDir;
        // A separator is added only when missing, so the result is saveDir/fileKey.kgstd either
        // way.
        if (!filePath.endsWith("/")) {
            filePath = filePath + File.separator;
        }

        filePath = filePath + fileKey + ".kgstd";
        kgFile.setFileKey(fileKey);
        kgFile.setFilePath(filePath);

        // Starts with songUrl, so a quality number outside 0 to 5 keeps that URL; otherwise the
        // URL matching the chosen quality is taken.
        String fileUrl = data.getSongUrl();
        switch (kgFile.getQualityType()) {
            case 0:
                fileUrl = data.getSongUrl();
                break;
            case 1:
                fileUrl = data.getSongUrlHq();
                break;
            case 2:
                fileUrl = data.getSongUrlSq();
                break;
            case 3:
                fileUrl = data.getSongUrlPq();
                break;
            case 4:
                fileUrl = data.getSongUrlVq();
                break;
            case 5:
                fileUrl = data.getSongUrlMq();
                break;
        }
        SongDescInfo songDescInfo = new SongDescInfo(data);
        // songList and index are changed under this object's lock by the queue methods, so reading
        // the current Song takes the same lock; this handler runs on an IO thread.
        synchronized (this) {
            songDescInfo.supplyInfo(new KGMusic(songList.get(index)));
        }
        // Song details are stored before the download starts, so getDownloadSong can later find a
        // SongDescInfo for this id.
        OfflineSongCache.getInstance().updateSongInfo(songDescInfo);
        kgFile.setFileUrl(fileUrl);
        path = kgFile.getFilePath();

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "kgFileKey:" + kgFile.getFileKey());
        }
        // A file already matching the local cache is reported as finished at once, with a message
        // that embeds the path as the second argument, and no download or lyric request is made.
        if (FileManager.getInstance().isFileMatchLocalCache(kgFile)) {
            listener.onFinish(kgFile.getSongId(), "已有下载,路径" + kgFile.getFilePath());
        } else {
            // DownloadGate decides from the URL data whether another download is allowed; if not,
            // CODE_MAX_NUMBER is reported.
            if (!DownloadGate.getInstance().isDownloadable(data)) {
                listener.onFailure(ErrorCode.CODE_MAX_NUMBER, kgFile.getSongId(), "歌曲已达最大下载数");
            } else {
                // Progress and the end state come back through transformListener, which carries
                // this kgFile's song id and path.
                DownloadManager.getInstance().addFile(kgFile, true, false, transformListener(kgFile, listener));
                downloadLyric(kgFile.getSongId(), kgFile.getQualityType());
            }
        }
    }

    /**
     * 回调转换，因为 使用了 kgFile
     *
     * @param kgFile
     * @param listener
     * @return
     */
    private DownloadManager.DownloadCallback transformListener(KGFile kgFile, ISongDownloadListener listener) {
        // Translates DownloadManager state numbers and byte counts into song-level listener calls,
        // using the captured kgFile for id and path; states other than 5 and 6 produce no call.
        return new DownloadManager.DownloadCallback() {
            @Override
            public void onStateChanged(String fileKey, int state, DownloadStateInfo info) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onDownloadStateChange fileKey:" + fileKey + " , state:" + state);
                }
                // When state 6 arrives without info, the failure is reported with code -1 and an
                // empty detail.
                int errorCode = -1;
                String errorDetail = "";
                // 5 为下载成功，6 为下载失败
                switch (state) {
                    case 6:
                        if (info != null) {
                            errorCode = info.getError();
                            errorDetail = info.getErrorDetail();
                        }
                        if (listener != null) {
                            listener.onFailure(errorCode, kgFile.getSongId(), errorDetail);
                        }
                        break;
                    case 5:
                        if (listener != null) {
                            listener.onFinish(kgFile.getSongId(), kgFile.getFilePath());
                        }
                        break;
                }
            }

            @Override
            public void onProgressChanged(String fileKey, long transferSize, long totalSize) {
                // Percent in long arithmetic before the cast; e.g. 512 of 2048 bytes gives 25. A
                // non-positive total gives 0 instead of dividing by zero.
                int progress = totalSize > 0 ? (int) (100 * transferSize / totalSize) : 0;
                if (listener != null) {
                    listener.onProgress(kgFile.getSongId(), progress);
                }
            }
        };
    }

    /**
     * 获取文件下载路径
     *
     * @param fileKey 文件key
     * @return 下载完成后的文件地址
     */
    private String getFilePathBy(String fileKey) {
        // Looks up the stored file row by key and returns its path, or the last prepared path when
        // no row exists.
        KGLog.e(TAG, "fileId==" + fileKey);
        KGFile kgFile = FileAppDatabase.getInstance().fileDao().getByFileKey(fileKey);
        if (kgFile == null) {
            return path;
        }
        return kgFile.getFilePath();
    }

    /**
     * 转换回调
     *
     * @param listener 下载回调
     * @return 下载回调
     */
    private Engine.FileDownloadListener transformCallBack(ISongDownloadListener listener) {
        // Engine listener variant: maps engine states to the song listener, converting the
        // engine's id string to a song id and dropping repeated events through skipCallBack.
        Engine.FileDownloadListener downloadKGFileListener = new Engine.FileDownloadListener() {
            @Override
            public void onStateChanged(String downloadData, DownloadStateInfo stateInfo) {
                String songId = fileId2SongId(downloadData);
                switch (stateInfo.getStateType()) {
                    case FILE_DOWNLOAD_STATE_FAILED:
                        KGLog.e(TAG, "下载失败");
                        // -2 and 101 lie outside 0 to 100, so failure and success are tracked as
                        // their own last values and repeats of them for the same song are dropped.
                        if (skipCallBack(songId, -2)) {
                            return;
                        }
                        listener.onFailure(stateInfo.getError(), songId, stateInfo.getErrorDetail());
                        break;
                    case FILE_DOWNLOAD_STATE_SUCCEEDED:
                        KGLog.e(TAG, "下载成功");
                        if (skipCallBack(songId, 101)) {
                            return;
                        }
                        // 返回文件路径
                        String filePath = getFilePathBy(downloadData);
                        listener.onFinish(songId, filePath);
                        break;
                    case FILE_DOWNLOAD_STATE_NONE:
                        KGLog.e(TAG, "无下载");
                        break;
                    case FILE_DOWNLOAD_STATE_WAITING:
                        KGLog.e(TAG, "等待下载");
                        break;
                    case FILE_DOWNLOAD_STATE_DOWNLOADING:
                        KGLog.e(TAG, "正在下载");
                        break;
                    case FILE_DOWNLOAD_STATE_STOP:
                        KGLog.e(TAG, "下载结束");
                        break;
                }
            }

            @Override
            public void onEvent(String downloadData) {
            }

            @Override
            public void onStatusChanged(String downloadData, DownloadStatusInfo statusInfo) {
                String songId = fileId2SongId(downloadData);
                // A zero file size is skipped to avoid division by zero; e.g. 300 of 1200 bytes
                // gives 25, passed on only if song or value differs from the previous event.
                if (statusInfo != null && statusInfo.getFileSize() != 0) {
                    int progress = (int) ((statusInfo.getDownloadSize() * 100) / statusInfo.getFileSize());
                    if (skipCallBack(songId, progress)) {
                        return;
                    }
                    listener.onProgress(songId, progress);
                }
            }

            @Override
            public void onSpeedChanged(long nSpeed) {

            }

            @Override
            public boolean isIntercepted(String downloadData) {
                // The remaining methods return fixed values: not intercepted, not enabled, not
                // handled, and no options.
                return false;
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isHandled(String downloadData) {
                return false;
            }

            @Override
            public Engine.Options getOptions() {
                return null;
            }
        };

        return downloadKGFileListener;
    }

    private String fileId2SongId(String downloadData) {
        // Integer division drops the last two decimal digits; e.g. "12345602" becomes "123456". A
        // non-numeric string throws NumberFormatException.
        long fileId = Long.parseLong(downloadData);
        return fileId / 100 + "";
    }

    /**
     * 重复的回调忽略
     *
     * @param lastKey
     * @param lastProgress
     * @return
     */
    private boolean skipCallBack(String lastKey, int lastProgress) {
        // 重复回调
        if (this.lastKey.equals(lastKey) && this.lastProgress == lastProgress) {
            // The same song with the same value as the previous call counts as a repeat; any
            // change is stored and passed on. The state is shared, so interleaved events from two
            // songs are never treated as repeats.
            return true;
        }
        this.lastKey = lastKey;
        this.lastProgress = lastProgress;
        return false;
    }

    /**
     * 获取下载的歌曲列表
     */
    public List<Song> getDownloadSong() {
        // Builds Song objects from files still present locally, one per song id even when several
        // qualities exist; returns null rather than an empty list when no valid file is found.
        List<KGFile> validDownloadFile = getValidDownloadFile();
        if (validDownloadFile == null) {
            return null;
        }
        List<Song> songList = new ArrayList<>();
        List<String> songIdList = new ArrayList<>();
        for (KGFile kgFile : validDownloadFile) {
            if (!songIdList.contains(kgFile.getSongId())) {
                SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getBySongId(kgFile.getSongId());
                // Files with no stored song details are skipped and their id is not recorded, so a
                // later file with the same id queries the database again.
                if (songDescInfo == null) {
                    continue;
                }
                songIdList.add(kgFile.getSongId());
                songList.add(Song.fromSongDesInfo(songDescInfo));
            }
        }
        return songList;
    }

    /**
     * 获取 有效的下载缓存 还健在在本地的
     *
     * @return
     */
    private List<KGFile> getValidDownloadFile() {
        List<KGFile> downloadFiles = FileAppDatabase.getInstance().fileDao().getAll();
        if (downloadFiles == null) {
            return null;
        }
        List<KGFile> validFiles = new ArrayList<>();
        for (KGFile file : downloadFiles) {
            // Only rows whose file still matches the local cache count; others stay in the
            // database and are only logged in debug builds.
            if (FileManager.getInstance().isFileMatchLocalCache(file)) {
                validFiles.add(file);
            } else if (KGLog.DEBUG) {
                KGLog.e(TAG, "无效的下载文件:" + file.getSongName() + " downloadState=" + file.getDownloadState());
            }
        }
        // An empty result is returned as null, which getDownloadSong passes on.
        if (validFiles.size() == 0) {
            return null;
        } else {
            return validFiles;
        }
    }


    /**
     * 删除歌曲，因有多种音质，需要遍历删除
     *
     * @param songId
     */
    public void deleteDownloadSong(String songId) {
        // Every stored quality of the song is removed, one KGFile row at a time.
        List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(songId);
        if (kgFiles == null) {
            return;
        }
        for (KGFile kgFile : kgFiles) {
            deleteDownloadFile(kgFile);
        }
    }


    /**
     * 清除所有下载的歌曲文件
     */
    public void clearAllDownloadSong() {
        List<KGFile> downloadFiles = FileAppDatabase.getInstance().fileDao().getAll();
        if (downloadFiles == null) {
            return;
        }
        for (KGFile file : downloadFiles) {
            deleteDownloadFile(file);
        }
    }


    /**
     * 删除本地缓存的文件 和 下载缓存
     */
    private void deleteDownloadFile(KGFile kgFile) {
        if (kgFile == null) {
            return;
        }
        // The database row is deleted before the file, so the row is gone even when the file
        // delete throws; that exception is only logged.
        FileAppDatabase.getInstance().fileDao().delete(kgFile);
        try {
            FileUtil.deleteFile(kgFile.getFilePath(), false);
        } catch (Exception e) {
            KGLog.d(TAG, "delete null file" + kgFile.getSongName());
        }
    }

    /**
     * Receives a map from quality number to size as filled in handleSizeResponse; it can be empty.
     */
    public interface SizeListener {
        /**
         * 歌曲音质大小回调
         *
         * @param songSizeMap 歌曲大小map集合
         */
        void onSizeResult(Map<Integer, Integer> songSizeMap);
    }

    @Keep
    public interface ISongDownloadListener {
        void onFailure(int error, String hash, String errMsg);

        void onProgress(String hash, int progress);

        void onFinish(String hash, String path);
    }
}
