/*
 * Keeps the recently played songs, accompaniments, albums, MVs and playlists, plus search history
 * and sound settings, in database tables reached through DaoManager, with a soft-referenced
 * in-memory list for each kind. Each getter returns the cached list while the garbage collector
 * has not cleared it; otherwise it loads all rows, reverses them and caches the result. The add
 * methods edit that same cached list in place, so later getters see the change. Adds run inside a
 * Runnable posted through GlobalApplication.postWorkImmediate: they drop an existing duplicate,
 * put the new entry at the front or at a given index, trim past maxRecentSize and insert a fresh
 * row. Song and accompaniment adds also mirror each change into the recent-list loader of
 * SongListManager or AccListManager at the same index.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Song;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListLoader;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListManager;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListType;
import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;
import tv.fun.orangemusic.kugoucommon.bean.RecentAcc;
import tv.fun.orangemusic.kugoucommon.bean.RecentAlbum;
import tv.fun.orangemusic.kugoucommon.bean.RecentMv;
import tv.fun.orangemusic.kugoucommon.bean.RecentPlaylist;
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;

/**
 * One shared instance from getInstance holds all the caches, so every caller works on the same
 * lists. Code that keeps a list returned here sees later in-place edits and clears.
 */
public class RecentDbUtil {

    /**
     * Set once by getInstance and then returned on every later call.
     */
    private static RecentDbUtil instance;
    private final static String tag = "RecentDbUtil";
    /**
     * Each cache is a SoftReference, so the JVM may drop the list under memory pressure. get()
     * then returns null, and the next getter call reloads from the table, because the add, delete
     * and clear methods write to the tables as well.
     */
    private SoftReference<List<RecentSong>> recentSongs;
    private SoftReference<List<RecentAlbum>> recentAlbums;
    private SoftReference<List<RecentPlaylist>> recentPlaylists;
    private SoftReference<List<RecentMv>> recentMvs;
    private SoftReference<List<MusicSetting>> musicSettings;
    /**
     * Reset to null by saveSearchHistory after each insert, so the next getSearchHistory call
     * reloads from the table instead of using a stale list.
     */
    private SoftReference<List<SearchHistory>> searchHistories;
    private SoftReference<List<RecentAcc>> recentAccs;

    public static RecentDbUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RecentDbUtil.class) {
                if (instance == null) {
                    instance = new RecentDbUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取最近播放的歌曲
     */
    public List<RecentSong> getRecentPlaySong() {
        // A cache hit returns the live list itself, not a copy, so callers that modify it change
        // the cache that the add and find methods use.
        if (recentSongs != null && recentSongs.get() != null) {
            return recentSongs.get();
        }
        // queryRecentSongs checks the cache again and then loads from the table in reversed order.
        // It yields null only when loading throws.
        List<RecentSong> recentSongList = queryRecentSongs();
        if (recentSongList != null) {
            recentSongs = new SoftReference<>(recentSongList);
            return recentSongList;
        }
        // On a failed load the caller gets a new empty list that is not cached, so the next call
        // tries the database again.
        return new ArrayList<>();
    }

    /**
     * 最近打开的伴唱列表
     */
    public List<RecentAcc> getRecentAccList() {
        // Same cache-or-load pattern as getRecentPlaySong, backed by queryRecentAccs and the
        // recentAccs reference.
        if (recentAccs != null && recentAccs.get() != null) {
            return recentAccs.get();
        }
        List<RecentAcc> recentAccList = queryRecentAccs();
        if (recentAccList != null) {
            recentAccs = new SoftReference<>(recentAccList);
            return recentAccList;
        }
        return new ArrayList<>();
    }

    /**
     * 保存歌曲
     */
    public synchronized boolean addRecentSong(Song song) {
        // Index 0 puts the song at the front. The work runs later inside the posted Runnable, so
        // the returned false says nothing about whether the song was saved.
        return addRecentSongAt(song, 0);
    }

    /**
     * 根据歌曲id移除最近播放的歌曲
     */
    public boolean deleteRecentSong(String songId) {
        try {
            // findRecentSong searches the cached list, loading it if needed, and returns null for
            // an empty id or when nothing matches.
            RecentSong recentSong = findRecentSong(songId);
            if (recentSong != null) {
                // Only the table row is removed here; the cached list keeps the entry.
                DaoManager.getInstance().getSongDao().delete(recentSong);
            }

            // Also true when no matching entry was found; false only when the lookup or the delete
            // throws.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据伴唱id删除最近播放列表
     */
    public boolean deleteRecentAcc(String accId) {
        try {
            // Looks the accompaniment up by its accompaniment id in the cached list, then deletes
            // only its table row.
            RecentAcc recentAcc = findRecentAcc(accId);
            if (recentAcc != null) {
                DaoManager.getInstance().getRecentAccDao().delete(recentAcc);
            }
            // True whether or not a match existed; an exception gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从数据库中移除一首歌曲
     */
    public boolean removeRecentSong(RecentSong recentSong) {
        try {
            // Deletes by the given entity. addRecentSongAt pairs this with removing the same entry
            // from the cached list and the loader at the same index.
            DaoManager.getInstance().getSongDao().delete(recentSong);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 最近播放的专辑
     */
    public List<RecentAlbum> getRecentPlayAlbum() {
        // Same cache-or-load pattern, backed by queryRecentAlbums and the recentAlbums reference.
        if (recentAlbums != null && recentAlbums.get() != null) {
            return recentAlbums.get();
        }
        List<RecentAlbum> recentPlayAlbumQuery = queryRecentAlbums();
        if (recentPlayAlbumQuery != null) {
            recentAlbums = new SoftReference<>(recentPlayAlbumQuery);
            return recentPlayAlbumQuery;
        }
        return new ArrayList<>();
    }

    /**
     * 根据专辑id删除最近播放列表
     */
    public boolean deleteRecentAlbum(String albumId) {
        try {
            // Album lookup goes through the cached list. The row is deleted if found, and the
            // cached list is left unchanged.
            RecentAlbum recentAlbum = findRecentAlbum(albumId);
            if (recentAlbum != null) {
                DaoManager.getInstance().getAlbumDao().delete(recentAlbum);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存专辑
     */
    public synchronized boolean addRecentAlbum(final Album album) {
        // The whole save happens inside this Runnable. The method returns false straight away, so
        // its result carries no outcome.
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (album == null) {
                        return;
                    }

                    // Albums with a null or empty id or name are ignored before any list is
                    // touched.
                    if (TextUtils.isEmpty(album.getAlbumId()) || TextUtils.isEmpty(album.getAlbumName())) {
                        return;
                    }

                    // This is the live cached list, so the edits below also change what
                    // getRecentPlayAlbum returns.
                    List<RecentAlbum> recentAlbumList = getRecentPlayAlbum();
                    int i = 0;


                    //判断是否已存在该专辑
                    RecentAlbum newAlbum = null;
                    boolean isRepeat = false;
                    // Linear search by album id. i ends at the duplicate's index, or equals the
                    // list size when there is none.
                    while (i < recentAlbumList.size()) {
                        RecentAlbum recentAlbum1 = recentAlbumList.get(i);
                        if (TextUtils.equals(album.getAlbumId(), recentAlbum1.getAlbumId())) {
                            // An album already at the front is left as it is, and the sync flag
                            // below is not set.
                            if (i==0) {
                                //已在列表首位，不插入也不改变顺序
                                return;
                            }
                            Log.d(tag, "==重复保存专辑==");
                            isRepeat = true;
                            newAlbum = recentAlbum1;
                            break;
                        }
                        i++;
                    }
                    // Set for every album that will be moved or added, before any table change.
                    UserDefaultInfo.pendingSongSync = true;
                    if (isRepeat) {
                        // The old row is deleted and a new one is inserted later, rather than
                        // updated. For example, with a cache of [A, B, C] and album B, i = 1
                        // leaves [A, C], which becomes [B, A, C] after the insert at index 0.
                        removeRecentAlbum(newAlbum);
                        recentAlbumList.remove(i);
                    }

                    //生成用于保存到数据库的对象
                    newAlbum = KugouEntityConverter.toRecentAlbum(album);
                    // Trimming runs before adding. When the list holds more than maxRecentSize
                    // (100) entries, the one at index 99 is removed from the table and the cache,
                    // and then the new album goes to index 0.
                    if (recentAlbumList.size() > maxRecentSize) {
                        removeRecentAlbum(recentAlbumList.get(maxRecentSize - 1));
                        recentAlbumList.remove(maxRecentSize - 1);

                    }
                    recentAlbumList.add(0, newAlbum);
                    Log.d(tag, "==保存到最近播放专辑列表==" + newAlbum.toString());
                    // The table insert comes last. If any earlier step throws, the catch only logs
                    // it and no row is written.
                    DaoManager.getInstance().getAlbumDao().insert(newAlbum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }

    /**
     * 从数据库中移除一张专辑
     */
    public boolean removeRecentAlbum(RecentAlbum recentAlbum) {
        try {
            // Deletes only the table row. The caller in addRecentAlbum removes the matching cache
            // entry itself.
            DaoManager.getInstance().getAlbumDao().delete(recentAlbum);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询出播放的专辑并反转
     */
    public List<RecentAlbum> queryRecentAlbums() {
        try {
            // Checks the cache first, so a direct call here also avoids a database load while the
            // list is still held.
            if (recentAlbums != null && recentAlbums.get() != null) {
                return recentAlbums.get();
            }
            // Loads every row of the table with no filter or ordering clause.
            List<RecentAlbum> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentAlbum.class);
            // Reversed so the last row returned comes first, matching the cached lists, where
            // additions go to index 0. A list of zero or one entry needs no reversal.
            if (selectLists != null && selectLists.size() > 1) {
                Collections.reverse(selectLists);
            }
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when loading throws. getRecentPlayAlbum turns that into an uncached empty
        // list.
        return null;
    }

    /**
     * 删除所有的专辑列表
     */
    public void clearRecentAlbums() {
        // Deletes all rows first. An exception here propagates to the caller and the cache is left
        // as it was.
        DaoManager.getInstance().getAlbumDao().deleteAll();
        //删除缓存的值
        if (recentAlbums != null && recentAlbums.get() != null) {
            // Clears the cached list in place instead of dropping the reference, so anyone holding
            // the list from getRecentPlayAlbum also sees it empty.
            recentAlbums.get().clear();
        }
    }


    /**
     * 最近播放的MV
     */
    public List<RecentMv> getRecentPlayMv() {
        // Same cache-or-load pattern, backed by queryRecentMvs and the recentMvs reference.
        if (recentMvs != null && recentMvs.get() != null) {
            return recentMvs.get();
        }
        List<RecentMv> recentPlayMvQuery = queryRecentMvs();
        if (recentPlayMvQuery != null) {
            recentMvs = new SoftReference<>(recentPlayMvQuery);
            return recentPlayMvQuery;
        }
        return new ArrayList<>();
    }

    /**
     * 根据mvid删除最近播放列表
     */
    public boolean deleteRecentMv(String mvId) {
        try {
            // MV lookup by id in the cached list. Only the table row is deleted.
            RecentMv recentMv = findRecentMv(mvId);
            if (recentMv != null) {
                DaoManager.getInstance().getMvDao().delete(recentMv);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存MV
     */
    public synchronized boolean addRecentMv(final Mv mv) {
        // Same flow as addRecentAlbum: checks the MV id and name, finds a duplicate by MV id,
        // trims, inserts at the front and writes a new row.
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mv == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(mv.getMvId()) || TextUtils.isEmpty(mv.getMvName())) {
                        return;
                    }

                    List<RecentMv> recentMvList = getRecentPlayMv();
                    int i = 0;

                    //判断是否已存在该MV
                    RecentMv newMv = null;
                    boolean isRepeat = false;
                    while (i < recentMvList.size()) {
                        RecentMv mv1 = recentMvList.get(i);
                        if (TextUtils.equals(mv.getMvId(), mv1.getMvId())) {
                            Log.d(tag, "==重复保存MV==");
                            // The duplicate is logged before the front check, so the log line also
                            // appears when the MV is already first and nothing changes.
                            if (i==0) {
                                //已在列表首位，不插入也不改变顺序
                                return;
                            }
                            isRepeat = true;
                            newMv = mv1;
                            break;
                        }
                        i++;
                    }
                    // This path sets UserDefaultInfo.pendingAccSync, not the flag the album path
                    // sets.
                    UserDefaultInfo.pendingAccSync = true;
                    if (isRepeat) {
                        removeRecentMv(newMv);
                        // i still holds the duplicate's index from the search loop, so the
                        // matching cached entry is removed after its row is deleted.
                        recentMvList.remove(i);
                    }
                    //生成用于保存到数据库的对象
                    newMv = KugouEntityConverter.toRecentMv(mv);
                    // With more than 100 cached MVs, index 99 is removed from the table and the
                    // cache before the new MV is put first.
                    if (recentMvList.size() > maxRecentSize) {
                        removeRecentMv(recentMvList.get(maxRecentSize - 1));
                        recentMvList.remove(maxRecentSize - 1);

                    }
                    recentMvList.add(0, newMv);
                    Log.d(tag, "==保存到最近播放MV列表==" + newMv.toString());
                    DaoManager.getInstance().getMvDao().insert(newMv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }

    /**
     * 从数据库中移除一首MV
     */
    public boolean removeRecentMv(RecentMv recentMv) {
        try {
            DaoManager.getInstance().getMvDao().delete(recentMv);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 查询出播放的MV并反转
     */
    public List<RecentMv> queryRecentMvs() {
        try {
            // Returns the held list when present; otherwise it loads all MV rows and reverses
            // them.
            if (recentMvs != null && recentMvs.get() != null) {
                return recentMvs.get();
            }
            List<RecentMv> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentMv.class);
            if (selectLists != null && selectLists.size() > 1) {
                Collections.reverse(selectLists);
            }
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除所有的MV列表
     */
    public void clearRecentMvs() {
        // Deletes all rows, then empties the cached MV list in place. An exception from deleteAll
        // skips the cache step.
        DaoManager.getInstance().getMvDao().deleteAll();
        //删除缓存的值
        if (recentMvs != null && recentMvs.get() != null) {
            recentMvs.get().clear();
        }
    }

    /**
     * 最近播放的歌单
     */
    public List<RecentPlaylist> getRecentPlaylist() {
        // Same cache-or-load pattern, backed by queryRecentPlaylists and the recentPlaylists
        // reference.
        if (recentPlaylists != null && recentPlaylists.get() != null) {
            return recentPlaylists.get();
        }
        List<RecentPlaylist> recentPlaylistQuery = queryRecentPlaylists();
        if (recentPlaylistQuery != null) {
            recentPlaylists = new SoftReference<>(recentPlaylistQuery);
            return recentPlaylistQuery;
        }
        return new ArrayList<>();
    }

    /**
     * 根据歌单id删除最近播放列表
     */
    public boolean deleteRecentPlaylist(String playlistId) {
        try {
            // Playlist lookup by id in the cached list. Only the table row is deleted.
            RecentPlaylist recentPlaylist = findRecentPlaylist(playlistId);
            if (recentPlaylist != null) {
                DaoManager.getInstance().getPlaylistDao().delete(recentPlaylist);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存歌单
     */
    public synchronized boolean addRecentPlaylist(final Playlist playlist) {
        // Same order as addRecentAlbum: validate, find a duplicate by playlist id, set
        // UserDefaultInfo.hasPendingSave, remove the old entry, trim, put the new one first, then
        // write the row.
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playlist == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(playlist.getPlaylistId()) || TextUtils.isEmpty(playlist.getPlaylistName())) {
                        return;
                    }
                    List<RecentPlaylist> recentPlaylistList = getRecentPlaylist();
                    int i = 0;

                    //判断是否已存在该歌单
                    RecentPlaylist newPlaylist = null;
                    boolean isRepeat = false;
                    while (i < recentPlaylistList.size()) {
                        RecentPlaylist playlist1 = recentPlaylistList.get(i);
                        if (TextUtils.equals(playlist.getPlaylistId(), playlist1.getPlaylistId())) {
                            if (i==0) {
                                //已在列表首位，不插入也不改变顺序
                                return;
                            }
                            Log.d(tag, "==重复保存歌单==");
                            isRepeat = true;
                            newPlaylist = playlist1;
                            break;
                        }
                        i++;
                    }
                    UserDefaultInfo.hasPendingSave = true;
                    if (isRepeat) {
                        removeRecentPlaylist(newPlaylist);
                        recentPlaylistList.remove(i);
                    }

                    //生成用于保存到数据库的对象
                    newPlaylist = KugouEntityConverter.toRecentPlaylist(playlist);
                    // More than 100 cached playlists drops index 99 from both table and cache
                    // before the insert at index 0.
                    if (recentPlaylistList.size() > maxRecentSize) {
                        removeRecentPlaylist(recentPlaylistList.get(maxRecentSize - 1));
                        recentPlaylistList.remove(maxRecentSize - 1);
                    }
                    recentPlaylistList.add(0, newPlaylist);
                    Log.d(tag, "==保存到最近播放歌单列表==" + newPlaylist.toString());
                    DaoManager.getInstance().getPlaylistDao().insert(newPlaylist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }

    /**
     * 从数据库中移除一首歌单
     */
    public boolean removeRecentPlaylist(RecentPlaylist recentPlaylist) {
        try {
            DaoManager.getInstance().getPlaylistDao().delete(recentPlaylist);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 保存到搜索历史
     */
    public boolean saveSearchHistory(final SearchHistory searchHistory) {
        // Runs in a posted Runnable and returns false at once. Unlike the recent lists, it reads
        // straight from the table rather than from the cache.
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (searchHistory == null) {
                        return;
                    }
                    // Works on a fresh list from the table, so removing entries from it below does
                    // not touch the searchHistories cache.
                    List<SearchHistory> searchHistory1 = DaoManager.getInstance().getDaoSession().loadAll(SearchHistory.class);
                    boolean isRepeat = false;
                    //保存前先找出来是否有重复的，有则先清除
                    for (int i = 0; i < searchHistory1.size(); i++) {
                        SearchHistory history1 = searchHistory1.get(i);

                        // The stored entry's type decides which fields make a duplicate: singer id
                        // plus type_id for singers, song id for songs, accompaniment id for
                        // accompaniments, and MV id for MVs. Other types never count as
                        // duplicates.
                        switch (history1.getType()){
                            case "hot_singer_list_item":
                                if (TextUtils.equals(history1.getSingerId(), searchHistory.getSingerId())&&TextUtils
                                        .equals(history1.getType_id(), searchHistory.getType_id())){
                                    isRepeat=true;
                                    Log.d(tag,"==重复保存歌手=="+searchHistory.getSingerName());
                                }
                                break;
                            case "hot_song":
                            case "search_song_list":
                                if (TextUtils.equals(history1.getSongId(), searchHistory.getSongId())){
                                    isRepeat=true;
                                    Log.d(tag,"==重复保存歌曲=="+searchHistory.getSongName());
                                }
                                break;
                            case "hot_acc":
                            case "search_song_acc_list":
                                if (TextUtils.equals(history1.getAccId(), searchHistory.getAccId())){
                                    isRepeat=true;
                                    Log.d(tag,"==重复保存伴奏=="+searchHistory.getSongName());
                                }
                                break;
                            case "search_mv_list":
                                if (TextUtils.equals(history1.getMvId(), searchHistory.getMvId())){
                                    isRepeat=true;
                                    Log.d(tag,"==重复保存MV=="+searchHistory.getMvName());
                                }
                                break;
                        }
                        // Only the first duplicate is deleted, because the loop stops right after
                        // it. The new entry is then inserted as a new row, not merged.
                        if (isRepeat) {
                            deleteSearchHistory(history1);
                            searchHistory1.remove(i);
                            break;
                        }
                    }

                    DaoManager.getInstance().getHistoryDao().insert(searchHistory);
                    // Dropping the reference, rather than editing the cached list, makes the next
                    // getSearchHistory call reload so the new row appears.
                    searchHistories = null;
                    Log.d(tag,"==保存到搜索历史里=="+searchHistory.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return false;
    }

    /**
     * 删除搜索历史
     */
    public boolean deleteSearchHistory(SearchHistory searchHistory) {
        try {
            // Deletes only the table row. The searchHistories cache is not changed here.
            DaoManager.getInstance().getHistoryDao().delete(searchHistory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 删除所有的歌单列表
     */
    public void clearRecentPlaylists() {
        // Deletes all playlist rows, then empties the cached list in place so existing holders see
        // it empty.
        DaoManager.getInstance().getPlaylistDao().deleteAll();
        //删除缓存的值
        if (recentPlaylists != null && recentPlaylists.get() != null) {
            recentPlaylists.get().clear();
        }
    }

    /**
     * 删除所有的歌曲列表
     */
    public void clearRecentSongs() {
        // Deletes all song rows and then clears the cached list. An exception here propagates
        // before the cache is touched.
        DaoManager.getInstance().getSongDao().deleteAll();
        //删除缓存的值
        if (recentSongs != null && recentSongs.get() != null) {
            recentSongs.get().clear();
        }
    }

    /**
     * 删除所有的伴唱列表
     */
    public void clearRecentAccs() {
        // Deletes all accompaniment rows and then clears the recentAccs list in place.
        DaoManager.getInstance().getRecentAccDao().deleteAll();
        //删除缓存的值
        if (recentAccs != null && recentAccs.get() != null) {
            recentAccs.get().clear();
        }
    }

    /**
     * 清除搜索历史
     */
    public boolean clearSearchHistory() {
        // Exceptions are logged and swallowed, and the method returns false even after a
        // successful clear.
        try {
            DaoManager.getInstance().getHistoryDao().deleteAll();
            //删除缓存的值
            if (searchHistories != null && searchHistories.get() != null) {
                searchHistories.get().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 查询出播放的歌曲并反转
     */
    public List<RecentSong> queryRecentSongs() {
        try {
            // Returns the held list when present; otherwise it loads and reverses all song rows.
            if (recentSongs != null && recentSongs.get() != null) {
                return recentSongs.get();
            }
            List<RecentSong> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentSong.class);
            if (selectLists != null && selectLists.size() > 1) {
                Collections.reverse(selectLists);
            }
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询出播放的伴唱并反转
     */
    public List<RecentAcc> queryRecentAccs() {
        try {
            if (recentAccs != null && recentAccs.get() != null) {
                return recentAccs.get();
            }
            // Loads all accompaniment rows and reverses them so the last row returned comes first,
            // as in the cache.
            List<RecentAcc> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentAcc.class);
            if (selectLists != null && selectLists.size() > 1) {
                Collections.reverse(selectLists);
            }
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<SearchHistory> getSearchHistory() {
        // Unlike the recent lists, search history is cached in table order, not reversed.
        if (searchHistories != null && searchHistories.get() != null) {
            return searchHistories.get();
        }
        List<SearchHistory> searchHistoryList = querySearchHistory();
        if (searchHistoryList != null) {
            searchHistories = new SoftReference<>(searchHistoryList);
            return searchHistoryList;
        }
        return new ArrayList<>();
    }

    public List<SearchHistory> querySearchHistory() {
        try {
            if (searchHistories != null && searchHistories.get() != null) {
                return searchHistories.get();
            }
            // No reversal or ordering here; rows come back as loadAll returns them.
            List<SearchHistory> selectLists = DaoManager.getInstance().getDaoSession().loadAll(SearchHistory.class);
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Without a cache the rows are sorted by Id descending. With a cache, the cached list is
     * returned as it is, in the order it was loaded.
     */
    public List<SearchHistory> querySearchHistoryOrdered() {
        try {
            if (searchHistories != null && searchHistories.get() != null) {
                return searchHistories.get();
            }
            List<SearchHistory> selectLists = DaoManager.getInstance().getDaoSession().queryBuilder(SearchHistory.class).orderDesc(SearchHistoryDao.Properties.Id).list();
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<SearchHistory> querySearchHistoryByType(String type) {
        try {
            // When a cache exists, filtering is done in memory into a new list. Otherwise the
            // query filters on Type_id and sorts by Id descending.
            if (searchHistories != null && searchHistories.get() != null) {
                List<SearchHistory> filtered = new ArrayList<>();
                for (SearchHistory history : searchHistories.get()) {
                    // TextUtils.equals treats two nulls as equal, so a null type matches entries
                    // whose type_id is null.
                    if (TextUtils.equals(type, history.getType_id())) {
                        filtered.add(history);
                    }
                }
                return filtered;
            }
            List<SearchHistory> selectLists = DaoManager.getInstance().getDaoSession().queryBuilder(SearchHistory.class).where(SearchHistoryDao.Properties.Type_id.eq(type)).orderDesc(SearchHistoryDao.Properties.Id).list();
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<RecentPlaylist> queryRecentPlaylists() {
        try {
            // Returns the held list when present; otherwise it loads and reverses all playlist
            // rows.
            if (recentPlaylists != null && recentPlaylists.get() != null) {
                return recentPlaylists.get();
            }
            List<RecentPlaylist> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentPlaylist.class);
            if (selectLists != null && selectLists.size() > 1) {
                Collections.reverse(selectLists);
            }
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached settings when present; otherwise every MusicSetting row, without caching
     * them here.
     */
    public List<MusicSetting> queryMusicSettings() {
        try {
            if (musicSettings != null && musicSettings.get() != null) {
                return musicSettings.get();
            }
            List<MusicSetting> selectLists = DaoManager.getInstance().getDaoSession().loadAll(MusicSetting.class);
            return selectLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public RecentSong findRecentSong(String songId) {
        // An empty or null id returns null without loading anything. Otherwise the first entry
        // with an equal song id wins.
        if (TextUtils.isEmpty(songId)) {
            return null;
        }
        List<RecentSong> recentSongList = getRecentPlaySong();

        for (int j = 0; j < recentSongList.size(); j++) {
            RecentSong recentSong1 = recentSongList.get(j);
            if (TextUtils.equals(songId, recentSong1.getSongId())) {
                return recentSong1;
            }
        }
        return null;
    }

    public RecentAcc findRecentAcc(String hashValue) {
        // Matches against getAccId of each cached accompaniment and returns the first hit, or
        // null.
        if (TextUtils.isEmpty(hashValue)) {
            return null;
        }
        List<RecentAcc> recentAccList = getRecentAccList();

        for (int j = 0; j < recentAccList.size(); j++) {
            RecentAcc recentSong1 = recentAccList.get(j);
            if (TextUtils.equals(hashValue, recentSong1.getAccId())) {
                return recentSong1;
            }
        }
        return null;
    }

    public RecentPlaylist findRecentPlaylist(String playlistId) {
        // Searches the cached playlists by playlist id; the first match wins.
        if (TextUtils.isEmpty(playlistId)) {
            return null;
        }
        List<RecentPlaylist> recentPlaylistList = getRecentPlaylist();
        for (int j = 0; j < recentPlaylistList.size(); j++) {
            RecentPlaylist playlist1 = recentPlaylistList.get(j);
            if (TextUtils.equals(playlistId, playlist1.getPlaylistId())) {
                return playlist1;
            }
        }
        return null;
    }

    public RecentAlbum findRecentAlbum(String albumId) {
        // Searches the cached albums by album id; null when the id is empty or nothing matches.
        if (TextUtils.isEmpty(albumId)) {
            return null;
        }
        List<RecentAlbum> recentAlbumList = getRecentPlayAlbum();
        for (int j = 0; j < recentAlbumList.size(); j++) {
            RecentAlbum album1 = recentAlbumList.get(j);
            if (TextUtils.equals(albumId, album1.getAlbumId())) {
                return album1;
            }
        }
        return null;
    }

    public RecentMv findRecentMv(String mvId) {
        // Searches the cached MVs by MV id; null when the id is empty or nothing matches.
        if (TextUtils.isEmpty(mvId)) {
            return null;
        }
        List<RecentMv> recentMvList = getRecentPlayMv();
        for (int j = 0; j < recentMvList.size(); j++) {
            RecentMv mv1 = recentMvList.get(j);
            if (TextUtils.equals(mvId, mv1.getMvId())) {
                return mv1;
            }
        }
        return null;
    }

    /**
     * Inserts the song at index in the recent-song list and keeps the cache, the recent-list
     * SongListLoader and the table in step. The index must lie between 0 and the list size after
     * any duplicate is removed. A larger index makes add throw, which the catch only logs, and no
     * row is written.
     */
    public synchronized boolean addRecentSongAt(Song song, int index) {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (song == null) {
                        return;
                    }

                    // Songs with a null or empty id or name are ignored.
                    if (TextUtils.isEmpty(song.getSongId()) || TextUtils.isEmpty(song.getSongName())) {
                        return;
                    }
                    List<RecentSong> recentSongList = getRecentPlaySong();
                    int i = 0;
                    boolean isPlayingRecent = false;
                    //正在播放的列表中，将插入歌曲，排除在外
                    SongListLoader playingListLoader = SongListManager.getInstance().getLoaderInPlaying();
                    // When the recent list itself is what is playing, a song already in it is not
                    // moved, so positions in the playing list stay put.
                    if (playingListLoader != null && playingListLoader.getType() == SongListType.RECENT_LIST_SONG) {
                        isPlayingRecent = true;
                    }
                    // The loader for the recent-song list holds entries at the same indices as the
                    // cached list, which is why the removals below use the same index.
                    SongListLoader loader = SongListManager.getInstance().getSongListLoader(SongListType.RECENT_LIST_SONG, "01", 0);

                    //判断是否已存在该歌曲
                    RecentSong newSong = null;
                    boolean isRepeat = false;
                    while (i < recentSongList.size()) {
                        RecentSong recentSong1 = recentSongList.get(i);
                        if (TextUtils.equals(song.getSongId(), recentSong1.getSongId())) {
                            // Either condition ends the work without setting the sync flag or
                            // touching any list.
                            if (isPlayingRecent||i==0) {
                                //如果歌曲在播放的最近列表里，不插入也不更改顺序
                                Log.d(tag, "==正在播放最近播放列表，不插入也不改变顺序==");
                                return;
                            }
                            Log.d(tag, "==重复保存歌曲==" + song.getSongName());
                            isRepeat = true;
                            newSong = recentSong1;
                            break;
                        }
                        i++;
                    }
                    UserDefaultInfo.hasPendingSync = true;
                    if (isRepeat) {
                        // Removing at i from the table, the cache and the loader together keeps
                        // all three aligned. For example, with a cache of [A, B, C], adding B at 0
                        // removes index 1 everywhere and then inserts B at 0, giving [B, A, C].
                        removeRecentSong(newSong);
                        recentSongList.remove(i);
                        loader.removeSongAt(i);
                    }

                    //生成用于保存到数据库的对象
                    newSong = KugouEntityConverter.toRecentSong(song);
                    // A null conversion stops here; any duplicate removal above has already taken
                    // effect.
                    if (newSong == null) {
                        return;
                    }
                    // The loader receives the song only when it already holds entries; an empty
                    // loader gets nothing here.
                    if (loader.getList() != null && loader.getList().size() > 0) {//添加到同步最近播放的loader中
                        Log.e(tag, "==loader列表不为空，同步添加到最近播放列表中==");
                        loader.insertSong(song, index);
                    }
                    recentSongList.add(index, newSong);
                    // Adding comes before trimming in this method. With 100 entries, the insert
                    // makes 101, and then index 99 is removed from the table, the cache and the
                    // loader, leaving 100.
                    if (recentSongList.size() > maxRecentSize) {
                        removeRecentSong(recentSongList.get(maxRecentSize - 1));
                        recentSongList.remove(maxRecentSize - 1);
                        loader.removeSongAt(maxRecentSize - 1);
                    }
                    // The row write comes last, after the in-memory lists are updated.
                    DaoManager.getInstance().getSongDao().insert(newSong);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }

    public boolean removeRecentAcc(RecentAcc recentAcc) {
        return true;
    }

    /**
     * Mirrors addRecentSongAt for accompaniments. It uses AccListManager's recent loader and the
     * recentAccs cache, matches duplicates on the accompaniment id, and shares the same index
     * range rule.
     */
    public synchronized boolean addRecentAccAt(Accompaniment acc, int index) {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (acc == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(acc.getAccId()) || TextUtils.isEmpty(acc.getSongName())) {
                        return;
                    }
                    List<RecentAcc> recentAccList = getRecentAccList();
                    int i = 0;
                    boolean isPlayingRecent = false;
                    //正在播放的列表中，将插入伴唱，排除在外
                    AccListLoader playingListLoader = AccListManager.getInstance().getLoaderInPlaying();
                    // When the recent accompaniment list is the one playing, an accompaniment
                    // already in it is not moved.
                    if (playingListLoader != null && playingListLoader.getType() == AccListType.RECENT_ACC_LIST) {
                        isPlayingRecent = true;
                    }
                    AccListLoader loader = AccListManager.getInstance().getLoader(AccListType.RECENT_ACC_LIST, "02", 0, null);

                    //判断是否已存在该伴唱
                    RecentAcc newAcc = null;
                    boolean isRepeat = false;
                    while (i < recentAccList.size()) {
                        RecentAcc recentSong1 = recentAccList.get(i);
                        if (TextUtils.equals(acc.getAccId(), recentSong1.getAccId())) {
                            if (isPlayingRecent||i==0) {
                                //如果伴唱在播放的最近列表里，不插入也不更改顺序
                                Log.d(tag, "==正在播放最近播放列表，不插入也不改变顺序==");
                                return;
                            }
                            Log.d(tag, "==重复保存歌曲==" + acc.getSongName());
                            isRepeat = true;
                            newAcc = recentSong1;
                            break;
                        }
                        i++;
                    }
                    UserDefaultInfo.hasPendingSync = true;
                    if (isRepeat) {
                        removeRecentAcc(newAcc);
                        // Cache and loader are both cut at i, so they stay at matching indices.
                        recentAccList.remove(i);
                        loader.removeAt(i);
                    }

                    //生成用于保存到数据库的对象
                    newAcc = KugouEntityConverter.toRecentAcc(acc);
                    if (newAcc == null) {
                        return;
                    }
                    // Only a loader that already holds entries receives the new accompaniment at
                    // index.
                    if (loader.getList() != null && loader.getList().size() > 0) {//添加到同步最近播放的loader中
                        Log.e(tag, "==loader列表不为空，同步添加到最近播放列表中==");
                        loader.insertAccompaniment(acc, index);
                    }
                    recentAccList.add(index, newAcc);
                    // After the insert, a list longer than 100 loses index 99 in the cache and the
                    // loader.
                    if (recentAccList.size() > maxRecentSize) {
                        removeRecentAcc(recentAccList.get(maxRecentSize - 1));
                        recentAccList.remove(maxRecentSize - 1);
                        loader.removeAt(maxRecentSize - 1);
                    }
                    DaoManager.getInstance().getRecentAccDao().insert(newAcc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }

    /**
     * Reports results through the callback from inside a posted Runnable rather than returning a
     * list.
     */
    public void loadRecentSongs(final LoadCallback<RecentSong> callback) {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                try {

                    if (recentSongs != null && recentSongs.get() != null) {
                        callback.onSuccess(recentSongs.get());
                    }
                    // Reads straight from the table and does not refresh the recentSongs cache.
                    List<RecentSong> selectLists = DaoManager.getInstance().getDaoSession().loadAll(RecentSong.class);
                    // Same reversal as queryRecentSongs, so the callback gets the last row
                    // returned first.
                    if (selectLists != null && selectLists.size() > 1) {
                        Collections.reverse(selectLists);
                    }
                    if (callback != null) {
                        callback.onSuccess(selectLists);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown exception reaches the caller as onFailure when a callback was
                    // given.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Compares value with each eqMode setting's value turned into a string; for example, "3"
     * matches a setting whose value is 3. The first match's VIP flag is returned, and no match
     * gives false.
     */
    public boolean needsVip(String value) {
        List<MusicSetting> settings = getMusicSettings("eqMode");
        for (MusicSetting setting : settings
        ) {
            if (value.equals(String.valueOf(setting.getValue()))) {
                return setting.getNeedVip();
            }

        }
        return false;
    }

    public List<MusicSetting> getMusicSettings(String settingType) {
        // Reads all settings from the table on every call, bypassing the musicSettings cache.
        List<MusicSetting> settings = DaoManager.getInstance().getDaoSession().loadAll(MusicSetting.class);
        List<MusicSetting> mSettings = new ArrayList<>();
        for (MusicSetting setting :
                settings) {
            // settingType is matched ignoring case, so "eqmode" and "eqMode" select the same rows.
            if (setting.getSettingType().equalsIgnoreCase(settingType)) {
                mSettings.add(setting);
            }
        }
        return mSettings;    }

    /**
     * Returns the name of the first eqMode setting whose value equals the given number, or null
     * when none does.
     */
    public String getSettingName(int value) {
        List<MusicSetting> settings = getMusicSettings("eqMode");
        for (MusicSetting setting : settings
        ) {
            if (value == setting.getValue()) {
                return setting.getName();
            }

        }
        return null;
    }

    /**
     * Used by loadRecentSongs: onSuccess receives a list of rows, and onFailure follows a thrown
     * exception.
     */
    public interface LoadCallback<T> {
        void onSuccess(List<T> list);

        void onFailure();
    }

    /**
     * Cap used by each recent-list add method. The trim step removes the entry at index
     * maxRecentSize - 1 (99) once a list holds more than 100.
     */
    public static final int maxRecentSize = 100;

    public void clearSession() {
        // Clears only the DAO session's own cached entities; the soft-referenced lists in this
        // class are not touched.
        DaoManager.getInstance().getDaoSession().clear();
    }
}
