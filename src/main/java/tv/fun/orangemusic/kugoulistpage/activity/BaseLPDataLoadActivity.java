/*
 * Reads the launching intent into a source code (dataFrom), an id, a name, a keyword and a
 * serialized item. setupViews then dispatches on that code in one of two ways. It either makes a
 * one-shot API call, whose typed callback lands in an overridable onXxxCall hook, or it obtains a
 * paged SongListLoader, whose listener feeds onSongsLoaded. handleIntent must run before
 * setupViews, because dataFrom stays -1 until then and setupViews does nothing on -1. Item clicks
 * of each kind only record the chosen entity and its position in the parent's fields.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugoulistpage.c.ItemClickListener;

/**
 * @ClassName: BaseLPDataLoadActivity
 * @Description: 数据加载基础框架Activity
 */

public abstract class BaseLPDataLoadActivity<T extends ViewBinding> extends BaseListPageActivity<T> implements ItemClickListener {
    private static final String TAG = "BaseLPDataLoadActivity";
    /**
     * Source code from the "dataFrom" extra; -1 means none and blocks any load, and each other
     * handled value picks one branch in loadDataByFrom.
     */
    public int dataFrom = -1;
    public int albumDataFromType = -1;
    /**
     * Page number sent to the paged API calls, starting at 1; the recycler subclass increments it
     * and re-runs setupViews when no songLoader is in use.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Only read, never changed here: while it stays true, loadMore keeps requesting further API
     * pages.
     */
    public boolean hasMore = true;
    public int tabIndex = 0;
    /**
     * Read by checkLoadMore to skip paging while true; volatile makes a write from another thread
     * visible to the scroll callback that reads it.
     */
    public volatile boolean loading;

    public String playPageId;
    public Song pinnedSong;
    public Playlist playlist2;
    public Album album2;

    public String keyword;
    public String name;
    public String intro;

    public volatile String stillUrl;
    /**
     * Assigned only by the loader-backed codes (100, 104, 106, 110, 111, 112, 114, 115). It stays
     * null for the API-only codes, and that null is how loadMore tells the two paging paths apart.
     */
    public SongListLoader songLoader;
    /**
     * Backing list for the adapter; null until initRecyclerView in the subclass creates it.
     */
    public List<Song> songs = null;
    public BaseLPDataLoadActivity() {
    }

    @Override
    public int getDataFrom() {
        return dataFrom;
    }

    /**
     * Maps the source code to a one-character value: 112 gives "4", 100 "3", 104 "2", 106 "1". Any
     * other code, including -1, yields an empty string.
     */
    public String getIs_spByDataFrom() {
        String sp = "";
        switch (dataFrom) {
            case 112:
                sp = "4";
                break;
            case 100:
                sp = "3";
                break;
            case 104:
                sp = "2";
                break;
            case 106:
                sp = "1";
                break;
        }
        return sp;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (songLoader != null) {
            songLoader.removeListener(songLoaderListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (songLoader != null) {
            songLoader.addListener(songLoaderListener);
        }
    }


    @Override
    public void setupViews() {
        // Page index, page size and the intent id are passed through, so a later call after
        // pageIndex changes requests the next page for the same source.
        if (dataFrom == -1) return;
        loadDataByFrom(dataFrom, pageIndex, pageSize, playPageId);
    }

    @Override
    public void handleIntent(Intent p_intent) {
        // A null intent is replaced by an empty one, so each getter below falls back to its
        // default (-1, 0 or null) instead of throwing.
        Intent intent = p_intent;
        if (intent == null) {
            intent = new Intent();
        }
        // Reset first, so only a code-104 launch whose id matches the user's default playlist id
        // can turn it on.
        refreshOnCollect = false;
        dataFrom = intent.getIntExtra("dataFrom", -1);
        albumDataFromType = intent.getIntExtra("album_data_from_type", -1);
        playPageId = intent.getStringExtra("playPageId");
        tabIndex = intent.getIntExtra("tabIndex", 0);
        // On the singer page the id may carry comma-separated parts; for example "12,34" becomes
        // "12".
        if (this instanceof LPSingerPlayActivity && !TextUtils.isEmpty(playPageId) &&  playPageId.contains(",")) {
            // keep only the id before the first comma
            playPageId = playPageId.substring(0, playPageId.indexOf(","));
        }
        // The "serializable" extra is cast to a different type per code, so a caller must pair
        // each code with the matching entity or the cast throws ClassCastException.
        if (104 == dataFrom) {
            playlist = (Playlist) intent.getSerializableExtra("serializable");
            // When true, loadDataByFrom reuses the shared collect loader for code 104 instead of
            // requesting a play-list loader by id.
            refreshOnCollect = TextUtils.equals(UserDefaultInfo.getInstance().getDefaultPlaylistId(), playPageId);
        } else if (106 == dataFrom) {
            album2 = (Album) intent.getSerializableExtra("serializable");
        } else if (115 == dataFrom) {
            pinnedSong = (Song) intent.getSerializableExtra("serializable");
        }
        name = intent.getStringExtra("name");
        intro = intent.getStringExtra("intro");
        keyword = intent.getStringExtra("keyword");
        stillUrl = intent.getStringExtra("stillUrl");
        Log.d(TAG,"==parseIntent==dataFrom:"+dataFrom+" ,id:"+playPageId+" ,name:"+name+" ,intro:"+intro+" ,defTabIndex:"+tabIndex+" ,isDefCollectedPlaylist:"+refreshOnCollect);
    }

    /**
     * Each callback field forwards to a hook method, so subclasses change the behaviour by
     * overriding the hook.
     */
    public KugouApiClient.ResultCallback<Singer> singerCallback = this::onSingerCall;
    public void onSingerCall(Singer info) {}

    public void onSongsLoaded(List<Song> p_songs) {}
    /**
     * Normalises a missing or empty list to null, so onSongsLoaded receives either a non-empty
     * list or null. It also serves directly as songListCallback for the purchased-songs call.
     */
    public void applySongList(SongList songList) {
        if ((songList != null) && (songList.getList() != null) && (songList.getList().size() > 0)) {
            onSongsLoaded(songList.getList());
        } else {
            onSongsLoaded(null);
        }
    }
    /**
     * Runs once per delivered page. An empty or null page returns early, so an empty result never
     * reaches onSongsLoaded by this path.
     */
    public SongListLoader.SongListListener songLoaderListener = (flag, page, songs1) -> {
        if ((songs1 == null) || (songs1.size() == 0)) {
            return;
        }
        SongList list = new SongList();
        list.setList(songs1);
        applySongList(list);
        // keep loading until at least 100 songs are available
        if (songLoader.getList().size() < 100 && songLoader.hasMore()) {
            // Each delivered page can trigger the next. With 20-song pages that accumulate in the
            // loader's list, the fifth page brings the count to 100 and ends the chain, unless
            // hasMore turns false first.
            songLoader.loadMore();
        }
    };

    /**
     * extra carries the intent id for most codes. Codes 110, 111 and 115 pass fixed ids instead,
     * 105 uses the keyword field, and 101, 102, 108, 109 and 113 need no id.
     */
    public void loadDataByFrom(int dataFrom, int pageIndex, int pageSize, String extra){
        Log.d(TAG,"==loadDataByFrom=="+ dataFrom);
        switch (dataFrom) {
            case 99:
                KugouApiClient.fetchSingerInfo(extra, singerCallback);
                break;
            case 100:
                songLoader = SongListManager.getInstance().getSongListLoader(
                        SongListType.SINGER_SONG, extra, pageSize);
                break;
            case 107:
                KugouApiClient.fetchSingerAlbums(extra, pageIndex, pageSize, 1,albumListCallback);
                break;
            case 108:
                KugouApiClient.fetchPurchasedSongs(pageIndex, pageSize, songListCallback);
                break;
            case 104:
                // The default playlist reuses the shared collect loader rather than requesting a
                // loader by id.
                if (refreshOnCollect) {
                    songLoader = UserDefaultInfo.getInstance().getCollectSongListLoader();
                } else {
                    songLoader = SongListManager.getInstance().getSongListLoader(SongListType.PLAY_SONG,
                            extra, pageSize);
                }
                break;
            case 109:
                KugouApiClient.fetchPurchasedAlbums(pageIndex, pageSize, purchasedAlbumCallback);
                break;
            case 102:
                KugouApiClient.fetchPlaylistCategories(categoryGroupCallback);
                break;
            case 103:
                KugouApiClient.fetchPlaylistsByCategory(pageIndex, pageSize, extra, recommendPlaylistCallback);
                break;
            case 115:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.RECOMMEND_LIST_SONG,
                        "1", pageSize);
                break;
            case 111:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.DAILY_RECOMMEND_LIST_SONG,
                        "2", pageSize);
                break;
            case 110:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.FIRST_PUBLISH_LIST_SONG,
                        "3", pageSize);
                break;
            case 112:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.TOP_LIST_SONG,
                        extra, pageSize);
                break;
            case 105:
                KugouApiClient.fetchSearchSongList(pageIndex, pageSize, keyword, searchSongCallback);
                break;
            case 101:
                KugouApiClient.fetchHotPlaylists(playlistCategoryCallback);
                break;
            case 113:
                KugouApiClient.fetchCollectPlaylists(collectPlaylistCallback);
                break;
            case 114:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.COLLECT_LIST_SONG,
                        extra, pageSize);
                break;
            case 106:
                // Code 106 uses both paths: album details arrive through onAlbumInfoCall while the
                // album's songs page through the loader.
                KugouApiClient.fetchAlbumInfos(extra,pageIndex,pageSize,albumInfoCallback);
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.ALBUM_LIST_SONG,
                        extra, pageSize);
                break;
        }
        // Shared tail for the loader-backed codes: register the listener first, then request the
        // current page, so the page's results reach songLoaderListener. The API-only codes skip
        // this while songLoader is still null.
        if (songLoader != null) {
            songLoader.addListener(songLoaderListener);
            songLoader.loadCurrentPage();
        }

    }

    public KugouApiClient.ResultCallback<AlbumList> purchasedAlbumCallback = this::onPurchasedAlbumCall;
    public void onPurchasedAlbumCall(AlbumList info) {
        Log.d(TAG,"==onPurchasedAlbumCall=="+(info == null?"empty data":info.getListSize()));
    }

    public KugouApiClient.ResultCallback<PlaylistCategoryGroupList> categoryGroupCallback = this::onCategoryGroupCall;
    public void onCategoryGroupCall(PlaylistCategoryGroupList info) {
        Log.d(TAG,"==onCategoryGroupCall=="+(info == null?"empty data":info.getList()));
    }
    public KugouApiClient.ResultCallback<RecommendedPlaylistList> recommendPlaylistCallback = this::onRecommendPlaylistCall;
    public void onRecommendPlaylistCall(RecommendedPlaylistList info) {
        Log.d(TAG,"==onRecommendPlaylistCall=="+(info == null?"empty data":info.getListSize()));
    }
    public KugouApiClient.ResultCallback<SearchSongList> searchSongCallback = this::onSearchSongListCall;
    public void onSearchSongListCall(SearchSongList info) {
        Log.d(TAG,"==onSearchSongListCall=="+(info == null?"empty data":info.getListSize()));
        // Only a non-empty result reaches onSongsLoaded; unlike applySongList, an empty search
        // leaves it uncalled.
        if ((info != null) && (info.getList() != null) && (info.getList().size() > 0)) {
            onSongsLoaded(info.getList());
        }
    }
    public KugouApiClient.ResultCallback<AlbumInfo> albumInfoCallback = this::onAlbumInfoCall;
    public void onAlbumInfoCall(AlbumInfo info) {
        Log.d(TAG,"==onAlbumInfoCall=="+(info == null?"empty data":info.getAlbumName()));
    }
    public KugouApiClient.ResultCallback<AlbumList> albumListCallback = this::onAlbumListCall;
    public void onAlbumListCall(AlbumList info) {
        Log.d(TAG,"==onAlbumListCall=="+(info == null?"empty data":info.getListSize()));
    }
    public KugouApiClient.ResultCallback<PlaylistCategoryList> playlistCategoryCallback = this::onPlaylistCategoryListCall;
    public void onPlaylistCategoryListCall(PlaylistCategoryList info) {
        Log.d(TAG,"==onPlaylistCategoryListCall=="+(info == null?"empty data":info.getList()));
    }
    public KugouApiClient.ResultCallback<SongList> dailyRecommendCallback = this::onDailyRecommendCall;
    public void onDailyRecommendCall(SongList info) {
        Log.d(TAG,"==onDailyRecommendCall=="+(info == null?"empty data":info.getListSize()));
        // Same rule as the search hook: an empty or missing list produces no onSongsLoaded call.
        if ((info != null) && (info.getList() != null) && (info.getList().size() > 0)) {
            onSongsLoaded(info.getList());
        }
    }
    public KugouApiClient.ResultCallback<SongList> songListCallback = this::applySongList;
    public KugouApiClient.ResultCallback<PlaylistList> collectPlaylistCallback = this::onCollectPlaylistCall;
    public void onCollectPlaylistCall(PlaylistList info) {
        Log.d(TAG,"==onCollectPlaylistCall=="+(info == null?"empty data":info.getListSize()));
    }

    @Override
    public void onItemClick(Song p_song, int position) {
        Log.d(TAG,"==onSongSelected=="+p_song);
        song = p_song;
        super.position =position;
    }


    @Override
    public void onItemClick(Playlist playlist, int position) {
        Log.d(TAG,"==onPlaylistSelected=="+playlist);
        this.playlist = playlist;
        super.position = position;
    }
    @Override
    public void onItemClick(Album album,int position) {
        Log.d(TAG,"==onAlbumSelected=="+album);
        this.album = album;
        super.position = position;
    }
    @Override
    public void onItemClick(Mv mv, int position) {
        Log.d(TAG,"==onMvSelected=="+mv);
        this.mv = mv;
        super.position = position;
    }
    @Override
    public void onItemClick(Accompaniment accompaniment, int position) {
        Log.d(TAG,"==onAccSelected=="+accompaniment);
        this.accompaniment =accompaniment;
        super.position = position;
    }

}
