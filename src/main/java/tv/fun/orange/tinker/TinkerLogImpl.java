/*
 * Adapts Tinker's log interface to android.util.Log: each level formats its message, then logs it
 * at the matching priority.
 */
package tv.fun.orange.tinker;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Sends Tinker's log lines to logcat.
 */
public class TinkerLogImpl implements TinkerLog.TinkerLogImp {

    private static String format(String fmt, Object... values) {
        // With no arguments the message is logged as it is, so a literal % cannot make
        // String.format throw. With arguments, a bad pattern throws IllegalFormatException to the
        // caller.
        return (values == null || values.length == 0) ? fmt : String.format(fmt, values);
    }

    @Override
    public void v(String tag, String msg, Object... values) {
        Log.v(tag, format(msg, values));
    }

    @Override
    public void i(String tag, String msg, Object... values) {
        Log.i(tag, format(msg, values));
    }

    @Override
    public void w(String tag, String msg, Object... values) {
        Log.w(tag, format(msg, values));
    }

    @Override
    public void d(String tag, String msg, Object... values) {
        Log.d(tag, format(msg, values));
    }

    @Override
    public void e(String tag, String msg, Object... values) {
        Log.e(tag, format(msg, values));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... values) {
        // The parameter named format shares its name with the method. The call still resolves to
        // the static method because Java keeps method and variable names apart.
        Log.e(tag, format(format, values), tr);
    }
}
