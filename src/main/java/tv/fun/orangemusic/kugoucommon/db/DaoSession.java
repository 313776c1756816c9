/*
 * Holds one DAO per table for a single greenDAO database. The constructor takes the configs from
 * DaoManager, gives each DAO its own prepared config with the requested identity scope, builds the
 * DAOs against this session and registers them by entity class, so the inherited generic entity
 * methods find the right DAO. clear empties those per-DAO caches.
 */
package tv.fun.orangemusic.kugoucommon.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;
import tv.fun.orangemusic.kugoucommon.bean.RecentAcc;
import tv.fun.orangemusic.kugoucommon.bean.RecentAlbum;
import tv.fun.orangemusic.kugoucommon.bean.RecentMv;
import tv.fun.orangemusic.kugoucommon.bean.RecentPlaylist;
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;

/**
 * greenDAO session over the local database: one DAO per table, registered by entity class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept as fields, not only inside the DAOs, so that clear can reach each
     * identity scope.
     */
    private final DaoConfig musicSettingDaoConfig;
    private final DaoConfig recentAccDaoConfig;
    private final DaoConfig recentAlbumDaoConfig;
    private final DaoConfig recentMvDaoConfig;
    private final DaoConfig recentPlaylistDaoConfig;
    private final DaoConfig recentSongDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final MusicSettingDao musicSettingDao;
    private final RecentAccDao recentAccDao;
    private final RecentAlbumDao recentAlbumDao;
    private final RecentMvDao recentMvDao;
    private final RecentPlaylistDao recentPlaylistDao;
    private final RecentSongDao recentSongDao;
    private final SearchHistoryDao searchHistoryDao;

    /**
     * The same identity scope type is applied to all seven DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each lookup throws NullPointerException if the map lacks that DAO class, so the caller
        // must supply all seven. The clone is taken before initIdentityScope, so the scope is set
        // on this session's config and not on the caller's map entry.
        musicSettingDaoConfig = daoConfigMap.get(MusicSettingDao.class).clone();
        musicSettingDaoConfig.initIdentityScope(type);
        recentAccDaoConfig = daoConfigMap.get(RecentAccDao.class).clone();
        recentAccDaoConfig.initIdentityScope(type);
        recentAlbumDaoConfig = daoConfigMap.get(RecentAlbumDao.class).clone();
        recentAlbumDaoConfig.initIdentityScope(type);
        recentMvDaoConfig = daoConfigMap.get(RecentMvDao.class).clone();
        recentMvDaoConfig.initIdentityScope(type);
        recentPlaylistDaoConfig = daoConfigMap.get(RecentPlaylistDao.class).clone();
        recentPlaylistDaoConfig.initIdentityScope(type);
        recentSongDaoConfig = daoConfigMap.get(RecentSongDao.class).clone();
        recentSongDaoConfig.initIdentityScope(type);
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config is prepared, because the DAO is bound to the
        // config it is given.
        musicSettingDao = new MusicSettingDao(musicSettingDaoConfig, this);
        recentAccDao = new RecentAccDao(recentAccDaoConfig, this);
        recentAlbumDao = new RecentAlbumDao(recentAlbumDaoConfig, this);
        recentMvDao = new RecentMvDao(recentMvDaoConfig, this);
        recentPlaylistDao = new RecentPlaylistDao(recentPlaylistDaoConfig, this);
        recentSongDao = new RecentSongDao(recentSongDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // Registering maps an entity class to its DAO, which lets AbstractDaoSession methods such
        // as insert or load dispatch on the entity's class; an entity left out here cannot be
        // reached that way.
        registerDao(MusicSetting.class, musicSettingDao);
        registerDao(RecentAcc.class, recentAccDao);
        registerDao(RecentAlbum.class, recentAlbumDao);
        registerDao(RecentMv.class, recentMvDao);
        registerDao(RecentPlaylist.class, recentPlaylistDao);
        registerDao(RecentSong.class, recentSongDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    /** Clears the identity scopes of all DAOs. */
    public void clear() {
        // Only cached entity objects are dropped; the rows in the database are untouched, and the
        // next load reads them again.
        musicSettingDaoConfig.clearIdentityScope();
        recentAccDaoConfig.clearIdentityScope();
        recentAlbumDaoConfig.clearIdentityScope();
        recentMvDaoConfig.clearIdentityScope();
        recentPlaylistDaoConfig.clearIdentityScope();
        recentSongDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public MusicSettingDao getMusicSettingDao() {
        return musicSettingDao;
    }

    public RecentAccDao getRecentAccDao() {
        return recentAccDao;
    }

    public RecentAlbumDao getRecentAlbumDao() {
        return recentAlbumDao;
    }

    public RecentMvDao getRecentMvDao() {
        return recentMvDao;
    }

    public RecentPlaylistDao getRecentPlaylistDao() {
        return recentPlaylistDao;
    }

    public RecentSongDao getRecentSongDao() {
        return recentSongDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
