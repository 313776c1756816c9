/*
 * Wraps AccCategory entries read from the JSON key list; the field stays null when that key is
 * absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class ThemeList {

    public List<AccCategory> list;

    public List<AccCategory> getList() {
        return list;
    }

    public void setList(List<AccCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ThemeList{list=" + list +
                '}';
    }
}
