/*
 * Describes one tutorial video as received in JSON. Gson maps its snake_case keys onto four string
 * fields for id, thumbnail, title and author. The class has plain getters and setters and no
 * checks or derived values.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeachingVideo implements Serializable {
    /**
     * Explicit serialization version, so serialized copies stay readable while the class shape
     * stays compatible.
     */
    public static final transient long serialVersionUID = -5336723176274426749L;
    @SerializedName("video_id")
    public String videoId;     // 视频id
    @SerializedName("video_img")
    public String videoImg;    // 视频缩略图
    @SerializedName("video_name")
    public String videoName;   // 视频标题
    @SerializedName("author_name")
    public String authorName;  // 作者

    public String getAuthorName() {
        return authorName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public String toString() {
        // Labelled videoInfo rather than with the class name, which matters when searching logs.
        return "videoInfo{" +
                "videoId='" + videoId + '\'' +
                ", videoImg='" + videoImg + '\'' +
                ", videoName='" + videoName + '\'' +
                ", authorName='" + authorName + '\'' +
                '}';
    }
}
