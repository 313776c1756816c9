/*
 * Serializable base for beans that converts itself to and from JSON with fastjson. toMap
 * round-trips the bean through its own JSON string into a HashMap. toString and subclasses such as
 * request beans build on that map, so the keys seen there are the names fastjson writes.
 */
package tv.fun.orange.common.requests.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：解析json基类[JSON基类]
 */
public class BaseJson implements Serializable {

    /**
     * 描述：生成json数据.
     *
     * @return the string
     */
    public String toJson() {
        return toJson(this);
    }

    /**
     * 描述：生成json数据.
     *
     * @param obj the obj
     * @return the string
     */
    public static String toJson(Object obj) {
        // Failures are only logged, never thrown: toJson yields an empty string, while fromJson
        // and toMap yield null.
        String json = "";
        try {
            json = JSON.toJSONString(obj);
        } catch (Exception e) {
            Log.d("BaseJson", "toJson e: " + e.getMessage());
        }
        return json;
    }

    /**
     * 描述：从json字符串中解析数据封装成结构化的json对象。
     * 需要包括json是一个对象的形式（注意Bean和json格式匹配，否则解析不到json中的数据）。
     *
     * @param <T>   泛型T
     * @param json  the json
     * @param clazz the clazz
     * @return 封装成结构化的json对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.d("BaseJson", "fromJson e: " + e.getMessage());
        }
        return t;
    }

    /**
     * 描述：从对象中解析数据封装成map对象.
     *
     * @return the hash map
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = null;
        try {
            // The bean is serialized and then re-parsed, so the map's keys and values follow
            // fastjson's output. For example, fields a=1 and b="x" give a map holding a=1 and b=x.
            map = JSON.parseObject(toJson(), HashMap.class);
        } catch (Exception e) {
            Log.d("BaseJson", "toMap e: " + e.getMessage());
        }
        return map;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = toMap();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each entry is written as " key=value " with surrounding spaces, so a map holding a=1
            // prints as "[ a=1 ]". Entry order follows HashMap iteration.
            String s = String.format(" %s=%s ", entry.getKey(), String.valueOf(entry.getValue()));
            sb.append(s);
        }
        sb.append("]");
        return sb.toString();
    }
}
