/*
 * Fetches an image body for Glide as an InputStream by trying up to three routes in turn: a direct
 * HTTP request, the same request sent to a backup host, and a P2P request through ProxyManager
 * that waits for the image to land in a cached file. loadData picks the routes from FunnetProxy,
 * the ApiManager test flags and the shared BackupHostUrl.requestCounter, and in proxy mode it
 * stops after the direct route. Both HTTP routes follow redirects by recursion and keep the open
 * connection and stream in fields that cleanup closes. cancel only sets a flag, which the routes
 * check between steps.
 */
package tv.fun.com.funnet.d;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.LogTime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import tv.fun.com.funnet.ApiManager;
import tv.fun.com.funnet.c.BackupConfig;
import tv.fun.com.funnet.c.BackupHostUrl;
import tv.fun.com.funnet.proxy.NetworkUtils;
import tv.fun.com.funnet.proxy.ProxyManager;
import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.com.funnet.g.ImageCache;

public class FunUrlFetcher implements  DataFetcher<InputStream>{
    /**
     * HttpURLConnection.getResponseCode returns this value when the response is not valid HTTP. It
     * gets its own HttpException without a message.
     */
    private static final int INVALID_CODE = -1;
    private static final String LOG_TAG = "FunUrlFetcher";
    private final GlideUrl glideUrl;
    private final int timeoutMs;
    private final ConnectionFactory connectionFactory;
    /**
     * connection and stream hold the current request's resources so cleanup can release them. Each
     * connect overwrites them, which is why both redirect paths call cleanup before recursing.
     */
    private HttpURLConnection connection;
    private InputStream stream;
    private static final int MAX_REDIRECTS = 5;
    /**
     * Volatile so that a cancel from another thread is seen by loadData. The flag is only polled,
     * so a blocked connect or read still runs until its timeout.
     */
    private volatile boolean cancelled;
    static final ConnectionFactory DEFAULT_FACTORY = new DefaultConnectionFactory();
    /**
     * A fallback route is skipped once its failure count exceeds this value, that is after 11
     * consecutive failures on this fetcher. The skip also resets BackupHostUrl.requestCounter to
     * 0.
     */
    private static final int MAX_FAILURES = 10;
    /**
     * Counts IOExceptions from loadWithBackup and is set back to 0 on a backup success.
     * stringFailures does the same for loadFromString.
     */
    private AtomicInteger urlFailures = new AtomicInteger(0);
    private AtomicInteger stringFailures = new AtomicInteger(0);
    public FunUrlFetcher(GlideUrl glideUrl, int timeoutMs) {
        // The factory is chosen once, here. If FunnetProxy is enabled at construction, connections
        // open through FunnetProxy; otherwise they use plain URL.openConnection via the shared
        // DEFAULT_FACTORY.
        this(glideUrl, timeoutMs, FunnetProxy.isEnabled() ? new ProxyConnectionFactory() : DEFAULT_FACTORY);
    }

    private InputStream loadWithRedirects(URL url, int redirects, URL lastUrl, Map<String, String> headers)
            throws IOException {
        // With redirects starting at 0, the first request and up to four redirects are fetched. A
        // fifth redirect arrives here with 5 and throws.
        if (redirects >= MAX_REDIRECTS) {
            throw new HttpException("Too many (> " + MAX_REDIRECTS + ") redirects!");
        } else {
            // Compare as URIs to detect a redirect loop.
            try {
                // This only catches a redirect straight back to the previous URL. Longer cycles
                // end at the redirect limit instead.
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new HttpException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
                // Do nothing, this is best effort.
            }
        }
        connection = connectionFactory.open(url);
        // The GlideUrl headers are sent again on every hop, since each hop opens a fresh
        // connection.
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Stop the urlConnection instance of HttpUrlConnection from following redirects so that
        // redirects will be handled by recursive calls to this method, loadWithRedirects.
        connection.setInstanceFollowRedirects(false);

        connection.connect();
        // Set the stream so that it's closed in cleanup.
        stream = connection.getInputStream();
        // If the fetch was cancelled during connect, the stream stays in its field for cleanup and
        // the caller gets null.
        if (cancelled) {
            return null;
        }
        final int statusCode = connection.getResponseCode();
        // Status classes come from integer division. For example, 302/100 = 3 is a redirect and
        // 204/100 = 2 is a success, while -1/100 = 0 falls through to the INVALID_CODE branch.
        if (isSuccess(statusCode)) {
            return getStream(connection);
        } else if (isRedirect(statusCode)) {
            String redirectUrlString = connection.getHeaderField("Location");
            if (TextUtils.isEmpty(redirectUrlString)) {
                throw new HttpException("Received empty or null redirect url");
            }
            // A relative Location such as "/img/a.jpg" is resolved against the URL just requested,
            // so it keeps that URL's host.
            URL redirectUrl = new URL(url, redirectUrlString);
            // Close the current stream and connection before following the redirect.
            cleanup();
            return loadWithRedirects(redirectUrl, redirects + 1, url, headers);
        } else if (statusCode == INVALID_CODE) {
            throw new HttpException(statusCode);
        } else {
            throw new HttpException(connection.getResponseMessage(), statusCode);
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // 1: the direct load was skipped or failed, so a fallback is needed; 0: no fallback.
        int loadDataWithBackUp = 0;
        InputStream inputStream = null;
        long startTime = LogTime.getLogTime();
        // The direct route always runs in proxy mode. Otherwise it runs only while requestCounter,
        // which this class raises on each fallback success, is below 5 and neither the P2P nor the
        // backup-IP test mode is on. After 5 fallback successes, loads go straight to the
        // fallbacks until the counter is reset.
        if (FunnetProxy.isEnabled() || (BackupHostUrl.requestCounter.get() < 5 && (!ApiManager.getInstance().isTestP2P() && !ApiManager.getInstance().isTestBackupIp()))) {
            try {
                inputStream = loadWithRedirects(glideUrl.toURL(), 0, null, glideUrl.getHeaders());
                // On success this callback is the call's only result. loadDataWithBackUp stays 0,
                // so the later steps are skipped.
                callback.onDataReady(inputStream);
            } catch (IOException e) {
                if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "Failed to load data for url", e);
                }
                loadDataWithBackUp = 1;
                // In proxy mode the failure is reported here, because the method returns right
                // after. Outside proxy mode the error is only logged, and the fallbacks decide the
                // outcome.
                if (FunnetProxy.isEnabled()) {
                    callback.onLoadFailed(e);
                }
            } finally {
                if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                    Log.v(LOG_TAG, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
                }
            }
        } else {
            loadDataWithBackUp = 1;
        }
        if (FunnetProxy.isEnabled()) {
            return;
        }

        if (cancelled) {
            loadDataWithBackUp = 0;
        }
        // The backup-host route is never used in P2P test mode. There, the skipped direct load
        // goes straight to loadFromString.
        if (loadDataWithBackUp != 0 && inputStream == null && !ApiManager.getInstance().isTestP2P()) {
            // Once this fetcher's backup failures exceed MAX_FAILURES, the route is skipped and
            // requestCounter is reset to 0, so later loads try the direct route again.
            if (urlFailures.get() > MAX_FAILURES) {
                BackupHostUrl.requestCounter.set(0);
            } else {
                try {
                    inputStream = loadWithBackup(glideUrl.toURL(), 0, null, glideUrl.getHeaders());
                    callback.onDataReady(inputStream);
                    // The <= 5 check lets the counter reach at most 6, just past the limit of 5
                    // tested before the direct route. For example, a success at 5 makes it 6, and
                    // at 6 there are no more increments.
                    if (BackupHostUrl.requestCounter.get() <= 5) {
                        BackupHostUrl.requestCounter.incrementAndGet();
                    }
                    urlFailures.set(0);
                } catch (IOException e) {
                    if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                        Log.d(LOG_TAG, "Failed to load data for url", e);
                    }
                    // A backup failure is not reported to Glide. Control falls through to
                    // loadFromString, the step that reports failure.
                    urlFailures.incrementAndGet();
                } finally {
                    if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                        Log.v(LOG_TAG, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
                    }
                }
            }
        }
        if (cancelled) loadDataWithBackUp = 0;
        // Last resort. Outside proxy mode, only this step calls onLoadFailed.
        if (loadDataWithBackUp != 0 && inputStream == null) {
            // The same limit and reset as the backup route, here applied to loadFromString
            // failures.
            if (stringFailures.get() > MAX_FAILURES) {
                BackupHostUrl.requestCounter.set(0);
            } else {
                try {
                    inputStream = loadFromString(glideUrl.toURL().toString());
                    // Kept in the stream field so that cleanup also closes a cached-file stream.
                    stream = inputStream;
                    callback.onDataReady(inputStream);
                    if (BackupHostUrl.requestCounter.get() <= 5) {
                        BackupHostUrl.requestCounter.incrementAndGet();
                    }
                    stringFailures.set(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here ends the request with onLoadFailed, including the
                    // HttpException thrown after a P2P wait.
                    callback.onLoadFailed(e);
                    stringFailures.incrementAndGet();

                }
            }

        }
    }

    @Override
    public void cleanup() {
        // Closes whichever stream the last route stored, then disconnects. It is also called
        // between redirect hops, where the next hop sets both fields again.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        connection = null;
    }

    @Override
    public void cancel() {

        // Only sets the flag. The routes poll it after connecting, after the P2P wait and between
        // fallback steps.
        cancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Every route is reported as REMOTE, including a cached-file hit in loadFromString.
        return DataSource.REMOTE;
    }

    FunUrlFetcher(GlideUrl glideUrl, int timeoutMs, ConnectionFactory connectionFactory) {
        this.glideUrl = glideUrl;
        this.timeoutMs = timeoutMs;
        this.connectionFactory = connectionFactory;
    }

    private static boolean isRedirect(int statusCode) {
        return statusCode / 100 == 3;
    }

    private static boolean isSuccess(int statusCode) {
        return statusCode / 100 == 2;
    }

    private InputStream getStream(HttpURLConnection connection) throws IOException {
        // Without a Content-Encoding, the body is wrapped with its declared Content-Length via
        // Glide's ContentLengthInputStream. With an encoding such as gzip, the declared length
        // counts encoded bytes, so the raw stream is returned.
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            stream = ContentLengthInputStream.obtain(connection.getInputStream(), contentLength);
        } else {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Got non empty content encoding: " + connection.getContentEncoding());
            }
            stream = connection.getInputStream();
        }
        return stream;
    }

    /**
     * Loads the url through a backup host.
     */
    private InputStream loadWithBackup(URL url, int redirects, URL lastUrl, Map<String, String> headers)
            throws IOException {
        if (redirects >= MAX_REDIRECTS) {
            throw new HttpException("Too many (> " + MAX_REDIRECTS + ") redirects!");
        } else {
            // Compare as URIs to detect a redirect loop.
            try {
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new HttpException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
                // Do nothing, this is best effort.
            }
        }
        // BackupHostUrl builds candidate URLs on the backup image hosts from the original URL.
        // Entry 0 is requested and entry 1 is saved on success, so the list needs at least two
        // entries.
        List<String> cdnBackupUrls = BackupHostUrl.buildBackupUrlsForHost(BackupHostUrl.getBackupIps(BackupHostUrl.TYPE_IMAGE), url.toString(), BackupHostUrl.TYPE_IMAGE
        );
        if (cdnBackupUrls == null) {
            throw new HttpException("no backup url");
        }
        URL backup = new URL(cdnBackupUrls.get(0));
        Log.d(LOG_TAG, "loadDataWithBackUp, url:" + backup.toString());
        connection = connectionFactory.open(backup);
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }
        // The Host header carries the original host name while the connection goes to the backup
        // URL. TV_BACKUP marks the request as coming through this route.
        connection.setRequestProperty("Host", url.getHost());
        connection.setRequestProperty("TV_BACKUP", "FUN_TV");
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Stop the urlConnection instance of HttpUrlConnection from following redirects so that
        // redirects will be handled by recursive calls to this method, loadWithBackup.
        connection.setInstanceFollowRedirects(false);

        connection.connect();
        // Set the stream so that it's closed in cleanup.
        stream = connection.getInputStream();
        if (cancelled) {
            return null;
        }
        final int statusCode = connection.getResponseCode();
        if (isSuccess(statusCode)) {
            Log.d(LOG_TAG, "loadDataWithBackUp, statusCode:" + statusCode);
            try {
                InputStream result = getStream(connection);
                // A successful response stores cdnBackupUrls.get(1) through BackupConfig. If
                // opening the body stream fails, the saved host is cleared with null before the
                // exception is rethrown.
                BackupConfig.getInstance().saveBackupHost(cdnBackupUrls.get(1), 9);
                return result;
            } catch (IOException e) {
                BackupConfig.getInstance().saveBackupHost(null, 9);
                throw e;
            }
        } else if (isRedirect(statusCode)) {

            String redirectUrlString = connection.getHeaderField("Location");
            if (TextUtils.isEmpty(redirectUrlString)) {
                throw new HttpException("Received empty or null redirect url");
            }
            // Unlike loadWithRedirects, redirects here resolve against the backup URL, and that
            // backup URL becomes lastUrl for the loop check. The original headers are reused.
            URL redirectUrl = new URL(backup, redirectUrlString);
            // Close the current stream and connection before following the redirect.
            cleanup();
            return loadWithBackup(redirectUrl, redirects + 1, backup, headers);
        } else if (statusCode == INVALID_CODE) {
            throw new HttpException(statusCode);
        } else {
            throw new HttpException(connection.getResponseMessage(), statusCode);
        }
    }

    /**
     * Checks the file that ApiManager maps the URL to. If the file is absent or cannot be opened,
     * it asks ProxyManager for the image over P2P when NAT has succeeded, waits, and checks the
     * same file again. Every miss ends in an HttpException.
     */
    public InputStream loadFromString(String imageUrl) throws HttpException {
        if (TextUtils.isEmpty(imageUrl)) {
            throw new HttpException("url is null");
        }
        File cachedFile = ApiManager.getInstance().getCachedFile(imageUrl);
        if (cachedFile != null && cachedFile.exists()) {
            InputStream inputStream = ImageCache.openStream(cachedFile);
            if (inputStream != null) {
                return inputStream;
            }
        }
        // A fresh object serves as the wait monitor for this call only. wait needs its monitor
        // held, and any notifier must take that monitor, which only wait releases, so a notify
        // cannot arrive before the wait starts.
        Object object = new Object();
        synchronized (object) {
            if (NetworkUtils.isNatSuccess()) {
                ProxyManager.getInstance().sendImageRequest(imageUrl);
                Log.d(LOG_TAG, "PorxyClient.getInstance().requestByP2P start:" + imageUrl);

                ProxyManager.getInstance().putLock(imageUrl, object);
                try {
                    // Waits at most 3000 ms. A notify, a spurious wakeup or the timeout all lead
                    // to the same file check, and an interruption is printed and treated like a
                    // timeout.
                    object.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (cancelled) {
                    return null;
                }
                if (cachedFile != null && cachedFile.exists()) {
                    InputStream inputStream = ImageCache.openStream(cachedFile);
                    if (inputStream != null) {
                        return inputStream;
                    }
                }
                throw new HttpException("load image failed by p2p");
            } else {
                // Without NAT success it sends a binding request, waits up to 3000 ms and then
                // always throws, so this branch never returns data.
                ProxyManager.getInstance().sendBindingRequest();
                try {
                    object.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                throw new HttpException("nat no success");
            }
        }
    }

    /**
     * Opens each connection through FunnetProxy.openConnection, passing the URL's string form.
     */
    private static class ProxyConnectionFactory implements ConnectionFactory {

        ProxyConnectionFactory() {
        }

        @Override
        public HttpURLConnection open(URL url) throws IOException {
            return FunnetProxy.openConnection(url.toString());
        }

    }

    interface ConnectionFactory {
        HttpURLConnection open(URL url) throws IOException;
    }

    /**
     * Default implementation of {@link ConnectionFactory}.
     */
    private static class DefaultConnectionFactory implements ConnectionFactory {

        DefaultConnectionFactory() {
        }

        @Override
        public HttpURLConnection open(URL url) throws IOException {
            // The cast holds for http and https URLs. For other schemes, openConnection returns a
            // non-HTTP connection and the cast throws ClassCastException.
            return (HttpURLConnection) url.openConnection();
        }
    }
}
