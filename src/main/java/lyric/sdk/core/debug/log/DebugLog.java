/*
 * Writes debug-level log messages only while the static DEBUG flag is on.
 */
package lyric.sdk.core.debug.log;

import android.util.Log;

public class DebugLog {
    public static boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
