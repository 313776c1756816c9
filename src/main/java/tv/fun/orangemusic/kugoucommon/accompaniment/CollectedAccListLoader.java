/*
 * Loads favorite accompaniments through KugouApiClient and reports them through onFavoritesLoaded
 * instead of onAccompanimentsLoaded. Results go into the pager's favoriteList, which isEmpty does
 * not check, so reload keeps requesting the current page instead of replaying stored data.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class CollectedAccListLoader extends BaseAccListLoader implements KugouApiClient.ResultCallback<FavoriteAccList> {
    private static final String TAG12 = "AccCollectedSongListLoader";

    public CollectedAccListLoader(String id) {
        super(id);
    }

    @Override
    protected void loadPage(String categoryId, int nextPage, int pageSize) {
        // The list id is not sent; only page and page size are.
        KugouApiClient.fetchFavoriteAccompaniments(nextPage,pageSize,this);
    }

    @Override
    public AccListType getType() {
        return AccListType.COLLECTED_ACC_LIST;
    }

    @Override
    public void onResult(FavoriteAccList songList) {
        Log.d(TAG12, "==onResult==" + songList);
        if (songList != null && songList.list != null) {
            // total is the size of the returned page, not a count taken from the response.
            notifyFavorites(true, songList.list.size(), songList.list);
        } else {
            notifyFavorites(false, 0, null);
        }
    }

    public void notifyFavorites(boolean success, int total, List<FavoriteAcc> list) {
        dispatchResult(success, total, list, false);
    }

    /**
     * This private method is separate from the base class's private one. It does no page rollback,
     * overwrites pager.total with the latest page size, and calls listeners even when the list is
     * null.
     */
    private void dispatchResult(boolean success, int total, List<FavoriteAcc> list, boolean reload) {
        if (success && !reload) {
            pager.total = total;
            pager.favoriteList.addAll(list);
            pager.nextPage = pager.page + 1;
        }
        if (listeners != null) {
            for (AccListLoaderListener listener : listeners) {
                listener.onFavoritesLoaded(success, total, list);
            }
        }
    }
}
