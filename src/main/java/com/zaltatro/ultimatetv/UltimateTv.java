/*
 * Drives SDK startup for an Android host app. An init call stores pid, pkey and deviceId, checks
 * the app's package signature through getAuthStatus, fetches the client IP, and then either
 * activates the device or skips activation; after that it starts device status, device report,
 * config, token and cache refreshes. State is split between static fields and ConfigManager keys:
 * the static getters refill empty fields from those keys, and a boolean stored under pid +
 * deviceId marks a device as activated so later activation requests are skipped. Each network
 * request runs on KGSchedulers.io() and is held in its own Disposable field, which is passed to
 * RxUtil.dispose before a new request of that kind is assigned. Results reach callers through
 * Callback, and Config carries network, playback and certificate settings that setConfig copies
 * into ConfigManager.
 */
package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.cache2.AccSourceManager;
import app.cache2.CacheDirManager;
import app.cache3.ConfigManager;
import app.cache2.PurchasedMvCache;
import app.cache2.RecentHistorySync;
import app.cache2.StorageCacheManager;
import app.cache2.UserManager;
import app.cache2.VipInterestsConfigManager;
import accompaniment.cache.MusicRepositoryImpl;
import ack.AckManager;
import app.net.api.RetrofitHolder;
import app.net.api.SingApi;
import app.net.api.UserApi;
import app.ktv.player.core.DeviceReporter;
import app.download.FileManager;
import app.ktv.core.common.process.SupportProcessManager;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.RefreshToken;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SHA1SignUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * SDK entry point and process-wide singleton. pid, pkey, deviceId and clientIp are static and
 * mirrored into ConfigManager, so the static getters can restore them after a restart.
 */
@Keep
@SuppressLint("使用KGLog打印日志")
public final class UltimateTv {

    // https证书生效时间戳(秒)
    public static final long HTTPS_CERT_VALID_TIME = 1593475200L;
    // https证书过期时间戳(秒)
    public static final long HTTPS_CERT_EXPIRED_TIME = 1664366400L;

    /**
     * Values for Config.forceMvPlayerDecodeMode; AUTO (0) is also the fallback the Config
     * constructor uses when stored values cannot be read.
     */
    public static final int MV_DECODE_MODE_AUTO = 0;
    public static final int MV_DECODE_MODE_MEDIAPLAYER = 1;
    public static final int MV_DECODE_MODE_HARDWARE = 2;
    public static final int MV_DECODE_MODE_SOFTWARE = 3;

    /**
     * The platform selects the app id in getWechatQRCodeLoginUrl and is also passed to
     * ConfigManager.
     */
    public static final int PLATFORM_TV = 0;
    public static final int PLATFORM_CAR = 1;
    public static final int PLATFORM_VBOX = 2;
    /**
     * Any platform value outside these four takes the TV app id in getWechatQRCodeLoginUrl,
     * because PLATFORM_TV shares the default branch there.
     */
    public static final int PLATFORM_TV_OPERATOR = 3;

    public static final String TAG = UltimateTv.class.getSimpleName();
    /**
     * getWechatQRCodeLoginUrl appends the app id straight after this text, so it must end with
     * "appid=". Its scheme-and-host prefix is the literal text swapped out when a
     * BASEURL_PROXY_KEY_KG_OPENPLAT proxy is configured.
     */
    public static final String WECHAT_QRCODE_LOGIN_URL = "http://qrlogin.example/weixin/?plat=0&ktype=1&platid=1&appid=";

    /**
     * These are static so that static getters can read them without an instance. They are nulled
     * after a failed auth, and getPid, getPKey and getDeviceId reload them from ConfigManager
     * whenever they are empty.
     */
    public static String pid;
    public static String pkey;
    public static String deviceId;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile UltimateTv ultimateTv;
    /**
     * Written from io threads by the IP refresh subscriptions and read by getClientIp from any
     * thread, hence volatile.
     */
    public static volatile String clientIp;

    /**
     * Set to true once activation succeeds or is skipped, and reset to false whenever an instance
     * is constructed. notInitialized also accepts the persisted pid + deviceId flag, so the
     * initialized state survives a process restart.
     */
    public volatile static boolean isInitialized;

    /**
     * Set to true by onExitApp and to false by onApplicationCreate; read through isExit.
     */
    public static boolean mIsExit;
    /**
     * One Disposable per request kind. Each is passed to RxUtil.dispose before it is replaced, so
     * a repeated call supersedes the earlier request of the same kind.
     */
    public Disposable mGetDeviceStatusDisposable;
    public Disposable mActiveDisposable;
    public Disposable mRefreshTokenDisposable;
    public Disposable mUpdateClientIpDisposable;
    public Disposable mSDKAuthStatusDisposable;
    /**
     * Changed only through setPlatform. getWechatQRCodeLoginUrl reads this field, not the copy
     * kept in ConfigManager.
     */
    public int platform = PLATFORM_TV;
    public DeviceReporter deviceInfoManager;
    /**
     * Created lazily by getConfig, or replaced by setConfig.
     */
    public Config config;
    /**
     * Test switch. When true, the next refreshToken call for a logged-in user reports the current
     * UserAuth once through onRefreshToken and clears the flag, before the 24-hour check runs.
     */
    public boolean isTestTokenRefresh = false;

    /**
     * Every construction clears the static isInitialized flag. getInstance constructs only once,
     * so in practice this happens once per process.
     */
    public UltimateTv() {
        isInitialized = false;
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two threads from each creating an instance.
     */
    public static UltimateTv getInstance() {
        if (ultimateTv == null) {
            synchronized (UltimateTv.class) {
                if (ultimateTv == null) {
                    ultimateTv = new UltimateTv();
                }
            }
        }
        return ultimateTv;
    }

    /**
     * 设置用户信息
     */
    public void setUser(Context context, @NonNull User user) {
        // Passes a null callback. The token refresh still runs, but its result reaches no
        // listener.
        setUser(context, user, null);
    }

    /**
     * 设置用户信息
     */
    public synchronized void setUser(Context context, @NonNull User user, Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setUser, user: " + user);
        }
        // checkUser throws IllegalArgumentException rather than returning false. An invalid or
        // expired user therefore leaves the stored user unchanged, and the exception reaches the
        // caller.
        if (checkUser(user)) {
            UserManager.getInstance().saveUser(user);
            // refreshToken returns early unless UserManager now reports a login and the last token
            // refresh is at least 24 hours old.
            refreshToken(callback);
        }
    }

    @VisibleForTesting
    public void setTestTokenRefresh(boolean isTestTokenRefresh) {
        this.isTestTokenRefresh = isTestTokenRefresh;
    }

    @VisibleForTesting
    public void testSingExcuseLoginExpired() {
        DeviceExcuseLoginInfo info = new DeviceExcuseLoginInfo();
        // Stores a DeviceExcuseLoginInfo whose expire time is the current moment, so the stored
        // sing info is already due when it is next read.
        info.setExpireTime(DateUtil.getDateString(System.currentTimeMillis()));
        ConfigManager.getInstance().setSingExcuseLoginInfo(new Gson().toJson(info));
    }

    @VisibleForTesting
    public void testSongExcuseLoginExpired() {
        DeviceExcuseLoginInfo info = new DeviceExcuseLoginInfo();
        // Same as the sing variant, but written through setSongExcuseLoginInfo.
        info.setExpireTime(DateUtil.getDateString(System.currentTimeMillis()));
        ConfigManager.getInstance().setSongExcuseLoginInfo(new Gson().toJson(info));
    }

    /**
     * 退出app时调用
     */
    public void onExitApp(Context context) {
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        Log.i(TAG, "onExitApp");
        // The exit flag is set before SupportProcessManager is notified, so isExit already reads
        // true while onAppExit runs.
        setExit(true);
        SupportProcessManager.onAppExit();
    }

    @VisibleForTesting
    public static void stopSupportProcess() {
        Log.i(TAG, "stopSupportProcess");
        SupportProcessManager.stopSupportProcess();
    }

    /**
     * A lazily created Config preloads the stored values from ConfigManager, so callers see the
     * current settings rather than blank fields.
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    /**
     * A null config is replaced by one loaded from the stored values. The values are pushed to
     * ConfigManager in this order. An exception stops the remaining setters and is only
     * printed, never rethrown.
     */
    public void setConfig(Config config) {
        Log.i(TAG, "setConfig, config: " + config);
        if (config == null) {
            this.config = new Config();
        } else {
            this.config = config;
        }
        try {
            ConfigManager.getInstance().setReadTimeout(config.readTimeout);
            ConfigManager.getInstance().setConnectTimeout(config.connectTimeout);
            ConfigManager.getInstance().setDefaultSongQuality(config.defaultSongQuality);
            ConfigManager.getInstance().setForceMvPlayerDecodeMode(config.forceMvPlayerDecodeMode);
            // getWechatQRCodeLoginUrl later reads this stored proxy map back from ConfigManager.
            ConfigManager.getInstance().setBaseUrlProxyMap(config.baseUrlProxyMap);
            // This path stores the certificate flag without calling
            // RetrofitHolder.clearRetrofitCache, which setIgnoreCertExpiredOrNotYetValid does
            // call.
            ConfigManager.getInstance().setIgnoreCertExpiredOrNotYetValid(config.ignoreCertExpiredOrNotYetValid);
            ConfigManager.getInstance().setDeviceTimestampOffset(config.deviceTimestampOffset);
            ConfigManager.getInstance().setSongPlayerCache(config.isSongPlayerCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置音乐缓存有效时长
     */
    public void setCacheValidTime(long cacheTimeMillis) {
        // Delegates to MusicRepositoryImpl; the value is a duration in milliseconds.
        MusicRepositoryImpl.getInstance().setCacheLimit(cacheTimeMillis);
    }

    /**
     * 初始化
     */
    public synchronized void init(final Context context, String pid, String pkey, Config config, final Callback callback) {
        // The config is applied before the four-argument init starts any request.
        setConfig(config);
        init(context, pid, pkey, callback);
    }

    public synchronized void init(Context context, String pid, String pkey, Callback callback) {
        KGLog.i(TAG, "Version: " + UltimateLibInfo.string());
        // pid and pkey are stored in memory and in ConfigManager before the emptiness check. An
        // empty value is therefore already persisted when the IllegalArgumentException is thrown.
        UltimateTv.pid = pid;
        UltimateTv.pkey = pkey;
        ConfigManager.getInstance().putString("pid", pid);
        ConfigManager.getInstance().putString("pkey", pkey);
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pkey)) {
            throw new IllegalArgumentException("pid, pkey cannot be empty!");
        }
        // Here deviceId comes from SystemUtil; the seven-argument init takes it from the caller
        // instead.
        deviceId = SystemUtil.getDeviceId(context);
        ConfigManager.getInstance().putString("deviceId", deviceId);
        // getAuthStatus calls back at once for a cached signature or an empty package name or
        // signature. Otherwise it calls back later, from the network subscription.
        getAuthStatus(context, pid, pkey, new AuthStatusCallback() {
            @Override
            public void onAuthResult(int status, int code, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "getAuthStatus  status:" + status + ", respCode：" + code + ", msg: " + msg);
                }
                if (status == 0) {
                    //授权校验成功
                    doInit(context, pid, pkey, callback);
                } else {
                    // After a failed auth, the static identity and its persisted copies are both
                    // cleared, so the getters return empty values until the next init.
                    deviceId = null;
                    UltimateTv.pid = null;
                    UltimateTv.pkey = null;
                    ConfigManager.getInstance().putString("pid", "");
                    ConfigManager.getInstance().putString("pkey", "");
                    ConfigManager.getInstance().putString("deviceId", "");
                    // A code of 0 would look like success to the caller, so it becomes -1. For
                    // example, status -1, code 0 and msg "x" produce onInitResult(-1, "-1-x").
                    if (code == 0) {
                        code = -1;
                    }
                    if (callback != null) {
                        callback.onInitResult(code, code + "-" + msg);
                    }
                }
            }
        });
    }

    // 先刷新客户端IP，结束后再激活当前设备
    private synchronized void doInit(final Context context, final String pid, final String pkey, final Callback callback) {
        // Cache directories are created before any network request is made.
        CacheDirManager.getInstance().createDirectories();
        RxUtil.dispose(mUpdateClientIpDisposable);
        // The IP lookup is cut off after 5000 ms. doFinally runs activation after success, error,
        // timeout or disposal, so a failed IP fetch never stops init; clientIp just keeps its
        // previous value.
        mUpdateClientIpDisposable = UserApi.getUserIp()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .timeout(5000, TimeUnit.MILLISECONDS)
                .doFinally(() -> activeCurrentDevice(pid, callback))
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "refreshClientIp, response: " + response);
                    }
                    // Only a successful response with non-empty data and a non-empty IP replaces
                    // clientIp and its stored copy.
                    if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getKgUserIp())) {
                        clientIp = response.getData().getKgUserIp();
                        ConfigManager.getInstance().putString("clientIp", clientIp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void setPlatform(int platform) {
        // Kept both here and in ConfigManager, so code that only sees ConfigManager also knows the
        // platform.
        this.platform = platform;
        ConfigManager.getInstance().setPlatform(platform);
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 设置缓存目录
     *
     * @param directoryPath
     */
    public int setCacheFilesDirectory(String directoryPath) {
        // Returns whatever status code CacheDirManager reports for the path.
        return CacheDirManager.getInstance().setDirectoryPath(directoryPath);
    }

    /**
     * 获取缓存目录
     */
    public String getCacheFilesDirectory() {
        return CacheDirManager.getInstance().getSavedCachePath();
    }

    /**
     * 设置自动清理缓存的限制
     */
    public void setAutoClearLimit(long minCleanTotalLimit, long minCleanTimeLimit) {
        StorageCacheManager.getInstance().setCacheLimits(minCleanTotalLimit, minCleanTimeLimit);
    }

    public synchronized void init(final Context context, @NonNull final String pid, @NonNull final String pkey, @NonNull final String deviceId, final boolean needActive, @Nullable User user, final Callback callback) {
        // The seven-argument init: the caller supplies deviceId, needActive decides whether
        // activation runs, and an optional user is saved or cleared.
        Log.i(TAG, "init2, pid: " + pid);
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        UltimateTv.pid = pid;
        UltimateTv.pkey = pkey;
        UltimateTv.deviceId = deviceId;
        ConfigManager.getInstance().putString("pid", pid);
        ConfigManager.getInstance().putString("pkey", pkey);
        ConfigManager.getInstance().putString("deviceId", deviceId);
        // Values are stored before they are checked. pid and pkey are validated first, then
        // deviceId.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pkey)) {
            throw new IllegalArgumentException("pid, pkey cannot be empty!");
        }
        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("deviceId cannot be empty!");
        }
        getAuthStatus(context, pid, pkey, new AuthStatusCallback() {
            @Override
            public void onAuthResult(int status, int code, String msg) {
                KGLog.i(TAG, "getAuthStatus  status:" + status + ", respCode：" + code + ", msg: " + msg);
                if (status == 0) {
                    //授权校验成功
                    doInit(context, pid, pkey, deviceId, needActive, user, callback);
                } else {
                    // Unlike the four-argument init, only the static fields are cleared here. The
                    // ConfigManager copies stay, and code and msg pass through unchanged,
                    // including a code of 0.
                    UltimateTv.deviceId = null;
                    UltimateTv.pid = null;
                    UltimateTv.pkey = null;
                    if (callback != null) {
                        callback.onInitResult(code, msg);
                    }
                }
            }
        });
    }

    private synchronized void doInit(final Context context, @NonNull final String pid, @NonNull final String pkey, @NonNull final String deviceId, final boolean needActive, @Nullable User user, final Callback callback) {
        CacheDirManager.getInstance().createDirectories();
        // A null user clears any previously stored user. A given user must pass checkUser,
        // otherwise an IllegalArgumentException is thrown from inside this auth callback.
        if (user == null) {
            clearUser();
        } else {
            if (checkUser(user)) {
                UserManager.getInstance().saveUser(user);
            }
        }

        RxUtil.dispose(mUpdateClientIpDisposable);
        // Same 5000 ms IP fetch as the other doInit, but doFinally goes to finishInit so that
        // needActive can skip the server activation.
        mUpdateClientIpDisposable = UserApi.getUserIp()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .timeout(5000, TimeUnit.MILLISECONDS)
                .doFinally(() -> finishInit(needActive, pid, deviceId, callback))
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "refreshClientIp, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getKgUserIp())) {
                        clientIp = response.getData().getKgUserIp();
                        ConfigManager.getInstance().putString("clientIp", clientIp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Never returns false: it either returns true or throws. A user whose expire time is below
     * DateUtil.getCorrectTimestamp() is rejected; for example, an expire time of 1000 against a
     * timestamp of 1001 throws "ExpireTime invalid".
     */
    private boolean checkUser(User user) {
        if (user == null || !user.isTokenValid()) {
            Log.i(TAG, "setUserAuth: userAuth is null or invalid.");
            throw new IllegalArgumentException("User is null or invalid");
        }

        if (user.getExpireTime() < DateUtil.getCorrectTimestamp()) {
            Log.i(TAG, "setUserAuth: expireTime invalid.");
            throw new IllegalArgumentException("ExpireTime invalid");
        }
        return true;
    }

    public void setDeviceTimestampOffset(long deviceTimestampOffset) {
        // Updates both the in-memory Config and ConfigManager; getDeviceTimestampOffset reads only
        // the ConfigManager copy.
        getConfig().deviceTimestampOffset = deviceTimestampOffset;
        ConfigManager.getInstance().setDeviceTimestampOffset(deviceTimestampOffset);
    }

    public long getDeviceTimestampOffset() {
        return ConfigManager.getInstance().getDeviceTimestampOffset();
    }

    /**
     * Cert-check settings reach network clients only after they are rebuilt, so the Retrofit cache
     * is cleared after both values are stored.
     */
    public void setIgnoreCertExpiredOrNotYetValid(boolean ignoreCertExpiredOrNotYetValid, long deviceTimestampOffset) {
        Config config = getConfig();
        config.ignoreCertExpiredOrNotYetValid = ignoreCertExpiredOrNotYetValid;
        config.deviceTimestampOffset = deviceTimestampOffset;
        ConfigManager.getInstance().setIgnoreCertExpiredOrNotYetValid(ignoreCertExpiredOrNotYetValid);
        ConfigManager.getInstance().setDeviceTimestampOffset(deviceTimestampOffset);
        // 使证书配置生效
        RetrofitHolder.clearRetrofitCache();
    }

    public boolean isIgnoreCertExpiredOrNotYetValid() {
        return ConfigManager.getInstance().isIgnoreCertExpiredOrNotYetValid();
    }

    public synchronized void init(final Context context, @NonNull final String pid, @NonNull final String pkey, @NonNull final String deviceId, final Callback callback) {
        // Reuses the stored login user, so a re-init keeps the current session as long as that
        // user still passes checkUser. Activation is always requested on this path.
        init(context, pid, pkey, deviceId, true, getLoginUser(), callback);
    }

    public synchronized void init(final Context context, @NonNull final String pid, @NonNull final String pkey, @NonNull final String deviceId, @Nullable User user, final Callback callback) {
        init(context, pid, pkey, deviceId, true, user, callback);
    }

    private void finishInit(final boolean needActive, final String pid, final String deviceId, final Callback callback) {
        // When needActive is false, the device is marked initialized and the pid + deviceId flag
        // is persisted without contacting the server. The caller gets (0, ""), and the
        // post-activation work then runs just as after a real activation.
        if (needActive) {
            activeDevice(pid, deviceId, callback);
        } else {
            isInitialized = true;
            ConfigManager.getInstance().putBoolean(pid + deviceId, true);
            if (callback != null) {
                callback.onInitResult(0, "");
            }
            doAfterActiveSuccess(callback);
        }
    }

    private void activeCurrentDevice(final String pid, final Callback callback) {
        // Reads the static deviceId set by the four-argument init, not a parameter.
        activeDevice(pid, deviceId, callback);
    }

    /**
     * 激活设备
     *
     * @param pid
     * @param deviceId
     * @param callback
     */
    public void activeDevice(final String pid, final String deviceId, final Callback callback) {
        Log.i(TAG, "activeDevice, pid: " + pid + " ,deviceId: " + deviceId);
        // The stored flag skips the request: for pid "p1" and deviceId "d9" the key checked is
        // "p1d9". The callback gets (0, "already active") before the post-activation work starts.
        if (ConfigManager.getInstance().getBoolean(pid + deviceId, false)) {
            isInitialized = true;
            if (callback != null) {
                callback.onInitResult(0, "already active");
            }
            doAfterActiveSuccess(callback);
            return;
        }
        RxUtil.dispose(mActiveDisposable);
        // Errors pass through RetryWhenHandler(2) before they reach the error consumer, which
        // reports -1 with the throwable's message.
        mActiveDisposable = SingApi.activateDevice()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    // On success, the flag is persisted, the reporter status is reset and the
                    // post-activation work starts, all before the callback. A failed response
                    // still calls back with its own code but skips these steps.
                    if (response.isSuccess()) {
                        isInitialized = true;
                        ConfigManager.getInstance().putBoolean(pid + deviceId, true);
                        getDeviceInfoManager().setReportStatus(false);
                        doAfterActiveSuccess(callback);
                    }
                    if (callback != null) {
                        callback.onInitResult(response.getCode(), response.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            callback.onInitResult(-1, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 激活设备
     *
     * @param pid
     * @param callback
     */
    public void activeDevice(Context context, String pid, Callback callback) {
        // Standalone activation. It recomputes deviceId, does not check the stored flag and does
        // not set isInitialized; on success it only reports the device instead of running the full
        // post-activation work.
        Log.i(TAG, "activeDevice, pid: " + pid);
        UltimateTv.pid = pid;
        deviceId = SystemUtil.getDeviceId(context);
        RxUtil.dispose(mActiveDisposable);
        mActiveDisposable = SingApi.activateDevice()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        ConfigManager.getInstance().putBoolean(pid + deviceId, true);
                        getDeviceInfoManager().setReportStatus(false);
                        getDeviceInfoManager().reportDevice();
                    }
                    if (callback != null) {
                        callback.onInitResult(response.getCode(), response.toString());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onInitResult(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * 登出
     */
    public static void logout(boolean isLogoutChecked) {
        // isLogoutChecked selects UserManager.logout; otherwise the cached user is only cleared
        // locally. In both cases the merged recent history and the purchased MV cache are then
        // cleared.
        if (isLogoutChecked) {
            UserManager.getInstance().logout();
        } else {
            UserManager.getInstance().clearUser(true);
        }
        RecentHistorySync.getInstance().clearMergeTable();
        PurchasedMvCache.getInstance().clearPurchasedMvs();
    }

    /**
     * 清除用户信息
     */
    public static void clearUser() {
        UserManager.getInstance().clearUser(true);
    }

    /**
     * 获取点歌用户信息
     *
     * @return 用户信息
     */
    public User getLoginUser() {
        // Returns UserManager's cached user; isLogin answers separately through isLogin2.
        return UserManager.getInstance().getCachedUser();
    }

    /**
     * 获取当前设备Id
     */
    public static String getDeviceId() {
        // Refills an empty static field from ConfigManager, using an empty-string default, and
        // caches the result in the field.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ConfigManager.getInstance().getString("deviceId", "");
        }
        return deviceId;
    }

    /**
     * 获取当前pid
     */
    public static String getPid() {
        if (TextUtils.isEmpty(pid)) {
            pid = ConfigManager.getInstance().getString("pid", "");
        }
        return pid;
    }

    /**
     * 获取当前pkey
     */
    public static String getPKey() {
        if (TextUtils.isEmpty(pkey)) {
            pkey = ConfigManager.getInstance().getString("pkey", "");
        }
        return pkey;
    }

    /**
     * 获取当前设备厂商型号
     */
    public static String getDeviceType() {
        return ConfigManager.getInstance().getString("deviceType", "");
    }

    /**
     * 获取网络IP
     */
    public static String getClientIp() {
        if (TextUtils.isEmpty(clientIp) || "0.0.0.0".equals(clientIp)) {
            clientIp = ConfigManager.getInstance().getString("clientIp", "");
            if (TextUtils.isEmpty(clientIp) || "0.0.0.0".equals(clientIp)) {
                clientIp = SystemUtil.getClientIp();
            }
        }
        return clientIp;
    }

    /**
     * 网络变化时刷新网络IP
     */
    public void setClientIpIfNetworkChange() {
        RxUtil.dispose(mUpdateClientIpDisposable);
        // Delays the response by 1000 ms. Unlike the init paths, this lookup has no timeout and
        // triggers no follow-up work.
        mUpdateClientIpDisposable = UserApi.getUserIp()
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "refreshClientIp, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getKgUserIp())) {
                        clientIp = response.getData().getKgUserIp();
                        ConfigManager.getInstance().putString("clientIp", clientIp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 查看是否是车机会员用户
     *
     * @return true 车机会员用户, false 非车机会员用户
     */
    public boolean isCarVip() {
        return UserManager.getInstance().isCarVip2();
    }

    /**
     * 查看是否是KTV或歌曲会员
     *
     * @return true 是会员, false 非会员
     */
    public boolean isKSingOrSongVip() {
        // Same test as the deprecated isVip: true if either the sing VIP or the song VIP check
        // passes.
        return isKSingVip() || isVipForSong();
    }

    /**
     * 查看是否是K歌VIP
     *
     * @return true 是K歌VIP, false 非K歌VIP
     */
    public boolean isKSingVip() {
        return UserManager.getInstance().isVipForKSing2();
    }

    /**
     * 查看是否是歌曲VIP
     *
     * @return true 是歌曲VIP, false 非歌曲VIP
     */
    public boolean isVipForSong() {
        return UserManager.getInstance().isVipForSong2();
    }

    /**
     * 查看是否是语音盒子会员
     *
     * @return true 是语音盒子会员, false 非语音盒子会员
     */
    public boolean isVoiceBoxVip() {
        return UserManager.getInstance().isVoiceBoxVip2();
    }

    /**
     * 查看是否是TV会员
     *
     * @return true 是TV会员, false 非TV会员
     */
    public boolean isTvVip() {
        return UserManager.getInstance().isTvVip2();
    }

    /**
     * 已废弃
     */
    @Deprecated
    public boolean isVip() {
        return isKSingVip() || isVipForSong();
    }

    /**
     * 查看是否是登录用户
     *
     * @return true 已登录用户, false 非登录用户
     */
    public boolean isLogin() {
        return UserManager.getInstance().isLogin2();
    }

    public static int getIfAllowDownload() {
        // Returns -1 when nothing is stored under "allowDownload".
        return ConfigManager.getInstance().getInt("allowDownload", -1);
    }

    /**
     * 获取本地歌曲缓存大小
     */
    public long getCacheSize(Context context) {
        return AccSourceManager.getCacheSize(context);
    }

    public boolean isDeviceAllowDownload() {
        // Reads the flag that getDeviceStatus stores after a successful status response.
        return ConfigManager.getInstance().isDeviceAllowDownload();
    }

    /**
     * 清除本地歌曲缓存
     */
    public void clearCache(Context context) {
        AccSourceManager.clearAccompanimentCache(context);
    }

    /**
     * 是否显示mv歌词开关设置接口
     *
     * @param isOrNot true表示要显示, false表示不显示
     */
    public void setIsShowLyricForMv(boolean isOrNot) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsShowLyricForMv, isOrNot: " + isOrNot);
        }
        ConfigManager.getInstance().setShowLyricForMv(isOrNot);
    }

    /**
     * 刷新用户信息，刷新用户权限
     */
    public synchronized void refreshUserInfo(Context context, UserInfoRefreshCallback callback) {
        // Synchronized on this instance; UserManager reports the result through the given
        // callback.
        UserManager.getInstance().refreshUserInfo2(callback);
    }

    public void refreshPurchasedInfo() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshPurchasedInfo:");
        }
        // Delegates to PurchasedMvCache, which the post-activation work and logout also use.
        PurchasedMvCache.getInstance().refreshPurchasedCache();
    }

    /**
     * 获取最近播放记录
     *
     * @param callback
     */
    public void getRecent(SyncRecentRecordCallback callback) {
        RecentHistorySync.getInstance().getRecentRecords(callback);
    }

    /**
     * 是否仅本地,请求最近接口仅返回本地数据
     *
     * @param isOnlyLocalRecent TRUE(仅本地最近有效)/FALSE(请求云端)
     */
    public void setIsOnlyLocalRecent(boolean isOnlyLocalRecent) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsOnlyLocalRecent, isOnlyLocalRecent: " + isOnlyLocalRecent);
        }
        RecentHistorySync.getInstance().setLocalOnly(isOnlyLocalRecent);
    }

    /**
     * 获取应用当前环境下的微信登录二维码链接
     */
    public String getWechatQRCodeLoginUrl() {
        String appId;
        // default shares the TV branch, so an unknown platform value produces the TV app id.
        switch (platform) {
            case PLATFORM_TV:
            default:
                appId = "YOUR_TV_APP_ID";
                break;
            case PLATFORM_CAR:
                appId = "YOUR_CAR_APP_ID";
                break;
            case PLATFORM_VBOX:
                appId = "YOUR_VBOX_APP_ID";
                break;
            case PLATFORM_TV_OPERATOR:
                appId = "YOUR_TV_OPERATOR_APP_ID";
                break;
        }
        Map<Integer, String> baseUrlProxyMap = ConfigManager.getInstance().getBaseUrlProxyMap();
        String baseUrl;
        // With a BASEURL_PROXY_KEY_KG_OPENPLAT entry, the literal host prefix is replaced by the
        // proxy value while the path and query are kept.
        if (baseUrlProxyMap.containsKey(Config.BASEURL_PROXY_KEY_KG_OPENPLAT)) {
            baseUrl = WECHAT_QRCODE_LOGIN_URL.replace("http://qrlogin.example", baseUrlProxyMap.get(Config.BASEURL_PROXY_KEY_KG_OPENPLAT));
        } else {
            baseUrl = WECHAT_QRCODE_LOGIN_URL;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(appId);
        sb.append("&clienttime=");
        // clienttime is in seconds. mid uses the static deviceId field as it is, without the
        // ConfigManager fallback that getDeviceId applies.
        sb.append(System.currentTimeMillis() / 1000L);
        sb.append("&mid=");
        sb.append(deviceId);
        return sb.toString();
    }

    private void getAuthStatus(final Context context, @NonNull String pid, @NonNull String pkey, final AuthStatusCallback callback) {
        // Status 0 means authorized. The cache key is pid + package name, and the cached value is
        // MD5Util.niu2Sign of package name + signature SHA1, so changing the pid, package or
        // signing certificate forces a new server check.
        final String packageName = context.getPackageName();
        final String signSHA1 = SHA1SignUtil.getSignSHA1(context);
        final String authKey = pid + packageName;
        final String uniqueId = packageName + signSHA1;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAuthStatus deviceId:" + deviceId + " , pid: " + pid + " , pkgName: " + packageName + " , sha1: " + signSHA1);
        }
        RxUtil.dispose(mSDKAuthStatusDisposable);
        // Any pending auth request is disposed first. An empty package name or signature then
        // fails at once with (-1, -1), and no request is sent.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(signSHA1)) {
            if (callback != null) {
                callback.onAuthResult(-1, -1, "PackageName or signatures empty.");
            }
            return;
        }
        String md5 = ConfigManager.getInstance().getString(authKey, "");
        // Cache hit: the callback runs synchronously with (0, 0) and no request is made.
        if (MD5Util.niu2Sign(uniqueId).equals(md5)) {
            if (callback != null) {
                callback.onAuthResult(0, 0, "SignAuth success before.");
            }
            return;
        }
        mSDKAuthStatusDisposable = SingApi.fetchSdkAuthStatus(packageName, signSHA1)
                .subscribeOn(KGSchedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "getAuthStatus, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        int status = response.getData().getStatus();
                        // The success callback runs before the cache write, so a callback that
                        // throws leaves nothing cached.
                        if (status == 0) {
                            if (callback != null) {
                                callback.onAuthResult(response.getData().getStatus(), response.getCode(), response.getMsg());
                            }
                            ConfigManager.getInstance().putString(authKey, MD5Util.niu2Sign(uniqueId));
                            return;
                        }
                    }
                    // A failed response, null data or a non-zero status all report status -1 with
                    // the server's code and message.
                    if (callback != null) {
                        callback.onAuthResult(-1, response.getCode(), response.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        KGLog.e(TAG, throwable.toString());
                        if (callback != null) {
                            callback.onAuthResult(-1, -1, throwable.getLocalizedMessage());
                        }
                    }
                });
    }

    private void refreshToken(final Callback callback) {
        // Skips when no user is logged in. Requests are limited to one per 24 hours, measured from
        // the time stored by RefreshTokenConsumer: a refresh 23 hours ago returns early, one 25
        // hours ago sends a request.
        if (!UserManager.getInstance().isLogin2()) {
            return;
        }
        if (isTestTokenRefresh) {
            isTestTokenRefresh = false;
            callback.onRefreshToken(UserManager.getInstance().getUserAuth());
        }
        long refreshTime = ConfigManager.getInstance().getTokenRefreshTime();
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int, so the product does not overflow before
        // it is compared with the long difference.
        if ((System.currentTimeMillis() - refreshTime) < (24 * 60 * 60 * 1000)) {
            return;
        }
        RxUtil.dispose(mRefreshTokenDisposable);
        mRefreshTokenDisposable = SingApi.refreshToken()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(new RefreshTokenConsumer(callback), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (KGLog.DEBUG) {
                            KGLog.i(TAG, "refreshToken, throwable: " + throwable);
                        }
                    }
                });
    }

    private void getDeviceStatus() {
        // Same 24-hour window, keyed on an update time that is written only when a response
        // succeeds with data. A failure therefore lets the next call try again.
        long lastModify = ConfigManager.getInstance().getDeviceStatusUpdateTime();
        if ((System.currentTimeMillis() - lastModify) < (24 * 60 * 60 * 1000)) {
            return;
        }

        RxUtil.dispose(mGetDeviceStatusDisposable);
        mGetDeviceStatusDisposable = SingApi.fetchDeviceStatus()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "getDeviceStatus, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        ConfigManager.getInstance().setDeviceStatusUpdateTime(System.currentTimeMillis());
                        // Only allowDownload == 1 is stored as true; any other value is stored as
                        // false.
                        ConfigManager.getInstance().setDeviceAllowDownload(response.getData().getAllowDownload() == 1);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Post-activation work, shared by every successful activation path and the skipped-activation
     * path. The token refresh runs only when a callback was given.
     */
    private void doAfterActiveSuccess(Callback callback) {
        getDeviceStatus();
        getDeviceInfoManager().reportDevice();
        ConfigManager.getInstance().refresh();
        if (callback != null) {
            refreshToken(callback);
        }
        AckManager.getInstance().onNetworkChanged();
        FileManager.getInstance().scheduleMoveDownloadData();
        VipInterestsConfigManager.getInstance().refreshConfig();
        PurchasedMvCache.getInstance().refreshPurchasedCache();
    }

    private DeviceReporter getDeviceInfoManager() {
        // Created lazily and not synchronized; activation callbacks on io threads and
        // doAfterActiveSuccess both reach it.
        if (deviceInfoManager == null) {
            deviceInfoManager = new DeviceReporter();
        }
        return deviceInfoManager;
    }

    public static void enableLog(boolean enable) {
        Log.i(TAG, "enableLog: " + enable);
        KGLog.setDebug(enable);
    }

    public static void onApplicationCreate(final Context context) {
        Log.i(TAG, "onApplicationCreate");
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        // Clears the exit flag before KGApplicationManager starts its foreground setup, so isExit
        // reads false during that setup.
        setExit(false);
        KGApplicationManager.getInstance().onApplicationCreateFore(context);
    }

    /**
     * @deprecated 使用 onApplicationCreate 替代
     */
    @Deprecated
    public static void onAppcationCreate(final Context context) {
        onApplicationCreate(context);
    }

    public static boolean isExit() {
        return mIsExit;
    }

    public static void setExit(boolean isExit) {
        mIsExit = isExit;
    }

    @Keep
    public interface Callback {
        /**
         * code is 0 on the skipped or already-active paths, the server code after an activation
         * response, -1 for errors, and the auth code after a failed auth.
         */
        void onInitResult(int code, String msg);

        void onRefreshToken(UserAuth userAuth);
    }

    public interface AuthStatusCallback {
        /**
         * status 0 means authorized; respCode and msg come from the server, or are -1 and a local
         * message on local failures.
         */
        void onAuthResult(int status, int respCode, String msg);
    }

    /**
     * Stores the refresh time on any successful response, even one without a new token, so
     * refreshToken does not ask again for 24 hours.
     */
    public static class RefreshTokenConsumer implements Consumer<Response<RefreshToken>> {
        public Callback callback;

        public RefreshTokenConsumer(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void accept(Response<RefreshToken> response) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "refreshToken, response: " + response);
            }
            if (response.isSuccess()) {
                ConfigManager.getInstance().setTokenRefreshTime(System.currentTimeMillis());
            }
            User cachedUser = UserManager.getInstance().getCachedUser();
            // The new auth is applied only when the server sets refresh to 1 and its user id
            // matches the cached user's id, ignoring case. A response for a user who has since
            // changed is therefore dropped.
            if (response.isSuccess() && response.getData() != null && response.getData().getRefresh() == 1 && cachedUser.getUserId().equalsIgnoreCase(response.getData().getUserId())) {
                cachedUser.setUserAuth(response.getData());
                UserManager.getInstance().saveUser(cachedUser);
                if (callback != null) {
                    callback.onRefreshToken(response.getData());
                }
            }
        }
    }

    @Keep
    public interface UserInfoRefreshCallback {
        void onRefreshUserInfoResult(int code, String msg);
    }

    /**
     * Builder-style settings. The constructor preloads stored values, setters return this for
     * chaining, and setConfig copies the fields into ConfigManager.
     */
    public static final class Config {

        /**
         * Keys for baseUrlProxyMap; getWechatQRCodeLoginUrl also reads KG_OPENPLAT (200).
         */
        public static final int BASEURL_PROXY_KEY_THIRDSSO = 100;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MDELAY = 101;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MLISTEN = 102;
        public static final int BASEURL_PROXY_KEY_KG_OPENPLAT = 200;
        public static final int BASEURL_PROXY_KEY_KG_BBSULBIG = 201;
        public static final int BASEURL_PROXY_KEY_WXAPI = 300;
        public int connectTimeout;// 连接超时时间(毫秒)
        public int readTimeout;// 读取超时时间(毫秒)
        public int forceMvPlayerDecodeMode;// MV播放器解码模式
        public int defaultSongQuality;// 默认的歌曲质量级别
        public HashMap<Integer, String> baseUrlProxyMap;
        public boolean ignoreCertExpiredOrNotYetValid;// 是否忽略https证书过期或尚未生效，设置true后，https会增加被监听的风险
        public long deviceTimestampOffset; // 设备时间与服务器时间的偏移量
        public boolean isSongPlayerCache; // 是否需要cache

        public Config() {
            // Any Throwable while reading stored values replaces every field with defaults: 10000
            // ms timeouts, quality 0, automatic decode, an empty proxy map, cert checks on, zero
            // offset and caching on.
            try {
                this.readTimeout = ConfigManager.getInstance().getReadTimeout();
                this.connectTimeout = ConfigManager.getInstance().getConnectTimeout();
                this.defaultSongQuality = ConfigManager.getInstance().getDefaultSongQuality();
                this.forceMvPlayerDecodeMode = ConfigManager.getInstance().getForceMvPlayerDecodeMode();
                this.baseUrlProxyMap = ConfigManager.getInstance().getBaseUrlProxyMap();
                this.ignoreCertExpiredOrNotYetValid = ConfigManager.getInstance().isIgnoreCertExpiredOrNotYetValid();
                this.deviceTimestampOffset = ConfigManager.getInstance().getDeviceTimestampOffset();
                this.isSongPlayerCache = ConfigManager.getInstance().isSongPlayerCache();
            } catch (Throwable throwable) {
                this.readTimeout = 10000;
                this.connectTimeout = 10000;
                this.defaultSongQuality = 0;
                this.forceMvPlayerDecodeMode = MV_DECODE_MODE_AUTO;
                this.baseUrlProxyMap = new HashMap<>();
                this.ignoreCertExpiredOrNotYetValid = false;
                this.deviceTimestampOffset = 0L;
                this.isSongPlayerCache = true;
                throwable.printStackTrace();
            }
        }


        /**
         * Converts to whole milliseconds using TimeUnit truncation. It rejects negative durations,
         * a null unit, more than Integer.MAX_VALUE ms, and non-zero durations that truncate to 0;
         * for example, 500 MICROSECONDS becomes 0 ms and is "too small", while 3 SECONDS returns
         * 3000.
         */
        public static int checkDuration(String name, long duration, TimeUnit unit) {
            if (duration < 0) {
                throw new IllegalArgumentException(name + " < 0");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            long millis = unit.toMillis(duration);
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + " too large.");
            }
            if (millis == 0 && duration > 0) {
                throw new IllegalArgumentException(name + " too small.");
            }
            return (int) millis;
        }

        public Config baseUrlProxyMap(HashMap<Integer, String> proxyMap) {
            // Keeps the caller's map object itself, so later changes the caller makes to that map
            // show up here.
            this.baseUrlProxyMap = proxyMap;
            return this;
        }

        public HashMap<Integer, String> getBaseUrlProxyMap() {
            return baseUrlProxyMap;
        }

        public Config connectTimeout(long timeout, TimeUnit timeUnit) {
            this.connectTimeout = checkDuration("connect-timeout", timeout, timeUnit);
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public Config readTimeout(long timeout, TimeUnit timeUnit) {
            this.readTimeout = checkDuration("read-timeout", timeout, timeUnit);
            return this;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public Config defaultSongQuality(int defaultSongQuality) {
            this.defaultSongQuality = defaultSongQuality;
            return this;
        }

        public int getDefaultSongQuality() {
            return defaultSongQuality;
        }

        @Deprecated
        public Config forceMvPlayerDeCodeType(int forceMvPlayerDecodeMode) {
            this.forceMvPlayerDecodeMode = forceMvPlayerDecodeMode;
            return this;
        }

        public Config forceMvPlayerDecodeMode(int forceMvPlayerDecodeMode) {
            this.forceMvPlayerDecodeMode = forceMvPlayerDecodeMode;
            return this;
        }

        @Deprecated
        public int getForceMvPlayerDecodeType() {
            return forceMvPlayerDecodeMode;
        }

        public int getForceMvPlayerDecodeMode() {
            return forceMvPlayerDecodeMode;
        }

        public Config ignoreCertExpiredOrNotYetValid(boolean shouldIgnore, long deviceTimestampOffset) {
            // Sets both values together, mirroring setIgnoreCertExpiredOrNotYetValid on the SDK
            // instance.
            this.ignoreCertExpiredOrNotYetValid = shouldIgnore;
            this.deviceTimestampOffset = deviceTimestampOffset;
            return this;
        }

        public boolean isIgnoreCertExpiredOrNotYetValid() {
            return this.ignoreCertExpiredOrNotYetValid;
        }

        public Config deviceTimestampOffset(long deviceTimestampOffset) {
            this.deviceTimestampOffset = deviceTimestampOffset;
            return this;
        }

        public long getDeviceTimestampOffset() {
            return this.deviceTimestampOffset;
        }

        public Config songPlayerCache(boolean isCache) {
            this.isSongPlayerCache = isCache;
            return this;
        }

        public boolean isSongPlayerCache() {
            return this.isSongPlayerCache;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "connectTimeout=" + connectTimeout +
                    ", readTimeout=" + readTimeout +
                    ", forceMvPlayerDecodeMode=" + forceMvPlayerDecodeMode +
                    ", defaultSongQuality=" + defaultSongQuality +
                    ", baseUrlProxyMap=" + baseUrlProxyMap +
                    ", ignoreCertExpiredOrNotYetValid=" + ignoreCertExpiredOrNotYetValid +
                    ", deviceTimestampOffset=" + deviceTimestampOffset +
                    ", isSongPlayerCache=" + isSongPlayerCache +
                    '}';
        }
    }

    /**
     * 检测是否需要初始化
     *
     * @param context
     */
    public boolean notInitialized(Context context) {
        // True only when isInitialized is false and no flag is persisted under getPid() +
        // getDeviceId(); those getters may first reload the ids from ConfigManager.
        return !(isInitialized ? true : ConfigManager.getInstance().getBoolean(getPid() + getDeviceId(), false));
    }

    public void addWXAppletControlImpl(IWxAppletControl iWXAppletControl) {
        // Registration is kept by WxAppletManager; removeWXAppletControlImpl undoes it.
        WxAppletManager.getInstance().addWXAppletControlImpl(iWXAppletControl);
    }

    public void removeWXAppletControlImpl(IWxAppletControl iWXAppletControl) {
        WxAppletManager.getInstance().removeWXAppletControlImpl(iWXAppletControl);
    }

}
