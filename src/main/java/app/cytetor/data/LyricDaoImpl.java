/*
 * Moves LyricInfo entities in and out of the LyricInfo table. The constructor builds an
 * insert-or-replace adapter, a delete-by-accId adapter and a shared delete-all statement, so it
 * must run before any call. read turns one cursor row back into an entity. The public methods hand
 * these to BaseDaoImpl's inTransaction, execute, queryList and observeOne. A new row that clashes
 * with an existing one on a unique key replaces it instead of failing.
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

import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Room-style implementation of LyricDao over the LyricInfo table.
 */
public final class LyricDaoImpl extends BaseDaoImpl<LyricInfo> implements LyricDao {
  public final EntityInsertionAdapter<LyricInfo> __insertionAdapterOfLyricInfo;

  public final EntityDeletionOrUpdateAdapter<LyricInfo> __deletionAdapterOfLyricInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LyricDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfLyricInfo = new EntityInsertionAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 7 in bind below, so a new column must be
        // added to both lists in the same position.
        return "INSERT OR REPLACE INTO `LyricInfo` (`accId`,`krcId`,`fmt`,`content`,`lyricFilePath`,`adjust`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        bindString(stmt, 1, value.accId);
        bindString(stmt, 2, value.krcId);
        bindString(stmt, 3, value.fmt);
        bindString(stmt, 4, value.content);
        bindString(stmt, 5, value.lyricFilePath);
        // The two numeric fields are bound with bindLong, while every text field goes through
        // BaseDaoImpl's bindString.
        stmt.bindLong(6, value.adjust);
        stmt.bindLong(7, value.updateTime);
      }
    };
    this.__deletionAdapterOfLyricInfo = new EntityDeletionOrUpdateAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        // Only accId is matched, so any LyricInfo carrying the same accId removes the stored row,
        // whatever its other fields hold.
        return "DELETE FROM `LyricInfo` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        bindString(stmt, 1, value.accId);
      }
    };
    // Prepared once here and reused by every deleteAll call.
    this.__preparedStmtOfDeleteAll = statement("DELETE FROM LyricInfo");
  }

  @Override
  protected LyricInfo read(Cursor cursor) {
    final LyricInfo item = new LyricInfo();
    // Each column is found by name, so the SELECT column order doesn't matter, and
    // getColumnIndexOrThrow throws when a column is absent from the cursor.
    item.accId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accId"));
    item.krcId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "krcId"));
    item.fmt = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fmt"));
    item.content = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content"));
    item.lyricFilePath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lyricFilePath"));
    item.adjust = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "adjust"));
    item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
    return item;
  }

  @Override
  public void insert(final LyricInfo lyricInfo) {
    inTransaction(() -> __insertionAdapterOfLyricInfo.insert(lyricInfo));
  }

  @Override
  public void delete(final LyricInfo lyricInfo) {
    inTransaction(() -> __deletionAdapterOfLyricInfo.handle(lyricInfo));
  }

  @Override
  public void deleteAll() {
    // The binder lambda is empty because the statement has no placeholders.
    execute(__preparedStmtOfDeleteAll, stmt -> {
    });
  }

  @Override
  public List<LyricInfo> getAll() {
    // Acquired with zero arguments, so the query returns every row of the table.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM lyricInfo", 0));
  }

  @Override
  public Maybe<LyricInfo> observeByAccId(final String accId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lyricInfo WHERE accId = ?", 1);
    // The query was acquired with room for exactly one argument, and accId fills that single
    // placeholder.
    bindString(_statement, 1, accId);
    return observeOne(_statement);
  }
}
