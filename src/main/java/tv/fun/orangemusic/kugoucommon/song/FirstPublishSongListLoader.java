/*
 * Loads newly published songs page by page through KugouApiClient.fetchFirstPublishSongs. The list
 * id plays no part in the request, and each reply is forwarded to the base loader's onDataLoaded
 * through onResult.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class FirstPublishSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {
    protected FirstPublishSongListLoader(String listId) {
        super(listId);
    }

    @Override
    public SongListType getType() {
        return SongListType.FIRST_PUBLISH_LIST_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchFirstPublishSongs(page, pageSize, 1, this);
    }

    @Override
    public void onResult(SongList songList) {
        Log.d("==FirstPublishSongListLoader==", "==onResult==" + songList);
        // A null or empty reply is passed on as a failed load without songs, so the base notifies
        // no listener.
        if (songList == null || songList.getList() == null || songList.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, songList.total, songList.getList());
        }
    }
}
