/*
 * Builds request signatures. sign turns a version string into the key-position flag and delegates
 * to buildSignature. buildSignature MD5-hashes the optional secret, extra parameters, body and
 * timestamp in a fixed order, hashes that again with the URL path and the built-in key, and
 * appends status flags. Hex digests all come from md5Hex: the secret and body are encoded as
 * GB2312 first, other strings with the default charset. The instance only holds DeviceInfo built
 * from a user agent; the signing methods are static and share no state.
 */
package cn.com.pridevel.ott.tracking.api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkHelper {
    public DeviceInfo deviceInfo = null;
    private static final String SIGNATURE_KEY =
            "YOUR_SIGNATURE_KEY";
    /**
     * Fixed marker between the 32-character digest and the two flag digits, so a result is always
     * 36 characters long.
     */
    private static final String SEPARATOR = "00";

    public NetworkHelper(String userAgent) throws Exception {
        deviceInfo = new DeviceInfo(userAgent);
    }

    /**
     * 生成签名
     *
     * @param postBody        客户端请求 POST BODY
     * @param sign_stamp      时间戳
     * @param ver             版本号，非空时签名密钥放在最前面
     * @param m               附加参数
     * @param secret          签名机制中，用来生成 signature 的内部签名密钥
     * @param extendParameter 扩展参数
     * @param requestURL      URL
     * @return 签名字符串
     */
    public static String sign(String postBody, long sign_stamp, String requestURL, String ver, String secret,
                              String m, String extendParameter)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        final int ti = 1;
        // Any non-empty ver, e.g. "2", gives v = 1, so v == ti is true and the built-in key goes
        // first; null or "" puts it last.
        final int v = !TextUtils.isEmpty(ver) ? 1 : 0;
        // m is passed as buildSignature's ti argument, an additional parameter, not the key flag.
        String signature = buildSignature(postBody, requestURL, sign_stamp, v == ti, secret, m,
                                          extendParameter);
        return signature;
    }

    private static String getUrlPath(String url) {
        if (url == null) return "";
        int start = url.indexOf("://") + 3;
        if (start > url.length()) return "";
        url = url.substring(start);
        int slash = url.indexOf("/");
        return slash < 0 ? "" : url.substring(slash);
    }

    private static String md5(String data)
            throws NoSuchAlgorithmException {
        // Uses the platform default charset, unlike md5Gb2312, so a verifier must encode each
        // field the same way.
        return md5Hex(data.getBytes());
    }

    private String getDeviceId() {
        return deviceInfo.options.hideDeviceId ? "" : deviceInfo.deviceId;
    }

    private String getModel() {
        return deviceInfo.model;
    }

    private String getPackageName() {
        return deviceInfo.packageName;
    }

    /**
     * 构建 Signature 签名
     *
     * @param postBody        请求body内容
     * @param url             请求url
     * @param t               请求时间
     * @param v               为 true 时签名密钥放在最前面，否则放在最后面
     * @param secret          签名密匙
     * @param ti              附加参数
     * @param extendParameter 扩展参数
     * @return MD5(MD5(URI路径)+MD5(参数)) 与签名密钥拼接后的 MD5，后接 "00"、密匙标记和参数标记
     */
    public static String buildSignature(String postBody, String url, long t, boolean v,
                                        String secret, String ti, String extendParameter)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Starts true only for http or https URLs; a missing ti or extendParameter clears it
        // below, and it sets the last flag digit only when a body is present.
        boolean url_isLegal =
                url != null && !url.isEmpty() && (url.startsWith("http://") || url.startsWith("https://"));

        String urlStr = getUrlPath(url);
        StringBuilder sb2 = new StringBuilder();
        final String sign_tk;
        // Key flag values: "0" no secret, "1" secret or its digest found in the path (the digest
        // is then hashed in), "2" secret given but not in the path.
        String sign_t_legal = "1", sign_ti_legal = "2";
        if (!TextUtils.isEmpty(secret)) {
            final String tk = md5Gb2312(secret);
            if (urlStr.contains(secret) || urlStr.contains(
                    tk)) {//如果urlStr中包含原始secret或者其中包含md5(secret)的话,那么拼接md5(secret)
                sb2.append(tk);
                sign_tk = sign_t_legal;
            } else {
                sign_tk = sign_ti_legal;
            }
        } else {
            sign_tk = "0";
        }

        // 缺少任一附加参数时，参数标记为 0
        if (ti != null) {
            // Each field adds its own 32-character hex digest, so sb2 is a concatenation in fixed
            // order: secret digest, ti, extendParameter, body, timestamp; reordering changes every
            // signature.
            sb2.append(md5(ti));
        } else {
            url_isLegal = false;
        }

        if (extendParameter != null) {
            sb2.append(md5(extendParameter));
        } else {
            url_isLegal = false;
        }

        // 只有 body 不为 null 时参数标记才可能为 1
        boolean params_isLegal = false;
        if (postBody != null) {
            byte[] postBodyBytes = toGb2312Bytes(postBody);
            if (postBodyBytes != null) {//空body不参与签名
                sb2.append(md5Hex(postBodyBytes));
            }
            // A non-null but empty body still allows flag 1, even though toGb2312Bytes returned
            // null and nothing was hashed for it.
            params_isLegal = url_isLegal;
        }

        // The timestamp is hashed as its decimal text, e.g. 42 becomes "42".
        sb2.append(md5(String.valueOf(t)));

        String md5RequestParam = md5(sb2.toString());
        final StringBuilder sb3 = new StringBuilder();
        // v decides whether SIGNATURE_KEY is prefixed or suffixed to md5(path) plus md5(params);
        // the verifier must make the same choice.
        if (v) {
            sb3.append(SIGNATURE_KEY);
            sb3.append(md5(urlStr));
            sb3.append(md5RequestParam);
        } else {
            sb3.append(md5(urlStr));
            sb3.append(md5RequestParam);
            sb3.append(SIGNATURE_KEY);
        }
        String signature = md5(sb3.toString());

        // Example: digest d, secret found in the path, both parameters and a body present with an
        // http URL, gives d + "00" + "1" + "1".
        return signature + SEPARATOR + sign_tk + (params_isLegal ? "1" : "0");
    }

    private static byte[] toGb2312Bytes(String data) throws UnsupportedEncodingException {
        // Returns null for empty input, which buildSignature relies on to skip an empty body.
        if (data == null || data.isEmpty()) return null;
        return data.getBytes("GB2312");
    }

    private static String md5Gb2312(String data)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return md5Hex(toGb2312Bytes(data));
    }

    private static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        // Algorithm names are matched case-insensitively, so "md5" selects standard MD5.
        MessageDigest digester = MessageDigest.getInstance("md5");
        digester.update(data);
        StringBuilder md5Hex = new StringBuilder();
        for (byte b : digester.digest()) {
            // "%02x" keeps leading zeros and prints negative bytes as two hex digits, so the
            // result is always 32 lowercase characters.
            md5Hex.append(String.format("%02x", b));
        }
        return md5Hex.toString();
    }
}
