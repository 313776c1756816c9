/*
 * Holds the app's server-delivered settings as static fields that the rest of the app reads
 * through getters and isX methods. applyConfig is the single entry that copies a fetched
 * OrangeConfig.DetailData into those fields, parsing string flags, converting units and mirroring
 * selected values into SharedPrefs so they survive a restart. Two time-of-day rules are derived
 * here: the pause windows read by isNeedPausePlay, and the autoplay flag computed once by
 * updateAutoplayForbidRegion. Home refresh values are cached lazily from SharedPrefs. A home popup
 * message is shown a limited number of times, with its count kept in SharedPrefs.
 */
package tv.fun.orange.common.settings;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

import tv.fun.orange.common.config.bean.OrangeConfig;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.FunDateTimer;
import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orange.common.utils.ToastHelper;

public class CommonConfig {
    public static final long refreshIntervalMs = 5 * 60 * 1000;       // 刷新数据间隔时间间隔为5分钟

    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000, which still fits in int
     * arithmetic before it is widened to long.
     */
    public static final long lookbackWindowMs = 2 * 24 * 60 * 60 * 1000;
    private static final String lookbackLifecycle = "lookback_lifecycle";
    public static final String enabledFlag = "1";

    private static final String TAG = "CommonConfig";
    private static final boolean defaultEnabled = true;

    public static final String homeRefreshDelayKey = "key_home_refresh_delay";
    private static final String homeRefreshRandKey = "key_home_refresh_rand";
    private static final String popTimesKey = "key_home_pop_times";
    private static final String popTitleKey = "key_home_pop_title";
    private static final String popedTimesKey = "key_home_poped_times";
    public static final String needPauseRegionKey = "key_need_pause_region";
    public static boolean loaded = false;

    private static boolean showAd = true;
    private static int brandSN;
    private static int brandType;
    private static int brandId;
    private static String brandName;
    private static String brandIdentify;
    private static String pauseMode;
    private static String pauseTime;
    private static int p2pCacheMode;
    private static String homeBgImg;
    private static String homeBgColor;
    private static boolean viewPathEnable;
    private static String viewPathText;
    private static String viewPathImg;
    private static boolean qrcodeEnabled;
    private static String qrcodeUrl;
    private static String searchAdImg;
    private static String homeAdImg;
    private static int showMiniappAd;
    /**
     * Defaults to true, so ad refresh stays on until a config with a parsable ad_refresh_enable
     * arrives.
     */
    private static boolean adRefreshEnable = true;
    private static String adRefreshTime;
    private static boolean logoAdEnable;
    private static int adGameVideo;
    private static int floatMsgTime;
    private static boolean buyAtOrange;
    private static String videoPhoneUrl;
    private static boolean canPlayAtPhone;
    /**
     * Starts true; only updateAutoplayForbidRegion can turn it off, and it falls back to true on
     * any missing or malformed region.
     */
    private static boolean autoplayAllowed = true;
    private static String vipFunshionUrl;
    private static boolean mediaVipEnable;
    private static boolean canReceivePresent;
    private static int autoFullScreenTime;

    private static long morningStartMinute = 0; //单位分钟
    private static long morningEndMinute = 0;

    /**
     * Minutes since midnight, like the morning pair; a window counts only when both its start and
     * end are above zero, so 0 means no window.
     */
    private static long nightStartMinute = 0;
    private static long nightEndMinute = 0;


    public static final String pauseModeKey = "key_pause_mode";
    public static final String pauseTimeKey = "key_pause_time";
    public static final String adRefreshTimeKey = "key_ad_refresh_time";
    public static final String floatMsgTimeKey = "key_float_msg_time";
    public static final String firstPlayUseCdnKey = "key_first_play_use_cdn";


    /**
     * -1 marks "not yet loaded"; the getters replace it from SharedPrefs on first use.
     */
    private static long homeRefreshDelay = -1;
    private static long homeRefreshRand = -1;

    /**
     * Fields are applied one by one with no rollback, so an exception partway leaves earlier
     * fields updated and later ones unchanged; a null argument leaves everything as it was.
     */
    public static void applyConfig(OrangeConfig.DetailData data) {
        if (data == null) {
            return;
        }

        // The server sends seconds, so a value of 300 becomes 300,000 ms; zero or a negative value
        // keeps the previously stored delay.
        long delay = data.getHome_refresh_delay();
        if (delay > 0){
            setHomeRefreshDelay(delay * 1000);
        }

        saveHomePopConfig(data.getPop_times(), data.getPop_title());
        setShowAd(data.getShow_ad() == 1);

        // Both region updates read the clock at this moment, so the autoplay result is a snapshot
        // taken when the config is applied.
        updateAutoplayForbidRegion(data.getAutoplay_forbid_region());
        updateNeedPauseRegion(data.getNeed_pause_region());
        // An empty region still clears the in-memory windows above, but the string saved earlier
        // in SharedPrefs is kept.
        if (!TextUtils.isEmpty(data.getNeed_pause_region())) {
            SharedPrefs.getInstance().setString(needPauseRegionKey, data.getNeed_pause_region());
        }
        setBrandId(data.getBrand_id());
        setBrandName(data.getBrand_name());
        setBrandType(data.getBrand_type());
        setBrandIdentify(data.getBrand_identify());
        setBrandSN(data.getBrand_sn());
        // Pause mode is kept as a string in memory but persisted as an int.
        setPauseMode("" + data.getPause_mode());
        SharedPrefs.getInstance().setInt(pauseModeKey, data.getPause_mode());
        setP2pCacheMode(data.getP2p_cache_mode());
        // An empty pause time leaves both the field and the saved value unchanged.
        if (!TextUtils.isEmpty(data.getPause_time())) {
            setPauseTime(data.getPause_time());
            SharedPrefs.getInstance().setLong(pauseTimeKey, Long.parseLong(data.getPause_time()));
        }

        setHomeBgImg(data.getBg_img());
        setHomeBgColor(data.getBg_color());

        setViewPathEnable(data.getView_path_enable() == 1);
        setViewPathText(data.getView_path_text());
        setViewPathImg(data.getView_path_image());
        // qrcode_enable arrives as a string; if it doesn't parse, the exception is swallowed and
        // qrcodeEnabled keeps its previous value.
        try {
            setIsQrcode(Integer.parseInt(data.getQrcode_enable()) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setQrcodeUrl(data.getQrcode_url());
        setSearchAdImg(data.getSearch_ad_img());
        setHomeAdImg(data.getHome_ad_img());
        setShowMiniappAd(data.getShow_miniapp_ad());

        // These steps share one try block. A parse failure on ad_refresh_enable also skips the ad
        // refresh time and the logo ad flag. A failure on the refresh time happens after
        // setAdRefreshTime has run, and it skips only the saved copy and the logo flag.
        try {
            setIsAdRefreshEnable(Integer.parseInt(data.getAd_refresh_enable()) == 1);
            if (!TextUtils.isEmpty(data.getAd_refresh_time())) {
                setAdRefreshTime(data.getAd_refresh_time());
                SharedPrefs.getInstance().setLong(adRefreshTimeKey, Long.parseLong(data.getAd_refresh_time()));
            }
            setLogo_ad_enable(Integer.parseInt(data.getLogo_ad_enable()) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAdGameVideo(data.getAd_game_video());
        // Zero is treated as "not sent" and keeps the previous float message time.
        if (data.getFloat_msg_time() != 0) {
            setFloatMsgTime(data.getFloat_msg_time());
            SharedPrefs.getInstance().setInt(floatMsgTimeKey, data.getFloat_msg_time());
        }

        // vip_buy_type 0 sets buyAtOrange to true; any other value sets it to false.
        setBuyAtOrange(data.getVip_buy_type() == 0);
        setVideo_phone_url(data.getMedia_phone_url());
        setCanPlayAtPhone(data.getMedia_phone_enable() == 1);
        setCanReceivePresent(data.getVip_receive_enable() == 1);
        setVip_funshion_url(data.getVip_funshion_url());
        setMedia_vip_enable(data.getMedia_vip_enable() == 1);

        // home_mode is only persisted; this class keeps no field or getter for it.
        SharedPrefs.getInstance().setInt("home_mode", data.getHome_mode());
        setAutoFullScreenTime(data.getAuto_full_screen_time());
        setFirstPlayUseCdn(data.getFirst_play_use_cdn() == 1);
        DevicesStrategy.setPreloadBeforePlay(data.getPreload_before_play() == 1);
    }

    /**
     * Always true, because defaultEnabled is a constant and no config value feeds it.
     */
    public static boolean isEnabled() {
        return defaultEnabled;
    }

    /**
     * Reads the hour through Calendar.getInstance(), so it uses the device's default time zone,
     * unlike roundUpToHour, which fixes Asia/Shanghai.
     */
    public static boolean isNeedPausePlay() {
        boolean isPause = false;

        // Skips the clock read entirely when neither window is configured.
        if (morningStartMinute > 0 && morningEndMinute > 0 || nightStartMinute > 0 && nightEndMinute > 0) {
            long curTime = FunDateTimer.getCurrentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(curTime);
            int curHour = cal.get(Calendar.HOUR_OF_DAY);
            int curMinute = cal.get(Calendar.MINUTE);
            long totalMinute = curHour * 60 + curMinute;
            Log.d(TAG, "checkNeedPausePlay totalMinutes:" + totalMinute);

            // Both bounds are inclusive. With region "420-480:1320-1380", 07:30 gives 450 and
            // pauses, 08:00 gives 480 and still pauses, and 08:01 gives 481 and does not. A window
            // that wraps past midnight, with its start above its end, never matches.
            if ((morningStartMinute > 0 && morningEndMinute > 0 && totalMinute >= morningStartMinute && totalMinute <= morningEndMinute)
                    || (nightStartMinute > 0 && nightEndMinute > 0 && totalMinute >= nightStartMinute && totalMinute <= nightEndMinute)) {
                isPause = true;
            }

        }
        return isPause;
    }

    public static boolean isBuyAtOrange() {
        return buyAtOrange;
    }

    public static boolean isCanPlayAtPhone() {
        return canPlayAtPhone;
    }

    public static boolean isCanReceivePresent() {
        return canReceivePresent;
    }

    /**
     * A BuildFlags override wins over the server value; otherwise the last value stored by
     * setFirstPlayUseCdn is used, or false if none was ever saved.
     */
    public static boolean isFirstPlayUseCdn() {
        if (BuildFlags.isOverride()) {
            return BuildFlags.isFirstPlayUseCdn();
        }
        return SharedPrefs.getInstance().getBoolean(firstPlayUseCdnKey, false);
    }

    public static int getAdGameVideo() {
        return adGameVideo;
    }

    public static String getAdRefreshTime() {
        return adRefreshTime;
    }

    public static int getAutoFullScreenTime() {
        return autoFullScreenTime;
    }

    public static int getBrandId() {
        return brandId;
    }

    public static String getBrandIdentify() {
        return brandIdentify;
    }

    public static String getBrandName() {
        return brandName;
    }

    public static int getBrandSN() {
        return brandSN;
    }

    public static int getBrandType() {
        return brandType;
    }

    public static int getFloatMsgTime() {
        return floatMsgTime;
    }

    public static String getHomeAdImg() {
        return homeAdImg;
    }

    public static String getHomeBgColor() {
        return homeBgColor;
    }

    public static String getHomeBgImg() {
        return homeBgImg;
    }

    /**
     * 首页刷新延迟
     * 单位为毫秒
     */
    public static long getHomeRefreshDelay() {
        // Loads once from SharedPrefs and defaults to 600 × 1000 = 600,000 ms, ten minutes, when
        // nothing is stored; a stored negative value would be reloaded on every call.
        if(homeRefreshDelay < 0) {
            homeRefreshDelay = SharedPrefs.getInstance().getLong(CommonConfig.homeRefreshDelayKey, 600 * 1000);
        }
        return homeRefreshDelay;
    }

    /**
     * 随机首页刷新延迟
     * 单位为毫秒
     */
    public static long getHomeRefreshRand() {
        // Same lazy load as the delay, with the same 600,000 ms default, but under its own key.
        if(homeRefreshRand < 0) {
            homeRefreshRand = SharedPrefs.getInstance().getLong(CommonConfig.homeRefreshRandKey, 600 * 1000);
        }
        return homeRefreshRand;
    }

    public static int getP2pCacheMode() {
        return p2pCacheMode;
    }

    public static String getPauseMode() {
        return pauseMode;
    }

    public static String getPauseTime() {
        return pauseTime;
    }

    public static String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public static String getSearchAdImg() {
        return searchAdImg;
    }

    public static int getShowMiniappAd() {
        return showMiniappAd;
    }

    public static String getVideoPhoneUrl() {
        return videoPhoneUrl;
    }

    public static String getViewPathImg() {
        return viewPathImg;
    }

    public static String getViewPathText() {
        return viewPathText;
    }

    public static String getVip_funshion_url() {
        return vipFunshionUrl;
    }

    public static boolean isAdRefreshEnable() {
        return adRefreshEnable;
    }

    public static boolean isQrcode() {
        return qrcodeEnabled;
    }

    public static boolean isLogoAdEnable() {
        return logoAdEnable;
    }

    public static boolean isMediaVipEnable() {
        return mediaVipEnable;
    }

    public static boolean isShowAd() {
        return showAd;
    }

    public static boolean isViewPathEnable() {
        return viewPathEnable;
    }

    public static void setAdGameVideo(int adGameVideo) {
        CommonConfig.adGameVideo = adGameVideo;
    }

    public static void setAdRefreshTime(String adRefreshTime) {
        CommonConfig.adRefreshTime = adRefreshTime;
    }

    public static void setAutoFullScreenTime(int autoFullScreenTime) {
        CommonConfig.autoFullScreenTime = autoFullScreenTime;
    }

    public static void setBrandId(int brandId) {
        CommonConfig.brandId = brandId;
    }

    public static void setBrandIdentify(String brandIdentify) {
        CommonConfig.brandIdentify = brandIdentify;
    }

    public static void setBrandName(String brandName) {
        CommonConfig.brandName = brandName;
    }

    public static void setBrandSN(int brandSN) {
        CommonConfig.brandSN = brandSN;
    }

    public static void setBrandType(int brandType) {
        CommonConfig.brandType = brandType;
    }

    public static void setBuyAtOrange(boolean buyAtOrange) {
        CommonConfig.buyAtOrange = buyAtOrange;
    }

    public static void setCanPlayAtPhone(boolean canPlayAtPhone) {
        CommonConfig.canPlayAtPhone = canPlayAtPhone;
    }

    public static void setCanReceivePresent(boolean canReceivePresent) {
        CommonConfig.canReceivePresent = canReceivePresent;
    }

    /**
     * Writes straight to SharedPrefs with no in-memory copy, so isFirstPlayUseCdn reads storage
     * unless the build override is on.
     */
    public static void setFirstPlayUseCdn(boolean firstPlayUseCdn) {
        SharedPrefs.getInstance().setBoolean(firstPlayUseCdnKey, firstPlayUseCdn);
    }

    public static void setFloatMsgTime(int floatMsgTime) {
        CommonConfig.floatMsgTime = floatMsgTime;
    }

    public static void setHomeAdImg(String homeAdImg) {
        CommonConfig.homeAdImg = homeAdImg;
    }

    public static void setHomeBgColor(String homeBgColor) {
        CommonConfig.homeBgColor = homeBgColor;
    }

    public static void setHomeBgImg(String homeBgImg) {
        CommonConfig.homeBgImg = homeBgImg;
    }

    public static void setHomeRefreshDelay(long delay) {
        // Skips the write when the value is unchanged; before the first getHomeRefreshDelay call
        // the cache is -1, so any positive delay is written.
        if (delay != homeRefreshDelay) {
            homeRefreshDelay = delay;
            SharedPrefs.getInstance().setLong(CommonConfig.homeRefreshDelayKey, delay);
        }
    }

    public static void setHomeRefreshRand(long rand) {
        if (rand != homeRefreshRand) {
            homeRefreshRand = rand;
            SharedPrefs.getInstance().setLong(CommonConfig.homeRefreshRandKey, rand);
        }
    }

    public static void setIsAdRefreshEnable(boolean adRefreshEnable) {
        CommonConfig.adRefreshEnable = adRefreshEnable;
    }

    public static void setIsQrcode(boolean qrcodeEnabled) {
        CommonConfig.qrcodeEnabled = qrcodeEnabled;
    }

    public static void setLogo_ad_enable(boolean logoAdEnable) {
        CommonConfig.logoAdEnable = logoAdEnable;
    }

    public static void setMedia_vip_enable(boolean mediaVipEnable) {
        CommonConfig.mediaVipEnable = mediaVipEnable;
    }

    public static void setP2pCacheMode(int p2pCacheMode) {
        CommonConfig.p2pCacheMode = p2pCacheMode;
    }

    public static void setPauseMode(String pauseMode) {
        CommonConfig.pauseMode = pauseMode;
    }

    public static void setPauseTime(String pauseTime) {
        CommonConfig.pauseTime = pauseTime;
    }

    public static void setQrcodeUrl(String qrcodeUrl) {
        CommonConfig.qrcodeUrl = qrcodeUrl;
    }

    public static void setSearchAdImg(String searchAdImg) {
        CommonConfig.searchAdImg = searchAdImg;
    }

    public static void setShowAd(boolean showAd) {
        CommonConfig.showAd = showAd;
    }

    public static void setShowMiniappAd(int showMiniappAd) {
        CommonConfig.showMiniappAd = showMiniappAd;
    }

    public static void setVideo_phone_url(String videoPhoneUrl) {
        CommonConfig.videoPhoneUrl = videoPhoneUrl;
    }

    public static void setViewPathEnable(boolean viewPathEnable) {
        CommonConfig.viewPathEnable = viewPathEnable;
    }

    public static void setViewPathImg(String viewPathImg) {
        CommonConfig.viewPathImg = viewPathImg;
    }

    public static void setViewPathText(String viewPathText) {
        CommonConfig.viewPathText = viewPathText;
    }

    public static void setVip_funshion_url(String vipFunshionUrl) {
        CommonConfig.vipFunshionUrl = vipFunshionUrl;
    }

    /**
     * Region format: "morningStart-morningEnd:nightStart-nightEnd", in minutes of the day.
     */
    public static void updateNeedPauseRegion(String needPauseRegion) {
        String morningStartTime = null;
        String nightStartTime = null;

        Log.i(TAG, "updateNeedPausdeStateByConfig pauseRegion:" + needPauseRegion);

        // Unless the text splits on ":" into exactly two parts, both strings stay null, and that
        // clears both windows below.
        if (!TextUtils.isEmpty(needPauseRegion) && needPauseRegion.contains(":")) {
            String[] timeArray = needPauseRegion.split(":");
            if (timeArray != null && timeArray.length == 2) {
                String morningTime = timeArray[0];
                String nightTime = timeArray[1];
                morningStartTime = morningTime;
                nightStartTime = nightTime;
            }
        }

        String[] times = null;
        if (!TextUtils.isEmpty(morningStartTime) && morningStartTime.contains("-")) {
            times = morningStartTime.split("-");
            // A half such as "420-" has no end part, and text that isn't a number also fails;
            // either way the exception resets this window to zero, even if the start had already
            // parsed. Extra parts, as in "1-2-3", are ignored after the first two.
            try {
                morningStartMinute = Long.parseLong(times[0]);
                morningEndMinute = Long.parseLong(times[1]);
            } catch (Exception e) {
                morningStartMinute = 0;
                morningEndMinute = 0;
                e.printStackTrace();
            }
            Log.i(TAG, "updateNeedPausdeStateByConfig morningStartTime:" + morningStartMinute
                    + ",morningEndTime:" + morningEndMinute);

        } else {
            morningStartMinute = 0;
            morningEndMinute = 0;
        }

        if (!TextUtils.isEmpty(nightStartTime) && nightStartTime.contains("-")) {
            times = nightStartTime.split("-");
            try {
                nightStartMinute = Long.parseLong(times[0]);
                nightEndMinute = Long.parseLong(times[1]);
            } catch (Exception e) {
                nightStartMinute = 0;
                nightEndMinute = 0;
                e.printStackTrace();
            }
            Log.i(TAG, "updateNeedPausdeStateByConfig nightStartTime:" + nightStartMinute
                    + ",nightEndTime:" + nightEndMinute);
        } else {
            nightStartMinute = 0;
            nightEndMinute = 0;
        }

    }

    /**
     * Stores the popup count and title from the config. The shown counter under popedTimesKey is
     * not reset here, so a new title is shown only as many times as the new count exceeds the old
     * counter.
     */
    public static void saveHomePopConfig(int times, String title) {
        SharedPrefs.getInstance().setInt(CommonConfig.popTimesKey, times);
        SharedPrefs.getInstance().setString(CommonConfig.popTitleKey, title);
    }

    /**
     * Each successful call shows one toast and bumps the stored counter. With a pop count of 3,
     * the first three calls made with network show the title and later calls return early; nothing
     * in this class resets the counter.
     */
    public static void showHomePop() {
        if (!DeviceUtil.isNetworkAvailable()) {
            return;
        }
        int times = SharedPrefs.getInstance().getInt(CommonConfig.popTimesKey);
        String title = SharedPrefs.getInstance().getString(CommonConfig.popTitleKey);

        // Being offline, a non-positive count or an empty title each return without counting a
        // display.
        if (times <= 0 || TextUtils.isEmpty(title)){
            return;
        }
        int popedTimes = SharedPrefs.getInstance().getInt(CommonConfig.popedTimesKey);
        if (popedTimes >= times){
            return;
        }
        SharedPrefs.getInstance().setInt(CommonConfig.popedTimesKey, ++popedTimes);
        ToastHelper.show(title);

    }

    /**
     * Rounds up to the next whole hour in Asia/Shanghai time, so 10:20:05 becomes 11:00:00.000,
     * while 10:00:00 is returned unchanged.
     */
    public static long roundUpToHour(long time) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.setTimeInMillis(time);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Only minute and second are checked, so a time such as 10:00:00.500 keeps its
        // milliseconds and is not rounded.
        if (minute != 0 || second != 0) {
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, 1);
            time = cal.getTimeInMillis();
        }
        return time;
    }

    public static boolean isAutoplayAllowed() {
        return autoplayAllowed;
    }

    /**
     * Expects "start-end" in minutes of the day and decides autoplay once, from the clock at the
     * time of the call; isAutoplayAllowed returns that stored result until this runs again.
     */
    public static void updateAutoplayForbidRegion(String autoplayForbidRegion) {
        if (TextUtils.isEmpty(autoplayForbidRegion) || !autoplayForbidRegion.contains("-")) {
            autoplayAllowed = true;
            return;
        }
        String[] times = autoplayForbidRegion.split("-");
        // Inputs such as "1-2-3" or "5-" don't give exactly two parts and leave autoplay allowed.
        if (times == null || times.length != 2) {
            autoplayAllowed = true;
            return;
        }

        try {
            long forbidStartTime = Long.parseLong(times[0]);
            long forbidEndTime = Long.parseLong(times[1]);
            // A bound of zero or below disables the rule, so a range starting at midnight can't be
            // expressed.
            if (forbidStartTime <= 0 || forbidEndTime <= 0) {
                autoplayAllowed = true;
                return;
            }
            long curTime = FunDateTimer.getCurrentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(curTime);
            int curHour = cal.get(Calendar.HOUR_OF_DAY);
            int curMinute = cal.get(Calendar.MINUTE);
            long totalMinute = curHour * 60 + curMinute;
            // Inclusive on both ends: with "1320-1439", every minute from 22:00 (1320) through
            // 23:59 (1439) turns autoplay off. A range whose start exceeds its end never matches.
            if (totalMinute >= forbidStartTime && totalMinute <= forbidEndTime) {
                autoplayAllowed = false;
            } else {
                autoplayAllowed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            autoplayAllowed = true;
        }

    }
}
