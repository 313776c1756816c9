/*
 * Static helpers that run short view animations and keep two shared rotation animators. The view
 * animations last 500 ms and set the view's final visibility in a listener when they end. The
 * rotation animators are inflated once from animator resources through a weakly held context.
 * Every caller then gets the same instance until releaseAnimators clears them. endAnimators stops
 * them but keeps them cached.
 */
package tv.fun.orange.commonres.c;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import tv.fun.orange.commonres.R;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";
    /**
     * Both delay constants hold 5000 ms; only the int one is used in this class.
     */
    public static final int SHOW_INDICATOR_DELAY = 5 * 1000;
    public static final long DURATION_SHORT = 500;
    public static final long SHOW_INDICATOR_DELAY_MS = 5 * 1000;


    /**
     * Keeps the first non-null context until it is collected; later contexts are ignored while it
     * is still alive.
     */
    private static WeakReference<Context> contextRef;
    private static AnimatorSet rotationInAnimator, rotationOutAnimator;
    /**
     * Overrides whatever durations the rotation animator resources declare.
     */
    public static final int ROTATION_DURATION = 700;

    public static void slideOutAndClear(final TextView view) {
        /**
         * @param fromXType
         *      Specifies how fromXValue is to be interpreted (ABSOLUTE, RELATIVE_TO_SELF, or
         *      RELATIVE_TO_PARENT).
         * @param fromX
         *      Starting X location offset for the animation
         *
         * @param toXType
         * @param toX
         *      Ending X value offset.
         *
         * @param fromYType
         * @param fromY
         *      Starting Y location offset for the animation
         *
         * @param toYType
         * @param toY
         *      Ending Y location offset for the animation
         */
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1
        );

        // false lets each child keep its own interpolator; the duration set on the set applies to
        // its children.
        final AnimationSet as = new AnimationSet(false);
        ta.setInterpolator(new LinearInterpolator());
        as.addAnimation(ta);

        as.setDuration(DURATION_SHORT);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished animation is detached before the view goes GONE and its text is
                // cleared, so the next slide starts from a clean state.
                view.clearAnimation();
                view.setVisibility(View.GONE);
                view.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Unlike showAndHideIndicator there is no null check, so the view must not be null.
        view.requestLayout();
        view.startAnimation(as);
    }

    public static void showAndHideIndicator(final TextView view) {
        if (view == null) {
            return;
        }
        Log.d(TAG, "showAndHideIndicator");

        // Timeline: fade in over 0 to 500 ms, hold fully visible, then fade out from 5500 ms to
        // 6000 ms, since the hide offset adds the fade-in time to the 5 s delay.
        final AnimationSet as = new AnimationSet(true);
        AlphaAnimation aimShow = new AlphaAnimation(0.0f, 1.0f);
        aimShow.setInterpolator(new LinearInterpolator());
        aimShow.setDuration(DURATION_SHORT);
        as.addAnimation(aimShow);

        AlphaAnimation aimHide = new AlphaAnimation(1.0f, 0.0f);
        aimHide.setInterpolator(new LinearInterpolator());
        aimHide.setDuration(DURATION_SHORT);
        aimHide.setStartOffset(SHOW_INDICATOR_DELAY + DURATION_SHORT);
        // The fade-out carries the listener that makes the view GONE after the whole cycle.
        aimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                Log.d(TAG, "showAndHideIndicator view gone");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        as.addAnimation(aimHide);

        // Cancels any indicator cycle still running so a repeated call restarts the timeline from
        // the fade-in.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(as);
    }

    public static void slideIn(final TextView view) {
        /**
         * @param fromXType
         *      Specifies how fromXValue is to be interpreted (ABSOLUTE, RELATIVE_TO_SELF, or
         *      RELATIVE_TO_PARENT).
         * @param fromX
         *      Starting X location offset for the animation
         *
         * @param toXType
         * @param toX
         *      Ending X value offset.
         *
         * @param fromYType
         * @param fromY
         *      Starting Y location offset for the animation
         *
         * @param toYType
         * @param toY
         *      Ending Y location offset for the animation
         */
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );

        final AnimationSet as = new AnimationSet(false);
        ta.setInterpolator(new LinearInterpolator());
        as.addAnimation(ta);

        as.setDuration(DURATION_SHORT);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // Visibility is set to VISIBLE only once the slide has finished.
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.requestLayout();
        view.startAnimation(as);
    }

    public static void fadeOut(final View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);

        final AnimationSet as = new AnimationSet(false);
        // A factor of 1.0 gives an alpha curve of t squared, so the fade starts slowly and speeds
        // up toward the end.
        alpha.setInterpolator(new AccelerateInterpolator(1.0f));
        as.addAnimation(alpha);

        as.setDuration(DURATION_SHORT);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(as);
    }

    /**
     * Returns null for a null context or if loading or the cast to AnimatorSet fails. The instance
     * is shared, so listeners one caller adds stay on it for the others until it is ended or
     * released.
     */
    @SuppressLint("ResourceType")
    public static AnimatorSet getRotationInAnimator(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if (contextRef == null || contextRef.get() == null) {
                contextRef = new WeakReference<>(context);
            }

            if(rotationInAnimator == null) {
                rotationInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(contextRef.get(), R.anim.orange_home_layout_rotation_in);
                // AnimatorSet.setDuration applies to every child animation.
                rotationInAnimator.setDuration(ROTATION_DURATION);
            }

            return rotationInAnimator;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("ResourceType")
    public static AnimatorSet getRotationOutAnimator(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if (contextRef == null || contextRef.get() == null) {
                contextRef = new WeakReference<>(context);
            }
            if(rotationOutAnimator == null) {
                rotationOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(contextRef.get(), R.anim.orange_home_layout_rotation_out);
                rotationOutAnimator.setDuration(ROTATION_DURATION);
            }

            return rotationOutAnimator;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Listeners are removed first so cancel and end fire no callbacks into old listeners. The
     * fields are cleared so the next getter call inflates fresh animators, while contextRef is
     * kept.
     */
    public static void releaseAnimators() {
        try {
            if(rotationOutAnimator != null) {
                rotationOutAnimator.removeAllListeners();
                rotationOutAnimator.cancel();
                rotationOutAnimator.end();
                rotationOutAnimator = null;
            }

            if(rotationInAnimator != null) {
                rotationInAnimator.removeAllListeners();
                rotationInAnimator.cancel();
                rotationInAnimator.end();
                rotationInAnimator = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps both animators to their end values but keeps them cached. Because listeners are
     * stripped, a caller that reuses them must add its listeners again.
     */
    public static void endAnimators() {
        try {
            if(rotationOutAnimator != null) {
                rotationOutAnimator.removeAllListeners();
                rotationOutAnimator.end();
            }

            if(rotationInAnimator != null) {
                rotationInAnimator.removeAllListeners();
                rotationInAnimator.end();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
