/*
 * Uploads and fetches play history with signed POST requests through a RecentService proxy on the
 * main Retrofit instance. Upload sends the caller's array under data and signs with
 * SignUtil.signRequest(base, false, false). Fetch sends a single bp value and signs with
 * SignUtil.sign. Both return the Observable unsubscribed, leaving threading and error handling to
 * the caller.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.RecentSyncDataList;
import com.zaltatro.ultimatetv.entity.RecentUploadData;
import com.zaltatro.ultimatetv.entity.RecentUploadResultList;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class RecentApi {
    private static final String PLAY_HISTORY_UPLOAD = "playhistory/upload";
    private static final String PLAY_HISTORY_GET = "playhistory/get";


    public interface RecentService {
        @POST(PLAY_HISTORY_UPLOAD)
        Observable<Response<RecentUploadResultList>> uploadPlayHistory(@Header("signature") String signature,
                                                                       @Body Map<String, Object> body);

        @POST(PLAY_HISTORY_GET)
        Observable<Response<RecentSyncDataList>> fetchPlayHistory(@Header("signature") String signature,
                                                                  @Body Map<String, Object> body);
    }

    public static Observable<Response<RecentUploadResultList>> uploadRecentData(RecentUploadData[] recentUploadDataList) {
        RecentService service = RetrofitHolder.getMainRetrofit().create(RecentService.class);
        Map<String, Object> base = new HashMap<>();
        // The array is put into the body as is, with no null or empty check, and is serialized
        // with the rest of the map.
        base.put("data", recentUploadDataList);
        // Unlike fetchRecentData, this uses signRequest with both flags false rather than the
        // plain sign.
        String sign = SignUtil.signRequest(base, false, false);
        return service.uploadPlayHistory(sign, base);
    }

    public static Observable<Response<RecentSyncDataList>> fetchRecentData(String bp) {
        RecentService service = RetrofitHolder.getMainRetrofit().create(RecentService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("bp", bp);
        String sign = SignUtil.sign(base);
        return service.fetchPlayHistory(sign, base);
    }
}
