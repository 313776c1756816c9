package tv.fun.appupgrade;

public final class BuildConfig {
    public static final int TYPE = 1;
    public static final String PACKAGE_NAME = "tv.fun.appupgrade";
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "tv.fun.appupgrade";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String MODULE_VERSION_NAME = "1.0";
    public static final String ORIGINAL_PACKAGE = "tv.fun.orangemusic.kugou";
    public static final String CHANNEL = "examplebrand";
    public static final String VERSION_NAME = "3.1.1.0";
}
