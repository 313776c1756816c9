/*
 * Installed as a thread's uncaught-exception handler. It always logs the stack trace and, when a
 * previous handler exists, always passes the exception on to it afterwards. The patch cleanup in
 * between runs only under the narrow conditions checked below.
 */
package tv.fun.orange.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * Logs an uncaught exception, cleans the loaded patch when the crash comes from Xposed (a patched
 * app must not keep crashing there), then hands the exception to the previous handler.
 */
public class TinkerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Tinker.UncaughtHandler";
    private final Thread.UncaughtExceptionHandler previousHandler;

    public TinkerUncaughtExceptionHandler() {
        // The handler is captured at construction. A default handler set after this object is
        // built is not chained.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaughtException:" + TinkerUtils.getStackTraceString(ex));
        ApplicationLike applicationLike = TinkerManager.getTinkerApplicationLike();
        // All conditions must hold: an application exists, a patch loaded successfully, and Xposed
        // frames are in the stack. Any other crash skips cleanup.
        if (applicationLike != null && applicationLike.getApplication() != null
                && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                && TinkerUtils.hasXposedInStack(ex)) {
            TinkerLog.e(TAG, "have xposed: just clean tinker");
            // Other processes are killed before the patch is cleaned, and Tinker is then disabled
            // through shared preferences.
            ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
            TinkerApplicationHelper.cleanPatch(applicationLike);
            ShareTinkerInternals.setTinkerDisableWithSharedPreferences(applicationLike.getApplication());
        }
        // With no previous handler, nothing more happens after logging and any cleanup.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
