/*
 * Loads pages of accompaniments for one group id through KugouApiClient and sends the group code
 * given at construction with every request. It is its own result callback and passes each response
 * to handleResult.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.AccompanimentList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class GroupAccListLoader extends BaseAccListLoader implements KugouApiClient.ResultCallback<AccompanimentList>{
    private static final String TAG13 = "AccGroupSongListLoader";

    /**
     * Not part of the list code, so AccListManager returns the first cached loader for a group id
     * whatever group code a later caller passes.
     */
    private String groupCode;

    public GroupAccListLoader(String id, String groupCode) {
        super(id);
        this.groupCode = groupCode;
    }

    @Override
    protected void loadPage(String groupId, int nextPage, int pageSize) {
        KugouApiClient.fetchAccompanimentsByGroup(groupId,groupCode,nextPage,pageSize,this);
    }

    @Override
    public AccListType getType() {
        return AccListType.GROUP_ACC_LIST;
    }

    @Override
    public void onResult(AccompanimentList accompanimentList) {
        Log.d(TAG13, "==onResult==" + accompanimentList);
        if (accompanimentList != null && accompanimentList.list !=null) {
            handleResult(true, accompanimentList.total, accompanimentList.list);
        } else {
            handleResult(false,0,null);
        }
    }
}
