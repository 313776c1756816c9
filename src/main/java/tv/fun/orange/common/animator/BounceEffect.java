/*
 * Pops the target into view: opacity rises from 0.8 to 1 while both scales grow from 0 past 1.1
 * and settle at 1, the scale parts following a bounce easing.
 */
package tv.fun.orange.common.animator;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import tv.fun.orange.common.anim.bounce.EasingAnimators;
import tv.fun.orange.common.anim.bounce.Skill;

public class BounceEffect extends AnimatorEffect {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void animate(View target) {
        // The easing is computed with the duration held when animate runs, so a duration set after
        // apply does not reshape the curve.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0.8F, 1.0F),
                EasingAnimators.applyEasing(Skill.BounceEaseOut, getDuration(),
                        ObjectAnimator.ofFloat(target, "scaleX", 0F, 1.1F, 1F )),
                EasingAnimators.applyEasing(Skill.BounceEaseOut, getDuration(),
                        ObjectAnimator.ofFloat(target, "scaleY", 0F, 1.1F, 1F))
        );
    }

}
