/*
 * Loads a singer's songs by singer id, page by page, through KugouApiClient.fetchSingerSongs.
 * onResult forwards each reply to the base loader.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.SongList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class SingerSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<SongList> {

    protected SingerSongListLoader(String singerId) {
        super(singerId);
    }

    @Override
    public SongListType getType() {
        return SongListType.SINGER_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchSingerSongs(id, page, pageSize, this);
    }

    @Override
    public void onResult(SongList songList) {
        // A null or empty reply counts as a failed load without songs.
        if (songList == null || songList.getList() == null || songList.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, songList.total, songList.getList());
        }
    }
}
