/*
 * A LinearLayout that animates its own layout width between minWidth and maxWidth when it gains or
 * loses focus. When both margin attributes are set, it also interpolates the first child's left
 * margin along with the width. It can refuse to take focus arriving from chosen directions and
 * tells a listener when a focus search finds another view. It draws an optional state drawable
 * over its children and passes alpha to its first child.
 */
package tv.fun.orange.commonres.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tv.fun.orange.common.ui.load.scene.LoadScene.OnFocusLostListener;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class StretchLayout extends LinearLayout implements
        ValueAnimator.AnimatorUpdateListener {

    private static final int ANIM_DURATION = 200;

    /**
     * Directions given to setBlockFocusInDirection. A null value means no direction is blocked.
     */
    private int[] mBlockedDirection;
    private ValueAnimator mExpandAnimator = null;
    private ValueAnimator mShrinkAnimator = null;

    /**
     * Width range for the animators; each bound defaults to 10 px when not set in XML.
     */
    private int minWidth;
    private int maxWidth;
    private int minLeftMargin;
    private int maxLeftMargin;
    private boolean forbidStretch;
    private StateDrawableHelper focusDrawable;

    public StretchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isBlocked(int direction, int[] blockedDirection) {

        if (blockedDirection != null) {
            for (int dir : blockedDirection) {
                if (direction == dir)
                    return true;
            }
        }

        return false;
    }

    private OnFocusLostListener focusLostListener;

    @Override
    public void addFocusables(ArrayList<View> views, int direction,
                              int focusableMode) {
        // A blocked direction adds no focusables from this layout or its children, so a search
        // travelling that way cannot land inside it.
        if (isBlocked(direction, mBlockedDirection)) {
            return;
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(focusDrawable != null) {
            // Drawn after the children, so the focus drawable appears on top of them.
            focusDrawable.draw(canvas, this);
        }
    }

    @Override
    public View focusSearch(int direction) {
        View sf = super.focusSearch(direction);
        // Fires for any non-null result other than this layout itself, including its own children.
        if (null != sf && sf != this && null != focusLostListener) {
            focusLostListener.onFocusLost(direction);
        }
        return sf;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer width = (Integer) animation.getAnimatedValue();
        if (width != null) {
            // The width is written straight into the layout params; the requestLayout below
            // applies it.
            getLayoutParams().width = width;
            // Margins are interpolated only when both the min and max left margin are positive.
            if (minLeftMargin > 0 && maxLeftMargin > 0) {
                View view = getChildAt(0);
                if (view != null) {
                    MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                    int leftMargin;
                    // The two ends are matched exactly first, so a range where minWidth equals
                    // maxWidth never reaches the division below.
                    if (width == maxWidth) {
                        leftMargin = maxLeftMargin;
                    } else if (width == minWidth) {
                        leftMargin = minLeftMargin;
                    } else {
                        // Linear interpolation. Example: widths 100..200 and margins 10..30 at
                        // width 150 give 10 + 20 * 50 / 100 = 20.
                        leftMargin = minLeftMargin +
                                (maxLeftMargin - minLeftMargin) * (width - minWidth) / (maxWidth - minWidth);
                    }
                    lp.leftMargin = leftMargin;
                }
            }
            requestLayout();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // With forbidStretch set, the animators are never created, so this return must come before
        // they are used.
        if (forbidStretch) return;
        if (gainFocus) {
            // The opposite animator is cancelled so the two never write the width at once. start()
            // begins from the fixed minWidth, so an interrupted shrink restarts from the smallest
            // width.
            mShrinkAnimator.cancel();
            mExpandAnimator.start();
        } else {
            mExpandAnimator.cancel();
            mShrinkAnimator.start();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // super is not called, so the layout's own alpha stays unchanged and only the first child
        // fades.
        View child = getChildAt(0);
        if (child != null) {
            child.setAlpha(alpha);
        }
    }

    public void setBlockFocusInDirection(int... directions) {
        // The varargs array is stored as passed. Calling with no arguments gives an empty array,
        // which blocks nothing.
        mBlockedDirection = directions;
    }

    public void setOnFocusLostListener(OnFocusLostListener l) {
        focusLostListener = l;
    }

    public StretchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StretchLayout);
        minWidth = array.getDimensionPixelSize(R.styleable.StretchLayout_android_minWidth, 10);
        maxWidth = array.getDimensionPixelSize(R.styleable.StretchLayout_android_maxWidth, 10);
        minLeftMargin = array.getDimensionPixelSize(R.styleable.StretchLayout_minLeftMargin, 0);
        maxLeftMargin = array.getDimensionPixelSize(R.styleable.StretchLayout_maxLeftMargin, 0);
        forbidStretch = array.getBoolean(R.styleable.StretchLayout_forbidStretch, false);

        Drawable drawable = array.getDrawable(R.styleable.StretchLayout_focusDrawable);
        if(drawable != null) {
            focusDrawable = new StateDrawableHelper(drawable);
        } else {
            focusDrawable = null;
        }

        array.recycle();
        // The animators exist only when stretching is allowed. Both use this layout as the update
        // listener, so each frame goes through onAnimationUpdate.
        if (!forbidStretch) {
            mExpandAnimator = ValueAnimator
                    .ofInt(minWidth, maxWidth).setDuration(ANIM_DURATION);
            mExpandAnimator.addUpdateListener(this);

            mShrinkAnimator = ValueAnimator
                    .ofInt(maxWidth, minWidth).setDuration(ANIM_DURATION);
            mShrinkAnimator.addUpdateListener(this);
        }
    }
}
