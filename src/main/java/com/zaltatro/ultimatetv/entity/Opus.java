/*
 * Holds one sung work as Gson reads it from JSON. Each snake_case key named in a @SerializedName
 * annotation fills the matching camelCase field, and the fields without the annotation (duration,
 * score, grade) are matched by their own names. The public fields and the getter and setter pairs
 * use the same storage, so callers can use either, and nothing is checked or derived on the way in
 * or out. Because the class is Serializable, an instance can also be passed whole through Java
 * serialization.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Opus implements Serializable {

    /**
     * Being static and transient, this value is left out of JSON by Gson. Java serialization
     * compares it when reading back a serialized Opus, so changing it makes copies serialized
     * earlier fail to load.
     */
    public static final transient long serialVersionUID =
            5303589103994643855L;

    @SerializedName("accompany_id")
    public String accompanyId;

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("opus_id")
    public String opusId;

    @SerializedName("opus_name")
    public String opusName;

    @SerializedName("opus_hash")
    public String opusHash;

    public int duration;

    /**
     * Starts at 1 rather than 0. The class has a no-argument constructor, so Gson runs this
     * initializer first, and a response without is_private leaves the value at 1.
     */
    @SerializedName("is_private")
    public int isPrivate = 1;

    @SerializedName("listen_num")
    public int listenNum;

    public float score;

    @SerializedName("average_score")
    public float averageScore;

    public String grade;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("player_id")
    public String playerId;

    @SerializedName("nick_name")
    public String nickName;

    public String getAccompanyId() {
        return accompanyId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getGrade() {
        return grade;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public int getListenNum() {
        return listenNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpusHash() {
        return opusHash;
    }

    public String getOpusId() {
        return opusId;
    }

    public String getOpusName() {
        return opusName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public float getScore() {
        return score;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpusHash(String opusHash) {
        this.opusHash = opusHash;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Lists all fourteen data fields, quoting the String ones and leaving the numbers bare. A null
     * String therefore shows as 'null' inside quotes, for example opusName='null'.
     */
    @Override
    public String toString() {
        return "Opus{" +
                "accompanyId='" + accompanyId + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", opusId='" + opusId + '\'' +
                ", opusName='" + opusName + '\'' +
                ", duration=" + duration +
                ", isPrivate=" + isPrivate +
                ", listenNum=" + listenNum +
                ", score=" + score +
                ", averageScore=" + averageScore +
                ", grade='" + grade + '\'' +
                ", createTime='" + createTime + '\'' +
                ", opusHash='" + opusHash + '\'' +
                ", playerId='" + playerId + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
