/*
 * Keeps every animator it inflates from the resource. On obtain it hands back the first one that
 * is not started, and only if all are started does it inflate another. The list only grows until
 * clear, which cancels every animator and empties the list.
 */
package tv.fun.orange.commonres.anim.pool;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Animators inflated from one animator resource. An animator that is not started is handed out
 * again, so the pool grows only to the number running at once.
 */
public class AnimatorPool implements AnimatorFactory<Animator> {
    private final Context context;
    private final int resId;
    private final List<Animator> animators = new ArrayList<>();

    public AnimatorPool(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public Animator obtain() {
        for (Animator animator : animators) {
            // isStarted is also true during a start delay, so a delayed animator is not reused
            // before it ends.
            if (!animator.isStarted()) {
                return animator;
            }
        }
        // Each new animator is added before it is returned, so clear can cancel it later.
        Animator animator = AnimatorInflater.loadAnimator(context, resId);
        animators.add(animator);
        return animator;
    }

    @Override
    public void clear() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }
}
