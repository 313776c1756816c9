/*
 * Slides an ImageView from one focus position to another. start builds a ValueAnimator over
 * FocusBounds whose evaluator interpolates only x and y, and each update moves the view to the new
 * point. The listener and duration are read when start runs, so set them first. Each start creates
 * a fresh animator, and isRunning and cancel act on the latest one.
 */
package tv.fun.orange.commonres.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ListFocusAnimator {
    private static final String LOG_TAG = "ListFocusAnimator";
    private ValueAnimator animator;
    private FocusBounds fromBounds, toBounds;
    private ImageView target;
    private Animator.AnimatorListener animatorListener;
    /**
     * Duration in milliseconds; 200 unless setDuration is called before start.
     */
    private long duration = 200;

    public ListFocusAnimator(FocusBounds fromBounds, FocusBounds toBounds, ImageView target) {
        this.fromBounds = fromBounds;
        this.toBounds = toBounds;
        this.target = target;

        Log.d(LOG_TAG, "CarouselListFocusAnimator from=" + fromBounds.toString() + ",to=" + toBounds.toString());
    }

    public void start() {
        animator = ValueAnimator.ofObject(new TypeEvaluator<FocusBounds>() {
            @Override
            public FocusBounds evaluate(float fraction, FocusBounds startValue, FocusBounds endValue) {
                // Linear blend: from x 0 to x 100, fraction 0.25 gives x 25. Width and height are
                // carried over unchanged from the start bounds.
                float x = startValue.x + (endValue.x - startValue.x) * fraction;
                float y = startValue.y + (endValue.y - startValue.y) * fraction;
                return new FocusBounds(x, y, startValue.width, startValue.height);
            }
        }, fromBounds, toBounds);
        animator.setTarget(target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FocusBounds bounds = (FocusBounds) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = target.getLayoutParams();
                target.setX(bounds.x);
                target.setY(bounds.y);

                // Setting the unchanged layout params again requests a new layout of the target.
                target.setLayoutParams(lp);
            }
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }

        animator.setDuration(duration);
        animator.start();
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRunning() {
        if (animator != null) {
            return animator.isRunning();
        }
        // False before the first start.
        return false;
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
