/*
 * Top-level wrapper that Gson fills from a JSON object whose "groups" array becomes a list of
 * BookGroup, each holding its own BookResource items.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookGroupList implements Serializable {

    public static final transient long serialVersionUID = 204110502857879321L;

    /**
     * Stays null when the "groups" key is absent, so check it before iterating.
     */
    @SerializedName("groups")
    public List<BookGroup> list;

    public List<BookGroup> getList() {
        return list;
    }

    public void setList(List<BookGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BookGroupList{" +
                "list=" + list +
                '}';
    }
}
