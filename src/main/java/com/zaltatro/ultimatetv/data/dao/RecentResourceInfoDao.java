/*
 * Room DAO over the recentresourceinfo table, which is looked up and deleted by resourceId.
 * Inserts and updates replace a conflicting row, and listings come newest first.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentResourceInfo;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface RecentResourceInfoDao {

    /**
     * REPLACE deletes a row with the same primary key before inserting, and the returned long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentResourceInfo entity);

    @Delete
    void delete(RecentResourceInfo entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RecentResourceInfo entity);

    @Query("DELETE FROM recentresourceinfo WHERE resourceId = :id")
    void deleteById(String id);

    @Query("DELETE FROM recentresourceinfo")
    void deleteAll();

    @Query("SELECT * FROM recentresourceinfo  ORDER BY playedTime DESC LIMIT 1000")
    Maybe<List<RecentResourceInfo>> getAllResourceInfo();

    /**
     * Synchronous lookup that returns null when the id is absent.
     */
    @Query("SELECT * FROM recentresourceinfo WHERE resourceId = :id")
    RecentResourceInfo getResourceInfo(String id);
}
