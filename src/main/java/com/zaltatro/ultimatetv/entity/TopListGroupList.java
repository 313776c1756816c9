/*
 * Wraps the TopListGroup entries read from the JSON key list; the field stays null when that key
 * is absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class TopListGroupList {

    public List<TopListGroup> list;

    public List<TopListGroup> getList() {
        return list;
    }

    public void setList(List<TopListGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TopListGroupList{list=" + list +
                '}';
    }
}
