/*
 * Wraps the ResourceGroup entries that Gson reads from the JSON key list; a missing key leaves the
 * field null.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class ResourceGroupList {

    public List<ResourceGroup> list;

    public List<ResourceGroup> getList() {
        return list;
    }

    public void setList(List<ResourceGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ResourceGroupList{list=" + list +
                '}';
    }
}
