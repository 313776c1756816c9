/*
 * Holds one photo id and its list of URL strings, filled by Gson from photo_id and photo_urls.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the List field serializes only if the runtime list does, which holds for the
 * ArrayList that Gson builds.
 */
public class SingerPhoto implements Serializable {

    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("photo_urls")
    public List<String> photoUrls;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public String toString() {
        return "SingerPhoto{photoId='" + photoId + '\'' +
                ", photoUrls=" + photoUrls +
                '}';
    }
}
