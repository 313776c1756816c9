/*
 * Contract for a paged accompaniment list that fetches pages, keeps what it has loaded and passes
 * each result on to registered listeners. Callers run init with a page size before anything else,
 * then use reload or loadMore. Results come back through handleResult, which hands them to every
 * listener.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;

import java.util.List;

public interface AccListLoader {
    List<Accompaniment> getList();
    int getTotal();
    AccListType getType();

    String getId();

    String getListCode();

    boolean hasMore();

    void init(int pageSize);

    void addListener(AccListLoaderListener l);
    void loadMore();
    void reload();
    void removeListener(AccListLoaderListener l);

    void clearListeners();
    void removeAccompaniment(Accompaniment accompaniment);
    void removeAt(int position);
    void insertAccompaniment(Accompaniment accompaniment, int position);
    void handleResult(boolean success, int total, List<Accompaniment> songList);

    interface AccListLoaderListener {
        void onAccompanimentsLoaded(boolean success, int total, List<Accompaniment> songList);
        void onFavoritesLoaded(boolean success, int total, List<FavoriteAcc> favoriteList);
    }
}
