/*
 * Implements SingerPhotoDao over a RoomDatabase. Prepared insert, delete and delete-all statements
 * are built once in the constructor and reused. Each write runs in its own transaction, which
 * commits only when the statement succeeds. Reads map each cursor row to a SingerPhotoInfo,
 * turning the list column between JSON text and objects through RoomConverters, the same converter
 * the insert uses.
 */
package app.cytetor.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.RoomConverters;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SingerPhotoDaoImpl implements SingerPhotoDao {
  /**
   * Shared by every statement here; each write opens and ends its own transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE statement, so inserting an existing singerId overwrites that row.
   */
  public final EntityInsertionAdapter<SingerPhotoInfo> __insertionAdapterOfSingerPhotoInfo;

  /**
   * Reusable delete that matches on singerId only.
   */
  public final EntityDeletionOrUpdateAdapter<SingerPhotoInfo> __deletionAdapterOfSingerPhotoInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns the list field into JSON text for the list column and back again; reads and writes must
   * use the same converter.
   */
  public final RoomConverters listConverter = new RoomConverters();

  /**
   * The three statements compile lazily and are shared, so building the DAO runs no SQL.
   */
  public SingerPhotoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingerPhotoInfo = new EntityInsertionAdapter<SingerPhotoInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SingerPhotoInfo` (`singerId`,`singerName`,`singerImg`,`list`,`updateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingerPhotoInfo value) {
        // Each nullable text field goes through bindNull when null, so the column stores SQL NULL;
        // positions 1 to 5 follow the column order in the INSERT.
        if (value.getSingerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSingerId());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSingerName());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerImg());
        }
        // The list is stored as a single JSON string, and a null result is written as NULL.
        final String _tmp = listConverter.singerPhotoListToJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // updateTime is a primitive long, so it is always bound and needs no null check.
        stmt.bindLong(5, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfSingerPhotoInfo = new EntityDeletionOrUpdateAdapter<SingerPhotoInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SingerPhotoInfo` WHERE `singerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingerPhotoInfo value) {
        // Only the key is bound; the other fields of the passed object play no part in the match.
        if (value.getSingerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSingerId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM singerphotoinfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(SingerPhotoInfo singerPhotoInfo) {
    // Blocking call, so it must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfSingerPhotoInfo.insert(singerPhotoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SingerPhotoInfo singerPhotoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSingerPhotoInfo.handle(singerPhotoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back only after it ends, so
    // no one else reuses it mid-delete.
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
  public List<SingerPhotoInfo> getAll() {
    final String _sql = "SELECT * FROM singerphotoinfo";
    // No arguments to bind, so the pooled query is acquired with 0 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws here instead
      // of yielding bad rows.
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized to the row count; an empty table returns an empty list, never null.
      final List<SingerPhotoInfo> _result = new ArrayList<SingerPhotoInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SingerPhotoInfo _item;
        _item = new SingerPhotoInfo();
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _item.setSingerId(_tmpSingerId);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _item.setSingerName(_tmpSingerName);
        final String _tmpSingerImg;
        _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        _item.setSingerImg(_tmpSingerImg);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfList);
        // A null or malformed column value is handled however jsonToSingerPhotoList handles it.
        _item.setList(listConverter.jsonToSingerPhotoList(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<SingerPhotoInfo> observeById(String id) {
    final String _sql = "SELECT * FROM singerphotoinfo WHERE singerId = ?";
    // The argument is bound now, when observeById is called, but the query runs only on
    // subscription, and again on each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<SingerPhotoInfo>() {
      @Override
      public SingerPhotoInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
          final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final SingerPhotoInfo _result;
          // Only the first matching row is read; with no match the result stays null.
          if(_cursor.moveToFirst()) {
            _result = new SingerPhotoInfo();
            final String _tmpSingerId;
            _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            _result.setSingerId(_tmpSingerId);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _result.setSingerName(_tmpSingerName);
            final String _tmpSingerImg;
            _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
            _result.setSingerImg(_tmpSingerImg);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfList);
            _result.setList(listConverter.jsonToSingerPhotoList(_tmp));
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.setUpdateTime(_tmpUpdateTime);
          } else {
            // Maybe.fromCallable treats a null return as empty, so subscribers see completion with
            // no value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is given back once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
