/*
 * Room data access for pitchInfo rows: lookup by accId, an insert that replaces a conflicting row,
 * and deletion of one row or all of them.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.PitchInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface PitchInfoDao {
    /**
     * Completes without a value when no row has the given accId.
     */
    @Query("SELECT * FROM pitchInfo WHERE accId = :accId")
    Maybe<PitchInfo> getByAccId(String accId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PitchInfo pitchInfo);

    @Delete
    void delete(PitchInfo pitchInfo);

    @Query("DELETE FROM PitchInfo")
    void deleteAll();

    @Query("SELECT * FROM pitchInfo")
    List<PitchInfo> getAll();
}
