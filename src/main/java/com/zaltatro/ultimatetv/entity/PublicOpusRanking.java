/*
 * Holds a ranked page of public works from the opuses key, along with an index string and the page
 * number and page size. It implements IPage the same way PublicOpusList does.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicOpusRanking implements IPage {

    @SerializedName("opuses")
    public List<PublicOpus> list;

    /**
     * Kept as a String exactly as sent, and nothing here parses or checks it.
     */
    @SerializedName("index")
    public String index;

    public int page;

    public int pagesize;

    public String getIndex() {
        return index;
    }

    public List<PublicOpus> getList() {
        return list;
    }

    /**
     * Returns 0 for a null list, so callers can size an empty ranking without a null check.
     */
    @Override
    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setList(List<PublicOpus> list) {
        this.list = list;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public String toString() {
        return "PublicOpusRanking{" +
                "list=" + list +
                ", index='" + index + '\'' +
                ", page=" + page +
                ", pagesize=" + pagesize +
                '}';
    }
}
