/*
 * Fetches pages of a chart song list through the API client and passes each result back to
 * BaseSongListLoader through onDataLoaded.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class TopSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {

    protected TopSongListLoader(String listId) {
        super(listId);
    }

    @Override
    public SongListType getType() {
        return SongListType.TOP_LIST_SONG;
    }

    @Override
    protected void fetchPage(String id, int pageNo, int pageSize) {
        // The list id is sent as the chart id, and this object is the callback.
        KugouApiClient.fetchTopSongs(pageNo, pageSize, id, this);
    }

    @Override
    public void onResult(SongList data) {
        Log.d("==TopSongListLoader==", "==onResult==" + data);
        // A null result, a null list or an empty list is reported as a failure with total 0, so an
        // empty page looks the same as an error.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            onDataLoaded(true, data.total, data.getList());
        } else {
            onDataLoaded(false, 0, null);
        }
    }
}
