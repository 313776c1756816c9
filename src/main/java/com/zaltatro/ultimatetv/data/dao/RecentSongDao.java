/*
 * Room DAO over the recentsong table, addressed by songId or by local file path. Writes replace on
 * conflict, and the full listing is the 1000 most recently played songs.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentSong;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface RecentSongDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentSong entity);

    @Delete
    void delete(RecentSong entity);

    @Query("DELETE FROM recentsong")
    void deleteAll();

    @Query("DELETE FROM recentsong WHERE songId =:songId")
    void deleteById(String songId);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RecentSong entity);

    /**
     * Changes only playableCode of the matching song. An unknown songId updates no row and raises
     * no error.
     */
    @Query("UPDATE recentsong SET playableCode = :playableCode WHERE songId = :songId ")
    void updateFileCode(String songId, int playableCode);

    @Query("SELECT * FROM recentsong ORDER BY playedTime DESC LIMIT 1000")
    Maybe<List<RecentSong>> getAll();

    @Query("SELECT * FROM recentsong WHERE songId = :songId")
    RecentSong getSong(String songId);

    /**
     * If several rows share the path, only one is returned, and no match gives null.
     */
    @Query("SELECT * FROM recentsong WHERE localFilePath = :path")
    RecentSong getSongByPath(String path);
}
