/*
 * Holds one page of tutorial videos and exposes it through IPage: the page number and page size
 * are read by field name from the JSON keys page and pagesize, and the items come from the
 * video_infos array.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频教程列表
 */
public class TeachingVideoList implements IPage {
    public int page;               // 当前页
    public int pagesize;           // 每页类目数量
    @SerializedName("video_infos")
    public List<TeachingVideo> list;   // 教程视频列表

    public List<TeachingVideo> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        // A missing video_infos key leaves list null, which reports as zero items instead of
        // throwing.
        return list != null ? list.size() : 0;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setList(List<TeachingVideo> list) {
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
        return "TeachingVideoList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }
}
