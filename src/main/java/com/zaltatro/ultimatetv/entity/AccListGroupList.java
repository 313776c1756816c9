/*
 * Gson wrapper whose AccCategoryGroup items arrive under the JSON key "list", unlike
 * AccCategoryList, which reads "groups".
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class AccListGroupList {

    public List<AccCategoryGroup> list;

    public List<AccCategoryGroup> getList() {
        return list;
    }

    public void setList(List<AccCategoryGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AccListGroupList{list=" + list +
                '}';
    }
}
