/*
 * Holds a position track for a layer: either one static x, y point for the whole layer or
 * keyframes that each run from their own point and frame to the next keyframe's. parse reads the
 * "k" array and getKeyframe returns the keyframe covering a time. Keyframes carry only endpoints
 * and raw control points; no interpolation happens here, so callers compute positions from those
 * fields.
 */
package app.animation.json;

import android.graphics.PointF;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathAnimation {
   public static final String TAG = "PathValue";

    public PathKeyframe staticKeyframe;

    public PathKeyframe[] getKeyframes() {
        return keyframes;
    }

    public PathKeyframe[] keyframes;

    public boolean isStatic;

    public boolean isStatic() {
        return isStatic;
    }

    /**
     * The frame is truncated, so 999 ms at 30 fps is frame 29; the first keyframe with startFrame
     * ≤ frame ≤ endFrame wins and null means no match. Unlike the other tracks, no frame rate is
     * stored on the keyframe.
     */
    public PathKeyframe getKeyframe(long millis, int frameRate) {
        if (isStatic) {
            return staticKeyframe;
        }

        int frame = (int) (millis / 1000.0f * frameRate);
        int len = keyframes.length;
        for (int i = 0; i < len; i++) {
            if (keyframes[i].startFrame <= frame && keyframes[i].endFrame >= frame) {
                return keyframes[i];
            }
        }
        return null;
    }

    public static class PathKeyframe {
        public int startFrame;
        public int endFrame;
        public int startX;
        public int startY;
        public int endX;
        public int endY;

        public boolean lastKeyframe;

        public PointF controlPoint0;
        public PointF controlPoint1;

        @Override
        public String toString() {
            return "PathKeyframe{" +
                    "startFrame=" + startFrame +
                    ", endFrame=" + endFrame +
                    ", startX=" + startX +
                    ", startY=" + startY +
                    ", endX=" + endX +
                    ", endY=" + endY +
                    ", isLastKeyFrame=" + lastKeyframe +
                    ", controlPoint0=" + controlPoint0 +
                    ", controlPoint1=" + controlPoint1 +
                    '}';
        }

        public static final int NO_VALUE = -2147483648;

    }


    public PathAnimation(PathKeyframe baseFrame) {
        staticKeyframe = baseFrame;
        Log.d(TAG, "PathValue: static: " + baseFrame);
        isStatic = true;
    }

    public PathAnimation(PathKeyframe[] frames) {

        keyframes = frames;

        for (int i = 0, length=frames.length; i <length; i++) {
            Log.d(TAG, "PathValue: "+frames[i]);
        }

    }


    /**
     * 解析位移数据
     */
    public static PathAnimation parse(Layer l, JSONObject jsonObject) {

        if (l == null || jsonObject == null)
            return null;

        try {

            //基准帧
            JSONArray kArray = jsonObject.getJSONArray("k");

            // Three plain values are the static case; x and y are read as ints, so fractions are
            // truncated, and the third element is not read. Any other non-object array, such as
            // two numbers, matches neither branch and parse returns null.
            if (kArray.length() == 3 && !(kArray.get(0) instanceof JSONObject)) {

                PathKeyframe pathKeyframe = new PathKeyframe();
                pathKeyframe.startX = kArray.getInt(0);
                pathKeyframe.endX = pathKeyframe.startX;
                pathKeyframe.startY = kArray.getInt(1);
                pathKeyframe.endY = pathKeyframe.startY;
                pathKeyframe.startFrame = l.inPoint;
                pathKeyframe.endFrame = l.outPoint;

                return new PathAnimation(pathKeyframe);
            } else if (kArray.get(0) instanceof JSONObject) {
                //关键帧
                int len = kArray.length();
                PathKeyframe[] pathFrames = new PathKeyframe[len];
                int endFrame = 0, endX = 0, endY = 0;
                // Runs backwards so each keyframe's end point and end frame come from the keyframe
                // after it.
                for (int i = len - 1; i >= 0; i--) {
                    JSONObject jsonFrame = kArray.getJSONObject(i);
                    PathKeyframe pathKeyFrame = new PathKeyframe();
                    pathKeyFrame.startX = jsonFrame.getJSONArray("s").getInt(0);
                    pathKeyFrame.startY = jsonFrame.getJSONArray("s").getInt(1);
                    pathKeyFrame.endX = endX;
                    pathKeyFrame.endY = endY;
                    endX = pathKeyFrame.startX;
                    endY = pathKeyFrame.startY;

                    pathKeyFrame.startFrame = jsonFrame.getInt("t");

                    pathKeyFrame.endFrame = endFrame;

                    endFrame = pathKeyFrame.startFrame;

                    // The last keyframe ends at the layer's outPoint but keeps endX and endY at 0,
                    // so check lastKeyframe before reading its end point.
                    if (i == len - 1) {
                        pathKeyFrame.lastKeyframe = true;
                        pathKeyFrame.endFrame = l.outPoint;
                    }

                    // Here "x" and "y" are read as single numbers rather than the arrays the other
                    // parsers read; any other shape throws and the whole track becomes null.
                    if (jsonFrame.has("o") && jsonFrame.has("i")) {
                        JSONObject o = jsonFrame.getJSONObject("o");
                        PointF pointF0 = new PointF((float) o.getDouble("x"), (float) o.getDouble("y"));
                        JSONObject $i = jsonFrame.getJSONObject("i");
                        PointF pointF1 = new PointF((float) $i.getDouble("x"), (float) $i.getDouble("y"));
                        pathKeyFrame.controlPoint0 = pointF0;
                        pathKeyFrame.controlPoint1 = pointF1;
                    }

                    pathFrames[i] = pathKeyFrame;

                }
                return new PathAnimation(pathFrames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
