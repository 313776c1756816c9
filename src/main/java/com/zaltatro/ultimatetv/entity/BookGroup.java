/*
 * Holds one named group of book resources parsed by Gson from JSON, with the group's tag under
 * "tag_id" and its items under "infos". BookGroupList carries a list of these groups, and each
 * item is a BookResource. The getters and setters have different names from the fields, but they
 * read and write the same public fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookGroup implements Serializable {

    /**
     * Static and transient, so Gson neither reads nor writes this constant; it only versions Java
     * serialization of the class.
     */
    public static final transient long serialVersionUID = 8410736190479474426L;
    /**
     * 分组名称
     */
    public String name;

    @SerializedName("tag_id")
    public String tagId;

    /**
     * 分组中的资源信息集合
     */
    @SerializedName("infos")
    public List<BookResource> list;

    public String getBookGroupName() {
        return name;
    }

    public List<BookResource> getInfoList() {
        return list;
    }

    public String getTagId() {
        return tagId;
    }

    public void setBookGroupName(String bookGroupName) {
        this.name = bookGroupName;
    }

    public void setInfoList(List<BookResource> resourceList) {
        this.list = resourceList;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        return "BookGroup{" +
                "name='" + name + '\'' +
                ", tagId='" + tagId + '\'' +
                ", list=" + list +
                '}';
    }
}
