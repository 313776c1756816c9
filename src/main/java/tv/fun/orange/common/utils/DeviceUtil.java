/*
 * Collects device, network, storage, package and chip details for a TV app from Android system
 * services, sysfs and proc files, hidden system properties and build constants, and also plays UI
 * sounds and reads display size. Every method is static, and many reach the system through
 * GlobalApplication.getApplication(). Several lookups keep their result in static fields so later
 * calls skip the work: app channel, device model, router MAC, the other hardware model and the
 * test-device flag. getRouterMac also fills the Wi-Fi name and signal fields that getWiFiApName
 * and getWiFiRssi return, so those stay empty strings until it has found a BSSID. MAC lookup runs
 * in a fixed order: test device, then eth0, then the Wi-Fi chain.
 */
package tv.fun.orange.common.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Selector passed to the two storage helpers; any other value, such as STORAGE_TYPE_AVAILABLE,
     * makes them count free blocks instead of all blocks.
     */
    private static final int STORAGE_TYPE_TOTAL = 1;
    private static final int STORAGE_TYPE_AVAILABLE = 2;
    private static final int BYTES_PER_KB = 1024;

    /**
     * Holds the last value read by getChipType or isChip338FromProp; both overwrite it on every
     * call, so it is not a cache.
     */
    private static String chipType = null;
    private static String apkVersionName = null;
    private static String sdkVersionName = null;
    private static String routerMac = null;
    /**
     * Set only as a side effect of getRouterMac, which is why these two start as empty strings
     * rather than null.
     */
    private static String wifiApName = "";
    private static String wifiRssi = "";
    private static String deviceModel = null;
    private static String changhongDeviceModel = null;
    /**
     * Stays null until setPublicIpAddress is called; nothing in this class computes it.
     */
    private static String publicIpAddress;
    private static String appChannel = null;

    /**
     * Pairs of model name and lowercase eth0 MAC checked by isTestDevice; the model must match
     * getModel's output, which has spaces removed and is URL-encoded.
     */
    private static ArrayList<Pair<String, String>> testDevices = new ArrayList<Pair<String, String>>();
    /**
     * Set only on a positive match, so a device that failed the check is checked again on the next
     * call.
     */
    private static boolean testDeviceCached = false;
    static {
        // PX9
        testDevices.add(new Pair<String, String>("PX9", "a8:82:00:e3:e4:6e"));
        // i71S
        testDevices.add(new Pair<String, String>("i71S", "5c:c6:d0:c3:d9:58"));
        // Hitv
        testDevices.add(new Pair<String, String>("HiTV-M1", "a4:ca:a0:8b:30:d1"));
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Compares ro.product.brand case-insensitively; when the property lookup fails the brand stays
     * empty and the result is false.
     */
    public static boolean isAmlogicDevice() {
        String brand = "";
        try {
            brand = getSystemProperty("ro.product.brand", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "amlogic".equalsIgnoreCase(brand);
    }

    /**
     * Reads a hidden platform property through reflection on
     * android.os.SystemProperties.get(String, String). defaultValue is returned only when the
     * reflective call throws, for example when the class or method cannot be found.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties itself is given "unknown" as its fallback value
            return (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(systemProperties, key, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable e) {
            // errors are swallowed as well
        }
        return defaultValue;
    }

    /**
     * Returns size in whole megabytes of the primary external storage, or 0 when it is not mounted
     * or StatFs throws. The division is done on longs before widening to double, so the fraction
     * is dropped: 4096-byte blocks times 262144 blocks is 1073741824 bytes, divided by 1048576
     * gives exactly 1024.
     */
    private static double getExternalStorageSize(int type) {
        double externalStorageSize = 0.0D;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long blockSize = stat.getBlockSize();
                long availableSize;
                if(STORAGE_TYPE_TOTAL == type){
                    availableSize = stat.getBlockCount();
                }else{
                    availableSize = stat.getAvailableBlocks();
                }
                externalStorageSize = ((blockSize * availableSize) / (BYTES_PER_KB * BYTES_PER_KB));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return externalStorageSize;
    }

    /**
     * Same calculation as the external variant but for the data partition, with no mount check;
     * any StatFs failure gives 0.
     */
    private static double getInternalStorageSize(int type) {
        double internalStorageSize = 0.0D;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableSize;
            if(STORAGE_TYPE_TOTAL == type){
                availableSize = stat.getBlockCount();
            }else{
                availableSize = stat.getAvailableBlocks();
            }
            internalStorageSize = ((blockSize * availableSize) / (BYTES_PER_KB * BYTES_PER_KB));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return internalStorageSize;
    }

    /**
     * Adds internal and external totals unless the two are equal, in which case the size is
     * counted once. Internal 8000 and external 8000 give 8000; internal 8000 and external 0
     * differ, so the sum 8000 is returned.
     */
    public static double getDeviceMemory() {
        double memory = 0;
        try {
            double internal_memory = getTotalInternalMemory();
            double outside_memory = getTotalExternaMemory();
            if (internal_memory != (outside_memory)) {
                memory = internal_memory + outside_memory;
            } else {
                memory = internal_memory;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memory;
    }

    public static double getTotalInternalMemory() {
        return getInternalStorageSize(STORAGE_TYPE_TOTAL);
    }

    public static double getAvailableInternalMemory() {
        return getInternalStorageSize(STORAGE_TYPE_AVAILABLE);
    }

    public static double getAvailableExternalMemory() {
        return getExternalStorageSize(STORAGE_TYPE_AVAILABLE);
    }

    public static double getTotalExternaMemory() {
        return getExternalStorageSize(STORAGE_TYPE_TOTAL);
    }

    /**
     * Same equal-means-once rule as getDeviceMemory, applied to the free space of both partitions.
     */
    public static double getDeviceAvailableMemory() {
        double available_memory = 0;
        try {
            double available_internal_memory = getAvailableInternalMemory();
            double avilable_outsdie_memory = getAvailableExternalMemory();
            if (available_internal_memory != (avilable_outsdie_memory)) {
                available_memory = available_internal_memory + avilable_outsdie_memory;
            } else {
                available_memory = available_internal_memory;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available_memory;
    }

    /**
     * On Wi-Fi (network type 1) the address comes from WifiInfo as an int whose lowest byte is the
     * first dotted part, hence the shifts from 0 to 24. Without Wi-Fi it returns the first address
     * on an up interface that is not loopback and has no colon, which leaves out IPv6. It returns
     * an empty string when nothing qualifies or enumeration fails.
     */
    public static String getIPAddress() {
        if (1 == getNetworkType()) {
            WifiManager wifiManager = (WifiManager) GlobalApplication.getApplication()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            String ip = String.format("%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));
            return ip;
        }

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.isUp()) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress addr = enumIpAddr.nextElement();
                        if (!addr.isLoopbackAddress()) {
                            String ip = addr.getHostAddress();
                            // The "::" test is covered by the ":" test; together they keep only
                            // dotted IPv4 strings.
                            if (!ip.contains("::") && !ip.contains(":"))
                                return ip;

                        }
                    }

                }
            }
        } catch (SocketException e) {
            Log.e("IpAddress", e.toString());
        }
        return "";
    }

    public static long getDataCacheUsedSpace() {
        // getCacheDir is the app's internal cache, so no mount check is needed here, unlike
        // getExternalCacheUsedSpace.
        return getFolderSize(GlobalApplication.getApplication().getCacheDir());
    }

    /**
     * Sums file lengths depth-first through subdirectories. listFiles returns null for a
     * non-directory or an unreadable one, and the resulting exception is caught, so such a node
     * adds 0. A null file throws at the log call, which is outside the try.
     */
    public static long getFolderSize(File file) {
        Log.d("getFolderSize", "path:" + file.getAbsolutePath());
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Children are always removed with deleteSelf true, so passing false empties a directory but
     * keeps it. A directory is deleted only once its listing is empty, so a child that failed to
     * delete leaves every parent above it in place.
     */
    public static void deleteRecursively(String path, boolean deleteSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] fileList = file.listFiles();
                    for (int i = 0; i < fileList.length; i++) {
                        deleteRecursively(fileList[i].getAbsolutePath(), true);
                    }
                }

                if (deleteSelf) {
                    if(!file.isDirectory()){
                        file.delete();
                    }else{
                        if(file.listFiles().length == 0){
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used space is total blocks minus free blocks, times block size. From API 18 the long
     * accessors are used. On older versions the block count is cast to long first so that the
     * subtraction and the multiplication run in long arithmetic. Any failure, including a bad
     * path, returns 0.
     */
    public static long getDirUsedSpace(String path) {
        try {
            Log.d("getDirUsedSpace", "path:" + path);
            long usedSize;
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= 18) {
                usedSize = (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat
                        .getBlockSizeLong();
            } else {
                usedSize = ((long) stat.getBlockCount() - stat.getAvailableBlocks()) * stat.getBlockSize();
            }

            return usedSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * getExternalCacheDir can return null even when storage is mounted. getFolderSize then throws
     * at its log line, and the catch here turns that into 0.
     */
    public static long getExternalCacheUsedSpace() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return getFolderSize(
                        GlobalApplication.getApplication().getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Falls back to the hard-coded package name only when the PackageManager lookup throws; a
     * lookup that succeeds without a name gives an empty string.
     */
    public static String getPackageName() {
        String packageName = "tv.fun.orange";

        Context context = GlobalApplication.getApplication();

        try {
            PackageInfo mInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (mInfo != null && !TextUtils.isEmpty(mInfo.packageName)) {
                packageName = mInfo.packageName;
            } else {
                packageName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    public static boolean isTestEnvironment(){
        return false;
    }

    /**
     * Returns "versionUnknown" when the lookup throws and an empty string when the package info
     * has no versionName.
     */
    public static String getActualAppVersionName() {
        String versionName = "versionUnknown";

        Context context = GlobalApplication.getApplication();
        try {
            PackageInfo mInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (mInfo != null && !TextUtils.isEmpty(mInfo.versionName)) {
                versionName = mInfo.versionName;
            } else {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getApkVersionName() {
        if (TextUtils.isEmpty(apkVersionName)) {
            String[] version = AppConfig.subChannel.split("\\.");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < version.length; i++) {
                if(i == 3){
                    sb.append("1");
                }else{
                    sb.append(version[i]);
                    sb.append(".");
                }
            }
            apkVersionName = sb.toString();
        }
        return apkVersionName;
    }

    private static String getSDKVersionName() {
        if (TextUtils.isEmpty(sdkVersionName)) {
            String[] version = AppConfig.subChannel.split("\\.");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < version.length; i++) {
                if(i == 1){
                    sb.append("2");
                    sb.append(".");
                }else{
                    sb.append(version[i]);
                    if(i != version.length - 1){
                        sb.append(".");
                    }
                }
            }
            sdkVersionName = sb.toString();
        }
        return sdkVersionName;
    }

    public static String getAppVersionName() {
        return AppConfig.subChannel;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = getActiveNetworkInfo(GlobalApplication.getApplication());
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    /**
     * Maps the active connected network to 1 for Wi-Fi, 2 for Ethernet and 3 for mobile, and gives
     * -1 when there is no connection or another transport is in use. getIPAddress depends on the
     * value 1.
     */
    public static int getNetworkType() {
        int type = -1;
        NetworkInfo info = getActiveNetworkInfo(GlobalApplication.getApplication());
        if (info != null && info.isConnected()) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                type = 3;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (netType == ConnectivityManager.TYPE_ETHERNET) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Reads the integer meta-data key UMENG_CHANNEL from the manifest. Bundle.getInt gives 0 for a
     * missing key, so the cached value becomes "0". When the application has no meta-data at all,
     * appChannel stays null and the lookup runs again on the next call.
     */
    public static String getAppChannel() {
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }
        try {
            PackageManager packageManager = GlobalApplication.getApplication().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        GlobalApplication.getApplication().getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    int channel = appInfo.metaData.getInt("UMENG_CHANNEL");
                    appChannel = String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appChannel;
    }

    /**
     * Returns the app channel value, the same value as getDeviceBrand.
     */
    public static String getChipId() {
        return getAppChannel();
    }

    public static boolean isChip33xOr35x() {
        String chipType = getChipType();
        // Matches prefixes only, so "338" or "358" followed by anything counts.
        return chipType != null && (chipType.startsWith("338") || chipType.startsWith("358"));
    }

    public static boolean isChip338FromProp() {
        // Overwrites the shared chipType field as a side effect.
        chipType = DevicesStrategy.getSystemProperty("persist.sys.chiptype", "");
        return !TextUtils.isEmpty(chipType) && chipType.startsWith("338");
    }

    /**
     * Uses the persist.sys.chiptype property when it is set. Otherwise it picks a value from total
     * RAM in megabytes against 972.8 and 1945.6: 512 gives "338", 1024 gives "638", and 2048 gives
     * "938". If getTotalRam fails it returns 0, which yields "338".
     */
    public static String getChipType() {
        chipType = DevicesStrategy.getSystemProperty("persist.sys.chiptype", "");
        if (TextUtils.isEmpty(chipType)) {
            try {
                int totalRam = getTotalRam(GlobalApplication.getApplication());
                if (totalRam < 972.8) {
                    chipType = "338";
                } else if (totalRam < 1945.6) {
                    chipType = "638";
                } else {
                    chipType = "938";
                }
                Log.i(TAG, "getChipType, totalRam:" + totalRam + ", sChipType:" + chipType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chipType;
    }

    public static boolean isChip938() {
        String sChipType = getChipType();
        return sChipType != null && sChipType.startsWith("938");
    }

    /**
     * Pads the MAC string with '0' characters up to 64 characters: a 17-character MAC gets 47
     * zeros. An empty MAC gives 64 zeros, and a MAC that is already 64 characters or longer is
     * returned as it is.
     */
    public static String getFudid() {
        String mac = getMacAddress();
        StringBuffer fudid = new StringBuffer();
        fudid.append(mac);
        if(fudid.length() < 64){
            for(int i = mac.length(); i < 64; i++){
                fudid.append("0");
            }
        }
        return fudid.toString();
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Spaces are removed before URL encoding, so the result holds no '+' signs from spaces; it is
     * empty only if UTF-8 encoding were unsupported.
     */
    public static String getModel() {
        try {
            return URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins Build.BRAND and Build.MODEL with an underscore and removes spaces. It is cached after
     * the first call because both build values are fixed.
     */
    public static String getDeviceModel() {
        if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        }
        String brand = Build.BRAND;
        String manufactor = Build.MODEL;
        deviceModel = (brand + "_" + manufactor).replaceAll(" ", "");
        return deviceModel;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id;
    }

    /**
     * Returns the app channel, the same value as getChipId, not Build.BRAND.
     */
    public static String getDeviceBrand() {
        return getAppChannel();
    }

    /**
     * The model checks use getModel's URL-encoded form, while BRAND and DEVICE are raw build
     * strings. Any exception gives false.
     */
    public static boolean isSpecialBoxModel(){
        try {
            String model = getModel();
            return ((Build.BRAND.contains("TMB") && model.contains("MagicBox"))
                    || (Build.BRAND.contains("TCL") && Build.DEVICE.contains("mst818"))
                    || model.equalsIgnoreCase("rtd299x_tv030")
                    || model.equalsIgnoreCase("E6800_H8800") );
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Scans interfaces in order and returns the first address that is not loopback and has no
     * colon, meaning an IPv4 address. Setting ip back to null after each rejected address is what
     * lets the outer loop tell a match from exhaustion. It returns null when nothing qualifies.
     */
    protected static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) { // 遍历所有的网络接口
                NetworkInterface ni = en_netInterface.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getLocalMacIdFromIp() {
        String mac = "";
        try {
            // A null address from getLocalInetAddress makes getByInetAddress throw, and an
            // interface without a hardware address makes mb null; both reach the catch and return
            // an empty string.
            NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mb = ne.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mb.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                String s = Integer.toHexString(mb[i] & 0xFF);
                // int 0 plus a String concatenates, so a single hex digit is padded: byte 0x0a
                // gives "a", then "0a".
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            mac = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Active only when the TestDevice log tag is loggable at DEBUG, which is set through a log.tag
     * system property. The device must match both the model and the lowercase eth0 MAC of one
     * entry in testDevices.
     */
    public static boolean isTestDevice() {
        if (Log.isLoggable("TestDevice", Log.DEBUG)) {
            if (testDeviceCached) {
                return true;
            }

            String model = getModel();
            String mac = getEthMac();
            if (mac != null) {
                mac = mac.toLowerCase();
                for (Pair<String, String> testDevice : testDevices) {
                    if (TextUtils.equals(model, testDevice.first)
                            && TextUtils.equals(mac, testDevice.second)) {
                        Log.d(TAG, "isTestDevice model:" + model + ", mac:" + mac);
                        testDeviceCached = true;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Caches the BSSID in upper case with the colons removed. The SSID has '#' and double quotes
     * stripped, is trimmed and is URL-encoded, and the RSSI is kept as a decimal string. These two
     * side values are refreshed only when a BSSID is found. With no connection info the method
     * returns null and caches nothing.
     */
    public static String getRouterMac() {
        if (!TextUtils.isEmpty(routerMac)) {
            return routerMac;
        }

        Context context = GlobalApplication.getApplication();
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo INFO = wifi.getConnectionInfo();
        if (INFO == null) {
            return null;
        }

        routerMac = INFO.getBSSID();
        if (!TextUtils.isEmpty(routerMac)) {
            routerMac = routerMac.toUpperCase();
            routerMac = routerMac.replace(":", "");

            wifiApName = INFO.getSSID();
            if (!TextUtils.isEmpty(wifiApName)) {
                wifiApName = wifiApName.replaceAll("#", "").replaceAll("\"", "");
                try {
                    wifiApName = URLEncoder.encode(wifiApName.trim(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            wifiRssi = String.valueOf(INFO.getRssi());
        }

        Log.d(TAG, "getRouterMac: " + routerMac + ", wifi ap name:" + wifiApName
                + ", wifi rssi:" + wifiRssi);
        return routerMac;
    }

    /**
     * Order: fixed value on a test device, then the eth0 sysfs address, then getWifiMac, and
     * finally an empty string so callers such as getFudid never get null.
     */
    public static String getMacAddress() {
        if (isTestDevice()) {
            return "28:76:cd:01:d9:e3";
        }

        String macid = getEthMac();
        if (TextUtils.isEmpty(macid)) {
            macid = getWifiMac();
        }
        if (macid == null){
            macid = "";
        }
        return  macid;
    }

    public static String getPublicIpAddress() {
        // String concatenation turns an unset field into the text "null", so this never returns a
        // Java null.
        return "" + publicIpAddress;
    }

    public static void setPublicIpAddress(String publicIpAddress) {
        DeviceUtil.publicIpAddress = publicIpAddress;
    }

    /**
     * Parses the second whitespace-separated token of the first /proc/meminfo line, which is in
     * kB, and rounds up to MB. 2048000 kB divided by 1024 gives 2000. Any read or parse failure
     * gives 0.
     */
    public static int getTotalRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            totalRam = (int) Math.ceil((new Float(Float.valueOf(firstLine) / (1024)).doubleValue()));
        } else {
            totalRam = 0;
        }
        return totalRam;
    }

    public static String getHardwareCode() {
        return "hc-test";
    }

    /**
     * Tries four sources in turn: WifiManager, then the wlan0 sysfs file, then the wlan0
     * NetworkInterface, then the interface of the local IPv4 address. Each later source runs only
     * while mac is still null.
     */
    public static String getWifiMac() {
        String mac = null;
        BufferedReader reader = null;
        String wifiMac = null;

        try {
            WifiManager wm = (WifiManager)GlobalApplication.getApplication().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wji = wm.getConnectionInfo();
            wifiMac = wji.getMacAddress();
            Log.d(TAG, "getWifiMac by wifimanager:" + wifiMac);
        } catch (Exception e) {
            wifiMac = null;
            Log.e(TAG, "Couldn't read wifi mac address by wifimanager," + e.getMessage());
        }

        // WifiManager can return a fixed placeholder address instead of the real one, so that
        // value is treated the same as no value.
        if (wifiMac == null || "02:00:00:00:00:00".equals(wifiMac)) {
            try {
                reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
                mac = reader.readLine();
                // A file with no lines makes mac null here; trim then throws, the catch logs it,
                // and mac stays null for the next fallbacks.
                mac = mac.trim();
                Log.d(TAG, "getWifiMac by read file:" + mac);
            } catch (Exception e) {
                Log.e(TAG, "Couldn't read wifi mac address by file," + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // Ignore.
                    }
                }
            }
        } else {
            mac = wifiMac;
        }

        // An empty line read from the file leaves mac non-null, so this interface lookup and the
        // last fallback are both skipped.
        if (mac == null) {
            try {
                List<NetworkInterface> all =
                        Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    Log.d(TAG, "net info is :" + nif);
                    if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                        continue;
                    }
                    byte[] macBytes = nif.getHardwareAddress();
                    // Only the wlan0 interface is inspected; when it exposes no hardware address
                    // the loop stops and mac stays null.
                    if (macBytes == null) {
                        break;
                    }
                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X on a byte prints its unsigned value as two uppercase hex digits.
                        // This result is upper case, while getLocalMacIdFromIp returns lower case.
                        macBuilder.append(String.format("%02X:", b));
                    }
                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    mac = macBuilder.toString();
                    Log.d(TAG, "getWifiMac by interface:" + mac);
                    break;
                }
            } catch (Exception e) {
                Log.e(TAG, "Couldn't read wifi mac address by interface," + e.getMessage());
            }
        }

        Log.i(TAG, "依然未拿到mac :" + mac);
        if (mac == null) {
            mac = getLocalMacIdFromIp();
        }
        Log.i(TAG, "will return mac:" + mac);

        return mac;
    }

    /**
     * Returns the trimmed first line of the eth0 sysfs address file, or null when the file is
     * missing, unreadable or empty; reading null causes an exception that is caught.
     */
    public static String getEthMac() {
        String str = "";
        String macSerial = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            str = reader.readLine().trim();
            macSerial = str;
            Log.d(TAG, "getEthMac by read file:" + str);
        } catch (Exception e) {
            Log.e(TAG, "Couldn't read eth mac address," + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }

        return macSerial;
    }

    /**
     * Resolves the application's label resource id through the current resources; returns null on
     * any failure, including a label stored as text without a resource id.
     */
    public static String getAppLabel(Context context) {
        try {
            int labelRes = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null both when the ConnectivityManager service is unavailable and when the call
     * throws, so callers test only for null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                return manager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans /tmp/tvinfo for the first "hwserial=" line with a non-empty value and keeps at most
     * its first five characters: "hwserial=ABCDEFG" gives "ABCDE". Only a non-empty result is
     * cached, so a missing file means the read is tried again on every call.
     */
    public static String getChanghongDeviceModel(){
        if(!TextUtils.isEmpty(changhongDeviceModel)){
            return changhongDeviceModel;
        }

        FileInputStream in = null;
        InputStreamReader bis = null;
        BufferedReader reader = null;

        String line = "";
        try {
            in = new FileInputStream(new File("/tmp/tvinfo"));
            bis = new InputStreamReader(in);
            reader = new BufferedReader(bis);
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("hwserial=")) {
                    String hwserial = line.substring(line.indexOf("=") + 1);
                    Log.d(TAG, "getChanghongDeviceModel serial:" + hwserial);
                    if (hwserial != null && hwserial.length() > 0) {
                        hwserial = hwserial.trim();
                        if (hwserial.length() >= 5) {
                            changhongDeviceModel = hwserial.trim().substring(0, 5);
                        } else {
                            changhongDeviceModel = hwserial.trim();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // All three closes are in one try, so an exception from the first close skips the
            // others.
            try {
                if (in != null)
                    in.close();
                if (bis != null)
                    bis.close();
                if (reader != null)
                    reader.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return changhongDeviceModel;
    }

    /**
     * Asks for a single running task. An empty list makes get(0) throw; the catch then returns
     * null, as does a task with no top activity.
     */
    public static String getTopActivityPackageName(Context context) {
        String packageName = null;
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null) {
                ComponentName cn = list.get(0).topActivity;
                if (cn != null) {
                    packageName = cn.getPackageName();
                    Log.d(TAG, "getTopActivityPackageName:" + cn.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cmManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmManager == null) {
            Log.e(TAG, "Get is wifi connect error!");
            return false;
        }
        // Checks the Wi-Fi network itself, not the active one, so this can be true while another
        // network is the default.
        NetworkInfo netWorkInfo = cmManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return netWorkInfo != null && netWorkInfo.isConnected();
    }

    public static File getCacheDirectory() {
        return getAppCacheDir(GlobalApplication.getApplication());
    }

    /**
     * Prefers the external cache when storage is mounted and write permission is granted, then
     * falls back to the internal cache. If both are null it builds a path from the package name;
     * that directory is not created here.
     */
    public static File getAppCacheDir(Context context) {
        File appCacheDir = null;

        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            // Treating a failed state read as an empty string means the external branch is
            // skipped.
            externalStorageState = "";
        }

        if (Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasWriteStoragePermission(
                context)) {

            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath =
                    "/data/data/" + context.getPackageName() + "/cache/";
            Log.w(TAG, "Can't define system cache directory! " + cacheDirPath
                    + " will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static boolean hasWriteStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String getWiFiApName() {
        return wifiApName;
    }

    public static String getWiFiRssi() {
        return wifiRssi;
    }

    /**
     * Returns the first-install time in whole seconds since the epoch, dropping milliseconds, or 0
     * on failure or before API level 9.
     */
    public static long getInstallAPPTime() {
        long time = 0;
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                PackageInfo packageInfo = GlobalApplication.getApplication().getPackageManager().getPackageInfo(
                        GlobalApplication.getApplication().getPackageName(), 0);
                time = packageInfo.firstInstallTime;
                time = time / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * True only for a process with the exact name whose importance is FOREGROUND; a running
     * background process gives false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        try {
            ActivityManager avm = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = avm.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(processName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A missing SOUND_EFFECTS_ENABLED setting is treated as enabled, so the sound plays unless the
     * setting is explicitly 0.
     */
    public static void playClickSound(int touchTag, View v) {
        if (v == null) {
            return;
        }
        int enabled;
        try {
            enabled = Settings.System.getInt(GlobalApplication.getApplication().getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            enabled = 1;
            e.printStackTrace();
        }

        if(enabled == 0){
            return;
        }

        v.playSoundEffect(touchTag);
    }

    /**
     * Does nothing in silent or vibrate mode. Otherwise it passes the system stream's current
     * volume step, as a float, as the effect volume.
     */
    public static void playRingerSoundEffect(Context context, int id) {
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return;
        } else {
            int volume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            am.playSoundEffect(id, (float)volume);
        }
    }

    /**
     * True only when the package name is non-empty and equals the top task's package. An
     * exception, including an empty task list, falls through to return true.
     */
    public static boolean isAppTopRunning(Context context, String appPackageName) {
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            Log.e("zc====>", "running task is " + cn.getPackageName() + "package is " + appPackageName);
            return !(TextUtils.isEmpty(appPackageName) || !appPackageName.equals(cn.getPackageName()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
