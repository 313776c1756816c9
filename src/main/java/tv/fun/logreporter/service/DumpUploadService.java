/*
 * Collects the file paths recorded in the upload provider, optionally keeping only those that
 * contain a given substring, and hands them as one batch to SaveLogService for copying.
 * onStartCommand runs on the main thread before the intent is queued and decides, under a lock,
 * whether it should do real work. A request that arrives while another is pending, or when no USB
 * directory exists, is tagged with the noop extra so that onHandleIntent returns at once.
 * onHandleIntent runs on the worker thread, performs the query and then clears the busy flag.
 * Messages from the worker thread reach the screen through the handler.
 */
package tv.fun.logreporter.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import tv.fun.logreporter.R;
import tv.fun.logreporter.upload.UploadProvider;
import tv.fun.logreporter.utils.FileUtils;
import tv.fun.orange.common.utils.ToastHelper;

public class DumpUploadService extends IntentService {
    private String className = DumpUploadService.class.getSimpleName();

    /**
     * Extra key that onStartCommand sets so that onHandleIntent skips the request.
     */
    private final String noopKey = "noop";
    /**
     * Set by the request that onStartCommand accepts and cleared when that request's
     * onHandleIntent finishes. It is guarded by synchronized(this) because those two methods run
     * on different threads.
     */
    private boolean busy;

    /**
     * The handler belongs to the thread that constructs the service, so the worker thread can post
     * toasts through it. msg.obj carries the text, and a null obj shows nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Object text = msg.obj;
            if (text != null) {
                ToastHelper.show(text.toString(), Toast.LENGTH_SHORT);
            }
        }
    };

    public DumpUploadService() {
        super("TAG");
    }

    /**
     * Walks every provider row and keeps each path that contains tag as a substring, or every path
     * when tag is null. For example, tag "boot" keeps ".../ab12_ts.boot.log.gz". The kept paths
     * are sent to SaveLogService under "batchJob"; if nothing matched, a message is posted
     * instead.
     */
    private void dumpMatchingLogs(String tag) {
        Cursor cursor = getContentResolver().query(UploadProvider.CONTENT_URI, null, null, null, null);

        // When the provider yields no cursor, nothing is started and no message is shown.
        if (cursor == null) {
            return;
        }

        int nPathIndex = cursor.getColumnIndex("path");
        ArrayList<String> paths = new ArrayList<String>();

        Intent intent = new Intent(this, SaveLogService.class);
        intent.setPackage(getPackageName());

        while (cursor.moveToNext()) {
            String path = cursor.getString(nPathIndex);

            boolean match = true;
            if (tag != null) {
                match = path.indexOf(tag) != -1;
            }

            if (match) {
                paths.add(path);
            }
        }
        cursor.close();

        if (paths.size() == 0) {
            // Posted through the handler because this code runs on the worker thread.
            handler.obtainMessage(0, "没有找到日志文件").sendToTarget();
        } else {
            intent.putExtra("batchJob", paths);
            startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean noOperation = intent.getBooleanExtra(noopKey, false);

        if (noOperation) {
            return;
        }

        try {
            String tag = intent.getStringExtra("tag");
            dumpMatchingLogs(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same lock as onStartCommand so that the next request is accepted.
        synchronized (this) {
            busy = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            if (busy) {
                intent.putExtra(noopKey, true);
            } else {
                busy = true;

                // Checked on the main thread so the toast can be shown directly. The request is
                // still queued, but it is marked as a no-op.
                File folder = FileUtils.getUsbDirectory(this);

                if (folder == null) {
                    Toast.makeText(this, R.string.bugreporter_save_log_retry_after_insert_usb, Toast.LENGTH_LONG).show();
                    intent.putExtra(noopKey, true);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
