/*
 * Turns a request bean into a query string. The bean is flattened with toMap, and the entries are
 * joined as key=value pairs separated by &. URL-encoding of the values is applied only for the
 * POST form.
 */
package tv.fun.orange.common.requests.bean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：请求参数基类[ReqBase]
 */
public class ReqBase extends BaseJson {

    /**
     * 功能：描述：拼接请求参数字符串.
     *
     * @return the string
     */
    private String toParams(boolean encode) {
        StringBuilder result = new StringBuilder();
        HashMap<String, Object> map = toMap();
        // If toMap fails and returns null, the result is an empty string.
        if (map != null) {
            int count = 0;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                // Keys are never encoded, and null values become the text "null". For example, a
                // map holding a=1 and b="x y" gives a=1&b=x y unencoded, or a=1&b=x+y encoded.
                // Pair order follows HashMap iteration, and count only decides whether a leading &
                // is needed.
                String value = String.valueOf(entry.getValue());
                if (encode) {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = "";
                    }
                }
                if (count == 0) {
                    result.append(String.format("%s=%s", key, value));
                } else {
                    result.append(String.format("&%s=%s", key, value));
                }
                count++;
            }
        }
        return result.toString();
    }

    /**
     * 功能：描述：拼接GET请求参数字符串.
     *
     * @return the string
     */
    public String toGetParams() {
        return toParams(false);
    }

    /**
     * 描述: 拼接POST url请求参数字符串
     * @return the string
     */
    public String toUrlEncodedParams() {
        return toParams(true);
    }
}
