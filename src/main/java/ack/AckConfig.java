/*
 * Holds network settings for the ack layer. Process-wide timeouts and flags live in mutable static
 * fields, and each instance carries its own client version, device type and enable switches with
 * getters and setters. Subclasses must supply the retry policy factory, the readiness check,
 * release, the callback and the timeout. Every other query has a default that reports false, zero
 * or null until a subclass overrides it.
 */
package ack;

import android.util.Pair;

import ack.retry.mode.AckCallback;

import com.zaltatro.ultimatetv.ack.AckHostConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import ack.retry.mode.RetryModeFactory;

public abstract class AckConfig {
    /**
     * This holds 1 as one of the int constants 1..4, unlike the timeouts below, which are
     * durations.
     */
    public static final int CONNECT_TIMEOUT = 1;
    public static final int TYPE_HTTPS = 2;
    public static final int TYPE_HTTP = 3;
    /**
     * These are static and non-final, so a change applies to every instance and to the whole
     * process at once.
     */
    public static boolean DEBUG_ENABLED = true;
    public static final int TYPE_TCP = 4;
    public static boolean FORCE_HTTPS = false;
    /**
     * Timeouts are in milliseconds: 10 * 1000 is ten seconds and 15 * 1000 is fifteen seconds.
     */
    public static int READ_TIMEOUT = 10 * 1000;
    public static boolean USE_CACHE = false;
    public static int WRITE_TIMEOUT = 10 * 1000;
    public static int CALL_TIMEOUT = 15 * 1000;
    public static int PING_TIMEOUT = 15 * 1000;
    public static int IDLE_TIMEOUT = 20 * 1000;
    public static int KEEP_ALIVE_TIMEOUT = 20 * 1000;
    public static int MAX_RETRIES = 1;
    /**
     * These per-instance defaults apply until a setter replaces them, and they are independent of
     * the static settings above.
     */
    public String clientVersion = "201";
    public String deviceType = "Phone";
    public boolean enabled = true;
    public boolean retryEnabled = true;

    // Marks values taken from the int constants 1..4 above
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigMarker {
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The defaults below report false, 0 or null, so a subclass overrides only the queries it
     * supports. Callers of the base versions of getUserAgent, resolveHostPair, resolveUrl and
     * getToken receive null.
     */
    public boolean isProxyEnabled() {
        return false;
    }

    public boolean isHostBlocked(String host) {
        return false;
    }

    public int getMaxRetryCount() {
        return 0;
    }

    /**
     * Subclasses must return the factory that supplies retry modes for this configuration.
     */
    public abstract RetryModeFactory getRequestPolicy();

    public int getRetryCount() {
        return 0;
    }

    public long getRetryIntervalMillis() {
        return 0;
    }

    public long getSessionTimeMillis() {
        return 0;
    }

    public String getUserAgent() {
        return null;
    }

    public abstract boolean isReady();

    /**
     * The base version rejects every URL, because it returns false whatever is passed.
     */
    public boolean isUrlValid(String url) {
        return false;
    }

    public abstract void release();

    public Pair<String, String> resolveHostPair(String str, String str2) {
        return null;
    }

    public String resolveUrl(String url, List<AckHostConfig.UrlHost> list) {
        return null;
    }

    public abstract void setCallback(AckCallback ackCallback);

    public abstract void setTimeout(long j);

    public int getErrorCode() {
        return 0;
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isWhitelisted(String str) {
        return false;
    }

    public String getToken() {
        return null;
    }

    public boolean isSecure() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }

    public boolean isTimedOut() {
        return false;
    }
}
