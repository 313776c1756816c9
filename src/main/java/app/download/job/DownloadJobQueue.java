/*
 * Schedules DownloadJobs across two lists, a FIFO waiting list and a downloading list, both
 * guarded by the lock object. addJob either starts a job at once, optionally pausing the newest
 * running job, or appends it to waitingJobs and calls schedule. schedule moves the head of
 * waitingJobs into downloadingJobs through pollWaitingJob and starts it, but only while
 * isReachLimit is false. The engine's callbacks arrive through onDownloadStateChanged and
 * onDownloadProgress. States 5, 6 and 7 drop the job from downloadingJobs and call schedule again,
 * so each finished or stopped job frees one slot for the next waiting job.
 */
package app.download.job;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StringUtil;

import java.util.ArrayList;

public class DownloadJobQueue {
    public static final String TAG = "KGSDKDownloadJobQueue";
    public ArrayList<DownloadJob> waitingJobs;
    public ArrayList<DownloadJob> downloadingJobs;
    /**
     * Zero-length array used only as the monitor for both lists.
     */
    public byte[] lock;

    /**
     * When true, isReachLimit is always true, so schedule starts nothing; the preemptive path of
     * addJob still starts jobs.
     */
    public boolean disallowDownloading;

    /**
     * With the default of 1, schedule keeps at most one queued job running.
     */
    public int maxConcurrent = 1;

    public DownloadJobQueue() {
        lock = new byte[0];
        waitingJobs = new ArrayList<>();
        downloadingJobs = new ArrayList<>();
    }

    /**
     * Stored without checks; with 0 or less, isReachLimit is always true and schedule never starts
     * a job.
     */
    public void setMaxConcurrent(int max) {
        maxConcurrent = max;
    }

    public DownloadJob findDownloadingJob(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        synchronized (lock) {
            for (DownloadJob job : downloadingJobs) {
                if (fileKey.equals(job.getFileKey())) {
                    return job;
                }
            }
        }
        return null;
    }

    public void removeWaitingJob(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        synchronized (lock) {
            for (DownloadJob item : waitingJobs) {
                if (StringUtil.isNonNullEqual(item.getFileKey(), fileKey)) {
                    // Breaking right after the remove matters, because continuing the for-each
                    // over a modified ArrayList can throw ConcurrentModificationException.
                    waitingJobs.remove(item);
                    break;
                }
            }
        }
    }

    public boolean stopAll() {
        // Delegates with error code 107.
        return stopAllJobs(107);
    }

    public boolean isIdle() {
        synchronized (lock) {
            return waitingJobs.size() == 0 && downloadingJobs.size() == 0;
        }
    }

    public DownloadJob pollWaitingJob() {
        synchronized (lock) {
            if (waitingJobs.size() > 0) {
                // The job moves into downloadingJobs under the lock before schedule calls start,
                // so isDownloading and findDownloadingJob already see it while it starts.
                DownloadJob job = waitingJobs.remove(0);
                downloadingJobs.add(job);
                return job;
            } else
                return null;
        }
    }

    public ArrayList<DownloadJob> getDownloadingJobs() {
        synchronized (lock) {
            // Returns a copy, so callers can iterate without holding the lock while other threads
            // change the list.
            ArrayList<DownloadJob> list = new ArrayList<>();
            list.addAll(this.downloadingJobs);
            return list;
        }
    }

    /**
     * Starts at most one job per call; onDownloadStateChanged calls it once per job that leaves
     * downloadingJobs, which keeps filling the freed slot.
     */
    public boolean schedule() {
        int waitingSize = getWaitingCount();
        if (waitingSize == 0) {
            if (KGLog.DEBUG)
                KGLog.w(TAG, "schedule() waitingSize == 0");
            return false;
        }
        if (isReachLimit()) {
            if (KGLog.DEBUG)
                KGLog.w(TAG, "schedule() isReachLimit " +
                        " mDisallowDownloading = " + disallowDownloading +
                        "  downloadingJobList.size = " + downloadingJobs.size());
            return false;
        }
        DownloadJob downloadJob = pollWaitingJob();
        if (downloadJob != null) {
            downloadJob.start();
            if (KGLog.DEBUG)
                KGLog.i(TAG, "schedule() job start : " + downloadJob.getFileKey() + ", current waiting Size:" + getWaitingCount());
            return true;
        } else {
            if (KGLog.DEBUG)
                KGLog.d(TAG, "schedule() no job to start");
            return false;
        }
    }

    /**
     * DownloadJob does not override equals, so this and isDownloading and isWaiting match the same
     * instance only, while the removal and lookup methods match any job with an equal fileKey.
     */
    public boolean containsJob(DownloadJob job) {
        if (job == null) {
            return false;
        }
        synchronized (lock) {
            for (DownloadJob item : waitingJobs) {
                if (item.equals(job)) {
                    return true;
                }
            }

            for (DownloadJob item : downloadingJobs) {
                if (item.equals(job)) {
                    return true;
                }
            }
            return false;
        }
    }

    public DownloadJob getFirstDownloadingJob() {
        synchronized (lock) {
            if (downloadingJobs.size() > 0)
                return downloadingJobs.get(0);
            else
                return null;
        }
    }

    public int getTotalJobCount() {
        synchronized (lock) {
            return waitingJobs.size() + downloadingJobs.size();
        }
    }

    public DownloadJob getFirstWaitingJob() {
        synchronized (lock) {
            if (waitingJobs.size() > 0)
                return waitingJobs.get(0);
            else
                return null;
        }
    }

    /**
     * Matches by fileKey through StringUtil.isNonNullEqual, searching waitingJobs first and
     * removing at most one job in total.
     */
    public void removeJob(DownloadJob downloadJob) {
        if (downloadJob == null) {
            return;
        }
        synchronized (lock) {
            boolean isWaitingJob = false;
            for (DownloadJob item : waitingJobs) {
                if (StringUtil.isNonNullEqual(item.getFileKey(), downloadJob.getFileKey())) {
                    isWaitingJob = true;
                    waitingJobs.remove(item);
                    break;
                }
            }
            if (isWaitingJob) {
                return;
            }
            for (DownloadJob item : downloadingJobs) {
                if (StringUtil.isNonNullEqual(item.getFileKey(), downloadJob.getFileKey())) {
                    downloadingJobs.remove(item);
                    return;
                }
            }
        }
    }

    // 判断是否达上限
    public boolean isReachLimit() {
        synchronized (lock) {
            // For example, with maxConcurrent 1 and one job downloading, 1 >= 1 makes this true
            // and schedule waits.
            return disallowDownloading || downloadingJobs.size() >= maxConcurrent;
        }
    }

    public boolean isDownloading(DownloadJob downloadJob) {
        synchronized (lock) {
            if (downloadJob != null) {
                for (DownloadJob item : downloadingJobs) {
                    if (item.equals(downloadJob)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public int getWaitingCount() {
        synchronized (lock) {
            return waitingJobs.size();
        }
    }

    public boolean isWaiting(DownloadJob downloadJob) {
        synchronized (lock) {
            if (downloadJob != null) {
                for (DownloadJob item : waitingJobs) {
                    if (item.equals(downloadJob)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public ArrayList<DownloadJob> getAllJobs() {
        synchronized (lock) {
            ArrayList<DownloadJob> list = new ArrayList<>();
            list.addAll(this.downloadingJobs);
            list.addAll(this.waitingJobs);
            return list;
        }
    }

    /**
     * Touches only downloadingJobs; a waiting job with the same key stays queued.
     */
    public void removeDownloadingJob(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        synchronized (lock) {
            for (DownloadJob item : downloadingJobs) {
                if (StringUtil.isNonNullEqual(item.getFileKey(), fileKey)) {
                    if (KGLog.DEBUG)
                        KGLog.i(TAG, "removeDownloadingJob :" + fileKey);
                    downloadingJobs.remove(item);
                    break;
                }
            }
        }
    }

    public DownloadJob findJob(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (lock) {
            // Downloading jobs are searched before waiting ones, so if two jobs share a key the
            // running one is returned.
            for (DownloadJob downloadJob : downloadingJobs) {
                if (key.equals(downloadJob.getFileKey())) {
                    return downloadJob;
                }
            }
            for (DownloadJob downloadJob : waitingJobs) {
                if (key.equals(downloadJob.getFileKey())) {
                    return downloadJob;
                }
            }
        }
        return null;
    }

    public void removeJobById(String jobId) {
        if (TextUtils.isEmpty(jobId)) {
            return;
        }
        synchronized (lock) {
            for (DownloadJob downloadJob : waitingJobs) {
                if (StringUtil.isNonNullEqual(downloadJob.getFileKey(), jobId)) {
                    if (KGLog.DEBUG)
                        KGLog.i(TAG, "removeDownloadJob from waiting list :" + jobId);
                    waitingJobs.remove(downloadJob);
                    return;
                }
            }

            for (DownloadJob downloadJob : downloadingJobs) {
                if (StringUtil.isNonNullEqual(downloadJob.getFileKey(), jobId)) {
                    if (KGLog.DEBUG)
                        KGLog.i(TAG, "removeDownloadJob from downloading list :" + jobId);
                    downloadingJobs.remove(downloadJob);
                    return;
                }
            }
        }
    }

    /**
     * errorCode is not read. Waiting jobs are dropped without any state report, while each
     * downloading job is stopped, which cancels it in the engine and reports state 7 on success.
     * The method returns true in every case.
     */
    public boolean stopAllJobs(int errorCode) {
        synchronized (lock) {
            if (waitingJobs != null && !waitingJobs.isEmpty()) {
                KGLog.w(TAG, "stopAll waitingJobList size : " + waitingJobs.size());
                waitingJobs.clear();
            }
            if (downloadingJobs != null) {
                for (DownloadJob job : downloadingJobs) {
                    job.stop();
                }
                KGLog.w(TAG, "stopAll downloadingJobList size : " + downloadingJobs.size());
                downloadingJobs.clear();
            }
        }
        return true;
    }

    public int getDownloadingCount() {
        synchronized (lock) {
            return downloadingJobs.size();
        }
    }

    /**
     * Returns the job's fileKey on every path.
     */
    public String addJob(DownloadJob job, boolean preemption, boolean pauseAnother) {
        // Checks by instance and only in downloadingJobs; a job already in waitingJobs is
        // handled below.
        if (isDownloading(job)) {
            if (KGLog.DEBUG)
                KGLog.w(TAG, "addDownloadJob, job is downloading: " + job.getFileKey());
            // A job whose instance is already running only reports state 4; neither list changes.
            job.onStateChanged(4, null);
        } else {
            if (KGLog.DEBUG)
                KGLog.i(TAG, "addDownloadJob : " + job.getFileKey() + "  downloadNow:" + preemption + "  stopOther:" + pauseAnother);
            synchronized (lock) {
                if (preemption) {
                    if (pauseAnother) {
                        // 暂停一个下载中任务
                        boolean isReach = isReachLimit();
                        // Frees a slot by removing the most recently added downloading job and
                        // pausing it; the paused job is not put back into waitingJobs. For
                        // example, with maxConcurrent 1 and A running, adding B with both flags
                        // set pauses A and leaves only B downloading.
                        if (isReach && !downloadingJobs.isEmpty()) {
                            DownloadJob pauseJob = downloadingJobs.remove(downloadingJobs.size() - 1);
                            boolean result = pauseJob.pause();
                            if (KGLog.DEBUG)
                                KGLog.i(TAG, "addDownloadJob pause job: " + pauseJob.getFileKey() + " , result:" + result);
                        }
                    }
                    // 加入下载中任务
                    waitingJobs.remove(job);
                    // Added regardless of the limit, so without pauseAnother the downloading count
                    // can pass maxConcurrent, for example reaching 2 with maxConcurrent 1.
                    downloadingJobs.add(job);
                    if (KGLog.DEBUG)
                        KGLog.i(TAG, "addDownloadJob add downloadingJobList: " + job.getFileKey() + " size:" + downloadingJobs.size());
                    // Reported before schedule runs, so the listener sees state 2 for the job even
                    // if it must keep waiting.
                    job.onStateChanged(2, null);
                    job.start();
                } else {
                    // 加入等待队列
                    if (!waitingJobs.contains(job))
                        waitingJobs.add(job);
                    if (KGLog.DEBUG)
                        KGLog.i(TAG, "addDownloadJob add waitingJobList: " + job.getFileKey() + " size:" + waitingJobs.size());
                    // schedule then runs while the lock is still held. Java monitors are
                    // reentrant, so this cannot block, and it may start this same job at once.
                    job.onStateChanged(2, null);
                    // 尝试下载
                    schedule();
                }
            }
        }
        return job.getFileKey();
    }

    public void onDownloadStateChanged(String fileKey, int downloadState, DownloadStateInfo stateInfo) {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "updateDownloadState key:" + fileKey + ", downloadState:" + downloadState);
        // The job receives the state whether it is waiting or downloading.
        DownloadJob downloadJob = findJob(fileKey);
        if (downloadJob != null) {
            downloadJob.onStateChanged(downloadState, stateInfo);
        }
        // These three states end a run. Removal here only touches downloadingJobs, and schedule
        // runs even when no job matched the key.
        if (downloadState == 5
                || downloadState == 6
                || downloadState == 7) {
            removeDownloadingJob(fileKey);
            schedule();
        }
    }

    public void onDownloadProgress(String fileKey, long downloadSize, long fileSize) {
        // Only downloading jobs get progress; a key found only in waitingJobs or unknown is logged
        // and ignored.
        DownloadJob downloadJob = findDownloadingJob(fileKey);
        if (downloadJob != null) {
            downloadJob.onProgressChanged(downloadSize, fileSize);
        } else {
            KGLog.w(TAG, "updateDownloadState can not find downloadJob, key:" + fileKey);
        }
    }
}
