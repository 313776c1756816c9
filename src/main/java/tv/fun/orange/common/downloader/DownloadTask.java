/*
 * Base class for runnable download steps. run calls execute unless the task is already cancelled
 * and passes any DownloadException to onError. A task counts as cancelled if its flag is set or
 * its thread is interrupted.
 */
package tv.fun.orange.common.downloader;

public abstract class DownloadTask implements Runnable {

    private boolean cancelled;

    /**
     * 取消任务
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!isCancelled()) {
            try {
                execute();
            } catch (DownloadException e) {
                onError(e);
            }
        }
    }

    public boolean isCancelled() {
        return cancelled || Thread.currentThread().isInterrupted();
    }

    public abstract void execute() throws DownloadException;

    public abstract void onError(DownloadException e);

}
