/*
 * Compile-time constants for the SDK setup; both activities pass userToken from here to the SDK
 * init call.
 */
package tv.fun.orangemusic.kugou;

@SuppressWarnings("PointlessArithmeticExpression")
public final class KugouConfig {

    public static final String channelId = "";
    public static final String appId = "";
    public static final String appSecret = "";
    public static final String userToken = "";
    public static final String deviceId = "";
    public static final boolean debugMode = false;
    /**
     * Each part is scaled to its own decimal place: 3*1000000 + 1*10000 + 1*100 + 0 = 3010100.
     */
    public static final int versionCode = 3 * 1000000 + 1 * 10000 + 1 * 100 + 0;
    public static final String baseUrl = "";
    public static final boolean logEnabled = false;
    public static final String defaultFilter = "all";

}
