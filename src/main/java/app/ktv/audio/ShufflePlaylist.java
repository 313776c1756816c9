/*
 * Generates a shuffled visiting order over indices 0 to count-1 that can be walked both ways.
 * history is the visited order and position points into it; stepping past its end appends, and
 * stepping before its start prepends, an index drawn from pool, which is refilled with the full
 * range only when empty, so one fill never yields an index twice. setCount or markPlayed must run
 * first: while count is NONE or 0 every step returns NONE.
 */
package app.ktv.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机索引管理器
 * <p>
 * 维护一个可回溯的历史记录表 {@link #history}，支持前进或回退。
 * 历史用完时从 {@link #pool} 中随机抽取新索引，抽取后加入 {@link #history}。
 */
public class ShufflePlaylist {

    public static final String storeKey = "kgr";

    /** 未初始化的标志值 */
    public static int NONE = -1;

    /** 播放历史，存放已播放过的索引（0‑based） */
    public final ArrayList<Integer> history = new ArrayList<>(0);

    /** 当前批次剩余可抽取的索引池 */
    public List<Integer> pool = new ArrayList<>();

    /** 当前总条目数 */
    public int count = NONE;

    /** 历史长度达到 count*trimFactor 时裁剪掉 count 条 */
    public final int trimFactor = 3;

    /** 当前在 history 中的位置，回退时做减法，前进时做加法 */
    public int position = NONE;

    /**
     * 清空历史记录与随机池，并重置位置与条目数
     */
    public void reset() {
        try {
            if (history != null) {
                 history.clear();
            }
            if (pool != null) {
                pool.clear();
            }
            position = NONE;
            this.count = NONE;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 前进到下一首并移动位置指针
     * <p>
     * 若还有历史记录，直接使用；
     * 否则从 {@link #pool} 中随机抽取一个 index 加入历史。
     *
     * @return 抽取到的索引，条目数不大于 0 时返回 {@link #NONE}
     */
    public int advanceNext() {
        return advance(true);
    }

    /**
     * 前进到下一首并移动位置指针
     *
     * @return 抽取到的索引，条目数不大于 0 时返回 {@link #NONE}
     */
    public int next() {
        return advance(true);
    }

    /**
     * 回退到上一首并移动位置指针
     * <p>
     * 位置在历史开头时会从 {@link #pool} 中抽取新索引插入历史头部。
     *
     * @return 回退到的索引，条目数不大于 0 时返回 {@link #NONE}
     */
    public int previous() {
        return pick(true);
    }

    /**
     * 查看上一首，不移动位置指针
     * <p>
     * 位置在历史开头时会从 {@link #pool} 中抽取新索引插入历史头部。
     *
     * @return 上一首的索引，条目数不大于 0 时返回 {@link #NONE}
     */
    public int peekPrevious() {
        // Although position is not moved back, a draw at the head still inserts into history and
        // bumps position by one, so position keeps naming the same current entry and a later
        // previous() returns the peeked index.
        return pick(false);
    }

    /**
     * 重建历史与随机池，把指定索引从随机池移到历史中，并把位置置为 0
     *
     * @param originalIndex 已播放条目的索引（0-based）
     */
    public void markPlayed(int originalIndex) {
        // Example: count=5, markPlayed(3) leaves history [3], pool {0,1,2,4} and position 0, so
        // the next advance draws from the other four. An out-of-range index, or count still NONE,
        // skips the rebuild and only sets position to 0.
        try {
            if (originalIndex < 0 || originalIndex >= this.count) {
                position = 0;
                return;
            }
            // 重建历史与随机池
            setCount(this.count);
            // 从随机池中移除
            pool.remove(Integer.valueOf(originalIndex));
            // 记录到历史信息表
            history.add(Integer.valueOf(originalIndex));
            position = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩小随机信息表
     */
    public void shrink() {
        if (history == null) {
            return;
        }
        if (count <= 0) {
            return;
        }
        // setCount rebuilds both lists, so all history is lost and the next advance draws a fresh
        // first index. Example: count 5 becomes 4 and pool becomes [0,1,2,3].
        position = NONE;
        setCount(count - 1);
    }

    /**
     * 设置条目总数，初始化/重建历史记录与随机池
     *
     * @param count 列表大小
     */
    public void setCount(int count) {
        try {
            // The positive branch keeps position unchanged while emptying history; markPlayed
            // resets it to 0 right after its call.
            this.count = count;
            if (count > 0) {
                this.history.clear();
                this.pool.clear();
                // 初始为 ArrayList，容量 count
                this.history.ensureCapacity(count);
                this.pool.addAll(buildRange(count));
            } else {
                this.history.clear();
                this.pool.clear();
                this.position = NONE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扩充当前的随机信息表
     */
    public void expand() {
        if (this.history == null) {
            return;
        }
        // From an empty state this records index 0 as visited but leaves pool empty; the next draw
        // refills pool with [0, 1).
        if (this.count <= 0) {
            // 添加之后是一个元素
            this.history.add(0);
            this.count = 1;
            return;
        }
        // One copy of the new index, the old count, is inserted per full block of count entries,
        // at a random spot inside block i. Example: count=4 and history size 9 give aprox 2, one
        // insert in [0,4) and one in [4,8); position moves up when an insert lands at or before
        // it.
        int aprox = this.history.size() / this.count;
        for (int i = 0; i < aprox; i++) {
            int index = (int) (this.count * (i + Math.random()));
            this.history.add(index, this.count);
            if (index <= this.position) {
                this.position++;
            }
        }
        this.count++;
    }

    /**
     * 查看下一首，不移动位置指针
     *
     * @return 下一曲的 index，条目数不大于 0 时返回 {@link #NONE}
     */
    public int peekNext() {
        // When history is used up this still draws and appends a new index, so a following next()
        // returns exactly the index peeked here.
        return advance(false);
    }

    /**
     * 前进（优先使用历史，历史用完再从池中抽新）
     *
     * @param consume true=移动位置指针，false=只查看
     * @return 下一曲的 index，条目数不大于 0 时返回 {@link #NONE}
     */
    private int advance(boolean consume) {
        if (count <= 0) {
            return NONE;
        }

        // 有历史可消费
        if (position < history.size() - 1) {
            // Reached only while position < size-1; from NONE (-1) with an empty history that test
            // fails, so the first call falls through to a draw.
            int next = position + 1;
            if (consume) {
                position = next;
            }
            return getAt(next);
        }

        try {
            // 已消费完历史，从池中抽一个
            if (pool.size() == 0) {
                pool.addAll(buildRange(count));
            }

            int candidate = pickRandom(pool);
            // Integer.valueOf selects List.remove(Object), removing the value; an int argument
            // would remove by position instead.
            pool.remove(Integer.valueOf(candidate));

            // 不能与历史尾部相同，避免连续重复
            if (pool.size() >= 1 && history.size() > 0 && candidate == history.get((history.size() - 1))) {
                int spare = pickRandom(pool);
                pool.remove(Integer.valueOf(spare));
                pool.add(candidate);
                candidate = spare;
            }
            history.add(candidate);
            // Example: count=3, at 9 entries the oldest 3 are dropped and position falls by 3 so
            // it still names the same entry.
            if (history.size() >= count * trimFactor) {
                List<Integer> list = new ArrayList<>();
                list.addAll(history.subList(count, history.size()));
                history.clear();
                history.addAll(list);
                position -= count;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        try {
            // After the append position < size-1 holds, so this call takes the history branch and
            // returns the new entry, moving position only when consume is true.
            return advance(consume);
        } catch (StackOverflowError e) {
            return 0;
        }
    }

    /**
     * 位置指针后退一步
     */
    public void rewind() {
        int previous = position - 1;
        position = previous;
    }

    /**
     * 回退（优先使用历史，位于历史开头时从池中抽新插入头部）
     *
     * @param consume true=移动位置指针，false=只查看
     * @return 回退后的 index，条目数不大于 0 时返回 {@link #NONE}
     */
    private int pick(boolean consume) {
        if (count <= 0) {
            return NONE;
        }

        // 有历史可消费
        if (position > 0) {
            int previous = position - 1;
            if (consume) {
                position = previous;
            }
            return getAt(previous);
        }

        if (pool.size() == 0) {
            pool.addAll(buildRange(count));
        }
        int candidate = pickRandom(pool);
        pool.remove(Integer.valueOf(candidate));

        // 只剩一个元素则不需要过滤
        if (pool.size() >= 1 && history.size() > 0 && candidate == history.get(0)) {
            int spare = pickRandom(pool);
            pool.remove(Integer.valueOf(spare));
            pool.add(candidate);
            candidate = spare;
        }
        history.add(0, candidate);
        // Here the last count entries are dropped instead; the kept ones keep their indices, so
        // position needs no shift.
        if (history.size() >= count * trimFactor) {
            List<Integer> list = new ArrayList<>();
            list.addAll(history.subList(0, history.size() - count));
            history.clear();
            history.addAll(list);
        }
        // Prepending shifted every entry right, so the increment keeps position on the same entry.
        // Example: from position 0 it becomes 1, and the recursive call returns the new head at 0,
        // setting position to 0 only when consume is true.
        position++;
        return pick(consume);
    }

    /**
     * 获取历史中第 index 个位置的索引
     *
     * @param index 历史索引
     * @return 该位置对应的索引；超界时历史非空返回 0，否则返回 {@link #NONE}
     */
    public int getAt(int index) {
        if (index >= 0 && index < history.size()) {
            return history.get(index);
        }
        if (history.size() > 0) {
            return 0;
        } else {
            return NONE;
        }
    }

    /**
     * 构造 [0, size) 的有序列表
     */
    private List<Integer> buildRange(int size) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 从 pool 中随机取一个值（不消耗）
     *
     * @param pool 索引池
     * @return 随机到的索引，池空返回 {@link #NONE}
     */
    private int pickRandom(List<Integer> pool) {
        if (pool == null || pool.size() == 0) {
            return NONE;
        }

        int size = pool.size();
        // Example: size 4 and Math.random() 0.4567 give (int)182.68 = 182, and 182 % 4 = 2; the
        // result always lands in [0, size).
        int index = (int) (100 * Math.random() * size) % size;
        int ans = 0;

        try {
            Integer idx = pool.get(index);
            if (idx != null) {
                ans = idx;
            }
        } catch (IndexOutOfBoundsException e) {
        }

        return ans;
    }
}
