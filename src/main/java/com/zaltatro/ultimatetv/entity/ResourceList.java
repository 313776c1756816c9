/*
 * Carries one page of Resource results together with a type, a total count, a page number and a
 * page size, with the items read from the JSON key "lists". It implements IPage and overrides
 * getListSize, setPage and setPagesize from it; the other accessors only read or write their
 * fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceList implements IPage {

    public int type;

    public int total;

    public int page;

    public int pagesize;

    @SerializedName(value = "lists")
    public List<Resource> list;

    @Override
    public int getListSize() {
        // Counts a null list as empty, so a response without "lists" gives 0 instead of throwing a
        // NullPointerException; a page holding 20 items gives 20.
        return list != null ? list.size() : 0;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Resource> getResourceList() {
        return list;
    }

    /**
     * Reads the type field; the accessor name differs from the field name.
     */
    public int getResourceType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setResourceList(List<Resource> list) {
        this.list = list;
    }

    public void setResourceType(int type) {
        this.type = type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ResourceList{" +
                "type=" + type +
                ", total=" + total +
                ", page=" + page +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }
}
