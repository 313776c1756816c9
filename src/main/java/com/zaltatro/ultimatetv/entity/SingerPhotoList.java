/*
 * Bundles a singer's id, name and image with a list of SingerPhoto entries; Gson maps the three
 * strings from snake_case keys and the list from the key list.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingerPhotoList {

    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("singer_img")
    public String singerImg;
    /**
     * Not annotated, so Gson reads the JSON key list; each SingerPhoto carries its own id and URL
     * list.
     */
    public List<SingerPhoto> list;

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public List<SingerPhoto> getList() {
        return list;
    }

    public void setList(List<SingerPhoto> list) {
        this.list = list;
    }

    /**
     * Nests each SingerPhoto's own toString inside the list output.
     */
    @Override
    public String toString() {
        return "SingerPhotoList{singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", list=" + list +
                '}';
    }
}
