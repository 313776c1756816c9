/*
 * Implements FileAppDatabase for Room by telling it how to create the two tables, how to check
 * their schema, which tables to watch for changes, how to empty them, and which DAO objects to
 * hand out. createOpenHelper wraps a delegate in a RoomOpenHelper. On open, that helper either
 * creates the schema for a new file or runs the migrations registered in
 * FileAppDatabase.getInstance for an older one. After migrating, it checks the result with
 * onValidateSchema, and then onOpen starts the invalidation tracker. The statements in
 * createAllTables, the expected columns in onValidateSchema and the table built by MIGRATION_6_7
 * must all describe the same KGFile schema.
 */
package com.zaltatro.ultimatetv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cytetor.data.KGFileDao;
import app.cytetor.data.KGFileDaoImpl;
import app.cytetor.data.KGFileDownloadDao;
import base.core.common.data.dao.KGFileDownloadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileAppDatabase_Impl extends FileAppDatabase {
  /**
   * Each DAO field is volatile and starts null; the accessors at the end fill it once under a
   * lock.
   */
  public volatile KGFileDao _fileDao;

  public volatile KGFileDownloadDao _downloadInfoDao;

  /**
   * Room calls this while building the database; the returned helper opens the file named in the
   * configuration, file.db when built through getInstance.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 7 given here must equal the @Database version on FileAppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a file with no schema yet; KGFile is keyed by fileKey, and column order is
        // irrelevant to validation, which compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KGFile` (`fileKey` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `filePath` TEXT, `fileUrl` TEXT, `fileSize` INTEGER NOT NULL, `fileHash` TEXT, `storeState` INTEGER NOT NULL, `songId` TEXT, `songName` TEXT, `singerImg` TEXT, `singerName` TEXT, `qualityType` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `queueType` TEXT, `taskAddTime` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `classId` INTEGER NOT NULL, PRIMARY KEY(`fileKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KGFileDownloadInfo` (`fileId` INTEGER NOT NULL, `tempPath` TEXT, `targetPath` TEXT, `downloadUrl` TEXT, `fileHash` TEXT, `musicHash` TEXT, `fileKey` TEXT, `fileSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        // room_master_table keeps the schema identity hash in a single row with id 42; on later
        // opens Room compares it with the hash passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4248caac998a8960f06e3143967371e3')");
      }

      // Used when Room recreates the schema destructively; after both tables are dropped, each
      // registered callback gets onDestructiveMigration, and the loop is skipped when mCallbacks
      // is null.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `KGFile`");
        _db.execSQL("DROP TABLE IF EXISTS `KGFileDownloadInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after the tables are created for a new file, forwarding to each registered
      // callback.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before internalInitInvalidationTracker, which sets up change
      // tracking on this connection, and callbacks run last so they see an open, tracked database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run; createAllTables declares no
      // virtual table, so there is nothing to remove here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because onPreMigrate has no triggers here that would need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read of the
      // live file; the first mismatch returns an invalid result with the expected and found text,
      // which Room turns into an exception when opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsKGFile = new HashMap<String, TableInfo.Column>(20);
        // The Column arguments are name, SQL type, NOT NULL flag, position in the primary key (1
        // only for fileKey, 0 for columns outside the key), default value, and origin.
        _columnsKGFile.put("fileKey", new TableInfo.Column("fileKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileHash", new TableInfo.Column("fileHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("storeState", new TableInfo.Column("storeState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("singerImg", new TableInfo.Column("singerImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("qualityType", new TableInfo.Column("qualityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("queueType", new TableInfo.Column("queueType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("taskAddTime", new TableInfo.Column("taskAddTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("classId", new TableInfo.Column("classId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKGFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKGFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKGFile = new TableInfo("KGFile", _columnsKGFile, _foreignKeysKGFile, _indicesKGFile);
        // TableInfo.read inspects the schema as it currently exists in the file, so a migration
        // that leaves an extra, missing or retyped column fails this comparison.
        final TableInfo _existingKGFile = TableInfo.read(_db, "KGFile");
        if (! _infoKGFile.equals(_existingKGFile)) {
          return new RoomOpenHelper.ValidationResult(false, "KGFile(com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile).\n"
                  + " Expected:\n" + _infoKGFile + "\n"
                  + " Found:\n" + _existingKGFile);
        }
        final HashMap<String, TableInfo.Column> _columnsKGFileDownloadInfo = new HashMap<String, TableInfo.Column>(11);
        // fileId is the only primary key column of KGFileDownloadInfo, matching the table created
        // in createAllTables and in MIGRATION_4_5.
        _columnsKGFileDownloadInfo.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("tempPath", new TableInfo.Column("tempPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileHash", new TableInfo.Column("fileHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("musicHash", new TableInfo.Column("musicHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKGFileDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKGFileDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKGFileDownloadInfo = new TableInfo("KGFileDownloadInfo", _columnsKGFileDownloadInfo, _foreignKeysKGFileDownloadInfo, _indicesKGFileDownloadInfo);
        final TableInfo _existingKGFileDownloadInfo = TableInfo.read(_db, "KGFileDownloadInfo");
        if (! _infoKGFileDownloadInfo.equals(_existingKGFileDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "KGFileDownloadInfo(com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo).\n"
                  + " Expected:\n" + _infoKGFileDownloadInfo + "\n"
                  + " Found:\n" + _existingKGFileDownloadInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4248caac998a8960f06e3143967371e3", "87e7275cc50825c7cb17020a1c06094d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, and getInstance sets none, so Room's default
    // SQLite factory creates the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists both tables so queries observing them are notified after writes; the two empty maps mean
   * there are no FTS shadow tables and no views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "KGFile","KGFileDownloadInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, which getInstance does
    // allow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a delete
      // fails, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `KGFile`");
      _db.execSQL("DELETE FROM `KGFileDownloadInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL contents into the main file before VACUUM, so the freed pages can
      // actually be released.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call was nested in
      // a caller's open transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KGFileDao fileDao() {
    // Double-checked locking on this instance: the unlocked read returns the DAO once it exists,
    // and the locked check prevents two threads from each creating one.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new KGFileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public KGFileDownloadDao downloadInfoDao() {
    // Same lazy, locked creation as fileDao, guarding a separate field.
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new KGFileDownloadDaoImpl(this);
        }
        return _downloadInfoDao;
      }
    }
  }
}
