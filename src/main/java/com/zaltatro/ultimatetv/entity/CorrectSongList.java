/*
 * Wraps a list of CorrectSong entries. The list is null until it is set, so iterating it before
 * then throws NullPointerException.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class CorrectSongList {

    public List<CorrectSong> list;

    public List<CorrectSong> getList() {
        return list;
    }

    public void setList(List<CorrectSong> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CorrectSongList{list=" + list +
                '}';
    }
}
