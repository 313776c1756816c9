/*
 * Moves MvInfo entities in and out of the MvInfo table. The constructor builds an
 * insert-or-replace adapter over fifteen columns, a delete adapter keyed by mvId and a shared
 * delete-all statement. read maps a cursor row back field by field. The public methods pass these
 * to BaseDaoImpl's inTransaction, execute, queryList and observeOne, and both lookups use one
 * private helper that binds a single string. The table appears as MvInfo, mvInfo and mvinfo, which
 * SQLite treats as one name.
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

import com.zaltatro.ultimatetv.data.entity.MvInfo;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Room-style implementation of MvDao over the MvInfo table.
 */
public final class MvDaoImpl extends BaseDaoImpl<MvInfo> implements MvDao {
  public final EntityInsertionAdapter<MvInfo> __insertionAdapterOfMvInfo;

  public final EntityDeletionOrUpdateAdapter<MvInfo> __deletionAdapterOfMvInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MvDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfMvInfo = new EntityInsertionAdapter<MvInfo>(__db) {
      @Override
      public String createQuery() {
        // These fifteen columns set bind indexes 1 to 15 in bind below, so the two lists must
        // change together.
        return "INSERT OR REPLACE INTO `MvInfo` (`mvId`,`accId`,`mvName`,`singerName`,`mvImg`,`mvUrlLd`,`mvUrlSd`,`mvUrlHd`,`mvUrlFhd`,`mvUrlQHd`,`offset`,`playableCode`,`trial`,`tagId`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        bindString(stmt, 1, value.mvId);
        bindString(stmt, 2, value.accId);
        bindString(stmt, 3, value.mvName);
        bindString(stmt, 4, value.singerName);
        bindString(stmt, 5, value.mvImg);
        bindString(stmt, 6, value.mvUrlLd);
        bindString(stmt, 7, value.mvUrlSd);
        bindString(stmt, 8, value.mvUrlHd);
        bindString(stmt, 9, value.mvUrlFhd);
        bindString(stmt, 10, value.mvUrlQHd);
        stmt.bindLong(11, value.offset);
        stmt.bindLong(12, value.playableCode);
        // SQLite has no boolean type, so trial is stored as 1 or 0, and read turns any nonzero
        // value back into true.
        stmt.bindLong(13, value.trial ? 1 : 0);
        bindString(stmt, 14, value.tagId);
        stmt.bindLong(15, value.updateTime);
      }
    };
    this.__deletionAdapterOfMvInfo = new EntityDeletionOrUpdateAdapter<MvInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by mvId only, while lookups can also go by accId.
        return "DELETE FROM `MvInfo` WHERE `mvId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        bindString(stmt, 1, value.mvId);
      }
    };
    // Prepared once and shared by all deleteAll calls.
    this.__preparedStmtOfDeleteAll = statement("DELETE FROM mvInfo");
  }

  @Override
  protected MvInfo read(Cursor cursor) {
    final MvInfo item = new MvInfo();
    // Columns are looked up by name, so query column order doesn't matter, and a missing column
    // throws.
    item.mvId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvId"));
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.mvName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvName"));
    item.singerName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "singerName"));
    item.mvImg = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvImg"));
    item.mvUrlLd = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvUrlLd"));
    item.mvUrlSd = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvUrlSd"));
    item.mvUrlHd = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvUrlHd"));
    item.mvUrlFhd = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvUrlFhd"));
    item.mvUrlQHd = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mvUrlQHd"));
    item.offset = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "offset"));
    item.playableCode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "playableCode"));
    // Reverses the 1/0 binding in the insertion adapter.
    item.trial = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "trial")) != 0;
    item.tagId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tagId"));
    item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
    return item;
  }

  @Override
  public void insert(final MvInfo mvInfo) {
    inTransaction(() -> __insertionAdapterOfMvInfo.insert(mvInfo));
  }

  @Override
  public void delete(final MvInfo mvInfo) {
    inTransaction(() -> __deletionAdapterOfMvInfo.handle(mvInfo));
  }

  @Override
  public void deleteAll() {
    // There is nothing to bind, because the statement has no placeholders.
    execute(__preparedStmtOfDeleteAll, stmt -> {
    });
  }

  @Override
  public List<MvInfo> getAll() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM mvinfo", 0));
  }

  @Override
  public Maybe<MvInfo> observeByAccId(final String accId) {
    // accId is not the delete key, so this query may match more than one row, and the single
    // result comes from observeOne.
    return observeOne("SELECT * FROM mvinfo WHERE accId = ?", accId);
  }

  @Override
  public Maybe<MvInfo> observeByMvId(final String mvId) {
    return observeOne("SELECT * FROM mvinfo WHERE mvId = ?", mvId);
  }

  /**
   * Acquires a one-argument query, binds arg to placeholder 1 and passes it to BaseDaoImpl's
   * observeOne overload. The two public lookups differ only in their SQL.
   */
  private Maybe<MvInfo> observeOne(String sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    bindString(_statement, 1, arg);
    return observeOne(_statement);
  }
}
