/*
 * Fetches a feedback QR payload from UserApi on the io scheduler, encodes it into a bitmap with
 * QRCodeUtil on the main thread, and reports success or failure to an optional LoadCallback. One
 * Disposable tracks the request. Each new load, failure and teardown disposes it first, so at most
 * one request is live.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.entity.UserFeedbackQrData;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.qrcode.QRCodeUtil;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

@Keep
public class FeedbackKgQRCodeView extends BaseQRCodeView {

    public final String TAG = FeedbackKgQRCodeView.class.getSimpleName() + hashCode();
    public LoadCallback mCallback;
    /**
     * The only live request; replaced on each loadQRCode.
     */
    public Disposable mGetQRCodeUrlDisposable;


    public FeedbackKgQRCodeView(@NonNull Context context) {
        super(context);
    }

    public FeedbackKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void disposeAll() {
        KGLog.d(TAG, "disposeAll");
        RxUtil.dispose(mGetQRCodeUrlDisposable);
    }

    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        // Cancels any earlier request so a reload cannot deliver two results.
        disposeAll();
        mGetQRCodeUrlDisposable = UserApi.getFeedbackQrCode()
                .subscribeOn(KGSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQRCodeResponse, this::handleQRCodeError);
    }

    private void handleQRCodeResponse(Response<UserFeedbackQrData> response) {
        // A successful response with null data still counts as a failure.
        if (response.isSuccess() && response.getData() != null) {
            loadQRCodeSuccess(response.getData());
        } else {
            loadQRCodeFailed(response.getCode(), response.getMsg());
        }
    }

    /**
     * Encodes at the raw constant 470, not the dip-converted size used for the layout. The
     * callback is invoked through CallbackUtil, which checks it for null.
     */
    public void loadQRCodeSuccess(UserFeedbackQrData feedbackQrData) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadQRCodeSuccess, kgQRCodeUrl: " + feedbackQrData);
        }
        mPbLoading.setVisibility(GONE);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(feedbackQrData.getQrcode(), DEFAULT_QRCODE_SIZE);
        mIvQRCode.setImageBitmap(bitmap);
        CallbackUtil.catchAndCheckNull(mCallback, LoadCallback::onSuccess);
    }

    /**
     * Only the request is disposed and the callback told; the spinner and image are left as they
     * are.
     */
    private void loadQRCodeFailed(int errorCode, String errorMsg) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadQRCodeFailed, code: " + errorCode + ", msg: " + errorMsg);
        }
        disposeAll();
        CallbackUtil.catchAndCheckNull(mCallback, callback -> callback.onError(errorCode, errorMsg));
    }

    /**
     * An IOException maps to CODE_NET_EXCEPTION and anything else to CODE_FAILED. The exception
     * message, which may be null, is passed along.
     */
    private void handleQRCodeError(Throwable e) {
        final int errorCode;
        if (e instanceof IOException) {
            errorCode = ErrorCode.CODE_NET_EXCEPTION;
        } else {
            errorCode = ErrorCode.CODE_FAILED;
        }
        String errorMsg = e.getMessage();
        loadQRCodeFailed(errorCode, errorMsg);
    }

    @Override
    public void onViewDestroy() {
        KGLog.d(TAG, "releaseView");
        disposeAll();
    }

    public void setLoadQrCallback(LoadCallback loadQrCallback) {
        this.mCallback = loadQrCallback;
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

    public interface LoadCallback {

        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

}
