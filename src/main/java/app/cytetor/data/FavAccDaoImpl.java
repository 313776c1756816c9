/*
 * Stores FavAccInfo rows of five string columns, where deletes and updates identify a row by the
 * pair accId and userId. Inserts and updates bind the columns through bindAll in a fixed order.
 * The lookups return either a list or the first matching row through BaseDaoImpl, which also wraps
 * each write in its own transaction.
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

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.List;

/**
 * Room-style implementation of FavAccDao over the FavAccInfo table, keyed by (accId, userId).
 */
public final class FavAccDaoImpl extends BaseDaoImpl<FavAccInfo> implements FavAccDao {
  public final EntityInsertionAdapter<FavAccInfo> __insertionAdapterOfFavAccInfo;

  public final EntityDeletionOrUpdateAdapter<FavAccInfo> __deletionAdapterOfFavAccInfo;

  public final EntityDeletionOrUpdateAdapter<FavAccInfo> __updateAdapterOfFavAccInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavAccDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfFavAccInfo = new EntityInsertionAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        // On a key or unique-constraint conflict, SQLite deletes the existing row and writes this
        // one instead of failing.
        return "INSERT OR REPLACE INTO `FavAccInfo` (`accId`,`userId`,`playlistId`,`songId`,`songExtraId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfFavAccInfo = new EntityDeletionOrUpdateAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FavAccInfo` WHERE `accId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindString(stmt, 1, value.accId);
        // Both columns must match; a FavAccInfo with the right accId but another userId deletes
        // nothing.
        bindString(stmt, 2, value.userId);
      }
    };
    this.__updateAdapterOfFavAccInfo = new EntityDeletionOrUpdateAdapter<FavAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `FavAccInfo` SET `accId` = ?,`userId` = ?,`playlistId` = ?,`songId` = ?,`songExtraId` = ? WHERE `accId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavAccInfo value) {
        bindAll(stmt, value);
        // Positions 6 and 7 repeat accId and userId for the WHERE clause; the same values are
        // written back at positions 1 and 2, so the match keys do not change.
        bindString(stmt, 6, value.accId);
        bindString(stmt, 7, value.userId);
      }
    };
    this.__preparedStmtOfDeleteAll = statement("DELETE FROM FavAccInfo");
  }

  /**
   * Binds the five columns at positions 1 to 5, in the order the insert and update statements list
   * them.
   */
  private static void bindAll(SupportSQLiteStatement stmt, FavAccInfo value) {
    bindString(stmt, 1, value.accId);
    bindString(stmt, 2, value.userId);
    bindString(stmt, 3, value.playlistId);
    bindString(stmt, 4, value.songId);
    bindString(stmt, 5, value.songExtraId);
  }

  @Override
  protected FavAccInfo read(Cursor cursor) {
    final FavAccInfo item = new FavAccInfo();
    // Each column is found by name; a result missing one makes getColumnIndexOrThrow throw.
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.userId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userId"));
    item.playlistId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "playlistId"));
    item.songId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "songId"));
    item.songExtraId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "songExtraId"));
    return item;
  }

  @Override
  public void insert(final FavAccInfo favAccInfo) {
    inTransaction(() -> __insertionAdapterOfFavAccInfo.insert(favAccInfo));
  }

  @Override
  public void update(final FavAccInfo favAccInfo) {
    inTransaction(() -> __updateAdapterOfFavAccInfo.handle(favAccInfo));
  }

  @Override
  public void delete(final FavAccInfo favAccInfo) {
    inTransaction(() -> __deletionAdapterOfFavAccInfo.handle(favAccInfo));
  }

  @Override
  public void deleteAll() {
    // The statement has no placeholders, so the binder is empty; the whole table is cleared in one
    // transaction.
    execute(__preparedStmtOfDeleteAll, stmt -> {
    });
  }

  @Override
  public List<FavAccInfo> getAll() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo", 0));
  }

  @Override
  public List<FavAccInfo> getByUserId(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE userId = ?", 1);
    bindString(_statement, 1, userId);
    // Returns an empty list when the user has no rows.
    return queryList(_statement);
  }

  @Override
  public FavAccInfo getByUserAndAcc(final String userId, final String accId) {
    // userId is bound first and accId second, matching the placeholder order of this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE  userId = ? and accId = ?", 2);
    bindString(_statement, 1, userId);
    bindString(_statement, 2, accId);
    return queryOne(_statement);
  }

  @Override
  public FavAccInfo getByAccId(final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo WHERE accId = ?", 1);
    bindString(_statement, 1, accId);
    // accId alone may match rows of several users; without ORDER BY, which of them comes first is
    // up to SQLite.
    return queryOne(_statement);
  }

  @Override
  public FavAccInfo getFirst() {
    // Returns null when the table is empty.
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM FavAccInfo LIMIT 1", 0));
  }
}
