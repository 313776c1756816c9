/*
 * Downloads a URL straight to filePath on the calling thread with its own OkHttp client, reporting
 * to a DownloadListener keyed by the URL string. A second download of a URL that is already
 * registered returns at once. The network interceptor wraps responses in ProgressResponseBody,
 * whose reads reach onProgress. download then writes the body, fires onSuccess or onFail, and
 * finally removes its own call and listener entries; cancel drops the listener and cancels the
 * call on a pool thread.
 */
package app.core.download;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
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

public class SimpleDownloader {
    public static final String TAG = "kgc";
    public static final int CONNECT_TIMEOUT_SECONDS = 6;
    public static final int READ_TIMEOUT_SECONDS = 8;
    public static volatile SimpleDownloader instance;
    public final OkHttpClient client;

    /**
     * Keyed by URL: the running Call for cancel, and the listener, whose presence also marks a
     * download as in progress.
     */
    public final ConcurrentHashMap<String, Call> calls = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, DownloadListener> listeners = new ConcurrentHashMap<>();

    public SimpleDownloader() {
        client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .addNetworkInterceptor(this::intercept)
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static SimpleDownloader getInstance() {
        if (instance == null) {
            synchronized (SimpleDownloader.class) {
                if (instance == null) {
                    instance = new SimpleDownloader();
                }
            }
        }
        return instance;
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        final String url = chain.request().url().toString();
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(url, originalResponse.body(), this::onProgress))
                .build();
    }

    /**
     * Needs a known positive total; the percent is truncated and reduced by one. So 1536 of 2048
     * bytes gives 74 and a fully read body gives 99, and 100 comes only from the explicit call
     * after the write.
     */
    private void onProgress(String url, long current, long total, boolean done) {
        DownloadListener listener = listeners.get(url);
        if (listener != null && total > 0) {
            long contentLength = current;
            int progress = (int) (contentLength * 100L / total) - 1;

            listener.onProgress(progress);
        }
    }

    /**
     * 下载
     */
    public void download(String url, String filePath, DownloadListener listener) {
        if (listeners.get(url) != null) { //同一地址正在下载时不再重复下载
            return;
        }

        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("download, url: %s, filePath: %s", url, filePath));
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        listeners.put(url, listener);
        listener.onStart();

        Request request = new Request.Builder().url(url).build();
        // The call is created outside the try so finally can remove exactly this call.
        Call call = client.newCall(request);
        try {
            calls.put(url, call);

            Response response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    writeResponseToFile(response, filePath);
                } catch (IOException e) {
                    throw e;
                }

                // Looked up again rather than using the parameter: after cancel removed it, no
                // success or failure callback fires.
                DownloadListener downloadListener = listeners.get(url);
                if (downloadListener != null) {
                    downloadListener.onProgress(100); //强制100%进度，处理进度回调不够的情况
                    downloadListener.onSuccess(filePath);
                }

            } else {
                DownloadListener downloadListener = listeners.get(url);
                if (downloadListener != null) {
                    downloadListener.onFail(response.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            DownloadListener downloadListener = listeners.get(url);
            if (downloadListener != null) {
                downloadListener.onFail(throwable.getMessage());
            }
        } finally {
            // Two-argument removes drop only entries still mapped to this call and listener, so a
            // newer download of the same URL registered after a cancel keeps its entries.
            calls.remove(url, call);
            listeners.remove(url, listener);
        }
    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("cancel, url: %s", url));
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("cancel, mDownloadCallMap: %s", calls));

        // Unlike OkHttpDownloader.cancel, no onFail is sent here. The call is canceled on a pool
        // thread, and the listener is removed so later result callbacks for this URL are skipped.
        if (calls.get(url) != null) {
            Call call = calls.get(url);
            KGThreadPool.getInstance().executeImmediately(() -> {
                call.cancel();
            });
        }

        listeners.remove(url);
    }

    /**
     * 将响应写入文件
     */
    public static void writeResponseToFile(Response response, String filePath) throws IOException {
        // Same 1 KB chunked copy as OkHttpDownloader's, but into the final path; the bytes
        // received are written at filePath with no comparison against contentLength.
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
        } finally {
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
}
