/*
 * Wraps a caller-supplied song list without fetching anything, and starts detail lookups when the
 * list is set.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

/**
 * This class not fetch data. just simple list.
 */
public class SimpleSongListLoader extends BaseSongListLoader {

    public SimpleSongListLoader(String name) {
        super(name);
    }

    @Override
    public SongListType getType() {
        return SongListType.SIMPLE_LIST;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        // Empty
    }

    /**
     * This constructor does not call init, so init must run before setSongList, which otherwise
     * finds a null pager.
     */
    public void setSongList(List<Song> list) {
        pager.songs = list;
        pager.total = list.size();
        fetchSongDetails(list);
    }

}
