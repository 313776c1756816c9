/*
 * Room DAO over the recentplaylist table. Inserts and updates replace on key conflict, deletes
 * work by entity, by playlistId or on every row, and reads return the newest entries first.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentPlaylist;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface RecentPlaylistDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentPlaylist playlist);

    @Delete
    void delete(RecentPlaylist playlist);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RecentPlaylist playlist);

    @Query("DELETE FROM recentplaylist WHERE playlistId = :playlistId")
    void deleteById(String playlistId);

    @Query("DELETE FROM recentplaylist")
    void deleteAll();

    /**
     * Newest playedTime first, capped at 1000 rows, emitted through Maybe.
     */
    @Query("SELECT * FROM recentplaylist ORDER BY playedTime DESC LIMIT 1000")
    Maybe<List<RecentPlaylist>> getAllPlaylist();

    /**
     * Blocking read that yields null when no row has this playlistId.
     */
    @Query("SELECT * FROM recentplaylist WHERE playlistId = :playlistId")
    RecentPlaylist getPlayList(String playlistId);
}
