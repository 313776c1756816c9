/*
 * A fixed login service for tests. Every status query answers false or null and every action does
 * nothing, so callers see a user with no membership. Only isLoggedIn can be switched, through the
 * public loggedIn field.
 */
package tv.fun.orange.router.kugou;

import android.content.Context;
import android.content.DialogInterface;

/** Login service of a user without VIP, logged out unless loggedIn is set. */
public class NoVipLoginService implements KugouLoginWrapService {
    /**
     * Read only by isLoggedIn; it starts as false.
     */
    public boolean loggedIn;

    @Override public void init(Context context) { }
    @Override public boolean isVipValid() { return false; }
    @Override public boolean isPaidMember() { return false; }
    @Override public boolean isVipActive() { return false; }
    @Override public void showLoginPage() { }
    /**
     * Stays false even when loggedIn is set, because only isLoggedIn follows the field.
     */
    @Override public boolean isKugouLoggedIn() { return false; }
    @Override public void logout() { }
    @Override public String getKugouUserIcon() { return null; }
    @Override public String getVipValidTime() { return null; }
    @Override public String getKugouUserName() { return null; }
    @Override public boolean isKSongVip() { return false; }
    @Override public String getKSongVipValidTime() { return null; }
    @Override public void refreshUserInfo() { }
    @Override public boolean isLoggedIn() { return loggedIn; }
    @Override public boolean isLoginPageShowing() { return false; }
    @Override public boolean isMusicVipExpired() { return false; }
    @Override public boolean isKSongVipExpired() { return false; }
    @Override public void loginWithAccount(Context context, Object account, DialogInterface.OnDismissListener listener) { }
    @Override public void loginWithToken(Context context, String token, DialogInterface.OnDismissListener listener) { }
}
