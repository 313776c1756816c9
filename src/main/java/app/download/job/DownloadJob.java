/*
 * Wraps one KGFile download for a DownloadManager engine and reports its progress. The constructor
 * copies the file's key, type and path, builds the engine's DownloadFileInfo, stores the file in
 * the database with store state 1 and reports state 1. start, stop and pause delegate to the
 * engine's startJob and cancelJob. Engine-side changes come back through onStateChanged, which
 * drops repeats, writes the state to the file table and forwards it to the listener.
 * onProgressChanged only logs and forwards.
 */
package app.download.job;

import androidx.annotation.NonNull;

import app.media.Quality;
import app.download.DownloadManager;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StringUtil;

public class DownloadJob {
    public static final String TAG = "KGSDKDownloadJob";
    public DownloadManager engine;
    public DownloadFileInfo downloadInfo;
    public String fileKey;
    public int fileType;
    public String filePath;
    /**
     * Starts at -1 so the constructor's onStateChanged(1) always passes the same-state check;
     * after that it holds the last state reported, which for state 5 can differ from what the
     * database received.
     */
    public int downloadState = -1;
    public DownloadManager.DownloadCallback listener;

    public DownloadJob(DownloadManager engine,
                       @NonNull KGFile file,
                       String downloadPath,
                       @Quality int quality,
                       boolean lyric,
                       DownloadManager.DownloadCallback listener) {
        this.engine = engine;
        this.fileKey = file.getFileKey();
        this.fileType = file.getFileType();
        this.filePath = file.getFilePath();
        this.listener = listener;
        // The engine descriptor gets the file's key and path, a one-element URL array, the file
        // hash, the target directory, the album id, the song id converted by StringUtil.toInt with
        // 0 as fallback, and the requested quality and lyric flag.
        this.downloadInfo = new DownloadFileInfo(file.getFileKey(),
                file.getFilePath(),
                new String[]{file.getFileUrl()},
                "",
                file.getFileHash(),
                downloadPath,
                0,
                true,
                0,
                "",
                0,
                file.getAlbumId(),
                StringUtil.toInt(file.getSongId(), 0),
                null,
                false,
                0,
                0,
                quality,
                lyric,
                "",
                "");
        // Set before insert so the stored row already carries store state 1; the listener is then
        // notified from inside the constructor, before any queue holds this job.
        file.setStoreState(1);
        FileAppDatabase.getInstance().fileDao().insert(file);
        onStateChanged(1, null);
    }

    public DownloadFileInfo getDownloadInfo() {
        return downloadInfo;
    }

    public boolean start() {
        boolean success = engine.startJob(this);
        KGLog.i(TAG, "start, fileKey:" + getFileKey() + "  success: " + success);
        return success;
    }

    public boolean stop() {
        // Stop and pause both cancel through cancelJob and differ only in the state reported
        // afterwards (7 here, 2 in pause); when cancelJob returns false no state is reported.
        boolean success = engine.cancelJob(this);
        if (success)
            onStateChanged(7, null);
        KGLog.i(TAG, "stop, fileKey:" + getFileKey() + "  success: " + success);
        return success;
    }

    public String getFileKey() {
        return fileKey;
    }

    public int getFileType() {
        return this.fileType;
    }

    public boolean pause() {
        boolean success = engine.cancelJob(this);
        if (success)
            onStateChanged(2, null);
        KGLog.i(TAG, "pause, fileKey:" + getFileKey() + "  success: " + success);
        return success;
    }

    public void onStateChanged(@KGFile.DownloadState int downloadState, DownloadStateInfo stateInfo) {
        // Repeated reports of the current state return here with no database write and no listener
        // call.
        if (this.downloadState == downloadState) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateDownloadState  fileKey:" + getFileKey() + " , downloadState:" + downloadState);
        }
        this.downloadState = downloadState;
        if (downloadState == 5) {
            // 本地文件为空时改记为状态 6
            long localFileSize = FileUtil.getSize(filePath);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "updateDownloadState localFileSize:" + localFileSize + " , filePath:" + filePath);
            }

            // For example, if the engine reports 5 but getSize returns 0, the row is written as
            // state 6 with no size, while this job's field and the listener still receive 5.
            if(localFileSize > 0) {
                FileAppDatabase.getInstance().fileDao().updateStateAndSize(fileKey, downloadState, localFileSize);
            }else {
                FileAppDatabase.getInstance().fileDao().updateState(fileKey, 6);
            }



        } else {
            FileAppDatabase.getInstance().fileDao().updateState(fileKey, downloadState);
        }

        if (listener != null)
            listener.onStateChanged(fileKey, downloadState, stateInfo);
    }

    /**
     * Progress is neither deduplicated nor persisted; in debug builds each call also reads the
     * local file size for the log.
     */
    public void onProgressChanged(long downloadSize, long fileSize) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateDownloadProgress  fileKey:" + getFileKey() + " , downloadSize:" + downloadSize + " , fileSize:" + fileSize + " , localFileSize:" + FileUtil.getSize(filePath));
        }
        if (listener != null)
            listener.onProgressChanged(getFileKey(), downloadSize, fileSize);
    }
}
