package tv.fun.kugouadvert.bean;

import android.os.Build;

import java.util.UUID;

import tv.fun.kugouadvert.AppBuildInfo;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;

/**
 * Builds the request parameters of the ad config and deliver calls from this device. Every key
 * of the query map gets a value, since Retrofit refuses a null one.
 */
public class RequestUtil {
    private static final String CLIENT = "orange_tv";
    private static final String DELIVER_VER = "1";

    public static AdRequestBean initRequestConfig() {
        AdRequestBean bean = new AdRequestBean();
        bean.setClient(CLIENT);
        bean.setVer(orEmpty(DeviceUtil.getAppVersionName()));
        bean.setFile("");
        bean.setSdkVer(AppBuildInfo.VERSION_NAME);
        bean.setOc("");
        bean.setScreen(GlobalApplication.screenWidth + "x" + GlobalApplication.screenHeight);
        bean.setAid(orEmpty(DeviceUtil.getAndroidId(GlobalApplication.getApplication())));
        bean.setDev(Build.MODEL);
        bean.setAccess(String.valueOf(DeviceUtil.getNetworkType()));
        bean.setMac(DeviceUtil.getMacAddress());
        bean.setOsver(Build.VERSION.RELEASE);
        bean.setOs("android");
        bean.setClientReqId(UUID.randomUUID().toString());
        return bean;
    }

    /**
     * The deliver call sends the same parameters plus deliver_ver.
     */
    public static AdRequestBean initDeliverBean() {
        AdRequestBean bean = initRequestConfig();
        bean.setDeliver_ver(DELIVER_VER);
        return bean;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String getUserAgent() {
        return CLIENT + "/" + AppBuildInfo.VERSION_NAME + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }
}
