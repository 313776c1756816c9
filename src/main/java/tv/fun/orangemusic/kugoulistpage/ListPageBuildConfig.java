/*
 * Build-time constants for the list page module: a release build with debugging off, its
 * application id, and version code 3010100 paired with name 3.1.1.0.
 */
package tv.fun.orangemusic.kugoulistpage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ListPageBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.fun.orangemusic.kugoulistpage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.fun.orangemusic.kugoulistpage";
}
