/*
 * Records network traffic with tcpdump under busybox timeout into filePath, with the file capped
 * by sizeLimitMb. It can run a P2pLogTask in parallel to capture logcat. The thread blocks until
 * tcpdump exits, stops the logcat task, and queues the capture for upload unless skipUpload is
 * set. It then reports to TcpdumpService through onTaskCompleted. enableLogcat must be called
 * before start, because run reads logcatEnabled only once.
 */
package tv.fun.logreporter.service.task;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import tv.fun.logreporter.service.TcpdumpService;
import tv.fun.logreporter.utils.FileUtils;

public class TcpdumpTask extends BaseLogTask {

    private static final String TAG = "TcpdumpTask";

    /**
     * When true, the capture file is deleted instead of being queued.
     */
    protected boolean skipUpload;
    protected boolean logcatEnabled;
    private WeakReference<TcpdumpService> serviceRef;

    public TcpdumpTask(TcpdumpService service, String key, String filePath,
               long timeout, long sizeLimitMb, String uploadUrl) {
        serviceRef = new WeakReference<TcpdumpService>(service);
        this.context = service.getApplicationContext();
        this.filePath = filePath;
        this.timeout = timeout;
        this.sizeLimitMb = sizeLimitMb;
        this.uploadUrl = uploadUrl;
        this.key = key;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // Killing tcpdump first lets waitFor in run return before the flag is set and the thread
        // is interrupted.
        if (process != null) {
            process.destroy();
        }
        super.setCancelled(cancelled);
    }

    @Override
    protected void onTaskFinished() {
        TcpdumpService service = serviceRef.get();
        if (service == null) {
            return;
        }
        service.onTaskCompleted(this);
    }

    public void enableLogcat() {
        logcatEnabled = true;
    }

    @Override
    public void run() {
        trimCache();

        // Only an interrupt is checked here, so a cancel sent before start ends the task without
        // running tcpdump.
        if (isInterrupted()) {
            onTaskFinished();
            return;
        }

        Log.d(TAG, "start tcpdump task");
        process = startTcpdump();
        P2pLogTask logTask = null;

        // The logcat task runs on its own thread with the same timeout and base path, so both
        // captures cover the same period.
        if (logcatEnabled) {
            Log.d(TAG, "tcpdump enabled log");
            logTask = new P2pLogTask(filePath, timeout, sizeLimitMb);
            FileUtils.setLogcatRunning(true);
            logTask.start();
        }

        try {
            if (process != null) {
                process.waitFor();
            }
        } catch (InterruptedException ignore) {
            process.destroy();
        }
        Log.d(TAG, "tcpdump task exit");

        if (logcatEnabled) {
            Log.d(TAG, "stop logcat");
            // Stops the logcat task once tcpdump has exited; its cancelled flag takes skipUpload's
            // value.
            logTask.setCancelled(skipUpload);
            FileUtils.setLogcatRunning(false);
        }

        File file = new File(filePath);
        // An empty file means tcpdump wrote nothing, for example because exec failed, so it is
        // deleted rather than queued.
        if (!skipUpload && file.length() != 0L) {
            Pair<String, Boolean> result = uploadFile(filePath);
            String toastMsg = result.first;
            boolean uploadResult = result.second;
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
    }

    private Process startTcpdump() {
        Process pro = null;
        try {
            // The capture interface is chosen by FileUtils.getNetworkInterface; "-s 0" keeps whole
            // packets. With "-W 1" and "-C", tcpdump keeps a single file of at most sizeLimitMb
            // million bytes. stderr is drained so tcpdump cannot block on it.
            String iface = FileUtils.getNetworkInterface(context, null);
            pro = Runtime.getRuntime().exec(new String[]{
                    "busybox", "timeout", "-t", "" + timeout, "/system/xbin/tcpdump",
                    "-i", iface, "-s", "0", "-w", filePath, "-W", "1",
                    "-C", "" + sizeLimitMb
            });
            drainErrorStream(pro);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pro;
    }
}
