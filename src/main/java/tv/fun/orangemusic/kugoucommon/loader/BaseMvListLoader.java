/*
 * Pages a list of Mv items for one category, keeping progress in a PageState and reporting each
 * loaded page to registered callbacks. init selects the category and may restore its PageState
 * from a small LRU cache. refresh requests the current page when nothing is held, loadMore
 * advances to the next page, and subclasses make the request in loadPage and report back through
 * onLoaded. onLoaded updates the PageState before notifying callbacks, and currentPage and
 * nextPage together stop overlapping requests.
 */
package tv.fun.orangemusic.kugoucommon.loader;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvListLoader implements MvListLoader {
    private static final String TAG = "BaseMvListLoader";
    /**
     * Holds at most three states, keyed by category id; entries are added only when init is called
     * again for the same category while its state holds items.
     */
    protected LruCache<String, PageState> pageCache = new LruCache<>(3);
    public PageState pageState;
    protected String categoryId;
    protected String sort;
    private List<Callback> callbacks;

    @Override
    public void init(String categoryId, String sort, int pageSize) {
        Log.d(TAG, "init categoryId:" + categoryId + ",sort:" + sort);
        if (TextUtils.isEmpty(categoryId)) {
            throw new IllegalArgumentException("init mv list loader, id can not empty!");
        }
        // Callbacks are dropped on every init, so they must be registered after it.
        clearCallbacks();
        if (!TextUtils.equals(this.categoryId, categoryId)) {
            this.categoryId = categoryId;
            this.sort = sort;
            pageState = pageCache.get(categoryId);
            if (pageState == null) {
                pageState = new PageState(categoryId, pageSize);
            } else if (pageState.isEmpty()) {
                pageState.reset(categoryId, pageSize);
            }
        } else if (this.categoryId != null && !pageState.isEmpty()) {
            pageCache.put(this.categoryId, pageState);
        }
    }

    @Override
    public final boolean hasMore() {
        return true;
    }

    @Override
    public final void addCallback(Callback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    @Override
    public final void removeCallback(Callback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    @Override
    public final void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }


    @Override
    public final List<Mv> getList() {
        return pageState.list;
    }


    @Override
    public String getMvId() {
        return categoryId;
    }

    @Override
    public String getMvCode() {
        return categoryId;
    }

    @Override
    public final int getTotal() {
        return pageState.total;
    }

    @Override
    public final void loadMore() {
        Log.d(TAG, "loadMore current pg:" + pageState.currentPage + ", next pg:" + pageState.nextPage);
        // Starts a request only when nextPage is ahead. After reset both are 1, so the first page
        // comes from refresh. Loading page 1 sets nextPage to 2, and loadMore then moves
        // currentPage to 2; until that request succeeds the two are equal and further calls are
        // refused.
        if (pageState.nextPage > pageState.currentPage) {
            pageState.currentPage = pageState.nextPage;
            loadPage(categoryId, sort, pageState.currentPage, pageState.pageSize);
        } else {
            Log.w(TAG, "loadMore next page is loading");
        }
    }

    public abstract void loadPage(String categoryId, String sort, int currentPage, int pageSize);

    @Override
    public final void onLoaded(boolean success, int total, List<Mv> list) {
        // On failure the current page is rolled back so the next loadMore requests it again, and
        // callbacks are told of the failure.
        if (!success) {
            // With nextPage 2, a failed page 2 sets currentPage back to 1. A failed first page
            // gives 0, so the next loadMore requests page 1.
            pageState.currentPage = pageState.nextPage - 1;
        }
        notifyResult(success, total, list);
    }

    private void notifyResult(boolean success, int total, List<Mv> list) {
        if (success) {
            // Pages are appended to the held list, while callbacks receive only the list and total
            // passed in.
            pageState.total = total;
            pageState.list.addAll(list);
            pageState.nextPage = pageState.currentPage + 1;
        }
        if (callbacks != null) {
            for (Callback callback : callbacks) {
                callback.onLoaded(success, total, list);
            }
        }
    }

    @Override
    public final void refresh() {
        if (pageState == null || pageState.isEmpty()) {
            loadPage(categoryId, sort, pageState.currentPage, pageState.pageSize);
        } else {
            notifyResult(true, pageState.total, pageState.list);
        }
    }
}
