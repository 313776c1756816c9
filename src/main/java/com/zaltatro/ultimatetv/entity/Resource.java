/*
 * Holds one resource entry with an id, a name and a picture, filled by Gson from JSON and
 * Serializable with a fixed serialVersionUID; each getter and setter only reads or writes its
 * public field under a longer name.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Resource implements Serializable {

    public static final long serialVersionUID = 165133050722218774L;

    /**
     * 资源ID
     */
    public String id;

    /**
     * 资源名称
     */
    @SerializedName(value = "name", alternate = "name ")
    public String name;

    /**
     * 资源图片
     */
    public String pic;

    public String getResourceId() {
        return id;
    }

    /**
     * Gson fills name from the key "name" and also from the alternate key "name " with a trailing
     * space, so either spelling in the JSON fills this value.
     */
    public String getResourceName() {
        return name;
    }

    public String getResourcePic() {
        return pic;
    }

    public void setResourceId(String resourceId) {
        this.id = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.name = resourceName;
    }

    public void setResourcePic(String resourcePic) {
        this.pic = resourcePic;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "ResourceId='" + id + '\'' +
                ", ResourceName='" + name + '\'' +
                ", ResourcePic='" + pic + '\'' +
                '}';
    }
}
