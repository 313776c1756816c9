/*
 * Compile-time constants for this build: the package identifier, a numeric version code with its
 * display name, a release build type with debugging off, and no flavor.
 */
package tv.fun.orangemusic.kugousearch;

public final class BuildInfo {
    public static final String applicationId = "tv.fun.orangemusic.kugousearch";
    @Deprecated
    public static final String legacyApplicationId = "tv.fun.orangemusic.kugousearch";
    public static final int versionCode = 3010100;
    public static final String versionName = "3.1.1.0";
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String flavor = "";
}
