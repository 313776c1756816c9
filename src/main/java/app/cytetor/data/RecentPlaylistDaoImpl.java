/*
 * Keeps a table of recently played playlists in SQLite through Room and reads them back as
 * RecentPlaylist objects. The constructor builds, once on the injected database, an
 * insert-or-replace adapter, a delete adapter and an update adapter that both match on playlistId,
 * and two shared statements that delete one id or every row. Each write method runs its adapter or
 * statement inside its own transaction. getPlayList queries at once on the caller's thread and
 * returns null when nothing matches. getAllPlaylist returns a Maybe that runs its query only when
 * subscribed, ordered by playedTime with the newest first and capped at 1000 rows.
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

import com.zaltatro.ultimatetv.data.dao.RecentPlaylistDao;
import com.zaltatro.ultimatetv.data.entity.RecentPlaylist;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentPlaylistDaoImpl implements RecentPlaylistDao {
    /**
     * The one database shared by every adapter, shared statement and query below, so they all run
     * on the same connection and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * INSERT OR REPLACE template, reused by every insert; a row that conflicts on a key is
     * overwritten instead of failing.
     */
    public final EntityInsertionAdapter<RecentPlaylist> __insertionAdapterOfRecentPlaylist;

    public final EntityDeletionOrUpdateAdapter<RecentPlaylist> __deletionAdapterOfRecentPlaylist;

    /**
     * Sets every column and matches the row by the object's playlistId, so it takes twelve
     * arguments, the last being the key once more.
     */
    public final EntityDeletionOrUpdateAdapter<RecentPlaylist> __updateAdapterOfRecentPlaylist;

    /**
     * Compiled once and handed out per call through acquire/release; binds a single playlistId.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RecentPlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentPlaylist = new EntityInsertionAdapter<RecentPlaylist>(__db) {
            @Override
            public String createQuery() {
                // These eleven columns, in this order, fix bind indexes 1 to 11 in bind below;
                // changing one list without the other shifts every later value.
                return "INSERT OR REPLACE INTO `RecentPlaylist` (`playlistId`,`playlistName`,`picImg`,`playlistExtraId`,`updateTime`,`createTime`,`total`,`intro`,`playCount`,`authorName`,`playedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlaylist value) {
                // Each string field gets bindNull when absent; total, playCount and playedTime are
                // bound with bindLong without a null check.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPlaylistName());
                }
                if (value.getPicImg() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPicImg());
                }
                if (value.getPlaylistExtraId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlaylistExtraId());
                }
                // updateTime and createTime are stored as text, unlike playedTime, which is bound
                // as a long and is the column getAllPlaylist sorts on.
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUpdateTime());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreateTime());
                }
                stmt.bindLong(7, value.getTotal());
                if (value.getIntro() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getIntro());
                }
                stmt.bindLong(9, value.getPlayCount());
                if (value.getAuthorName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAuthorName());
                }
                stmt.bindLong(11, value.getPlayedTime());
            }
        };
        this.__deletionAdapterOfRecentPlaylist = new EntityDeletionOrUpdateAdapter<RecentPlaylist>(__db) {
            @Override
            public String createQuery() {
                // Only playlistId is bound, so the other fields of the passed object play no part
                // in choosing the row; a null id binds NULL and matches nothing.
                return "DELETE FROM `RecentPlaylist` WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlaylist value) {
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
            }
        };
        this.__updateAdapterOfRecentPlaylist = new EntityDeletionOrUpdateAdapter<RecentPlaylist>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a unique constraint held by
                // another row, that row is replaced instead of the update failing.
                return "UPDATE OR REPLACE `RecentPlaylist` SET `playlistId` = ?,`playlistName` = ?,`picImg` = ?,`playlistExtraId` = ?,`updateTime` = ?,`createTime` = ?,`total` = ?,`intro` = ?,`playCount` = ?,`authorName` = ?,`playedTime` = ? WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlaylist value) {
                // Indexes 1 to 11 follow the SET list in the same order as the insert adapter.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPlaylistName());
                }
                if (value.getPicImg() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPicImg());
                }
                if (value.getPlaylistExtraId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlaylistExtraId());
                }
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUpdateTime());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreateTime());
                }
                stmt.bindLong(7, value.getTotal());
                if (value.getIntro() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getIntro());
                }
                stmt.bindLong(9, value.getPlayCount());
                if (value.getAuthorName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAuthorName());
                }
                stmt.bindLong(11, value.getPlayedTime());
                // Index 12 feeds the WHERE clause and reads the same getter as index 1, so an
                // update rewrites the row in place and never moves it to another id.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPlaylistId());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so recentplaylist is the same
                // RecentPlaylist table the adapters use.
                final String _query = "DELETE FROM recentplaylist WHERE playlistId =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM recentplaylist";
                return _query;
            }
        };
    }

    @Override
    public long insert(final RecentPlaylist playlist) {
        // Fails fast inside a suspending transaction because this call blocks its thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the written row; the transaction is marked
            // successful only after that id is obtained, so a throw here rolls the write back.
            long _result = __insertionAdapterOfRecentPlaylist.insertAndReturnId(playlist);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final RecentPlaylist playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the DELETE for this object's playlistId; a missing row is not an error and
            // simply changes nothing.
            __deletionAdapterOfRecentPlaylist.handle(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final RecentPlaylist playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes all eleven columns for the row matched by playlistId; if no row matches, the
            // update changes nothing and no row is created.
            __updateAdapterOfRecentPlaylist.handle(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String playlistId) {
        __db.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction, then released in finally after
        // endTransaction, so the statement returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, which equals nothing in SQL, so no row is deleted.
        if (playlistId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, playlistId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Same acquire, run, release order as deleteById, with no arguments to bind.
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
    public Maybe<List<RecentPlaylist>> getAllPlaylist() {
        // Newest plays first, at most 1000 rows; for example playedTime values 100, 300 and 200
        // come back in the order 300, 200, 100.
        final String _sql = "SELECT * FROM recentplaylist ORDER BY playedTime DESC LIMIT 1000";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs only on subscription, on the subscriber's thread, and reruns with the
        // same statement on each subscription.
        return Maybe.fromCallable(new Callable<List<RecentPlaylist>>() {
            @Override
            public List<RecentPlaylist> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are resolved by name once per run; a missing column throws rather
                    // than yielding index -1.
                    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
                    final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
                    final int _cursorIndexOfPicImg = CursorUtil.getColumnIndexOrThrow(_cursor, "picImg");
                    final int _cursorIndexOfPlaylistExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistExtraId");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
                    final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                    final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    // An empty table gives an empty but non-null list, so this Maybe emits a
                    // success value rather than completing empty.
                    final List<RecentPlaylist> _result = new ArrayList<RecentPlaylist>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecentPlaylist _item;
                        _item = new RecentPlaylist();
                        final String _tmpPlaylistId;
                        // getString returns null for NULL columns, so any text field of a
                        // RecentPlaylist may be null after this mapping.
                        _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                        _item.setPlaylistId(_tmpPlaylistId);
                        final String _tmpPlaylistName;
                        _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                        _item.setPlaylistName(_tmpPlaylistName);
                        final String _tmpPicImg;
                        _tmpPicImg = _cursor.getString(_cursorIndexOfPicImg);
                        _item.setPicImg(_tmpPicImg);
                        final String _tmpPlaylistExtraId;
                        _tmpPlaylistExtraId = _cursor.getString(_cursorIndexOfPlaylistExtraId);
                        _item.setPlaylistExtraId(_tmpPlaylistExtraId);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final int _tmpTotal;
                        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                        _item.setTotal(_tmpTotal);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpPlayCount;
                        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final String _tmpAuthorName;
                        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                        _item.setAuthorName(_tmpAuthorName);
                        final long _tmpPlayedTime;
                        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
                        _item.setPlayedTime(_tmpPlayedTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here so that the statement stays bound and usable
                    // for later subscriptions.
                    _cursor.close();
                }
            }

            // The query is released once the callable itself is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public RecentPlaylist getPlayList(final String playlistId) {
        // Binds one playlistId and is released in finally below, because this read runs once and
        // synchronously.
        final String _sql = "SELECT * FROM recentplaylist WHERE playlistId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, matches no row, and the method then returns null.
        if (playlistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistId);
        }
        // Checked after binding and before the query, which then runs on the caller's thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
            final int _cursorIndexOfPicImg = CursorUtil.getColumnIndexOrThrow(_cursor, "picImg");
            final int _cursorIndexOfPlaylistExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistExtraId");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final RecentPlaylist _result;
            // Only the first matching row is mapped; when nothing matches the method returns null
            // rather than throwing.
            if (_cursor.moveToFirst()) {
                _result = new RecentPlaylist();
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _result.setPlaylistId(_tmpPlaylistId);
                final String _tmpPlaylistName;
                _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                _result.setPlaylistName(_tmpPlaylistName);
                final String _tmpPicImg;
                _tmpPicImg = _cursor.getString(_cursorIndexOfPicImg);
                _result.setPicImg(_tmpPicImg);
                final String _tmpPlaylistExtraId;
                _tmpPlaylistExtraId = _cursor.getString(_cursorIndexOfPlaylistExtraId);
                _result.setPlaylistExtraId(_tmpPlaylistExtraId);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final int _tmpTotal;
                _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                _result.setTotal(_tmpTotal);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                _result.setIntro(_tmpIntro);
                final int _tmpPlayCount;
                _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                _result.setPlayCount(_tmpPlayCount);
                final String _tmpAuthorName;
                _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                _result.setAuthorName(_tmpAuthorName);
                final long _tmpPlayedTime;
                _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
                _result.setPlayedTime(_tmpPlayedTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
