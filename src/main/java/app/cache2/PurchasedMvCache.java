/*
 * Keeps a list of MV ids belonging to songs the logged-in user has purchased, either singly or
 * inside purchased albums, so isMvOfPurchasedSong can answer from memory. A refresh starts two
 * independent paged fetches. The first is an Rx chain that repeats the purchased-songs request
 * page by page, 30 per page. The second is a GetInfoHandler on its own HandlerThread that walks
 * the purchased album list, 20 per page, and then each album's song pages, scheduling every next
 * request as a delayed message. Both write into purchasedMvIds. albumMvIds remembers each album's
 * MV ids across refreshes, so known albums are not fetched again. lastRefreshTime throttles
 * refreshes to once an hour, and any failure resets it to 0 so the next throttled call runs.
 */
package app.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.api.MusicApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 已购MV缓存
 */
public class PurchasedMvCache {
    public static final String TAG = "kgl";
    /**
     * 单例对象
     */
    public volatile static PurchasedMvCache instance;

    /**
     * Last id given to setUserId; clearPurchasedMvs sets it to an empty string.
     */
    public String userId;

    /**
     * 已购歌曲的mvId列表。
     */
    public List<String> purchasedMvIds = new ArrayList<>();

    /**
     * Subscription of the purchased-songs paging chain; disposed before a new fetch starts and on
     * clear or dispose.
     */
    public Disposable disposable = null;
    /**
     * MV ids per album id, filled by album info pages. An album already present here is not
     * requested again; its stored ids are copied back into purchasedMvIds. clearPurchasedMvs
     * leaves this map as it is.
     */
    public Map<String, List<String>> albumMvIds = new HashMap<>();

    public HandlerThread handlerThread;
    public GetInfoHandler handler = null;

    /**
     * One hour in milliseconds (3,600,000).
     */
    public static final int REFRESH_INTERVAL_MS = 1000 * 60 * 60;
    /**
     * Start time of the last refresh in milliseconds; 0 lets the next throttled refresh through.
     */
    public long lastRefreshTime = 0;

    public static PurchasedMvCache getInstance() {
        if (instance == null) {
            synchronized (PurchasedMvCache.class) {
                if (instance == null) {
                    instance = new PurchasedMvCache();
                }
            }
        }

        return instance;
    }

    /**
     * Refreshes only when the id differs from the stored one, which includes the first call while
     * the field is still null.
     */
    public void setUserId(String userId) {
        if (!userId.equals(this.userId)) {
            this.userId = userId;
            refreshPurchasedCache();
        }
    }

    /**
     * Linear search of the list filled by both fetch paths.
     */
    public boolean isMvOfPurchasedSong(String mvId) {
        boolean ret = purchasedMvIds.contains(mvId);

        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("[%s] isMvOfPurchasedSong: [%b]", mvId, ret));
        }

        return ret;
    }

    private void fetchPurchasedSongs() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getPurchasedSongs: ");
        }
        // Shared with the Rx callbacks: handleSongPageResponse advances page and sets isFinished,
        // and repeatUntil reads isFinished to stop.
        AtomicBoolean isFinished = new AtomicBoolean(false);
        AtomicInteger page = new AtomicInteger(1);

        RxUtil.dispose(disposable);
        // repeatUntil resubscribes the whole chain, so fromCallable runs again and page.get()
        // returns the page advanced by the last response. With 65 purchased songs, pages 1 and 2
        // return 30 each and page 3 returns 5, which sets isFinished and ends the loop after three
        // requests.
        disposable = Observable.fromCallable(() -> MusicApi.getPurchasedSongsV2(page.get(), 30))
                .flatMap(responseObservable -> fetchSongPage(isFinished, page, responseObservable))
                .observeOn(KGSchedulers.io())
                .subscribeOn(KGSchedulers.io())
                .repeatUntil(() -> {
                    if (isFinished.get()) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, String.format("getPurchasedSongs: refresh data finish. pages count is [%d]", page.get()));
                        }
                        return true;
                    }

                    return false;
                })
                .subscribe(
                        purchasedAudioModel -> {
                        },
                        throwable -> handleSongFetchError(isFinished, (Throwable) throwable)
                );
    }


    public void clearPurchasedMvs() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "clear mvsOfPurchasedSong");
        }

        RxUtil.dispose(disposable);
        releaseHandler();
        purchasedMvIds.clear();
        // An empty id differs from any real id, so the next setUserId with a real id triggers a
        // refresh.
        userId = "";
    }

    public void refreshPurchasedCacheThrottled(){
        long now = System.currentTimeMillis();
        // Example: a refresh at time T blocks throttled calls until T + 3,600,000 ms. With
        // lastRefreshTime 0 the difference is the whole current time, so the call proceeds.
        if (now - lastRefreshTime < REFRESH_INTERVAL_MS) {
            KGLog.w(TAG, "refreshPurchasedCache too often");
            return;
        }
        refreshPurchasedCache();
    }

    public void refreshPurchasedCache() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshPurchasedCache: ");
        }

        // Logged out: the ids are cleared and nothing is fetched, and lastRefreshTime is not
        // updated.
        if (!UserManager.getInstance().isLogin2()) {
            purchasedMvIds.clear();
            return;
        }
        fetchPurchasedSongs();
        startAlbumFetch();
        // Set after both fetches have only been started; their async failures later reset it to 0.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Stops both fetch paths but, unlike clearPurchasedMvs, keeps the collected ids and userId.
     */
    public void dispose() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "dispose: ");
        }

        RxUtil.dispose(disposable);
        releaseHandler();
    }

    private void startAlbumFetch() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getPurchasedAlbums: ");
        }

        // Tears down any previous handler and thread first, so only one album walk runs at a time;
        // a fresh thread is created per refresh.
        releaseHandler();
        handlerThread = new HandlerThread("getPurchased-thread");
        handlerThread.start();
        // The handler is bound to the new thread's looper, so its messages are handled there;
        // start() posts the first album list request.
        handler = new PurchasedMvCache.GetInfoHandler(handlerThread.getLooper());
        handler.start();
    }

    private void releaseHandler() {
        if (handler != null) {
            // Stops the handler before quitting its thread, so pending messages are removed before
            // the looper goes away.
            handler.stop();
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * The callable yields the API Observable itself, so this flattens it into its single Response.
     */
    private ObservableSource fetchSongPage(AtomicBoolean isFinished, AtomicInteger page, Observable responseObservable) {
        return responseObservable.flatMap((Function<Response, ObservableSource>) response -> handleSongPageResponse(isFinished, page, response));
    }

    private void handleSongFetchError(AtomicBoolean isFinished, Throwable throwable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("getPurchasedSongs: throw ->{%s}", throwable.getMessage()));
        }
        isFinished.set(true);
        lastRefreshTime = 0;
    }

    /**
     * Adds the page's new MV ids and decides whether another page follows, then passes the
     * response through unchanged. A failed response or a null list ends the paging.
     */
    private ObservableSource handleSongPageResponse(AtomicBoolean isFinished, AtomicInteger page, Response response) {
        if (response.isSuccess()) {
            SongList songList = (SongList) response.getData();
            if (songList != null && songList.getList() != null) {
                for (Song song : songList.getList()) {
                    if (!TextUtils.isEmpty(song.getMvId())) {
                        String mvId = song.getMvId();
                        if (!purchasedMvIds.contains(mvId)) {
                            purchasedMvIds.add(mvId);
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, String.format("getPurchasedSongs: add mvId [%s] of song [%s]", mvId, song.getSongName()));
                            }
                        }
                    } else {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, String.format("getPurchasedSongs: mvId of song [%s] is null", song.getSongName()));
                        }
                    }
                }
                // A full page of 30 means there may be more. If the total is exactly 60, page 3
                // comes back empty (size 0 < 30) and ends the loop.
                isFinished.set(songList.getListSize() < 30);
                if(!isFinished.get()) {
                    page.addAndGet(1);
                }
            } else {
                isFinished.set(true);
            }
        } else {
            isFinished.set(true);
            // Only a failed response clears lastRefreshTime here; an empty list is treated as a
            // normal end.
            lastRefreshTime = 0;
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("getPurchasedSongs: refresh data of page [%d]", page.get()));
        }

        return Observable.just(response);
    }

    /**
     * Drives the album walk on its HandlerThread. API callbacks arrive on the io scheduler and
     * post the next request back as a delayed message, 100 ms apart, so requests go out one
     * message at a time. The walk ends when an album list page comes back empty or fails.
     */
    public class GetInfoHandler extends Handler {
        public static final int MSG_GET_ALBUM_LIST = 113;
        public static final int MSG_GET_ALBUM_INFO = 114;

        public static final int PAGE_SIZE = 20;

        /**
         * Next page number to request for each album id, starting at 1; created in start() and set
         * to null by stop().
         */
        public Map<String, Integer> albumPageCounts;

        /**
         * Next album list page to request; post-incremented each time a request is sent.
         */
        public int page;
        public GetInfoHandler(Looper looper) {
            super(looper);
        }

        public void start() {
            page = 1;
            albumPageCounts = new HashMap<>();
            sendEmptyMessage(MSG_GET_ALBUM_LIST);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_GET_ALBUM_LIST:
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, String.format("GetInfoHandler: TAG_GET_ALBUM_LIST page=[%d]", page));
                    }
                    // page++ sends the current page and advances it immediately, so the next list
                    // message asks for the following page.
                    MusicApi.getPurchasedAlbumsV2(page++, PAGE_SIZE)
                            .subscribeOn(KGSchedulers.io())
                            .observeOn(KGSchedulers.io())
                            .subscribe((response) -> handleAlbumListResponse(response), (throwable) -> handleAlbumListError(throwable));

                    break;
                case MSG_GET_ALBUM_INFO:
                    // msg.obj carries the album id; its next page number comes from
                    // albumPageCounts.
                    String albumId = msg.obj.toString();
                    MusicApi.getAlbumInfo(albumId, albumPageCounts.get(albumId), PAGE_SIZE)
                            .subscribeOn(KGSchedulers.io())
                            .observeOn(KGSchedulers.io())
                            .subscribe((response) -> handleAlbumInfoResponse(albumId, response), (throwable) -> handleAlbumInfoError(throwable));

                    break;
            }
        }

        /**
         * On a non-empty page, adds the MV ids to both purchasedMvIds and the album's albumMvIds
         * entry, then requests the album's next page. An empty page ends that album.
         */
        private void handleAlbumInfoResponse(String albumId, Response response) {
            if (response.isSuccess()) {
                AlbumInfo albumInfo = (AlbumInfo) response.getData();
                if (albumInfo != null && albumInfo.getListSize() > 0) {

                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, String.format("GetInfoHandler: TAG_GET_ALBUM_INFO albumId=[%s] page=[%d] albumCount = [%d] count=[%d]", albumInfo.getAlbumId(), albumPageCounts.get(albumInfo.getAlbumId()), albumPageCounts.size(), albumInfo.getListSize()));
                    }

                    for (Song song : albumInfo.getList()) {
                        if (!TextUtils.isEmpty(song.getMvId())) {
                            String mvId = song.getMvId();
                            if (!purchasedMvIds.contains(mvId)) {
                                purchasedMvIds.add(mvId);
                                if (KGLog.DEBUG) {
                                    KGLog.d(TAG, String.format("GetInfoHandler: add mvId [%s] of song [%s]", mvId, song.getSongName()));
                                }
                            }

                            // The album's entry is created in handleAlbumListResponse before its
                            // first info request, so it exists here.
                            if (!albumMvIds.get(albumInfo.getAlbumId()).contains(mvId)) {
                                albumMvIds.get(albumInfo.getAlbumId()).add(mvId);
                            }
                        } else {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, String.format("GetInfoHandler: mvId of song [%s] is null", song.getSongName()));
                            }
                        }
                    }

                    // Moves this album's page counter forward by one before scheduling its next
                    // page.
                    int n = albumPageCounts.get(albumInfo.getAlbumId()) + 1;
                    albumPageCounts.remove(albumInfo.getAlbumId());
                    albumPageCounts.put(albumInfo.getAlbumId(), n);
                    sendMessageDelayed(this.obtainMessage(MSG_GET_ALBUM_INFO, albumInfo.getAlbumId()), 100);
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, String.format("GetInfoHandler: TAG_GET_ALBUM_INFO error! code = [%s]", response.getCode()));
                }

                lastRefreshTime = 0;
                // For code 200010 the same page is retried after 250 ms, since the page counter
                // was not advanced; any other failure stops fetching this album.
                if (response.getCode() == 200010) {
                    sendMessageDelayed(this.obtainMessage(MSG_GET_ALBUM_INFO, albumId), 250);
                }
            }
        }

        /**
         * For every album on the page, either starts fetching it (new album, page 1) or reuses its
         * stored MV ids. It then asks for the next list page; a failed or empty page ends the list
         * walk.
         */
        private void handleAlbumListResponse(Response response) {
            if (response.isSuccess()) {
                AlbumList albumList = (AlbumList) response.getData();
                if (albumList != null && albumList.getListSize() > 0) {

                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, String.format("GetInfoHandler: TAG_GET_ALBUM_LIST list size = [%d]", albumList.getListSize()));
                    }

                    for (Album album : albumList.getList()) {
                        if (!PurchasedMvCache.this.albumMvIds.containsKey(album.getAlbumId())) {
                            PurchasedMvCache.this.albumMvIds.put(album.getAlbumId(), new ArrayList<>());

                            albumPageCounts.put(album.getAlbumId(), 1);
                            sendMessageDelayed(this.obtainMessage(MSG_GET_ALBUM_INFO, album.getAlbumId()), 100);
                        } else {
                            // 使用历史获取的结果
                            for (String mvId : PurchasedMvCache.this.albumMvIds.get(album.getAlbumId())) {
                                if (!purchasedMvIds.contains(mvId)) {
                                    purchasedMvIds.add(mvId);
                                    if (KGLog.DEBUG) {
                                        KGLog.d(TAG, String.format("GetInfoHandler: add mvId [%s] in album [%s]", mvId, album.getAlbumId()));
                                    }
                                }
                            }
                        }
                    }

                    // Album list paging does not compare against PAGE_SIZE; it only stops when a
                    // page comes back empty or fails.
                    sendEmptyMessageDelayed(MSG_GET_ALBUM_LIST, 100);

                }
            } else {
                lastRefreshTime = 0;
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, String.format("GetInfoHandler: getPurchasedAlbumListV2 fail! [%s][%s]", response.getCode(), response.getMsg()));
                }
            }
        }

        private void handleAlbumListError(Throwable throwable) {
            // Failure leaves the walk stopped and clears lastRefreshTime so a throttled refresh
            // can retry.
            lastRefreshTime = 0;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, String.format("GetInfoHandler: getPurchasedAlbumListV2 error! [%s]", throwable.getMessage()));
            }
        }

        private void handleAlbumInfoError(Throwable throwable) {
            // Ends this album's page chain and clears lastRefreshTime.
            lastRefreshTime = 0;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, String.format("GetInfoHandler: getAlbumInfoList error! [%s]", throwable.getMessage()));
            }
        }

        public void stop() {
            // The null token removes every pending list and info message, so no further request is
            // scheduled from the queue.
            removeCallbacksAndMessages(null);
            albumPageCounts.clear();
            albumPageCounts = null;
        }
    }

}
