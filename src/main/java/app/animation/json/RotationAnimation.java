/*
 * Holds a rotation track that is either one static angle for the layer's whole span or keyframes
 * that each run from their own angle and frame to the next keyframe's. parse builds it from "k",
 * getKeyframe finds the keyframe for a time and stores the frame rate on it, and
 * RotationKeyframe.getValue interpolates the angle, through a cubic Bezier curve when control
 * points exist. getValue depends on that stored rate, so it should follow getKeyframe for the same
 * keyframe.
 */
package app.animation.json;

import android.graphics.PointF;
import android.util.Log;
import android.view.animation.Interpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json旋转属性api
 **/
public class RotationAnimation {


    public static final String TAG = "RotationValue";
    public boolean isStatic;

    public boolean isStatic() {
        return isStatic;
    }

    public static class RotationKeyframe {
        public int startFrame;
        public int endFrame;
        public int startValue;
        public int endValue;
        public boolean lastKeyframe;

        public PointF controlPoint0;
        public PointF controlPoint1;
        public Interpolator interpolator;
        private float frameRate = 24f;

        public void setControlPoints(PointF pointF0, PointF pointF1) {
            controlPoint0 = pointF0;
            controlPoint1 = pointF1;
            interpolator = new BezierInterpolator(controlPoint0.x, controlPoint0.y, controlPoint1.x, controlPoint1.y);
        }

        @Override
        public String toString() {
            return "RotationKeyFrame{" +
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
         * The last keyframe returns its start angle without reading endValue. Otherwise, for
         * frames 0 to 24 rotating 0 to 90, 500 ms at 24 fps gives a percentage of 0.5 and, when
         * linear, 45.
         */
        public float getValue(long millis) {
            if (lastKeyframe) {
                return startValue;
            }

            // Converts at the frame rate last passed to getKeyframe (24 by default), so frame 48
            // at 24 fps is 2000 ms.
            long startKeyFrameMillis = (long) (startFrame * 1000 / frameRate);
            long endKeyFrameMillis = (long) (endFrame * 1000 / frameRate);

            // Without an interpolator the percentage is not clamped, so times past
            // endKeyFrameMillis extrapolate beyond endValue.
            float percentage = 1.0f * (millis - startKeyFrameMillis) / (endKeyFrameMillis - startKeyFrameMillis);
            if (interpolator != null) {
                percentage = interpolator.getInterpolation(percentage);
            }

            return startValue + (endValue - startValue) * percentage;
        }
    }

    //静态数据的唯一一个基准帧
    public RotationKeyframe staticKeyframe;

    public RotationKeyframe[] keyframes;

    /**
     * 解析得到旋转属性
     *
     * @param l          因为这里有一个图层的流逝时间，对于最后帧数据的处理需要
     * @param jsonObject 对应的json对象
     * @return 对应的封装完成的动画基准帧对象
     */
    public static RotationAnimation parse(Layer l, JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        try {
            // "k" as an Integer is a static angle spanning inPoint to outPoint; as an array it
            // holds keyframes. A non-integer number such as 12.5 matches neither branch and parse
            // returns null.
            Object k = jsonObject.get("k");
            if (k instanceof Integer) {
                RotationKeyframe rotationKeyframe = new RotationKeyframe();
                rotationKeyframe.startValue = jsonObject.getInt("k");
                rotationKeyframe.endValue = rotationKeyframe.startValue;
                rotationKeyframe.startFrame = l.inPoint;
                rotationKeyframe.endFrame = l.outPoint;

                return new RotationAnimation(rotationKeyframe);
            } else if (k instanceof JSONArray) {
                JSONArray kArray = (JSONArray) k;
                int len = kArray.length();


                RotationKeyframe[] myKeyframes = new RotationKeyframe[len];
                // These seeds only reach the last keyframe, whose endFrame is then replaced by
                // outPoint; its endValue stays MIN_VALUE, which getValue never reads because
                // lastKeyframe is set.
                int endFrame = Integer.MIN_VALUE, endValue = Integer.MIN_VALUE;

                // Iterates backwards so each keyframe takes its end angle and end frame from the
                // keyframe after it; angles are read as ints, so fractional values are truncated.
                for (int i = len - 1; i >= 0; i--) {

                    JSONObject jsonFrame = kArray.getJSONObject(i);
                    RotationKeyframe rotationKeyFrame = new RotationKeyframe();

                    rotationKeyFrame.startFrame = jsonFrame.getInt("t");
                    rotationKeyFrame.endFrame = endFrame;


                    rotationKeyFrame.startValue = jsonFrame.getJSONArray("s").getInt(0);
                    rotationKeyFrame.endValue = endValue;

                    endValue = rotationKeyFrame.startValue;
                    endFrame = rotationKeyFrame.startFrame;

                    if (i == len - 1) {
                        rotationKeyFrame.lastKeyframe = true;
                        rotationKeyFrame.endFrame = l.outPoint;
                    }

                    // The "o" tangent becomes the first control point and "i" the second, each
                    // from the first element of its x and y arrays.
                    if (jsonFrame.has("o") && jsonFrame.has("i")) {
                        JSONObject o = (JSONObject) jsonFrame.get("o");
                        JSONArray xo = o.getJSONArray("x");
                        JSONArray yo = o.getJSONArray("y");

                        PointF pointF0 = new PointF((float) xo.getDouble(0), (float) yo.getDouble(0));
                        JSONObject $i = (JSONObject) jsonFrame.get("i");
                        JSONArray x = $i.getJSONArray("x");
                        JSONArray y = $i.getJSONArray("y");
                        PointF pointF1 = new PointF((float) x.getDouble(0), (float) y.getDouble(0));
                        rotationKeyFrame.setControlPoints(pointF0, pointF1);
                    }

                    myKeyframes[i] = rotationKeyFrame;

                }
                return new RotationAnimation(myKeyframes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 静态数据对应的唯一一个关键帧
     */
    public RotationAnimation(RotationKeyframe keyframe) {
        staticKeyframe = keyframe;
        isStatic = true;
        Log.d(TAG, "RotationValue: static: " + keyframe);
    }

    public RotationAnimation(RotationKeyframe[] frames) {
        keyframes = frames;
        for (RotationKeyframe frame : keyframes) {
            Log.d(TAG, "RotationValue: " + frame.toString());
        }
    }

    /**
     * A static track returns one keyframe for every time. Otherwise 2500 ms at 30 fps is frame 75;
     * the first keyframe whose inclusive range holds it is returned, and null when none does.
     */
    public RotationKeyframe getKeyframe(long millis, int frameRate) {
        if (isStatic) {
            return staticKeyframe;
        }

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
}
