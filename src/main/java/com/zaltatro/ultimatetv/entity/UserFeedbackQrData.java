/*
 * Holds one qrcode string read from the JSON key qrcode, with a getter, a setter and a toString.
 */
package com.zaltatro.ultimatetv.entity;

public class UserFeedbackQrData {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public String toString() {
        return "UserFeedbackQrData{qrcode='" + qrcode + '\'' +
                '}';
    }
}
