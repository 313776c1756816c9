/*
 * Room data access for RecentSongMerge rows, each with an action code and an operation time; lists
 * come newest opTime first, optionally filtered by action, and writes replace conflicting rows.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface RecentSongMergeDao2 {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentSongMerge recentSongMerge);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<RecentSongMerge> recentSongMerge);

    @Query("SELECT * FROM recentsongmerge WHERE songId = :songId")
    RecentSongMerge getBySongId(String songId);

    /**
     * action is quoted with backticks so SQL reads it as a column name; only rows whose code
     * equals type are returned.
     */
    @Query("SELECT * FROM recentsongmerge WHERE `action` = :type ORDER BY opTime DESC")
    Maybe<List<RecentSongMerge>> getByAction(int type);

    @Query("SELECT * FROM recentsongmerge ORDER BY opTime DESC")
    Maybe<List<RecentSongMerge>> getAll();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<RecentSongMerge> recentSongMerge);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RecentSongMerge recentSongMerge);

    @Query("DELETE FROM recentsongmerge WHERE songId =:songId")
    void deleteBySongId(long songId);

    @Delete
    void delete(RecentSongMerge recentSongMerge);

    /**
     * Each listed entity is deleted by its primary key in one call; an entity with no stored row
     * has no effect.
     */
    @Delete
    void deleteMultiple(List<RecentSongMerge> merges);

    @Query("DELETE FROM recentsongmerge")
    void deleteAll();
}
