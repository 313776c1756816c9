/*
 * Builds request URLs by adding device, account and app identity parameters to a base URL.
 * addCommonParams chooses "?" or "&" depending on whether the URL already has a query, then
 * appends version, model, MAC, chip type, optional account and token values, brand, real version
 * and the app type. appendAppType adds only the appType parameter, and only when it is missing.
 */
package tv.fun.orange.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

import tv.fun.orange.common.account.AccountUtils;

public class UrlBuilder {
    public static final String BASE_URL = "http://api.example";
    public static final String APP_TYPE = "orangemusic";

    /**
     * Short form that adds both the account parameters and the token.
     */
    public static String addCommonParams(String url) {
        return addCommonParams(url,true,true);
    }

    /**
     * Does nothing if "appType=" already appears anywhere in the URL. It adds a separator only
     * when the URL does not already end with one: "a?x=1&" becomes "a?x=1&appType=orangemusic",
     * and "a?x=1" gets "&appType=orangemusic".
     */
    public static String appendAppType(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("appType=")) {
                if (url.endsWith("&")) {
                    url += "appType=" + getAppType();
                } else {
                    url += "&appType=" + getAppType();
                }
            }
        }
        return url;
    }

    /**
     * Null or empty URLs are returned unchanged. tokenFlag adds the token, and isMac adds
     * account_id and oldAccountId; app and appType are always added.
     */
    public static String addCommonParams(String url,boolean tokenFlag, boolean isMac) {
        String encodedModel = "";
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String version = DeviceUtil.getAppVersionName();
        try {
            // Spaces are removed before URL-encoding, so "Smart TV 55" becomes "SmartTV55". If
            // encoding fails, sid is sent empty.
            encodedModel = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String chiptype = DeviceUtil.getChipType();
        String mac = DeviceUtil.getMacAddress();

        String accountID = AccountUtils.getAccountId();
        String token = AccountUtils.getAccountToken();
        String brand = DeviceUtil.getDeviceBrand();
        String realversion = DeviceUtil.getActualAppVersionName();
        // Only the model is encoded; every other value is appended exactly as returned by
        // DeviceUtil or AccountUtils.
        StringBuffer paramed = new StringBuffer(url);
        if (!url.contains("?")) {
            paramed.append("?version=");
        } else {
            paramed.append("&version=");
        }
        paramed.append(version);
        paramed.append("&sid=");
        paramed.append(encodedModel);
        paramed.append("&mac=");
        paramed.append(mac);
        paramed.append("&chiptype=");
        paramed.append(chiptype);
        if (isMac) {
            paramed.append("&account_id=");
            paramed.append(accountID);
            paramed.append("&oldAccountId=");
            paramed.append(AccountUtils.getMacAccountId());
        }
        if (tokenFlag) {
            paramed.append("&token=");
            paramed.append(token);
        }
        paramed.append("&brand=");
        paramed.append(brand);
        paramed.append("&realversion=");
        paramed.append(realversion);
        String apptype = getAppType();
        paramed.append("&app=").append(apptype);
        paramed.append("&appType=").append(apptype);
        return paramed.toString();
    }

    public static String getAppType() {
        return APP_TYPE;
    }
}
