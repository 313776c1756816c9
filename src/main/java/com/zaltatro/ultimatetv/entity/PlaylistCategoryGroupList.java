/*
 * Wraps the groups array of a response, and Gson turns each element into a PlaylistCategoryGroup.
 * getList returns the stored list itself, so changes made to it affect this object.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryGroupList implements Serializable {

    public static final transient long serialVersionUID =
            4177875622201869352L;

    @SerializedName("groups")
    public List<PlaylistCategoryGroup> list;

    public List<PlaylistCategoryGroup> getList() {
        return list;
    }

    public void setList(List<PlaylistCategoryGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryGroupList{" +
                "list=" + list +
                '}';
    }
}
