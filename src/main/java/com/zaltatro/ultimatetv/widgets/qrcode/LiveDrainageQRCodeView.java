/*
 * Shows a QR code for a URL formed by appending a room id to a domain prefix; both parts can be
 * set and start with defaults. loadQRCode joins the two strings and hands the result to
 * loadQRCodeSuccess. That method hides the progress view, sizes the bitmap to the image view and
 * notifies the optional Callback. A null prefix or id reports a failure through loadError instead.
 * No request is made, so disposeAll has nothing to cancel.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.qrcode.QRCodeUtil;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * 生成直播引流二维码
 */
@Keep
public class LiveDrainageQRCodeView extends BaseQRCodeView {

    public static final String TAG = LiveDrainageQRCodeView.class.getSimpleName();

    public Callback mCallback;
    /**
     * Default room id appended to mDomainName; setLiveRoomId replaces it, and setting null makes
     * loadQRCode report a failure.
     */
    public String mRoomId = "1241678";
    public String mDomainName = "https://live-room.example/?pullType=room&roomId=";

    public LiveDrainageQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LiveDrainageQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDrainageQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public void onViewDestroy() {
        KGLog.d(TAG, "releaseView");
    }

    @Override
    public void disposeAll() {

    }

    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode");
        // Concatenating a null would yield the text "null" rather than fail, so both parts are
        // checked first; an empty string still passes.
        if (mDomainName != null && mRoomId != null) {
            loadQRCodeSuccess(mDomainName + mRoomId);
        } else {
            loadQRCodeFailed(-1, "直播引流url不合法");
        }
    }

    private void onLoading() {
        mPbLoading.setVisibility(VISIBLE);
    }

    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        if (mCallback != null) {
            mCallback.loadError(code, msg);
        }
    }

    public void loadQRCodeSuccess(String url) {
        // 清理
        mPbLoading.setVisibility(GONE);

        // 二维码尺寸
        int width = mIvQRCode.getWidth();
        int height = mIvQRCode.getHeight();
        // Fallback size used while the view has not been laid out and reports zero; for example, a
        // 300x400 view gives a 300-pixel square.
        int length = 470;
        if (width > 0 && height > 0) {
            length = Math.min(width, height);
        }

        mIvQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, length));

        if (mCallback != null) {
            mCallback.onQRCodeDisplay();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setLiveRoomId(String id){
        mRoomId=id;
    }

    public void setLiveDrainageDomainName(String domainName){
        mDomainName=domainName;
    }

    @Keep
    public interface Callback {
        void onQRCodeDisplay();

        void loadError(int code, String msg);
    }

}
