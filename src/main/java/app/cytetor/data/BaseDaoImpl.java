/*
 * Holds the database for its DAO subclasses and wraps the fixed sequence each operation needs:
 * assert no suspending transaction, acquire and bind a statement, run it, and release it. Writes
 * are committed only when they finish without an exception. Queries close their cursor and hand
 * each row to the subclass's read.
 */
package app.cytetor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The steps the Room-style DAO implementations share: each write runs in its own transaction on
 * __db, and reads map each row into a fresh entity through read.
 */
public abstract class BaseDaoImpl<T> {
  public final RoomDatabase __db;

  protected BaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Maps the cursor's current row into a fresh entity.
  protected abstract T read(Cursor cursor);

  /**
   * Binds SQL NULL for a null string, so callers can pass nullable fields directly.
   */
  protected static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The returned statement compiles sql once and is reused across acquire and release.
   */
  protected SharedSQLiteStatement statement(final String sql) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  // Runs one adapter write in its own transaction.
  protected void inTransaction(Runnable write) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      write.run();
      // Reached only if write returns normally; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs one shared update statement whose arguments the binder has set.
  protected void execute(SharedSQLiteStatement statement, Binder binder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    binder.bind(_stmt);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement becomes available again even when the update
      // throws.
      statement.release(_stmt);
    }
  }

  protected interface Binder {
    void bind(SupportSQLiteStatement stmt);
  }

  protected List<T> queryList(RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the query even when read throws, returning it to Room's pool.
      statement.release();
    }
  }

  // The first row, or null when there is none.
  protected T queryOne(RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  // The first row when subscribed; a null result completes the Maybe empty.
  protected Maybe<T> observeOne(final RoomSQLiteQuery statement) {
    return Maybe.fromCallable(new Callable<T>() {
      @Override
      public T call() {
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
          return _cursor.moveToFirst() ? read(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query stays acquired for as long as the callable lives, so every subscription can
        // rerun it; it is released only when the callable is finalized.
        statement.release();
      }
    });
  }
}
