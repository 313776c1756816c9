/*
 * Shared paging engine for song lists. A subclass supplies fetchPage and getType, and its fetch
 * callback reports back through onDataLoaded. That call mirrors new songs into the
 * GlobalPlayManager queue when this list is the one playing, starts batched detail lookups,
 * appends the songs to the SongListPage and notifies listeners. Before loadMore, getList, getTotal
 * or hasMore, either init or loadCurrentPage must have created the pager. A fresh pager has page
 * equal to nextPage, so loadMore refuses to run and the first page must come from loadCurrentPage.
 */
package tv.fun.orangemusic.kugoucommon.song;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;

public abstract class BaseSongListLoader implements SongListLoader {

    /**
     * Created on the first addListener. Equal listeners are never added twice.
     */
    private List<SongListListener> listeners;
    private static final String LOG_TAG = "BaseSongListLoader";

    private static final boolean DEBUG = false;
    /**
     * Null until init or loadCurrentPage creates it.
     */
    protected SongListPage pager;
    protected String listId;
    /**
     * Maximum number of song ids per fetchSongInfosBatch request.
     */
    private static final int BATCH_SIZE = 30;
    /**
     * Fallback answer for hasMore when the server total is not usable. It is only ever set to true
     * in this class, never back to false.
     */
    public boolean hasMoreData;

    public BaseSongListLoader(String listId) {
        this.listId = listId;
    }


    /**
     * Listeners are dropped first, so callers must register listeners after init. An existing
     * pager is reset only when it is empty; a non-empty pager keeps its songs and page counters
     * and only takes the new page size.
     */
    @Override
    public void init(int pageSize) {
        Log.d(LOG_TAG, "[" + getType() + "]init mCurId:" + listId + ", pageSize:" + pageSize);

        clearListeners();

        if (pager == null) {
            pager = new SongListPage(listId, pageSize);
        } else {
            if (pager.isEmpty()) {
                pager.init(listId, pageSize);
            } else if (pageSize != pager.pageSize) {
                pager.setPageSize(pageSize);
            }
        }
    }

    @Override
    public final void removeListener(SongListListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void loadMore() {
        Log.d(LOG_TAG, "loadMore current pg:" + pager.page + ", next pg:" + pager.nextPage);

        // page equal to nextPage means a request is in flight or the first page has not loaded.
        // For example, after page 1 loads, nextPage is 2, so loadMore sets page to 2 and fetches.
        // A second call before the reply sees 2 <= 2 and returns.
        if (pager.nextPage <= pager.page) {
            Log.w(LOG_TAG, "loadMore next page is loading");
            return;
        }
        pager.page = pager.nextPage;
        fetchPage(listId, pager.nextPage, pager.pageSize);
    }

    /**
     * Empties the pager but starts no request. A later loadCurrentPage then finds it empty and
     * fetches page 1 again.
     */
    @Override
    public void refresh() {
        if (pager != null) {
            pager.clear();
        }
    }

    protected abstract void fetchPage(String listId, int page, int pageSize);


    @Override
    public String getId() {
        return listId;
    }

    /**
     * Returns the pager's own list, so callers' edits change the loader's data.
     */
    @Override
    public final List<Song> getList() {
        return pager.songs;
    }

    /**
     * This code is what identifies the list when it is compared with the loader SongListManager
     * reports as playing.
     */
    @Override
    public String getListCode() {
        return SongListCodes.makeListCode(getType(), listId);
    }

    @Override
    public final int getTotal() {
        return pager.total;
    }

    @Override
    public final void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Does nothing on an empty pager. A position past the end is clamped to the last song, so
     * position 7 in a 5-song list removes index 4. The total drops by one, and the same index
     * leaves the play queue if this list is playing.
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

            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            if (loaderInPlaying != null && loaderInPlaying.getListCode().equals(this.getListCode())) {
                GlobalPlayManager.getInstance().removeFromQueue(index);
            }
        }
    }

    /**
     * Duplicates are detected with contains, that is, by equals.
     */
    @Override
    public final void addListener(SongListListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.contains(listener)) {
            Log.d(LOG_TAG, "==重复add loader Listener==");
            return;
        }
        listeners.add(listener);
    }

    /**
     * Queue sync and the detail fetch happen only on success and run before listeners are told.
     * The details are written into the Song objects of songs, and those same objects are appended
     * to pager.songs.
     */
    @Override
    public final void onDataLoaded(boolean success, int total, List<Song> songs) {
        if (success) {
            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            if (loaderInPlaying != null && loaderInPlaying.getListCode().equals(this.getListCode())) {
                // 当前正在播放的歌曲列表需要添加到播放队列里面，保持一致
                GlobalPlayManager.getInstance().appendSongList(songs);
            }
            fetchSongDetails(songs);
        }

        handleLoadDataResult(success, total, songs, false);
    }

    /**
     * alreadyInPager marks a replay of cached songs from loadCurrentPage. Listeners are notified,
     * but nothing is appended and the counters stay as they are.
     */
    private void handleLoadDataResult(boolean success, int total, List<Song> songs, boolean alreadyInPager) {
        Log.d(LOG_TAG, "==handleLoadDataResult==" + total + " ," + "listSize:" + (songs == null ? "0" : songs.size()));
        if ((!success || songs == null) && pager.page == pager.nextPage && pager.page > SongListPage.FIRST_PAGE) {
            // Lets loadMore request the same page again. A failed first page stays at page 1 for
            // loadCurrentPage to request again.
            pager.page = pager.nextPage - 1;
        }
        // A load that returns no song list ends here, so listeners never hear about it.
        if (songs == null) {
            return;
        }

        // A full page whose reported total is smaller than its size marks more data. For example,
        // 20 songs with page size 20 and total 0 set hasMoreData.
        if (songs.size() >= pager.pageSize) {
            if (total < songs.size()) {
                hasMoreData = true;
            }
        }

        if (success && !alreadyInPager) {
            pager.total = total;
            pager.songs.addAll(songs);
            // A non-positive server total is replaced by the count held so far. For example, total
            // 0 after two pages of 20 gives 40.
            if (total <= 0) {
                pager.total = pager.songs.size();
            }
            // Moving nextPage one ahead of page unlocks the next loadMore.
            pager.nextPage = pager.page + 1;
        }
        if (listeners != null) {
            for (SongListListener listener : listeners) {
                listener.onDataLoaded(success, total, songs);
            }
        }
    }

    /**
     * Writes batch detail results back into the original Song objects for the slice starting at
     * offset with count songs. For the song with the same id, it copies tryPlayable and sets
     * fromSourceId to "0".
     */
    private static class SongDetailCallback implements KugouApiClient.ResultCallback<SongList> {

        private String listCode;
        private List<Song> songs;
        private int count;
        private int offset;

        public SongDetailCallback(String listCode, List<Song> songs, int offset, int length) {
            this.listCode = listCode;
            this.songs = songs;
            this.offset = offset;
            this.count = length;
        }

        @Override
        public void onResult(SongList songDetail) {
            if (songDetail != null && songDetail.getListSize() > 0) {
                final int size = songDetail.getListSize();
                boolean find;
                Song song, found;
                // Result i is first checked against the song at offset+i. The outward search runs
                // only when the ids differ.
                for (int i = 0; i < size; i++) {
                    find = false;
                    song = songDetail.getList().get(i);
                    found = songs.get(offset + i);
                    if (TextUtils.equals(song.songId, found.songId)) {
                        found.tryPlayable = song.tryPlayable;
                        found.fromSourceId = "0";
                        find = true;
                    } else {
                        // Search outwards from i, alternating forward and backward steps.
                        int forward = i;
                        int backward = i;
                        boolean stepForward = true;
                        // With count 5 and i 2, the search tries positions 3, 1, 4 and 0. Once one
                        // side runs out of range, the flag fixes keep stepping the other side
                        // until both are exhausted.
                        while (forward < count || backward >= 0) {
                            int pos;
                            if (stepForward) {
                                forward++;
                                pos = forward;
                                stepForward = false;
                            } else {
                                backward--;
                                pos = backward;
                                stepForward = true;
                            }

                            if (pos >= 0 && pos < count) {
                                found = songs.get(offset + pos);
                                if (TextUtils.equals(song.songId, found.songId)) {
                                    find = true;
                                    found.tryPlayable = song.tryPlayable;
                                    found.fromSourceId = "0";
                                    break;
                                }
                            }

                            if (backward < 0) {
                                stepForward = true;
                            } else if (forward >= count) {
                                stepForward = false;
                            }
                        }
                    }
                    // An unmatched result is only logged; no song is changed.
                    if (!find) {
                        Log.w(LOG_TAG, "song[" + song.songId + "] detail get, but not find original song in list!");
                    }
                }
            }
        }
    }

    /**
     * With cached songs it only replays them to listeners and sends no request. With none, it
     * fetches the current page, which is page 1 for a fresh or refreshed pager.
     */
    @Override
    public final void loadCurrentPage() {
        if (pager == null || pager.isEmpty()) {
            if (pager == null) {
                // Not initialised yet: page 1 of DEFAULT_PAGE_SIZE, as init(0) gives.
                pager = new SongListPage(listId, 0);
            }
            fetchPage(listId, pager.page, pager.pageSize);
        } else {
            handleLoadDataResult(true, pager.total, pager.songs, true);
        }
    }

    /**
     * A positive server total decides first. On page 2 of size 20 with total 50, 40 < 50 gives
     * true. Otherwise the result is hasMoreData.
     */
    @Override
    public final boolean hasMore() {
        int total = pager.total;
        Log.d(LOG_TAG, "==hasMore==mTotal:" + total + " ," + "data size:" + (pager.page * pager.pageSize) + " ,hasMore:" + hasMoreData);
        if (pager.total > 0 && pager.page * pager.pageSize < pager.total) {
            return true;
        }else {
            return hasMoreData;
        }
    }


    /**
     * Removes the first song with the same id through removeSongAt, so an override such as
     * RecentSongListLoader's applies. An id that is not in the list changes nothing.
     */
    @Override
    public void removeSong(Song song) {
        if (song == null) {
            return;
        }

        int index = -1;
        if (pager != null && !pager.isEmpty()) {
            for (int i = 0; i < pager.songs.size(); i++) {
                if (TextUtils.equals(song.getSongId(), pager.songs.get(i).getSongId())) {
                    index = i;
                    break;
                }
            }
        }

        if (index >= 0) {
            removeSongAt(index);
        }
    }

    @Override
    public void insertSong(Song song, int insertPosition) {
        if (pager == null || pager.songs == null) {
            return;
        }



        // A song whose id is already in the list is ignored, so the list keeps unique ids against
        // inserts.
        for (int i = 0; i < pager.songs.size(); i++) {
            if (TextUtils.equals(song.getSongId(), pager.songs.get(i).getSongId())) {
                Log.d(LOG_TAG, "==重复插入播放歌曲到正在播放列表==");
                return;
            }
        }

        int position;
        int size = pager.songs.size();
        // A position past the end appends, so position 9 in a 4-song list inserts at 4. The play
        // queue gets the same position when this list is playing.
        if (insertPosition > size) {
            position = size;
        } else {
            position = insertPosition;
        }

        pager.songs.add(position, song);
        pager.total++;

        SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
        if (loaderInPlaying != null && loaderInPlaying.getListCode().equals(this.getListCode())) {
            // 当前正在播放的歌曲列表需要添加到播放队列里面，保持一致
            GlobalPlayManager.getInstance().insertSong(song, position);
        }
    }

    // Fetches song details in batches of BATCH_SIZE
    protected void fetchSongDetails(List<Song> data) {
        if (data != null && data.size() > 0) {
            final int data_size = data.size();
            // The batch count rounds up. For example, 65 songs give 64/30+1 = 3 batches of 30, 30
            // and 5 ids.
            final int page = (data_size - 1) / BATCH_SIZE + 1;
            Log.d(LOG_TAG, "batchQuerySongInfo size:" + data_size + ", page count:" + page);
            for (int j = 0; j < page; j++) {
                String[] ids;
                int len;
                if (j == page - 1) {
                    len = data_size - BATCH_SIZE * j;
                    ids = new String[len];
                } else {
                    len = BATCH_SIZE;
                    ids = new String[len];
                }
                int start = j * BATCH_SIZE;
                int istart = start;
                int k = 0;
                for (; istart < (j + 1) * BATCH_SIZE && istart < data_size; istart++) {
                    ids[k] = data.get(istart).songId;
                    k++;
                }

                // Each callback gets the whole list plus its start and length, so results land on
                // the right slice.
                KugouApiClient.fetchSongInfosBatch(ids, new SongDetailCallback(this.getListCode(), data, start, len));
            }

        }
    }

}
