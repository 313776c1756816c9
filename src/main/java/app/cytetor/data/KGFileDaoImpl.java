/*
 * Persists KGFile records in a single SQLite table through Room and reads them back as objects.
 * The constructor builds every write statement once, and each write method reuses one of them. A
 * write binds its arguments, runs inside a database transaction and releases the shared statement
 * in a finally block. Each read binds a pooled query, finds each column's index by name, copies
 * every row into a new KGFile through its setters, then closes the cursor and releases the query.
 * Filters on fileType use the fixed value 2 written into the SQL, so callers cannot choose another
 * type.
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

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field is final and set once in the constructor, so one instance can be reused for the life
 * of its RoomDatabase. Writes run inside explicit transactions. Reads open none and rely on the
 * single query each one runs.
 */
public final class KGFileDaoImpl implements KGFileDao {
  /**
   * The database that every adapter and statement below is bound to. Each method also uses it
   * directly to check the calling context and to begin, mark successful and end transactions.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole KGFile with INSERT OR REPLACE. insert uses it and gets back the new row id.
   */
  public final EntityInsertionAdapter<KGFile> __insertionAdapterOfKGFile;

  /**
   * Deletes one row, matched only by the entity's fileKey value. Every other field of the passed
   * object is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<KGFile> __deletionAdapterOfKGFile;

  /**
   * Reusable UPDATE that sets downloadState for a single fileKey. updateState acquires and
   * releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadState;

  /**
   * Reusable UPDATE that sets downloadState and fileSize together for a single fileKey.
   * updateStateAndSize acquires and releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStateAndSize;

  /**
   * Reusable DELETE with no WHERE clause. deleteAll acquires and releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE limited to rows whose fileType is 2. deleteByType acquires and releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  /**
   * Only builds the adapters and supplies their SQL text and binding logic; the constructor runs
   * no SQL. The same __db must be the one the DAO is later called with, because every statement is
   * tied to it.
   */
  public KGFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKGFile = new EntityInsertionAdapter<KGFile>(__db) {
      @Override
      public String createQuery() {
        // There are twenty column names and twenty placeholders, and bind below fills them in this
        // exact order, so a column added here needs a matching bind index. OR REPLACE means that a
        // row clashing with an existing row on a unique or primary-key constraint takes its place
        // instead of failing.
        return "INSERT OR REPLACE INTO `KGFile` (`fileKey`,`fileType`,`filePath`,`fileUrl`,`fileSize`,`fileHash`,`storeState`,`songId`,`songName`,`singerImg`,`singerName`,`qualityType`,`duration`,`albumId`,`albumName`,`albumImg`,`queueType`,`taskAddTime`,`downloadState`,`classId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFile value) {
        if (value.getFileKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileKey());
        }
        // Primitive-valued fields are bound with bindLong with no null check, so these columns
        // always receive a number. An int value such as fileType is widened to long.
        stmt.bindLong(2, value.getFileType());
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileUrl());
        }
        stmt.bindLong(5, value.getFileSize());
        if (value.getFileHash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileHash());
        }
        stmt.bindLong(7, value.getStoreState());
        if (value.getSongId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSongName());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSingerImg());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSingerName());
        }
        stmt.bindLong(12, value.getQualityType());
        stmt.bindLong(13, value.getDuration());
        if (value.getAlbumId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAlbumName());
        }
        if (value.getAlbumImg() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAlbumImg());
        }
        if (value.getQueueType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQueueType());
        }
        // Indices 18 to 20 close the list and match the last three columns named in createQuery.
        stmt.bindLong(18, value.getTaskAddTime());
        stmt.bindLong(19, value.getDownloadState());
        stmt.bindLong(20, value.getClassId());
      }
    };
    this.__deletionAdapterOfKGFile = new EntityDeletionOrUpdateAdapter<KGFile>(__db) {
      @Override
      public String createQuery() {
        // Only fileKey takes part in the match. If an entity's fileKey is null, NULL is bound, and
        // since NULL = NULL is not true in SQL, no row is deleted.
        return "DELETE FROM `KGFile` WHERE `fileKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFile value) {
        if (value.getFileKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileKey());
        }
      }
    };
    this.__preparedStmtOfUpdateDownloadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so kgfile here and KGFile in the adapters name
        // the same table.
        final String _query = "UPDATE kgfile SET downloadState = ? WHERE fileKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadStateAndSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is state, then size, then key, and updateStateAndSize binds indices 1,
        // 2 and 3 in that order.
        final String _query = "UPDATE kgfile SET downloadState = ?, fileSize = ?   WHERE fileKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row regardless of fileType or any other column.
        final String _query = "DELETE FROM kgFile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The type filter is written into the SQL, so this statement has no placeholders and
        // nothing is bound before it runs.
        final String _query = "DELETE FROM kgFile WHERE fileType=2";
        return _query;
      }
    };
  }

  @Override
  public long insert(final KGFile kGFile) {
    // Room's guard that throws when this blocking call runs inside a suspending transaction on
    // another thread. Every method here performs the same check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfKGFile.insertAndReturnId(kGFile);
      // Marking success before endTransaction commits the write. If insertAndReturnId throws, this
      // line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KGFile kGFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's fileKey into the shared DELETE and executes it inside the surrounding
      // transaction.
      __deletionAdapterOfKGFile.handle(kGFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateState(final String fileKey, final int downloadState) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be paired with release, which the
    // finally block below does even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadState);
    _argIndex = 2;
    if (fileKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileKey);
    }
    // Arguments are bound before the transaction opens; the transaction then wraps only the
    // execute step.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back for reuse once the
      // transaction has committed or rolled back.
      __preparedStmtOfUpdateDownloadState.release(_stmt);
    }
  }

  @Override
  public void updateStateAndSize(final String fileKey, final int downloadState, final long size) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStateAndSize.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, size);
    _argIndex = 3;
    if (fileKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadStateAndSize.release(_stmt);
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
  public void deleteByType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public KGFile getByFileKey(final String fileKey) {
    final String _sql = "SELECT * FROM kgfile WHERE fileKey = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The finally
    // block must release it exactly once, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the bound SELECT and returns a cursor over the matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once per query, so the column order of SELECT * does not
      // matter. getColumnIndexOrThrow throws if a named column is missing from the result, and
      // that happens before any row is read.
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
      final int _cursorIndexOfTaskAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAddTime");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final KGFile _result;
      // Only the first row is read. If more than one row shared the fileKey, the rest would be
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new KGFile();
        // Each column is read with the getter that matches its setter's type. fileSize and
        // taskAddTime are read as long; the other numeric fields are read as int.
        _result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _result.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
        _result.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        _result.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
        _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _result.setQualityType(_cursor.getInt(_cursorIndexOfQualityType));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        _result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
        _result.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
        _result.setTaskAddTime(_cursor.getLong(_cursorIndexOfTaskAddTime));
        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.setClassId(_cursor.getInt(_cursorIndexOfClassId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KGFile> getBySongIdAndType(final String songId) {
    final String _sql = "SELECT * FROM kgfile WHERE songId = ? and fileType=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
      final int _cursorIndexOfTaskAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAddTime");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      // getCount sizes the list to the number of matched rows, so adding the items never has to
      // grow it.
      final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
      // Each row becomes a new KGFile. Rows arrive in whatever order SQLite returns them, because
      // this query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final KGFile _item;
        _item = new KGFile();
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
        _item.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _item.setQualityType(_cursor.getInt(_cursorIndexOfQualityType));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
        _item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
        _item.setTaskAddTime(_cursor.getLong(_cursorIndexOfTaskAddTime));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        // Every KGFile in the list is a separate object; no instance is shared between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KGFile> getTypedByAddTime() {
    final String _sql = "SELECT * FROM kgfile WHERE  fileType=2 ORDER BY taskAddTime ASC";
    // The query has no placeholders, so it is acquired with zero argument slots and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
      final int _cursorIndexOfTaskAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAddTime");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      // The list is sized from the cursor's row count, and the sort order is preserved as items
      // are appended.
      final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KGFile _item;
        _item = new KGFile();
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
        _item.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _item.setQualityType(_cursor.getInt(_cursorIndexOfQualityType));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
        _item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
        _item.setTaskAddTime(_cursor.getLong(_cursorIndexOfTaskAddTime));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KGFile> getAll() {
    final String _sql = "SELECT * FROM kgfile";
    // Zero argument slots, because the SELECT has no WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
      final int _cursorIndexOfTaskAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAddTime");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
      // Rows arrive in an order SQLite does not fix, because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final KGFile _item;
        _item = new KGFile();
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
        _item.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _item.setQualityType(_cursor.getInt(_cursorIndexOfQualityType));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
        _item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
        _item.setTaskAddTime(_cursor.getLong(_cursorIndexOfTaskAddTime));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KGFile> getBySongId(final String songId) {
    final String _sql = "SELECT * FROM kgfile WHERE songId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null songId binds NULL, which matches no row, so the method returns an empty list rather
    // than null.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
      final int _cursorIndexOfTaskAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAddTime");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
      // Builds one KGFile per matching row, using the column indexes found above.
      while(_cursor.moveToNext()) {
        final KGFile _item;
        _item = new KGFile();
        _item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
        _item.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _item.setQualityType(_cursor.getInt(_cursorIndexOfQualityType));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
        _item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
        _item.setTaskAddTime(_cursor.getLong(_cursorIndexOfTaskAddTime));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _result.add(_item);
      }
      // The list holds every match in cursor order. The finally block then closes the cursor and
      // releases the pooled query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
