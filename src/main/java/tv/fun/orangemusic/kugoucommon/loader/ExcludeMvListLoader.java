/*
 * Loads MV pages by category through KugouApiClient, keeping one given Mv out of the fetched
 * results and placing it at the front of the list instead. Each result goes to
 * BaseMvListLoader.onLoaded, and a missing or empty result counts as a failure.
 */
package tv.fun.orangemusic.kugoucommon.loader;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;

import java.util.ArrayList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class ExcludeMvListLoader extends BaseMvListLoader implements KugouApiClient.ResultCallback<MvList> {
    private Mv excludeMv;

    public ExcludeMvListLoader() {
        pageState = new PageState();
        pageState.list = new ArrayList<>();
    }

    public void setExcludeMv(Mv mv) {
        // Call this after init: init replaces pageState when the category changes, so an Mv added
        // earlier is not in the new list.
        this.excludeMv = mv;
        pageState.list.add(mv);
    }

    @Override
    public void loadPage(String categoryId, String sort, int currentPage, int pageSize) {
        // sort must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
        KugouApiClient.fetchMvListByCategory(categoryId, currentPage, pageSize, Integer.parseInt(sort), this);
    }

    @Override
    public void onResult(MvList result) {
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            onLoaded(false, 0, null);
        } else {
            Mv find = null;
            for (Mv mv : result.getList()) {
                if (excludeMv.getMvId().equals(mv.getMvId())) {
                    find = mv;
                    break;
                }
            }
            result.getList().remove(find);
            onLoaded(true, result.getListSize(), result.getList());
        }
    }
}
