/*
 * Fetches song playback URLs, extra song info and song lists matched by content hash, all as
 * signed POSTs through SongService. getSongUrl picks the path: a logged-in user gets the regular
 * song URL. Otherwise requestSongUrlWithFallback first asks UserApi whether a cloud-device
 * authorized login applies, then requests either the full URL, with one retry on code 200003, or a
 * trial URL flagged as trial. Local files are matched by hashing each path with
 * MusicHashCalculator and posting the hashes.
 */
package app.net.api;

import app.cache2.MusicHashCalculator;
import app.cache2.UserManager;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.CorrectSongList;
import com.zaltatro.ultimatetv.entity.SongExtraInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.util.CollectionUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * @Desc :获取歌曲播放url接口相关api
 */
public class SongUrlApi {

    public static final String SONG_LOG_TAG = "kgn";

    /**
     * The trial endpoint is the only one here that takes a second header, signtrial, alongside
     * signature.
     */
    public interface SongService {
        //获取歌曲url
        @POST("song/url")
        Observable<Response<SongUrl>> postSongUrl(@Header("signature") String headerSign, @Body Map<String, Object> body);

        //获取歌曲附加信息
        @POST("song/extra")
        Observable<Response<SongExtraInfo>> postSongExtraInfo(@Header("signature") String headerSign, @Body Map<String, Object> body);

        //获取试听url
        @POST("song/trialv2")
        Observable<Response<SongUrl>> postTrialSongUrl(@Header("signature") String headerSign, @Header("signtrial") String signTrial, @Body Map<String, Object> body);

        //根据多个hash获取歌曲信息
        @POST("hash/infos")
        Observable<Response<CorrectSongList>> postCorrectSongList(@Header("signature") String headerSign, @Body Map<String, Object> body);
    }

    /**
     * 请求歌曲url
     *
     * @param songIds 歌曲播放id
     */
    public static Observable<Response<SongUrl>> requestSongUrl(String songIds) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("song_id", songIds);

        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(SongService.class).postSongUrl(headerSign, body);
    }


    /**
     * Same as requestSongUrl, but free_token is also put in the body before signing, so the
     * signature covers it.
     */
    public static Observable<Response<SongUrl>> requestSongUrlWithToken(String songIds, String freeToken) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("song_id", songIds);
        body.put("free_token", freeToken);

        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(SongService.class).postSongUrl(headerSign, body);
    }

    public static Observable<Response<SongUrl>> getSongUrl(String songId, String freeToken) {
        if (KGLog.DEBUG) {
            KGLog.i(SONG_LOG_TAG, String.format("getSongUrl songId=[%s] & freeToken=[%s]", songId, freeToken));
        }

        // freeToken appears only in the debug log and neither branch sends it. A caller who is not
        // logged in starts the fallback chain with isDevice true and a retry count of 0.
        boolean isLogin = UserManager.getInstance().isLogin2();
        return isLogin ? requestSongUrl(songId) : requestSongUrlWithFallback(songId, true, 0);
    }

    //云设备授权登录时请求正式url，返回200003则以非云设备方式重试一次；否则请求试听url
    public static Observable<Response<SongUrl>> requestSongUrlWithFallback(String songId, boolean isDevice, int retry) {
        //先查询是否为云设备授权登陆
        return UserApi.getDeviceExcuseLoginInfo(isDevice).flatMap(isCloudDeviceLogin -> {
            // Example: with retry 0 and a cloud-device login, a response with code 200003 triggers
            // one more call with isDevice false and retry 1. If that call again yields 200003,
            // retry 1 is not below 1, so the response is emitted as is. This caps the chain at two
            // song URL requests.
            return isCloudDeviceLogin ? requestSongUrl(songId).flatMap(response -> {
                if (response.getCode() == 200003 && retry < 1) {
                    return requestSongUrlWithFallback(songId, false, retry + 1);
                }
                return Observable.just(response);
            }) : requestTrialSongUrl(songId).map(response -> {
                // Only a successful response that carries data is flagged as trial; failures pass
                // through unchanged.
                if (response.isSuccess() && response.getData() != null) {
                    response.getData().setTrial(true);
                }
                return response;
            });
        });
    }

    /**
     * 根据hash请求歌曲信息列表
     *
     * @param hashes 歌曲hash数组
     * @return retrofit链式
     */
    public static Observable<Response<CorrectSongList>> requestCorrectSongListByHashes(String[] hashes) {

        HashMap<String, Object> body = new HashMap<String, Object>();
        // The whole array goes in as one value under the key hashs and is signed along with it.
        body.put("hashs", hashes);
        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(SongService.class).postCorrectSongList(headerSign, body);
    }

    /**
     * 请求试听歌曲url
     *
     * @param songIds 歌曲播放id
     */
    public static Observable<Response<SongUrl>> requestTrialSongUrl(String songIds) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("song_id", songIds);

        // The trial request carries two signatures derived from the same body: signForUser with
        // its flag set to true for the signature header, and signHmac for signtrial.
        String headerSign = SignUtil.signForUser(body, true);
        String headerSignTrial = SignUtil.signHmac(body);

        return RetrofitHolder.getMainRetrofit().create(SongService.class).postTrialSongUrl(headerSign, headerSignTrial, body);
    }

    //请求歌曲附加信息
    public static Observable<Response<SongExtraInfo>> requestSongExtraInfo(String hash, String songIds) {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("hash", hash);
        body.put("song_id", songIds);
        String headerSign = SignUtil.sign(body);

        return RetrofitHolder.getMainRetrofit().create(SongService.class).postSongExtraInfo(headerSign, body);
    }


    public static Observable<Response<CorrectSongList>> requestCorrectSongListByPaths(List<String> paths) {
        if (CollectionUtil.isEmpty(paths)) {
            // An empty list yields Observable.empty(), which completes without emitting, so no
            // request is made and subscribers receive no Response.
            return Observable.empty();
        }

        String[] hashArr = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            // hashArr keeps the order of paths: for paths [a, b], entry 0 is the hash of a and
            // entry 1 the hash of b. Every file is hashed on the calling thread before any
            // Observable is built.
            hashArr[i] = MusicHashCalculator.calcMusicHash(paths.get(i));
        }

        if (KGLog.DEBUG) {
            KGLog.d(SONG_LOG_TAG, "paths:" + paths + ",hashArr:" + Arrays.toString(hashArr));
        }
        return requestCorrectSongListByHashes(hashArr);

    }
}
