/*
 * Compile-time constants for a release build of this module; as static final primitives and
 * strings, they are inlined into any code that reads them.
 */
package tv.fun.orange.common;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "tv.fun.orange.common";
    public static final int VERSION_CODE = 3010100;
    public static final String VERSION_NAME = "3.1.1.0";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "tv.fun.orange.common";
}
