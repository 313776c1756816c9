/*
 * Captures device fields once at construction: the caller's user agent, Build.MODEL,
 * Build.FINGERPRINT as deviceId, and the app's package name.
 */
package cn.com.pridevel.ott.tracking.api;

import android.os.Build;

import tv.fun.orange.common.GlobalApplication;

/**
 * Device fields the tracking requests carry.
 */
public class DeviceInfo {
    public final Options options = new Options();
    public final String userAgent;
    public final String deviceId;
    public final String model;
    public final String packageName;

    public DeviceInfo(String userAgent) {
        this.userAgent = userAgent;
        this.model = Build.MODEL;
        this.deviceId = Build.FINGERPRINT;
        // Falls back to an empty package name when no application instance is available yet.
        this.packageName = GlobalApplication.getApplication() == null ? ""
                : GlobalApplication.getApplication().getPackageName();
    }

    public static class Options {
        public boolean hideDeviceId;
    }
}
