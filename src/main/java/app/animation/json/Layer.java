/*
 * Builds one layer from its JSON object: timing and index, then the rotation, scale, opacity and
 * position tracks from "ks", and an optional time remap from "ef".
 */
package app.animation.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Layer {

    //图层开始时间
    public int inPoint;
    //图层结束时间
    public int outPoint;
    //图层的index
    public int index;
    //旋转基准帧
    public RotationAnimation rotation;
    //缩放基准帧列表
    public ScaleAnimation scale;
    //位移基准帧列表
    public PathAnimation position;
    //透明度关键帧列表
    public OpacityAnimation opacity;

    //时间重映射
    public TimeRemap timeRemap;

    public static Layer parse(JSONObject jsonObject) {

        Layer l = new Layer();
        try {
            // ip and op must be set before the track parsers run, because static and last
            // keyframes take their frame span from the layer.
            l.inPoint = jsonObject.getInt("ip");
            l.outPoint = jsonObject.getInt("op");
            l.index = jsonObject.getInt("ind");

            // All four tracks share one try, so a failure leaves every later field null; a missing
            // "s" also skips opacity and position.
            JSONObject keyframes = jsonObject.getJSONObject("ks");
            l.rotation = RotationAnimation.parse(l, keyframes.getJSONObject("r"));
            l.scale = ScaleAnimation.parse(l, keyframes.getJSONObject("s"));
            l.opacity=OpacityAnimation.parse(l, keyframes.getJSONObject("o"));
            l.position = PathAnimation.parse(l, keyframes.getJSONObject("p"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parsed in its own try, so a bad effect entry leaves the tracks already read in place.
        if (jsonObject.has("ef")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ef");
                l.timeRemap = TimeRemap.parse(l, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return l;
    }

}
