/*
 * Mutable holder for a user's login and VIP state. A new instance starts as not logged in and not
 * VIP, with null name, icon and VIP time, until the setters fill it; the VIP time is kept as a raw
 * string and never parsed here.
 */
package tv.fun.orangemusic.kugouhome.entity;

public class UserInfoEntity {
    private boolean isLogin;
    private String userName;
    private String userIcon;
    private boolean isVip;
    private String vipInvTime;

    public UserInfoEntity() {

    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipInvTime() {
        return vipInvTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipInvTime(String vipInvTime) {
        this.vipInvTime = vipInvTime;
    }
}
