/*
 * Requests playback addresses: a live room's stream URL and a teaching video's URL. Each method
 * puts a single id into a body map, signs that map with SignUtil for the signature header, and
 * posts it through a PlayUrlService proxy created from the main Retrofit instance. Nothing is sent
 * until the returned Observable is subscribed.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveUrl;
import com.zaltatro.ultimatetv.entity.VideoUrl;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 获取播放url接口相关api
 */
public class PlayUrlApi {

    public static final String PLAY_URL_LOG_TAG = "kgp";

    public interface PlayUrlService {
        //获取直播url
        @POST("live/room/urlv2")
        Observable<Response<LiveUrl>> postLiveUrl(@Header("signature") String headerSign, @Body Map<String, Object> body);

        //获取教程视频url
        @POST("video/teaching/url")
        Observable<Response<VideoUrl>> postVideoUrl(@Header("signature") String headerSign, @Body Map<String, Object> body);
    }

    /**
     * 获取直播播放url
     *
     * @param roomId 直播间id
     */
    public static Observable<Response<LiveUrl>> requestLiveUrl(String roomId) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("room_id", roomId);
        // The signature is taken after room_id is in the map, so it is computed over the same map
        // that is posted.
        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(PlayUrlService.class).postLiveUrl(headerSign, body);
    }

    /**
     * 获取视频播放url
     *
     * @param videoId 视频id
     */
    public static Observable<Response<VideoUrl>> requestVideoUrl(String videoId) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("video_id", videoId);
        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(PlayUrlService.class).postVideoUrl(headerSign, body);
    }
}
