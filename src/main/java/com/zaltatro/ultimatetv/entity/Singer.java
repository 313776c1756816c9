/*
 * Holds one singer's id, name, area, alias name, cover image, sizable image, song count and intro.
 * Gson fills these from JSON, and the class is Serializable with a fixed serialVersionUID. Each
 * getter and setter only reads or writes its public field, with no checks or derived values.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * Description :  singer info
 */

public class Singer  implements Serializable {

    /**
     * Fixing the UID keeps objects serialized earlier readable after compatible field changes,
     * instead of failing with a class-version mismatch.
     */
    public static final long serialVersionUID = -2368069441105398544L;

    @SerializedName(value = "singer_id")
    public String singerId;
    /**
     * 歌手名字
     */
    @SerializedName(value = "singer_name")
    public String singerName;
    /**
     * 地区：如 内地
     */
    public String area;
    /**
     * 歌手名的别名
     */
    @SerializedName(value = "translate_name")
    public String translateName;
    /**
     * 歌手信息里的封面图片
     */
    @SerializedName(value = "imgurl", alternate = "singer_img")
    public String singerImg;
    /**
     * 自定义尺寸的歌手 图片
     */
    @SerializedName(value = "singer_img_sizable")
    public String singerImgSizable;

    /**
     * 该歌手的歌曲数量
     */
    @SerializedName(value = "song_count")
    public int songCount =-1;

    /**
     *每个歌手的简介
     */
    public String intro;

    public String getArea() {
        return area;
    }

    public String getIntro() {
        return intro;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerImgSizable() {
        return singerImgSizable;
    }

    public String getSingerName() {
        return singerName;
    }

    /**
     * songCount starts at -1 and keeps that value when the JSON has no "song_count", because Gson
     * uses the implicit no-argument constructor and its field initializers run; a missing count
     * therefore reads as -1, distinct from a sent 0.
     */
    public int getSongCount() {
        return songCount;
    }

    public String getTranslateName() {
        return translateName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerImgSizable(String singerImgSizable) {
        this.singerImgSizable = singerImgSizable;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setTranslateName(String translateName) {
        this.translateName = translateName;
    }

    @Override
    public String toString() {
        // Lists all eight fields, including songCount, so a count that was never sent prints as
        // -1.
        return "Singer{" +
                "singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", area='" + area + '\'' +
                ", translateName='" + translateName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", singerImgSizable='" + singerImgSizable + '\'' +
                ", songCount=" + songCount +
                ", intro='" + intro + '\'' +
                '}';
    }
}
