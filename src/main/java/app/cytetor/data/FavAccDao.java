/*
 * Stores which accompaniments each user has marked, in the FavAccInfo table. Rows can be looked up
 * by user, by accompaniment or by both.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.List;

@Dao
public interface FavAccDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavAccInfo favAccInfo);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(FavAccInfo favAccInfo);

    @Delete
    void delete(FavAccInfo favAccInfo);

    @Query("DELETE FROM FavAccInfo")
    void deleteAll();

    @Query("SELECT * FROM FavAccInfo")
    List<FavAccInfo> getAll();

    @Query("SELECT * FROM FavAccInfo WHERE userId = :userId")
    List<FavAccInfo> getByUserId(String userId);

    /**
     * Both keys must match; when the pair is absent, the result is null.
     */
    @Query("SELECT * FROM FavAccInfo WHERE  userId = :userId and accId = :accId")
    FavAccInfo getByUserAndAcc(String userId,String accId);
    /**
     * Filters on accId alone, across every user; if several users have the same accId, which row
     * is returned is not fixed.
     */
    @Query("SELECT * FROM FavAccInfo WHERE accId = :accId")
    FavAccInfo getByAccId(String accId);


    @Query("SELECT * FROM FavAccInfo LIMIT 1")
    FavAccInfo getFirst();
}
