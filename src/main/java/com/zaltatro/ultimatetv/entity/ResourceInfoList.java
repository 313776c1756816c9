/*
 * Wraps the ResourceInfo entries that Gson reads from the JSON key list; a missing key leaves the
 * field null.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class ResourceInfoList {

    public List<ResourceInfo> list;

    public List<ResourceInfo> getList() {
        return list;
    }

    public void setList(List<ResourceInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ResourceInfoList{list=" + list +
                '}';
    }
}
