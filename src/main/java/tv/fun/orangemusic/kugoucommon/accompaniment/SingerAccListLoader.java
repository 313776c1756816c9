/*
 * Loads pages of accompaniments for one singer id through KugouApiClient and acts as the callback
 * for its own requests, passing each response on to handleResult.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.AccompanimentList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class SingerAccListLoader extends BaseAccListLoader implements KugouApiClient.ResultCallback<AccompanimentList> {
    private static final String TAG14 = "AccSingerSongListLoader";

    public SingerAccListLoader(String id) {
        super(id);
    }

    @Override
    protected void loadPage(String categoryId, int nextPage, int pageSize) {
        KugouApiClient.fetchSingerAccompaniments(categoryId,nextPage,pageSize,this);
    }

    @Override
    public AccListType getType() {
        return AccListType.SINGER_ACC_LIST;
    }

    @Override
    public void onResult(AccompanimentList accompanimentList) {
        Log.d(TAG14, "==onResult==" + accompanimentList);
        if (accompanimentList != null && accompanimentList.list !=null) {
            handleResult(true, accompanimentList.total, accompanimentList.list);
        } else {
            handleResult(false,0,null);
        }
    }
}
