/*
 * Shows a frame-by-frame animation inline in text. The constructor queues a delayed tick on
 * FrameTickHandler. Each tick advances the wrapped FrameAnimationDrawable one frame and queues the
 * next tick. This repeats until cancelFrame removes the pending message or the span is garbage
 * collected. draw and getSize both work on the drawable's current frame, taken from getDrawable.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class AnimatedDrawableSpan extends DynamicDrawableSpan {
    /**
     * Every use casts this to FrameAnimationDrawable, so any other Drawable type fails with a
     * ClassCastException during construction.
     */
    private Drawable drawable = null;
    private FrameTickHandler frameHandler = null;


    public static final int FRAME_MESSAGE_WHAT = 1000;

    /**
     * Static and holding the span only weakly, so queued messages do not keep the span alive; once
     * it is collected, the next tick returns without rescheduling and the loop stops.
     */
    private static class FrameTickHandler extends Handler {
        private WeakReference<AnimatedDrawableSpan> owner = null;

        public FrameTickHandler(AnimatedDrawableSpan owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            final AnimatedDrawableSpan ownerImpl = owner.get();

            if (ownerImpl == null) {
                return;
            }

            if (msg.what == FRAME_MESSAGE_WHAT) {
                ((FrameAnimationDrawable) ownerImpl.drawable).nextFrame();
                ownerImpl.scheduleFrame(FRAME_MESSAGE_WHAT, ((FrameAnimationDrawable) ownerImpl.drawable).getFrameDuration());
            }

            super.handleMessage(msg);
        }
    }

    public AnimatedDrawableSpan(Drawable drawable) {
        this.drawable = drawable;
        frameHandler = new FrameTickHandler(this);

        scheduleFrame(FRAME_MESSAGE_WHAT, ((FrameAnimationDrawable) this.drawable).getFrameDuration());
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable frame = getDrawable();
        canvas.save();
        // Centers the frame vertically in the line: with top 0, bottom 60 and a frame bounds
        // bottom of 40, transY is 10.
        int transY = bottom - top - frame.getBounds().bottom;
        transY = (transY / 2) + top;
        canvas.translate(x, transY);
        frame.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return ((FrameAnimationDrawable) drawable).getDrawable();
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fmi) {

        Drawable d = getDrawable();
        Rect bounds = d.getBounds();

        if (fmi != null) {

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();

            int fontHeight = fm.bottom - fm.top;
            int drHeight   = bounds.bottom - bounds.top;

            // Centers the drawable's height about a point a quarter font height above the
            // baseline: a 40-pixel frame with a 20-pixel font gives ascent -25 and descent 15.
            fmi.ascent = -drHeight/2 - fontHeight/4;
            fmi.top = fmi.ascent;
            fmi.bottom = drHeight/2 - fontHeight/4;
            fmi.descent = fmi.bottom;
        }

        return bounds.right;
    }

    public void scheduleFrame(int what, long time) {
        if (frameHandler == null) return;
        // Any pending message with the same what is removed first, leaving at most one tick
        // queued.
        if (frameHandler.hasMessages(what))
            frameHandler.removeMessages(what);
        frameHandler.sendEmptyMessageDelayed(what, time);
    }

    public void cancelFrame(int what) {
        if (frameHandler == null) return;
        if (frameHandler.hasMessages(what))
            frameHandler.removeMessages(what);
    }
}
