/*
 * Helpers around Tinker patching. checkPreconditions turns the blocked state, SDK level and free
 * storage into one result code, calling isBlocked and then hasEnoughStorage. Other helpers give a
 * tinker id read once from the manifest and then cached, and a process-wide background flag.
 * getStackTraceString formats the root cause through truncateNonAscii. ScreenReceiver is a
 * one-shot screen-off receiver.
 */
package tv.fun.orange.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;

public class TinkerUtils {
    private static final String TAG = "Tinker.Utils";

    /**
     * Negative result codes for checkPreconditions, where 0 means every check passed.
     */
    public static final int ERROR_DISABLED = -20;
    public static final int ERROR_UNSUPPORTED_SDK = -22;
    public static final int ERROR_INSUFFICIENT_STORAGE = -21;
    public static final int ERROR_RESERVED_D = -23;
    public static final int ERROR_RESERVED_E = -24;

    public static final String PLATFORM = "platform";
    private static final String TINKER_ID_PREFIX = "tinker_id_";

    private static String tinkerId;
    private static boolean background;

    /**
     * Evaluates to 45, so checkPreconditions rejects any sdkLevel below 45 with
     * ERROR_UNSUPPORTED_SDK.
     */
    public static final int MIN_SDK_LEVEL = 21 + 24;

    /**
     * Always false, so checkPreconditions never returns ERROR_DISABLED.
     */
    public static boolean isBlocked() {
        return false;
    }

    public static boolean isBackground() {
        return background;
    }

    public static String getBaseApkId() {
        // Joins the app channel and the tinker id; a null id is appended as the text "null".
        return DeviceUtil.getAppChannel() + getTinkerID();
    }

    public static String getTinkerID() {
        // Only a non-null id is cached, so when the manifest has no usable id the lookup runs
        // again on every call.
        if (tinkerId != null) {
            return tinkerId;
        }

        String manifestTinkerId = ShareTinkerInternals.getManifestTinkerID(GlobalApplication.getApplication());
        // A manifest value of tinker_id_abc gives the id abc; a value without the prefix leaves
        // the id null.
        if (manifestTinkerId != null && manifestTinkerId.startsWith(TINKER_ID_PREFIX)) {
            tinkerId = manifestTinkerId.substring(TINKER_ID_PREFIX.length());
        }

        return tinkerId;
    }

    public static void setBackground(boolean background) {
        TinkerUtils.background = background;
    }

    /**
     * Checks run in order and the first failure wins; for example sdkLevel 30 returns
     * ERROR_UNSUPPORTED_SDK without checking storage.
     */
    public static int checkPreconditions(long downloadSize, int sdkLevel) {
        if (isBlocked()) {
            return ERROR_DISABLED;
        }

        if (sdkLevel < MIN_SDK_LEVEL) {
            return ERROR_UNSUPPORTED_SDK;
        }

        if (!hasEnoughStorage(downloadSize)) {
            return ERROR_INSUFFICIENT_STORAGE;
        }

        return 0;
    }

    public static boolean hasXposedInStack(Throwable throwable) {
        // Scans only the top-level throwable's frames, not those of its causes.
        for (StackTraceElement element : throwable.getStackTrace()) {
            String cls = element.getClassName();
            if (cls != null && cls.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean hasEnoughStorage(long downloadSize) {
        long blockSize = 0, availSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Casting to long before multiplying keeps large volumes from overflowing int.
            availSize = (long)stat.getAvailableBlocks() * stat.getBlockSize();
            blockSize = (long)stat.getBlockCount() * stat.getBlockSize();
        } catch (Exception ignored) {
        }

        // If StatFs throws, blockSize stays 0 and the result is false. Free space must be strictly
        // greater than the size, so 100 bytes free with downloadSize 100 fails.
        return (blockSize != 0) && availSize > downloadSize;
    }


    public static String getStackTraceString(Throwable throwable) {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(ostream);
        try {

            // traverse throwable's cause and only print one stack strace.
            Throwable cause = throwable;
            // Walks down to the root cause, so only that trace is printed and the outer
            // exceptions' traces are dropped.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            cause.printStackTrace(pstream);
            String stacktraceString = ostream.toString();
            stacktraceString = truncateNonAscii(stacktraceString);

            return stacktraceString;
        } finally {
            try {
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String truncateNonAscii(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        if (chars == null) {
            return null;
        }
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 127) {
                chars[i] = 0;
                return new String(chars, 0, i);
            }
        }
        return str;
    }


    /**
     * Registers its receiver in the constructor and unregisters it after the first broadcast it
     * gets, so the listener fires at most once.
     */
    public static class ScreenReceiver {
        public interface ScreenOffListener {
            public void onScreenOff();
        }

        public ScreenReceiver(Context context, ScreenOffListener listener) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            BroadcastReceiver screenReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // A null intent counts as an empty action: the listener is skipped but the
                    // receiver still unregisters.
                    final String action = intent == null ? "" : intent.getAction();
                    TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                       if (listener != null){
                           listener.onScreenOff();
                       }
                    }
                    context.unregisterReceiver(this);
                }
            };
            context.registerReceiver(screenReceiver, filter);
        }
    }
}
