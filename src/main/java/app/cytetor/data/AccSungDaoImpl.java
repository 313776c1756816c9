/*
 * Stores and reads AccSung rows in a Room-managed SQLite table on behalf of the AccSungDao
 * interface. The constructor builds every write statement once on the shared RoomDatabase: an
 * INSERT OR REPLACE adapter, a delete adapter keyed on accId, and three shared SQL statements.
 * Each write method then runs inside its own transaction on that database. Reads map the 24
 * columns back onto a new AccSung by column name. The three observe methods defer their query into
 * an RxJava Maybe that runs on subscription, while count, getLatest and getOldest query at once on
 * the calling thread; sungTime orders every sorted read.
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

import com.zaltatro.ultimatetv.data.entity.AccSung;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method goes through the single RoomDatabase passed to the constructor, so all reads and
 * writes share its connection and transaction state.
 */
public final class AccSungDaoImpl
implements AccSungDao {
    /**
     * Database that every statement and query in this class is compiled against and run on; also
     * used by the anonymous Callables in the observe methods through the outer instance.
     */
    public final RoomDatabase __db;
    /**
     * Compiled once, this adapter binds all 24 AccSung columns and inserts them with
     * replace-on-conflict semantics; used by both insert and insertAll.
     */
    public final EntityInsertionAdapter<AccSung> __insertionAdapterOfAccSung;
    /**
     * Deletes by the accId column alone, so any other field values on the passed AccSung are
     * ignored when deleting.
     */
    public final EntityDeletionOrUpdateAdapter<AccSung> __deletionAdapterOfAccSung;
    /**
     * Shared statement for updateLocalPath; acquire and release around each use so the compiled
     * statement can be reused across calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;
    /**
     * Shared statement for deleteById, which takes the same acquire, bind, execute and release
     * path as updateLocalPath.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Shared statement for deleteAll; it has no parameters, so nothing is bound between acquire
     * and execute.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and statements here; their SQL is compiled through createQuery when
     * Room first needs each statement, not in this constructor.
     */
    public AccSungDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAccSung = new EntityInsertionAdapter<AccSung>(roomDatabase){

            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a unique constraint
                // replaces that row instead of failing the insert. The column order here fixes the
                // bind indexes 1 to 24 used in bind below.
                return "INSERT OR REPLACE INTO `AccSung` (`localPath`,`hqLocalPath`,`freeToken`,`freeTokenExpire`,`sungTime`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders in the same order as the column list in createQuery; moving a
            // column in one place without the other would write values into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AccSung accSung) {
                // Nullable String fields are checked first because the statement needs an explicit
                // bindNull for a missing value; the same pattern repeats for every String column.
                if (accSung.getLocalPath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, accSung.getLocalPath());
                }
                if (accSung.getHqLocalPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, accSung.getHqLocalPath());
                }
                if (accSung.getFreeToken() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, accSung.getFreeToken());
                }
                if (accSung.getFreeTokenExpire() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, accSung.getFreeTokenExpire());
                }
                // sungTime is bound without a null check because it is read as a primitive long;
                // observeAllDesc, observeAllAsc, getLatest and getOldest all sort on this column.
                supportSQLiteStatement.bindLong(5, accSung.getSungTime());
                if (accSung.getAccId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, accSung.getAccId());
                }
                if (accSung.getSongName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, accSung.getSongName());
                }
                if (accSung.getSingerName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, accSung.getSingerName());
                }
                if (accSung.getSingerId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, accSung.getSingerId());
                }
                if (accSung.getAlbumURL() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, accSung.getAlbumURL());
                }
                if (accSung.getUrl() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, accSung.getUrl());
                }
                // Numeric fields go in as SQLite integers through bindLong, widening any int value
                // without change.
                supportSQLiteStatement.bindLong(12, accSung.getDuration());
                supportSQLiteStatement.bindLong(13, accSung.getBitRate());
                supportSQLiteStatement.bindLong(14, accSung.getFileSize());
                // Booleans are stored as 1 or 0; for example hasOriginal true binds 1, and the
                // readers below turn any nonzero value back into true.
                supportSQLiteStatement.bindLong(15, accSung.isHasOriginal() ? 1L : 0L);
                supportSQLiteStatement.bindLong(16, accSung.getPlayableCode());
                supportSQLiteStatement.bindLong(17, accSung.isHasPitch() ? 1L : 0L);
                supportSQLiteStatement.bindLong(18, accSung.isHQ() ? 1L : 0L);
                supportSQLiteStatement.bindLong(19, accSung.isHasMv() ? 1L : 0L);
                supportSQLiteStatement.bindLong(20, accSung.getAdjust());
                supportSQLiteStatement.bindLong(21, accSung.getStatus());
                supportSQLiteStatement.bindLong(22, accSung.getUpdateTime());
                if (accSung.getFormSource() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, accSung.getFormSource());
                }
                if (accSung.getFromSourceId() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, accSung.getFromSourceId());
                }
            }
        };
        // Room uses the same base class for updates and deletes; only the DELETE SQL in
        // createQuery makes this one a delete.
        this.__deletionAdapterOfAccSung = new EntityDeletionOrUpdateAdapter<AccSung>(roomDatabase){

            @Override
            public String createQuery() {
                // Matches on accId only, so every row with that accId is removed, not just one.
                return "DELETE FROM `AccSung` WHERE `accId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AccSung accSung) {
                // A null accId binds NULL, and in SQL "accId = NULL" is never true, so such an
                // entity deletes no rows.
                if (accSung.getAccId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, accSung.getAccId());
                }
            }
        };
        // Note the parameter order in this SQL: the new localPath is placeholder 1 and the accId
        // filter is placeholder 2.
        this.__preparedStmtOfUpdateLocalPath = new SharedSQLiteStatement(roomDatabase){

            @Override
            public String createQuery() {
                String query = "UPDATE accsung SET localPath=? WHERE accId = ?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase){

            @Override
            public String createQuery() {
                String query = "DELETE FROM accsung WHERE accId = ?";
                return query;
            }
        };
        // No WHERE clause, so executing this empties the table in one statement.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase){

            @Override
            public String createQuery() {
                String query = "DELETE FROM accsung";
                return query;
            }
        };
    }

    /**
     * Static accessor that hands back the database of the given instance; it does not open or
     * check anything.
     */
    public static RoomDatabase getDb(AccSungDaoImpl accSungDaoImpl) {
        return accSungDaoImpl.__db;
    }

    /**
     * Runs the insert inside a transaction so the write is committed only once
     * setTransactionSuccessful has been reached.
     */
    @Override
    public void insert(AccSung sung) {
        // Room's guard that this blocking call isn't being made from inside a suspending
        // transaction; it runs before any statement work.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the write back.
            this.__insertionAdapterOfAccSung.insert(sung);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All entities are written in one transaction, so an exception partway through rolls back
     * every row of the call; an empty array commits an empty transaction.
     */
    @Override
    public void insertAll(AccSung ... accSungs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAccSung.insert(accSungs);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row or rows whose accId matches the given entity; a null accId matches nothing,
     * as described on the adapter.
     */
    @Override
    public void delete(AccSung sung) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity through the delete adapter and executes it; the affected-row
            // count it yields is not used here.
            this.__deletionAdapterOfAccSung.handle(sung);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets localPath on rows with the given accId; if no row matches, the update changes nothing
     * and no error is raised.
     */
    @Override
    public void updateLocalPath(String accId, String localPath) {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only in the finally block, so the shared
        // statement is returned even when execution throws.
        SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfUpdateLocalPath.acquire();
        // localPath goes to placeholder 1 and accId to 2, the reverse of this method's argument
        // order; swapping them would write the id into localPath.
        if (localPath == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, localPath);
        }
        // A null accId binds NULL, which no row's accId equals under SQL comparison, so the update
        // then touches no rows.
        if (accId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, accId);
        }
        this.__db.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            // endTransaction must come before release so the statement is handed back only after
            // the transaction has been committed or rolled back.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLocalPath.release(supportSQLiteStatement);
        }
    }

    /**
     * Same flow as updateLocalPath with a single placeholder; a null accId deletes nothing.
     */
    @Override
    public void deleteById(String accId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfDeleteById.acquire();
        if (accId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, accId);
        }
        this.__db.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(supportSQLiteStatement);
        }
    }

    /**
     * Clears every row in one transaction; on an exception the table is left as it was.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(supportSQLiteStatement);
        }
    }

    /**
     * Nothing is queried until the returned Maybe is subscribed; each subscription runs the SELECT
     * again against the current table contents rather than tracking later changes.
     */
    @Override
    public Maybe<AccSung> observeById(String accId) {
        // The query object is taken from Room's pool and bound here, on the calling thread, before
        // the Maybe is built.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM accsung WHERE accId = ?", 1);
        if (accId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, accId);
        }
        // With RxJava's fromCallable, a null result from call completes the Maybe without a value,
        // so a missing accId yields an empty Maybe rather than an error.
        return Maybe.fromCallable(new Callable<AccSung>(){

            // The pooled query is returned only when this Callable is finalized, so repeated
            // subscriptions reuse the same bound query until then.
            @Override
            public void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            public AccSung call() {
                AccSung accSung;
                // Runs without copying the cursor and without a cancellation signal; the cursor is
                // closed in the finally block below.
                Cursor cursor = DBUtil.query(AccSungDaoImpl.this.__db, roomSQLiteQuery, false, null);
                try {
                    // Indexes are looked up by column name, so a change in column order does not
                    // break the mapping, but a missing column makes this call throw before any row
                    // is read.
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int hqLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath");
                    int freeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeToken");
                    int freeTokenExpireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire");
                    int sungTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sungTime");
                    int accIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accId");
                    int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
                    int singerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerName");
                    int singerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerId");
                    int albumUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumURL");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int bitRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitRate");
                    int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                    int hasOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal");
                    int playableCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playableCode");
                    int hasPitchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch");
                    int isHqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHQ");
                    int hasMvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMv");
                    int adjustIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjust");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    int formSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "formSource");
                    int fromSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId");
                    // Only the first row is read; if several rows share this accId, the others are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        accSung = new AccSung();
                        accSung.setLocalPath(cursor.getString(localPathIndex));
                        accSung.setHqLocalPath(cursor.getString(hqLocalPathIndex));
                        accSung.setFreeToken(cursor.getString(freeTokenIndex));
                        accSung.setFreeTokenExpire(cursor.getString(freeTokenExpireIndex));
                        accSung.setSungTime(cursor.getLong(sungTimeIndex));
                        accSung.setAccId(cursor.getString(accIdIndex));
                        accSung.setSongName(cursor.getString(songNameIndex));
                        accSung.setSingerName(cursor.getString(singerNameIndex));
                        accSung.setSingerId(cursor.getString(singerIdIndex));
                        accSung.setAlbumURL(cursor.getString(albumUrlIndex));
                        accSung.setUrl(cursor.getString(urlIndex));
                        // duration, bitRate and fileSize are read with getInt, although bind
                        // writes them with bindLong.
                        accSung.setDuration(cursor.getInt(durationIndex));
                        accSung.setBitRate(cursor.getInt(bitRateIndex));
                        accSung.setFileSize(cursor.getInt(fileSizeIndex));
                        // Turns the stored integer back into a boolean: 0 becomes false and any
                        // other value, such as 1, becomes true.
                        accSung.setHasOriginal(cursor.getInt(hasOriginalIndex) != 0);
                        accSung.setPlayableCode(cursor.getInt(playableCodeIndex));
                        accSung.setHasPitch(cursor.getInt(hasPitchIndex) != 0);
                        accSung.setHQ(cursor.getInt(isHqIndex) != 0);
                        accSung.setHasMv(cursor.getInt(hasMvIndex) != 0);
                        accSung.setAdjust(cursor.getInt(adjustIndex));
                        accSung.setStatus(cursor.getInt(statusIndex));
                        accSung.setUpdateTime(cursor.getLong(updateTimeIndex));
                        accSung.setFormSource(cursor.getString(formSourceIndex));
                        accSung.setFromSourceId(cursor.getString(fromSourceIdIndex));
                    } else {
                        // No row for this accId; returning null makes the Maybe complete empty.
                        accSung = null;
                    }
                    return accSung;
                }
                finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Emits every row, newest sungTime first, each time the Maybe is subscribed; an empty table
     * yields an empty list as a value, not an empty Maybe.
     */
    @Override
    public Maybe<List<AccSung>> observeAllDesc() {
        // Takes no arguments, so the pooled query is acquired with zero bindings and never bound.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM accsung ORDER BY sungTime DESC", 0);
        return Maybe.fromCallable(new Callable<List<AccSung>>(){

            @Override
            public void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            public List<AccSung> call() {
                Cursor cursor = DBUtil.query(AccSungDaoImpl.this.__db, roomSQLiteQuery, false, null);
                try {
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int hqLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath");
                    int freeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeToken");
                    int freeTokenExpireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire");
                    int sungTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sungTime");
                    int accIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accId");
                    int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
                    int singerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerName");
                    int singerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerId");
                    int albumUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumURL");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int bitRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitRate");
                    int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                    int hasOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal");
                    int playableCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playableCode");
                    int hasPitchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch");
                    int isHqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHQ");
                    int hasMvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMv");
                    int adjustIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjust");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    int formSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "formSource");
                    int fromSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId");
                    // getCount presizes the list to the number of rows so it does not grow while
                    // filling.
                    ArrayList<AccSung> list = new ArrayList<AccSung>(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // ends at once on an empty cursor.
                    while (cursor.moveToNext()) {
                        AccSung accSung = new AccSung();
                        accSung.setLocalPath(cursor.getString(localPathIndex));
                        accSung.setHqLocalPath(cursor.getString(hqLocalPathIndex));
                        accSung.setFreeToken(cursor.getString(freeTokenIndex));
                        accSung.setFreeTokenExpire(cursor.getString(freeTokenExpireIndex));
                        accSung.setSungTime(cursor.getLong(sungTimeIndex));
                        accSung.setAccId(cursor.getString(accIdIndex));
                        accSung.setSongName(cursor.getString(songNameIndex));
                        accSung.setSingerName(cursor.getString(singerNameIndex));
                        accSung.setSingerId(cursor.getString(singerIdIndex));
                        accSung.setAlbumURL(cursor.getString(albumUrlIndex));
                        accSung.setUrl(cursor.getString(urlIndex));
                        accSung.setDuration(cursor.getInt(durationIndex));
                        accSung.setBitRate(cursor.getInt(bitRateIndex));
                        accSung.setFileSize(cursor.getInt(fileSizeIndex));
                        accSung.setHasOriginal(cursor.getInt(hasOriginalIndex) != 0);
                        accSung.setPlayableCode(cursor.getInt(playableCodeIndex));
                        accSung.setHasPitch(cursor.getInt(hasPitchIndex) != 0);
                        accSung.setHQ(cursor.getInt(isHqIndex) != 0);
                        accSung.setHasMv(cursor.getInt(hasMvIndex) != 0);
                        accSung.setAdjust(cursor.getInt(adjustIndex));
                        accSung.setStatus(cursor.getInt(statusIndex));
                        accSung.setUpdateTime(cursor.getLong(updateTimeIndex));
                        accSung.setFormSource(cursor.getString(formSourceIndex));
                        accSung.setFromSourceId(cursor.getString(fromSourceIdIndex));
                        // A fresh AccSung is built per row, so no instance in the list is shared
                        // with another.
                        list.add(accSung);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Same as observeAllDesc with the order reversed, oldest sungTime first; rows with equal
     * sungTime come back in an order the query does not fix.
     */
    @Override
    public Maybe<List<AccSung>> observeAllAsc() {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM accsung ORDER BY sungTime ASC", 0);
        return Maybe.fromCallable(new Callable<List<AccSung>>(){

            @Override
            public void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            public List<AccSung> call() {
                Cursor cursor = DBUtil.query(AccSungDaoImpl.this.__db, roomSQLiteQuery, false, null);
                try {
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int hqLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath");
                    int freeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeToken");
                    int freeTokenExpireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire");
                    int sungTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sungTime");
                    int accIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accId");
                    int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
                    int singerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerName");
                    int singerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerId");
                    int albumUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumURL");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int bitRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitRate");
                    int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                    int hasOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal");
                    int playableCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playableCode");
                    int hasPitchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch");
                    int isHqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHQ");
                    int hasMvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMv");
                    int adjustIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjust");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    int formSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "formSource");
                    int fromSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId");
                    // Presized from getCount, as in observeAllDesc.
                    ArrayList<AccSung> list = new ArrayList<AccSung>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AccSung accSung = new AccSung();
                        accSung.setLocalPath(cursor.getString(localPathIndex));
                        accSung.setHqLocalPath(cursor.getString(hqLocalPathIndex));
                        accSung.setFreeToken(cursor.getString(freeTokenIndex));
                        accSung.setFreeTokenExpire(cursor.getString(freeTokenExpireIndex));
                        accSung.setSungTime(cursor.getLong(sungTimeIndex));
                        accSung.setAccId(cursor.getString(accIdIndex));
                        accSung.setSongName(cursor.getString(songNameIndex));
                        accSung.setSingerName(cursor.getString(singerNameIndex));
                        accSung.setSingerId(cursor.getString(singerIdIndex));
                        accSung.setAlbumURL(cursor.getString(albumUrlIndex));
                        accSung.setUrl(cursor.getString(urlIndex));
                        accSung.setDuration(cursor.getInt(durationIndex));
                        accSung.setBitRate(cursor.getInt(bitRateIndex));
                        accSung.setFileSize(cursor.getInt(fileSizeIndex));
                        accSung.setHasOriginal(cursor.getInt(hasOriginalIndex) != 0);
                        accSung.setPlayableCode(cursor.getInt(playableCodeIndex));
                        accSung.setHasPitch(cursor.getInt(hasPitchIndex) != 0);
                        accSung.setHQ(cursor.getInt(isHqIndex) != 0);
                        accSung.setHasMv(cursor.getInt(hasMvIndex) != 0);
                        accSung.setAdjust(cursor.getInt(adjustIndex));
                        accSung.setStatus(cursor.getInt(statusIndex));
                        accSung.setUpdateTime(cursor.getLong(updateTimeIndex));
                        accSung.setFormSource(cursor.getString(formSourceIndex));
                        accSung.setFromSourceId(cursor.getString(fromSourceIdIndex));
                        list.add(accSung);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Runs at once on the calling thread and returns a plain int instead of deferring like the
     * observe methods.
     */
    @Override
    public int count() {
        int count;
        // COUNT(accId) counts only rows whose accId is not NULL, so a row stored with a null accId
        // is left out of the total.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(accId) FROM accsung", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // An aggregate query without GROUP BY always yields one row, so the else branch only
            // covers an empty cursor.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
        }
        finally {
            // Closes the cursor and then returns the query to Room's pool, whether or not reading
            // threw.
            cursor.close();
            roomSQLiteQuery.release();
        }
        return count;
    }

    /**
     * Returns the row with the largest sungTime, or null when the table is empty; with a tie, the
     * query does not fix which row is picked.
     */
    @Override
    public AccSung getLatest() {
        AccSung accSung;
        // LIMIT 1 keeps the result to a single row, so moveToFirst below reads the only candidate.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int hqLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath");
            int freeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeToken");
            int freeTokenExpireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire");
            int sungTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sungTime");
            int accIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accId");
            int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
            int singerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerName");
            int singerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerId");
            int albumUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumURL");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int bitRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitRate");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int hasOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal");
            int playableCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playableCode");
            int hasPitchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch");
            int isHqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHQ");
            int hasMvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMv");
            int adjustIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjust");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int formSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "formSource");
            int fromSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId");
            // An empty table leaves the cursor with no first row, which the else branch turns into
            // a null return.
            if (cursor.moveToFirst()) {
                accSung = new AccSung();
                accSung.setLocalPath(cursor.getString(localPathIndex));
                accSung.setHqLocalPath(cursor.getString(hqLocalPathIndex));
                accSung.setFreeToken(cursor.getString(freeTokenIndex));
                accSung.setFreeTokenExpire(cursor.getString(freeTokenExpireIndex));
                accSung.setSungTime(cursor.getLong(sungTimeIndex));
                accSung.setAccId(cursor.getString(accIdIndex));
                accSung.setSongName(cursor.getString(songNameIndex));
                accSung.setSingerName(cursor.getString(singerNameIndex));
                accSung.setSingerId(cursor.getString(singerIdIndex));
                accSung.setAlbumURL(cursor.getString(albumUrlIndex));
                accSung.setUrl(cursor.getString(urlIndex));
                accSung.setDuration(cursor.getInt(durationIndex));
                accSung.setBitRate(cursor.getInt(bitRateIndex));
                accSung.setFileSize(cursor.getInt(fileSizeIndex));
                // Same 0 means false, anything else means true rule as in the observe methods,
                // with the value held in a local first.
                boolean hasOriginal = cursor.getInt(hasOriginalIndex) != 0;
                accSung.setHasOriginal(hasOriginal);
                accSung.setPlayableCode(cursor.getInt(playableCodeIndex));
                boolean hasPitch = cursor.getInt(hasPitchIndex) != 0;
                accSung.setHasPitch(hasPitch);
                boolean isHq = cursor.getInt(isHqIndex) != 0;
                accSung.setHQ(isHq);
                boolean hasMv = cursor.getInt(hasMvIndex) != 0;
                accSung.setHasMv(hasMv);
                accSung.setAdjust(cursor.getInt(adjustIndex));
                accSung.setStatus(cursor.getInt(statusIndex));
                accSung.setUpdateTime(cursor.getLong(updateTimeIndex));
                accSung.setFormSource(cursor.getString(formSourceIndex));
                accSung.setFromSourceId(cursor.getString(fromSourceIdIndex));
            } else {
                accSung = null;
            }
            return accSung;
        }
        finally {
            // Both the cursor and the pooled query are freed even when the mapping throws, before
            // any exception reaches the caller.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Mirror of getLatest using the smallest sungTime; null when the table is empty.
     */
    @Override
    public AccSung getOldest() {
        AccSung accSung;
        // Ascending order with LIMIT 1 picks the earliest sungTime; for equal values the row
        // returned is not fixed by the query.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int hqLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hqLocalPath");
            int freeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeToken");
            int freeTokenExpireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTokenExpire");
            int sungTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sungTime");
            int accIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accId");
            int songNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
            int singerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerName");
            int singerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerId");
            int albumUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumURL");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int bitRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitRate");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int hasOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasOriginal");
            int playableCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playableCode");
            int hasPitchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasPitch");
            int isHqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHQ");
            int hasMvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMv");
            int adjustIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjust");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int formSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "formSource");
            int fromSourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromSourceId");
            // The mapping is the same as in getLatest, so a change to one column here has to be
            // repeated in each reader.
            if (cursor.moveToFirst()) {
                accSung = new AccSung();
                accSung.setLocalPath(cursor.getString(localPathIndex));
                accSung.setHqLocalPath(cursor.getString(hqLocalPathIndex));
                accSung.setFreeToken(cursor.getString(freeTokenIndex));
                accSung.setFreeTokenExpire(cursor.getString(freeTokenExpireIndex));
                accSung.setSungTime(cursor.getLong(sungTimeIndex));
                accSung.setAccId(cursor.getString(accIdIndex));
                accSung.setSongName(cursor.getString(songNameIndex));
                accSung.setSingerName(cursor.getString(singerNameIndex));
                accSung.setSingerId(cursor.getString(singerIdIndex));
                accSung.setAlbumURL(cursor.getString(albumUrlIndex));
                accSung.setUrl(cursor.getString(urlIndex));
                accSung.setDuration(cursor.getInt(durationIndex));
                accSung.setBitRate(cursor.getInt(bitRateIndex));
                accSung.setFileSize(cursor.getInt(fileSizeIndex));
                boolean hasOriginal = cursor.getInt(hasOriginalIndex) != 0;
                accSung.setHasOriginal(hasOriginal);
                accSung.setPlayableCode(cursor.getInt(playableCodeIndex));
                boolean hasPitch = cursor.getInt(hasPitchIndex) != 0;
                accSung.setHasPitch(hasPitch);
                boolean isHq = cursor.getInt(isHqIndex) != 0;
                accSung.setHQ(isHq);
                boolean hasMv = cursor.getInt(hasMvIndex) != 0;
                accSung.setHasMv(hasMv);
                accSung.setAdjust(cursor.getInt(adjustIndex));
                accSung.setStatus(cursor.getInt(statusIndex));
                accSung.setUpdateTime(cursor.getLong(updateTimeIndex));
                accSung.setFormSource(cursor.getString(formSourceIndex));
                accSung.setFromSourceId(cursor.getString(fromSourceIdIndex));
            } else {
                accSung = null;
            }
            return accSung;
        }
        finally {
            // Released in the finally block like getLatest, so an exception during mapping does
            // not keep the pooled query out of the pool.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
