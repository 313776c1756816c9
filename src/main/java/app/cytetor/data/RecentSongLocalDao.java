/*
 * Room data access for locally recorded recently played songs; writes replace conflicting rows,
 * and reads return the newest plays first or one song by songId.
 */
package app.cytetor.data;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface RecentSongLocalDao {

    /**
     * Maximum number of rows returned by {@link #getAll()}.
     */
    int LIMIT = 1000;

    @Insert(onConflict = REPLACE)
    long insert(RecentSongLocal local);

    @Update(onConflict = REPLACE)
    void update(RecentSongLocal local);

    /**
     * LIMIT is a compile-time constant, so it can be joined into the annotation's SQL; changing it
     * changes how many of the newest rows are returned.
     */
    @Query("SELECT * FROM recentsonglocal ORDER BY playedTime DESC LIMIT "+LIMIT)
    Maybe<List<RecentSongLocal>> getAll();

    @Query("SELECT * FROM recentsonglocal WHERE songId = :songId")
    RecentSongLocal getBySongId(String songId);

    @Query("DELETE FROM recentsonglocal WHERE songId =:songId")
    void deleteById(String songId);

    @Query("DELETE FROM recentsonglocal")
    void deleteAll();

    @Delete
    void delete(RecentSongLocal local);
}
