/*
 * Wraps VipArea entries from the JSON key list; the field stays null when that key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class VipAreaList {

    public List<VipArea> list;

    public List<VipArea> getList() {
        return list;
    }

    public void setList(List<VipArea> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "VipAreaList{list=" + list +
                '}';
    }
}
