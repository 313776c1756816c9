/*
 * Stores MV records in the mvinfo table. A record can be watched by its accompaniment accId or by
 * its own mvId.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.MvInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface MvDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     void insert(MvInfo mvInfo);

    @Delete
     void delete(MvInfo mvInfo);

    @Query("DELETE FROM mvInfo")
     void deleteAll();

    @Query("SELECT * FROM mvinfo")
     List<MvInfo> getAll();

    /**
     * Looks up by accId; an absent row gives an empty Maybe.
     */
    @Query("SELECT * FROM mvinfo WHERE accId = :accId")
    Maybe<MvInfo> observeByAccId(String accId);
    /**
     * Looks up by mvId instead of accId; an absent row also completes empty.
     */
    @Query("SELECT * FROM mvinfo WHERE mvId = :mvId")
    Maybe<MvInfo> observeByMvId(String mvId);
}
