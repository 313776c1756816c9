/*
 * Wraps the key-value store returned by CacheEntry.getInstance with named getters and setters, and
 * keeps the map of service base URLs by numeric key. refresh builds that map from three
 * RetrofitHolder defaults overlaid with the stored proxy map. It runs on construction and after
 * every proxy change, so getUrlMap reflects the last stored proxies. Most accessors pass straight
 * through to a store method, while the EQ and scene values kept under this class's own keys go
 * through getInt, putInt, getString and putString. Several accessor names differ from the store
 * fields they touch, so pairs are noted below by the value they share.
 */
package app.cache3;

import app.net.api.RetrofitHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK settings over the app's CacheEntry store, and the url map every service host is read from:
 * the default hosts below, each replaced by the entry of the same key in the base-url proxy map.
 */
public class ConfigManager {
    public static volatile ConfigManager instance;

    public static final String VIP_UPDATE_TIME = "vip_update_time";
    public static final String EQ_COUNT = "eq_count";
    public static final String EQ_STYLE = "eq_style";
    public static final String EQ_INDEX = "eq_index";
    public static final String EQ_PRESET = "eq_preset";
    public static final String VIPER_MODE = "viper_mode";
    /**
     * A prefix: a scene's position is stored under "scene_id_" plus the scene id, and the A to D
     * slots under "scene_id_a" to "scene_id_d".
     */
    public static final String SCENE_ID = "scene_id_";
    public static final String REMOTE_RAW_LARGE = "remote_raw_large";

    /**
     * Guarded by this object's lock through refresh and getUrlMap, and callers only ever receive
     * copies.
     */
    public final Map<Integer, String> urlMap = new HashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public ConfigManager() {
        // The map is filled inside the constructor, so the first getInstance call already reads
        // the store and clears RetrofitHolder's retrofit cache.
        refresh();
    }

    private CacheEntry store() {
        return CacheEntry.getInstance();
    }

    /**
     * Rebuilds the url map from the defaults and the stored proxy map.
     */
    public synchronized void refresh() {
        // Built aside first and swapped in under the lock, so getUrlMap never returns a half-built
        // map.
        Map<Integer, String> map = new HashMap<>();
        map.put(100, RetrofitHolder.SSO_JOIN_URL);
        map.put(101, RetrofitHolder.DELAY_URL);
        map.put(102, RetrofitHolder.LISTEN_URL);
        // putAll runs after the defaults, so a proxy entry with key 100, 101 or 102 replaces that
        // default, and any other key is added as it is.
        map.putAll(getBaseUrlProxyMap());
        urlMap.clear();
        urlMap.putAll(map);
        // Runs only after urlMap holds the new entries.
        RetrofitHolder.clearRetrofitCache();
    }

    public synchronized Map<Integer, String> getUrlMap() {
        // A copy, so changes made by the caller never reach urlMap.
        return new HashMap<>(urlMap);
    }

    public Map<Integer, String> getConfigMap() {
        // Returns the same copy as getUrlMap.
        return getUrlMap();
    }

    public HashMap<Integer, String> getBaseUrlProxyMap() {
        // Read fresh from the store on each call; refresh is the only place its entries reach
        // urlMap.
        return store().getHttpBaseUrlProxyMap();
    }

    public void setBaseUrlProxyMap(HashMap<Integer, String> proxyMap) {
        // A null map is stored as empty, which leaves only the defaults after refresh.
        store().setHttpBaseUrlProxyMap(proxyMap != null ? proxyMap : new HashMap<>());
        // Without this call, urlMap would keep the previous proxies until the next refresh.
        refresh();
    }

    public String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public void putString(String key, String value) {
        store().putString2(key, value);
    }

    /**
     * getInt and putInt are the path for every int value under this class's own keys, including
     * the EQ and scene entries below.
     */
    public int getInt(String key, int defValue) {
        return store().getInt2(key, defValue);
    }

    public void putInt(String key, int value) {
        store().putInt2(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        store().putBoolean2(key, value);
    }

    public int getReadTimeout() {
        return store().getHttpReadTimeout();
    }

    public void setReadTimeout(int timeout) {
        store().setHttpReadTimeout(timeout);
    }

    public int getConnectTimeout() {
        return store().getHttpConnectTimeout();
    }

    public void setConnectTimeout(int timeout) {
        store().setHttpConnectTimeout(timeout);
    }

    public boolean isIgnoreCertExpired() {
        return store().isIgnoreCertExpired();
    }

    public boolean isIgnoreCertExpiredOrNotYetValid() {
        // Reads the same stored flag as isIgnoreCertExpired, and setIgnoreCertExpiredOrNotYetValid
        // writes it.
        return store().isIgnoreCertExpired();
    }

    public void setIgnoreCertExpiredOrNotYetValid(boolean ignore) {
        store().setIgnoreCertExpired(ignore);
    }

    public int getDefaultSongQuality() {
        return store().getDefaultSongQuality();
    }

    public void setDefaultSongQuality(int quality) {
        store().setDefaultSongQuality(quality);
    }

    public void saveDefaultQuality(int quality) {
        setDefaultSongQuality(quality);
    }

    public int getForceMvPlayerDecodeMode() {
        return store().getForceMvplayerDecodeType();
    }

    public void setForceMvPlayerDecodeMode(int mode) {
        store().setForceMvplayerDecodeType(mode);
    }

    public long getDeviceTimestampOffset() {
        return store().getDeviceTimestampOffset();
    }

    public void setDeviceTimestampOffset(long offset) {
        store().setDeviceTimestampOffset(offset);
    }

    public boolean isSongPlayerCache() {
        return store().isSongPlayerCache();
    }

    public void setSongPlayerCache(boolean cache) {
        store().setSongPlayerCache(cache);
    }

    public void setPlatform(int platform) {
        // Write-only here; no getter for the platform is offered.
        store().setPlatform(platform);
    }

    public boolean isShowLyricForMv() {
        return store().isShowLyricForMv();
    }

    public void setShowLyricForMv(boolean show) {
        store().setShowLyricForMv(show);
    }

    public boolean isDeviceAllowDownload() {
        return store().isDeviceAllowDownload();
    }

    public void setDeviceAllowDownload(boolean allow) {
        store().setDeviceAllowDownload(allow);
    }

    public boolean isDownloadAbilitySupported() {
        // Reads the store's isFeatureSupported, a different field from the one
        // isDeviceAllowDownload reads.
        return store().isFeatureSupported();
    }

    public long getTokenRefreshTime() {
        return store().getRefreshTokenLastUpdateTime();
    }

    public void setTokenRefreshTime(long time) {
        store().setRefreshTokenLastUpdateTime(time);
    }

    public long getDeviceStatusUpdateTime() {
        return store().getDeviceStatusLastUpdateTime();
    }

    public void setDeviceStatusUpdateTime(long time) {
        store().setDeviceStatusLastUpdateTime(time);
    }

    public long getDeviceExcuseLoginInfoLastUpdate() {
        return store().getDeviceExcuseLoginInfoLastUpdate();
    }

    public void setDeviceExcuseLoginInfoLastUpdate(long time) {
        store().setDeviceExcuseLoginInfoLastUpdate(time);
    }

    public String getDeviceExcuseLoginInfoCache() {
        return store().getDeviceExcuseLoginInfo();
    }

    public void setDeviceExcuseLoginInfoCache(String info) {
        store().setDeviceExcuseLoginInfo(info);
    }

    public void setSongExcuseLoginInfo(String info) {
        // Writes the same stored value as setDeviceExcuseLoginInfoCache.
        setDeviceExcuseLoginInfoCache(info);
    }

    public long getDeviceSingExcuseLoginInfoLastUpdate() {
        return store().getDeviceSingExcuseLoginInfoLastUpdate();
    }

    public void setDeviceSingExcuseLoginInfoLastUpdate(long time) {
        store().setDeviceSingExcuseLoginInfoLastUpdate(time);
    }

    public String getDeviceSingExcuseLoginInfoCache() {
        return store().getDeviceSingExcuseLoginInfo();
    }

    public void setDeviceSingExcuseLoginInfoCache(String info) {
        store().setDeviceSingExcuseLoginInfo(info);
    }

    public void setSingExcuseLoginInfo(String info) {
        // Writes the same stored value as setDeviceSingExcuseLoginInfoCache.
        setDeviceSingExcuseLoginInfoCache(info);
    }

    public String getCachePath() {
        return store().getCacheFileDir();
    }

    public void setCachePath(String path) {
        store().setCacheFileDir(path);
    }

    public long getCacheExpiryMs() {
        return store().getCacheValidTime();
    }

    public void setCacheExpiryMs(long expiryMs) {
        store().setCacheValidTime(expiryMs);
    }

    public String getRecentBp() {
        return store().getRecentSyncBpCache();
    }

    public void setRecentBp(String bp) {
        store().setRecentSyncBpCache(bp);
    }

    public long getVipUpdateTime() {
        // Returns -1 when no update time has been stored.
        return store().getLong(VIP_UPDATE_TIME, -1);
    }

    public void setVipUpdateTime(long time) {
        store().putLong2(VIP_UPDATE_TIME, time);
    }

    public boolean isRemoteRawLarge() {
        // False until the key has been stored.
        return getBoolean(REMOTE_RAW_LARGE, false);
    }

    // EQ and viper state

    public int getEqCount() {
        return getInt(EQ_COUNT, 0);
    }

    public void setEqCount(int count) {
        putInt(EQ_COUNT, count);
    }

    public void clearEqState() {
        // Resets only the count; the style, index and preset values stay stored.
        setEqCount(0);
    }

    public int getEqStyleValue() {
        return getInt(EQ_STYLE, 0);
    }

    public void setEqStyleValue(int value) {
        putInt(EQ_STYLE, value);
    }

    public int getEqIndexValue() {
        return getInt(EQ_INDEX, 0);
    }

    public void setEqIndexValue(int value) {
        putInt(EQ_INDEX, value);
    }

    public void setEqPresetValue(int value) {
        putInt(EQ_PRESET, value);
    }

    public boolean isCustomEqEnabled() {
        // Custom EQ on/off and the selected preset index live in the store's normal-EQ fields.
        return store().isNormalEqOpen();
    }

    public void setCustomEqEnabled(boolean enabled) {
        store().setNormalEqOpen(enabled);
    }

    public int getPresetIndex() {
        return store().getNormalEqSelect();
    }

    public void setPresetIndex(int index) {
        store().setNormalEqSelect(index);
    }

    public boolean isViperEnabled() {
        return store().isViperEqOpen();
    }

    public void setViperFlag(boolean open) {
        // Writes the flag isViperEnabled reads.
        store().setViperEqOpen(open);
    }

    public int getViperSelection() {
        return store().getViperEqSelect();
    }

    public void setPresetMode(int mode) {
        // Writes the value getViperSelection reads, not a separate mode key.
        store().setViperEqSelect(mode);
    }

    public int getViperMode() {
        // Read from the VIPER_MODE int key, which is separate from the flag isViperMode reads; no
        // setter for it is offered here.
        return getInt(VIPER_MODE, 0);
    }

    public boolean isViperMode() {
        return store().isViperCarOpen();
    }

    public void setTempFlag(boolean open) {
        // Writes the flag isViperMode reads.
        store().setViperCarOpen(open);
    }

    public boolean isArMode() {
        return store().isViperAmbientSoundOpen();
    }

    public void setEqFlag(boolean open) {
        // Writes the flag isArMode reads.
        store().setViperAmbientSoundOpen(open);
    }

    public long getPanoramaValue() {
        return store().getViperPanoramaSetting();
    }

    public void setPanoramaValue(long value) {
        store().setViperPanoramaSetting(value);
    }

    public boolean isPanoramaLoaded() {
        // Reads isPanoramaExtraLimitCheck, while the setter writes through
        // setViperPanoramaExtraLimitCheck.
        return store().isPanoramaExtraLimitCheck();
    }

    public void setPanoramaLoaded(boolean loaded) {
        store().setViperPanoramaExtraLimitCheck(loaded);
    }

    public int getLPValue() {
        return store().getViperLpSetting();
    }

    public void setLPValue(int value) {
        store().setViperLpSetting(value);
    }

    public int getViper3DValue() {
        return store().getViper3dRotateSetting();
    }

    public void setViper3DValue(int value) {
        store().setViper3dRotateSetting(value);
    }

    public String getBandsValue() {
        return store().getEqValue();
    }

    public void setBandsString(String bands) {
        // Pairs with getBandsValue.
        store().setEqValue(bands);
    }

    public String getBandsRawString() {
        return store().getBvCustomValues();
    }

    public void setCustomBandsRaw(String bands) {
        // Pairs with getBandsRawString.
        store().setBvCustomValues(bands);
    }

    public String getCustomBandString() {
        return store().getEqCustomValues();
    }

    public void setCustomBandString(String bands) {
        store().setEqCustomValues(bands);
    }

    public String getBandsTag() {
        // Read-only here; no setter for the custom names is offered.
        return store().getEqCustomNames();
    }

    public String getCustomName() {
        return store().getEqCustomViperName();
    }

    public void setCustomName(String name) {
        store().setEqCustomViperName(name);
    }

    public String getCustomPresetString() {
        // Reads the scene id that setSceneId and setSceneWithPosition write.
        return store().getViperArroomSceneId();
    }

    public void setSceneId(String sceneId) {
        store().setViperArroomSceneId(sceneId);
    }

    public void setSceneWithPosition(String sceneId, int position) {
        setSceneId(sceneId);
        // For scene id "7" and position 3, this stores 3 under "scene_id_7", which
        // getPresetValue("7", def) then returns.
        putInt(SCENE_ID + sceneId, position);
    }

    public int getPresetValue(String sceneId, int defValue) {
        // defValue comes back for a scene that never went through setSceneWithPosition.
        return getInt(SCENE_ID + sceneId, defValue);
    }

    public void setSceneIdA(String sceneId) {
        // A string slot, unlike the int positions stored per scene under the same prefix.
        putString(SCENE_ID + "a", sceneId);
    }

    public void setSceneIdB(String sceneId) {
        putString(SCENE_ID + "b", sceneId);
    }

    public void setSceneIdC(String sceneId) {
        putString(SCENE_ID + "c", sceneId);
    }

    public void setSceneIdD(String sceneId) {
        putString(SCENE_ID + "d", sceneId);
    }
}
