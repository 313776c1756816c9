/*
 * Builds an AnimationDrawable from drawable resource ids and steps its frames by hand instead of
 * running it as an animation. Every frame gets the same duration and bounds equal to its intrinsic
 * size. nextFrame moves a private index and then notifies a weakly held listener, and getDrawable
 * and getFrameDuration read the frame at that index. Because the wrap skips index 0, frame 0 is
 * shown only before the first step.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.GlobalApplication;

/**
 * 手动切换帧的AnimationDrawable
 */
public class FrameAnimationDrawable extends AnimationDrawable {

    /**
     * Held weakly, so the drawable does not keep the listener alive; after it is collected,
     * nextFrame just skips the callback.
     */
    private WeakReference<FrameListener> frameListener;
    private int frameIndex = 0;

    public FrameAnimationDrawable(int[] frames, int duration, final FrameListener listener) {
        this.frameListener = new WeakReference<>(listener);
        for (int i = 0; i < frames.length; i++) {
            Drawable drawable = GlobalApplication.getApplication().getResources().getDrawable(frames[i]);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            addFrame(drawable, duration);
        }
    }

    public void nextFrame() {
        // With 3 frames the index goes 0 → 1 → 2, then wraps to 0 and is moved to 1, so the cycle
        // afterwards is 1, 2, 1, 2.
        frameIndex = (frameIndex + 1) % getNumberOfFrames();
        // 循环时跳过第0帧
        if (frameIndex == 0) {
            frameIndex = 1;
        }
        if (frameListener != null && frameListener.get() != null) {
            frameListener.get().onFrameChanged();
        }
    }

    public Drawable getDrawable() {
        return getFrame(frameIndex);
    }

    public int getFrameDuration() {
        return getDuration(frameIndex);
    }

    public interface FrameListener {
        void onFrameChanged();
    }

}
