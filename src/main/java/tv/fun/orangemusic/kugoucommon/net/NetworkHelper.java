/*
 * Thin static entry points that forward search-screen requests to KugouApiClient: songs go through
 * its dedicated search call, while accompaniments and MVs are built as AccompanimentApi requests
 * and handed to its generic request method. Each call returns at once, and the result arrives
 * later through the callback.
 */
package tv.fun.orangemusic.kugoucommon.net;

import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.SearchSongList;

import app.net.api.AccompanimentApi;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

/**
 * Search requests of the search screen. Callbacks come on the main thread with the data, or null
 * when the request failed.
 */
public class NetworkHelper {

    /**
     * It adds nothing to the client's callback type, so any lambda written for this interface is
     * also a KugouApiClient.ResultCallback and can be passed straight through.
     */
    public interface ResultCallback<T> extends KugouApiClient.ResultCallback<T> {
    }

    public static void fetchSearchSongList(int page, int pageSize, String keyword, ResultCallback<SearchSongList> callback) {
        KugouApiClient.fetchSearchSongList(page, pageSize, keyword, callback);
    }

    public static void searchAccompaniments(int page, int pageSize, String keyword, ResultCallback<AccompanimentList> callback) {
        KugouApiClient.request(AccompanimentApi.searchAccompaniments(keyword, page, pageSize), callback);
    }

    public static void searchMvs(int page, int pageSize, String keyword, ResultCallback<MvList> callback) {
        KugouApiClient.request(AccompanimentApi.searchMvList(page, pageSize, keyword), callback);
    }
}
