/*
 * Describes one Mv entry as Gson maps it: ids for the entry, song, singer, accompaniment and tag,
 * display strings (name, image, singer, author, intro), an offset and two source fields. Every
 * field is public with plain getter/setter pairs. The class is Serializable, MvList pages over it,
 * and toString prints all thirteen fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mv implements Serializable {

    /**
     * MvUrl uses the same mv_id key for the entry it carries addresses for.
     */
    @SerializedName("mv_id")
    public String mvId;
    @SerializedName("mv_name")
    public String mvName;
    @SerializedName("mv_img")
    public String mvImg;
    @SerializedName("song_id")
    public String songId;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("accompany_id")
    public String accompanyId;
    @SerializedName("author_name")
    public String authorName;
    /**
     * intro and offset match their JSON keys, so they need no annotation; offset stays 0 when its
     * key is absent.
     */
    public String intro;
    public int offset;
    @SerializedName("tag_id")
    public String tagId;
    /**
     * Gson matches keys exactly, so this field answers only to "form_source" and the next one only
     * to "from_source_id"; renaming either key leaves its field null.
     */
    @SerializedName("form_source")
    public String formSource;
    @SerializedName("from_source_id")
    public String fromSourceId;

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getMvImg() {
        return mvImg;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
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

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * A formSource value can be passed to FormSourceList.getFromSourceAddress, which returns the
     * registered address, or "unknown" for a null or unregistered tag.
     */
    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    /**
     * Strings are quoted and offset prints bare, so missing keys show as 'null' and 0.
     */
    @Override
    public String toString() {
        return "Mv{mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", mvImg='" + mvImg + '\'' +
                ", songId='" + songId + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", accompanyId='" + accompanyId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", intro='" + intro + '\'' +
                ", offset=" + offset +
                ", tagId='" + tagId + '\'' +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }
}
