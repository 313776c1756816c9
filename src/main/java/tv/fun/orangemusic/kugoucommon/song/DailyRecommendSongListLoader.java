/*
 * Loads the daily recommended songs with a single request. fetchPage ignores the id, page and page
 * size and calls KugouApiClient.fetchDailyRecommendSongs, whose reply onResult hands to the base
 * loader.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class DailyRecommendSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {
    protected DailyRecommendSongListLoader(String listId) {
        super(listId);
    }

    @Override
    public SongListType getType() {
        return SongListType.DAILY_RECOMMEND_LIST_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchDailyRecommendSongs(this);
    }

    @Override
    public void onResult(SongList songList) {
        Log.d("==DailyRecommendSongListLoader==", "==onResult==" + songList);
        // A null or empty reply counts as a failed load with no songs.
        if (songList == null || songList.getList() == null || songList.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, songList.total, songList.getList());
        }
    }

    /**
     * Overridden as a no-op, so only loadCurrentPage ever sends a request for this list.
     */
    @Override
    public void loadMore() {
        // 不支持加载更多
    }
}
