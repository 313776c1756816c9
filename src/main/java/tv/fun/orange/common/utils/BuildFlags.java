/*
 * Answers build-time questions from BuildInfo constants or from fixed values, so each answer stays
 * the same for the life of the process.
 */
package tv.fun.orange.common.utils;

import tv.fun.orange.common.BuildInfo;

/**
 * Flags fixed when the app is built. Only the debug flag follows the build type; the override,
 * disable and first-play-cdn flags are off in this build.
 */
public class BuildFlags {

    public static boolean isDebug() {
        return BuildInfo.IS_DEBUG;
    }

    public static boolean isDebugBuild() {
        // Putting the literal first makes a null build type give false instead of throwing.
        return "debug".equals(BuildInfo.BUILD_TYPE);
    }

    public static boolean isDisabled() {
        return false;
    }

    public static boolean isOverride() {
        return false;
    }

    public static boolean isFirstPlayUseCdn() {
        return false;
    }
}
