/*
 * Holds a supplied list of recent songs without any network paging. fetchPage does nothing, the
 * constructor sets up the pager, and setSongList installs the list and starts the detail lookups.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

/**
 * This class not fetch data. just simple list.
 */
public class RecentSongListLoader extends BaseSongListLoader {
    private static final String LOG_TAG2 = "RecentSongListLoader";

    public RecentSongListLoader(String name) {
        super(name);
        // Set up the pager right away, since no list is fetched.
        init(0);
    }

    @Override
    protected void fetchPage(String id, int page, int pageSize) {
        // Empty
    }

    /**
     * Clamps like the base version but never touches GlobalPlayManager, so removals here leave the
     * play queue unchanged.
     */
    @Override
    public void removeSongAt(int positionInList) {
        if (pager == null || pager.isEmpty()) {

        } else {
            final int size = pager.songs.size();
            final int index;
            if (positionInList >= size) {
                index = size - 1;
            } else {
                index = positionInList;
            }

            pager.songs.remove(index);
            pager.total--;
        }
    }

    @Override
    public SongListType getType() {
        return SongListType.RECENT_LIST_SONG;
    }

    /**
     * The given list object itself becomes the pager's list, so the caller's later edits show
     * here. The list must not be null.
     */
    public void setSongList(List<Song> list) {
        pager.songs = list;
        pager.total = list.size();
        fetchSongDetails(list);
    }

}
