/*
 * Keeps recent-song records in the SQLite table RecentSongLocal through Room and maps each row to
 * and from a RecentSongLocal object. The constructor builds the write adapters and two shared
 * delete statements once, and the public methods reuse them. Each write method opens a
 * transaction, runs one statement, marks success and ends the transaction in a finally block.
 * Insert and update bind the same 35 columns in the same order, and both readers copy those
 * columns back by name, so all four must change together when a column is added. Rows are matched
 * by id in update and delete, and by songId in deleteById and getBySongId.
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

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, so one instance can be shared by all
 * callers of RecentSongLocalDao; the statements it holds are tied to the database passed in.
 */
public final class RecentSongDaoImpl2 implements RecentSongLocalDao {
    /**
     * Database that owns every statement below; all transactions and queries in this class go
     * through it.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole RecentSongLocal row with INSERT OR REPLACE; used only by insert.
     */
    public final EntityInsertionAdapter<RecentSongLocal> __insertionAdapterOfRecentSongLocal;

    /**
     * Deletes one row chosen by its id; used only by delete.
     */
    public final EntityDeletionOrUpdateAdapter<RecentSongLocal> __deletionAdapterOfRecentSongLocal;

    /**
     * Rewrites every column of the row whose id equals the object's id; used only by update.
     */
    public final EntityDeletionOrUpdateAdapter<RecentSongLocal> __updateAdapterOfRecentSongLocal;

    /**
     * Shared DELETE statement with one parameter, matched against the songId column.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Shared DELETE statement with no parameters; it clears the table.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds objects and runs no SQL; each statement text is supplied later, when its adapter
     * or shared statement first prepares it against __db.
     */
    public RecentSongDaoImpl2(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSongLocal = new EntityInsertionAdapter<RecentSongLocal>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite
                // picks a fresh row id, while any other id such as 42 is stored as given. OR
                // REPLACE means a clash on a unique column deletes the old row and inserts this
                // one instead of failing.
                return "INSERT OR REPLACE INTO `RecentSongLocal` (`id`,`songId`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`playCount`,`opTime`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter positions 1 to 35 follow the column list in createQuery exactly. Moving a
            // column in one place without the other would write values into the wrong columns
            // without any error.
            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
                // Bound as a number even when it is 0; the nullif in the SQL, not this code, turns
                // 0 into a new id.
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so each nullable String is checked and bound
                // with bindNull instead; the same pattern repeats for every String column below.
                if (value.getSongId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSongId());
                }
                if (value.getSongName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMvId());
                }
                // These getters return primitives and can't be null, so they are bound directly;
                // int values widen to long for bindLong.
                stmt.bindLong(16, value.getHasAccompany());
                stmt.bindLong(17, value.getPlayableCode());
                stmt.bindLong(18, value.getIsVipSong());
                stmt.bindLong(19, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getLanguage());
                }
                stmt.bindLong(21, value.getDuration());
                if (value.getTopicUrl() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getSupportQuality());
                }
                stmt.bindLong(25, value.getPlayCount());
                // opTime is bound as a long here and read back with getLong in both readers, so
                // its full range survives the round trip.
                stmt.bindLong(26, value.getOpTime());
                if (value.getFormSource() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFromSourceId());
                }
                // Sizes and times from position 29 to 34 are long values, bound without a null
                // check for the same reason as the int columns.
                stmt.bindLong(29, value.getSongSize());
                stmt.bindLong(30, value.getSongSizeHq());
                stmt.bindLong(31, value.getSongSizeSq());
                stmt.bindLong(32, value.getTryBegin());
                stmt.bindLong(33, value.getTryEnd());
                stmt.bindLong(34, value.getPlayedTime());
                // Position 35 is the last placeholder; the VALUES list holds 35 of them, and no
                // position may be left out or repeated.
                if (value.getLocalFilePath() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getLocalFilePath());
                }
            }
        };
        // Only the primary key matters for a delete; every other field of the object passed in is
        // ignored.
        this.__deletionAdapterOfRecentSongLocal = new EntityDeletionOrUpdateAdapter<RecentSongLocal>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RecentSongLocal` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
                // If no row has this id, the DELETE changes nothing and raises no error.
                stmt.bindLong(1, value.getId());
            }
        };
        // Positions 1 to 35 reuse the insert order, and position 36 feeds the WHERE clause.
        this.__updateAdapterOfRecentSongLocal = new EntityDeletionOrUpdateAdapter<RecentSongLocal>(__db) {
            @Override
            public String createQuery() {
                // Setting id to its own value keeps the key unchanged. With OR REPLACE, a new
                // value that clashes with another row on a unique column deletes that other row
                // rather than failing.
                return "UPDATE OR REPLACE `RecentSongLocal` SET `id` = ?,`songId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,`supportQuality` = ?,`playCount` = ?,`opTime` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,`localFilePath` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
                // Unlike the insert, no nullif applies here, so an id of 0 is written as 0 and
                // only matches a row whose id really is 0.
                stmt.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSongId());
                }
                if (value.getSongName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMvId());
                }
                stmt.bindLong(16, value.getHasAccompany());
                stmt.bindLong(17, value.getPlayableCode());
                stmt.bindLong(18, value.getIsVipSong());
                stmt.bindLong(19, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getLanguage());
                }
                stmt.bindLong(21, value.getDuration());
                if (value.getTopicUrl() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getSupportQuality());
                }
                stmt.bindLong(25, value.getPlayCount());
                stmt.bindLong(26, value.getOpTime());
                if (value.getFormSource() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFromSourceId());
                }
                stmt.bindLong(29, value.getSongSize());
                stmt.bindLong(30, value.getSongSizeHq());
                stmt.bindLong(31, value.getSongSizeSq());
                stmt.bindLong(32, value.getTryBegin());
                stmt.bindLong(33, value.getTryEnd());
                stmt.bindLong(34, value.getPlayedTime());
                if (value.getLocalFilePath() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getLocalFilePath());
                }
                // Second use of the id, this time for the WHERE clause. Both positions come from
                // one object, so the update never moves a row to a new id.
                stmt.bindLong(36, value.getId());
            }
        };
        // Prepared once and reused through acquire and release; a caller that finds it in use gets
        // a separate statement.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite ignores the case of table names, so recentsonglocal is the same table as
                // `RecentSongLocal` in the adapters.
                final String _query = "DELETE FROM recentsonglocal WHERE songId =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed, whatever its playedTime or songId.
                final String _query = "DELETE FROM recentsonglocal";
                return _query;
            }
        };
    }

    /**
     * The update adapter's handle call returns how many rows changed, and that count is dropped
     * here, so callers can't tell whether any row matched the id.
     */
    @Override
    public void update(final RecentSongLocal data) {
        // Room rejects this blocking call when a suspending transaction is active in this context,
        // so it fails at once instead of waiting on that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfRecentSongLocal.handle(data);
            // Must come before endTransaction; without it endTransaction rolls the update back.
            __db.setTransactionSuccessful();
        } finally {
            // In a finally block so the transaction is closed even when the update throws; the
            // rollback then discards the partial change.
            __db.endTransaction();
        }
    }

    /**
     * Clears the table in one statement inside its own transaction and returns nothing, not even
     * the number of deleted rows.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released only after it ends, so no other
        // caller can reuse this statement while the DELETE is running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs after endTransaction, whether the DELETE worked or threw, so the shared
            // statement is returned for the next call.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Removes every row whose songId equals the argument, which may be more than one row, and
     * ignores the id column.
     */
    @Override
    public void deleteById(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null argument binds SQL NULL, and songId = NULL is never true in SQL, so
        // deleteById(null) deletes nothing, not even rows whose songId is NULL.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The bind happens before the transaction opens; only the DELETE itself runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Returns at once without touching the database; the SELECT runs each time the Maybe is
     * subscribed, on whatever thread the subscriber uses.
     */
    @Override
    public Maybe<List<RecentSongLocal>> getAll() {
        // Newest playedTime first, capped at 1000 rows; with 1200 rows stored, the 200 with the
        // lowest playedTime are left out. Rows with the same playedTime come back in no set order.
        final String _sql = "SELECT * FROM recentsonglocal ORDER BY playedTime DESC LIMIT 1000";
        // Zero bind arguments, because the SQL has no placeholders. The same statement object
        // serves every subscription of the returned Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable always returns a list, never null, so the Maybe emits a list even for an
        // empty table. An exception thrown inside, for example a missing column, reaches the
        // subscriber as an error.
        return Maybe.fromCallable(new Callable<List<RecentSongLocal>>() {
            @Override
            public List<RecentSongLocal> call() {
                // The query starts only here, inside call, so an unsubscribed Maybe never reads
                // the table.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // read by index. A missing column throws here, before any object is built.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // The list starts at the cursor's row count, at most 1000 because of the
                    // LIMIT, so adding rows never resizes it.
                    final List<RecentSongLocal> _result = new ArrayList<RecentSongLocal>(_cursor.getCount());
                    // One new RecentSongLocal per row, in cursor order, so the list keeps the
                    // playedTime DESC order of the query.
                    while(_cursor.moveToNext()) {
                        final RecentSongLocal _item;
                        _item = new RecentSongLocal();
                        final long _tmpId;
                        // id is read as a long, the same width the insert and update adapters bind
                        // it with.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpSongId;
                        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        _item.setSongId(_tmpSongId);
                        final String _tmpSongName;
                        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                        _item.setSongName(_tmpSongName);
                        final String _tmpSingerId;
                        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
                        _item.setSingerId(_tmpSingerId);
                        final String _tmpSingerName;
                        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
                        _item.setSingerName(_tmpSingerName);
                        final String _tmpSingerImg;
                        _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
                        _item.setSingerImg(_tmpSingerImg);
                        final String _tmpAlbumId;
                        _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final String _tmpAlbumImg;
                        _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                        _item.setAlbumImg(_tmpAlbumImg);
                        final String _tmpAlbumImgMini;
                        _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
                        _item.setAlbumImgMini(_tmpAlbumImgMini);
                        final String _tmpAlbumImgSmall;
                        _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
                        _item.setAlbumImgSmall(_tmpAlbumImgSmall);
                        final String _tmpAlbumImgMedium;
                        _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
                        _item.setAlbumImgMedium(_tmpAlbumImgMedium);
                        final String _tmpAlbumImgLarge;
                        _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                        _item.setAlbumImgLarge(_tmpAlbumImgLarge);
                        final String _tmpSongExtraId;
                        _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                        _item.setSongExtraId(_tmpSongExtraId);
                        final String _tmpMvId;
                        _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
                        _item.setMvId(_tmpMvId);
                        final int _tmpHasAccompany;
                        _tmpHasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
                        _item.setHasAccompany(_tmpHasAccompany);
                        final int _tmpPlayableCode;
                        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                        _item.setPlayableCode(_tmpPlayableCode);
                        final int _tmpIsVipSong;
                        _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
                        _item.setIsVipSong(_tmpIsVipSong);
                        final int _tmpTryPlayable;
                        _tmpTryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
                        _item.setTryPlayable(_tmpTryPlayable);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item.setLanguage(_tmpLanguage);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpTopicUrl;
                        _tmpTopicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                        _item.setTopicUrl(_tmpTopicUrl);
                        final String _tmpHighestQuality;
                        _tmpHighestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                        _item.setHighestQuality(_tmpHighestQuality);
                        final String _tmpSupportQuality;
                        _tmpSupportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                        _item.setSupportQuality(_tmpSupportQuality);
                        final int _tmpPlayCount;
                        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final long _tmpOpTime;
                        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
                        _item.setOpTime(_tmpOpTime);
                        final String _tmpFormSource;
                        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                        _item.setFormSource(_tmpFormSource);
                        final String _tmpFromSourceId;
                        _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                        _item.setFromSourceId(_tmpFromSourceId);
                        final long _tmpSongSize;
                        _tmpSongSize = _cursor.getLong(_cursorIndexOfSongSize);
                        _item.setSongSize(_tmpSongSize);
                        final long _tmpSongSizeHq;
                        _tmpSongSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
                        _item.setSongSizeHq(_tmpSongSizeHq);
                        final long _tmpSongSizeSq;
                        _tmpSongSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
                        _item.setSongSizeSq(_tmpSongSizeSq);
                        final long _tmpTryBegin;
                        _tmpTryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
                        _item.setTryBegin(_tmpTryBegin);
                        final long _tmpTryEnd;
                        _tmpTryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
                        _item.setTryEnd(_tmpTryEnd);
                        final long _tmpPlayedTime;
                        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
                        _item.setPlayedTime(_tmpPlayedTime);
                        final String _tmpLocalFilePath;
                        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                        _item.setLocalFilePath(_tmpLocalFilePath);
                        _result.add(_item);
                    }
                    // The finally block below still closes the cursor after this return.
                    return _result;
                } finally {
                    // Closed in finally so an exception while mapping does not leak the cursor.
                    // The statement itself stays open for later subscriptions.
                    _cursor.close();
                }
            }

            // The query is released once the callable is garbage collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Wraps the single DELETE by id in a transaction; the same commit and finally steps as update
     * apply.
     */
    @Override
    public void delete(final RecentSongLocal data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows that handle returns is dropped, so deleting an object that
            // has no stored row looks the same to the caller as a real delete.
            __deletionAdapterOfRecentSongLocal.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row id SQLite reports for the new row, which is the newly chosen id when the
     * object's id was 0.
     */
    @Override
    public long insert(final RecentSongLocal data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With INSERT OR REPLACE, a clash on a unique column replaces the old row, and the id
            // returned belongs to the row written now.
            final long _result = __insertionAdapterOfRecentSongLocal.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            // Returning inside try is fine: the finally still runs endTransaction, after
            // setTransactionSuccessful has already marked the insert to be kept.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads at most one row synchronously on the calling thread and returns null when no row
     * matches.
     */
    @Override
    public RecentSongLocal getBySongId(final String songId) {
        // No ORDER BY and no LIMIT, so when several rows share a songId, the one returned is
        // whichever the cursor gives first.
        final String _sql = "SELECT * FROM recentsonglocal WHERE songId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Same null rule as deleteById: a null songId binds NULL, matches no row, and the method
        // returns null.
        if (songId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, songId);
        }
        // Checked after binding but before the query runs, so a call made inside a suspending
        // transaction fails before the cursor opens.
        __db.assertNotSuspendingTransaction();
        // Unlike getAll, the query runs right away, so this method must not be called on a thread
        // where blocking is not allowed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
            final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final RecentSongLocal _result;
            // Only the first row is mapped; any further rows with the same songId are skipped.
            if(_cursor.moveToFirst()) {
                _result = new RecentSongLocal();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _result.setSongId(_tmpSongId);
                final String _tmpSongName;
                _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
                _result.setSongName(_tmpSongName);
                final String _tmpSingerId;
                _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
                _result.setSingerId(_tmpSingerId);
                final String _tmpSingerName;
                _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
                _result.setSingerName(_tmpSingerName);
                final String _tmpSingerImg;
                _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
                _result.setSingerImg(_tmpSingerImg);
                final String _tmpAlbumId;
                _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _result.setAlbumName(_tmpAlbumName);
                final String _tmpAlbumImg;
                _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                _result.setAlbumImg(_tmpAlbumImg);
                final String _tmpAlbumImgMini;
                _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
                _result.setAlbumImgMini(_tmpAlbumImgMini);
                final String _tmpAlbumImgSmall;
                _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
                _result.setAlbumImgSmall(_tmpAlbumImgSmall);
                final String _tmpAlbumImgMedium;
                _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
                _result.setAlbumImgMedium(_tmpAlbumImgMedium);
                final String _tmpAlbumImgLarge;
                _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                _result.setAlbumImgLarge(_tmpAlbumImgLarge);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _result.setSongExtraId(_tmpSongExtraId);
                final String _tmpMvId;
                _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
                _result.setMvId(_tmpMvId);
                final int _tmpHasAccompany;
                _tmpHasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
                _result.setHasAccompany(_tmpHasAccompany);
                final int _tmpPlayableCode;
                _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                _result.setPlayableCode(_tmpPlayableCode);
                final int _tmpIsVipSong;
                _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
                _result.setIsVipSong(_tmpIsVipSong);
                final int _tmpTryPlayable;
                _tmpTryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
                _result.setTryPlayable(_tmpTryPlayable);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _result.setLanguage(_tmpLanguage);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpTopicUrl;
                _tmpTopicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                _result.setTopicUrl(_tmpTopicUrl);
                final String _tmpHighestQuality;
                _tmpHighestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                _result.setHighestQuality(_tmpHighestQuality);
                final String _tmpSupportQuality;
                _tmpSupportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                _result.setSupportQuality(_tmpSupportQuality);
                final int _tmpPlayCount;
                _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                _result.setPlayCount(_tmpPlayCount);
                final long _tmpOpTime;
                _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
                _result.setOpTime(_tmpOpTime);
                final String _tmpFormSource;
                _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                _result.setFormSource(_tmpFormSource);
                final String _tmpFromSourceId;
                _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                _result.setFromSourceId(_tmpFromSourceId);
                final long _tmpSongSize;
                _tmpSongSize = _cursor.getLong(_cursorIndexOfSongSize);
                _result.setSongSize(_tmpSongSize);
                final long _tmpSongSizeHq;
                _tmpSongSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
                _result.setSongSizeHq(_tmpSongSizeHq);
                final long _tmpSongSizeSq;
                _tmpSongSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
                _result.setSongSizeSq(_tmpSongSizeSq);
                final long _tmpTryBegin;
                _tmpTryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
                _result.setTryBegin(_tmpTryBegin);
                final long _tmpTryEnd;
                _tmpTryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
                _result.setTryEnd(_tmpTryEnd);
                final long _tmpPlayedTime;
                _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
                _result.setPlayedTime(_tmpPlayedTime);
                final String _tmpLocalFilePath;
                _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                _result.setLocalFilePath(_tmpLocalFilePath);
            } else {
                // null is the only signal for "not found"; callers need to check for it before
                // using the result.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor first, then statement, both in finally, so an exception while mapping leaks
            // neither; releasing the statement lets RoomSQLiteQuery reuse it for a later query.
            _cursor.close();
            _statement.release();
        }
    }
}
