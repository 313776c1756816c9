package tv.fun.orange.common.utils;

/**
 * Builds full endpoint URLs from UrlBuilder.BASE_URL and fixed paths. Only the background URL gets
 * UrlBuilder's common parameters; the timestamp URL is the base plus path alone, and the
 * geolocation URL is returned as its constant.
 */
public class UrlConstants {
    public static final String BACKGROUND_PATH = "/tool/background";

    private static final String GEOLOC_URL = "http://geoloc.example/geoloc";
    private static final String TIMESTAMP_PATH = "/config/timestamp/v1";

    /**
     * The result includes device and account parameters, so it depends on state from DeviceUtil
     * and AccountUtils at the time of the call.
     */
    public static String getCommonBgUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(UrlBuilder.BASE_URL).append(BACKGROUND_PATH);
        return UrlBuilder.addCommonParams(urlBuffer.toString());
    }

    public static String getRemoteTimeUrl() {
        StringBuffer urlBuffer = new StringBuffer();

        urlBuffer.append(UrlBuilder.BASE_URL);

        urlBuffer.append(UrlConstants.TIMESTAMP_PATH);

        return urlBuffer.toString();
    }

    public static String getPublicNetworkIpUrl(){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(GEOLOC_URL);
        return stringBuffer.toString();
    }
}
