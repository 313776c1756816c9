/*
 * Keeps app settings as typed key/value pairs in one named preference store, and gives a single
 * shared instance whose store name comes from the app's package name. Each setting is a getter and
 * setter pair. Both pass a SettingKeys constant to the read and write methods inherited from
 * BaseSettingsStore, and the getter adds the default returned when nothing is stored. A few
 * accessors do more: the radio cache count is parsed from a string, the proxy map goes through
 * Gson JSON in both directions, and the hearing-calibration time is formatted from the current
 * clock. Two flags treat an absent key as true, and isEffectActive combines four stored flags.
 */
package app.cache3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.ContextProvider;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Setters either return the boolean result of the base class's put method or discard it; the void
 * setters give callers no way to learn whether a write succeeded.
 */
public class CacheEntry extends BaseSettingsStore {
    /**
     * Filled by getInstance on its first call and returned by every later call; volatile so a
     * reference written by one thread is seen by others.
     */
    public static volatile CacheEntry instance;
    /**
     * Kept so getPrefName can report which store this instance reads and writes; it is the same
     * name handed to the base constructor.
     */
    public String prefName;

    /**
     * Two instances built with the same prefName work on the same underlying keys, so values
     * written through one are read through the other.
     */
    public CacheEntry(String prefName) {
        super(prefName);
        this.prefName = prefName;
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot each build an instance; the
     * Context must already be available through ContextProvider when this first runs.
     */
    public static synchronized CacheEntry getInstance() {
        if (instance == null) {
            // The name is the package name followed by "_preferences"; for a package "a.b" the
            // store is "a.b_preferences".
            String prefName = ContextProvider.get().getContext().getPackageName() + "_" + "preferences";
            instance = new CacheEntry(prefName);
        }
        return instance;
    }

    public String getPrefName() {
        return prefName;
    }

    /**
     * Returns true unconditionally, without reading any stored value.
     */
    public boolean isFeatureSupported() {
        return true;
    }

    /**
     * Default 0, so an update time that was never set reads the same as one explicitly stored as
     * 0.
     */
    public long getDeviceSingExcuseLoginInfoLastUpdate() {
        return getLong(SettingKeys.DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE, 0);
    }

    public void setDeviceSingExcuseLoginInfoLastUpdate(long lastUpdateTime) {
        putLong2(SettingKeys.DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE, lastUpdateTime);
    }

    /**
     * Default null rather than "", so callers must null-check before using the login info.
     */
    public String getDeviceSingExcuseLoginInfo() {
        return getString(SettingKeys.DEVICE_SING_EXCUSE_LOGIN_INFO, null);
    }

    public void setDeviceSingExcuseLoginInfo(String loginInfo) {
        putString2(SettingKeys.DEVICE_SING_EXCUSE_LOGIN_INFO, loginInfo);
    }

    /**
     * Kept under a key separate from the SING variant above, so updating one pair of values leaves
     * the other unchanged.
     */
    public long getDeviceExcuseLoginInfoLastUpdate() {
        return getLong(SettingKeys.DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE, 0);
    }

    public void setDeviceExcuseLoginInfoLastUpdate(long lastUpdateTime) {
        putLong2(SettingKeys.DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE, lastUpdateTime);
    }

    /**
     * Returns null until setDeviceExcuseLoginInfo has stored a value.
     */
    public String getDeviceExcuseLoginInfo() {
        return getString(SettingKeys.DEVICE_EXCUSE_LOGIN_INFO, null);
    }

    public void setDeviceExcuseLoginInfo(String loginInfo) {
        putString2(SettingKeys.DEVICE_EXCUSE_LOGIN_INFO, loginInfo);
    }

    /**
     * An unset offset reads as 0, so code that adds it to a timestamp leaves that timestamp
     * unchanged.
     */
    public long getDeviceTimestampOffset() {
        return getLong(SettingKeys.DEVICE_TIMESTAMP_OFFSET, 0);
    }

    public void setDeviceTimestampOffset(long timestampOffset) {
        putLong2(SettingKeys.DEVICE_TIMESTAMP_OFFSET, timestampOffset);
    }

    /**
     * Default 0 when the status time has never been written.
     */
    public long getDeviceStatusLastUpdateTime() {
        return getLong(SettingKeys.DEVICE_STATUS_LAST_UPDATE_TIME, 0);
    }

    public void setDeviceStatusLastUpdateTime(long lastUpdateTime) {
        putLong2(SettingKeys.DEVICE_STATUS_LAST_UPDATE_TIME, lastUpdateTime);
    }

    /**
     * Read through getInt2 with default 0; the same int is written back unchanged by setPlatform.
     */
    public int getPlatform() {
        return getInt2(SettingKeys.PLATFORM, 0);
    }

    public void setPlatform(int platform) {
        putInt2(SettingKeys.PLATFORM, platform);
    }

    /**
     * Default -1, unlike the other time values here, which default to 0; an unset offline time
     * therefore differs from a stored 0.
     */
    public long getDeviceOfflineTime() {
        return getLong(SettingKeys.DEVICE_OFFLINE_TIME, -1);
    }

    public void setDeviceOfflineTime(long offlineTime) {
        putLong2(SettingKeys.DEVICE_OFFLINE_TIME, offlineTime);
    }

    /**
     * Downloads read as not allowed until a true value is stored.
     */
    public boolean isDeviceAllowDownload() {
        return getBoolean(SettingKeys.DEVICE_ALLOW_DOWNLOAD, false);
    }

    public void setDeviceAllowDownload(boolean deviceAllowDownload) {
        putBoolean2(SettingKeys.DEVICE_ALLOW_DOWNLOAD, deviceAllowDownload);
    }

    /**
     * String quality names; AUTO is the default that getDownloadType and getNetplayType return
     * when nothing is stored.
     */
    public interface SongQuality {
        String SUPER_HIGH = "SUPER_HIGH";
        String HIGH = "HIGH";
        String LOW = "LOW";
        String AUTO = "AUTO";
    }

    /**
     * These values are the persisted key names, so changing a value makes data saved under the old
     * key unreachable. A value need not match its constant's name;
     * IGNORE_CERT_EXPIRED_OR_NOT_YET_VALID, for example, is stored as
     * "IGNORE_CERTEXPIREDORNOYETVALID".
     */
    public interface SettingKeys {
        String KGLOG_DEBUG_FLAG = "kglog_debug_flag";
        String IS_WYF_EFFECT_ENABLE = "IS_WYFEffectEnable";
        String EQ_CUSTOM_VIPER_PATH = "eq_custom_viper_path";
        String VIPER_CURR_INFO = "viper_curr_info";
        String EQ_CUSTOM_VIPER_VPF_PATH = "eq_custom_viper_vpf_path";
        String EQ_CUSTOM_VIPER_NAME = "eq_custom_viper_name";
        String EQ_CUSTOM_VIP_VIPER_PATH = "eq_custom_vip_viper_path";
        String EQ_CUSTOM_VIP_VIPER_VPF_PATH = "eq_custom_vip_viper_vpf_path";
        String VIP_LOAD_SINGER = "vip_load_singer";
        String VIPER_SPLASH_USED = "viper_splash_used";
        String VIPER_SPLASH_USED_UPDATE_TIME = "viepr_splash_used_updatetime";
        String VIPER_REC_LOCATION = "viper_rec_location";
        String VIPER_TAG_INFO = "viper_tag_info";
        String NORMAL_EQ_SELECT = "normal_eq_select";
        String VIPER_EQ_SELECT = "viper_eq_select";
        String VIPER_CAR_VPF = "viper_car_vpf";
        String VIPER_CAR_NAME = "viper_car_name";
        String VIPER_CAR_BRAND_NAME = "viper_car_brand_name";
        String VIPER_CAR_CURRENT_INFO = "viper_car_curent_info";
        String VIPER_3D_ROTATE_SETTING = "viper_3d_rotate_setting";
        String VIPER_PANORAMA_SETTING = "viper_panorama_setting";
        String VIPER_PANORAMA_PATH = "viper_panorama_path";
        String VIPER_PANORAMA_EXTRA_LIMIT_CHECK = "viper_panroama_extra_limit_check";
        String VIPER_LP_SETTING = "viper_lp_setting";
        String VIPER_VIRTUAL_SURROUND_SETTING = "viper_virtual_surround_setting";
        String VIPER_ECHO_VOLUME = "viper_echo_volume";
        String VIPER_ECHO_AUTO_ENABLE = "viper_echo_auto_enable";
        String VIPER_VIR_SURROUND_VOLUME = "viper_vir_surround_volume";
        String VIPER_VIR_SURROUND_SONG_VOLUME = "viper_vir_surround_song_volume";
        String VIPER_DJ_STYLE = "viper_dj_style";
        String VIPER_DJ_FLASH_STYLE = "viper_dj_flash_style";
        String VIPER_ANCIENTRY_VALUE = "viper_ancientry_value";
        String VIPER_DJ_BLUETOOTH_COLORFUL = "viper_dj_bluetooth_colorful";
        String VIPER_AD_TOAST_PLAYER_PANORAMA = "viper_ad_toast_player_panorama";
        String VIPER_COMMUNITY_UPLOAD_DIR = "viper_community_upload_dir";
        String VIPER_COMMUNITY_USING_DEVICE = "viper_community_using_device";
        String AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN = "auto_close_hifi_eq_when_login";
        String EQ_VALUE = "eq_value";
        String EQ_CUSTOM_NAMES = "EQ_Custom_NAMES";
        String EQ_CUSTOM_VALUES = "EQ_Custom_VALUES";
        String BV_CUSTOM_VALUES = "BV_Custom_VALUES";
        String DOWNLOAD_TYPE_KEY = "DOWNLOAD_TYPE_KEY";
        String NORMAL_EQ_OPEN_STATE = "NORMAO_EQ_OPEN_STATE";
        String VIPER_EQ_OPEN_STATE = "VIPER_EQ_OPEN_STATE";
        String VIPER_CAR_OPEN_STATE = "viper_car_open_state";
        String VIPER_AMBIENT_SOUND_OPEN_STATE = "viper_ambient_sound_open_state";
        String VIPER_MORE_COUNT = "VIPER_MORE_COUNT";
        String VIPER_TUNER_COUNT = "viper_tuner_count";
        String VIPER_HEADSET_COUNT = "viper_headset_count";
        String VIPER_RECENT_COUNT = "viper_recent_count";
        String VIPER_RECENT_COMMU_OFFICIAL_COUNT = "viper_recent_commu_official_count";
        String VIPER_RECENT_COMMU_USER_COUNT = "viper_recent_commu_user_count";
        String VIPER_HEAR_GUARD = "viper_hear_guard";
        String VIPER_HEAR_CAL_ENABLE = "viper_hear_cal_enable";
        String VIPER_HEAR_CAL_PATH = "viper_hear_cal_path";
        String VIPER_HEAR_CAL_TIME = "viper_hear_cal_time";
        String VIPER_INDEX_INFOS_JSON = "VIPER_INDEX_INFOS_JSON";
        String VIPER_ARROOM_SCENE_ID = "viper_arroom_scene_id";
        String OFFLINE_MODE = "OFFLINE_MODE";
        String NETPLAY_TYPE_KEY = "NETPLAY_TYPE_KEY";
        String AUTO_DOWNLOAD_LYRIC = "AUTO_DOWNLOAD_LYRIC";
        String AUTO_DOWNLOAD_AVATAR = "AUTO_DOWNLOAD_AVATAR";
        String AUTO_TING_VIDEOAD = "AUTO_TING_VIDEOAD";
        String AUTO_ROTATE_ICON = "AUTO_ROTATE_ICON";
        String AUTO_DOWNLOAD_SONG = "AUTO_DOWNLOAD_SONG";
        String RADIO_CACHE_NUM_KEY = "RADIO_CACHE_NUM_KEY";
        String ALLOW_HEADSET = "ALLOW_HEADSET";
        String WIFI_MACADDR = "wifi_macaddr";
        String EQ_BASS_BOOST = "eq_bass_boost";
        String EQ_SURROUND_SOUND = "eq_surround_sound";
        String EQ_CHANNEL_BALANCE = "eq_channel_balance";
        String IS_CLEAR_VOICE = "is_clear_voice";
        String IS_DYNAMIC_BASS = "is_dynamic_bass";
        String IS_V4A_ENABLE = "is_v4a_enable";
        String CONTINUE_PLAY_WHEN_INTERRUPT = "CONTINUE_PLAY_WHEN_INTERRUPT";
        String USE_KG_NOTIFICATION = "USE_KG_NOTIFICATION";
        String HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG = "HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG";
        String LOSS_AUDIO_FOCUS_TIME = "LOSS_AUDIO_FOCUS_TIME";
        String MOBILE_TRAFFIC_NOTICE = "MOBILE_TRAFFIC_NOTICE";
        String DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE = "DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE";
        String DEVICE_EXCUSE_LOGIN_INFO = "DEVICE_EXCUSE_LOGIN_INFO";
        String DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE = "DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE";
        String DEVICE_SING_EXCUSE_LOGIN_INFO = "DEVICE_SING_EXCUSE_LOGIN_INFO";
        String CACHE_FILE_DIR = "CACHE_FILE_DIR";
        String REFRESH_TOKEN_LAST_UPDATE_TIME = "REFRESH_TOKEN_LAST_UPDATE_TIME";
        String DEVICE_STATUS_LAST_UPDATE_TIME = "DEVICE_STATUS_LAST_UPDATE_TIME";
        String PLATFORM = "PLATFORM";
        String DEVICE_ALLOW_DOWNLOAD = "DEVICE_ALLOW_DOWNLOAD";
        String IGNORE_CERT_EXPIRED_OR_NOT_YET_VALID = "IGNORE_CERTEXPIREDORNOYETVALID";
        String DEVICE_TIMESTAMP_OFFSET = "DEVICE_TIMESTAMP_OFFSET";
        String HTTP_READ_TIMEOUT = "HTTP_READ_TIMEOUT";
        String HTTP_CONNECT_TIMEOUT = "HTTP_CONNECT_TIMEOUT";
        String DEFAULT_SONG_QUALITY = "DEFAULT_SONG_QUALITY";
        String FORCE_MVPLAYER_DECODE_TYPE = "FORCE_MVPLAYER_DECODE_TYPE";
        String HTTP_BASE_URL_PROXY_MAP = "HTTP_BASE_URL_PROXY_MAP";
        String IS_SONG_PLAYER_CACHE = "IS_SONG_PLAYER_CACHE";
        String CACHE_VALID_TIME = "CACHE_VALID_TIME";
        String DEVICE_OFFLINE_TIME = "DEVICE_OFFLINE_TIME";
        String RECENT_SYNC_BP_CACHE = "RECENT_SYNC_BP_CACHE";
        String SHOW_LYRIC_FOR_MV = "SHOW_LYRIC_FOR_MV";

    }

    /**
     * Returns SongQuality.AUTO when no type is stored; any stored string comes back as is, with no
     * check against the SongQuality values.
     */
    public String getDownloadType() {
        return getString(SettingKeys.DOWNLOAD_TYPE_KEY, SongQuality.AUTO);
    }

    /**
     * Returns the boolean from putString2 so callers can react to a failed write.
     */
    public boolean setDownloadType(String type) {
        return putString2(SettingKeys.DOWNLOAD_TYPE_KEY, type);
    }

    public boolean setAutoDownloadLyric(boolean autoDownloadLyric) {
        return putBoolean2(SettingKeys.AUTO_DOWNLOAD_LYRIC, autoDownloadLyric);
    }

    /**
     * Kept separate from the download type, though it uses the same AUTO default.
     */
    public String getNetplayType() {
        return getString(SettingKeys.NETPLAY_TYPE_KEY, SongQuality.AUTO);
    }

    public boolean setNetplayType(String type) {
        return putString2(SettingKeys.NETPLAY_TYPE_KEY, type);
    }

    /**
     * Defaults to true, so avatars are treated as enabled until false is stored.
     */
    public boolean isAutoDownloadAvatar() {
        return getBoolean(SettingKeys.AUTO_DOWNLOAD_AVATAR, true);
    }

    public boolean setAutoDownloadAvatar(boolean autoDownload) {
        return putBoolean2(SettingKeys.AUTO_DOWNLOAD_AVATAR, autoDownload);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isAutoTingVideoAd() {
        return getBoolean(SettingKeys.AUTO_TING_VIDEOAD, true);
    }

    public boolean setAutoTingVideoAd(boolean autoPlay) {
        return putBoolean2(SettingKeys.AUTO_TING_VIDEOAD, autoPlay);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isAutoRotateIcon() {
        return getBoolean(SettingKeys.AUTO_ROTATE_ICON, true);
    }

    public boolean setAutoRotateIcon(boolean autoRotate) {
        return putBoolean2(SettingKeys.AUTO_ROTATE_ICON, autoRotate);
    }

    /**
     * Defaults to false, unlike the avatar and lyric-related flags nearby.
     */
    public boolean isAutoDownloadSong() {
        return getBoolean(SettingKeys.AUTO_DOWNLOAD_SONG, false);
    }

    public boolean setAutoDownloadSong(boolean autoDownload) {
        return putBoolean2(SettingKeys.AUTO_DOWNLOAD_SONG, autoDownload);
    }

    /**
     * The count is stored as a string and parsed on every read; with nothing stored, "20" parses
     * to 20. A stored string that is not a decimal int makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getRadioCacheNum() {
        return Integer.parseInt(getString(SettingKeys.RADIO_CACHE_NUM_KEY, "20"));
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isAllowHeadset() {
        return getBoolean(SettingKeys.ALLOW_HEADSET, true);
    }

    public boolean setAllowHeadset(boolean allowHeadset) {
        return putBoolean2(SettingKeys.ALLOW_HEADSET, allowHeadset);
    }

    /**
     * Default is the empty string, not null, so callers can test with isEmpty without a null
     * check.
     */
    public String getWifiMacAddr() {
        return getString(SettingKeys.WIFI_MACADDR, "");
    }

    public boolean setWifiMacAddr(String wifiMac) {
        return putString2(SettingKeys.WIFI_MACADDR, wifiMac);
    }

    /**
     * Default 0 when unset.
     */
    public int getEqBassBoost() {
        return getInt2(SettingKeys.EQ_BASS_BOOST, 0);
    }

    public boolean setEqBassBoost(int value) {
        return putInt2(SettingKeys.EQ_BASS_BOOST, value);
    }

    public int getEqSurroundSound() {
        return getInt2(SettingKeys.EQ_SURROUND_SOUND, 0);
    }

    public boolean setEqSurroundSound(int value) {
        return putInt2(SettingKeys.EQ_SURROUND_SOUND, value);
    }

    /**
     * Defaults to 50, while bass boost and surround sound default to 0.
     */
    public int getEqChannelBalance() {
        return getInt2(SettingKeys.EQ_CHANNEL_BALANCE, 50);
    }

    public boolean setEqChannelBalance(int value) {
        return putInt2(SettingKeys.EQ_CHANNEL_BALANCE, value);
    }

    // Defaults to true while no value has been stored yet
    public boolean isContinuePlayWhenInterrupt() {
        // Presence is tested first, so the true returned here is what callers get for an unset
        // key; the false passed to getBoolean below applies only after the key has been written.
        if (!contains2(SettingKeys.CONTINUE_PLAY_WHEN_INTERRUPT)) {
            return true;
        }
        return getBoolean(SettingKeys.CONTINUE_PLAY_WHEN_INTERRUPT, false);
    }

    public boolean setContinuePlayWhenInterrupt(boolean continuePlay) {
        return putBoolean2(SettingKeys.CONTINUE_PLAY_WHEN_INTERRUPT, continuePlay);
    }

    /**
     * Stays false until setHasCancelLossAudioFocusDialog stores true.
     */
    public boolean hasCancelLossAudioFocusDialog() {
        return getBoolean(SettingKeys.HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG, false);
    }

    public boolean setHasCancelLossAudioFocusDialog(boolean hasCancel) {
        return putBoolean2(SettingKeys.HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG, hasCancel);
    }

    /**
     * Default 0 when no loss time has been recorded.
     */
    public long getLossAudioFocusTime() {
        return getLong(SettingKeys.LOSS_AUDIO_FOCUS_TIME, 0);
    }

    public boolean setLossAudioFocusTime(long lossTime) {
        return putLong2(SettingKeys.LOSS_AUDIO_FOCUS_TIME, lossTime);
    }

    /**
     * Returns the stored string as is; its format is decided by whoever calls setBvCustomValues.
     */
    public String getBvCustomValues() {
        return getString(SettingKeys.BV_CUSTOM_VALUES, "");
    }

    public boolean setBvCustomValues(String customValues) {
        return putString2(SettingKeys.BV_CUSTOM_VALUES, customValues);
    }

    /**
     * Default is "", which callers must tell apart from a stored list.
     */
    public String getEqCustomValues() {
        return getString(SettingKeys.EQ_CUSTOM_VALUES, "");
    }

    public boolean setEqCustomValues(String customValues) {
        return putString2(SettingKeys.EQ_CUSTOM_VALUES, customValues);
    }

    /**
     * Stored separately from the custom values, so keeping names and values aligned is left to the
     * callers.
     */
    public String getEqCustomNames() {
        return getString(SettingKeys.EQ_CUSTOM_NAMES, "");
    }

    public boolean setEqCustomNames(String customNames) {
        return putString2(SettingKeys.EQ_CUSTOM_NAMES, customNames);
    }

    /**
     * The normal EQ defaults to closed, while isViperEqOpen defaults to open.
     */
    public boolean isNormalEqOpen() {
        return getBoolean(SettingKeys.NORMAL_EQ_OPEN_STATE, false);
    }

    public boolean setNormalEqOpen(boolean open) {
        return putBoolean2(SettingKeys.NORMAL_EQ_OPEN_STATE, open);
    }

    /**
     * Default selection index is 1, not 0.
     */
    public int getNormalEqSelect() {
        return getInt2(SettingKeys.NORMAL_EQ_SELECT, 1);
    }

    public boolean setNormalEqSelect(int select) {
        return putInt2(SettingKeys.NORMAL_EQ_SELECT, select);
    }

    /**
     * Each Viper path getter in this group defaults to "" rather than null.
     */
    public String getEqCustomViperPath() {
        return getString(SettingKeys.EQ_CUSTOM_VIPER_PATH, "");
    }

    public boolean setEqCustomViperPath(String path) {
        return putString2(SettingKeys.EQ_CUSTOM_VIPER_PATH, path);
    }

    public String getEqCustomViperVpfPath() {
        return getString(SettingKeys.EQ_CUSTOM_VIPER_VPF_PATH, "");
    }

    public boolean setEqCustomViperVpfPath(String path) {
        return putString2(SettingKeys.EQ_CUSTOM_VIPER_VPF_PATH, path);
    }

    public String getEqCustomViperName() {
        return getString(SettingKeys.EQ_CUSTOM_VIPER_NAME, "");
    }

    public boolean setEqCustomViperName(String name) {
        return putString2(SettingKeys.EQ_CUSTOM_VIPER_NAME, name);
    }

    public String getEqCustomVipViperPath() {
        return getString(SettingKeys.EQ_CUSTOM_VIP_VIPER_PATH, "");
    }

    public boolean setEqCustomVipViperPath(String path) {
        return putString2(SettingKeys.EQ_CUSTOM_VIP_VIPER_PATH, path);
    }

    public String getEqCustomVipViperVpfPath() {
        return getString(SettingKeys.EQ_CUSTOM_VIP_VIPER_VPF_PATH, "");
    }

    public boolean setEqCustomVipViperVpfPath(String path) {
        return putString2(SettingKeys.EQ_CUSTOM_VIP_VIPER_VPF_PATH, path);
    }

    /**
     * Defaults to true, which on its own makes isEffectActive return true before any effect flag
     * has been saved.
     */
    public boolean isViperEqOpen() {
        return getBoolean(SettingKeys.VIPER_EQ_OPEN_STATE, true);
    }

    public boolean setViperEqOpen(boolean open) {
        return putBoolean2(SettingKeys.VIPER_EQ_OPEN_STATE, open);
    }

    /**
     * Default selection index is 1, matching getNormalEqSelect.
     */
    public int getViperEqSelect() {
        return getInt2(SettingKeys.VIPER_EQ_SELECT, 1);
    }

    public boolean setViperEqSelect(int select) {
        return putInt2(SettingKeys.VIPER_EQ_SELECT, select);
    }

    public boolean isViperAmbientSoundOpen() {
        return getBoolean(SettingKeys.VIPER_AMBIENT_SOUND_OPEN_STATE, false);
    }

    /**
     * Void setter; the result of putBoolean2 is dropped.
     */
    public void setViperAmbientSoundOpen(boolean open) {
        putBoolean2(SettingKeys.VIPER_AMBIENT_SOUND_OPEN_STATE, open);
    }

    public boolean isViperCarOpen() {
        return getBoolean(SettingKeys.VIPER_CAR_OPEN_STATE, false);
    }

    public void setViperCarOpen(boolean open) {
        putBoolean2(SettingKeys.VIPER_CAR_OPEN_STATE, open);
    }

    /**
     * Each car getter in this group defaults to null, so callers must null-check each field.
     */
    public String getViperCarVpf() {
        return getString(SettingKeys.VIPER_CAR_VPF, null);
    }

    public void setViperCarVpf(String carVpf) {
        putString2(SettingKeys.VIPER_CAR_VPF, carVpf);
    }

    public String getViperCarName() {
        return getString(SettingKeys.VIPER_CAR_NAME, null);
    }

    public void setViperCarName(String carName) {
        putString2(SettingKeys.VIPER_CAR_NAME, carName);
    }

    public String getViperCarBrandName() {
        return getString(SettingKeys.VIPER_CAR_BRAND_NAME, null);
    }

    public void setViperCarBrandName(String brandName) {
        putString2(SettingKeys.VIPER_CAR_BRAND_NAME, brandName);
    }

    public String getViperCarCurrentInfo() {
        return getString(SettingKeys.VIPER_CAR_CURRENT_INFO, null);
    }

    public void setViperCarCurrentInfo(String carCurrentInfo) {
        putString2(SettingKeys.VIPER_CAR_CURRENT_INFO, carCurrentInfo);
    }

    /**
     * Calibration stays disabled until a true value is stored.
     */
    public boolean isViperHearCalEnabled() {
        return getBoolean(SettingKeys.VIPER_HEAR_CAL_ENABLE, false);
    }

    public void setViperHearCalEnable(boolean hearCalEnable) {
        putBoolean2(SettingKeys.VIPER_HEAR_CAL_ENABLE, hearCalEnable);
    }

    /**
     * Default "" when no calibration path has been saved.
     */
    public String getViperHearCalPath() {
        return getString(SettingKeys.VIPER_HEAR_CAL_PATH, "");
    }

    public void setViperHearCalPath(String HearCalPath) {
        putString2(SettingKeys.VIPER_HEAR_CAL_PATH, HearCalPath);
    }

    /**
     * Returns "" until saveViperHearCalTime has run at least once.
     */
    public String getViperHearCalTime() {
        return getString(SettingKeys.VIPER_HEAR_CAL_TIME, "");
    }

    /**
     * Stores the current time with minute precision and no seconds, using the default locale and
     * time zone; a new formatter is built for each call, so no SimpleDateFormat instance is shared
     * across threads.
     */
    public void saveViperHearCalTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        putString2(SettingKeys.VIPER_HEAR_CAL_TIME, format.format(new Date()));
    }

    /**
     * Default null; callers need their own fallback directory when this is unset.
     */
    public String getCacheFileDir() {
        return getString(SettingKeys.CACHE_FILE_DIR, null);
    }

    public void setCacheFileDir(String dir) {
        putString2(SettingKeys.CACHE_FILE_DIR, dir);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isMobileTrafficNotice() {
        return getBoolean(SettingKeys.MOBILE_TRAFFIC_NOTICE, true);
    }

    public boolean setMobileTrafficNotice(boolean mobileTrafficNotice) {
        return putBoolean2(SettingKeys.MOBILE_TRAFFIC_NOTICE, mobileTrafficNotice);
    }

    /**
     * Default 0 when no refresh time has been recorded.
     */
    public long getRefreshTokenLastUpdateTime() {
        return getLong(SettingKeys.REFRESH_TOKEN_LAST_UPDATE_TIME, 0);
    }

    public void setRefreshTokenLastUpdateTime(long lastUpdateTime) {
        putLong2(SettingKeys.REFRESH_TOKEN_LAST_UPDATE_TIME, lastUpdateTime);
    }

    /**
     * Offline mode is off until true is stored.
     */
    public boolean isOfflineMode() {
        return getBoolean(SettingKeys.OFFLINE_MODE, false);
    }

    public boolean setOfflineMode(boolean offlineMode) {
        return putBoolean2(SettingKeys.OFFLINE_MODE, offlineMode);
    }

    /**
     * Stored as a long; it defaults to 0 when unset.
     */
    public long getViperSplashUsed() {
        return getLong(SettingKeys.VIPER_SPLASH_USED, 0);
    }

    public void setViperSplashUsed(long viperSplashUsed) {
        putLong2(SettingKeys.VIPER_SPLASH_USED, viperSplashUsed);
    }

    /**
     * Default 0; stored separately from the value read by getViperSplashUsed.
     */
    public long getViperSplashUsedUpdateTime() {
        return getLong(SettingKeys.VIPER_SPLASH_USED_UPDATE_TIME, 0);
    }

    public void setViperSplashUsedUpdateTime(long viperSplashUsedUpdateTime) {
        putLong2(SettingKeys.VIPER_SPLASH_USED_UPDATE_TIME, viperSplashUsedUpdateTime);
    }

    /**
     * Default 0 when unset.
     */
    public int getVipLoadSinger() {
        return getInt2(SettingKeys.VIP_LOAD_SINGER, 0);
    }

    public void setVipLoadSinger(int vipLoadSinger) {
        putInt2(SettingKeys.VIP_LOAD_SINGER, vipLoadSinger);
    }

    /**
     * Default 0 when unset.
     */
    public int getViperRecLocation() {
        return getInt2(SettingKeys.VIPER_REC_LOCATION, 0);
    }

    public void setViperRecLocation(int viperRecLocation) {
        putInt2(SettingKeys.VIPER_REC_LOCATION, viperRecLocation);
    }

    public String getViperTagInfo() {
        // Until setViperTagInfo stores a value, returns a fixed JSON object with a numeric
        // timestamp and an info array of six entries, each with a name and an id from 0 to 5.
        return getString(SettingKeys.VIPER_TAG_INFO, "{\"timestamp\":1533265608,\"info\":[{\"name\":\"设备模拟\",\"id\":4},{\"name\":\"环绕\",\"id\":1},{\"name\":\"趣味\",\"id\":5},{\"name\":\"重低音\",\"id\":2},{\"name\":\"人声\",\"id\":3},{\"name\":\"其他\",\"id\":0}]}");
    }

    public void setViperTagInfo(String tagInfo) {
        putString2(SettingKeys.VIPER_TAG_INFO, tagInfo);

    }

    /**
     * Default is negative, -50, unlike the zero or positive defaults elsewhere.
     */
    public int getViperAncientryValue() {
        return getInt2(SettingKeys.VIPER_ANCIENTRY_VALUE, -50);
    }

    public void setViperAncientryValue(int ancientryValue) {
        putInt2(SettingKeys.VIPER_ANCIENTRY_VALUE, ancientryValue);
    }

    public String getViperCurrInfo() {
        return getString(SettingKeys.VIPER_CURR_INFO, "");
    }

    public boolean setViperCurrInfo(String currInfo) {
        return putString2(SettingKeys.VIPER_CURR_INFO, currInfo);
    }

    /**
     * Default null when no panorama path is stored.
     */
    public String getViperPanoramaPath() {
        return getString(SettingKeys.VIPER_PANORAMA_PATH, null);
    }

    public void setViperPanoramaPath(String panoramaPath) {
        putString2(SettingKeys.VIPER_PANORAMA_PATH, panoramaPath);
    }

    /**
     * The long default is returned unchanged when unset; nothing here splits or interprets its
     * bits.
     */
    public long getViperPanoramaSetting() {
        return getLong(SettingKeys.VIPER_PANORAMA_SETTING, 477955548689074L);
    }

    public void setViperPanoramaSetting(long panoramaSetting) {
        putLong2(SettingKeys.VIPER_PANORAMA_SETTING, panoramaSetting);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isViperAdToastPlayerPanorama() {
        return getBoolean(SettingKeys.VIPER_AD_TOAST_PLAYER_PANORAMA, true);
    }

    public void setViperAdToastPlayerPanorama(boolean adToastPlayerPanorama) {
        putBoolean2(SettingKeys.VIPER_AD_TOAST_PLAYER_PANORAMA, adToastPlayerPanorama);
    }

    /**
     * Reads the key that setViperPanoramaExtraLimitCheck writes; default false.
     */
    public boolean isPanoramaExtraLimitCheck() {
        return getBoolean(SettingKeys.VIPER_PANORAMA_EXTRA_LIMIT_CHECK, false);
    }

    public void setViperPanoramaExtraLimitCheck(boolean checked) {
        putBoolean2(SettingKeys.VIPER_PANORAMA_EXTRA_LIMIT_CHECK, checked);
    }

    /**
     * The int default is passed through unchanged; nothing here decodes it.
     */
    public int getViperLpSetting() {
        return getInt2(SettingKeys.VIPER_LP_SETTING, 514560);
    }

    public void setViperLpSetting(int viper_lp_setting) {
        putInt2(SettingKeys.VIPER_LP_SETTING, viper_lp_setting);
    }

    /**
     * Same pattern as getViperLpSetting: a fixed int default returned as is.
     */
    public int getViperVirtualSurroundSetting() {
        return getInt2(SettingKeys.VIPER_VIRTUAL_SURROUND_SETTING, 16777266);
    }

    public void setViperVirtualSurroundSetting(int viper_virtual_surround_setting) {
        putInt2(SettingKeys.VIPER_VIRTUAL_SURROUND_SETTING, viper_virtual_surround_setting);
    }

    /**
     * Each Viper count getter in this group defaults to 0; writes replace the stored count rather
     * than incrementing it.
     */
    public int getViperTunerCount() {
        return getInt2(SettingKeys.VIPER_TUNER_COUNT, 0);
    }

    public void setViperTunerCount(int tunerCount) {
        putInt2(SettingKeys.VIPER_TUNER_COUNT, tunerCount);
    }

    public int getViperHeadsetCount() {
        return getInt2(SettingKeys.VIPER_HEADSET_COUNT, 0);
    }

    public void setViperHeadsetCount(int headsetCount) {
        putInt2(SettingKeys.VIPER_HEADSET_COUNT, headsetCount);
    }

    /**
     * Default 0 when unset.
     */
    public int getViperRecentCount() {
        return getInt2(SettingKeys.VIPER_RECENT_COUNT, 0);
    }

    public void setViperRecentCount(int recentCount) {
        putInt2(SettingKeys.VIPER_RECENT_COUNT, recentCount);
    }

    /**
     * Stored apart from the user community count below.
     */
    public int getViperRecentCommuOfficialCount() {
        return getInt2(SettingKeys.VIPER_RECENT_COMMU_OFFICIAL_COUNT, 0);
    }

    public void setViperRecentCommuOfficialCount(int recentCommuOfficialCount) {
        putInt2(SettingKeys.VIPER_RECENT_COMMU_OFFICIAL_COUNT, recentCommuOfficialCount);
    }

    /**
     * Default 0 when unset.
     */
    public int getViperRecentCommuUserCount() {
        return getInt2(SettingKeys.VIPER_RECENT_COMMU_USER_COUNT, 0);
    }

    public void setViperRecentCommuUserCount(int recentCommuUserCount) {
        putInt2(SettingKeys.VIPER_RECENT_COMMU_USER_COUNT, recentCommuUserCount);
    }

    /**
     * Stored as an int with default 0, separate from the string SongQuality values used by the
     * download and netplay types.
     */
    public int getDefaultSongQuality() {
        return getInt2(SettingKeys.DEFAULT_SONG_QUALITY, 0);
    }

    public boolean setDefaultSongQuality(int songQuality) {
        return putInt2(SettingKeys.DEFAULT_SONG_QUALITY, songQuality);
    }

    /**
     * Both HTTP timeouts default to 10000 when unset; the value is returned without any range
     * check.
     */
    public int getHttpReadTimeout() {
        return getInt2(SettingKeys.HTTP_READ_TIMEOUT, 10000);
    }

    public void setHttpReadTimeout(int timeout) {
        putInt2(SettingKeys.HTTP_READ_TIMEOUT, timeout);
    }

    /**
     * Default 10000, the same as the read timeout.
     */
    public int getHttpConnectTimeout() {
        return getInt2(SettingKeys.HTTP_CONNECT_TIMEOUT, 10000);
    }

    public void setHttpConnectTimeout(int timeout) {
        putInt2(SettingKeys.HTTP_CONNECT_TIMEOUT, timeout);
    }

    /**
     * An empty or missing value yields a new empty HashMap. Otherwise Gson parses the JSON,
     * turning object keys into Integer keys; for example, {"1":"x"} gives a map of 1 to "x".
     * Malformed JSON makes Gson throw.
     */
    public HashMap<Integer, String> getHttpBaseUrlProxyMap() {
        String proxyUrlJson = getString(SettingKeys.HTTP_BASE_URL_PROXY_MAP, "");
        if (!TextUtils.isEmpty(proxyUrlJson)) {
            // The anonymous TypeToken subclass keeps the generic type HashMap<Integer, String>,
            // which erasure would otherwise lose, so Gson builds Integer keys instead of String
            // keys.
            Type type = new TypeToken<HashMap<Integer, String>>() {
            }.getType();
            return (HashMap<Integer, String>) new Gson().fromJson(proxyUrlJson, type);
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Gson writes Integer keys as JSON string keys, so {1="x"} is stored as {"1":"x"}, which the
     * getter reads back. A null map is stored as the text null, which Gson parses back to null
     * rather than an empty map.
     */
    public void setHttpBaseUrlProxyMap(HashMap<Integer, String> proxyUrlMap) {
        String proxyUrlJson = new Gson().toJson(proxyUrlMap);
        putString2(SettingKeys.HTTP_BASE_URL_PROXY_MAP, proxyUrlJson);
    }

    /**
     * The long default 604800000 is returned when unset; the stored value is used as is.
     */
    public long getCacheValidTime() {
        return getLong(SettingKeys.CACHE_VALID_TIME, 604800000L);
    }

    public void setCacheValidTime(long validTime) {
        putLong2(SettingKeys.CACHE_VALID_TIME, validTime);
    }

    /**
     * Default 0 when unset.
     */
    public int getForceMvplayerDecodeType() {
        return getInt2(SettingKeys.FORCE_MVPLAYER_DECODE_TYPE, 0);
    }

    public void setForceMvplayerDecodeType(int forceMvplayerDecodeType) {
        putInt2(SettingKeys.FORCE_MVPLAYER_DECODE_TYPE, forceMvplayerDecodeType);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isSongPlayerCache() {
        return getBoolean(SettingKeys.IS_SONG_PLAYER_CACHE, true);
    }

    public boolean setSongPlayerCache(boolean isSongPlayerCache) {
        return putBoolean2(SettingKeys.IS_SONG_PLAYER_CACHE, isSongPlayerCache);
    }

    /**
     * Default "" when nothing has been cached.
     */
    public String getRecentSyncBpCache() {
        return getString(SettingKeys.RECENT_SYNC_BP_CACHE, "");
    }

    public void setRecentSyncBpCache(String recentSyncBpCache) {
        putString2(SettingKeys.RECENT_SYNC_BP_CACHE, recentSyncBpCache);
    }

    /**
     * Default false when unset.
     */
    public boolean isClearVoice() {
        return getBoolean(SettingKeys.IS_CLEAR_VOICE, false);
    }

    public void setClearVoice(boolean clearVoice) {
        putBoolean2(SettingKeys.IS_CLEAR_VOICE, clearVoice);
    }

    /**
     * Default false when unset.
     */
    public boolean isDynamicBass() {
        return getBoolean(SettingKeys.IS_DYNAMIC_BASS, false);
    }

    public void setDynamicBass(boolean dynamicBass) {
        putBoolean2(SettingKeys.IS_DYNAMIC_BASS, dynamicBass);
    }

    /**
     * Default false when unset.
     */
    public boolean isWyfEffectEnabled() {
        return getBoolean(SettingKeys.IS_WYF_EFFECT_ENABLE, false);
    }

    public void setWyfEffectEnabled(boolean wyfEffectEnable) {
        putBoolean2(SettingKeys.IS_WYF_EFFECT_ENABLE, wyfEffectEnable);
    }

    /**
     * The only float setting here; it is read through getFloat, defaults to 4.0, and is written
     * with putFloat2.
     */
    public float getViperEchoVolume() {
        return getFloat(SettingKeys.VIPER_ECHO_VOLUME, 4.0F);
    }

    public void setViperEchoVolume(float volume) {
        putFloat2(SettingKeys.VIPER_ECHO_VOLUME, volume);
    }

    /**
     * Default false when unset.
     */
    public boolean isViperEchoAutoEnable() {
        return getBoolean(SettingKeys.VIPER_ECHO_AUTO_ENABLE, false);
    }

    public void setViperEchoAutoEnable(boolean viperEchoAutoEnable) {
        putBoolean2(SettingKeys.VIPER_ECHO_AUTO_ENABLE, viperEchoAutoEnable);
    }

    /**
     * The surround volume defaults to 50 and the song volume below to 100.
     */
    public int getViperVirSurroundVolume() {
        return getInt2(SettingKeys.VIPER_VIR_SURROUND_VOLUME, 50);
    }

    public void setViperVirSurroundVolume(int volume) {
        putInt2(SettingKeys.VIPER_VIR_SURROUND_VOLUME, volume);
    }

    public int getViperVirSurroundSongVolume() {
        return getInt2(SettingKeys.VIPER_VIR_SURROUND_SONG_VOLUME, 100);
    }

    public void setViperVirSurroundSongVolume(int songVolume) {
        putInt2(SettingKeys.VIPER_VIR_SURROUND_SONG_VOLUME, songVolume);
    }

    /**
     * Default 8 when unset.
     */
    public int getViper3dRotateSetting() {
        return getInt2(SettingKeys.VIPER_3D_ROTATE_SETTING, 8);
    }

    public void setViper3dRotateSetting(int value) {
        putInt2(SettingKeys.VIPER_3D_ROTATE_SETTING, value);
    }

    /**
     * Default is a fixed scene id string, returned until another id is stored.
     */
    public String getViperArroomSceneId() {
        return getString(SettingKeys.VIPER_ARROOM_SCENE_ID, "viper_arroom_scene_id_concert");
    }

    public void setViperArroomSceneId(String viperArroomSceneId) {
        putString2(SettingKeys.VIPER_ARROOM_SCENE_ID, viperArroomSceneId);
    }

    /**
     * Default false when unset.
     */
    public boolean isViperDjBluetoothColorful() {
        return getBoolean(SettingKeys.VIPER_DJ_BLUETOOTH_COLORFUL, false);
    }

    public void setViperDjBluetoothColorful(boolean open) {
        putBoolean2(SettingKeys.VIPER_DJ_BLUETOOTH_COLORFUL, open);
    }

    /**
     * Default 50 when unset.
     */
    public int getViperHearGuard() {
        return getInt2(SettingKeys.VIPER_HEAR_GUARD, 50);
    }

    public void setViperHearGuard(int viperHearGuard) {
        putInt2(SettingKeys.VIPER_HEAR_GUARD, viperHearGuard);
    }

    /**
     * Default null; returns the JSON string as stored, without parsing it.
     */
    public String getViperIndexInfosJson() {
        return getString(SettingKeys.VIPER_INDEX_INFOS_JSON, null);
    }

    public boolean setViperIndexInfosJson(String viperIndexInfosJson) {
        return putString2(SettingKeys.VIPER_INDEX_INFOS_JSON, viperIndexInfosJson);
    }

    /**
     * Default false when unset.
     */
    public boolean isShowLyricForMv() {
        return getBoolean(SettingKeys.SHOW_LYRIC_FOR_MV, false);
    }

    public void setShowLyricForMv(boolean show) {
        putBoolean2(SettingKeys.SHOW_LYRIC_FOR_MV, show);
    }

    /**
     * Default null when no upload directory is stored.
     */
    public String getViperCommunityUploadDir() {
        return getString(SettingKeys.VIPER_COMMUNITY_UPLOAD_DIR, null);
    }

    public void setViperCommunityUploadDir(String viperCommunityUploadDir) {
        putString2(SettingKeys.VIPER_COMMUNITY_UPLOAD_DIR, viperCommunityUploadDir);
    }

    /**
     * Default false when unset.
     */
    public boolean isAutoCloseHifiEqWhenLogin() {
        return getBoolean(SettingKeys.AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN, false);
    }

    public boolean setAutoCloseHifiEqWhenLogin(boolean auto) {
        return putBoolean2(SettingKeys.AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN, auto);
    }

    /**
     * Default false; this accessor only stores and returns the flag and applies no certificate
     * logic itself.
     */
    public boolean isIgnoreCertExpired() {
        return getBoolean(SettingKeys.IGNORE_CERT_EXPIRED_OR_NOT_YET_VALID, false);
    }

    public void setIgnoreCertExpired(boolean ignoreCertExpired) {
        putBoolean2(SettingKeys.IGNORE_CERT_EXPIRED_OR_NOT_YET_VALID, ignoreCertExpired);
    }

    // Without a stored value, a cached default of true is used
    public boolean isUseKgNotification() {
        // The field is used only while the key is absent. Once setUseKgNotification writes the
        // key, the stored value is returned and the field is ignored.
        if (!contains2(SettingKeys.USE_KG_NOTIFICATION)) {
            if (useKgNotificationCache == null) {
                useKgNotificationCache = true;
            }

            return useKgNotificationCache;
        } else {
            return getBoolean(SettingKeys.USE_KG_NOTIFICATION, true);
        }
    }

    /**
     * Stays null until the first read of an unset key sets it to true. It is public and neither
     * volatile nor synchronized, so another assignment changes what an unset key reads as.
     */
    public Boolean useKgNotificationCache;

    public boolean setUseKgNotification(boolean showLrcOnNotification) {
        return putBoolean2(SettingKeys.USE_KG_NOTIFICATION, showLrcOnNotification);
    }

    /**
     * Default 0 when unset.
     */
    public int getKglogDebugFlag() {
        return getInt2(SettingKeys.KGLOG_DEBUG_FLAG, 0);
    }

    public boolean setKglogDebugFlag(int showLog) {
        return putInt2(SettingKeys.KGLOG_DEBUG_FLAG, showLog);
    }

    /**
     * Lets callers tell a stored value from the default string that getEqValue returns for an
     * unset key.
     */
    public boolean hasEqValue() {
        return contains2(SettingKeys.EQ_VALUE);
    }

    public String getEqValue() {
        // The default has ten zeros, each followed by a comma. String.split(",") drops the
        // trailing empty field, so splitting the default gives ten entries.
        return getString(SettingKeys.EQ_VALUE, "0,0,0,0,0,0,0,0,0,0,");
    }

    public boolean setEqValue(String value) {
        return putString2(SettingKeys.EQ_VALUE, value);
    }

    /**
     * Evaluation stops at the first open flag. With nothing stored, isNormalEqOpen returns false
     * but isViperEqOpen defaults to true, so the result is true.
     */
    public boolean isEffectActive() {
        return (isNormalEqOpen() || isViperEqOpen() || isViperCarOpen() || isViperAmbientSoundOpen());
    }

    /**
     * Default 0; the setter returns putInt2's boolean, unlike the other void Viper count setters.
     */
    public int getViperMoreCount() {
        return getInt2(SettingKeys.VIPER_MORE_COUNT, 0);
    }

    public boolean setViperMoreCount(int moreCount) {
        return putInt2(SettingKeys.VIPER_MORE_COUNT, moreCount);
    }
}
