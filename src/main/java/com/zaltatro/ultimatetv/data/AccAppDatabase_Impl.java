/*
 * Wires the AccAppDatabase schema into Room. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates ten tables at version 20, and the delegate's onOpen stores
 * the opened database and starts the invalidation tracker. The tracker and clearAllTables name the
 * same ten tables, and RoomSchema supplies the shared callback, validation and clearing steps.
 * Each DAO getter builds its implementation on first call under the database's lock and returns
 * that same object afterwards. A table change has to reach createAllTables, dropAllTables, the
 * validation rows and both table lists together.
 */
package com.zaltatro.ultimatetv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cytetor.data.AccompanimentDao;
import app.cytetor.data.AccompanimentDaoImpl;
import app.cytetor.data.SingerPhotoDao;
import app.cytetor.data.SingerPhotoDaoImpl;
import app.cytetor.data.SongDescDao;
import app.cytetor.data.SongDescDao2;
import app.cytetor.data.PitchInfoDao;
import app.cytetor.data.PitchInfoDaoImpl;
import app.cytetor.data.CyteTorDao;
import app.cytetor.data.CyteTorDaoImpl;
import app.cytetor.data.AccSungDao;
import app.cytetor.data.AccSungDaoImpl;
import app.cytetor.data.MvDao;
import app.cytetor.data.MvDaoImpl;
import app.cytetor.data.LyricDao;
import app.cytetor.data.LyricDaoImpl;
import app.cytetor.data.UserDao;
import app.cytetor.data.UserDaoImpl;
import app.cytetor.data.FavAccDao;
import app.cytetor.data.FavAccDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation of AccAppDatabase (schema version 20): creates the tables of its
 * entities on a fresh install and hands out one DAO of each kind.
 */
public final class AccAppDatabase_Impl extends AccAppDatabase {
  /**
   * Cached DAO instances, null until their getter first runs. They are volatile so a reader that
   * skips the lock sees either null or a fully built object, never a half-built one.
   */
  public volatile AccompanimentDao _getAccompanimentInfoDao;

  public volatile SingerPhotoDao _getSingerPhotoDao;

  public volatile SongDescDao _getSongDescDao;

  public volatile PitchInfoDao _getPitchInfoDao;

  public volatile CyteTorDao _getCyteTorDao;

  public volatile AccSungDao _getAccSungDao;

  public volatile MvDao _getMvDao;

  public volatile LyricDao _getLyricDao;

  public volatile UserDao _getUserDao;

  public volatile FavAccDao _getFavAccInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 20 is the schema version Room compares with the file's stored version. The
    // two strings after the delegate are the identity and legacy hashes RoomOpenHelper checks on
    // open, and the identity hash must equal the value written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AccompanimentInfo, CyteTor and AccSung share one column set keyed by accId, with CyteTor
        // adding orderTime and AccSung adding sungTime. IF NOT EXISTS lets this run on a file that
        // already holds some of the tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccompanimentInfo` (`localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `freeTokenExpire` TEXT, `accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CyteTor` (`localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `freeTokenExpire` TEXT, `orderTime` INTEGER NOT NULL, `accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccSung` (`localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `freeTokenExpire` TEXT, `sungTime` INTEGER NOT NULL, `accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        // LyricInfo and PitchInfo are keyed by accId too, so each holds at most one row per accId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LyricInfo` (`accId` TEXT NOT NULL, `krcId` TEXT, `fmt` TEXT, `content` TEXT, `lyricFilePath` TEXT, `adjust` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        // MvInfo is keyed by mvId while accId is a nullable column, so several rows may carry the
        // same accId or none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MvInfo` (`mvId` TEXT NOT NULL, `accId` TEXT, `mvName` TEXT, `singerName` TEXT, `mvImg` TEXT, `mvUrlLd` TEXT, `mvUrlSd` TEXT, `mvUrlHd` TEXT, `mvUrlFhd` TEXT, `mvUrlQHd` TEXT, `offset` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `trial` INTEGER NOT NULL, `tagId` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`mvId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PitchInfo` (`accId` TEXT NOT NULL, `md5` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `pitch` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SingerPhotoInfo` (`singerId` TEXT NOT NULL, `singerName` TEXT, `singerImg` TEXT, `list` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`singerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` TEXT NOT NULL, `token` TEXT, `expireTime` INTEGER NOT NULL, `nickName` TEXT, `avatar` TEXT, `isVip` INTEGER NOT NULL, `vipEndTime` TEXT, `carVipEndTime` TEXT, `svipEndTime` TEXT, `isVipForKSing` INTEGER NOT NULL, `vipEndTimeForKSing` TEXT, `tvVipEndTime` TEXT, `voiceBoxVipEndTime` TEXT, `deviceVipType` TEXT, `bookVipEndTime` TEXT, `isLogin` INTEGER NOT NULL, `kugouUserId` TEXT, `kugouToken` TEXT, PRIMARY KEY(`userId`))");
        // The two-column key allows one row per accId and userId pair, so the same accId can
        // appear once for each user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavAccInfo` (`accId` TEXT NOT NULL, `userId` TEXT NOT NULL, `playlistId` TEXT, `songId` TEXT, `songExtraId` TEXT, PRIMARY KEY(`accId`, `userId`))");
        // SongDescInfo is keyed by songId and pairs each songUrl column with a songSize column of
        // the same suffix.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` (`songId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `tryUrl` TEXT, `songUrl` TEXT, `songUrlHq` TEXT, `songUrlSq` TEXT, `songUrlPq` TEXT, `songUrlVq` TEXT, `songUrlMq` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `songSizePq` INTEGER NOT NULL, `songSizeVq` INTEGER NOT NULL, `songSizeMq` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `trySize` INTEGER NOT NULL, `tryBeginPos` INTEGER NOT NULL, `tryEndPos` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `isVipUser` INTEGER NOT NULL, `isVipSong` INTEGER NOT NULL, `singerId` TEXT, `singerImg` TEXT, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `albumImgMini` TEXT, `albumImgSmall` TEXT, `albumImgMedium` TEXT, `albumImgLarge` TEXT, `mvId` TEXT, `songSupportQuality` TEXT, PRIMARY KEY(`songId`))");
        // Room keeps its identity hash in a single row of room_master_table. Id 42 is that fixed
        // row, and INSERT OR REPLACE overwrites it instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28fb5fc9abfbda43fb10936cc7e9ba80')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration. Only the entity tables are
        // dropped, and Room then runs createAllTables to rebuild them empty.
        _db.execSQL("DROP TABLE IF EXISTS `AccompanimentInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `CyteTor`");
        _db.execSQL("DROP TABLE IF EXISTS `AccSung`");
        _db.execSQL("DROP TABLE IF EXISTS `LyricInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `MvInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `PitchInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SingerPhotoInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `FavAccInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SongDescInfo`");
        // Registered callbacks hear about the destructive migration only after every table is
        // gone.
        RoomSchema.forEach(mCallbacks, c -> c.onDestructiveMigration(_db));
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a fresh file, so callbacks can already write to the new
        // tables.
        RoomSchema.forEach(mCallbacks, c -> c.onCreate(_db));
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the handle first lets the invalidation tracker and the onOpen callbacks work
        // against the database that has just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        RoomSchema.forEach(mCallbacks, c -> c.onOpen(_db));
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to run here, because validation has already passed by the time Room calls
      // this after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each row names a table, then the columns it must have. Keep it in step with the CREATE
        // statements, or validation will accept a migrated file that lacks a newly added column.
        final String[][] _tables = {
            {"AccompanimentInfo", "localPath", "hqLocalPath", "freeToken", "freeTokenExpire", "accId", "songName", "singerName", "singerId", "albumURL", "url", "duration", "bitRate", "fileSize", "hasOriginal", "playableCode", "hasPitch", "isHQ", "hasMv", "adjust", "status", "updateTime", "formSource", "fromSourceId"},
            {"CyteTor", "localPath", "hqLocalPath", "freeToken", "freeTokenExpire", "orderTime", "accId", "songName", "singerName", "singerId", "albumURL", "url", "duration", "bitRate", "fileSize", "hasOriginal", "playableCode", "hasPitch", "isHQ", "hasMv", "adjust", "status", "updateTime", "formSource", "fromSourceId"},
            {"AccSung", "localPath", "hqLocalPath", "freeToken", "freeTokenExpire", "sungTime", "accId", "songName", "singerName", "singerId", "albumURL", "url", "duration", "bitRate", "fileSize", "hasOriginal", "playableCode", "hasPitch", "isHQ", "hasMv", "adjust", "status", "updateTime", "formSource", "fromSourceId"},
            {"LyricInfo", "accId", "krcId", "fmt", "content", "lyricFilePath", "adjust", "updateTime"},
            {"MvInfo", "mvId", "accId", "mvName", "singerName", "mvImg", "mvUrlLd", "mvUrlSd", "mvUrlHd", "mvUrlFhd", "mvUrlQHd", "offset", "playableCode", "trial", "tagId", "updateTime"},
            {"PitchInfo", "accId", "md5", "offset", "type", "pitch", "updateTime"},
            {"SingerPhotoInfo", "singerId", "singerName", "singerImg", "list", "updateTime"},
            {"User", "userId", "token", "expireTime", "nickName", "avatar", "isVip", "vipEndTime", "carVipEndTime", "svipEndTime", "isVipForKSing", "vipEndTimeForKSing", "tvVipEndTime", "voiceBoxVipEndTime", "deviceVipType", "bookVipEndTime", "isLogin", "kugouUserId", "kugouToken"},
            {"FavAccInfo", "accId", "userId", "playlistId", "songId", "songExtraId"},
            {"SongDescInfo", "songId", "songName", "singerName", "tryUrl", "songUrl", "songUrlHq", "songUrlSq", "songUrlPq", "songUrlVq", "songUrlMq", "songSize", "songSizeHq", "songSizeSq", "songSizePq", "songSizeVq", "songSizeMq", "duration", "playableCode", "trySize", "tryBeginPos", "tryEndPos", "tryPlayable", "isVipUser", "isVipSong", "singerId", "singerImg", "albumId", "albumName", "albumImg", "albumImgMini", "albumImgSmall", "albumImgMedium", "albumImgLarge", "mvId", "songSupportQuality"},
        };
        // A failed result makes Room raise an error instead of using the migrated file. The
        // message names the first missing column and what was found.
        return RoomSchema.validate(_db, _tables);
      }
    }, "28fb5fc9abfbda43fb10936cc7e9ba80", "bfdfb4f10a4fdf137b860129788e945e");
    // The helper takes the builder's database name and this callback, so every create, upgrade and
    // open of the file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite helper
    // implementation opens the file.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the listed tables report changes to observers, so a table left out here would never
    // notify queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccompanimentInfo","CyteTor","AccSung","LyricInfo","MvInfo","PitchInfo","SingerPhotoInfo","User","FavAccInfo","SongDescInfo");
  }

  @Override
  public void clearAllTables() {
    // Clears rows from all ten tables but leaves the tables and room_master_table in place.
    RoomSchema.clearAllTables(this, "AccompanimentInfo", "CyteTor", "AccSung", "LyricInfo", "MvInfo", "PitchInfo", "SingerPhotoInfo", "User", "FavAccInfo", "SongDescInfo");
  }

  @Override
  public AccompanimentDao getAccompanimentInfoDao() {
    // The fast path reads the volatile field without locking. Only the first callers reach the
    // synchronized block, where the second null check makes two racing threads still end up with a
    // single AccompanimentDaoImpl.
    if (_getAccompanimentInfoDao != null) {
      return _getAccompanimentInfoDao;
    } else {
      synchronized(this) {
        if(_getAccompanimentInfoDao == null) {
          _getAccompanimentInfoDao = new AccompanimentDaoImpl(this);
        }
        return _getAccompanimentInfoDao;
      }
    }
  }

  @Override
  public SingerPhotoDao getSingerPhotoDao() {
    // Same lazy pattern: the first call builds one SingerPhotoDaoImpl bound to this database, and
    // every later call returns it.
    if (_getSingerPhotoDao != null) {
      return _getSingerPhotoDao;
    } else {
      synchronized(this) {
        if(_getSingerPhotoDao == null) {
          _getSingerPhotoDao = new SingerPhotoDaoImpl(this);
        }
        return _getSingerPhotoDao;
      }
    }
  }

  @Override
  public SongDescDao getSongDescDao() {
    // The SongDescDao returned here is a SongDescDao2, built once and then shared.
    if (_getSongDescDao != null) {
      return _getSongDescDao;
    } else {
      synchronized(this) {
        if(_getSongDescDao == null) {
          _getSongDescDao = new SongDescDao2(this);
        }
        return _getSongDescDao;
      }
    }
  }

  @Override
  public PitchInfoDao getPitchInfoDao() {
    // Built once per database object, so callers on any thread get the same PitchInfoDaoImpl.
    if (_getPitchInfoDao != null) {
      return _getPitchInfoDao;
    } else {
      synchronized(this) {
        if(_getPitchInfoDao == null) {
          _getPitchInfoDao = new PitchInfoDaoImpl(this);
        }
        return _getPitchInfoDao;
      }
    }
  }

  @Override
  public CyteTorDao getCyteTorDao() {
    // The lock is the database object itself, shared with every other DAO getter, so the first
    // creation of different DAOs is serialised.
    if (_getCyteTorDao != null) {
      return _getCyteTorDao;
    } else {
      synchronized(this) {
        if(_getCyteTorDao == null) {
          _getCyteTorDao = new CyteTorDaoImpl(this);
        }
        return _getCyteTorDao;
      }
    }
  }

  @Override
  public AccSungDao getAccSungDao() {
    // Returns the cached AccSungDaoImpl once it is set. The check inside the lock covers a thread
    // that lost the race to create it.
    if (_getAccSungDao != null) {
      return _getAccSungDao;
    } else {
      synchronized(this) {
        if(_getAccSungDao == null) {
          _getAccSungDao = new AccSungDaoImpl(this);
        }
        return _getAccSungDao;
      }
    }
  }

  @Override
  public MvDao getMvDao() {
    // Same double-checked creation for the MvDaoImpl.
    if (_getMvDao != null) {
      return _getMvDao;
    } else {
      synchronized(this) {
        if(_getMvDao == null) {
          _getMvDao = new MvDaoImpl(this);
        }
        return _getMvDao;
      }
    }
  }

  @Override
  public LyricDao getLyricDao() {
    // LyricDaoImpl is created lazily, so a database that never asks for it never builds it.
    if (_getLyricDao != null) {
      return _getLyricDao;
    } else {
      synchronized(this) {
        if(_getLyricDao == null) {
          _getLyricDao = new LyricDaoImpl(this);
        }
        return _getLyricDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // One UserDaoImpl per database instance, created on first request.
    if (_getUserDao != null) {
      return _getUserDao;
    } else {
      synchronized(this) {
        if(_getUserDao == null) {
          _getUserDao = new UserDaoImpl(this);
        }
        return _getUserDao;
      }
    }
  }

  @Override
  public FavAccDao getFavAccInfoDao() {
    // FavAccDaoImpl follows the same null check, lock and recheck.
    if (_getFavAccInfoDao != null) {
      return _getFavAccInfoDao;
    } else {
      synchronized(this) {
        if(_getFavAccInfoDao == null) {
          _getFavAccInfoDao = new FavAccDaoImpl(this);
        }
        return _getFavAccInfoDao;
      }
    }
  }
}
