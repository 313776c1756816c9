/*
 * Reads list-page parameters from the launching intent and, in setupViews(), picks a data source
 * by the dataFrom code. Code 116 fetches categories through categoryCallback; 117 to 120 get a
 * paged AccListLoader from AccListManager whose results arrive through accLoadCallback; 122 and
 * 123 take the to-sing or sung queue from KtvPlayHelper at once. Every result ends in
 * updatePlayList(), updateFavAccList() or onAccCategoryListCall(), which only log here and which
 * subclasses override. setupViews() depends on handleIntent() having set dataFrom first.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;

import java.util.List;

import tv.fun.orange.common.g.CommonBackground;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListLoader;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListManager;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

/**
 * 组装加载歌曲列表数据能力,仅负责操作数据和数据的基本变换处理.
 * adapter操作均有子类处理
 */
public class BaseLPAccDataLoadActivity<T extends ViewBinding> extends BaseListPageActivity<T> {

    private static final String TAG21 = "BaseLPAccDataLoadActivity";
    /**
     * 数据来源标志
     */
    public int dataFrom = -1;
    /**
     * 专辑
     */
    public int albumDataFromType = -1;
    /**
     * 数据来源标识符
     */
    public String playPageId;
    public String name;
    public String intro;
    /**
     * 搜索关键字
     */
    public String keyword;
    public volatile String stillUrl;

    public String subGroupId;

    /**
     * Not set in this class; checkLoadMore() skips paging while it is true.
     */
    public volatile boolean loading = false;
    /**
     * Page numbering starts at 1; loadMore() increments it before calling setupViews() again, for
     * sources without an accLoader.
     */
    public int pageIndex = 1;
    public int pageSize = 20;// 一页多少数据
    public boolean hasNextPage = true;
    // 数据列表
    public List<Accompaniment> accList;
    public Accompaniment currentAcc;
    public AccListLoader accLoader;
    /**
     * 获取到所有歌曲的歌单回调
     */
    public KugouApiClient.ResultCallback<AccCategoryList> categoryCallback = this::onAccCategoryListCall;

    @Override
    public void handleIntent(Intent intent) {
        // A null intent is replaced by an empty one, so every field below falls back to -1 or null
        // instead of throwing.
        if (null == intent) {
            intent = new Intent();
        }
        refreshOnCollect = false;
        dataFrom = intent.getIntExtra("dataFrom", -1);
        albumDataFromType = intent.getIntExtra("album_data_from_type", -1);
        playPageId = intent.getStringExtra("playPageId");
        name = intent.getStringExtra("name");
        intro = intent.getStringExtra("intro");
        keyword = intent.getStringExtra("keyword");
        stillUrl = intent.getStringExtra("stillUrl");
        subGroupId = intent.getStringExtra("subGroupId");
        Log.d(TAG21, "==parseIntent==dataFrom:" + dataFrom + " ,id:" + playPageId + " ,name:" + name
                + " ,intro:" + intro + " ,stillUrl:" + stillUrl + " ,isDefCollectedPlaylist:" + refreshOnCollect + " ,subGroupId:" + subGroupId);
    }

    public AccListLoader.AccListLoaderListener accLoadCallback = new AccListLoader.AccListLoaderListener() {
        @Override
        public void onFavoritesLoaded(boolean allSucc, int loadCode, List<FavoriteAcc> favList) {
            updateFavAccList(favList);
        }

        @Override
        public void onAccompanimentsLoaded(boolean allSucc, int loadCode, List<Accompaniment> mAccompaniments) {
            updatePlayList(mAccompaniments);
        }
    };

    public void updatePlayList(List<Accompaniment> mAccompaniments) {
        Log.d(TAG21, "==updatePlayList==" + mAccompaniments);
    }

    public void updateFavAccList(List<FavoriteAcc> favAccList) {
        Log.d(TAG21, "==updateFavAccList==" + favAccList);
    }

    public void onAccCategoryListCall(AccCategoryList accCategoryList) {
        Log.d(TAG21, "==onAccCategoryListCall==" + accCategoryList);
    }

    /**
     * Maps paged-loader data sources to a string code: 117 gives "6", 118 gives "7", 119 gives
     * "8"; anything else, including 120, gives an empty string.
     */
    public String getIs_spByDataFrom() {
        switch (dataFrom) {
            case 117:
                return "6";
            case 118:
                return "7";
            case 119:
                return "8";
            default:
                return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(CommonBackground.getBackgroundDrawable(this));
    }

    @Override
    public void setupViews() {
        switch (dataFrom) {
            case 116:
                KugouApiClient.fetchAccCategories(categoryCallback);
                break;
            case 117:
            case 118:
            case 119:
            case 120:
                accLoader = AccListManager.getInstance().loaderForDataFrom(dataFrom, playPageId, pageSize, subGroupId);
                break;
            case 122:
                // Queue sources return early: their lists come from KtvPlayHelper in one piece, so
                // no loader is created or listened to.
                updatePlayList(KtvPlayHelper.getToSingList());
                return;
            case 123:
                UserDefaultInfo.pendingPlaylistSync = false;
                updatePlayList(KtvPlayHelper.getSungList());
                return;
            default:
                break;
        }
        // For sources 117 to 120 the listener is added before reload(), so the first page's
        // results reach accLoadCallback.
        if (null != accLoader) {
            accLoader.addListener(accLoadCallback);
            accLoader.reload();
        }
    }


}
