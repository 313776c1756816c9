/*
 * Holds one page of public works from the opuses key, plus the page number and page size. It
 * implements IPage through getListSize, setPage and setPagesize, and unlike PlaylistList it has no
 * total.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicOpusList implements IPage {

    public int page;

    public int pagesize;

    @SerializedName("opuses")
    public List<PublicOpus> list;

    public List<PublicOpus> getList() {
        return list;
    }

    /**
     * A null list, as when the opuses key is missing, counts as 0.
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

    /**
     * Labels itself "OpusList" and names the list "opuses", following the JSON key rather than the
     * class and field names.
     */
    @Override
    public String toString() {
        return "OpusList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", opuses=" + list +
                '}';
    }
}
