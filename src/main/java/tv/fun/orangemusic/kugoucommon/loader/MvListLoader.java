/*
 * Contract for a paged, category-based Mv list. Callers init it, register Callbacks, then call
 * refresh and loadMore, and each finished request returns through onLoaded and on to the
 * Callbacks.
 */
package tv.fun.orangemusic.kugoucommon.loader;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.List;

public interface MvListLoader {
    List<Mv> getList();

    String getMvId();

    String getMvCode();

    int getTotal();

    void refresh();

    void loadMore();

    boolean hasMore();

    void init(String id, String sort, int pageSize);

    void addCallback(Callback loaderCallback);

    void removeCallback(Callback loaderCallback);

    void clearCallbacks();

    void onLoaded(boolean found, int total, List<Mv> mvs);


    interface Callback {
        void onLoaded(boolean success, int total, List<Mv> mvs);
    }
}
