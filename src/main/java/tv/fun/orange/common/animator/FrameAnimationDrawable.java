/*
 * Drawable that plays a frame sequence by letting a ValueAnimator step a frame index and redrawing
 * on every change. Frames come from either an array of resource ids or a list of file paths; the
 * constructor fixes which, and the animator is built once during construction. start attaches the
 * update and lifecycle listeners and runs the animator; each update stores the clamped index and
 * invalidates, and draw takes the current resource frame's bitmap and scales it to the set width
 * and height when its size differs. A callback is told when the animation starts and ends.
 */
package tv.fun.orange.common.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * 图片序列动画显示工具类
 * 采用ValueAnimator实现类似AnimationDrawable的效果，支持循环次数的控制
 * 暂时未实现暂停，重新开始播放的动作
 */
public class FrameAnimationDrawable extends Drawable implements Animatable {

    /**
     * Length of one full pass over all frames, not of one frame; 500 ms over four frames gives
     * each frame 125 ms.
     */
    private long frameDuration = DEFAULT_FRAME_DURATION;
    private static final long DEFAULT_FRAME_DURATION = 500;

    /**
     * 无限循环的标志
     */
    public static final int INFINITE_REPEAT = -1;

    /**
     * 图片来源为APK资源文件
     */
    public static final int SOURCE_RESOURCE = 1;

    /**
     * 图片来源为外部文件
     */
    public static final int SOURCE_FILE = 2;

    private Paint paint;

    // 图片序列的渲染宽
    private int width;
    // 图片序列的渲染高
    private int height;

    // APK资源文件中的图片序列
    private int[] frameResources;
    // 外部文件中的图片序列
    private List<String> frameFiles;

    // 图片来源类型
    private int sourceType;

    /**
     * Extra passes after the first, handed straight to ValueAnimator.setRepeatCount;
     * INFINITE_REPEAT loops until stopped.
     */
    private int repeatCount = INFINITE_REPEAT;
    /**
     * Current frame, kept between 0 and count minus 1 by the update listener.
     */
    private int frameIndex;

    // 只针对API 14以上有用
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;

    private Resources resources;

    /**
     * Raised by start and the start listener, cleared on end and cancel; stop acts only while it
     * is set.
     */
    private boolean running;

    private FrameAnimationCallback callback;

    public FrameAnimationDrawable(long duration, int[] resources,
                                  int repeatCount, int width, int height, Resources res, FrameAnimationCallback callback) {
        // The Resources object is what draw loads frames from, and draw paints nothing while it is
        // null.
        this.frameResources = resources;
        this.resources = res;
        sourceType = SOURCE_RESOURCE;
        initialize(duration, repeatCount, width, height, callback);
    }

    public FrameAnimationDrawable(long duration, List<String> frameFiles,
                                  int repeatCount, int width, int height, FrameAnimationCallback callback) {
        this.frameFiles = frameFiles;
        sourceType = SOURCE_FILE;
        initialize(duration, repeatCount, width, height, callback);
    }

    /**
     * Shared setup for both constructors; the frame source must already be assigned because
     * createAnimator counts it.
     */
    private void initialize(long duration, int repeatCount, int width, int height, FrameAnimationCallback callback) {
        frameDuration = duration;
        this.callback = callback;
        this.repeatCount = repeatCount;
        this.width = width;
        this.height = height;

        // Filtering and dithering smooth the frames that draw has to scale.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        createAnimator();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void createAnimator() {
        // With no frames no animator is made, so start and stop do nothing and isRunning returns
        // false.
        if (getFrameCount() <= 0) {
            return;
        }
        // Animates from 0 to the frame count, e.g. 0 to 4 for four frames, linearly over one pass;
        // the value is clamped to the last index so every frame gets an equal share.
        animator = ValueAnimator.ofInt(getFrameCount());
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(frameDuration);

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The clamp matters at the very end, where the value equals the frame count, 4 for
                // four frames, one past the last index 3.
                setFrameIndex(Math.min((Integer) valueAnimator.getAnimatedValue(), getFrameCount() - 1));
            }
        };
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                running = true;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The callback's onEnd also runs when stop ends the animator; a cancel only clears
                // the flag.
                running = false;
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void startAnimator() {
        if (animator != null) {
            // Listeners are attached on each start after dropping any earlier attachment, so
            // repeated starts do not stack duplicates.
            animator.removeUpdateListener(updateListener);
            animator.removeListener(animatorListener);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frameResources == null && frameFiles == null) return;
        try {
            Bitmap b = null;
            if (sourceType == SOURCE_RESOURCE && resources != null) {
                // The modulo keeps an index given through the public setFrameIndex inside the
                // array even when it is past the end.
                BitmapDrawable drawable = (BitmapDrawable) resources.getDrawable(frameResources[frameIndex % frameResources.length]);
                b = drawable.getBitmap();
            }

            if (b != null) {
                // A frame already at the render size is drawn as is; any other is scaled into a
                // temporary bitmap that is recycled right after drawing.
                if (b.getWidth() == width && b.getHeight() == height) {
                    canvas.drawBitmap(b, 0, 0, paint);
                } else {
                    Bitmap nb = Bitmap.createScaledBitmap(b, width, height, true);
                    canvas.drawBitmap(nb, 0, 0, paint);
                    nb.recycle();
                }
                if (sourceType == SOURCE_FILE) {
                    b.recycle();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a drawable that is not a BitmapDrawable, is printed and that
            // frame is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic size is the requested render size, not the size of the images.
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    /**
     * The resource array wins when both sources are set; with neither, the count is 0.
     */
    public int getFrameCount() {
        int count = 0;
        if (frameResources != null) {
            count = frameResources.length;
        } else if (frameFiles != null) {
            count = frameFiles.size();
        }
        return count;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void start() {
        if (animator == null) return;
        // A second start while the animator is already started is ignored.
        if (animator.isStarted()) return;
        running = true;
        startAnimator();
        invalidateSelf();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void stop() {
        // end rather than cancel moves the value to its final step, so the last frame stays shown;
        // listeners are dropped and the next start adds them again.
        if (animator != null && animator.isStarted() && running) {
            running = false;
            animator.end();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    /**
     * Notified when the animator starts and when it ends.
     */
    public interface FrameAnimationCallback {

        public void onStart();

        public void onEnd();

    }

}
