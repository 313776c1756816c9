/*
 * Sends one CacheEntry as an HTTP GET with 10-second connect and read timeouts, appending its
 * non-empty extra values to the URL's query. It then hands the entry and the outcome to
 * CacheStore.
 */
package app.cache4;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a report's URL (its extra values as query parameters). A call that fails is kept in
 * CacheStore for a later flush; one that succeeds removes the kept copy.
 */
class ReportSender {
    static final int TIMEOUT_MS = 10000;
    private final Context context;
    private final CacheEntry entry;

    ReportSender(Context context, CacheEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    /**
     * Blocks on network I/O, so on Android it must run off the main thread.
     */
    void send() {
        if (!MonitorReporter.enabled || TextUtils.isEmpty(entry.getUrl())) {
            // Nothing is saved on this path, so a disabled monitor or an empty URL leaves
            // CacheStore untouched.
            return;
        }
        boolean ok = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // Redirects are followed first, so the final status decides: codes 200 to 399 count as
            // sent, while 404 or 500 count as failed.
            ok = code >= 200 && code < 400;
        } catch (Exception e) {
            if (DebugConfig.enabled) Log.d("send report", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after success and after any caught exception alike, so every attempt past the
        // early return is recorded.
        CacheStore.getInstance(context).save(entry, ok);
    }

    private String buildUrl() {
        Uri.Builder builder = Uri.parse(entry.getUrl()).buildUpon();
        append(builder, "field", entry.getField());
        append(builder, "value", entry.getValue());
        append(builder, "param", entry.getParam());
        append(builder, "label", entry.getLabel());
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
