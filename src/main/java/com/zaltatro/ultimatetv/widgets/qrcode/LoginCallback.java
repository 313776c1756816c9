/*
 * Lists the events a login QR code view reports: code shown, code expired, load failure and login
 * result; @Keep keeps shrinking tools from removing or renaming them.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import androidx.annotation.Keep;

/**
 * What a login QR code view reports.
 */
@Keep
public interface LoginCallback {

    void onQRCodeDisplay();

    void onQRCodeExpired();

    void loadError(int code, String msg);

    /**
     * @param result 0 when logged in
     */
    void loginResult(int result, String msg);
}
