/*
 * Loads an album's songs page by page. fetchPage asks KugouApiClient for the album info, and the
 * reply arrives in onResult, which passes the song list and reported total to the base loader's
 * onDataLoaded.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.AlbumInfo;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class AlbumSongListLoader extends BaseSongListLoader implements KugouApiClient.ResultCallback<AlbumInfo> {

    protected AlbumSongListLoader(String albumId) {
        super(albumId);
    }

    @Override
    public SongListType getType() {
        return SongListType.ALBUM_LIST_SONG;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        KugouApiClient.fetchAlbumInfos(id, page, pageSize, this);
    }

    @Override
    public void onResult(AlbumInfo albumInfo) {
        Log.d("==AlbumSongListLoader==", "==onResult==" + albumInfo);
        // A null reply, a null list or an empty list counts as a failed load with no songs, so the
        // base loader notifies no listener.
        if (albumInfo == null || albumInfo.getList() == null || albumInfo.getList().size() <= 0) {
            onDataLoaded(false, 0, null);
        } else {
            onDataLoaded(true, albumInfo.total, albumInfo.getList());
        }
    }
}
