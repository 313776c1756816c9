/*
 * Listener contract for per-file download events: progress, status changes, errors, completion and
 * cancellation, each passing the KGFile with integer status and detail codes.
 */
package app.download;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

public interface KGFileListener {
    void onFileProgress(String fileId, KGFile kgFile, int status, int progress);

    void onFileStatus(String fileId, KGFile kgFile, int status, int statusEx, int extra);

    void onFileError(String fileId, KGFile kgFile, int errorStatus, int errorCode, int errorArg1, int errorArg2);

    void onFileComplete(String filePath, KGFile kgFile, int status, int statusEx);

    void onFileCancel(String fileId, KGFile kgFile, int status, int statusEx);
}
