/*
 * Runs one upload at a time. It checks the file and the cached user, hashes the file, fetches an
 * authorization, starts a multipart upload, sends the file in 1 MiB parts, completes the upload,
 * then registers the opus with its scores. Every step after the checks runs as one RxJava chain on
 * KGSchedulers.io(), and any failed step ends the chain in the error handler. Callbacks always
 * reach the caller through the main-thread Handler. uploadDisposable is the shared state: a new
 * upload and cancelUpload both dispose it, and both methods synchronize on the instance.
 */
package com.zaltatro.ultimatetv.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cache2.UserManager;
import app.net.api.SingApi;
import app.upload.UploadClient;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.OpusUpload;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.upload.entity.UploadAuth;
import com.zaltatro.ultimatetv.upload.entity.UploadInitResult;
import com.zaltatro.ultimatetv.util.FileMD5Util;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Uploads a mixed recording in parts through UploadClient, then registers it as an opus.
 */
public class UploadManager {

    public static final String TAG = "UploadManager";

    /**
     * Share of the progress bar taken by converting the recording; the upload fills the rest.
     */
    public static final int CONVERTER_PROGRESS_PERCENT = 30;
    /**
     * Part size in bytes, 1 MiB; also the size of the reused read buffer.
     */
    public static final int PART_SIZE = 1024 * 1024;

    /**
     * Local error codes passed to onUploadError; onOpusResponse passes server codes through the
     * same parameter.
     */
    public static final int ERROR_FILE = -1;
    public static final int ERROR_NOT_LOGIN = -10;
    public static final int ERROR_UPLOAD = -11;

    private static final UploadManager INSTANCE = new UploadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Disposable uploadDisposable;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelUpload() {
        RxUtil.dispose(uploadDisposable);
        uploadDisposable = null;
    }

    /**
     * Uploads the file and registers the opus; the callback hears progress on the main thread.
     */
    public synchronized void uploadRecordFileAndOpus(String filePath, String score, String averageScore,
                                                     String scoreLevel, String opusName, String opusDesc,
                                                     String accId, String krcId, int offset, int duration,
                                                     int isPrivate, UploadCallback callback) {
        // Disposing any earlier chain first keeps at most one upload alive.
        cancelUpload();
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        // A missing path, a directory or an empty file fails at once with ERROR_FILE.
        if (file == null || !file.isFile() || file.length() == 0) {
            postError(callback, ERROR_FILE, "record file missing: " + filePath);
            return;
        }
        User user = UserManager.getInstance().getCachedUser();
        if (user == null) {
            postError(callback, ERROR_NOT_LOGIN, "need login");
            return;
        }
        final String md5 = FileMD5Util.getInstance().getFileHash(file);
        final String ext = extensionOf(file.getName());
        final String key = md5 + "." + ext;
        // Ceiling division: a 2.5 MiB file gives (2621440 + 1048575) / 1048576 = 3 parts.
        final int pieceCount = (int) ((file.length() + PART_SIZE - 1) / PART_SIZE);
        final UploadClient client = UploadClient.getInstance();
        // Every later request reuses the authorization string from the first step; completeUpload
        // receives the part count and MD5 computed above.
        uploadDisposable = client.fetchAuthorization(user.getKugouToken(), key)
                .map(auth -> requireData(auth).getAuthorization())
                .flatMap(authorization -> client.initiateUpload(key, ext, authorization)
                        .map(init -> {
                            UploadInitResult result = requireData(init);
                            // Runs inside map on the io thread and blocks until every part is
                            // sent, so completeUpload starts only after the last part.
                            uploadParts(client, file, key, result.getUploadId(), authorization, pieceCount, callback);
                            return result.getUploadId();
                        })
                        .flatMap(uploadId -> client.completeUpload(key, pieceCount, uploadId, md5, authorization)))
                .map(UploadManager::requireData)
                .flatMap(done -> SingApi.uploadOpus(opusName, md5, opusDesc, accId, duration, krcId,
                        score, averageScore, scoreLevel, offset, isPrivate, 0))
                .subscribeOn(KGSchedulers.io())
                .subscribe(response -> onOpusResponse(response, callback),
                        throwable -> postError(callback, ERROR_UPLOAD, String.valueOf(throwable.getMessage())));
    }

    private void uploadParts(UploadClient client, File file, String key, String uploadId, String authorization,
                             int pieceCount, UploadCallback callback) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[PART_SIZE];
            for (int i = 0; i < pieceCount; i++) {
                int read = 0;
                int n;
                // A read may return fewer bytes than asked for, so the loop runs until the buffer
                // is full or the stream ends.
                while (read < PART_SIZE && (n = in.read(buffer, read, PART_SIZE - read)) > 0) {
                    read += n;
                }
                // Full parts send the shared buffer itself; only the short last part is copied,
                // for example 524288 bytes for a 2.5 MiB file.
                byte[] piece = read == PART_SIZE ? buffer : Arrays.copyOf(buffer, read);
                // blockingFirst waits for the part's answer before the buffer is refilled; part
                // numbers start at 1.
                requireData(client.uploadPart(key, i + 1, uploadId, authorization, piece).blockingFirst());
                // The upload fills 30 to 100 with one share held back for completion: with 3
                // parts, progress is 47, 65 and 82, and 100 comes only on success.
                int progress = CONVERTER_PROGRESS_PERCENT + (100 - CONVERTER_PROGRESS_PERCENT) * (i + 1) / (pieceCount + 1);
                postState(callback, UploadCallback.STATE_UPLOADING, progress);
            }
        }
    }

    private void onOpusResponse(Response<OpusUpload> response, UploadCallback callback) {
        // Only this branch tells the caller STATE_SUCCESS; a failed registration reports the
        // server's code and message.
        if (response.isSuccess()) {
            postState(callback, UploadCallback.STATE_SUCCESS, 100);
        } else {
            postError(callback, response.getCode(), response.getMsg());
        }
    }

    /**
     * The answer's data, or an error that ends the upload.
     */
    private static <T> T requireData(Response<T> response) throws IOException {
        // Accepts either success flag but still needs non-null data; a null response also throws,
        // and the IOException reaches the subscribe error handler as ERROR_UPLOAD.
        if (response == null || !(response.isSuccess() || response.isStateSuccess()) || response.getData() == null) {
            throw new IOException("upload step failed: " + response);
        }
        return response.getData();
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, so a.b.wav gives wav; a name with no dot or a
        // trailing dot falls back to m4a.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "m4a";
    }

    private void postState(UploadCallback callback, int state, int progress) {
        if (callback != null) {
            mainHandler.post(() -> callback.onUploadState(state, progress));
        }
    }

    private void postError(UploadCallback callback, int code, String msg) {
        KGLog.e(TAG, "upload error " + code + ": " + msg);
        if (callback != null) {
            mainHandler.post(() -> callback.onUploadError(code, msg));
        }
    }
}
