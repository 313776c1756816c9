/*
 * Gson wrapper holding the groups array of a category response; a missing "groups" key leaves the
 * list null.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class AccCategoryList {

    public List<AccCategoryGroup> groups;

    public List<AccCategoryGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<AccCategoryGroup> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return "AccCategoryList{groups=" + groups +
                '}';
    }
}
