/*
 * Holds one page of playlists from JSON together with its page number, page size and total. It
 * implements IPage through getListSize, setPage and setPagesize.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistList implements IPage {

    public int page;

    public int pagesize;

    public int total;

    /**
     * Read from the playlists key, and stays null if that key is absent.
     */
    @SerializedName("playlists")
    public List<Playlist> list;

    public List<Playlist> getList() {
        return list;
    }

    /**
     * Returns 0 instead of throwing when list is null, so a page without playlists counts as
     * empty.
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

    public int getTotal() {
        return total;
    }

    public void setList(List<Playlist> list) {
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

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PlaylistList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
