/*
 * Defines the three hooks EglHelper uses for EGL setup, plus plain EGL14 versions of each.
 * SimpleConfigChooser picks the first config that matches an 8-bit RGB request.
 * DefaultContextFactory creates an unshared context of the requested client version.
 * DefaultWindowSurfaceFactory wraps a native window and reports failure as null, so EglHelper can
 * return false instead of throwing.
 */
package app.lyrics.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The pluggable parts of EGL setup: config choice, context and window surface creation.
 */
public class NetworkHelper {

    public interface ConfigChooser {
        EGLConfig chooseConfig(EGLDisplay display);
    }

    public interface ContextFactory {
        EGLContext createContext(EGLDisplay display, EGLConfig config);

        void destroyContext(EGLDisplay display, EGLContext context);
    }

    public interface WindowSurfaceFactory {
        EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGLDisplay display, EGLSurface surface);
    }

    /**
     * RGB888 with or without alpha, for the given GLES version (2 or 3).
     */
    public static class SimpleConfigChooser implements ConfigChooser {
        public final boolean withAlpha;
        public final int glVersion;

        public SimpleConfigChooser(boolean withAlpha, int glVersion) {
            this.withAlpha = withAlpha;
            this.glVersion = glVersion;
        }

        @Override
        public EGLConfig chooseConfig(EGLDisplay display) {
            // A glVersion of 3 or more asks for ES3-renderable configs; anything lower asks for
            // ES2.
            int renderable = glVersion >= 3 ? 0x40 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL14.EGL_OPENGL_ES2_BIT;
            // Sizes are minimums in eglChooseConfig, so an alpha size of 0 does not rule out
            // configs that do have alpha.
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, withAlpha ? 8 : 0,
                    EGL14.EGL_RENDERABLE_TYPE, renderable,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only one config is fetched. A failed call or zero matches gives null, which
            // EglHelper.start treats as having no context.
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, configs.length, count, 0) || count[0] <= 0) {
                return null;
            }
            return configs[0];
        }
    }

    public static class DefaultContextFactory implements ContextFactory {
        public final int glVersion;

        public DefaultContextFactory(int glVersion) {
            this.glVersion = glVersion;
        }

        @Override
        public EGLContext createContext(EGLDisplay display, EGLConfig config) {
            int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE};
            // EGL_NO_CONTEXT as the share argument means no GL objects are shared with other
            // contexts.
            return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attribs, 0);
        }

        @Override
        public void destroyContext(EGLDisplay display, EGLContext context) {
            EGL14.eglDestroyContext(display, context);
        }
    }

    public static class DefaultWindowSurfaceFactory implements WindowSurfaceFactory {
        @Override
        public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow) {
            int[] attribs = {EGL14.EGL_NONE};
            try {
                // EGL14 throws IllegalArgumentException for a window it cannot use; turning that
                // into null lets EglHelper.createWindowSurface report false.
                return EGL14.eglCreateWindowSurface(display, config, nativeWindow, attribs, 0);
            } catch (IllegalArgumentException e) {
                // the window went away before the surface was made
                return null;
            }
        }

        @Override
        public void destroySurface(EGLDisplay display, EGLSurface surface) {
            EGL14.eglDestroySurface(display, surface);
        }
    }
}
