/*
 * Downloads files over plain HTTP. startDownload checks the info, records the key's target path,
 * builds an OkHttp call with headers and proxy from the ProxyProvider, and runs download on a
 * cached thread pool. download streams the body into the target file and reports WAITING,
 * DOWNLOADING, progress, then SUCCEEDED or FAILED through the EngineCallback. calls holds running
 * calls so stopDownload can cancel them, and targetPaths lets the stream, write and cache-reader
 * methods find a key's file. streams maps the numeric handles openStream gives out to paths.
 */
package app.engine;

import android.content.Context;
import android.text.TextUtils;

import app.engine.net.NetworkConfig;
import app.engine.state.DownloadState;
import app.stream.CacheReader;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * Stand-in for the native P2P download engine: each file is fetched over plain HTTP on a worker
 * thread and written to its target path; streams are handles on those files. No P2P, NAT check
 * or local MV proxy (isProxyRunning is false).
 */
public class DownloadEngine {
    /**
     * Error codes sent with FAILED: 115 when the target file can't be opened
     * (FileNotFoundException), and 110 for any other I/O or HTTP failure.
     */
    public static final int ERROR_NETWORK = 110;
    public static final int ERROR_IO = 115;

    public final Context context;
    public final Engine.EngineCallback engineCallback;
    public final Engine.NatCheckCallback natCheckCallback;
    public final Engine.FileCallback fileCallback;
    public final NetworkConfig.ProxyProvider proxyProvider;
    public final EngineConfig config;
    /**
     * Only stored; no method here reads it.
     */
    public P2PParam p2pParam;

    /**
     * One client serves every download, and startDownload derives a per-proxy client from it only
     * when a proxy is given.
     */
    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * An entry lives from queuing until the download finishes, fails or is stopped, so
     * stopDownload can only act on running downloads.
     */
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Entries are never removed, and a re-queued key overwrites its path. openNetStream,
     * writeStreamData and openCacheReader rely on the path staying known after a download ends.
     */
    public final Map<String, String> targetPaths = new ConcurrentHashMap<>();
    public final Map<Long, String> streams = new ConcurrentHashMap<>();
    /**
     * Handles start at 1 so that 0 can mean no stream in openNetStream and openLocalStream.
     */
    public final AtomicLong nextStream = new AtomicLong(1);

    public DownloadEngine(Context context, Engine.EngineCallback engineCallback,
                          Engine.NatCheckCallback natCheckCallback, Engine.FileCallback fileCallback,
                          NetworkConfig.ProxyProvider proxyProvider, EngineConfig config) {
        this.context = context;
        this.engineCallback = engineCallback;
        this.natCheckCallback = natCheckCallback;
        this.fileCallback = fileCallback;
        this.proxyProvider = proxyProvider;
        this.config = config;
    }

    public void setP2PParam(P2PParam p2pParam) {
        this.p2pParam = p2pParam;
    }

    /**
     * Queues the download; false when the info has no key, target path or URL.
     */
    public boolean startDownload(DownloadFileInfo info, DownloadOption option) {
        // Only the first URL is checked and used, so an empty first URL fails the call even when
        // later URLs are set.
        if (info == null || TextUtils.isEmpty(info.getKey()) || TextUtils.isEmpty(info.getTargetPath())
                || info.getUrls() == null || info.getUrls().length == 0 || TextUtils.isEmpty(info.getUrls()[0])) {
            return false;
        }
        final String key = info.getKey();
        final String url = info.getUrls()[0];
        final String targetPath = info.getTargetPath();
        // The path is recorded before the request is built, so it stays in targetPaths even when a
        // later step returns false.
        targetPaths.put(key, targetPath);
        Request.Builder builder = new Request.Builder().url(url);
        OkHttpClient httpClient = client;
        if (proxyProvider != null) {
            Header[] headers = proxyProvider.getHeaders(url);
            if (headers != null) {
                for (Header header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
            HttpHost proxy = proxyProvider.getProxy(url);
            if (proxy != null) {
                // newBuilder keeps the base client's pools and settings and changes only the
                // proxy, for this one download.
                httpClient = client.newBuilder().proxy(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxy.getHostName(), proxy.getPort()))).build();
            }
        }
        final Call call;
        try {
            call = httpClient.newCall(builder.build());
        } catch (IllegalArgumentException e) {
            return false;
        }
        calls.put(key, call);
        // WAITING is reported on the caller's thread before the task is queued, so it always
        // reaches the callback ahead of DOWNLOADING.
        reportState(key, targetPath, DownloadState.FILE_DOWNLOAD_STATE_WAITING, 0, null);
        executor.execute(() -> download(key, targetPath, call));
        return true;
    }

    private void download(String key, String targetPath, Call call) {
        // Runs on a pool thread, so every later callback for this key arrives off the caller's
        // thread.
        reportState(key, targetPath, DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING, 0, null);
        File target = new File(targetPath);
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx reply or a missing body becomes an IOException, which sends it down
                // the same FAILED path as network errors with code 110.
                throw new IOException("http " + response.code());
            }
            File parent = target.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored; if the directory can't be made, the
                // FileOutputStream throws FileNotFoundException and the report carries 115.
                parent.mkdirs();
            }
            // contentLength is -1 when the server gives no length; progress then reports the bytes
            // received so far as the file size.
            long fileSize = body.contentLength();
            long downloaded = 0;
            long start = System.currentTimeMillis();
            // The target is truncated and rewritten from the start, and both streams are closed
            // before success is reported.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    downloaded += count;
                    // One report per buffer read, at most 16 KB each. After 32768 bytes of a
                    // 100000-byte body it reports 32768 of 100000; with an unknown length it
                    // reports 32768 of 32768.
                    reportStatus(key, downloaded, fileSize < 0 ? downloaded : fileSize, start);
                }
            }
            calls.remove(key);
            // The final report uses the bytes actually written as the file size, so progress shows
            // complete even when the length was unknown.
            reportStatus(key, downloaded, downloaded, start);
            reportState(key, targetPath, DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED, 0, null);
        } catch (IOException e) {
            calls.remove(key);
            // stopDownload's cancel makes execute or read throw here. That case returns quietly,
            // because stopDownload has already reported STOP.
            if (call.isCanceled()) {
                return;
            }
            ErrorLogger.log(e);
            // The full exception text goes into the error detail next to the numeric code.
            reportState(key, targetPath, DownloadState.FILE_DOWNLOAD_STATE_FAILED,
                    e instanceof java.io.FileNotFoundException ? ERROR_IO : ERROR_NETWORK, e.toString());
        }
    }

    private void reportState(String key, String targetPath, DownloadState state, int error, String detail) {
        if (engineCallback == null) {
            return;
        }
        DownloadStateInfo info = new DownloadStateInfo();
        info.setKey(key);
        info.setTargetPath(targetPath);
        info.setState(state.getValue());
        info.setError(error);
        if (detail != null) {
            info.setErrorDetail(detail);
        }
        engineCallback.onDownloadStateChanged(key, info);
    }

    private void reportStatus(String key, long downloadSize, long fileSize, long start) {
        if (engineCallback == null) {
            return;
        }
        DownloadStatusInfo info = new DownloadStatusInfo();
        info.setKey(key);
        info.setDownloadMode(DownloadMode.HTTP.ordinal());
        info.setDownloadSize(downloadSize);
        info.setFileSize(fileSize);
        // elapsed is at least 1 ms so the division never hits zero. For example, 50000 bytes after
        // 250 ms gives 50000 * 1000 / 250 = 200000 bytes per second.
        long elapsed = Math.max(1, System.currentTimeMillis() - start);
        info.setSpeedAvg(downloadSize * 1000 / elapsed);
        // Progress always carries DOWNLOADING, including the last report just before SUCCEEDED.
        info.setState(DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.getValue());
        engineCallback.onDownloadStatus(key, info);
    }

    /**
     * Cancels a running download and reports it stopped.
     */
    public void stopDownload(String key, int reason) {
        // The call is removed before it is cancelled, so a second stop, or a stop after completion
        // or failure, finds nothing and reports nothing.
        Call call = key == null ? null : calls.remove(key);
        if (call != null) {
            call.cancel();
            // reason is passed on as the error field of the STOP report.
            reportState(key, targetPaths.get(key), DownloadState.FILE_DOWNLOAD_STATE_STOP, reason, null);
        }
    }

    /**
     * A handle on the file a queued download writes, 0 for an unknown key.
     */
    public long openNetStream(String key) {
        String path = key == null ? null : targetPaths.get(key);
        // Only a handle is recorded; no file is opened, and the file need not exist yet.
        return path == null ? 0 : openStream(path);
    }

    public long openLocalStream(String filePath) {
        // A null or empty path gives 0, the no-stream value.
        return TextUtils.isEmpty(filePath) ? 0 : openStream(filePath);
    }

    private long openStream(String path) {
        long handle = nextStream.getAndIncrement();
        streams.put(handle, path);
        return handle;
    }

    public void releaseStream(long streamPtr) {
        // Unknown handles are ignored by the map removal.
        streams.remove(streamPtr);
    }

    /**
     * Appends data to the file of the key; the number of bytes written, or -1.
     */
    public int writeStreamData(String key, byte[] data) {
        String path = key == null ? null : targetPaths.get(key);
        if (path == null || data == null) {
            return -1;
        }
        // The file is opened in append mode on every call, so successive writes add to the end.
        // Only keys that went through startDownload have a path.
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    /**
     * Reads the file of a download key, or the file at that path when the key is a path.
     */
    public CacheReader openCacheReader(String key) throws IOException {
        String path = key == null ? null : targetPaths.get(key);
        // A key with a recorded path wins, so a path string that is also a download key reads that
        // download's file.
        return new CacheReader(new File(path != null ? path : key));
    }

    public String getProxyUrl(String key) {
        return null;
    }

    public boolean isProxyRunning() {
        return false;
    }
}
