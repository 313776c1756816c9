/*
 * Draws one line of text that scrolls sideways while the view is selected, in a mode chosen by
 * setTexts. With one text, a delayed start runnable clears mStopped and onDraw then drives itself,
 * drawing the text and a trailing copy and reposting a redraw each frame. With two texts, posted
 * runnables call onScrollTick, which alternates between scrolling the first and second text with
 * fades and pauses between them. mStopped gates both loops, and setMultiLine hands drawing back to
 * TextView.
 */
package tv.fun.orange.commonres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {
    private static final String TAG = "MarqueeTextView";
    private String mText;
    private String mSecondText;
    private String mDisplayText;
    private float mOffsetX;
    private boolean mStopped;
    private float mGap;
    private boolean mScrollLeft = true;
    private boolean mResetPending = true;
    private boolean mStartPending = true;
    private int mBaseline;
    private float mScrollStep = 2.0f;
    private int mFrameDelay = 33;

    private StartScrollRunnable mStartRunnable = null;
    private ResumeScrollRunnable mResumeRunnable = null;
    private ScrollStepRunnable mScrollRunnable = null;
    private InvalidateRunnable mInvalidateRunnable = null;
    private float mTextX;
    private int mStartDelay = 1200;
    private boolean mMultiLine = false;

    Paint mPaint;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pixels per step, e.g. density 2.0 gives 60 / 33, about 1.82 px.
        float dp = context.getResources().getDisplayMetrics().density * 30.0f;
        int millisPerFrame = mFrameDelay;
        mScrollStep = dp / millisPerFrame;

        mPaint = getPaint();

        mStartRunnable = new StartScrollRunnable(this);
        mResumeRunnable = new ResumeScrollRunnable(this);
        mScrollRunnable = new ScrollStepRunnable(this);
        mInvalidateRunnable = new InvalidateRunnable(this);
    }

    /**
     * Handles ticks while mScrollLeft is false. The first call after scrollRightStep finds
     * mResetPending set, swaps in mSecondText at offset zero with a fade, and ticks again after 1
     * s. Later calls move the text left every 40 ms until its end shows, then set mScrollLeft and
     * wait 2 s. The next tick then returns to scrollRightStep, which sees mStartPending and swaps
     * the first text back.
     */
    private void scrollLeftStep() {
        mStartPending = true;

        if (mResetPending) {
            mResetPending = false;
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            startAnimation(animation);
            mDisplayText = mSecondText;
            mOffsetX = 0.0f;
            invalidate();
            AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
            animation2.setDuration(500);
            startAnimation(animation2);
            postDelayed(mScrollRunnable, 1000L);
            return;
        }

        // Example: 500 px text in a 300 px view steps until mOffsetX drops below -200, when its
        // right end reaches the right edge.
        if (measureTextWidth(mPaint, mDisplayText) > getWidth()) {
            mOffsetX -= mScrollStep;
            invalidate();
            if (mOffsetX < getWidth() - measureTextWidth(mPaint, mDisplayText)) {
                mScrollLeft = true;
                postDelayed(mScrollRunnable, 2000L);
            } else {
                postDelayed(mScrollRunnable, 40L);
            }
            return;
        }

        // Text that fits is not moved, only shown for 2 s.
        mScrollLeft = true;
        postDelayed(mScrollRunnable, 2000L);
    }

    /**
     * Mirror of scrollLeftStep for the first text, using mStartPending as the swap flag; setting
     * mResetPending makes the next scrollLeftStep swap to the second text.
     */
    private void scrollRightStep() {
        mResetPending = true;

        // setTexts clears mStartPending, so the first tick after it scrolls the first text without
        // a swap.
        if (mStartPending) {
            mStartPending = false;
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            startAnimation(animation);
            mDisplayText = mText;
            mOffsetX = 0.0f;
            invalidate();
            AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
            animation2.setDuration(500);
            startAnimation(animation2);
            postDelayed(mResumeRunnable, 1000L);
            return;
        }

        if (measureTextWidth(mPaint, mDisplayText) > getWidth()) {
            mOffsetX -= mScrollStep;
            invalidate();
            if (mOffsetX < getWidth() - measureTextWidth(mPaint, mDisplayText)) {
                mScrollLeft = false;
                postDelayed(mScrollRunnable, 2000L);
            } else {
                postDelayed(mScrollRunnable, 40L);
            }
            return;
        }

        mScrollLeft = false;
        postDelayed(mScrollRunnable, 2000L);
    }

    /**
     * Single-text scrolling starts after mStartDelay only if the text is wider than the view;
     * two-text ticking starts after 500 ms regardless of width.
     */
    private void startScroll() {
        Log.d(TAG, "startScroll");

        if (mSecondText == null || mSecondText.length() == 0) {
            if (measureTextWidth(mPaint, mDisplayText) > getWidth()) {
                postDelayed(mStartRunnable, mStartDelay);
            }
        } else {
            postDelayed(mResumeRunnable, 500L);
        }
    }

    /**
     * Like the other runnables, holds the view through a WeakReference so a queued callback does
     * not keep it reachable; after collection, run does nothing.
     */
    public static class ScrollStepRunnable implements Runnable {
        private WeakReference<MarqueeTextView> mTarget;

        public ScrollStepRunnable(MarqueeTextView target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            MarqueeTextView target = mTarget.get();
            if (target != null) {
                target.onScrollTick();
            }
        }
    }

    public static class InvalidateRunnable implements Runnable {
        private WeakReference<MarqueeTextView> mTarget;

        public InvalidateRunnable(MarqueeTextView target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            MarqueeTextView target = mTarget.get();
            if (target != null) {
                target.invalidate();
            }
        }
    }

    public static class ResumeScrollRunnable implements Runnable {
        private WeakReference<MarqueeTextView> mTarget;

        public ResumeScrollRunnable(MarqueeTextView target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            MarqueeTextView target = mTarget.get();
            if (target != null) {
                // Clearing mStopped first lets the tick run after setTexts or stopScroll.
                target.mStopped = false;
                target.onScrollTick();
            }
        }
    }

    public static class StartScrollRunnable implements Runnable {
        private WeakReference<MarqueeTextView> mTarget;

        public StartScrollRunnable(MarqueeTextView target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            MarqueeTextView target = mTarget.get();
            if (target != null) {
                // Only clears mStopped and redraws; the single-text loop in onDraw takes over from
                // there.
                target.mStopped = false;
                target.invalidate();
            }
        }
    }

    /**
     * Only the start runnable, or the resume and step runnables, are removed here. Queued redraw
     * callbacks stay posted, but they do nothing once mStopped is set.
     */
    private void stopScroll() {
        Log.d(TAG, "stopScroll");
        if (mSecondText == null || mSecondText.length() == 0) {
            if (mStartRunnable != null) {
                removeCallbacks(mStartRunnable);
            }
            mStopped = true;
            mOffsetX = 0.0f;
            postInvalidate();
        } else {
            if (mResumeRunnable != null) {
                removeCallbacks(mResumeRunnable);
                removeCallbacks(mScrollRunnable);
            }
            mOffsetX = 0.0f;
            // Two-text mode resets the display to the first text at offset zero.
            mDisplayText = mText;
            postInvalidate();
            mStopped = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setTexts sets mDisplayText, even in multi-line mode.
        if (mDisplayText == null) {
            return;
        }

        if (mMultiLine) {
            super.onDraw(canvas);
            return;
        }

        if (mSecondText != null && mSecondText.length() != 0) {
            mPaint.setColor(getCurrentTextColor());
            canvas.drawText(mDisplayText, mOffsetX, mBaseline, mPaint);
        } else {
            mPaint.setColor(getCurrentTextColor());
            canvas.drawText(mDisplayText, mOffsetX, mBaseline, mPaint);
            if (!mStopped) {
                // Second copy of the text follows the first, separated by the gap
                mTextX = mOffsetX + measureTextWidth(mPaint, mDisplayText) + mGap;
                if (mTextX <= getWidth()) {
                    canvas.drawText(mDisplayText, mTextX, mBaseline, mPaint);
                }

                // Offset returns to zero once the copy's start would reach the left edge, so the
                // copy takes the original's place without a jump. Example: 300 px text, 100 px
                // gap, 2 px step: the reset comes after mOffsetX reaches -398, about 200 frames
                // per cycle.
                mOffsetX -= mScrollStep;
                if (mTextX - mScrollStep <= 0.0f) {
                    mOffsetX = 0.0f;
                }
                // The redraw chain ends once mStopped is set, since the next onDraw skips this
                // branch.
                postDelayed(mInvalidateRunnable, mFrameDelay);
            } else {
                return;
            }
        }
    }

    public void setMultiLine(boolean multiLine) {
        mMultiLine = multiLine;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Multi-line mode ignores selection for scrolling.
        if (mMultiLine) {
            return;
        }
        if (selected) {
            startScroll();
        } else {
            stopScroll();
        }
    }

    public void setTexts(String firstText, String secondText) {
        setText(firstText);
        mText = firstText;
        mSecondText = secondText;
        mDisplayText = mText;
        mOffsetX = 0.0f;
        mStopped = true;
        mScrollLeft = true;
        mResetPending = true;
        // Approximate baseline, e.g. 24 px text with 4 px top padding draws at y = 28.
        mBaseline = (int) (getTextSize() + getPaddingTop());
        mStartPending = false;
        // Gap to the trailing copy is a third of the text width, e.g. 100 px for 300 px text.
        mGap = measureTextWidth(mPaint, mDisplayText) / 3;
    }

    /**
     * Widths are truncated to whole pixels; null measures as 1.
     */
    private int measureTextWidth(Paint paint, String str) {
        if (str == null) {
            return 1;
        }
        return (int) paint.measureText(str);
    }

    /**
     * mScrollLeft true goes to scrollRightStep and false to scrollLeftStep; ticks are ignored
     * while stopped.
     */
    private void onScrollTick() {
        if (!mStopped) {
            if (mScrollLeft) {
                scrollRightStep();
            } else {
                scrollLeftStep();
            }
        }
    }
}
