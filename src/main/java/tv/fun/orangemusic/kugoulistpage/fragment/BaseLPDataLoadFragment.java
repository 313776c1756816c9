/*
 * Base fragment for list pages that turns a numeric source code, taken from the argument bundle,
 * into one data request and sends the result to overridable hooks. setArguments fills the source
 * fields, and loadData passes them with the current page to loadDataByFrom. That method either
 * calls a KugouApiClient fetch with one of the callback fields, or gets a paged song or
 * accompaniment loader and attaches a listener. Each callback field is a method reference to a
 * hook that only logs here, so subclasses override the hooks to show data. The loader listeners
 * keep requesting pages until 100 items are held, and the current item fields let the recent-play
 * tabs delete entries.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.List;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListLoader;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListManager;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugoucommon.song.SongListType;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.c.ItemClickListener;
import tv.fun.orangemusic.kugoulistpage.c.PositionListener;

public abstract class BaseLPDataLoadFragment<T extends ViewBinding> extends BaseFragment<T> {
    private static final String TAG3 = "BaseLPDataLoadFragment";

    //传递设置的参数
    public volatile int dataFrom = -1;
    /**
     * Filled only by setArguments; playPageId is the id handed to loaders and fetches, while
     * keyword is used only by the search source (105).
     */
    public volatile String playPageId;
    public volatile String name;
    public volatile String intro;
    public volatile String keyword;
    public volatile String stillUrl;//图片URL
    /**
     * Starts true and is checked by the subclass's loadNextPage before it advances pageNumber for
     * direct API sources; loader sources use their own hasMore instead.
     */
    public volatile boolean hasMore = true;

    // 当前处理的数据实体
    public Song currentSong;
    public Playlist currentPlaylist;
    public Album currentAlbum;
    public Mv currentMv;
    public Accompaniment currentAccompaniment;
    //分页信息
    public int pageNumber = 1;
    /**
     * pageNumber starts at 1 and pageSize at 20; direct API fetches receive both, while the
     * loaders receive only the size.
     */
    public int pageSize = 20;


    //列表item点击/选中时的回调
    public ItemClickListener listItemSelectedCallback;

    //列表item bind的监听
    public EditStateListener firstItemBindCallback;

    //列表当前位置的回调
    public PositionListener tabInfoCallback;

    /**
     * Set by loadDataByFrom for loader-based sources and kept across later calls; stays null for
     * sources that use a one-shot API request.
     */
    public AccListLoader accLoader;
    public SongListLoader songLoader;
    /**
     * While true, the scroll listener in the subclass skips asking for the next page.
     */
    public volatile boolean isLoading;

    public int selectedItemIndex;


    public BaseLPDataLoadFragment() {
    }

    public BaseLPDataLoadFragment(String tabType, int tabIndex) {
        super(tabType, tabIndex);
    }

    /**
     * Uses the fields from setArguments plus the current page; while dataFrom is still -1, nothing
     * is requested.
     */
    @Override
    public void loadData() {
        // 开始加载数据
        loadDataByFrom(dataFrom, pageNumber, pageSize, playPageId);
    }

    /**
     * Empty body without a super call, so visibility hints reported this way have no effect on
     * this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 忽略可见性提示
    }

    /**
     * 是用于播放历史的tab
     */
    public boolean isPlaylistAlbumOrMvTab() {
        // Indexes 4, 5 and 6 match the playlist, album and MV branches of removeRecentPlayItem;
        // song (3) and accompaniment (7) return false.
        return tabIndex==4||tabIndex==5||tabIndex==6;
    }


    /**
     * Deletes the item held in the current* field for this tab: 3 song, 4 playlist, 5 album, 6 MV,
     * 7 accompaniment. A null field or any other tab index does nothing.
     */
    public void removeRecentPlayItem() {

        Log.d(TAG3, "==onItemRemoved==" + tabIndex);
        switch (tabIndex) {
            case 3:
                Log.d(TAG3, "==删除最近播放歌曲==");
                if (currentSong != null) {
                    RecentDbUtil.getInstance().deleteRecentSong(currentSong.getSongId());
                }
                break;
            case 4:
                Log.d(TAG3, "==删除最近播放歌单==");
                if (currentPlaylist != null) {
                    RecentDbUtil.getInstance().deleteRecentPlaylist(currentPlaylist.getPlaylistId());
                }
                break;
            case 5:
                Log.d(TAG3, "==删除最近播放专辑==");
                if (currentAlbum != null) {
                    RecentDbUtil.getInstance().deleteRecentAlbum(currentAlbum.getAlbumId());
                }
                break;
            case 6:
                Log.d(TAG3, "==删除最近播放MV==");
                if (currentMv != null) {
                    RecentDbUtil.getInstance().deleteRecentMv(currentMv.getMvId());
                }
                break;
            case 7:
                Log.d(TAG3, "==删除最近播放伴奏==");
                if (currentAccompaniment != null) {
                    RecentDbUtil.getInstance().deleteRecentAcc(currentAccompaniment.getAccId());
                }
                break;
        }

    }

    /**
     * Same tab mapping as removeRecentPlayItem, but it empties the whole recent list for that
     * type; other indexes are ignored.
     */
    public void clearRecentPlay() {
        Log.d(TAG3, "==onListClear==" + tabIndex);
        switch (tabIndex) {
            case 3:
                Log.d(TAG3, "==清除全部最近播放歌曲==");
                 RecentDbUtil.getInstance().clearRecentSongs();
                break;
            case 4:
                Log.d(TAG3, "==清除全部最近播放歌单==");
                 RecentDbUtil.getInstance().clearRecentPlaylists();
                break;
            case 5:
                Log.d(TAG3, "==清除全部最近播放专辑==");
                 RecentDbUtil.getInstance().clearRecentAlbums();
                break;
            case 6:
                Log.d(TAG3, "==清除全部最近播放MV==");
                 RecentDbUtil.getInstance().clearRecentMvs();
                break;
            case 7:
                Log.d(TAG3, "==清除全部最近播放伴奏==");
                 RecentDbUtil.getInstance().clearRecentAccs();
                break;
        }
    }


    @Override
    public void onPause() {
        Log.d(TAG3, "==onPause==" + tabType);
        super.onPause();
        // The song listener is detached while paused and attached again in onResume, so song
        // results delivered in between do not reach this fragment; the accompaniment listener
        // stays until onDestroy.
        if (songLoader != null) {
            songLoader.removeListener(songLoadCallback);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG3, "==onResume==" + tabType+" ,tabType:"+tabIndex);
        super.onResume();
        if (songLoader != null) {
            songLoader.addListener(songLoadCallback);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the accompaniment loader stops calling back into this
        // fragment.
        if (accLoader != null) {
            accLoader.removeListener(accLoadCallback);
        }
        super.onDestroy();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With null args the fields keep their defaults, so dataFrom stays -1 and loadData
        // requests nothing.
        if (args == null) return;
        // A missing key gives -1 for dataFrom and null for each string.
        dataFrom = args.getInt("dataFrom", -1);
        playPageId = args.getString("playPageId");
        name = args.getString("name");
        intro = args.getString("intro");
        keyword = args.getString("keyword"); // 搜索关键字
        stillUrl = args.getString("stillUrl");
        Log.e(TAG3, "==setArguments==dataFrom:" + dataFrom + " ,id:" + playPageId + " ,name:" + name + " ,intro:" + intro + " ,keyword:" + keyword);

    }


    public void setFirstItemBindCallback(EditStateListener firstItemBindCallback) {
        this.firstItemBindCallback = firstItemBindCallback;
    }

    public void setOnListItemSelectedCall(ItemClickListener listItemSelectedCallback) {
        this.listItemSelectedCallback = listItemSelectedCallback;
    }

    public void setOnTabInfoCallback(PositionListener tabInfoCallback) {
        this.tabInfoCallback = tabInfoCallback;
    }


    /**
     * Picks the source by code. 100, 104, 112 and 114 get a paged song loader for singer, play,
     * top-list or collected-list songs, and 121 gets an accompaniment loader. The other listed
     * codes fire one KugouApiClient request whose answer arrives in the matching callback field.
     * An unlisted code requests nothing.
     */
    public void loadDataByFrom(int dataFrom, int pageNo, int pageSize, String id) {
        Log.d(TAG3, "==loadDataByFrom==" + dataFrom + " ,page:" + pageNo + " ,size:" + pageSize);
        if (dataFrom == -1) return;
        switch (dataFrom) {
            case 100:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.SINGER_SONG, id, pageSize);
                break;

            case 101:
                KugouApiClient.fetchHotPlaylists(playlistCategoryCallback);
                break;
                case 102:

                KugouApiClient.fetchPlaylistCategories(playlistCategoryGroupCallback);

                break;
                case 103:
                KugouApiClient.fetchPlaylistsByCategory(pageNo, pageSize, id, recommendedPlaylistCallback);

                break;
                case 104:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.PLAY_SONG, id, pageSize);
                break;
                case 105:
                KugouApiClient.fetchSearchSongList(pageNo, pageSize, keyword, searchSongCallback);
                break;

                case 106:
                KugouApiClient.fetchAlbumInfos(id, pageNo, pageSize, albumInfoCallback);

                break;
                case 107:
                KugouApiClient.fetchSingerAlbums(id, pageNo, pageSize, 2, albumListCallback);

                break;
                case 108:
                KugouApiClient.fetchPurchasedSongs(pageNo, pageSize, songListCallback);

                break;
                case 109:
                KugouApiClient.fetchPurchasedAlbums(pageNo, pageSize, purchasedAlbumCallback);

                break;
                case 110:
                // id must parse as an int; if it does not, the stack trace is printed and no
                // request is made.
                try {
                    KugouApiClient.fetchFirstPublishSongs(pageNo, pageSize, Integer.parseInt(id), songListCallback);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
                case 111:
                KugouApiClient.fetchDailyRecommendSongs(dailyRecommendCallback);
                break;
                case 112:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.TOP_LIST_SONG, id, pageSize);
                break;
                case 113:
                KugouApiClient.fetchCollectPlaylists(collectPlaylistCallback);
                break;
                case 114:
                songLoader = SongListManager.getInstance().getSongListLoader(SongListType.COLLECT_LIST_SONG, id, pageSize);
                break;
            case 121:
                accLoader = AccListManager.getInstance().loaderForDataFrom(dataFrom, id, pageSize, null);
                break;
        }
        // These checks read the fields, not the branch just taken, so a loader kept from an
        // earlier call is also reattached and restarted here.
        if (songLoader != null) {
            songLoader.addListener(songLoadCallback);
            songLoader.loadCurrentPage();
        }

        if (accLoader != null) {
            accLoader.addListener(accLoadCallback);
            accLoader.reload();
        }


    }

    /**
     * Shared by codes 108 and 110, and songLoadCallback also delivers into onSingerSongListCall,
     * so overriding that hook covers every song source except search (105) and daily
     * recommendations (111).
     */
    public KugouApiClient.ResultCallback<SongList> songListCallback = this::onSingerSongListCall;

    /**
     * Only logs; a null argument marks an empty or missing result.
     */
    public void onSingerSongListCall(SongList data) {
        Log.d(TAG3, "==onSingerSongListCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    /**
     * Each callback field here is a method reference to the hook declared after it, so a subclass
     * overrides the hook rather than replacing the field.
     */
    public KugouApiClient.ResultCallback<PlaylistCategoryGroupList> playlistCategoryGroupCallback = this::onCategoryGroupCall;

    public void onCategoryGroupCall(PlaylistCategoryGroupList data) {
        Log.d(TAG3, "==onCategoryGroupCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<RecommendedPlaylistList> recommendedPlaylistCallback = this::onRecommendPlaylistCall;

    public void onRecommendPlaylistCall(RecommendedPlaylistList data) {
        Log.d(TAG3, "==onRecommendPlaylistCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<SearchSongList> searchSongCallback = this::onSearchSongListCall;

    public void onSearchSongListCall(SearchSongList data) {
        Log.d(TAG3, "==onSearchSongListCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<AlbumInfo> albumInfoCallback = this::onAlbumInfoCall;

    public void onAlbumInfoCall(AlbumInfo data) {
        Log.d(TAG3, "==onAlbumInfoCall==" + ((data == null) ? "empty data" : data.toString()));

    }


    public KugouApiClient.ResultCallback<AlbumList> albumListCallback = this::onAlbumListCall;

    public void onAlbumListCall(AlbumList data) {
        Log.d(TAG3, "==onAlbumListCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<PlaylistCategoryList> playlistCategoryCallback = this::onPlaylistCategoryListCall;

    public void onPlaylistCategoryListCall(PlaylistCategoryList data) {
        Log.d(TAG3, "==onPlaylistCategoryListCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<AlbumList> purchasedAlbumCallback = this::onPurchasedAlbumCall;

    public void onPurchasedAlbumCall(AlbumList data) {
        Log.d(TAG3, "==onPurchasedAlbumCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<SongList> dailyRecommendCallback = this::onDailyRecommendCall;

    public void onDailyRecommendCall(SongList data) {
        Log.d(TAG3, "==onDailyRecommendCall==" + ((data == null) ? "empty data" : data.toString()));

    }

    public KugouApiClient.ResultCallback<PlaylistList> collectPlaylistCallback = this::onCollectPlaylistCall;

    public void onCollectPlaylistCall(PlaylistList data) {
        Log.d(TAG3, "==onCollectPlaylistCall==" + ((data == null) ? "empty data" : data.toString()));

    }


    public SongListLoader.SongListListener songLoadCallback = (success, page, songs) -> {

        // A null or empty delivery is reported as onSingerSongListCall(null) and ends the chain of
        // page loads; the success flag is not inspected.
        if (songs == null || songs.size() == 0) {
            onSingerSongListCall(null);
            return;
        }

        Log.d(TAG3, "==playlistSongLoadResult==");
        onPlaylistSongLoaded(page);
        // Wraps only the songs handed to this listener call in a new SongList.
        SongList songList=new SongList();
        songList.setList(songs);
        // After delivery, if the loader holds fewer than 100 songs and reports more, it loads the
        // next page, which fires this listener again. With a page size of 20 this chains five
        // pages (20, 40, 60, 80, 100) and then stops.
        onSingerSongListCall(songList);

        //不足100条时主动加载下一页
        if (songLoader.getList().size() < 100 && songLoader.hasMore()) {
            Log.d(TAG3, "==loadMore==");
            songLoader.loadMore();
        }

    };

    /**
     * Called with the loader's page number before that page's songs are delivered to
     * onSingerSongListCall.
     */
    public void onPlaylistSongLoaded(int pageNumber) {
        // 由子类按需处理
    }

    public AccListLoader.AccListLoaderListener accLoadCallback = new AccListLoader.AccListLoaderListener() {
        @Override
        public void onAccompanimentsLoaded(boolean success, int total, List<Accompaniment> list) {
            // Unlike the song listener, every result, including a null or empty list, goes
            // straight to onAccListCall.
            onAccListCall(list);
            // Same chaining as the song listener: it keeps requesting pages while fewer than 100
            // accompaniments are held and the loader reports more.
            if (accLoader.getList().size() < 100 && accLoader.hasMore()) {
                Log.d(TAG3, "==loadMore==");
                accLoader.loadMore();
            }

        }

        // Favorites results are ignored.
        @Override
        public void onFavoritesLoaded(boolean success, int total, List<FavoriteAcc> list) {

        }
    };

    public void onAccListCall(List<Accompaniment> accompaniments) {
        Log.d(TAG3, "==onAccListCall==" + accompaniments);
    }


}
