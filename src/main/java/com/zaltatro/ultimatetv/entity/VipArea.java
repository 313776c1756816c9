/*
 * Describes one member-zone category from JSON: a type_id and title, plus three lists of AreaType
 * options for filtering by language and style and for choosing a sort order. The title and lists
 * map by field name, and any that are missing from the JSON stay null, so callers need to check
 * them before iterating.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 会员专区分类
 */
public class VipArea implements Serializable {
    /**
     * Explicit serialization version; changing it breaks reading of instances serialized earlier.
     */
    public static final transient long serialVersionUID = 205533944909997611L;
    /** 分类ID */
    @SerializedName("type_id")
    public int typeId;
    /** 标题 */
    public String title;
    /** 语言类别 */
    public List<AreaType> language;
    /** 风格类别 */
    public List<AreaType> style;
    /** 排序方式 */
    public List<AreaType> sort;

    public List<AreaType> getLanguage() {
        return language;
    }

    public List<AreaType> getSort() {
        return sort;
    }

    public List<AreaType> getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setLanguage(List<AreaType> language) {
        this.language = language;
    }

    public void setSort(List<AreaType> sort) {
        this.sort = sort;
    }

    public void setStyle(List<AreaType> style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Lists are printed through their own toString, so what each element shows depends on
        // AreaType.
        return "VipArea{" +
                "typeId=" + typeId +
                ", title='" + title + '\'' +
                ", language=" + language +
                ", style=" + style +
                ", sort=" + sort +
                '}';
    }
}
