/*
 * Draws seven rounded bars centred in the view over a background fill. It animates them by
 * rotating their heights one place every 80 ms, so the tallest bar walks right and wraps around. A
 * handler on the creating thread drives the frames: each message shifts the list, invalidates and
 * schedules the next. show and window attach start the loop, hide and detach stop it, and
 * startAnim clears pending frames first so loops never stack.
 */
package tv.fun.orange.common.ui.load.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.R;
import tv.fun.orange.common.resource.ResourceCache;

/**
 * 功能描述： 橙子自定义加载View
 */
public class OrangeLoadingView extends View {
    private static final String TAG = "OrangeLoadingView";
    private static final int MSG_ANIMATE = 1;
    /**
     * Seven frames make one full sweep: 7 * 80 = 560 ms.
     */
    private static final int FRAME_DELAY_MS = 80;

    private int loadingColor;
    private int bgColor;
    private AnimHandler handler;
    private int viewWidth;
    private int viewHeight;

    private List<Integer> barHeights = new ArrayList<>();

    private int[] initialBarHeights = new int[]{
            ResourceCache.getDimenPixelSize(R.dimen.dimen_20px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_33px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_46px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_59px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_46px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_33px),
            ResourceCache.getDimenPixelSize(R.dimen.dimen_20px)
    };

    private int totalWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_137px);
    private int totalHeight = ResourceCache.getDimenPixelSize(R.dimen.dimen_53px);
    /**
     * Distance between the left edges of neighbouring bars: bar width plus gap. With width 11 and
     * gap 10 it is 21, and seven bars span 6 * 21 + 11 = 137.
     */
    private int barStep = ResourceCache.getDimenPixelSize(R.dimen.dimen_11px) + ResourceCache.getDimenPixelSize(R.dimen.dimen_10px);

    public OrangeLoadingView(Context context) {
        this(context, null);
    }

    public OrangeLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrangeLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes both colours stay 0, which is fully transparent, so neither bars nor
        // background show.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrangeLoading);
            bgColor = a.getColor(R.styleable.OrangeLoading_loading_bg_color, ResourceCache.getColorById(R.color.black_100));
            loadingColor = a.getColor(R.styleable.OrangeLoading_loading_loading_color, ResourceCache.getColorById(R.color.loading_color));
            a.recycle();
        }
        initBars();
    }

    /**
     * 初始化条形数组
     */
    private void initBars() {
        // Handler() binds to the looper of the constructing thread, so the view must be built on a
        // looper thread such as the UI thread.
        handler = new AnimHandler(this);

        // Copied in reverse; the initial table is symmetric, so the order matches it.
        for (int i = initialBarHeights.length - 1; i >= 0; i--) {
            barHeights.add(initialBarHeights[i]);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnim();
    }

    public void hide() {
        setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(MSG_ANIMATE);
        }
        stopAnim();
    }

    public void startAnim() {
        Log.i(TAG, "startAnim");
        if (handler != null) {
            // Clearing first keeps a single frame loop, even when startAnim runs from both show
            // and onAttachedToWindow.
            stopAnim();
            handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY_MS);
        }
    }

    public void stopAnim() {
        if (handler != null) {
            handler.removeMessages(MSG_ANIMATE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();


        canvas.drawColor(bgColor);

        // Integer division centres the block; e.g. width 400 and totalWidth 137 give beganX = 200
        // - 68 = 132.
        int beganX = viewWidth / 2 - totalWidth / 2;
        int beganY = viewHeight / 2 - totalHeight / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(loadingColor);

        for (int i = 0; i <= barHeights.size() - 1; i++) {
            // Each bar is centred on beganY + totalHeight / 2; e.g. beganY 74, totalHeight 53 and
            // height 20 give top 74 + 26 - 10 = 90 and bottom 110.
            RectF rectF = new RectF(
                    i * barStep + beganX,
                    beganY + totalHeight / 2 - barHeights.get(i) / 2,
                    i * barStep + beganX + ResourceCache.getDimenPixelSize(R.dimen.dimen_11px),
                    beganY + totalHeight / 2 - barHeights.get(i) / 2 + barHeights.get(i)
            );
            canvas.drawRoundRect(
                    rectF,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_2px),
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_2px),
                    paint);
        }
    }

    static class AnimHandler extends Handler {

        /**
         * Weak, so queued frames do not keep a detached view alive; once the view is collected,
         * the message is dropped and the loop ends.
         */
        private WeakReference<OrangeLoadingView> viewRef = null;

        public AnimHandler(OrangeLoadingView view) {
            viewRef = new WeakReference<OrangeLoadingView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() == null) {
                return;
            }
            OrangeLoadingView view = viewRef.get();
            switch (msg.what) {
                case MSG_ANIMATE:
                    // Calculate bar heights
                    // 1.get the last height
                    int lastheight = view.barHeights.get(view.barHeights.size() - 1);
                    view.barHeights.remove(view.barHeights.size() - 1);
                    view.barHeights.add(0, lastheight);
                    view.invalidate();
                    // Rescheduling here keeps the loop running until stopAnim removes the queued
                    // message.
                    sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY_MS);
                    break;
            }
        }

    }
}
