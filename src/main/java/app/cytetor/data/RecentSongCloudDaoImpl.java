/*
 * Stores and reads RecentSongCloud rows through the RoomDatabase passed to the constructor. The
 * constructor prepares insert, update and delete adapters and two reusable delete statements, all
 * tied to that one database. Each write method runs a single operation inside a transaction that
 * commits only if the operation returns normally. The readers copy every column of each row onto a
 * new entity and turn the integer isUpload column back into a boolean. The two list queries return
 * lazy Maybe sources that run again on each subscription, while the single-row lookup runs at once
 * on the calling thread.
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

import com.zaltatro.ultimatetv.data.entity.RecentSongCloud;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works through __db, so an instance serves exactly the database it was built with.
 */
public final class RecentSongCloudDaoImpl implements RecentSongCloudDao {
  /**
   * All adapters, shared statements and queries run against this database, and every write method
   * begins and ends its transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes all thirteen columns of one entity per row, in the fixed parameter order of its query.
   */
  public final EntityInsertionAdapter<RecentSongCloud> __insertionAdapterOfRecentSongCloud;

  /**
   * Picks the row by id alone; the entity's other fields play no part in which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<RecentSongCloud> __deletionAdapterOfRecentSongCloud;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<RecentSongCloud> __updateAdapterOfRecentSongCloud;

  /**
   * Compiled once and handed out through acquire and release, so each call must release it before
   * another caller can reuse the same compiled statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySongId;

  /**
   * Same acquire and release rule as the statement above; it takes no arguments.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSongCloudDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSongCloud = new EntityInsertionAdapter<RecentSongCloud>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) means an id of 0 goes into the table as NULL, while any other id is written
        // as given. With OR REPLACE, an existing row that clashes with the new one on a unique
        // constraint is deleted first instead of failing the insert.
        return "INSERT OR REPLACE INTO `RecentSongCloud` (`id`,`userId`,`songId`,`opTime`,`playCount`,`action`,`songName`,`playableCode`,`singerName`,`albumId`,`albumName`,`isVipSong`,`isUpload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongCloud value) {
        // Bind indexes 1 to 13 follow the column list of the query above, so adding or moving a
        // column means changing both in step.
        stmt.bindLong(1, value.getId());
        // Each nullable text field binds SQL NULL when its getter returns null and binds the
        // string otherwise.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongId());
        }
        stmt.bindLong(4, value.getOpTime());
        stmt.bindLong(5, value.getPlayCount());
        stmt.bindLong(6, value.getAction());
        if (value.getSongName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongName());
        }
        stmt.bindLong(8, value.getPlayableCode());
        if (value.getSingerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSingerName());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlbumName());
        }
        stmt.bindLong(12, value.getIsVipSong());
        final int _tmp;
        // SQLite has no boolean type, so isUpload is stored as 1 for true and 0 for false. The
        // readers below treat any nonzero value as true.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfRecentSongCloud = new EntityDeletionOrUpdateAdapter<RecentSongCloud>(__db) {
      @Override
      public String createQuery() {
        // Only the id parameter is bound, so two entities with equal ids delete the same row.
        return "DELETE FROM `RecentSongCloud` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongCloud value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecentSongCloud = new EntityDeletionOrUpdateAdapter<RecentSongCloud>(__db) {
      @Override
      public String createQuery() {
        // The id column is also set, to the value it is matched on. On a unique-constraint clash
        // with another row, OR REPLACE makes SQLite delete that other row rather than abort the
        // update.
        return "UPDATE OR REPLACE `RecentSongCloud` SET `id` = ?,`userId` = ?,`songId` = ?,`opTime` = ?,`playCount` = ?,`action` = ?,`songName` = ?,`playableCode` = ?,`singerName` = ?,`albumId` = ?,`albumName` = ?,`isVipSong` = ?,`isUpload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongCloud value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongId());
        }
        stmt.bindLong(4, value.getOpTime());
        stmt.bindLong(5, value.getPlayCount());
        stmt.bindLong(6, value.getAction());
        if (value.getSongName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongName());
        }
        stmt.bindLong(8, value.getPlayableCode());
        if (value.getSingerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSingerName());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlbumName());
        }
        stmt.bindLong(12, value.getIsVipSong());
        final int _tmp;
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // Parameter 14 feeds the WHERE clause with the same id as parameter 1, so the row is found
        // by the id the entity already carries.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBySongId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name reaches the same table as the adapters' queries, because
        // SQLite identifiers are not case-sensitive.
        final String _query = "DELETE FROM recentsongcloud WHERE songId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this empties the table for every user.
        final String _query = "DELETE FROM recentsongcloud";
        return _query;
      }
    };
  }

  @Override
  public long insert(RecentSongCloud songCloud) {
    // Room throws here if the thread is inside a transaction begun from a suspending context,
    // where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. endTransaction in the finally block commits only if
      // setTransactionSuccessful was reached, so an exception rolls the insert back.
      final long _result = __insertionAdapterOfRecentSongCloud.insertAndReturnId(songCloud);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<RecentSongCloud> songCloudList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives one id per element, in list order, and all rows commit together or none do. An empty
      // list writes nothing and returns an empty list.
      final List<Long> _result = __insertionAdapterOfRecentSongCloud.insertAndReturnIdsList(songCloudList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecentSongCloud songCloud) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so an entity whose id matches no row
      // changes nothing and gives no sign of it.
      __updateAdapterOfRecentSongCloud.handle(songCloud);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<RecentSongCloud> songCloudList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated inside one transaction, so a failure partway through leaves none
      // of the updates applied.
      __updateAdapterOfRecentSongCloud.handleMultiple(songCloudList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecentSongCloud songCloud) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, an id with no matching row is a silent no-op.
      __deletionAdapterOfRecentSongCloud.handle(songCloud);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it goes back for reuse even when the delete throws.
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
  public void deleteBySongId(long songId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySongId.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts and stays on the shared statement until
    // release.
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySongId.release(_stmt);
    }
  }

  @Override
  public Maybe<List<RecentSongCloud>> getByUserAndUpload(String userId, boolean isUpload) {
    final String _sql = "SELECT * FROM recentsongcloud WHERE userId = ? AND isUpload = ?";
    // The acquired query holds two argument slots, filled by index below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and userId = NULL is never true in SQL, so a null userId
    // yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final int _tmp;
    // The boolean uses the same 1 and 0 encoding as the writers, so the comparison matches stored
    // rows.
    _tmp = isUpload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Nothing runs yet: the bound query is captured and executed on each subscription, on the
    // subscribing thread. Because call always returns a list, the Maybe emits a list, possibly
    // empty, or an error, and never completes empty.
    return Maybe.fromCallable(new Callable<List<RecentSongCloud>>() {
      @Override
      public List<RecentSongCloud> call() throws Exception {
        // Runs without a transaction and without the suspending-transaction check used by the
        // blocking methods.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop. A missing column throws here,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          // Sized to the row count, so the list does not have to grow while rows are added.
          final List<RecentSongCloud> _result = new ArrayList<RecentSongCloud>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSongCloud _item;
            _item = new RecentSongCloud();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpSongId;
            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
            _item.setSongId(_tmpSongId);
            final long _tmpOpTime;
            _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
            _item.setOpTime(_tmpOpTime);
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.setPlayCount(_tmpPlayCount);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpPlayableCode;
            _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.setPlayableCode(_tmpPlayableCode);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.setSingerName(_tmpSingerName);
            final String _tmpAlbumId;
            _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            _item.setAlbumId(_tmpAlbumId);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final int _tmpIsVipSong;
            _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
            _item.setIsVipSong(_tmpIsVipSong);
            final boolean _tmpIsUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpload);
            // A stored 1 reads as true and 0 reads as false. Any other nonzero value, such as 2,
            // also reads as true.
            _tmpIsUpload = _tmp_1 != 0;
            _item.setUpload(_tmpIsUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed. The query stays acquired so that a later subscription can
          // run it again.
          _cursor.close();
        }
      }

      // The query is kept for repeated subscriptions and released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public RecentSongCloud getByUserAndSongId(String userId, String songId) {
    final String _sql = "SELECT * FROM recentsongcloud WHERE userId = ? AND songId = ?";
    // The same two-slot pattern as the list query, with both arguments bound as text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null songId binds SQL NULL and, as with userId, matches no row.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs at once on the caller's thread, with no transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
      final RecentSongCloud _result;
      // Only the first row is read. If several rows share this userId and songId, the rest are
      // ignored, and the query fixes no order among them. With no row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new RecentSongCloud();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpSongId;
        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        _result.setSongId(_tmpSongId);
        final long _tmpOpTime;
        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
        _result.setOpTime(_tmpOpTime);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _result.setAction(_tmpAction);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpAlbumId;
        _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _result.setAlbumName(_tmpAlbumName);
        final int _tmpIsVipSong;
        _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
        _result.setIsVipSong(_tmpIsVipSong);
        final boolean _tmpIsUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
        _tmpIsUpload = _tmp != 0;
        _result.setUpload(_tmpIsUpload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cursor and query are released in the finally block, because this query runs only
      // once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<RecentSongCloud>> getAllByUserId(String userId) {
    final String _sql = "SELECT * FROM recentsongcloud WHERE userId = ?";
    // One argument slot, for userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row, for the same reason as in getByUserAndUpload.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Deferred like getByUserAndUpload: the query runs on each subscription and always emits a
    // list, empty when the user has no rows.
    return Maybe.fromCallable(new Callable<List<RecentSongCloud>>() {
      @Override
      public List<RecentSongCloud> call() throws Exception {
        // Returns every row for the user, uploaded or not, in no order fixed by the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          // Pre-sized from the row count before the cursor is walked.
          final List<RecentSongCloud> _result = new ArrayList<RecentSongCloud>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSongCloud _item;
            _item = new RecentSongCloud();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpSongId;
            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
            _item.setSongId(_tmpSongId);
            final long _tmpOpTime;
            _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
            _item.setOpTime(_tmpOpTime);
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.setPlayCount(_tmpPlayCount);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpPlayableCode;
            _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.setPlayableCode(_tmpPlayableCode);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.setSingerName(_tmpSingerName);
            final String _tmpAlbumId;
            _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            _item.setAlbumId(_tmpAlbumId);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final int _tmpIsVipSong;
            _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
            _item.setIsVipSong(_tmpIsVipSong);
            final boolean _tmpIsUpload;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
            // Same nonzero-is-true decoding as the other readers.
            _tmpIsUpload = _tmp != 0;
            _item.setUpload(_tmpIsUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The query is left acquired for later subscriptions, and only the cursor is closed
          // here.
          _cursor.close();
        }
      }

      // The query is kept for repeated subscriptions and released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
