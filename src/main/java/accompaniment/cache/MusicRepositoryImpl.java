/*
 * Coordinates accompaniment, lyric, pitch, singer-photo, MV and song-list lookups between a local
 * cache (LocalInfoCache), a remote source (RemoteInfoSource) and the playlist and favourite web
 * APIs. The accompaniment, lyric, pitch and singer-photo lookups return an RxJava Observable whose
 * doOnNext hook writes successful responses into the local cache as they pass through, so nothing
 * is fetched or saved until someone subscribes. Lyric, pitch and singer-photo reads try the cache
 * first unless offlineMode is set. Favourite changes chain several API calls and keep a per-user
 * database record so that removal can reuse the ids returned when the favourite was added.
 */
package accompaniment.cache;

import android.text.TextUtils;

import app.cache2.UserManager;
import app.net.api.AccompanimentApi;
import app.net.api.MusicApi;
import app.net.api.SingApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.Observable;

import java.util.List;

public class MusicRepositoryImpl implements MusicRepository {
    /**
     * Created lazily by getInstance; volatile so a thread that sees it non-null also sees its
     * fully constructed fields.
     */
    public static volatile MusicRepositoryImpl instance;
    /**
     * Local store used for cache-first reads and for every save made by the cache helpers below.
     */
    public LocalInfoCache localSource;
    /**
     * Network source used when the cache is empty, when offlineMode is set, and by the remote-only
     * lookups.
     */
    public RemoteInfoSource remoteSource;
    /**
     * When true, fetchSingerPhoto, fetchLyric and fetchPitch skip the cache read and go straight
     * to the remote source, but they still save what comes back.
     */
    public boolean offlineMode;

    /**
     * Log tag for every KGLog call in this class.
     */
    public static final String TAG = "kga";

    /**
     * Each instance owns its own cache and remote source; callers that go through getInstance
     * share one pair.
     */
    public MusicRepositoryImpl() {
        localSource = new LocalInfoCache();
        remoteSource = new RemoteInfoSource();
    }

    /**
     * Double-checked locking: the unlocked first check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MusicRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (MusicRepositoryImpl.class) {
                if (instance == null) {
                    instance = new MusicRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Affects only lookups started after this call, because each lookup picks its branch when the
     * method runs, not when the Observable is subscribed.
     */
    public void setOfflineMode(boolean offline) {
        this.offlineMode = offline;
    }

    /**
     * Always remote; each successful response with a URL gets its local paths filled in and is
     * saved through cacheAccompanimentPaths before the subscriber receives it.
     */
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentInfo(String accId) {
        return remoteSource.fetchAccompanimentPair(accId)
                .doOnNext(response -> {
                    cacheAccompanimentPaths(response);
                });
    }

    /**
     * Saves only a successful response that has data; failures and empty data pass through to the
     * subscriber unsaved.
     */
    private void cacheLyric(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.saveLyric((LyricInfo) response.getData());
        }
    }

    /**
     * Guard: a successful response, non-null data and a non-empty URL (TextUtils.isEmpty also
     * treats null as empty). Example: when hasOriginal is true, localPath comes from
     * getLocalPath(id, false, true) and hqLocalPath from getLocalPath(id, true, true). The data
     * object is changed in place, so the subscriber receives the same paths that were saved.
     */
    private void cacheAccompanimentResult(Response response) {
        if (response.isSuccess() && response.getData() != null && ((AccompanimentInfo) response.getData()).getUrl() != null && !TextUtils.isEmpty(((AccompanimentInfo) response.getData()).getUrl())) {
            boolean hq= ((AccompanimentInfo) response.getData()).hasOriginal();
            // hasOriginal is passed as the lossless flag; the hd flag is false here and true on
            // the next line.
            String lossless=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),false,hq);
            String local=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),true,hq);

            ((AccompanimentInfo) response.getData()).setLocalPath(lossless);
            ((AccompanimentInfo) response.getData()).setHqLocalPath(local);

            localSource.saveAccompaniment((AccompanimentInfo) response.getData());
        }
    }
    /**
     * Same guard and path filling as cacheAccompanimentResult; used by getAccompanimentByOriginal.
     */
    private void cacheAccompanimentWithPath(Response response) {
        if (response.isSuccess() && response.getData() != null && ((AccompanimentInfo) response.getData()).getUrl() != null && !TextUtils.isEmpty(((AccompanimentInfo) response.getData()).getUrl())) {
            boolean hq= ((AccompanimentInfo) response.getData()).hasOriginal();
            String lossless=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),false,hq);
            String local=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),true,hq);
            ((AccompanimentInfo) response.getData()).setLocalPath(lossless);
            ((AccompanimentInfo) response.getData()).setHqLocalPath(local);
            localSource.saveAccompaniment((AccompanimentInfo) response.getData());
        }
    }
    /**
     * Same guard and path filling again; used by fetchAccompanimentInfo.
     */
    private void cacheAccompanimentPaths(Response response) {
        if (response.isSuccess() && response.getData() != null && ((AccompanimentInfo) response.getData()).getUrl() != null && !TextUtils.isEmpty(((AccompanimentInfo) response.getData()).getUrl())) {
            boolean hq= ((AccompanimentInfo) response.getData()).hasOriginal();
            String lossless=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),false,hq);
            String local=getLocalPath(((AccompanimentInfo) response.getData()).getAccId(),true,hq);
            ((AccompanimentInfo) response.getData()).setLocalPath(lossless);
            ((AccompanimentInfo) response.getData()).setHqLocalPath(local);

            localSource.saveAccompaniment((AccompanimentInfo) response.getData());
        }
    }
    /**
     * Save hook for the offlineMode branch of fetchSingerPhoto.
     */
    private void cacheSingerPhoto(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.saveSingerPhoto((SingerPhotoInfo) response.getData());
        }
    }
    /**
     * Same URL guard as the helpers above, but the response is saved as delivered, with no local
     * paths computed; used only by the cache-first accompaniment lookup.
     */
    private void cacheAccompaniment(Response response) {
        if (response.isSuccess() && response.getData() != null &&((AccompanimentInfo) response.getData()).getUrl()!=null && !TextUtils.isEmpty(((AccompanimentInfo) response.getData()).getUrl())) {
            localSource.saveAccompaniment((AccompanimentInfo) response.getData());
        }
    }

    /**
     * Shorthand for getAccompanimentByOriginal with isOriginal set to false.
     */
    public Observable<Response<AccompanimentInfo>> getAccompaniment(String accId) {
    return  getAccompanimentByOriginal(accId,false);
    }

    /**
     * Always remote; isOriginal is forwarded to the remote source, and the result is saved with
     * local paths through cacheAccompanimentWithPath.
     */
    public Observable<Response<AccompanimentInfo>> getAccompanimentByOriginal(String accId,boolean isOriginal) {
        return remoteSource.fetchAccompanimentWithUrl(accId,isOriginal)
                .doOnNext(response -> {
                    cacheAccompanimentWithPath(response);
                });
    }

    /**
     * Emits the cached accompaniment if there is one. The remote fetch is subscribed only when the
     * cache read completes without an item, and its result is stored without local paths. An error
     * from the cache read is passed on rather than replaced by the remote fetch, because
     * switchIfEmpty reacts only to empty completion.
     */
    public Observable<Response<AccompanimentInfo>> getAccompanimentCacheFirst(String accId) {
        return localSource.loadAccompaniment(accId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .switchIfEmpty(
                        remoteSource.fetchAccompaniment(accId)
                                .doOnNext(response -> {
                                    cacheAccompaniment(response);
                                })
                );
    }

    /**
     * Remote lookup of the free accompaniment, saved like getAccompanimentByIds.
     */
    public Observable<Response<AccompanimentInfo>> getFreeAccompaniment(String accId) {
        return remoteSource.fetchFreeAccompaniment(accId)
                .doOnNext(response -> {
                    cacheAccompanimentResult(response);
                });
    }

    /**
     * Remote only; songId and singerId are forwarded as given, and the cache is never read here.
     */
    public Observable<Response<AccompanimentInfo>> getAccompanimentByIds(String accId, String songId,String singerId) {
        return remoteSource.fetchAccompanimentWithSource(accId,songId,singerId)
                .doOnNext(response -> {
                    cacheAccompanimentResult(response);
                });
    }

    /**
     * Like fetchLyric and fetchPitch, this picks its branch once, when the method is called.
     */
    public Observable<Response<SingerPhotoInfo>> fetchSingerPhoto(String singerId) {
        // In offlineMode the cache read is skipped, but the remote result is still saved, so a
        // later call made without offlineMode can find it in the cache.
        if (offlineMode) {
            return remoteSource.fetchSingerPhoto(singerId)
                    .doOnNext(response -> {
                        cacheSingerPhoto(response);
                    });
        }
        // Reads the cache on the io scheduler; the remote fetch runs only if the cache completes
        // empty.
        return localSource.loadSingerPhoto(singerId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .switchIfEmpty(
                        remoteSource.fetchSingerPhoto(singerId)
                                .doOnNext(response -> {
                                    cacheSingerPhotoResult(response);
                                })
                );
    }

    /**
     * Remote-only lookup by singer; successful photos are saved, but the cache is never read here.
     */
    public Observable<Response<SingerPhotoInfo>> fetchSingerPhotoRemote(String singerId) {
        return remoteSource.fetchSingerPhotoBySinger(singerId)
                .doOnNext(response -> {
                    cacheSingerPhotoFallback(response);
                });
    }

    /**
     * Goes straight to SingApi; lyric segments are neither read from nor written to the local
     * cache.
     */
    public Observable<Response<LyricSegment>> fetchLyricSegment(String lyricId) {
        return SingApi.fetchLyricSegment(lyricId);
    }

    /**
     * Both MV lookups are remote only and uncached; this one calls fetchMv, the next one
     * fetchMvFallback.
     */
    public Observable<Response<MvInfo>> fetchMvDetail(String mvId) {
        return remoteSource.fetchMv(mvId);
    }

    public Observable<Response<MvInfo>> fetchMv(String mvId) {
        return remoteSource.fetchMvFallback(mvId);
    }

    /**
     * Save hook for the cache-miss branch of fetchSingerPhoto; uses the same guard as
     * cacheSingerPhoto.
     */
    private void cacheSingerPhotoResult(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.saveSingerPhoto((SingerPhotoInfo) response.getData());
        }
    }

    /**
     * Save hook for fetchSingerPhotoRemote.
     */
    private void cacheSingerPhotoFallback(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.saveSingerPhoto((SingerPhotoInfo) response.getData());
        }
    }

    /**
     * Same shape as fetchSingerPhoto: offlineMode forces a remote fetch followed by a save;
     * otherwise the cache is tried first and the network only when the cache is empty.
     */
    public Observable<Response<LyricInfo>> fetchLyric(String lyricId) {
        if (offlineMode) {
            return remoteSource.fetchLyric(lyricId)
                    .doOnNext(response -> {
                        cacheLyric(response);
                    });
        }
        return localSource.loadLyric(lyricId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .switchIfEmpty(
                        remoteSource.fetchLyric(lyricId)
                                .doOnNext(response -> {
                                    cacheLyricResult(response);
                                })
                );
    }

    /**
     * Save hook for the cache-miss branch of fetchLyric.
     */
    private void cacheLyricResult(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.saveLyric((LyricInfo) response.getData());
        }
    }

    /**
     * Same cache-first or offline-remote split as fetchLyric, applied to pitch data.
     */
    public Observable<Response<PitchInfo>> fetchPitch(String pitchId) {
        if (offlineMode) {
            return remoteSource.fetchPitch(pitchId)
                    .doOnNext(response -> {
                        cachePitch(response);
                    });
        }
        return localSource.loadPitch(pitchId)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .switchIfEmpty(
                        remoteSource.fetchPitch(pitchId)
                                .doOnNext(response -> {
                                    cachePitchResult(response);
                                })
                );
    }

    /**
     * Save hook for the offlineMode branch of fetchPitch.
     */
    private void cachePitch(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.savePitch((PitchInfo) response.getData());
        }
    }

    /**
     * Save hook for the cache-miss branch of fetchPitch.
     */
    private void cachePitchResult(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            localSource.savePitch((PitchInfo) response.getData());
        }
    }

    /**
     * Two steps: a page of playlist songs supplies the ids, then one batch call fetches full song
     * info for them. Example: a page of 3 songs builds a 3-element id array in list order, and the
     * batch result receives the page's total and is tagged with the page number, the source name
     * getSongList and categoryId.
     */
    public Observable<Response<SongList>> getSongList(String categoryId, int page, int pageSize) {
        return MusicApi.getPlaylistSongs(categoryId, page, pageSize)
                .flatMap(response -> {
                    // A failed first response, or a page with no songs, is emitted unchanged and
                    // untagged.
                    if(response.isSuccess() && response.getData() != null){
                        SongList data = response.getData();
                        List<Song> item = data.getList();
                        // Captured before the inner call so the batch result can carry the
                        // playlist's total.
                        int total = data.getTotal();
                        int size = item.size();
                        if (size > 0){
                            String[] songIds = new String[size];
                            for (int i = 0; i < item.size(); i++) {
                                songIds[i] = item.get(i).getSongId();
                            }
                            // The batch response replaces the page response. It is emitted and
                            // tagged even when it failed; only setting the total is skipped in
                            // that case.
                            return MusicApi.getSongsInfo(songIds).flatMap(res1 -> {
                                if(res1.isSuccess() && res1.getData() != null){
                                    if (KGLog.DEBUG) {
                                        KGLog.d(TAG, "getBatchQuerySongInfoList success ");
                                    }
                                    res1.getData().setTotal(total);
                                }else{
                                    if (KGLog.DEBUG) {
                                        KGLog.e(TAG, "getBatchQuerySongInfoList fail ");
                                    }
                                }
                                // The SourceTagOperators transformers label the result with the
                                // page, the method name and categoryId.
                                return Observable.just(res1).compose(SourceTagOperators.pageOperator(page))
                                        .compose(SourceTagOperators.songFormSourceOperator("getSongList"))
                                        .compose(SourceTagOperators.songSourceIdOperator(categoryId));
                            });
                        }
                    }
                    return Observable.just(response);
                });
    }

    /**
     * Unlike getSongList, this keeps the favourite-playlist response and copies details from the
     * batch call into its songs, so the playlist's own entries, order and total stay as they are;
     * md5 is passed through to the playlist call.
     */
    public Observable<Response<SongList>> getSongListInFavPlaylist(String categoryId, int page, int pageSize, String md5) {
        return MusicApi.getCollectPlaylistSongs(categoryId, page, pageSize, md5)
                .flatMap(response -> {
                    if(response.isSuccess() && response.getData() != null){
                        List<Song> item = response.getData().getList();
                        int size = item.size();
                        if (size > 0){
                            String[] songIds = new String[size];
                            for (int i = 0; i < item.size(); i++) {
                                songIds[i] = item.get(i).getSongId();
                            }
                            // If the batch call fails, the page response is emitted without the
                            // extra details.
                            return MusicApi.getSongsInfo(songIds).flatMap(res1 -> {
                                if (res1.isSuccess() && res1.getData() != null) {
                                    if (KGLog.DEBUG) {
                                        KGLog.d(TAG, "getSongListInFavPlaylist getBatchQuerySongInfoList success ");
                                    }
                                    // Matches by song id in a nested loop, so the cost is batch
                                    // size times page size comparisons. Every page entry with a
                                    // matching id is updated, duplicates included; entries with a
                                    // null id or no match are left as they are.
                                    List<Song> songList = res1.getData().getList();
                                    for (int i = 0; i < songList.size(); i++) {
                                        for (int j = 0; j < item.size(); j++) {
                                            if (item.get(j).getSongId() != null && item.get(j).getSongId().equals(songList.get(i).getSongId())) {
                                                item.get(j).setSongName(songList.get(i).getSongName());
                                                item.get(j).setSingerImg(songList.get(i).getSingerImg());
                                                item.get(j).setSingerName(songList.get(i).getSingerName());
                                                item.get(j).setAlbumImg(songList.get(i).getAlbumImg());
                                                item.get(j).setAlbumSizableImg(songList.get(i).getAlbumSizableImg());
                                                item.get(j).setAlbumImgMini(songList.get(i).getAlbumImgMini());
                                                item.get(j).setAlbumImgSmall(songList.get(i).getAlbumImgSmall());
                                                item.get(j).setAlbumImgMedium(songList.get(i).getAlbumImgMedium());
                                                item.get(j).setAlbumImgLarge(songList.get(i).getAlbumImgLarge());
                                                item.get(j).setMvId(songList.get(i).getMvId());
                                                item.get(j).setDuration(songList.get(i).getDuration());
                                                item.get(j).setHighestQuality(songList.get(i).getHighestQuality());
                                                item.get(j).setHasAccompany(songList.get(i).getHasAccompany());
                                                item.get(j).setTryPlayable(songList.get(i).getTryPlayable());
                                                item.get(j).setTopicUrl(songList.get(i).getTopicUrl());
                                                item.get(j).setLanguage(songList.get(i).getLanguage());
                                            }
                                        }
                                    }
                                } else {
                                    if (KGLog.DEBUG) {
                                        KGLog.e(TAG, "getSongListInFavPlaylist getBatchQuerySongInfoList fail ");
                                    }
                                }
                                // Emits the outer page response, whose songs were updated in place
                                // above, not the batch response.
                                return Observable.just(response);
                            }) ;
                        }
                    }
                    return Observable.just(response);
                });

    }
    /**
     * Fetches info for the given ids and drops every song whose id is null before emitting.
     * Example: songs [A, null-id, B] become [A, B], and B is still checked after the removal
     * shifts it down.
     */
    public Observable<Response<SongList>> getBatchSongInfo(String[] songIds) {
        return MusicApi.getSongsInfo(songIds)
                .flatMap(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        List<Song> songList = response.getData().getList();
                        for (int i = 0; i < songList.size(); i++) {
                            if (songList.get(i).getSongId() == null) {
                                songList.remove(i);
                                // stay on this index, the next song has moved into it
                                i--;
                            }
                        }
                        // Sets the same list object back; the removals were already made on it in
                        // place.
                        response.getData().setList(songList);
                    }
                    return Observable.just(response);
                });
    }

    /**
     * Command 1 adds the accompaniment to the user's favourites, 2 removes it, and any other value
     * returns a command error. A non-null accId and a cached user with a non-empty id are checked
     * before any network call. Rejections and unsuccessful API replies arrive as an emitted
     * Response carrying a code and message, not as an Observable error.
     */
    public Observable<Response<Object>> updateFavorite(int command, String accId) {
        if (accId == null) {
            KGLog.e(TAG, "accId null ");
            Response<Object> response = new Response<>();
            response.setCode(ErrorCode.CODE_ACC_ID_NULL);
            response.setMsg("accId null");
            return Observable.just(response);
        }
        if ((UserManager.getInstance().getCachedUser() == null) || TextUtils.isEmpty(UserManager.getInstance().getCachedUser().getUserId())) {
            KGLog.e(TAG, "not login ");
            Response<Object> response = new Response<>();
            response.setCode(ErrorCode.CODE_NEED_LOGIN);
            response.setMsg("not login");
            return Observable.just(response);
        }

        // Adding takes three calls: accompaniment info for its song id, the favourite list for its
        // playlist id, then the favourite-song update, which receives the song id as both of its
        // id arguments.
        if (command == 1) {
            return AccompanimentApi.getAccompanyInfo(accId)
                    .flatMap(res -> {
                        if (res.isSuccess() && res.getData() != null) {
                            String songId = res.getData().getSongId();
                            if (songId != null) {
                                // Called only to read the playlist id of the favourite list.
                                return AccompanimentApi.getFavoriteAccList(1, 1)
                                        .flatMap(response -> {
                                            // Only the presence of data is checked here, not
                                            // isSuccess.
                                            if (response != null && response.getData() != null) {
                                                String playlistId = response.getData().getPlaylistId();
                                                if (playlistId != null) {
                                                    return MusicApi.updateFavSong(command, playlistId, songId, songId)
                                                            .flatMap(res1 -> {
                                                                Response<Object> res2 = new Response<>();
                                                                if (res1.isSuccess() && res1.getData() != null) {
                                                                    // A song extra id of "0" is reported as not
                                                                    // published, and nothing is stored locally.
                                                                    if ("0".equals(res1.getData().getSongExtraId())) {
                                                                        KGLog.d(TAG, "acc collect fail,not publish ");
                                                                        res2.setCode(ErrorCode.CODE_ACC_COLLECT_FAILED_NOT_PUBLISH);
                                                                        res2.setMsg("acc collect fail,not publish");
                                                                    } else {
                                                                        KGLog.d(TAG, "acc collect success ");
                                                                        // Local record of user, accompaniment, song id,
                                                                        // extra id and playlist id; command 2 looks it up to
                                                                        // undo the favourite.
                                                                        FavoriteAcc favoriteAcc = new FavoriteAcc();
                                                                        favoriteAcc.setAccId(accId);
                                                                        favoriteAcc.setSongExtraId(res1.getData().getSongExtraId());
                                                                        favoriteAcc.setSongId(songId);
                                                                        FavAccInfo favAccInfo = new FavAccInfo();
                                                                        favAccInfo.setUserId(UserManager.getInstance().getCachedUser().getUserId());
                                                                        favAccInfo.add(favoriteAcc, playlistId);
                                                                        // The insert runs synchronously on whichever thread
                                                                        // delivered the update response.
                                                                        AccAppDatabase.getInstance().getFavAccInfoDao().insert(favAccInfo);
                                                                        // On success, the code is copied from the update
                                                                        // response.
                                                                        res2.setCode(res1.getCode());
                                                                        res2.setMsg("acc collect success");
                                                                    }
                                                                } else {
                                                                    KGLog.e(TAG, "acc collect fail ");
                                                                    res2.setCode(res1.getCode());
                                                                    res2.setMsg("acc collect fail");
                                                                }
                                                                return Observable.just(res2);
                                                            });
                                                } else {
                                                    KGLog.e(TAG, "collect get playlistId error ");
                                                    Response<Object> objectResponse = new Response<>();
                                                    objectResponse.setCode(-1);
                                                    objectResponse.setMsg("playlistId get error");
                                                    return Observable.just(objectResponse);
                                                }
                                            } else {
                                                KGLog.e(TAG, "collect get favoriteAccList error ");
                                                Response<Object> objectResponse = new Response<>();
                                                objectResponse.setCode(-1);
                                                objectResponse.setMsg("favoriteAccList get error");
                                                return Observable.just(objectResponse);
                                            }
                                        });
                            } else {
                                KGLog.e(TAG, "此伴奏获取不到歌曲id ");
                                Response<Object> response = new Response<>();
                                response.setCode(ErrorCode.CODE_ACC_NOT_SUPPORT_ADDFAV);
                                response.setMsg("current acc not support collect");
                                return Observable.just(response);
                            }
                        } else {
                            KGLog.e(TAG, "getAccInfo Error >>" + res.toString());
                            Response<Object> response = new Response<>();
                            response.setCode(-1);
                            response.setMsg("get AccInfo fail");
                            return Observable.just(response);
                        }
                    });

        } else if (command == 2) {
            // Removal needs the record stored when the favourite was added; without it, the call
            // returns -1 and makes no network request.
            FavAccInfo favAccInfo = AccAppDatabase.getInstance().getFavAccInfoDao().getByUserAndAcc(UserManager.getInstance().getCachedUser().getUserId(), accId);
            if (favAccInfo != null) {
                KGLog.d(TAG, "unCollectAccInfo not null ");

                // The stored song extra id goes where adding passed the song id a second time.
                return MusicApi.updateFavSong(command, favAccInfo.getPlaylistId(), favAccInfo.getSongId(), favAccInfo.getSongExtraId())
                        .flatMap(response -> {
                            Response<Object> res = new Response<>();
                            if (response.isSuccess() && response.getData() != null) {
                                KGLog.d(TAG, "acc uncollect success ");
                                // The local record is deleted only after a successful update, so a
                                // failed removal leaves it in place for another attempt.
                                AccAppDatabase.getInstance().getFavAccInfoDao().delete(favAccInfo);
                                res.setCode(0);
                                res.setMsg("acc uncollect success");
                            } else {
                                KGLog.e(TAG, "acc uncollect failed ");
                                res.setCode(-1);
                                res.setMsg("acc uncollect failed");
                            }
                            return Observable.just(res);
                        });
            } else {
                KGLog.w(TAG, "acc hasn't been collected yet ");
                Response<Object> res = new Response<>();
                res.setCode(-1);
                res.setMsg("acc hasn't been collected yet");
                return Observable.just(res);
            }
        }
        // Reached only when command is neither 1 nor 2, because both branches above always return.
        KGLog.e(TAG, "command error :" + command);
        Response<Object> res = new Response<>();
        res.setCode(-1);
        res.setMsg("command error");
        return Observable.just(res);
    }

    /**
     * Reports the local cache's database size.
     */
    public long getCacheSize() {
        return localSource.getDatabaseSize();
    }

    /**
     * Clears everything held by the local cache.
     */
    public void clearCache() {
        localSource.clearAll();
    }

    /**
     * The threshold is passed to the local cache as its expiry in milliseconds.
     */
    public void setCacheLimit(long threshold) {
        localSource.setCacheExpiryMs(threshold);
    }

    /**
     * Passes all four values through to the local cache to record a path for the given quality
     * flags.
     */
    public void storeAccompaniment(String accId, boolean lossless, boolean hd, String url) {
        localSource.updateLocalPath(accId, lossless, hd, url);
    }

    /**
     * Hands the flags to the cache as (lossless, hd), the reverse of this method's own (hd,
     * lossless) order; callers in this class pass hd as the second argument.
     */
    public String getLocalPath(String accId, boolean hd, boolean lossless) {
        return localSource.getLocalPath(accId, lossless, hd);
    }
}
