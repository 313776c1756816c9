/*
 * Receives updated downloading info for a task id; the second method also carries a mode value.
 */
package app.download;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGDownloadingInfo;

public interface DownloadingInfoListener {
    public void onInfoUpdated(long taskId, KGDownloadingInfo kgDownloadingInfo);

    public void onInfoUpdatedWithStatus(long taskId, KGDownloadingInfo kgDownloadingInfo, int mode);
}
