/*
 * Produces a stable id for this install and keeps it both in a static field and in private
 * SharedPreferences. A lookup tries memory first, then the stored preference, and only then
 * derives a new md5 and stores it for later calls.
 */
package com.zaltatro.ultimatetv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    private static final String PREFS = "ultimatetv_device";
    private static final String KEY = "device_id";

    /**
     * A process-wide cache; because getDeviceId is synchronized, two threads cannot derive and
     * store different ids at the same time.
     */
    private static String deviceId;

    /**
     * An id kept for this install: md5 of ANDROID_ID, or of a random uuid when there is none.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Replaces the cache with the stored value, which is null on the first run.
        deviceId = prefs.getString(KEY, null);
        if (TextUtils.isEmpty(deviceId)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // With a random uuid as the seed, the id lasts only as long as the stored preference,
            // so clearing app data yields a new id.
            String seed = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            deviceId = MD5Util.getStrMD5(seed);
            // apply writes in the background; the static field already holds the id, so later
            // calls in this process do not wait for the write.
            prefs.edit().putString(KEY, deviceId).apply();
        }
        return deviceId;
    }
}
