/*
 * Pre-downloads the first few tracks of the play queue one after another. schedulePreload waits
 * one second, fetches the queue on an io scheduler and passes it to onAccompanimentsLoaded. That
 * method keeps the first maxPreloadCount entries in the shared accompanimentList and starts the
 * head. Each download runs through a fresh AccSourceManager whose callbacks call preloadNext,
 * which drops the finished head and starts the next. A newer queue replaces the list, and
 * callbacks still holding the old list stop there.
 */
package app.cache2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AccompanimentPreloader {

    public static final String LOG_TAG = "b.c.c." + "kga";

    /**
     * Upper bound on the tracks kept by filterAccompaniments; it is used as is until
     * setMaxPreloadCount replaces it with its argument plus one.
     */
    public int maxPreloadCount = 2;
    /**
     * Current preload list; preloadNext compares its identity to tell whether a callback belongs
     * to the latest queue.
     */
    public List<Accompaniment> accompanimentList;
    public static volatile AccompanimentPreloader instance;

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * fully built object visible to other threads.
     */
    public static AccompanimentPreloader getInstance() {
        if (instance == null) {
            synchronized (AccompanimentPreloader.class) {
                if (null == instance) {
                    instance = new AccompanimentPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * 预下载待唱队列中的曲目
     */
    @SuppressLint("CheckResult")
    public void schedulePreload() {
        //预下载未开启,不需要进行预下载
        if (!UltimateKtvPlayer.getInstance().isPreAccDownloadMode()) {
            return;
        }

        // The one-second timer delays the queue fetch, and the fetch and its result both run on io
        // threads. A failed fetch is only logged, leaving the previous list and any running
        // download untouched.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        UltimateKtvPlayer.getInstance().getCyteTorQueue(null)
                                .subscribeOn(KGSchedulers.io())
                                .observeOn(KGSchedulers.io())
                                .subscribe(accompanimentList -> {
                                    handleAccompanimentQueue(accompanimentList);
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        KGLog.d(LOG_TAG, throwable.getMessage());
                                    }
                                });
                    }

                    private void handleAccompanimentQueue(List<Accompaniment> accompanimentList) {
                        onAccompanimentsLoaded(accompanimentList);
                    }
                });
    }

    /**
     * 设置预下载数量
     */
    public void setMaxPreloadCount(int maxPreloadCount) {
        // Stores one more than asked: passing 2 makes filterAccompaniments keep up to 3 tracks,
        // and passing 0 keeps only the head.
        this.maxPreloadCount = maxPreloadCount + 1;
    }

    /**
     * 取队列前 maxPreloadCount 首曲目用于预下载
     */
    private List<Accompaniment> filterAccompaniments(List<Accompaniment> accompanimentList) {
        final List<Accompaniment> matchedAccList = new ArrayList<>();
        // Keeps entries in queue order; once the limit is hit the loop still walks the rest but
        // adds nothing. A limit of zero or less yields an empty list, which preloadFirst ignores.
        for (Accompaniment accompaniment : accompanimentList) {
            if (matchedAccList.size() < maxPreloadCount) {
                matchedAccList.add(accompaniment);
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "matched acc=" + accompaniment.getAccId() + " name=" + accompaniment.getSongName());
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "matchedAccList size=" + matchedAccList.size());
        }
        return matchedAccList;
    }

    private void onAccompanimentsLoaded(List<Accompaniment> list) {
        // A null or empty queue keeps the previous list and its download chain as they are.
        if (list == null || list.size() == 0) {
            return;
        }
        // Replaces the shared list, so callbacks from a download still running stop without
        // acting on this new list.
        accompanimentList = filterAccompaniments(list);
        preloadFirst(accompanimentList);
    }

    private void preloadFirst(List<Accompaniment> list) {
        if (list.size() == 0) {
            return;
        }
        preloadAccompaniment(list.get(0));
    }

    private void preloadAccompaniment(final Accompaniment accompaniment) {
        AccSourceManager accSourceManager = new AccSourceManager();
        accSourceManager.setPreDownloadEnabled(true);
        // Captures the list this download belongs to, so preloadNext can discard its callbacks
        // once the list has been replaced.
        final List<Accompaniment> ownerList = accompanimentList;
        boolean isHqAcc = UltimateKtvPlayer.getInstance().isHqAccQuality();
        boolean isFavorite = false;
        String freeToken = accompaniment.getFreeToken();
        // A non-empty free token marks the request as favorite, and the token is passed on
        // together with its expiry.
        if (freeToken != null && !TextUtils.isEmpty(freeToken)) {
            isFavorite = true;
        }
        accSourceManager.loadAccompanimentForToken(null, accompaniment.getAccId(), isHqAcc, isFavorite, accompaniment.getFreeToken(), accompaniment.getFreeTokenExpire(),
                new AudioLoadCallback() {

                    @Override
                    public void onStatus(int status) {
                    }

                    @Override
                    public void onAccompanimentLoaded(int status, AccompanimentInfo accompanimentInfo, String msg) {
                        if (KGLog.DEBUG) {
                            KGLog.i(LOG_TAG, "accompaniment=" + accompanimentInfo + " msg=" + msg);
                        }
                        // Without info or a URL there is nothing to download, so the chain moves
                        // on at once; otherwise advancing waits for onPathLoaded.
                        if (accompanimentInfo == null || TextUtils.isEmpty(accompanimentInfo.getUrl())) {
                            preloadNext(ownerList, accompaniment);
                        }
                    }

                    @Override
                    public void onLyricLoaded(int status, LyricInfo lyricInfo, String msg) {

                    }

                    @Override
                    public void onSingerPhotoLoaded(int status, SingerPhotoInfo singerPhotoInfo, String msg) {

                    }

                    @Override
                    public void onMvLoaded(int status, MvInfo mvInfo, String msg) {

                    }

                    @Override
                    public void onPitchLoaded(int status, PitchInfo pitchInfo, String msg) {

                    }

                    @Override
                    public void onLyricSegmentLoaded(int status, LyricSegment lyricSegment, String msg) {
                    }

                    @Override
                    public void onPathLoaded(int status, String path, String msg) {
                        // Status 0 is logged as a finished download and anything else as an error.
                        // Both cases advance the chain, so one failing track does not halt the
                        // rest.
                        if (status == 0) {
                            if (KGLog.DEBUG) {
                                KGLog.d(LOG_TAG, "预下载完成" + accompaniment.getSongName() + " isHq=" + accompaniment.isHQ() + " hasOrigin=" + accompaniment.hasOrigin());
                            }
                        } else {
                            if (KGLog.DEBUG) {
                                KGLog.e(LOG_TAG, "预下载异常.code=" + status + " msg=" + msg);
                            }
                        }
                        //删除
                        preloadNext(ownerList, accompaniment);

                    }
                }, true);
    }

    /**
     * Drops the finished track from the head and starts the next one. Callbacks from a list that
     * has since been replaced stop here. The head is removed only if it is still this track, so an
     * entry from a list replaced in the meantime is not dropped.
     */
    private void preloadNext(List<Accompaniment> ownerList, Accompaniment accompaniment) {
        if (ownerList != accompanimentList) {
            return;
        }
        if (accompanimentList.size() > 0 && accompanimentList.get(0).getAccId().equals(accompaniment.getAccId())) {
            accompanimentList.remove(0);
        }
        // Example: with list [A, B, C], A finishing removes A and starts B, and C finishing
        // empties the list and ends the chain.
        if (accompanimentList.size() > 0) {
            preloadAccompaniment(accompanimentList.get(0));
        }
    }

}
