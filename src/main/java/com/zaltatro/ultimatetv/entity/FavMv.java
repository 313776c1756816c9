/*
 * Describes one collected MV: id, image URL, name, singer name and collection time, each mapped
 * from a snake_case JSON key by Gson. The accessors match the fields one to one. The static
 * serialVersionUID is skipped by Gson and only versions Java serialization.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pojo类，包含MV的相关信息
 */
public class FavMv implements Serializable {
    public static final long serialVersionUID = 7770786562283161647L;

    /**
     * MV的id
     */
    @SerializedName("mv_id")
    public String mvId;

    /**
     * MV的图片url
     */
    @SerializedName("mv_img")
    public String mvImg;

    /**
     * MV名称
     */
    @SerializedName("mv_name")
    public String mvName;

    /**
     * 歌手名
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 收藏时间
     */
    @SerializedName("collect_time")
    public String collectTime;

    public String getCollectTime() {
        return collectTime;
    }

    public String getMvId() {
        return mvId;
    }

    public String getMvImg() {
        return mvImg;
    }

    public String getMvName() {
        return mvName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    @Override
    public String toString() {
        return "FavMv{" +
                "mvId=" + mvId +
                ", mvImg='" + mvImg + '\'' +
                ", mvName='" + mvName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", collectTime='" + collectTime + '\'' +
                '}';
    }
}
