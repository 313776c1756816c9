/*
 * Builds signed POST requests for live data: the program schedule, a room's details and status, a
 * program looked up by id, and pages of teaching videos. Each request method fills a body map and
 * derives the signature header from that map with SignUtil. It then hands both to a LiveService
 * proxy created from the main Retrofit instance and returns the call as an Observable.
 */
package app.net.api;

import accompaniment.cache.SourceTagOperators;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveStatus;
import com.zaltatro.ultimatetv.entity.Program;
import com.zaltatro.ultimatetv.entity.ProgramList;
import com.zaltatro.ultimatetv.entity.TeachingVideoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 直播相关
 */
public class LiveApi {

    public static final String LIVE_LOG_TAG = "kgo";

    /**
     * Retrofit turns each annotated method into a POST to its relative path, with the map
     * serialized as the body and the signature string sent as a header; each reply is wrapped in
     * Response.
     */
    public interface LiveService {
        //获取节目单
        @POST("live/program/list")
        Observable<Response<ProgramList>> postProgramList(@Header("signature") String headerSign, @Body Map<String, Object> body);

        //获取直播间详情
        @POST("live/room/info")
        Observable<Response<Program>> postLiveRoomInfo(@Header("signature") String headerSign, @Body Map<String, Object> body);

        //获取直播间状态
        @POST("live/room/status")
        Observable<Response<LiveStatus>> postLiveRoomStatus(@Header("signature") String headerSign, @Body Map<String, Object> body);

        /**
         * 获取教学教程
         */
        @POST("video/teaching")
        Observable<Response<TeachingVideoList>> postTeachingVideos(@Header("signature") String headerSign, @Body Map<String, Object> body);
    }

    public static Observable<Response<ProgramList>> requestProgramList() {
        HashMap<String, Object> body = new HashMap<String, Object>();
        // The program list is requested with an empty body, so the signature is computed over an
        // empty map.
        String headerSign = SignUtil.sign(body);
        return RetrofitHolder.getMainRetrofit().create(LiveService.class).postProgramList(headerSign, body);
    }

    public static Observable<Response<Program>> requestLiveRoomInfo(String roomId) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("room_id", roomId);
        // Signing comes after every field is put, because the header is derived from the map as it
        // stands at this call.
        String headerSign = SignUtil.sign(body);
        return RetrofitHolder.getMainRetrofit().create(LiveService.class).postLiveRoomInfo(headerSign, body);
    }

    public static Observable<Response<LiveStatus>> requestLiveStatus(String id) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("room_id", id);
        String headerSign = SignUtil.sign(body);


        return RetrofitHolder.getMainRetrofit().create(LiveService.class).postLiveRoomStatus(headerSign, body);
    }

    public static Observable<Response<TeachingVideoList>> requestTeachingVideos(int page, int size, int videoType) {
        // Page, size and type go into the body as integers under page, size and video_type; the
        // same page value is later passed to SourceTagOperators.pageOperator, whose transformer is
        // composed onto the returned stream.
        HashMap<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("size", size);
        body.put("video_type", videoType);
        String signature = SignUtil.sign(body);
        //页面，页面大小，视频类型
        return RetrofitHolder.getMainRetrofit().create(LiveService.class).postTeachingVideos(signature, body).compose(SourceTagOperators.pageOperator(page));
    }

    public static Observable<Response<Program>> requestProgramById(String programId) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("program_id", programId);
        String headerSign = SignUtil.sign(body);



        // This reuses the room-info endpoint and the Program response type, but keys the body with
        // program_id instead of room_id.
        return RetrofitHolder.getMainRetrofit().create(LiveService.class).postLiveRoomInfo(headerSign, body);
    }
}
