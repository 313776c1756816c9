/*
 * Unpaged list of MvCategory entries; unlike PageList it has no page, size or total fields and
 * does not implement IPage.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class MvCategoryList {

    public List<MvCategory> list;

    public List<MvCategory> getList() {
        return list;
    }

    public void setList(List<MvCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MvCategoryList{list=" + list +
                '}';
    }
}
