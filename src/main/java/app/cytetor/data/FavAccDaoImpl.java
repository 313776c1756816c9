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

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of FavAccDao over the FavAccInfo table, keyed by (accId, userId).
 */
public final class FavAccDaoImpl implements FavAccDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FavAccInfo> __insertionAdapterOfFavAccInfo;

  public final EntityDeletionOrUpdateAdapter<FavAccInfo> __deletionAdapterOfFavAccInfo;

  public final EntityDeletionOrUpdateAdapter<FavAccInfo> __updateAdapterOfFavAccInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavAccDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavAccInfo = new EntityInsertionAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FavAccInfo` (`accId`,`userId`,`playlistId`,`songId`,`songExtraId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfFavAccInfo = new EntityDeletionOrUpdateAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FavAccInfo` WHERE `accId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindString(stmt, 1, value.accId);
        bindString(stmt, 2, value.userId);
      }
    };
    this.__updateAdapterOfFavAccInfo = new EntityDeletionOrUpdateAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `FavAccInfo` SET `accId` = ?,`userId` = ?,`playlistId` = ?,`songId` = ?,`songExtraId` = ? WHERE `accId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindAll(stmt, value);
        bindString(stmt, 6, value.accId);
        bindString(stmt, 7, value.userId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FavAccInfo";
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

  private static void bindAll(SupportSQLiteStatement stmt, FavAccInfo value) {
    bindString(stmt, 1, value.accId);
    bindString(stmt, 2, value.userId);
    bindString(stmt, 3, value.playlistId);
    bindString(stmt, 4, value.songId);
    bindString(stmt, 5, value.songExtraId);
  }

  private static FavAccInfo read(Cursor cursor) {
    final FavAccInfo item = new FavAccInfo();
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.userId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userId"));
    item.playlistId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "playlistId"));
    item.songId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "songId"));
    item.songExtraId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "songExtraId"));
    return item;
  }

  @Override
  public void insert(final FavAccInfo favAccInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavAccInfo.insert(favAccInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavAccInfo favAccInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFavAccInfo.handle(favAccInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavAccInfo favAccInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavAccInfo.handle(favAccInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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

  private List<FavAccInfo> queryList(RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      final List<FavAccInfo> _result = new ArrayList<FavAccInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  private FavAccInfo queryOne(RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  @Override
  public List<FavAccInfo> getAll() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo", 0));
  }

  @Override
  public List<FavAccInfo> getByUserId(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE userId = ?", 1);
    bindString(_statement, 1, userId);
    return queryList(_statement);
  }

  @Override
  public FavAccInfo getByUserAndAcc(final String userId, final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE  userId = ? and accId = ?", 2);
    bindString(_statement, 1, userId);
    bindString(_statement, 2, accId);
    return queryOne(_statement);
  }

  @Override
  public FavAccInfo getByAccId(final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE accId = ?", 1);
    bindString(_statement, 1, accId);
    return queryOne(_statement);
  }

  @Override
  public FavAccInfo getFirst() {
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo LIMIT 1", 0));
  }
}
