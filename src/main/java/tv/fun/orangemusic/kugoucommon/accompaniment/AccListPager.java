/*
 * Holds the paging state a loader works on: the accumulated accompaniments or favorites, the
 * reported total, the page size and two page counters. reset returns it to page 1 with emptied
 * lists and a page size that falls back to 20 when not positive. The loader's loadMore and result
 * handling move the counters.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;

import java.util.ArrayList;
import java.util.List;

public class AccListPager {
    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * page is the page last requested and nextPage the one allowed next. Both start at 1, so
     * loadMore refuses until a first result moves nextPage to 2.
     */
    protected int page;
    protected int nextPage;
    protected int pageSize;
    protected int total;
    protected String listId;
    protected List<Accompaniment> list;
    protected List<FavoriteAcc> favoriteList;

    public AccListPager() {
        this("", 0);
    }

    protected boolean isEmpty() {
        return this.list == null || this.list.size() == 0;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public AccListPager(String listId, int pageSize) {
        reset(listId, pageSize);
    }

    protected void reset(String listId, int pageSize) {
        this.listId = listId;
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        } else {
            favoriteList.clear();
        }

        page = AccListPager.DEFAULT_PAGE;
        nextPage = AccListPager.DEFAULT_PAGE;
        if (pageSize > 0) {
            this.pageSize = pageSize;
        } else {
            this.pageSize = AccListPager.DEFAULT_PAGE_SIZE;
        }
        total = 0;
    }
}
