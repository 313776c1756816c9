/*
 * Gson-mapped group of AccCategory items with its own id and name. Serializing a group also
 * serializes its categories, which works because AccCategory is Serializable too.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccCategoryGroup implements Serializable {

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;
    public List<AccCategory> categories;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AccCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<AccCategory> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "AccCategoryGroup{groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", categories=" + categories +
                '}';
    }
}
