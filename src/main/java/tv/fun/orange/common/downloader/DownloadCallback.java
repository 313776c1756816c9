/*
 * Listener attached to a DownloadRequest. setState calls onStateChanged with the old and new
 * state, and only when the value actually changes.
 */
package tv.fun.orange.common.downloader;

/**
 * 下载回调监听接口
 *
 */

public interface DownloadCallback {

    public void onStart();

    public void onProgress(int completedSize, int totalSize);

    public void onError(DownloadException e);

    public void onComplete(DownloadRequest request);

    public void onBlockProgress(int blockId, int progress);

    public void onStateChanged(int oldState, int newState);
}
