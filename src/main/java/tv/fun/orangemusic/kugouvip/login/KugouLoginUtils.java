/*
 * Keeps the Kugou login state for the app in one lazily created instance that listens on the
 * EventBus. Login comes from either QR poll (WeChat or Kugou app) or from autoLogin with stored
 * credentials; each route marks the user logged in and calls requestKugouUserInfo. A QR poll also
 * saves the credentials and gives the UltimateTv SDK an auth-only user before that.
 * requestKugouUserInfo starts three independent requests whose callbacks fill the VIP and
 * karaoke-VIP fields, and syncKugouSDKUserInfo hands the SDK a full user once both are set. A
 * separate Fun QR poll saves a Fun account and binds it to the stored Kugou user id, while logout
 * reports, logs the SDK out, clears stored credentials and fields, stops the QR polls and posts a
 * logout event.
 */
package tv.fun.orangemusic.kugouvip.login;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.UserAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.BindFunAccountEvent;
import tv.fun.orange.common.event.KugouKSongUserInfoEvent;
import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.event.KugouLogoutEvent;
import tv.fun.orange.common.event.KugouUserInfoEvent;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunResponse;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCodeAuth;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugoucommon.entity.req.KgQrcodeAuthReq;
import tv.fun.orangemusic.kugoucommon.entity.req.KgUserInfoReq;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;

public class KugouLoginUtils {
    private static final String TAG = "KugouLoginUtils";
    /**
     * Created by the first getInstance call and never reset in this class.
     */
    private static KugouLoginUtils instance = null;
    /**
     * Set true as soon as credentials exist or a QR poll succeeds, before any user info has
     * arrived; only clearAccountInfo sets it back to false.
     */
    private boolean loggedIn = false;
    /**
     * Null until the user-info request succeeds and again after clearAccountInfo; isVip,
     * isVipExpired and the logout report read it.
     */
    private KugouUserInfo.Data kugouUserVipData;
    /**
     * Filled only by a successful karaoke-info response; isKSongVip and isKSongVipExpired read it.
     */
    private KugouUserKSongInfo.Data kugouUserKSongVipData;



    /**
     * Set true by a successful user-info response and reset by clearAccountInfo.
     */
    private boolean userInfoLoaded = false;

    /**
     * Registration lets onEventMainThread receive pay-end events; the check keeps a second
     * construction from registering the same object twice, which EventBus rejects with an
     * exception.
     */
    public KugouLoginUtils() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static KugouLoginUtils getInstance() {
        if (instance == null) {
            synchronized (KugouLoginUtils.class) {
                if (instance == null) {
                    instance = new KugouLoginUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Local cleanup runs only when the server answers with a non-null response; on null nothing is
     * cleared and no logout event is posted. logoutKugouSdk runs before clearAccountInfo so that
     * its report can still read the user id from kugouUserVipData.
     */
    public void logout() {
        Log.i(TAG, "kugouLogout");

        KugouApiClient.logoutKugouUser(new KugouApiClient.ResultCallback<FunResponse>() {
            @Override
            public void onResult(FunResponse data) {
                if (data != null) {
                    Log.i(TAG, "kugouLogout data:" + data);
                    logoutKugouSdk();
                    UserDefaultInfo.reset();

                    clearAccountInfo();

                    // 停止扫码登录轮询
                    KugouAccountManager.getInstance().stopLoopFunQrCodeLogin();
                    KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();

                    EventBus.getDefault().post(new KugouLogoutEvent());
                }
            }
        }, KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken());
    }

    /**
     * Returns false while no user info has loaded, so a logged-in user reads as non-VIP until the
     * response arrives.
     */
    public boolean isVip() {
        if (kugouUserVipData != null) {
            return kugouUserVipData.is_vip();
        }
        return false;
    }

    /**
     * Expired means loaded, not VIP now, and holding a VIP end time; a user who never had VIP has
     * an empty end time and so gives false, not true.
     */
    public boolean isVipExpired() {
        return kugouUserVipData != null && !kugouUserVipData.is_vip() && !TextUtils.isEmpty(kugouUserVipData.getVip_end_time());
    }

    public KugouUserKSongInfo.Data getKugouUserKSongVipData() {
        return kugouUserKSongVipData;
    }

    public KugouUserInfo.Data getKugouUserVipData() {
        return kugouUserVipData;
    }

    /**
     * The refetch uses the stored credentials and passes false, so no detect report is sent; it
     * also resets UserDefaultInfo and reloads karaoke info and playlists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KugouVipPayEndEvent event) {
        if (event.isPaid()) {
            Log.d(TAG, "kugou pay success");
            // 支付成功后主动更新vip信息
            requestKugouUserInfo(KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken(), false);
        }
    }

    /**
     * Without network it returns and changes nothing. If the stored id or token is missing, logout
     * goes through the account manager. Otherwise the user is marked logged in at once, and the
     * report flag is true, so a successful info load also sends the detect report.
     */
    public void autoLogin() {
        Log.d(TAG, "kugouAutoLogin");
        if (!DeviceUtil.isNetworkAvailable()) return;
        if (TextUtils.isEmpty(KugouUser2.getKugouUserId()) || TextUtils.isEmpty(KugouUser2.getKugouUserToken())) {
            KugouAccountManager.getInstance().logoutKugou();
        } else {
            loggedIn = true;
            requestKugouUserInfo(KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken(), true);
        }
    }

    /**
     * Pairs the stored Kugou user id with the given Fun account id; BindFunAccountEvent is posted
     * only when the server reports Fun success, and failures are only logged.
     */
    private void bindFunAccount(String funAccountId) {
        Log.i(TAG, "bindFunAccount");
        KugouApiClient.bindFunAccount(new KugouApiClient.ResultCallback<FunResponse>() {
            @Override
            public void onResult(FunResponse data) {
                if (data != null) {
                    Log.i(TAG, "bindFunAccount data:" + data.toString());
                    if (data.isFunSuccess()) {
                        EventBus.getDefault().post(new BindFunAccountEvent());
                    }
                }
            }
        }, KugouUser2.getKugouUserId(), funAccountId);
    }

    /**
     * Needs both kugouUserVipData and kugouUserKSongVipData; the two answers come in either order,
     * so both callbacks call this and it waits for the second.
     */
    public void syncKugouSDKUserInfo() {
        Log.i(TAG, "syncKugouSDKUserInfo");
        if (kugouUserVipData == null || kugouUserKSongVipData == null) return;
        // 同步酷狗用户信息
        User user = new User();
        user.userId = KugouUser2.getKugouUserId();
        user.token = KugouUser2.getKugouUserToken();
        user.expireTime = KugouUser2.getKugouUserExpire();
        user.nickName = kugouUserVipData.nick_name;
        user.avatar = kugouUserVipData.img;
        user.isVip = kugouUserVipData.is_vip();
        user.vipEndTime =  kugouUserVipData.vip_end_time;

        user.isVipForKSing = kugouUserKSongVipData.is_vip();
        user.vipEndTimeForKSing = kugouUserKSongVipData.getVip_end_time();
        // This full user replaces the auth-only user set by syncKugouSDKAuthInfo; the refresh
        // result that follows is only logged.
        UltimateTv.getInstance().setUser(GlobalApplication.getApplication(), user);

        UltimateTv.getInstance().refreshUserInfo(GlobalApplication.getApplication(), new UltimateTv.UserInfoRefreshCallback() {
            @Override
            public void onRefreshUserInfoResult(int code, String msg) {
                Log.i(TAG, "onRefreshUserInfoResult code:" + code + ",s：" + msg);
            }
        });
    }


    /**
     * True means credentials exist, not that user or VIP info has been loaded.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Touches only local storage and fields, with no server or SDK call; logout calls
     * logoutKugouSdk separately before this.
     */
    public void clearAccountInfo() {
        Log.i(TAG, "clearAccountInfo");
        KugouUser2.clearKugouUser();
        KugouUser2.clearKugouToken();
        KugouUser2.clearFunAccount();
        KugouUser2.clearFunToken();

        userInfoLoaded = false;
        loggedIn = false;
        kugouUserVipData = null;
    }

    /**
     * Each call sends one status request. On error_code 0 it stops both WeChat loops, then saves
     * credentials before the SDK sync and the info request so the later full-user sync reads
     * matching values. Any other code leaves all state unchanged.
     */
    public void pollKugouWechatQrLogin(String kugouQrcodeKey) {
        Log.i(TAG, "pollKugouWechatQrLogin ticket:" + kugouQrcodeKey);
        KgQrcodeAuthReq request = new KgQrcodeAuthReq(kugouQrcodeKey);
        KugouApiClient.fetchWechatQrcodeAuth(new KugouApiClient.ResultCallback<KugouLoginQRCodeAuth>() {
            @Override
            public void onResult(KugouLoginQRCodeAuth data) {
                Log.i(TAG, "pollKugouQrLogin onResult:" + data.toString());
                if (data.error_code == 0) {
                    loggedIn = true;
                    KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();
                    KugouAccountManager.getInstance().stopKugouQrCodeSecondLoop();

                    KugouUser2.saveKugouUser(data.data.getUserid(), data.data.getToken(), data.data.getExpire());

                    // The SDK gets an auth-only user here. Nickname and VIP fields are set later
                    // by syncKugouSDKUserInfo once both infos have arrived.
                    syncKugouSDKAuthInfo(data);

                    EventBus.getDefault().post(new KugouLoginEvent(data.data.getToken()));

                    requestKugouUserInfo(data.data.getUserid(), data.data.getToken(), false);

                    // Same report entry as logout and the auto-login detect, told apart only by
                    // the opera type string.
                    CommonReportEntry loginReport = CommonReportEntry.getNewInstance();
                    loginReport.setOpera_type("1");
                    loginReport.setStatus("1");
                    loginReport.setUserid(data.data.getUserid());
                    StatReporter.getInstance().reportLogin(loginReport.toLoginContentValue());
                }
            }
        }, request);
    }


    /**
     * The report carries the user id only when VIP info was loaded; the SDK logout and clearUser
     * run whether or not it was.
     */
    public void logoutKugouSdk() {
        CommonReportEntry kugou_logout = CommonReportEntry.getNewInstance();
        KugouUserInfo.Data vipData = getKugouUserVipData();
        if (vipData != null) {
            kugou_logout.setUserid(vipData.userid);
        }
        kugou_logout.setOpera_type("3");
        kugou_logout.setStatus("1");
        StatReporter.getInstance().reportLogin(kugou_logout.toLoginContentValue());

        UltimateTv.logout(true);
        UltimateTv.getInstance().clearUser();
    }



    /**
     * Same rule as isVipExpired, applied to the karaoke VIP data.
     */
    public boolean isKSongVipExpired() {
        return kugouUserKSongVipData != null && !kugouUserKSongVipData.is_vip() && !TextUtils.isEmpty(kugouUserKSongVipData.getVip_end_time());
    }


    /**
     * Same flow as pollKugouWechatQrLogin, except that a success stops the Kugou-app QR loops
     * instead.
     */
    public void pollKugouAppQrLogin(String kugouQrcodeKey) {
        Log.i(TAG, "pollKugouAppQrLogin ticket:" + kugouQrcodeKey);
        KgQrcodeAuthReq request = new KgQrcodeAuthReq(kugouQrcodeKey);
        KugouApiClient.fetchKugouAppQrcodeAuth(new KugouApiClient.ResultCallback<KugouLoginQRCodeAuth>() {
            @Override
            public void onResult(KugouLoginQRCodeAuth data) {
                Log.i(TAG, "pollKugouAppQrLogin onResult:" + data.toString());
                if (data.error_code == 0) {
                    loggedIn = true;
                    KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();
                    KugouAccountManager.getInstance().stopKugouAppQrCodeSecondLoop();

                    KugouUser2.saveKugouUser(data.data.getUserid(), data.data.getToken(), data.data.getExpire());

                    syncKugouSDKAuthInfo(data);

                    EventBus.getDefault().post(new KugouLoginEvent(data.data.getToken()));

                    requestKugouUserInfo(data.data.getUserid(), data.data.getToken(), false);

                    CommonReportEntry loginReport = CommonReportEntry.getNewInstance();
                    loginReport.setOpera_type("1");
                    loginReport.setStatus("1");
                    loginReport.setUserid(data.data.getUserid());
                    StatReporter.getInstance().reportLogin(loginReport.toLoginContentValue());
                }
            }
        }, request);
    }

    /**
     * False until a karaoke-info response with error_code 0 has arrived.
     */
    public boolean isKSongVip() {
        if (kugouUserKSongVipData != null) {
            return kugouUserKSongVipData.is_vip();
        }
        return false;
    }


    /**
     * A success stores the Fun account id, token and phone, then binds it; unlike the Kugou polls,
     * it does not set loggedIn.
     */
    public void pollFunQrLogin(String kugouQrcodeKey) {
        Log.i(TAG, "rCode:" + kugouQrcodeKey);
        KugouApiClient.fetchFunLoginQrcodeAuth(new KugouApiClient.ResultCallback<FunLoginQRCodeAuth>() {
            @Override
            public void onResult(FunLoginQRCodeAuth data) {
                Log.i(TAG, "pollFunQrLogin onResult:" + data.toString());
                if (data.isFunSuccess()) {
                    KugouAccountManager.getInstance().stopLoopFunQrCodeLogin();
                    KugouUser2.saveFunAccount(data.data.accountId,
                            data.data.token,
                            data.data.phone);
                    bindFunAccount(data.data.accountId);
                }
            }
        }, kugouQrcodeKey);
    }


    private void requestKugouUserInfo(String kugouUserId, String kugouToken, boolean needReport) {
        Log.i(TAG, "requestKugouUserInfo");

        // Cleared before the requests, so playlist data from an earlier user is not kept while the
        // new answers load.
        UserDefaultInfo.reset();

        // 请求用户信息
        KugouApiClient.fetchKugouUserInfo(new KugouApiClient.ResultCallback<KugouUserInfo>() {
            @Override
            public void onResult(KugouUserInfo data) {
                Log.i(TAG, "==拉取到用户信息 :" + (data == null ? "empty userInfo" : data.toString()));
                if (data != null) {
                    if (data.error_code == 0) {
                        userInfoLoaded = true;
                        kugouUserVipData = data.data;
                        syncKugouSDKUserInfo();
                        EventBus.getDefault().post(new KugouUserInfoEvent());
                        if (needReport) {
                            CommonReportEntry vip_detect = CommonReportEntry.getNewInstance();
                            vip_detect.setOpera_type("2");
                            vip_detect.setUserid(data.data.userid);
                            vip_detect.setStatus("1");
                            StatReporter.getInstance().reportLogin(vip_detect.toLoginContentValue());
                        }
                    }
                    // Runs for any non-null response, even when error_code is not 0 and no fields
                    // were set.
                    KugouApiClient.initUserFavorites();
                }
            }
        }, new KgUserInfoReq(kugouUserId, kugouToken));
        KugouApiClient.fetchUserKSongInfo(new KugouApiClient.ResultCallback<KugouUserKSongInfo>() {
            @Override
            public void onResult(KugouUserKSongInfo data) {
                Log.i(TAG, "==拉取到用户K歌信息 :" + (data == null ? "empty userInfo" : data.toString()));
                boolean avaiable = false;
                if (data != null && data.error_code == 0) {
                    kugouUserKSongVipData = data.data;
                    syncKugouSDKUserInfo();
                    avaiable = true;
                }
                // Posted on every answer, with false when the response is null or has an error,
                // and playback is resumed in both cases, so listeners are not left waiting.
                EventBus.getDefault().post(new KugouKSongUserInfoEvent(avaiable));
                GlobalPlayManager.getInstance().resumeLoaderPlayback();
            }
        }, new KgUserInfoReq(kugouUserId, kugouToken));
        // 拉取收藏的歌单
        KugouApiClient.fetchCollectPlaylists(new KugouApiClient.ResultCallback<PlaylistList>() {
            @Override
            public void onResult(PlaylistList data) {
                Log.d(TAG, "==拉取用户收藏歌单结果==" + (data == null ? "用户没有收藏歌单" : data.toString()));
                // Stored even when null, so a user without favourite playlists clears any earlier
                // list.
                UserDefaultInfo.getInstance().setPlaylistList(data);
            }
        });
    }





    /**
     * Gives the SDK only expiry, token and user id from the QR answer, so it holds credentials
     * before nickname and VIP data arrive.
     */
    public void syncKugouSDKAuthInfo(KugouLoginQRCodeAuth data) {
        Log.i(TAG, "syncKugouSDKAuthInfo");
        UserAuth userAuth = new UserAuth();
        userAuth.setExpireTime(data.data.getExpire());
        userAuth.setToken(data.data.getToken());
        userAuth.setUserId(data.data.getUserid());
        UltimateTv.getInstance().setUser(GlobalApplication.getApplication(), new User(userAuth));
    }
}
