/*
 * Gives every remote call the same pattern. Each public method builds an Observable, either from
 * the SDK's static APIs or from the Retrofit service built on first use, and reduces it to the
 * payload or null through request/requestData or call/callData. deliver then handles the threading
 * and the errors. The only shared state is the cached KugouApiService; initUserFavorites chains
 * several of these calls to fill UserDefaultInfo and then posts over EventBus.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses;
import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvCategoryList;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongLyric;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import accompaniment.cache.MusicRepositoryImpl;
import app.net.api.AccompanimentApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import tv.fun.orange.common.utils.UrlBuilder;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.bean.UserFavoriteInitFinish;
import tv.fun.orangemusic.kugoucommon.entity.fun.AccountBind;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunHomeWaterFall;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunResponse;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCode;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouMvInfos;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouSongInfos;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyOrderState;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyQRCode;
import tv.fun.orangemusic.kugoucommon.entity.fun.OrangeMusicSettingInfo;
import tv.fun.orangemusic.kugoucommon.entity.req.BindFunAccountReq;
import tv.fun.orangemusic.kugoucommon.entity.req.FunKugouVipBuyOrderStateReq;
import tv.fun.orangemusic.kugoucommon.entity.req.FunKugouVipBuyQRCodeReq;
import tv.fun.orangemusic.kugoucommon.entity.req.FunKugouVipBuyReq;
import tv.fun.orangemusic.kugoucommon.entity.req.FunQrcodeAuthReq;
import tv.fun.orangemusic.kugoucommon.entity.req.FunQrcodeReq;
import tv.fun.orangemusic.kugoucommon.entity.req.HomeTabRequestReq;
import tv.fun.orangemusic.kugoucommon.entity.req.IsBindFunAccountReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgMvInfosReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgQrcodeAuthReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgQrcodeReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgSettingInfoReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgSongInfosReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgUserInfoReq;
import tv.fun.orangemusic.kugoucommon.entity.req.WaterfallHomePageReq;
import tv.fun.orangemusic.kugoucommon.util.SongUtils;

/**
 * The app's one door to its data. Music, MV and accompaniment data comes from the SDK, account,
 * home layout and payment data from the app's own backend (KugouApiService). Requests run on the
 * io scheduler and every callback is delivered on the main thread: the data, or null when the
 * request failed, except where a method says it calls back only with data.
 */
public class KugouApiClient {
    private static final String TAG = "KugouApiClient";

    /** Base of the app's own backend; the service's relative paths resolve under it. */
    private static final String API_BASE_URL = UrlBuilder.BASE_URL + "/api/";

    /**
     * Action codes passed to the SDK and repository favourite calls: FAV_ADD when favorite is
     * true, FAV_REMOVE otherwise.
     */
    private static final int FAV_ADD = 1;
    private static final int FAV_REMOVE = 2;

    /**
     * Built on the first call to getService and then reused for every backend call.
     */
    private static KugouApiService apiService;

    /**
     * Gets the payload on the main thread. Whether null can arrive depends on the helper used:
     * request and call pass null on failure, while requestData and callData never do.
     */
    public interface ResultCallback<T> {
        void onResult(T data);
    }

    /** Called only when MVs arrived. */
    public interface MvListByCategoryCallback extends ResultCallback<MvList> {
        /**
         * Receives only a non-null list.
         */
        void onSuccess(MvList mvList);

        /**
         * This default makes any fetch typed to this callback behave as data-only, even a fetch
         * that passes null through, because the null is dropped here.
         */
        @Override
        default void onResult(MvList data) {
            if (data != null) {
                onSuccess(data);
            }
        }
    }

    /** Called only when playlists arrived. */
    public interface PlaylistCategoryCallback extends ResultCallback<RecommendedPlaylistList> {
        void onSuccess(RecommendedPlaylistList recommendedPlaylistList);

        /**
         * Filters like MvListByCategoryCallback: a failed request produces no call at all, so this
         * callback gives the screen no failure signal.
         */
        @Override
        default void onResult(RecommendedPlaylistList data) {
            if (data != null) {
                onSuccess(data);
            }
        }
    }

    /**
     * Lets a missing payload travel as an item: RxJava 2 does not allow null emissions, so map and
     * onErrorReturn emit Result(null) instead of null.
     */
    private static final class Result<T> {
        final T data;

        Result(T data) {
            this.data = data;
        }
    }

    /**
     * synchronized guards the build on first use, so concurrent first calls create one Retrofit
     * service; later calls only read the cached field.
     */
    static synchronized KugouApiService getService() {
        if (apiService == null) {
            // Both timeouts are 10 seconds. A request that runs past one fails into deliver's
            // error path and reaches the callback as null, or not at all for data-only calls.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires a base URL that ends in "/", which API_BASE_URL does. The
            // converter factory turns reply bodies into the typed entities, and the RxJava2
            // adapter lets the service methods return Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory2.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(KugouApiService.class);
        }
        return apiService;
    }

    /**
     * The path every request takes: errors become Result(null), the work is subscribed on the io
     * scheduler, and results are observed on the main thread. onlyWithData decides whether a null
     * payload still reaches the callback; a null callback is allowed and is ignored.
     */
    private static <T> void deliver(Observable<Result<T>> results, boolean onlyWithData, ResultCallback<T> callback) {
        // Without this step an error would reach the subscribe below, which passes no error
        // consumer and would send the error to RxJava's global error handler.
        results.onErrorReturn(e -> {
                    Log.w(TAG, "request failed: " + e);
                    return new Result<>(null);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Trace: a failed SDK response gives Result(null); with onlyWithData false the
                    // callback gets null, and with true it is skipped.
                    if (callback != null && (result.data != null || !onlyWithData)) {
                        callback.onResult(result.data);
                    }
                });
    }

    /** An SDK request: the data of a successful response, else null. */
    public static <T> void request(Observable<Response<T>> observable, ResultCallback<T> callback) {
        // A response counts as data only when isSuccess() is true; a successful response that
        // carries no data also yields null.
        deliver(observable.map(r -> new Result<>(r.isSuccess() ? r.getData() : null)), false, callback);
    }

    /**
     * Unwraps like request, but a null payload never reaches the callback.
     */
    private static <T> void requestData(Observable<Response<T>> observable, ResultCallback<T> callback) {
        deliver(observable.map(r -> new Result<>(r.isSuccess() ? r.getData() : null)), true, callback);
    }

    /** A backend request: the body of a 2xx reply, else null. */
    private static <T> void call(Observable<retrofit2.Response<T>> observable, ResultCallback<T> callback) {
        // isSuccessful() is true only for HTTP 2xx; any other status gives null, and errorBody is
        // not read.
        deliver(observable.map(r -> new Result<>(r.isSuccessful() ? r.body() : null)), false, callback);
    }

    /**
     * Data-only variant of call, used below for settings, QR codes and login polling.
     */
    private static <T> void callData(Observable<retrofit2.Response<T>> observable, ResultCallback<T> callback) {
        deliver(observable.map(r -> new Result<>(r.isSuccessful() ? r.body() : null)), true, callback);
    }

    // ---- the app's backend ----

    /** The tab list of the home screen. */
    public static void fetchHomeTabs(ResultCallback<HomeTabData> callback) {
        // Each call builds a new request object and sends its query map as parameters.
        call(getService().getHomePage(new HomeTabRequestReq().toQueryMap()), callback);
    }

    /** The floors of a home tab, from the tab's own url. */
    public static void fetchHomePageData(String url, ResultCallback<HomePageData> callback) {
        // The tab's url goes to the service with the same query map that fetchHomeTabs sends.
        call(getService().getUrlJson(url, new HomeTabRequestReq().toQueryMap()), callback);
    }

    /**
     * Sends its own WaterfallHomePageReq query, not the tab query.
     */
    public static void fetchHomeWaterfall(ResultCallback<FunHomeWaterFall> callback) {
        call(getService().getHomeWaterFall(new WaterfallHomePageReq().toQueryMap()), callback);
    }

    /** Calls back only with data. */
    public static void fetchSettingInfo(ResultCallback<OrangeMusicSettingInfo> callback) {
        // Settings arrive only on success; a failure produces no callback.
        callData(getService().getSettings(new KgSettingInfoReq().toQueryMap()), callback);
    }

    /**
     * The caller's kugou user id and token are packed with the song ids into one request object.
     */
    public static void fetchKugouSongInfos(ResultCallback<KugouSongInfos> callback, String userId, String token, String[] songIds) {
        call(getService().getSongInfos(new KgSongInfosReq(userId, token, songIds)), callback);
    }

    public static void fetchKugouMvInfos(ResultCallback<KugouMvInfos> callback, String userId, String token, String[] mvIds) {
        call(getService().getMvInfos(new KgMvInfosReq(userId, token, mvIds)), callback);
    }

    /**
     * The caller builds the KgUserInfoReq, so the id and token are whatever the caller holds.
     */
    public static void fetchKugouUserInfo(ResultCallback<KugouUserInfo> callback, KgUserInfoReq request) {
        call(getService().getUserInfo(request), callback);
    }

    /**
     * Takes the same request type as fetchKugouUserInfo and sends it to a different endpoint.
     */
    public static void fetchUserKSongInfo(ResultCallback<KugouUserKSongInfo> callback, KgUserInfoReq request) {
        call(getService().getKSingInfo(request), callback);
    }

    /** Logs the kugou user out on the backend. */
    public static void logoutKugouUser(ResultCallback<FunResponse> callback, String userId, String token) {
        // The callback gets the backend's generic FunResponse, or null on a non-2xx reply or a
        // network error; the locally stored user is not touched here.
        call(getService().logout(new KgUserInfoReq(userId, token)), callback);
    }

    /** QR code of the kugou app login. Calls back only with data. */
    public static void fetchKugouLoginQrcode(ResultCallback<KugouLoginQRCode> callback) {
        callData(getService().getQrCode(new KgQrcodeReq()), callback);
    }

    /** QR code of the wechat login. Calls back only with data. */
    public static void fetchWechatLoginQrcode(ResultCallback<KugouLoginQRCode> callback) {
        // Sends the same KgQrcodeReq as the kugou app QR call, to a different endpoint.
        callData(getService().requestWechatQrCode(new KgQrcodeReq()), callback);
    }

    /** Polls the wechat QR login. Calls back only with data. */
    public static void fetchWechatQrcodeAuth(ResultCallback<KugouLoginQRCodeAuth> callback, KgQrcodeAuthReq request) {
        callData(getService().checkWechatQrAuth(request), callback);
    }

    /** Polls the kugou app QR login. Calls back only with data. */
    public static void fetchKugouAppQrcodeAuth(ResultCallback<KugouLoginQRCodeAuth> callback, KgQrcodeAuthReq request) {
        // Polls with the same KgQrcodeAuthReq type as the wechat poll.
        callData(getService().authQrCode(request), callback);
    }

    /** Login url of the Fun account QR code. Calls back only with data. */
    public static void fetchFunLoginQrcode(ResultCallback<FunLoginInfo> callback) {
        callData(getService().getLoginUrl(new FunQrcodeReq().toQueryMap()), callback);
    }

    /** Polls the Fun account QR login. Calls back only with data. */
    public static void fetchFunLoginQrcodeAuth(ResultCallback<FunLoginQRCodeAuth> callback, String rCode) {
        // The rCode is wrapped into the poll's query.
        callData(getService().isLogin(new FunQrcodeAuthReq(rCode).toQueryMap()), callback);
    }

    public static void fetchAccountBind(ResultCallback<AccountBind> callback, String kugouId) {
        call(getService().isBind(new IsBindFunAccountReq(kugouId).toQueryMap()), callback);
    }

    /**
     * Sends the kugou id and the Fun account id together; the result is the generic FunResponse,
     * or null on failure.
     */
    public static void bindFunAccount(ResultCallback<FunResponse> callback, String kugouId, String funAccountId) {
        call(getService().bindAccount(new BindFunAccountReq(kugouId, funAccountId).toQueryMap()), callback);
    }

    /**
     * Two request shapes reach the same getVipChoices endpoint: this one by media id and channel
     * code, and fetchKugouVipBuyInfoFull by media id with package and commodity indexes.
     */
    public static void fetchKugouVipBuyInfo(ResultCallback<KugouVipBuyInfo> callback, String mediaId, String channelCode) {
        call(getService().getVipChoices(new FunKugouVipBuyReq(mediaId, channelCode).toQueryMap()), callback);
    }

    public static void fetchKugouVipBuyInfoFull(ResultCallback<KugouVipBuyInfo> callback, String mediaId, String packageIndex, String commodityIndex) {
        call(getService().getVipChoices(new FunKugouVipBuyReq(mediaId, packageIndex, commodityIndex).toQueryMap()), callback);
    }

    /**
     * All four values are strings and go into the query as the request object maps them.
     */
    public static void fetchVipBuyQrcode(ResultCallback<KugouVipBuyQRCode> callback, String price, String commodityId, String orderCode, String nickName) {
        call(getService().getVipNoAccountUrl(new FunKugouVipBuyQRCodeReq(price, commodityId, orderCode, nickName).toQueryMap()), callback);
    }

    /**
     * Returns the state for orderCode once per call; nothing here repeats the request.
     */
    public static void fetchVipBuyOrderState(ResultCallback<KugouVipBuyOrderState> callback, String orderCode) {
        call(getService().getOrderStatus(new FunKugouVipBuyOrderStateReq(orderCode).toQueryMap()), callback);
    }

    // ---- songs, playlists, albums and singers (SDK) ----

    public static void fetchSongInfosBatch(String[] songIds, ResultCallback<SongList> callback) {
        // The SDK calls from here on go through request, so a failed or unsuccessful response
        // reaches the callback as null.
        request(UltimateSongApi.getBatchQuerySongInfoList(songIds), callback);
    }

    public static void fetchRecommendSongs(ResultCallback<SongList> callback) {
        request(UltimateSongApi.getRecommendSongList(), callback);
    }

    public static void fetchDailyRecommendSongs(ResultCallback<SongList> callback) {
        request(UltimateSongApi.getDailyRecommendList(), callback);
    }

    public static void fetchFirstPublishSongs(int page, int pageSize, int time, ResultCallback<SongList> callback) {
        request(UltimateSongApi.getFirstPublishSongList(page, pageSize, time), callback);
    }

    public static void fetchTopSongs(int page, int pageSize, String topId, ResultCallback<SongList> callback) {
        request(UltimateSongApi.getTopSongList(page, pageSize, topId), callback);
    }

    public static void fetchSingerSongs(String singerId, int page, int pageSize, ResultCallback<SongList> callback) {
        request(UltimateSongApi.getSingerSongList(singerId, page, pageSize), callback);
    }

    /** Songs of a playlist. */
    public static void fetchSongList(String playlistId, int page, int pageSize, ResultCallback<SongList> callback) {
        // Passes null as the SDK's type argument; fetchSongsInCollectPlaylist lets the caller pass
        // a type and calls a differently named SDK method.
        request(UltimateSongApi.getSongListInCollectPlaylistList(playlistId, page, pageSize, null), callback);
    }

    public static void fetchSongsInCollectPlaylist(String playlistId, int page, int pageSize, String type, ResultCallback<SongList> callback) {
        request(UltimateSongApi.getSongsListInCollectPlaylistList(playlistId, page, pageSize, type), callback);
    }

    public static void fetchPurchasedSongs(int page, int pageSize, ResultCallback<SongList> callback) {
        request(UltimateSongApi.getPurchasedSongListV2(page, pageSize), callback);
    }

    public static void fetchPurchasedAlbums(int page, int pageSize, ResultCallback<AlbumList> callback) {
        request(UltimateSongApi.getPurchasedAlbumListV2(page, pageSize), callback);
    }

    public static void fetchAlbumInfos(String albumId, int page, int pageSize, ResultCallback<AlbumInfo> callback) {
        request(UltimateSongApi.getAlbumInfoList(albumId, page, pageSize), callback);
    }

    public static void fetchSingerAlbums(String singerId, int page, int pageSize, int sort, ResultCallback<AlbumList> callback) {
        // The SDK takes page and pageSize before singerId, unlike the order of this method's
        // parameters.
        request(UltimateSongApi.getSingerAlbumList(page, pageSize, singerId, sort), callback);
    }

    public static void fetchSingerInfo(String singerId, ResultCallback<Singer> callback) {
        request(UltimateSongApi.getSingerInfo(singerId), callback);
    }

    public static void fetchSingers(int page, int pageSize, int area, int type, ResultCallback<SingerList> callback) {
        // Only area and type filter the list; the two trailing SDK arguments are always null.
        request(UltimateSongApi.getSingerList(page, pageSize, area, type, null, null), callback);
    }

    public static void fetchSearchSongList(int page, int pageSize, String keyword, ResultCallback<SearchSongList> callback) {
        request(UltimateSongApi.getSearchSongList(page, pageSize, keyword), callback);
    }

    public static void fetchSongSearchTips(String keyword, ResultCallback<SearchTipList> callback) {
        request(UltimateSongApi.getSongSearchTips(keyword), callback);
    }

    /** Plain lyric text of a song. Calls back only with data. */
    public static void fetchSongLyric(String songId, ResultCallback<SongLyric> callback) {
        // Uses requestData, so a failed lookup produces no callback at all.
        requestData(UltimateSongApi.getSongLyric(songId, 0), callback);
    }

    public static void fetchRecommendPlaylists(int page, int pageSize, ResultCallback<RecommendedPlaylistList> callback) {
        request(UltimateSongApi.getRecommendPlaylistList(page, pageSize), callback);
    }

    public static void fetchPlaylistsByCategory(int page, int pageSize, String categoryId, ResultCallback<RecommendedPlaylistList> callback) {
        request(UltimateSongApi.getPlaylistByCategoryId(page, pageSize, categoryId), callback);
    }

    public static void fetchPlaylistCategories(ResultCallback<PlaylistCategoryGroupList> callback) {
        request(UltimateSongApi.getPlaylistCategoryList(), callback);
    }

    public static void fetchHotPlaylists(ResultCallback<PlaylistCategoryList> callback) {
        request(UltimateSongApi.getHotPlaylist(), callback);
    }

    /** Playlists of others the user collected. */
    public static void fetchCollectPlaylists(ResultCallback<PlaylistList> callback) {
        request(UltimateSongApi.getCollectPlaylistList(), callback);
    }

    public static void setPlaylistFavorite(boolean favorite, String playlistId, String extraId, ResultCallback<FavPlaylistResponses> callback) {
        // The flag maps to FAV_ADD or FAV_REMOVE, and extraId is passed on unchanged.
        request(UltimateSongApi.setFavoriteOrUncollectPlaylist(favorite ? FAV_ADD : FAV_REMOVE, playlistId, extraId), callback);
    }

    /** Adds a song to, or removes it from, the given playlist (the user's "我喜欢"). */
    public static void setSongFavorite(boolean favorite, String playlistId, String songId, String songExtraId,
                                       int position, int playableCode, ResultCallback<FavSongResponses> callback) {
        // position and playableCode appear only in this log line; the SDK request carries the
        // action, the playlist id, the song id and the extra id.
        Log.d(TAG, "setSongFavorite " + favorite + " song:" + songId + " at " + position + " code:" + playableCode);
        request(UltimateSongApi.setFavoriteOrUncollectSong(favorite ? FAV_ADD : FAV_REMOVE, playlistId, songId, songExtraId), callback);
    }

    /** Whether a song with this playable code can be played. */
    public static boolean isAllowedCode(int playableCode) {
        // Delegates to SongUtils.isPlayable without any network call.
        return SongUtils.isPlayable(playableCode);
    }

    /**
     * Loads the signed-in user's favourites into UserDefaultInfo: the self-built playlists (with
     * "我喜欢" as the default one and its songs) and the collected accompaniments, then posts
     * UserFavoriteInitFinish.
     */
    public static void initUserFavorites() {
        // The playlist chain and the accompaniment request below start independently, so either
        // may finish first, and UserFavoriteInitFinish can be posted up to twice.
        request(UltimateSongApi.getSelfbuiltPlaylistList(), playlists -> {
            if (playlists != null && playlists.getList() != null) {
                UserDefaultInfo.getInstance().setSelfBuildPlaylistList(playlists);
                // The first self-built playlist is taken as the default one. An empty list leaves
                // favorite null and skips the song fetch, so this branch posts no event.
                Playlist favorite = playlists.getList().isEmpty() ? null : playlists.getList().get(0);
                if (favorite != null && !TextUtils.isEmpty(favorite.getPlaylistId())) {
                    UserDefaultInfo.getInstance().setPlaylist(favorite);
                    UserDefaultInfo.getInstance().loadCollectSongList(favorite.getPlaylistId());
                    // Page 1 with size 1000 fetches at most 1000 songs in one request; "self" is
                    // passed as the SDK type.
                    fetchSongsInCollectPlaylist(favorite.getPlaylistId(), 1, 1000, "self", songs -> {
                        // request passes null on failure, so setSongList can receive null and the
                        // event is still posted.
                        UserDefaultInfo.getInstance().setSongList(songs);
                        EventBus.getDefault().post(new UserFavoriteInitFinish());
                    });
                }
            }
        });
        // Also limited to the first 1000 entries; unlike the song branch, a null or list-less
        // reply posts nothing.
        fetchFavoriteAccompaniments(1, 1000, favorites -> {
            if (favorites != null && favorites.getList() != null) {
                UserDefaultInfo.getInstance().setAccompanimentList(favorites.getList());
                UserDefaultInfo.getInstance().loadCollectAccList();
                // Posted only after the list is stored and loadCollectAccList has run.
                EventBus.getDefault().post(new UserFavoriteInitFinish());
            }
        });
    }

    // ---- MVs (SDK) ----

    public static void fetchMvById(String mvId, ResultCallback<Mv> callback) {
        // The MV and accompaniment calls use AccompanimentApi instead of UltimateSongApi but
        // unwrap results the same way.
        request(AccompanimentApi.getMvInfo(mvId), callback);
    }

    /** Calls back only with data. */
    public static void fetchMvInfosBatch(String[] mvIds, ResultCallback<MvList> callback) {
        // Data-only: a failed batch produces no callback, unlike fetchMvById.
        requestData(AccompanimentApi.getBatchMvInfos(mvIds), callback);
    }

    public static void fetchMvCategories(ResultCallback<MvCategoryList> callback) {
        request(AccompanimentApi.getMvCategories(), callback);
    }

    public static void fetchMvListByCategory(String categoryId, int page, int pageSize, int sort, ResultCallback<MvList> callback) {
        request(AccompanimentApi.getMvListByCategory(categoryId, page, pageSize, sort, null), callback);
    }

    /** Live MVs of all live types, in the given sort. */
    public static void fetchTmeLiveMvs(int page, int pageSize, int sort, ResultCallback<MvList> callback) {
        request(AccompanimentApi.getTmeLiveMvList(page, pageSize, 0, sort), callback);
    }

    // ---- accompaniments (SDK) ----

    public static void fetchAccCategories(ResultCallback<AccCategoryList> callback) {
        request(AccompanimentApi.getAccCategories(), callback);
    }

    public static void fetchAccompanimentBySong(String songId, ResultCallback<Accompaniment> callback) {
        request(AccompanimentApi.getAccompanimentBySongId(songId), callback);
    }

    public static void fetchAccompanyInfo(String accId, ResultCallback<AccompanyInfo> callback) {
        request(AccompanimentApi.getAccompanyInfo(accId), callback);
    }

    public static void fetchAccompanimentsByCategory(String categoryId, int page, int pageSize, ResultCallback<AccompanimentList> callback) {
        request(AccompanimentApi.getAccListByCategory(categoryId, page, pageSize), callback);
    }

    public static void fetchAccompanimentsByGroup(String groupId, String topId, int page, int pageSize, ResultCallback<AccompanimentList> callback) {
        request(AccompanimentApi.getAccListByGroup(groupId, topId, page, pageSize), callback);
    }

    public static void fetchSingerAccompaniments(String singerId, int page, int pageSize, ResultCallback<AccompanimentList> callback) {
        request(AccompanimentApi.getSingerAccList(singerId, page, pageSize), callback);
    }

    public static void fetchThemeAccompaniments(String themeId, int page, int pageSize, ResultCallback<AccompanimentList> callback) {
        request(AccompanimentApi.getAccListByTheme(themeId, page, pageSize), callback);
    }

    public static void fetchRecommendAccompaniments(int page, int pageSize, ResultCallback<AccompanimentList> callback) {
        request(AccompanimentApi.getRecommendAcc(page, pageSize), callback);
    }

    public static void fetchFavoriteAccompaniments(int page, int pageSize, ResultCallback<FavoriteAccList> callback) {
        // Also called by initUserFavorites with page 1 and size 1000.
        request(AccompanimentApi.getFavoriteAccList(page, pageSize), callback);
    }

    /** Collects or uncollects an accompaniment; the callback gets whether it succeeded. */
    public static void setAccompanimentFavorite(boolean favorite, String accId, ResultCallback<Boolean> callback) {
        // The repository's response is reduced to isSuccess(), and a thrown error becomes
        // Result(null), which the wrapper lambda turns into false. Example: a network failure
        // gives callback.onResult(false), and a successful update gives true. deliver always
        // receives this non-null wrapper, so it never skips the call.
        deliver(MusicRepositoryImpl.getInstance().updateFavorite(favorite ? FAV_ADD : FAV_REMOVE, accId)
                .map(r -> new Result<>(r.isSuccess())), false, success -> callback.onResult(success != null && success));
    }
}
