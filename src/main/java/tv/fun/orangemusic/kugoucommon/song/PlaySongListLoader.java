/*
 * Loads a song list by id, page by page, through KugouApiClient.fetchSongList. Each reply enters
 * the base loader's paging and listener flow through onResult.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class PlaySongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {

    protected PlaySongListLoader(String name) {
        super(name);
    }

    @Override
    public SongListType getType() {
        return SongListType.PLAY_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchSongList(id, page, pageSize, this);
    }

    @Override
    public void onResult(SongList songList) {
        Log.d("==PlaySongListLoader==", "==onResult==" + songList);
        // A null or empty reply is reported as a failed load with no songs.
        if (songList == null || songList.getList() == null || songList.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, songList.total, songList.getList());
        }
    }
}
