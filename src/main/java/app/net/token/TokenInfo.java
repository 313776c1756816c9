/*
 * Holds an access token, a refresh token, a user id and a device id, and stamps the moment of
 * construction using SystemClock.elapsedRealtime. That clock counts milliseconds since boot and is
 * not moved by wall-clock changes. isExpired compares the current reading with that stamp. None of
 * the setters resets createdAt, so replacing the access token does not extend the object's
 * lifetime.
 */
package app.net.token;

import android.os.SystemClock;

public class TokenInfo {
    public String accessToken;
    public String refreshToken;
    public String userId;
    public String deviceId;
    public long createdAt;

    public TokenInfo(String accessToken, String refreshToken,String userId,String deviceId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userId = userId;
        this.deviceId = deviceId;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isExpired() {
        // For example, a reading 5001 ms after construction gives 5001 > 5000, so the token counts
        // as expired; at exactly 5000 ms it does not.
        return SystemClock.elapsedRealtime() - createdAt > 5000;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
