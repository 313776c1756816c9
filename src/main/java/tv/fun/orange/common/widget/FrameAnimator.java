/*
 * Plays a looping sequence of drawable-resource frames on a SurfaceView or a TextureView, using
 * two background threads. After one of the two init methods, a handler thread decodes bitmaps into
 * a shared frame cache a little ahead of the frame being shown, and it reuses the bitmap two
 * frames behind as the decode target. A separate draw thread takes the current frame from the
 * cache, draws it scaled and centered, and sleeps out the rest of the frame duration. The draw
 * thread starts once the surface exists and the decode thread asks for it. stop() ends both
 * threads and drops the cache for good, and afterwards the animator can be neither initialized nor
 * started again.
 */
package tv.fun.orange.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

public class FrameAnimator {
    private static final String TAG = "FrameAnimator";

    /**
     * Resource ids in play order; an index into this array is also the frame's key in frameCache.
     */
    private int[] frameResIds;

    /**
     * The draw loop draws only while this is true. It is set by the surface callbacks and cleared
     * by stop.
     */
    private boolean surfaceReady = false;
    /**
     * Set by stop and never cleared.
     */
    private boolean stopped = false;
    private boolean initialized = false;

    private Context context;

    private Surface textureSurface;

    private boolean useSurfaceView = false;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextureView textureView;

    /**
     * Decoded frames keyed by index. A missing key means the frame is not decoded yet or was taken
     * for reuse. stop sets the cache to null, so every access checks for null.
     */
    private SparseArray<Bitmap> frameCache;

    private Paint paint;
    private Matrix frameMatrix;
    private BitmapFactory.Options decodeOptions;
    /**
     * A bitmap taken out of the cache, which decodeFrame then uses as its inBitmap for the next
     * decode.
     */
    private Bitmap reusableBitmap;
    private int frameCount;
    private int currentFrame;
    /**
     * Target milliseconds per frame. setupFrames sets it to 42, so setDuration takes effect only
     * when called after an init method. MSG_DECODE_START divides by it, so it must not be zero.
     */
    private long frameDuration;

    private int cachedRectWidth;
    private int cachedRectHeight;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private DrawAnimatorTask drawTask;

    private static final int MSG_DECODE_START = 0;
    private static final int MSG_DECODE_CONTINUE = 1;
    private static final int MSG_DRAW_FRAME = 2;
    private static final int MSG_DECODE_FRAME = 3;
    private static final int MSG_START_DRAW = 4;

    private Rect surfaceRect;
    /**
     * How many frames ahead of the drawn one the decode thread decodes. It is set by
     * MSG_DECODE_START and is zero before that.
     */
    private int preloadCount;

    public FrameAnimator(Context context) {
        this.context = context;
    }

    public class DrawAnimatorTask implements Runnable {
        /**
         * volatile because cancel is called from a different thread than the loop that reads it.
         */
        private volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    if (surfaceReady) {
                        long start = System.currentTimeMillis();
                        drawNextFrame();
                        long used = System.currentTimeMillis() - start;
                        try {
                            // Example: with a 42 ms duration and a draw taking 10 ms, the thread
                            // sleeps 32 ms; a draw that takes longer than the duration gets no
                            // sleep. An interruption is logged and the loop goes on.
                            Thread.sleep(frameDuration - used > 0 ? frameDuration - used : 0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "DrawAnimatorTask run exception:" + e);
            }
        }

        public void cancel() {
            this.running = false;
        }
    }

    private void drawNextFrame() {
        if (frameCache == null) {
            return;
        }

        // currentFrame grows by one per successful draw, so this takes it back to 0 after the last
        // frame.
        if (currentFrame >= frameCount) {
            currentFrame = (currentFrame % frameCount);
        }

        Bitmap bmp;
        // The null check is repeated under the lock because stop may clear the cache between the
        // first check and here.
        synchronized (this) {
            if (frameCache == null) {
                return;
            }
            bmp = frameCache.get(currentFrame);
        }
        if (bmp != null) {
            if (!stopped) {
                // The message is sent before drawing so the decode thread can recycle the frame
                // two behind and decode ahead while this frame is drawn; the current frame's
                // bitmap stays in the cache.
                Message msg = Message.obtain();
                msg.what = MSG_DRAW_FRAME;
                msg.arg1 = currentFrame;
                decodeHandler.sendMessage(msg);

                boolean ret;
                if (useSurfaceView) {
                    ret = drawWithSurfaceView(bmp);
                } else {
                    ret = drawWithTextureView(bmp);
                }

                // The frame advances only when it was drawn, so a missing surface or canvas makes
                // the next pass try the same frame again.
                if (ret) {
                    currentFrame++;
                }
            }
        } else {
            Log.e(TAG, "drawBitmap current bitmap is null!");
            // A missing frame is requested only if no such request is pending. currentFrame stays
            // where it is, so the next pass, a frame duration later, tries that frame again.
            if (!decodeHandler.hasMessages(MSG_DECODE_FRAME)) {
                Message msg = Message.obtain();
                msg.what = MSG_DECODE_FRAME;
                msg.arg1 = currentFrame;
                decodeHandler.sendMessage(msg);
            }
        }
    }

    private void startDrawTask() {
        // MSG_START_DRAW can come both from MSG_DECODE_START and from the surface callbacks, and
        // this check means only one draw thread is started.
        if (drawTask == null) {
            drawTask = new DrawAnimatorTask();
            new Thread(drawTask).start();
        }
    }

    public void setDuration(long duration) {
        frameDuration = duration;
    }

    @SuppressWarnings("deprecation")
    private boolean drawWithTextureView(Bitmap bitmap) {
        // textureSurface is null until onSurfaceTextureAvailable runs. Returning false leaves
        // currentFrame unchanged.
        if (textureSurface == null) {
            Log.e(TAG, "drawBitmapUseTextureView surface is null!");
            return false;
        }

        // Only surfaceRect is locked, the size reported by the surface callbacks.
        Canvas canvas = textureSurface.lockCanvas(surfaceRect);
        if (canvas == null) {
            Log.e(TAG, "drawBitmapUseTextureView canvas is null!");
            return false;
        }

        // stop may have run by the time the canvas is locked; the canvas is posted unchanged so
        // the lock is released.
        if (stopped) {
            if (textureSurface != null && textureSurface.isValid()) {
                textureSurface.unlockCanvasAndPost(canvas);
            }
            return false;
        }

        try {
            // Clearing to transparent first stops earlier frames from showing through the
            // transparent pixels of this one.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            updateMatrix(bitmap);
            canvas.drawBitmap(bitmap, frameMatrix, paint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (textureSurface != null && textureSurface.isValid()) {
                textureSurface.unlockCanvasAndPost(canvas);
            } else {
                Log.e(TAG, "drawBitmapUseTextureView surface invalid, not unlock cancas!!!");
            }
        }

        // Returns true even if drawing threw, so a frame that fails to draw is skipped rather than
        // retried.
        return true;
    }

    /**
     * Initializes the animator to draw the frames on a translucent SurfaceView placed on top.
     *
     * @param surfaceView the surfaceView
     * @param frameResIds frames id
     */
    public void initWithSurfaceView(SurfaceView surfaceView, int[] frameResIds) {
        Log.d(TAG, "init use surfaceview");
        // At least two ids are required because MSG_DECODE_START decodes index 1 unconditionally.
        if (surfaceView == null || frameResIds == null || frameResIds.length <= 1) {
            throw new IllegalArgumentException("FrameAnimator:init invalid arguments!");
        }

        if (initialized) {
            throw new IllegalStateException("FrameAnimator:has inited!");
        }

        initialized = true;
        useSurfaceView = true;

        this.surfaceView = surfaceView;
        // The view is placed on top and made translucent so the cleared transparent pixels show
        // what lies beneath it.
        this.surfaceView.setZOrderOnTop(true);
        surfaceHolder = this.surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // surfaceRect already exists here, since the holder calls surfaceCreated before
                // surfaceChanged.
                surfaceRect.set(0, 0, width, height);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated");
                surfaceRect = new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
                surfaceReady = true;
                // Drawing can begin as soon as the surface exists, whether or not start() has run;
                // frames not yet decoded are then fetched one at a time through MSG_DECODE_FRAME.
                // If the surface arrives after MSG_DECODE_START has run, MSG_DECODE_START relies
                // on this message to start drawing.
                if (decodeThread != null) {
                    decodeHandler.sendEmptyMessage(MSG_START_DRAW);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed");
                // Losing the surface ends the animator for good.
                stop();
            }
        });
        setupFrames(frameResIds);
    }


    public void stop() {
        Log.d(TAG, "stop");
        // stopped is set first so that both threads bail out at their next check before the
        // resources below are torn down.
        stopped = true;
        surfaceReady = false;

        if (decodeHandler != null) {
            // Dropping queued messages keeps pending decodes from running against a cleared cache.
            // Because decodeThread becomes null, start() does nothing afterwards.
            decodeHandler.removeCallbacksAndMessages(null);
        }

        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }

        if (drawTask != null) {
            drawTask.cancel();
            drawTask = null;
        }

        // This uses the same monitor as putFrame, takeFrame and drawNextFrame.
        synchronized (this) {
            if (frameCache != null) {
                frameCache.clear();
                frameCache = null;
            }
        }
        reusableBitmap = null;
    }

    /**
     * Initializes the animator to draw the frames on a TextureView.
     *
     * @param textureView the textureview
     * @param frameResIds frames id
     */
    public void initWithTextureView(TextureView textureView, int[] frameResIds) {
        Log.d(TAG, "init use textureview");
        if (textureView == null || frameResIds == null || frameResIds.length <= 1) {
            throw new IllegalArgumentException("FrameAnimator:init invalid arguments!");
        }

        if (initialized) {
            throw new IllegalStateException("FrameAnimator:has inited!");
        }

        initialized = true;
        useSurfaceView = false;

        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // surfaceRect is created in onSurfaceTextureAvailable, which comes before any size
                // change.
                surfaceRect.set(0, 0, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.d(TAG, "onSurfaceTextureDestroyed");
                // The Surface wrapper is released here. Returning true lets the TextureView
                // release the SurfaceTexture itself, and stop() makes sure no drawing follows.
                if (textureSurface != null) {
                    textureSurface.release();
                }
                stop();
                return true;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "onSurfaceTextureAvailable");
                // Wraps the SurfaceTexture so the draw thread can lock a canvas on it. As on the
                // SurfaceView path, this can start the draw thread before start() runs.
                textureSurface = new Surface(surface);
                surfaceRect = new Rect(0, 0, width, height);
                surfaceReady = true;
                if (decodeThread != null) {
                    decodeHandler.sendEmptyMessage(MSG_START_DRAW);
                }
            }
        });
        setupFrames(frameResIds);
    }

    private void setupFrames(int[] frameResIds) {
        // Both init methods share this setup. It builds the drawing and decode state and starts
        // the decode thread, but nothing is decoded until MSG_DECODE_START or the draw loop asks.
        frameMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.frameResIds = frameResIds;
        frameCount = frameResIds.length;
        currentFrame = 0;

        frameCache = new SparseArray<>(frameCount);
        // Default frame duration in milliseconds; it overwrites any earlier setDuration.
        frameDuration = 42;

        decodeOptions = new BitmapFactory.Options();
        // inMutable is needed for decoded bitmaps to be reused as inBitmap targets, and an
        // inSampleSize of 1 decodes at full size.
        decodeOptions.inMutable = true;
        decodeOptions.inSampleSize = 1;

        decodeThread = new HandlerThread("DecodeFrameAnimatorRes", 4);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    // Messages handled after stop, including ones the draw thread sends late, do
                    // nothing.
                    if (stopped) {
                        return;
                    }
                    switch (msg.what) {
                        case MSG_DECODE_START:
                            Log.d(TAG, "DecodeThread handleMessage MSG_DECODE_START");
                            if (frameCache != null) {
                                long decodeBad = System.currentTimeMillis();
                                // With exactly two frames, 2 % frameCount is 0, so frame 0 is
                                // decoded twice and the second result replaces the first.
                                putFrame(0, decodeFrame(FrameAnimator.this.frameResIds[0]));
                                putFrame(1, decodeFrame(FrameAnimator.this.frameResIds[1]));
                                putFrame(2 % frameCount, decodeFrame(FrameAnimator.this.frameResIds[2 % frameCount]));

                                // Example: three decodes taking 300 ms give 100 ms each; with 42
                                // ms frames count is 2 and preloadCount is 4, so frame 3 is
                                // decoded here too. Anything up to 83 ms per decode gives a count
                                // of 0 or 1, a preloadCount of 3 and no extra decode.
                                long decodeOneBadTime = (System.currentTimeMillis() - decodeBad) / 3;
                                int count = (int) (decodeOneBadTime / frameDuration);
                                preloadCount = count > 1 ? count * 2 : 3;
                                Log.d(TAG, "DecodeThread handleMessage MSG_DECODE_START PreLoadCount:" + preloadCount);
                                for (int i = 3; i < preloadCount && i < frameCount; i++) {
                                    putFrame(i, decodeFrame(FrameAnimator.this.frameResIds[i]));
                                }

                                if (stopped) {
                                    return;
                                }

                                // If the surface is not ready yet, the surface callback sends
                                // MSG_START_DRAW once it is.
                                if (surfaceReady) {
                                    decodeHandler.sendEmptyMessage(MSG_START_DRAW);
                                }
                            }
                            break;
                        case MSG_DRAW_FRAME: {
                            if (frameCache != null) {
                                int index = msg.arg1;
                                // Example with 10 frames and a preloadCount of 4: for index 1,
                                // prevIndex wraps to 9, so frame 9 is taken for reuse and frame 5
                                // is decoded; for index 8, frame 6 is taken and 12 wraps to frame
                                // 2.
                                int prevIndex = index - 2;
                                if (prevIndex < 0) {
                                    prevIndex = frameCount + prevIndex;
                                }
                                reusableBitmap = takeFrame(prevIndex);
                                int decIndex = index + preloadCount;
                                if (decIndex >= frameCount) decIndex = decIndex % frameCount;
                                putFrame(decIndex, decodeFrame(
                                        FrameAnimator.this.frameResIds[decIndex]));
                            }
                        }
                        break;
                        case MSG_DECODE_FRAME: {
                            if (frameCache != null) {
                                int index = msg.arg1;
                                int prevIndex = index - 2;
                                if (prevIndex < 0) {
                                    prevIndex = frameCount + prevIndex;
                                }
                                // The frame two behind becomes the decode target, then the missing
                                // frame the draw thread asked for is decoded.
                                reusableBitmap = takeFrame(prevIndex);
                                putFrame(index, decodeFrame(FrameAnimator.this.frameResIds[index]));
                            }
                        }
                        break;
                        // This message is handled on the decode thread, but the draw loop it
                        // starts runs on a new plain thread.
                        case MSG_START_DRAW:
                            startDrawTask();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "mDecodeHandler handleMessage exception:" + e);
                }
            }

        };
    }

    /**
     * Both putFrame and takeFrame synchronize on this, the monitor that drawNextFrame and stop
     * also use, so the cache is not touched while stop clears it.
     */
    private synchronized void putFrame(int index, Bitmap bmp) {
        if (frameCache != null) {
            frameCache.put(index, bmp);
        }
    }

    /**
     * Removing the entry stops the draw thread from fetching this bitmap while it is overwritten
     * as an inBitmap target. If the loop reaches that index before it is decoded again,
     * drawNextFrame requests it through MSG_DECODE_FRAME.
     */
    private synchronized Bitmap takeFrame(int index) {
        if (frameCache == null) {
            return null;
        }
        Bitmap bmp = frameCache.get(index);
        frameCache.remove(index);
        return bmp;
    }

    /**
     * inBitmap on the shared options follows reusableBitmap, and is cleared when there is none. A
     * failed decode stops the whole animator, and the null result is still returned to the caller.
     */
    private Bitmap decodeFrame(int frameId) {
        decodeOptions.inBitmap = reusableBitmap;
        Bitmap bmp = null;
        try {
            // Any exception from decoding, such as one for an inBitmap that cannot hold the new
            // frame, is handled like a null result.
            bmp = BitmapFactory.decodeResource(context.getResources(), frameId, decodeOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmp == null) {
            Log.e(TAG, "decodeBitmap bitmap is null!");
            // This runs on the decode thread, so stop() quits that thread's own looper once the
            // current message finishes.
            stop();
        }
        return bmp;
    }

    @SuppressWarnings("deprecation")
    private boolean drawWithSurfaceView(Bitmap bitmap) {
        // As in drawWithTextureView, only surfaceRect is locked, and returning false keeps the
        // current frame.
        Canvas canvas = surfaceHolder.lockCanvas(surfaceRect);
        if (canvas == null) {
            Log.e(TAG, "drawBitmapUseSurfaceView canvas is null!");
            return false;
        }
        if (stopped) {
            surfaceHolder.unlockCanvasAndPost(canvas);
            return false;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            updateMatrix(bitmap);
            canvas.drawBitmap(bitmap, frameMatrix, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The canvas is always posted, even if drawing threw, so the holder's lock is
            // released.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        return true;
    }

    /**
     * Starting at -1 makes the first call always build the matrix.
     */
    private int cachedBitmapWidth = -1;
    private int cachedBitmapHeight = -1;

    private void updateMatrix(Bitmap bitmap) {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final int rectWidth = surfaceRect.width();
        final int rectHeight = surfaceRect.height();
        // The matrix is rebuilt only when the bitmap or surface size differs from the last call.
        boolean sizeChanged = (bitmapWidth == cachedBitmapWidth &&
                bitmapHeight == cachedBitmapHeight &&
                rectWidth == cachedRectWidth &&
                rectHeight == cachedRectHeight) ? false : true;

        if (!sizeChanged) return;

        this.cachedBitmapWidth = bitmapWidth;
        this.cachedBitmapHeight = bitmapHeight;
        this.cachedRectWidth = rectWidth;
        this.cachedRectHeight = rectHeight;

        float scale = 1f;
        // Example: a 400x200 bitmap in a 300x300 surface scales by min(0.75, 1.5) = 0.75 to
        // 300x150 and is offset by (0, 75); a 100x100 bitmap is not enlarged and is placed at
        // (100, 100).
        if (bitmapWidth > rectWidth || bitmapHeight > rectHeight) {
            // bitmap大小超过view大小需要放缩
            scale = Math.min((float) rectWidth / bitmapWidth, (float) rectHeight / bitmapHeight);
        }

        // The offsets center the scaled bitmap and are rounded to whole pixels.
        float dX = Math.round((rectWidth - bitmapWidth * scale) * 0.5f);
        float dY = Math.round((rectHeight - bitmapHeight * scale) * 0.5f);

        frameMatrix.setScale(scale, scale);
        frameMatrix.postTranslate(dX, dY);
    }

    public void start() {
        // start does nothing while the draw thread runs, or after stop, when decodeThread is null;
        // otherwise it triggers the first batch of decodes.
        if (isAnimating()) return;
        if (decodeThread != null) {
            decodeHandler.sendEmptyMessage(MSG_DECODE_START);
        }
    }

    public boolean isAnimating() {
        // True only while a draw task exists and has not been cancelled.
        return drawTask != null ? drawTask.isRunning() : false;
    }
}
