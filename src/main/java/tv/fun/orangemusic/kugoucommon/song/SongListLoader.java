/*
 * Contract for paged song lists. init sets the page size, loadCurrentPage requests or replays the
 * first page, and loadMore fetches the following ones. Results come in through onDataLoaded and
 * are relayed to each registered SongListListener.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

public interface SongListLoader {

    void loadCurrentPage();

    void init(int pageSize);

    String getId();

    SongListType getType();

    String getListCode();

    void refresh();

    void removeSong(Song song);

    void insertSong(Song song, int insertPos);

    void addListener(SongListListener listener);

    void removeListener(SongListListener listener);

    public List<Song> getList();

    void onDataLoaded(boolean success, int total, List<Song> list);

    void loadMore();

    int getTotal();

    boolean hasMore();

    public void removeSongAt(int pos);

    void clearListeners();

    /**
     * Called for every relayed load result.
     */
    public static interface SongListListener {
        void onDataLoaded(boolean success, int total, List<Song> list);
    }

}
