/*
 * Gathers the device and app fields sent with each report, in two forms. A new ReportBaseParams
 * instance fills its fields from DeviceUtil and Build when it is built, and it can be serialized.
 * initCommonContentValues writes the same keys into a ContentValues without any instance. It also
 * adds a fresh ctime and the name of the current page. The ctime field has no initializer, so a
 * new instance leaves it null until code assigns it. The getters and setters cover every field
 * except rom_ver and ctime, which are only reachable as public fields.
 */
package tv.fun.orangemusic.kugoucommon.report;

import android.content.ContentValues;
import android.os.Build;

import java.io.Serializable;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;

public class ReportBaseParams implements Serializable {
    /**
     * 时间
     */
    public String ctime;

    /**
     * ROM版本
     */
    public String rom_ver = Build.VERSION.INCREMENTAL;

    /**
     * 设备型号
     */
    public String dev = DeviceUtil.getModel();

    /**
     * APP版本
     */
    public String app_ver = DeviceUtil.getAppVersionName();

    /**
     * 渠道号
     */
    public String channel = DeviceUtil.getAppChannel();

    /**
     * default:orange_kugoumusic
     */
    public String appmode = "orange_kugoumusic";

    /**
     * mac地址
     */
    public String mac = DeviceUtil.getMacAddress();

    /**
     * 网络类型
     */
    public String net_type = String.valueOf(DeviceUtil.getNetworkType());

    /**
     * Read once, when the instance is built; later brand or network changes are not seen unless
     * the setter is called.
     */
    public String h_mode = DeviceUtil.getDeviceBrand(); //设备（盒子）品牌

    /**
     * The key names match the field names, so rows built here and instances carry the same names.
     */
    public static void initCommonContentValues(ContentValues contentValues) {
        // A null target is ignored and nothing is written.
        if (contentValues == null) {
            return;
        }

        contentValues.put("dev", DeviceUtil.getModel());
        contentValues.put("rom_ver", Build.VERSION.INCREMENTAL);
        // Milliseconds since the epoch, taken at the time of this call, stored as a string.
        contentValues.put("ctime", String.valueOf(System.currentTimeMillis()));
        contentValues.put("app_ver", DeviceUtil.getAppVersionName());
        contentValues.put("channel", DeviceUtil.getAppChannel());
        contentValues.put("appmode", "orange_kugoumusic");
        contentValues.put("mac", DeviceUtil.getMacAddress());
        contentValues.put("net_type", String.valueOf(DeviceUtil.getNetworkType()));
        contentValues.put("h_mode", DeviceUtil.getDeviceBrand()); //设备（盒子）品牌

        // If there is no current activity, getClass throws a NullPointerException. It is caught
        // here, so "page" is left out while the keys above stay written.
        try {
            contentValues.put("page", GlobalApplication.getInstance().getCurrentActivity()
                    .getClass().getSimpleName()); // 用户当前所处的页面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getAppmode() {
        return appmode;
    }

    public String getChannel() {
        return channel;
    }

    public String getDev() {
        return dev;
    }

    public String getH_mode() {
        return h_mode;
    }

    public String getMac() {
        return mac;
    }

    public String getNet_type() {
        return net_type;
    }

    /**
     * Setters replace the values captured at construction, for example to refresh net_type after
     * the network changes.
     */
    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setAppmode(String appmode) {
        this.appmode = appmode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setH_mode(String h_mode) {
        this.h_mode = h_mode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }
}
