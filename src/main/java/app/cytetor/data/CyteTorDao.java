/*
 * Manages the cytetor table through Room, with rows keyed by accId and ordered by orderTime. It
 * offers blocking and Maybe reads, oldest and newest picks, and counted slices from either end.
 * Writes report their effect as a row id or a row count.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.CyteTor;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface CyteTorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(CyteTor... accToSings);

    /**
     * Returns the SQLite rowid of the new row; under REPLACE, a clashing row is deleted before the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(CyteTor cyteTor);

    /**
     * Returns how many rows were removed, or 0 when no row has this entity's key.
     */
    @Delete
    public int delete(CyteTor cyteTor);

    @Query("DELETE FROM cytetor")
    void deleteAll();

    @Query("SELECT COUNT(accId) FROM cytetor")
    public int count();

    @Query("SELECT * FROM cytetor ORDER BY orderTime DESC")
    Maybe<List<CyteTor>> observeAllDesc();

    @Query("SELECT * FROM cytetor ORDER BY orderTime ASC")
    Maybe<List<CyteTor>> observeAllAsc();

    @Query("SELECT * FROM cytetor ORDER BY orderTime ASC")
    List<CyteTor> getAllAsc();


    @Query("SELECT * FROM cytetor WHERE accId = :accId")
    Maybe<CyteTor> observeById(String accId);
    @Query("SELECT * FROM cytetor ORDER BY orderTime ASC LIMIT 1")
    CyteTor getOldest();

    @Query("SELECT * FROM cytetor ORDER BY orderTime DESC LIMIT 1")
    CyteTor getNewest();

    /**
     * Sorted newest first, so a count of 3 over five rows returns the three highest orderTime
     * values; a negative LIMIT makes SQLite return every row.
     */
    @Query("SELECT * FROM cytetor ORDER BY orderTime DESC LIMIT :count")
    List<CyteTor> getRecent(int count);

    /**
     * There is no ORDER BY, so which row comes back is not tied to any column; getOldest and
     * getNewest give an ordered pick.
     */
    @Query("SELECT * FROM cytetor LIMIT 1")
    public CyteTor getFirst();


    @Query("SELECT * FROM cytetor ORDER BY orderTime ASC LIMIT :count")
    List<CyteTor> getEarliest(int count);

    @Query("SELECT * FROM cytetor WHERE accId = :accId")
    CyteTor getById(String accId);

    /**
     * Returns the number of rows deleted, which is 0 when the accId is absent.
     */
    @Query("DELETE FROM cytetor WHERE accId = :accId")
    public int deleteById(String accId);

    @Query("UPDATE cytetor SET localPath=:localPath WHERE accId = :accId")
    public int updateLocalPath(String accId,String localPath);

}
