/*
 * Holds one named group of playlist categories as read by Gson, with the JSON key categories bound
 * to the list field. The getters and setters expose the same public fields and hand over the list
 * reference itself.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryGroup implements Serializable {

    public static final transient long serialVersionUID =
            -8546018855425858025L;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("group_name")
    public String groupName;

    /**
     * Stays null when the JSON has no categories key. In that case toString prints null rather
     * than failing.
     */
    @SerializedName("categories")
    public List<PlaylistCategory> list;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<PlaylistCategory> getList() {
        return list;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<PlaylistCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", list=" + list +
                '}';
    }
}
