/*
 * Holds fixed build constants for the release build: the application id and a legacy copy of it,
 * the build type, an empty flavor, debug off, and the version code and name.
 */
package tv.fun.orangemusic.kugouvip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppBuildConfig {
  public static final String applicationId = "tv.fun.orangemusic.kugouvip";
  @Deprecated
  public static final String legacyApplicationId = "tv.fun.orangemusic.kugouvip";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final boolean debug = false;
  public static final int versionCode = 3010100;
  public static final String versionName = "3.1.1.0";
}
