/*
 * Controls log capture by sending command intents to logging services. LogCollectorService handles
 * starting, stopping, cancelling, dumping and cleaning captures, while other services handle
 * upload and USB export. A manual capture from startCapture ends with stopCapture, either called
 * directly or through stopCaptureTask posted on the application's work handler after a timeout. A
 * short launch capture is recorded up to ten times, counted in a persisted counter, and
 * launchLogPending lets finishLaunchLog or cancelLaunchLog stop it. One channel skips launch-log
 * handling and uploadLogs.
 */
package tv.fun.logreporter.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import tv.fun.logreporter.service.DumpUploadService;
import tv.fun.logreporter.service.LogCollectorService;
import tv.fun.logreporter.service.UploadService;
import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.DevicesStrategy;

public class LogCaptureController {

    private static String TAG = "a";

    /**
     * 3 × 60 × 1000 = 180000 ms, the default delay before stopCaptureTask ends a manual capture.
     */
    private static final long DEFAULT_CAPTURE_MS = 3 * 60 * 1000;

    static {
        // Runs once when this class first loads, setting LogCollectorService.isRunning from a
        // channel comparison before any command is sent from here.
        LogCollectorService.isRunning = "yunos".equalsIgnoreCase(AppConfig.CHANNEL);
    }

    /**
     * Exceptions thrown by startService are printed instead of propagated, so a failed command
     * silently does nothing for the caller.
     */
    private static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onAppStart(Context context) {
        applyCaptureFlag(false);
    }

    public static void exportToUsb(Context context) {
        Intent intent = new Intent(context, DumpUploadService.class);
        intent.putExtra("cmd", "export_to_usb");
        startServiceSafely(context, intent);
    }

    public static void startCapture(Context context) {
        Log.d(TAG, "startCapture");
        // Any pending launch capture is discarded first, through capture_cancel, before the manual
        // capture starts.
        cancelLaunchLog();
        long timeout = DEFAULT_CAPTURE_MS;
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("src", GlobalApplication.getApplication().getPackageName());
        intent.putExtra("cmd", "capture_start");
        intent.putExtra("copy_to_usb", true);
        // For this channel the stop timer becomes 300000 ms instead of 180000 ms, and the service
        // also receives a capture_timeout extra of 600.
        if ("jlgd_orange".equals(AppConfig.CHANNEL)) {
            timeout = 300000;
            intent.putExtra("capture_timeout", 600L);
        }
        startServiceSafely(context, intent);
        applyCaptureFlag(true);
        // start a task to stop capturing
        GlobalApplication.getInstance().getWorkHandler().removeCallbacks(stopCaptureTask);
        // The removal just before this line clears any earlier pending stop, so calling
        // startCapture again restarts the full timeout instead of leaving an older stop to fire
        // early.
        GlobalApplication.getInstance().postWorkDelayed(stopCaptureTask, timeout);
    }

    private static void recordLaunchLog(Context context) {
        Log.d(TAG, "recordLaunchLog");
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("src", "orange_launch");
        intent.putExtra("cmd", "capture_start");
        // Launch captures use their own src value, and stopLaunchLogCapture sends that same value
        // to address them.
        intent.putExtra("for_launch", true);
        intent.putExtra("capture_timeout", 40L);
        startServiceSafely(context, intent);
        applyCaptureFlag(false);
    }

    public static void uploadLogs(Context context) {
        if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return;
        }
        Intent intent = new Intent(context, UploadService.class);
        startServiceSafely(context, intent);
    }

    public static void stopCapture(Context context) {
        Log.d(TAG, "stopCapture");
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("src", GlobalApplication.getApplication().getPackageName());
        intent.putExtra("cmd", "capture_stop");
        startServiceSafely(context, intent);
        // Removing the posted task keeps a pending timeout from sending a second stop after a
        // manual one.
        applyCaptureFlag(false);
        GlobalApplication.getInstance().getWorkHandler().removeCallbacks(stopCaptureTask);
    }

    /**
     * Posted by startCapture and removed by stopCapture; when it runs, it calls stopCapture with
     * the application context.
     */
    private static Runnable stopCaptureTask = new Runnable() {
        @Override
        public void run() {
            stopCapture(GlobalApplication.getApplication());
        }
    };
    /**
     * Set when a launch capture is started and cleared by finishLaunchLog or cancelLaunchLog; the
     * stop command goes out only while it is set.
     */
    private static AtomicBoolean launchLogPending = new AtomicBoolean(false);

    public static void recordLaunchLogIfNeeded() {
        if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return;
        }
        int count = SharedPrefs.getInstance().getInt("key_record_launchlog_cnt", 0);
        // Example: with a stored count of 9 the capture starts and the count becomes 10, after
        // which no further launch captures are recorded.
        if (count < 10) {
            launchLogPending.set(true);
            recordLaunchLog(GlobalApplication.getApplication());
            SharedPrefs.getInstance().setInt("key_record_launchlog_cnt", count + 1);
        }
    }

    public static void applyCaptureFlag(boolean dumpNow) {
        if (DevicesStrategy.isSpecialPreloadDevice()) {
        }
    }

    public static boolean isCapturing() {
        // Reads the shared state from LogStateManager, so both the capturing state and the
        // uploading state make this return true.
        return LogStateManager.getState() != LogStateManager.STATE_IDLE;
    }

    public static void finishLaunchLog() {
        if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return;
        }
        if (launchLogPending.get()) {
            launchLogPending.set(false);
            // discard false sends capture_stop rather than capture_cancel.
            stopLaunchLogCapture(GlobalApplication.getApplication(), false);
        }
    }

    /**
     * type becomes the src extra of a dump_log_cache command; unlike uploadLogs, this path has no
     * channel check.
     */
    public static void uploadRecentLog(Context context, String type) {
        Log.d(TAG, "uploadRecentLog name:" + type);
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("src", type);
        intent.putExtra("cmd", "dump_log_cache");
        startServiceSafely(context, intent);
    }

    public static void cleanLogDir(Context context) {
        Log.d(TAG, "cleanLogDir");
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("cmd", "clean");
        startServiceSafely(context, intent);
    }

    public static void cancelLaunchLog() {
        if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return;
        }
        if (launchLogPending.get()) {
            launchLogPending.set(false);
            stopLaunchLogCapture(GlobalApplication.getApplication(), true);
        }
    }

    private static void stopLaunchLogCapture(Context context, boolean discard) {
        Log.d(TAG, "stopRecordLaunchLog");
        Intent intent = new Intent(context, LogCollectorService.class);
        intent.putExtra("src", "orange_launch");
        // discard picks capture_cancel or capture_stop, and src orange_launch matches the value
        // used when the launch capture was started.
        intent.putExtra("cmd", discard ? "capture_cancel" : "capture_stop");
        startServiceSafely(context, intent);
    }
}
