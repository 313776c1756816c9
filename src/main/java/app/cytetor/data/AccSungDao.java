/*
 * Stores and reads the sung-accompaniment records in the accsung table through Room. Inserts
 * replace any row whose key clashes, reads are sorted by sungTime, and single rows are found,
 * updated or deleted by accId.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccSung;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface AccSungDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(AccSung... accSung);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(AccSung accSung);

    @Delete
    public void delete(AccSung accSung);

    @Query("DELETE FROM accsung")
    void deleteAll();

    /**
     * COUNT(accId) counts only rows whose accId is not null.
     */
    @Query("SELECT COUNT(accId) FROM accsung")
    public int count();

    @Query("SELECT * FROM accsung ORDER BY sungTime DESC")
    Maybe<List<AccSung>> observeAllDesc();

    @Query("SELECT * FROM accsung ORDER BY sungTime ASC")
    Maybe<List<AccSung>> observeAllAsc();
    @Query("SELECT * FROM accsung WHERE accId = :accId")
    Maybe<AccSung> observeById(String accId);
    /**
     * AccSung and accsung name the same table, since SQLite table names ignore case; when the
     * table is empty, Room returns null here.
     */
    @Query("SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1")
    AccSung getOldest();

    @Query("SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1")
    AccSung getLatest();

    @Query("DELETE FROM accsung WHERE accId = :accId")
    void deleteById(String accId);

    /**
     * Writes only localPath and leaves every other column as it was; an accId that matches no row
     * changes nothing.
     */
    @Query("UPDATE accsung SET localPath=:localPath WHERE accId = :accId")
    void updateLocalPath(String accId,String localPath);
}
