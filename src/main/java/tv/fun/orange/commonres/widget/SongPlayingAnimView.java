/*
 * Draws four rounded vertical bars whose heights rise and fall frame by frame, as an animated "now
 * playing" indicator. Each frame is a handler message sent 100 ms after the last one; handling it
 * invalidates the view and queues the next frame. Each onDraw paints the bars and then moves the
 * shared step/descending state one step on. onMeasure sets the baseline and left offset that
 * onDraw reads. The stopped flag and the pending message are cleared or set by focus updates,
 * visibility changes and detaching, which gate whether the loop continues.
 */
package tv.fun.orange.commonres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Random;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;

public class SongPlayingAnimView extends View {

    /**
     * Delay in milliseconds between frames, so the bars move about ten times per second.
     */
    private final static int FRAME_DELAY = 100;

    private int rectWidth;
    private int rectSpace;
    private int maxHeight;
    private int rectColor;
    private int cornerRadius;
    private int rectStride;
    private int unitHeight;
    private Paint paint;

    /**
     * Current animation phase. The drawn values cycle 0,1,2,3,4,5,4,3,2,1,0,1,…, because reaching
     * stepCount is pulled back by two before the next draw.
     */
    private int step = 0;
    private int stepCount = 6;

    private int baseY;
    private int measuredWidth;
    private int measuredHeight;
    private int startX;

    private boolean descending;
    private Random random;

    /**
     * Set by stopAnimation and cleared only in updateFocusState when the item is selected, so
     * startAnimation alone cannot restart a stopped loop.
     */
    public volatile boolean stopped;

    /**
     * Created per view; it holds the view only weakly, so queued frame messages do not keep a
     * detached view alive.
     */
    public Handler handler = new PlayingHandler(this);

    public SongPlayingAnimView(Context context) {
        this(context, null);
    }

    private static class PlayingHandler extends Handler {
        private WeakReference<SongPlayingAnimView> viewRef;

        public PlayingHandler(SongPlayingAnimView view) {
            super();
            viewRef = new WeakReference<SongPlayingAnimView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The view may already have been collected while a message was still queued; in
                // that case the loop simply ends.
                if (null == viewRef || null == viewRef.get()) return;

                viewRef.get().invalidate();
                // msg.obj carries the force flag the message was sent with. startAnimation sends
                // false, so every later frame still checks stopped and pending messages.
                viewRef.get().scheduleFrame((Boolean) msg.obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SongPlayingAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongPlayingAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.playing_icon_anim_view);
        rectWidth = attributes.getDimensionPixelSize(R.styleable.playing_icon_anim_view_rect_width, ResourceCache.scaleByScreenWidth(3));
        rectSpace = attributes.getDimensionPixelSize(R.styleable.playing_icon_anim_view_rect_space, ResourceCache.scaleByScreenWidth(3));
        maxHeight = attributes.getDimensionPixelSize(R.styleable.playing_icon_anim_view_rect_max_height, ResourceCache.scaleByScreenWidth(30));
        rectColor = attributes.getColor(R.styleable.playing_icon_anim_view_rect_color, Color.parseColor("#1d1d20"));
        attributes.recycle();

        // A corner radius of half the bar width gives the bars fully rounded ends.
        cornerRadius = rectWidth / 2;
        rectStride = rectWidth + rectSpace;
        // Only half of the configured max height is used. Example: a max height of 30 px becomes
        // 15, and unitHeight is 15 / 6 = 2 by integer division.
        maxHeight /= 2;
        unitHeight = maxHeight / stepCount;

        paint = new Paint();
        paint.setColor(rectColor);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        random = new Random();
        // Lets the background drawables follow the parent's pressed, focused and selected state.
        setDuplicateParentStateEnabled(true);
    }

    public void startAnimation() {
        scheduleFrame(false);
    }

    public void stopAnimation() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Selected rows pick a focused or normal background and bar colour and resume the loop.
     * Unselected rows stop it.
     */
    public void updateFocusState(boolean selected, boolean focused) {
        if (selected) {
            if (focused) {
                setBackgroundResource(R.drawable.playing_icon_focused_bg);
                paint.setColor(Color.parseColor("#0cfdbb"));
            } else {
                setBackgroundResource(R.drawable.playing_icon_bg);
                paint.setColor(rectColor);
            }
            stopped = false;
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF curStateRectF;
        int top;
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) {
                // Even bars (0 and 2) run opposite to the odd ones: at step 0 they are 7 units
                // tall and at step 5 they are 2 units tall. Odd bars grow from 1 unit upward, and
                // bar 1 uses unitHeight+1 per step, so it is slightly taller than bar 3.
                top = baseY - (stepCount - step + 1) * unitHeight;
            } else {
                if (i == 1) {
                    top = baseY - (step + 1) * (unitHeight + 1);
                } else {
                    top = baseY - (step + 1) * unitHeight;
                }
            }
            int left = startX + rectStride * i;
            // All bars share the same bottom edge at baseY and grow upward from it.
            curStateRectF = new RectF(left, top, left + rectWidth, baseY);
            canvas.drawRoundRect(curStateRectF, cornerRadius, cornerRadius, paint);
        }
        // The phase is advanced after drawing, so any extra redraw (for example from layout) also
        // moves the animation one step.
        if (descending) {
            step--;
            if (step <= 0) {
                descending = false;
            }
        } else {
            step++;
            if (step >= stepCount) {
                step -= 2;
                descending = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Example: a halved maxHeight of 15 and a width of 40 give baseY = 11 + 20 = 31.
        baseY = maxHeight * 3 / 4 + measuredWidth / 2;

        // Space left after four bars and three gaps (4 strides minus the trailing gap). Example:
        // bar 3, gap 3, width 40 gives 40 - 24 + 3 = 19, so startX = 9. If there is no room,
        // startX keeps its earlier value (0 at first).
        int remainingSpace = measuredWidth - rectStride * 4 + rectSpace;
        if (remainingSpace > 0) {
            startX = remainingSpace / 2;
        }
    }

    public void scheduleFrame(boolean force) {
        // A forced call always schedules a frame. Otherwise a frame is queued only while running
        // and only when none of type 1 is already pending, which keeps the loop to one timer
        // chain.
        boolean scheduleFrame = force || (!stopped && !handler.hasMessages(1));
        if (scheduleFrame) {
            // Clears any queued frame first, so a forced call replaces the pending one instead of
            // adding a second.
            handler.removeCallbacksAndMessages(null);
            Message msg = handler.obtainMessage(1, force);
            handler.sendMessageDelayed(msg, FRAME_DELAY);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE stop the loop. Making the view visible again does not restart
        // it.
        if (visibility != VISIBLE) {
            stopAnimation();
        }
    }
}
