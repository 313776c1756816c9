/*
 * Defines the Room database stored in file.db, with a KGFile table and a KGFileDownloadInfo table,
 * plus the chain of migrations that upgrades an older file from schema version 1 to 7. getInstance
 * lazily builds one shared instance from the ContextProvider context and registers every
 * migration. When Room first opens a file at any version from 1 to 6, it is walked step by step to
 * 7. The steps differ in kind: some only add a column, two drop and recreate the tables without
 * copying rows, and the last rebuilds KGFile under a new key while copying a filtered subset of
 * rows.
 */
package com.zaltatro.ultimatetv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cytetor.data.KGFileDao;
import app.cytetor.data.KGFileDownloadDao;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.Util;

/**
 * Version 7 is the end of MIGRATION_6_7 and must equal the version passed to the open-helper
 * delegate in FileAppDatabase_Impl; raising it needs a new migration registered in getInstance,
 * because the builder sets no destructive fallback.
 */
@Database(entities = { KGFile.class, KGFileDownloadInfo.class }, version = 7)
public abstract class FileAppDatabase extends RoomDatabase {

    // Log tag used when MIGRATION_6_7 fails while copying rows.
    public static final String TAG = "FileAppDatabase";

    // Shared by the Room builder and getSize; changing it makes Room open a new, empty file
    // instead of the existing one.
    public static final String DB_NAME = "file.db";

    // Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
    // instance, not a partly constructed one.
    public static volatile FileAppDatabase sInstance;

    // Both DAO accessors are implemented in FileAppDatabase_Impl, which creates each DAO once and
    // then returns the same object.
    public abstract KGFileDao fileDao();

    public abstract KGFileDownloadDao downloadInfoDao();

    // Measures only the main database file through File.length, which gives 0 if the file has not
    // been created yet; journal or WAL files beside it are not counted.
    public long getSize(Context context) {
        return context.getDatabasePath(DB_NAME).length();
    }

    // Double-checked locking: the outer null check skips the lock once the instance exists, and
    // the inner check stops two threads that both saw null from building two instances.
    public static FileAppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (FileAppDatabase.class) {
                if (sInstance == null) {
                    // Room chains the registered steps by version, so a file at version 4 runs
                    // MIGRATION_4_5, then MIGRATION_5_6, then MIGRATION_6_7;
                    // allowMainThreadQueries lets DAO calls run on the main thread without Room
                    // throwing.
                    sInstance = Room.databaseBuilder(ContextProvider.get().getContext(), FileAppDatabase.class, DB_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return sInstance;
    }

    // SQLite requires a non-null default when adding a NOT NULL column, so every existing row gets
    // playCode 0.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE KGFile" +
                    " ADD COLUMN playCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Both tables are rebuilt empty: no statement copies rows into the _new tables before the old
    // ones are dropped, and the new KGFile has no playCode column.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `KGFile_new` " +
                    "(`fileId` INTEGER NOT NULL, " +
                    "`fileKey` TEXT NOT NULL, " +
                    "`fileType` INTEGER NOT NULL, " +
                    "`filePath` TEXT, " +
                    "`fileUrl` TEXT, " +
                    "`fileSize` INTEGER NOT NULL, " +
                    "`fileHash` TEXT, " +
                    "`songId` TEXT, " +
                    "`songName` TEXT, " +
                    "`singerImg` TEXT, " +
                    "`qualityType` INTEGER NOT NULL, " +
                    "`duration` INTEGER NOT NULL, " +
                    "`albumId` TEXT, " +
                    "`albumName` TEXT, " +
                    "`albumImg` TEXT, " +
                    "`queueType` TEXT, " +
                    "`downloadSize` INTEGER NOT NULL, " +
                    " `classId` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`fileId`))");
            // The old table must be dropped before the rename, because a rename to a name that is
            // still in use fails.
            database.execSQL("DROP TABLE KGFile");
            database.execSQL("ALTER TABLE KGFile_new RENAME TO KGFile");

            database.execSQL("CREATE TABLE IF NOT EXISTS `KGFileDownloadInfo_new` " +
                    "(`fileId` INTEGER NOT NULL, " +
                    "`tempPath` TEXT, " +
                    "`targetPath` TEXT, " +
                    "`downloadUrl` TEXT, " +
                    "`fileHash` TEXT, " +
                    "`musicHash` TEXT, " +
                    "`fileKey` TEXT, " +
                    "`fileSize` INTEGER NOT NULL, " +
                    "`downloadSize` INTEGER NOT NULL, " +
                    "`downloadState` INTEGER NOT NULL, " +
                    "`addTime` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`fileId`))");
            database.execSQL("DROP TABLE KGFileDownloadInfo");
            database.execSQL("ALTER TABLE KGFileDownloadInfo_new RENAME TO KGFileDownloadInfo");
        }
    };

    // Existing rows receive taskAddTime 0 through the column default, which the NOT NULL
    // constraint requires.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE KGFile ADD COLUMN taskAddTime INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Drops and recreates both tables with the same columns they had after MIGRATION_3_4, so the
    // net effect is that every row in both tables is discarded.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE KGFile");
            // IF NOT EXISTS never matters here, because the preceding DROP has just removed the
            // table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `KGFile` " +
                    "(`fileId` INTEGER NOT NULL, " +
                    "`fileKey` TEXT NOT NULL, " +
                    "`fileType` INTEGER NOT NULL, " +
                    "`filePath` TEXT, " +
                    "`fileUrl` TEXT, " +
                    "`fileSize` INTEGER NOT NULL, " +
                    "`fileHash` TEXT, " +
                    "`songId` TEXT, " +
                    "`songName` TEXT, " +
                    "`singerImg` TEXT, " +
                    "`qualityType` INTEGER NOT NULL, " +
                    "`duration` INTEGER NOT NULL, " +
                    "`albumId` TEXT, " +
                    "`albumName` TEXT, " +
                    "`albumImg` TEXT, " +
                    "`queueType` TEXT, " +
                    "`downloadSize` INTEGER NOT NULL, " +
                    " `classId` INTEGER NOT NULL, " +
                    " `taskAddTime` INTEGER DEFAULT 0 NOT NULL, " +
                    "PRIMARY KEY(`fileId`))");
            database.execSQL("DROP TABLE KGFileDownloadInfo");
            database.execSQL("CREATE TABLE IF NOT EXISTS `KGFileDownloadInfo` " +
                    "(`fileId` INTEGER NOT NULL, " +
                    "`tempPath` TEXT, " +
                    "`targetPath` TEXT, " +
                    "`downloadUrl` TEXT, " +
                    "`fileHash` TEXT, " +
                    "`musicHash` TEXT, " +
                    "`fileKey` TEXT, " +
                    "`fileSize` INTEGER NOT NULL, " +
                    "`downloadSize` INTEGER NOT NULL, " +
                    "`downloadState` INTEGER NOT NULL, " +
                    "`addTime` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`fileId`))");
        }
    };

    // The new column is nullable with no default, so existing rows get NULL for singerName.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE KGFile ADD COLUMN singerName TEXT");
        }
    };

    // Rebuilds KGFile keyed by fileKey, carrying over only completed song downloads
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // KGFileTemp switches the primary key from fileId to fileKey, drops fileId and
            // downloadSize, and adds storeState and downloadState; its columns must match what
            // FileAppDatabase_Impl validates for KGFile, or opening the database fails right after
            // this step.
            database.execSQL("CREATE TABLE IF NOT EXISTS KGFileTemp " +
                    "(`fileKey` TEXT PRIMARY KEY NOT NULL, " +
                    "`fileType` INTEGER NOT NULL, " +
                    "`filePath` TEXT, " +
                    "`fileUrl` TEXT, " +
                    "`fileSize` INTEGER NOT NULL, " +
                    "`fileHash` TEXT, " +
                    "`songId` TEXT, " +
                    "`songName` TEXT, " +
                    "`singerImg` TEXT, " +
                    "`singerName` TEXT, " +
                    "`qualityType` INTEGER NOT NULL, " +
                    "`duration` INTEGER NOT NULL, " +
                    "`albumId` TEXT, " +
                    "`albumName` TEXT, " +
                    "`albumImg` TEXT, " +
                    "`queueType` TEXT, " +
                    "`classId` INTEGER NOT NULL, " +
                    "`taskAddTime` INTEGER NOT NULL, " +
                    "`storeState` INTEGER NOT NULL, " +
                    "`downloadState` INTEGER NOT NULL" +
                    ")");

            // Any failure while copying is logged and rethrown, so the migration fails and the old
            // KGFile table is not dropped.
            try {
                // The select list names 15 KGFile columns, and only the last has no trailing
                // comma, so the text reads "... KGFile.taskAddTime from KGFile inner join ...";
                // fileSize, fileHash and classId are not selected and get constants further down.
                StringBuilder builder = new StringBuilder();
                builder.append("select ");
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "fileKey"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "fileType"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "filePath"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "fileUrl"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "songId"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "songName"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "singerImg"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "singerName"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "qualityType"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "duration"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "albumId"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "albumName"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "albumImg"));
                builder.append(String.format(" %1$s.%2$s,", "KGFile", "queueType"));
                builder.append(String.format(" %1$s.%2$s", "KGFile", "taskAddTime"));
                // All filters sit in the inner join's ON clause, so a KGFile row is copied only if
                // it has a fileKey, fileType 2 and a matching KGFileDownloadInfo row with fileId
                // above 0 and downloadState 1; every other row is lost once KGFile is dropped.
                builder.append(" from KGFile inner join KGFileDownloadInfo on " +
                        "KGFileDownloadInfo.fileId>0 " +
                        "and KGFile.fileId=KGFileDownloadInfo.fileId " +
                        "and KGFile.fileKey IS NOT NULL " +
                        "and KGFile.fileType=2 " +
                        "and KGFileDownloadInfo.downloadState=1");

                Cursor cursor = database.query(builder.toString());
                if (null != cursor && !cursor.isClosed()) {
                    // Rows are read one at a time and each one that passes the fileKey check
                    // becomes one insert.
                    while (cursor.moveToNext()) {
                        String fileKey = Util.getCursorStringValue(cursor, "fileKey", "");
                        // fileKey becomes the NOT NULL primary key, so rows whose key reads as
                        // null or empty (TextUtils.isEmpty covers both) are skipped.
                        if (!TextUtils.isEmpty(fileKey)) {
                            ContentValues cv = new ContentValues();
                            cv.put("fileKey", fileKey);
                            cv.put("fileType", Util.getCursorIntValue(cursor, "fileType", 0));
                            cv.put("filePath", Util.getCursorStringValue(cursor, "filePath", ""));
                            cv.put("fileUrl", Util.getCursorStringValue(cursor, "fileUrl", ""));
                            cv.put("songId", Util.getCursorStringValue(cursor, "songId", ""));
                            cv.put("songName", Util.getCursorStringValue(cursor, "songName", ""));
                            cv.put("singerImg", Util.getCursorStringValue(cursor, "singerImg", ""));
                            cv.put("singerName", Util.getCursorStringValue(cursor, "singerName", ""));
                            cv.put("qualityType", Util.getCursorIntValue(cursor, "qualityType", 0));
                            cv.put("duration", Util.getCursorIntValue(cursor, "duration", 0));
                            cv.put("albumId", Util.getCursorStringValue(cursor, "albumId", ""));
                            cv.put("albumName", Util.getCursorStringValue(cursor, "albumName", ""));
                            cv.put("albumImg", Util.getCursorStringValue(cursor, "albumImg", ""));
                            cv.put("queueType", Util.getCursorStringValue(cursor, "queueType", ""));
                            cv.put("taskAddTime", Util.getCursorIntValue(cursor, "taskAddTime", 0));
                            // fileSize and classId are NOT NULL in KGFileTemp and are not
                            // selected, so they are stored as 0; downloadState and storeState are
                            // also NOT NULL and are set to 1 for every copied row.
                            cv.put("fileSize", 0);
                            cv.put("fileHash", "");
                            cv.put("classId", 0);
                            cv.put("downloadState", 1);
                            cv.put("storeState", 1);
                            // With CONFLICT_IGNORE, a second row with the same fileKey is skipped,
                            // keeping the first one and continuing with the remaining rows.
                            database.insert("KGFileTemp", SQLiteDatabase.CONFLICT_IGNORE, cv);
                        }
                    }

                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                KGLog.e(TAG, e.toString());
                // Wrapping in RuntimeException lets a checked exception escape migrate, which
                // declares none.
                throw new RuntimeException(e);
            }
            // Runs only after the copy loop finishes without throwing; KGFileDownloadInfo keeps
            // its existing schema and rows.
            database.execSQL("DROP TABLE IF EXISTS KGFile");
            database.execSQL("ALTER TABLE KGFileTemp RENAME TO KGFile");
        }
    };

}
