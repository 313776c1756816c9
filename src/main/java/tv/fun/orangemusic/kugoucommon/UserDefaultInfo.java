/*
 * Caches the user's collections in a process-wide singleton: collected songs, collected
 * accompaniments, the default playlist, the user's own playlists and the full playlist list. The
 * add and remove methods edit these lists in place, set the matching dirty flag, and mirror the
 * change into the collect loaders once `loadCollectSongList` or `loadCollectAccList` has created
 * them. Own playlists are reordered so the two named playlists lead, and the full list gets them
 * prepended once, lazily. Static flags keep that merge and the reversal of the incoming list from
 * running twice until `reset`.
 */
package tv.fun.orangemusic.kugoucommon;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.accompaniment.AccListLoader;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListManager;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListType;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;

public class UserDefaultInfo {
    private static final String TAG = "UserDefaultInfo";

    public static final String FAVORITE_PLAYLIST_NAME = "我喜欢";
    public static final String DEFAULT_COLLECT_PLAYLIST_NAME = "默认收藏";


    /**
     * Own playlists in the order set by `setSelfBuildPlaylistList`. The same entries are also
     * prepended into `playlistList` by the merge.
     */
    private PlaylistList selfBuildPlaylistList;
    /**
     * The full playlist list. Once merged, it starts with the own playlists, followed by the
     * remaining entries.
     */
    private PlaylistList playlistList;
    private Playlist defaultPlaylist;
    private SongList songList;
    private List<FavoriteAcc> accCollectList;
    public static UserDefaultInfo instance;

    // 同步标记（volatile 保证线程间可见性）
    public static volatile boolean songListDirty;
    /**
     * The three dirty flags are set to true here whenever the matching cached list changes, and
     * nothing in this class clears them, not even `reset`.
     */
    public static volatile boolean accompanimentDirty;
    public static volatile boolean playlistDirty;

    public static volatile boolean sessionReset;
    public static volatile boolean pendingSongSync;
    public static volatile boolean pendingAccSync;
    public static volatile boolean pendingPlaylistSync;
    public static volatile boolean pendingRefresh;
    public static volatile boolean hasPendingSave;
    public static volatile boolean hasPendingSync;

    //防止重复合并
    private static boolean selfBuildMerged;
    //防止重复反转
    private static boolean playlistReversed;

    private SongListLoader collectSongListLoader; // 收藏歌曲的 SongListLoader
    private AccListLoader collectAccListLoader;  // 已收藏伴奏的 AccListLoader

    private UserDefaultInfo() {}

    /**
     * Created lazily on first use. `reset` nulls the instance, so the next call returns a fresh,
     * empty one.
     */
    public static UserDefaultInfo getInstance() {
        if (instance == null) {
            synchronized (UserDefaultInfo.class) {
                if (instance == null) {
                    instance = new UserDefaultInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 加载收藏歌单的 SongListLoader
     * @param listId 收藏列表的 id
     * @return 对应的 SongListLoader 实例
     */
    public SongListLoader loadCollectSongList(String listId) {
        // Each call replaces the stored loader, and later song additions are mirrored only into
        // the latest one.
        collectSongListLoader = SongListManager.getInstance()
                .getSongListLoader(SongListType.COLLECT_LIST_SONG, listId, 0);
        return collectSongListLoader;
    }

    public void removeSongFromCollect(String songId) {
        // Nothing happens for an empty id or an empty list, and only the first song with a
        // matching id is removed.
        if (TextUtils.isEmpty(songId) || songList == null || songList.getListSize() == 0) {
            return;
        }
        List<Song> songs = songList.getList();
        int removeIndex = -1;
        for (int i = 0; i < songs.size(); i++) {
            if (TextUtils.equals(songs.get(i).getSongId(), songId)) {
                removeIndex = i;
                songListDirty = true;
                break;
            }
        }
        if (removeIndex >= 0) {
            Log.d("===UserDefaultInfo==","===从播放列表移除收藏歌曲=="+removeIndex);
            songs.remove(removeIndex); // 从 songList 中移除
        }
    }


    /**
     * 从收藏中移除伴奏
     * @param acFavorite 移除的伴奏
     */
    public void removeAccompanimentFromCollect(Accompaniment acFavorite) {
        if (acFavorite == null || accCollectList == null || accCollectList.size() == 0) {
            return;
        }
        int removeIndex = -1;
        for (int i = 0; i < accCollectList.size(); i++) {
            // Entries are matched by accompaniment id, and only the first match counts.
            if (TextUtils.equals(accCollectList.get(i).getAccId(), acFavorite.getAccId())) {
                removeIndex = i;
                accompanimentDirty = true;
                break;
            }
        }
        if (removeIndex >= 0) {
            Log.d("===UserDefaultInfo==","===从收藏列表移除伴奏=="+removeIndex);
            accCollectList.remove(removeIndex);
            // 同步更新 AccListLoader：删除对应位置的索引
            if (collectAccListLoader != null) {
                // The same index is reused in the loader. This relies on the loader keeping the
                // same order as `accCollectList`, which the add path preserves by inserting into
                // both at position 0.
                collectAccListLoader.removeAt(removeIndex);
            }
        }
    }

    public List<FavoriteAcc> getAccCollectList() {
        return accCollectList;
    }
    public AccListLoader getCollectAccListLoader() {
        return collectAccListLoader;
    }
    public SongListLoader getCollectSongListLoader() {
        return collectSongListLoader;
    }

    public String getDefaultPlaylistId(){
        if (defaultPlaylist == null) {
            return null;
        }
        return defaultPlaylist.getPlaylistId();
    }

    public Playlist getPlaylist() {
        return defaultPlaylist;
    }

    public PlaylistList getPlaylistList() {
        mergeSelfBuildPlaylists();
        return playlistList;
    }

    public PlaylistList getSelfBuildPlaylistList() {
        return selfBuildPlaylistList;
    }
    public SongList getSongList() {
        return songList;
    }

    public int getSongListSize() {
        try {
            // A null `songList` or a null inner list is reported as size 0 through the caught
            // `NullPointerException`.
            return songList.getList().size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public void setAccompanimentList(List<FavoriteAcc> list) {
        // Copies into a new list, so later in-place edits do not touch the caller's list.
        this.accCollectList = new ArrayList<>();
        this.accCollectList.addAll(list);
    }

    public void setPlaylist(Playlist playlist) {
        this.defaultPlaylist = playlist;
    }

    public void setPlaylistList(PlaylistList playlists) {
        // Only the first list with more than one entry after a `reset` is reversed, in place in
        // the caller's object. For example, [A, B, C] is stored as [C, B, A], and later lists are
        // kept in the order received.
        if(!playlistReversed && playlists!=null && playlists.getListSize()>1){
            playlistReversed = true;
            Collections.reverse(playlists.getList()); // 反转列表
        }
        this.playlistList = playlists;
    }

    public void setSelfBuildPlaylistList(PlaylistList playlists) {
        // Builds [favorite, default collect, everything else in original order]. For example, [X,
        // default collect, favorite, Y] becomes [favorite, default collect, X, Y]. If a named
        // playlist is absent, an empty `Playlist` placeholder stays in its slot. If a name appears
        // twice, the later one takes the slot and neither copy is kept among the rest.
        List<Playlist> list = playlists.getList();
        List<Playlist> tmpList = new ArrayList<>(list.size());
        tmpList.add(0, new Playlist());
        tmpList.add(1, new Playlist());

        for(Playlist p : list){
            if(TextUtils.equals(FAVORITE_PLAYLIST_NAME, p.getPlaylistName())){
                tmpList.set(0, p);
            } else if(TextUtils.equals(DEFAULT_COLLECT_PLAYLIST_NAME, p.getPlaylistName())){
                tmpList.set(1, p);
            }
        }

        for(Playlist p : list){
            if(TextUtils.equals(FAVORITE_PLAYLIST_NAME, p.getPlaylistName())
                    ||TextUtils.equals(DEFAULT_COLLECT_PLAYLIST_NAME, p.getPlaylistName())){
                continue;
            }
            tmpList.add(p);
        }
        // The reordered list replaces the list inside the passed object, and that same object is
        // cached.
        playlists.setList(tmpList);

        this.selfBuildPlaylistList = playlists;
    }

    public void setSongList(SongList songList) {
        this.songList = songList;
    }

    /**
     * 加载已收藏伴奏的 AccListLoader
     * @return 对应的 AccListLoader 实例
     */
    public AccListLoader loadCollectAccList() {
        // Each call replaces the stored loader that add and remove mirror into.
        AccListLoader loader = AccListManager.getInstance().getLoader(
                AccListType.COLLECTED_ACC_LIST,
                "03",
                10,
                null
        );
        collectAccListLoader = loader;
        return loader;
    }

    /**
     * 合并 selfBuildPlaylistList 到 playlistList 的最前面
     */
    public void mergeSelfBuildPlaylists() {
        // Nothing happens before own playlists are set, so the merge is retried on a later call.
        // After one successful merge it does not run again until `reset`.
        if (selfBuildPlaylistList == null || selfBuildMerged) {
            return;
        }
        if (playlistList == null) {
            // 若 playlistList 为空，初始化并设置列表
            playlistList = new PlaylistList();
            playlistList.setList(new ArrayList<>());
        }
        // 将 selfBuildPlaylistList 插入到 playlistList 最前面
        playlistList.getList().addAll(0, selfBuildPlaylistList.getList());
        selfBuildMerged = true;
    }

    public boolean containsPlaylist(String playlistId){
        if (TextUtils.isEmpty(playlistId)) {
            return false;
        }
        // The own list is checked as well as the full list, which covers the case where the merge
        // has not happened yet.
        if(playlistList!=null && playlistList.getList()!=null && playlistList.getList().size()>0){
            for(Playlist playlist : playlistList.getList()){
                if(TextUtils.equals(playlistId, playlist.getPlaylistId())){
                    return true;
                }
            }
        }

        return containsSelfBuildPlaylist(playlistId);
    }

    public void addSongToCollect(Song song) {
        if (song == null) {
            return;
        }
        // Duplicates are detected by song id, and a song already present is ignored.
        if (containsSong(song)) {
            return;
        }
        if (songList == null) {
            songList = new SongList();
        }
        if(songList.getList() == null) {
            List<Song> list = new ArrayList<>();
            songList.setList(list);
        }
        songListDirty = true;
        // New songs go to index 0, and the loader also gets them at position 0, so both keep the
        // same order.
        songList.getList().add(0, song);
        Log.d("==UserDefaultInfo===","===添加收藏歌曲到播放列表==");

        if (collectSongListLoader != null) {
            collectSongListLoader.insertSong(song, 0);
        }
    }

    /**
     * 将歌单插入到自建歌单之后的位置
     */
    public void addPlaylist(Playlist playlist) {
        if (playlist == null) {
            return;
        }
        if (containsPlaylist(playlist.getPlaylistId())) {
            return;
        }
        // New playlists go right after the own playlists. For example, with three own playlists
        // the index is 3, and with none set it is 0.
        int insertIndex = 0;
        if (!selfBuildMerged) {
            mergeSelfBuildPlaylists();
        }
        if (selfBuildPlaylistList != null && selfBuildPlaylistList.getList() != null) {
            insertIndex = selfBuildPlaylistList.getList().size();
        }
        playlistDirty = true;
        // The full list can only still be null here when no own playlists were set, because
        // otherwise the merge above created it.
        if (playlistList == null) {
            playlistList = new PlaylistList();
            List<Playlist> list = new ArrayList<>();
            list.add(playlist);
            playlistList.setList(list);
            return;
        }
        playlistList.getList().add(insertIndex, playlist);
    }

    /**
     * 将已收藏的AC添加到acList的起始位置
     */
    public void addAccompanimentToCollect(Accompaniment ac) {
        if (ac == null) {
            return;
        }
        if (containsAccompaniment(ac)) {
            return;
        }
        if (accCollectList == null) {
            accCollectList = new ArrayList<>();
        }
        accompanimentDirty = true;
        // The list stores the converted `FavoriteAcc`, while the loader receives the original
        // `Accompaniment`.
        accCollectList.add(0, KugouEntityConverter.toFavoriteAcc(ac));
        Log.d("==UserDefaultInfo===","===添加收藏伴奏到列表==");

        if (collectAccListLoader != null) {
            collectAccListLoader.insertAccompaniment(ac, 0);
        }
    }


    public boolean containsSong(Song song) {
        if (songList == null || song == null) {
            return false;
        }
        List<Song> subList = songList.getList();
        if (subList == null || subList.size() == 0) {
            return false;
        }
        for (Song song1 : subList) {
            if (TextUtils.equals(song1.getSongId(), song.getSongId())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsAccompaniment(Accompaniment ac) {
        if (accCollectList == null || accCollectList.size() == 0 || ac == null) {
            return false;
        }
        for (FavoriteAcc acBean : accCollectList) {
            // Null entries in the cached list are skipped rather than compared.
            if (acBean == null) {
                continue;
            }
            if (TextUtils.equals(acBean.getAccId(), ac.getAccId())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsSelfBuildPlaylist(String playlistId){
        if (TextUtils.isEmpty(playlistId)) {
            return false;
        }
        if(selfBuildPlaylistList!=null && selfBuildPlaylistList.getList()!=null && selfBuildPlaylistList.getList().size()>0){
            for(Playlist playlist : selfBuildPlaylistList.getList()){
                if(TextUtils.equals(playlistId, playlist.getPlaylistId())){
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isDeletablePlaylist(String playlistId, String filePlaylistName){
        // A playlist is deletable only if it is one of the own playlists and the given name is
        // neither of the two reserved names. The name is taken from the argument, not looked up.
        if(!containsSelfBuildPlaylist(playlistId)){
            return false;
        }

        if(TextUtils.equals(FAVORITE_PLAYLIST_NAME,filePlaylistName) || TextUtils.equals(DEFAULT_COLLECT_PLAYLIST_NAME, filePlaylistName)){
            return false;
        }

        return true;
    }

    public void removePlaylist(String playlistId) {
        if (TextUtils.isEmpty(playlistId) || playlistList == null
                || playlistList.getList() == null || playlistList.getList().size() == 0) {
            return;
        }
        List<Playlist> success = playlistList.getList();
        // Only the first match is removed from the full list, and the dirty flag is set only when
        // one is found there.
        for(Iterator<Playlist> it = success.iterator(); it.hasNext();){
            Playlist playlist = it.next();
            if(TextUtils.equals(playlistId, playlist.getPlaylistId())){
                it.remove();
                playlistDirty = true;
                break;
            }
        }
        // The own list is cleaned as well so `containsSelfBuildPlaylist` and `isDeletablePlaylist`
        // stop reporting the id. This does not set the dirty flag.
        if (selfBuildPlaylistList != null && selfBuildPlaylistList.getList() != null) {
            for (Iterator<Playlist> it = selfBuildPlaylistList.getList().iterator(); it.hasNext();) {
                if (TextUtils.equals(playlistId, it.next().getPlaylistId())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    public String getPlaylistExtraId(String playlistId){
        if (TextUtils.isEmpty(playlistId) || playlistList == null
                || playlistList.getList() == null || playlistList.getList().size() == 0) {
            // Returns an empty string when the input is empty, the list is empty, or no playlist
            // matches.
            return "";
        }
        List<Playlist> success = playlistList.getList();
        for(Iterator<Playlist> it = success.iterator(); it.hasNext();){
            Playlist playlist = it.next();
            if(TextUtils.equals(playlistId, playlist.getPlaylistId())){
                return playlist.getPlaylistExtraId();
            }
        }

        return "";
    }

    public String getSongExtraId(String id) {
        // Returns an empty string when there is no cached song list or no matching id.
        if(songList==null ||TextUtils.isEmpty(id)){
            return "";
        }
        for(Song song : songList.getList()){
            if(TextUtils.equals(id, song.getSongId())){
                return song.getSongExtraId();
            }
        }

        return "";
    }

    public static void reset() {
        if (instance != null) {
            // Clears the cached playlists and songs and both merge guards, and unregisters the
            // song loader by its list code. The accompaniment data goes away with the instance,
            // while the dirty and pending flags, apart from `sessionReset`, keep their values.
            instance.playlistList  =null;
            instance.defaultPlaylist = null;
            instance.songList = null;
            instance.selfBuildPlaylistList = null;
            sessionReset = false;
            selfBuildMerged = false;
            playlistReversed = false;

            // 移除收藏歌曲的 Loader
            if (instance.collectSongListLoader != null) {
                SongListManager.getInstance().removeLoader(instance.collectSongListLoader.getListCode());
            }
            instance = null;
        }
    }


}
