/*
 * Loads pages of accompaniments for one category id through KugouApiClient and acts as the
 * callback for its own requests, handing each response to the shared paging logic via
 * handleResult.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.AccompanimentList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class CategoryAccListLoader extends BaseAccListLoader implements KugouApiClient.ResultCallback<AccompanimentList> {
    private static final String TAG11 = "AccCateSongListLoader";

    public CategoryAccListLoader(String id) {
        super(id);
    }

    @Override
    protected void loadPage(String categoryId, int nextPage, int pageSize) {
        KugouApiClient.fetchAccompanimentsByCategory(categoryId, nextPage, pageSize, this);
    }

    @Override
    public AccListType getType() {
        return AccListType.CATEGORY_ACC_LIST;
    }

    @Override
    public void onResult(AccompanimentList accompanimentList) {
        Log.d(TAG11, "==onResult==" + accompanimentList);
        if (accompanimentList != null && accompanimentList.list != null) {
            handleResult(true, accompanimentList.total, accompanimentList.list);
        } else {
            handleResult(false, 0, null);
        }
    }
}
