/*
 * Base thread for the log-capture tasks: subclass constructors fill the shared fields, and run()
 * in each subclass drives the work. Before capturing, trimCache bounds the directory that holds
 * filePath. drainErrorStream keeps a child process's stderr moving into the log. When capture
 * ends, uploadFile can copy the result to USB and always queues its path and uploadUrl in
 * UploadProvider for UploadService. showToast sends messages through a main-looper handler so that
 * worker threads can show toasts.
 */
package tv.fun.logreporter.service.task;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import tv.fun.logreporter.upload.UploadProvider;
import tv.fun.logreporter.utils.FileUtils;

public class BaseLogTask extends Thread {

    private static final String TAG = "BaseLogTask";

    /**
     * 100 MiB, that is 104,857,600 bytes, is the size cap given to FileUtils.trimDirectory for the
     * capture directory.
     */
    protected static long MAX_FILE_BYTES = 100L * 1024L * 1024L;

    protected boolean cancelled;
    protected Context context;
    protected Process process;
    protected long timeout;
    protected long sizeLimitMb;
    protected String filePath;
    protected boolean compress;
    protected String uploadUrl;
    protected final int chunkSizeMb = 8;
    protected String key;

    /**
     * Bound to the main looper because Toast must be shown from the UI thread; only what == 0 is
     * handled, with msg.obj as the text.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The interrupt wakes a subclass blocked in Process.waitFor, which then takes its
     * InterruptedException path.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        interrupt();
    }

    public String getKey() {
        return key;
    }

    public void trimCache() {
        try {
            // A null filePath or a missing parent makes this throw, and the error is ignored, so
            // capture still proceeds.
            File file = new File(filePath);
            FileUtils.trimDirectory(file.getParentFile(), MAX_FILE_BYTES);
        } catch (Exception ignore) {
        }
    }

    /**
     * Reads stderr on its own thread so that the child process cannot stall on a full error pipe;
     * the thread ends when the stream reaches end of file.
     */
    public void drainErrorStream(final Process process) {
        Thread thread = new Thread() {

            @Override
            public void run() {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getErrorStream()));
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        Log.e(TAG, line);
                    }
                } catch (IOException ignore) {
                }
            }
        };
        thread.start();
    }

    public Pair<String, Boolean> uploadFile(String filePath) {
        return uploadFile(filePath, true);
    }

    /**
     * The flag only decides whether a USB copy is tried; the queue row is inserted either way. The
     * returned pair carries the copy exception's message, or null, and true only when the copy
     * succeeded. A failed insert is only logged.
     */
    public Pair<String, Boolean> uploadFile(final String filePath, boolean deleteAfterCopy) {
        String toastMsg = null;
        boolean result = false;

        if (deleteAfterCopy) {
            try {
                result = FileUtils.copyToUsb(context, filePath);
            } catch (IOException e) {
                toastMsg = e.getMessage();
            }
        }

        final ContentValues values = new ContentValues();
                values.put("path", filePath);
                values.put("url", uploadUrl);
                try {
                    context.getContentResolver().insert(UploadProvider.CONTENT_URI, values);
            Log.d(TAG, "doUpload insert path = " + filePath);
        } catch (Exception e) {
                    Log.d(TAG, e.getMessage(), e);
                }

        return new Pair<String, Boolean>(toastMsg, result);
    }

    public void showToast(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            // Messages containing this marker text are dropped rather than shown.
            if (toastMsg.contains("U盘")) {
                return;
            }
            handler.obtainMessage(0, toastMsg).sendToTarget();
        }
    }

    /**
     * Hook the subclasses call when run ends; this default does nothing.
     */
    protected void onTaskFinished() {

    }
}
