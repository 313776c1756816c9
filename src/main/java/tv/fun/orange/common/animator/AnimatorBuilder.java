/*
 * Wraps one AnimatorEffect with chainable settings for target, timing, repeat, pivot, interpolator
 * and listeners, and pushes them onto the effect only when start is called. start first has the
 * effect reset the target and build its animators, then sets the pivot, copies the timing values
 * and attaches the collected listeners, and only then starts the set. The callback helpers wrap a
 * single AnimatorCallback in a listener whose other three events do nothing. setTarget has to come
 * before start or cancel, because both read the target view.
 */
package tv.fun.orange.common.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性动画的动画建造器工具
 * 可链式调用设置动画效果
 */
public class AnimatorBuilder {

    public static final int UNSET_INT = -1;
    /**
     * Sentinel for a pivot coordinate that was never set; applyProperties replaces it with the
     * centre of the view.
     */
    public static final float UNSET_FLOAT = Float.MAX_VALUE;

    private static final long DEFAULT_DURATION = 1000;
    private static final long DEFAULT_DELAY = 0;

    private AnimatorEffect animator;
    /**
     * Listeners gathered by the on* helpers and addListener, kept in insertion order and handed to
     * the effect during start.
     */
    private List<Animator.AnimatorListener> listeners = new ArrayList<>();

    private View target;
    private long duration = DEFAULT_DURATION;
    private long delay = DEFAULT_DELAY;
    private boolean hasRepeat = false;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;
    /**
     * Both pivot coordinates start at the sentinel, so setting only one of them still centres the
     * other.
     */
    private float pivotX = UNSET_FLOAT;
    private float pivotY = UNSET_FLOAT;

    private Interpolator interpolator;

    private AnimatorBuilder(AnimatorEffect animator) {
        this.animator = animator;
    }

    /**
     * 设置动画延迟时间
     * @param delay 延迟时间
     */
    public AnimatorBuilder setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /**
     * 设置动画持续时间
     * @param duration 持续时间
     */
    public AnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 监听动画循环事件
     * @param callback 监听事件
     */
    public AnimatorBuilder onRepeat(final AnimatorCallback callback) {
        // Only onAnimationRepeat is overridden, so start, end and cancel fall through to the no-op
        // base.
        listeners.add(new NoOpAnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                callback.onAnimation(animator);
            }
        });
        return this;
    }

    /**
     * 监听动画开始事件
     * @param callback 监听事件
     */
    public AnimatorBuilder onStart(final AnimatorCallback callback) {
        listeners.add(new NoOpAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                callback.onAnimation(animator);
            }
        });
        return this;
    }

    /**
     * 将构建参数应用到动画效果上
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyProperties() {
        //先重置各动画效果，然后再播放动画效果
        animator.apply(target);

        // The default pivot is the centre of the measured size; a view measured 200 wide gets
        // pivotX 100, and a view not yet measured gets 0.
        if (pivotX == UNSET_FLOAT) {
            target.setPivotX(target.getMeasuredWidth() / 2.0F);
        } else {
            target.setPivotX(pivotX);
        }
        if (pivotY == UNSET_FLOAT) {
            target.setPivotY(target.getMeasuredHeight() / 2.0F);
        } else {
            target.setPivotY(pivotY);
        }

        // 配置动画效果
        animator.setDuration(duration)
                .setRepeatCount(repeatCount)
                .setRepeatMode(repeatMode)
                .setInterpolator(interpolator)
                .setStartDelay(delay);
        // The listeners go to the effect's AnimatorSet, so they fire for the set as a whole rather
        // than once per child animator.
        if (listeners.size() > 0) {
            for (Animator.AnimatorListener listener : listeners) {
                animator.addListener(listener);
            }
        }

    }

    /**
     * 设置动画效果的插值器
     * @param interpolator 插值器
     */
    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * 设置动画效果的中心纵坐标（以View的左上角顶点为原点）
     * @param pivotY 中心纵坐标
     */
    public AnimatorBuilder setPivotY(float pivotY) {
        this.pivotY = pivotY;
        return this;
    }

    /**
     * 停止动画效果
     */
    public void cancel() {
        // Cancels and then restores the target's alpha, scale, translation and rotation to their
        // identity values.
        cancelAndReset(true);
    }

    /**
     * 设置动画效果的中心点坐标（以View的左上角顶点为原点）
     * @param pivotX 中心横坐标
     * @param pivotY 中心纵坐标
     */
    public AnimatorBuilder setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        return this;
    }

    /**
     * 设置动画循环模式
     * @param repeatMode 重复模式
     */
    public AnimatorBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * 监听动画播放完成事件
     * @param callback 监听事件
     */
    public AnimatorBuilder onEnd(final AnimatorCallback callback) {
        listeners.add(new NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onAnimation(animator);
            }
        });
        return this;
    }

    /**
     * 设置动画效果的中心横坐标（以View的左上角顶点为原点）
     * @param pivotX 中心横坐标
     */
    public AnimatorBuilder setPivotX(float pivotX) {
        this.pivotX = pivotX;
        return this;
    }

    /**
     * 返回动画效果是否已开始执行
     */
    public boolean isStarted() {
        return this.animator.isStarted();
    }

    /**
     * 设置动画循环次数
     * @param repeatCount 重复次数
     */
    public AnimatorBuilder setRepeatCount(int repeatCount) {
        // Zero plays once, a positive value adds that many replays, and -1 loops; anything lower
        // is rejected before it reaches the effect.
        if (repeatCount < -1) {
            throw new RuntimeException("Can not be less than -1, -1 is infinite loop");
        }
        hasRepeat = repeatCount != 0;
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * 开始执行动画效果
     */
    public void start() {
        // Settings are copied to the effect only here, so anything changed on the builder after an
        // earlier start applies on the next one.
        applyProperties();
        animator.start();
    }

    /**
     * 添加监听动画执行的监听器
     * @param listener 监听器
     */
    public AnimatorBuilder addListener(Animator.AnimatorListener listener) {
        // A null listener is ignored rather than stored.
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * 监听动画执行的取消事件
     * @param callback 监听事件
     */
    public AnimatorBuilder onCancel(final AnimatorCallback callback) {
        listeners.add(new NoOpAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                callback.onAnimation(animator);
            }
        });
        return this;
    }

    /**
     * 设置动画执行的目标对象
     * @param target 目标对象
     */
    public AnimatorBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    /**
     * 返回动画效果是否正在执行
     */
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * 停止形变动画效果
     *
     * @param reset 是否重置
     */
    public void cancelAndReset(boolean reset) {
        // Cancelling first stops the set from writing values, so the reset that follows is not
        // overwritten by a running frame.
        animator.cancel();
        if (reset) {
            animator.reset(target);
        }
    }

    /**
     * 停止动画，清除相关动画构建参数
     */
    public void release() {
        // After this the builder holds no effect, so it cannot be started, queried or cancelled
        // again.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        if (target != null) {
            target = null;
        }
    }

    /**
     * Only way to get a builder, since the constructor is private; each builder wraps exactly the
     * effect passed here.
     */
    public static AnimatorBuilder create(AnimatorEffect animator) {
        return new AnimatorBuilder(animator);
    }

    /**
     * Empty base listener, so each on* helper overrides only the one event it forwards.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class NoOpAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Single-method callback that receives the Animator which raised the event.
     */
    public interface AnimatorCallback {

        public void onAnimation(Animator animator);
    }

}
