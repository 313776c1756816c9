/*
 * Holds the two product id strings and the aliases that pick one per build type; HomePagerActivity
 * chooses between the aliases with BuildFlags.isDebug().
 */
package tv.fun.orangemusic.kugoucommon.utils;

/**
 * Product ids of the music SDK and the app's backend: 200023 for debug builds, 201502 for release.
 */
public class AppConstants {
    public static final String LIST_ID_200023 = "200023";
    public static final String LIST_ID_201502 = "201502";

    public static final String APP_ID_DEBUG = LIST_ID_200023;
    public static final String APP_ID_RELEASE = LIST_ID_201502;
}
