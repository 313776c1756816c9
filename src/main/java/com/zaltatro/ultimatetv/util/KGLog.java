/*
 * Forwards every call to android.util.Log with the tag prefixed by "ultimatetv-", so all SDK
 * output can be filtered by that one prefix.
 */
package com.zaltatro.ultimatetv.util;

import android.util.Log;

/**
 * The SDK's log. DEBUG gates the detailed logs the callers write.
 */
public class KGLog {

    /**
     * A mutable static that callers read; none of the methods here check it, so every level always
     * logs.
     */
    public static boolean DEBUG = false;

    public static final String PREFIX = "ultimatetv-";

    public static void init() {
        Log.i(PREFIX + "KGLog", "init, debug: " + DEBUG);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because android.util.Log
        // throws on a null message.
        Log.v(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
