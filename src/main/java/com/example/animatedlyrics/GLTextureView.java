/*
 * Draws OpenGL ES content into a TextureView using two worker threads: a control thread that
 * orders lifecycle steps, and a render thread that owns EGL and all drawing. The UI-thread surface
 * callbacks store the size and the SurfaceTexture, then ask the control thread to start the render
 * thread. The control thread blocks on surfaceLock until the render thread reports a context, then
 * forwards the size. Release runs through the control thread's MSG_EXIT, which waits on exitLock
 * until the render thread has torn EGL down. Both threads then quit, and the flags below are
 * shared across the threads.
 */
package com.example.animatedlyrics;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import app.lyrics.render.MessageWorker;
import app.lyrics.render.gl.EglHelper;
import app.lyrics.render.gl.EglHelperFactory;
import app.lyrics.gl.Frame;
import app.lyrics.render.gl.NetworkHelper;

import java.util.ArrayList;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GLTextureView";

    public static final int RENDER_MODE_WHEN_DIRTY = 0;
    public static final int RENDER_MODE_CONTINUOUSLY = 1;

    /**
     * Defaults to the continuous loop; drawFrame reads this after every frame to decide whether to
     * reschedule itself.
     */
    private int renderMode = RENDER_MODE_CONTINUOUSLY;
    private InvalidateListener invalidateListener;
    private SurfaceTexture surfaceTexture;

    /**
     * The control thread waits on this in MSG_SURFACE_AVAILABLE until startEgl sets hasEglContext
     * and notifies.
     */
    private final Object surfaceLock = new Object();
    /**
     * The control thread waits on this during MSG_EXIT; the render thread notifies it once EGL is
     * destroyed.
     */
    private final Object exitLock = new Object();
    private volatile boolean hasEglContext;
    /**
     * Set first thing in the control thread's MSG_EXIT. After that, requestRelease ignores further
     * calls and any later drawFrame destroys EGL instead of drawing.
     */
    private volatile boolean ctrlExited;
    private volatile boolean paused;
    private volatile boolean attached;
    /**
     * Set when a new SurfaceTexture arrives or a swap fails with anything but a lost context;
     * createSurface clears it once a window surface exists.
     */
    private boolean needsSurface;
    /**
     * Becomes true only when initEgl gets a status other than NONE. It is cleared on a lost
     * context, which makes the next drawFrame destroy and rebuild EGL.
     */
    private boolean hasEglSurface;
    private boolean preserveGlContext = true;

    ///默认在detach的时候释放渲染线程
    private boolean releaseWhenDetached = true;
    /**
     * Written on the UI thread and read on the render thread by startEgl and shouldRender.
     */
    int viewWidth;
    int viewHeight;
    private CtrlThread ctrlThread;
    private RenderThread renderThread;
    private Renderer internalRenderer;
    private Renderer outRenderer;
    private Surface surface;
    /**
     * Touched only on the render thread: MSG_EVENT appends, and drawFrame runs and clears the
     * list.
     */
    private final ArrayList<Runnable> eventQueue = new ArrayList<>();
    /**
     * These three factories stay null until initEgl fills in defaults on first start, and are then
     * reused on every rebuild.
     */
    private NetworkHelper.ConfigChooser configChooser =
            null;

    private NetworkHelper.ContextFactory contextFactory =
            null;

    private NetworkHelper.WindowSurfaceFactory windowSurfaceFactory =
            null;

    private EglHelper eglHelper = null;

    /**
     * Passed into and returned from eglHelper.start; NONE means start failed, and destroyEgl
     * resets it to NONE.
     */
    private Frame eglStatus = Frame.NONE;

    public interface Renderer {
        void onSurfaceCreated(int width, int height);

        void onSurfaceChanged(int width, int height);

        void onSurfaceAvailable();

        void onDrawFrame();

        void onSurfaceDestroyed();
    }

    public interface InvalidateListener {
        void onInvalidate();
    }

    public GLTextureView(Context context) {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * @param preserveGlContext true if the rendering context should be preserved
     *                          when paused.
     *                          <p>
     *                          If not called, defaults to true.
     *                          <p>
     *                          If false, the EGL surface and context will be destroyed while
     *                          paused and created again after onResume().
     *                          <p>
     */
    public void setPreserveGLContextOnPause(boolean preserveGlContext) {
        this.preserveGlContext = preserveGlContext;
    }

    /**
     * @param releaseWhenDetached thread can be released when textureView detach
     */
    public void setReleaseWhenDetached(boolean releaseWhenDetached) {
        this.releaseWhenDetached = releaseWhenDetached;
    }

    /**
     * In RENDER_MODE_CONTINUOUSLY the render thread draws again about every 50 ms;
     * in other modes it draws only when requestRender is called.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    private void init() {
        setSurfaceTextureListener(this);
        // The control thread exists from construction, but the render thread is created only once
        // a surface texture is available.
        this.ctrlThread = new CtrlThread();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // shouldRender requires this, so nothing is drawn while the view is off the window.
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (releaseWhenDetached) {
            requestRelease();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (internalRenderer != null) {
            internalRenderer.onSurfaceAvailable();
        }
        if (outRenderer != null) {
            outRenderer.onSurfaceAvailable();
        }
        viewWidth = width;
        viewHeight = height;
        surfaceTexture = surface;
        needsSurface = true;
        startRenderThread();
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        if (internalRenderer != null) {
            internalRenderer.onSurfaceDestroyed();
        }
        if (outRenderer != null) {
            outRenderer.onSurfaceDestroyed();
        }
        if (this.surface != null) {
            this.surface.release();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged() called with: "
                + "surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        viewWidth = width;
        viewHeight = height;
        // Sent through the control thread so it is handled after any pending surface-available
        // step.
        if (ctrlThread != null) {
            ctrlThread.requestSizeChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // TextureView calls this after each new frame reaches the texture, so the listener fires
        // once per delivered frame.
        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }

    }

    /**
     * Wraps the current texture in a fresh Surface and asks eglHelper for a window surface on it,
     * so eglHelper must already exist. With no texture it returns early and leaves needsSurface
     * set, so the next frame retries.
     */
    private void createSurface() {
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture == null) {
            return;
        }
        surface = new Surface(surfaceTexture);
        eglHelper.createWindowSurface(surface);
        needsSurface = false;
    }

    /**
     * While paused, drawFrame returns before rescheduling, so the continuous loop stops. The
     * requestRender here restarts it.
     */
    public void onResume() {
        paused = false;
        if (surfaceTexture != null) {
            startRenderThread();
        }
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    public void setOutRenderer(Renderer renderer) {
        this.outRenderer = renderer;
    }

    public void setInternalRenderer(Renderer renderer) {
        this.internalRenderer = renderer;
    }

    public void requestRelease() {
        // Once the control thread has handled MSG_EXIT it has quit, so further release requests
        // are dropped.
        if (ctrlExited) {
            return;
        }
        if (ctrlThread != null) {
            ctrlThread.startWorker();
        }
    }

    /**
     * The render thread is created at most once. Each call asks the control thread to start EGL,
     * which does nothing if a context exists, and to resend the size.
     */
    private void startRenderThread() {
        if (renderThread == null) {
            renderThread = new RenderThread();
        }
        if (ctrlThread != null) {
            ctrlThread.requestSurfaceAvailable(viewWidth, viewHeight);
        }
    }

    public void setInvalidateListener(InvalidateListener listener) {
        this.invalidateListener = listener;
    }

    public void requestRender() {
        // Before the first surface there is no render thread, so the request is dropped.
        if (renderThread != null) {
            renderThread.requestRender();
        }
    }

    /**
     * The runnable does not run at once. It is queued and runs on the render thread at the next
     * drawFrame that gets past the pause and exit checks. It runs after EGL is set up and before
     * the renderers draw. Null runnables and calls made before the first surface are dropped.
     */
    public void queueEvent(Runnable runnable) {
        if (renderThread != null && runnable != null) {
            renderThread.postEvent(runnable);
        }
    }

    /**
     * Unlike queueEvent, this runs on the render thread's handler straight away, without waiting
     * for a frame or for EGL.
     */
    public void postToRenderThread(Runnable runnable) {
        if (renderThread != null) {
            renderThread.getHandler().post(runnable);
        }
    }

    public void destroyEglSurface() {
        if (eglHelper != null) {
            eglHelper.destroySurface();
        }
    }

    /**
     * Enlarges one side so height to width becomes 16:9. A 1000x1000 view has ratio 1, below 1.78,
     * so the height becomes round(1000*16/9)=1778. A 1000x2000 view has ratio 2, so the width
     * becomes 2000*9/16=1125. Layout params must already be set.
     */
    public void fitAspectRatio() {
        int finalWidth = this.getWidth();
        int finalHeight = this.getHeight();
        float ratio = getHeight() * 1.0f / getWidth();
        if (ratio < 16f / 9) {
            finalHeight = Math.round(getWidth() * (16f / 9));
        } else {
            finalWidth = Math.round(getHeight() / (16f / 9));
        }
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        this.setLayoutParams(layoutParams);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Every condition must hold. A zero width or height skips the draw, but CONTINUOUSLY
     * rescheduling still runs.
     */
    private boolean shouldRender() {
        return attached && hasEglSurface && !needsSurface && hasEglContext && surfaceTexture != null
                && viewWidth > 0 && viewHeight > 0;
    }

    /**
     * Handles lifecycle messages one at a time off the UI thread, so the blocking waits below
     * never stall the UI.
     */
    private class CtrlThread extends MessageWorker {
        private static final int MSG_EXIT = 1;
        private static final int MSG_SET_SURFACE_TEXTURE = 2;
        private static final int MSG_SIZE_CHANGED = 3;
        private static final int MSG_SURFACE_AVAILABLE = 0;

        void requestSurfaceAvailable(int width, int height) {
            handler.sendMessage(handler.obtainMessage(MSG_SURFACE_AVAILABLE, width, height));
        }

        void requestSurfaceTexture(SurfaceTexture surface) {
            handler.sendMessage(handler.obtainMessage(MSG_SET_SURFACE_TEXTURE, surface));
        }

        void requestSizeChanged(int width, int height) {
            handler.sendMessage(handler.obtainMessage(MSG_SIZE_CHANGED, width, height));
        }

        /**
         * Posts MSG_EXIT, which tears down both threads.
         */
        void startWorker() {
            postMessage(MSG_EXIT);
        }

        @Override
        public String getThreadName() {
            return "RecordCtrlThread";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The render thread is asked to create EGL, and this thread then blocks until the
                // context flag is set. The size is forwarded only after that, so onSurfaceChanged
                // follows onSurfaceCreated.
                case MSG_SURFACE_AVAILABLE:
                    if (renderThread != null) {
                        renderThread.startWorker();
                    }
                    //只在render初始化后才post
                    synchronized (surfaceLock) {
                        // The loop re-checks the flag after each wake-up. An interrupt breaks out
                        // and the size is sent anyway.
                        while (!hasEglContext) {
                            try {
                                surfaceLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    renderThread.requestSize(msg.arg1, msg.arg2);
                    break;
                case MSG_EXIT:
                    ctrlExited = true;
                    // The wait happens only when a context exists. Otherwise the render thread has
                    // nothing to tear down and there is no wait.
                    if (hasEglContext) {
                        synchronized (exitLock) {
                            try {
                                // exitLock is taken before the exit is posted. The render thread's
                                // notifyAll needs the same lock, so it cannot fire before this
                                // thread is waiting.
                                renderThread.requestExit();
                                exitLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    quitThread();
                    break;
                case MSG_SET_SURFACE_TEXTURE:
                    surfaceTexture = (SurfaceTexture) msg.obj;
                    createSurface();
                    break;
                case MSG_SIZE_CHANGED:
                    if (renderThread != null) {
                        renderThread.requestSize(msg.arg1, msg.arg2);
                        renderThread.requestRender();
                    }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Owns the EGL context and the window surface. Every GL call, renderer draw and queued event
     * runs on this thread.
     */
    private class RenderThread extends MessageWorker {

        private static final int MSG_START = 0;
        private static final int MSG_RENDER = 1;
        private static final int MSG_SIZE = 2;
        private static final int MSG_EXIT = 3;
        private static final int MSG_EVENT = 4;
        private static final int MSG_RELEASE_EGL = 5;

        void requestRender() {
            // Dropping pending render messages, including the delayed continuous one, merges
            // repeated requests into one frame. This keeps the loop from running several chains at
            // once.
            handler.removeMessages(MSG_RENDER);
            postMessage(MSG_RENDER);
        }

        void requestSize(int width, int height) {
            handler.sendMessage(handler.obtainMessage(MSG_SIZE, width, height));
        }

        void requestExit() {
            // Pending frames are dropped so that none runs between the exit request and teardown.
            handler.removeMessages(MSG_RENDER);
            handler.sendEmptyMessage(MSG_EXIT);
        }

        void startWorker() {
            postMessage(MSG_START);
        }

        public void postEvent(Runnable runnable) {
            handler.removeCallbacks(runnable);
            handler.sendMessage(handler.obtainMessage(MSG_EVENT, runnable));
        }

        @Override
        public String getThreadName() {
            return "RecordRenderThread";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    startEgl();
                    break;
                case MSG_RENDER:
                    drawFrame();
                    break;
                // The renderers get the new size in the same internal-then-outer order used for
                // every callback.
                case MSG_SIZE:
                    int width = msg.arg1;
                    int height = msg.arg2;
                    if (internalRenderer != null) {
                        internalRenderer.onSurfaceChanged(width, height);
                    }
                    if (outRenderer != null) {
                        outRenderer.onSurfaceChanged(width, height);
                    }
                    break;
                case MSG_EVENT:
                    eventQueue.add((Runnable) msg.obj);
                    break;
                case MSG_RELEASE_EGL:
                    if (eglHelper != null) {
                        eglHelper.releaseCurrent();
                        eglHelper.release();
                    }
                    break;
                case MSG_EXIT:
                    // EGL is torn down and the Surface released before the flag is cleared. Then
                    // the waiting control thread is woken and this thread quits.
                    destroyEgl();
                    surface.release();
                    hasEglContext = false;
                    synchronized (exitLock) {
                        exitLock.notifyAll();
                    }
                    quitThread();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void startEgl() {
            // A second MSG_START, or a call from drawFrame, is a no-op while a context exists.
            if (hasEglContext) {
                return;
            }
            initEgl();
            // The flag is set and the control thread woken before onSurfaceCreated runs. The size
            // message it then sends is still handled after this method returns, because both
            // messages run on this thread.
            synchronized (surfaceLock) {
                hasEglContext = true;
                surfaceLock.notify();
            }

            if (internalRenderer != null) {
                internalRenderer.onSurfaceCreated(viewWidth, viewHeight);
            }
            if (outRenderer != null) {
                outRenderer.onSurfaceCreated(viewWidth, viewHeight);
            }
        }

        /**
         * The helper is created anew on each start, with the last status passed in. On a NONE
         * result no surface is made and hasEglSurface stays false. The next drawFrame then
         * destroys and retries EGL.
         */
        private void initEgl() {
            if (configChooser == null) {
                configChooser = new NetworkHelper.SimpleConfigChooser(true, 2);
            }
            if (contextFactory ==
                    null) {
                contextFactory = new NetworkHelper.DefaultContextFactory(
                        2);
            }
            if (windowSurfaceFactory ==
                    null) {
                windowSurfaceFactory =
                        new NetworkHelper.DefaultWindowSurfaceFactory();
            }
            eglHelper =
                    EglHelperFactory.create(configChooser, contextFactory,
                            windowSurfaceFactory);
            eglStatus = eglHelper.start(eglStatus);
            if (eglStatus == Frame.NONE) {
                return;
            }
            hasEglSurface = true;
            createSurface();
        }

        private void destroySurface() {
            if (eglHelper != null) {
                eglHelper.destroySurface();
            }
        }

        /**
         * Each frame runs in fixed steps. Pause and exit checks come first, then EGL and surface
         * repair, then queued events. After that comes the draw and swap, and last the
         * rescheduling.
         */
        private void drawFrame() {
            long startTime = System.currentTimeMillis();
            if (paused) {
                // With preserveGlContext false, a paused view drops its context; the first frame
                // after resume rebuilds it through startEgl.
                if (!preserveGlContext) {
                    destroyEgl();
                }
                return;
            }
            if (ctrlExited) {
                destroyEgl();
                return;
            }
            // This is reached after a lost context or a failed start. destroyEgl clears
            // hasEglContext, so the check just below rebuilds everything.
            if (!hasEglSurface) {
                destroyEgl();
            }
            if (!hasEglContext) {
                startEgl();
            }
            if (needsSurface) {
                createSurface();
            }
            if (!eventQueue.isEmpty()) {
                for (Runnable runnable : eventQueue) {
                    runnable.run();
                }
                eventQueue.clear();
            }
            if (shouldRender()) {
                // Each frame starts from transparent black, so renderers draw over a cleared
                // buffer.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                if (internalRenderer != null) {
                    internalRenderer.onDrawFrame();
                }
                if (outRenderer != null) {
                    outRenderer.onDrawFrame();
                }

                // a lost context rebuilds EGL on the next frame, any other error recreates the surface
                int swapError = eglHelper.swapBuffers();
                switch (swapError) {
                    case EGL14.EGL_SUCCESS:
                        break;
                    case EGL14.EGL_CONTEXT_LOST:
                        hasEglSurface = false;
                        break;
                    default:
                        needsSurface = true;
                        break;
                }
            }
            if (renderMode == RENDER_MODE_CONTINUOUSLY) {
                // The delay subtracts the time this frame took. A 20 ms frame waits 30 ms, while a
                // 70 ms frame gives -20, which Handler treats as no delay.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_RENDER), 50 - (System.currentTimeMillis() - startTime));
            }
        }

        /**
         * The eglHelper reference is kept and replaced on the next start. Resetting the status
         * makes that start begin from NONE.
         */
        private void destroyEgl() {
            if (eglHelper != null) {
                eglHelper.releaseCurrent();
                eglHelper.finish();
            }
            eglStatus = Frame.NONE;
            hasEglContext = false;
        }
    }
}
