/*
 * Declares the Room database kept in acc.db, which holds the ten entity classes listed in
 * @Database and hands out one DAO for each. getInstance lazily builds a single shared instance
 * from the context that ContextProvider supplies. It registers every schema migration from version
 * 1 to 20, so Room can step an older file forward one version at a time. Most migrations add
 * nullable or defaulted columns, while 9→10 and 11→12 rebuild SongDescInfo through a temporary
 * table. getDatabaseSize reports how large the database file is on disk.
 */
package com.zaltatro.ultimatetv.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cytetor.data.AccSungDao;
import app.cytetor.data.CyteTorDao;
import app.cytetor.data.AccompanimentDao;
import app.cytetor.data.FavAccDao;
import app.cytetor.data.LyricDao;
import app.cytetor.data.MvDao;
import app.cytetor.data.PitchInfoDao;
import app.cytetor.data.SingerPhotoDao;
import app.cytetor.data.SongDescDao;
import app.cytetor.data.UserDao;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.entity.AccSung;
import com.zaltatro.ultimatetv.data.entity.CyteTor;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;

import java.io.File;

/**
 * The version here must equal the end version of the last registered migration (20). No
 * destructive fallback is configured, so raising it without adding a matching Migration makes Room
 * throw when it opens an older file.
 */
@Database(entities = {AccompanimentInfo.class, CyteTor.class, AccSung.class, LyricInfo.class, MvInfo.class, PitchInfo.class, SingerPhotoInfo.class, User.class, FavAccInfo.class, SongDescInfo.class}, version = 20)
public abstract class AccAppDatabase extends RoomDatabase {

    // File name inside the app's database directory; both the builder and getDatabaseSize use it,
    // so they always refer to the same file.
    public static final String DB_NAME = "acc.db";
    // Marked volatile so that an instance fully built inside the lock is seen by threads that read
    // it in the unsynchronized first check of getInstance.
    public static volatile AccAppDatabase instance;

    // Room supplies the bodies of these abstract getters in a generated subclass; each returns the
    // DAO for one entity table.
    public abstract AccompanimentDao getAccompanimentInfoDao();

    public abstract SingerPhotoDao getSingerPhotoDao();

    public abstract SongDescDao getSongDescDao();

    public abstract PitchInfoDao getPitchInfoDao();

    public abstract CyteTorDao getCyteTorDao();

    public abstract AccSungDao getAccSungDao();

    public abstract MvDao getMvDao();

    public abstract LyricDao getLyricDao();

    public abstract UserDao getUserDao();

    public abstract FavAccDao getFavAccInfoDao();

    // To get the size of the database in bytes
    public long getDatabaseSize(Context context) {
        // getDatabasePath only builds the path and neither opens nor creates the file, and
        // File.length returns 0 when the file does not exist yet. Only this one file is measured,
        // so any side file SQLite keeps next to it, such as a -wal file, is not counted.
        File dbFile = context.getDatabasePath(DB_NAME);
        return dbFile.length();
    }

    // Double-checked locking. The first null test skips the lock once the instance exists, and the
    // second test, inside the lock, stops two threads that both saw null from building two
    // databases. The Context is read from ContextProvider.get() on the first call only, so it must
    // return a usable provider by then.
    public static AccAppDatabase getInstance() {
        if (instance == null) {
            synchronized (AccAppDatabase.class) {
                if (instance == null) {
                    // Room chains the registered migrations from the file's stored version up to
                    // 20, so a version-3 file runs 3→4, then 4→5, and so on through 19→20. The
                    // separate addMigrations calls all add to one set. allowMainThreadQueries
                    // lifts Room's check that would otherwise throw when a query runs on the main
                    // thread, so DAO calls made from the UI thread block it until they finish.
                    instance = Room
                            .databaseBuilder(ContextProvider.get().getContext(), AccAppDatabase.class, DB_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addMigrations(MIGRATION_11_12)
                            .addMigrations(MIGRATION_12_13)
                            .addMigrations(MIGRATION_13_14)
                            .addMigrations(MIGRATION_14_15)
                            .addMigrations(MIGRATION_15_16)
                            .addMigrations(MIGRATION_16_17)
                            .addMigrations(MIGRATION_17_18)
                            .addMigrations(MIGRATION_18_19)
                            .addMigrations(MIGRATION_19_20)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }


    // Adds a nullable hqLocalPath to accompanimentinfo, cytetor and accsung; existing rows read
    // NULL in it.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE cytetor ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN hqLocalPath TEXT");
        }
    };

    // SQLite accepts a NOT NULL column in ALTER TABLE only with a non-null default, which is why
    // each column carries DEFAULT 0; existing rows get 0.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE cytetor ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE accsung ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // The composite key (accId, userId) allows the same accId once per user. IF NOT EXISTS leaves
    // an already present table untouched.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `FavAccInfo` (" +
                    "`accId` TEXT NOT NULL, " +
                    "`userId` TEXT NOT NULL, " +
                    "`playlistId` TEXT, " +
                    "`songId` TEXT, " +
                    "`songExtraId` TEXT, " +
                    "PRIMARY KEY(`accId`, `userId`))");
        }
    };

    // freeToken is nullable, so older rows hold NULL until they are written again.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE cytetor ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN freeToken TEXT");
        }
    };

    // First shape of SongDescInfo, keyed by songId. Each integer column is NOT NULL with DEFAULT
    // 0, so inserts may leave out any of them.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` " +
                    "(`songId` TEXT NOT NULL, " +
                    "`songName` TEXT, " +
                    "`singerName` TEXT, " +
                    "`tryUrl` TEXT, " +
                    "`songUrl` TEXT, " +
                    "`songUrlHq` TEXT, " +
                    "`songUrlSq` TEXT, " +
                    "`songSize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`songSizeHq` INTEGER DEFAULT 0 NOT NULL,  " +
                    "`songSizeSq` INTEGER DEFAULT 0 NOT NULL, " +
                    "`duration` INTEGER DEFAULT 0 NOT NULL, " +
                    "`playableCode` INTEGER DEFAULT 0 NOT NULL, " +
                    "`trySize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryBeginPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryEndPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryPlayable` INTEGER DEFAULT 0 NOT NULL, " +
                    "PRIMARY KEY(`songId`))");
        }
    };

    // Same three tables as the earlier column additions, each given a nullable formSource.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE cytetor ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN formSource TEXT");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE cytetor ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN fromSourceId TEXT");
        }
    };

    // Adds songUUid, but the 9→10 rebuild creates no such column, so values stored here are gone
    // after the next step.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUUid TEXT ");
        }
    };

    // Rebuilds SongDescInfo with an integer id as the key. It creates the new table, copies the
    // rows, drops the old table, then renames the new one, so the old data stays until the copy
    // has run. songSizeSq, duration, playableCode and isSongVip are not in the copy list, so
    // copied rows take their DEFAULT values.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo_new` " +
                    "(`id` INTEGER DEFAULT 1 NOT NULL," +
                    "`songId` TEXT, " +
                    "`songName` TEXT, " +
                    "`singerName` TEXT, " +
                    "`tryUrl` TEXT, " +
                    "`songUrl` TEXT, " +
                    "`songUrlHq` TEXT, " +
                    "`songUrlSq` TEXT, " +
                    "`songSize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`songSizeHq` INTEGER DEFAULT 0 NOT NULL,  " +
                    "`songSizeSq` INTEGER DEFAULT 0 NOT NULL, " +
                    "`duration` INTEGER DEFAULT 0 NOT NULL, " +
                    "`playableCode` INTEGER DEFAULT 0 NOT NULL, " +
                    "`trySize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryBeginPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryEndPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryPlayable` INTEGER DEFAULT 0 NOT NULL, " +
                    "`isSongVip` INTEGER DEFAULT 0 NOT NULL, " +
                    "PRIMARY KEY(`id`))");

            // The two column lists pair up by position, not by name, so they must stay in the same
            // order.
            database.execSQL("INSERT INTO SongDescInfo_new (songId, songName, singerName, tryUrl, songUrl, songUrlHq, songUrlSq, " +
                    "songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable) SELECT songId, songName, singerName, " +
                    "tryUrl, songUrl, songUrlHq, songUrlSq, songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable FROM SongDescInfo");

            // The drop has to come after the copy and before the rename, because the new table can
            // take the name SongDescInfo only once the old one is gone.
            database.execSQL("DROP TABLE SongDescInfo");

            database.execSQL("ALTER TABLE SongDescInfo_new RENAME TO SongDescInfo");
        }
    };

    // Two nullable text columns on user; existing users read NULL in both.
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN carVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN svipEndTime TEXT ");
        }
    };

    // Builds a replacement SongDescInfo keyed by songId again, with the VIP, singer, album and
    // mvId columns. No rows are copied before the old table is dropped, so the table starts empty
    // after this step; that is also why its NOT NULL columns need no DEFAULT.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo_new` ("
                    + "`songId` TEXT NOT NULL, "
                    + "`songName` TEXT, "
                    + "`singerName` TEXT, "
                    + "`tryUrl` TEXT, "
                    + "`songUrl` TEXT, "
                    + "`songUrlHq` TEXT, "
                    + "`songUrlSq` TEXT, "
                    + "`songSize` INTEGER NOT NULL, "
                    + "`songSizeHq` INTEGER NOT NULL, "
                    + "`songSizeSq` INTEGER NOT NULL, "
                    + "`duration` INTEGER NOT NULL, "
                    + "`playableCode` INTEGER NOT NULL, "
                    + "`trySize` INTEGER NOT NULL, "
                    + "`tryBeginPos` INTEGER NOT NULL, "
                    + "`tryEndPos` INTEGER NOT NULL, "
                    + "`tryPlayable` INTEGER NOT NULL, "
                    + "`isVipUser` INTEGER NOT NULL, "
                    + "`isVipSong` INTEGER NOT NULL, "
                    + "`singerId` TEXT, "
                    + "`singerImg` TEXT, "
                    + "`albumId` TEXT, "
                    + "`albumName` TEXT, "
                    + "`albumImg` TEXT, "
                    + "`albumImgMini` TEXT, "
                    + "`albumImgSmall` TEXT, "
                    + "`albumImgMedium` TEXT, "
                    + "`albumImgLarge` TEXT, "
                    + "`mvId` TEXT, "
                    + "PRIMARY KEY(`songId`))");

            // Drop then rename, so the new table ends up under the name the entity uses.
            database.execSQL("DROP TABLE SongDescInfo");

            database.execSQL("ALTER TABLE SongDescInfo_new RENAME TO SongDescInfo");
        }
    };

    // mvinfo gets the same defaulted playableCode that 2→3 added to the three accompaniment
    // tables.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE mvinfo ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Nullable krcId on LyricInfo; existing lyric rows read NULL.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LyricInfo ADD COLUMN krcId TEXT");
        }
    };

    // From here on, SongDescInfo columns are added to the shape created by 11→12.
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSupportQuality TEXT");
        }
    };

    // Each quality level adds a nullable URL column and a size column that defaults to 0, as
    // songUrlHq and songSizeHq do.
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlPq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizePq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Two more URL and size pairs in the same pattern, so each level keeps its URL and size side
    // by side.
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlMq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeMq INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlVq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeVq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // SQLite matches table names without regard to case, so AccSung, CyteTor and AccompanimentInfo
    // here are the tables that earlier steps wrote in lower case.
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccSung ADD COLUMN freeTokenExpire TEXT");
            database.execSQL("ALTER TABLE CyteTor ADD COLUMN freeTokenExpire TEXT");
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN freeTokenExpire TEXT");
        }
    };

    // Three nullable text columns on user, read as NULL for existing users.
    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN tvVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN voiceBoxVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN deviceVipType TEXT ");
        }
    };
    // Last step; its end version, 20, is the version declared in @Database.
    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN bookVipEndTime TEXT ");
        }
    };
}
