/*
 * Decides which channel-specific and device-specific behaviours are on, using the build channel
 * AppConfig.CHANNEL, the app channel from DeviceUtil.getAppChannel(), and the device model or
 * chip, and supplies per-channel proxy, domain-prefix, account and area values. All state is
 * static. Several membership checks are computed once into tri-state int caches, so their answers
 * stay fixed after the first call. Preloading is decided in shouldPreloadBeforePlay, which
 * combines isSpecialPreloadDevice, the forcePreload switch, an in-memory flag seeded from
 * isGxydChannel at class initialization, and a stored shared preference written by
 * setPreloadBeforePlay. System properties are read through a reflected, cached
 * SystemProperties.get, and the provider and key-value store lookups keep their first non-empty
 * result.
 */
package tv.fun.orange.common.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.store.KeyValueStore;
import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.data.SharedPrefs;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds only static members. Every String[] list here is checked with containsIgnoreCase, which
 * needs a whole-string match ignoring case, so partial channel or model names never match.
 */
public class DevicesStrategy {

    private static final String TAG = "DevicesStrategy";

    /**
     * Compared against DeviceUtil.getAppChannel() rather than AppConfig.CHANNEL, and not cached,
     * so each call of isFunshionChannel re-reads the app channel. Every entry here also opens
     * fsChannelIdsExtended.
     */
    private static String[] fsChannelIds = new String[] { "funshion", "2166", "2157", "2184", "2185", "2186", "2187", "2173"};
    private static String[] fsChannelIdsExtended = new String[] { "funshion", "2166", "2157", "2184", "2185", "2186", "2187", "2173", "2189", "2200", "2201", "3104",
            "3188", "3248", "3283", "3425", "3502"};
    /**
     * Read by isChannel3049 ignoring case, whereas isChannel3044 and isChannel3148 compare their
     * literals case-sensitively.
     */
    private static String[] channelIdsSpecial = new String[] { "3049"};

    /**
     * Built by double-brace initialization and checked by isMitvDevice with List.contains, so
     * unlike the String[] lists these entries must match the model's case exactly.
     */
    private static ArrayList<String> mitvModels = new ArrayList<String>() {{
        add("Xiaomi_MiTV2-55");
        add("Droidlogic_x32a0");
    }};

    // Lookup caches: -1 = not computed yet, 1 = match, 0 = no match
    private static int gxydCache = -1;
    private static String[] gxydChannels = new String[] {
            "gxyd_orange"
    };

    private static int sxbcCache = -1;
    /**
     * Used by isSxbcDevice, where a channel match or a true shouldPreloadBeforePlay at first call
     * both count as a match.
     */
    private static String[] sxbcChannels = new String[] {
            "sxbctv_orange", "tjbtn_orange", "guizhougd_orange"
    };

    private static int ydCache = -1;
    /**
     * Combined with genericAndroidModels in isYidongDevice: a match on either the channel here or
     * the device model there is enough.
     */
    private static String[] ydChannels = new String[] {
            "anhuiyidong_orange", "jsyd_orange", "bjyd_orange", "gxyd_orange", "cqyx_orange",
            "scyd_orange", "jsyx_orange"
    };

    private static String[] genericAndroidModels = new String[] { "Android_GenericAndroidonmt5882"};

    private static String[] jsydCqydChannels = new String[] { "jsyd_orange", "cqyd_orange"};

    private static int extendedCache = -1;
    /**
     * Used by isExtendedChannel. It holds the same entries as restrictedChannels plus "demo" and
     * "huazhu_orange".
     */
    private static String[] extendedChannels = new String[] {
            "sxbctv_orange", "anhuiyidong_orange", "guizhougd_orange", "guoan_orange", "demo", "hunancatv_orange",
            "ahitv_orange", "hrtn_orange", "tjbtn_orange", "topway_orange", "gxyx_orange", "nmyx_orange", "lnyx_orange",
            "yueme_orange", "gahb_orange", "beshubei_orange", "bestvred", "henanyouxian_orange", "nmyd_orange",
            "gsyd_orange", "zjyd_orange", "hfyx_orange", "lnyd_orange",
            "bjyd_orange", "hljyd_orange", "scyd_orange", "huazhu_orange", "ocn_orange", "jxtvnet_orange", "fjyx_orange",
            "drpeng_orange", "hnlt_orange", "sxyd_orange", "cqyx_orange",
            "cqyd_orange", "cqmt_orange", "nxyd_orange", "jsyd_orange", "fjyd_orange", "lntv_orange", "gxyd_orange",
            "jxyd_orange", "jlgd_orange", "gzyd_orange", "hnyd_orange", "jsyx_orange"
    };

    private static int restrictedCache = -1;
    /**
     * Cached separately from extendedChannels, so the two checks can differ only for "demo" and
     * "huazhu_orange".
     */
    private static String[] restrictedChannels = new String[] {
            "sxbctv_orange", "anhuiyidong_orange", "guizhougd_orange", "guoan_orange", "hunancatv_orange",
            "ahitv_orange", "hrtn_orange", "tjbtn_orange", "topway_orange", "gxyx_orange", "nmyx_orange", "lnyx_orange",
            "yueme_orange", "gahb_orange", "beshubei_orange", "bestvred", "henanyouxian_orange", "nmyd_orange",
            "gsyd_orange", "zjyd_orange", "hfyx_orange", "lnyd_orange",
            "bjyd_orange", "hljyd_orange", "scyd_orange", "ocn_orange", "jxtvnet_orange", "fjyx_orange",
            "drpeng_orange", "hnlt_orange", "sxyd_orange", "cqyx_orange",
            "cqyd_orange", "cqmt_orange", "nxyd_orange", "jsyd_orange", "fjyd_orange", "lntv_orange", "gxyd_orange",
            "jxyd_orange", "jlgd_orange", "gzyd_orange", "hnyd_orange", "jsyx_orange"
    };

    private static int xiaomiCache = -1;
    /**
     * Read only when AppConfig.featureFlagTwo is false, because isXiaomiChannel returns true
     * before consulting the cache when the flag is set.
     */
    private static String[] xiaomiChannels = new String[] {
            "xiaomi", "wasu_orange", "tjbtn_orange", "topway_orange", "gxyx_orange", "nmyx_orange", "lnyx_orange",
            "letv", "yueme_orange", "bestvred", "nmyd_orange",
            "gsyd_orange", "zjyd_orange", "hfyx_orange", "aispeech_orange", "lnyd_orange", "bjyd_orange", "hljyd_orange",
            "scyd_orange", "huazhu_orange", "ocn_orange", "jxtvnet_orange", "fjyx_orange",
            "drpeng_orange", "hnlt_orange", "sxyd_orange", "cqyx_orange", "cqyd_orange", "cqmt_orange", "nxyd_orange",
            "jsyd_orange", "fjyd_orange", "lntv_orange", "gxyd_orange",
            "jxyd_orange", "jlgd_orange", "gzyd_orange", "hnyd_orange", "jsyx_orange"
    };

    private static int bftvCache = -1;
    /**
     * Like xiaomiChannels, this list is consulted only when featureFlagTwo is false. It also
     * includes non-suffixed entries such as "bftv", "xgimi" and "lenovo".
     */
    private static String[] bftvChannels = new String[] {
            "bftv", "hunancatv_orange", "ahitv_orange", "tjbtn_orange", "topway_orange", "gxyx_orange", "nmyx_orange",
            "lnyx_orange", "yueme_orange", "bestvred", "nmyd_orange",
            "gsyd_orange", "zjyd_orange", "hfyx_orange", "aispeech_orange", "lnyd_orange", "bjyd_orange", "hljyd_orange",
            "scyd_orange", "ocn_orange", "jxtvnet_orange", "fjyx_orange",
            "drpeng_orange", "hnlt_orange", "sxyd_orange", "cqyx_orange", "cqyd_orange", "cqmt_orange", "nxyd_orange",
            "jsyd_orange", "fjyd_orange", "lntv_orange", "gxyd_orange",
            "viomi_orange", "jxyd_orange", "jlgd_orange", "xgimi", "gzyd_orange", "hnyd_orange", "anhuiyidong_orange",
            "jsyx_orange", "lenovo"
    };

    private static int lenovoCache = -1;
    private static String[] lenovoModels = new String[] {
            "lenovo_ideatvA21"
    };

    /**
     * These three channels are also the ones getDefaultProxyIp and getProxyAddress map to
     * addresses, but isScCqJsChannel ignores this list whenever featureFlagTwo is set.
     */
    private static String[] scCqJsChannels = new String[] {
            "scyd_orange", "cqyx_orange", "jsyx_orange"
    };

    /**
     * Filled on the first getSystemProperty call and reused afterwards, so the reflective lookup
     * of SystemProperties.get runs at most once when it succeeds.
     */
    private static Method getPropertyMethod = null;

    /**
     * Starts false and is only ever set to true, by enableForcePreload. Nothing in this class
     * resets it.
     */
    private static boolean forcePreload = false;

    /**
     * Starts empty. Either Anhui getter may fill this field together with anhuiAreaCode, because
     * both getters read the same three store keys.
     */
    private static String anhuiAccountId = "";
    private static String anhuiAreaCode = "";

    public static String getDefaultProxyIp() {
        if ("scyd_orange".equals(AppConfig.CHANNEL)) {
            return "http://203.0.113.10";
        } else if ("cqyx_orange".equals(AppConfig.CHANNEL)) {
            return "http://203.0.113.11";
        } else if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return "http://172.31.233.2";
        }
        return null;
    }

    /**
     * Unlisted channels get an empty prefix, not null, so callers can concatenate the result
     * directly.
     */
    public static String getP2PDomainPrefix() {
        if ("guizhougd_orange".equals(AppConfig.CHANNEL)) {
            return "cz-";
        } else if ("scyd_orange".equals(AppConfig.CHANNEL)) {
            return "scyd";
        } else if ("cqyx_orange".equals(AppConfig.CHANNEL)) {
            return "cqgd";
        } else if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return "jsgd";
        }
        return "";
    }

    public static boolean isHuantvChanghong() {
        if ("huantvchanghong_orange".equals(AppConfig.CHANNEL)) {
            return true;
        }
        return false;
    }

    public static boolean isMitvDevice() {
        return mitvModels.contains(DeviceUtil.getDeviceModel());
    }

    /**
     * The tjbtn_orange channel passes without a model check. Otherwise the DeviceUtil model must
     * equal one entry, ignoring case for every entry except the one compared with equals.
     */
    public static boolean isSupportedTvModel() {
        if ("tjbtn_orange".equals(AppConfig.CHANNEL)) {
            return true;
        }
        String model = DeviceUtil.getDeviceModel();
        if ("Skyworth_9S60_G60".equalsIgnoreCase(model)) {
            return true;
        } else if ("Skyworth_9R10_E690U".equalsIgnoreCase(model)) {
            return true;
        } else if ("Skyworth_6H70_G31".equalsIgnoreCase(model)) {
            return true;
        } else if ("HiSTBAndroidV5_UNT400B3_BJ".equalsIgnoreCase(model)) {
            return true;
        } else if ("HiSTBAndroidV5_CM101s".equalsIgnoreCase(model)) {
            return true;
        } else if ("Xiaomi_MiTV2-55".equals(model)) {
            return true;
        } else if ("HiSTBAndroidV5_Hi3796MV100".equalsIgnoreCase(model)) {
            return true;
        } else if ("HiSTBAndroidV6_Hi3798MV200H".equalsIgnoreCase(model)) {
            return true;
        } else if ("realtek_rtd299x_tv030".equalsIgnoreCase(model)) {
            return true;
        } else if ("Android_GenericAndroidonmt5882".equalsIgnoreCase(model)) {
            return true;
        } else if ("Android_GenericAndroidonmt5880".equalsIgnoreCase(model)) {
            return true;
        } else if ("HiSTBAndroidV5_Hi3716CV200".equalsIgnoreCase(model)) {
            return true;
        } else if ("JSCN_HCMB5_HC2910".equalsIgnoreCase(model)) {
            return true;
        } else if ("lenovo_ideatvK82".equalsIgnoreCase(model)) {
            return true;
        } else if ("lenovo_ideatvA21".equalsIgnoreCase(model)) {
            return true;
        }

        return false;
    }

    /**
     * Order matters. On ffalcon_orange, two models are refused first, before the channel whitelist
     * below would return true for that same channel.
     */
    public static boolean isHardwareDecodeAllowed() {
        if ("ffalcon_orange".equalsIgnoreCase(AppConfig.CHANNEL)) {
            String model = DeviceUtil.getDeviceModel();
            if ("TV_TCL-CN-AM6C-A71C-MG".equalsIgnoreCase(model)) {
                return false;
            } else if ("Android_GenericAndroidonmt5880".equalsIgnoreCase(model)) {
                return false;
            }
        }

        if ("ffalcon_orange".equalsIgnoreCase(AppConfig.CHANNEL)
                || "hljyd_orange".equalsIgnoreCase(AppConfig.CHANNEL)
                || "jlgd_orange".equalsIgnoreCase(AppConfig.CHANNEL)
                || "bjyd_orange".equalsIgnoreCase(AppConfig.CHANNEL)) {
            return true;
        }

        // On huantvchanghong_orange, the device-specific model is tried first, and the generic
        // DeviceUtil model is used only if that returns null.
        String model = null;
        if ("huantvchanghong_orange".equals(AppConfig.CHANNEL)) {
            model = DeviceUtil.getChanghongDeviceModel();
        }
        if (model == null) {
            model = DeviceUtil.getDeviceModel();
        }
        if ("TCL_E6800_H8800".equalsIgnoreCase(model)) {
            return true;
        } else if ("GOME_86GM5399U".equalsIgnoreCase(model)) {
            return true;
        } else if ("Skyworth_9S60_G60".equalsIgnoreCase(model)) {
            return true;
        } else if ("ZLS82".equalsIgnoreCase(model)) {
            return true;
        } else if ("HiSTBAndroidV5_Hi3716CV200".equalsIgnoreCase(model)) {
            return true;
        }
        // Reached only when no channel or model rule matched, so a chip match from properties is
        // the last way to get true.
        if (DeviceUtil.isChip338FromProp()) {
            return true;
        }
        return false;
    }

    /**
     * featureFlagTwo is checked on every call before the cache. If the flag is set, the result is
     * true and bftvCache stays unfilled; otherwise the first call fixes the channel answer.
     */
    public static boolean isBftvDevice() {
        if (AppConfig.featureFlagTwo) {
            return true;
        }

        if (bftvCache < 0) {
            bftvCache = containsIgnoreCase(AppConfig.CHANNEL, bftvChannels) ? 1 : 0;
        }

        return bftvCache == 1;
    }

    public static boolean isXiaomiChannel() {
        if (AppConfig.featureFlagTwo) {
            return true;
        }

        if (xiaomiCache < 0) {
            xiaomiCache = containsIgnoreCase(AppConfig.CHANNEL, xiaomiChannels) ? 1 : 0;
        }

        return xiaomiCache == 1;
    }

    public static boolean isFunshionChannel() {
        return containsIgnoreCase(DeviceUtil.getAppChannel(), fsChannelIds);
    }

    public static boolean isFunshionExtended() {
        return containsIgnoreCase(DeviceUtil.getAppChannel(), fsChannelIdsExtended);
    }

    public static boolean isChannel3044() {
        if ("3044".equals(DeviceUtil.getAppChannel())) {
            return true;
        }
        return false;
    }

    public static boolean isChannel3049() {
        return containsIgnoreCase(DeviceUtil.getAppChannel(), channelIdsSpecial);
    }

    public static boolean isChannel3148() {
        if ("3148".equals(DeviceUtil.getAppChannel())) {
            return true;
        }
        return false;
    }

    /**
     * Result is cached at first use, unless BuildFlags.isDisabled() short-circuits to true without
     * touching sxbcCache.
     */
    public static boolean isSxbcDevice() {

        if (BuildFlags.isDisabled()) {
            return true;
        }

        if (sxbcCache < 0) {
            // The shouldPreloadBeforePlay value is captured only once. A later
            // setPreloadBeforePlay or enableForcePreload does not change the cached sxbcCache.
            if (containsIgnoreCase(AppConfig.CHANNEL, sxbcChannels) || shouldPreloadBeforePlay()) {
                sxbcCache = 1;
            } else {
                sxbcCache = 0;
            }
        }
        return sxbcCache == 1;
    }

    /**
     * Debug builds, two channels and four models always count. Any other device depends on
     * forcePreload, so enableForcePreload turns this on for the rest of the process.
     */
    public static boolean isSpecialPreloadDevice() {
        if (BuildFlags.isDebugBuild()) {
            return true;
        } else if ("anhuiyidong_orange".equals(AppConfig.CHANNEL) || "jsyd_orange".equals(AppConfig.CHANNEL)) {
            return true;
        } else {
            String model = DeviceUtil.getDeviceModel();
            if ("realtek_rtd299x_tv030".equalsIgnoreCase(model)) {
                return true;
            } else if ("Android_GenericAndroidonmt5880".equalsIgnoreCase(model)) {
                return true;
            } else if ("lenovo_ideatvK82".equalsIgnoreCase(model)) {
                return true;
            } else if ("lenovo_ideatvA21".equalsIgnoreCase(model)) {
                return true;
            }
        }

        return forcePreload;
    }

    /**
     * Because isSpecialPreloadDevice then returns true, shouldPreloadBeforePlay starts returning
     * false, whatever the stored preference says.
     */
    public static void enableForcePreload() {
        forcePreload = true;
    }

    /**
     * Mixes a channel test with a model test. The first result is kept even if either source
     * changes later.
     */
    public static boolean isYidongDevice() {
        if (ydCache < 0) {
            if (containsIgnoreCase(AppConfig.CHANNEL, ydChannels) || containsIgnoreCase(DeviceUtil.getDeviceModel(), genericAndroidModels)) {
                ydCache = 1;
            } else {
                ydCache = 0;
            }
        }
        return ydCache == 1;
    }

    public static boolean isRestrictedChannel() {
        if (restrictedCache < 0) {
            restrictedCache = containsIgnoreCase(AppConfig.CHANNEL, restrictedChannels) ? 1 : 0;
        }
        return restrictedCache == 1;
    }

    public static boolean isExtendedChannel() {
        if (extendedCache < 0) {
            extendedCache = containsIgnoreCase(AppConfig.CHANNEL, extendedChannels) ? 1 : 0;
        }
        return extendedCache == 1;
    }

    /**
     * Spaces are stripped from Build.MODEL before comparing, so "DM 1001" matches "DM1001"; case
     * is ignored.
     */
    public static boolean isBoxModel() {
        String model = android.os.Build.MODEL.replaceAll(" ", "");
        return model != null && (model.equalsIgnoreCase("DM1001")
                || model.equalsIgnoreCase("TXCZ_312X")
                || model.equalsIgnoreCase("BSL_3229"));
    }

    /**
     * Calls both DeviceUtil model getters and discards their results. The method always returns
     * true.
     */
    public static boolean isDeviceInfoAvailable() {
        DeviceUtil.getDeviceModel();
        DeviceUtil.getModel();

        return true;
    }

    public static boolean isJsyxChannel() {
        return "jsyx_orange".equals(AppConfig.CHANNEL);
    }

    /**
     * Checks two different channel sources. The app channel list fsChannelIdsExtended is tried
     * first, then AppConfig.CHANNEL against jsyd/cqyd.
     */
    public static boolean isJsydOrCqyd() {
        if (isFunshionExtended()) {
            return true;
        }
        return containsIgnoreCase(AppConfig.CHANNEL, jsydCqydChannels);
    }

    /**
     * featureFlagTwo has the opposite effect here to isBftvDevice and isXiaomiChannel: when set,
     * this returns false.
     */
    public static boolean isScCqJsChannel() {
        if (AppConfig.featureFlagTwo) {
            return false;
        }

        return containsIgnoreCase(AppConfig.CHANNEL, scCqJsChannels);
    }

    public static boolean isNeverEnabled() {
        return false;
    }

    public static boolean isDisabled() {
        return false;
    }

    /**
     * Low-end boxes are the 338x/358x chips, the ones with under about 1 GB of RAM.
     */
    public static boolean isLowEndDevice() {
        return DeviceUtil.isChip33xOr35x();
    }

    /**
     * A true isYidongDevice or the jlgd_orange channel passes before the chip is read. Otherwise
     * the chip type must start with "338" or "358"; for example, "3580" passes, and a null chip
     * type fails.
     */
    public static boolean isChipTypeSupported() {
        if (isYidongDevice()) {
            return true;
        }

        if ("jlgd_orange".equals(AppConfig.CHANNEL)) {
            return true;
        }

        String chipType = DeviceUtil.getChipType();
        if (chipType != null) {
            if (chipType.startsWith("338") || chipType.startsWith("358")) {
                return true;
            }
        }
        return false;
    }

    public static boolean is17TvModel() {
        String model = DeviceUtil.getDeviceModel();
        if ("17TV_17TV43S9i".equalsIgnoreCase(model)) {
            return true;
        } else if ("17TV_17TV55i".equalsIgnoreCase(model)) {
            return true;
        } else if ("17TV_17TV55S9i".equalsIgnoreCase(model)) {
            return true;
        } else if ("Lenovo_LenovoTV55K3".equalsIgnoreCase(model)) {
            return true;
        } else if ("Sharp_AQUOS50S1".equalsIgnoreCase(model)) {
            return true;
        }
        return false;
    }

    public static boolean isHardwareSupported() {
        if (DeviceUtil.isChip938()) {
            return true;
        }
        return false;
    }

    /**
     * Also called from the static initializer of preloadBeforePlay, so gxydCache is normally
     * already filled when this class finishes loading.
     */
    private static boolean isGxydChannel() {
        if (gxydCache < 0) {
            if (containsIgnoreCase(AppConfig.CHANNEL, gxydChannels)) {
                gxydCache = 1;
            } else {
                gxydCache = 0;
            }
        }
        return gxydCache == 1;
    }

    public static boolean isNotRealtekDevice() {
        return !"realtek_rtd299x_tv030".equalsIgnoreCase(DeviceUtil.getDeviceModel());
    }

    /**
     * Spaces are stripped from the model first. The "MagicBox" prefix test is case-sensitive, the
     * equality tests ignore case, and the last case needs "TCL" in the model and "mst818" in
     * Build.DEVICE together.
     */
    public static boolean isMagicBoxModel() {
        String model = android.os.Build.MODEL.replaceAll(" ", "");
        String device = android.os.Build.DEVICE;
        return model != null && (model.startsWith("MagicBox")
                || model.equalsIgnoreCase("DM1001")
                || model.equalsIgnoreCase("ideatvK82")
                || model.equalsIgnoreCase("Android_GenericAndroidonmt5882")
                || model.equalsIgnoreCase("rtd299x_tv030")
                || (model.contains("TCL") && device.contains("mst818")));
    }

    /**
     * Compares the raw Build.MODEL without stripping spaces, ignoring case.
     */
    public static boolean isBslBox() {
        String model = android.os.Build.MODEL;
        return model != null && (model.equalsIgnoreCase("BSL_312X")
                || model.equalsIgnoreCase("Q7")
                || model.equalsIgnoreCase("QBOX_1"));
    }

    public static boolean isLenovoIdeatvA21() {
        if (lenovoCache < 0) {
            if (containsIgnoreCase(DeviceUtil.getDeviceModel(), lenovoModels)) {
                lenovoCache = 1;
            } else {
                lenovoCache = 0;
            }
        }
        return lenovoCache == 1;
    }

    /**
     * The value is cached in anhuiAccountId once non-empty. While it stays empty, each call reads
     * the key-value store again. Exceptions are printed and leave the current value, starting as
     * "", in place.
     */
    private static String getAnHuiMobileAccountId() {
        if (!TextUtils.isEmpty(anhuiAccountId)) {
            return anhuiAccountId;
        }

        try {
            android.app.Application application = GlobalApplication.getApplication();
            KeyValueStore kvStore = (KeyValueStore) application.getSystemService("data");
            if (kvStore != null) {
                String username = kvStore.readString("Account");
                String parentAccount = kvStore.readString("ParentAccount");
                String areaCode = kvStore.readString("AreaCode");

                Log.e(TAG, "getAnHuiMobileAccountId userId:" + username + ", parentAccount:" + parentAccount + ", areaCode:" + areaCode);
                // Needs only one of the two parts. For example, parentAccount "P" and username "U"
                // give "P|U". An empty part still appears in the result, as its text or as "null"
                // when the store returned null.
                if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(parentAccount)) {
                    anhuiAccountId = parentAccount + "|" + username;
                }

                if (!TextUtils.isEmpty(areaCode)) {
                    // The area code is prefixed with its entry from CarrierCodeMap.PREFIX_MAP; for
                    // example, area code "A" whose map value is "X" gives "X|A".
                    String carrier = CarrierCodeMap.PREFIX_MAP.get(areaCode);
                    anhuiAreaCode = carrier + "|" + areaCode;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return anhuiAccountId;
    }

    /**
     * Repeats the account getter's store reads, so whichever getter runs first fills both
     * anhuiAccountId and anhuiAreaCode.
     */
    private static String getAnHuiMobileAreaCode() {
        if (!TextUtils.isEmpty(anhuiAreaCode)) {
            return anhuiAreaCode;
        }

        try {
            android.app.Application application = GlobalApplication.getApplication();
            KeyValueStore kvStore = (KeyValueStore) application.getSystemService("data");
            if (kvStore != null) {
                String username = kvStore.readString("Account");
                String parentAccount = kvStore.readString("ParentAccount");
                String areaCode = kvStore.readString("AreaCode");

                Log.e(TAG, "getAnHuiMobileAreaCode userId:" + username + ", parentAccount:" + parentAccount + ", areaCode:" + areaCode);
                if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(parentAccount)) {
                    anhuiAccountId = parentAccount + "|" + username;
                }

                if (!TextUtils.isEmpty(areaCode)) {
                    String carrier = CarrierCodeMap.PREFIX_MAP.get(areaCode);
                    anhuiAreaCode = carrier + "|" + areaCode;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return anhuiAreaCode;
    }

    /**
     * Returns "" on every channel other than anhuiyidong_orange, and also there when the store
     * gave no area code.
     */
    public static String getAreaCode() {
        if ("anhuiyidong_orange".equals(AppConfig.CHANNEL)) {
            String addr = getAnHuiMobileAreaCode();
            if (addr != null) {
                return addr;
            }
        }

        return "";
    }

    /**
     * Like getAreaCode, this is gated on anhuiyidong_orange and falls back to "".
     */
    public static String getUserAccountId() {
        if ("anhuiyidong_orange".equals(AppConfig.CHANNEL)) {
            String accountId = getAnHuiMobileAccountId();
            if (accountId != null) {
                return accountId;
            }
        }

        return "";
    }

    /**
     * Updates both the in-memory flag and the persisted preference, so the choice survives a
     * restart through shouldPreloadBeforePlay.
     */
    public static void setPreloadBeforePlay(boolean preload) {
        preloadBeforePlay = preload;
        SharedPrefs.getInstance().setBoolean("key_preload_before_play", preload);
        Log.d("DevicesStrategy", "jdoe setPreloadBeforePlay:" + preload);
    }

    /**
     * A special preload device always gets false. Otherwise, a true in-memory flag wins; when it
     * is false, the stored preference decides.
     */
    public static boolean shouldPreloadBeforePlay() {
        if (isSpecialPreloadDevice()) {
            return false;
        }

        // The stored preference is read on each call and not cached
        if (preloadBeforePlay == false) {
            return SharedPrefs.getInstance().getBoolean("key_preload_before_play");
        }

        return preloadBeforePlay;
    }

    /**
     * Static initializers run in textual order, and gxydCache and gxydChannels appear earlier, so
     * isGxydChannel sees them set. This makes gxyd_orange preload by default.
     */
    private static boolean preloadBeforePlay = isGxydChannel();

    /**
     * The tvid property is read first and the stbid property is the fallback. An empty result is
     * not cached, so both properties are read again on the next call.
     */
    public static String getWasuStbId() {
        if (!TextUtils.isEmpty(wasuStbId)) {
            return wasuStbId;
        }

        wasuStbId = getSystemProperty("ro.yunos.product.tvid", "");
        if (TextUtils.isEmpty(wasuStbId)) {
            wasuStbId = getSystemProperty("ro.wasu.product.stbid", "");
        }

        return wasuStbId;
    }

    /**
     * Queries the content provider and caches only a non-empty UserProfile value. It returns null
     * when nothing was found yet, including when the column is missing and getColumnIndexOrThrow
     * throws.
     */
    public static String getWasuStbArea() {
        if (!TextUtils.isEmpty(wasuStbArea)) {
            return wasuStbArea;
        }

        Cursor cursor = null;
        String urlPath = "content://com.wasu.live.provider/wasu_auth_info_path";
        try {
            cursor = GlobalApplication.getApplication().getContentResolver()
                    .query(Uri.parse(urlPath), null, null, null, null);

            // Only the first row is read. The finally block closes the cursor on every path,
            // including after an exception.
            if (cursor != null && cursor.moveToFirst()) {
                wasuStbArea = cursor.getString(cursor
                        .getColumnIndexOrThrow("UserProfile"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return wasuStbArea;
    }

    private static String wasuStbId = null;
    private static String wasuStbArea = null;

    /**
     * The parameter named substring is matched by whole-string equality, ignoring case. A null
     * value, a null array or an empty array all give false.
     */
    public static boolean containsIgnoreCase(String substring, String[] strArray) {
        if (substring != null && strArray != null && strArray.length > 0) {
            for (String str : strArray) {
                if (substring.equalsIgnoreCase(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getProxyAddress(boolean removeScheme) {
        String address = "";
        if ("scyd_orange".equals(AppConfig.CHANNEL)) {
            address = "sc-proxy.example";
        } else if ("cqyx_orange".equals(AppConfig.CHANNEL)) {
            address = "cq-proxy.example";
        } else if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            address = "js-proxy.example";
        }

        return !removeScheme ? "http://" + address : address;
    }

    /**
     * Reflection is used because SystemProperties is not public API. The null receiver is allowed
     * because get is static. Any failure is logged and the caller's defaultValue is returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            if (getPropertyMethod == null) {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getPropertyMethod = cls.getMethod("get", String.class, String.class);
            }
            return (String) getPropertyMethod.invoke(null, key, defaultValue);
        } catch (Exception ex) {
            Log.e(TAG, "Reflect error: " + ex.toString());
        }
        return defaultValue;
    }

    /**
     * Uses the same model resolution as isHardwareDecodeAllowed: the device-specific model on
     * huantvchanghong_orange, otherwise the generic model, then case-insensitive equality.
     */
    public static boolean isChanghongSpecialModel() {
        String model = null;
        if ("huantvchanghong_orange".equals(AppConfig.CHANNEL)) {
            model = DeviceUtil.getChanghongDeviceModel();
        }
        if (model == null) {
            model = DeviceUtil.getDeviceModel();
        }
        if ("Skyworth_9R10_E690U".equalsIgnoreCase(model)) {
            return true;
        } else if ("Tcl_FullAOSPonTclAmber3".equalsIgnoreCase(model)) {
            return true;
        } else if ("realtek_rtd299x_tv030".equalsIgnoreCase(model)) {
            return true;
        } else if ("ZLM60".equalsIgnoreCase(model)) {
            return true;
        }
        return false;
    }

    /**
     * A new SimpleDateFormat is made on each call, using the default locale and time zone. The
     * pattern gives a 23-character timestamp with millisecond precision.
     */
    public static String getCurrentTime() {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return formatter.format(currentTime);
    }

}
