/*
 * Builds share links for a sung work and signs their parameters. Ids become text through encodeId
 * and are signed with signIdMd5. The share builders put those into a fixed page or path URL, then
 * hand it to appendUidParams, which adds the user id and its signature when the id is positive.
 * buildShareRedirectUrl instead builds a query string, signs it with signMd5 and appends that
 * signature. Builders that read the clock give a different URL on each call.
 */
package app.net.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;

public class ShareUtil {
    public static final String TAG = "kgc";

    public static final String BASE_URL = "http://sing.example/sing7/";
    public static final String SHARE_URL = "https://share.example/sing7/static/staticPub/mobile/share/views/index.html";

    /**
     * Base64Util.encode is applied to the decimal text of the id, so 42 is encoded as the string
     * "42".
     */
    public static String encodeId(long id) {
        return Base64Util.encode(String.valueOf(id));
    }

    public static String signIdMd5(long id) {
        String sign = MD5Util.nativeSingMd51(String.valueOf(id));
        // A null digest passes through as null; any other result is lowercased.
        return sign != null ? sign.toLowerCase() : sign;
    }

    public static String signMd5(String param) {
        String signature = "";
        try {
            // Null or empty input is signed as "{}".
            if (TextUtils.isEmpty(param)) {
                param = "{}";
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "加密字符串:" + param);
            }
            signature = MD5Util.nativeSingMd5(param);
            if (!TextUtils.isEmpty(signature)) {
                // Only the 16 characters at indexes 8 to 23 are kept. A result shorter than 24
                // characters makes substring throw, and the catch below turns that into an empty
                // signature.
                signature = signature.substring(8, 24).toLowerCase();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "加密结果:" + signature);
                }
            } else {
                signature = "";
            }
        } catch (Exception e) {
            signature = "";
        }
        return signature;
    }

    public static String buildShareUrl(int userId, long opusId) {
        long origin = opusId;
        String shareUrl = "";
        // An opus id of 0 yields an empty string, and no user parameters are added.
        if (origin != 0) {
            String data = encodeId(origin);
            String sing = signIdMd5(origin);
            shareUrl = SHARE_URL + "?sign=" + sing + "&data=" + data + "&channelId=0&origin=ktvapp";
            shareUrl += "form=timeline";
            shareUrl = appendUidParams(shareUrl, userId);
            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }

    public static String appendUidParams(String shareUrl, int userId) {
        // A null URL, or a user id of zero or less, returns the URL unchanged.
        if (shareUrl == null || userId <= 0) {
            return shareUrl;
        }
        //使用base64编码用户id
        String base64Uid = encodeId(userId);
        //对用户id做md5签名
        String sign = signIdMd5(userId);
        // The separator depends on whether a query already exists. buildShareUrl's URL contains ?,
        // so it gets &u=…, while buildLarkShareUrl's path-style URL has none, so it gets ?u=….
        if (shareUrl.contains("?")) {
            shareUrl += "&u=" + base64Uid + "&us=" + sign;
        } else {
            shareUrl += "?u=" + base64Uid + "&us=" + sign;
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "appendUidAndUidSign()>> url:" + shareUrl);
        }
        return shareUrl;
    }

    public static String buildShareRedirectUrl(String content, int type) {
        StringBuilder shareContent = new StringBuilder();
        String VERSION = String.valueOf(119);
        int mAppId = 2860;
        int mPlatform = 1;
        long times = System.currentTimeMillis();

        shareContent.append("hash=" + content);
        shareContent.append("&type=" + type);
        shareContent.append("&platform=" + mPlatform);
        shareContent.append("&appid=" + mAppId);
        shareContent.append("&times=" + times);
        shareContent.append("&version=" + VERSION);
        shareContent.append("&origin=ktvapp");

        // The signature covers the string exactly as built so far, hash through origin in this
        // order. It is appended last so it is not part of its own input, and reordering the
        // appends above changes it.
        String signature = signMd5(shareContent.toString());
        shareContent.append("&sign=" + signature);
        String url = BASE_URL + "web/json/v2/opus/shareredirect.do?" + shareContent.toString();

        return url;
    }

    public static String buildLarkShareUrl(int userId, long opusId) {
        long origin = opusId;
        String shareUrl = "";
        if (origin != 0) {
            String data = encodeId(origin);
            String sing = signIdMd5(origin);
            // Parameters are joined into the path with dashes rather than a query string.
            shareUrl = BASE_URL + "web/larkshare/c0-data" + data + "-originktvapp" + "-sign" + sing;
            shareUrl = appendUidParams(shareUrl, userId);
            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }

    /**
     * 平台分享url生成
     *
     * @param userId 用户id
     * @param opusId 演唱作品id
     * @param hash   作品hash
     * @param type   演唱作品类型
     * @return 分享链接url
     */
    public static String buildPlatformShareUrl(int userId, long opusId, String hash, int type) {
        long origin = opusId;
        String shareUrl = "";
        if (origin != 0) {
            String data = encodeId(origin);
            String sing = signIdMd5(origin);
            int mPlatform = 1;
            long times = System.currentTimeMillis();
            shareUrl = SHARE_URL + "?hash=" + hash + "&type=" + type + "&platform=" + mPlatform + "&sign=" + sing + "&data=" + data + "&channelId=0&origin=ktvapp"
                    + "&times=" + times + "form=timeline";
            shareUrl = appendUidParams(shareUrl, userId);
            if (KGLog.DEBUG) {
                KGLog.i(TAG, ">>shareUrl:" + shareUrl);
            }
        }
        return shareUrl;
    }
}
