/*
 * Checks for an app upgrade, downloads the package with resume support and starts the system
 * installer. init must run first, because it fixes the download directory and the apk and
 * temporary paths that every later step reads. requestUpgrade asks the server for upgrade info and
 * reports the result to the listener on the main thread. download reads the saved DownloadInfo
 * from UpgradePreferences, skips the network if a verified apk already exists, and otherwise sends
 * a byte-range request. It then appends the response to the temporary file, renames that file to
 * the apk and verifies its MD5. The atomic flags, the weakly held disposables, progress and
 * errorType are shared between these stages.
 */
package tv.fun.appupgrade.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import tv.fun.appupgrade.AppUpgrade;
import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.c.SystemUtils;
import tv.fun.appupgrade.common.DownloadInfo;
import tv.fun.appupgrade.common.RequestParams;
import tv.fun.appupgrade.common.UpgradeApi;
import tv.fun.appupgrade.common.UpgradeInfo;
import tv.fun.appupgrade.core.exception.FileOverFlowException;
import tv.fun.appupgrade.core.exception.RemoteFileNotFoundException;
import tv.fun.appupgrade.core.exception.RemoteIOException;

public class UpgradeProcessor {
    private static final String TAG = "UpgradeProcessor";
    public static final String DOWNLOAD_DIR_NAME = "download";
    public static final String APK_FILE_NAME = "upgrade.apk";
    public static final String TMP_FILE_SUFFIX = "_tmp";

    /**
     * Busy flags: each is set when its operation starts and cleared in onNext or onError, so
     * callers can poll isRequesting and isDownloading from any thread.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private AtomicBoolean downloading = new AtomicBoolean(false);
    private AppUpgrade.UpgradeConfig config;
    private UpgradeApi upgradeApi;
    private DownloadInfo downloadInfo;
    /**
     * Last error code recorded by handleException during writeToFile; download's onNext passes it
     * to the listener when no file name comes back.
     */
    private int errorType;
    /**
     * Last progress percentage reported, shared by the pre-download check and writeToFile so that
     * the same percentage is not reported twice.
     */
    private int progress;
    private String downloadDir;
    private String apkPath;
    private String tmpPath;
    private UpgradeInfo upgradeInfo;

    /**
     * Held weakly and cleared after each terminal callback, so the disposed checks return false
     * once an operation has finished or the reference has been collected.
     */
    private WeakReference<Disposable> downloadDisposable;
    private WeakReference<Disposable> requestDisposable;

    /**
     * True only while the subscription is still referenced and has been disposed; writeToFile
     * polls this after every chunk to stop a cancelled download.
     */
    private boolean isDownloadDisposed() {
        return (this.downloadDisposable != null && this.downloadDisposable.get() != null && this.downloadDisposable.get().isDisposed());
    }

    private boolean isRequestDisposed() {
        return (this.requestDisposable != null && this.requestDisposable.get() != null && this.requestDisposable.get().isDisposed());
    }

    public AppUpgrade.UpgradeConfig getConfig() {
        return config;
    }

    /**
     * Returns the download to a fresh start: zero state and position, and both the partial and the
     * finished file removed, so the next download requests from byte 0.
     */
    private void resetDownload() {
        UpgradePreferences.getInstance().saveDownloadState(0);
        UpgradePreferences.getInstance().saveDownloadPos(0L);
        SystemUtils.deleteFile(tmpPath);
        SystemUtils.deleteFile(apkPath);
    }

    /**
     * Unlike resetDownload, this also disposes any running download and clears the stored
     * DownloadInfo itself, not just its state and position.
     */
    public void clearDownload() {
        Log.d(TAG, "clearDownload");
        if (downloadDisposable != null && downloadDisposable.get() != null) {
            downloadDisposable.get().dispose();
        }
        downloadInfo = null;
        UpgradePreferences.getInstance().clearDownloadInfo();
        SystemUtils.deleteFile(tmpPath);
        SystemUtils.deleteFile(apkPath);
    }

    public boolean isRequesting() {
        return this.requesting.get();
    }

    public void cancelRequest() {
        if (requestDisposable != null && requestDisposable.get() != null) {
            requestDisposable.get().dispose();
        }
    }

    /**
     * If a plain file occupies the download directory's name, it is deleted and replaced by a
     * directory. The chmod gives other users read and execute access to the directory.
     */
    public void init(AppUpgrade.UpgradeConfig config, UpgradeApi upgradeApi) {
        this.config = config;
        this.upgradeApi = upgradeApi;
        File dir = new File(config.getSavePath() + File.separator + DOWNLOAD_DIR_NAME);
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
                dir.mkdir();
                SystemUtils.execCommand("chmod 755 " + dir.getAbsolutePath());
            }
        } else {
            dir.mkdir();
            SystemUtils.execCommand("chmod 755 " + dir.getAbsolutePath());
        }
        this.downloadDir = dir.getAbsolutePath();
        this.apkPath = this.downloadDir + File.separator + APK_FILE_NAME;
        // The partial file is the apk path plus a suffix, for example upgrade.apk becoming
        // upgrade.apk_tmp, so a finished download only needs a rename in the same directory.
        this.tmpPath = this.apkPath + TMP_FILE_SUFFIX;
    }

    public void saveUpgradeInfo(BaseUpgradeInfo upgradeInfo) {
        // Stores the upgrade metadata together with the temporary path, which writeToFile later
        // reads back as downloadInfo.filepath and writes into.
        UpgradePreferences.getInstance().saveDownloadInfo(upgradeInfo, this.tmpPath);
    }

    public void requestUpgrade(final String url, RequestParams params,
                               final UpgradeCheckListener listener) {
        Log.d(TAG, "requestUpgrade url:" + url);
        // Previous info is dropped so that a failed request leaves no stale result behind; onStart
        // fires on the caller's thread before the network call starts.
        this.upgradeInfo = null;
        this.requesting.set(true);
        if (listener != null) {
            listener.onStart();
        }

        // The HTTP call runs on the IO scheduler, while every listener callback below arrives on
        // the Android main thread.
        this.upgradeApi.requestUpgrade(url, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<UpgradeInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
                requestDisposable = new WeakReference<Disposable>(d);
            }

            @Override
            public void onNext(Response<UpgradeInfo> response) {
                Log.d(TAG, "request onNext");
                upgradeInfo = response.body();
                requesting.set(false);
                if (listener != null) {
                    // A request cancelled through cancelRequest reports 4 even if a body arrived;
                    // otherwise 2 is passed with the info and 3 is passed when the body was null.
                    if (isRequestDisposed()) {
                        listener.onFinish(4, "", null);
                    } else {
                        if (upgradeInfo != null) {
                            listener.onFinish(2, "", upgradeInfo);
                        } else {
                            listener.onFinish(3, "没有获取到升级信息", null);
                        }
                    }
                }

                if (requestDisposable != null) {
                    requestDisposable.clear();
                }
                requestDisposable = null;
                Log.d(TAG, "request onNext end");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "request onError:" + e.getMessage());
                requesting.set(false);
                if (listener != null) {
                    listener.onFinish(3, "获取升级信息失败", null);
                }

                if (requestDisposable != null) {
                    requestDisposable.clear();
                }
                requestDisposable = null;
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "request onComplete");
            }
        });
    }

    public boolean isDownloading() {
        return this.downloading.get();
    }

    /**
     * Runs entirely on IO threads (note the final observeOn), so UpgradeListener callbacks from
     * this method never arrive on the main thread.
     */
    public void download(final String url, final UpgradeListener listener) {
        Log.d(TAG, "download url:" + url);
        this.downloading.set(true);
        if (listener != null) {
            listener.onStart();
        }

        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> e) {
                downloadInfo = UpgradePreferences.getInstance().getDownloadInfo();
                // An already verified or completed file finishes the flow here without emitting,
                // so no network request is made and onProgress(100) is reported directly.
                if (checkDownloaded(downloadInfo)) {
                    downloading.set(false);
                    if (listener != null) {
                        listener.onProgress(100);
                        listener.onFinish(2, "", 0, apkPath, null);
                    }
                    return;
                }

                downloadInfo = UpgradePreferences.getInstance().getDownloadInfo();
                // Resumed position as a percentage; for example, currpos 512000 of totalsize
                // 2048000 gives 25, which is reported only if it is above 0 and differs from the
                // last value.
                int progress = (int) (downloadInfo.currpos * 100L / downloadInfo.totalsize);
                if (progress > 0 && progress != UpgradeProcessor.this.progress) {
                    UpgradeProcessor.this.progress = progress;
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
                e.onNext(downloadInfo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<DownloadInfo,
                ObservableSource<Response<ResponseBody>>>() {
            @Override
            public ObservableSource<Response<ResponseBody>> apply(DownloadInfo downloadInfo) {
                // The state is marked as in progress before the request. The Range header resumes
                // from the saved offset, for example "bytes=512000-" after 512000 bytes.
                UpgradePreferences.getInstance().saveDownloadState(1);
                String range = "bytes=" + downloadInfo.currpos + "-";
                return upgradeApi.download(range, url);
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                downloadDisposable = new WeakReference<Disposable>(d);
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Log.d(TAG, "download onNext");
                String fileName = null;
                try {
                    // Any failure inside writeToFile leaves fileName null; the body is always
                    // closed afterwards, even when writing threw.
                    fileName = writeToFile(downloadInfo, response.body(), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        response.body().close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                downloading.set(false);
                if (listener != null) {
                    // Cancellation takes precedence over failure: a disposed download reports 4
                    // even though writeToFile then also recorded error 14.
                    if (isDownloadDisposed()) {
                        listener.onFinish(4, "", 0, null, null);
                    } else if (TextUtils.isEmpty(fileName)) {
                        listener.onFinish(3, "升级包下载失败", UpgradeProcessor.this.errorType, null, null);
                    } else {
                        listener.onFinish(2, "", 0, fileName, null);
                    }
                }

                if (downloadDisposable != null) {
                    downloadDisposable.clear();
                }
                downloadDisposable = null;
                Log.d(TAG, "download onNext end");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "download onError:" + e.getMessage());
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Log.d(TAG, "download onError response code:" + exception.code() + ", message:" + exception.message());
                }
                downloading.set(false);
                if (listener != null) {
                    // Transport or HTTP errors, such as a non-2xx code surfaced as HttpException,
                    // always report error type 18 without touching the partial file, so a later
                    // call can resume.
                    listener.onFinish(3, "获取升级包出错", 18, null, null);
                }

                if (downloadDisposable != null) {
                    downloadDisposable.clear();
                }
                downloadDisposable = null;
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "download onComplete");
            }
        });
    }

    /**
     * State 2 marks a previously verified apk, which is trusted only if its modification time
     * still equals the one saved at verification. When currpos equals totalsize, the existing apk
     * is used, or else the temporary file is renamed, and the MD5 is checked. A position past the
     * total size resets everything. Any other position returns false and leaves the partial file
     * in place for resuming.
     */
    public boolean checkDownloaded(DownloadInfo downloadInfo) {
        if (downloadInfo.state == 2) {
            if (SystemUtils.fileExists(this.apkPath)) {
                File file = new File(this.apkPath);
                if (file.lastModified() == downloadInfo.modifytime) {
                    return true;
                }

                resetDownload();
            } else {
                resetDownload();
            }
        } else if (downloadInfo.currpos == downloadInfo.totalsize) {
            String path = null;
            if (SystemUtils.fileExists(this.apkPath)) {
                path = this.apkPath;
            } else if (SystemUtils.fileExists(this.tmpPath) && SystemUtils.renameFile(this.tmpPath, this.apkPath)) {
                path = this.apkPath;
            }

            // On an MD5 match, the state and the file's current modification time are saved, so
            // later calls take the cheap state 2 branch instead of rehashing.
            if (path != null && SystemUtils.checkMd5(downloadInfo.md5, path)) {
                UpgradePreferences.getInstance().saveDownloadState(2);
                File file = new File(path);
                UpgradePreferences.getInstance().saveDownloadModifyTime(file.lastModified());
                return true;
            } else {
                resetDownload();
            }
        } else if (downloadInfo.currpos > downloadInfo.totalsize) {
            resetDownload();
        }

        return false;
    }

    /**
     * Writes the body at the saved offset into downloadInfo.filepath. On success it renames that
     * file to the apk path, verifies the MD5 and returns the apk path. On any failure or
     * cancellation it returns null, with errorType holding the reason.
     */
    private String writeToFile(DownloadInfo downloadInfo, ResponseBody response, UpgradeListener listener) {
        Log.d(TAG, "save");
        errorType = 0;
        long currpos = downloadInfo.currpos;
        String savePath = downloadInfo.filepath;
        byte[] buff = new byte[4096];

        RandomAccessFile file = null;
        InputStream inputStream = null;
        try {
            // Mode "rwd" writes file content synchronously to storage, and seeking to currpos
            // makes a resumed body overwrite from the saved offset instead of appending at the
            // file's end.
            file = new RandomAccessFile(savePath, "rwd");
            file.seek(currpos);
            Log.d(TAG, "save contentlength:" + response.contentLength());
            inputStream = response.byteStream();
            boolean isCancel = false;
            while (true) {
                int read = readStream(inputStream, buff);
                if (read != -1) {
                    file.write(buff, 0, read);
                    // The cancel check comes after the write but before currpos advances, so the
                    // last chunk is on disk while the saved position stays at or behind it.
                    isCancel = isDownloadDisposed();
                    if (isCancel) {
                        break;
                    }
                    currpos += read;
                    // Guards against the server sending more than the expected size; this raises
                    // error 16, which makes handleException discard the download.
                    if (currpos > downloadInfo.totalsize) {
                        throw new FileOverFlowException("download file completed size over total size!");
                    }

                    // The position is saved only when the whole percentage changes, so after a
                    // crash the resume point may lag by up to about 1% of the file; this is
                    // harmless because the seek rewrites those bytes.
                    int progress = (int) (100L * currpos / downloadInfo.totalsize);
                    if (progress != this.progress) {
                        this.progress = progress;
                        UpgradePreferences.getInstance().saveDownloadPos(currpos);
                        if (listener != null) {
                            listener.onProgress(this.progress);
                        }
                    }
                } else {
                    break;
                }
            }

            Log.d(TAG, "save finish canceled:" + isCancel + " savePath:" + savePath);
            if (!isCancel) {
                // A rename failure gives 12. A checksum mismatch gives 11, which resets the
                // download because a corrupt file cannot be resumed.
                if (SystemUtils.renameFile(savePath, this.apkPath)) {
                    if (SystemUtils.checkMd5(downloadInfo.md5, this.apkPath)) {
                        UpgradePreferences.getInstance().saveDownloadState(2);
                        UpgradePreferences.getInstance().saveDownloadModifyTime(new File(this.apkPath).lastModified());
                        return this.apkPath;
                    }

                    handleException(11);
                } else {
                    handleException(12);
                }
            }
        } catch (RemoteFileNotFoundException e) {
            e.printStackTrace();
            handleException(17);
        } catch (RemoteIOException e) {
            e.printStackTrace();
            handleException(18);
        } catch (IOException e) {
            e.printStackTrace();
            handleException(13);
        } catch (FileOverFlowException e) {
            e.printStackTrace();
            handleException(16);
        } catch (Exception e) {
            e.printStackTrace();
            handleException(13);
        }  finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // Reaching here with no recorded error means the loop was cancelled, so 14 is recorded to
        // keep the failure result non-zero.
        if (this.errorType == 0) {
            handleException(14);
        }

        return null;
    }

    /**
     * Wraps the network read so that the caller can tell a missing remote resource
     * (FileNotFoundException) from other stream I/O errors; it returns -1 at end of stream.
     */
    private int readStream(InputStream inputStream, byte[] buff)
            throws RemoteFileNotFoundException, RemoteIOException {
        try {
            return inputStream.read(buff);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RemoteFileNotFoundException(
                    "read data from url inputstream exception!");
        } catch (IOException e2) {
            e2.printStackTrace();
            throw new RemoteIOException(
                    "read data from url inputstream io exception!");
        }
    }

    /**
     * Records the code that download's onNext sends to the listener on failure; only codes 11 and
     * 16 also erase the progress and files.
     */
    private void handleException(int errorType) {
        Log.d(TAG, "handleException exceptionType:" + errorType);
        this.errorType = errorType;
        // a checksum mismatch or an oversized file cannot be resumed, so start over
        if (errorType == 11 || errorType == 16) {
            resetDownload();
        }
    }

    /**
     * Disposal is seen by writeToFile's per-chunk check, which then stops writing and skips the
     * rename and checksum steps.
     */
    public void cancelDownload() {
        if (downloadDisposable != null && downloadDisposable.get() != null) {
            downloadDisposable.get().dispose();
        }
    }

    /**
     * Any failure to build the intent or start the activity is only logged, and the caller is not
     * notified.
     */
    public void install(String path) {
        Log.d(TAG, "install path:" + path);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // From API 24, a content URI from FileProvider with a read grant is used together with
            // ACTION_INSTALL_PACKAGE; older versions pass a plain file URI with ACTION_VIEW.
            if (Build.VERSION.SDK_INT >= 24) {
                // 适配安卓7.0
                data = FileProvider.getUriForFile(getConfig().getContext(), "tv.fun.orangemusic.kugou.upgrade.fileprovider",
                        new File(path));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.parse("file://" + path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }

            // The package archive MIME type makes the system route the intent to its package
            // installer.
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            getConfig().getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
