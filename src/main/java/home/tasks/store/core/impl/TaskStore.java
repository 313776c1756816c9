/*
 * Loads the MV category list through KugouApiClient on demand and serves it to the home screens by
 * name lookup. registerListener and addCallback either answer at once from the cached list, or
 * queue the caller and call load. load runs at most one fetch at a time, and its result empties
 * both queues, reporting either the category count or the running try count. The name lookups read
 * the cached list, and the playlist category list is a plain holder that other code sets.
 */
package home.tasks.store.core.impl;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.MvCategory;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroup;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

/**
 * Start data of the home screens, loaded once: the MV categories whose ids the MV and KTV floors
 * ask for by name, plus the playlist categories the sort screens cache here. Listeners and
 * callbacks registered before the load ends hear of it once; those registered later hear at once.
 * After a failure the next registration starts a new try.
 */
public class TaskStore {

    /**
     * Gets the category count after a successful fetch, or the number of fetches started so far
     * after a failed one.
     */
    public interface ResultListener<T> {
        void onLoaded(T result);

        void onFailed(int tryCount);
    }

    public interface TaskCallback<T> {
        /**
         * By default the first result goes to onRefresh, so a callback that overrides only
         * onRefresh hears both the first load and any later refresh.
         */
        default void onResult(T result) {
            onRefresh(result);
        }

        default void onRefresh(T result) {
        }

        default void onLoadFailed(int tryCount) {
        }

        default void onFloorChanged(int floorType) {
        }
    }

    private static final String NO_ID = "-1";

    private static TaskStore instance;

    /**
     * Stays null until a fetch returns a list and is never set back, so from then on every
     * registration is answered from it and no fetch starts again.
     */
    public List<MvCategory> mvCategories;
    private List<PlaylistCategoryGroup> playListCategory;
    private final List<ResultListener<Integer>> listeners = new ArrayList<>();
    private final List<TaskCallback<Integer>> callbacks = new ArrayList<>();
    /**
     * True while a fetch is running, so registrations that arrive meanwhile only queue and do not
     * start a second fetch.
     */
    private boolean loading;
    /**
     * Counts fetches started and is never reset; for example, a caller that fails twice hears 1
     * and then 2.
     */
    private int tryCount;

    public static synchronized TaskStore getInstance() {
        if (instance == null) {
            instance = new TaskStore();
        }
        return instance;
    }

    public void registerListener(ResultListener<Integer> listener) {
        if (mvCategories != null) {
            listener.onLoaded(mvCategories.size());
            return;
        }
        // A listener registered twice before the result arrives is held once, so it hears once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        load();
    }

    public void addCallback(TaskCallback<Integer> callback) {
        if (mvCategories != null) {
            callback.onResult(mvCategories.size());
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        load();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        tryCount++;
        KugouApiClient.fetchMvCategories(result -> {
            // Cleared before notifying, so a listener that registers again from onFailed starts a
            // fresh fetch at once.
            loading = false;
            // The queues are copied and emptied before notifying, so a registration made inside a
            // notification goes into the next round instead of changing the list being walked or
            // hearing this result.
            List<ResultListener<Integer>> waitingListeners = new ArrayList<>(listeners);
            List<TaskCallback<Integer>> waitingCallbacks = new ArrayList<>(callbacks);
            listeners.clear();
            callbacks.clear();
            // On failure mvCategories stays null, which makes the next registration call load
            // again.
            if (result == null || result.getList() == null) {
                for (ResultListener<Integer> listener : waitingListeners) {
                    listener.onFailed(tryCount);
                }
                for (TaskCallback<Integer> callback : waitingCallbacks) {
                    callback.onLoadFailed(tryCount);
                }
                return;
            }
            mvCategories = result.getList();
            for (ResultListener<Integer> listener : waitingListeners) {
                listener.onLoaded(mvCategories.size());
            }
            for (TaskCallback<Integer> callback : waitingCallbacks) {
                callback.onResult(mvCategories.size());
            }
        });
    }

    private MvCategory findCategory(String name) {
        if (mvCategories == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (MvCategory category : mvCategories) {
            // Exact, case-sensitive match; the first category with the name wins.
            if (name.equals(category.getCategoryName())) {
                return category;
            }
        }
        return null;
    }

    /** The id of the MV category of that name, or "-1" when there is none. */
    public String getCategoryId(String name) {
        MvCategory category = findCategory(name);
        return category != null ? category.getCategoryId() : NO_ID;
    }

    public String getListId(String name) {
        return getCategoryId(name);
    }

    /** The MV category of that name as a floor entry, or null. */
    public Object getItem(String name) {
        MvCategory category = findCategory(name);
        if (category == null) {
            return null;
        }
        // Only the id and name are filled in, and a new MediaExtend is built on every call.
        MediaExtend item = new MediaExtend();
        item.setKugou_id(category.getCategoryId());
        item.setName(category.getCategoryName());
        return item;
    }

    public List<PlaylistCategoryGroup> getPlayListCategory() {
        return playListCategory;
    }

    public void setPlayListCategory(List<PlaylistCategoryGroup> playListCategory) {
        this.playListCategory = playListCategory;
    }
}
