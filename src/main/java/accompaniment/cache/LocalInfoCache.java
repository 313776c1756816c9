/*
 * Stores lyric, MV, pitch, singer-photo and accompaniment records in the local database and serves
 * them back only while they are younger than cacheExpiryMs. Every save stamps the record with the
 * current time and then inserts it. Every load turns a DAO query into an Observable and passes
 * each row through a filter. The filter emits a success Response for a fresh row and an empty
 * stream for a stale one; loadStaleMv alone skips the age test. getLocalPath applies the same test
 * synchronously, and the window itself is read from ConfigManager at construction and written back
 * by setCacheExpiryMs.
 */
package accompaniment.cache;

import app.cache3.ConfigManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * @Description : 伴奏相关信息的本地数据库缓存
 */
public class LocalInfoCache implements InfoSource {
    // 缓存有效期，默认7天
    public long cacheExpiryMs = 7 * 24 * 60 * 60 * 1000L;

    public LocalInfoCache() {
        // The constructor overwrites the initializer's 604,800,000 ms (7 × 24 × 60 × 60 × 1000)
        // with the window kept in ConfigManager, the same store that setCacheExpiryMs writes to.
        cacheExpiryMs = ConfigManager.getInstance().getCacheExpiryMs();
    }

    /**
     * Each row the lyric DAO emits for this id goes through filterStaleLyric. A stale row yields
     * an empty inner stream, so the subscriber gets no item for it rather than an error or a
     * failed Response.
     */
    public Observable<Response<LyricInfo>> loadLyric(final String lyricId) {
        return AccAppDatabase.getInstance().getLyricDao()
                .observeByAccId(lyricId).toObservable().flatMap(response -> {
                    return filterStaleLyric(response);
                });
    }

    // 已过期时返回空流，缓存未过期时返回缓存数据
    private ObservableSource filterStaleLyric(LyricInfo response) {
        // Age is now minus the stored updateTime. An age exactly equal to cacheExpiryMs counts as
        // expired, and a clock set backwards gives a negative age.
        if (System.currentTimeMillis() - response.getUpdateTime() >= cacheExpiryMs) {
            return Observable.empty();
        } else {
            return Observable.just(Response.success(response));
        }
    }

    @Override
    public void saveLyric(LyricInfo lyricInfo) {
        // The load filters measure age from this timestamp; a record inserted without it would be
        // judged by whatever time it already carried.
        lyricInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getLyricDao().insert(lyricInfo);
    }

    @Override
    public Observable<Response<MvInfo>> loadMv(String accompanyId) {
        return AccAppDatabase.getInstance().getMvDao()
                .observeByAccId(accompanyId).toObservable().flatMap(response -> {
                    return filterStaleMv(response);
                });
    }

    @Override
    public Observable<Response<MvInfo>> loadStaleMv(String accompanyId) {
        // Runs the same query as loadMv but routes rows through filterStaleMvDirect, which never
        // looks at updateTime, so expired MV records are still returned.
        return AccAppDatabase.getInstance().getMvDao()
                .observeByAccId(accompanyId).toObservable().flatMap(response -> {
                    return filterStaleMvDirect(response);
                });
    }

    private ObservableSource filterStaleMv(MvInfo response) {
        // Example with the 7-day window of 604,800,000 ms: a row stamped 604,799,999 ms ago
        // passes, and one stamped 604,800,000 ms ago is dropped.
        if (System.currentTimeMillis() - response.getUpdateTime() >= cacheExpiryMs) {
            return Observable.empty();
        } else {
            return Observable.just(Response.success(response));
        }
    }


    private ObservableSource filterStaleMvDirect(MvInfo response) {
        return Observable.just(Response.success(response));
    }

    @Override
    public void saveMv(MvInfo mvInfo) {
        mvInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getMvDao().insert(mvInfo);
    }

    @Override
    public Observable<Response<PitchInfo>> loadPitch(String accompanyId) {
        return AccAppDatabase.getInstance().getPitchInfoDao()
                .getByAccId(accompanyId).toObservable()
                .flatMap(response -> filterStalePitch(response));
    }

    private ObservableSource filterStalePitch(PitchInfo response) {
        if (System.currentTimeMillis() - response.getUpdateTime() >= cacheExpiryMs) {
            return Observable.empty();
        } else {
            return Observable.just(Response.success(response));
        }
    }

    @Override
    public void savePitch(PitchInfo pitchInfo) {
        pitchInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getPitchInfoDao().insert(pitchInfo);
    }

    @Override
    public Observable<Response<SingerPhotoInfo>> loadSingerPhoto(String singerId) {
        return AccAppDatabase.getInstance().getSingerPhotoDao()
                .observeById(singerId).toObservable()
                .flatMap(response -> filterStaleSingerPhoto(response));
    }

    private ObservableSource filterStaleSingerPhoto(SingerPhotoInfo response) {
        if (System.currentTimeMillis() - response.getUpdateTime() >= cacheExpiryMs) {
            return Observable.empty();
        } else {
            return Observable.just(Response.success(response));
        }
    }

    @Override
    public void saveSingerPhoto(SingerPhotoInfo singerPhotoInfo) {
        singerPhotoInfo.setUpdateTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getSingerPhotoDao().insert(singerPhotoInfo);
    }

    @Override
    public void clearAll() {
        // Clears the five tables one after another. If one deleteAll throws, the tables deleted
        // before it stay cleared and those after it are left as they were.
        AccAppDatabase.getInstance().getAccompanimentInfoDao().deleteAll();
        AccAppDatabase.getInstance().getLyricDao().deleteAll();
        AccAppDatabase.getInstance().getMvDao().deleteAll();
        AccAppDatabase.getInstance().getPitchInfoDao().deleteAll();
        AccAppDatabase.getInstance().getSingerPhotoDao().deleteAll();
    }

    @Override
    public void setCacheExpiryMs(long cacheExpiryMs) {
        // The filters read this field each time a row arrives, so a new window applies at once to
        // later emissions of load streams this instance already returned.
        this.cacheExpiryMs = cacheExpiryMs;
        ConfigManager.getInstance().setCacheExpiryMs(cacheExpiryMs);
    }

    @Override
    public Observable<Response<AccompanimentInfo>> loadAccompaniment(String accompanyId) {
        return AccAppDatabase.getInstance().getAccompanimentInfoDao()
                .observeById(accompanyId).toObservable()
                .flatMap(response -> filterFreshAccompaniment(response));
    }

    @Override
    public void saveAccompaniment(AccompanimentInfo accompanimentInfo) {
        accompanimentInfo.setUpdateTime(System.currentTimeMillis());
        // This save goes through insert, which replaces any row with the same accId. The same DAO
        // backs loadAccompaniment, getLocalPath and updateLocalPath.
        AccAppDatabase.getInstance().getAccompanimentInfoDao().insert(accompanimentInfo);
    }

    @Override
    public String getLocalPath(String accompanyId, boolean trial, boolean hq) {
        // A synchronous lookup on the caller's thread, keyed by id and the trial flag; hq then
        // picks the HQ or the standard path from the row. A missing row, or one whose age has
        // reached cacheExpiryMs, gives an empty string instead of a path.
        AccompanimentInfo info = AccAppDatabase.getInstance().getAccompanimentInfoDao().getByIdAndOriginal(accompanyId, trial);
        if (info != null && System.currentTimeMillis() - info.getUpdateTime() < cacheExpiryMs) {
            return hq ? info.getHqLocalPath() : info.getLocalPath();
        }
        return "";
    }

    @Override
    public void updateLocalPath(String accompanyId, boolean trial, boolean nativePath, String path) {
        // Here the trial flag selects the column: true writes through updateHqLocalPath, false
        // through updateLocalPath, and nativePath is passed to either one.
        if (trial) {
            AccAppDatabase.getInstance().getAccompanimentInfoDao().updateHqLocalPath(accompanyId, path,nativePath);
        } else {
            AccAppDatabase.getInstance().getAccompanimentInfoDao().updateLocalPath(accompanyId, path,nativePath);
        }
    }

    private ObservableSource filterFreshAccompaniment(AccompanimentInfo accompanyInfo) {
        // Written as a freshness test, the mirror of the other filters: an age below cacheExpiryMs
        // emits, and an age equal to it or above gives an empty stream.
        if (System.currentTimeMillis() - accompanyInfo.getUpdateTime() < cacheExpiryMs) {
            return Observable.just(Response.success(accompanyInfo));
        } else {
            return Observable.empty();
        }
    }

    public long getDatabaseSize() {
        // Measures the database through the Context held by ContextProvider.
        return AccAppDatabase.getInstance().getDatabaseSize(ContextProvider.get().getContext());
    }
}
