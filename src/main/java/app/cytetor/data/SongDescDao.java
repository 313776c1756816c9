/*
 * Caches song descriptions in songdescinfo, keyed by songId. They can be read per song or per song
 * and VIP flag, and the playable code can be updated alone.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.util.List;

@Dao
public interface SongDescDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SongDescInfo songDescInfo);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SongDescInfo songDescInfo);

    @Delete
    void delete(SongDescInfo songDescInfo);

    @Query("DELETE FROM songdescinfo")
    void deleteAll();

    @Query("SELECT * FROM songdescinfo")
    List<SongDescInfo> getAll();

    @Query("SELECT * FROM songdescinfo WHERE songId = :songId")
    SongDescInfo getBySongId(String songId);

    /**
     * Both songId and the isVipUser flag must match; otherwise the result is null.
     */
    @Query("SELECT * FROM songdescinfo WHERE songId = :songId and isVipUser = :isVipUser")
    SongDescInfo getBySongIdAndVip(String songId, boolean isVipUser);

    /**
     * There is no ORDER BY, so the row returned is not tied to any column.
     */
    @Query("SELECT * FROM songdescinfo LIMIT 1")
    SongDescInfo getFirst();


    /**
     * The parameters come as playableCode and then songId; Room binds them by name, so only
     * callers depend on this order.
     */
    @Query("UPDATE songdescinfo SET playableCode = :playableCode WHERE songId = :songId ")
    void updatePlayableCode(long playableCode, String songId);
}
