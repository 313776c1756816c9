/*
 * Fetches VIP interest rules from SingApi and decides from them whether an MV or live program may
 * play at a given quality. refreshConfig fetches at most once per REFRESH_INTERVAL after a
 * successful fetch. For the try-play times and the MV and live global rules it writes to
 * ConfigManager only when the server version exceeds the stored one, and otherwise reloads the
 * stored values. Per-item MV and live lists are kept only in memory. isMvCanPlay and isLiveCanPlay
 * check a matching per-item entry first, then the global rule, and otherwise allow playback; a
 * limited quality needs a listed VIP type via hasVipForSources.
 */
package app.cache2;

import android.annotation.SuppressLint;

import app.cache3.ConfigManager;
import app.net.api.SingApi;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.entity.VipInterestsConfig;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StringUtil;

import java.util.List;

public class VipInterestsConfigManager {


    public static final String TAG = "VipInterestsConfigManager";

    public static final String ANONYMOUS_VERSION_KEY = "Config_tryPlay_anonymous_version";
    /**
     * 60,000 ms, returned by getAnonymousTryPlayTime when nothing has been stored under
     * ANONYMOUS_DATA_KEY.
     */
    public static final int DEFAULT_ANONYMOUS_TRY_TIME = 1 * 60 * 1000;
    public static final String ANONYMOUS_DATA_KEY = "Config_tryPlay_anonymous_data";
    /**
     * In milliseconds; -1 means not loaded yet, and getAnonymousTryPlayTime then reads the stored
     * value or the default.
     */
    public int anonymousTryPlayTime = -1;

    /**
     * 120,000 ms fallback for getVipTryPlayTime.
     */
    public static final int DEFAULT_VIP_TRY_TIME = 2 * 60 * 1000;
    public static final String VIP_VERSION_KEY = "Config_tryPlay_vip_version";
    /**
     * 30 minutes, that is 1,800,000 ms, between successful refreshes.
     */
    public static final int REFRESH_INTERVAL = 30 * 60 * 1000;
    public static final String VIP_DATA_KEY = "Config_tryPlay_vip_data";
    /**
     * Uses the same -1 sentinel as anonymousTryPlayTime and is read through getVipTryPlayTime.
     */
    public int vipTryPlayTime = -1;


    public static final String MV_GLOBAL_VERSION_KEY = "Config_mv_global_version";
    public static final String MV_GLOBAL_DATA_KEY = "Config_mv_global_data";

    public static final String LIVE_GLOBAL_VERSION_KEY = "Config_live_global_version";
    public static final String LIVE_GLOBAL_DATA_KEY = "Config_live_global_data";

    /**
     * In-memory copies of the global rules; null until refreshConfig sets them or getMvGlobal and
     * getLiveGlobal parse them from stored JSON.
     */
    public VipInterestsConfig.Mv.Global mvGlobal = null;

    public VipInterestsConfig.Live.Global liveGlobal = null;

    /**
     * Per-item rules that are never persisted: until a refresh sets them, isMvCanPlay and
     * isLiveCanPlay fall through to the global rules.
     */
    public List<VipInterestsConfig.Mv.Mvs> mvsList = null;
    public List<VipInterestsConfig.Live.Lives> livesList = null;

    /**
     * Lazily created with double-checked locking in getInstance; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile VipInterestsConfigManager instance;


    /**
     * Time of the last successful fetch; starting at 0 lets the first refreshConfig call through.
     */
    public long lastRefreshTime = 0;


    public static VipInterestsConfigManager getInstance() {
        if (instance == null) {
            synchronized (VipInterestsConfigManager.class) {
                if (instance == null) {
                    instance = new VipInterestsConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * 刷新vip权益
     */
    @SuppressLint("CheckResult")
    public void refreshConfig() {

        // lastRefreshTime only moves on a successful response with data, so after a failed or
        // empty response the next call fetches again.
        if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL) {
            KGLog.w(TAG, "refreshVipInterestsConfig  too often");
            return;
        }

        KGLog.d(TAG, "refreshVipInterestsConfig");

        // The fetch is subscribed on an io scheduler with no observeOn, so the handlers run on
        // whatever thread delivers the result.
        SingApi.fetchVipInterests()
                .subscribeOn(KGSchedulers.io())
                .subscribe(
                        response -> {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "refreshVipInterestsConfig, response: " + response);
                            }
                            // Only a successful response carrying data counts as a refresh; any
                            // other response changes nothing.
                            if (response.isSuccess() && response.getData() != null) {
                                lastRefreshTime = System.currentTimeMillis();
                                VipInterestsConfig config = response.getData();
                                if (KGLog.DEBUG) {
                                    KGLog.i(TAG, "refreshVipInterestsConfig, config: " + config);
                                }


                                // Each section is optional; a missing section leaves its fields
                                // and its stored values unchanged.
                                if (config.tryPlay != null) {
                                    if (config.tryPlay.anonymous != null) {
                                        // The literal key equals ANONYMOUS_VERSION_KEY. The server
                                        // sends seconds: tryTime 90 with version 3 over stored
                                        // version 2 gives 90000 ms, which is saved together with
                                        // version 3.
                                        int preVersion = ConfigManager.getInstance().getInt("Config_tryPlay_anonymous_version", 0);
                                        if (config.tryPlay.anonymous.version > preVersion) {
                                            anonymousTryPlayTime = config.tryPlay.anonymous.tryTime * 1000;
                                            ConfigManager.getInstance().putInt(ANONYMOUS_VERSION_KEY, config.tryPlay.anonymous.version);
                                            ConfigManager.getInstance().putInt(ANONYMOUS_DATA_KEY, anonymousTryPlayTime);
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, update data, anonymousTryPlayTime: " + anonymousTryPlayTime + " , preVersion:" + preVersion + " , version:" + config.tryPlay.anonymous.version);
                                            }

                                        } else {
                                            // Same or older version: getAnonymousTryPlayTime keeps
                                            // an already loaded value, or else loads the stored
                                            // one or the 60,000 ms default.
                                            anonymousTryPlayTime = getAnonymousTryPlayTime();
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, do not update data, anonymousTryPlayTime: " + anonymousTryPlayTime + " , preVersion:" + preVersion + " , version:" + config.tryPlay.anonymous.version);
                                            }
                                        }

                                    }

                                    if (config.tryPlay.vip != null) {
                                        // Mirrors the anonymous branch with the VIP keys; the
                                        // literal key equals VIP_VERSION_KEY.
                                        int preVersion = ConfigManager.getInstance().getInt("Config_tryPlay_vip_version", 0);
                                        if (config.tryPlay.vip.version > preVersion) {
                                            vipTryPlayTime = config.tryPlay.vip.tryTime * 1000;
                                            ConfigManager.getInstance().putInt(VIP_VERSION_KEY, config.tryPlay.vip.version);
                                            ConfigManager.getInstance().putInt(VIP_DATA_KEY, vipTryPlayTime);
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, update data, vipTryPlayTime: " + vipTryPlayTime + " , preVersion:" + preVersion + " , version:" + config.tryPlay.vip.version);
                                            }
                                        } else {
                                            vipTryPlayTime = getVipTryPlayTime();
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, do not update data, vipTryPlayTime: " + vipTryPlayTime + " , preVersion:" + preVersion + " , version:" + config.tryPlay.vip.version);
                                            }

                                        }
                                    }
                                }

                                if (config.mv != null) {
                                    // Replaced whenever an mv section arrives, even if its list is
                                    // null, which drops earlier per-item rules.
                                    mvsList = config.mv.mvsList;
                                    if (config.mv.global != null) {
                                        int preVersion = ConfigManager.getInstance().getInt(MV_GLOBAL_VERSION_KEY, 0);
                                        // Only a strictly greater version replaces the stored
                                        // rule; an equal version, for example 5 against a stored
                                        // 5, keeps the stored one.
                                        if (config.mv.global.version > preVersion) {

                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, update mvGlobal data, preVersion:" + preVersion + " , version:" + config.mv.global.version);
                                            }
                                            // The version is written before the data. If
                                            // serializing fails, it is reset to 0 so any later
                                            // version above 0 rewrites the data, while mvGlobal
                                            // still takes the new value for this session.
                                            ConfigManager.getInstance().putInt(MV_GLOBAL_VERSION_KEY, config.mv.global.version);

                                            try {
                                                ConfigManager.getInstance().putString(MV_GLOBAL_DATA_KEY, new Gson().toJson(config.mv.global));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                KGLog.e(TAG, e.toString());
                                                ConfigManager.getInstance().putInt(MV_GLOBAL_VERSION_KEY, 0);
                                            }

                                            mvGlobal = config.mv.global;

                                        } else {
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, do not update mvGlobal data, preVersion:" + preVersion + " , version:" + config.mv.global.version);
                                            }
                                            // Not newer: keep the in-memory rule or parse the
                                            // stored JSON.
                                            mvGlobal = getMvGlobal();
                                        }
                                    }
                                }

                                if (config.live != null) {
                                    // Repeats the mv branch using the live keys and fields.
                                    livesList = config.live.livesList;
                                    if (config.live.global != null) {
                                        int preVersion = ConfigManager.getInstance().getInt(LIVE_GLOBAL_VERSION_KEY, 0);
                                        if (config.live.global.version > preVersion) {

                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, update liveGlobal data, preVersion:" + preVersion + " , version:" + config.live.global.version);
                                            }
                                            ConfigManager.getInstance().putInt(LIVE_GLOBAL_VERSION_KEY, config.live.global.version);

                                            try {
                                                ConfigManager.getInstance().putString(LIVE_GLOBAL_DATA_KEY, new Gson().toJson(config.live.global));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                KGLog.e(TAG, e.toString());
                                                ConfigManager.getInstance().putInt(LIVE_GLOBAL_VERSION_KEY, 0);
                                            }

                                            liveGlobal = config.live.global;

                                        } else {
                                            if (KGLog.DEBUG) {
                                                KGLog.d(TAG, "refreshVipInterestsConfig, do not update liveGlobal data, preVersion:" + preVersion + " , version:" + config.live.global.version);
                                            }
                                            liveGlobal = getLiveGlobal();
                                        }
                                    }
                                }


                            }
                        },
                        throwable -> {
                            // Errors are only logged; lastRefreshTime stays as it was, so the next
                            // call retries.
                            throwable.printStackTrace();
                            KGLog.e(TAG, throwable.toString());
                        }
                );
    }


    /**
     * 获取试听时长，单位：毫秒
     */
    public int getAnonymousTryPlayTime() {
        // Loaded from ConfigManager only while the field still holds -1; later calls return the
        // field unchanged.
        if (anonymousTryPlayTime == -1) {

            anonymousTryPlayTime = ConfigManager.getInstance().getInt(ANONYMOUS_DATA_KEY, DEFAULT_ANONYMOUS_TRY_TIME);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getTryPlayTimeForAnonymous anonymousTryPlayTime:" + anonymousTryPlayTime);
            }
        }
        return anonymousTryPlayTime;
    }

    /**
     * 获取试听时长，单位：毫秒
     */
    public int getVipTryPlayTime() {
        // Same lazy load as getAnonymousTryPlayTime, with the VIP key and the 120,000 ms default.
        if (vipTryPlayTime == -1) {

            vipTryPlayTime = ConfigManager.getInstance().getInt(VIP_DATA_KEY, DEFAULT_VIP_TRY_TIME);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getTryPlayTimeForVip vipTryPlayTime:" + vipTryPlayTime);
            }
        }
        return vipTryPlayTime;
    }


    /**
     * 是否允许播放
     */
    public boolean isMvCanPlay(String mvId, int quality) {

        // Per-item rules win, and the first entry with a matching mv id decides. An id listed
        // without the requested quality therefore plays freely, even if the global rule limits
        // that quality.
        if (mvsList != null && !mvsList.isEmpty()) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isMvCanPlay mvsList.size:" + mvsList.size() + " ,  mvId:" + mvId + " ,  quality:" + quality);
            }

            for (VipInterestsConfig.Mv.Mvs mvs : mvsList) {
                if (mvs != null && StringUtil.isNonNullEqual(mvId, mvs.mv_id)) {

                    // Example: an entry with qualityList ["HD"] and quality 3 maps to "HD" and
                    // needs a listed VIP type; quality 1 maps to "SD" and returns true.
                    if (mvs.qualityList != null && mvs.qualityList.contains(getMvQualityName(quality))) {

                        boolean result = hasVipForSources(mvs.vipTypeList);
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "isMvCanPlay quality limit by mvs, canPlay:" + result + ",  mvId:" + mvId + " ,  quality:" + quality);
                        }
                        return result;
                    }

                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "isMvCanPlay quality is no limit , can play,  mvId:" + mvId + " ,  quality:" + quality);
                    }
                    return true;
                }
            }
        }

        // No per-item match: the global rule limits only the qualities it lists, and playback is
        // allowed when the rule is null or lacks the quality.
        VipInterestsConfig.Mv.Global global = getMvGlobal();
        if (global != null && global.qualityList != null && global.qualityList.contains(getMvQualityName(quality))) {

            boolean result = hasVipForSources(global.vipTypeList);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isMvCanPlay quality limit by mvGlobal , canPlay: " + result + " , mvId:" + mvId + " ,  quality:" + quality);
            }
            return result;
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isMvCanPlay mvs and global config has not limit this mv , can play, mvId:" + mvId + " ,  quality:" + quality);
        }
        return true;
    }


    private boolean hasVipForSources(List<String> vipTypeList) {

        // A null or empty type list sets no VIP requirement and allows playback.
        if (vipTypeList != null && !vipTypeList.isEmpty()) {

            for (String type : vipTypeList) {

                // Types are compared against six names ignoring case, each tied to a UserManager
                // check. The first type the user holds allows playback, and an unrecognised type
                // never matches.
                if (("svip".equalsIgnoreCase(type) && UserManager.getInstance().isSVip2()) ||
                        ("car".equalsIgnoreCase(type) && UserManager.getInstance().isCarVip2()) ||
                        ("ksing".equalsIgnoreCase(type) && UserManager.getInstance().isVipForKSing2()) ||
                        ("voicebox".equalsIgnoreCase(type) && UserManager.getInstance().isVoiceBoxVip2()) ||
                        ("tv".equalsIgnoreCase(type) && UserManager.getInstance().isTvVip2()) ||
                        ("book".equalsIgnoreCase(type) && UserManager.getInstance().isBookVip2())
                ) {

                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "userHasVipToPlayQualitySource match vipType, can play, vipType:" + type);
                    }
                    return true;
                }
            }

            // Reached when a non-empty list holds none of the user's VIP types, so the limited
            // quality is refused.
            KGLog.w(TAG, "userHasVipToPlayQualitySource not match vipType, play limit");
            return false;
        }

        KGLog.d(TAG, "userHasVipToPlayQualitySource vipTypeList is empty, can play");
        return true;
    }

    private VipInterestsConfig.Mv.Global getMvGlobal() {
        if (mvGlobal == null) {
            // When the field is null, parses the JSON saved by refreshConfig. A parse failure is
            // logged and leaves the field null, so the next call tries again; nothing stored
            // returns null.
            String data = ConfigManager.getInstance().getString(MV_GLOBAL_DATA_KEY, null);
            if (data != null) {
                try {
                    mvGlobal = new Gson().fromJson(data, VipInterestsConfig.Mv.Global.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    KGLog.e(TAG, e.toString());
                }
            }
        }
        return mvGlobal;
    }

    private VipInterestsConfig.Live.Global getLiveGlobal() {
        if (liveGlobal== null) {
            // Same lazy parse as getMvGlobal, using LIVE_GLOBAL_DATA_KEY.
            String data = ConfigManager.getInstance().getString(LIVE_GLOBAL_DATA_KEY, null);
            if (data != null) {
                try {
                    liveGlobal = new Gson().fromJson(data, VipInterestsConfig.Live.Global.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    KGLog.e(TAG, e.toString());
                }
            }
        }
        return liveGlobal;
    }


    private String getLiveQualityName(int quality) {

        String result;
        // Maps quality indexes to the names used in the config lists: 0 LD, 1 SD, 2 QHD, 3 HD, 4
        // FHD. Any other value becomes "unknow", which matches only if a list holds that exact
        // string.
        switch (quality) {
            case 0:
                result = "LD";
                break;
            case 1:
                result = "SD";
                break;
            case 2:
                result = "QHD";
                break;
            case 3:
                result = "HD";
                break;
            case 4:
                result = "FHD";
                break;
            default:
                result = "unknow";
                break;
        }

        return result;
    }

    private String getMvQualityName(int quality) {

        String result;
        // Same mapping as getLiveQualityName, used for the MV lists.
        switch (quality) {
            case 0:
                result = "LD";
                break;
            case 1:
                result = "SD";
                break;
            case 2:
                result = "QHD";
                break;
            case 3:
                result = "HD";
                break;
            case 4:
                result = "FHD";
                break;
            default:
                result = "unknow";
                break;
        }

        return result;
    }


    public boolean isLiveCanPlay(String programId, int quality) {


        // Same order as isMvCanPlay, but reads the programId and quality fields; the first entry
        // with a matching program id decides.
        if (livesList != null && !livesList.isEmpty()) {

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isLiveCanPlay livesList.size:" + livesList.size() + " ,  programId:" + programId + " ,  quality:" + quality);
            }

            for (VipInterestsConfig.Live.Lives lives : livesList) {
                // Entries that are null or carry another program id are skipped.
                if (lives != null && StringUtil.isNonNullEqual(programId, lives.programId)) {


                    if (lives.quality != null && lives.quality.contains(getLiveQualityName(quality))) {
                        boolean result = hasVipForSources(lives.vipTypeList);
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "isLiveCanPlay quality limit by lives, canPlay: " + result + " , programId:" + programId + " ,  quality:" + quality);
                        }
                        return result;
                    }

                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "isLiveCanPlay quality is no limit , can play,  programId:" + programId + " ,  quality:" + quality);
                    }
                    return true;
                }

            }

        }

        VipInterestsConfig.Live.Global global = getLiveGlobal();

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isLiveCanPlay use global config , programId:" + programId + " ,  quality:" + quality);
        }

        // The global rule applies only when it lists the mapped quality name; otherwise playback
        // is allowed.
        if (global != null && global.quality != null && global.quality.contains(getLiveQualityName(quality))) {
            boolean result = hasVipForSources(global.vipTypeList);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "isLiveCanPlay quality limit by liveGlobal , canPlay: " + result + " , programId:" + programId + " ,  quality:" + quality);
            }
            return result;
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isLiveCanPlay lives and global config has not limit this mv , can play, programId:" + programId + " ,  quality:" + quality);
        }

        return true;
    }
}
