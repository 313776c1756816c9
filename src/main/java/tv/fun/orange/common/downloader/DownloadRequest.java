/*
 * Holds one download: its URL, the paths derived from the directory and file name, its state, its
 * block info and the tasks working on it. The target is fileDir/fileName, the temp file adds
 * ".tmp" and the blocks file adds ".blocks". State reads and writes are synchronized on the
 * request, and setState notifies the callback. pause stops only the block tasks, while cancel also
 * stops the init task and can delete all three files.
 */
package tv.fun.orange.common.downloader;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import tv.fun.orange.common.utils.FileUtil2;

public class DownloadRequest {
    
    private static final String TAG = "DownloadRequest";
    /**
     * setState notifies the callback only when the value actually changes, so setting the current
     * state again is silent.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_CANCELLED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_FINISHED = 5;

    private String url;
    private String fileDir;
    private String filePath;
    private String fileName;
    private String tempFilePath;
    private File blocksFile; // 每个文件对应的分块信息文件
    private DownloadBlocks blocks;

    private int state;


    private boolean supportResume; //保存是否支持断点续传
    private boolean supportMutilBlock; //保存是否支持并发连接下载

    private DownloadInitTask downloadInitTask;
    private List<BlockDownloadTask> downloadTasks;
    private DownloadCallback downloadCallback;
    private DownloadException downloadException;


    public DownloadRequest(String url, String fileName, String fileDir) {
        this.url = url;
        this.fileName = fileName;
        this.fileDir = fileDir;

        // The name and directory are checked right after assignment, so construction throws for
        // empty values. The URL is checked only by isValid.
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("DownloadRequest fileName is null!");
        }

        if (TextUtils.isEmpty(fileDir)) {
            throw new IllegalArgumentException("DownloadRequest fileDir is null!");
        }
    }

    /**
     * Linear search by id. Returns null when no blocks are set or no id matches.
     */
    public DownloadBlocks.Block getBlockById(int id) {
        if (blocks != null && blocks.getBlocks() != null) {
            for (DownloadBlocks.Block block : blocks.getBlocks()) {
                if (block.getId() == id)
                    return block;
            }
        }
        return null;
    }

    // 保存分块下载信息
    public synchronized void saveBlocks() {
        // Synchronized on the request, so two callers never write the blocks file at once. The
        // whole DownloadBlocks object, including every block's curPos, is rewritten each time.
        FileUtil2.writeStringToFile(JSON.toJSONString(blocks), getBlocksFile());
    }

    public synchronized boolean isPaused() {
        return this.state == STATE_PAUSED;
    }

    public synchronized boolean isRunning() {
        return this.state == STATE_RUNNING;
    }

    public boolean isSupportMutilBlock(){
        return supportMutilBlock;
    }

    public boolean isSupportResume(){
        return supportResume;
    }

    public boolean isValid(){
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is empty!");
            return false;
        }
        if (TextUtils.isEmpty(fileDir)) {
            Log.e(TAG, "fileDir is empty!");
            return false;
        }
        if (TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "fileName is empty!");
            return false;
        }
        return true;
    }

    public DownloadBlocks getBlocks() {
        return blocks;
    }
    public File getBlocksFile() {
        // Created once and cached. It depends only on fileDir and fileName, which have no setters.
        if (blocksFile == null) {
            blocksFile = new File(getBlocksFilePath());
        }
        return blocksFile;
    }
    public String getBlocksFilePath() {
        // For example, dir/a.bin becomes dir/a.bin.blocks.
        return getFilePath() + ".blocks";
    }
    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public DownloadException getDownloadException() {
        return downloadException;
    }
    public synchronized DownloadInitTask getDownloadInitTask() {
        return downloadInitTask;
    }

    public synchronized int getDownloadState() {
        return state;
    }

    public List<BlockDownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public String getFilePath() {
        // Built once and cached, which stays correct because fileDir and fileName never change
        // after construction.
        if (filePath == null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(fileDir);
            pathBuilder.append(File.separator);
            pathBuilder.append(fileName);
            filePath = pathBuilder.toString();
        }
        return filePath;
    }

    public String getTempFilePath() {
        if (tempFilePath == null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(fileDir);
            pathBuilder.append(File.separator);
            pathBuilder.append(fileName);
            // For example, dir/a.bin becomes dir/a.bin.tmp, the name DownloadInitTask renames to
            // the target when complete.
            pathBuilder.append(".tmp");
            tempFilePath = pathBuilder.toString();
        }
        return tempFilePath;
    }

    public String getUrl() {
        return url;
    }


    public void setBlocks(DownloadBlocks blocks) {
        this.blocks = blocks;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void setDownloadException(DownloadException downloadException) {
        this.downloadException = downloadException;
    }

    public synchronized void setDownloadInitTask(DownloadInitTask task) {
        this.downloadInitTask = task;
    }

    public void setDownloadTasks(List<BlockDownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }

    public void setSupportMutilBlock(boolean supportMutilBlock){
        this.supportMutilBlock = supportMutilBlock;
    }

    public void setSupportResume(boolean supportResume){
        this.supportResume = supportResume;
    }

    public synchronized boolean isCancelled() {
        return this.state == STATE_CANCELLED;
    }

    public synchronized boolean isFailed() {
        return this.state == STATE_FAILED;
    }

    public synchronized void setState(int state) {
        if (this.state != state) {
            int oldState = this.state;
            this.state = state;
            // The callback runs on the caller's thread while the request's monitor is held.
            if (downloadCallback != null) {
                downloadCallback.onStateChanged(oldState, state);
            }
        }
    }

    // 暂停下载
    public synchronized void pause() {
        // Only the block tasks are stopped and dropped. A running init task is left alone and
        // checks isPaused before it posts MSG_INIT.
        if (downloadTasks != null) {
            for (BlockDownloadTask task : downloadTasks) {
                task.cancel();
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
        setState(STATE_PAUSED);
    }

    // 取消下载
    public synchronized void cancel(boolean deleteFiles) {
        // Stops and forgets the init task, then the block tasks, then marks the request cancelled.
        // With deleteFiles set, it removes the target, temp and blocks files, printing any
        // exception from the deletions instead of throwing it.
        if (downloadInitTask != null) {
            downloadInitTask.cancel();
            downloadInitTask = null;
        }
        if (downloadTasks != null) {
            for (BlockDownloadTask task : downloadTasks) {
                task.cancel();
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
        setState(STATE_CANCELLED);
        if (deleteFiles) {
            try {
                File file = new File(getFilePath());
                if (file.exists()) {
                    file.delete();
                }
                File tempFile = new File(getTempFilePath());
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                getBlocksFile().delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isFileValid(String filePath) {
        File file = new File(filePath);
        // Checks only that the file exists and has nonzero length; the content is not verified.
        return file.exists() && file.length() > 0;
    }

}
