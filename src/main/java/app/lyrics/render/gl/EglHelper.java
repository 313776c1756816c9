/*
 * Holds the EGL state for one render thread through its lifecycle. start sets up the display and
 * context, createWindowSurface attaches a window and makes it current, and swapBuffers shows each
 * frame. destroySurface, release and finish tear these down in reverse order. The three factories
 * decide how the config, context and surface are created. Every teardown step resets its field to
 * the EGL14 no-object constant, so a repeated call skips the object that is already freed.
 */
package app.lyrics.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import app.lyrics.gl.Frame;

/**
 * Owns one EGL display, context and window surface, made through the given factories.
 */
public class EglHelper {
    public static final String TAG = "EglHelper";

    public final NetworkHelper.ConfigChooser configChooser;
    public final NetworkHelper.ContextFactory contextFactory;
    public final NetworkHelper.WindowSurfaceFactory windowSurfaceFactory;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLConfig config;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public Frame frame = Frame.NONE;

    public EglHelper(NetworkHelper.ConfigChooser configChooser, NetworkHelper.ContextFactory contextFactory,
                     NetworkHelper.WindowSurfaceFactory windowSurfaceFactory) {
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.windowSurfaceFactory = windowSurfaceFactory;
    }

    /**
     * Makes the display and context once; later calls keep them. Returns the window frame, or
     * Frame.NONE when EGL could not be set up.
     */
    public Frame start(Frame previous) {
        // A live context together with a non-NONE frame means setup already happened, for example
        // when only the surface is recreated; previous is handed back unchanged.
        if (previous != Frame.NONE && context != null && context != EGL14.EGL_NO_CONTEXT) {
            return previous;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives the major and minor numbers at indexes 0 and 1; they are not read
        // afterwards.
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.w(TAG, "no EGL display");
            return Frame.NONE;
        }
        config = configChooser.chooseConfig(display);
        // A null config (no match) skips context creation and falls into the failure branch below.
        context = config != null ? contextFactory.createContext(display, config) : null;
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            Log.w(TAG, "no EGL context");
            context = EGL14.EGL_NO_CONTEXT;
            return Frame.NONE;
        }
        frame = new Frame(0, 0, 0);
        return frame;
    }

    public boolean createWindowSurface(Surface window) {
        // Any earlier surface is dropped first, so a new window replaces the old surface instead
        // of stacking another one.
        destroySurface();
        if (context == EGL14.EGL_NO_CONTEXT || window == null) {
            return false;
        }
        EGLSurface created = windowSurfaceFactory.createWindowSurface(display, config, window);
        if (created == null || created == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        surface = created;
        // Success also requires the context to be made current on this thread, with the new
        // surface used for both draw and read.
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * EGL_SUCCESS, or the EGL error of the failed swap.
     */
    public int swapBuffers() {
        if (!EGL14.eglSwapBuffers(display, surface)) {
            // The error is read right away, because eglGetError reports and clears the last error
            // of this thread.
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    public void destroySurface() {
        if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
            // Releasing first means the surface is not current when it is destroyed, so EGL frees
            // it at once instead of deferring.
            releaseCurrent();
            windowSurfaceFactory.destroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void releaseCurrent() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
    }

    public void release() {
        if (context != null && context != EGL14.EGL_NO_CONTEXT) {
            contextFactory.destroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
        // Resetting frame makes the next start take the full setup path.
        frame = Frame.NONE;
    }

    /**
     * Surface, context and display all go.
     */
    public void finish() {
        destroySurface();
        release();
    }
}
