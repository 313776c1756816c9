/*
 * Overrides the two network steps of LoginKgQRCodeView. The QR code URL comes from
 * UserApi.getWechatQrCode, keyed by this app's package name. A ticket is checked with
 * UserApi.authorizeByWechatTicket. Everything else stays with the base view.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.UserAuth;

import io.reactivex.Observable;

/**
 * Login by WeChat: the same flow as LoginKgQRCodeView with the WeChat code and ticket check.
 */
public class LoginWxQRCodeView extends LoginKgQRCodeView {

    /**
     * The three standard View constructors, each passed straight to the base view.
     */
    public LoginWxQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Observable<Response<KgQRCodeUrl>> loadQRCodeUrl() {
        return UserApi.getWechatQrCode(getContext().getPackageName());
    }

    @Override
    public Observable<Response<UserAuth>> checkAuth(String ticket) {
        return UserApi.authorizeByWechatTicket(ticket);
    }
}
