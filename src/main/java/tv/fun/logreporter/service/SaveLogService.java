/*
 * Copies a batch of files, given as the "batchJob" list, to a folder named tv_fun_bugreporter_log
 * on the USB storage, or to a subfolder of it named by the "directory" extra. The subfolder must
 * resolve inside the base folder. The target folder is emptied before copying, so it holds only
 * the latest batch. Progress and results are shown as toasts posted from the worker thread through
 * the handler. The copy loop stops early only when an error is recognized as out-of-space or
 * read-only.
 */
package tv.fun.logreporter.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.fun.logreporter.R;
import tv.fun.logreporter.utils.FileUtils;

public class SaveLogService extends IntentService {
    private static String className = SaveLogService.class.getSimpleName();
    private static final String logDirName = "tv_fun_bugreporter_log";

    private Set<String> savedPaths = new HashSet<String>();

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Object text = msg.obj;
            if (text != null) {
                Toast.makeText(getApplicationContext(), text.toString(), Toast.LENGTH_LONG).show();
            }
        }
    };

    public SaveLogService() {
        super(SaveLogService.class.getSimpleName());
    }

    /**
     * Returns true after showing a recognized error message; the caller then stops, because the
     * remaining copies would fail the same way. Unrecognized errors return false and the loop
     * moves on to the next file.
     */
    private boolean handleCopyError(Exception e) {
        String message = mapErrorMessage(e.getMessage());

        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
            return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        String subDirectory = intent.getStringExtra("directory");

        File destFolder = FileUtils.getUsbDirectory(this);

        if (destFolder == null) {
            showMessageResource(R.string.bugreporter_save_log_retry_after_insert_usb);
            return;
        }

        List<String> paths = null;

        try {
            Object batchJob = intent.getSerializableExtra("batchJob");
            // If the extra is not a list, the cast throws, the exception is caught, and paths
            // stays null, which leads to the invalid-path message.
            paths = (List<String>) batchJob;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (paths == null || paths.size() == 0) {
            showMessageResource(R.string.bugreporter_save_log_invalid_path);
            return;
        }

        destFolder = new File(destFolder, logDirName);

        if (!TextUtils.isEmpty(subDirectory)) {
            File baseFolder = destFolder;
            destFolder = new File(baseFolder, subDirectory);

            // Rejects a subdirectory that resolves outside the base folder, such as "../x".
            if (!isWithin(baseFolder, destFolder)) {
                showMessageResource(R.string.bugreporter_save_log_invalid_path);
                return;
            }
        }

        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // The result of mkdirs is not checked, so the folder's existence is tested again.
        if (!destFolder.exists()) {
            showMessageResource(R.string.bugreporter_save_log_invalid_path);
            return;
        }

        // Deletes only the folder's direct entries. delete fails without notice on a non-empty
        // subfolder.
        clearDirectory(destFolder);

        showMessageResource(R.string.bugreporter_save_log_copying_log);

        int copied = 0;

        for (String path : paths) {
            try {
                File src = new File(path);
                // The destination uses only the source's last name component, so two sources with
                // the same name overwrite each other.
                File dest = new File(destFolder, src.getName());

                if (FileUtils.copyFile(new File(path), dest)) {
                    ++copied;
                }
            } catch (Exception e) {
                boolean stopNow = handleCopyError(e);
                if (stopNow) {
                    break;
                }
            }
        }

        // Counts only files for which copyFile returned true.
        if (copied == 0) {
            showMessageResource(R.string.bugreporter_save_log_exception);
        } else {
            showMessage(getString(R.string.bugreporter_save_log_suc, copied));
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Adding the separator prevents "/a/logs2" from
     * matching "/a/logs". Any exception counts as outside.
     */
    private boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath)
                    || targetPath.startsWith(basePath + File.separator);
        } catch (Exception e) {
            return false;
        }
    }

    private void clearDirectory(File logDir) {
        File[] fileList = logDir.listFiles();

        for (File file : fileList) {
            file.delete();
        }
    }

    /**
     * Looks for the errno names ENOSPC and EROFS in the exception message and returns the matching
     * user message. Otherwise it returns "", which handleCopyError treats as unrecognized.
     */
    private String mapErrorMessage(String src) {
        String dest = "";

        if (src == null) {
            return dest;
        }

        if (src.indexOf("ENOSPC") != -1) {
            dest = "可用空间不足";
        } else if (src.indexOf("EROFS") != -1) {
            dest = "U盘只读";
        }

        return dest;
    }

    private void showMessage(String msg) {
        // Posts to the handler so the toast is created on the handler's thread, not the worker
        // thread.
        handler.obtainMessage(0, msg).sendToTarget();
    }

    private void showMessageResource(int resourceId) {
        showMessage(getString(resourceId));
    }

}
