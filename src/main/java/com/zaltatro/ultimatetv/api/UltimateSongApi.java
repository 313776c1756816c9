package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import accompaniment.cache.MusicRepositoryImpl;

import app.net.api.MusicApi;
import app.net.api.BookApi;
import app.net.api.SongUrlApi;
import app.net.api.TextDecryptor;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.BookGroupList;
import com.zaltatro.ultimatetv.entity.BookResourceList;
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
import com.zaltatro.ultimatetv.entity.SongExtraInfo;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.entity.SoundEffectList;
import com.zaltatro.ultimatetv.entity.SpecialAreaList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;
import com.zaltatro.ultimatetv.entity.VipAreaList;
import com.zaltatro.ultimatetv.entity.VoiceSearchResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class UltimateSongApi {

    public static final String TAG = "UltimateSongApi";

    /**
     * Page size of the book resource pages (the tag is the resource id).
     */
    public static final int BOOK_PAGE_SIZE = 20;

    /**
     * 获取有声书主页
     *
     * @return 有声书主页
     */
    @Deprecated
    public static Observable<Response<BookGroupList>> getBookHomePage() {
        return BookApi.fetchBookGroups();
    }

    /**
     * 获取有声书资源列表
     *
     * @return 有声书资源列表
     */
    @Deprecated
    public static Observable<Response<BookResourceList>> getBookResourceList(int resourceId, int pageNum, String resourceContent) {
        return BookApi.fetchBookResources(pageNum, BOOK_PAGE_SIZE, String.valueOf(resourceId));
    }

    /**
     * 获取儿童专区主页
     *
     * @return 儿童专区主页（轮播图）
     */
    @Deprecated
    public static Observable<Response<ResourceGroupList>> getChildAreaHomePage() {
        return MusicApi.getChildHome();
    }

    /**
     * 获取儿童专区数据（非轮播图）
     *
     * @param resourceId      资源ID
     * @param pageNum         资源所在第几页
     * @param pagePos         第页资源在第几个位置
     * @param resourceContent 内容长度（字符个数）
     * @return 儿童专区数据
     */
    @Deprecated
    public static Observable<Response<ResourceList>> getChildAreaResourceList(int resourceId, int pageNum, int pagePos,
                                                                     String resourceContent) {
        return MusicApi.getResourceList(resourceId, pageNum, pagePos, resourceContent);
    }

    /**
     * 获取长辈专区列表
     *
     * @return 长辈专区列表
     */
    @Deprecated
    public static Observable<Response<SpecialAreaList>> getElderAreaList() {
        return MusicApi.getSpecialAreas();
    }

    /**
     * 获取长辈专区主页
     *
     * @param specialId 专区ID
     * @return 长辈专区主页（轮播图）
     */
    @Deprecated
    public static Observable<Response<ResourceGroupList>> getElderAreaHomePage(String specialId) {
        return MusicApi.getRegionHome(specialId);
    }

    /**
     * 获取自定义的专区内容
     *
     * @return 自定义的专区内容
     */
    public static Observable<Response<SpecialAreaList>> getKgAreaList() {
        return MusicApi.getDiySpecialAreas();
    }

    /**
     * 获取自定义的板块资源
     *
     * @param specialId 专区ID
     * @return 自定义板块资源（轮播图）
     */
    public static Observable<Response<ResourceGroupList>> getKgAreaHomePage(String specialId) {
        return MusicApi.getDiyHomeResources(specialId);
    }

    /**
     * 获取自定义的板块资源
     *
     * @param specialId 专区ID
     * @return 自定义板块资源（轮播图）
     */
    public static Observable<Response<ResourceGroupList>> getKgAreaHomePage(String specialId, String moduleId) {
        return MusicApi.getDiyHomeResourcesByCategory(specialId, moduleId);
    }

    /**
     * 获取自定义的其他板块资源
     *
     * @param resId ID
     * @return 更多板块资源
     */
    public static Observable<Response<ResourceInfoList>> getDiyMoreInfos(String resId) {
        return MusicApi.getDiyMoreResources(resId);
    }

    /**
     * 获取专区主页数据
     *
     * @param specialId 专区ID
     * @return 专区主页（轮播图）
     */
    @Deprecated
    public static Observable<Response<ResourceGroupList>> getKgZoneHomePage(String specialId, String moduleId) {
        // Delegates to getKgAreaHomePage(specialId, moduleId), so both names issue the same
        // request.
        return UltimateSongApi.getKgAreaHomePage(specialId, moduleId);
    }

    /**
     * 获取儿童专区数据（非轮播图）
     *
     * @param resourceId      资源ID
     * @param pageNum         资源所在第几页
     * @param pagePos         第页资源在第几个位置
     * @param resourceContent 内容长度（字符个数）
     * @return 儿童专区数据
     */
    public static Observable<Response<ResourceList>> getZoneResourceList(int resourceId, int pageNum, int pagePos,
                                                                String resourceContent) {
        // Uses MusicApi.getResourceList2. The deprecated getChildAreaResourceList takes the same
        // arguments but goes through getResourceList.
        return MusicApi.getResourceList2(resourceId, pageNum, pagePos, resourceContent);
    }

    /**
     * 获取活动区域
     *
     * @param specialId 专区ID
     * @return 厂商自定义的专区内容
     */
    public static Observable<Response<ResourceGroupList>> getVendorOperationContent(String specialId) {
        // Uses the same MusicApi.getDiyHomeResources call as the one-argument getKgAreaHomePage,
        // so both issue the same request for the same specialId.
        return MusicApi.getDiyHomeResources(specialId);
    }

    /**
     * 获取厂商自定义区域
     *
     * @return 厂商自定义区域
     */
    public static Observable<Response<SpecialAreaList>> getVendorDiyContent() {
        // Same call as getKgAreaList.
        return MusicApi.getDiySpecialAreas();
    }

    /**
     * 全局搜索
     *
     * @param keyword 搜索关键词
     * @return 搜索结果列表
     */
    public static Observable<Response<SearchComplexList>> complexSearch(String keyword) {
        return MusicApi.searchComplex(keyword);
    }

    /**
     * 获取热搜榜
     *
     * @return 热搜榜列表
     */
    public static Observable<Response<SearchHotTabList>> getSongSearchHotTab() {
        return MusicApi.getSearchHotTabs();
    }

    /**
     * 获取搜索联想词
     *
     * @param keyword 搜索关键词
     * @return 搜索联想词列表
     */
    public static Observable<Response<SearchTipList>> getSongSearchTips(String keyword) {
        return MusicApi.getSearchTips(keyword);
    }

    /**
     * 获取搜索歌曲列表，返回可点歌信息
     *
     * @param pageNum 页数
     * @param pageSize 单页数据量
     * @param keyword 搜索关键词
     * @return 歌曲搜索结果列表
     */
    public static Observable<Response<SearchSongList>> getSearchSongList(int pageNum, int pageSize, String keyword) {
        return MusicApi.searchSongs(pageNum, pageSize, keyword);
    }

    /**
     * Unlike the classified-playlist calls, the keyword comes first here, followed by page number,
     * page size and type, in MusicApi's order.
     */
    public static Observable<Response<AlbumList>> getSearchAlbum(String keyword, int pageNum, int pageSize, String type) {
        return MusicApi.searchAlbums(keyword, pageNum, pageSize, type);
    }

    public static Observable<Response<PlaylistList>> getSearchPlaylist(String keyword, int pageNum, int pageSize, String type) {
        return MusicApi.searchPlaylists(keyword, pageNum, pageSize, type);
    }

    /**
     * Same argument order as the album and playlist searches, minus the type.
     */
    public static Observable<Response<SingerList>> getSearchSingerList(String keyword, int pageNum, int pageSize) {
        return MusicApi.searchSingers(keyword, pageNum, pageSize);
    }

    public static Observable<Response<SoundEffectList>> getSoundEffectList() {
        return MusicApi.getSoundEffects();
    }

    /**
     * 获取单曲的相似歌曲信息
     *
     * @param songId 歌曲信息
     * @return 歌曲信息列表的 observable
     */
    public static Observable<Response<SongList>> getSimilarSongListBySongId(String songId) {
        return MusicApi.getSimilarSongs(songId);
    }

    /**
     * 批量查询歌曲信息列表
     *
     * @param songIds 歌曲ID
     */
    public static Observable<Response<SongList>> getBatchQuerySongInfoList(String[] songIds) {
        // Served through MusicRepositoryImpl rather than directly by MusicApi.
        return MusicRepositoryImpl.getInstance().getBatchSongInfo(songIds);
    }

    public static Observable<Response<Playlist>> getPlaylistInfo(String playlistId) {
        return MusicApi.getPlaylistInfo(playlistId);
    }

    /**
     * 获取收藏歌单信息
     *
     * @param begIdx 起始位置
     * @param pageSize 每页数量
     * @param specialId 专辑id
     */
    public static Observable<Response<SongList>> getSongListInCollectPlaylistList(String specialId, int begIdx,
                                                                         int pageSize, String onlyTransSinger) {
        // Served by the repository's getSongListInFavPlaylist. getSongsListInCollectPlaylistList
        // makes the identical call, so a change to one belongs in both.
        return MusicRepositoryImpl.getInstance().getSongListInFavPlaylist(specialId, begIdx, pageSize, onlyTransSinger);
    }

    public static Observable<Response<SongList>> getSongsListInCollectPlaylistList(String specialId, int begIdx,
                                                                          int pageSize, String onlyTransSinger) {
        return MusicRepositoryImpl.getInstance().getSongListInFavPlaylist(specialId, begIdx, pageSize, onlyTransSinger);
    }

    /**
     * 获取自建歌单信息
     *
     * @param begIdx 起始位置
     * @param pageSize 每页数量
     * @param specialId 专辑id
     */
    public static Observable<Response<SongList>> getSongListInFavPlaylistList(String specialId, int begIdx,
                                                                     int pageSize, String onlyTransSinger) {
        // This and getSongsListInFavPlaylistList both call MusicApi.getCollectPlaylistSongs
        // directly, without the repository used by the two methods above.
        return MusicApi.getCollectPlaylistSongs(specialId, begIdx, pageSize, onlyTransSinger);
    }

    public static Observable<Response<SongList>> getSongsListInFavPlaylistList(String specialId, int begIdx,
                                                                      int pageSize, String onlyTransSinger) {
        return MusicApi.getCollectPlaylistSongs(specialId, begIdx, pageSize, onlyTransSinger);
    }

    /**
     * 获取歌曲信息列表
     *
     * @param operate 操作类型
     * @param songHash 歌曲hash
     * @param songId 歌曲ID
     * @return 歌曲信息列表的 observable
     */
    public static Observable<Response<SongList>> getSongList(String operate, int songHash, int songId) {
        // songHash and songId are ints here, while most lookups in this class take string IDs.
        // Both go to the repository as given.
        return MusicRepositoryImpl.getInstance().getSongList(operate, songHash, songId);
    }

    /**
     * 获取每日推荐歌曲
     *
     * @return 歌曲信息列表的 observable
     */
    public static Observable<Response<SongList>> getDailyRecommendList() {
        return MusicApi.getDailyRecommendSongs();
    }

    /**
     * 获取推荐歌曲
     *
     * @return 歌曲信息列表的 observable
     */
    public static Observable<Response<SongList>> getRecommendSongList() {
        return MusicApi.getRecommendSongs();
    }

    public static Observable<Response<RadioList>> getRadioList() {
        return MusicApi.getRadioList();
    }

    public static Observable<Response<SongList>> getRadioSongList(String radioId) {
        return MusicApi.getRadioSongs(radioId);
    }

    /**
     * 根据歌手ID获取歌曲
     *
     * @param singerId 歌手ID
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @return 歌手对应的歌曲信息
     */
    public static Observable<Response<SongList>> getSingerSongList(String singerId, int begIdx, int pagesize) {
        return MusicApi.getSingerSongs(singerId, begIdx, pagesize);
    }

    public static Observable<Response<AlbumList>> getSingerAlbumList(int begIdx, int pagesize, String singerId, int sort) {
        return MusicApi.getSingerAlbums(begIdx, pagesize, singerId, sort);
    }

    /**
     * 获取熟悉的旋律且第一次发布的歌曲列表
     *
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @return 歌曲信息
     */
    public static Observable<Response<SongList>> getFirstPublishSongList(int begIdx, int pagesize, int time) {
        return MusicApi.getFirstPublishSongs(begIdx, pagesize, time);
    }

    public static Observable<Response<SongList>> getSongListByAccId(String accId) {
        return MusicApi.getSongsByAccompanyId(accId);
    }

    /**
     * 获取推荐歌单
     *
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @return 歌单信息列表的 observable
     */
    @Deprecated
    public static Observable<Response<RecommendedPlaylistList>> getRecommendPlaylistList(int begIdx, int pagesize) {
        return MusicApi.getRecommendedPlaylists(begIdx, pagesize);
    }

    /**
     * 获取专辑信息
     *
     * @param specialId 专辑id
     * @param begIdx    起始索引
     * @param pagesize  每页显示大小
     * @return 专辑信息列表的 observable
     */
    public static Observable<Response<AlbumInfo>> getAlbumInfoList(String specialId, int begIdx, int pagesize) {
        return MusicApi.getAlbumInfo(specialId, begIdx, pagesize);
    }

    /**
     * 获取歌词
     *
     * @param hash 歌曲hash
     * @return 歌词列表的 observable
     */
    @Deprecated
    public static Observable<Response<SongLyric>> getSongLyric(String hash) {
        return MusicApi.getSongLyric(hash);
    }

    /**
     * Unlike the deprecated hash overload, which returns MusicApi's lyric as received, this one
     * decrypts the lyric text and strips every <...> tag before emitting. The request goes through
     * getSongKrc, so textType is mapped the same way.
     */
    public static Observable<Response<SongLyric>> getSongLyric(String songId, int textType) {
        return getSongKrc(songId, textType).map(response -> {
            // A null response, or one without data, passes through unchanged, so subscribers must
            // still check getData().
            if (response != null && response.getData() != null) {
                SongLyric songLyric = response.getData();
                String lyricText = songLyric.getLyric();
                // Null or empty lyric text is left as it came, and the decryptor is never called
                // for it.
                if (!TextUtils.isEmpty(lyricText)) {
                    String decryptText = TextDecryptor.decryptText(lyricText);
                    // The reluctant .*? removes each <...> tag on its own: "<a>la<b>la" becomes
                    // "lala", whereas a greedy .* would cut from the first '<' to the last '>' on
                    // the line and leave "la". '.' does not match line breaks, so a tag never
                    // spans lines, and a '<' with no closing '>' stays in the text.
                    Pattern pattern = Pattern.compile("<.*?>");
                    Matcher matcher = pattern.matcher(decryptText);
                    // Stripping runs on the decrypted text. Run on the raw text, it would only
                    // ever see the encrypted form.
                    decryptText = matcher.replaceAll("");
                    songLyric.setLyric(decryptText);
                }
                response.setData(songLyric);
            }
            return response;
        });
    }

    public static Observable<Response<SongLyric>> getSongKrc(String songId, int textType) {
        // Maps textType to the quality string sent to MusicApi.getSongKrc. 1 gives "hq", 2 and 3
        // both give "sq", and every other value, including 0 and negatives, falls back to
        // "standard".
        String type = "standard";
        if (textType == 1) {
            type = "hq";
        } else if (textType == 2 || textType == 3) {
            type = "sq";
        }
        return MusicApi.getSongKrc(songId, type);
    }

    @Deprecated
    public static Observable<Response<SongExtraInfo>> getSongExtraInfo(String albumID, String albumAudioID) {
        return SongUrlApi.requestSongExtraInfo(albumID, albumAudioID);
    }

    public static Observable<Response<SongExtraInfo>> getSongExtraInfo(String albumAudioID) {
        // Sends an empty album ID, so this makes the same request as the deprecated two-argument
        // overload called with albumID "".
        return SongUrlApi.requestSongExtraInfo("", albumAudioID);
    }

    /**
     * 获取排行榜
     *
     * @return 排行榜列表的 observable
     */
    public static Observable<Response<TopListGroupList>> getToplistList() {
        return MusicApi.getTopLists();
    }

    /**
     * 获取排行榜歌曲列表
     *
     * @param zoneId  专区ID
     * @param begIdx  起始索引
     * @param pageNum 单页显示条目
     * @return 歌曲信息列表的 observable
     */
    public static Observable<Response<SongList>> getTopSongList(int zoneId, int begIdx, String pageNum) {
        // pageNum is a String and is forwarded without parsing or range checks.
        return MusicApi.getTopSongs(zoneId, begIdx, pageNum);
    }

    /**
     * 获取歌单标签
     *
     * @return 歌单分类列表的 observable
     */
    @Deprecated
    public static Observable<Response<PlaylistCategoryList>> getHotPlaylist() {
        return MusicApi.getPlaylistCategories();
    }

    /**
     * 根据分类获取对应歌单
     *
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @param type     歌单类型
     * @return 歌单信息列表的 observable
     */
    public static Observable<Response<PlaylistList>> getNewClassifyPlaylist(int begIdx, int pagesize, String type) {
        return MusicApi.getClassifiedPlaylists(begIdx, pagesize, type);
    }

    /**
     * 根据分类获取对应歌单
     *
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @param type     歌单类型
     * @return 歌单信息列表的 observable
     */
    @Deprecated
    public static Observable<Response<RecommendedPlaylistList>> getPlaylistByCategoryId(int begIdx, int pagesize, String type) {
        return MusicApi.getRecommendedPlaylistsByCategory(begIdx, pagesize, type);
    }

    /**
     * 获取推荐歌单分类列表
     *
     * @return 推荐歌单分类列表的 observable
     */
    public static Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryList() {
        return MusicApi.getPlaylistCategoryGroups();
    }

    /**
     * 获取推荐歌单
     *
     * @param begIdx 起始索引
     * @param pagesize 每页显示大小
     * @return 歌单列表的 observable
     */
    public static Observable<Response<PlaylistList>> getNewRecommendPlaylist(int begIdx, int pagesize) {
        return MusicApi.getCommonPlaylists(begIdx, pagesize);
    }

    /**
     * 获取个性化歌单
     *
     * @param begIdx 起始索引
     * @param pageSize 每页显示大小
     * @param keyword 歌曲行为
     * @return 歌单列表的 observable
     */
    public static Observable<Response<PlaylistList>> getPersonalRecommendPlaylist(int begIdx, int pageSize, SongBehavior[] keyword) {
        return MusicApi.getPersonalityPlaylists(begIdx, pageSize, keyword);
    }

    /**
     * 获取歌单列表
     *
     * @return 歌单列表的 observable
     */
    public static Observable<Response<PlaylistList>> getSelfbuiltPlaylistList() {
        return MusicApi.getFavPlaylists();
    }

    /**
     * Paged counterpart of getSelfbuiltPlaylistList, served by getFavPlaylistsV2.
     */
    public static Observable<Response<PlaylistList>> getSelfBuiltPlaylist(int page, int pageSize) {
        return MusicApi.getFavPlaylistsV2(page, pageSize);
    }

    /**
     * 获取收藏歌单列表
     *
     * @return 收藏歌单列表的 observable
     */
    public static Observable<Response<PlaylistList>> getCollectPlaylistList() {
        return MusicApi.getOtherFavPlaylists();
    }

    /**
     * Paged counterpart of getCollectPlaylistList, served by getOtherFavPlaylistsV2.
     */
    public static Observable<Response<PlaylistList>> getFavPlaylist(int page, int pageSize) {
        return MusicApi.getOtherFavPlaylistsV2(page, pageSize);
    }

    public static Observable<Response<FavPlaylistVersion>> getFavPlaylistVersion() {
        return MusicApi.getFavPlaylistVersion();
    }

    /**
     * 获取歌单列表（vip专区）
     *
     * @param begIdx   起始索引
     * @param pagesize 每页显示大小
     * @param type     歌单类型
     * @return 歌单列表的 observable
     */
    public static Observable<Response<PlaylistList>> getVipAreaPlaylistList(String type, int begIdx, int pagesize) {
        // The type comes first here, while getNewClassifyPlaylist takes begIdx and pagesize before
        // type.
        return MusicApi.getSortedPlaylists(type, begIdx, pagesize);
    }

    /**
     * 收藏/取消收藏歌单
     *
     * @param operate    操作类型
     * @param playListId 歌单ID
     * @param specialId  专辑id
     * @return 收藏/取消收藏歌单列表的 observable
     */
    public static Observable<Response<FavPlaylistResponses>> setFavoriteOrUncollectPlaylist(int operate,
                                                                                    String playListId,
                                                                                    String specialId) {
        return MusicApi.updateFavPlaylist(operate, playListId, specialId);
    }

    /**
     * 收藏/取消收藏歌曲
     *
     * @param operate   操作类型
     * @param listId    歌单ID
     * @param songId    歌曲ID
     * @param specialId 专辑id
     * @return 收藏/取消收藏单曲列表的 observable
     */
    public static Observable<Response<FavSongResponses>> setFavoriteOrUncollectSong(int operate,
                                                                            String listId,
                                                                            String songId,
                                                                            String specialId) {
        return MusicApi.updateFavSong(operate, listId, songId, specialId);
    }

    /**
     * 获取专辑
     *
     * @param begIdx    起始索引
     * @param pagesize  每页显示大小
     * @return 专辑列表 observable
     */
    @Deprecated
    public static Observable<Response<AlbumList>> getPurchasedAlbumList(int begIdx, int pagesize) {
        return MusicApi.getPurchasedAlbums(begIdx, pagesize);
    }

    /**
     * Counterpart of the deprecated getPurchasedAlbumList with the same arguments, served by
     * getPurchasedAlbumsV2.
     */
    public static Observable<Response<AlbumList>> getPurchasedAlbumListV2(int begIdx, int pagesize) {
        return MusicApi.getPurchasedAlbumsV2(begIdx, pagesize);
    }

    /**
     * 获取单曲
     *
     * @param begIdx    起始索引
     * @param pagesize  每页显示大小
     * @return 单曲列表 observable
     */
    @Deprecated
    public static Observable<Response<SongList>> getPurchasedSongList(int begIdx, int pagesize) {
        return MusicApi.getPurchasedSongs(begIdx, pagesize);
    }

    /**
     * Counterpart of the deprecated getPurchasedSongList with the same arguments, served by
     * getPurchasedSongsV2.
     */
    public static Observable<Response<SongList>> getPurchasedSongListV2(int begIdx, int pagesize) {
        return MusicApi.getPurchasedSongsV2(begIdx, pagesize);
    }

    /**
     * 获取vip专区列表
     *
     * @return vip专区列表 observable
     */
    public static Observable<Response<VipAreaList>> getVipAreaList() {
        return MusicApi.getVipAreaTags();
    }

    /**
     * 获取vip专区歌曲
     *
     * @param begIdx   起始索引
     * @param pageSize 每页显示大小
     * @param type     歌单类型
     * @param key      keyword
     * @return 歌单列表 observable
     */
    public static Observable<Response<SongList>> getVipAreaSongList(String type, String key, String isExpert, int begIdx, int pageSize) {
        return MusicApi.getVipAreaSongs(type, key, isExpert, begIdx, pageSize);
    }

    /**
     * 根据语音数据搜索歌曲列表
     *
     * @param text           原始语句
     * @return 歌单列表 observable
     */
    public static Observable<Response<VoiceSearchResult>> voiceSearch(String text, Slot[] songIntentList) {
        return MusicApi.searchVoice(text, songIntentList);
    }

    /**
     * 根据歌手ID获取歌手信息
     *
     * @param singerId 歌手ID
     * @return 歌手信息
     */
    public static Observable<Response<Singer>> getSingerInfo(String singerId) {
        return MusicApi.getSingerInfo(singerId);
    }

    /**
     * 获取歌手列表
     *
     * @param begIdx   起始索引
     * @param pageSize 每页显示大小
     * @param local    地区
     * @param zone     zone(分类)
     * @return 歌手列表 observable
     */
    public static Observable<Response<SingerList>> getSingerList(int begIdx, int pageSize, int local, int zone, String singerName, int[] icon) {
        return MusicApi.getSingerList(begIdx, pageSize, local, zone, singerName, icon);
    }

    /**
     * 获取推荐搜索词
     *
     * @return 标签列表 observable
     */
    public static Observable<Response<KeywordList>> searchHotTab() {
        return MusicApi.getHotKeywords();
    }

    /**
     * 搜索长音频
     *
     * @param begIdx         起始索引
     * @param pageSize       每页显示大小
     * @param recommendTitle 搜索关键词
     * @return 长音频列表 observable
     */
    public static Observable<Response<List<LongAudioInfo>>> searchLongAudios(int begIdx, int pageSize, String recommendTitle) {
        return MusicApi.searchLongAudio(begIdx, pageSize, recommendTitle);
    }

    /**
     * Paged by page and pageSize, not by a begIdx start index.
     */
    public static Observable<Response<LongAudioProgramList>> getCollectedProgramList(int page, int pageSize) {
        return MusicApi.getProgramList(page, pageSize);
    }

    public static Observable<Response<ProgramVersion>> getProgramVersion() {
        return MusicApi.getProgramVersion();
    }

    /**
     * Collecting and cancelling both return a ProgramVersion, the same type that getProgramVersion
     * fetches.
     */
    public static Observable<Response<ProgramVersion>> collectProgram(String[] ids) {
        return MusicApi.collectPrograms(ids);
    }

    public static Observable<Response<ProgramVersion>> cancelProgram(String[] ids) {
        return MusicApi.cancelPrograms(ids);
    }

    /**
     * Takes several program IDs in one call and returns their details together.
     */
    public static Observable<Response<LongAudioInfoList>> getProgramInfos(String[] ids) {
        return MusicApi.getProgramInfos(ids);
    }
}
