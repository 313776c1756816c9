/*
 * Maps KGFileDownloadInfo objects to rows of one table and back. The constructor prepares the
 * insert, the delete and five shared update or delete statements once. Each DAO method binds its
 * arguments into one of these, or into a fresh query for reads, and runs it through helpers
 * inherited from BaseDaoImpl. read turns one cursor row into an entity, and the single lookups
 * return the first matching row or null.
 */
package base.core.common.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cytetor.data.BaseDaoImpl;
import app.cytetor.data.KGFileDownloadDao;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import java.util.List;

/**
 * Room-style implementation of KGFileDownloadDao over the KGFileDownloadInfo table.
 */
public final class KGFileDownloadDaoImpl extends BaseDaoImpl<KGFileDownloadInfo> implements KGFileDownloadDao {
  public final EntityInsertionAdapter<KGFileDownloadInfo> __insertionAdapterOfKGFileDownloadInfo;

  public final EntityDeletionOrUpdateAdapter<KGFileDownloadInfo> __deletionAdapterOfKGFileDownloadInfo;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSizes;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStateAndPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTempPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUrlAndSize;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KGFileDownloadDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfKGFileDownloadInfo = new EntityInsertionAdapter<KGFileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces a row that clashes on a unique or primary key instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `KGFileDownloadInfo` (`fileId`,`tempPath`,`targetPath`,`downloadUrl`,`fileHash`,`musicHash`,`fileKey`,`fileSize`,`downloadSize`,`downloadState`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFileDownloadInfo value) {
        // Positions 1 to 11 follow the column list in createQuery; adding a column means changing
        // both of them and read together.
        stmt.bindLong(1, value.fileId);
        bindString(stmt, 2, value.tempPath);
        bindString(stmt, 3, value.targetPath);
        bindString(stmt, 4, value.downloadUrl);
        bindString(stmt, 5, value.fileHash);
        bindString(stmt, 6, value.musicHash);
        bindString(stmt, 7, value.fileKey);
        stmt.bindLong(8, value.fileSize);
        stmt.bindLong(9, value.downloadSize);
        stmt.bindLong(10, value.downloadState);
        stmt.bindLong(11, value.addTime);
      }
    };
    this.__deletionAdapterOfKGFileDownloadInfo = new EntityDeletionOrUpdateAdapter<KGFileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletes by fileId alone, so only the id of the passed entity matters.
        return "DELETE FROM `KGFileDownloadInfo` WHERE `fileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFileDownloadInfo value) {
        stmt.bindLong(1, value.fileId);
      }
    };
    // Placeholders are numbered in the order they appear here, and each update method binds in
    // that order. For example, updateSizes binds downloadSize as 1, fileSize as 2 and fileId as 3,
    // which is not the order of its parameters.
    this.__preparedStmtOfUpdateSizes = statement("UPDATE kgfiledownloadinfo SET downloadSize = ?, fileSize= ? WHERE fileId = ? ");
    this.__preparedStmtOfUpdateStateAndPath = statement("UPDATE kgfiledownloadinfo SET downloadState = ?, tempPath = ? WHERE fileId = ? ");
    this.__preparedStmtOfUpdateTempPath = statement("UPDATE kgfiledownloadinfo SET tempPath = ? WHERE fileId = ? ");
    this.__preparedStmtOfUpdateUrlAndSize = statement("UPDATE kgfiledownloadinfo SET downloadUrl = ?, fileSize = ?  WHERE fileId = ? ");
    // No WHERE clause, so every row is removed.
    this.__preparedStmtOfDeleteAll = statement("DELETE FROM kgfiledownloadinfo");
  }

  @Override
  protected KGFileDownloadInfo read(Cursor cursor) {
    final KGFileDownloadInfo item = new KGFileDownloadInfo();
    // getColumnIndexOrThrow throws when the cursor lacks a column, so any query passed here must
    // select all eleven; SELECT * does.
    item.fileId = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "fileId"));
    item.tempPath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tempPath"));
    item.targetPath = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "targetPath"));
    item.downloadUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl"));
    item.fileHash = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileHash"));
    item.musicHash = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "musicHash"));
    item.fileKey = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileKey"));
    item.fileSize = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "fileSize"));
    item.downloadSize = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "downloadSize"));
    item.downloadState = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "downloadState"));
    item.addTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "addTime"));
    return item;
  }

  @Override
  public long insert(final KGFileDownloadInfo downloadInfo) {
    // Room throws here if a suspending transaction is active on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert.
      long _result = __insertionAdapterOfKGFileDownloadInfo.insertAndReturnId(downloadInfo);
      // Marking success before endTransaction is what commits; an exception skips this line and
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KGFileDownloadInfo getByFileId(final long fileId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kgfiledownloadinfo WHERE fileId = ?", 1);
    _statement.bindLong(1, fileId);
    List<KGFileDownloadInfo> list = queryList(_statement);
    // More than one match is not an error: only the first row returned is used, and no match gives
    // null.
    return list.isEmpty() ? null : list.get(0);
  }

  @Override
  public KGFileDownloadInfo getByFileKey(final String fileKey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kgfiledownloadinfo WHERE fileKey = ?", 1);
    bindString(_statement, 1, fileKey);
    List<KGFileDownloadInfo> list = queryList(_statement);
    // Follows the same first-row-or-null rule as getByFileId, keyed on fileKey.
    return list.isEmpty() ? null : list.get(0);
  }

  @Override
  public void delete(final KGFileDownloadInfo downloadInfo) {
    // handle binds the entity's fileId and runs the DELETE, wrapped by inTransaction.
    inTransaction(() -> __deletionAdapterOfKGFileDownloadInfo.handle(downloadInfo));
  }

  @Override
  public void updateSizes(final long fileId, final long downloadSize, final long fileSize) {
    execute(__preparedStmtOfUpdateSizes, stmt -> {
      stmt.bindLong(1, downloadSize);
      stmt.bindLong(2, fileSize);
      stmt.bindLong(3, fileId);
    });
  }

  @Override
  public void updateStateAndPath(final long fileId, final int downloadState, final String path) {
    // The state is bound before the path, matching SET downloadState = ?, tempPath = ?.
    execute(__preparedStmtOfUpdateStateAndPath, stmt -> {
      stmt.bindLong(1, downloadState);
      bindString(stmt, 2, path);
      stmt.bindLong(3, fileId);
    });
  }

  @Override
  public void updateTempPath(final long fileId, final String tempPath) {
    execute(__preparedStmtOfUpdateTempPath, stmt -> {
      bindString(stmt, 1, tempPath);
      stmt.bindLong(2, fileId);
    });
  }

  @Override
  public void updateUrlAndSize(final long fileId, final String downloadUrl, final long fileSize) {
    execute(__preparedStmtOfUpdateUrlAndSize, stmt -> {
      bindString(stmt, 1, downloadUrl);
      stmt.bindLong(2, fileSize);
      stmt.bindLong(3, fileId);
    });
  }

  @Override
  public List<KGFileDownloadInfo> getAll() {
    // No ORDER BY, so the rows come back in whatever order SQLite returns.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM kgfiledownloadinfo", 0));
  }

  @Override
  public void deleteAll() {
    // The statement has no placeholders, so the binder has nothing to bind.
    execute(__preparedStmtOfDeleteAll, stmt -> {
    });
  }
}
