/*
 * Builds the report URL on the caller's thread and sends it on one background thread, so reports
 * go out one at a time in the order of the calls. Failures are logged and dropped, and callers get
 * no result.
 */
package tv.fun.orangemusic.kugoucommon.funStatic;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.fun.orangemusic.kugoucommon.report.StatReporter;

/**
 * Sends one statistics event per call to the stat server, as a GET of
 * STAT_HOST/{service}/{event} with the values as query parameters, on a background thread.
 */
public class StatisticService {
    private static final String TAG = "StatisticService";
    /**
     * With one thread, a slow request delays later reports instead of running beside them.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * volatile because setDebug may run on a different thread from the executor that reads the
     * flag.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void report(Context context, String service, String event, ContentValues values) {
        HttpUrl base = HttpUrl.parse(StatReporter.STAT_HOST);
        // HttpUrl.parse returns null for a host it cannot parse; in that case, or when service or
        // event is null, the report is skipped without notice.
        if (base == null || service == null || event == null) {
            return;
        }
        HttpUrl.Builder builder = base.newBuilder().addPathSegment(service).addPathSegment(event);
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                // Names and values are percent-encoded, and a null value becomes the text "null".
                // Example: service "play", event "start" and values {id=5} give a URL ending in
                // /play/start?id=5.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        final HttpUrl url = builder.build();
        if (debug) {
            Log.d(TAG, "report " + url);
        }
        executor.execute(() -> {
            // try-with-resources closes the response, which releases its connection back to the
            // shared client.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (debug) {
                    Log.d(TAG, "report result " + response.code());
                }
            } catch (Exception e) {
                Log.w(TAG, "report failed: " + e);
            }
        });
    }
}
