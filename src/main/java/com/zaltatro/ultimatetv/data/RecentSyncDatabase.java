/*
 * Defines a Room database over local, cloud and merged recent-song entities. getInstance builds it
 * at most once per process, using the context from ContextProvider, and getDatabaseSize reports
 * the size of its file on disk.
 */
package com.zaltatro.ultimatetv.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cytetor.data.RecentSongCloudDao;
import app.cytetor.data.RecentSongLocalDao;
import app.cytetor.data.RecentSongMergeDao2;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.entity.RecentSongCloud;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;

import java.io.File;

@Database(entities = {RecentSongLocal.class, RecentSongCloud.class, RecentSongMerge.class}, version = 1)
public abstract class RecentSyncDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "recent.db";
    public static volatile RecentSyncDatabase instance;

    public abstract RecentSongCloudDao cloudSongDao();

    public abstract RecentSongLocalDao localSongDao();

    public abstract RecentSongMergeDao2 mergeSongDao();

    // Double-checked locking on the class lock creates at most one instance.
    // allowMainThreadQueries lets callers query from the UI thread.
    public static RecentSyncDatabase getInstance() {
        if (instance == null) {
            synchronized (RecentSyncDatabase.class) {
                if (instance == null) {
                    instance = (RecentSyncDatabase) Room.databaseBuilder(ContextProvider.get().getContext(), RecentSyncDatabase.class, DATABASE_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    // Looks up the file by the same DATABASE_NAME used to build the database. File.length returns
    // 0 if the file does not exist yet, and counts only that one file, not a write-ahead log
    // beside it.
    public long getDatabaseSize(Context context) {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        return databaseFile.length();
    }
}
