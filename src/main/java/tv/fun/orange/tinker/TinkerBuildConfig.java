/*
 * Build-time constants for the tinker library module: a non-debug release build with no flavor,
 * its package name, and a version code paired with a version name.
 */
package tv.fun.orange.tinker;

public final class TinkerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tv.fun.orange.tinker";
  @Deprecated
  public static final String APPLICATION_ID = "tv.fun.orange.tinker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
}
