package tv.fun.orangemusic.kugouhomepage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.fun.orangemusic.kugouhomepage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010100;
  public static final String VERSION_NAME = "3.1.1.0";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "tv.fun.orangemusic.kugouhomepage";
}
