/*
 * Caches one song-list loader per list code, so repeated requests for the same list type and id
 * share a loader and its loaded pages. It also tracks which loader currently feeds playback.
 * getSongListLoader builds the code with SongListCodes.makeListCode, creates the loader class that
 * matches the type when no entry exists, calls init(startPage) once and stores it.
 * setLoaderInPlaying changes the playing loader only when the list code differs, then refills
 * GlobalPlayManager's queue from the new loader. setLoaderInPlayingNotClear changes it without
 * touching the queue.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;

public class SongListManager {
    private static final String TAG = "SongListManager";
    private static SongListManager instance = null;
    /**
     * Loader whose songs were last put in the global play queue; it stays null until it is set or
     * getLoaderInPlaying creates a fallback.
     */
    private SongListLoader loaderInPlaying = null;
    /**
     * Keyed by the list code from SongListCodes.makeListCode(type, id); an entry stays until
     * removeLoader drops it.
     */
    private Map<String, SongListLoader> loaderMap = new HashMap<>();

    private SongListManager() {
    }

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static SongListManager getInstance() {
        if (instance == null) {
            synchronized (SongListManager.class) {
                if (instance == null) {
                    instance = new SongListManager();
                }
            }
        }
        return instance;
    }

    public SongListLoader getSongListLoader(SongListType type, String id, int startPage) {
        // A null or empty id is replaced by the current time in milliseconds, so such calls get a
        // new id each millisecond instead of sharing one.
        if (TextUtils.isEmpty(id)) {
            id = String.valueOf(System.currentTimeMillis());
        }
        String listCode = SongListCodes.makeListCode(type, id);
        // On a cache hit the existing loader is returned as it is, and startPage is ignored.
        SongListLoader songListLoader = loaderMap.get(listCode);
        if (songListLoader == null) {
            switch (type) {
                case COLLECT_LIST_SONG:
                    songListLoader = new CollectSongListLoader(id);
                    break;
                case PLAY_SONG:
                    songListLoader = new PlaySongListLoader(id);
                    break;
                case SINGER_SONG:
                    songListLoader = new SingerSongListLoader(id);
                    break;
                case TOP_LIST_SONG:
                    songListLoader = new TopSongListLoader(id);
                    break;
                case ALBUM_LIST_SONG:
                    songListLoader = new AlbumSongListLoader(id);
                    break;
                case RECOMMEND_LIST_SONG:
                    songListLoader = new RecommendSongListLoader(id);
                    break;
                case DAILY_RECOMMEND_LIST_SONG:
                    songListLoader = new DailyRecommendSongListLoader(id);
                    break;
                case FIRST_PUBLISH_LIST_SONG:
                    songListLoader = new FirstPublishSongListLoader(id);
                    break;
                case SIMPLE_LIST:
                    songListLoader = new SimpleSongListLoader(id);
                    break;
                // The NULL type builds a SingleSongListLoader that takes no id.
                case NULL:
                    songListLoader = new SingleSongListLoader();
                    break;
                case RECENT_LIST_SONG:
                    songListLoader = new RecentSongListLoader(id);
                    break;
            }
            // A type without a case leaves the loader null and ends here with an exception, so
            // nothing is cached for it.
            if (songListLoader == null) {
                throw new IllegalArgumentException("get song list loader, invalid type!");
            } else {
                // init runs before the put, so every loader in the map has already been
                // initialised.
                songListLoader.init(startPage);
                loaderMap.put(listCode, songListLoader);
            }
        }
        return songListLoader;
    }

    /**
     * The fallback is a NULL-type loader with a timestamp id, cached both here and in loaderMap;
     * creating it does not touch the play queue.
     */
    public SongListLoader getLoaderInPlaying() {
        if (loaderInPlaying == null) {
            loaderInPlaying = getSongListLoader(SongListType.NULL, null, 0);
        }
        return loaderInPlaying;
    }

    public void setLoaderInPlaying(SongListLoader songListLoader) {
        if (songListLoader == null) {
            throw new IllegalArgumentException("setLoaderInPlaying loader is null!!!");
        }
        // Loaders are compared by list code, not identity: a different loader object with the same
        // code keeps the current one and leaves the queue unchanged.
        if (loaderInPlaying == null || !songListLoader.getListCode().equals(loaderInPlaying.getListCode())) {
            loaderInPlaying = songListLoader;
            Log.d(TAG, "setLoaderInPlaying switch loader:" + songListLoader);
            // The queue is cleared before the append, so it ends up holding only the new loader's
            // songs.
            GlobalPlayManager.getInstance().clearSongList();
            GlobalPlayManager.getInstance().appendSongList(songListLoader.getList());
        }
    }
    /**
     * The same change rule as setLoaderInPlaying, but the play queue is left as it is, so it can
     * hold songs from the previous list.
     */
    public void setLoaderInPlayingNotClear(SongListLoader songListLoader) {
        if (songListLoader == null) {
            throw new IllegalArgumentException("setLoaderInPlaying loader is null!!!");
        }
        if (loaderInPlaying == null || !songListLoader.getListCode().equals(loaderInPlaying.getListCode())) {
            loaderInPlaying = songListLoader;
        }
    }

    /**
     * After removal the next getSongListLoader call for this code builds and initialises a new
     * loader; loaderInPlaying is not reset, even if it has the same code.
     */
    public void removeLoader(String listCode){
        if(null!=loaderMap && loaderMap.containsKey(listCode)){
            SongListLoader songListLoader = loaderMap.remove(listCode);
        }
    }
}
