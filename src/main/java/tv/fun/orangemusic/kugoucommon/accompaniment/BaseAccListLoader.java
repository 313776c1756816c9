/*
 * Shared paging logic for accompaniment list loaders. Subclasses supply loadPage and getType,
 * start a fetch in loadPage and feed the answer into handleResult. Results are appended to the
 * pager, the page counters advance, and the page just received goes to every listener. init must
 * run first, because most methods read the pager it creates. Entries can also be removed or
 * inserted locally, and removals are mirrored into the play queue when the playing song list has
 * the same list code.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;

public abstract class BaseAccListLoader implements AccListLoader {
    private final static String TAG = "BaseAccListLoader";


    protected AccListPager pager;
    protected String listId;
    /**
     * Set when a full page arrives with a reported total below its size. Nothing here sets it back
     * to false, so once set, hasMore stays true.
     */
    public boolean moreFlag;
    public List<AccListLoaderListener> listeners;

    /**
     * Should start a fetch of the given page, counted from 1, and report it through handleResult.
     */
    protected abstract void loadPage(String id, int page, int pageSize);


    public BaseAccListLoader(String curId) {
        this.listId = curId;
    }

    @Override
    public void init(int pageSize) {
        Log.d(TAG, "[" + getType() + "]init mCurId:" + listId + ", pageSize:" + pageSize);
        // Listeners are dropped on every init, so they must be added after it.
        clearListeners();
        if (pager != null) {
            // An empty pager is reset to page 1 with the new size; a pager holding data keeps its
            // entries and counters and only takes the new size.
            if (pager.isEmpty()) {
                pager.reset(listId, pageSize);
            } else {
                if (pageSize != pager.pageSize) {
                    pager.setPageSize(pageSize);
                }
            }
        } else {
            pager = new AccListPager(listId, pageSize);
        }
    }

    @Override
    public final void addListener(AccListLoaderListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.contains(listener)) {
            Log.d(TAG, "==重复add loader Listener==");
            return;
        }
        listeners.add(listener);
    }

    @Override
    public final void removeListener(AccListLoaderListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void loadMore() {
        Log.d(TAG, "loadMore current pg:" + pager.page + ", next pg:" + pager.nextPage);
        // page advances when a request is made and nextPage only when a result arrives, so a
        // second call before then is dropped. A failed or null result for a later page steps page
        // back, so a later call requests that page again.
        if (pager.nextPage <= pager.page) {
            // previous next page is not loaded
            Log.w(TAG, "loadMore next page is loading");
            return;
        }
        // Example: after page 1 loads, page is 1 and nextPage is 2, so this requests page 2 and
        // sets page to 2. A second call then sees 2 <= 2 and returns.
        pager.page = pager.nextPage;
        loadPage(listId, pager.nextPage, pager.pageSize);
    }

    @Override
    public final void handleResult(boolean success, int total, List<Accompaniment> songList) {
        if (success) {
            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            if (loaderInPlaying != null && loaderInPlaying.getListCode().equals(this.getListCode())) {
            }
        }
        dispatchResult(success, total, songList, false);
    }

    private void dispatchResult(boolean success, int total, List<Accompaniment> list, boolean reload) {
        Log.d(TAG, "==handleLoadDataResult==" + total + " ,listSize:" + (list == null ? "0" : list.size()));
        // Example: page 2 failed while page and nextPage are both 2, so page drops to 1. A failure
        // on page 1 changes nothing, and reload fetches page 1 again.
        if (!reload && (!success || list == null) && pager.page == pager.nextPage
                && pager.page > AccListPager.DEFAULT_PAGE) {
            pager.page = pager.nextPage - 1;
        }
        // A null list returns before listeners run, so failures that subclasses send with a null
        // list never reach listeners.
        if (list == null) {
            return;
        }
        // Example: pageSize 20, 20 items and a reported total of 0 set moreFlag, so paging goes on
        // without a usable total.
        if (list.size() >= pager.pageSize && total < list.size()) {
            moreFlag = true;
        }
        if (success && !reload) {
            pager.total = total;
            pager.list.addAll(list);
            // A zero or negative total falls back to the number of entries held so far. Moving
            // nextPage past page then unblocks the next loadMore.
            if (total<=0){
                pager.total = pager.list.size();
            }
            pager.nextPage = pager.page + 1;
        }
        if (listeners != null) {
            for (AccListLoaderListener listener : listeners) {
                listener.onAccompanimentsLoaded(success, total, list);
            }
        }
    }

    @Override
    public final void reload() {
        // With nothing loaded, this fetches the current page and listeners hear only when it
        // returns. With data, it replays the whole list through dispatchResult with reload set, so
        // nothing is appended and no counter moves.
        if (pager == null || pager.isEmpty()) {
            if (pager != null) {
                loadPage(listId, pager.page, pager.pageSize);
            }
        } else {
            dispatchResult(true, pager.total, pager.list, true);
        }
    }

    @Override
    public final List<Accompaniment> getList() {
        return pager.list;
    }

    @Override
    public final int getTotal() {
        return pager.total;
    }

    @Override
    public final boolean hasMore() {
        Log.d(TAG, "==hasMore==mTotal:" + pager.total + " ,data size:" + pager.page * pager.pageSize + " ,hasMore:" + moreFlag);
        // page counts the requested page, pending or not. Example: page 2, pageSize 20 and total
        // 55 give 40 < 55, so the result is true.
        if (pager.total > 0
                && pager.page * pager.pageSize < pager.total) {
            return true;
        } else {
            return moreFlag;
        }
    }

    @Override
    public String getId() {
        return listId;
    }

    @Override
    public String getListCode() {
        return AccListCodes.buildListCode(getType(), listId);
    }

    @Override
    public void removeAccompaniment(Accompaniment Acc) {
        if (Acc == null) {
            return;
        }
        int position = -1;
        if (pager != null && !pager.isEmpty()) {
            for (int i = 0; i < pager.list.size(); i++) {
                if (TextUtils.equals(Acc.getAccId(), pager.list.get(i).getAccId())) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            removeAt(position);
        }
    }
    @Override
    public void removeAt(int position) {
        if (pager != null && !pager.isEmpty()) {
            int listSize = pager.list.size();
            // A position past the end removes the last entry instead; a negative one makes
            // ArrayList throw.
            int newPosition = position < listSize ? position : listSize - 1;
            pager.list.remove(newPosition);
            pager.total -= 1;
            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            // When the playing song list has this list's code, the entry at the same index is also
            // removed from the play queue.
            if (loaderInPlaying != null && loaderInPlaying.getListCode().equals(getListCode())) {
                GlobalPlayManager.getInstance().removeFromQueue(newPosition);
            }
        }
    }


    @Override
    public void insertAccompaniment(Accompaniment Acc, int position) {
        if (pager != null && pager.list != null) {
            for (int i = 0; i < pager.list.size(); i++) {
                // An accId that is already present is ignored. Acc must be non-null when the list
                // has entries. A position past the end appends, and a negative one makes ArrayList
                // throw.
                if (TextUtils.equals(Acc.getAccId(), pager.list.get(i).getAccId())) {
                    Log.d(TAG, "==重复插入播放歌曲到正在播放列表==");
                    return;
                }
            }
            int listSize = pager.list.size();
            int newPosition = position <= listSize ? position : listSize;
            pager.list.add(newPosition, Acc);
            pager.total += 1;
            SongListLoader loaderInPlaying = SongListManager.getInstance().getLoaderInPlaying();
            if (loaderInPlaying != null) {
                if (loaderInPlaying.getListCode().equals(getListCode())) {
                }
            }
        }
    }


}
