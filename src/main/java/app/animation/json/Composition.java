/*
 * Parses an animation document into frame size, frame rate, end frame and an ordered list of
 * layers, then finds which layer covers a playback time. fromJson hands each layer object to
 * Layer.parse. findLayerIndex and findLayer both turn a layer's inPoint and outPoint frames into
 * milliseconds with frameRate and take the first layer whose inclusive range holds the time.
 */
package app.animation.json;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Composition {
    public static final String TAG = "BodyMovinComposition";

    public int width;
    public int height;
    public int frameRate;
    public int outPoint;

    //图层数组
    public List<Layer> layers;

    /**
     * A JSONException stops parsing and is only logged, so the returned object keeps whatever was
     * read before the failure; if "layers" is missing, layers stays null and getLayerCount reports
     * 0.
     */
    public static Composition fromJson(String jsonString) {

        Composition composition = new Composition();

        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            composition.width = jsonObject.getInt("w");
            composition.height = jsonObject.getInt("h");
            composition.frameRate = jsonObject.getInt("fr");
            composition.outPoint = jsonObject.getInt("op");

            JSONArray layers = jsonObject.getJSONArray("layers");
            int length = layers.length();
            composition.layers = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject layer = layers.getJSONObject(i);
                Layer l = Layer.parse(layer);
                composition.layers.add(l);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return composition;
    }

    public int getLayerCount() {
        if (layers == null) {
            return 0;
        }

        return layers.size();
    }

    public Layer getLayer2(int i) {
        if (i < 0 || i >= getLayerCount()) {
            return null;
        }

        return layers.get(i);
    }

    public int findLayerIndex(long millis) {

        Log.d(TAG, "getLayer() called with: millisTime = [" + millis + "]");

        for (int i = 0; i < getLayerCount(); i++) {
            // At 24 fps a layer with inPoint 24 and outPoint 72 covers 1000 to 3000 ms; both ends
            // are inclusive, so at a shared boundary the earlier layer in the list wins.
            long startKeyFrameMillis = (long) (layers.get(i).inPoint * 1000.0f / frameRate);
            long endKeyFrameMillis = (long) (layers.get(i).outPoint * 1000.0f / frameRate);
            if (startKeyFrameMillis <= millis && millis <= endKeyFrameMillis) {
                return i;
            }
        }
        // No match also yields 0, the same result as a match on the first layer.
        return 0;
    }
    public Layer findLayer(long millis) {

        Log.d(TAG, "getLayer() called with: millisTime = [" + millis + "]");

        if (layers == null) {
            return null;
        }
        for (Layer layer : layers) {
            long startKeyFrameMillis = (long) ((layer.inPoint * 1000.0f) / frameRate);
            long endKeyFrameMillis = (long) ((layer.outPoint * 1000.0f) / frameRate);
            if (startKeyFrameMillis <= millis && millis <= endKeyFrameMillis) {
                return layer;
            }
        }
        Log.d(TAG, "getLayer() called with: millisTime = [" + millis + " layer:"+null+"]");
        // Unlike findLayerIndex, a time outside every layer gives null here.
        return null;
    }
}
