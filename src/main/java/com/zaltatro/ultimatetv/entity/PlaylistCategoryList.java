/*
 * Binds the JSON key groups to a flat list of PlaylistCategory elements. PlaylistCategoryGroupList
 * reads the same key with a different element type, so the class chosen for parsing decides how
 * each element is read.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryList implements Serializable {

    public static final transient long serialVersionUID =
            1246738239627137803L;

    @SerializedName("groups")
    public List<PlaylistCategory> list;

    public List<PlaylistCategory> getList() {
        return list;
    }

    public void setList(List<PlaylistCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryList{" +
                "list=" + list +
                '}';
    }
}
