/*
 * Parses a scale property from animation JSON into either one static keyframe or an array of
 * keyframes, and answers a scale for a playback time. A caller first asks getKeyframe for the
 * keyframe covering the time, which also stores the frame rate on it. It then asks that keyframe
 * for getScaleX and getScaleY at the same time, so the progress math depends on that order of
 * calls.
 */
package app.animation.json;

import android.graphics.PointF;
import android.util.Log;
import android.view.animation.Interpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缩放属性，x/y 百分比
 */
public class ScaleAnimation {
    public static final String TAG = "ScaleValue";

    public boolean isStatic;
    public ScaleKeyframe staticKeyframe;
    public ScaleKeyframe[] keyframes;

    public static class ScaleKeyframe {
        public int startFrame;
        public int endFrame;
        public float startX;
        public float startY;
        public float endX;
        public float endY;
        public boolean lastKeyframe;
        public Interpolator interpolator;
        private float frameRate = 24f;

        public void setControlPoints(PointF pointF0, PointF pointF1) {
            interpolator = new BezierInterpolator(pointF0.x, pointF0.y, pointF1.x, pointF1.y);
        }

        /**
         * Progress through the keyframe at the frame rate last passed to getKeyframe (24 by
         * default), reshaped by the curve; the last keyframe holds its start value.
         */
        public float getProgress(long millis) {
            if (lastKeyframe) {
                return 0f;
            }
            // startFrame * 1000 is integer arithmetic and the division by frameRate is in float.
            // Frames 12 to 36 at 24 fps give 500 and 1500 ms, so 1000 ms yields 0.5 before easing.
            long startKeyFrameMillis = (long) (startFrame * 1000 / frameRate);
            long endKeyFrameMillis = (long) (endFrame * 1000 / frameRate);
            float percentage = 1.0f * (millis - startKeyFrameMillis) / (endKeyFrameMillis - startKeyFrameMillis);
            // Without control points the progress stays linear.
            return interpolator != null ? interpolator.getInterpolation(percentage) : percentage;
        }

        public float getScaleX(long millis) {
            return startX + (endX - startX) * getProgress(millis);
        }

        public float getScaleY(long millis) {
            return startY + (endY - startY) * getProgress(millis);
        }

        @Override
        public String toString() {
            return "ScaleKeyframe{startFrame=" + startFrame + ", endFrame=" + endFrame + ", startX=" + startX
                    + ", startY=" + startY + ", endX=" + endX + ", endY=" + endY + ", isLastKeyFrame=" + lastKeyframe + '}';
        }
    }

    public ScaleAnimation(ScaleKeyframe keyframe) {
        staticKeyframe = keyframe;
        isStatic = true;
        Log.d(TAG, "ScaleValue: static: " + keyframe);
    }

    public ScaleAnimation(ScaleKeyframe[] frames) {
        keyframes = frames;
    }

    public ScaleKeyframe getKeyframe(long millis, int frameRate) {
        if (isStatic) {
            return staticKeyframe;
        }
        // Truncates to a whole frame: 1000 ms at 24 fps is frame 24, and 1030 ms is still frame
        // 24.
        int frame = (int) (millis / 1000.0f * frameRate);
        // Ranges are inclusive and neighbours share their boundary frame, so at that frame the
        // earlier keyframe wins. A frame outside every range gives null.
        for (ScaleKeyframe keyframe : keyframes) {
            if (keyframe.startFrame <= frame && keyframe.endFrame >= frame) {
                // Written onto the shared keyframe object, so its later getProgress calls use this
                // rate until another lookup changes it.
                keyframe.frameRate = frameRate;
                return keyframe;
            }
        }
        return null;
    }

    /**
     * A plain number array is a static scale over the layer; an array of keyframe objects is
     * walked backwards so each keyframe ends where the next starts.
     */
    public static ScaleAnimation parse(Layer l, JSONObject jsonObject) {
        if (l == null || jsonObject == null) {
            return null;
        }
        try {
            JSONArray kArray = jsonObject.getJSONArray("k");
            // An empty "k" array throws here and ends in the catch below, returning null.
            if (!(kArray.get(0) instanceof JSONObject)) {
                ScaleKeyframe keyframe = new ScaleKeyframe();
                keyframe.startX = keyframe.endX = (float) kArray.getDouble(0);
                keyframe.startY = keyframe.endY = (float) kArray.getDouble(1);
                // The static keyframe spans l.inPoint to l.outPoint, and its start and end values
                // are equal, so the scale never changes with time.
                keyframe.startFrame = l.inPoint;
                keyframe.endFrame = l.outPoint;
                return new ScaleAnimation(keyframe);
            }
            int len = kArray.length();
            ScaleKeyframe[] frames = new ScaleKeyframe[len];
            int endFrame = 0;
            float endX = 0, endY = 0;
            // Walking from the end lets each keyframe take its end values and end frame from the
            // one after it. With t 0 at [100,100], t 10 at [50,80] and l.outPoint 30, frames[0]
            // runs from 100 to 50 and from 100 to 80 over frames 0 to 10. frames[1] holds 50 and
            // 80 from frame 10 to 30.
            for (int i = len - 1; i >= 0; i--) {
                JSONObject jsonFrame = kArray.getJSONObject(i);
                ScaleKeyframe keyframe = new ScaleKeyframe();
                keyframe.startX = (float) jsonFrame.getJSONArray("s").getDouble(0);
                keyframe.startY = (float) jsonFrame.getJSONArray("s").getDouble(1);
                keyframe.endX = endX;
                keyframe.endY = endY;
                keyframe.startFrame = jsonFrame.getInt("t");
                keyframe.endFrame = endFrame;
                endX = keyframe.startX;
                endY = keyframe.startY;
                endFrame = keyframe.startFrame;
                if (i == len - 1) {
                    // The last keyframe's end values stay 0, but its progress is always 0, so only
                    // its start values show.
                    keyframe.lastKeyframe = true;
                    keyframe.endFrame = l.outPoint;
                }
                if (jsonFrame.has("o") && jsonFrame.has("i")) {
                    JSONObject o = jsonFrame.getJSONObject("o");
                    JSONObject in = jsonFrame.getJSONObject("i");
                    keyframe.setControlPoints(
                            new PointF((float) o.getJSONArray("x").getDouble(0), (float) o.getJSONArray("y").getDouble(0)),
                            new PointF((float) in.getJSONArray("x").getDouble(0), (float) in.getJSONArray("y").getDouble(0)));
                }
                frames[i] = keyframe;
            }
            return new ScaleAnimation(frames);
        } catch (JSONException e) {
            // Any missing key or wrong type lands here, and the whole property parses as null.
            e.printStackTrace();
        }
        return null;
    }
}
