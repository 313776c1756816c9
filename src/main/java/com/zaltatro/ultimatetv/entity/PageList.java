/*
 * Base of every paged answer here: subclasses fix the item type and only supply a label to the
 * protected toString helper.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

/**
 * One page of a list answer: its number and size, the total count and the page's items.
 */
public abstract class PageList<T> implements IPage {

    public int page;
    public int pagesize;
    /**
     * total is read from the answer and not derived from list, so it can be larger than the number
     * of items on this page.
     */
    public int total;
    public List<T> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Counts only the items on this page and treats a null list as empty: a list of 3 gives 3 and
     * a missing list gives 0, whatever total says.
     */
    @Override
    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    protected String toString(String name) {
        return name + "{page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
