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

import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of LyricDao over the LyricInfo table.
 */
public final class LyricDaoImpl implements LyricDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LyricInfo> __insertionAdapterOfLyricInfo;

  public final EntityDeletionOrUpdateAdapter<LyricInfo> __deletionAdapterOfLyricInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LyricDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLyricInfo = new EntityInsertionAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LyricInfo` (`accId`,`krcId`,`fmt`,`content`,`lyricFilePath`,`adjust`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        bindString(stmt, 1, value.accId);
        bindString(stmt, 2, value.krcId);
        bindString(stmt, 3, value.fmt);
        bindString(stmt, 4, value.content);
        bindString(stmt, 5, value.lyricFilePath);
        stmt.bindLong(6, value.adjust);
        stmt.bindLong(7, value.updateTime);
      }
    };
    this.__deletionAdapterOfLyricInfo = new EntityDeletionOrUpdateAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LyricInfo` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        bindString(stmt, 1, value.accId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LyricInfo";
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

  private static LyricInfo read(Cursor cursor) {
    final LyricInfo item = new LyricInfo();
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.krcId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "krcId"));
    item.fmt = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fmt"));
    item.content = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content"));
    item.lyricFilePath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lyricFilePath"));
    item.adjust = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "adjust"));
    item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
    return item;
  }

  @Override
  public void insert(final LyricInfo lyricInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLyricInfo.insert(lyricInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LyricInfo lyricInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLyricInfo.handle(lyricInfo);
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

  @Override
  public List<LyricInfo> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lyricInfo", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LyricInfo> _result = new ArrayList<LyricInfo>(_cursor.getCount());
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
  public Maybe<LyricInfo> observeByAccId(final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lyricInfo WHERE accId = ?", 1);
    bindString(_statement, 1, accId);
    return Maybe.fromCallable(new Callable<LyricInfo>() {
      @Override
      public LyricInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
}
