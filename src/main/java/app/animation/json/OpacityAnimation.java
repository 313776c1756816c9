/*
 * Holds an opacity track that is either one static value over the whole layer or keyframes that
 * each run from their own frame and value to the next keyframe's. parse builds it from the "k"
 * array, getKeyframe picks the keyframe covering a time and records the frame rate on it, and
 * OpacityKeyframe.getValue interpolates, easing with a cubic Bezier when control points were
 * given. Call getKeyframe before getValue on the same keyframe, since getValue converts frames
 * with that stored rate.
 */
package app.animation.json;

import android.graphics.PointF;
import android.util.Log;
import android.view.animation.Interpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透明度
 */
public class OpacityAnimation {

    public static final String TAG = "ScaleValue";
    public boolean staticFlag;
    //静态数据的一个基准帧
    public OpacityKeyframe staticKeyframe;

    public OpacityKeyframe[] keyframes;

    public boolean isStatic() {
        return staticFlag;
    }

    /**
     * A static track returns the same keyframe for any time and leaves its frame rate at the
     * default. Otherwise 1500 ms at 24 fps is frame 36; the first keyframe whose inclusive range
     * holds it is returned, and null when none does, such as before the first keyframe's start.
     */
    public OpacityKeyframe getKeyframe(long millis, int frameRate) {

        if (staticFlag)
            return staticKeyframe;

        int frame = (int) (millis / 1000.0f * frameRate);
        int len = keyframes.length;
        for (int i = 0; i < len; i++) {
            if (keyframes[i].startFrame <= frame && keyframes[i].endFrame >= frame) {
                keyframes[i].frameRate = frameRate;
                return keyframes[i];
            }
        }
        return null;
    }

    public static class OpacityKeyframe {
        public int startFrame;
        public int endFrame;

        public float startValue;
        public float endValue;

        public boolean lastKeyframe;

        public PointF controlPoint0;
        public PointF controlPoint1;
        public Interpolator interpolator;
        public static final int NO_VALUE = -2147483648;
        private float frameRate = 24f;


        public void setControlPoints(PointF pointF0, PointF pointF1) {
            controlPoint0 = pointF0;
            controlPoint1 = pointF1;
            interpolator = new BezierInterpolator(controlPoint0.x, controlPoint0.y, controlPoint1.x, controlPoint1.y);
        }

        @Override
        public String toString() {
            return "OpaqueKeyFrame{" +
                    "startFrame=" + startFrame +
                    ", endFrame=" + endFrame +
                    ", startValue=" + startValue +
                    ", endValue=" + endValue +
                    ", isLastKeyFrame=" + lastKeyframe +
                    ", controlPoint0=" + controlPoint0 +
                    ", controlPoint1=" + controlPoint1 +
                    '}';
        }

        /**
         * The last keyframe holds its start value and never reads endValue. Otherwise, with frames
         * 24 to 48 at 24 fps, 1500 ms gives a percentage of 0.5, the curve maps it, and the result
         * is startValue plus that share of the difference.
         */
        public float getValue(long millis) {
            if (lastKeyframe) {
                return startValue;
            }

            // Frames convert at the frame rate last passed to getKeyframe (24 by default).
            long startKeyFrameMillis = (long) (startFrame * 1000 / frameRate);
            long endKeyFrameMillis = (long) (endFrame * 1000 / frameRate);

            float percentage = 1.0f * (millis - startKeyFrameMillis) / (endKeyFrameMillis - startKeyFrameMillis);
            // Without control points the percentage stays linear and unclamped, so times outside
            // the keyframe extrapolate past its values; the Bezier interpolator clamps to 0 and 1.
            if (interpolator != null) {
                percentage = interpolator.getInterpolation(percentage);
            }

            return startValue + (endValue - startValue) * percentage;
        }
    }


    public OpacityAnimation(OpacityKeyframe baseFrame) {
        staticKeyframe = baseFrame;
        Log.d(TAG, "ScaleValue: static: " + baseFrame);
        staticFlag = true;
    }

    public OpacityAnimation(OpacityKeyframe[] opacityKeyframes) {

        keyframes = opacityKeyframes;

        for (int i = 0; i < opacityKeyframes.length; i++) {
            Log.d(TAG, "OpaqueValue: "+opacityKeyframes[i]);
        }

    }


    /**
     * 解析透明度json数据
     */
    public static OpacityAnimation parse(Layer l, JSONObject jsonObject) {

        if (l == null || jsonObject == null)
            return null;

        try {

            //基准帧
            JSONArray kArray = jsonObject.getJSONArray("k");

            // Only an Integer first element is a static value, spanning inPoint to outPoint with
            // equal start and end. An empty "k" array throws here and parse returns null.
            if (kArray.get(0) instanceof Integer) {
                OpacityKeyframe opaqueKeyFrame = new OpacityKeyframe();
                opaqueKeyFrame.startValue = (float) kArray.getDouble(0);
                opaqueKeyFrame.endValue = opaqueKeyFrame.startValue;
                opaqueKeyFrame.startFrame = l.inPoint;
                opaqueKeyFrame.endFrame = l.outPoint;
                return new OpacityAnimation(opaqueKeyFrame);
            } else if (kArray.get(0) instanceof JSONObject) {
                //关键帧
                int len = kArray.length();
                OpacityKeyframe[] opaqueKeyFrames = new OpacityKeyframe[len];
                int endFrame = 0;
                float endValue = 0;
                // Walks backwards so each keyframe takes the following one's frame and value as
                // its end. With t 0 s [0], then t 24 s [100] and outPoint 48, this yields 0 to 24
                // going 0 to 100, then a last keyframe 24 to 48 holding 100.
                for (int i = len - 1; i >= 0; i--) {
                    JSONObject jsonFrame = kArray.getJSONObject(i);
                    OpacityKeyframe opaqueKeyFrame = new OpacityKeyframe();
                    opaqueKeyFrame.startValue = (float) jsonFrame.getJSONArray("s").getDouble(0);
                    opaqueKeyFrame.endValue = endValue;
                    opaqueKeyFrame.startFrame = jsonFrame.getInt("t");

                    opaqueKeyFrame.endFrame = endFrame;

                    endValue = opaqueKeyFrame.startValue;
                    endFrame = opaqueKeyFrame.startFrame;
                    if (i == len - 1) {
                        opaqueKeyFrame.endFrame = l.outPoint;
                        opaqueKeyFrame.lastKeyframe = true;
                    }

                    // "o" becomes the first control point and "i" the second, each from the first
                    // element of its x and y arrays; frames lacking either stay linear.
                    if (jsonFrame.has("o") && jsonFrame.has("i")) {
                        JSONObject o = jsonFrame.getJSONObject("o");
                        JSONArray xo = o.getJSONArray("x");
                        JSONArray yo = o.getJSONArray("y");
                        PointF pointF0 = new PointF((float) xo.getDouble(0), (float) yo.getDouble(0));
                        JSONObject $i = jsonFrame.getJSONObject("i");
                        JSONArray x = $i.getJSONArray("x");
                        JSONArray y = $i.getJSONArray("y");
                        PointF pointF1 = new PointF((float) x.getDouble(0), (float) y.getDouble(0));

                        opaqueKeyFrame.setControlPoints(pointF0, pointF1);
                    }

                    opaqueKeyFrames[i] = opaqueKeyFrame;

                }
                return new OpacityAnimation(opaqueKeyFrames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
