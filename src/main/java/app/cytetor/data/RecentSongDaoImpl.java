/*
 * Stores and reads RecentSong rows in one SQLite table through Room, mapping each of the 33 entity
 * properties to a column by a fixed position. The constructor builds reusable writers and shared
 * statements once. Each write method then runs one of them in its own transaction, which rolls
 * back if the statement throws. Each read builds a query object per call, copies every column of
 * each matching row into a new RecentSong and closes the cursor before returning. getAll alone
 * defers its query into an RxJava Maybe that runs on subscription; every other method does its
 * work on the calling thread.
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

import com.zaltatro.ultimatetv.data.dao.RecentSongDao;
import com.zaltatro.ultimatetv.data.entity.RecentSong;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set in the constructor, so one instance is tied to one database for its
 * whole lifetime. The column order used by the insert and update writers must match the order read
 * back by getAll, getSong and getSongByPath; changing the table means changing all five places
 * together.
 */
public final class RecentSongDaoImpl implements RecentSongDao {
    /**
     * Database that every statement here runs against. It also supplies the begin, mark-successful
     * and end calls each write uses, and getAll's callable reaches it through getDatabase.
     */
    public final RoomDatabase __db;
    /**
     * Deletes by primary key only; every property of the passed entity other than its id is
     * ignored.
     */
    public final EntityDeletionOrUpdateAdapter<RecentSong> __deletionAdapterOfRecentSong;
    /**
     * Insert-or-replace writer for whole rows; insert relies on it returning the row id SQLite
     * reports for the written row.
     */
    public final EntityInsertionAdapter<RecentSong> __insertionAdapterOfRecentSong;
    /**
     * Rewrites every column of the stored row whose id equals the entity's id, using the same
     * column order as the insert writer.
     */
    public final EntityDeletionOrUpdateAdapter<RecentSong> __updateAdapterOfRecentSong;
    /**
     * Each shared statement holds one compiled SQL statement for reuse. Callers must acquire,
     * bind, execute and then release it. If a release is skipped, the cached statement stays
     * marked in use and each later acquire compiles a new one instead.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Deletes every row whose songId equals its single bound argument; used by deleteById.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteBySongId;
    /**
     * Sets playableCode from argument 1 on rows whose songId equals argument 2; used by
     * updateFileCode.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdatePlayableCode;

    /**
     * Only stores the database and creates the statement wrappers. No SQL is compiled here: Room
     * compiles each createQuery string the first time that statement is acquired, so an SQL error
     * shows up on first use, not at construction.
     */
    public RecentSongDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRecentSong = new EntityInsertionAdapter<RecentSong>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                // The SQL wraps this value in nullif(?, 0), so an id of 0 is written as NULL. For
                // example, an entity with id 0 gets a key that SQLite chooses if id is an integer
                // primary key, while an entity with id 42 replaces any stored row 42.
                statement.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSongId());
                }
                if (value.getSongName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMvId());
                }
                // From here on, the int-like flags and codes have no null branch; whatever value
                // the getter returns, including 0, is stored as is.
                statement.bindLong(16, value.getHasAccompany());
                statement.bindLong(17, value.getPlayableCode());
                statement.bindLong(18, value.getIsVipSong());
                statement.bindLong(19, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getLanguage());
                }
                statement.bindLong(21, value.getDuration());
                if (value.getTopicUrl() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSupportQuality());
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getFromSourceId());
                }
                // Sizes, try window bounds and playedTime are bound as longs. getAll sorts on
                // position 32, playedTime, so that value decides where a row appears in the list
                // it returns.
                statement.bindLong(27, value.getSongSize());
                statement.bindLong(28, value.getSongSizeHq());
                statement.bindLong(29, value.getSongSizeSq());
                statement.bindLong(30, value.getTryBegin());
                statement.bindLong(31, value.getTryEnd());
                statement.bindLong(32, value.getPlayedTime());
                // getSongByPath looks rows up by this column. A row stored with NULL here can
                // never be found by that method, because an SQL equality test against NULL is
                // never true.
                if (value.getLocalFilePath() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getLocalFilePath());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that a stored row clashing with the new one on the
                // primary key or on any unique constraint is deleted first, so inserting a song
                // that is already present by id overwrites it instead of failing. The id
                // placeholder is the only one passed through nullif.
                return "INSERT OR REPLACE INTO `RecentSong` (`id`,`songId`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds only the id, so a RecentSong whose other fields are stale or empty still deletes
        // the stored row with that id, and an entity whose id is not stored deletes nothing.
        this.__deletionAdapterOfRecentSong = new EntityDeletionOrUpdateAdapter<RecentSong>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `RecentSong` WHERE `id` = ?";
            }
        };
        // Binds 34 values: the 33 columns in the same order as the insert writer, then the id
        // again for the WHERE clause.
        this.__updateAdapterOfRecentSong = new EntityDeletionOrUpdateAdapter<RecentSong>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                statement.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSongId());
                }
                if (value.getSongName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMvId());
                }
                statement.bindLong(16, value.getHasAccompany());
                statement.bindLong(17, value.getPlayableCode());
                statement.bindLong(18, value.getIsVipSong());
                statement.bindLong(19, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getLanguage());
                }
                statement.bindLong(21, value.getDuration());
                if (value.getTopicUrl() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSupportQuality());
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getFromSourceId());
                }
                statement.bindLong(27, value.getSongSize());
                statement.bindLong(28, value.getSongSizeHq());
                statement.bindLong(29, value.getSongSizeSq());
                statement.bindLong(30, value.getTryBegin());
                statement.bindLong(31, value.getTryEnd());
                statement.bindLong(32, value.getPlayedTime());
                if (value.getLocalFilePath() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getLocalFilePath());
                }
                // Position 34 is the WHERE argument. Position 1 sets id to this same value, so an
                // update never moves a row to a different id.
                statement.bindLong(34, value.getId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR REPLACE deletes any other row that the new values would clash with on
                // a unique constraint, instead of aborting. An entity whose id is not stored
                // matches no row and changes nothing.
                return "UPDATE OR REPLACE `RecentSong` SET `id` = ?,`songId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,`supportQuality` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,`localFilePath` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfUpdatePlayableCode = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so recentsong here is the same table as
                // `RecentSong` in the writers above.
                return "UPDATE recentsong SET playableCode = ? WHERE songId = ? ";
            }
        };
        this.__preparedStmtOfDeleteBySongId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recentsong WHERE songId =?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this one statement clears the whole table.
                return "DELETE FROM recentsong";
            }
        };
    }

    /**
     * Returns the database held by dao. The callable inside getAll calls this to get the database
     * for its query.
     */
    public static RoomDatabase getDatabase(RecentSongDaoImpl dao) {
        return dao.__db;
    }

    @Override
    public long insert(RecentSong entity) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws instead of going on.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfRecentSong.insertAndReturnId(entity);
            // Must run after the write and before endTransaction; without it, endTransaction
            // discards the change.
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // In finally so the transaction is closed on both the success path and the exception
            // path.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(RecentSong entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfRecentSong.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release has to stay in finally; otherwise a thrown execution leaves the cached
            // statement marked in use, and every later deleteAll compiles a new one.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public void deleteById(String songId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBySongId.acquire();
        // A null songId is bound as NULL, and songId = NULL is never true in SQL, so a null
        // argument deletes nothing.
        if (songId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, songId);
        }
        // Binding happens before the transaction begins; only the execution is inside it, so a
        // rollback covers just the delete itself.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBySongId.release(acquire);
        }
    }

    @Override
    public void update(RecentSong entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfRecentSong.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateFileCode(String songId, int playableCode) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdatePlayableCode.acquire();
        // Argument order follows the SQL: the new code goes in slot 1 and the songId filter in
        // slot 2. Swapping them would compare songId against the code.
        acquire.bindLong(1, playableCode);
        if (songId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, songId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePlayableCode.release(acquire);
        }
    }

    @Override
    public Maybe<List<RecentSong>> getAll() {
        // Built once per getAll call, with no arguments, and shared by every subscription to the
        // returned Maybe. Rows past the 1000th are left out, and rows with equal playedTime come
        // back in an order SQLite does not define.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recentsong  ORDER BY playedTime DESC LIMIT 1000", 0);
        return Maybe.fromCallable(new Callable<List<RecentSong>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<RecentSong> call() {
                List<RecentSong> __result;
                // Runs the query with no cursor copy and no cancellation signal. The cursor is
                // closed in finally whether the mapping succeeds or throws.
                Cursor _cursor = DBUtil.query(getDatabase(RecentSongDaoImpl.this), acquire, false, null);
                try {
                    // Column positions are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws if the result lacks any of these columns, so a
                    // renamed column fails here instead of reading the wrong data.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // Presized from the row count, which the LIMIT caps at 1000.
                    __result = new ArrayList<>(_cursor.getCount());
                    // Makes one new RecentSong per row in cursor order, so the list keeps the
                    // newest-first order of the query.
                    while (_cursor.moveToNext()) {
                        RecentSong _item = new RecentSong();
                        // Text columns go through isNull, so a stored NULL becomes a Java null.
                        // Numeric columns are read directly, and getInt or getLong on a NULL in an
                        // SQLite cursor yields 0.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setSongId(_cursor.isNull(_cursorIndexOfSongId) ? null : _cursor.getString(_cursorIndexOfSongId));
                        _item.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerId(_cursor.isNull(_cursorIndexOfSingerId) ? null : _cursor.getString(_cursorIndexOfSingerId));
                        _item.setSingerName(_cursor.isNull(_cursorIndexOfSingerName) ? null : _cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerImg(_cursor.isNull(_cursorIndexOfSingerImg) ? null : _cursor.getString(_cursorIndexOfSingerImg));
                        _item.setAlbumId(_cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId));
                        _item.setAlbumName(_cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName));
                        _item.setAlbumImg(_cursor.isNull(_cursorIndexOfAlbumImg) ? null : _cursor.getString(_cursorIndexOfAlbumImg));
                        _item.setAlbumImgMini(_cursor.isNull(_cursorIndexOfAlbumImgMini) ? null : _cursor.getString(_cursorIndexOfAlbumImgMini));
                        _item.setAlbumImgSmall(_cursor.isNull(_cursorIndexOfAlbumImgSmall) ? null : _cursor.getString(_cursorIndexOfAlbumImgSmall));
                        _item.setAlbumImgMedium(_cursor.isNull(_cursorIndexOfAlbumImgMedium) ? null : _cursor.getString(_cursorIndexOfAlbumImgMedium));
                        _item.setAlbumImgLarge(_cursor.isNull(_cursorIndexOfAlbumImgLarge) ? null : _cursor.getString(_cursorIndexOfAlbumImgLarge));
                        _item.setSongExtraId(_cursor.isNull(_cursorIndexOfSongExtraId) ? null : _cursor.getString(_cursorIndexOfSongExtraId));
                        _item.setMvId(_cursor.isNull(_cursorIndexOfMvId) ? null : _cursor.getString(_cursorIndexOfMvId));
                        // These four are read with getInt although they were written with
                        // bindLong, so only values that fit in an int come back unchanged.
                        _item.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _item.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        _item.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        _item.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
                        // Duration is also read as an int, unlike the sizes, try bounds and
                        // playedTime below, which use getLong.
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setTopicUrl(_cursor.isNull(_cursorIndexOfTopicUrl) ? null : _cursor.getString(_cursorIndexOfTopicUrl));
                        _item.setHighestQuality(_cursor.isNull(_cursorIndexOfHighestQuality) ? null : _cursor.getString(_cursorIndexOfHighestQuality));
                        _item.setSupportQuality(_cursor.isNull(_cursorIndexOfSupportQuality) ? null : _cursor.getString(_cursorIndexOfSupportQuality));
                        _item.setFormSource(_cursor.isNull(_cursorIndexOfFormSource) ? null : _cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.isNull(_cursorIndexOfFromSourceId) ? null : _cursor.getString(_cursorIndexOfFromSourceId));
                        _item.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        _item.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        _item.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        _item.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        _item.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        // playedTime is the column this query sorts on, so the list's order can be
                        // checked against these values.
                        _item.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        _item.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                        __result.add(_item);
                    }
                    // The list is returned from inside try, so the finally below still closes the
                    // cursor, after the list is complete.
                    return __result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public RecentSong getSong(String songId) {
        // A new query object with one argument slot is made on each call; it is released in
        // finally after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsong WHERE songId = ?", 1);
        if (songId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, songId);
        }
        this.__db.assertNotSuspendingTransaction();
        // A read-only query, so, unlike the write methods, no transaction is opened here.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // Stays null unless moveToFirst finds a row. Only that first row is mapped, and any
            // further matches are ignored.
            RecentSong _result = null;
            if (_cursor.moveToFirst()) {
                RecentSong _result2 = new RecentSong();
                // Same column-to-property mapping as getAll; a change to one reader must be copied
                // to the others.
                _result2.setId(_cursor.getLong(_cursorIndexOfId));
                _result2.setSongId(_cursor.isNull(_cursorIndexOfSongId) ? null : _cursor.getString(_cursorIndexOfSongId));
                _result2.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                _result2.setSingerId(_cursor.isNull(_cursorIndexOfSingerId) ? null : _cursor.getString(_cursorIndexOfSingerId));
                _result2.setSingerName(_cursor.isNull(_cursorIndexOfSingerName) ? null : _cursor.getString(_cursorIndexOfSingerName));
                _result2.setSingerImg(_cursor.isNull(_cursorIndexOfSingerImg) ? null : _cursor.getString(_cursorIndexOfSingerImg));
                _result2.setAlbumId(_cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId));
                _result2.setAlbumName(_cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName));
                _result2.setAlbumImg(_cursor.isNull(_cursorIndexOfAlbumImg) ? null : _cursor.getString(_cursorIndexOfAlbumImg));
                _result2.setAlbumImgMini(_cursor.isNull(_cursorIndexOfAlbumImgMini) ? null : _cursor.getString(_cursorIndexOfAlbumImgMini));
                _result2.setAlbumImgSmall(_cursor.isNull(_cursorIndexOfAlbumImgSmall) ? null : _cursor.getString(_cursorIndexOfAlbumImgSmall));
                _result2.setAlbumImgMedium(_cursor.isNull(_cursorIndexOfAlbumImgMedium) ? null : _cursor.getString(_cursorIndexOfAlbumImgMedium));
                _result2.setAlbumImgLarge(_cursor.isNull(_cursorIndexOfAlbumImgLarge) ? null : _cursor.getString(_cursorIndexOfAlbumImgLarge));
                _result2.setSongExtraId(_cursor.isNull(_cursorIndexOfSongExtraId) ? null : _cursor.getString(_cursorIndexOfSongExtraId));
                _result2.setMvId(_cursor.isNull(_cursorIndexOfMvId) ? null : _cursor.getString(_cursorIndexOfMvId));
                _result2.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                _result2.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                _result2.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                _result2.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                _result2.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
                _result2.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result2.setTopicUrl(_cursor.isNull(_cursorIndexOfTopicUrl) ? null : _cursor.getString(_cursorIndexOfTopicUrl));
                _result2.setHighestQuality(_cursor.isNull(_cursorIndexOfHighestQuality) ? null : _cursor.getString(_cursorIndexOfHighestQuality));
                _result2.setSupportQuality(_cursor.isNull(_cursorIndexOfSupportQuality) ? null : _cursor.getString(_cursorIndexOfSupportQuality));
                _result2.setFormSource(_cursor.isNull(_cursorIndexOfFormSource) ? null : _cursor.getString(_cursorIndexOfFormSource));
                _result2.setFromSourceId(_cursor.isNull(_cursorIndexOfFromSourceId) ? null : _cursor.getString(_cursorIndexOfFromSourceId));
                _result2.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                _result2.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                _result2.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                _result2.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                _result2.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                _result2.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                _result2.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                _result = _result2;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, and both calls sit in
            // finally so they run even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RecentSong getSongByPath(String path) {
        // Exact string comparison: two different spellings of the same file path are different
        // keys here.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsong WHERE localFilePath = ?", 1);
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            RecentSong _result = null;
            // As in getSong, only the first matching row is mapped, and the result stays null on
            // an empty cursor.
            if (_cursor.moveToFirst()) {
                RecentSong _result2 = new RecentSong();
                // The mapping mirrors getSong field for field, including the int reads of the four
                // flags and of duration.
                _result2.setId(_cursor.getLong(_cursorIndexOfId));
                _result2.setSongId(_cursor.isNull(_cursorIndexOfSongId) ? null : _cursor.getString(_cursorIndexOfSongId));
                _result2.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                _result2.setSingerId(_cursor.isNull(_cursorIndexOfSingerId) ? null : _cursor.getString(_cursorIndexOfSingerId));
                _result2.setSingerName(_cursor.isNull(_cursorIndexOfSingerName) ? null : _cursor.getString(_cursorIndexOfSingerName));
                _result2.setSingerImg(_cursor.isNull(_cursorIndexOfSingerImg) ? null : _cursor.getString(_cursorIndexOfSingerImg));
                _result2.setAlbumId(_cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId));
                _result2.setAlbumName(_cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName));
                _result2.setAlbumImg(_cursor.isNull(_cursorIndexOfAlbumImg) ? null : _cursor.getString(_cursorIndexOfAlbumImg));
                _result2.setAlbumImgMini(_cursor.isNull(_cursorIndexOfAlbumImgMini) ? null : _cursor.getString(_cursorIndexOfAlbumImgMini));
                _result2.setAlbumImgSmall(_cursor.isNull(_cursorIndexOfAlbumImgSmall) ? null : _cursor.getString(_cursorIndexOfAlbumImgSmall));
                _result2.setAlbumImgMedium(_cursor.isNull(_cursorIndexOfAlbumImgMedium) ? null : _cursor.getString(_cursorIndexOfAlbumImgMedium));
                _result2.setAlbumImgLarge(_cursor.isNull(_cursorIndexOfAlbumImgLarge) ? null : _cursor.getString(_cursorIndexOfAlbumImgLarge));
                _result2.setSongExtraId(_cursor.isNull(_cursorIndexOfSongExtraId) ? null : _cursor.getString(_cursorIndexOfSongExtraId));
                _result2.setMvId(_cursor.isNull(_cursorIndexOfMvId) ? null : _cursor.getString(_cursorIndexOfMvId));
                _result2.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                _result2.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                _result2.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                _result2.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                _result2.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
                _result2.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result2.setTopicUrl(_cursor.isNull(_cursorIndexOfTopicUrl) ? null : _cursor.getString(_cursorIndexOfTopicUrl));
                _result2.setHighestQuality(_cursor.isNull(_cursorIndexOfHighestQuality) ? null : _cursor.getString(_cursorIndexOfHighestQuality));
                _result2.setSupportQuality(_cursor.isNull(_cursorIndexOfSupportQuality) ? null : _cursor.getString(_cursorIndexOfSupportQuality));
                _result2.setFormSource(_cursor.isNull(_cursorIndexOfFormSource) ? null : _cursor.getString(_cursorIndexOfFormSource));
                _result2.setFromSourceId(_cursor.isNull(_cursorIndexOfFromSourceId) ? null : _cursor.getString(_cursorIndexOfFromSourceId));
                _result2.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                _result2.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                _result2.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                _result2.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                _result2.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                _result2.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                _result2.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                _result = _result2;
            }
            return _result;
        } finally {
            // Same cleanup order as getSong: the cursor is closed first, then the query object is
            // released.
            _cursor.close();
            _statement.release();
        }
    }
}
