/*
 * Wraps Tinker hot-patch setup and patch-state bookkeeping in static methods. Both install methods
 * share one installed flag, so only the first successful call of either one registers Tinker.
 * installTinker passes the app's own reporters, listener and result service, while
 * installTinkerSimple uses Tinker's defaults. setTinkerApplicationLike must be called before
 * setUpgradeRetryEnable, which reads the stored value. A patch-installed flag is kept in a
 * multi-process SharedPreferences file.
 */
package tv.fun.orange.tinker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.TinkerPatchForeService;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.tinker.reporter.SampleLoadReporter;
import tv.fun.orange.tinker.reporter.SamplePatchListener;
import tv.fun.orange.tinker.reporter.SamplePatchReporter;

public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    /**
     * Set only through setTinkerApplicationLike; the install methods take their own argument and
     * do not store it here.
     */
    private static ApplicationLike applicationLike;
    private static TinkerUncaughtExceptionHandler uncaughtHandler;
    private static boolean installed = false;
    private static final String PATCH_INSTALLED_KEY = "tinker_patch_installed";

    public static void installTinker(ApplicationLike applicationLike) {
        if (installed) {
            TinkerLog.e(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // The app's load reporter, patch reporter, patch listener and SampleResultService replace
        // Tinker's defaults, and UpgradePatch applies the patches.
        TinkerInstaller.install(applicationLike,
                new SampleLoadReporter(applicationLike.getApplication()),
                new SamplePatchReporter(applicationLike.getApplication()),
                new SamplePatchListener(applicationLike.getApplication()),
                SampleResultService.class,
                new UpgradePatch());
        // Set only after TinkerInstaller.install returns, so if install throws the flag stays
        // false and a later call tries again.
        installed = true;
    }

    public static void installTinkerSimple(ApplicationLike applicationLike) {
        if (installed) {
            TinkerLog.e(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(applicationLike);
        installed = true;
    }

    public static void setTinkerApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void installUncaughtHandler() {
        // The handler is set at most once per process; later calls keep it even if some other code
        // has replaced the default handler since.
        if (uncaughtHandler == null) {
            uncaughtHandler = new TinkerUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }
    }

    public static void setPatchInstalledState(boolean isPatchInstalled) {
        // MODE_MULTI_PROCESS makes each getSharedPreferences call reload the file, so values
        // written by other processes are seen; commit writes synchronously before returning.
        SharedPreferences sharePreferences = GlobalApplication.getApplication().getSharedPreferences(
                "tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sharePreferences.edit().putBoolean(PATCH_INSTALLED_KEY, isPatchInstalled).commit();
    }

    public static void clearPatchInstalledState() {
        SharedPreferences sharePreferences = GlobalApplication.getApplication().getSharedPreferences(
                "tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sharePreferences.edit().putBoolean(PATCH_INSTALLED_KEY, false).commit();
    }

    public static boolean isPatchInstalled() {
        SharedPreferences sharePreferences = GlobalApplication.getApplication().getSharedPreferences(
                "tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Returns false when the key has never been written.
        return sharePreferences.getBoolean(PATCH_INSTALLED_KEY, false);
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Throws NullPointerException if setTinkerApplicationLike has not been given a non-null
        // value first.
        UpgradePatchRetry retry = UpgradePatchRetry.getInstance(applicationLike.getApplication());
        retry.setRetryEnable(enable);
    }

    public static void stopPatchServices(Context context) {
        // Stops both the background and the foreground patch service, then has Tinker kill the
        // patch service's process.
        context.stopService(new Intent(context, TinkerPatchService.class));
        context.stopService(new Intent(context, com.tencent.tinker.lib.service.TinkerPatchForeService.class));
        TinkerServiceInternals.killTinkerPatchServiceProcess(context);
    }
}
