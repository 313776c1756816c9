/*
 * Walks a string array as a ring, wrapping past either end, and keeps the current position so
 * every getter and mover works on the same index.
 */
package tv.fun.orange.commonres.widget;

public class CircularStringList {
    private String[] items;
    private int index;

    /**
     * 循环的类似菜单的选项辅助类。
     * @param strings 选项列表
     * @param index 初始索引，越界时为0
     */
    public CircularStringList(String[] strings, int index) {
        items = strings;

        // Both bounds are checked; an index outside them falls back to 0.
        if (strings != null && index >= 0 && strings.length > index) {
            this.index = index;
        } else {
            this.index = 0;
        }
    }

    public String next() {
        String itemString = null;
        if (items != null && items.length > 0) {
            // Wraps after the last item: with three items at index 2, next moves to 0 and returns
            // items[0]. A null or empty array returns null and leaves the index unchanged.
            int curindex = (index + 1) >= items.length ? 0 : (index + 1);
            index = curindex;
            itemString = items[index];
        }
        return itemString;
    }

    public String previous() {
        String itemString = null;
        if (items != null && items.length > 0) {
            // Wraps before the first item: with three items at index 0, previous moves to 2 and
            // returns items[2].
            int curindex = (index - 1) >= 0 ? (index - 1) : (items.length - 1);
            index = curindex;
            itemString = items[index];
        }
        return itemString;
    }

    /**
     * 获取当前列表中的字符串
     *
     * @return String
     */
    public String getCurItemString() {
        if (items != null && items.length > index) {
            return items[index];
        }

        return null;
    }

    /**
     * 获取列表中的数据
     *
     * @return String[]
     */
    public String[] getItemArray() {
        return items;
    }

    /**
     * 目前列表中的索引
     *
     * @return int
     */
    public int getItemCurIndex() {
        return index;
    }

    /**
     * 即将下一个的索引
     *
     * @return int
     */
    public int getItemWillNextIndex() {
        int curindex = 0;
        // Returns 0 both when the current item is the last one and when items is null, which is
        // where next would land.
        if (items != null && items.length > (index + 1)) {
            curindex = index + 1;
        }
        return curindex;
    }

    /**
     * 即将上一个的索引
     *
     * @return index
     */
    public int getItemWillPreIndex() {
        boolean hasItem = items != null && items.length > 0;
        // With a null or empty array and index 0 this yields 0 rather than -1.
        return (index - 1) >= 0 ? (index - 1) : (hasItem ? (items.length - 1) : 0);
    }

    /**
     * 设置索引
     *
     * @param index
     */
    public void setItemCurIndex(int index) {
        // An index at or past the array length, or any index while items is null, is ignored and
        // the current index is kept.
        if (items != null && items.length > index) {
            this.index = index;
        }
    }
}
