/*
 * Represents a publicly listed work as read by Gson from snake_case keys. Alongside the work's id
 * and name it carries the listen count, two scores, and a user's nick name, head image and user
 * id. Unlike Opus, it has no album image, duration or privacy flag, and its user id comes from the
 * key userid rather than player_id.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicOpus implements Serializable {

    public static final transient long serialVersionUID =
            -1004710689968477451L;

    @SerializedName("opus_id")
    public String opusId;

    @SerializedName("opus_name")
    public String opusName;

    @SerializedName("listen_num")
    public int listenNum;

    @SerializedName("accompany_id")
    public String accompanyId;

    @SerializedName("head_img")
    public String headImg;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("average_score")
    public float averageScore;

    /**
     * The annotation names the same key as the field, so renaming the Java field keeps the JSON
     * mapping intact.
     */
    @SerializedName("score")
    public float score;

    /**
     * Spelled userid in lower case, matching getUserid and setUserid, unlike the userId spelling
     * used in PlayData.
     */
    @SerializedName("userid")
    public String userid;

    public String getAccompanyId() {
        return accompanyId;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getListenNum() {
        return listenNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpusId() {
        return opusId;
    }

    public String getOpusName() {
        return opusName;
    }

    public float getScore() {
        return score;
    }

    public String getUserid() {
        return userid;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints all nine data fields. The float scores use Java's default float formatting, so 4.5
     * prints as 4.5 and 90 prints as 90.0.
     */
    @Override
    public String toString() {
        return "PublicOpus{" +
                "opusId='" + opusId + '\'' +
                ", opusName='" + opusName + '\'' +
                ", listenNum=" + listenNum +
                ", accompanyId='" + accompanyId + '\'' +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", averageScore=" + averageScore +
                ", score=" + score +
                ", userid='" + userid + '\'' +
                '}';
    }
}
