/*
 * Runs "logcat -f" into a .log file until a timeout or a cancel destroys the process. It then
 * gzips the file, queues the result for upload (copying to USB when asked) and reports back to
 * LogcatService. The timeout is a TimeoutStopper posted on the main handler; it calls
 * setCancelled(false), so the process is killed but the dump is still kept and uploaded. A cancel
 * with true discards the file instead. FileUtils' logcat-running flag is set just before exec and
 * cleared once the process exits.
 */
package tv.fun.logreporter.service.task;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.zip.GZIPOutputStream;

import tv.fun.logreporter.service.LogcatService;
import tv.fun.logreporter.utils.FileUtils;

public class LogcatDumpTask extends BaseLogTask {

    private static final String TAG = "LogcatDumpTask";

    /**
     * Weak so that a running task does not keep the service alive; onTaskFinished skips the
     * callback once the service is gone.
     */
    private WeakReference<LogcatService> serviceRef;
    private String gzPath;
    /**
     * Created at field initialisation so it holds this task; the same instance is what the handler
     * posts and removes.
     */
    private Runnable timeoutTask = new TimeoutStopper(this);

    public LogcatDumpTask(LogcatService service, String gzPath, String uploadUrl,
                          long timeoutMillis, boolean deleteAfterCopy) {
        serviceRef = new WeakReference<LogcatService>(service);
        context = service.getApplicationContext();
        this.gzPath = gzPath;
        // The plain dump sits beside the archive with its extension replaced, for example
        // "dir/x.gz" becomes "dir/x.log".
        this.filePath = buildLogPath(gzPath);
        this.uploadUrl = uploadUrl;
        this.timeout = timeoutMillis;
        // compress holds deleteAfterCopy and is later passed to uploadFile as the USB-copy flag.
        this.compress = deleteAfterCopy;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // The process is destroyed first so that waitFor in run returns, and the pending timeout
        // is removed so it cannot fire again for a stopped task.
        if (process != null) {
            process.destroy();
        }
        handler.removeCallbacks(timeoutTask);
        super.setCancelled(cancelled);
    }

    @Override
    protected void onTaskFinished() {
        LogcatService service = serviceRef.get();
        if (service == null) {
            return;
        }
        service.onTaskCompleted(this);
    }

    @Override
    public void run() {
        trimCache();

        // Covers a cancel that arrived before the thread started; the trim above still runs.
        if (cancelled || isInterrupted()) {
            onTaskFinished();
            return;
        }

        Log.d(TAG, "start logcat dump task");

        // A timeout of zero or less means the dump runs until cancelled. Removing before posting
        // keeps only one stopper queued.
        if (timeout > 0) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);
        }

        try {
            process = startLogcat();
            Log.d(TAG, "startLogcat get process:" + process);
            try {
                if (process != null) {
                    // Blocks until logcat exits. When exec failed, the process is null, so the
                    // wait is skipped and the empty or missing file is discarded below.
                    process.waitFor();
                }
            } catch (InterruptedException ignore) {
                process.destroy();
                Log.d(TAG, "startLogcat exception:" + ignore);
            }

            Log.d(TAG, "logcat dump task exit");
            FileUtils.setLogcatRunning(false);
            handler.removeCallbacks(timeoutTask);

            File file = new File(filePath);
            // A timeout leaves cancelled false, so the dump is kept; an explicit cancel with true,
            // or an empty file, deletes it.
            if (!cancelled && file.length() != 0L) {
                String realfilePath = filePath;
                // When compression fails, the raw .log file is queued instead of the archive.
                if (compressLog()) {
                    realfilePath = gzPath;
                }
                Pair<String, Boolean> result = uploadFile(realfilePath, compress);
                String toastMsg = result.first;
                boolean uploadResult = result.second;

                // A successful USB copy replaces any error text with the fixed copied-to-USB
                // message.
                if (uploadResult) {
                    toastMsg = "已拷贝日志至U盘, 请联系客服";
                }
                if (!TextUtils.isEmpty(toastMsg)) {
                    showToast(toastMsg);
                }

            } else {
                Log.d(TAG, "cancel or file length == 0");
                file.delete();
            }

            onTaskFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Process startLogcat() {
        Process pro = null;
        try {
            FileUtils.setLogcatRunning(true);
            // With -f, logcat writes directly to filePath, and "-v time" adds timestamps, so this
            // task never reads the process output.
            pro = Runtime.getRuntime().exec(new String[]{"logcat", "-f", filePath, "-v", "time"});
        } catch (IOException ignore) {
            ignore.printStackTrace();
        }
        return pro;
    }

    private String buildLogPath(String path) {
        int index = path.lastIndexOf(".");
        // With no dot, ".log" is appended, so "dump" becomes "dump.log".
        if (index == -1) {
            return path + ".log";
        } else {
            return path.substring(0, index) + ".log";
        }
    }

    /**
     * Copies in 4 KB blocks and stops early on cancel. Success needs a non-empty archive, and only
     * then is the .log file deleted, so on failure the raw dump remains for uploadFile. Both
     * streams are closed in the finally block.
     */
    private boolean compressLog() {
        boolean success = false;

        Log.d(TAG, "compress log file:" + filePath);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            outputStream = new GZIPOutputStream(new FileOutputStream(gzPath));

            int length;
            byte[] buffer = new byte[4096];
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                if (cancelled) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }

            File gzFile = new File(gzPath);
            if (gzFile.exists() && gzFile.length() > 0) {
                File logFile = new File(filePath);
                logFile.delete();
                success = true;
                Log.d(TAG, "compress log success, gzfile:" + gzPath);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            FileUtils.closeQuietly((Closeable) inputStream);
            FileUtils.closeQuietly(outputStream);
        }

        return success;
    }

    /**
     * Posted on the main handler. The soft reference lets the task be collected, in which case the
     * stopper does nothing. Passing false stops logcat without discarding the dump.
     */
    private class TimeoutStopper implements Runnable {

        private SoftReference<LogcatDumpTask> taskRef;

        public TimeoutStopper(LogcatDumpTask task) {
            this.taskRef = new SoftReference<LogcatDumpTask>(task);
        }

        @Override
        public void run() {
            Log.d(TAG, "time out, to stop task");
            if (taskRef == null || taskRef.get() == null) {
                return;
            }
            taskRef.get().setCancelled(false);
        }
    }
}
