/*
 * Holds process-wide build, channel and device settings as mutable public static fields with
 * defaults. Other code reads them directly; GlobalApplication checks CHANNEL and DEBUG_MODE. There
 * is no synchronization, so a reader gets whatever value was last assigned.
 */
package tv.fun.orange.common;

public class AppConfig {
    public static int buildNumber;
    public static String APP_PACKAGE = "tv.fun.orangemusic.kugou";
    /**
     * Defaults to true; when it is set, GlobalApplication.init turns on ARouter logging and debug
     * mode.
     */
    public static boolean DEBUG_MODE = true;
    public static String BUILD_VARIANT = "debug";
    public static String CHANNEL = "";

    public static boolean featureFlagOne;
    public static String subChannel = "";
    public static boolean featureFlagTwo;
    public static boolean featureFlagThree;
    public static String PRODUCT_NAME = "orangemusic";
    public static String deviceModel = "";
    public static String deviceBrand = "";
    public static String deviceId = "";
    public static boolean useTopLogo;
    /** Lists keep clipping their children and padding. */
    public static boolean keepClipping;
    public static String BUILD_TYPE = "";
    public static String FLAVOR = "";
    public static int VERSION_CODE;
    public static String VERSION_NAME = "";
    public static String GIT_COMMIT = "";
    public static String TINKER_ID = "";
    public static String BUILD_SCOPE = "";
    public static boolean LOG_ENABLE;
}
