/*
 * Writes the exception and its stack trace to logcat at warning level under the DownloadEngine
 * tag.
 */
package app.engine;

import android.util.Log;

/**
 * Logs errors the download engine swallows.
 */
public class ErrorLogger {
    public static final String TAG = "DownloadEngine";

    public static void log(Throwable throwable) {
        Log.w(TAG, "error", throwable);
    }
}
