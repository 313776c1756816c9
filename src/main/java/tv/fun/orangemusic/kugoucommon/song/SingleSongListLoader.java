/*
 * Holds exactly one song under type NULL and fetches nothing.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.ArrayList;

/**
 * Holds a list with a single song in it.
 */
public class SingleSongListLoader extends BaseSongListLoader {

    public SingleSongListLoader() {
        super("");
    }

    @Override
    public SongListType getType() {
        return SongListType.NULL;
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {

    }

    /**
     * Needs init to have run first. It replaces any previous songs with a new one-element list.
     */
    public void setSong(Song song) {
        pager.songs = new ArrayList<>();
        pager.songs.add(song);
        pager.total = 1;
    }

}
