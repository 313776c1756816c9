/*
 * Queues download jobs for files and starts or stops them on the shared DownloadEngine.
 * Construction wires the engine manager's single callback into the job queue, so every engine
 * state or progress report for a key reaches jobQueue. The addFile variants validate the file,
 * give it a temporary path when it has none and hand a new DownloadJob to the queue. startJob and
 * cancelJob then drive the engine for a queued job.
 */
package app.download;

import android.text.TextUtils;

import app.download.job.DownloadJob;
import app.download.job.DownloadJobQueue;
import app.cache2.CacheDirManager;

import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

/**
 * 下载管理类
 *
 */

public class DownloadManager {

    public final String TAG = "KGSDKDownloadManager";
    public static volatile DownloadManager instance;
    public final CacheDirManager storage;
    public DownloadJobQueue jobQueue;

    public interface DownloadCallback {


        /**
         * state carries the codes mapped by DownloadEngineManager: 0, 3, 4, 5, 6 or 7.
         */
        void onStateChanged(String key,@KGFile.DownloadStatus int state,DownloadStateInfo downloadStateInfo);

        void onProgressChanged(String key,long downloadSize,long fileSize);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager() {
        storage = CacheDirManager.getInstance();
        jobQueue = new DownloadJobQueue();
        // Replaces any callback set earlier on the engine manager; the callbacks given to addFile
        // are not used here and go to the jobs instead.
        DownloadEngineManager.getInstance().setCallback(new DownloadCallback() {
            @Override
            public void onStateChanged(String key, int state, DownloadStateInfo downloadStateInfo) {
                KGLog.d(TAG,"onDownloadStateChange key:"+key+" , state:"+state);
                jobQueue.onDownloadStateChanged(key,state,downloadStateInfo);
            }

            @Override
            public void onProgressChanged(String key, long downloadSize, long fileSize) {
                KGLog.d(TAG,"onDownloadProgressChange key:"+key+" , downloadSize:"+downloadSize+" , fileSize:"+fileSize);
                jobQueue.onDownloadProgress(key,downloadSize,fileSize);
            }
        });
    }

    private String createJob(KGFile kgFile, boolean offline, boolean needNatCheck, boolean fullDownload, DownloadCallback downloadCallback) {
        // Every job gets an empty string and 1 as its third and fourth arguments; only the file,
        // fullDownload and the callback vary.
        DownloadJob job = new DownloadJob(this, kgFile, "", 1, fullDownload, downloadCallback);
        return jobQueue.addJob(job, offline, needNatCheck);
    }

    public boolean cancelJob(DownloadJob job) {
        if (job == null) {
            return false;
        }
        // A running job is also stopped in the engine with code 107, while a waiting one is only
        // dequeued. A job in neither state is left alone, yet true is still returned; only a null
        // job gives false.
        if (jobQueue.isDownloading(job)){
            jobQueue.removeJob(job);
            DownloadEngineManager.getInstance().getEngine().stopDownload(job.getFileKey(), 107);
        }else if (jobQueue.isWaiting(job)){
            jobQueue.removeJob(job);
        }

        return true;
    }

    public String addFileDefault(KGFile kgFile, DownloadCallback downloadCallback) {
        // Defaults: offline false, no NAT check, full download.
        return addFile(kgFile, false, false, downloadCallback);
    }

    public String addFile(KGFile kgFile, boolean offline, boolean needNatCheck, DownloadCallback downloadCallback) {
        return addFileInternal(kgFile, offline, needNatCheck, true, downloadCallback);
    }


    public String addFileInternal(KGFile kgFile, boolean offline, boolean needNatCheck, boolean fullDownload, DownloadCallback downloadCallback) {

        // A null file or an empty key returns null before any file is created or job queued.
        if (kgFile == null) {
            KGLog.e(TAG, "addDownloadFile, kgFile null");
            return null;
        }
        if (TextUtils.isEmpty(kgFile.getFileKey())) {
            KGLog.e(TAG, "addDownloadFile, kgFile fileKey is empty");
            return null;
        }
        String tmpPath = kgFile.getFilePath();
        // An empty path is replaced by storage's temp path and written back to kgFile, so the
        // caller's object keeps the assigned path.
        if (TextUtils.isEmpty(tmpPath)) {
            tmpPath = storage.getTmpFilePath(kgFile);
            kgFile.setFilePath(tmpPath);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addDownloadFile tmpPath:" + tmpPath + "  qualityType:" + kgFile.getQualityType());
        }
        // The file is created on disk, or kept if it already exists, before the job is queued.
        FileUtil.createOrExistsFile(new File(tmpPath));

        return createJob(kgFile, offline, needNatCheck, fullDownload, downloadCallback);
    }

    public boolean startJob(DownloadJob downloadJob) {
        boolean isSuccess = false;
        // When the job or its download info is null, false is returned without touching the
        // engine.
        if (downloadJob != null && downloadJob.getDownloadInfo()!=null) {

            // Priority comes from the job's file type through mapSpeedPriority; for example, type
            // 4 gives level 2.
            DownloadOption downloadOption = DownloadEngineManager.getInstance().buildOption(downloadJob.getFileType());

            isSuccess = DownloadEngineManager.getInstance().getEngine().startDownload(downloadJob.getDownloadInfo(), downloadOption);
            KGLog.i(TAG, "startDownloadJob  fileId:" + downloadJob.getFileKey() + "  result : " + isSuccess);
        }else {
            KGLog.e(TAG, "startDownloadJob  error, downloadJob or downloadFileInfo is null : "+(downloadJob == null));
        }

        return isSuccess;
    }
}
