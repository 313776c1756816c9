/*
 * Holds fixed build constants for this router library: its package id, a release build type with
 * an empty flavor, the version code and name, and a false debug flag.
 */
package tv.fun.orange.router;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class RouterBuildConfig {
  public static final String APPLICATION_ID = "tv.fun.orange.router";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.fun.orange.router";
}
