/*
 * Builds the app's one greenDAO session over a single SQLite file and hands out its DAOs. init
 * must run once before any getter: it opens the database through OpenHelper, which creates or
 * rebuilds the seven tables, registers a DaoConfig for each DAO and wraps them in a DaoSession
 * with no identity caching. Until init has run, getDaoSession returns null and the typed getters
 * throw NullPointerException.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the local greenDAO database once (from the Application's start) and hands out its session
 * and DAOs.
 */
public class DaoManager {
    private static final String DB_NAME = "kugou_music.db";
    private static final int SCHEMA_VERSION = 1;

    /**
     * volatile so that the double-checked locking in getInstance does not give another thread a
     * partly constructed instance.
     */
    private static volatile DaoManager instance;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, and it returns early once a session exists, so repeated or concurrent calls
     * open the database only once.
     */
    public synchronized void init(Context context) {
        if (daoSession != null) {
            return;
        }
        // The helper gets the application context, so it does not keep the caller's context alive;
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed.
        Database db = new OpenHelper(context.getApplicationContext()).getWritableDb();
        // Every DAO that DaoSession builds needs an entry here, because DaoSession looks up each
        // class and throws on a missing key.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(MusicSettingDao.class, new DaoConfig(db, MusicSettingDao.class));
        configs.put(RecentAccDao.class, new DaoConfig(db, RecentAccDao.class));
        configs.put(RecentAlbumDao.class, new DaoConfig(db, RecentAlbumDao.class));
        configs.put(RecentMvDao.class, new DaoConfig(db, RecentMvDao.class));
        configs.put(RecentPlaylistDao.class, new DaoConfig(db, RecentPlaylistDao.class));
        configs.put(RecentSongDao.class, new DaoConfig(db, RecentSongDao.class));
        configs.put(SearchHistoryDao.class, new DaoConfig(db, SearchHistoryDao.class));
        // IdentityScopeType.None turns off greenDAO's entity cache, so every load returns a fresh
        // object instead of a shared instance.
        daoSession = new DaoSession(db, IdentityScopeType.None, configs);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public MusicSettingDao getMusicSettingDao() {
        return daoSession.getMusicSettingDao();
    }

    public RecentAccDao getRecentAccDao() {
        return daoSession.getRecentAccDao();
    }

    public RecentAlbumDao getAlbumDao() {
        return daoSession.getRecentAlbumDao();
    }

    public RecentMvDao getMvDao() {
        return daoSession.getRecentMvDao();
    }

    public RecentPlaylistDao getPlaylistDao() {
        return daoSession.getRecentPlaylistDao();
    }

    public RecentSongDao getSongDao() {
        return daoSession.getRecentSongDao();
    }

    public SearchHistoryDao getHistoryDao() {
        return daoSession.getSearchHistoryDao();
    }

    /** Creates every table on first open; later schema versions drop and recreate them. */
    private static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        /**
         * Any rise in SCHEMA_VERSION lands here and drops all seven tables, which loses the stored
         * settings, recent lists and search history; dropTable with true tolerates a table that
         * does not exist.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            MusicSettingDao.dropTable(db, true);
            RecentAccDao.dropTable(db, true);
            RecentAlbumDao.dropTable(db, true);
            RecentMvDao.dropTable(db, true);
            RecentPlaylistDao.dropTable(db, true);
            RecentSongDao.dropTable(db, true);
            SearchHistoryDao.dropTable(db, true);
            createAllTables(db, false);
        }

        /**
         * With ifNotExists false, plain CREATE TABLE is issued, which works only when the tables
         * are absent, as on a new file or after the drops in onUpgrade.
         */
        private static void createAllTables(Database db, boolean ifNotExists) {
            MusicSettingDao.createTable(db, ifNotExists);
            RecentAccDao.createTable(db, ifNotExists);
            RecentAlbumDao.createTable(db, ifNotExists);
            RecentMvDao.createTable(db, ifNotExists);
            RecentPlaylistDao.createTable(db, ifNotExists);
            RecentSongDao.createTable(db, ifNotExists);
            SearchHistoryDao.createTable(db, ifNotExists);
        }
    }
}
