/*
 * Groups a list of ResourceInfo items under a group name, a module id and an isMore flag, all read
 * by Gson from snake_case JSON keys. getName and getResourceGroupName, like setName and
 * setResourceGroupName, share the single name field, so a write through one pair shows through the
 * other.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResourceGroup implements Serializable {

    public static final long serialVersionUID = 2746655729775111399L;

    /**
     * 资源分组名
     */
    public String name;

    /**
     * 模块ID
     */
    @SerializedName(value = "module_id")
    public String moduleId;

    /**
     * 是否需要对应的二级页面
     */
    @SerializedName(value = "is_more")
    public int isMore;

    /**
     * 资源列表
     */
    @SerializedName(value = "infos")
    public List<ResourceInfo> list;

    /**
     * Holds the list Gson reads from the "infos" key; it stays null when that key is absent, so
     * callers must check before iterating.
     */
    public List<ResourceInfo> getInfoList() {
        return list;
    }

    /**
     * Read from "is_more" as a plain int, it is 0 whenever the key is absent.
     */
    public int getIsMore() {
        return isMore;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getResourceGroupName() {
        return name;
    }

    public void setInfoList(List<ResourceInfo> infoList) {
        this.list = infoList;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceGroupName(String resourceGroupName) {
        this.name = resourceGroupName;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each element shows in ResourceInfo.toString
        // form.
        return "ResourceGroup{" +
                "name='" + name + '\'' +
                ",moduleId='" + moduleId + '\'' +
                ",isMore=" + isMore +
                ",list=" + list +
                '}';
    }
}
