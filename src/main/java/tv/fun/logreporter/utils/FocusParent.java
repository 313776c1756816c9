package tv.fun.logreporter.utils;

import android.util.Log;

/**
 * Log line of the upload service's results.
 */
public class FocusParent {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
