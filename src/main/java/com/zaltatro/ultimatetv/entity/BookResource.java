/*
 * A single book resource inside a BookGroup: a numeric id read from "resource_id", a display name
 * and a picture value, all accessed through renamed getters and setters.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookResource implements Serializable {
    public static final transient long serialVersionUID = -4211378921372809895L;

    @SerializedName("resource_id")
    public int id; // 资源的id

    /**
     * Gson accepts either "name" or "name " with a trailing space when reading, but always writes
     * "name"; for example {"name ":"A"} still sets this field to "A".
     */
    @SerializedName(value = "name", alternate = "name ") // name后带空格
    public String name;

    public String pic;

    public int getResourceId() {
        return id;
    }

    public String getResourceName() {
        return name;
    }

    public String getResourcePic() {
        return pic;
    }

    public void setResourceId(int id) {
        this.id = id;
    }

    public void setResourceName(String resourceName) {
        this.name = resourceName;
    }

    public void setResourcePic(String resourcePic) {
        this.pic = resourcePic;
    }

    @Override
    public String toString() {
        return "BookResource{" +
                "resourceId=" + id +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
