/*
 * Room entity and Parcelable for one account: an auth token and its expiry, profile and membership
 * end times, a login flag, and a second id and token pair. It is assembled from several sources in
 * turn. setUserAuth (also reached through the UserAuth constructor) sets the key, token and login
 * flag; add copies the profile from UserInfo; addKsingMember and addKugouUser fill their own
 * fields. getUserAuth and isTokenValid read the auth part back. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.DateUtil;

@Entity
public class User implements Parcelable {

    /**
     * Non-null key starting as "". setUserAuth maps a null id to "", while add keeps the current
     * id when UserInfo has none.
     */
    @PrimaryKey @NonNull
    public String userId = "";
    public String token;
    /**
     * isTokenValid compares this with DateUtil.getCorrectTimestamp(), so it must be in the same
     * unit as that timestamp.
     */
    public long expireTime;
    public String nickName;
    public String avatar;
    public boolean isVip;
    /**
     * The end times are kept as strings exactly as received; nothing here parses them or compares
     * them with the clock.
     */
    public String vipEndTime;
    public String carVipEndTime;
    public String svipEndTime;
    public boolean isVipForKSing;
    public String vipEndTimeForKSing;
    public String tvVipEndTime;
    public String voiceBoxVipEndTime;
    public String deviceVipType;
    public String bookVipEndTime;
    public boolean isLogin;
    public String kugouUserId;
    public String kugouToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public boolean isVipForKSing() {
        return isVipForKSing;
    }

    public void setVipForKSing(boolean isVipForKSing) {
        this.isVipForKSing = isVipForKSing;
    }

    public String getVipEndTimeForKSing() {
        return vipEndTimeForKSing;
    }

    public void setVipEndTimeForKSing(String vipEndTimeForKSing) {
        this.vipEndTimeForKSing = vipEndTimeForKSing;
    }

    public String getTvVipEndTime() {
        return tvVipEndTime;
    }

    public void setTvVipEndTime(String tvVipEndTime) {
        this.tvVipEndTime = tvVipEndTime;
    }

    public String getVoiceBoxVipEndTime() {
        return voiceBoxVipEndTime;
    }

    public void setVoiceBoxVipEndTime(String voiceBoxVipEndTime) {
        this.voiceBoxVipEndTime = voiceBoxVipEndTime;
    }

    public String getDeviceVipType() {
        return deviceVipType;
    }

    public void setDeviceVipType(String deviceVipType) {
        this.deviceVipType = deviceVipType;
    }

    public String getBookVipEndTime() {
        return bookVipEndTime;
    }

    public void setBookVipEndTime(String bookVipEndTime) {
        this.bookVipEndTime = bookVipEndTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getKugouUserId() {
        return kugouUserId;
    }

    public void setKugouUserId(String kugouUserId) {
        this.kugouUserId = kugouUserId;
    }

    public String getKugouToken() {
        return kugouToken;
    }

    public void setKugouToken(String kugouToken) {
        this.kugouToken = kugouToken;
    }

    /**
     * Builds a logged-in user from auth data; the argument must not be null, because setUserAuth
     * reads it directly.
     */
    public User(UserAuth userAuth) {
        setUserAuth(userAuth);
    }

    /**
     * Returns a new UserAuth on each call, so changing it does not affect this user. Only the id,
     * token and expiry are carried over.
     */
    public UserAuth getUserAuth() {
        UserAuth auth = new UserAuth();
        auth.setUserId(userId);
        auth.setToken(token);
        auth.setExpireTime(expireTime);
        return auth;
    }

    public void setUserAuth(UserAuth userAuth) {
        userId = userAuth.getUserId() != null ? userAuth.getUserId() : "";
        token = userAuth.getToken();
        expireTime = userAuth.getExpireTime();
        // Setting auth always marks the user logged in, even when the token is empty or already
        // expired; isTokenValid is the check for usability.
        isLogin = true;
    }

    /**
     * A token that is set and whose expiry (seconds) has not passed.
     */
    public boolean isTokenValid() {
        // Valid means a non-empty token and an expiry at or after now. With now at 1000, an
        // expireTime of 1000 passes and 999 fails, and an unset expireTime of 0 fails against any
        // positive now.
        return !TextUtils.isEmpty(token) && expireTime >= DateUtil.getCorrectTimestamp();
    }

    /**
     * Overwrites every profile field from userInfo, nulls included, but keeps the existing userId
     * when userInfo has none. The token, expiry, login flag and the fields set by the other add
     * methods are left untouched.
     */
    public void add(UserInfo userInfo) {
        if (userInfo.getUserId() != null) {
            userId = userInfo.getUserId();
        }
        nickName = userInfo.getNickName();
        avatar = userInfo.getAvatar();
        isVip = userInfo.isVip();
        vipEndTime = userInfo.getVipEndTime();
        carVipEndTime = userInfo.getCarVipEndTime();
        svipEndTime = userInfo.getSvipEndTime();
        tvVipEndTime = userInfo.getTvVipEndTime();
        voiceBoxVipEndTime = userInfo.getVoiceBoxVipEndTime();
        bookVipEndTime = userInfo.getBookVipEndTime();
        deviceVipType = userInfo.getDeviceVipType();
    }

    /**
     * Only the two KSing membership fields change; member must not be null.
     */
    public void addKsingMember(KsingMember member) {
        isVipForKSing = member.isVip();
        vipEndTimeForKSing = member.getVipEndTime();
    }

    /**
     * Only the second id and token pair changes; the primary token and login flag stay as they
     * were.
     */
    public void addKugouUser(KugouUser kugouUser) {
        kugouUserId = kugouUser.getKugouUserId();
        kugouToken = kugouUser.getKugouToken();
    }

    public User() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean travels as one
     * byte where any nonzero value means true. A new field has to be added at the same position in
     * both methods, or every later field shifts.
     */
    protected User(Parcel in) {
        userId = in.readString();
        token = in.readString();
        expireTime = in.readLong();
        nickName = in.readString();
        avatar = in.readString();
        isVip = in.readByte() != 0;
        vipEndTime = in.readString();
        carVipEndTime = in.readString();
        svipEndTime = in.readString();
        isVipForKSing = in.readByte() != 0;
        vipEndTimeForKSing = in.readString();
        tvVipEndTime = in.readString();
        voiceBoxVipEndTime = in.readString();
        deviceVipType = in.readString();
        bookVipEndTime = in.readString();
        isLogin = in.readByte() != 0;
        kugouUserId = in.readString();
        kugouToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeLong(expireTime);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(vipEndTime);
        dest.writeString(carVipEndTime);
        dest.writeString(svipEndTime);
        dest.writeByte((byte) (isVipForKSing ? 1 : 0));
        dest.writeString(vipEndTimeForKSing);
        dest.writeString(tvVipEndTime);
        dest.writeString(voiceBoxVipEndTime);
        dest.writeString(deviceVipType);
        dest.writeString(bookVipEndTime);
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(kugouUserId);
        dest.writeString(kugouToken);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild User objects and arrays
     * from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String toString() {
        return "User{userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", expireTime=" + expireTime +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", carVipEndTime='" + carVipEndTime + '\'' +
                ", svipEndTime='" + svipEndTime + '\'' +
                ", isVipForKSing=" + isVipForKSing +
                ", vipEndTimeForKSing='" + vipEndTimeForKSing + '\'' +
                ", tvVipEndTime='" + tvVipEndTime + '\'' +
                ", voiceBoxVipEndTime='" + voiceBoxVipEndTime + '\'' +
                ", deviceVipType='" + deviceVipType + '\'' +
                ", bookVipEndTime='" + bookVipEndTime + '\'' +
                ", isLogin=" + isLogin +
                ", kugouUserId='" + kugouUserId + '\'' +
                ", kugouToken='" + kugouToken + '\'' +
                '}';
    }
}
