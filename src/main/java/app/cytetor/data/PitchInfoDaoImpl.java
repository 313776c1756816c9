/*
 * Stores and reads PitchInfo rows in a SQLite table through Room, matching rows by accId. The
 * constructor builds an insert adapter, a delete adapter and a shared delete-all statement once on
 * the injected database, and each write method then wraps one of them in its own transaction.
 * Reads look up each column by name and copy the values into a new PitchInfo. getAll runs at once
 * on the caller's thread and returns a list. getByAccId binds its argument straight away but
 * defers the query until the returned Maybe is subscribed.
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

import com.zaltatro.ultimatetv.data.entity.PitchInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PitchInfoDaoImpl implements PitchInfoDao {
    /**
     * Every adapter, shared statement and query in this class is bound to this one database, so
     * all of them share its connection and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by each insert call; OR REPLACE means a row that
     * conflicts on a key is overwritten instead of raising a constraint error.
     */
    public final EntityInsertionAdapter<PitchInfo> __insertionAdapterOfPitchInfo;

    public final EntityDeletionOrUpdateAdapter<PitchInfo> __deletionAdapterOfPitchInfo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PitchInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPitchInfo = new EntityInsertionAdapter<PitchInfo>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 6 in bind below, so a new column
                // must be added to both in the same position.
                return "INSERT OR REPLACE INTO `PitchInfo` (`accId`,`md5`,`offset`,`type`,`pitch`,`updateTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PitchInfo value) {
                // String fields need an explicit bindNull when absent, while offset, type and
                // updateTime are bound with bindLong without any null check.
                if (value.getAccId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccId());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMd5());
                }
                // offset and type are widened to long for binding and read back with getInt in the
                // queries below, so they round-trip only within int range.
                stmt.bindLong(3, value.getOffset());
                stmt.bindLong(4, value.getType());
                if (value.getPitch() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPitch());
                }
                stmt.bindLong(6, value.getUpdateTime());
            }
        };
        this.__deletionAdapterOfPitchInfo = new EntityDeletionOrUpdateAdapter<PitchInfo>(__db) {
            @Override
            public String createQuery() {
                // Only accId is bound, so the other fields of the passed object play no part in
                // choosing the rows to delete; a null accId binds NULL, and in SQL `accId = NULL`
                // is never true, so nothing is removed.
                return "DELETE FROM `PitchInfo` WHERE `accId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PitchInfo value) {
                if (value.getAccId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccId());
                }
            }
        };
        // Shared statement: each call acquires it and later releases it so the compiled DELETE can
        // be reused rather than rebuilt each time.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PitchInfo";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PitchInfo pitchInfo) {
        // Fails fast if called from inside a suspending transaction, because the work below blocks
        // the calling thread.
        __db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPitchInfo.insert(pitchInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final PitchInfo pitchInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPitchInfo.handle(pitchInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after endTransaction, so
        // it returns to the pool even when the delete throws.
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
    public List<PitchInfo> getAll() {
        // SQLite table names are case-insensitive, so pitchInfo reaches the same PitchInfo table
        // that the adapters write to.
        final String _sql = "SELECT * FROM pitchInfo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs on the caller's thread right away; false asks for the cursor as-is rather than a
        // copied one, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by name once before the loop; getColumnIndexOrThrow raises if a
            // column is missing instead of returning -1 and reading the wrong slot.
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<PitchInfo> _result = new ArrayList<PitchInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PitchInfo _item;
                final String _tmpAccId;
                // getString returns null for a NULL column, so accId, md5 and pitch can come back
                // null.
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _item = new PitchInfo();
                _item.setAccId(_tmpAccId);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpPitch;
                _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
                _item.setPitch(_tmpPitch);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query on every path, including when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<PitchInfo> getByAccId(final String accId) {
        final String _sql = "SELECT * FROM pitchInfo WHERE accId = ?";
        // One placeholder, which is bound below at call time rather than when the Maybe is
        // subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null accId binds NULL, which never equals anything in SQL, so the Maybe then completes
        // empty.
        if (accId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accId);
        }
        // fromCallable defers the query to whichever thread subscribes, and each subscription
        // reruns it with the same bound statement.
        return Maybe.fromCallable(new Callable<PitchInfo>() {
            @Override
            public PitchInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
                    final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final PitchInfo _result;
                    // Only the first row is read; with no match the callable returns null, which
                    // Maybe.fromCallable turns into an empty completion rather than a success
                    // value.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAccId;
                        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                        _result = new PitchInfo();
                        _result.setAccId(_tmpAccId);
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _result.setMd5(_tmpMd5);
                        final int _tmpOffset;
                        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                        _result.setOffset(_tmpOffset);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _result.setType(_tmpType);
                        final String _tmpPitch;
                        _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
                        _result.setPitch(_tmpPitch);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _result.setUpdateTime(_tmpUpdateTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run, so the bound statement stays usable for
                    // later subscriptions.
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
}
