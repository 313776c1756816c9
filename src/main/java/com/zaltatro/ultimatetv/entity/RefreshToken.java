/*
 * Extends UserAuth with an int read from the JSON key refresh; toString prints that value alone.
 */
package com.zaltatro.ultimatetv.entity;

public class RefreshToken extends UserAuth {

    public int refresh;

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "RefreshToken{refresh=" + refresh +
                '}';
    }
}
