/*
 * Static wrappers that each turn a few arguments into a named-parameter body map, sign that map
 * with SignUtil.sign, and send both to one POST endpoint of the Retrofit interface
 * MusicApiService. Every wrapper follows the same order: fill the map, sign it, create the service
 * from RetrofitHolder.getMainRetrofit(), call the endpoint, and optionally compose transformers
 * from SourceTagOperators. Every paged wrapper except searchLongAudio composes pageOperator with
 * the requested page. Song-list wrappers then compose songFormSourceOperator with a fixed label,
 * and six of them finish with songSourceIdOperator and the id the songs were fetched for. The
 * class keeps no state between calls apart from its one constant, and the Observable is returned
 * without being subscribed.
 */
package app.net.api;

import static accompaniment.cache.SourceTagOperators.pageOperator;
import static accompaniment.cache.SourceTagOperators.songFormSourceOperator;
import static accompaniment.cache.SourceTagOperators.songSourceIdOperator;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses;
import com.zaltatro.ultimatetv.entity.FavPlaylistVersion;
import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.KeywordList;
import com.zaltatro.ultimatetv.entity.LongAudioInfo;
import com.zaltatro.ultimatetv.entity.LongAudioInfoList;
import com.zaltatro.ultimatetv.entity.LongAudioProgramList;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.ProgramVersion;
import com.zaltatro.ultimatetv.entity.RadioList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.ResourceGroupList;
import com.zaltatro.ultimatetv.entity.ResourceInfoList;
import com.zaltatro.ultimatetv.entity.ResourceList;
import com.zaltatro.ultimatetv.entity.SearchComplexList;
import com.zaltatro.ultimatetv.entity.SearchHotTabList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;
import com.zaltatro.ultimatetv.entity.Slot;
import com.zaltatro.ultimatetv.entity.SongBehavior;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.entity.SoundEffectList;
import com.zaltatro.ultimatetv.entity.SpecialAreaList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;
import com.zaltatro.ultimatetv.entity.VipAreaList;
import com.zaltatro.ultimatetv.entity.VoiceSearchResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Holds no instance state; callers use only its static methods and the nested service interface.
 */
public class MusicApi {
    public static final String brandCode = "kgm";

    // Every request sends its body map together with the signature computed over that map.
    public interface MusicApiService {
        /**
         * The signature goes out as the header value, and the very map it was computed over goes
         * out as the body; the generic argument of Response decides which entity Retrofit's
         * converter decodes the reply into.
         */
        @POST("favorite/playlist/version")
        Observable<Response<FavPlaylistVersion>> getFavPlaylistVersion(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/list")
        Observable<Response<RadioList>> getRadioList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/song")
        Observable<Response<SongList>> getRadioSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Same request shape as getPurchasedSongs on asset/purchased/songs; the two wrappers
         * differ only in path and in the label they pass to songFormSourceOperator.
         */
        @POST("asset/purchased/songsv2")
        Observable<Response<SongList>> getPurchasedSongsV2(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Reached by both getRecommendedPlaylists and getRecommendedPlaylistsByCategory; only the
         * second adds a category_id entry.
         */
        @POST("playlist/awesome")
        Observable<Response<RecommendedPlaylistList>> getAwesomePlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Reached only through getSongsByAccompanyId, which sends accompany_id rather than any
         * song id.
         */
        @POST("song/tolisten")
        Observable<Response<SongList>> getToListenSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/tips")
        Observable<Response<SearchTipList>> getSearchTips(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/self/list")
        Observable<Response<PlaylistList>> getFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Reached through getCollectPlaylistSongs, so a collected playlist's songs come from this
         * favorite path rather than from playlist/song.
         */
        @POST("favorite/song")
        Observable<Response<SongList>> getFavSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Shares its path with getHotKeywords; the two declarations differ only in the entity the
         * reply is decoded into.
         */
        @POST("search/hot_tab")
        Observable<Response<SearchHotTabList>> getSearchHotTabs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("sound/effect")
        Observable<Response<SoundEffectList>> getSoundEffects(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("top/list")
        Observable<Response<TopListGroupList>> getTopLists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("region/vip_music_tag")
        Observable<Response<VipAreaList>> getVipMusicTags(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Same path as getSearchHotTabs, but the reply is decoded as KeywordList; both wrappers
         * send an empty signed map, so the declared type is the only difference in the request
         * made.
         */
        @POST("search/hot_tab")
        Observable<Response<KeywordList>> getHotKeywords(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("asset/purchased/albums")
        Observable<Response<AlbumList>> getPurchasedAlbums(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/lyric")
        Observable<Response<SongLyric>> getSongLyric(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/recommend")
        Observable<Response<SongList>> getRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("program/version")
        Observable<Response<ProgramVersion>> getProgramVersion(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/top")
        Observable<Response<PlaylistCategoryList>> getPlaylistCategories(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/info")
        Observable<Response<Singer>> getSingerInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/everyday")
        Observable<Response<SongList>> getDailyRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("rigion/diyindex")
        Observable<Response<SpecialAreaList>> getDiySpecialAreas(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Paged counterpart of getFavPlaylists; the wrapper sends page and size, where the older
         * path receives an empty map.
         */
        @POST("favorite/selfv2/list")
        Observable<Response<PlaylistList>> getFavPlaylistsV2(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Paired with operateFavSong: both take an integer under cmd plus a playlist_id, and
         * differ in the extra ids they send.
         */
        @POST("favorite/oper/playlist")
        Observable<Response<FavPlaylistResponses>> operateFavPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/other/list")
        Observable<Response<PlaylistList>> getOtherFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/info")
        Observable<Response<Playlist>> getPlaylistInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("asset/purchased/songs")
        Observable<Response<SongList>> getPurchasedSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/song")
        Observable<Response<SongList>> getSingerSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/similar")
        Observable<Response<SongList>> getSimilarSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("rigion/diymore")
        Observable<Response<ResourceInfoList>> getDiyMoreResources(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/krc")
        Observable<Response<SongLyric>> getSongKrc(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/category")
        Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryGroups(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Called by both getSongsInfo and getSongsInfo2 with the same body and label.
         */
        @POST("song/infos")
        Observable<Response<SongList>> getSongInfos(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/otherv2/list")
        Observable<Response<PlaylistList>> getOtherFavPlaylistsV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/singer")
        Observable<Response<SingerList>> searchSingers(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("top/song")
        Observable<Response<SongList>> getTopSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Called by both getResourceList and getResourceList2 with the same four parameters.
         */
        @POST("child/resource")
        Observable<Response<ResourceList>> getChildResources(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("album/info")
        Observable<Response<AlbumInfo>> getAlbumInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/album")
        Observable<Response<AlbumList>> getSingerAlbums(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/album")
        Observable<Response<AlbumList>> searchAlbums(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("asset/purchased/albumsv2")
        Observable<Response<AlbumList>> getPurchasedAlbumsV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("rigion/oldman/index")
        Observable<Response<SpecialAreaList>> getSpecialAreaIndex(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("program/infos")
        Observable<Response<LongAudioInfoList>> getProgramInfos(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/complex")
        Observable<Response<SearchComplexList>> searchComplex(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Unlike the other search paths, the reply payload is a bare List rather than a list
         * entity, so callers receive List<LongAudioInfo> directly.
         */
        @POST("search/longaudio")
        Observable<Response<List<LongAudioInfo>>> searchLongAudio(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("program/list")
        Observable<Response<LongAudioProgramList>> getProgramList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/newsong")
        Observable<Response<SongList>> getNewSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/song")
        Observable<Response<SongList>> getPlaylistSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/classify")
        Observable<Response<PlaylistList>> getClassifiedPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/personality")
        Observable<Response<PlaylistList>> getPersonalityPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/common")
        Observable<Response<PlaylistList>> getCommonPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/list")
        Observable<Response<SingerList>> getSingerList(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * collectPrograms and cancelPrograms send the same program_ids body and both decode a
         * ProgramVersion, so only the path tells the server which action is meant.
         */
        @POST("program/collect")
        Observable<Response<ProgramVersion>> collectPrograms(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("program/cancel")
        Observable<Response<ProgramVersion>> cancelPrograms(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/playlist")
        Observable<Response<PlaylistList>> searchPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Shares its path with getVipMusicPlaylists; getVipAreaSongs sends type_id "1" and decodes
         * songs, while getSortedPlaylists sends type_id "2" and decodes playlists.
         */
        @POST("region/vip_music_list")
        Observable<Response<SongList>> getVipMusicList(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Second mapping of region/vip_music_list, decoded as PlaylistList; used by
         * getSortedPlaylists.
         */
        @POST("region/vip_music_list")
        Observable<Response<PlaylistList>> getVipMusicPlaylists(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("child/home")
        Observable<Response<ResourceGroupList>> getChildHome(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/song")
        Observable<Response<SearchSongList>> searchSongs(@Header("signature") String signature, @Body Map<String, Object> params);

        /**
         * Used by getDiyHomeResources with only id, and by getDiyHomeResourcesByCategory with id
         * plus category_id.
         */
        @POST("rigion/diyhome")
        Observable<Response<ResourceGroupList>> getDiyHome(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("rigion/home")
        Observable<Response<ResourceGroupList>> getRegionHome(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/song")
        Observable<Response<FavSongResponses>> operateFavSong(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/voice")
        Observable<Response<VoiceSearchResult>> searchVoice(@Header("signature") String signature, @Body Map<String, Object> params);
    }

    /**
     * Sends album_id, page and size, then composes three transformers in a fixed order:
     * pageOperator(page), songFormSourceOperator with "getAlbumInfoList", then
     * songSourceIdOperator(albumId). For page 2 and size 20 the body holds page=2 and size=20, and
     * the same 2 reaches pageOperator.
     */
    public static Observable<Response<AlbumInfo>> getAlbumInfo(String albumId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("page", page);
        params.put("size", size);

        // Signing has to follow the last put: the same map instance is then sent as the body, so
        // an entry added after this line would reach the server without being covered by the
        // signature.
        String signature = SignUtil.sign(params);
        // A service proxy is created from the main Retrofit instance on each call; this method
        // does not subscribe, so the caller decides when the request runs and where the reply is
        // observed.
        Observable<Response<AlbumInfo>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getAlbumInfo(signature, params)
                .compose(pageOperator(page))
                .compose(songFormSourceOperator("getAlbumInfoList"))
                .compose(songSourceIdOperator(albumId));
        return result;
    }

    /**
     * Same endpoint as getRecommendedPlaylists with an added category_id taken from tagIds as one
     * string; pageSize is sent as size and used nowhere else, while pageNum also drives
     * pageOperator.
     */
    public static Observable<Response<RecommendedPlaylistList>> getRecommendedPlaylistsByCategory(int pageNum, final int pageSize, String tagIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        // The key is category_id even though the argument is named tagIds; the server reads only
        // the key.
        params.put("category_id", tagIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getAwesomePlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Goes to the favorite/song path through getFavSongs, not to playlist/song. The needCopyRight
     * string is sent under the key type, and playlistId becomes the source id after the page and
     * label transformers.
     */
    public static Observable<Response<SongList>> getCollectPlaylistSongs(String playlistId, int pageNum, int pageSize, String needCopyRight) {
        Map<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("type", needCopyRight);

        String signature = SignUtil.sign(params);
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getFavSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getSongsListInCollectPlaylistList"))
                .compose(songSourceIdOperator(playlistId));
        return result;
    }

    /**
     * Song list of a playlist by id; pageNum feeds both the body and pageOperator, and playlistId
     * feeds both the body and songSourceIdOperator, so the two must describe the same request.
     */
    public static Observable<Response<SongList>> getPlaylistSongs(String playlistId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPlaylistSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getSongList"))
                .compose(songSourceIdOperator(playlistId));
        return result;
    }

    /**
     * Sends an empty map, yet still signs it, so the signature header is present on this request
     * just as on the others.
     */
    public static Observable<Response<FavPlaylistVersion>> getFavPlaylistVersion() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getFavPlaylistVersion(signature, params);
    }

    /**
     * Radio song lists are not paged, so no pageOperator is composed; the label and then radioId
     * as source id are applied directly to the reply.
     */
    public static Observable<Response<SongList>> getRadioSongs(String radioId) {
        Map<String, Object> params = new HashMap<>();
        params.put("radio_id", radioId);

        String signature = SignUtil.sign(params);
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getRadioSongs(signature, params)
                .compose(songFormSourceOperator("getRadioSongList"))
                .compose(songSourceIdOperator(radioId));
        return result;
    }

    /**
     * Paged purchased songs on the V2 path; composes the page and label transformers but no source
     * id, since the list belongs to no single playlist, album or chart.
     */
    public static Observable<Response<SongList>> getPurchasedSongsV2(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPurchasedSongsV2(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getPurchasedSongListV2"));
    }

    /**
     * Plain recommended playlists: page and size only, then pageOperator(pageNum); no song-source
     * transformers because the reply holds playlists, not songs.
     */
    public static Observable<Response<RecommendedPlaylistList>> getRecommendedPlaylists(int pageNum, final int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getAwesomePlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Sends only accompany_id and composes the "getSongListByAccId" label; no pageOperator because
     * no page is requested.
     */
    public static Observable<Response<SongList>> getSongsByAccompanyId(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);

        String signature = SignUtil.sign(params);
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getToListenSongs(signature, params)
                .compose(songFormSourceOperator("getSongListByAccId"));
        return result;
    }

    /**
     * No arguments, so the body is an empty signed map and the reply is passed back untouched.
     */
    public static Observable<Response<RadioList>> getRadioList() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getRadioList(signature, params);
    }

    /**
     * The argument keywords is sent under the singular key keyword, which is the key every search
     * wrapper here uses.
     */
    public static Observable<Response<SearchTipList>> getSearchTips(String keywords) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keywords);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSearchTips(signature, params);
    }

    /**
     * Unpaged older path; getFavPlaylistsV2 is the paged alternative with page and size.
     */
    public static Observable<Response<PlaylistList>> getFavPlaylists() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getFavPlaylists(signature, params);
    }

    /**
     * Empty signed body; shares its endpoint path with getHotKeywords, which decodes the same
     * reply shape differently.
     */
    public static Observable<Response<SearchHotTabList>> getSearchHotTabs() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSearchHotTabs(signature, params);
    }

    /**
     * Empty signed body; the reply is returned as decoded, with no transformer composed.
     */
    public static Observable<Response<SoundEffectList>> getSoundEffects() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSoundEffects(signature, params);
    }

    /**
     * Empty signed body; the reply lists chart groups, whose ids can then be passed as topId to
     * getTopSongs.
     */
    public static Observable<Response<TopListGroupList>> getTopLists() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getTopLists(signature, params);
    }

    /**
     * The wrapper and the service method carry different names for the same call to
     * region/vip_music_tag.
     */
    public static Observable<Response<VipAreaList>> getVipAreaTags() {
        Map<String, Object> params = new HashMap();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getVipMusicTags(signature, params);
    }

    /**
     * Empty signed body sent to the search/hot_tab path, decoded as KeywordList rather than
     * SearchHotTabList.
     */
    public static Observable<Response<KeywordList>> getHotKeywords() {
        Map<String, Object> params = new HashMap();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getHotKeywords(signature, params);
    }

    /**
     * Paged purchased albums on the V2 path; composes only pageOperator, since song-source
     * transformers are applied to song lists only.
     */
    public static Observable<Response<AlbumList>> getPurchasedAlbumsV2(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPurchasedAlbumsV2(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Sends one song_id and returns the lyric as decoded, with no transformer.
     */
    public static Observable<Response<SongLyric>> getSongLyric(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSongLyric(signature, params);
    }

    /**
     * No parameters; the reply goes through songFormSourceOperator with "getRecommendSongList"
     * only, as it has neither page nor source id.
     */
    public static Observable<Response<SongList>> getRecommendSongs() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getRecommendSongs(signature, params)
                .compose(songFormSourceOperator("getRecommendSongList"));
    }

    /**
     * Empty signed body; collectPrograms and cancelPrograms decode the same ProgramVersion type.
     */
    public static Observable<Response<ProgramVersion>> getProgramVersion() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getProgramVersion(signature, params);
    }

    /**
     * Empty signed body; the reply holds the top playlist categories without paging.
     */
    public static Observable<Response<PlaylistCategoryList>> getPlaylistCategories() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPlaylistCategories(signature, params);
    }

    /**
     * Sends only singer_id; songs and albums of the singer come from getSingerSongs and
     * getSingerAlbums.
     */
    public static Observable<Response<Singer>> getSingerInfo(String singerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSingerInfo(signature, params);
    }

    /**
     * Empty signed body; the daily list is labelled "getDailyRecommendList" and not paged.
     */
    public static Observable<Response<SongList>> getDailyRecommendSongs() {
        Map<String, Object> params = new HashMap();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getDailyRecommendSongs(signature, params)
                .compose(songFormSourceOperator("getDailyRecommendList"));
    }

    /**
     * The wrapper name and path differ, but the call is a plain empty signed request returning a
     * SpecialAreaList.
     */
    public static Observable<Response<SpecialAreaList>> getDiySpecialAreas() {
        Map<String, Object> params = new HashMap();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getDiySpecialAreas(signature, params);
    }

    /**
     * Paged counterpart of getFavPlaylists; pageNum is sent and also handed to pageOperator.
     */
    public static Observable<Response<PlaylistList>> getFavPlaylistsV2(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getFavPlaylistsV2(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * operationType is sent as the integer cmd; folderId and extraId go under playlist_id and
     * playlist_extra_id. The reply is not transformed, so callers read the per-item results
     * directly.
     */
    public static Observable<Response<FavPlaylistResponses>> updateFavPlaylist(int operationType, String folderId, String extraId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", operationType);
        params.put("playlist_id", folderId);
        params.put("playlist_extra_id", extraId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .operateFavPlaylist(signature, params);
    }

    /**
     * Empty signed body; getOtherFavPlaylistsV2 is the paged form of this list.
     */
    public static Observable<Response<PlaylistList>> getOtherFavPlaylists() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getOtherFavPlaylists(signature, params);
    }

    /**
     * Sends only playlist_id; the playlist's songs come separately from getPlaylistSongs.
     */
    public static Observable<Response<Playlist>> getPlaylistInfo(String playlistId) {
        Map<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPlaylistInfo(signature, params);
    }

    /**
     * Paged purchased songs on the original path, labelled "getPurchasedSongList"; the V2 wrapper
     * differs only in path and label.
     */
    public static Observable<Response<SongList>> getPurchasedSongs(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPurchasedSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getPurchasedSongList"));
    }

    /**
     * Sends singer_id with page and size and composes page and label transformers; unlike
     * getAlbumInfo, the singer id is not passed to songSourceIdOperator.
     */
    public static Observable<Response<SongList>> getSingerSongs(String singerId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSingerSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getSingerSongList"));
    }

    /**
     * Sends one song_id and labels the reply "getSimilarSongListBySongId"; no paging and no source
     * id are applied.
     */
    public static Observable<Response<SongList>> getSimilarSongs(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSimilarSongs(signature, params)
                .compose(songFormSourceOperator("getSimilarSongListBySongId"));
    }

    /**
     * Empty signed body; the reply groups playlist categories and is returned untouched.
     */
    public static Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryGroups() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPlaylistCategoryGroups(signature, params);
    }

    /**
     * The hash argument is sent under song_id and audioBitrate under quality, so both strings must
     * be in the form the server expects for those keys.
     */
    public static Observable<Response<SongLyric>> getSongKrc(String hash, String audioBitrate) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", hash);
        params.put("quality", audioBitrate);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSongKrc(signature, params);
    }

    /**
     * Builds the same request as getSongsInfo: the id array is stored as one map value under
     * songs_id and signed together with it, with the same batch label.
     */
    public static Observable<Response<SongList>> getSongsInfo2(String[] songIdArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("songs_id", songIdArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSongInfos(signature, params)
                .compose(songFormSourceOperator("getBatchQuerySongInfoList"));
    }

    /**
     * Sends fixed strings for type_id, language_id and style_id with the caller's sort_id, and
     * decodes the reply as playlists; getVipAreaSongs hits the same path with type_id "1" and
     * caller-chosen language and style.
     */
    public static Observable<Response<PlaylistList>> getSortedPlaylists(String sortId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", "2");
        params.put("language_id", "0");
        params.put("style_id", "0");
        params.put("sort_id", sortId);
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getVipMusicPlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * operationType is sent as cmd, folderId as playlist_id, and songId plus fileId as song_id and
     * song_extra_id; the reply is left untransformed.
     */
    public static Observable<Response<FavSongResponses>> updateFavSong(int operationType, String folderId, String songId, String fileId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", operationType);
        params.put("playlist_id", folderId);
        params.put("song_id", songId);
        params.put("song_extra_id", fileId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .operateFavSong(signature, params);
    }

    /**
     * Paged singer search; composes pageOperator only, since the reply holds singers rather than
     * songs.
     */
    public static Observable<Response<SingerList>> searchSingers(String keywords, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keywords);
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchSingers(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Chart songs: page and size in the body and topId under top_id; transformers run page, then
     * "getTopSongList", then topId as source id.
     */
    public static Observable<Response<SongList>> getTopSongs(int pageNum, int pageSize, String topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("top_id", topId);

        String signature = SignUtil.sign(params);
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getTopSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getTopSongList"))
                .compose(songSourceIdOperator(topId));
        return result;
    }

    /**
     * Sends the whole id array as one value under songs_id; the reply is labelled
     * "getBatchQuerySongInfoList" and not paged.
     */
    public static Observable<Response<SongList>> getSongsInfo(String[] songIdArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("songs_id", songIdArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSongInfos(signature, params)
                .compose(songFormSourceOperator("getBatchQuerySongInfoList"));
    }

    /**
     * Sends area and type as ints, initial as a string and langIds as an array under lang_ids; all
     * six values are signed together before pageOperator(pageNum) is composed.
     */
    public static Observable<Response<SingerList>> getSingerList(int pageNum, int pageSize, int area, int type, String initial, int[] langIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("area", area);
        params.put("type", type);
        params.put("initial", initial);
        params.put("lang_ids", langIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSingerList(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * tagIds is sent under the key tag here, while the playlist category wrappers send their
     * tagIds under category_id.
     */
    public static Observable<Response<PlaylistList>> searchPlaylists(String keywords, int pageNum, int pageSize, String tagIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keywords);
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("tag", tagIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchPlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Song search composes both pageOperator and the "getSearchSongList" label, but no source id;
     * the reply type is SearchSongList rather than SongList.
     */
    public static Observable<Response<SearchSongList>> searchSongs(int pageNum, int pageSize, String keywords) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("keyword", keywords);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getSearchSongList"));
    }

    /**
     * Sends the id array under program_ids; collectPrograms and cancelPrograms use the same key.
     */
    public static Observable<Response<LongAudioInfoList>> getProgramInfos(String[] idArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("program_ids", idArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getProgramInfos(signature, params);
    }

    /**
     * Paged purchased albums on the original path; identical in shape to getPurchasedAlbumsV2
     * apart from the path.
     */
    public static Observable<Response<AlbumList>> getPurchasedAlbums(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPurchasedAlbums(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Sends page, size and keyword but composes no transformer, so pageNum reaches only the server
     * and the bare list is returned as decoded.
     */
    public static Observable<Response<List<LongAudioInfo>>> searchLongAudio(int pageNum, int pageSize, String keyword) {
        Map<String, Object> params = new HashMap();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("keyword", keyword);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchLongAudio(signature, params);
    }

    /**
     * Builds the same request as getResourceList: classify goes under resource_type, id under
     * resource_id, then page and size, with pageOperator(page) composed.
     */
    public static Observable<Response<ResourceList>> getResourceList2(final int page,
                                                             int size,
                                                             final int classify,
                                                             String id) {
        Map<String, Object> params = new HashMap();
        params.put("resource_type", classify);
        params.put("resource_id", id);
        params.put("page", page);
        params.put("size", size);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getChildResources(signature, params)
                .compose(pageOperator(page));
    }

    /**
     * The wrapper name differs from the service method it calls, rigion/oldman/index, which
     * returns a SpecialAreaList from an empty signed body.
     */
    public static Observable<Response<SpecialAreaList>> getSpecialAreas() {
        Map<String, Object> params = new HashMap();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSpecialAreaIndex(signature, params);
    }

    /**
     * sortType is sent as the integer sort alongside singer_id; only pageOperator is composed
     * because the reply holds albums.
     */
    public static Observable<Response<AlbumList>> getSingerAlbums(int pageNum, int pageSize, String singerId, int sortType) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("singer_id", singerId);
        params.put("sort", sortType);

        String signature = SignUtil.sign(params);
        Observable<Response<AlbumList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getSingerAlbums(signature, params)
                .compose(pageOperator(pageNum));
        return result;
    }

    /**
     * Sends the area id under id only; getDiyHomeResourcesByCategory adds category_id on the same
     * path.
     */
    public static Observable<Response<ResourceGroupList>> getDiyHomeResources(String specialAreaId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", specialAreaId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getDiyHome(signature, params);
    }

    /**
     * Sends the area id under id to the rigion/home path; the reply is returned untouched.
     */
    public static Observable<Response<ResourceGroupList>> getRegionHome(String areaId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", areaId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getRegionHome(signature, params);
    }

    /**
     * Paged common playlists; composes pageOperator(pageNum) and nothing else.
     */
    public static Observable<Response<PlaylistList>> getCommonPlaylists(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        Observable<Response<PlaylistList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getCommonPlaylists(signature, params)
                .compose(pageOperator(pageNum));
        return result;
    }

    /**
     * Sends the id array under program_ids; the matching cancelPrograms sends the same body to
     * program/cancel.
     */
    public static Observable<Response<ProgramVersion>> collectPrograms(String[] idArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("program_ids", idArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .collectPrograms(signature, params);
    }

    /**
     * Album search uses the same keyword, page, size and tag keys as searchPlaylists, differing
     * only in path and reply type.
     */
    public static Observable<Response<AlbumList>> searchAlbums(String keywords, int pageNum, int pageSize, String tagIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keywords);
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("tag", tagIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchAlbums(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Paged counterpart of getOtherFavPlaylists, with pageOperator(pageNum) composed.
     */
    public static Observable<Response<PlaylistList>> getOtherFavPlaylistsV2(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getOtherFavPlaylistsV2(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * helpText is sent under query and the Slot array under slots; the reply is labelled
     * "voiceSearch" even though it is a VoiceSearchResult rather than a SongList.
     */
    public static Observable<Response<VoiceSearchResult>> searchVoice(String helpText, Slot[] slotArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", helpText);
        params.put("slots", slotArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchVoice(signature, params)
                .compose(songFormSourceOperator("voiceSearch"));
    }

    /**
     * Sends module_id and returns the resource list as decoded, without paging.
     */
    public static Observable<Response<ResourceInfoList>> getDiyMoreResources(String moduleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_id", moduleId);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getDiyMoreResources(signature, params);
    }

    /**
     * Empty signed body; the reply groups child resources, which getResourceList pages through by
     * type and id.
     */
    public static Observable<Response<ResourceGroupList>> getChildHome() {
        Map<String, Object> params = new HashMap<>();

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getChildHome(signature, params);
    }

    /**
     * classify goes under resource_type and id under resource_id; page is sent and also handed to
     * pageOperator.
     */
    public static Observable<Response<ResourceList>> getResourceList(final int page, int size, final int classify, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("resource_type", classify);
        params.put("resource_id", id);
        params.put("page", page);
        params.put("size", size);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getChildResources(signature, params)
                .compose(pageOperator(page));
    }

    /**
     * topId is an int here, sent as an int under top_id; for songSourceIdOperator it is turned
     * into a String by concatenation, so 7 becomes "7".
     */
    public static Observable<Response<SongList>> getFirstPublishSongs(int pageNum, int pageSize, int topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("top_id", topId);

        String signature = SignUtil.sign(params);
        // Composed in the same order as getTopSongs: page, then the "getFirstPublishSongList"
        // label, then the source id.
        Observable<Response<SongList>> result = RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getNewSongs(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getFirstPublishSongList"))

                .compose(songSourceIdOperator(topId + ""));
        return result;
    }

    /**
     * The SongBehavior array is sent whole under client_playlist and signed with page and size;
     * the reply is paged playlists.
     */
    public static Observable<Response<PlaylistList>> getPersonalityPlaylists(int pageNum, int pageSize, SongBehavior[] songBehaviorArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("client_playlist", songBehaviorArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getPersonalityPlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * tagIds is sent under category_id with page and size, and pageOperator(pageNum) is composed
     * on the reply.
     */
    public static Observable<Response<PlaylistList>> getClassifiedPlaylists(int pageNum, int pageSize, String tagIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("category_id", tagIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getClassifiedPlaylists(signature, params)
                .compose(pageOperator(pageNum));
    }

    /**
     * Same path as getDiyHomeResources, adding tagIds under category_id.
     */
    public static Observable<Response<ResourceGroupList>> getDiyHomeResourcesByCategory(String specialAreaId, String tagIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", specialAreaId);
        params.put("category_id", tagIds);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getDiyHome(signature, params);
    }

    /**
     * Sends type_id "1"; vipAreaId goes under language_id, styleId under style_id and sortId under
     * sort_id, with page and size. Composes pageOperator and the "getVipAreaSongList" label but no
     * source id.
     */
    public static Observable<Response<SongList>> getVipAreaSongs(String vipAreaId, String styleId, String sortId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", "1");
        params.put("language_id", vipAreaId);
        params.put("style_id", styleId);
        params.put("sort_id", sortId);
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getVipMusicList(signature, params)
                .compose(pageOperator(pageNum))
                .compose(songFormSourceOperator("getVipAreaSongList"));
    }

    /**
     * Sends one keyword and returns the mixed search result as decoded, with no paging or labels.
     */
    public static Observable<Response<SearchComplexList>> searchComplex(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", text);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .searchComplex(signature, params);
    }

    /**
     * Same body as collectPrograms under program_ids, sent to program/cancel instead.
     */
    public static Observable<Response<ProgramVersion>> cancelPrograms(String[] idArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("program_ids", idArray);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .cancelPrograms(signature, params);
    }

    /**
     * Paged program list; pageNum goes into the body and into pageOperator.
     */
    public static Observable<Response<LongAudioProgramList>> getProgramList(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap();
        params.put("page", pageNum);
        params.put("size", pageSize);

        String signature = SignUtil.sign(params);
        return RetrofitHolder.getMainRetrofit()
                .create(MusicApiService.class)
                .getProgramList(signature, params)
                .compose(pageOperator(pageNum));
    }
}
