/*
 * Wraps Playlist entries read from the JSON key list; the field stays null when that key is
 * absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class RadioList {

    public List<Playlist> list;

    public List<Playlist> getList() {
        return list;
    }

    public void setList(List<Playlist> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RadioList{list=" + list +
                '}';
    }
}
