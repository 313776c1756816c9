/*
 * Defines the Room database in history.db with recent-song, recent-playlist and recent-resource
 * tables, each reached through its own DAO. getInstance lazily builds one shared instance from the
 * ContextProvider context and allows queries on the main thread. At version 1 it registers no
 * migrations.
 */
package com.zaltatro.ultimatetv.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.dao.RecentPlaylistDao;
import com.zaltatro.ultimatetv.data.dao.RecentResourceInfoDao;
import com.zaltatro.ultimatetv.data.dao.RecentSongDao;
import com.zaltatro.ultimatetv.data.entity.RecentPlaylist;
import com.zaltatro.ultimatetv.data.entity.RecentResourceInfo;
import com.zaltatro.ultimatetv.data.entity.RecentSong;

@Database(entities = { RecentSong.class, RecentPlaylist.class, RecentResourceInfo.class }, version = 1)
public abstract class HistoryAppDatabase extends RoomDatabase {
    public static final String FILE_DBNAME = "history.db";

    // Volatile so the double-checked null test in getInstance never sees a partly built instance.
    public static volatile HistoryAppDatabase sInstance;

    public abstract RecentSongDao songDao();

    public abstract RecentPlaylistDao playlistDao();

    public abstract RecentResourceInfoDao resourceInfoDao();

    // Length of the main file only, or 0 through File.length if it does not exist yet.
    public long getSize(Context context) {
        return context.getDatabasePath(FILE_DBNAME).length();
    }

    public static HistoryAppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (HistoryAppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(ContextProvider.get().getContext(), HistoryAppDatabase.class, FILE_DBNAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return sInstance;
    }
}
