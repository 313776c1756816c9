/*
 * Holds album metadata as parsed by Gson, and is Serializable so the same object can go through
 * Java object serialization. Every field is a String, including publishTime, which is kept as
 * received and never parsed into a date here. The album image comes in five url fields, one
 * without a size and four labelled mini to large, and each is filled on its own from its own key.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and Albums serialized before the change then
 * fail to read with InvalidClassException.
 */
public class Album implements Serializable {

    @SerializedName("album_id")
    public String albumId;
    @SerializedName("album_name")
    public String albumName;
    /**
     * A separate key from albumName, so either may be null without affecting the other.
     */
    @SerializedName("album_translate_name")
    public String albumTranslateName;
    @SerializedName("album_img")
    public String albumImg;
    /**
     * Each size has its own key, and nothing falls back to albumImg when one is missing, so a
     * caller who wants a picture has to check each field for null.
     */
    @SerializedName("album_img_mini")
    public String albumImgMini;
    @SerializedName("album_img_small")
    public String albumImgSmall;
    @SerializedName("album_img_medium")
    public String albumImgMedium;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    /**
     * intro and company carry no SerializedName, so their JSON keys must be exactly intro and
     * company.
     */
    public String intro;
    public String company;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    /**
     * The string from publish_time is passed through as is: its format isn't checked, and it is
     * null when the key is absent.
     */
    @SerializedName("publish_time")
    public String publishTime;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumTranslateName() {
        return albumTranslateName;
    }

    public void setAlbumTranslateName(String albumTranslateName) {
        this.albumTranslateName = albumTranslateName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public String toString() {
        return "Album{albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumTranslateName='" + albumTranslateName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", intro='" + intro + '\'' +
                ", company='" + company + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}
