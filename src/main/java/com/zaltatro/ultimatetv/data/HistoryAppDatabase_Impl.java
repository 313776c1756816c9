/*
 * Implements the Room history database, which keeps recently played songs, playlists and resources
 * in three tables. createOpenHelper builds a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema, then passes it to the configured SQLite helper factory. The
 * delegate's hooks run when that helper opens the file. createInvalidationTracker watches the same
 * three tables so observers are told of writes, and clearAllTables empties them. Each of the three
 * DAO accessors builds one DAO bound to this database on first use and caches it in a volatile
 * field that is shared across threads.
 */
package com.zaltatro.ultimatetv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cytetor.data.RecentPlaylistDaoImpl;
import app.cytetor.data.RecentResourceInfoDaoImpl;
import app.cytetor.data.RecentSongDaoImpl;

import com.zaltatro.ultimatetv.data.dao.RecentPlaylistDao;
import com.zaltatro.ultimatetv.data.dao.RecentResourceInfoDao;
import com.zaltatro.ultimatetv.data.dao.RecentSongDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HistoryAppDatabase_Impl extends HistoryAppDatabase {
    /**
     * Each DAO field starts null and is filled at most once by its accessor while holding the
     * instance lock; volatile lets the unlocked fast path see a fully built DAO.
     */
    public volatile RecentPlaylistDao playlistDao;
    public volatile RecentResourceInfoDao resourceInfoDao;
    public volatile RecentSongDao songDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version. RoomOpenHelper compares the identity
        // hash stored in room_master_table with the hash strings passed after the delegate, so the
        // first string must stay equal to the value createAllTables writes.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must agree exactly with the
                // expectations built in onValidateSchema, or every open fails validation; a column
                // change has to be made in both places.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSong` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `singerImg` TEXT, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `albumImgMini` TEXT, `albumImgSmall` TEXT, `albumImgMedium` TEXT, `albumImgLarge` TEXT, `songExtraId` TEXT, `mvId` TEXT, `hasAccompany` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `isVipSong` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `language` TEXT, `duration` INTEGER NOT NULL, `topicUrl` TEXT, `highestQuality` TEXT, `supportQuality` TEXT, `formSource` TEXT, `fromSourceId` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `localFilePath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentPlaylist` (`playlistId` TEXT NOT NULL, `playlistName` TEXT, `picImg` TEXT, `playlistExtraId` TEXT, `updateTime` TEXT, `createTime` TEXT, `total` INTEGER NOT NULL, `intro` TEXT, `playCount` INTEGER NOT NULL, `authorName` TEXT, `playedTime` INTEGER NOT NULL, PRIMARY KEY(`playlistId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentResourceInfo` (`resourceId` TEXT NOT NULL, `resourceType` TEXT, `resourceName` TEXT, `resourcePic` TEXT, `singerName` TEXT, `playedTime` INTEGER NOT NULL, PRIMARY KEY(`resourceId`))");
                // room_master_table holds the schema identity. INSERT OR REPLACE with a fixed row
                // id keeps a single row, so creating the tables again overwrites that row instead
                // of adding another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b57528247fd26485662305a4c1caf524')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three data tables and leaves room_master_table in place.
                // Registered callbacks are then told through onDestructiveMigration, so they can
                // react to the lost history.
                _db.execSQL("DROP TABLE IF EXISTS `RecentSong`");
                _db.execSQL("DROP TABLE IF EXISTS `RecentPlaylist`");
                _db.execSQL("DROP TABLE IF EXISTS `RecentResourceInfo`");
                // mCallbacks is null when no callback was registered on the builder. The size is
                // read once, so the loop walks the list as it stood on entry.
                if (HistoryAppDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryAppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HistoryAppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                // Forwards first-time creation to each registered callback in registration order;
                // RoomOpenHelper has already run createAllTables by this point.
                if (HistoryAppDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryAppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HistoryAppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is initialized and before
                // callbacks run, because both may issue statements through this database as soon
                // as they are called.
                HistoryAppDatabase_Impl.this.mDatabase = _db;
                HistoryAppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (HistoryAppDatabase_Impl.this.mCallbacks != null) {
                    int _size = HistoryAppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HistoryAppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any full-text-search sync triggers before migration statements run.
                // onPostMigrate has nothing to restore, since the invalidation tracker lists no
                // shadow tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected shape of each table and compares it with what
                // TableInfo.read finds in the file. Column arguments begin with name, SQL type,
                // not-null flag, primary key position (1 for the key, 0 otherwise) and default
                // value. Checking stops at the first table that differs, so a mismatch in
                // RecentSong hides any problem in the later tables.
                HashMap<String, TableInfo.Column> _columnsRecentSong = new HashMap<>(33);
                _columnsRecentSong.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecentSong.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("singerImg", new TableInfo.Column("singerImg", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumImgMini", new TableInfo.Column("albumImgMini", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumImgSmall", new TableInfo.Column("albumImgSmall", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumImgMedium", new TableInfo.Column("albumImgMedium", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("albumImgLarge", new TableInfo.Column("albumImgLarge", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("songExtraId", new TableInfo.Column("songExtraId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("mvId", new TableInfo.Column("mvId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("hasAccompany", new TableInfo.Column("hasAccompany", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("isVipSong", new TableInfo.Column("isVipSong", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("tryPlayable", new TableInfo.Column("tryPlayable", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("topicUrl", new TableInfo.Column("topicUrl", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("highestQuality", new TableInfo.Column("highestQuality", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("supportQuality", new TableInfo.Column("supportQuality", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, 1));
                _columnsRecentSong.put("songSize", new TableInfo.Column("songSize", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("songSizeHq", new TableInfo.Column("songSizeHq", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("songSizeSq", new TableInfo.Column("songSizeSq", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("tryBegin", new TableInfo.Column("tryBegin", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("tryEnd", new TableInfo.Column("tryEnd", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                _columnsRecentSong.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, 1));
                // The two empty sets say that no foreign keys and no indices are expected on
                // RecentSong.
                TableInfo _infoRecentSong = new TableInfo("RecentSong", _columnsRecentSong, new HashSet(0), new HashSet(0));
                TableInfo _existingRecentSong = TableInfo.read(_db, "RecentSong");
                if (!_infoRecentSong.equals(_existingRecentSong)) {
                    // The message names the table and its entity class and prints the expected and
                    // found descriptions; RoomOpenHelper refuses the open with it.
                    return new RoomOpenHelper.ValidationResult(false, "RecentSong(com.zaltatro.ultimatetv.data.entity.RecentSong).\n Expected:\n" + _infoRecentSong + "\n Found:\n" + _existingRecentSong);
                }
                HashMap<String, TableInfo.Column> _columnsRecentPlaylist = new HashMap<>(11);
                _columnsRecentPlaylist.put("playlistId", new TableInfo.Column("playlistId", "TEXT", true, 1, null, 1));
                _columnsRecentPlaylist.put("playlistName", new TableInfo.Column("playlistName", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("picImg", new TableInfo.Column("picImg", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("playlistExtraId", new TableInfo.Column("playlistExtraId", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
                _columnsRecentPlaylist.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, 1));
                _columnsRecentPlaylist.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
                _columnsRecentPlaylist.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                TableInfo _infoRecentPlaylist = new TableInfo("RecentPlaylist", _columnsRecentPlaylist, new HashSet(0), new HashSet(0));
                TableInfo _existingRecentPlaylist = TableInfo.read(_db, "RecentPlaylist");
                if (!_infoRecentPlaylist.equals(_existingRecentPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentPlaylist(com.zaltatro.ultimatetv.data.entity.RecentPlaylist).\n Expected:\n" + _infoRecentPlaylist + "\n Found:\n" + _existingRecentPlaylist);
                }
                HashMap<String, TableInfo.Column> _columnsRecentResourceInfo = new HashMap<>(6);
                _columnsRecentResourceInfo.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 1, null, 1));
                _columnsRecentResourceInfo.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, 1));
                _columnsRecentResourceInfo.put("resourceName", new TableInfo.Column("resourceName", "TEXT", false, 0, null, 1));
                _columnsRecentResourceInfo.put("resourcePic", new TableInfo.Column("resourcePic", "TEXT", false, 0, null, 1));
                _columnsRecentResourceInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, 1));
                _columnsRecentResourceInfo.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                TableInfo _infoRecentResourceInfo = new TableInfo("RecentResourceInfo", _columnsRecentResourceInfo, new HashSet(0), new HashSet(0));
                TableInfo _existingRecentResourceInfo = TableInfo.read(_db, "RecentResourceInfo");
                if (!_infoRecentResourceInfo.equals(_existingRecentResourceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentResourceInfo(com.zaltatro.ultimatetv.data.entity.RecentResourceInfo).\n Expected:\n" + _infoRecentResourceInfo + "\n Found:\n" + _existingRecentResourceInfo);
                }
                // Reached only when all three tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b57528247fd26485662305a4c1caf524", "80631f02b69917d9490f382afe30102f");
        // Context and file name come from the builder's configuration, and the configured factory
        // chooses the SQLite helper that will invoke the callback above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no full-text shadow tables and no views, so only writes
        // to the three named tables notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker((RoomDatabase) this, _shadowTablesMap, _viewTables, "RecentSong", "RecentPlaylist", "RecentResourceInfo");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread unless main-thread queries were allowed on
        // the builder, because the deletes and the VACUUM below can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction. Either all tables end up empty or, if a
            // delete throws, none of them change.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecentSong`");
            _db.execSQL("DELETE FROM `RecentPlaylist`");
            _db.execSQL("DELETE FROM `RecentResourceInfo`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back if setTransactionSuccessful was not reached. The
            // checkpoint and VACUUM that follow still run after a failed delete, because they are
            // in the finally block.
            super.endTransaction();
            // The cursor is closed at once because only the side effect of the full checkpoint is
            // wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the connection is
            // still within an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: most calls return the cached DAO from the unlocked read, and the
     * synchronized recheck ensures that two racing threads build only one RecentSongDaoImpl for
     * this database.
     */
    @Override
    public RecentSongDao songDao() {
        RecentSongDao _result;
        if (this.songDao != null) {
            return this.songDao;
        }
        synchronized (this) {
            if (this.songDao == null) {
                this.songDao = new RecentSongDaoImpl(this);
            }
            _result = this.songDao;
        }
        return _result;
    }

    @Override
    public RecentPlaylistDao playlistDao() {
        RecentPlaylistDao _result;
        if (this.playlistDao != null) {
            return this.playlistDao;
        }
        synchronized (this) {
            if (this.playlistDao == null) {
                this.playlistDao = new RecentPlaylistDaoImpl(this);
            }
            _result = this.playlistDao;
        }
        return _result;
    }

    @Override
    public RecentResourceInfoDao resourceInfoDao() {
        RecentResourceInfoDao _result;
        if (this.resourceInfoDao != null) {
            return this.resourceInfoDao;
        }
        synchronized (this) {
            if (this.resourceInfoDao == null) {
                this.resourceInfoDao = new RecentResourceInfoDaoImpl(this);
            }
            _result = this.resourceInfoDao;
        }
        return _result;
    }
}
