/*
 * Installs an easing evaluator, built by a Skill for a given duration, on a ValueAnimator or
 * PropertyValuesHolder and returns that same object so calls can be chained. applyEasing is the
 * listener-free form of applyEasingWithListeners.
 */
package tv.fun.orange.common.anim.bounce;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;

public class EasingAnimators {
    public static ValueAnimator applyEasing(Skill easingMethodFactory,
                                            float duration, ValueAnimator animator) {
        // Passing null as the varargs argument hands over a null array, which the null check below
        // skips.
        return applyEasingWithListeners(easingMethodFactory, duration, animator, null);
    }

    @TargetApi(11)
    public static ValueAnimator applyEasingWithListeners(Skill easingMethodFactory,
                                                         float duration,
                                                         ValueAnimator animator,
                                                         BaseEasingMethod.EasingListener... listeners) {
        BaseEasingMethod method = easingMethodFactory.getMethod(duration);
        if (listeners != null) {
            method.addEasingListeners(listeners);
        }
        animator.setEvaluator(method);
        return animator;
    }

    @TargetApi(11)
    public static PropertyValuesHolder applyEasingToHolder(Skill easingMethodFactory,
                                                           float duration,
                                                           PropertyValuesHolder holder) {
        // A fresh easing method is built for each holder, and this path attaches no listeners.
        holder.setEvaluator(easingMethodFactory.getMethod(duration));
        return holder;
    }
}
