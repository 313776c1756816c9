/*
 * Stores and reads song detail records in one SQLite table through Room. Three entity adapters
 * turn a SongDescInfo into bound statement arguments for insert, update and delete, and two shared
 * statements handle the bulk delete and the single-column playableCode change. Four read methods
 * run a SELECT, find each column's position by name, and copy every row they keep into a new
 * SongDescInfo. All five write methods open a transaction on the shared RoomDatabase, run one
 * statement, mark the transaction successful and end it in a finally block, so a statement that
 * throws is not committed. Pooled queries and shared statements are handed back in finally blocks,
 * which keeps them reusable by later calls.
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

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed access to the {@code SongDescInfo} table.
 */
public final class SongDescDao2 implements SongDescDao {
  /**
   * The single database instance behind this class. The constructor passes it to every adapter and
   * shared statement, and every method checks it, opens transactions on it, or queries through it,
   * so all reads and writes here share its connection handling.
   */
  public final RoomDatabase database;

  /**
   * Writes a complete SongDescInfo row with INSERT OR REPLACE. Called from insert; its query text
   * and bind order are fixed in the constructor.
   */
  public final EntityInsertionAdapter<SongDescInfo> insertAdapter;

  /**
   * Removes the row whose songId equals the passed object's songId. Called from delete.
   */
  public final EntityDeletionOrUpdateAdapter<SongDescInfo> deleteAdapter;

  /**
   * Rewrites all 35 columns of the row matched by songId. Called from update.
   */
  public final EntityDeletionOrUpdateAdapter<SongDescInfo> updateAdapter;

  /**
   * A reusable compiled statement for updatePlayableCode. The method takes it with acquire and
   * hands it back with release, and the two calls must stay paired so the statement can be reused.
   */
  public final SharedSQLiteStatement updatePlayableCodeStatement;

  /**
   * A shared statement with no arguments, used by deleteAll in the same acquire and release
   * pattern.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds the adapters and statements but runs no SQL. Each createQuery override supplies its
   * text when the statement is compiled, so a typo in one of these queries surfaces on the first
   * call that uses it, not here.
   */
  public SongDescDao2(RoomDatabase __db) {
    this.database = __db;
    // Column list and bind order must agree: the n-th placeholder receives the value bound at
    // index n in bind below. Adding a column means adding it to the SQL text and to bind at the
    // same position, and the update adapter needs the same change.
    this.insertAdapter = new EntityInsertionAdapter<SongDescInfo>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, OR REPLACE deletes the stored row and inserts the new one.
        // Inserting a song whose songId is already stored therefore replaces all columns of that
        // row instead of failing. The effect is not a merge: a field left null in the new object
        // becomes NULL in the row.
        return "INSERT OR REPLACE INTO `SongDescInfo` (`songId`,`songName`,`singerName`,`tryUrl`,`songUrl`,`songUrlHq`,`songUrlSq`,`songUrlPq`,`songUrlVq`,`songUrlMq`,`songSize`,`songSizeHq`,`songSizeSq`,`songSizePq`,`songSizeVq`,`songSizeMq`,`duration`,`playableCode`,`trySize`,`tryBeginPos`,`tryEndPos`,`tryPlayable`,`isVipUser`,`isVipSong`,`singerId`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`mvId`,`songSupportQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once per insert with a freshly acquired statement; indices start at
      // 1, as SQLite placeholders do.
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // String fields are checked for null first and written with bindNull, so a missing value
        // is stored as SQL NULL and the readers turn it back into Java null.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerName());
        }
        if (value.getTryUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTryUrl());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getSongUrlHq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongUrlHq());
        }
        if (value.getSongUrlSq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongUrlSq());
        }
        if (value.getSongUrlPq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongUrlPq());
        }
        if (value.getSongUrlVq() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSongUrlVq());
        }
        if (value.getSongUrlMq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSongUrlMq());
        }
        // Positions 11 to 21 are numeric and bound as longs with no null branch. The readers fetch
        // these columns with getInt and pass them to int setters, so they come back as Java int
        // values; a duration of 215 is stored as 215 and read as 215.
        stmt.bindLong(11, value.getSongSize());
        stmt.bindLong(12, value.getSongSizeHq());
        stmt.bindLong(13, value.getSongSizeSq());
        stmt.bindLong(14, value.getSongSizePq());
        stmt.bindLong(15, value.getSongSizeVq());
        stmt.bindLong(16, value.getSongSizeMq());
        stmt.bindLong(17, value.getDuration());
        stmt.bindLong(18, value.getPlayableCode());
        stmt.bindLong(19, value.getTrySize());
        stmt.bindLong(20, value.getTryBeginPos());
        stmt.bindLong(21, value.getTryEndPos());
        // SQLite has no boolean type, so the three flags are stored as 1 for true and 0 for false.
        // The readers turn any non-zero value back into true.
        final int _tmp = value.isTryPlayable() ? 1 : 0;
        stmt.bindLong(22, _tmp);
        final int _tmp_1 = value.isVipUser() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2 = value.isVipSong() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        // String columns resume at position 25 in the order of the column list. Binding one at the
        // wrong index raises no error: an album name would simply be saved in the singer image
        // column.
        if (value.getSingerId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSingerImg());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAlbumName());
        }
        if (value.getAlbumImg() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAlbumImg());
        }
        if (value.getAlbumImgMini() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAlbumImgMini());
        }
        if (value.getAlbumImgSmall() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAlbumImgSmall());
        }
        if (value.getAlbumImgMedium() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAlbumImgMedium());
        }
        if (value.getAlbumImgLarge() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAlbumImgLarge());
        }
        if (value.getMvId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMvId());
        }
        // Position 35 is the last placeholder in the insert; its count of 35 must match the number
        // of question marks in the query text.
        if (value.getSongSupportQuality() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSongSupportQuality());
        }
      }
    };
    // Reads only songId from the passed object, so a SongDescInfo carrying just the right songId
    // is enough to delete its row; the other fields have no effect on which row goes.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(__db) {
      @Override
      public String createQuery() {
        // Deleting a songId that is not stored changes nothing and raises no error.
        return "DELETE FROM `SongDescInfo` WHERE `songId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // A null songId is bound as NULL. In SQL, songId = NULL is never true, so such a delete
        // removes no rows.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
      }
    };
    // Binds the 35 column values, then the songId once more for the WHERE clause. The row is found
    // by the object's songId and the same value is written back to songId, so the row keeps its
    // key.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(__db) {
      @Override
      public String createQuery() {
        // If no row has the object's songId, nothing is written: unlike insert, update does not
        // create the row. OR REPLACE applies when the new values collide with another row's
        // uniqueness constraint, in which case the colliding row is deleted instead of the update
        // failing.
        return "UPDATE OR REPLACE `SongDescInfo` SET `songId` = ?,`songName` = ?,`singerName` = ?,`tryUrl` = ?,`songUrl` = ?,`songUrlHq` = ?,`songUrlSq` = ?,`songUrlPq` = ?,`songUrlVq` = ?,`songUrlMq` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`songSizePq` = ?,`songSizeVq` = ?,`songSizeMq` = ?,`duration` = ?,`playableCode` = ?,`trySize` = ?,`tryBeginPos` = ?,`tryEndPos` = ?,`tryPlayable` = ?,`isVipUser` = ?,`isVipSong` = ?,`singerId` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`mvId` = ?,`songSupportQuality` = ? WHERE `songId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // Positions 1 to 35 repeat the insert adapter's binding exactly and must stay in step with
        // it when columns change.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerName());
        }
        if (value.getTryUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTryUrl());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getSongUrlHq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongUrlHq());
        }
        if (value.getSongUrlSq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongUrlSq());
        }
        if (value.getSongUrlPq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongUrlPq());
        }
        if (value.getSongUrlVq() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSongUrlVq());
        }
        if (value.getSongUrlMq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSongUrlMq());
        }
        // Same integer positions as in the insert binding, bound as longs without a null branch.
        stmt.bindLong(11, value.getSongSize());
        stmt.bindLong(12, value.getSongSizeHq());
        stmt.bindLong(13, value.getSongSizeSq());
        stmt.bindLong(14, value.getSongSizePq());
        stmt.bindLong(15, value.getSongSizeVq());
        stmt.bindLong(16, value.getSongSizeMq());
        stmt.bindLong(17, value.getDuration());
        stmt.bindLong(18, value.getPlayableCode());
        stmt.bindLong(19, value.getTrySize());
        stmt.bindLong(20, value.getTryBeginPos());
        stmt.bindLong(21, value.getTryEndPos());
        // Same 1 and 0 flag encoding as the insert binding, so rows written by either path compare
        // equally in getBySongIdAndVip.
        final int _tmp = value.isTryPlayable() ? 1 : 0;
        stmt.bindLong(22, _tmp);
        final int _tmp_1 = value.isVipUser() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2 = value.isVipSong() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        if (value.getSingerId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSingerImg());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAlbumName());
        }
        if (value.getAlbumImg() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAlbumImg());
        }
        if (value.getAlbumImgMini() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAlbumImgMini());
        }
        if (value.getAlbumImgSmall() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAlbumImgSmall());
        }
        if (value.getAlbumImgMedium() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAlbumImgMedium());
        }
        if (value.getAlbumImgLarge() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAlbumImgLarge());
        }
        if (value.getMvId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMvId());
        }
        if (value.getSongSupportQuality() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSongSupportQuality());
        }
        // Position 36 fills the WHERE placeholder from the same getter as position 1, so the
        // object's current songId selects the row. A null songId binds NULL, matches nothing, and
        // the update changes no rows.
        if (value.getSongId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSongId());
        }
      }
    };
    // Used by updatePlayableCode, which binds both placeholders before each run.
    this.updatePlayableCodeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table and column names refer to the same table as the back-quoted
        // SongDescInfo in the adapters, because SQLite matches identifiers without regard to case.
        final String _query = "UPDATE songdescinfo SET playableCode = ? WHERE songId = ? ";
        return _query;
      }
    };
    // Used by deleteAll; the statement has no placeholders, so nothing is bound before it runs.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row of the table in a single statement.
        final String _query = "DELETE FROM songdescinfo";
        return _query;
      }
    };
  }

  /**
   * Stores one song, replacing any row with the same songId through the adapter's OR REPLACE.
   */
  @Override
  public void insert(final SongDescInfo song) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is, before any transaction is opened.
    this.database.assertNotSuspendingTransaction();
    // If the calling thread already holds a transaction, this one nests inside it and the outer
    // transaction decides whether anything is committed.
    this.database.beginTransaction();
    try {
      // The adapter acquires its statement, binds the song through bind above, executes the insert
      // and releases the statement; this call returns nothing to the caller.
      this.insertAdapter.insert(song);
      // Reached only when the insert did not throw. Without it, endTransaction would roll the
      // insert back.
      this.database.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both paths: committed when marked successful,
      // rolled back when an exception skipped the marking.
      this.database.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that has this song's songId; a song that is not stored leaves the
   * table unchanged.
   */
  @Override
  public void update(final SongDescInfo song) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds the song and runs the UPDATE. The count of changed rows it returns is
      // dropped, so the caller cannot tell a missing songId, with 0 rows changed, from a real
      // update of 1 row.
      this.updateAdapter.handle(song);
      this.database.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the update threw, committing only if
      // setTransactionSuccessful ran.
      this.database.endTransaction();
    }
  }

  /**
   * Removes the stored row with this song's songId; the other fields of the passed object are not
   * consulted.
   */
  @Override
  public void delete(final SongDescInfo song) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // As in update, the returned row count is dropped, so deleting an absent songId is silent.
      this.deleteAdapter.handle(song);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Empties the table inside a transaction using the shared statement.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and handed back in the finally block after
    // endTransaction, so it returns for reuse whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      // Deletes all rows; the count of removed rows is dropped. Running it on an empty table is
      // harmless.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Release comes after endTransaction; if a path skipped it, the shared statement would not
      // go back for reuse.
      this.deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Reads the whole table into a new list of SongDescInfo objects.
   */
  @Override
  public List<SongDescInfo> getAll() {
    // No WHERE and no ORDER BY: every row comes back, in an order SQLite does not promise, so
    // callers should not depend on insertion order.
    final String _sql = "SELECT * FROM songdescinfo";
    // A pooled query object sized for zero arguments. It must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check runs after the query object is taken from the pool; if it throws, that object is
    // not released, since the try block has not been entered yet.
    this.database.assertNotSuspendingTransaction();
    // Runs the SELECT on this database and returns a cursor. No transaction is opened for reads,
    // so a concurrent write may land between two separate read calls.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the loop works no matter
      // how SELECT * orders the columns. getColumnIndexOrThrow throws if a name is absent; a table
      // lacking songSupportQuality would fail here before any row is read.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      // The list is sized from the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<SongDescInfo> _result = new ArrayList<SongDescInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops when it returns false.
      while (_cursor.moveToNext()) {
        final SongDescInfo _item;
        // A new object per row, filled through setters, so SongDescInfo needs a no-argument
        // constructor and a setter for each of the 35 columns.
        _item = new SongDescInfo();
        final String _tmpSongId;
        // The isNull check keeps SQL NULL as Java null instead of leaving the result to getString.
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _item.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _item.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _item.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _item.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _item.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _item.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _item.setSongUrlMq(_tmpSongUrlMq);
        // Integer columns are read with getInt and have no isNull branch, unlike the strings; they
        // feed int setters directly.
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _item.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _item.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _item.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpSongSizePq;
        _tmpSongSizePq = _cursor.getInt(_cursorIndexOfSongSizePq);
        _item.setSongSizePq(_tmpSongSizePq);
        final int _tmpSongSizeVq;
        _tmpSongSizeVq = _cursor.getInt(_cursorIndexOfSongSizeVq);
        _item.setSongSizeVq(_tmpSongSizeVq);
        final int _tmpSongSizeMq;
        _tmpSongSizeMq = _cursor.getInt(_cursorIndexOfSongSizeMq);
        _item.setSongSizeMq(_tmpSongSizeMq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _item.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _item.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _item.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _item.setTryEndPos(_tmpTryEndPos);
        // Flags are decoded with != 0, so a stored 1 reads true, 0 reads false, and any other
        // non-zero value, such as 2, also reads true.
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp != 0;
        _item.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpVipUser;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVipUser);
        _tmpVipUser = _tmp_1 != 0;
        _item.setVipUser(_tmpVipUser);
        final boolean _tmpVipSong;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVipSong);
        _tmpVipSong = _tmp_2 != 0;
        _item.setVipSong(_tmpVipSong);
        // From here the string columns again use the isNull pattern, in the same order as the
        // column list.
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _item.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _item.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _item.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _item.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _item.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _item.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _item.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _item.setMvId(_tmpMvId);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _item.setSongSupportQuality(_tmpSongSupportQuality);
        // The object is complete once all 35 setters have run; only then is it added.
        _result.add(_item);
      }
      // The return sits inside try, so the finally block still closes the cursor before the caller
      // gets the list. The objects hold values already copied out of the cursor, so the list stays
      // usable after the close.
      return _result;
    } finally {
      // Runs even if a column lookup or a read throws, so the cursor is closed and the query goes
      // back to its pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Changes one column of one song's row without loading or rewriting the rest.
   */
  @Override
  public void updatePlayableCode(final long playableCode, final String songId) {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken and its arguments bound before the transaction starts; binding does
    // not touch the table.
    final SupportSQLiteStatement _stmt = this.updatePlayableCodeStatement.acquire();
    int _argIndex = 1;
    // The parameter is a long, while the readers fetch playableCode with getInt and pass it to
    // setPlayableCode as an int.
    _stmt.bindLong(_argIndex, playableCode);
    _argIndex = 2;
    // A null songId binds NULL; the WHERE clause then matches no row and the call changes nothing
    // without failing.
    if (songId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songId);
    }
    this.database.beginTransaction();
    try {
      // Updates only playableCode in the row matching songId; for example, updatePlayableCode(3,
      // "s1") sets playableCode to 3 in the row for "s1" and leaves its other 34 columns as they
      // were. The changed-row count is dropped, so an unknown songId goes unnoticed.
      _stmt.executeUpdateDelete();
      // Reached only when the update did not throw; otherwise endTransaction rolls the change
      // back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Handed back after the transaction ends, on success or failure, so the next call can reuse
      // the compiled statement.
      this.updatePlayableCodeStatement.release(_stmt);
    }
  }

  /**
   * Returns one stored song, or null when the table is empty.
   */
  @Override
  public SongDescInfo getFirst() {
    // LIMIT 1 with no ORDER BY: SQLite picks which row comes back, so callers should not treat it
    // as the oldest or the newest song.
    final String _sql = "SELECT * FROM songdescinfo LIMIT 1";
    // Zero arguments, matching the query's lack of placeholders; released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Same by-name column lookup as in getAll, done before checking whether any row exists; a
      // missing column throws even on an empty table.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final SongDescInfo _result;
      // moveToFirst returns false on an empty result, which leads to the null branch.
      if (_cursor.moveToFirst()) {
        // Mapping matches getAll column for column; a change to one reader's mapping should be
        // made in all four.
        _result = new SongDescInfo();
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpSongSizePq;
        _tmpSongSizePq = _cursor.getInt(_cursorIndexOfSongSizePq);
        _result.setSongSizePq(_tmpSongSizePq);
        final int _tmpSongSizeVq;
        _tmpSongSizeVq = _cursor.getInt(_cursorIndexOfSongSizeVq);
        _result.setSongSizeVq(_tmpSongSizeVq);
        final int _tmpSongSizeMq;
        _tmpSongSizeMq = _cursor.getInt(_cursorIndexOfSongSizeMq);
        _result.setSongSizeMq(_tmpSongSizeMq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        // Same != 0 decoding of the three flags as in getAll.
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpVipUser;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVipUser);
        _tmpVipUser = _tmp_1 != 0;
        _result.setVipUser(_tmpVipUser);
        final boolean _tmpVipSong;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVipSong);
        _tmpVipSong = _tmp_2 != 0;
        _result.setVipSong(_tmpVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
      } else {
        // Callers must handle this null, which stands for an empty table.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether a row was found, none was, or reading
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a song up by its id and returns it, or null if no row has that id.
   */
  @Override
  public SongDescInfo getBySongId(final String songId) {
    // Matches the songId column by equality against the bound argument.
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ?";
    // One argument slot, for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null songId binds NULL; songId = NULL is never true, so the method returns null for a null
    // id.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    // The argument is bound before this check; if the check throws, the pooled query is not
    // released, as the try block has not started.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are found by name, the same way the other readers find them.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final SongDescInfo _result;
      // Only the first row is read. Rows are matched by songId, the same key the update and delete
      // adapters use, so at most one row is expected.
      if (_cursor.moveToFirst()) {
        // The row is copied into a new object with the same 35-column mapping as the other
        // readers.
        _result = new SongDescInfo();
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpSongSizePq;
        _tmpSongSizePq = _cursor.getInt(_cursorIndexOfSongSizePq);
        _result.setSongSizePq(_tmpSongSizePq);
        final int _tmpSongSizeVq;
        _tmpSongSizeVq = _cursor.getInt(_cursorIndexOfSongSizeVq);
        _result.setSongSizeVq(_tmpSongSizeVq);
        final int _tmpSongSizeMq;
        _tmpSongSizeMq = _cursor.getInt(_cursorIndexOfSongSizeMq);
        _result.setSongSizeMq(_tmpSongSizeMq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        // Flags are decoded with != 0, as in the other readers.
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpVipUser;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVipUser);
        _tmpVipUser = _tmp_1 != 0;
        _result.setVipUser(_tmpVipUser);
        final boolean _tmpVipSong;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVipSong);
        _tmpVipSong = _tmp_2 != 0;
        _result.setVipSong(_tmpVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
      } else {
        // No row with that songId gives null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including a throw during column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a song by id, but only if its stored isVipUser flag equals the given one; returns null
   * otherwise.
   */
  @Override
  public SongDescInfo getBySongIdAndVip(final String songId, final boolean vipUser) {
    // Both conditions must hold: a row for songId "s1" stored with isVipUser 1 is found by ("s1",
    // true) and not by ("s1", false), which returns null.
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ? and isVipUser = ?";
    // Two argument slots, one per placeholder, bound in the order they appear in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null songId binds NULL, so no row matches and the method returns null whatever vipUser is.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    _argIndex = 2;
    // true becomes 1 and false becomes 0, the same encoding the adapters use, so the comparison
    // lines up with stored flags.
    final int _tmp = vipUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Both arguments are bound before this check and before the query runs.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Same by-name lookup as in the other readers; a missing column throws here.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final SongDescInfo _result;
      // Reads only the first matching row; a missing combination of songId and flag goes to the
      // null branch.
      if (_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpSongSizePq;
        _tmpSongSizePq = _cursor.getInt(_cursorIndexOfSongSizePq);
        _result.setSongSizePq(_tmpSongSizePq);
        final int _tmpSongSizeVq;
        _tmpSongSizeVq = _cursor.getInt(_cursorIndexOfSongSizeVq);
        _result.setSongSizeVq(_tmpSongSizeVq);
        final int _tmpSongSizeMq;
        _tmpSongSizeMq = _cursor.getInt(_cursorIndexOfSongSizeMq);
        _result.setSongSizeMq(_tmpSongSizeMq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        final boolean _tmpTryPlayable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp_1 != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        // The isVipUser value read back here equals the vipUser argument for any row this query
        // returns, since the WHERE clause matched on it.
        final boolean _tmpVipUser;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVipUser);
        _tmpVipUser = _tmp_2 != 0;
        _result.setVipUser(_tmpVipUser);
        final boolean _tmpVipSong;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVipSong);
        _tmpVipSong = _tmp_3 != 0;
        _result.setVipSong(_tmpVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
      } else {
        // No row with that songId and flag gives null, including when the song is stored under the
        // other flag value.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
