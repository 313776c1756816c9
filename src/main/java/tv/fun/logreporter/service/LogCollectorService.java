/*
 * Dispatches logging commands, read from the intent's "cmd" extra, on the IntentService worker
 * thread. "clean" trims the log directory to a size threshold. "dump_log_cache" writes the current
 * logcat buffer to a gzip file with a version and model header, records the file in the upload
 * provider and can copy it to USB. The three capture commands go to TcpdumpService when a USB
 * device is present and to LogcatService otherwise; LogStateManager is set to 1 on start and to 0
 * when a logcat capture is stopped or cancelled. With "for_launch" set, the USB check and the
 * state changes are skipped and LogcatService is always used.
 */
package tv.fun.logreporter.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import tv.fun.logreporter.upload.UploadProvider;
import tv.fun.logreporter.utils.FileUtils;
import tv.fun.logreporter.utils.LogStateManager;

public class LogCollectorService extends IntentService {
    private static String className = LogCollectorService.class.getSimpleName();

    public static boolean isRunning = false;

    /**
     * Default threshold for "clean": 52428800 = 50 × 1024 × 1024.
     */
    private long defaultThreshold = 52428800L;

    private String[] pathHolder = new String[1];

    /**
     * Written into the dump header; both stay "unknown" if initDeviceInfo throws.
     */
    String model = "unknown";
    String version = "unknown";

    public LogCollectorService() {
        super(className);
    }

    /**
     * Forwards the capture extras unchanged. TcpdumpService keys its tasks by "src", so a later
     * stop or cancel must carry the same src to reach the capture this call started.
     */
    private void startTcpdump(Intent intent) {
        Intent i = new Intent(this, TcpdumpService.class);
        i.putExtra("cmd", intent.getStringExtra("cmd"));
        i.putExtra("src", intent.getStringExtra("src"));
        i.putExtra("upload_url", intent.getStringExtra("upload_url"));
        i.putExtra("copy_to_usb", intent.getBooleanExtra("copy_to_usb", false));

        startService(i);
    }

    /**
     * Empties the logcat buffer before a non-launch capture. The process is started but not waited
     * for.
     */
    private void clearLogcat() {
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
        try {
            version = "3.1.1.0";
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLogcatCapture() {
        Intent intent = new Intent(this, LogcatService.class);
        intent.putExtra("cmd", "capture_stop");
        startService(intent);
    }

    private File getLogDir() {
        // The standard call returns null when external storage is unavailable.
        return getExternalFilesDir("log");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initDeviceInfo();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String cmd = intent.getStringExtra("cmd");
            String src = intent.getStringExtra("src");
            boolean forLaunch = intent.getBooleanExtra("for_launch", false);
            boolean copyToUsb = intent.getBooleanExtra("copy_to_usb", false);

            // Built for every command, including those that ignore it, so each dump gets a fresh
            // timestamped name.
            String logPath = buildLogPath(src);

            Log.d(className, "onHandleIntent cmd:" + cmd + ", src:" + src + ", logPath:" + logPath);

            if ("clean".equalsIgnoreCase(cmd)) {
                File logDir = getLogDir();
                // Uses defaultThreshold when the intent carries no "threshold" extra.
                long threshold = intent.getLongExtra("threshold",
                        defaultThreshold);
                FileUtils.trimDirectory(logDir, threshold);
            } else if ("dump_log_cache".equalsIgnoreCase(cmd)) {
                // The dump finishes before the provider row is inserted, so the row always names a
                // completed file.
                dumpLogcat(logPath);

                enqueueUpload(logPath, intent.getStringExtra("upload_url"));

                // length() is 0 for a missing file. When logcat could not be started, the file is
                // never created and the copy is skipped.
                if (copyToUsb && new File(logPath).length() > 0) {
                    try {
                        FileUtils.copyToUsb(this, logPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("capture_start".equalsIgnoreCase(cmd)) {
                // A launch capture bypasses the USB check and the state flag and always uses
                // LogcatService.
                if (forLaunch) {
                    startLogcatCapture(intent, logPath);
                } else {
                    // The state is set before the route is chosen, so it becomes 1 for both
                    // tcpdump and logcat captures.
                    LogStateManager.setState(1);

                    clearLogcat();

                    if (FileUtils.isUsbPresent()) {
                        startTcpdump(intent);
                    } else {
                        startLogcatCapture(intent, logPath);
                    }
                }
            } else if ("capture_stop".equalsIgnoreCase(cmd)) {
                if (forLaunch) {
                    stopLogcatCapture();
                } else {
                    // With USB present, the stop is forwarded to tcpdump and the state is left
                    // unchanged here.
                    if (FileUtils.isUsbPresent()) {
                        startTcpdump(intent);
                    } else {
                        stopLogcatCapture();
                        LogStateManager.setState(0);
                    }
                }
            } else if ("capture_cancel".equalsIgnoreCase(cmd)) {
                if (forLaunch) {
                    cancelLogcatCapture();
                } else {
                    if (FileUtils.isUsbPresent()) {
                        startTcpdump(intent);
                    } else {
                        cancelLogcatCapture();
                        LogStateManager.setState(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the text and keeps only letters and digits, Unicode ones included. For example, "
     * my-app 2 " becomes "myapp2"; null or empty input gives "".
     */
    private String sanitizeName(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        char[] names = source.trim().toCharArray();
        StringBuilder sb = new StringBuilder();

        for (char i : names) {
            if (Character.isLetterOrDigit(i)) {
                sb.append(i);
            }
        }

        return sb.toString();
    }

    /**
     * Passes capture_timeout as 0 when the extra is absent; LogcatService replaces values of 0 or
     * less with its own default.
     */
    private void startLogcatCapture(Intent intent, String logPath) {
        Intent i = new Intent(this, LogcatService.class);
        i.putExtra("cmd",
                intent.getStringExtra("cmd"));
        i.putExtra("log_filepath", logPath);
        i.putExtra("upload_url",
                intent.getStringExtra("upload_url"));
        i.putExtra("copy_to_usb",
                intent.getBooleanExtra("copy_to_usb", false));
        i.putExtra("capture_timeout",
                intent.getLongExtra("capture_timeout", 0));

        startService(i);
    }

    private void cancelLogcatCapture() {
        Intent intent = new Intent(this, LogcatService.class);
        intent.putExtra("cmd", "capture_cancel");
        startService(intent);
    }

    /**
     * "logcat -d" prints the current buffer and exits, so the copy ends. The header is written
     * into the gzip stream before the log text. The dump-in-progress flag is raised for the whole
     * operation, and both streams are closed in finally even when exec or the file open fails.
     */
    private void dumpLogcat(String path) {
        InputStream inputStream = null;
        GZIPOutputStream gzipOutputStream = null;

        FileUtils.setDumpInProgress(true);

        try {
            inputStream = Runtime.getRuntime()
                    .exec("logcat -v time -d").getInputStream();
            gzipOutputStream = new GZIPOutputStream(new FileOutputStream(path));

            writeHeader(gzipOutputStream);

            FileUtils.copyStream(inputStream, gzipOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(gzipOutputStream);
        }

        FileUtils.setDumpInProgress(false);
    }

    private void writeHeader(OutputStream output) {
        // The writer is flushed but not closed. Closing it would close the gzip stream before
        // copyStream writes the log text.
        PrintWriter pw = new PrintWriter(output);
        pw.println("*********** LOG HEADER *************");

        pw.println(" -- VERSION: " + version);
        pw.println(" -- MODEL: " + model);
        pw.println("*********** LOG START:\n\n");

        pw.flush();
    }

    /**
     * A null or empty url is replaced with the default upload endpoint. Any failure to insert is
     * swallowed, so the dump command still completes.
     */
    private void enqueueUpload(String logPath, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                url = "http://log-upload.example/api/v1/log-upload";
            }

            ContentValues values = new ContentValues();
            values.put("path", logPath);
            values.put("url", url);

            getContentResolver().insert(UploadProvider.CONTENT_URI, values);
        } catch (Exception ignored) {
        }
    }

    /**
     * For example, a device id "AA:BB:CC" and src "my app" give
     * "<logDir>/AABBCC_<timestamp>.myapp.log.gz". When the sanitized src is empty, the name is
     * "AABBCC_<timestamp>.log.gz".
     */
    public String buildLogPath(String tag) {
        String id = FileUtils.getDeviceId(this);

        String timestamp = FileUtils.getTimestamp();

        tag = sanitizeName(tag);

        String name = id.replaceAll(":", "") + "_" + timestamp;

        if (!TextUtils.isEmpty(tag)) {
            name += '.' + tag;
        }

        name += ".log.gz";

        File logDir = getLogDir();
        File file = new File(logDir, name);

        return file.toString();
    }

}
