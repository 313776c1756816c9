/*
 * Fixed build constants for a release build: application id, build type, an empty flavor, version
 * code and name, with DEBUG off; the deprecated legacy id repeats the application id.
 */
package tv.fun.kugouadvert;

public final class AppBuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tv.fun.kugouadvert";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3010100;
    public static final String VERSION_NAME = "3.1.1.0";
    /**
     * @deprecated Prefer {@link #APPLICATION_ID}.
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "tv.fun.kugouadvert";
}
