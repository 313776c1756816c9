/*
 * Describes one playback event that is sent as JSON, with its keys set by the @SerializedName
 * annotations. The constructor takes the song, timing and play details from the caller and fills
 * the two remaining fields itself: the client IP from UltimateTv and the user id from the cached
 * user in UserManager. Those two values are therefore fixed at the moment the object is built. The
 * setters can overwrite any field afterwards, including those two.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import app.cache2.UserManager;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.UltimateTv;

import java.io.Serializable;

public class PlayData implements Serializable {

    public static final transient long serialVersionUID =
            -3071079994749509720L;

    /**
     * Preset to "KG" and not taken by the constructor, so every new PlayData carries this value
     * until setSp changes it.
     */
    public String sp = "KG";

    @SerializedName("song_id")
    public String songId;

    public long duration;

    @SerializedName("play_time")
    public long playTime;

    public String api;

    @SerializedName("source_id")
    public String sourceId;

    public String lvt;

    @SerializedName("client_ip")
    public String clientIp;

    @SerializedName("userid")
    public String userId;

    @SerializedName("play_type")
    public int playType;

    @SerializedName("media_type")
    public int mediaType;

    @SerializedName("play_quality")
    public String playQuality;

    @SerializedName("try_play")
    public int tryPlay;

    /**
     * Copies the ten arguments as given, without any checks. duration and playTime stay in
     * whatever unit the caller passes.
     */
    public PlayData(String songId, long duration, long playTime, String api, String sourceId, String lvt, int playType,
            int mediaType, String playQuality, int tryPlay) {
        this.songId = songId;
        this.duration = duration;
        this.playTime = playTime;
        this.api = api;
        this.sourceId = sourceId;
        this.lvt = lvt;
        // Read once here, so a later change of the client IP is not reflected in this object.
        this.clientIp = UltimateTv.getClientIp();
        // Uses the cached user's id only when a user is cached and the id is neither null nor
        // empty, since TextUtils.isEmpty covers both. Otherwise userId becomes "anonymous", for
        // example when no user is cached or the id is "".
        if (UserManager.getInstance().getCachedUser() != null && !TextUtils.isEmpty(
                UserManager.getInstance().getCachedUser().getUserId())) {
            this.userId = UserManager.getInstance().getCachedUser().getUserId();
        } else {
            this.userId = "anonymous";
        }
        this.playType = playType;
        this.mediaType = mediaType;
        this.playQuality = playQuality;
        this.tryPlay = tryPlay;

    }

    public String getApi() {
        return api;
    }

    public String getClientIp() {
        return clientIp;
    }

    public long getDuration() {
        return duration;
    }

    public String getLvt() {
        return lvt;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayQuality() {
        return playQuality;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPlayType() {
        return playType;
    }

    public String getSongId() {
        return songId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSp() {
        return sp;
    }

    public int getTryPlay() {
        return tryPlay;
    }

    public String getUserId() {
        return userId;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(String lvt) {
        this.lvt = lvt;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayQuality(String playQuality) {
        this.playQuality = playQuality;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setTryPlay(int tryPlay) {
        this.tryPlay = tryPlay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints every field, including sp and the two values the constructor fills itself, which
     * shows what was captured when the object was built.
     */
    @Override
    public String toString() {
        return "PlayData{" +
                "sp=='" + sp + '\'' +
                ", songId=='" + songId + '\'' +
                ", duration=" + duration +
                ", playTime=" + playTime +
                ", api='" + api + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", lvt='" + lvt + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", userId='" + userId + '\'' +
                ", playType=" + playType +
                ", mediaType=" + mediaType +
                ", playQuality='" + playQuality + '\'' +
                ", tryPlay=" + tryPlay +
                '}';
    }
}
