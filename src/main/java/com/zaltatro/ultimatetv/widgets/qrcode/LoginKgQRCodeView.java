/*
 * Runs a QR-code login: loadQRCode fetches a code and ticket, and loadQRCodeSuccess draws the code
 * and starts startCheckKgAuth, which polls authorization once a second until it succeeds or the
 * code expires. After authorization it saves the auth and fetches user info. It may then hand
 * control to LoginInterruptCallback when the scanned account differs from the earlier cached one;
 * otherwise it fetches member info, saves the user and ends in loginResult. loginResult broadcasts
 * a login intent on success or restores the earlier account on failure, then notifies
 * LoginCallback. Four Disposable fields track the in-flight requests.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.cache2.UserManager;
import app.net.api.KsingApi;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.qrcode.QRCodeUtil;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * 生成登录二维码
 */
@Keep
public class LoginKgQRCodeView extends BaseQRCodeView {
    /**
     * hashCode is appended so log lines from different instances can be told apart.
     */
    public final String TAG = LoginKgQRCodeView.class.getSimpleName() + hashCode();

    public Disposable mRefreshTokenDisposable;
    public Disposable mGetKsingMemberInfoDisposable;
    public Disposable mGetQRCodeUrlDisposable;
    public Disposable mAuthDisposable;
    /**
     * Account cached when polling began; loginResult restores it on failure and handleUserInfo
     * compares it with the scanned account.
     */
    public User mPreUser;
    public LoginCallback mCallback;
    /**
     * When true and a different earlier account exists, handleUserInfo stops before the member
     * fetch and defers to mInterruptCallback.
     */
    public boolean mIsInterruptLogin = false;
    public LoginInterruptCallback mInterruptCallback;

    public LoginKgQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewDestroy() {
        KGLog.d(TAG, "releaseView");
        disposeAll();
    }

    @Override
    public void disposeAll() {
        KGLog.d(TAG, "disposeAll");
        // Only the QR fetch and the polling chain are cancelled here; the token-exchange and
        // member-info disposables are disposed only when those requests are restarted.
        RxUtil.dispose(mAuthDisposable);
        RxUtil.dispose(mGetQRCodeUrlDisposable);
    }

    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        // Cancels any earlier fetch and any polling of an old ticket, so a reload does not leave
        // the previous code's poll running.
        disposeAll();

        // 网络请求
        mGetQRCodeUrlDisposable = loadQRCodeUrl()
                .subscribeOn(KGSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleQRCodeResponse,
                        this::handleQRCodeError
                );
    }

    private void handleQRCodeResponse(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            loadQRCodeSuccess((KgQRCodeUrl) response.getData());
        } else {
            loadQRCodeFailed(response.getCode(), response.getMsg());
        }
    }

    private void handleQRCodeError(Throwable throwable) {
        // Any IOException maps to the network error code, and every other throwable maps to the
        // generic failure code.
        loadQRCodeFailed(throwable instanceof IOException ? ErrorCode.CODE_NET_EXCEPTION : ErrorCode.CODE_FAILED, throwable.getMessage());
    }

    private void loadQRCodeFailed(int code, String msg) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        }
        // Disposing here also stops polling left from an earlier code when a reload fails.
        disposeAll();
        CallbackUtil.catchAndCheckNull(mCallback, onLoginCallback -> onLoginCallback.loadError(code, msg));
    }

    /**
     * Returns the request unsubscribed; loadQRCode chooses the threads and subscribes.
     */
    public Observable<Response<KgQRCodeUrl>> loadQRCodeUrl() {
        return UserApi.getLoginQrCode();
    }

    public void loadQRCodeSuccess(KgQRCodeUrl kgQRCodeUrl) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadQRCodeSuccess, kgQRCodeUrl: " + kgQRCodeUrl);
        }

        // 清理loading
        mPbLoading.setVisibility(GONE);

        // 生成二维码
        mIvQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(kgQRCodeUrl.getQrcode(), 470));

        CallbackUtil.catchAndCheckNull(mCallback, LoginCallback::onQRCodeDisplay);

        // 校验授权是否登录成功
        startCheckKgAuth(kgQRCodeUrl.getTicket());
    }

    private void onLogin() {
        mPbLoading.setVisibility(VISIBLE);
    }

    // 校验登录是否成功，成功后调用loginResult
    public void startCheckKgAuth(String ticket) {
        KGLog.d(TAG, "startCheckKgAuth");

        // Disposing first keeps a single poll running, always for the newest ticket.
        RxUtil.dispose(mAuthDisposable);

        // 用户信息
        final User user = new User();
        // The snapshot is taken before fetchUserInfo calls saveUserAuth, so it holds the account
        // in use before this scan.
        mPreUser = UserManager.getInstance().getCachedUser();

        // 开始轮询，每1秒1次
        mAuthDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .flatMap(tick -> checkAuthPoll(ticket, tick))
                .subscribeOn(KGSchedulers.io())
                .retry(this::shouldRetryAuth)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(this::shouldStopPolling)
                .filter(response -> response.isSuccess() && response.getData() != null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onAuthConfirmed)
                .observeOn(KGSchedulers.io())
                .flatMap(response -> fetchUserInfo(user, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleUserInfo(user, response),
                        this::onCheckAuthError
                );
    }

    /**
     * The tick value is ignored; every tick re-sends the same ticket.
     */
    private ObservableSource<Response<UserAuth>> checkAuthPoll(String ticket, Long tick) {
        return checkAuth(ticket);
    }

    private boolean shouldRetryAuth(Throwable throwable) {
        KGLog.d(TAG, "startCheckKgAuth, retry throwable: " + throwable.getLocalizedMessage());
        // Always returning true makes retry resubscribe after every error, restarting the interval
        // from tick 0.
        return true;
    }

    /**
     * Runs on the main thread because it may show mFlExpired. It returns true for a successful
     * authorization, which the next filter passes, or for an expired code, which the filter drops;
     * any other code keeps polling.
     */
    private boolean shouldStopPolling(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            return true;
        }

        if (response.getCode() == ErrorCode.QR_CODE_EXPIRED) {
            if (isExpiredEnabled) {
                mFlExpired.setVisibility(VISIBLE);
            }
            KGLog.d(TAG, "startCheckKgAuth, CODE_QRCODE_TIMEOUT");
            CallbackUtil.catchAndCheckNull(mCallback, LoginCallback::onQRCodeExpired);
            return true;
        }
        return false;
    }

    private void onAuthConfirmed(Response response) {
        onLogin();
    }

    private ObservableSource<Response<UserInfo>> fetchUserInfo(User user, Response response) {
        KGLog.d(TAG, "startCheckKgAuth, flatMap response: " + response);
        // Cancels token-exchange and member-info requests left from a previous login attempt
        // before this one proceeds.
        RxUtil.dispose(mRefreshTokenDisposable);
        RxUtil.dispose(mGetKsingMemberInfoDisposable);

        user.setUserAuth((UserAuth) response.getData());
        UserManager.getInstance().saveUserAuth((UserAuth) response.getData());

        return UserApi.getUserInfo()
                .retryWhen(new RetryWhenHandler(2));
    }

    private void handleUserInfo(User user, Response response) {
        KGLog.d(TAG, "startCheckKgAuth, subscribe response: " + response);
        boolean isSuccess = response.isSuccess();
        if (isSuccess && response.getData() != null) {
            // The id is saved before add and restored after it, so the id carried by the auth wins
            // over any id the user info sets.
            String userId = user.getUserId();
            user.add((UserInfo) response.getData());
            user.setUserId(userId);
            // 当扫出来的用户与上一次使用的用户不一致，
            // 且开启了interrupt登录，
            // 则触发interrupt回调，由用户决策登录哪一个账户
            if (mIsInterruptLogin && mPreUser != null && !mPreUser.getUserId().equalsIgnoreCase(((UserInfo) response.getData()).getUserId())) {
                mInterruptCallback.onLoginInterrupt(user, mPreUser);
                return;
            }
            // 获取K歌会员信息
            getKsingMemberInfo(user);
        } else {
            // 获取用户信息失败
            loginResult(response.getCode(), response.getMsg());
        }
    }

    private void onCheckAuthError(Throwable throwable) {
        loginResult(throwable);
    }

    public Observable<Response<UserAuth>> checkAuth(String ticket) {
        return UserApi.authorizeQrCode(ticket);
    }

    private void loginResult(Throwable throwable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loginResult, throwable: " + throwable.toString());
        }
        // Only SocketTimeoutException maps to the network code here, whereas handleQRCodeError
        // maps any IOException.
        if (throwable instanceof SocketTimeoutException) {
            loginResult(ErrorCode.CODE_NET_EXCEPTION, throwable.getMessage());
        } else {
            loginResult(ErrorCode.CODE_FAILED, throwable.getMessage());
        }
    }

    private void getKsingMemberInfo(User user) {
        KGLog.d(TAG, "getUserInfo");
        RxUtil.dispose(mGetKsingMemberInfoDisposable);
        mGetKsingMemberInfoDisposable = KsingApi.fetchKsingMember()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(KGSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleKsingMember(user, response),
                        this::onKsingMemberError
                );
    }

    private void handleKsingMember(User user, Response response) {
        KGLog.d(TAG, "getKsingMemberInfo, subscribe, KsingMember: " + response);
        boolean isSuccess = response.isSuccess();
        if (isSuccess && response.getData() != null) {
            user.addKsingMember((KsingMember) response.getData());
            // The full user is saved only after member info arrives; loginResult(0) then reads the
            // cached user back for the broadcast.
            UserManager.getInstance().saveUser(user);
            loginResult(0, "登录成功");
        } else {
            // 获取K歌会员信息失败，退出用户信息
            loginResult(response.getCode(), response.getMsg());
        }
    }

    private void onKsingMemberError(Throwable throwable) {
        loginResult(throwable);
    }

    public void loginUserAfterInterrupt(User user) {
        KGLog.d(TAG, "loginUser, user: " + user);

        // If the chosen account is the one currently cached, its token is kept and only membership
        // is fetched; otherwise the token is exchanged first.
        String userId = UserManager.getInstance().getCachedUser().getUserId();
        // 如果是同一个用户，直接获取KSingMember
        if (user.getUserId().equals(userId)) {
            getKsingMemberInfo(user);
            return;
        }

        // 刷新token
        RxUtil.dispose(mRefreshTokenDisposable);
        // Subscribe is on io and observe is on the main thread, so handleRefreshToken runs on the main thread.
        // getKsingMemberInfo returns its result on the main thread.
        mRefreshTokenDisposable = UserApi.exchangeUserToken(user.getUserId(), user.getToken())
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(KGSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleRefreshToken(user, response),
                        this::onRefreshTokenError
                );
    }

    private void handleRefreshToken(User user, Response response) {
        KGLog.d(TAG, "loginUser, response: " + response);

        if (response.isSuccess() && response.getData() != null) {
            ((UserAuth) response.getData()).setExpireTime(user.getExpireTime());
            UserManager.getInstance().saveUserAuth((UserAuth) response.getData());

            user.setUserAuth((UserAuth) response.getData());
            // 获取K歌会员信息
            getKsingMemberInfo(user);
        } else {
            loginResult(response.getCode(), response.getMsg());
        }
    }

    private void onRefreshTokenError(Throwable throwable) {
        loginResult(throwable);
    }

    private void loginResult(int code, String msg) {
        if (KGLog.DEBUG) {
            KGLog.w(TAG, "loginResult, code: " + code + ", msg: " + msg);
        }

        // Stops polling before reporting, so a later tick cannot produce a second result.
        disposeAll();

        if (code == 0) {
            Intent intent = new Intent("com.zaltatro.ultimatetv.action.login");
            // The broadcast carries whatever UserManager has cached, which on the success path is
            // the user saved in handleKsingMember.
            intent.putExtra("user", UserManager.getInstance().getCachedUser());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            if (KGLog.DEBUG) {
                KGLog.w(TAG, "loginResult, User: " + UserManager.getInstance().getCachedUser());
            }
        } else {
            // Every nonzero code either saves back the earlier account or clears the user, undoing
            // the auth saved during fetchUserInfo.
            if (mPreUser != null) {
                UserManager.getInstance().saveUserAndNotify(mPreUser, false);
            } else {
                UserManager.getInstance().clearUser(false);
            }
        }

        CallbackUtil.catchAndCheckNull(mCallback, onLoginCallback -> onLoginCallback.loginResult(code, msg));
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }

    @Override
    public void setLoadWhenVisible(boolean visible) {
        super.setLoadWhenVisible(visible);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setLoginCallback(LoginCallback callback) {
        mCallback = callback;
    }

    /**
     * The callback must be given whenever interruption is enabled, because handleUserInfo calls it
     * without a null check.
     */
    public void setInterruptLogin(boolean interruptEnabled, LoginInterruptCallback callback) {
        mIsInterruptLogin = interruptEnabled;
        mInterruptCallback = callback;
    }

    @Keep
    public interface LoginInterruptCallback {
        void onLoginInterrupt(User newUser, User preUser);
    }

}
