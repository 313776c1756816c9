/*
 * Mutable paging state that loaders in this package read and write through protected fields: the
 * accumulated songs, the server total, the page size, and the page/nextPage pair that
 * BaseSongListLoader uses to gate loadMore.
 */
package tv.fun.orangemusic.kugoucommon.song;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the type which holds the page data.
 * */
public class SongListPage {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final int FIRST_PAGE = 1;


    protected List<Song> songs;
    protected int total;
    protected int page;    // Current page number.
    protected int pageSize;
    protected int nextPage;    // Next page number.
    protected String listId;

    /**
     * Starts with the default page size of 20.
     */
    public SongListPage() {
        this("", 0);
    }

    protected boolean isEmpty() {
        return songs == null || songs.size() == 0;
    }

    /**
     * Stores the size as given, without the default fallback that init applies.
     */
    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public SongListPage(String id, int size) {
        init(id, size);
    }

    /**
     * A size of zero or less falls back to DEFAULT_PAGE_SIZE, so 0 gives 20. An existing list is
     * cleared rather than replaced, so lists already returned by getList stay attached.
     */
    protected void init(String id, int size) {
        this.listId = id;
        if (songs == null) {
            songs = new ArrayList<>();
        } else {
            songs.clear();
        }
        this.page = FIRST_PAGE;
        this.nextPage = FIRST_PAGE;
        if (size > 0) {
            this.pageSize = size;
        } else {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        this.total = 0;
    }

    /**
     * Resets the songs and counters like init but keeps listId and pageSize.
     */
    public void clear() {
        if (songs == null) {
            songs = new ArrayList<>();
        } else {
            songs.clear();
        }
        page = FIRST_PAGE;
        nextPage = FIRST_PAGE;
        total = 0;
    }



}
