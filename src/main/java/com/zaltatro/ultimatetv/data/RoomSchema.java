/*
 * Holds the callback, validation and clearing steps that both database implementations run, so
 * each one only supplies its table names and SQL. The methods keep no state. forEach walks the
 * builder's callbacks, validate compares a live schema against expected column lists, and
 * clearAllTables empties tables in one transaction.
 */
package com.zaltatro.ultimatetv.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * The steps the hand-written Room database implementations share.
 */
final class RoomSchema {

    interface CallbackStep {
        void run(RoomDatabase.Callback callback);
    }

    private RoomSchema() {
    }

    /**
     * Runs the step on each callback given to the database builder, in order; callbacks may be null.
     */
    static void forEach(List<? extends RoomDatabase.Callback> callbacks, CallbackStep step) {
        if (callbacks != null) {
            for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                step.run(callbacks.get(_i));
            }
        }
    }

    /**
     * After a migration every entity table must exist with all of its columns. Each row of tables
     * is a table name followed by its column names.
     */
    static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String[][] tables) {
        for (String[] _table : tables) {
            final TableInfo _existing = TableInfo.read(_db, _table[0]);
            for (int _i = 1; _i < _table.length; _i++) {
                // Only the presence of each named column is checked; types, nullability, keys and
                // extra columns are not compared. The first missing column ends the check.
                if (!_existing.columns.containsKey(_table[_i])) {
                    return new RoomOpenHelper.ValidationResult(false, _table[0] + " lacks column " + _table[_i] + ".\n Found:\n" + _existing);
                }
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Deletes every row of the tables in one transaction, then checkpoints and vacuums the file.
     */
    @SuppressWarnings("deprecation")
    static void clearAllTables(RoomDatabase database, String... tables) {
        // Room's check throws on the main thread unless main-thread queries were allowed.
        database.assertNotMainThread();
        final SupportSQLiteDatabase _db = database.getOpenHelper().getWritableDatabase();
        try {
            database.beginTransaction();
            for (String table : tables) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // This runs in finally, so the WAL is checkpointed even when a DELETE threw. VACUUM is
            // skipped while an outer transaction is still open, because SQLite refuses it inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
