/*
 * Keeps in-memory mirrors of the KTV to-sing queue and the sung history that UltimateKtvPlayer
 * holds. It also wraps player queue edits, singer-area lookup, MV quality selection and a few
 * SharedPrefs flags. Loads run on the IO scheduler and deliver on the main thread, where they
 * replace the static lists and call an optional ResultListener. Edits call the player first, then
 * patch the mirror and mostly post a PlayStateEvent on the default EventBus. The lists are
 * process-wide static state shared with KtvPlayManager, so a mirror is only as current as its last
 * load or edit.
 */
package tv.fun.orangemusic.kugouplay.player.ktv;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Singer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.http.listener.ResultListener;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.request.SingerRequest;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.event.PlayStateEvent;

public class KtvPlayHelper {

    private static final String LOG_TAG = "KtvPlayHelper";

    /**
     * Area codes passed to the hot-singer request; loadHotSingers accepts 0 through AREA_OTHER, so
     * AREA_UNKNOWN is sent through as well.
     */
    private static final int AREA_UNKNOWN = 0;
    private static final int AREA_MAINLAND = 1;
    private static final int AREA_WESTERN = 2;
    private static final int AREA_JAPAN = 3;
    private static final int AREA_KOREA = 4;
    private static final int AREA_HONG_KONG_TAIWAN = 5;
    private static final int AREA_OTHER = 6;

    public static final int TIMEOUT_SHORT_MS = 4000;
    public static final int TIMEOUT_MEDIUM_MS = 3000;
    public static final int TIMEOUT_LONG_MS = 13000;

    /**
     * Mirror of the queue returned by getCyteTorQueue, in the player's order; index 0 is what
     * isFirstToSing treats as the top entry, and KtvPlayManager reads play positions from it.
     */
    private static final List<Accompaniment> toSingList = Collections.synchronizedList(new ArrayList<Accompaniment>());

    /**
     * Mirror of the sung history; loadSungList replaces it only when the size or the first or last
     * id changes.
     */
    private static final List<Accompaniment> sungList = Collections.synchronizedList(new ArrayList<Accompaniment>());

    /**
     * Display names keyed by quality index 0 to 4; any other key, including the -1 findBestQuality
     * can return, yields null.
     */
    private static final SparseArray<String> qualityNames = new SparseArray<String>(){{
        put(0, "流畅");
        put(1, "标清");
        put(2, "高清");
        put(3, "超清");
        put(4, "蓝光");
    }};
    /**
     * When true, topCyteTor re-tops the currently playing accompaniment after topping the new one,
     * so the playing entry stays first and the new one lands second.
     */
    private static boolean topPlayingEnabled = false;

    public static String getQualityName(int qualityIndex) {
        return qualityNames.get(qualityIndex);
    }

    /**
     * The mirror is cleared before the size check, so an empty result empties it and is reported
     * as onError(-1, ""). A failed fetch leaves the mirror untouched and also reports onError. A
     * null listener makes this a silent reload.
     */
    @SuppressLint("CheckResult")
    private static void loadToSingQueue(ResultListener<List<Accompaniment>> listener) {
        UltimateKtvPlayer.getInstance().getCyteTorQueue(GlobalApplication.getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accompaniments -> {
                    Log.d(LOG_TAG, "innerGetCyteTorList accompaniments.size=" + accompaniments.size());
                    toSingList.clear();
                    if (accompaniments.size() > 0) {
                        toSingList.addAll(accompaniments);
                        if (listener != null) {
                            listener.onSuccess(accompaniments);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(-1, "");
                        }
                    }
                }, throwable -> {
                    Log.d(LOG_TAG, "innerGetCyteTorList fail err=" + throwable.getMessage());
                    if (listener != null) {
                        listener.onError(-1, "");
                    }
                });
    }

    /**
     * Both loads run asynchronously and independently; nothing waits for either one to finish.
     */
    public static void reloadAllLists() {
        reloadToSingListSilently();
        refreshSungList();
    }

    /**
     * A null listener is ignored here rather than turned into a silent load; refreshSungList does
     * the silent load.
     */
    public static void requestSungList(ResultListener<List<Accompaniment>> listener) {
        if (listener == null) {
            return;
        }
        loadSungList(listener);
    }

    /**
     * A null listener is ignored here; reloadToSingListSilently does the listener-free load.
     */
    public static void requestToSingList(ResultListener<List<Accompaniment>> listener) {
        if (listener == null) {
            return;
        }
        loadToSingQueue(listener);
    }

    /**
     * Unlike loadToSingQueue, a null result keeps the cached list, an empty one clears it, and
     * completion is announced with a PlayStateEvent instead of a listener. No error consumer is
     * given, so a failed fetch posts nothing.
     */
    @SuppressLint("CheckResult")
    public static void refreshToSingList() {
        UltimateKtvPlayer.getInstance().getCyteTorQueue(GlobalApplication.getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accompaniments -> {
                    if (accompaniments != null) {
                        toSingList.clear();
                    }
                    if (accompaniments != null && accompaniments.size() > 0) {
                        toSingList.addAll(accompaniments);
                    }
                    // Posted on every successful emission, whether or not the list changed.
                    EventBus.getDefault().post(new PlayStateEvent(6, null));
                });
    }

    public static void refreshSungList() {
        loadSungList(null);
    }

    public static int getAccState() {
        return SharedPrefs.getInstance().getInt("key_acc_state", 0);
    }

    /**
     * VIP users are capped at quality index 3 and others at 2; findBestQuality applies the cap.
     */
    public static int getBestMvQuality() {
        boolean vipValid = RouteNavigator.getKugouLoginService().isVipValid();
        return findBestQuality(vipValid ? 3 : 2);
    }

    /**
     * When the mirror is empty, this starts an asynchronous reload and still returns the current,
     * possibly empty list, so the refill shows only on a later call. The returned list is the live
     * shared mirror itself.
     */
    public static List<Accompaniment> getSungList() {
        if (sungList == null || sungList.size() == 0) {
            refreshSungList();
        }
        return sungList;
    }

    public static List<Accompaniment> getToSingList() {
        return toSingList;
    }

    public static void reloadToSingListSilently() {
        loadToSingQueue(null);
    }

    public static void setMvAlignMode(boolean aligned) {
        SharedPrefs.getInstance().setBoolean("key_acc_mv_align_mode", aligned);
    }

    public static void setPlayWithRecord(boolean rec) {
        SharedPrefs.getInstance().setBoolean("key_acc_record", rec);
    }

    /**
     * Compares the fetched history with the cache before replacing it, so when the ends match,
     * holders of sungList keep the same contents and the listener gets the cached list.
     */
    @SuppressLint("CheckResult")
    private static void loadSungList(ResultListener<List<Accompaniment>> listener) {
        UltimateKtvPlayer.getInstance().getAccSungQueue(GlobalApplication.getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accompaniments -> {
                    // Index of the last fetched entry; -1 for an empty result.
                    int ks_history_list_num_last = accompaniments.size() - 1;
                    // Equal sizes of zero or one end here. Two empty lists report onError, and two
                    // single-entry lists report the cached list without comparing ids. Example:
                    // fetched 1 item and cached 1 item give last 0 == 0, so it returns here.
                    if (ks_history_list_num_last == sungList.size() - 1 && ks_history_list_num_last <= 0) {
                        if (listener != null) {
                            if (sungList.size() == 0) {
                                listener.onError(-1, "");
                            } else {
                                listener.onSuccess(sungList);
                            }
                        }
                        Log.d(LOG_TAG, "==K歌历史列表数据少于1==last:" + ks_history_list_num_last);
                        return;
                    }
                    // same size and same first/last ids: treat the cached list as unchanged
                    if (ks_history_list_num_last == sungList.size() - 1 &&
                            TextUtils.equals(accompaniments.get(0).getAccId(), sungList.get(0).getAccId()) &&
                            TextUtils.equals(accompaniments.get(ks_history_list_num_last).getAccId(),
                                    sungList.get(ks_history_list_num_last).getAccId())) {
                        Log.d(LOG_TAG, "==K歌历史列表未改变==");
                        if (listener != null) {
                            listener.onSuccess(sungList);
                        }
                        return;
                    }
                    // Reached when the sizes differ or either end id differs. Only the ends are
                    // compared, so a change confined to middle entries keeps the cache. Here the
                    // list is replaced wholesale, and this helper only ever sets pendingPlaylistSync
                    // to true.
                    sungList.clear();
                    // The pending sync flag is raised only when a non-empty result replaces the
                    // cache. An empty result after a non-empty cache leaves the mirror empty and
                    // reports onError.
                    if (accompaniments.size() > 0) {
                        UserDefaultInfo.pendingPlaylistSync = true;
                        sungList.addAll(accompaniments);
                        if (listener != null) {
                            listener.onSuccess(accompaniments);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(-1, "");
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(-1, "");
                    }
                });
    }

    private static void removeFromToSingList(String accId) {
        removeAccFromList(accId, toSingList);
    }

    public static void disableTopPlaying() {
        topPlayingEnabled = false;
    }

    /**
     * Removes from the player queue first, then from the mirror, then announces the id. An empty
     * id does nothing, and an id missing from the mirror still reaches the player and the event.
     */
    public static void removeToSing(String accqId) {
        if (TextUtils.isEmpty(accqId)) {
            return;
        }
        UltimateKtvPlayer.getInstance().removeCyteTor(GlobalApplication.getApplication(), accqId);
        removeFromToSingList(accqId);
        EventBus.getDefault().post(new PlayStateEvent(2, accqId));
    }

    public static void enableTopPlaying() {
        topPlayingEnabled = true;
    }

    /**
     * Posts no event, unlike clearSungQueue.
     */
    public static void clearToSingQueue() {
        UltimateKtvPlayer.getInstance().clearCyteTorQueue(GlobalApplication.getApplication());
        toSingList.clear();
    }

    private static void removeFromSungList(String accqId) {
        removeAccFromList(accqId, sungList);
    }

    public static void topCyteTor(Accompaniment item) {
        topCyteTor(item,true);
    }

    /**
     * Adds the item to the player queue when its id is absent from the mirror, then tops it. If it
     * is already first in the mirror, only the optional toast is shown, with no player call and no
     * event. The mirror is refreshed by an asynchronous silent reload, so right after this returns
     * toSingList may still show the old order.
     */
    public static void topCyteTor(Accompaniment item, boolean tip) {
        if (item == null) {
            return;
        }
        if (isFirstToSing(item.getAccId())) {
            if (tip) {
                GlobalApplication.getInstance().showToastRes(R.string.has_place_top_to_sing);
            }
            return;
        }
        if (!isInToSingList(item.getAccId())) {
            UltimateKtvPlayer.getInstance().addToSingQueue(GlobalApplication.getApplication(), item);
        }
        UltimateKtvPlayer.getInstance().topCyteTor(
                GlobalApplication.getApplication(), item);
        // if top playing enabled, keep the currently playing accompaniment at the top
        if (topPlayingEnabled && UltimateKtvPlayer.getInstance().getPlayingAcc() != null) {
            Log.d(LOG_TAG, "topCyteTor has playing acc=" + UltimateKtvPlayer.getInstance().getPlayingAcc());
            UltimateKtvPlayer.getInstance().topCyteTor(
                    GlobalApplication.getApplication(), UltimateKtvPlayer.getInstance().getPlayingAcc());
        }
        reloadToSingListSilently();
        if (tip) {
            GlobalApplication.getInstance().showToastRes(R.string.has_add_and_place_top_to_sing);
        }
        EventBus.getDefault().post(new PlayStateEvent(3, item));
    }

    /**
     * Unlike removeToSing, posts no event.
     */
    public static void removeSung(String accqId) {
        if (TextUtils.isEmpty(accqId)) {
            return;
        }
        UltimateKtvPlayer.getInstance().removeAccSung(GlobalApplication.getApplication(), accqId);
        removeFromSungList(accqId);
    }

    public static void clearSungQueue() {
        UltimateKtvPlayer.getInstance().clearAccSungQueue(GlobalApplication.getApplication());
        sungList.clear();
        EventBus.getDefault().post(new PlayStateEvent(1, null));
    }

    /**
     * Removes only the first entry whose accId matches and skips null entries. Breaking right
     * after the remove keeps the for-each iterator from advancing over the modified list, which
     * would throw ConcurrentModificationException.
     */
    private static void removeAccFromList(String accId, List<Accompaniment> li) {
        if (TextUtils.isEmpty(accId) || li == null || li.isEmpty()) {
            return;
        }
        for (Accompaniment item : li) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(accId, item.accId)) {
                li.remove(item);
                break;
            }
        }
    }

    public static void addToSing(Accompaniment acc) {
        addToSing(acc, true);
    }

    /**
     * Checks only the mirror's first entry, so it reflects the last load or edit; an empty id or
     * an empty list gives false.
     */
    public static boolean isFirstToSing(String accId) {
        return !toSingList.isEmpty() && !TextUtils.isEmpty(accId) &&
                TextUtils.equals(accId, toSingList.get(0).getAccId());
    }

    /**
     * Duplicates are found by accId in the mirror, not by object identity. A new entry is appended
     * to both the player queue and the mirror, so the mirror changes at once without a reload.
     */
    public static void addToSing(Accompaniment acc, boolean tip) {
        if (acc == null) {
            return;
        }
        if (isInToSingList(acc.getAccId())) {
            if (tip) {
                GlobalApplication.getInstance().showToastRes(R.string.has_added_to_sing);
            }
            return;
        }
        UltimateKtvPlayer.getInstance().addToSingQueue(GlobalApplication.getApplication(), acc);
        toSingList.add(acc);
        if (tip) {
            GlobalApplication.getInstance().showToastRes(R.string.has_add_to_sing);
        }
        EventBus.getDefault().post(new PlayStateEvent(5, acc));
    }

    /**
     * Out-of-range areas fail without a request. The error is posted through the main handler, so
     * it arrives after this method returns.
     */
    public static void loadHotSingers(int area, ResultListener<List<Singer>> listener) {
        Log.d(LOG_TAG, "loadHotSingers area=" + area);
        if (area < 0 || area > AREA_OTHER) {
            if (listener != null) {
                GlobalApplication.getInstance().getMainHandler().post(() -> listener.onError(-1, ""));
            }
            return;
        }
        fetchHotSingers(area, listener);
    }

    public static boolean isPlayWithRecord() {
        return SharedPrefs.getInstance().getBoolean("key_acc_record", false);
    }

    /**
     * Bulk form of addToSing that skips nulls and ids already present and shows no toasts or
     * events. Each added item joins the mirror before the next check, so an id repeated within
     * accs is added once.
     */
    public static void addAllToSingList(List<Accompaniment> accs) {
        if (accs == null || accs.isEmpty()) {
            return;
        }
        for (Accompaniment acc : accs) {
            if (acc == null) {
                continue;
            }
            if (!isInToSingList(acc.getAccId())) {
                UltimateKtvPlayer.getInstance().addToSingQueue(GlobalApplication.getApplication(), acc);
                toSingList.add(acc);
            }
        }
    }

    /**
     * Linear scan by accId over the mirror; an empty id or an empty list gives false.
     */
    public static boolean isInToSingList(String accId) {
        if (toSingList.isEmpty() || TextUtils.isEmpty(accId)) {
            return false;
        }
        for (Accompaniment item : toSingList) {
            if (TextUtils.equals(accId, item.getAccId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the mirror position of the first entry with the same accId, or -1 for a null
     * argument, an empty mirror or no match.
     */
    public static int indexInToSingList(Accompaniment acc) {
        if (acc == null || toSingList.isEmpty()) {
            return -1;
        }
        // Lookup the playlist
        int index = -1;
        for (Accompaniment item : toSingList) {
            // The index advances before the null check so it keeps matching list positions across
            // null entries. Example: [null, B] searched for B returns 1.
            index++;
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(acc.accId, item.accId)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The Hong Kong and Taiwan names share AREA_HONG_KONG_TAIWAN, and null or any unmatched name
     * gives AREA_UNKNOWN.
     */
    public static int getSingerAreaCode(String areaName) {
        if ("大陆".equals(areaName)) {
            return AREA_MAINLAND;
        }
        if ("欧美".equals(areaName)) {
            return AREA_WESTERN;
        }
        if ("日本".equals(areaName)) {
            return AREA_JAPAN;
        }
        if ("韩国".equals(areaName)) {
            return AREA_KOREA;
        }
        if ("香港".equals(areaName) || "台湾".equals(areaName)) {
            return AREA_HONG_KONG_TAIWAN;
        }
        if ("其他".equals(areaName)) {
            return AREA_OTHER;
        }
        return AREA_UNKNOWN;
    }

    /**
     * A null response, a null list or an empty list all reach the listener as onError(-1, "");
     * otherwise the singer list is passed on as received.
     */
    @SuppressLint("CheckResult")
    private static void fetchHotSingers(int singerArea, ResultListener<List<Singer>> listener) {
        SingerRequest.getHotSingerList(1, 20, singerArea,
                0, (rlist) -> {
            Log.d(LOG_TAG, "getHotSingerList singerArea=" + singerArea + " data=" + rlist);
            if (rlist == null || rlist.list == null || rlist.list.isEmpty()) {
                if (listener != null) {
                    listener.onError(-1, "");
                }
                return;
            }
            if (listener != null) {
                listener.onSuccess(rlist.list);
            }
        });
    }

    public static void setAccState(int state) {
        SharedPrefs.getInstance().setInt("key_acc_state", state);
    }

    public static boolean isMvAlignMode() {
        return SharedPrefs.getInstance().getBoolean("key_acc_mv_align_mode", false);
    }

    /**
     * Picks the highest supported quality index not above maxAvailableQuality, or -1 when there is
     * none or no support list. The running best starts at 0, so only values above 0 can replace
     * it, and the later contains check rejects that 0 when the player never listed it.
     */
    public static int findBestQuality(int maxAvailableQuality) {
        List<Integer> qualities = UltimateKtvPlayer.getInstance().getSupportQualities();
        int resultQualityIdx = -1;
        if (qualities != null && !qualities.isEmpty()) {
            int bestQualityIndex = 0;
            for (Integer idx : qualities) {
                if (idx > bestQualityIndex && idx <= maxAvailableQuality) {
                    bestQualityIndex = idx;
                }
            }
            // Example: supported [0, 1, 2, 4] with cap 3 gives 2. Supported [4] with cap 3 leaves
            // 0, which is not listed, so the result is -1.
            if (qualities.contains(bestQualityIndex)) {
                resultQualityIdx = bestQualityIndex;
            }
            Log.d(LOG_TAG, "getBestMvQuality qualities=" + qualities + " bestQuality=" + resultQualityIdx + " bestQualityName=" + qualityNames.get(resultQualityIdx));
        }
        return resultQualityIdx;
    }
}
