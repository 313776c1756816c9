package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteAccList implements IPage {

    /**
     * The play list the favourite accompaniments are kept in.
     */
    @SerializedName("playlist_id")
    public String playlistId;
    public int page;
    public int pagesize;
    public int total;
    public List<FavoriteAcc> list;

    public String getPlaylistId() {
        return playlistId;
    }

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

    public List<FavoriteAcc> getList() {
        return list;
    }

    public void setList(List<FavoriteAcc> list) {
        this.list = list;
    }

    @Override
    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    @Override
    public String toString() {
        return "FavoriteAccList{page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
