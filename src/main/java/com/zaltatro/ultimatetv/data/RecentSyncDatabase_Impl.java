/*
 * Wires RecentSyncDatabase into Room at schema version 1 with three tables, RecentSongLocal,
 * RecentSongCloud and RecentSongMerge, each keyed by an autoincrement id. The open helper's
 * delegate creates, drops and validates those tables through RoomSchema, and onOpen stores the
 * handle and starts change tracking. Three getters build their DAOs lazily under the database
 * lock. The table lists in createAllTables, dropAllTables, validation, tracking and clearAllTables
 * must name the same tables.
 */
package com.zaltatro.ultimatetv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cytetor.data.RecentSongCloudDao;
import app.cytetor.data.RecentSongCloudDaoImpl;
import app.cytetor.data.RecentSongLocalDao;
import app.cytetor.data.RecentSongDaoImpl2;
import app.cytetor.data.RecentSongMergeDao2;
import app.cytetor.data.RecentSongMergeDao;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation of RecentSyncDatabase (schema version 1): creates the tables of its
 * entities on a fresh install and hands out one DAO of each kind.
 */
public final class RecentSyncDatabase_Impl extends RecentSyncDatabase {
  /**
   * Cached DAOs, null until first requested. They are volatile so an unlocked read never sees a
   * partly built object.
   */
  public volatile RecentSongCloudDao _cloudSongDao;

  public volatile RecentSongLocalDao _localSongDao;

  public volatile RecentSongMergeDao2 _mergeSongDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is paired with the identity and legacy hashes after the delegate, and the identity
    // hash must match the one inserted into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id key is AUTOINCREMENT, so ids of deleted rows are never reused, and nothing stops
        // two rows from holding the same songId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSongLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `singerImg` TEXT, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `albumImgMini` TEXT, `albumImgSmall` TEXT, `albumImgMedium` TEXT, `albumImgLarge` TEXT, `songExtraId` TEXT, `mvId` TEXT, `hasAccompany` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `isVipSong` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `language` TEXT, `duration` INTEGER NOT NULL, `topicUrl` TEXT, `highestQuality` TEXT, `supportQuality` TEXT, `playCount` INTEGER NOT NULL, `opTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `localFilePath` TEXT)");
        // Cloud rows carry a userId and an isUpload flag alongside the song's opTime, playCount
        // and action.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSongCloud` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `songId` TEXT, `opTime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `action` INTEGER NOT NULL, `songName` TEXT, `playableCode` INTEGER NOT NULL, `singerName` TEXT, `albumId` TEXT, `albumName` TEXT, `isVipSong` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL)");
        // Merge rows repeat the local song columns and add action, but have no userId or isUpload.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSongMerge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `opTime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `action` INTEGER NOT NULL, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `singerImg` TEXT, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `albumImgMini` TEXT, `albumImgSmall` TEXT, `albumImgMedium` TEXT, `albumImgLarge` TEXT, `songExtraId` TEXT, `mvId` TEXT, `hasAccompany` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `isVipSong` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `language` TEXT, `duration` INTEGER NOT NULL, `topicUrl` TEXT, `highestQuality` TEXT, `supportQuality` TEXT, `formSource` TEXT, `fromSourceId` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `localFilePath` TEXT)");
        // The fixed row 42 holds the identity hash, and INSERT OR REPLACE keeps it to one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7af87acc317c830cc30458a504ba7953')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The destructive fallback drops the three tables, and callbacks are told afterwards. Room
        // then recreates the tables empty through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `RecentSongLocal`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSongCloud`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSongMerge`");
        RoomSchema.forEach(mCallbacks, c -> c.onDestructiveMigration(_db));
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after the tables exist on a fresh file.
        RoomSchema.forEach(mCallbacks, c -> c.onCreate(_db));
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracking starts and before onOpen callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        RoomSchema.forEach(mCallbacks, c -> c.onOpen(_db));
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before any migration changes the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // There is no post-migration step, because validation has already run by now.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each row gives a table name followed by its required columns. Only their presence is
        // checked, so keep this in step with createAllTables.
        final String[][] _tables = {
            {"RecentSongLocal", "id", "songId", "songName", "singerId", "singerName", "singerImg", "albumId", "albumName", "albumImg", "albumImgMini", "albumImgSmall", "albumImgMedium", "albumImgLarge", "songExtraId", "mvId", "hasAccompany", "playableCode", "isVipSong", "tryPlayable", "language", "duration", "topicUrl", "highestQuality", "supportQuality", "playCount", "opTime", "formSource", "fromSourceId", "songSize", "songSizeHq", "songSizeSq", "tryBegin", "tryEnd", "playedTime", "localFilePath"},
            {"RecentSongCloud", "id", "userId", "songId", "opTime", "playCount", "action", "songName", "playableCode", "singerName", "albumId", "albumName", "isVipSong", "isUpload"},
            {"RecentSongMerge", "id", "songId", "opTime", "playCount", "action", "songName", "singerId", "singerName", "singerImg", "albumId", "albumName", "albumImg", "albumImgMini", "albumImgSmall", "albumImgMedium", "albumImgLarge", "songExtraId", "mvId", "hasAccompany", "playableCode", "isVipSong", "tryPlayable", "language", "duration", "topicUrl", "highestQuality", "supportQuality", "formSource", "fromSourceId", "songSize", "songSizeHq", "songSizeSq", "tryBegin", "tryEnd", "playedTime", "localFilePath"},
        };
        return RoomSchema.validate(_db, _tables);
      }
    }, "7af87acc317c830cc30458a504ba7953", "d9b40a85734683b75be2cfd07e8e08da");
    // Opens the file under the builder's name, with the callback above handling create, upgrade
    // and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because this schema has no FTS or view tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers hear about writes only to these three tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSongLocal","RecentSongCloud","RecentSongMerge");
  }

  @Override
  public void clearAllTables() {
    // Empties all three tables in one transaction, off the main thread.
    RoomSchema.clearAllTables(this, "RecentSongLocal", "RecentSongCloud", "RecentSongMerge");
  }

  @Override
  public RecentSongCloudDao cloudSongDao() {
    // Lock-free fast path, and the synchronized recheck makes racing first callers share one
    // RecentSongCloudDaoImpl.
    if (_cloudSongDao != null) {
      return _cloudSongDao;
    } else {
      synchronized(this) {
        if(_cloudSongDao == null) {
          _cloudSongDao = new RecentSongCloudDaoImpl(this);
        }
        return _cloudSongDao;
      }
    }
  }

  @Override
  public RecentSongLocalDao localSongDao() {
    // RecentSongLocalDao is served by RecentSongDaoImpl2, built once per database.
    if (_localSongDao != null) {
      return _localSongDao;
    } else {
      synchronized(this) {
        if(_localSongDao == null) {
          _localSongDao = new RecentSongDaoImpl2(this);
        }
        return _localSongDao;
      }
    }
  }

  @Override
  public RecentSongMergeDao2 mergeSongDao() {
    // The RecentSongMergeDao2 field holds a RecentSongMergeDao instance, created once under the
    // shared lock.
    if (_mergeSongDao != null) {
      return _mergeSongDao;
    } else {
      synchronized(this) {
        if(_mergeSongDao == null) {
          _mergeSongDao = new RecentSongMergeDao(this);
        }
        return _mergeSongDao;
      }
    }
  }
}
