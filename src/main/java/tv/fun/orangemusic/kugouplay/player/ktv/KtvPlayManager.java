/*
 * Tracks the accompaniment being played and its position in KtvPlayHelper's shared to-sing mirror,
 * and answers previous, next and by-index queries against that mirror. initPlay should run first
 * so the position is computed after a fresh queue load. Later mirror changes do not update the
 * stored position, except that a negative index is looked up again on demand.
 */
package tv.fun.orangemusic.kugouplay.player.ktv;

import android.util.Log;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

import tv.fun.orange.common.http.listener.ResultListener;

public class KtvPlayManager {
    private Accompaniment curAcc;
    /**
     * Position of curAcc in the to-sing mirror, -1 when absent; it holds 0 until setCurPlayAcc or
     * reset first runs.
     */
    private int curPlayIdx;
    private final String logTag = "KtvPlayManager";
    private KtvPlayer player;

    public KtvPlayManager(KtvPlayer player) {
        this.player = player;
    }

    /**
     * The callback runs on the main thread once the queue load ends, on success or failure, and
     * the current accompaniment is set either way. The sung-list refresh starts alongside it and
     * is not awaited.
     */
    public void initPlay(Accompaniment acc, Runnable callback) {
        KtvPlayHelper.requestToSingList(new ResultListener<List<Accompaniment>>() {
            @Override
            public void onSuccess(List<Accompaniment> accompaniments) {
                Log.d(logTag,"init onSuccess");
                setCurPlayAcc(acc);
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(int errCode, String err) {
                Log.d(logTag,"init onFail errCode="+errCode+" errMsg="+err);
                setCurPlayAcc(acc);
                if (callback != null) {
                    callback.run();
                }
            }
        });
        KtvPlayHelper.refreshSungList();
    }

    public boolean hasPrevious() {
        List<Accompaniment> playlist = KtvPlayHelper.getToSingList();
        // getCurPlayIdx is called first so that a negative index gets looked up again; after that,
        // the field is read directly.
        return playlist != null && !playlist.isEmpty() && getCurPlayIdx() >= 0 && (curPlayIdx - 1 >= 0);
    }

    public Accompaniment getCurAcc() {
        return curAcc;
    }

    /**
     * A negative index with a known accompaniment triggers a fresh lookup, so an entry added to
     * the mirror later can still be found. A non-negative index is returned without checking that
     * it still points at curAcc.
     */
    public int getCurPlayIdx() {
        if (curPlayIdx<0 && getCurAcc() != null) {
            setCurPlayAcc(getCurAcc());
        }
        return curPlayIdx;
    }

    public void setCurPlayAcc(Accompaniment acc) {
        curAcc = acc;
        curPlayIdx = KtvPlayHelper.indexInToSingList(acc);
    }

    public boolean hasNext() {
        List<Accompaniment> playlist = KtvPlayHelper.getToSingList();
        return playlist != null && !playlist.isEmpty() && getCurPlayIdx() >= 0 && (curPlayIdx + 1 < playlist.size());
    }

    /**
     * Goes through removeToSing, which also removes the entry from the player queue and posts a
     * removal event.
     */
    public void removeCurAcc() {
        if (curAcc != null) {
            KtvPlayHelper.removeToSing(curAcc.accId);
            curAcc = null;
            curPlayIdx = -1;
        }
    }

    /**
     * Returns null for a negative or out-of-range index or an empty mirror.
     */
    public Accompaniment getAccAt(int targetIdx) {
        if(targetIdx<0)
            return null;

        List<Accompaniment> playlist = KtvPlayHelper.getToSingList();

        if(playlist!=null && !playlist.isEmpty() && targetIdx<playlist.size()) {
            return playlist.get(targetIdx);
        }

        return null;
    }

    public void reset() {
        removeCurAcc();
        curAcc = null;
        curPlayIdx = -1;
    }
}
