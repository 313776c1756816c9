/*
 * Loads a collected playlist's songs by id, page by page, through
 * KugouApiClient.fetchSongsInCollectPlaylist with the fixed argument "self". Each reply reaches
 * onResult, which turns it into the base loader's onDataLoaded call.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class CollectSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {
    protected CollectSongListLoader(String collectId) {
        super(collectId);
    }

    @Override
    public SongListType getType() {
        return SongListType.COLLECT_LIST_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchSongsInCollectPlaylist(id, page, pageSize, "self", this);

    }

    @Override
    public void onResult(SongList songList) {
        Log.d("==CollectSongListLoader==", "==onResult==" + songList);
        // A null or empty reply is a failed load with no songs, and listeners are not told of it.
        if (songList == null || songList.getList() == null || songList.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, songList.total, songList.getList());
        }
    }
}
