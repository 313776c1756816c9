/*
 * Download callbacks: start, percent progress, then success path or failure message.
 */
package app.core.download;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onSuccess(String filePath);
    void onFail(String error);
}
