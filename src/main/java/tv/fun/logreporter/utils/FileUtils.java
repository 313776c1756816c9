package tv.fun.logreporter.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;

/**
 * File, stream and device helpers of the log reporter.
 */
public class FileUtils {
    private static volatile boolean dumpInProgress;
    private static volatile boolean logcatRunning;

    public static void setDumpInProgress(boolean inProgress) {
        dumpInProgress = inProgress;
    }

    public static void setLogcatRunning(boolean running) {
        logcatRunning = running;
    }

    /**
     * The device's MAC address (with colons), or its Android id when there is none.
     */
    public static String getDeviceId(Context context) {
        String mac = DeviceUtil.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(mac) ? "unknown" : mac;
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
    }

    /**
     * Deletes the oldest files of dir until the rest add up to at most maxBytes.
     */
    public static void trimDirectory(File dir, long maxBytes) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            long len = files[i].length();
            if (files[i].delete()) total -= len;
        }
    }

    /**
     * The app's folder on a mounted removable volume (a USB disk), or null when none is present.
     */
    public static File getUsbDirectory(Context context) {
        if (context == null) return null;
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            try {
                if (dir != null && Environment.isExternalStorageRemovable(dir)
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    return dir;
                }
            } catch (IllegalArgumentException ignore) {
            }
        }
        return null;
    }

    public static boolean isUsbPresent() {
        return getUsbDirectory(GlobalApplication.getApplication()) != null;
    }

    /**
     * Copies the file into the USB disk's folder; throws when no USB disk is present.
     */
    public static boolean copyToUsb(Context context, String path) throws IOException {
        File usb = getUsbDirectory(context);
        if (usb == null) {
            throw new IOException("未检测到U盘");
        }
        File src = new File(path);
        return copyFile(src, new File(usb, src.getName()));
    }

    public static boolean copyFile(File src, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        copy(in, out);
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignore) {
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) conn.disconnect();
    }

    public static int sizeOf(JSONArray array) {
        return array == null ? 0 : array.length();
    }

    /**
     * MD5 of the bytes as lower-case hex.
     */
    public static String hash(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first up, non-loopback network interface, or def when there is none.
     */
    public static String getNetworkInterface(Context context, String def) {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all != null && all.hasMoreElements()) {
                NetworkInterface ni = all.nextElement();
                if (ni.isUp() && !ni.isLoopback()) return ni.getName();
            }
        } catch (Exception ignore) {
        }
        return def;
    }
}
