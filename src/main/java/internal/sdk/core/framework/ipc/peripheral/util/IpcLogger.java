/*
 * Writes peripheral-process messages to logcat at debug level under one fixed tag.
 */
package internal.sdk.core.framework.ipc.peripheral.util;

import android.util.Log;

/**
 * Log of the SDK's peripheral processes.
 */
public class IpcLogger {
    public static final String TAG = "UltimateIpc";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
