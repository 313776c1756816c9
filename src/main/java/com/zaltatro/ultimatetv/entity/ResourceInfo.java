/*
 * Describes one content item (type, id, name, picture and singer name) that Gson maps from
 * snake_case JSON keys such as resource_id and singer_name; ResourceGroup holds a list of these.
 * The empty no-argument constructor lets an instance be created first and filled field by field,
 * through Gson or the setters. Only resourceId carries extra annotations, @NonNull and Room's
 * @PrimaryKey.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceInfo implements Serializable {

    /**
     * 资源类型
     */
    @SerializedName(value = "resource_type")
    public String resourceType;

    /**
     * 资源ID
     */
    @NonNull
    @SerializedName(value = "resource_id")
    @PrimaryKey
    public String resourceId;

    /**
     * 资源名称
     */
    @SerializedName(value = "name")
    public String resourceName;

    /**
     * 资源图片
     */
    @SerializedName(value = "pic")
    public String resourcePic;

    /**
     * 歌手名
     */
    @SerializedName(value = "singer_name")
    public String singerName;

    public ResourceInfo() {

    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourcePic() {
        return resourcePic;
    }

    /**
     * resourceType is kept as a String read from "resource_type", unlike ResourceList.type, which
     * is an int.
     */
    public String getResourceType() {
        return resourceType;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourcePic(String resourcePic) {
        this.resourcePic = resourcePic;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    @Override
    public String toString() {
        // Prints all five fields, so a null field shows as the text null inside the quotes.
        return "ResourceInfo{" +
                "resourceType='" + resourceType + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourcePic='" + resourcePic + '\'' +
                ", singerName='" + singerName + '\'' +
                '}';
    }
}
