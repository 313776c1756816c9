/*
 * A content category parsed from JSON with an id, a display name and an integer "current" value.
 * It has no accessors, so callers read the public fields directly.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    public static final transient long serialVersionUID = -5529793110806588952L;

    @SerializedName("category_id")
    public String categoryId; // 分类的id

    @SerializedName("category_name")
    public String categoryName; // 分类的名字

    /**
     * The annotation repeats the field name, so renaming the field would still map it from
     * "current".
     */
    @SerializedName("current")
    public int current;

    @Override
    public String toString() {
        return "Category{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", current=" + current +
                '}';
    }
}
