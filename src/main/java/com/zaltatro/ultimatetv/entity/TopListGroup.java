/*
 * Holds a named group of Tops entries, each a top id, name and image read from snake_case keys;
 * Gson fills the group name from group_name and the entries from list.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopListGroup implements Serializable {

    @SerializedName("group_name")
    public String groupName;
    public List<Tops> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Tops> getList() {
        return list;
    }

    public void setList(List<Tops> list) {
        this.list = list;
    }

    /**
     * Has getters only, since Gson sets the fields by reflection; it is Serializable like its
     * outer class, so a whole group can serialize.
     */
    public static class Tops implements Serializable {
        @SerializedName("top_id")
        public String topId;
        @SerializedName("top_name")
        public String topName;
        @SerializedName("top_img")
        public String topImg;

        public String getTopId() {
            return topId;
        }

        public String getTopName() {
            return topName;
        }

        public String getTopImg() {
            return topImg;
        }
    }

    @Override
    public String toString() {
        // Tops has no toString, so each entry prints as class name and hash.
        return "TopListGroup{groupName='" + groupName + '\'' +
                ", list=" + list +
                '}';
    }
}
