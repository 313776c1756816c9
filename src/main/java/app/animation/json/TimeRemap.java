/*
 * Reads a time remap from a layer's effects: one integer value plus optional keyframes that change
 * an integer over frames. parse fills value from the first of two nested effect entries and
 * keyframes from the second; getKeyframe picks the keyframe covering a time and stores the frame
 * rate on it, which TimeRemapKeyframe.getValue then uses to interpolate.
 */
package app.animation.json;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeRemap {
	public TimeRemapValue value;
	public TimeRemapKeyframe[] keyframes;

	public TimeRemapValue getValue() {
		return value;
	}

	/**
	 * Returns null when there are no keyframes or none spans the frame; 1000 ms at 24 fps is frame
	 * 24.
	 */
	public TimeRemapKeyframe getKeyframe(long millis, int frameRate) {
		if (keyframes != null && keyframes.length > 0) {
			int frame = (int) (millis / 1000.0f * frameRate);
			int len = keyframes.length;
			for (int i = 0; i < len; i++) {
				if (keyframes[i].startFrame <= frame
						&& keyframes[i].endFrame >= frame) {
					keyframes[i].frameRate = frameRate;
					return keyframes[i];
				}
			}
		}
		return null;
	}


	public static class TimeRemapValue {
		public int value;
		public boolean enabled;
		public int duration;
		public int inFrame;
		public int outFrame;

		public TimeRemapValue(int v) {
			value = v;
			enabled = true;
		}

		/**
		 * A disabled value reads as 0.
		 */
		public int getValue() {
			if (enabled) {
				return value;
			} else {
				return 0;
			}
		}
	}

	public static class TimeRemapKeyframe {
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
			interpolator = new BezierInterpolator(controlPoint0.x,
					controlPoint0.y, controlPoint1.x, controlPoint1.y);
		}

		/**
		 * 根据时间得到插值后的数据
		 * 
		 * @param millis
		 * @return
		 */
		public int getValue(long millis) {
			// For frames 0 to 48 going 0 to 100 at 24 fps, 1000 ms gives 0.5 and returns 50;
			// results are truncated to int.
			if (lastKeyframe) {
				return startValue;
			}

			// Frames become milliseconds at the frame rate last passed to getKeyframe (24 by
			// default), so frame 36 at 24 fps gives 1500 ms.
			long startKeyFrameMillis = (long) (startFrame * 1000 / frameRate);
			long endKeyFrameMillis = (long) (endFrame * 1000 / frameRate);

			float percentage = 1.0f * (millis - startKeyFrameMillis)
					/ (endKeyFrameMillis - startKeyFrameMillis);

			if (interpolator != null) {
				percentage = interpolator.getInterpolation(percentage);
			}

			return (int) (startValue + (endValue - startValue) * percentage);
		}
	}

	public static TimeRemap parse(Layer layer, JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() < 1) {
			return null;
		}

		TimeRemap timeRemap = new TimeRemap();

		try {

			JSONObject ef = jsonArray.getJSONObject(0);
			JSONArray	efsArray = ef.optJSONArray("ef");
			// Anything other than exactly two nested entries means no time remap. The first
			// entry's v.k is read with optInt, so a missing or non-numeric k gives a value of 0.
			if (efsArray == null || efsArray.length() != 2) {
				return null;
			}
			ef = efsArray.getJSONObject(0);
			timeRemap.value = new TimeRemapValue(ef.getJSONObject("v").optInt("k"));

			ef = efsArray.getJSONObject(1);
			JSONObject efK = ef.getJSONObject("v");
			JSONArray efKK = efK.optJSONArray("k");
			// When the second entry's k is not an array, the result carries only the static value
			// and getKeyframe returns null.
			if (efKK == null) {
				return timeRemap;
			}
			int len = efKK.length();
			TimeRemapKeyframe[] timeRemapKeyframes = new TimeRemapKeyframe[len];
			int endFrame = 0;
			int endValue = 0;
			// Walks backwards so each keyframe ends at the next one's frame and value; the last
			// ends at the layer's outPoint and keeps its own value as end. Keyframes are attached
			// only after the loop, so a JSONException partway leaves keyframes null while value
			// stays set.
			for (int i = len - 1; i >= 0; i--) {
				JSONObject jsonObject = efKK.getJSONObject(i);
				TimeRemapKeyframe timeRemapKeyframe = new TimeRemapKeyframe();
				timeRemapKeyframe.startValue = jsonObject.optJSONArray("s").getInt(0);
				timeRemapKeyframe.endValue = endValue;
				timeRemapKeyframe.startFrame = jsonObject.optInt("t");
				timeRemapKeyframe.endFrame = endFrame;
				endFrame = timeRemapKeyframe.startFrame;
				endValue = timeRemapKeyframe.startValue;
				if (i == len - 1) {
					timeRemapKeyframe.lastKeyframe = true;
					timeRemapKeyframe.endFrame = layer.outPoint;
					timeRemapKeyframe.endValue = timeRemapKeyframe.startValue;
				}
				if (jsonObject.has("i") && jsonObject.has("o")) {
					JSONObject o = jsonObject.getJSONObject("o");
					JSONArray xo = o.getJSONArray("x");
					JSONArray yo = o.getJSONArray("y");
					PointF pointF0 = new PointF((float) xo.getDouble(0),
							(float) yo.getDouble(0));
					JSONObject $i = jsonObject.getJSONObject("i");
					JSONArray x = $i.getJSONArray("x");
					JSONArray y = $i.getJSONArray("y");
					PointF pointF1 = new PointF((float) x.getDouble(0),
							(float) y.getDouble(0));
					timeRemapKeyframe.setControlPoints(pointF0, pointF1);
				}

				timeRemapKeyframes[i] = timeRemapKeyframe;
			}
			timeRemap.keyframes = timeRemapKeyframes;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeRemap;

	}

}
