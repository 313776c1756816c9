/*
 * Stores recently used resources as RecentResourceInfo rows through a RoomDatabase. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and two reusable
 * delete statements, all bound to the same database. Every write wraps its statement in a
 * transaction that is marked successful only after the statement runs. getAllResourceInfo defers
 * its query until the returned Maybe is subscribed, while getResourceInfo queries on the calling
 * thread. The write methods and getResourceInfo first check that no suspending transaction is
 * active.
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

import com.zaltatro.ultimatetv.data.dao.RecentResourceInfoDao;
import com.zaltatro.ultimatetv.data.entity.RecentResourceInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentResourceInfoDaoImpl implements RecentResourceInfoDao {
  // Shared by every adapter and statement below; its transactions bracket each write.
  public final RoomDatabase __db;

  // Writes all six columns with INSERT OR REPLACE, so an entity that collides with a stored row on
  // a unique constraint replaces that row instead of failing.
  public final EntityInsertionAdapter<RecentResourceInfo> __insertionAdapterOfRecentResourceInfo;

  public final EntityDeletionOrUpdateAdapter<RecentResourceInfo> __deletionAdapterOfRecentResourceInfo;

  public final EntityDeletionOrUpdateAdapter<RecentResourceInfo> __updateAdapterOfRecentResourceInfo;

  // Compiled once and handed out through acquire and release, so each use must give its statement
  // back afterwards.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentResourceInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters and statements only hold SQL and binding logic; none of them touches the
    // database until a DAO method uses it.
    this.__insertionAdapterOfRecentResourceInfo = new EntityInsertionAdapter<RecentResourceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecentResourceInfo` (`resourceId`,`resourceType`,`resourceName`,`resourcePic`,`singerName`,`playedTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentResourceInfo value) {
        // Text columns bind SQL NULL when the getter returns null; placeholders 1 to 5 follow the
        // column order in the INSERT.
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceType());
        }
        if (value.getResourceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceName());
        }
        if (value.getResourcePic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourcePic());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSingerName());
        }
        // playedTime always goes through bindLong, so it has no null branch.
        stmt.bindLong(6, value.getPlayedTime());
      }
    };
    this.__deletionAdapterOfRecentResourceInfo = new EntityDeletionOrUpdateAdapter<RecentResourceInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on resourceId alone, so the entity's other fields don't affect which
        // row goes; a null resourceId binds NULL, and because = NULL is never true in SQL, nothing
        // is deleted.
        return "DELETE FROM `RecentResourceInfo` WHERE `resourceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentResourceInfo value) {
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
      }
    };
    this.__updateAdapterOfRecentResourceInfo = new EntityDeletionOrUpdateAdapter<RecentResourceInfo>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses placeholders 1 to 6 and the WHERE clause the seventh, so resourceId is
        // bound twice; OR REPLACE removes any other row whose unique value the new data would
        // collide with.
        return "UPDATE OR REPLACE `RecentResourceInfo` SET `resourceId` = ?,`resourceType` = ?,`resourceName` = ?,`resourcePic` = ?,`singerName` = ?,`playedTime` = ? WHERE `resourceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentResourceInfo value) {
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceType());
        }
        if (value.getResourceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceName());
        }
        if (value.getResourcePic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourcePic());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSingerName());
        }
        stmt.bindLong(6, value.getPlayedTime());
        // Placeholder 7 picks the row by the entity's own resourceId, and the same id is written
        // in SET, so this update never changes a row's id.
        if (value.getResourceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResourceId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentresourceinfo WHERE resourceId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentresourceinfo";
        return _query;
      }
    };
  }

  @Override
  public long insert(RecentResourceInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRecentResourceInfo.insertAndReturnId(entity);
      // If the insert throws, this line is skipped and endTransaction in finally rolls the write
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecentResourceInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A DELETE that matches no row is not an error; zero rows just change.
      __deletionAdapterOfRecentResourceInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecentResourceInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same rollback rule as insert applies when the update throws.
      __updateAdapterOfRecentResourceInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; a null id binds
    // NULL and, as in delete, matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement comes back even
      // when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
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
  public Maybe<List<RecentResourceInfo>> getAllResourceInfo() {
    // Newest playedTime first, at most 1000 rows.
    final String _sql = "SELECT * FROM recentresourceinfo  ORDER BY playedTime DESC LIMIT 1000";
    // Acquired when the Maybe is built, not when it runs, and it takes zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the subscribing thread at each subscription; it always returns a non-null
    // list, so an empty table yields an empty list rather than an empty Maybe.
    return Maybe.fromCallable(new Callable<List<RecentResourceInfo>>() {
      @Override
      public List<RecentResourceInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column makes
          // getColumnIndexOrThrow throw, which fails the Maybe.
          final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceName");
          final int _cursorIndexOfResourcePic = CursorUtil.getColumnIndexOrThrow(_cursor, "resourcePic");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
          // Pre-sized to the row count so the list doesn't grow while rows are copied.
          final List<RecentResourceInfo> _result = new ArrayList<RecentResourceInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentResourceInfo _item = new RecentResourceInfo();
            _item.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
            _item.setResourceType(_cursor.getString(_cursorIndexOfResourceType));
            _item.setResourceName(_cursor.getString(_cursorIndexOfResourceName));
            _item.setResourcePic(_cursor.getString(_cursorIndexOfResourcePic));
            _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
            _item.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object is kept so the Maybe can be
          // subscribed again.
          _cursor.close();
        }
      }

      // Releases the query only when the callable is garbage collected, because each subscription
      // reuses its SQL.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns null when no row has the id, and also for a null id, since resourceId = NULL matches
  // nothing.
  @Override
  public RecentResourceInfo getResourceInfo(String id) {
    final String _sql = "SELECT * FROM recentresourceinfo WHERE resourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceName");
      final int _cursorIndexOfResourcePic = CursorUtil.getColumnIndexOrThrow(_cursor, "resourcePic");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final RecentResourceInfo _result;
      // Only the first matching row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new RecentResourceInfo();
        _result.setResourceId(_cursor.getString(_cursorIndexOfResourceId));
        _result.setResourceType(_cursor.getString(_cursorIndexOfResourceType));
        _result.setResourceName(_cursor.getString(_cursorIndexOfResourceName));
        _result.setResourcePic(_cursor.getString(_cursorIndexOfResourcePic));
        _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _result.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, unlike in getAllResourceInfo, because this query runs just once.
      _statement.release();
    }
  }
}
