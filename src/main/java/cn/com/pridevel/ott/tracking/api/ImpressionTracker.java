/*
 * Sends impression pings as HTTP GET requests on one background thread. The view-aware overload
 * waits on the view's UI queue, checks visibility there, then hands off to the plain overload.
 * send opens the connection, reads only the status code and logs the outcome.
 */
package cn.com.pridevel.ott.tracking.api;

import android.util.Log;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tracking entry: getInstance() is the shared tracker; reportImpression(url) sends an
 * impression, reportImpression(url, view, type) sends it only once the ad view is shown on screen.
 */
public class ImpressionTracker {
    private static final String TAG = "OttTracking";
    private static ImpressionTracker instance;
    /**
     * One worker thread, so pings go out one at a time in the order they were submitted and send
     * never runs concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private NetworkHelper helper;

    public static synchronized ImpressionTracker getInstance() {
        if (instance == null) {
            instance = new ImpressionTracker();
        }
        return instance;
    }

    public void reportImpression(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(url);
            }
        });
    }

    /**
     * Viewability tracking: the impression is sent when the view is shown, checked after it is
     * laid out; a view that never shows sends nothing.
     */
    public void reportImpression(final String url, final View view, int type) {
        // Without a view there is nothing to check, so the ping is queued at once.
        if (view == null) {
            reportImpression(url);
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // isShown requires the view and every ancestor to be visible and attached to a
                // window; it does not measure how much of the view is on screen.
                if (view.isShown()) {
                    reportImpression(url);
                } else {
                    Log.d(TAG, "view not shown, type:" + type + " url:" + url);
                }
            }
        });
    }

    private void send(String url) {
        HttpURLConnection conn = null;
        try {
            // Built lazily on the worker thread from the system http.agent property, which is
            // empty when unset.
            if (helper == null) helper = new NetworkHelper(System.getProperty("http.agent", ""));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("User-Agent", helper.deviceInfo.userAgent);
            // getResponseCode is what actually sends the request; the response body is never read.
            Log.d(TAG, "track " + url + " -> " + conn.getResponseCode());
        } catch (Exception e) {
            Log.e(TAG, "track failed:" + url, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
