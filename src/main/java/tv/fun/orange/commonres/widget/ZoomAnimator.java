/*
 * Plays a zoom-in or zoom-out animator on a view, taking it from one of two AnimatorFactory
 * sources. The animator is recorded in the view's tag so the next call can end it first.
 */
package tv.fun.orange.commonres.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.anim.pool.AnimatorFactory;
import tv.fun.orange.commonres.anim.pool.AnimatorPool;

/**
 * Animate object's zoom effect.
 */
public final class ZoomAnimator {
    private final AnimatorFactory<Animator> hideAnimators;
    private final AnimatorFactory<Animator> showAnimators;

    public ZoomAnimator(Context context, int hideAnim, int showAnim) {
        hideAnimators = new AnimatorPool(context, hideAnim);
        showAnimators = new AnimatorPool(context, showAnim);
    }

    public void clearPools() {
        hideAnimators.clear();
        showAnimators.clear();
    }

    public ZoomAnimator(AnimatorFactory<Animator> hide, AnimatorFactory<Animator> show) {
        hideAnimators = hide;
        showAnimators = show;
    }

    public void animate(Object target, boolean focusIn) {
        View targetView = (View) target;

        cancelRunningAnimator(targetView);
        Animator animator = obtainAnimator(focusIn);
        // The tag ties this animator to the view, so cancelRunningAnimator finds it on the next
        // call even when one ZoomAnimator serves many views.
        targetView.setTag(R.integer.tag_animator, animator);
        animator.setTarget(target);
        animator.start();
    }

    private void cancelRunningAnimator(View targetView) {
        Object tag = targetView.getTag(R.integer.tag_animator);
        if (tag != null && tag instanceof Animator) {
            Animator ani = (Animator) tag;
            // end rather than cancel jumps a running zoom to its final values, so the new zoom
            // starts from a settled state.
            if (ani.isRunning()) ani.end();

            targetView.setTag(R.integer.tag_animator, null);
        }
    }

    public Animator obtainAnimator(boolean focusIn) {
        AnimatorFactory<Animator> factory = focusIn ? showAnimators : hideAnimators;
        return factory.obtain();
    }
}
