/*
 * Gson-mapped category record with an id, a name and an image field, each read from a snake_case
 * JSON key through @SerializedName. It is Serializable, so it can be Java-serialized as a whole.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccCategory implements Serializable {

    /**
     * The JSON key comes from the annotation, so the field can be renamed without changing
     * parsing, but the annotation string must match the payload key.
     */
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("category_img")
    public String categoryImg;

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

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    @Override
    public String toString() {
        return "AccCategory{categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryImg='" + categoryImg + '\'' +
                '}';
    }
}
