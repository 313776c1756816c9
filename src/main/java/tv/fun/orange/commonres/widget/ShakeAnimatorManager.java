/*
 * Gives feedback when a D-pad press cannot move focus. On key-down it searches from the focused
 * view in the pressed direction. If the search finds nothing or the same view, a pooled shake
 * animation runs on that view and a click sound plays. Horizontal and vertical animators come from
 * two pools built from animator resources. release clears both pools and nulls them, so no other
 * method may run after it.
 */
package tv.fun.orange.commonres.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.commonres.anim.pool.AnimatorFactory;
import tv.fun.orange.commonres.anim.pool.AnimatorPool;

public class ShakeAnimatorManager {
    private AnimatorFactory<Animator> horizontalAnimators;
    private AnimatorFactory<Animator> verticalAnimators;

    public ShakeAnimatorManager(Context context, int horizontalResId, int verticalResId) {
        horizontalAnimators = new AnimatorPool(context, horizontalResId);
        verticalAnimators = new AnimatorPool(context, verticalResId);
    }

    /**
     * v is the container. The view that is actually focused is found with findFocus.
     */
    public void onKeyEvent(View v, KeyEvent event) {
        if (v == null) return;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Only unmodified arrow presses count. With any modifier held, direction stays
                    // 0 and the event is ignored.
                    if (event.hasNoModifiers()) direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.hasNoModifiers()) direction = View.FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.hasNoModifiers()) direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.hasNoModifiers()) direction = View.FOCUS_DOWN;
                    break;
                default:
                    break;
            }
            if (direction != 0) {
                View focused = v.findFocus();
                if (focused != null) {
                    View nextFocus = focused.focusSearch(direction);
                    // When the next focus target is a RecyclerView, the method returns without
                    // shaking.
                    if(nextFocus instanceof RecyclerView){
                        Log.e("shakeAnimatorManager","==autocheck V is self==");
                        return;
                    }
                    if (nextFocus == null || nextFocus == focused) {
                        switch (direction) {
                            case View.FOCUS_LEFT:
                            case View.FOCUS_RIGHT:
                                shakeHorizontal(focused);
                                break;
                            case View.FOCUS_UP:
                            case View.FOCUS_DOWN:
                                shakeVertical(focused);
                                break;
                        }
                        DeviceUtil.playClickSound(2, v);
                    }
                }
            }
        }
    }

    public void shakeVertical(View view) {
        // An animator is taken from the pool and retargeted at this view each time before
        // starting.
        Animator sva_ = verticalAnimators.obtain();
        sva_.setTarget(view);
        sva_.start();
        DeviceUtil.playClickSound(2, view);
    }

    public void shakeHorizontal(View view) {
        Animator sha_ = horizontalAnimators.obtain();
        sha_.setTarget(view);
        sha_.start();
        DeviceUtil.playClickSound(2, view);
    }

    public void release() {
        horizontalAnimators.clear();
        horizontalAnimators = null;
        verticalAnimators.clear();
        verticalAnimators = null;
    }
}
