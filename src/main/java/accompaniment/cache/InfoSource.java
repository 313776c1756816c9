/*
 * Declares every read, write and fetch the accompaniment layer may ask of a source, with a default
 * body for each that throws UnsupportedOperationException. An implementation overrides only the
 * operations it serves and inherits the throw for the rest. Reads and fetches return an Observable
 * of a Response wrapping the entity, while saves, path updates and clearing return nothing.
 * Requests are keyed by accompaniment id, except the singer photo calls that take a singer id.
 * Because no method is abstract, the compiler does not point out an operation an implementation
 * left out; the gap shows only when that call is made.
 */
package accompaniment.cache;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import io.reactivex.Observable;

/**
 * A source of accompaniment data: the local cache (load/save) or the server (fetch). Each source
 * implements its own part; the rest is unsupported.
 */
public interface InfoSource {

    default Observable<Response<LyricInfo>> fetchLyric(String accompanyId) {
        // The throw happens inside the call itself, before any Observable is returned. It reaches
        // the caller directly and never arrives as an onError to a subscriber, and the same holds
        // for every fetch and load below.
        throw new UnsupportedOperationException();
    }

    default void saveLyric(LyricInfo lyricInfo) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<MvInfo>> fetchMv(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<MvInfo>> fetchMvFallback(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<MvInfo>> fetchMvWithOffset(String accompanyId, String originId, int offset) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<MvInfo>> loadMv(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<MvInfo>> loadStaleMv(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default void saveMv(MvInfo mvInfo) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<PitchInfo>> fetchPitch(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<PitchInfo>> loadPitch(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default void savePitch(PitchInfo pitchInfo) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<SingerPhotoInfo>> fetchSingerPhoto(String singerId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<SingerPhotoInfo>> fetchSingerPhotoBySinger(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<SingerPhotoInfo>> loadSingerPhoto(String singerId) {
        throw new UnsupportedOperationException();
    }

    default void saveSingerPhoto(SingerPhotoInfo singerPhotoInfo) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<AccompanimentInfo>> fetchAccompanimentPair(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<AccompanimentInfo>> fetchAccompaniment(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<AccompanimentInfo>> fetchAccompanimentWithUrl(String accompanyId, boolean hq) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<AccompanimentInfo>> fetchAccompanimentWithSource(String accompanyId,
                                                                                 String sourceId, String formSource) {
        throw new UnsupportedOperationException();
    }

    default Observable<Response<AccompanimentInfo>> loadAccompaniment(String accompanyId) {
        throw new UnsupportedOperationException();
    }

    default void saveAccompaniment(AccompanimentInfo accompanimentInfo) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike the other defaults, this one answers with a plain value synchronously. An
     * implementation that does not override it throws rather than returning null.
     */
    default String getLocalPath(String accompanyId, boolean trial, boolean hq) {
        throw new UnsupportedOperationException();
    }

    default void updateLocalPath(String accompanyId, boolean trial, boolean nativePath, String path) {
        throw new UnsupportedOperationException();
    }

    default void clearAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Even this setter throws by default, so the expiry can only be set on a source that overrides
     * it.
     */
    default void setCacheExpiryMs(long cacheExpiryMs) {
        throw new UnsupportedOperationException();
    }
}
