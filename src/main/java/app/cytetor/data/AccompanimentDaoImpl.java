package app.cytetor.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of AccompanimentDao over the AccompanimentInfo table. Each write runs
 * in its own transaction; reads map the row into a fresh AccompanimentInfo.
 */
public final class AccompanimentDaoImpl implements AccompanimentDao {
  public static final String COLUMNS = "`localPath`,`hqLocalPath`,`freeToken`,`freeTokenExpire`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`";

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AccompanimentInfo> __insertionAdapterOfAccompanimentInfo;

  public final EntityDeletionOrUpdateAdapter<AccompanimentInfo> __deletionAdapterOfAccompanimentInfo;

  public final EntityDeletionOrUpdateAdapter<AccompanimentInfo> __updateAdapterOfAccompanimentInfo;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateHqLocalPath;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AccompanimentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccompanimentInfo = new EntityInsertionAdapter<AccompanimentInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AccompanimentInfo` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccompanimentInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfAccompanimentInfo = new EntityDeletionOrUpdateAdapter<AccompanimentInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AccompanimentInfo` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccompanimentInfo value) {
        bindString(stmt, 1, value.accId);
      }
    };
    this.__updateAdapterOfAccompanimentInfo = new EntityDeletionOrUpdateAdapter<AccompanimentInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `AccompanimentInfo` SET `localPath` = ?,`hqLocalPath` = ?,`freeToken` = ?,`freeTokenExpire` = ?,`accId` = ?,`songName` = ?,`singerName` = ?,`singerId` = ?,`albumURL` = ?,`url` = ?,`duration` = ?,`bitRate` = ?,`fileSize` = ?,`hasOriginal` = ?,`playableCode` = ?,`hasPitch` = ?,`isHQ` = ?,`hasMv` = ?,`adjust` = ?,`status` = ?,`updateTime` = ?,`formSource` = ?,`fromSourceId` = ? WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccompanimentInfo value) {
        bindAll(stmt, value);
        bindString(stmt, 24, value.accId);
      }
    };
    this.__preparedStmtOfUpdateLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE accompanimentinfo SET localPath=? , hasOriginal=? WHERE accId = ?";
      }
    };
    this.__preparedStmtOfUpdateHqLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE accompanimentinfo SET hqLocalPath=? ,hasOriginal=? WHERE accId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM accompanimentinfo";
      }
    };
  }

  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Binds the 23 columns in COLUMNS order, starting at 1.
  private static void bindAll(SupportSQLiteStatement stmt, AccompanimentInfo value) {
    bindString(stmt, 1, value.localPath);
    bindString(stmt, 2, value.hqLocalPath);
    bindString(stmt, 3, value.freeToken);
    bindString(stmt, 4, value.freeTokenExpire);
    bindString(stmt, 5, value.accId);
    bindString(stmt, 6, value.songName);
    bindString(stmt, 7, value.singerName);
    bindString(stmt, 8, value.singerId);
    bindString(stmt, 9, value.albumURL);
    bindString(stmt, 10, value.url);
    stmt.bindLong(11, value.duration);
    stmt.bindLong(12, value.bitRate);
    stmt.bindLong(13, value.fileSize);
    stmt.bindLong(14, value.hasOriginal ? 1 : 0);
    stmt.bindLong(15, value.playableCode);
    stmt.bindLong(16, value.hasPitch ? 1 : 0);
    stmt.bindLong(17, value.isHQ ? 1 : 0);
    stmt.bindLong(18, value.hasMv ? 1 : 0);
    stmt.bindLong(19, value.adjust);
    stmt.bindLong(20, value.status);
    stmt.bindLong(21, value.updateTime);
    bindString(stmt, 22, value.formSource);
    bindString(stmt, 23, value.fromSourceId);
  }

  private static AccompanimentInfo read(Cursor cursor) {
    final AccompanimentInfo item = new AccompanimentInfo();
    item.localPath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "localPath"));
    item.hqLocalPath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath"));
    item.freeToken = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "freeToken"));
    item.freeTokenExpire = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire"));
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.songName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "songName"));
    item.singerName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "singerName"));
    item.singerId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "singerId"));
    item.albumURL = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "albumURL"));
    item.url = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url"));
    item.duration = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "duration"));
    item.bitRate = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "bitRate"));
    item.fileSize = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "fileSize"));
    item.hasOriginal = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal")) != 0;
    item.playableCode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "playableCode"));
    item.hasPitch = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch")) != 0;
    item.isHQ = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isHQ")) != 0;
    item.hasMv = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasMv")) != 0;
    item.adjust = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "adjust"));
    item.status = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status"));
    item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
    item.formSource = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "formSource"));
    item.fromSourceId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId"));
    return item;
  }

  @Override
  public void insertAll(final AccompanimentInfo... accompanimentInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccompanimentInfo.insert(accompanimentInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AccompanimentInfo accompanimentInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccompanimentInfo.insert(accompanimentInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AccompanimentInfo accompanimentInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccompanimentInfo.handle(accompanimentInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccompanimentInfo accompanimentInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccompanimentInfo.handle(accompanimentInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocalPath(final String accId, final String localPath, final boolean hasOrigin) {
    updatePath(__preparedStmtOfUpdateLocalPath, accId, localPath, hasOrigin);
  }

  @Override
  public void updateHqLocalPath(final String accId, final String hqLocalPath, final boolean hasOrigin) {
    updatePath(__preparedStmtOfUpdateHqLocalPath, accId, hqLocalPath, hasOrigin);
  }

  private void updatePath(SharedSQLiteStatement statement, String accId, String path, boolean hasOrigin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindString(_stmt, 1, path);
    _stmt.bindLong(2, hasOrigin ? 1 : 0);
    bindString(_stmt, 3, accId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<AccompanimentInfo> observeById(final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ?", 1);
    if (accId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accId);
    }
    return Maybe.fromCallable(new Callable<AccompanimentInfo>() {
      @Override
      public AccompanimentInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A null result completes the Maybe empty.
          return _cursor.moveToFirst() ? read(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AccompanimentInfo> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AccompanimentInfo> _result = new ArrayList<AccompanimentInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccompanimentInfo getByIdAndOriginal(final String accId, final boolean hasOrigin) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ? and hasOriginal=? LIMIT 1", 2);
    if (accId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accId);
    }
    _statement.bindLong(2, hasOrigin ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
