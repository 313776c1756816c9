/*
 * Holds the qrcode and ticket strings of one answer. Both field names equal their JSON keys, so
 * Gson needs no @SerializedName, and either field is null when its key is absent.
 */
package com.zaltatro.ultimatetv.entity;

public class KgQRCodeUrl {

    public String qrcode;
    public String ticket;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "KgQRCodeUrl{qrcode='" + qrcode + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
