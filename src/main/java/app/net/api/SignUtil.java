/*
 * Builds request signatures by adding identity, time, nonce and client version fields to the
 * caller's parameter map, serializing the map to JSON and hashing it with the product key. sign
 * and signForUser are shortcuts for signRequest with fixed flags. signWithCredentials does the
 * same with caller-supplied identity, and signHmac hashes a map unchanged with HMAC-SHA256.
 */
package app.net.api;

import app.cache2.UserManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.SHA256Util;

import java.util.Map;
import java.util.UUID;

public class SignUtil {
    public static final String ANONYMOUS_USER = "anonymous";
    public static final String ANONYMOUS_PASSWORD = "password";

    public  static String sign(Map<String, Object> map) {
        return signRequest(map, false, false);
    }

    public static String signForUser(Map<String, Object> map,
            boolean isLoginUpload) {
       return signRequest(map, isLoginUpload, false);
    }
    //生成sign
    public static String signRequest(Map<String, Object> map,
            boolean isLoginUpload, boolean anonymous) {
        String pid = UltimateTv.getPid();
        long timestamp = DateUtil.getCorrectTimestamp();
        // A random UUID with its dashes removed gives a fresh 32-hex-character value on each call.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        // These puts change the caller's map, so after the call it holds every field that went
        // into the signature.
        map.put("pid", pid);
        map.put("device_id", UltimateTv.getDeviceId());
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        map.put("client_ver", UltimateLibInfo.string1()); 
        if (!anonymous) {
            map.put("sp", "KG");
            map.put("client_ip",UltimateTv.getClientIp());

            User user = UserManager.getInstance().getCachedUser();
            // Anonymous credentials are used when the caller flags a login upload or no user is
            // cached; otherwise the cached user's id and token are used.
            if (isLoginUpload || user == null) {
                map.put("userid", ANONYMOUS_USER);
                map.put("token", ANONYMOUS_PASSWORD);
            } else {
                map.put("userid",user.getUserId());
                map.put("token", user.getToken());
            }
        }

        // HTML escaping is off, so characters such as <, > and = appear literally. Key order
        // follows the map's iteration order, and the digest covers exactly this text, so a
        // different order gives a different sign.
        String json = new GsonBuilder()
                .disableHtmlEscaping().create()
                .toJson(map);

        // The product key is appended after the JSON, and the MD5 hex is lowercased.
        String sign = MD5Util.getStrMD5(json + UltimateTv.getPKey())
                .toLowerCase();

        return sign;
    }

    public static String signHmac(Map<String, Object> map) {
        // Unlike signRequest, no fields are added and the default Gson escapes HTML characters, so
        // the same map can serialize differently here. Any failure is logged and null is returned.
        String json = new Gson().toJson(map);
        try {
            String signString = SHA256Util.getHmacSHA256Str(json,
                    UltimateTv.getPKey());
            return signString;
        } catch (Exception e) {
            KGLog.e("SignUtil", "getSigntrial Exception:" + e);
            return null;
        }
    }

    public static String signWithCredentials(Map<String, Object> map,
            String pid, String pKey, String deviceId, String userId,
            String token) {
        long timestamp = DateUtil.getCorrectTimestamp();
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        map.put("pid", pid);
        map.put("device_id", deviceId);
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        map.put("client_ver", UltimateLibInfo.string1());
        map.put("sp", "KG");
        // client_ip still comes from UltimateTv, not from the arguments.
        map.put("client_ip", UltimateTv.getClientIp());
        map.put("userid", userId);
        map.put("token", token);

        String json = new GsonBuilder()
                .disableHtmlEscaping().create()
                .toJson(map);

        return MD5Util.getStrMD5(json + pKey).toLowerCase();
    }
}
