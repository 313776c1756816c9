/*
 * Keeps a list of entries, the index of the current one and a play mode, all guarded by the
 * instance lock. Index changes go through next, previous, autoNext or the edit methods. The edit
 * methods keep currentIndex on the same entry and mirror every size change into the ShuffleQueue,
 * which supplies the order in random mode.
 */
package app.playback.shuffle;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue of a player: its entries, the current index and the play mode. Order
 * (PLAY_MODE_CYCLE) wraps around the list, single repeats the current entry when it ends, and
 * random follows a ShuffleQueue over the entries.
 */
public class PlaylistInfo<T> {
    public static final int PLAY_MODE_CYCLE = 1;
    public static final int PLAY_MODE_SINGLE = 2;
    public static final int PLAY_MODE_RANDOM = 3;

    private final List<T> items = new ArrayList<>();
    private final ShuffleQueue shuffle = new ShuffleQueue();
    /**
     * -1 means there is no current entry.
     */
    private int currentIndex = -1;
    private int playMode = PLAY_MODE_CYCLE;

    public synchronized List<T> getQueue() {
        // Returns a copy, so callers can't change the queue outside the lock.
        return new ArrayList<>(items);
    }

    public synchronized int getQueueSize() {
        return items.size();
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized T get(int index) {
        // An out-of-range index, -1 included, gives null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized T getCurrent() {
        return get(currentIndex);
    }

    public synchronized void setCurrentIndex(int index) {
        // No range check here; get later returns null for a bad index.
        currentIndex = index;
        if (playMode == PLAY_MODE_RANDOM) {
            shuffle.moveToEnd(index);
        }
    }

    public synchronized int getPlayMode() {
        return playMode;
    }

    public synchronized void setPlayMode(int mode) {
        // Unknown modes are ignored and the current mode stays.
        if (mode != PLAY_MODE_CYCLE && mode != PLAY_MODE_SINGLE && mode != PLAY_MODE_RANDOM) {
            return;
        }
        playMode = mode;
        if (mode == PLAY_MODE_RANDOM) {
            shuffle.setSize(items.size());
            shuffle.moveToEnd(currentIndex);
        }
    }

    /** Replaces the entries and makes index current. */
    public synchronized void set(List<T> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Clamps into range: with 5 entries, index 9 gives 4 and index -3 gives 0; an empty list
        // gives -1.
        currentIndex = items.isEmpty() ? -1 : Math.max(0, Math.min(index, items.size() - 1));
        shuffle.setSize(items.size());
        shuffle.moveToEnd(currentIndex);
    }

    /** Moves to the next entry on the user's request; returns the new index, -1 when empty. */
    public synchronized int next() {
        if (items.isEmpty()) {
            return -1;
        }
        // In cycle and single mode a user skip moves on by one and wraps: with 5 entries, index 4
        // goes to 0.
        currentIndex = playMode == PLAY_MODE_RANDOM ? shuffle.nextTrack() : (currentIndex + 1) % items.size();
        return currentIndex;
    }

    public synchronized int previous() {
        if (items.isEmpty()) {
            return -1;
        }
        // Adding the size before % keeps the result non-negative, because Java's % keeps the
        // dividend's sign: index 0 of 5 gives 4.
        currentIndex = playMode == PLAY_MODE_RANDOM ? shuffle.previousTrack()
                : (currentIndex - 1 + items.size()) % items.size();
        return currentIndex;
    }

    /** Moves on after the current entry ended; single mode stays on it. */
    public synchronized int autoNext() {
        // Single mode leaves the index where it is, while next still moves in that mode.
        if (playMode == PLAY_MODE_SINGLE) {
            return currentIndex;
        }
        return next();
    }

    /** The index autoNext would move to, without moving. */
    public synchronized int getNextIndex() {
        if (items.isEmpty()) {
            return -1;
        }
        if (playMode == PLAY_MODE_SINGLE) {
            return currentIndex;
        }
        return playMode == PLAY_MODE_RANDOM ? shuffle.peekNext() : (currentIndex + 1) % items.size();
    }

    public synchronized void enqueue(List<T> list) {
        append(list, false);
    }

    /** Adds at the end; true when something was added. */
    public synchronized boolean append(List<T> list, boolean event) {
        return insert(list, items.size());
    }

    /** Inserts right after the current entry and makes the first inserted one current. */
    public synchronized void insertPlay(List<T> list) {
        // On an empty list currentIndex is -1, so at is 0 and the new entries start the list.
        int at = currentIndex + 1;
        if (insert(list, at)) {
            setCurrentIndex(at);
        }
    }

    /** Inserts at position (clamped); entries at and after it move back. */
    public synchronized boolean insert(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        int at = Math.max(0, Math.min(position, items.size()));
        items.addAll(at, list);
        // Keeps the same entry current: with current 2, inserting 3 entries at 1 makes it 5.
        if (currentIndex >= at) {
            currentIndex += list.size();
        } else if (currentIndex < 0) {
            currentIndex = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            // The shuffle grows once per inserted entry, so its size matches the list.
            shuffle.grow();
        }
        return true;
    }

    /** Removes the entry at index; returns false when out of range. */
    public synchronized boolean remove(int index) {
        if (index < 0 || index >= items.size()) {
            return false;
        }
        items.remove(index);
        // Removing an entry before the current one shifts it down by one. Removing the current
        // last entry moves to the new last: 3 entries, current 2, remove 2 gives 1. Removing the
        // only entry gives -1.
        if (index < currentIndex || currentIndex >= items.size()) {
            currentIndex--;
        }
        shuffle.shrink();
        shuffle.moveToEnd(currentIndex);
        return true;
    }

    public synchronized void clear() {
        items.clear();
        currentIndex = -1;
        shuffle.reset();
    }
}
