/*
 * Maps CyteTor objects to rows of one SQLite table through Room, and maps rows back into new
 * CyteTor objects. The constructor builds every write statement once: an insert that replaces on
 * conflict, a delete keyed on accId, and three shared statements that update a path, delete one id
 * or delete all rows. Each write binds its values, runs inside a begin, mark-successful, end
 * sequence on the shared database, and then hands its statement back. The blocking reads acquire a
 * pooled query, open a cursor, resolve every column index by name, copy each row into a CyteTor,
 * and close and release in finally. The Maybe-returning reads build the same query but only run it
 * when a subscriber arrives.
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

import com.zaltatro.ultimatetv.data.entity.CyteTor;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the CyteTor table. Each write runs in its own transaction on the shared
 * database, and each blocking read first checks that no suspending transaction is open. The SQL
 * names the table both as `CyteTor` and as cytetor. SQLite matches table names without regard
 * to case, so every statement here addresses the same table.
 */
public final class CyteTorDaoImpl implements CyteTorDao {
  /**
   * The one RoomDatabase that every adapter, shared statement and query in this class is bound to.
   * It supplies both the transactions the writes run in and the connection the cursors read from,
   * so all methods here see one another's committed changes.
   */
  public final RoomDatabase database;

  /**
   * Created once and reused by insert and insertAll. Its bind method copies one CyteTor into the
   * 24 placeholders of the insert SQL, in column-list order.
   */
  public final EntityInsertionAdapter<CyteTor> insertionAdapter;

  /**
   * Only the delete side of this adapter is set up here. Its SQL matches on accId alone, so
   * delete() ignores every other field of the record it is given.
   */
  public final EntityDeletionOrUpdateAdapter<CyteTor> deletionOrUpdateAdapter;

  /**
   * Two placeholders, localPath first and accId second. updateLocalPath binds them in that SQL
   * order.
   */
  public final SharedSQLiteStatement updateLocalPathStatement;

  /**
   * One placeholder, the accId of the rows to remove. deleteById uses it.
   */
  public final SharedSQLiteStatement deleteByAccIdStatement;

  /**
   * No placeholders, so acquire needs no binding before execution. deleteAll uses it.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds the five statement holders without running any SQL. Each holder's text is turned into a
   * compiled statement only when a method later acquires it, so constructing this object does not
   * touch the schema.
   */
  public CyteTorDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // bind runs once per record. insertAll calls it for each array element in turn on the same
    // compiled statement, re-binding all 24 positions before each execution.
    this.insertionAdapter = new EntityInsertionAdapter<CyteTor>(__db) {
      @Override
      public String createQuery() {
        // The 24 names and the 24 question marks must stay in step with the bind indexes below.
        // Adding a column means adding a name, a placeholder and a bind call together. With OR
        // REPLACE, a row that clashes with an existing unique or primary-key value replaces the
        // old row instead of failing the insert.
        return "INSERT OR REPLACE INTO `CyteTor` (`localPath`,`hqLocalPath`,`freeToken`,`freeTokenExpire`,`orderTime`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyteTor value) {
        // Bind positions are 1-based, so position 1 is localPath, the first name in the column
        // list. Nullable strings go through bindNull, because the statement's bindString does not
        // accept a null value.
        if (value.getLocalPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalPath());
        }
        if (value.getHqLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHqLocalPath());
        }
        if (value.getFreeToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFreeToken());
        }
        if (value.getFreeTokenExpire() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFreeTokenExpire());
        }
        // Numeric and boolean fields have no null branch: their getter results go straight to
        // bindLong. Position 5 is orderTime, the column that every ordered read below sorts on.
        stmt.bindLong(5, value.getOrderTime());
        if (value.getAccId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSingerName());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSingerId());
        }
        if (value.getAlbumURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlbumURL());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        // duration, bitRate and fileSize are widened to long for binding. The readers take them
        // back with getInt, so they come back as ints.
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getBitRate());
        stmt.bindLong(14, value.getFileSize());
        // Booleans are stored as integers, with true as 1 and false as 0. The readers treat any
        // non-zero value as true, so a row that holds 2 in this column still reads back as true.
        final int _tmp = value.isHasOriginal() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getPlayableCode());
        final int _tmp_1 = value.isHasPitch() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2 = value.isHQ() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3 = value.isHasMv() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // adjust, status and updateTime fill positions 20 to 22. updateTime is bound as a long and
        // read back with getLong.
        stmt.bindLong(20, value.getAdjust());
        stmt.bindLong(21, value.getStatus());
        stmt.bindLong(22, value.getUpdateTime());
        // Positions 23 and 24 are the last two names in the column list, formSource and
        // fromSourceId. Each getter must match the column name at the same position, as spelled in
        // the SQL.
        if (value.getFormSource() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFormSource());
        }
        if (value.getFromSourceId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFromSourceId());
        }
      }
    };
    // delete() hands a whole CyteTor to this adapter, but bind reads only its accId.
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CyteTor>(__db) {
      @Override
      public String createQuery() {
        // When a record's accId is null, NULL is bound and the condition becomes accId = NULL. SQL
        // never treats that as true, so nothing is deleted and the count is 0.
        return "DELETE FROM `CyteTor` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyteTor value) {
        // The same null guard as the insert bind. Without it a record with no accId would fail on
        // bindString instead of simply matching nothing.
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
      }
    };
    // A shared statement keeps one compiled statement that a caller takes with acquire and returns
    // with release. If another caller already holds it, acquire creates a separate statement
    // instead of waiting.
    this.updateLocalPathStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new localPath and placeholder 2 is the accId. That is the reverse
        // of updateLocalPath's parameter order, and the binding there follows the SQL, not the
        // signature.
        final String _query = "UPDATE cytetor SET localPath=? WHERE accId = ?";
        return _query;
      }
    };
    this.deleteByAccIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same row selection as the adapter's delete, but it takes a bare id string rather than a
        // whole record.
        final String _query = "DELETE FROM cytetor WHERE accId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed. On an empty table it changes zero
        // rows and does not fail.
        final String _query = "DELETE FROM cytetor";
        return _query;
      }
    };
  }

  /**
   * Inserts one record in its own transaction and returns the row id that insertAndReturnId
   * reports. Because of OR REPLACE, inserting a record that clashes with an existing key replaces
   * that row rather than throwing.
   */
  @Override
  public long insert(final CyteTor record) {
    // Throws IllegalStateException if a suspending transaction is open and this thread is not
    // inside it. Writes run this check as well as reads, before any transaction begins.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If this call throws, setTransactionSuccessful is skipped. The finally block then ends the
      // transaction without the success mark, which rolls the insert back.
      long _result = insertionAdapter.insertAndReturnId(record);
      // The success mark has to come after the work and before endTransaction. endTransaction
      // commits only when the mark was set.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * All records in the call share one transaction. If the third of three inserts throws, the first
   * two are rolled back as well and the table is left as it was before the call. An empty array
   * runs no SQL and commits an empty transaction.
   */
  @Override
  public void insertAll(final CyteTor... records) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter acquires its statement once, binds and executes each element in order, and
      // releases the statement afterwards. A later record that clashes with an earlier one in the
      // same array replaces it.
      insertionAdapter.insert(records);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows that the accId-keyed delete removed. That is 0 when the record's
   * accId matches no row or is null.
   */
  @Override
  public int delete(final CyteTor record) {
    database.assertNotSuspendingTransaction();
    // The counter starts at 0 and handle adds the rows it deleted. With a single record this is
    // simply handle's result.
    int _total = 0;
    database.beginTransaction();
    try {
      // The same rollback rule as insert applies here: if handle throws, the delete is undone when
      // the transaction ends unmarked.
      _total += deletionOrUpdateAdapter.handle(record);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes by id and returns the row count, for example 1 when the id exists and 0 when it does
   * not. The statement is bound before the transaction opens and released after it closes, so it
   * goes back to its holder even when the delete throws.
   */
  @Override
  public int deleteById(final String accId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByAccIdStatement.acquire();
    int _argIndex = 1;
    // A null accId binds NULL. The WHERE clause then matches nothing, so the method returns 0
    // instead of throwing.
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows this statement changed, which is what
      // deleteById returns.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Release comes after endTransaction. Releasing earlier would let another caller re-bind the
      // same compiled statement while this transaction is still open.
      deleteByAccIdStatement.release(_stmt);
    }
  }

  /**
   * Sets localPath on the rows whose accId matches and returns how many changed. An unknown or
   * null accId gives 0, which lets a caller tell that apart from a successful update. A null
   * localPath stores NULL in that column.
   */
  @Override
  public int updateLocalPath(final String accId, final String localPath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLocalPathStatement.acquire();
    int _argIndex = 1;
    // The first bind is localPath, even though it is the method's second parameter, because
    // placeholder 1 in the UPDATE text is localPath.
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    // The index moves to 2 for the WHERE clause's accId placeholder.
    _argIndex = 2;
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    database.beginTransaction();
    try {
      // Both bindings are complete before execution. A placeholder left unbound would be treated
      // as NULL, and the update would then match no row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateLocalPathStatement.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction and reports nothing back: the method returns void, so the
   * number of rows deleted is not available.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The row count that executeUpdateDelete returns is dropped here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // As in the other shared-statement writes, the statement goes back to its holder only after
      // the transaction has ended.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns every row, ordered by ascending orderTime, as a fully built list. An empty table gives
   * an empty list, not null. Rows that share an orderTime come back in an order the query does not
   * fix.
   */
  @Override
  public List<CyteTor> getAllAsc() {
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime ASC";
    // Takes a query object from Room's pool with zero bind arguments. release in finally returns
    // it for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check runs after the query object is acquired but before the cursor is opened. A failure
    // here leaves the acquired query unreleased, since the try block has not started yet.
    database.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory first. null means
    // no cancellation signal is passed, so the read cannot be cancelled part-way.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up by name once per query, not once per row. If a column is
      // missing from the result, the lookup throws before any row is read, which is how a schema
      // that no longer matches this code shows up.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      // Presizing with getCount makes the cursor count its rows first, so the list never has to
      // grow while rows are added.
      final List<CyteTor> _result = new ArrayList<CyteTor>(_cursor.getCount());
      // The cursor starts before the first row. The loop therefore visits each row exactly once
      // and does nothing on an empty result.
      while (_cursor.moveToNext()) {
        final CyteTor _item;
        // A fresh CyteTor for every row, so the list elements share no state. Fields are filled
        // only through setters.
        _item = new CyteTor();
        final String _tmpLocalPath;
        // getString gives null for a NULL column, so nullable text fields read back as null,
        // matching the bindNull branches used on insert.
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _item.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _item.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _item.setFreeTokenExpire(_tmpFreeTokenExpire);
        // orderTime and updateTime are read as longs. A NULL stored in a numeric column reads as
        // 0.
        _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _item.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _item.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _item.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _item.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        // These three columns were bound with bindLong but are read with getInt.
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        // A stored 0 maps to false and every other value to true. For example, 1 gives true, 0
        // gives false, and a NULL, which reads as 0, gives false.
        _tmpHasOriginal = _tmp != 0;
        _item.setHasOriginal(_tmpHasOriginal);
        // playableCode sits between the hasOriginal and hasPitch flags but is copied as a plain
        // int, with no boolean conversion.
        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _item.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        // The isHQ column goes into setHQ. The setter name drops the column's "is" prefix, so the
        // two names do not match one-to-one.
        _item.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _item.setHasMv(_tmpHasMv);
        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _item.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _item.setFromSourceId(_tmpFromSourceId);
        // The element is added only after all 24 setters have run, so no partly filled CyteTor
        // appears in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both happen even when a column lookup
      // or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getAllAsc, capped by LIMIT. With orderTime values 40, 10, 30 and 20 and a
   * limit of 2, the sort gives 10, 20, 30, 40 and the limit keeps 10 and 20. A limit of 0 returns
   * an empty list, and SQLite reads a negative limit as no limit, so every row is returned.
   */
  @Override
  public List<CyteTor> getEarliest(final int limit) {
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime ASC LIMIT ?";
    // acquire is told there is exactly one bind argument, and it sits at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding. LIMIT is applied after ORDER BY, so the rows
    // kept are always the smallest orderTime values.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    // The query is opened only after the bind and the transaction check.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The column lookups are by name, so they do not depend on where the columns sit in the
      // table. They fail only when a name is absent.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      // When the limit is smaller than the table, getCount here already reflects the limit, so the
      // list is sized to the capped row count.
      final List<CyteTor> _result = new ArrayList<CyteTor>(_cursor.getCount());
      // Rows arrive already sorted by the SQL. The loop keeps that order and does not re-sort.
      while (_cursor.moveToNext()) {
        final CyteTor _item;
        _item = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _item.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _item.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _item.setFreeTokenExpire(_tmpFreeTokenExpire);
        _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _item.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _item.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _item.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        // albumURL and url are separate columns and are copied separately. Swapping their indexes
        // would compile and run but store the wrong value in each field.
        _item.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _item.setHasOriginal(_tmpHasOriginal);
        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _item.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        // The index variable for the isHQ column is named without the "is" prefix. It still
        // resolves the column named isHQ.
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _item.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _item.setHasMv(_tmpHasMv);
        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _item.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _item.setFromSourceId(_tmpFromSourceId);
        _result.add(_item);
      }
      // The caller receives a new list each call. Changing it does not affect the table or later
      // reads.
      return _result;
    } finally {
      // Resources are cleaned up in the same order as getAllAsc: close the cursor, then return the
      // query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirror of getEarliest with a descending sort. With orderTime values 40, 10, 30 and 20 and a
   * limit of 3, it returns 40, 30, 20, newest first. Equal orderTime values near the cut-off may
   * fall on either side of the limit.
   */
  @Override
  public List<CyteTor> getRecent(final int limit) {
    // DESC LIMIT keeps the largest orderTime values. It does not reverse the earliest rows.
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is the limit. There is no WHERE clause, so nothing else needs binding.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      // The list capacity is at most the limit and at least zero.
      final List<CyteTor> _result = new ArrayList<CyteTor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CyteTor _item;
        _item = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _item.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        // freeToken and freeTokenExpire are both stored and read as text, with no parsing, so the
        // expiry string comes back exactly as it was inserted.
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _item.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _item.setFreeTokenExpire(_tmpFreeTokenExpire);
        _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _item.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _item.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _item.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _item.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _item.setHasOriginal(_tmpHasOriginal);
        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _item.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _item.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _item.setHasMv(_tmpHasMv);
        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        // updateTime is a long column that no query here sorts by. All ordering uses orderTime.
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _item.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _item.setFromSourceId(_tmpFromSourceId);
        _result.add(_item);
      }
      // For an empty table this is an empty list, and callers do not receive null from this
      // method.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query object is acquired now, but the SQL runs only when the returned Maybe is subscribed,
   * on whatever thread subscribes. No assertNotSuspendingTransaction check is made on this path. A
   * Maybe emits at most once, so later table changes do not reach a subscriber, and each new
   * subscription reruns the query.
   */
  @Override
  public Maybe<List<CyteTor>> observeAllDesc() {
    // Same ordering as getRecent without a limit: every row, newest orderTime first.
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable never returns null, since an empty table still yields an empty list. The Maybe
    // therefore always succeeds with a list rather than completing empty, unless the query throws,
    // in which case the subscriber gets an error.
    return Maybe.fromCallable(new Callable<List<CyteTor>>() {
      @Override
      public List<CyteTor> call() throws Exception {
        // The captured statement is reused on every call, so the same SQL runs once per
        // subscription.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // A column missing from the result throws inside call, and fromCallable delivers that to
          // the subscriber as an error instead of throwing to the code that built the Maybe.
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          // The list is built inside the callable, so each subscription gets its own new list.
          final List<CyteTor> _result = new ArrayList<CyteTor>(_cursor.getCount());
          // The same row-by-row copy as the blocking readers, now running on the subscriber's
          // thread.
          while (_cursor.moveToNext()) {
            final CyteTor _item;
            _item = new CyteTor();
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpHqLocalPath;
            _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _item.setHqLocalPath(_tmpHqLocalPath);
            final String _tmpFreeToken;
            _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _item.setFreeToken(_tmpFreeToken);
            final String _tmpFreeTokenExpire;
            _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _item.setFreeTokenExpire(_tmpFreeTokenExpire);
            _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
            final String _tmpAccId;
            _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
            _item.setAccId(_tmpAccId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.setSingerName(_tmpSingerName);
            final String _tmpSingerId;
            _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            _item.setSingerId(_tmpSingerId);
            final String _tmpAlbumURL;
            _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _item.setAlbumURL(_tmpAlbumURL);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
            _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
            final boolean _tmpHasOriginal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
            _tmpHasOriginal = _tmp != 0;
            _item.setHasOriginal(_tmpHasOriginal);
            _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
            final boolean _tmpHasPitch;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
            _tmpHasPitch = _tmp_1 != 0;
            _item.setHasPitch(_tmpHasPitch);
            final boolean _tmpIsHQ;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
            _tmpIsHQ = _tmp_2 != 0;
            _item.setHQ(_tmpIsHQ);
            final boolean _tmpHasMv;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
            _tmpHasMv = _tmp_3 != 0;
            _item.setHasMv(_tmpHasMv);
            _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            final String _tmpFormSource;
            _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
            _item.setFormSource(_tmpFormSource);
            final String _tmpFromSourceId;
            _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _item.setFromSourceId(_tmpFromSourceId);
            _result.add(_item);
          }
          // The returned list becomes the Maybe's single success value.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired so that a second
          // subscription can run it again.
          _cursor.close();
        }
      }

      // The query goes back to the pool only when this callable object is garbage-collected, not
      // when a subscription finishes or is disposed.
      @Override
      public void finalize() {
        // Releasing here rather than in call keeps the statement valid for as long as the Maybe is
        // still reachable.
        _statement.release();
      }
    });
  }

  /**
   * Ascending twin of observeAllDesc, deferred in the same way. Nothing runs until subscription,
   * it emits one list per subscription, and there is no suspending-transaction check.
   */
  @Override
  public Maybe<List<CyteTor>> observeAllAsc() {
    // Same SQL as getAllAsc. The only difference is that execution is deferred.
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every subscription reruns the SELECT, so two subscribers separated by an insert can see
    // different lists.
    return Maybe.fromCallable(new Callable<List<CyteTor>>() {
      @Override
      public List<CyteTor> call() throws Exception {
        // The cursor is opened on the subscribing thread each time call runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          // An empty table produces an empty list, and the Maybe emits it as a success.
          final List<CyteTor> _result = new ArrayList<CyteTor>(_cursor.getCount());
          // Row order follows the SQL's ascending orderTime. The loop adds rows in the order it
          // reads them.
          while (_cursor.moveToNext()) {
            final CyteTor _item;
            _item = new CyteTor();
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setLocalPath(_tmpLocalPath);
            final String _tmpHqLocalPath;
            _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _item.setHqLocalPath(_tmpHqLocalPath);
            final String _tmpFreeToken;
            _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _item.setFreeToken(_tmpFreeToken);
            final String _tmpFreeTokenExpire;
            _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _item.setFreeTokenExpire(_tmpFreeTokenExpire);
            _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
            final String _tmpAccId;
            _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
            _item.setAccId(_tmpAccId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.setSingerName(_tmpSingerName);
            final String _tmpSingerId;
            _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            _item.setSingerId(_tmpSingerId);
            final String _tmpAlbumURL;
            _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _item.setAlbumURL(_tmpAlbumURL);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
            _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
            final boolean _tmpHasOriginal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
            _tmpHasOriginal = _tmp != 0;
            _item.setHasOriginal(_tmpHasOriginal);
            _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
            final boolean _tmpHasPitch;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
            _tmpHasPitch = _tmp_1 != 0;
            _item.setHasPitch(_tmpHasPitch);
            final boolean _tmpIsHQ;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
            _tmpIsHQ = _tmp_2 != 0;
            _item.setHQ(_tmpIsHQ);
            final boolean _tmpHasMv;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
            _tmpHasMv = _tmp_3 != 0;
            _item.setHasMv(_tmpHasMv);
            _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            final String _tmpFormSource;
            _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
            _item.setFormSource(_tmpFormSource);
            final String _tmpFromSourceId;
            _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _item.setFromSourceId(_tmpFromSourceId);
            _result.add(_item);
          }
          // The list is the Maybe's success value, and the subscriber is free to modify it.
          return _result;
        } finally {
          // As in observeAllDesc, only the cursor closes per call. The query stays acquired.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by id without blocking the caller; the query runs on subscription. When no
   * row matches, call returns null and fromCallable turns that into an empty completion, so the
   * subscriber gets onComplete without a value. The id is bound now, when the method is called,
   * not at subscription.
   */
  @Override
  public Maybe<CyteTor> observeById(final String accId) {
    // Same SQL as getById.
    final String _sql = "SELECT * FROM cytetor WHERE accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the Maybe completes empty rather than
    // failing.
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    return Maybe.fromCallable(new Callable<CyteTor>() {
      @Override
      public CyteTor call() throws Exception {
        // The id bound earlier stays on the statement, so every subscription queries the same
        // accId.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          // There is one result variable, not a list: at most one row is mapped.
          final CyteTor _result;
          // moveToFirst returns false on an empty cursor, which selects the null branch. If
          // several rows shared the id, only the first would be mapped, and the query does not fix
          // which one that is.
          if (_cursor.moveToFirst()) {
            // The setters fill this single object the same way the list readers fill each element.
            _result = new CyteTor();
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final String _tmpHqLocalPath;
            _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _result.setHqLocalPath(_tmpHqLocalPath);
            final String _tmpFreeToken;
            _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _result.setFreeToken(_tmpFreeToken);
            final String _tmpFreeTokenExpire;
            _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _result.setFreeTokenExpire(_tmpFreeTokenExpire);
            _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
            final String _tmpAccId;
            _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
            _result.setAccId(_tmpAccId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _result.setSongName(_tmpSongName);
            final String _tmpSingerName;
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            _result.setSingerName(_tmpSingerName);
            final String _tmpSingerId;
            _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            _result.setSingerId(_tmpSingerId);
            final String _tmpAlbumURL;
            _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _result.setAlbumURL(_tmpAlbumURL);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
            _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
            final boolean _tmpHasOriginal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
            _tmpHasOriginal = _tmp != 0;
            _result.setHasOriginal(_tmpHasOriginal);
            _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
            final boolean _tmpHasPitch;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
            _tmpHasPitch = _tmp_1 != 0;
            _result.setHasPitch(_tmpHasPitch);
            final boolean _tmpIsHQ;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
            _tmpIsHQ = _tmp_2 != 0;
            _result.setHQ(_tmpIsHQ);
            final boolean _tmpHasMv;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
            _tmpHasMv = _tmp_3 != 0;
            _result.setHasMv(_tmpHasMv);
            _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            final String _tmpFormSource;
            _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
            _result.setFormSource(_tmpFormSource);
            final String _tmpFromSourceId;
            _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _result.setFromSourceId(_tmpFromSourceId);
          } else {
            // null here does not reach the subscriber as a value. Maybe completes empty instead.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether or not a row was found.
          _cursor.close();
        }
      }

      // The statement, with its bound id, is released only when the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The blocking counterpart of observeById. It returns the matching row or null, on the caller's
   * thread, after the suspending-transaction check.
   */
  @Override
  public CyteTor getById(final String accId) {
    final String _sql = "SELECT * FROM cytetor WHERE accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null id, NULL is bound and the method returns null because nothing can match.
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    // The check comes after binding but before the cursor opens.
    database.assertNotSuspendingTransaction();
    // A blocking query on the caller's thread. It returns only after the cursor is ready.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      // This is the single result. Callers must handle the null case.
      final CyteTor _result;
      // Only the first row is read. Any further rows matching the same id are ignored.
      if (_cursor.moveToFirst()) {
        _result = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.setFreeTokenExpire(_tmpFreeTokenExpire);
        _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _result.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _result.setHasOriginal(_tmpHasOriginal);
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _result.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _result.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _result.setHasMv(_tmpHasMv);
        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.setFromSourceId(_tmpFromSourceId);
      } else {
        // null means no row had this id, or the id was null.
        _result = null;
      }
      // The caller gets a new object. Changing it has no effect on the stored row until it is
      // written back, for example through insert, whose OR REPLACE then overwrites the clashing
      // row.
      return _result;
    } finally {
      // The cursor is closed before the query is released, as in the other blocking readers.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row, or null on an empty table. The SQL has no ORDER BY, so the query does not fix
   * which row comes back. getOldest and getNewest are the ordered variants.
   */
  @Override
  public CyteTor getFirst() {
    // LIMIT 1 with no ORDER BY keeps whichever single row SQLite reads first.
    final String _sql = "SELECT * FROM cytetor LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same blocking-read check as the other synchronous queries.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The column indexes are resolved even when the table is empty and no row will be mapped.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final CyteTor _result;
      // On an empty table the cursor has no first row and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.setFreeTokenExpire(_tmpFreeTokenExpire);
        _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _result.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _result.setHasOriginal(_tmpHasOriginal);
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _result.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _result.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _result.setHasMv(_tmpHasMv);
        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.setFromSourceId(_tmpFromSourceId);
      } else {
        // An empty table is the only case that reaches here, because LIMIT 1 otherwise always
        // yields a row.
        _result = null;
      }
      return _result;
    } finally {
      // The same cleanup order as every other blocking read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the smallest orderTime, or null on an empty table. With orderTime values
   * 40, 10 and 30, it returns the row holding 10. If two rows tie for the smallest value, which
   * one comes back is not fixed.
   */
  @Override
  public CyteTor getOldest() {
    // The sort runs before the limit, so this is the first row that getAllAsc would return.
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The cursor holds at most one row.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final CyteTor _result;
      // The null branch below covers only the empty table.
      if (_cursor.moveToFirst()) {
        _result = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.setFreeTokenExpire(_tmpFreeTokenExpire);
        _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _result.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _result.setHasOriginal(_tmpHasOriginal);
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _result.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _result.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _result.setHasMv(_tmpHasMv);
        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.setFromSourceId(_tmpFromSourceId);
      } else {
        // Callers that need a row must check for null, as with getNewest and getFirst.
        _result = null;
      }
      return _result;
    } finally {
      // The query object is returned to the pool even if mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest orderTime, or null on an empty table. With orderTime values
   * 40, 10 and 30, it returns the row holding 40, which is the first element getRecent would give
   * for any positive limit.
   */
  @Override
  public CyteTor getNewest() {
    // DESC before LIMIT 1 keeps the maximum. A tie at the top can return either row.
    final String _sql = "SELECT * FROM cytetor ORDER BY orderTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Same single-row cursor handling as getOldest.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final CyteTor _result;
      // An empty table makes moveToFirst false, and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new CyteTor();
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpHqLocalPath;
        _tmpHqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.setHqLocalPath(_tmpHqLocalPath);
        final String _tmpFreeToken;
        _tmpFreeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.setFreeToken(_tmpFreeToken);
        final String _tmpFreeTokenExpire;
        _tmpFreeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.setFreeTokenExpire(_tmpFreeTokenExpire);
        _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _result.setAccId(_tmpAccId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpSingerId;
        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.setSingerId(_tmpSingerId);
        final String _tmpAlbumURL;
        _tmpAlbumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.setAlbumURL(_tmpAlbumURL);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        final boolean _tmpHasOriginal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasOriginal);
        _tmpHasOriginal = _tmp != 0;
        _result.setHasOriginal(_tmpHasOriginal);
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        final boolean _tmpHasPitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPitch);
        _tmpHasPitch = _tmp_1 != 0;
        _result.setHasPitch(_tmpHasPitch);
        final boolean _tmpIsHQ;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHQ);
        _tmpIsHQ = _tmp_2 != 0;
        _result.setHQ(_tmpIsHQ);
        final boolean _tmpHasMv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasMv);
        _tmpHasMv = _tmp_3 != 0;
        _result.setHasMv(_tmpHasMv);
        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        final String _tmpFormSource;
        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.setFromSourceId(_tmpFromSourceId);
      } else {
        // Reached only when the table has no rows.
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows whose accId is not NULL, because COUNT of a column skips NULLs.
   * With three rows, one of which has a NULL accId, the result is 2. Use the result as a row total
   * only where accId is never NULL.
   */
  @Override
  public int count() {
    // On an empty table, COUNT still returns one row, holding 0.
    final String _sql = "SELECT COUNT(accId) FROM cytetor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A blocking read, so the same suspending-transaction check applies.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The result has a single column, read at index 0.
      if (_cursor.moveToFirst()) {
        // The count comes back as an int. A table with more rows than an int can hold is outside
        // what this method reports.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released, matching every other blocking read here.
      _cursor.close();
      _statement.release();
    }
  }
}
