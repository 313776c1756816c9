/*
 * Produces a shuffled play order over indices 0 to size-1 that can be walked forward and backward.
 * order holds the walked history, cursor marks the current entry, and pool holds the indices not
 * yet drawn in the current round. When the cursor runs off either end, an index is drawn from pool
 * and appended or prepended, and pool is refilled with the full range once it is empty. setSize
 * must be called with a positive size first; until then, stepping returns NONE. Once order reaches
 * three rounds, one round is trimmed.
 */
package app.playback.shuffle;

import java.util.ArrayList;
import java.util.List;

public class ShuffleQueue {
    public static final String TAG = "kgg";
    /**
     * order is trimmed once it reaches size * TRIM_FACTOR entries; for example, size 4 trims at
     * 12.
     */
    public final int TRIM_FACTOR = 3;
    public final ArrayList<Integer> order = new ArrayList<>(0);
    public static int NONE = -1;
    public List<Integer> pool = new ArrayList<Integer>();
    /**
     * NONE means no current entry; from there the first next() returns order[0].
     */
    public int cursor = NONE;
    public int size = NONE;

    public int getAt(int position) {
        int retval;
        // Out-of-range positions return 0 when order has entries, and NONE only when it is empty.
        if (position < 0 || position >= order.size()) {
            if (order.size() > 0) {
                retval = 0;
            } else {
                retval = NONE;
            }
        } else {
            retval = order.get(position);
        }
        return retval;
    }

    public int peekPrevious() {
        // Peeking leaves the cursor in place, but at the front edge it still draws and prepends an
        // index, so a following previousTrack returns the same value.
        int retval = advancePrevious(false);
        return retval;
    }

    public void reset() {
        // Clears everything and unsets size, so stepping returns NONE until setSize is called
        // again.
        try {
            if (order != null) {
                order.clear();
            }
            if (pool != null) {
                pool.clear();
            }
            cursor = NONE;
            size = NONE;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public int nextTrack() {
        return advanceNext(true);
    }

    public int previousTrack() {
        return advancePrevious(true);
    }

    public void moveToEnd(int position) {
        try {
            // An out-of-range position only resets the cursor to 0; a valid one restarts the
            // shuffle with that position as the sole entry of order.
            if (position < 0 || position >= size) {
                cursor = 0;
            } else {
                setSize(size);
                // remove(Integer) removes by value, so the index position leaves pool, not the
                // element stored at that slot.
                pool.remove(Integer.valueOf(position));
                order.add(Integer.valueOf(position));
                cursor = 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void shrink() {
        if (order != null && size > 0) {
            // Drops the whole history and restarts with one fewer index; size 1 becomes 0, which
            // clears everything.
            cursor = NONE;
            setSize(size - 1);
        }
    }

    public void setSize(int size) {
        try {
            this.size = size;
            // A positive size restarts with an empty order and a full pool, e.g. 3 gives pool [0,
            // 1, 2]; the cursor is left as it was.
            if (size > 0) {
                order.clear();
                pool.clear();
                order.ensureCapacity(size);
                this.pool.addAll(createRange(size));
            } else {
                this.order.clear();
                this.pool.clear();
                this.cursor = NONE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    public int next() {
        return advanceNext(true);
    }

    private int advancePrevious(boolean forward) {
        if (size <= 0) {
            return NONE;
        }
        // Inside order the cursor just steps left; when forward is false the entry is returned
        // without moving.
        if (cursor > 0) {
            int p = cursor - 1;
            if (forward) {
                cursor = p;
            }
            return getAt(p);
        }
        if (pool.size() == 0) {
            pool.addAll(createRange(size));
        }

        Integer chosen = pickRandom(pool);
        pool.remove(chosen);

        // don't allow same song to repeat twice in a row
        if (pool.size() >= 1 && order.size() > 0 && chosen.equals(order.get(0))) {
            // The rejected index goes back to pool for a later draw; if it was the last one in
            // pool, there is no alternative and the repeat stays.
            Integer anotherone = pickRandom(pool);
            pool.remove(anotherone);
            pool.add(chosen);
            chosen = anotherone;
        }
        order.add(0, chosen);
        // keep the queue a reasonable length
        if (order.size() >= size * TRIM_FACTOR) {
            List<Integer> l = new ArrayList<Integer>();
            // Keeps the first order.size() - size entries, dropping the last round, which lies
            // farthest from a cursor at the front.
            l.addAll(order.subList(0, order.size() - size));
            order.clear();
            order.addAll(l);
        }
        // Prepending shifts every entry right by one, so the cursor is raised to stay on its entry
        // before the recursive call steps left onto the new index. From NONE this happens twice:
        // the cursor reaches 0, which still draws, and then 1.
        cursor++;
        return advancePrevious(forward);
    }

    private List<Integer> createRange(int size) {
        List<Integer> retval = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            retval.add(i);
        }
        return retval;
    }

    public int peekNext() {
        int retval = advanceNext(false);
        return retval;
    }

    public void grow() {
        if (order == null) {
            return;
        }
        if (size > 0) {
            // Inserts once per full round held in order. For example, size 4 with 9 entries gives
            // factor 2, inserting size at a random position in [0,4) and then in [4,8). The pool
            // is not extended.
            int factor = order.size() / size;
            for (int i = 0; i < factor; i++) {
                int at = (int) (size * (i + Math.random()));
                order.add(at, size);
                // An insertion at or before the cursor shifts the current entry right, so the
                // cursor follows it.
                if (at <= cursor) {
                    cursor++;
                }
            }
            size++;
        } else {
            // With no size, order becomes [0] and size 1, while pool and cursor are left as they
            // are.
            order.add(0);
            size = 1;
        }
    }

    private int advanceNext(boolean forward) {
        if (size <= 0) {
            return NONE;
        }
        // Inside order the cursor steps right; peeking returns the next entry without moving.
        if (cursor < order.size() - 1) {
            int p = cursor + 1;
            if (forward) {
                cursor = p;
            }
            return getAt(p);
        }
        try {
            if (pool.size() == 0) {
                pool.addAll(createRange(size));
            }
            Integer chosen = pickRandom(pool);
            pool.remove(chosen);
            // don't allow same song to repeat twice in a row
            if (pool.size() >= 1 && order.size() > 0 && chosen.equals(order.get(order.size() - 1))) {
                Integer anotherone = pickRandom(pool);
                pool.remove(anotherone);
                pool.add(chosen);
                chosen = anotherone;
            }
            order.add(chosen);
            // keep the queue a reasonable length
            if (order.size() >= size * TRIM_FACTOR) {
                List<Integer> l = new ArrayList<Integer>();
                // Drops the oldest round and lowers the cursor by size so it stays on its entry.
                // Example: size 4, 11 entries, cursor 10; appending makes 12, trimming leaves 8
                // with cursor 6, and the recursive call returns entry 7, the new index.
                l.addAll(order.subList(size, order.size()));
                order.clear();
                order.addAll(l);
                cursor -= size;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        try {
            // The recursion now finds the cursor just before the new last entry and returns that
            // entry; a StackOverflowError is printed and 0 returned.
            return advanceNext(forward);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void stepBack() {
        // The decrement is unchecked: from cursor 3, the next call to next() returns order[3]
        // again.
        cursor--;
    }

    private int pickRandom(List<Integer> l) {
        int retval = NONE;
        if (l == null || l.size() == 0) {
            return retval;
        }
        int sz = l.size();
        // Scaling by 100 before the modulo still gives a slot in [0, sz), e.g. sz 5 and 0.37 give
        // 185 % 5 = 0. The value at that slot is returned, not the slot itself.
        int position = (int) (Math.random() * 100.0 * sz) % sz; // ensure in bounds
        retval = 0;
        try {
            Integer element = l.get(position); // get that element
            if (element != null) {
                retval = element;
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return retval;
    }
}
