/*
 * Resolves a song's accompaniment audio, lyrics, pitch data, singer photo and MV info through
 * RxJava requests on the io scheduler, and downloads accompaniment audio and recorded works (opus)
 * into cache directories. Every result reaches the caller through an AudioLoadCallback or
 * OpusLoadCallback method. Subscriptions are grouped per id in CompositeDisposable maps; a new
 * load for an id disposes that id's earlier group first, and cancelLoad or cancelAll dispose them
 * later. Audio downloads take one of two routes chosen by preDownloadEnabled: SimpleDownloader
 * writing a "pre"-prefixed file that is renamed when done, or OkHttpDownloader with its URL kept
 * in downloadingUrls so it can be cancelled. Lyric text is base64-decoded, written to a ".temp"
 * file and renamed into the lyric directory.
 */
package app.cache2;

import android.content.Context;
import android.text.TextUtils;

import app.net.api.AccompanimentApi;
import app.net.api.SingApi;
import app.net.api.UserApi;
import accompaniment.cache.MusicRepositoryImpl;
import app.core.download.DownloadListener;
import app.core.download.OkHttpDownloader;
import app.core.download.SimpleDownloader;
import app.cache2.entry.CacheEntry;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.TimeoutRetryHandler;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.entity.Opus;
import com.zaltatro.ultimatetv.entity.OpusUrl;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.ConcurrentHashMap;

public class AccSourceManager {
    public static final String TAG = "AccSourceManager";
    /**
     * Per accompaniment id, the subscriptions that resolve the audio info and local path;
     * loadSource and loadAccompanimentInfo replace the entry each time they run.
     */
    public final ConcurrentHashMap<String, CompositeDisposable> accLoadTasks;
    public final boolean enabled;
    public final ConcurrentHashMap<String, CompositeDisposable> opusTasks;
    /**
     * Per accompaniment id, the lyric, pitch, singer photo and MV subscriptions. They are kept
     * apart from accLoadTasks so a token-only reload (isOnlyAcc) can restart the audio request
     * without disposing them.
     */
    public final ConcurrentHashMap<String, CompositeDisposable> otherLoadTasks;
    /**
     * Chooses the SimpleDownloader pre-download route in loadAcc instead of the OkHttpDownloader
     * route, and can stop cancelLoad from cancelling an OkHttp download.
     */
    public boolean preDownloadEnabled = false;
    /**
     * Id to URL for OkHttpDownloader downloads that are running. An entry is added before enqueue
     * and removed in onFail or onSuccess. Accompaniment ids and opus ids share this map, and
     * cancelLoad and cancelAll read it to cancel downloads.
     */
    public final ConcurrentHashMap<String, String> downloadingUrls = new ConcurrentHashMap<>();

    public AccSourceManager() {
        this.enabled = true;
        this.accLoadTasks = new ConcurrentHashMap<>();
        this.otherLoadTasks = new ConcurrentHashMap<>();
        this.opusTasks = new ConcurrentHashMap<>();
    }

    /**
     * Full load: audio plus lyrics, singer photo and MV, and pitch data when isSaveLyricSegment is
     * set.
     */
    public void loadAccompaniment(Context context, String accId, boolean isHq, boolean isAccFree, String freeToken, String freeTokenExpire, boolean isSaveLyricSegment, AudioLoadCallback callback, boolean isOfflineMode) {
        loadSource(context, accId, isHq, isAccFree, freeToken, freeTokenExpire, false, isSaveLyricSegment, callback, isOfflineMode);
    }

    /**
     * Audio-only reload for a new free token. It passes isOnlyAcc true, so only the previous audio
     * subscription for accId is disposed, and lyric segments are never requested.
     */
    public void loadAccompanimentForToken(Context context, String accId, boolean isHq, boolean isAccFree, String freeToken, String freeTokenExpire, AudioLoadCallback callback, boolean isOfflineMode) {
        loadSource(context, accId, isHq, isAccFree, freeToken, freeTokenExpire, true, false, callback, isOfflineMode);
    }

    /**
     * Disposes the earlier tasks for accId, registers new composites, starts the audio request,
     * and then, unless isOnlyAcc, starts the side requests. Each side request reports to its own
     * callback method, so results can arrive in any order.
     */
    private void loadSource(Context context, String accId, boolean isHq, boolean isAccFree, String freeToken, String freeTokenExpire, boolean isOnlyAcc, boolean isSaveLyricSegment, AudioLoadCallback callback, boolean isOfflineMode) {
        if (KGLog.DEBUG) {
            KGLog.e(TAG, "loadSource. accId: " + accId + ", isHq: " + isHq);
        }
        // Disposing the older request keeps a slower earlier load for the same id from delivering
        // callbacks after a newer one.
        CompositeDisposable disposable = this.accLoadTasks.get(accId);
        RxUtil.dispose(disposable);
        if (!isOnlyAcc) {
            CompositeDisposable accOtherDisposable = this.otherLoadTasks.get(accId);
            RxUtil.dispose(accOtherDisposable);
        }
        CompositeDisposable newAccTasks = new CompositeDisposable();
        CompositeDisposable newOtherTasks = new CompositeDisposable();
        // Both maps get a fresh composite whether or not isOnlyAcc is set, so nested subscriptions
        // added later go into these new groups.
        this.accLoadTasks.put(accId, newAccTasks);
        this.otherLoadTasks.put(accId, newOtherTasks);
        // Offline mode is a setting on the shared repository. It is set before any fetch below so
        // every request in this load uses it.
        MusicRepositoryImpl.getInstance().setOfflineMode(isOfflineMode);
        newAccTasks.add(loadAcc(context, accId, isHq, isAccFree, freeToken, freeTokenExpire, callback));
        if (isOnlyAcc) {
            return;
        }
        // The map step runs saveLyricResponse on the io thread before the subscriber. As a result
        // the lyric file is written, and onLyricSegmentLoaded fires, before onLyricLoaded; the
        // data then carries the saved file path.
        newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchLyric(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).map(response -> {
            saveLyricResponse(callback, response);
            return response;
        }).subscribe(response -> {
            // Data is delivered only when the response succeeded and has data. A failure code or a
            // null payload reaches onLyricLoaded with the server's code and message and a null
            // lyric.
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    if (callback != null) {
                        callback.onLyricLoaded(response.getCode(), response.getData(), response.getMsg());
                        return;
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onLyricLoaded(response.getCode(), null, response.getMsg());
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onLyricLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
            }
        }));
        // Pitch data is fetched only when segment saving is requested. Its payload is passed
        // through without a success check, so the callback sees whatever code and data came back.
        if (isSaveLyricSegment) {
            newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchPitch(accId)
                    .subscribeOn(KGSchedulers.io())
                    .observeOn(KGSchedulers.io())
                    .retryWhen(new TimeoutRetryHandler(2))
                    .subscribe(response -> {
                        if (callback != null) {
                            callback.onPitchLoaded(response.getCode(), response.getData(), response.getMsg());
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onPitchLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                        }
                    }));
        }
        newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchSingerPhotoRemote(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> {
            if (callback != null) {
                callback.onSingerPhotoLoaded(response.getCode(), response.getData(), response.getMsg());
            }
        }, throwable -> {
            if (callback != null) {
                callback.onSingerPhotoLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
            }
        }));
        // Outside MV align mode, the accompaniment info decides which MV request to make. In align
        // mode, fetchMvDetail is called for accId directly.
        if (!UltimateKtvPlayer.getInstance().isMvAlignMode()) {
            newOtherTasks.add(AccompanimentApi.getAccompanyInfo(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(accompanyInfoResponse -> {
                AccompanyInfo accompanyInfo = accompanyInfoResponse.getData();
                // If either MV id is empty, no MV request is made and onMvLoaded gets the info
                // response's code with a null MV. The returns here leave only this lambda, not
                // loadSource.
                if (TextUtils.isEmpty(accompanyInfo.getMvId()) || TextUtils.isEmpty(accompanyInfo.getOriginalMvId())) {
                    if (callback != null) {
                        callback.onMvLoaded(accompanyInfoResponse.getCode(), null, "找不到伴奏");
                        return;
                    }
                    return;
                }
                // Matching ids, or an original id of "0", load the MV detail for accId. Example:
                // mvId "123" with originalMvId "0" calls fetchMvDetail(accId); mvId "123" with
                // originalMvId "456" calls fetchMv("456").
                if (accompanyInfo.getMvId().equals(accompanyInfo.getOriginalMvId()) || accompanyInfo.getOriginalMvId().equals("0")) {
                    // The nested request goes into the same composite, so disposing this id's side
                    // tasks also stops a follow-up request that is already running.
                    newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchMvDetail(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(mvDetailResponse -> {
                        if (callback != null) {
                            callback.onMvLoaded(mvDetailResponse.getCode(), mvDetailResponse.getData(), mvDetailResponse.getMsg());
                        }
                    }, throwable2 -> {
                        if (callback != null) {
                            callback.onMvLoaded(ErrorCode.getThrowableErrorCode(throwable2), null, throwable2.getMessage());
                        }
                    }));
                } else {
                    newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchMv(accompanyInfo.getOriginalMvId()).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(mvInfoResponse -> {
                        if (callback != null) {
                            // Reports the accompaniment info's code and message together with the
                            // MV data from the second request, not that request's own code.
                            callback.onMvLoaded(accompanyInfoResponse.getCode(), mvInfoResponse.getData(), accompanyInfoResponse.getMsg());
                        }
                    }, throwable3 -> {
                        if (callback != null) {
                            callback.onMvLoaded(ErrorCode.getThrowableErrorCode(throwable3), null, throwable3.getMessage());
                        }
                    }));
                }
            }, throwable -> {
                if (callback != null) {
                    callback.onMvLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
                }
            }));
            // Returns so the align-mode request below runs only when the check above is false.
            return;
        }
        newOtherTasks.add(MusicRepositoryImpl.getInstance().fetchMvDetail(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(mvDetailResponse -> {
            if (callback != null) {
                callback.onMvLoaded(mvDetailResponse.getCode(), mvDetailResponse.getData(), mvDetailResponse.getMsg());
            }
        }, throwable -> {
            if (callback != null) {
                callback.onMvLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
            }
        }));
    }

    /**
     * Resolves the accompaniment info, then reports either a cached file or the start of a
     * download. It always finishes with onAccompanimentLoaded carrying the code, which may have
     * been rewritten. The returned Disposable covers only the info request, not the download it
     * starts.
     */
    private Disposable loadAcc(Context context, String accId, boolean isHq, boolean isAccFree, String freeToken, String freeTokenExpire, AudioLoadCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "loadAcc, isAccFree： " + isAccFree + ", freeToken: " + freeToken + ", freeTokenExpire:" + freeTokenExpire + ",  isHq: " + isHq + ", accId: " + accId);
        }
        return requestAccompanimentInfo(isHq, isAccFree, accId, freeToken, freeTokenExpire).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "loadAcc accompanimentObservable->Response()>>    " + response.toString());
            }
            if (response.isSuccess() && response.getData() != null) {
                AccompanimentInfo accompanimentInfo = response.getData();
                // Status 1 is rewritten to code -4 and an empty URL to -5. In those two cases no
                // path is resolved, and the rewritten code reaches onAccompanimentLoaded below.
                if (accompanimentInfo.getStatus() == 1) {
                    response.setCode(-4);
                    response.setMsg("Accompaniment url is null, no more free number.");
                } else if (TextUtils.isEmpty(accompanimentInfo.getUrl())) {
                    response.setCode(-5);
                    response.setMsg("Accompaniment url is null.");
                } else {
                    // The cached path is looked up by id, quality and the original flag, the same
                    // keys storeAccompaniment records after a download. An existing file skips the
                    // download, and onPathLoaded fires before onAccompanimentLoaded.
                    String localPath = MusicRepositoryImpl.getInstance().getLocalPath(accId, isHq, accompanimentInfo.hasOriginal());
                    KGLog.d(TAG, "getAccLocalPath, isHq: " + isHq + ", localPath: " + localPath);
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        if (callback != null) {
                            callback.onPathLoaded(0, localPath, "SUCCESS");
                        }
                    } else if (this.preDownloadEnabled) {
                        scheduleAccDownload(context, isHq, accompanimentInfo, callback);
                    } else {
                        // Cancels any SimpleDownloader transfer of the same URL first, so an
                        // earlier pre-download does not run alongside the OkHttp download of the
                        // same audio.
                        SimpleDownloader.getInstance().cancel(accompanimentInfo.getUrl());
                        startAccDownload(context, isHq, accompanimentInfo, callback);
                    }
                }
            }
            // Runs for every response, including failures and the rewritten -4/-5 cases. When a
            // download was started, its onPathLoaded comes later from the downloader thread.
            if (callback != null) {
                callback.onAccompanimentLoaded(response.getCode(), (AccompanimentInfo) response.getData(), response.getMsg());
            }
        }, throwable -> {
            if (callback != null) {
                callback.onAccompanimentLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
            }
        });
    }

    private Observable<Response<AccompanimentInfo>> requestAccompanimentInfo(boolean isHq, boolean isAccFree, String accId, String freeToken, String freeTokenExpire) {
        return requestAccompanimentInfoWithFlag(isHq, isAccFree, accId, freeToken, freeTokenExpire, true);
    }

    /**
     * First checks login, then picks one source in priority order: HQ for a VIP user, free
     * accompaniment, token-based access, then the default. Example: isHq true with a non-VIP user,
     * isAccFree false and freeToken "abc" falls through to getAccompanimentByIds(accId, "abc",
     * expire).
     */
    public static Observable<Response<AccompanimentInfo>> requestAccompanimentInfoWithFlag(boolean isHq, boolean isAccFree, String accId, String freeToken, String freeTokenExpire, boolean needUserId) {
        return UserApi.getDeviceSingExcuseLoginInfo(needUserId).flatMap(isExcuseLogin -> {
            // Without the login exemption and without a cached user id, a response with code -10
            // is emitted instead of an error, so the subscriber's normal path reports it.
            if (!isExcuseLogin && (UserManager.getInstance().getCachedUser() == null || TextUtils.isEmpty(UserManager.getInstance().getCachedUser().getUserId()))) {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "Ktv need login.");
                }
                Response<AccompanimentInfo> loginErrorResponse = new Response<>();
                loginErrorResponse.setMsg("Ktv need login.");
                loginErrorResponse.setCode(-10);
                return Observable.just(loginErrorResponse);
            }
            // The HQ route needs a cached user id even when the device is exempt from login, so an
            // exempt guest falls through to the free, token or default routes.
            if (UserManager.getInstance().getCachedUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getCachedUser().getUserId()) && isHq && UserManager.getInstance().isVipForKSing2()) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "getHqAccompanimentInfo");
                }
                return MusicRepositoryImpl.getInstance().getAccompanimentByOriginal(accId, true);
            }
            if (isAccFree) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "getFreeAccompanimentInfo");
                }
                return MusicRepositoryImpl.getInstance().getFreeAccompaniment(accId);
            }
            if (freeToken != null && !TextUtils.isEmpty(freeToken)) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "getFreeAccompanimentInfo, freeToken");
                }
                return MusicRepositoryImpl.getInstance().getAccompanimentByIds(accId, freeToken, freeTokenExpire);
            }
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "getAccompanimentInfo");
            }
            return MusicRepositoryImpl.getInstance().getAccompaniment(accId);
        });
    }

    /**
     * Forwards an error to onLyricSegmentLoaded using the error code derived from the throwable
     * and its message.
     */
    public static void notifyLyricSegmentError(AudioLoadCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onLyricSegmentLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.getMessage());
        }
    }

    /**
     * Forwards a response's code, its payload cast to LyricSegment, and its message to
     * onLyricSegmentLoaded.
     */
    public static void notifyLyricSegment(AudioLoadCallback callback, Response response) {
        if (callback != null) {
            callback.onLyricSegmentLoaded(response.getCode(), (LyricSegment) response.getData(), response.getMsg());
        }
    }

    /**
     * Acts only on a successful response with data: it saves the lyric file, stores the path in
     * the data (null if the write failed) and parses lyric segments. It reports code 0 with the
     * segment or -1 with null. A failed response produces no segment callback at all.
     */
    private void saveLyricResponse(AudioLoadCallback callback, Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            LyricInfo lyricInfo = response.getData();
            lyricInfo.setLyricFilePath(saveLyricFile(lyricInfo));
            KGLog.i(TAG, "saveLyric setLyricFilePat Ok");
            response.setData(lyricInfo);
            LyricSegment lyricSegment = CacheEntry.parseLyricSegment(lyricInfo);
            if (lyricSegment != null) {
                if (callback != null) {
                    callback.onLyricSegmentLoaded(0, lyricSegment, "success");
                }
            } else if (callback != null) {
                callback.onLyricSegmentLoaded(-1, null, "解析歌词分段信息失败");
            }
        }
    }

    /**
     * Pre-download route taken from loadAcc when preDownloadEnabled is true.
     */
    private void scheduleAccDownload(Context context, boolean isHq, AccompanimentInfo accompanyInfo, AudioLoadCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, accompanimentInfo: " + accompanyInfo);
        }
        // The cache check runs before the download is queued. The emitted string only carries the
        // work onto Schedulers.io().
        StorageCacheManager.getInstance().checkCacheAuto();
        Observable.just("").observeOn(Schedulers.io()).subscribe(s -> preDownloadAccFileAsync(accompanyInfo, isHq, callback, s));
    }

    // 先下载到带 pre 前缀的文件，完成后再重命名为正式文件
    private void preDownloadAccFileAsync(AccompanimentInfo accompanyInfo, boolean isHq, AudioLoadCallback callback, String s) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, currentThread: " + Thread.currentThread());
        }
        // File name is quality tag, id and the original flag's text, so "HQ", "42" and true give
        // "HQ42true". It must match the name built in downloadAccFileAsync and the final path in
        // onSuccess below.
        String accId = accompanyInfo.getAccId();
        String fileName = (isHq ? "HQ" : "LQ") + accId + accompanyInfo.hasOriginal();
        String url = accompanyInfo.getUrl();
        String filePath = CacheDirManager.accDir + "/" + fileName;
        // When neither checked path exists, a download starts and the method returns. Otherwise it
        // falls through and reports filePath at once as completed.
        if (!new File(filePath).exists() && !new File("pre" + filePath).exists()) {
            String preFileName = "pre" + fileName;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isPreDownload余下载开始" + preFileName);
            }
            // This download is not recorded in downloadingUrls, and cancelLoad and cancelAll
            // cancel only through OkHttpDownloader, so neither of them stops it.
            SimpleDownloader.getInstance().download(url, CacheDirManager.accDir + "/" + preFileName, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    if (callback != null) {
                        callback.onStatus(progress);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onFailure， msg:" + msg);
                    }
                    if (callback != null) {
                        // A "timeout" failure message maps to code -9 and any other failure to -1,
                        // with a null path.
                        callback.onPathLoaded("timeout".equals(msg) ? -9 : -1, null, msg);
                    }
                }

                @Override
                public void onSuccess(String localPath) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onFinish, localPath" + localPath);
                    }
                    File file = new File(localPath);
                    String finalPath = CacheDirManager.accDir + "/" + (isHq ? "HQ" : "LQ") + accId + accompanyInfo.hasOriginal();
                    File finalFile = new File(finalPath);
                    // The rename happens only when no final file exists yet. If one does, the pre
                    // file is left in place and the existing final path is reported.
                    if (!finalFile.exists()) {
                        file.renameTo(finalFile);
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "rename file:" + finalPath);
                        }
                    }
                    if (callback != null) {
                        callback.onPathLoaded(0, finalPath, "Download completed.");
                    }
                    // Records the final path under the same id, quality and original flag that
                    // loadAcc uses to look up cached audio, so the next load finds the file.
                    MusicRepositoryImpl.getInstance().storeAccompaniment(accId, isHq, accompanyInfo.hasOriginal(), finalPath);
                }

                @Override
                public void onStart() {
                }
            });
            return;
        }
        if (callback != null) {
            callback.onPathLoaded(0, filePath, "Download completed.");
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isPreDownload预下载返回" + fileName);
        }
    }

    /**
     * Default download route, taken when preDownloadEnabled is false and from
     * loadAccompanimentInfo. Like the pre-download route, it checks the cache before moving the
     * download onto the io scheduler.
     */
    private void startAccDownload(Context context, boolean isHq, AccompanimentInfo accompanyInfo, AudioLoadCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, accompanimentInfo: " + accompanyInfo);
        }
        StorageCacheManager.getInstance().checkCacheAuto();
        Observable.just("").observeOn(Schedulers.io()).subscribe(s -> downloadAccFileAsync(accompanyInfo, isHq, callback, s));
    }

    private void downloadAccFileAsync(AccompanimentInfo accompanyInfo, boolean isHq, AudioLoadCallback callback, String s) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "scheduleDownloadAccFile, currentThread: " + Thread.currentThread());
        }
        String accId = accompanyInfo.getAccId();
        boolean hasOriginal = accompanyInfo.hasOriginal();
        // Produces the same name as the pre-download route, for example "LQ42false", so both
        // routes share one cache file per quality and original flag.
        String fileName = String.format("%s%s%s", isHq ? "HQ" : "LQ", accId, hasOriginal);
        String url = accompanyInfo.getUrl();
        // The URL is recorded before enqueue, so cancelLoad can find and cancel it even before
        // onStart runs.
        this.downloadingUrls.put(accId, url);
        OkHttpDownloader.getInstance().enqueue(url, CacheDirManager.accDir + "/" + fileName, new DownloadListener() {
            // Set in onStart and used only in the elapsed-time log in onSuccess.
            long startTime = 0;

            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onStart");
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onStatus(progress);
                }
            }

            @Override
            public void onFail(String msg) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onFailure， msg:" + msg);
                }
                // The entry is removed before the callback so a later cancelLoad does not try to
                // cancel a download that has already ended.
                AccSourceManager.this.downloadingUrls.remove(accId);
                if (callback != null) {
                    callback.onPathLoaded("timeout".equals(msg) ? -9 : -1, null, msg);
                }
            }

            @Override
            public void onSuccess(String localPath) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onFinish, localPath" + localPath);
                }
                AccSourceManager.this.downloadingUrls.remove(accId);
                if (callback != null) {
                    callback.onPathLoaded(0, localPath, "Download completed.");
                }
                MusicRepositoryImpl.getInstance().storeAccompaniment(accId, isHq, hasOriginal, localPath);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "伴奏下载耗时：" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }

    /**
     * Loads the accompaniment info cache-first with offline mode forced off, downloads low quality
     * audio if there is no local file, and fetches lyrics without parsing segments. Both tasks go
     * into one accLoadTasks group, so this method never disposes the otherLoadTasks entry.
     */
    public void loadAccompanimentInfo(Context context, String accId, AudioLoadCallback callback) {
        CompositeDisposable disposable = this.accLoadTasks.get(accId);
        RxUtil.dispose(disposable);
        CompositeDisposable newTasks = new CompositeDisposable();
        this.accLoadTasks.put(accId, newTasks);
        MusicRepositoryImpl.getInstance().setOfflineMode(false);
        newTasks.add(MusicRepositoryImpl.getInstance().getAccompanimentCacheFirst(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "accompanimentObservable->Response()>>    " + response.toString());
            }
            if (response.isSuccess() && response.getData() != null) {
                AccompanimentInfo accompanimentInfo = response.getData();
                // Uses the local path stored in the returned info itself, not a lookup by quality,
                // so no HQ file is checked here.
                String localPath = accompanimentInfo.getLocalPath();
                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    if (callback != null) {
                        callback.onPathLoaded(0, localPath, "SUCCESS");
                    }
                } else {
                    startAccDownload(context, false, accompanimentInfo, callback);
                }
            }
            if (callback != null) {
                callback.onAccompanimentLoaded(response.getCode(), (AccompanimentInfo) response.getData(), response.getMsg());
            }
        }, throwable -> {
            if (KGLog.DEBUG) {
                KGLog.w(TAG, "accompanimentObservable->throwable   >>" + throwable.toString());
            }
            if (callback != null) {
                // Unlike the other error handlers here, the message is throwable.toString(), which
                // includes the exception class name.
                callback.onAccompanimentLoaded(ErrorCode.getThrowableErrorCode(throwable), null, throwable.toString());
            }
        }));
        // The lyric request shares the audio group, so disposing accLoadTasks for this id stops
        // both.
        newTasks.add(MusicRepositoryImpl.getInstance().fetchLyric(accId).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> handleLyricResponse(callback, response), throwable2 -> {
            if (callback != null) {
                callback.onLyricLoaded(ErrorCode.getThrowableErrorCode(throwable2), null, throwable2.getMessage());
            }
        }));
    }

    /**
     * Saves the lyric file on success, then always reports the response's code, data and message.
     * Failures pass their data through as it is.
     */
    private void handleLyricResponse(AudioLoadCallback callback, Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            LyricInfo lyricInfo = response.getData();
            lyricInfo.setLyricFilePath(saveLyricFile(lyricInfo));
        }
        if (callback != null) {
            callback.onLyricLoaded(response.getCode(), response.getData(), response.getMsg());
        }
    }

    /**
     * Writes the decoded lyric as lyricDir/<accId>.krc by way of "<accId>.krc.temp". For example,
     * accId "42" writes 42.krc.temp, deletes any old 42.krc and renames the temp file. It returns
     * the absolute path, or null when the write fails.
     */
    private String saveLyricFile(LyricInfo lyricInfo) {
        byte[] bytes = Base64Util.decode(lyricInfo.getContent());
        File file = new File(CacheDirManager.lyricDir, lyricInfo.getAccId() + ".krc");
        String filePath = file.getAbsolutePath();
        File tempFile = new File(filePath + ".temp");
        // A leftover temp file from an earlier attempt is removed so the write starts from an
        // empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (FileUtil.writeFile(tempFile.getAbsolutePath(), bytes)) {
            if (file.exists()) {
                file.delete();
            }
            tempFile.renameTo(file);
            return filePath;
        }
        // On a failed write, the previous final file is deleted as well, so no older lyric remains
        // at that path.
        tempFile.delete();
        file.delete();
        return null;
    }

    /**
     * Saves a song lyric under a name built from id, pitch and offset. It returns null when there
     * is no lyric text, when the write fails, or when decoding throws.
     */
    public static String saveSongLyric(String accId, int pitch, SongLyric songLyric) {
        if (songLyric == null || TextUtils.isEmpty(songLyric.getLyric())) {
            return null;
        }
        File file = new File(buildLyricPath(accId, pitch, songLyric));
        String filePath = file.getAbsolutePath();
        File tempFile = new File(filePath + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            // When the text starts with a byte order mark (U+FEFF), every occurrence is removed
            // before base64 decoding.
            byte[] bytes = Base64Util.decode(songLyric.getLyric().startsWith("\ufeff") ? songLyric.getLyric().replace("\ufeff", "") : songLyric.getLyric());
            if (FileUtil.writeFile(tempFile.getAbsolutePath(), bytes)) {
                if (file.exists()) {
                    file.delete();
                }
                tempFile.renameTo(file);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "saveSongLyric -> " + filePath);
                }
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempFile.delete();
        file.delete();
        return null;
    }

    /**
     * Example: accId "42" and pitch 3 with offset 0 give lyricDir/42-3.krc; with offset 150 they
     * give lyricDir/42-3[150].krc. A null songLyric adds no offset part.
     */
    public static String buildLyricPath(String accId, int pitch, SongLyric songLyric) {
        String extraInfo = "";
        if (songLyric != null && songLyric.getOffset() != 0) {
            extraInfo = "[" + songLyric.getOffset() + "]";
        }
        return CacheDirManager.lyricDir + "/" + accId + "-" + pitch + extraInfo + ".krc";
    }

    /**
     * Finds a file by the "<accId>-<pitch>" prefix, so files written by buildLyricPath match
     * whatever their offset suffix. It returns the first name that File.list gives, or null when
     * the directory setting is empty, the listing fails or nothing matches.
     */
    public static String findLyricFile(String accId, int pitch) {
        if (TextUtils.isEmpty(CacheDirManager.lyricDir)) {
            return null;
        }
        File dir = new File(CacheDirManager.lyricDir);
        String prefix = accId + "-" + pitch;
        FilenameFilter filter = (d,n)-> n != null && n.startsWith(prefix);
        String[] paths = dir.list(filter);
        if (paths != null && paths.length > 0) {
            return CacheDirManager.lyricDir + "/" + paths[0];
        }
        return null;
    }

    /**
     * Clears both the cached files and the repository's stored records, so lookups by path and by
     * record agree after clearing.
     */
    public static void clearAccompanimentCache(Context context) {
        CacheDirManager.getInstance().clearCache();
        MusicRepositoryImpl.getInstance().clearCache();
    }

    public static long getCacheSize(Context context) {
        return CacheDirManager.getInstance().getCacheSize();
    }

    /**
     * Loads a recorded work: the opus URL, which starts a download, plus the lyric of the
     * accompaniment the opus was sung over. A null opus reports -1 with a null opus and starts
     * nothing.
     */
    public void loadOpus(Context context, Opus opus, OpusLoadCallback callback) {
        if (opus == null) {
            if (callback != null) {
                callback.onOpusLoaded(-1, null);
                return;
            }
            return;
        }
        // Opus tasks are keyed by opus id in their own map, so loading an opus never disposes
        // accompaniment loads.
        CompositeDisposable disposable = this.opusTasks.get(opus.getOpusId());
        RxUtil.dispose(disposable);
        CompositeDisposable newTasks = new CompositeDisposable();
        this.opusTasks.put(opus.getOpusId(), newTasks);
        MusicRepositoryImpl.getInstance().setOfflineMode(false);
        newTasks.add(SingApi.fetchOpusUrl(opus.getOpusId()).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> handleOpusResponse(context, opus, callback, response), throwable -> {
            if (callback != null) {
                callback.onOpusLoaded(ErrorCode.getThrowableErrorCode(throwable), opus);
            }
        }));
        newTasks.add(MusicRepositoryImpl.getInstance().fetchLyric(opus.getAccompanyId()).subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io()).retryWhen(new TimeoutRetryHandler(2)).subscribe(response -> handleOpusLyricResponse(callback, response), throwable2 -> {
            if (callback != null) {
                callback.onLyricLoaded(ErrorCode.getThrowableErrorCode(throwable2), null);
            }
        }));
    }

    /**
     * Schedules the download before reporting, but the download runs on the io scheduler, so
     * onOpusLoaded comes before onPathLoaded. The code is reported even when the request failed.
     */
    private void handleOpusResponse(Context context, Opus opus, OpusLoadCallback callback, Response<OpusUrl> response) {
        if (response.isSuccess() && response.getData() != null) {
            OpusUrl opusUrl = response.getData();
            scheduleOpusDownload(context, opus.getOpusId(), opusUrl, callback);
        }
        if (callback != null) {
            callback.onOpusLoaded(response.getCode(), opus);
        }
    }

    private void handleOpusLyricResponse(OpusLoadCallback callback, Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            LyricInfo lyricInfo = response.getData();
            lyricInfo.setLyricFilePath(saveLyricFile(lyricInfo));
        }
        if (callback != null) {
            callback.onLyricLoaded(response.getCode(), response.getData());
        }
    }

    /**
     * Downloads to opusDir/<opusId> through OkHttpDownloader, tracking the URL under the opus id
     * so cancelLoad(opusId) and cancelAll can cancel it.
     */
    private void scheduleOpusDownload(Context context, String opusId, OpusUrl opusUrl, OpusLoadCallback callback) {
        StorageCacheManager.getInstance().checkCacheAuto();
        Observable.just("").observeOn(Schedulers.io()).subscribe(ignored -> {
            String fileName = String.valueOf(opusId);
            String url = opusUrl.getUrl();
            this.downloadingUrls.put(opusId, url);
            OkHttpDownloader.getInstance().enqueue(url, CacheDirManager.opusDir + "/" + fileName, new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int progress) {
                    if (callback != null) {
                        callback.onStatus(progress);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onFailure， msg:" + msg);
                    }
                    AccSourceManager.this.downloadingUrls.remove(opusId);
                    if (callback != null) {
                        callback.onPathLoaded("timeout".equals(msg) ? -9 : -1, null);
                    }
                }

                @Override
                public void onSuccess(String localPath) {
                    AccSourceManager.this.downloadingUrls.remove(opusId);
                    if (callback != null) {
                        callback.onPathLoaded(0, localPath);
                    }
                    // The path is stored with both quality and original flags false, keyed by the
                    // opus id.
                    MusicRepositoryImpl.getInstance().storeAccompaniment(opusId, false, false, localPath);
                }
            });
        });
    }

    /**
     * Accepts either an accompaniment id or an opus id. It disposes that id's groups in all three
     * maps but leaves the map entries in place. Each download is cancelled only if a URL is
     * tracked for the id.
     */
    public void cancelLoad(String accId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancelLoad, accId: " + accId);
        }
        if (TextUtils.isEmpty(accId)) {
            return;
        }
        CompositeDisposable disposable = this.accLoadTasks.get(accId);
        RxUtil.dispose(disposable);
        CompositeDisposable otherDisposable = this.otherLoadTasks.get(accId);
        RxUtil.dispose(otherDisposable);
        CompositeDisposable opusDisposable = this.opusTasks.get(accId);
        RxUtil.dispose(opusDisposable);
        if (!TextUtils.isEmpty(this.downloadingUrls.get(accId))) {
            boolean isCancel = true;
            // With pre-download on, a tracked OkHttp download is kept when the id's side-task
            // group still reports a size above zero after the dispose above.
            if (this.preDownloadEnabled) {
                otherDisposable = this.otherLoadTasks.get(accId);
                if (otherDisposable != null && otherDisposable.size() > 0) {
                    isCancel = false;
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "skip  mLoadAccOtherCompositeMap.get(" + accId + ")");
                    }
                }
            }
            if (isCancel) {
                OkHttpDownloader.getInstance().cancel(this.downloadingUrls.get(accId));
            }
        }
    }

    /**
     * Disposes and clears every task group, then cancels every tracked OkHttp URL and clears the
     * URL map. SimpleDownloader pre-downloads are not tracked, so they keep running.
     */
    public void cancelAll() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancelLoad, mDownloadingUrlsMap: " + this.downloadingUrls);
        }
        for (CompositeDisposable item : this.accLoadTasks.values()) {
            RxUtil.dispose(item);
        }
        for (CompositeDisposable item : this.otherLoadTasks.values()) {
            RxUtil.dispose(item);
        }
        this.accLoadTasks.clear();
        this.otherLoadTasks.clear();
        for (CompositeDisposable item : this.opusTasks.values()) {
            RxUtil.dispose(item);
        }
        this.opusTasks.clear();
        for (String url : this.downloadingUrls.values()) {
            OkHttpDownloader.getInstance().cancel(url);
        }
        this.downloadingUrls.clear();
    }

    /**
     * Affects only later calls: the route chosen in loadAcc and the download check in cancelLoad.
     */
    public void setPreDownloadEnabled(boolean enabled) {
        this.preDownloadEnabled = enabled;
    }
}
