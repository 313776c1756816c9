/*
 * Compile-time constants describing this build: application id, build type and release channel, a
 * debug flag, version code and name, build time and commit id, all fixed strings and numbers.
 */
package app.cache2;

public final class BuildInfo {
  public final static String APPLICATION_ID = "com.zaltatro.ultimatetv";

  @Deprecated
  public final static String DEPRECATED_PACKAGE_NAME = "com.zaltatro.ultimatetv";

  public final static String BUILD_TYPE = "release";

  public final static boolean DEBUG = false;

  public final static String FLAVOR = "";

  public final static int VERSION_CODE = 119;

  public final static String VERSION_NAME = "1.1.9";

  public final static String BUILD_TIME = "2022-11-10-174445";

  public final static String RELEASE_CHANNEL = "release";

  public final static String GIT_COMMIT_HASH = "f46c455ed";

}
