/*
 * Wraps a list of strings from the JSON key list; the field stays null when that key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class SoundEffectList {

    public List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SoundEffectList{list=" + list +
                '}';
    }
}
