/*
 * Room data access for recently played songs per user, each with an upload flag; lookups filter by
 * userId, optionally with songId or isUpload, and inserts and updates replace conflicting rows.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentSongCloud;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface RecentSongCloudDao {

    /**
     * Returns the row id of the written row; insertAll returns one id per list element, in list
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentSongCloud cloud);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<RecentSongCloud> clouds);

    /**
     * Returns null when no row matches both ids.
     */
    @Query("SELECT * FROM recentsongcloud WHERE userId = :userId AND songId = :songId")
    RecentSongCloud getByUserAndSongId(String userId, String songId);

    @Query("SELECT * FROM recentsongcloud WHERE userId = :userId")
    Maybe<List<RecentSongCloud>> getAllByUserId(String userId);

    @Query("SELECT * FROM recentsongcloud WHERE userId = :userId AND isUpload = :isUpload")
    Maybe<List<RecentSongCloud>> getByUserAndUpload(String userId, boolean isUpload);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RecentSongCloud cloud);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<RecentSongCloud> clouds);

    /**
     * Removes that song's rows for every user, since no userId filter is applied.
     */
    @Query("DELETE FROM recentsongcloud WHERE songId =:songId")
    void deleteBySongId(long songId);

    @Delete
    void delete(RecentSongCloud cloud);

    @Query("DELETE FROM recentsongcloud")
    void deleteAll();
}
