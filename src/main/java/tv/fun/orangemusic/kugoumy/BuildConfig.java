package tv.fun.orangemusic.kugoumy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "tv.fun.orangemusic.kugoumy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "tv.fun.orangemusic.kugoumy";
}
