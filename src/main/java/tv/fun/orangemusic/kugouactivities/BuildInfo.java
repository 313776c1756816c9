/*
 * Build-time constants for this library module: its package name, a release build type with debug
 * off, an empty flavor, and its version code and name.
 */
package tv.fun.orangemusic.kugouactivities;

public final class BuildInfo {
    @Deprecated
    public static final String APPLICATION_ID = "tv.fun.orangemusic.kugouactivities";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3010100;
    public static final String VERSION_NAME = "3.1.1.0";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "tv.fun.orangemusic.kugouactivities";
}
