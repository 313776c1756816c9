/*
 * Forwards the hot-singer query to KugouApiClient.fetchSingers unchanged, so paging and the
 * meaning of area and type are decided by that client.
 */
package tv.fun.orangemusic.kugoucommon.request;

import com.zaltatro.ultimatetv.entity.SingerList;

import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class SingerRequest {

    /** Singers of an area and type, most popular first; null when the request failed. */
    public static void getHotSingerList(int page, int pageSize, int area, int type,
                                        KugouApiClient.ResultCallback<SingerList> callback) {
        KugouApiClient.fetchSingers(page, pageSize, area, type, callback);
    }
}
