/*
 * Holds per-file download progress in kgfiledownloadinfo. Rows are found by the numeric fileId or
 * by fileKey. Each update method writes a fixed pair or single column by fileId, so progress,
 * state, temporary path and URL can change separately.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import java.util.List;

@Dao
public interface KGFileDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(KGFileDownloadInfo downloadInfo);

    /**
     * Returns null when no row has this fileId.
     */
    @Query("SELECT * FROM kgfiledownloadinfo WHERE fileId = :fileId")
    KGFileDownloadInfo getByFileId(long fileId);

    @Query("SELECT * FROM kgfiledownloadinfo WHERE fileKey = :fileKey")
    KGFileDownloadInfo getByFileKey(String fileKey);

    @Delete
    void delete(KGFileDownloadInfo downloadInfo);

    /**
     * Writes downloadSize and fileSize in one statement, keeping the two totals in step.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadSize = :downloadSize, fileSize= :fileSize WHERE fileId = :fileId ")
  void updateSizes(long fileId,long downloadSize,long fileSize);
    /**
     * Sets the state and tempPath together; the path argument is bound to the tempPath column.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadState = :downloadState, tempPath = :path WHERE fileId = :fileId ")
    void updateStateAndPath(long fileId,int downloadState,String path);
    @Query("UPDATE kgfiledownloadinfo SET tempPath = :tempPath WHERE fileId = :fileId ")
    void updateTempPath(long fileId,String tempPath);
    /**
     * Stores a new downloadUrl together with the fileSize it reports, leaving the progress columns
     * untouched.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadUrl = :downloadUrl, fileSize = :fileSize  WHERE fileId = :fileId ")
    void updateUrlAndSize(long fileId,String downloadUrl,long fileSize);
    @Query("SELECT * FROM kgfiledownloadinfo")
    List<KGFileDownloadInfo> getAll();

    @Query("DELETE FROM kgfiledownloadinfo")
    void deleteAll();

}
