/*
 * A RelativeLayout that can dim everything except its focused view and can switch off focus for
 * its descendants. Sleep support is off by default; setSupportSleepMode turns it on once by
 * creating the black overlay and its alpha animator. setSleepMode then fades the overlay from
 * alpha 0 to 155 over 2500 ms while a child holds focus. After normal drawing, dispatchDraw paints
 * the overlay and draws the focused view again above it.
 */
package tv.fun.orange.commonres.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * 自定义ViewContainer控件，包含以下功能：
 * ①休眠模式下用黑色遮罩覆盖，仅突出显示焦点View
 * ②阻止和恢复子View获取焦点
 */
public class ViewContainer extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = "ViewContainer";

    /**
     * 是否支持休眠模式
     */
    private boolean sleepSupported = false;
    /**
     * 当前是否是休眠模式
     */
    private boolean sleeping = false;

    /**
     * 休眠时的覆盖图，背景色
     */
    private ColorDrawable shadowDrawable;
    /**
     * 休眠模式的数值动态
     */
    private ValueAnimator sleepAnimator;
    /**
     * 焦点View所在的矩形
     */
    private Rect focusRect = new Rect();

    public ViewContainer(Context context) {
        this(context, null);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (sleepSupported) {
            this.shadowDrawable = new ColorDrawable(Color.BLACK);
            this.sleepAnimator = ValueAnimator.ofFloat(0f, 155.0f);
            this.sleepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    /**
     * Adds the left/top (minus scroll) of each ancestor strictly between target and this
     * container, but not target's own position, which drawChild applies itself. Example: a direct
     * child at left 100 holding a view at left 20 gives an offset of 100, and the view draws at
     * 120.
     */
    private void offsetDescendantRect(View target, Rect rect) {
        if ( target ==  this ) {
            return;
        }

        ViewParent p = target.getParent();
        if (!(p instanceof View)) {
            return;
        }

        View parent = (View) p;
        if ( parent == this ) {
            return;
        }
        rect.offset(parent.getLeft() - parent.getScrollX(), parent.getTop() - parent.getScrollY());

        offsetDescendantRect(parent, rect);
    }

    /**
     * 恢复子焦点模式
     */
    public void restoreDescendantFocus() {
        // Only undoes blocking; any other focusability mode is left as it is.
        if (getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * 阻止子焦点模式
     */
    public void blockDescendantFocus() {
        // Sets blocking unconditionally, replacing whatever mode was set before.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sleeping && hasFocus() && getFocusedChild() != null) {
            // The overlay covers all children, so the focused view must be drawn again after it to
            // stay bright.
            shadowDrawable.draw(canvas);
            View focusChild = getFocusedChild();
            // A directly focused child is redrawn at its own position. Otherwise only the deepest
            // focused view is redrawn, translated by the offsets of its ancestors within this
            // container.
            if (focusChild.isFocused()) {
                drawChild(canvas, focusChild, 0);
            } else {
                View actualFocusView = focusChild.findFocus();
                if (actualFocusView != null) {
                    canvas.save();
                    focusRect.setEmpty();
                    offsetDescendantRect(actualFocusView, focusRect);
                    canvas.translate(focusRect.left, focusRect.top);
                    drawChild(canvas, actualFocusView, 0);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value runs from 0 to 155 and is used directly as the overlay alpha.
        final float value = (Float) animation.getAnimatedValue();
        if (shadowDrawable != null) {
            shadowDrawable.setAlpha((int) value);
            invalidate();
        }
    }

    /**
     * 根据sleep的模式设置UI显示
     */
    public void setSleepMode(boolean sleep) {
        if (!sleepSupported) {
            Log.w(TAG, "this view container not support sleep mode!");
            return;
        }
        // Repeating the current mode returns early, so the fade does not restart.
        if (sleeping == sleep) {
            return;
        }
        sleeping = sleep;
        // Stops a fade already in progress before the new mode takes effect.
        sleepAnimator.cancel();
        if (sleeping) {
            // Without a focused child, no fade starts; dispatchDraw also draws nothing extra in
            // that state.
            if (hasFocus() && getFocusedChild() != null) {
                int leftStroke = 0, rightStroke = 0, topStroke = 0, bottomStroke = 0;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    leftStroke = marginLayoutParams.leftMargin;
                    rightStroke = marginLayoutParams.rightMargin;
                    topStroke = marginLayoutParams.topMargin;
                    bottomStroke = marginLayoutParams.bottomMargin;
                }
                // 根据margin属性，扩展bounds属性的显示值，以更好的防止出现阴影边际
                shadowDrawable.setBounds(-leftStroke, -topStroke,
                        getWidth() + leftStroke + rightStroke, getHeight() + topStroke + bottomStroke);
                this.sleepAnimator.addUpdateListener(this);
                this.sleepAnimator.setDuration(2500).start();
            }
        } else {
            // Waking needs only a redraw, because dispatchDraw stops painting the overlay once
            // sleeping is false.
            invalidate();
        }
        Log.d(TAG, "setSleepMode:" + sleeping);
    }

    /**
     * 设置sleep模式是否有效
     */
    public void setSupportSleepMode(boolean supportFlag) {
        // Ignores false and repeated calls, so once support is on it cannot be turned off here.
        if (!supportFlag || shadowDrawable != null) {
            return;
        }
        this.sleepSupported = true;
        this.shadowDrawable = new ColorDrawable(Color.BLACK);
        this.sleepAnimator = ValueAnimator.ofFloat(0f, 155.0f);
        this.sleepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
