/*
 * Wraps the karaoke backend's accompaniment, MV, opus, singer and favorite endpoints as static
 * methods that each return an RxJava Observable of a Response. Nearly every method follows one
 * path: put the request parameters into a fresh HashMap, compute a signature over that map with
 * SignUtil, obtain an AccompanimentService proxy from the main Retrofit instance, and call the
 * endpoint with the signature as a header and the same map as the body. Most paged list calls then
 * chain SourceTagOperators, which receive the requested page, a label naming the loading method
 * and, for some, a source id. getAccompanimentBySongId converts the response to another payload
 * type, and getFavoriteAccList also writes the returned favorites into the local AccAppDatabase.
 */
package app.net.api;

import accompaniment.cache.SourceTagOperators;
import app.cache2.UserManager;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.entity.AccCategory;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.AccInfo;
import com.zaltatro.ultimatetv.entity.AccListGroupList;
import com.zaltatro.ultimatetv.entity.AccSearchInfoList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.Accompany;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.AllSingerList;
import com.zaltatro.ultimatetv.entity.FavMvList;
import com.zaltatro.ultimatetv.entity.FavMvVersion;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;
import com.zaltatro.ultimatetv.entity.KeywordList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvCategoryList;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.Opus;
import com.zaltatro.ultimatetv.entity.OpusList;
import com.zaltatro.ultimatetv.entity.OpusShareData;
import com.zaltatro.ultimatetv.entity.PublicOpusList;
import com.zaltatro.ultimatetv.entity.PublicOpusRanking;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;
import com.zaltatro.ultimatetv.entity.ThemeList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Static facade with no mutable state: each call builds its own argument map and asks Retrofit for
 * a service proxy, so calls do not depend on one another and may be made in any order.
 */
public class AccompanimentApi {
    public static final String TAG = "kga";

    /**
     * Fetches every accompaniment category; the endpoint takes no parameters, so an empty map is
     * signed and sent, and the response is returned without any SourceTagOperators step.
     */
    public static Observable<Response<AccCategoryList>> getAccCategories() {
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestCategoryList(signature, signArgs);
    }



    /**
     * Loads one page of songs for a theme. The page given to SourceTagOperators.pageOperator must
     * be the same page put in the map, because the operator learns it only from its argument; the
     * items are labelled "getAccListByThemeType".
     */
    public static Observable<Response<AccompanimentList>> getAccListByTheme(String themeId, int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("theme_id", themeId);

        // Every entry must be put before this call: the signature is computed from the map as it
        // stands now, and the same map object is then sent as the body, so a key added afterwards
        // would be sent without being part of the signature.
        String signature = SignUtil.sign(signArgs);
        // Each compose wraps the Observable built so far, so the page operator is applied first
        // and the form-source label second.
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestThemeSongs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getAccListByThemeType"));
    }

    /**
     * 获取歌曲分类详情
     *
     * @param categoryId 伴奏分类id
     */
    public static Observable<Response<AccCategory>> getAccCategory(String categoryId) {
        // Sends only category_id and returns the category detail with no tagging step.
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("category_id", categoryId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestCategoryInfo(signature, signArgs);
    }

    /**
     * 获取歌手列表
     *
     * @param type   类型
     * @param tmeKey 地区
     */
    public static Observable<Response<AllSingerList>> getAllSingers(int type, int tmeKey) {
        // The tmeKey argument is sent under the key "area" and type under "type"; for example
        // getAllSingers(1, 2) sends {area=2, type=1}.
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("area", tmeKey);
        signArgs.put("type", type);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSingerList(signature, signArgs);
    }

    // 搜索伴奏: 只按照song维度来搜索。
    public static Observable<Response<AccompanimentList>> searchAccompaniments(String keyword, int page, int pageSize) {
        // Posts to accompany/search/song; searchAccList posts the same three keys to
        // search/accompany and searchAccSongs posts only a keyword to accompany/newsearch/song, so
        // the three searches reach different endpoints. Items from this one are labelled
        // "searchAccompaniment".
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("keyword", keyword);
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSearchSongs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("searchAccompaniment"));
    }

    /**
     * Pages through the opus list; only the page operator is applied, so these items receive no
     * form-source label.
     */
    public static Observable<Response<OpusList>> getOpusList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestOpusList(signature, signArgs).compose(SourceTagOperators.pageOperator(page));
    }

    /**
     * Looks up a single opus by opus_id with no paging or tagging.
     */
    public static Observable<Response<Opus>> getOpus(String opusId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("opus_id", opusId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestOpusInfo(signature, signArgs);
    }

    /**
     * Requests search suggestions for a partial keyword; the map holds only "keyword", so there is
     * no paging.
     */
    public static Observable<Response<SearchTipList>> searchTips(String word) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("keyword", word);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSearchTips(signature, signArgs);
    }

    /**
     * Delegates to getRecommendAcc, so it is signed with SignUtil.signForUser; it does not go
     * through getUserRecommendAcc despite the similar name.
     */
    @Deprecated
    public static Observable<Response<AccompanimentList>> getRecommendAccLegacy(int page, int size) {
        return getRecommendAcc(page, size);
    }

    /**
     * Shares the accompany/awesome/top path with getHotRankingList, and the "type" value is what
     * separates the two lists: 2 here, 1 there. For example getRiseRankingList(1, 20) sends
     * {page=1, size=20, type=2}, and items are labelled "getRiseRankingList".
     */
    public static Observable<Response<AccompanimentList>> getRiseRankingList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("type", 2);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestRiseRanking(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getRiseRankingList"));
    }

    /**
     * Paged like the song lists but returns ThemeList directly, so no page operator or label is
     * applied.
     */
    public static Observable<Response<ThemeList>> getThemeList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestThemeList(signature, signArgs);
    }

    /**
     * Posts to the same accompany/awesome/personal endpoint as getRecommendAcc, but signs with the
     * plain SignUtil.sign and labels items "getUserRecommnedAcc", so items record which of the two
     * methods loaded them.
     */
    public static Observable<Response<AccompanimentList>> getUserRecommendAcc(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestPersonalRecommend(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getUserRecommnedAcc"));
    }

    /**
     * Delegates to getUserRecommendAcc with the same page and size.
     */
    @Deprecated
    public static Observable<Response<AccompanimentList>> getUserRecommendAccLegacy(int page, int pageSize) {
        return getUserRecommendAcc(page, pageSize);
    }

    /**
     * Single-shot keyword search returning AccSearchInfoList; no page or size is sent and no
     * tagging is applied.
     */
    public static Observable<Response<AccSearchInfoList>> searchAccSongs(String keyword) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("keyword", keyword);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestAccSearchInfo(signature, signArgs);
    }

    /**
     * Loads one page of songs in a category; the category id is sent as category_id and the items
     * are labelled "getAccListByCategoryId".
     */
    public static Observable<Response<AccompanimentList>> getAccListByCategory(String categoryId, int page, int pageSize) {

        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("category_id", categoryId);

        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestCategorySongs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getAccListByCategoryId"));
    }

    /**
     * Same path as getRiseRankingList with "type" set to 1; getHotRankingList(2, 30) sends
     * {page=2, size=30, type=1}.
     */
    public static Observable<Response<AccompanimentList>> getHotRankingList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("type", 1);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestHotRanking(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getHotRankingList"));
    }

    /**
     * Fetches trending search keywords from search/hot_tab/accompany; an empty map is signed and
     * sent.
     */
    public static Observable<Response<KeywordList>> getHotKeywords() {
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestHotKeywords(signature, signArgs);
    }

    /**
     * Same endpoint and body as getUserRecommendAcc, but the signature comes from
     * SignUtil.signForUser(signArgs, true) rather than SignUtil.sign; items are labelled
     * "getRecommnedAcc".
     */
    public static Observable<Response<AccompanimentList>> getRecommendAcc(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.signForUser(signArgs, true);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestPersonalRecommend(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getRecommnedAcc"));
    }

    /**
     * 歌手伴奏列表数据
     *
     * @param singerId 歌手id
     * @param pageSize 分页参数
     * @param page     分页参数
     */
    public static Observable<Response<AccompanimentList>> getSingerAccList(String singerId, int page, int pageSize) {
        // Sends singer_id with page and size to accompany/singer/song and labels the items
        // "getSingerAccList".
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("singer_id", singerId);

        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSingerSongs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getSingerAccList"));
    }

    /**
     * Fetches every MV category with an empty signed map.
     */
    public static Observable<Response<MvCategoryList>> getMvCategories() {
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestMvCategoryList(signature, signArgs);
    }

    /**
     * MV lists use mvFormSourceOperator instead of the accompaniment variant, because the payload
     * is MvList; items are labelled "getPurchasedMvList".
     */
    public static Observable<Response<MvList>> getPurchasedMvList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestPurchasedMvs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.mvFormSourceOperator("getPurchasedMvList"));
    }

    /**
     * Fetches the ranking groups from accompany/top/list; getTopListGroups reads the free ranking
     * groups from a different path and returns a different type.
     */
    public static Observable<Response<AccListGroupList>> getAccListGroups() {
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestTopList(signature, signArgs);
    }

    /**
     * Resolves the MV attached to an accompaniment through accompany/mv, keyed by accompany_id.
     */
    public static Observable<Response<Mv>> getMvByAccompanyId(String accompanyId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("accompany_id", accompanyId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestAccompanyMv(signature, signArgs);
    }

    /**
     * Requests the share payload for one opus by opus_id.
     */
    public static Observable<Response<OpusShareData>> getOpusShareData(String opusId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("opus_id", opusId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestOpusShare(signature, signArgs);
    }

    /**
     * Fetches one MV by mv_id; unlike getBatchMvInfos the result gets no form-source label.
     */
    public static Observable<Response<Mv>> getMvInfo(String mvId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("mv_id", mvId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestMvInfo(signature, signArgs);
    }

    /**
     * Both groupId and topId go to the server, but only topId is also passed to
     * accompanimentSourceIdOperator. For example getAccListByGroup("g1", "t9", 1, 20) sends
     * {page=1, size=20, group_id=g1, top_id=t9}, applies the page operator for page 1, the label
     * "getAccListByGroupId", and then the source id "t9".
     */
    public static Observable<Response<AccompanimentList>> getAccListByGroup(String groupId, String topId, int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("group_id", groupId);
        signArgs.put("top_id", topId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestTopSongs(signature, signArgs)
                .compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getAccListByGroupId"))
                .compose(SourceTagOperators.accompanimentSourceIdOperator(topId));
    }

    /**
     * The endpoint returns an Accompany wrapper, and this method turns it into a Response carrying
     * only the inner Accompaniment, so callers get the same payload type as the list methods.
     */
    public static Observable<Response<Accompaniment>> getAccompanimentBySongId(String songId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("song_id", songId);
        String signature = SignUtil.sign(signArgs);
        // A new Response is built for each upstream item; msg and code are always copied, so a
        // failed call still reports its code and message to the subscriber. An upstream error
        // passes through flatMap unchanged.
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSongAccompany(signature, signArgs).flatMap(response -> {
            Response<Accompaniment> songAccompanimentResponse = new Response<>();
            songAccompanimentResponse.setMsg(response.getMsg());
            songAccompanimentResponse.setCode(response.getCode());
            // Data is copied only when the call succeeded and the wrapper is present; otherwise
            // the new Response keeps whatever data its constructor left.
            if (response.isSuccess() && response.getData()!=null) {
                if (response.getData().getAccompaniment()!=null) {
                    // The label is set on the inner object before it is handed over, matching what
                    // accompanimentFormSourceOperator does for list results; a missing
                    // accompaniment is skipped here but still copied as data on the next step.
                    response.getData().getAccompaniment().setFormSource("getAccBySongId");
                }
                songAccompanimentResponse.setData(response.getData().getAccompaniment());
            }
            // Emits exactly one converted response for each upstream response.
            return Observable.just(songAccompanimentResponse);
        });
    }

    /**
     * 伴奏搜索
     *
     * @param words 关键字
     */
    public static Observable<Response<AccompanimentList>> searchAccList(String words, int page, int pageSize) {
        // Keyword search posted to search/accompany with paging; items are labelled
        // "getSearchAccList".
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("keyword", words);
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSearchAccompany(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getSearchAccList"));
    }

    /**
     * 免费伴奏中间分组排行榜列表
     */
    public static Observable<Response<TopListGroupList>> getTopListGroups() {
        // Fetches the free-song ranking groups from accompany/free/top/list with an empty signed
        // map.
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFreeTopList(signature, signArgs);
    }

    /**
     * Fetches the free-song info block from accompany/free/info; no parameters are sent.
     */
    public static Observable<Response<AccInfo>> getFreeAccInfo() {
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFreeInfo(signature, signArgs);
    }

    /**
     * Pages the MV chart from mv/top and labels the MVs "getMvList".
     */
    public static Observable<Response<MvList>> getMvList(int page, int pageSize) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestTopMvs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.mvFormSourceOperator("getMvList"));
    }



    /**
     * 获取用户收藏列表
     * 
     * @param page     分页
     * @param pageSize 分页
     */
    public static Observable<Response<FavoriteAccList>> getFavoriteAccList(int page, int pageSize) {
        // Loads one page of favorite accompaniments and stores each returned favorite locally for
        // the cached user.
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        String signature = SignUtil.sign(signArgs);
        // doOnNext runs for every emitted response before it reaches the subscriber and does not
        // change it; if the database insert throws, RxJava turns that into an onError for the
        // subscriber instead of delivering the page.
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFavoriteAccList(signature, signArgs).compose(SourceTagOperators.pageOperator(page)).doOnNext(listResponse -> {
            if (listResponse.isSuccess() && listResponse.getData() != null) {
                FavoriteAccList favoriteAccList = listResponse.getData();
                // The user id is read from UserManager's cached user each time a response arrives,
                // so it reflects whoever is cached then, not when the request was made.
                String userId = null;
                if (UserManager.getInstance().getCachedUser() != null) {
                    if (UserManager.getInstance().getCachedUser().getUserId() != null) {
                        userId = UserManager.getInstance().getCachedUser().getUserId();
                    }
                }
                // With no cached user or no user id the local write is skipped, but the response
                // still reaches the subscriber unchanged.
                if (userId == null) {
                    return;
                }
                // 将收藏的伴奏写入本地数据库
                if (favoriteAccList != null && favoriteAccList.getList() != null && !favoriteAccList.getList().isEmpty()) {
                    // One FavAccInfo row is built and inserted for each favorite, all carrying the
                    // same user id and the list's playlist id; an empty or absent list writes
                    // nothing.
                    for (FavoriteAcc favoriteAcc : favoriteAccList.getList()) {
                        FavAccInfo favAccInfo = new FavAccInfo();
                        favAccInfo.setUserId(userId);
                        favAccInfo.add(favoriteAcc, favoriteAccList.getPlaylistId());
                        AccAppDatabase.getInstance().getFavAccInfoDao().insert(favAccInfo);
                    }
                }
            }
        });
    }

    /**
     * Fetches accompaniment details by accompany_id from accompany/info.
     */
    public static Observable<Response<AccompanyInfo>> getAccompanyInfo(String accompanyId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("accompany_id", accompanyId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestAccompanyInfo(signature, signArgs);
    }

    /**
     * 收藏MV版本
     */
    public static Observable<Response<FavMvVersion>> getFavMvVersion() {
        // Requests the favorite-MV version from favorite/mv/version with an empty signed map.
        Map<String, Object> signArgs = new HashMap<>();
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFavMvVersion(signature, signArgs);
    }

    /**
     * The sort argument is sent under the key "type"; getPublicOpusList(1, 10, 2) sends {page=1,
     * size=10, type=2}. Only the page operator follows.
     */
    public static Observable<Response<PublicOpusList>> getPublicOpusList(int page, int size, int sort) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", size);
        signArgs.put("type", sort);

        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestPublicOpusList(signature, signArgs).compose(SourceTagOperators.pageOperator(page));
    }

    /**
     * The deviceInfo string is sent under the key "type", alongside singer_id.
     */
    public static Observable<Response<SingerPhotoList>> getSingerPhotos(String singerId, String deviceInfo) {

        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("singer_id", singerId);
        signArgs.put("type", deviceInfo);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestSingerImages(signature, signArgs);
    }

    /**
     * The score is sent as a String built by String.valueOf, so 87.5f goes out as "87.5" and 90f
     * as "90.0".
     */
    public static Observable<Response<PublicOpusRanking>> getPublicOpusRanking(String accompanyId, float score) {

        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("accompany_id", accompanyId);
        signArgs.put("average_score", String.valueOf(score));
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestOpusRanking(signature, signArgs);
    }

    /**
     * The mvClass array is sent under the key "short" next to a separate "sort" int. pageNumber
     * feeds both the map and the page operator, and categoryId is also passed on as the MV source
     * id; for example category "c3" with page 2 tags the items with page 2, label
     * "getMvListByCategoryId" and source id "c3".
     */
    public static Observable<Response<MvList>> getMvListByCategory(String categoryId, int pageNumber, int pageSize, int sort, int[] mvClass) {

        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("category_id", categoryId);
        signArgs.put("page", pageNumber);
        signArgs.put("size", pageSize);
        signArgs.put("sort", sort);
        signArgs.put("short", mvClass);

        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestCategoryMvs(signature, signArgs)
                .compose(SourceTagOperators.pageOperator(pageNumber))
                .compose(SourceTagOperators.mvFormSourceOperator("getMvListByCategoryId")).compose(SourceTagOperators.mvSourceIdOperator(categoryId));
    }

    /**
     * Takes page and size before the keyword, unlike searchAccList which takes the keyword first;
     * the MVs are labelled "getSearchMvList".
     */
    public static Observable<Response<MvList>> searchMvList(int page, int pageSize, String keyword) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("keyword", keyword);

        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestMvSearch(signature, signArgs)
                .compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.mvFormSourceOperator("getSearchMvList"));
    }

    /**
     * Sends no page or size, so no page operator is applied; items still get the label
     * "getFreeAccList" and topId as their source id.
     */
    public static Observable<Response<AccompanimentList>> getFreeAccList(String groupId, String topId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("group_id", groupId);
        signArgs.put("top_id", topId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFreeTopSongs(signature, signArgs)
                .compose(SourceTagOperators.accompanimentFormSourceOperator("getFreeAccList"))
                .compose(SourceTagOperators.accompanimentSourceIdOperator(topId));
    }

    /**
     * 执行收藏或取消收藏接口
     *
     * @param ids 多个mv的id
     * @param opt 操作类型
     */
    public static Observable<Response> operateFavMv(String[] ids, int opt) {
        // Several MV ids go in one request as an array under "mvs_id" together with the opt value
        // under "cmd"; the result is a raw Response with no typed payload.
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("mvs_id", ids);
        signArgs.put("cmd", opt);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestOperateFavMv(signature, signArgs);
    }

    /**
     * 获取收藏的MV列表
     *
     * @param page 分页使用
     * @param size 分页使用
     */
    public static Observable<Response<FavMvList>> getFavMvList(int page, int size) {
        // Pages the favorite-MV list but applies no SourceTagOperators, so neither page nor label
        // is attached.
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", size);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestFavMvList(signature, signArgs);
    }



    /**
     * The type argument is sent as "live_type" and sort as "sort"; the MVs are labelled
     * "getTmeLiveMvList".
     */
    public static Observable<Response<MvList>> getTmeLiveMvList(int page, int pageSize, int type, int sort) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("page", page);
        signArgs.put("size", pageSize);
        signArgs.put("live_type", type);
        signArgs.put("sort", sort);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestTmeLiveMvs(signature, signArgs).compose(SourceTagOperators.pageOperator(page))
                .compose(SourceTagOperators.mvFormSourceOperator("getTmeLiveMvList"));
    }

    /**
     * Deletes one of the user's opus entries by opus_id; the payload type is Object because the
     * caller reads only the status.
     */
    public static Observable<Response<Object>> deleteOpus(String opusId) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("opus_id", opusId);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestDeleteOpus(signature, signArgs);
    }

    /**
     * Uses the same "mvs_id" array key as operateFavMv to fetch several MVs in one call; items are
     * labelled "getBatchQueryMvInfoList" and no page operator is applied.
     */
    public static Observable<Response<MvList>> getBatchMvInfos(String[] mvIds) {
        Map<String, Object> signArgs = new HashMap<>();
        signArgs.put("mvs_id", mvIds);
        String signature = SignUtil.sign(signArgs);
        return RetrofitHolder.getMainRetrofit().create(AccompanimentService.class).requestMvInfos(signature, signArgs).compose(SourceTagOperators.mvFormSourceOperator("getBatchQueryMvInfoList"));
    }

    /**
     * Retrofit service interface: each method is a POST to a path relative to the main Retrofit
     * instance's base URL, with the signature in the "signature" header and the argument map as
     * the body. getRiseRankingList and getHotRankingList both reach accompany/awesome/top through
     * two separate methods here, and which list comes back depends on the "type" in the body.
     */
    public interface AccompanimentService {

        /**
         * 获取mv所有分类
         */
        @POST("mv/category/list")
        Observable<Response<MvCategoryList>> requestMvCategoryList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取歌曲所有分类
         */
        @POST("accompany/category/list")
        Observable<Response<AccCategoryList>> requestCategoryList(@Header("signature") String signature, @Body Map<String, Object> args);


        /**
         * 查询分类下歌曲信息列表
         */
        @POST("accompany/category/song")
        Observable<Response<AccompanimentList>> requestCategorySongs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询歌曲信息列表
         */
        @POST("accompany/top/song")
        Observable<Response<AccompanimentList>> requestTopSongs(@Header("signature") String signature, @Body Map<String, Object> args);



        /**
         * 查询推荐歌曲信息
         */
        @POST("accompany/awesome/personal")
        Observable<Response<AccompanimentList>> requestPersonalRecommend(@Header("signature") String signature,
                                         @Body Map<String, Object> args);

        /**
         * 查询歌曲分类信息
         */
        @POST("accompany/category/info")
        Observable<Response<AccCategory>> requestCategoryInfo(@Header("signature") String signature,
                                   @Body Map<String, Object> args);

        /**
         * 查询所有歌手信息
         */
        @POST("accompany/singer/list")
        Observable<Response<AllSingerList>> requestSingerList(@Header("signature") String signature,
                                     @Body Map<String, Object> args);



        /**
         * 查询mv信息
         */
        @POST("mv/info")
        Observable<Response<Mv>> requestMvInfo(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询用户已购买的mv
         */
        @POST("asset/purchased/mvs")
        Observable<Response<MvList>> requestPurchasedMvs(@Header("signature") String signature, @Body Map<String, Object> args);



        /**
         * 查询歌曲排行榜列表
         */
        @POST("accompany/top/list")
        Observable<Response<AccListGroupList>> requestTopList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询歌手伴奏列表
         */
        @POST("accompany/singer/song")
        Observable<Response<AccompanimentList>> requestSingerSongs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询mv信息
         */
        @POST("accompany/mv")
        Observable<Response<Mv>> requestAccompanyMv(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取歌曲分享信息
         */
        @POST("accompany/opus/share")
        Observable<Response<OpusShareData>> requestOpusShare(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取飙升榜信息
         */
        @POST("accompany/awesome/top")
        Observable<Response<AccompanimentList>> requestRiseRanking(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取热门榜信息
         */
        @POST("accompany/awesome/top")
        Observable<Response<AccompanimentList>> requestHotRanking(@Header("signature") String signature,
                                         @Body Map<String, Object> args);

        /**
         * 获取免费曲目内容
         */
        @POST("accompany/free/top/list")
        Observable<Response<TopListGroupList>> requestFreeTopList(@Header("signature") String signature,
                                        @Body Map<String, Object> args);

        /**
         * 获取免费曲目信息
         */
        @POST("accompany/free/info")
        Observable<Response<AccInfo>> requestFreeInfo(@Header("signature") String signature,
                               @Body Map<String, Object> args);

        /**
         * 获取免费曲目排行消息
         */
        @POST("accompany/free/top/song")
        Observable<Response<AccompanimentList>> requestFreeTopSongs(@Header("signature") String signature, @Body Map<String, Object> args);


        /**
         * 查询Mv信息
         */
        @POST("mv/top")
        Observable<Response<MvList>> requestTopMvs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取收藏的MV列表
         */
        @POST("favorite/mv/list")
        Observable<Response<FavMvList>> requestFavMvList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 收藏或者取消收藏MV
         */
        @POST("favorite/oper/mv")
        Observable<Response> requestOperateFavMv(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询已收藏歌曲列表
         */
        @POST("accompany/favorite/list")
        Observable<Response<FavoriteAccList>> requestFavoriteAccList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取伴奏相关信息
         */
        @POST("accompany/info")
        Observable<Response<AccompanyInfo>> requestAccompanyInfo(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 收藏Mv版本
         */
        @POST("favorite/mv/version")
        Observable<Response<FavMvVersion>> requestFavMvVersion(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取作品列表
         */
        @POST("accompany/opus/toplist")
        Observable<Response<PublicOpusList>> requestPublicOpusList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取歌手图片列表
         */
        @POST("singer/image")
        Observable<Response<SingerPhotoList>> requestSingerImages(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取歌曲排行榜
         */
        @POST("accompany/opus/toplist/acc")
        Observable<Response<PublicOpusRanking>> requestOpusRanking(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取分类下mv信息
         */
        @POST("mv/category/mv")
        Observable<Response<MvList>> requestCategoryMvs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * mv搜索
         */
        @POST("mv/search")
        Observable<Response<MvList>> requestMvSearch(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 实时热点拉取
         */
        @POST("search/hot_tab/accompany")
        Observable<Response<KeywordList>> requestHotKeywords(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询主题下歌曲信息
         */
        @POST("accompany/theme/song")
        Observable<Response<AccompanimentList>> requestThemeSongs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 获取歌曲主题分类
         */
        @POST("accompany/theme/list")
        Observable<Response<ThemeList>> requestThemeList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询作品列表
         */
        @POST("accompany/opus/list")
        Observable<Response<OpusList>> requestOpusList(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询作品详情
         */
        @POST("accompany/opus/info")
        Observable<Response<Opus>> requestOpusInfo(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 查询tme直播间相关视频列表
         */
        @POST("mv/live/tme")
        Observable<Response<MvList>> requestTmeLiveMvs(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 删除我的作品
         */
        @POST("accompany/opus/del")
        Observable<Response<Object>> requestDeleteOpus(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 批量通过vid获取mv详情
         */
        @POST("mv/infos")
        Observable<Response<MvList>> requestMvInfos(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 根据歌曲id拉取伴奏信息
         */
        @POST("song/accompany")
        Observable<Response<Accompany>> requestSongAccompany(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 伴奏搜索tips
         */
        @POST("accompany/search/tips")
        Observable<Response<SearchTipList>> requestSearchTips(@Header("signature") String signature, @Body Map<String, Object> args);

        /**
         * 搜索伴奏：只搜索歌曲维度,不搜索歌手。
         */
        @POST("accompany/search/song")
        Observable<Response<AccompanimentList>> requestSearchSongs(@Header("signature") String signature, @Body Map<String, Object> signArgs);

        /**
         * 搜索伴奏歌曲信息
         */
        @POST("accompany/newsearch/song")
        Observable<Response<AccSearchInfoList>> requestAccSearchInfo(@Header("signature") String signature, @Body Map<String, Object> signArgs);

        /**
         * 搜索伴奏：查询歌曲信息列表
         */
        @POST("search/accompany")
        Observable<Response<AccompanimentList>> requestSearchAccompany(@Header("signature") String signature, @Body Map<String, Object> args);
    }
}
