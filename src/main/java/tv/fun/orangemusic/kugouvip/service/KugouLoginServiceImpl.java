/*
 * Implements the KugouLoginWrapService router interface on top of the KugouAccountManager and
 * UltimateTv singletons. Status queries delegate straight to KugouAccountManager, and the getters
 * read its user VIP data objects, returning null when those are absent. Each of the two login
 * methods replaces the shared dialog field with a new dialog and shows it. showLoginPage and
 * isLoginPageShowing act on whichever dialog was created last. refreshUserInfo passes the context
 * stored by init, which is null until init runs.
 */
package tv.fun.orangemusic.kugouvip.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.UltimateTv;

import tv.fun.orange.router.kugou.KugouLoginWrapService;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.dialog.LoginQrcodeDialog;
import tv.fun.orangemusic.kugouvip.dialog.VipBuyDialog;

/**
 * Registered with ARouter under this name and path. Callers reach this service through the router,
 * so they must request exactly this path string. KugouAccountManager's isLoggedIn, isKugouMusicVip
 * and isKugouKSongVip answer music VIP expired, K-song VIP expired and logged in (KugouLoginUtils).
 */
@Route(name = "kugou_login_service", path = "/kugouvip//kugou_login_service")
public class KugouLoginServiceImpl implements KugouLoginWrapService {

    private Context context;
    /**
     * Holds the most recent dialog from loginWithAccount or loginWithToken; it is null until one
     * of them runs with a non-null context.
     */
    Dialog dialog;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isVipValid() {
        // isVipValid, isPaidMember and isVipActive all return the same isKugouVipActive result.
        return KugouAccountManager.getInstance().isKugouVipActive();
    }

    @Override
    public boolean isPaidMember() {
        return KugouAccountManager.getInstance().isKugouVipActive();

    }

    @Override
    public boolean isVipActive() {
        return KugouAccountManager.getInstance().isKugouVipActive();
    }

    @Override
    public boolean isMusicVipExpired() {
        return KugouAccountManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isKSongVipExpired() {
        return KugouAccountManager.getInstance().isKugouMusicVip();
    }

    @Override
    public void showLoginPage() {
        // Shows a dialog again only if a login method created one earlier; otherwise nothing
        // happens.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void loginWithAccount(Context context, Object songEntity, DialogInterface.OnDismissListener onDismissListener) {
        // A null context leaves the previous dialog in place and attaches no listener.
        if (context != null) {
            dialog = new LoginQrcodeDialog(context);
            ((LoginQrcodeDialog) dialog).setSong(songEntity);
            dialog.setOnDismissListener(onDismissListener);
            dialog.show();
        }
    }

    @Override
    public void loginWithToken(Context context, String tokenContent, DialogInterface.OnDismissListener onDismissListener) {
        if (context != null) {
            // The token string goes to VipBuyDialog's constructor. The new dialog replaces any
            // earlier one in the shared field, so isLoginPageShowing now tracks it.
            dialog = new VipBuyDialog(context, tokenContent);
            dialog.setOnDismissListener(onDismissListener);
            dialog.show();
        }
    }

    @Override
    public void logout() {
        // Only triggers a refresh, and only when isKugouKSongVip returns true; nothing here clears
        // account data or the dialog.
        if (KugouAccountManager.getInstance().isKugouKSongVip()) {
            KugouAccountManager.getInstance().refreshKugouKSongVip();
        }
    }

    @Override
    public void refreshUserInfo() {
        // Passes the context from init, which is null if init never ran, along with a null second
        // argument.
        UltimateTv.getInstance().refreshUserInfo(context, null);
    }

    @Override
    public boolean isKugouLoggedIn() {
        return KugouAccountManager.getInstance().isKugouKSongVip();
    }

    @Override
    public boolean isLoginPageShowing() {
        // False when no dialog was ever created, as well as when the last one is hidden.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean isLoggedIn() {
        return KugouAccountManager.getInstance().isKugouKSongVip();
    }

    @Override
    public String getKSongVipValidTime() {
        // Returns null when no K-song VIP data is held; otherwise returns the end-time string
        // exactly as the data object stores it.
        if (KugouAccountManager.getInstance().getKugouUserKSongVipData() != null) {
            return KugouAccountManager.getInstance().getKugouUserKSongVipData().getVip_end_time();
        }
        return null;
    }

    @Override
    public String getKugouUserIcon() {
        // Icon, name and VIP end time all come from getKugouUserVipData and share the same null
        // fallback.
        if (KugouAccountManager.getInstance().getKugouUserVipData() != null) {
            return KugouAccountManager.getInstance().getKugouUserVipData().getImg();
        }
        return null;
    }

    @Override
    public String getKugouUserName() {
        if (KugouAccountManager.getInstance().getKugouUserVipData() != null) {
            return KugouAccountManager.getInstance().getKugouUserVipData().getNick_name();
        }
        return null;
    }

    @Override
    public String getVipValidTime() {
        if (KugouAccountManager.getInstance().getKugouUserVipData() != null) {
            return KugouAccountManager.getInstance().getKugouUserVipData().getVip_end_time();
        }
        return null;
    }

    @Override
    public boolean isKSongVip() {
        return KugouAccountManager.getInstance().isLoggedInAsKugou();
    }
}
