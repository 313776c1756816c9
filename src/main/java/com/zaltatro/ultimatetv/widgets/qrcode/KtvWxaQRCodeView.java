/*
 * Builds its QR code in steps. WxAppletManager supplies an identity code through mWxaCallback, a
 * UserApi token is used to ask WeChatApiClient for an image, and the decoded bitmap is shown. A 20
 * second timer guards the wait for the identity code and is cancelled when one arrives. The same
 * manager callback reports expiry, which shows the expired overlay, and binding, which is
 * forwarded to Callback. Two Disposables hold the timer and the image request, and teardown also
 * passes null to the manager's setCallback.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.api.UserApi;
import wxa.auth.WeChatApiClient;

import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.entity.KgWxaToken;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.IOUtils;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Keep
public class KtvWxaQRCodeView extends BaseQRCodeView {

    /**
     * Static and without a hash code, unlike the base TAG that it hides.
     */
    public final static String TAG = KtvWxaQRCodeView.class.getSimpleName();

    public Disposable mGetWxaQRCodeDisposable;
    public Disposable mGetIdTimeoutDisposable;
    /**
     * Set when a JSON error triggers a token-refresh retry and cleared only when an image arrives,
     * so there is at most one retry until a success.
     */
    public boolean mIsRefresh;
    public Callback mCallback;

    public final WxAppletManager.IdentityCodeCallback mWxaCallback = new WxAppletManager.IdentityCodeCallback() {
        @Override
        public void onIdentityCode(String identifyCode) {
            KtvWxaQRCodeView.this.getQRCode(identifyCode);
        }

        @Override
        public void onNetworkError() {
            KtvWxaQRCodeView.this.loadQRCodeFailed(ErrorCode.CODE_NET_EXCEPTION, "无网络，请检查网络");
        }

        @Override
        public void onExpired() {
            KtvWxaQRCodeView.this.onQRCodeExpired();
        }

        @Override
        public void bindSuccess() {
            if (mCallback != null) {
                mCallback.bindSuccess();
            }
        }
    };

    public KtvWxaQRCodeView(@NonNull Context context) {
        super(context);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onBitmapReady(Bitmap qrCode) {
        showQRCode(qrCode);
    }

    /**
     * Observable.timer emits once and then completes after 20 seconds. Only completion is handled,
     * which calls onIdTimeout. Disposing the previous timer first keeps one deadline per load.
     */
    private void startIdTimeout() {
        RxUtil.dispose(mGetIdTimeoutDisposable);
        mGetIdTimeoutDisposable = Observable.timer(LOADING_TIME_OUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        item -> {
                        },
                        e -> {
                        },
                        this::onIdTimeout
                );
    }

    private void onIdTimeout() {
        loadQRCodeFailed(-1, "加载超时，请重试");
    }

    /**
     * Cancels the deadline first, because any identity code, valid or not, ends the wait. An empty
     * code or "0" fails at once without a request.
     */
    private void getQRCode(String identifyCode) {
        RxUtil.dispose(mGetIdTimeoutDisposable);
        if (TextUtils.isEmpty(identifyCode) || "0".equals(identifyCode)) {
            loadQRCodeFailed(-1, "二维码加载失败，请重试(identifyCode empty)");
            return;
        }
        RxUtil.dispose(mGetWxaQRCodeDisposable);
        mGetWxaQRCodeDisposable = getQRCode(identifyCode, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBitmapReady, this::handleLoadError);
    }

    @Override
    public void disposeAll() {
        RxUtil.dispose(mGetWxaQRCodeDisposable);
        RxUtil.dispose(mGetIdTimeoutDisposable);
    }

    /**
     * Asks the manager for an identity code and starts the deadline; the image request begins
     * later, in getQRCode.
     */
    @Override
    public void loadQRCode() {
        WxAppletManager.getInstance().getIdentityCode(mWxaCallback);
        startIdTimeout();
    }

    /**
     * Errors from the token and image steps all report code -1 with the exception message.
     */
    private void handleLoadError(Throwable e) {
        int errCode = -1;
        String errMsg = e.getMessage();
        loadQRCodeFailed(errCode, errMsg);
    }

    /**
     * Disposes both the image request and the timer, then notifies the callback if one is set.
     */
    private void loadQRCodeFailed(int errCode, String errMsg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + errCode + ", msg: " + errMsg);
        disposeAll();
        Callback callback = mCallback;
        if (callback != null) {
            callback.loadError(errCode, errMsg);
        }
    }

    /**
     * Only shows the overlay; its button, wired in the base class, hides the overlay and reloads.
     */
    private void onQRCodeExpired() {
        mFlExpired.setVisibility(VISIBLE);
        Callback callback = mCallback;
        if (callback != null) {
            callback.onQRCodeExpired();
        }
    }

    /**
     * Cancels work, then passes null to the manager's setCallback.
     */
    @Override
    public void onViewDestroy() {
        disposeAll();
        WxAppletManager.getInstance().setCallback(null);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
    @Keep
    public interface Callback {

        void onQRCodeDisplay();

        void loadError(int errCode, String errMsg);

        void onQRCodeExpired();

        void bindSuccess();
    }

    /**
     * Fetches the token on io, requests the code image from WeChatApiClient with its access token
     * and idKey, then parses the reply. isNeedRefresh goes to getWxaToken, and the retry path sets
     * it true.
     */
    private Observable<Bitmap> getQRCode(String idKey, boolean isNeedRefresh) {
        return UserApi.getWxaToken(isNeedRefresh)
                .subscribeOn(KGSchedulers.io())
                .flatMap(response -> {
                    KGLog.d(TAG, "getKgWxaToken: " + (response.isSuccess() ? response.getData() : response));
                    if (response.isSuccess() && response.getData() != null) {
                        return WeChatApiClient.getInstance().getUnlimitedQrCode(((KgWxaToken) response.getData()).getAccessToken(), idKey);
                    } else {
                        return Observable.error(new Exception("getKgWxaToken failed!"));
                    }
                })
                .flatMap(response -> parseQRCodeResponse(idKey, response));
    }

    /**
     * parse qrcode
     */
    private ObservableSource parseQRCodeResponse(String retryIdKey,
                                   Response<ResponseBody> response) throws IOException {
        final String errMsg;
        if (response.body() != null) {
            if ("application".equals(response.body().contentType().type())) {
                String result = response.body().string();
                KGLog.i(TAG, "getQRCode response.body: " + result);
                // Example: the first error body containing "errmsg" after its first character sets
                // mIsRefresh and returns a new chain with a refreshed token. A second such body
                // fails with the body text as the message.
                if (result.indexOf("errmsg") > 0) {
                    // 返回错误时刷新 token 重试一次
                    if (!mIsRefresh) {
                        mIsRefresh = true;
                        return getQRCode(retryIdKey, true);
                    }
                }
                errMsg = result;
            } else { // 走到这里就是返回图片的流了
                // A decode exception is printed and leaves bitmap null, and the stream is closed
                // either way.
                mIsRefresh = false;
                InputStream inputStream = response.body().byteStream();
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
                return Observable.just(bitmap);
            }
        } else {
            errMsg = "getQRCode failed!";
        }
        return Observable.error(new Exception(errMsg));
    }

    /**
     * Starts the manager's bind timeout only once a code is on screen.
     */
    private void showQRCode(Bitmap QRCode) {
        mFlExpired.setVisibility(GONE);
        mPbLoading.setVisibility(GONE);
        mIvQRCode.setImageBitmap(QRCode);
        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
        WxAppletManager.getInstance().startBindTimeout();
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }
}
