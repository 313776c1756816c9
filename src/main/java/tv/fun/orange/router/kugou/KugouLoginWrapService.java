/*
 * ARouter provider contract over a user account session. Callers can query login state, user name
 * and icon, and separate flags and validity-time strings for the music VIP and the KSong VIP. They
 * can also refresh user info, log out, or show the login page. Login works with an account object
 * or with a token, and each of these takes a dismiss listener.
 */
package tv.fun.orange.router.kugou;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface KugouLoginWrapService extends IProvider {
    boolean isVipValid();
    boolean isPaidMember();
    boolean isVipActive();
    void showLoginPage();
    boolean isKugouLoggedIn();
    void logout();
    String getKugouUserIcon();
    String getVipValidTime();
    String getKugouUserName();
    boolean isKSongVip();
    String getKSongVipValidTime();
    void refreshUserInfo();
    boolean isLoggedIn();
    boolean isLoginPageShowing();
    boolean isMusicVipExpired();
    boolean isKSongVipExpired();
    void loginWithAccount(Context context, Object account, DialogInterface.OnDismissListener listener);
    void loginWithToken(Context context, String token, DialogInterface.OnDismissListener listener);
}
