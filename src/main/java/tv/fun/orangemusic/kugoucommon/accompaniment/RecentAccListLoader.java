/*
 * Serves a list handed in through setAccList rather than fetched, so loadPage does nothing and a
 * reload on an empty list never reaches listeners.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

public class RecentAccListLoader extends BaseAccListLoader {
    private static final String TAG16 = "RecentAccListLoader";

    /**
     * 默认参数
     * pageSize:0
     */
    public RecentAccListLoader(String id) {
        super(id);
        // init(0) gives the default page size of 20 before AccListManager runs init again with its
        // own size.
        init(0);
    }

    @Override
    protected void loadPage(String id, int page, int pageSize) {

    }

    @Override
    public AccListType getType() {
        return AccListType.RECENT_ACC_LIST;
    }

    @Override
    public void removeAt(int position) {
        if (pager != null && !pager.isEmpty()) {
            int listSize = pager.list.size();
            int newPosition = position < listSize ? position : listSize - 1;
            pager.list.remove(newPosition);
            pager.total -= 1;
        }
    }

    /**
     * Replaces the list reference, so a list got earlier from getList is not updated; list must be
     * non-null.
     */
    public void setAccList(List<Accompaniment> list) {
        pager.list = list;
        pager.total = pager.list.size();
    }
}
