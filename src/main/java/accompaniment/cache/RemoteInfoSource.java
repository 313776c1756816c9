/*
 * Fetches accompaniment-related data over the network and converts each reply into the
 * Response-wrapped entities that the local cache stores. Most fetches copy the upstream code and
 * message into a new Response and attach an entity only when the reply succeeded with a body. A
 * failed request therefore arrives as a Response without data rather than as a stream error.
 * Accompaniment fetches zip an info request with one of several URL requests and merge the pair in
 * mergeAccompanimentWithIds. MV fetches first look up the Mv for an accompaniment, then resolve a
 * playable URL in fetchMvWithOffset, which picks a full or trial URL from login and membership
 * checks.
 */
package accompaniment.cache;

import app.cache2.UserManager;
import app.net.api.AccompanimentApi;
import app.net.api.SingApi;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.LyricContent;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvUrl;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteInfoSource implements InfoSource {
    @Override
    public Observable<Response<LyricInfo>> fetchLyric(String accompanyId) {
        // subscribeOn and observeOn with KGSchedulers.io run both the request and the conversion
        // below on that scheduler. Only the code is copied from the reply, not the message.
        return SingApi.fetchLyricContent(accompanyId)
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .map((Response<LyricContent> response) -> {
                    Response<LyricInfo> responseLyric = new Response<>();
                    responseLyric.setCode(response.getCode());
                    if (response.isSuccess() && response.getData() != null) {
                        LyricContent lyricContent = response.getData();
                        LyricInfo info = new LyricInfo(lyricContent);
                        info.setAccId(accompanyId);
                        info.setKrcId(String.valueOf(lyricContent.getKrcId()));
                        info.setFmt(lyricContent.getFormat());
                        info.setContent(lyricContent.getLyric());
                        responseLyric.setData(info);
                    }
                    return responseLyric;
                });
    }

    /**
     * 先获取伴奏对应的MV信息，再依据mvId查询播放地址
     *
     * @param accompanyId
     * @return
     */
    @Override
    public Observable<Response<MvInfo>> fetchMv(String accompanyId) {
        // Runs the Mv lookup on KGSchedulers.io and hands each reply to fetchMvFromResponse.
        // fetchMv emits a data-less Response for a failed lookup, nothing when the URL request
        // returns no data, and an MvInfo otherwise.
        return AccompanimentApi.getMvByAccompanyId(accompanyId)
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .flatMap(ra -> {
                    return fetchMvFromResponse(accompanyId, ra);
                });
    }

    @Override
    public Observable<Response<MvInfo>> fetchMvFallback(String accompanyId) {
        // Unlike fetchMv, the accompaniment id itself is sent to the URL request and originid is
        // null. The MvInfo gets a null accId, and the Mv's tagId is not copied; only its offset is
        // used. A failed URL reply passes on as a data-less Response.
        return AccompanimentApi.getMvByAccompanyId(accompanyId)
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .flatMap((Response<Mv> ra) -> resolveMvOffset(accompanyId, ra));
    }

    @Override
    public Observable<Response<PitchInfo>> fetchPitch(String accompanyId) {
        // Copies both code and message. The entity is built from the reply body and tagged with
        // the requested accompanyId.
        return SingApi.fetchPitchContent(accompanyId)
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .map(pitchResponse -> {
                    Response<PitchInfo> response = new Response<>();
                    response.setCode(pitchResponse.getCode());
                    response.setMsg(pitchResponse.getMsg());
                    if (pitchResponse.isSuccess() && pitchResponse.getData() != null) {
                        PitchInfo pitch = new PitchInfo(pitchResponse.getData());
                        pitch.setAccId(accompanyId);
                        response.setData(pitch);
                    }
                    return response;
                });
    }

    @Override
    public Observable<Response<SingerPhotoInfo>> fetchSingerPhoto(String singerId) {
        // The second argument is a fixed string sent with every request. Unlike fetchLyric and
        // fetchPitch, no id is set on the entity here.
        return AccompanimentApi.getSingerPhotos(singerId, "2,3")
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .map(photoResponse -> {
                    Response<SingerPhotoInfo> response = new Response<>();
                    response.setCode(photoResponse.getCode());
                    response.setMsg(photoResponse.getMsg());
                    if (photoResponse.isSuccess() && photoResponse.getData() != null) {
                        SingerPhotoInfo photoInfo = new SingerPhotoInfo(photoResponse.getData());
                        response.setData(photoInfo);
                    }
                    return response;
                });
    }

    @Override
    public Observable<Response<SingerPhotoInfo>> fetchSingerPhotoBySinger(String accompanyId) {
        // Resolves a photo in two requests: the accompaniment info supplies the singer id.
        // resolveSingerPhoto then either chains fetchSingerPhoto with that id or returns the info
        // reply's code and message without data.
        return AccompanimentApi.getAccompanyInfo(accompanyId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io()).flatMap((Response<AccompanyInfo> accompanyResponse)
                        -> resolveSingerPhoto(accompanyResponse));
    }

    private ObservableSource resolveMvOffset(String id, Response<Mv> ra) {
        if (ra.isSuccess() && ra.getData() != null) {
            return fetchMvWithOffset(id, null, ra.getData().getOffset());
        } else {
            Response<MvInfo> resp = new Response<>();
            resp.setMsg(ra.getMsg());
            resp.setCode(ra.getCode());
            return Observable.just(resp);
        }
    }

    private ObservableSource resolveSingerPhoto(Response<AccompanyInfo> accompanyResponse) {
        if (accompanyResponse.isSuccess()
                && accompanyResponse.getData() != null) {
            return fetchSingerPhoto(accompanyResponse.getData().getSingerId());
        } else {
            Response<SingerPhotoInfo> response = new Response<>();
            response.setMsg(accompanyResponse.getMsg());
            response.setCode(accompanyResponse.getCode());
            return Observable.just(response);
        }
    }

    @Override
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentPair(String accompanyId) {
        // zip emits one merged Response for each pair of replies. No scheduler is applied here,
        // unlike the single-request fetches, and an error from either request ends the zipped
        // stream with that error.
        return Observable.zip(AccompanimentApi.getAccompanyInfo(accompanyId),
                SingApi.fetchAccUrl(accompanyId), (r1, r2) -> {
                    return mergeAccompanimentData(r1, r2);
                });
    }

    private Response<AccompanimentInfo> mergeAccompanimentData(Response<AccompanyInfo> infoResponse,
                                                               Response<AccUrl> urlResponse) {

        return mergeAccompanimentWithIds(infoResponse, urlResponse, null, null);
    }

    /**
     * Code and message default to the URL reply's, and the entity is built only when both replies
     * succeeded with data. If the info reply succeeded but had no body, the URL reply's code is
     * kept with no data. Otherwise the code switches to the info reply's code only when that reply
     * failed. Example: an info failure with code 5 beside a URL reply with code 2 gives code 5,
     * and the message names both codes and both messages.
     */
    private Response<AccompanimentInfo> mergeAccompanimentWithIds(Response<AccompanyInfo> infoResponse,
                                                                  Response<AccUrl> urlResponse, String
                                                                          sourceId,
                                                                  String formSource) {
        Response<AccompanimentInfo> response = new Response<>();
        response.setCode(urlResponse.getCode());
        response.setMsg(urlResponse.getMsg());
        if (infoResponse.isSuccess() && infoResponse.getData() != null && urlResponse.isSuccess() &&
                urlResponse.getData() != null) {
            AccompanimentInfo info = new AccompanimentInfo();
            info.add(urlResponse.getData());
            info.add(infoResponse.getData(), sourceId, formSource);
            response.setData(info);
        } else {
            if (!infoResponse.isSuccess()) {
                response.setCode(infoResponse.getCode());
            }
            response.setMsg("getAccInfo: code=" + infoResponse.getCode() + ", msg=" + infoResponse.getMsg()
                    + "; getAccUrl: code=" + urlResponse.getCode() + ", msg=" + urlResponse.getMsg());
        }
        return response;
    }

    /**
     * @method fetchMvFromResponse
     * 依据返回的mvId查询可播放Url
     */
    private ObservableSource fetchMvFromResponse(String accompanyId, Response<Mv> response) {
        if (response.isSuccess() && response.getData() != null) {
            // The URL lookup uses the Mv's mvId and carries accompanyId as originid. A URL reply
            // without data becomes an empty stream, so it emits nothing, while a failed Mv lookup
            // in the else branch emits a data-less Response.
            return fetchMvWithOffset(response.getData().getMvId(), accompanyId, response.getData().getOffset()).flatMap((Response<MvInfo> fb)
                    -> {
                if (fb.getData() == null) {
                    return Observable.empty();
                }
                //TagId是个特殊情况，需要从response中取出来
                fb.getData().setTagId(response.getData().getTagId());
                return Observable.just(fb);
            });
        } else {
            Response<MvInfo> resp = new Response<>();
            resp.setMsg(response.getMsg());
            resp.setCode(response.getCode());
            return Observable.just(resp);
        }
    }

    @Override
    public Observable<Response<AccompanimentInfo>> fetchAccompaniment(String accompanyId) {
        // Requests the standard URL; fetchAccompanimentWithUrl with hq true asks fetchHqAccUrl
        // instead.
        return fetchAccompanimentWithUrl(accompanyId, false);
    }

    @Override
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithUrl(String accompanyId,
                                                                    boolean hq) {
        Observable<Response<AccompanyInfo>> compFb = AccompanimentApi.getAccompanyInfo(accompanyId);
        Observable<Response<AccUrl>> urlFb;
        if (hq) {
            urlFb = SingApi.fetchHqAccUrl(accompanyId);
        } else {
            urlFb = SingApi.fetchAccUrl(accompanyId);
        }
        return Observable.zip(compFb, urlFb, (r1, r2) -> {
            return mergeAccompanimentInfo(r1, r2);
        });
    }

    /**
     * The accompaniment's info with its free url.
     */
    public Observable<Response<AccompanimentInfo>> fetchFreeAccompaniment(String accompanyId) {
        // Same merge as fetchAccompaniment with null source ids; only the URL request differs,
        // using fetchFreeSongUrl.
        return Observable.zip(AccompanimentApi.getAccompanyInfo(accompanyId),
                SingApi.fetchFreeSongUrl(accompanyId), (r1, r2) -> {
                    return mergeAccompanimentInfo(r1, r2);
                });
    }

    private Response<AccompanimentInfo> mergeAccompanimentInfo(Response<AccompanyInfo> infoResponse,
                                                               Response<AccUrl> urlResponse) {
        return mergeAccompanimentWithIds(infoResponse, urlResponse, null, null);
    }

    @Override
    public Observable<Response<MvInfo>> fetchMvWithOffset(final String accompanyId,
                                                 final String originid, final int offset) {
        // The trial flag sits in an AtomicBoolean because the lambdas below may only capture
        // effectively final variables. The flatMap branches set it before their URL request is
        // subscribed, and the map reads it when the reply arrives. Traced: logged in gives the
        // full URL with trial false. Logged out with a true first device check also gives the full
        // URL with trial false. A false first check and a true second check gives the full URL
        // with trial false. Both checks false give the trial URL with trial true.
        AtomicBoolean trial = new AtomicBoolean(false);
        Observable<Response<MvUrl>> source;
        // 已登录直接获取完整url，未登录时根据会员状态决定获取完整url还是试听url
        if (UserManager.getInstance().isLogin2()) {
            trial.set(false);
            source = SingApi.fetchMvUrl(accompanyId);
        } else {
            source = UserApi.getDeviceSingExcuseLoginInfo(true)
                    .flatMap(vipInfo -> {
                        if (vipInfo) {
                            trial.set(!vipInfo);
                            return SingApi.fetchMvUrl(accompanyId);
                        } else {
                            return UserApi.getDeviceExcuseLoginInfo(true).flatMap(devVip -> {
                                trial.set(!devVip);
                                //用户没有单设备会员，根据设备判断获取完整url还是试听url
                                if (devVip) {
                                    return SingApi.fetchMvUrl(accompanyId);
                                } else {
                                    return SingApi.fetchMvTrialUrl(accompanyId);
                                }
                            });
                        }
                    });
        }
        return source
                .map((Response<MvUrl> history) -> {
                    Response<MvInfo> response = new Response<>();
                    response.setMsg(history.getMsg());
                    response.setCode(history.getCode());
                    if (history.isSuccess() && history.getData() != null) {
                        MvInfo mvInfo = new MvInfo(history.getData());
                        // accId is set from originid, not from the id the URL was requested with.
                        // It is the accompaniment id when called from fetchMv and null when called
                        // from fetchMvFallback.
                        mvInfo.setAccId(originid);
                        mvInfo.setTrial(trial.get());
                        mvInfo.setOffset(offset);
                        response.setData(mvInfo);
                    }
                    return response;
                });
    }

    @Override
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithSource(String accompanyId,
                                                                       String sourceId,
                                                                       String formSource) {
        // The sourceId goes both to the free URL request and, with formSource, into the merged
        // entity.
        return Observable.zip(AccompanimentApi.getAccompanyInfo(accompanyId),
                SingApi.fetchFreeAccUrl(accompanyId, sourceId), (r1, r2) -> {
                    return mergeAccompanimentWithSource(sourceId, formSource, r1, r2);
                });
    }

    private Response<AccompanimentInfo> mergeAccompanimentWithSource(String sourceId, String formSource, Response<AccompanyInfo> infoResponse,
                                                                     Response<AccUrl> urlResponse) {
        // Reorders the arguments for mergeAccompanimentWithIds; the two ids reach the entity only
        // on its success path.
        return mergeAccompanimentWithIds(infoResponse, urlResponse, sourceId, formSource);
    }


}
