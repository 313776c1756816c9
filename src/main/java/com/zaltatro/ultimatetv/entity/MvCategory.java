/*
 * Holds one category's id and name, read by Gson from category_id and category_name. It is
 * Serializable, and MvCategoryList collects these entries without paging.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MvCategory implements Serializable {

    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Both values are quoted, so a missing key shows as 'null'.
     */
    @Override
    public String toString() {
        return "MvCategory{categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }
}
