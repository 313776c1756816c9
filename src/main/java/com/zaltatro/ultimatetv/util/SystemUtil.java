package com.zaltatro.ultimatetv.util;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;

public class SystemUtil {

    /**
     * Read once, when the class loads.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /**
     * The first IPv4 address of an interface that is up, not loopback; "0.0.0.0" when none.
     */
    public static String getClientIp() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with Wi-Fi
            // and Ethernet both up the first one listed wins; IPv6 addresses are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException, or a null enumeration failing inside Collections.list, lands here
            // and falls through to the fallback.
            KGLog.w("SystemUtil", "getClientIp: " + e);
        }
        return "0.0.0.0";
    }

    /**
     * Total memory in MB.
     */
    public static long getMachineMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Integer division from bytes to MB: 3,221,225,472 bytes gives 3072, and anything under 1
        // MB gives 0.
        return info.totalMem / (1024 * 1024);
    }

    /**
     * Whether wired or bluetooth headphones are plugged in.
     */
    public static boolean isHeadsetOn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the four output types below count; a bluetooth SCO or HDMI output does not.
        for (AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Arrays.toString gives "[1, 2]", and "null" for a null array.
     */
    public static String byteArrayToString(byte[] bytes) {
        return Arrays.toString(bytes);
    }

    public static String floatArrayToString(float[] values) {
        return Arrays.toString(values);
    }
}
