/*
 * Holds paging progress for one category's Mv list and is read and changed directly by the loaders
 * in this package. It keeps the collected items, the page in flight, the next page allowed, the
 * page size and the reported total.
 */
package tv.fun.orangemusic.kugoucommon.loader;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.ArrayList;
import java.util.List;

public class PageState {
    public static final int START_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;
    protected List<Mv> list;
    public int currentPage;
    protected int nextPage;
    protected int pageSize;
    protected int total;
    protected String categoryId;

    protected boolean isEmpty() {
        return list == null || list.size() == 0;
    }

    public PageState() {}

    public PageState(String id, int pageSize) {
        reset(id, pageSize);
    }

    protected void reset(String categoryId, int pageSize) {
        this.categoryId = categoryId;
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        currentPage = START_PAGE;
        nextPage = START_PAGE;
        // A pageSize of zero or less falls back to DEFAULT_PAGE_SIZE, 20.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        } else {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        total = 0;
    }
}
