/*
 * Tracks file records in the kgfile table by fileKey and songId. A subset of the queries and
 * deletes covers only rows with fileType 2. Download state and size are changed in place by
 * fileKey.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.List;

@Dao
public interface KGFileDao {
    /**
     * Returns the rowid of the stored row; under REPLACE, a clashing row is removed first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(KGFile file);

    @Query("SELECT * FROM kgfile WHERE fileKey = :fileKey")
    KGFile getByFileKey(String fileKey);

    @Query("SELECT * FROM kgfile WHERE songId = :songId")
    List<KGFile> getBySongId(String songId);

    /**
     * Same as getBySongId, but keeps only rows whose fileType is 2.
     */
    @Query("SELECT * FROM kgfile WHERE songId = :songId and fileType=2")
    List<KGFile> getBySongIdAndType(String songId);

    /**
     * Lists the fileType 2 rows with the earliest taskAddTime first.
     */
    @Query("SELECT * FROM kgfile WHERE  fileType=2 ORDER BY taskAddTime ASC")
    List<KGFile> getTypedByAddTime();

    @Delete
    void delete(KGFile file);

    /**
     * The annotation marks downloadState as one of the values that KGFile.DownloadState declares.
     */
    @Query("UPDATE kgfile SET downloadState = :downloadState WHERE fileKey = :fileKey")
    void updateState(String fileKey,@KGFile.DownloadState int downloadState);
    @Query("UPDATE kgfile SET downloadState = :downloadState, fileSize = :fileSize   WHERE fileKey = :fileKey")
    void updateStateAndSize(String fileKey,@KGFile.DownloadState int downloadState,long fileSize);

    @Query("SELECT * FROM kgfile")
    List<KGFile> getAll();

    /**
     * kgFile is the same table as kgfile because table names ignore case; this removes only the
     * fileType 2 rows.
     */
    @Query("DELETE FROM kgFile WHERE fileType=2")
    void deleteByType();

    @Query("DELETE FROM kgFile")
    void deleteAll();


}
