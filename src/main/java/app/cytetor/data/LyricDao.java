/*
 * Saves lyric records in the LyricInfo table and reads them back, either all at once or by accId
 * as a Maybe.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface LyricDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LyricInfo lyricInfo);

    @Delete
    void delete(LyricInfo lyricInfo);

    @Query("DELETE FROM LyricInfo")
    void deleteAll();

    @Query("SELECT * FROM lyricInfo")
    List<LyricInfo> getAll();

    /**
     * The query runs when subscribed; when no row matches accId, the Maybe completes without a
     * value.
     */
    @Query("SELECT * FROM lyricInfo WHERE accId = :accId")
    Maybe<LyricInfo> observeByAccId(String accId);
}
