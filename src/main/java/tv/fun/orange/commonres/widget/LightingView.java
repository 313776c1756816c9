/*
 * Draws a scan-light bitmap that sweeps diagonally across the view after the view is selected,
 * unless DevicesStrategy.isChipTypeSupported() disables it. onMeasure calls initParams once, with
 * the first positive size, to scale the bitmap to the view and set start and end points beyond
 * opposite corners. setSelected schedules startScanRunnable after SCAN_START_DELAY. Each onDraw
 * then moves the bitmap by elapsed time times speed and posts another invalidate until it passes
 * the end point, when stopScan hides the view and removes pending callbacks.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;

public class LightingView extends View {
    private static final String TAG = "LightingView";
    private final static int SCAN_START_DELAY = 300;//view可见后播放启动扫光动画的延迟
    private final static int DEFAULT_STEP = 30;//默认每次移动的距离
    private final static float SCALE_MULTIPLIER = 1.8f;
    private final static float BASE_SPEED_FACTOR = 1.3f;
    /**
     * Static and recomputed in each constructor from screen width: 1.3 on a 1920-wide screen,
     * 1.3*1280/1920 ≈ 0.867 on a 1280-wide one.
     */
    private static float speedFactor = BASE_SPEED_FACTOR;//正常屏幕下默认的速度 : 每毫秒移动的距离
    private Bitmap scanBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private float scale;
    private int viewWidth;
    private int viewHeight;
    private boolean isWide;//是否为横向
    private float ratio;//宽高比
    private float diagonal;//view的对角线长度
    private float speed;//移动速度：像素/毫秒，单次移动的总时间由长宽决定（由于宽高比不同范围范围也不同）。
    private boolean disabled = false;
    /**
     * Until true, onDraw paints nothing; initParams sets it from onMeasure.
     */
    private boolean initialized = false;//是否已初始化若不能立即初始化，会延迟调用。
    /**
     * Pixels moved per frame; reset to DEFAULT_STEP before each sweep and, from the second frame
     * on, replaced by the distance covered in the elapsed time.
     */
    private int step = DEFAULT_STEP;//每次移动的距离
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int currentX;
    private int currentY;
    private long lastDrawTime;
    private Paint paint;
    private Matrix matrix;
    private Rect clipRect;
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    /**
     * Rewinds to the start point and clears lastDrawTime so the first frame moves by DEFAULT_STEP,
     * then shows the view and triggers the first draw.
     */
    private Runnable startScanRunnable = new Runnable() {
        @Override
        public void run() {
            currentX = startX;
            currentY = startY;
            step = DEFAULT_STEP;
            lastDrawTime = 0;
            setVisibility(VISIBLE);
            invalidate();
        }
    };

    public LightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DevicesStrategy.isChipTypeSupported()) {
            disabled = true;
        } else {
            disabled = false;
            scanBitmap = ResourceCache.getScanBitmap();
            bitmapWidth = scanBitmap.getWidth();
            bitmapHeight = scanBitmap.getHeight();
        }
        speedFactor = BASE_SPEED_FACTOR * GlobalApplication.screenWidth / 1920.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (disabled) {
            return;
        }
        if (initialized) {
            // The sweep ends once either coordinate passes its end point; stopScan hides the view,
            // so no further frames are drawn.
            if (currentX >= endX || currentY >= endY) {
                stopScan();
            } else {
                // Example: 20 ms since the last frame at speed 1.16 px/ms gives a step of 23 after
                // truncation.
                if (lastDrawTime > 0) {
                    int realMillis = ((int) (System.currentTimeMillis() - lastDrawTime));
                    step = (int) (realMillis * speed);
                }
                lastDrawTime = System.currentTimeMillis();
                if (matrix == null) {
                    matrix = new Matrix();
                }
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(currentX, currentY);
                // Limits drawing to the view's own rectangle, since the scaled bitmap is much
                // larger than the view.
                canvas.clipRect(clipRect);
                canvas.drawBitmap(scanBitmap, matrix, paint);
                // Moves along the view's diagonal: the long side advances by step and the short
                // side by step divided by the aspect ratio. For a 400x200 view, step 20 moves x by
                // 20 and y by 10; fractions are cut off because currentX and currentY are ints.
                if (isWide) {
                    currentX += step;
                    currentY += step / ratio;
                } else {
                    currentX += step * ratio;
                    currentY += step;
                }
                // Posting an invalidate keeps frames coming while the sweep runs; stopScan removes
                // any pending post.
                post(invalidateRunnable);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed layout size is preferred, then the measured size; if neither is positive,
        // initialisation waits for a later measure.
        if (!initialized) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params.width > 0 && params.height > 0) {
                Log.d(TAG, "init with layout params");
                initParams(params.width, params.height);
            } else if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                Log.d(TAG, "init with measured params");
                initParams(getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (disabled) {
            return;
        }
        Log.d(TAG, "setSelected selected:" + selected);
        // Selection starts a delayed sweep; deselection cancels a pending start and hides the
        // light.
        if (selected) {
            startScan();
        } else {
            stopScan();
        }
    }

    private void stopScan() {
        Log.d(TAG, "stopScan");
        // Removing startScanRunnable means a deselect within SCAN_START_DELAY stops the sweep from
        // starting at all.
        removeCallbacks(startScanRunnable);
        lastDrawTime = 0;
        step = DEFAULT_STEP;
        setVisibility(GONE);
        removeCallbacks(invalidateRunnable);
    }

    private void initParams(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Example on a 1920-wide screen, with a 400x200 view and a 100x50 bitmap: diagonal 447.2,
        // ratio 2, scale 7.2, bitmap drawn at 720x360, speed 1.3*400/447.2 ≈ 1.16 px/ms, start
        // (-720,-360), end (1120,560).
        diagonal = (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
        ratio = 1.0f * viewWidth / viewHeight;
        clipRect = new Rect(0, 0, viewWidth, viewHeight);
        if (viewWidth >= viewHeight) {
            isWide = true;
            // The bitmap is scaled to 1.8 times the longer side of the view, and the start and end
            // points lie a full bitmap size outside the view.
            scale = SCALE_MULTIPLIER * viewWidth / bitmapWidth;
            int bitmapRealWidth = (int) (bitmapWidth * scale);
            int bitmapRealHeight = (int) (bitmapHeight * scale);
            // Speed is speedFactor scaled by the long side's share of the diagonal, so the
            // long-side coordinate advances speed pixels per millisecond.
            speed = speedFactor * viewWidth / diagonal;
            startX = -bitmapRealWidth;
            startY = -bitmapRealHeight;
            endX = viewWidth + bitmapRealWidth;
            endY = viewHeight + bitmapRealHeight;
        } else {
            isWide = false;
            scale = SCALE_MULTIPLIER * viewHeight / bitmapHeight;
            int bitmapRealWidth = (int) (bitmapWidth * scale);
            int bitmapRealHeight = (int) (bitmapHeight * scale);
            speed = speedFactor * viewHeight / diagonal;
            startX = -bitmapRealWidth;
            startY = -bitmapRealHeight;
            endX = viewWidth + bitmapRealWidth;
            endY = viewHeight + bitmapRealHeight;
        }
        currentX = startX;
        currentY = startY;
        initialized = true;
        Log.d(TAG, "initParams viewWidth:" + viewWidth +", viewWidth:" + viewHeight);
        Log.d(TAG, "initParams scale:" + scale + ", startX:" + startX + ", startY=" + startY + ", endX:" + endX + ", endY:" + endY);
    }

    private void startScan() {
        Log.d(TAG, "startScan");
        postDelayed(startScanRunnable, SCAN_START_DELAY);
    }
}
