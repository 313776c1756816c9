/*
 * A wrapper around android.util.Log that can turn console logging off and send debug and error
 * messages to a RemoteLogWriter. Every level method checks enabled; when it is false it skips Log
 * and returns RETURN_CODE_DISABLED. Only d and e call sendRemoteDebug or sendRemoteError, and
 * those do nothing unless a writer exists and remoteLogEnabled is set, so info, verbose and
 * warning messages stay local.
 */
package tv.fun.orange.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class LogHelper {
    /**
     * Returned in place of Log's byte count when console logging is off, so callers can tell that
     * nothing was written.
     */
    private static final int RETURN_CODE_DISABLED = 99;
    /**
     * output log to console
     */
    private static boolean enabled = true;
    private static boolean remoteLogEnabled = false;
    private static boolean fileLogEnabled = false;
    private static final String NO_LOG_MARKER = "RETURN_NOLOG";
    private static RemoteLogWriter remoteLogWriter = null;

    static{
        // remote log writer is switched off in this build
        if(false) {
            try{
                remoteLogWriter = new RemoteLogWriter();
            }catch(RuntimeException e){
                Log.e("LogHelper", e.toString());
            }catch(IOException e){
                Log.e("LogHelper", e.toString());
            }
        }
    }

    /**
     * Uses the simple class name of ctx as the tag. When console and remote logging are both on,
     * one message is sent remotely twice: as debug through d and again as error.
     */
    public static void showMessage(Context ctx, String info, int duration) {
        if (ctx == null || TextUtils.isEmpty(info)) return;
        if (LogHelper.fileLogEnabled) {
            ToastHelper.show(info);
        }
        if (LogHelper.enabled) {
            LogHelper.d(ctx.getClass().getSimpleName(), info);
        }
        if (LogHelper.remoteLogEnabled) {
            sendRemoteError(ctx.getClass().getSimpleName(), info);
        }
    }

    /**
     * A null message becomes an empty string before it is sent or logged. The remote copy is sent
     * even when console logging is off.
     */
    public static int d(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }

        sendRemoteDebug(tag, msg);
        return enabled ? Log.d(tag, msg) : RETURN_CODE_DISABLED;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }

        sendRemoteDebug(tag, msg);
        return enabled ? Log.d(tag, msg, tr) : RETURN_CODE_DISABLED;
    }

    public static int e(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }

        sendRemoteError(tag, msg);
        return enabled ? Log.e(tag, msg) : RETURN_CODE_DISABLED;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }

        sendRemoteError(tag, msg);
        return enabled ? Log.e(tag, msg, tr) : RETURN_CODE_DISABLED;
    }


    /**
     * Unlike d and e, the i methods never forward messages to the remote writer.
     */
    public static int i(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }
        return enabled ? Log.i(tag, msg, tr) : RETURN_CODE_DISABLED;
    }

    public static int i(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        return enabled ? Log.i(tag, msg) : RETURN_CODE_DISABLED;
    }

    public static String getStackTraceString(Throwable tr) {
        return enabled ? Log.getStackTraceString(tr) : NO_LOG_MARKER;
    }

    public static boolean isLoggable(String tag, int level) {
        return enabled ? Log.isLoggable(tag, level) : false;
    }

    public static int printLog(int priority, String tag, String msg) {
        return enabled ? Log.println(priority, tag, msg) : RETURN_CODE_DISABLED;
    }

    /**
     * The v and w methods do not replace a null message and never send anything to the remote
     * writer.
     */
    public static int v(String tag, String msg) {
        return enabled ? Log.v(tag, msg) : RETURN_CODE_DISABLED;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return enabled ? Log.v(tag, msg, tr) : RETURN_CODE_DISABLED;
    }

    public static int w(String tag, String msg) {
        return enabled ? Log.w(tag, msg) : RETURN_CODE_DISABLED;
    }

    public static int w(String tag, Throwable tr) {
        return enabled ? Log.w(tag, tr) : RETURN_CODE_DISABLED;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return enabled ? Log.w(tag, msg, tr) : RETURN_CODE_DISABLED;
    }

    /**
     * The writer is copied into a local variable first, so the null check and the write use the
     * same reference.
     */
    public static void sendRemoteDebug(String clz, String msg) {
        RemoteLogWriter writer = LogHelper.remoteLogWriter;
        if(writer != null && remoteLogEnabled) {
            writer.write(Log.DEBUG, clz, msg);
        }
    }

    public static void sendRemoteError(String clz, String msg) {
        RemoteLogWriter writer = LogHelper.remoteLogWriter;
        if(writer != null && remoteLogEnabled) {
            writer.write(Log.ERROR, clz, msg);
        }
    }
}
