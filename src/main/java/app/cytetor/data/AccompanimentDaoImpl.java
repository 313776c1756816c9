/*
 * Stores accompaniment records in the AccompanimentInfo table through adapters and shared
 * statements built once in the constructor, relying on BaseDaoImpl for transactions, statement
 * reuse and row mapping. Inserts and full updates bind all 23 columns in the order of COLUMNS
 * through bindAll. Delete, the path updates and the lookups match on accId. Reads go through read,
 * which rebuilds an AccompanimentInfo from the row by column name. The lower-case table name in
 * the hand-written queries names the same table, since SQLite compares table names without regard
 * to case.
 */
package app.cytetor.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Room-style implementation of AccompanimentDao over the AccompanimentInfo table. Each write runs
 * in its own transaction; reads map the row into a fresh AccompanimentInfo.
 */
public final class AccompanimentDaoImpl extends BaseDaoImpl<AccompanimentInfo> implements AccompanimentDao {
  /**
   * This order fixes every placeholder index: bindAll binds position n to the nth name, and the
   * update statement's SET list follows the same order. Adding a column therefore means changing
   * COLUMNS, the placeholder count, the SET list and bindAll together.
   */
  public static final String COLUMNS = "`localPath`,`hqLocalPath`,`freeToken`,`freeTokenExpire`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`";

  public final EntityInsertionAdapter<AccompanimentInfo> __insertionAdapterOfAccompanimentInfo;

  public final EntityDeletionOrUpdateAdapter<AccompanimentInfo> __deletionAdapterOfAccompanimentInfo;

  public final EntityDeletionOrUpdateAdapter<AccompanimentInfo> __updateAdapterOfAccompanimentInfo;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateHqLocalPath;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AccompanimentDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfAccompanimentInfo = new EntityInsertionAdapter<AccompanimentInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that collides with an existing row's key or unique constraint
        // removes that row and writes this one, instead of failing.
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
        // Only accId identifies the row to delete; the other fields of the passed object are
        // ignored.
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
        // Placeholder 24 is the WHERE accId; accId is also rewritten at position 5, so the row
        // keeps the key it was matched by.
        bindString(stmt, 24, value.accId);
      }
    };
    // These two statements change only the path and hasOriginal and leave the other columns as
    // stored; updatePath binds both in the same placeholder order.
    this.__preparedStmtOfUpdateLocalPath = statement("UPDATE accompanimentinfo SET localPath=? , hasOriginal=? WHERE accId = ?");
    this.__preparedStmtOfUpdateHqLocalPath = statement("UPDATE accompanimentinfo SET hqLocalPath=? ,hasOriginal=? WHERE accId = ?");
    this.__preparedStmtOfDeleteAll = statement("DELETE FROM accompanimentinfo");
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
    // Booleans are stored as 1 or 0; read maps any non-zero value back to true.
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

  @Override
  protected AccompanimentInfo read(Cursor cursor) {
    final AccompanimentInfo item = new AccompanimentInfo();
    // Columns are looked up by name, so the cursor's column order does not matter, but a query
    // whose result lacks any of these columns makes getColumnIndexOrThrow throw.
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
    // updateTime is the only column read as a long; the other numeric columns are read as ints.
    item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
    item.formSource = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "formSource"));
    item.fromSourceId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId"));
    return item;
  }

  @Override
  public void insertAll(final AccompanimentInfo... accompanimentInfos) {
    // All given rows go in one transaction, so an exception part way through rolls back the rows
    // already inserted by the same call.
    inTransaction(() -> __insertionAdapterOfAccompanimentInfo.insert(accompanimentInfos));
  }

  @Override
  public void insert(final AccompanimentInfo accompanimentInfo) {
    inTransaction(() -> __insertionAdapterOfAccompanimentInfo.insert(accompanimentInfo));
  }

  @Override
  public void update(final AccompanimentInfo accompanimentInfo) {
    // Matches the stored row by accId; when no row matches, nothing changes and no error is
    // raised.
    inTransaction(() -> __updateAdapterOfAccompanimentInfo.handle(accompanimentInfo));
  }

  @Override
  public void delete(final AccompanimentInfo accompanimentInfo) {
    inTransaction(() -> __deletionAdapterOfAccompanimentInfo.handle(accompanimentInfo));
  }

  @Override
  public void updateLocalPath(final String accId, final String localPath, final boolean hasOrigin) {
    // Sets hasOriginal to hasOrigin together with the path, in a single statement.
    updatePath(__preparedStmtOfUpdateLocalPath, accId, localPath, hasOrigin);
  }

  @Override
  public void updateHqLocalPath(final String accId, final String hqLocalPath, final boolean hasOrigin) {
    updatePath(__preparedStmtOfUpdateHqLocalPath, accId, hqLocalPath, hasOrigin);
  }

  private void updatePath(SharedSQLiteStatement statement, String accId, String path, boolean hasOrigin) {
    execute(statement, stmt -> {
      bindString(stmt, 1, path);
      stmt.bindLong(2, hasOrigin ? 1 : 0);
      bindString(stmt, 3, accId);
    });
  }

  @Override
  public void deleteAll() {
    // The statement has no placeholders, so the binder sets nothing.
    execute(__preparedStmtOfDeleteAll, stmt -> {
    });
  }

  @Override
  public Maybe<AccompanimentInfo> observeById(final String accId) {
    // The query is acquired and bound now but runs only when the Maybe is subscribed; if no row
    // matches, the Maybe completes empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ?", 1);
    bindString(_statement, 1, accId);
    return observeOne(_statement);
  }

  @Override
  public List<AccompanimentInfo> getAll() {
    // Returns every row, in an order the query leaves unspecified; an empty table gives an empty
    // list.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo", 0));
  }

  @Override
  public AccompanimentInfo getByIdAndOriginal(final String accId, final boolean hasOrigin) {
    // Both conditions must hold: a row stored with hasOriginal 1 is not returned for hasOrigin
    // false, and the call then returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ? and hasOriginal=? LIMIT 1", 2);
    bindString(_statement, 1, accId);
    _statement.bindLong(2, hasOrigin ? 1 : 0);
    return queryOne(_statement);
  }
}
