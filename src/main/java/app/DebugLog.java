/*
 * Checks Android's per-tag loggability for the DebugLog tag. log writes through Log.d
 * unconditionally, so the isEnabled check is left to the caller.
 */
package app;

import android.util.Log;

/**
 * Debug log of the file helpers, on when the "DebugLog" tag is loggable at DEBUG.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
