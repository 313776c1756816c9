/*
 * Base for request parameters: every field is filled from device data, app config, the clock or a
 * random UUID when the object is built. A signature is hashed from channel, ctime and a fixed key,
 * and toQueryMap copies nine of the fields into a reusable map and drops null entries. Subclasses
 * inherit the fields and the map.
 */
package tv.fun.orangemusic.kugoucommon.entity.fun;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zaltatro.ultimatetv.UltimateTv;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.common.utils.Md5Utils;

public class FunRequest {
    public static final String KEY = "YOUR_SIGN_KEY";
    public static final String FUN_AESKEY_PHONE_LOGIN = "YOUR_AES_KEY";

    /**
     * Created lazily by toQueryMap and kept between calls, so entries a subclass puts in first
     * survive unless one of the nine base keys overwrites them.
     */
    protected Map<String, Object> queryMap;

    public String channel = DeviceUtil.getAppChannel();

    public String mac = DeviceUtil.getMacAddress();

    public String version = AppConfig.subChannel;
    public String ctime = String.valueOf(System.currentTimeMillis());
    public String kugouId;
    public String brand = DeviceUtil.getDeviceBrand();
    public String appType = AppConfig.PRODUCT_NAME;
    /**
     * Field initializers run top to bottom, so this must stay below channel and ctime; moved above
     * them, it would hash the text "null" in their place. Later edits to channel or ctime do not
     * recompute it.
     */
    public String sign = sign();
    public String sp = "KG";
    public String device_id = UltimateTv.getDeviceId();
    public String client_ip = DeviceUtil.getIPAddress();
    /**
     * Seconds from a separate clock read than ctime; timestamp, nonce, sp and client_ip are never
     * put into the query map by toQueryMap.
     */
    public long timestamp = System.currentTimeMillis() / 1000L;
    /**
     * A random UUID with its four hyphens removed, leaving 32 hex characters.
     */
    public String nonce = UUID.randomUUID().toString().replaceAll("-", "");

    /**
     * Removes entries with a null key or value in place through the iterator, which avoids a
     * ConcurrentModificationException, and returns the same map; null input returns null.
     */
    public static Map<String, Object> filterNull(Map<String, Object> params) {
        if (null != params) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                if (null == next.getKey() || null == next.getValue()) {
                    iterator.remove();
                }
            }
        }
        return params;
    }

    public static String getTimestamp() {
        // Fourteen characters of local time: four for the year, then two each for month, day,
        // hour, minute and second.
        return DateFormat.format("yyyyMMddkkmmss", new Date()).toString();
    }

    public String sign() {
        return Md5Utils.md5(channel + ctime + KEY);
    }

    public Map<String, Object> toQueryMap() {
        if (queryMap == null) {
            queryMap = new HashMap<>();
        }
        queryMap.put("channel", channel);
        // Falls back to the device id when the MAC text is null or empty.
        queryMap.put("mac", TextUtils.isEmpty(mac) ? device_id : mac);
        queryMap.put("version", version);
        queryMap.put("ctime", ctime);
        // Stays null unless a caller sets it, in which case filterNull drops the key.
        queryMap.put("kugouId", kugouId);
        queryMap.put("appType", appType);
        queryMap.put("device_id", device_id);
        queryMap.put("sign", sign);
        queryMap.put("brand", brand);
        return filterNull(queryMap);
    }

    public String getFunDecodeKey() {
        return FUN_AESKEY_PHONE_LOGIN;
    }
}
