/*
 * Builds signed POST requests for accompaniment, lyric and pitch data, MV URLs, opus upload and
 * lookup, device activation, status and reports, token refresh and VIP interest settings. Each
 * static method creates a SingService proxy from a RetrofitHolder instance and puts every key into
 * a new HashMap. It derives the signature header, and for some calls a signtrial header, from that
 * map with SignUtil, then returns the Observable unsubscribed. fetchLyricInfo is the only method
 * that transforms a result: it turns fetchLyricContent's reply into a LyricInfo on the io
 * scheduler.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.DeviceReportResult;
import com.zaltatro.ultimatetv.entity.DeviceStatus;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.LyricContent;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.entity.MvUrl;
import com.zaltatro.ultimatetv.entity.OpusUpload;
import com.zaltatro.ultimatetv.entity.OpusUrl;
import com.zaltatro.ultimatetv.entity.PitchContent;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.entity.RefreshToken;
import com.zaltatro.ultimatetv.entity.SDKAuthStatusInfo;
import com.zaltatro.ultimatetv.entity.VipInterestsConfig;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class SingApi {
    public static final String TAG = "kgb";
    private static final String ACTIVATE_DEVICE = "device/activation";
    private static final String MONITOR_LISTEN = "monitor/listen";
    private static final String REFRESH_TOKEN = "user/refresh/tokenv2";
    private static final String MONITOR_DELAY = "monitor/delay";
    private static final String KRC_SEGMENT = "accompany/krc/segment";
    public static final String ACCOMPANY_HQ_URL = "accompany/hq/url";
    public static final String VIP_URL = "accompany/url";
    public static final String SDK_AUTH_STA = "sdk/auth";
    public static final String KRC_FREE_URL = "accompany/free/url";
    public static final String UPLOAD_OPUS = "accompany/opus/upload";
    public static final String OPUS_URL = "accompany/opus/url";
    public static final String PITCH_URL = "accompany/songpitch";
    private static final String KRC_FREE_SONG_URL = "accompany/free/song/url";
    private static final String VIP_INTEREST = "config/vip/interests";
    public static final String MV_FREE_URL = "mv/trialv2";
    public static final String MV_VIP_URL = "mv/url";
    private static final String KRC_INFO = "accompany/lyric";
    /**
     * 获取设备使用状态
     */
    private static final String FETCH_DEVICE_STATUS = "device/status";
    public static final String DEVICE_REPORT_NEW = "device/activation/report";

    /**
     * Each method posts its map body to one path constant, resolved against the base URL of the
     * Retrofit instance that created the proxy. The signature value always comes from the caller,
     * and three methods also take a signtrial header.
     */
    public interface SingService {
        @POST(ACTIVATE_DEVICE)
        Observable<Response> activateDevice(@Header("signature") String signature,
                                            @Body Map<String, Object> body);

        /**
         * The fixed header Log-Enable: 0 is sent only with this request, not with the other
         * accompaniment URL calls.
         */
        @Headers("Log-Enable: 0")
        @POST(VIP_URL)
        Observable<Response<AccUrl>> fetchAccUrl(@Header("signature") String signature,
                                                 @Body Map<String, Object> body);

        @POST(SDK_AUTH_STA)
        Observable<Response<SDKAuthStatusInfo>> fetchSdkAuthStatus(@Header("signature") String signature,
                                                                   @Body Map<String, Object> body);

        @POST(MONITOR_LISTEN)
        Observable<Response<Object>> reportListen(@Header("signature") String signature,
                                                  @Body Map<String, Object> body);

        @POST(REFRESH_TOKEN)
        Observable<Response<RefreshToken>> refreshToken(@Header("signature") String signature,
                                                        @Header("signtrial") String signTrial,
                                                        @Body Map<String, Object> body);

        @POST(MONITOR_DELAY)
        Observable<Response<Object>> reportDelay(@Header("signature") String signature,
                                                 @Body Map<String, Object> body);

        @POST(KRC_SEGMENT)
        Observable<Response<LyricSegment>> fetchLyricSegment(@Header("signature") String signature,
                                                             @Body Map<String, Object> body);

        @POST(KRC_INFO)
        Observable<Response<LyricContent>> fetchLyric(@Header("signature") String signature,
                                                      @Body Map<String, Object> body);

        @POST(ACCOMPANY_HQ_URL)
        Observable<Response<AccUrl>> fetchHqAccUrl(@Header("signature") String signature,
                                                   @Body Map<String, Object> body);

        @POST(FETCH_DEVICE_STATUS)
        Observable<Response<DeviceStatus>> fetchDeviceStatus(@Header("signature") String signature,
                                                             @Body Map<String, Object> body);

        @POST(KRC_FREE_URL)
        Observable<Response<AccUrl>> fetchFreeAccUrl(@Header("signature") String signature,
                                                     @Body Map<String, Object> body);

        @POST(KRC_FREE_SONG_URL)
        Observable<Response<AccUrl>> fetchFreeSongUrl(@Header("signature") String signature,
                                                      @Body Map<String, Object> body);

        @POST(UPLOAD_OPUS)
        Observable<Response<OpusUpload>> uploadOpus(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST(OPUS_URL)
        Observable<Response<OpusUrl>> fetchOpusUrl(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST(PITCH_URL)
        Observable<Response<PitchContent>> fetchPitchContent(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST(DEVICE_REPORT_NEW)
        Observable<Response<DeviceReportResult>> reportDeviceActivation(@Header("signature") String signature,
                                                                        @Header("signtrial") String signTrial,
                                                                        @Body Map<String, Object> body);

        @POST(VIP_INTEREST)
        Observable<Response<VipInterestsConfig>> fetchVipInterests(@Header("signature") String signature,
                                                                   @Body Map<String, Object> body);
        @POST(MV_FREE_URL)
        Observable<Response<MvUrl>> fetchMvTrial(@Header("signature") String signature,
                                                 @Header("signtrial") String signTrial,
                                                 @Body Map<String, Object> body);

        @POST(MV_VIP_URL)
        Observable<Response<MvUrl>> fetchMvUrl(@Header("signature") String signature,
                                               @Body Map<String, Object> body);
    }

    public static Observable<Response> activateDevice() {
        // A new proxy is created on each call through Retrofit.create; nothing is cached in this
        // class.
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        String sign = SignUtil.sign(base);
        // The result type is the raw Response, so no entity type is given for its data.
        return service.activateDevice(sign, base);
    }

    public static Observable<Response<RefreshToken>> refreshToken() {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        String sign = SignUtil.sign(base);
        // Both headers are derived from the same empty map: SignUtil.sign for signature and
        // SignUtil.signHmac for signtrial.
        String signTrial = SignUtil.signHmac(base);
        return service.refreshToken(sign, signTrial, base);
    }

    public static Observable<Response<Object>> reportDelay(List<InterfaceCallData> datas) {
        // Built on RetrofitHolder's delay instance rather than the main one, so the path resolves
        // against that instance's base URL.
        SingService service = RetrofitHolder.getDelayRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("data", datas);
        // client_ver and platform are fixed literals, sent with every delay report next to the
        // caller's list.
        base.put("client_ver", "119");
        base.put("platform", "Android");
        // Delay and listen reports sign with signRequest(base, false, true), unlike the plain sign
        // used by most other calls in this class.
        String sign = SignUtil.signRequest(base, false, true);
        return service.reportDelay(sign, base);
    }

    public static Observable<Response<Object>> reportListen(PlayData[] datas) {
        // Uses RetrofitHolder's listen instance, the third Retrofit instance used in this class.
        SingService service = RetrofitHolder.getListenRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("data", datas);
        String sign = SignUtil.signRequest(base, false, true);
        return service.reportListen(sign, base);
    }

    public static Observable<Response<LyricSegment>> fetchLyricSegment(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        // The accompaniment id is the only body entry; every accompaniment, lyric and pitch call
        // in this class uses the same accompany_id key.
        base.put("accompany_id", accId);
        String sign = SignUtil.sign(base);
        return service.fetchLyricSegment(sign, base);
    }

    /**
     * 设备激活上报
     *
     * @param deviceUuid 设备uuid
     * @param device     设备名称
     * @param apiLevel   api版本
     * @param cpu        cpu名称
     */
    public static Observable<Response<DeviceReportResult>> reportDevice(String deviceUuid,
                                                                        String device,
                                                                        int apiLevel,
                                                                        String cpu) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("device_uuid", deviceUuid);
        base.put("device_name", device);
        // api_level is put as an int, while the other three entries are strings.
        base.put("api_level", apiLevel);
        base.put("cpu", cpu);
        // Device reports use signForUser(base, true) for the signature and signHmac for signtrial,
        // the same pair as fetchMvTrialUrl.
        String sign = SignUtil.signForUser(base, true);
        String signTrial = SignUtil.signHmac(base);
        return service.reportDeviceActivation(sign, signTrial, base);
    }

    public static Observable<Response<AccUrl>> fetchAccUrl(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        // Posts to the VIP accompaniment path. fetchFreeAccUrl, fetchFreeSongUrl and fetchHqAccUrl
        // send the same key to other paths.
        base.put("accompany_id", accId);
        String sign = SignUtil.sign(base);
        return service.fetchAccUrl(sign, base);
    }

    public static Observable<Response<OpusUpload>> uploadOpus(String opusName, String opusMd5, String opusDesc,
                                                              String accId, int duration, String krcId, String score,
                                                              String average, String level, int startTime, int isPrivate, int onlySave) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        // Several body keys differ from the parameter names: opusMd5 goes under opus_hash, average
        // under average_score, level under grade and startTime under offset.
        base.put("opus_name", opusName);
        base.put("opus_hash", opusMd5);
        base.put("opus_desc", opusDesc);
        base.put("accompany_id", accId);
        base.put("duration", duration);
        base.put("krc_id", krcId);
        base.put("score", score);
        base.put("average_score", average);
        base.put("grade", level);
        base.put("offset", startTime);
        base.put("is_private", isPrivate);
        base.put("only_save", onlySave);
        // All twelve entries are put before this line, so each of them is in the map when it is
        // handed to sign.
        String sign = SignUtil.sign(base);
        return service.uploadOpus(sign, base);
    }

    //凭免费token获取伴奏地址
    public static Observable<Response<AccUrl>> fetchFreeAccUrl(String accId, String freeToken) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("accompany_id", accId);
        // The free token travels next to the accompaniment id in the signed body, not as a header.
        base.put("free_token", freeToken);
        String sign = SignUtil.sign(base);
        return service.fetchFreeAccUrl(sign, base);
    }

    public static Observable<Response<AccUrl>> fetchFreeSongUrl(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("accompany_id", accId);
        // Same body and signing as fetchAccUrl, posted to the free song path and without the
        // Log-Enable header.
        String sign = SignUtil.sign(base);
        return service.fetchFreeSongUrl(sign, base);
    }

    public static Observable<Response<LyricInfo>> fetchLyricInfo(String accId) {
        // Subscription and observation both run on KGSchedulers.io(), so the network call, the
        // mapping below and the delivery all happen off the caller's thread. Callers that touch
        // the UI must switch schedulers themselves.
        return fetchLyricContent(accId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .map(result -> {
                    // A new Response is built and only the code is copied, so other fields of the
                    // server reply are not carried over.
                    Response<LyricInfo> response = new Response<>();
                    response.setCode(result.getCode());
                    // LyricInfo is set only when the call succeeded and carried LyricContent. A
                    // failure or an empty reply yields a response with just the code.
                    if (result.isSuccess() && result.getData() != null) {
                        LyricContent content = result.getData();
                        LyricInfo info = new LyricInfo(content);
                        // accId comes from the method argument, not from the reply.
                        info.setAccId(accId);
                        // String.valueOf turns the krc id into text, so an id of 123 is stored as
                        // "123".
                        info.setKrcId(String.valueOf(content.getKrcId()));
                        info.setFmt(content.getFormat());
                        // The lyric text from the reply is stored only after
                        // TextDecryptor.decryptText; the format is copied unchanged.
                        info.setContent(TextDecryptor.decryptText(content.getLyric()));
                        response.setData(info);
                    }
                    return response;
                });
    }

    public static Observable<Response<LyricContent>> fetchLyricContent(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("accompany_id", accId);
        String sign = SignUtil.sign(base);
        // Returns the reply untouched; fetchLyricInfo wraps this call.
        return service.fetchLyric(sign, base);
    }

    public static Observable<Response<PitchContent>> fetchPitchContent(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("accompany_id", accId);
        String sign = SignUtil.sign(base);
        return service.fetchPitchContent(sign, base);
    }

    public static Observable<Response<AccUrl>> fetchHqAccUrl(String accId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("accompany_id", accId);
        String sign = SignUtil.sign(base);
        return service.fetchHqAccUrl(sign, base);
    }

    public static Observable<Response<OpusUrl>> fetchOpusUrl(String opusId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("opus_id", opusId);
        String sign = SignUtil.sign(base);
        return service.fetchOpusUrl(sign, base);
    }

    public static Observable<Response<DeviceStatus>> fetchDeviceStatus() {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        // No body entries are added, so an empty map is signed and sent.
        String sign = SignUtil.sign(base);
        return service.fetchDeviceStatus(sign, base);
    }

    public static Observable<Response<SDKAuthStatusInfo>> fetchSdkAuthStatus(String pkg, String sha1) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("package", pkg);
        base.put("sha1", sha1);
        // The package name and sha1 value are put under package and sha1 exactly as passed.
        String sign = SignUtil.sign(base);
        return service.fetchSdkAuthStatus(sign, base);
    }

    public static Observable<Response<VipInterestsConfig>> fetchVipInterests() {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        String sign = SignUtil.sign(base);
        return service.fetchVipInterests(sign, base);
    }

    public static Observable<Response<MvUrl>> fetchMvTrialUrl(String mvId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("mv_id", mvId);
        // The trial URL is signed like reportDevice, with signForUser(base, true) and signHmac.
        // fetchMvUrl below uses the plain sign and no signtrial header.
        String sign = SignUtil.signForUser(base, true);
        String signTrial = SignUtil.signHmac(base);
        return service.fetchMvTrial(sign, signTrial, base);
    }

    public static Observable<Response<MvUrl>> fetchMvUrl(String mvId) {
        SingService service = RetrofitHolder.getMainRetrofit().create(SingService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("mv_id", mvId);
        String sign = SignUtil.sign(base);
        return service.fetchMvUrl(sign, base);
    }
}
