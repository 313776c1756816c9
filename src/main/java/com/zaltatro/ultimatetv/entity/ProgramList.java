/*
 * Wraps the Program entries that Gson reads from the JSON key list; the field stays null when that
 * key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class ProgramList {

    public List<Program> list;

    public List<Program> getList() {
        return list;
    }

    public void setList(List<Program> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ProgramList{list=" + list +
                '}';
    }
}
