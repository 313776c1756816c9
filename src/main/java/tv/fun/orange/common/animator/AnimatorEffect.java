/*
 * Base for reusable view effects built on a single AnimatorSet. Subclasses add their child
 * animators to the set in animate, and apply first resets the view's alpha and transform and then
 * calls animate. Duration, repeat count and repeat mode are kept in fields and written to the set
 * and its ValueAnimator children only in start, while interpolator, start delay and listeners go
 * straight to the set.
 */
package tv.fun.orange.common.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class AnimatorEffect {

    public static final long DEFAULT_DURATION = 1000;

    private AnimatorSet animatorSet;
    private long duration = DEFAULT_DURATION;

    /**
     * Held here until start because AnimatorSet has no repeat setting of its own; start copies
     * them onto each child ValueAnimator.
     */
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;

    public AnimatorEffect() {
        animatorSet = new AnimatorSet();
    }

    /**
     * 抽象方法，由子类来实现效果
     */
    protected abstract void animate(View target);

    /**
     * 重置和应用动画效果
     *
     * @param target 需要旋转缩放的目标View
     */
    public AnimatorEffect apply(View target) {
        // Reset runs first so the animation begins from identity values rather than from whatever
        // a previous run left on the view.
        reset(target);
        animate(target);
        return this;
    }

    /**
     * 重置各种动画效果的参数值
     */
    public void reset(View target) {
        // Restores the default of every property the effects may animate: full opacity, unit
        // scale, no translation and no rotation on any axis.
        target.setAlpha(1.0F);
        target.setScaleX(1.0F);
        target.setScaleY(1.0F);
        target.setTranslationX(0.0F);
        target.setTranslationY(0.0F);
        target.setRotation(0.0F);
        target.setRotationY(0.0F);
        target.setRotationX(0.0F);
    }

    public void clearListeners() {
        animatorSet.removeAllListeners();
    }

    public void restart() {
        // Starts a copy of the set in place of the current one; the old set is cancelled first.
        animatorSet.cancel();
        // The clone carries the children and listeners into a new set, and start then applies the
        // stored duration and repeat values to that copy.
        animatorSet = animatorSet.clone();
        start();
    }

    public void start() {
        // Only ValueAnimator children have repeat settings, so any other kind of child is left
        // unchanged.
        for (Animator anim : getAnimatorAgent().getChildAnimations()) {
            if (anim instanceof ValueAnimator) {
                ValueAnimator valueAnim = (ValueAnimator) anim;
                valueAnim.setRepeatCount(repeatCount);
                valueAnim.setRepeatMode(repeatMode);
            }
        }
        // A set-level duration replaces the duration of every child; 1000 ms here gives all three
        // animators of a bounce the same length.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public AnimatorSet getAnimatorAgent() {
        return animatorSet;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartDelay() {
        return animatorSet.getStartDelay();
    }

    /**
     * 播放动画效果
     */
    public void play() {
        // Same as start.
        start();
    }

    /**
     * 设置动画效果的持续时间
     *
     * @param duration 持续时间
     */
    public AnimatorEffect setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 添加动画效果监听
     */
    public AnimatorEffect addListener(Animator.AnimatorListener animatorListener) {
        animatorSet.addListener(animatorListener);
        return this;
    }

    public boolean isRunning() {
        return this.animatorSet.isRunning();
    }

    /**
     * 删除动画效果监听
     */
    public void removeListener(Animator.AnimatorListener animatorListener) {
        animatorSet.removeListener(animatorListener);
    }

    /**
     * 设置动画效果的插值器
     *
     * @param interpolator 插值器
     */
    public AnimatorEffect setInterpolator(Interpolator interpolator) {
        this.animatorSet.setInterpolator(interpolator);
        return this;
    }

    /**
     * 设置动画循环模式
     *
     * @param repeatMode 重复模式
     */
    public AnimatorEffect setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * The delay lives on the set itself, which is why getStartDelay reads it back from there.
     */
    public AnimatorEffect setStartDelay(long startDelay) {
        getAnimatorAgent().setStartDelay(startDelay);
        return this;
    }

    /**
     * 停止动画
     */
    public void cancel() {
        this.animatorSet.cancel();
    }

    public boolean isStarted() {
        return this.animatorSet.isStarted();
    }

    /**
     * 设置动画循环次数
     *
     * @param repeatCount 重复次数
     */
    public AnimatorEffect setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

}
