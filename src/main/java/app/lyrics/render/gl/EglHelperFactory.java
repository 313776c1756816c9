/*
 * Static factory that only forwards the three EGL setup parts to a new EglHelper and keeps no
 * state.
 */
package app.lyrics.render.gl;

public class EglHelperFactory {

    public static EglHelper create(NetworkHelper.ConfigChooser configChooser, NetworkHelper.ContextFactory contextFactory,
                                   NetworkHelper.WindowSurfaceFactory windowSurfaceFactory) {
        return new EglHelper(configChooser, contextFactory, windowSurfaceFactory);
    }
}
