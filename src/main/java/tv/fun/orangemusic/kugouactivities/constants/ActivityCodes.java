/*
 * Holds the string codes for entry points, content kinds and action kinds. It also maps each
 * entry-point code to fixed type and position IDs used when requesting activity data. Both lookups
 * match case-insensitively against the same seven entry types and return an empty string for
 * anything else.
 */
package tv.fun.orangemusic.kugouactivities.constants;

public class ActivityCodes {

    /**
     * entry type
     */
    public static final String STARTUP = "startup";
    public static final String EXIT_APP = "exitApp";
    public static final String VIP_GUIDE = "vipGuide";
    public static final String SEARCH_BANNER = "searchBanner";
    public static final String ACTIVITY_TAB_CARD = "activityTabCard";
    public static final String TOP_FLOATING = "topFloating";
    public static final String MUSIC_PLAYER = "musicPlayer";

    public static final String ALBUM = "album";
    public static final String SINGER = "singer";
    public static final String PLAYLIST = "playlist";
    public static final String ORANGE_VIP = "orangeVip";

    public static final String SONG = "song";
    public static final String MV = "mv";

    public static final String KG = "kg";

    public static final String H5 = "h5";


    /**
     * 根据入口类型，获取入口ID（用于获取活动数据）
     */
    public static String getTypeId(String entryType, String versionCode) {
        // Calling equalsIgnoreCase on the constant tolerates a null entryType, which matches
        // nothing and falls through to the empty result; "STARTUP" still returns "64".
        if (ActivityCodes.STARTUP.equalsIgnoreCase(entryType)) {
            return "64";
        } else if (ActivityCodes.EXIT_APP.equalsIgnoreCase(entryType)) {
            return "67";
        } else if (ActivityCodes.VIP_GUIDE.equalsIgnoreCase(entryType)) {
            return "69";
        } else if (ActivityCodes.SEARCH_BANNER.equalsIgnoreCase(entryType)) {
            // Only searchBanner depends on versionCode: exactly "2" selects "70", while any other
            // value, null included, selects "66".
            return "2".equals(versionCode) ? "70" : "66";
        } else if (ActivityCodes.ACTIVITY_TAB_CARD.equalsIgnoreCase(entryType)) {
            return "65";
        } else if (ActivityCodes.TOP_FLOATING.equalsIgnoreCase(entryType)) {
            return "63";
        } else if (ActivityCodes.MUSIC_PLAYER.equalsIgnoreCase(entryType)) {
            return "68";
        }

        // Unknown entry types get an empty string rather than null, so callers should test with
        // isEmpty.
        return "";
    }

    /**
     * Same branching as getTypeId but with a separate ID table; ActivityProvider.getConfigValue
     * returns this value.
     */
    public static String getPositionId(String entryType, String versionCode) {
        if (ActivityCodes.STARTUP.equalsIgnoreCase(entryType)) {
            return "7";
        } else if(ActivityCodes.EXIT_APP.equalsIgnoreCase(entryType)) {
            return "11";
        } else if (ActivityCodes.VIP_GUIDE.equalsIgnoreCase(entryType)) {
            return "13";
        } else if (ActivityCodes.SEARCH_BANNER.equalsIgnoreCase(entryType)) {
            return "2".equals(versionCode) ? "14" : "10";
        } else if (ActivityCodes.ACTIVITY_TAB_CARD.equalsIgnoreCase(entryType)) {
            return "9";
        } else if (ActivityCodes.TOP_FLOATING.equalsIgnoreCase(entryType)) {
            return "8";
        } else if (ActivityCodes.MUSIC_PLAYER.equalsIgnoreCase(entryType)) {
            return "12";
        }

        return "";
    }
}
