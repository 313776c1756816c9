/*
 * Fixed build constants for a release build with debugging off, along with the version, channel
 * and related package name. They are compile-time constants, so Java inlines them into the code
 * that reads them, and changing a value means rebuilding those callers.
 */
package tv.fun.logreporter;

public final class LogConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.fun.logreporter";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "tv.fun.logreporter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
  public static final String ORANGE_MUSIC_PACKAGE = "tv.fun.orangemusic.kugou";
  public static final String CHANNEL = "skyworth";
  public static final String BUILD_VERSION_LABEL = "3.1.1.0";
}
