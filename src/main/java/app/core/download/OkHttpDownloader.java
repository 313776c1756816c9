/*
 * Downloads a URL to a file on a KGThreadPool thread through one shared OkHttp client, reporting
 * to a DownloadListener keyed by the URL string. enqueue hands the work to the pool. download
 * registers the listener and temp path, streams the body into filePath plus "-temp", checks its
 * length, then renames it to the target. A network interceptor wraps each response in
 * ProgressResponseBody, whose reads call onProgress, which looks the listener up under the
 * request's URL string. The three maps share that key; removeAndGetListener clears all of them,
 * and cancel uses them to fail, abort and clean up a running download.
 */
package app.core.download;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {
    public static final String TAG = "kgb";
    public static final int CONNECT_TIMEOUT_SECONDS = 6;
    public static final int READ_TIMEOUT_SECONDS = 8;
    public static volatile OkHttpDownloader instance;
    /**
     * Built once per instance with no proxy, retry on connection failure, 6 s connect and 8 s read
     * timeouts; its network interceptor adds progress reporting.
     */
    public final OkHttpClient client;

    /**
     * These maps are keyed by download URL: the running Call for cancel, the caller's listener,
     * and the temp file path. An entry lives from download's start until removeAndGetListener
     * clears it.
     */
    public final ConcurrentHashMap<String, Call> calls = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, DownloadListener> listeners = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> tempFilePaths = new ConcurrentHashMap<>();

    public OkHttpDownloader() {
        client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .addNetworkInterceptor(this::intercept)
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpDownloader getInstance() {
        if (instance == null) {
            synchronized (OkHttpDownloader.class) {
                if (instance == null) {
                    instance = new OkHttpDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the request and swaps the body for a ProgressResponseBody, so every read from it
     * reports bytes read and total to onProgress.
     */
    private Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        final String url = chain.request().url().toString();
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(url, originalResponse.body(), this::onProgress))
                .build();
    }

    /**
     * Converts byte counts to a floored percent for the URL's listener; e.g. 512 of 2048 bytes
     * gives 25. Nothing is reported once the listener has been removed.
     */
    private void onProgress(String url, long current, long total, boolean done) {
        DownloadListener listener = listeners.get(url);
        if (listener != null) {
            long contentLength = current;
            if (contentLength >= 0) {
                float progressFloat = (contentLength * 100f / total);
                int progress = (int) Math.floor(progressFloat);
                listener.onProgress(progress);
            }
        }
    }

    /**
     * Returns at once and runs download on a KGThreadPool thread, so start, progress and result
     * callbacks arrive on that pool thread; only cancel's onFail comes from the cancelling thread.
     */
    public void enqueue(String url, String filePath, DownloadListener listener) {
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runDownload(OkHttpDownloader.this, url, filePath, listener);
            }
        });
    }

    public static void runDownload(OkHttpDownloader downloader, String url, String filePath, DownloadListener listener) {
        downloader.download(url, filePath, listener);
    }

    /**
     * 下载
     */
    private void download(String url, String filePath, DownloadListener listener) {
        if (KGLog.DEBUG) KGLog.d(TAG, String.format("download, url: %s, filePath: %s", url, filePath));
        // An empty URL or missing listener returns without any callback.
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        // Registration comes before onStart and the request so progress and cancel lookups can
        // find this URL; a second download of the same URL replaces the earlier listener.
        listeners.put(url, listener);
        // Writes go to a sibling path, e.g. song.mp3-temp, so filePath only appears after a
        // complete, length-checked write.
        String tempFilePath = filePath + "-temp";
        tempFilePaths.put(url, tempFilePath);
        listener.onStart();

        Request request = new Request.Builder().url(url).build();
        try {
            Call call = client.newCall(request);
            calls.put(url, call);

            // execute blocks this pool thread until the response arrives; only status 200 is
            // written, any other code fails with the response's text.
            Response response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    writeResponseToFile(response, tempFilePath);
                } catch (IOException e) {
                    throw e;
                }

                // The temp file takes the target name only after a full write, length-checked when
                // the length is known.
                if (!FileUtil.rename(tempFilePath, filePath)) {
                    throw new Throwable("File rename failed.");
                }

                // Once the listener is removed here, a cancel arriving later finds no call entry
                // and fires no extra onFail.
                DownloadListener downloadListener = removeAndGetListener(url);
                if (downloadListener != null) {
                    downloadListener.onProgress(100); //强制100%进度，处理进度回调不够的情况
                    downloadListener.onSuccess(filePath);
                }

            } else {
                DownloadListener downloadListener = removeAndGetListener(url);
                if (downloadListener != null) {
                    downloadListener.onFail(response.toString());
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a canceled call, a length mismatch or a failed rename,
            // deletes the temp file and reports the message; when cancel already removed the
            // listener, no second onFail is sent.
            throwable.printStackTrace();
            //删除临时文件
            FileUtil.deleteFile(new File(tempFilePath));

            DownloadListener downloadListener = removeAndGetListener(url);
            if (downloadListener != null) {
                downloadListener.onFail(throwable.getMessage());
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        if (KGLog.DEBUG) KGLog.d(TAG, String.format("cancel, url: %s", url));
        if (KGLog.DEBUG) KGLog.d(TAG, String.format("cancel, mDownloadCallMap: %s", calls));
        if (KGLog.DEBUG) KGLog.d(TAG, String.format("cancel, mDownloadFileMap: %s", tempFilePaths));

        // When a call is registered and not yet canceled, onFail("Download canceled.") runs on the
        // calling thread, then the call is canceled on a pool thread.
        if (calls.get(url) != null) {
            Call call = calls.get(url);
            // removeAndGetListener also drops the temp-path entry, so the block below finds
            // nothing; the download thread's catch deletes the temp file when the canceled call
            // throws.
            if (call != null && !call.isCanceled()) {
                DownloadListener downloadListener = removeAndGetListener(url);
                if (downloadListener != null) {
                    downloadListener.onFail("Download canceled.");
                }
            }

            // The captured call stays usable even though its map entry may already be gone.
            KGThreadPool.getInstance().executeImmediately(() -> {
                if (KGLog.DEBUG) KGLog.d(TAG, String.format("cancel call, call: %s", call));
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            });
        }

        // Deletes the temp file when its entry survives the branch above, such as when no call is
        // registered yet for the URL.
        if (!TextUtils.isEmpty(tempFilePaths.get(url))) {
            String tempFilePath = tempFilePaths.get(url);
            tempFilePaths.remove(url);
            KGThreadPool.getInstance().executeImmediately(() -> {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, String.format("cancel deleteFile, tempFilePath: %s", tempFilePath));
                FileUtil.deleteFile(tempFilePath);
            });
        }
    }

    /**
     * 将响应写入文件
     */
    public static void writeResponseToFile(Response response, String filePath) throws IOException {
        // Copies the body in 1 KB chunks, creating parent directories as needed, then compares
        // sizes when the server gave a length.
        InputStream inputStream = response.body().byteStream();
        OutputStream outputStream = null;
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            outputStream = new FileOutputStream(file);

            int len = 0;
            byte[] bytes = new byte[1024];
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }

            if (KGLog.DEBUG)
                KGLog.d(TAG, String.format("download, response.body().contentLength(): %s, file.size: %s", response.body().contentLength(), file.length()));
            // E.g. contentLength 5000 with 4096 bytes written throws, so the short file is never
            // renamed into place; contentLength -1 (unknown) skips the check.
            if (response.body().contentLength() >= 0 && file.length() != response.body().contentLength()) {
                throw new IOException("File length not equal contentLength.");
            }
        } finally {
            // Both streams close whether or not the copy succeeded; close errors are only printed,
            // so the copy's own exception is the one that propagates.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除并获取下载监听器
     */
    private DownloadListener removeAndGetListener(String key) {
        // Takes the listener and clears all three maps for the key, so later progress, cancel and
        // result lookups for this URL find nothing.
        DownloadListener listener = listeners.get(key);
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("getDownloadListenerAndRemoveKeyFromCacheMaps, key: %s", key));
        calls.remove(key);
        tempFilePaths.remove(key);
        listeners.remove(key);
        return listener;
    }
}
