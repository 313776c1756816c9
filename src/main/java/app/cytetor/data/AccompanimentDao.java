/*
 * Keeps accompaniment records in the accompanimentinfo table, keyed by accId. Inserts and updates
 * replace clashing rows, and two targeted updates set the standard or HQ local path together with
 * the hasOriginal flag.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface AccompanimentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccompanimentInfo... accompanimentInfos);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccompanimentInfo accompanimentInfo);

    /**
     * Runs as UPDATE OR REPLACE: the row is matched by its primary key, and a unique-key clash
     * with another row removes that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(AccompanimentInfo accompanimentInfo);

    /**
     * Writes localPath and hasOriginal in one statement, so the path and the flag can never be
     * stored out of step.
     */
    @Query("UPDATE accompanimentinfo SET localPath=:localPath , hasOriginal=:hasOrigin WHERE accId = :accId")
    void updateLocalPath(String accId,String localPath,boolean hasOrigin);

    @Query("UPDATE accompanimentinfo SET hqLocalPath=:hqLocalPath ,hasOriginal=:hasOrigin WHERE accId = :accId")
    void updateHqLocalPath(String accId,String hqLocalPath,boolean hasOrigin);

    @Delete
    void delete(AccompanimentInfo accompanimentInfo);


    @Query("SELECT * FROM accompanimentinfo WHERE accId = :accId")
    Maybe<AccompanimentInfo> observeById(String accId);
    @Query("DELETE FROM accompanimentinfo")
    void deleteAll();

    @Query("SELECT * FROM accompanimentinfo")
    List<AccompanimentInfo> getAll();

    /**
     * Matches only when both accId and hasOriginal agree, so a row stored with the other flag
     * value gives null.
     */
    @Query("SELECT * FROM accompanimentinfo WHERE accId = :accId and hasOriginal=:hasOrigin LIMIT 1")
    AccompanimentInfo getByIdAndOriginal(String accId,boolean hasOrigin);



}
