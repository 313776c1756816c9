/*
 * Pairs a video id from video_id with a url string from the key url, exposed through plain
 * accessors.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class VideoUrl {

    @SerializedName("video_id")
    public String videoId;
    public String url;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the URL in full inside single quotes.
        return "VideoUrl{videoId='" + videoId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
