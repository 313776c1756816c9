/*
 * Persists upgrade state in a private SharedPreferences file. It keeps an ignored version code, a
 * version marked for install, a patch version name, a popup counter, caller-keyed strings, and the
 * fields of one download record. init(Context) must run before any other method, as every accessor
 * uses the preferences field it sets; later init calls keep the first file. Each write commits
 * synchronously. saveDownloadInfo starts a record, the saveDownload* methods update single fields
 * of it, getDownloadInfo rebuilds it, and clearDownloadInfo resets it.
 */
package tv.fun.appupgrade.core;

import android.content.Context;
import android.content.SharedPreferences;

import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.common.DownloadInfo;

public class UpgradePreferences {
    public static final String DOWNLOAD_URL = "download_url";
    public static final String DOWNLOAD_VERCODE = "download_vercode";
    public static final String DOWNLOAD_TOTALSIZE = "download_totalsize";
    public static final String DOWNLOAD_CURRPOS = "download_currpos";
    public static final String DOWNLOAD_MD5 = "download_md5";
    public static final String DOWNLOAD_STATE = "download_state";
    public static final String DOWNLOAD_FILEPATH = "download_filepath";
    public static final String DOWNLOAD_MODIFYTIME = "download_modifytime";
    public static final String DOWNLOAD_VERNAME = "download_vername";
    public static final String DOWNLOAD_FORCE = "download_force";
    public static final String DOWNLOAD_ISPATCH = "download_ispatch";
    public static final String IGNORE_VERSION = "ignore_version";
    public static final String MARK_INSTALL_VERSION = "mark_install_version";
    public static final String MARK_INSTALL_PATCH_VERSION = "mark_install_patch_version";
    public static final String KEY_PATCH_CRASH_VERSION = "key_patch_crash_verison";
    public static final String KEY_POPUP_NUMBER = "key_key_popup_number";

    private static UpgradePreferences instance;
    private SharedPreferences preferences;

    public static UpgradePreferences getInstance() {
        if (instance == null) {
            synchronized (UpgradePreferences.class) {
                if (instance == null) {
                    instance = new UpgradePreferences();
                }
            }
        }
        return instance;
    }

    private UpgradePreferences() {
    }

    public void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("orange_share", Context.MODE_PRIVATE);
        }
    }

    public void setIgnoreVersion(int ver) {
        preferences.edit().putInt(IGNORE_VERSION, ver).commit();
    }

    /**
     * Returns 0 when no version was ever ignored or the value was never set.
     */
    public int getIgnoreVersion() {
        return preferences.getInt(IGNORE_VERSION, 0);
    }

    public void setMarkedInstallVersion(int ver) {
        preferences.edit().putInt(MARK_INSTALL_VERSION, ver).commit();
    }

    public int getMarkedInstallVersion() {
        return preferences.getInt(MARK_INSTALL_VERSION, 0);
    }

    /**
     * Writes 0 rather than removing the key, which getMarkedInstallVersion reads back the same as
     * an absent value.
     */
    public void clearMarkedInstallVersion(){
        preferences.edit().putInt(MARK_INSTALL_VERSION, 0).commit();
    }

    public void setMarkedInstallPatchVersion(String verName) {
        preferences.edit().putString(MARK_INSTALL_PATCH_VERSION, verName).commit();
    }

    public String getMarkedInstallPatchVersion() {
        return preferences.getString(MARK_INSTALL_PATCH_VERSION, null);
    }

    public void clearMarkedInstallPatchVersion(){
        // SharedPreferences treats putString with null as a removal, so the getter then returns
        // its null default.
        preferences.edit().putString(MARK_INSTALL_PATCH_VERSION, null).commit();
    }

    /**
     * Stores under any caller-chosen key, including the key constants above; getString returns
     * null for a key never saved.
     */
    public void saveString(String key, String value){
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key){
        return preferences.getString(key, null);
    }

    /**
     * The count is stored as given, with no increment here; callers read it, change it, and write
     * it back.
     */
    public void setPopupNumber(int times) {
        preferences.edit().putInt(KEY_POPUP_NUMBER, times).commit();
    }

    public int getPopupNumber(){
            return preferences.getInt(KEY_POPUP_NUMBER, 0);
    }

    /**
     * Writes every download field in one commit, so no field of an earlier record survives.
     * Position, state and modify time start at 0, the same values clearDownloadInfo writes. info
     * must be non-null, and its getters supply the url, version, size, md5 and flags.
     */
    public void saveDownloadInfo(BaseUpgradeInfo info, String filePath) {
        preferences.edit().putString(DOWNLOAD_URL, info.downloadUrl())
                .putInt(DOWNLOAD_VERCODE, info.versionCode())
                .putLong(DOWNLOAD_TOTALSIZE, info.fileSize())
                .putLong(DOWNLOAD_CURRPOS, 0L)
                .putString(DOWNLOAD_MD5, info.fileMd5())
                .putInt(DOWNLOAD_STATE, 0)
                .putString(DOWNLOAD_FILEPATH, filePath)
                .putLong(DOWNLOAD_MODIFYTIME, 0L)
                .putString(DOWNLOAD_VERNAME, info.versionName())
                .putBoolean(DOWNLOAD_FORCE, info.isForceUpgrade())
                .putBoolean(DOWNLOAD_ISPATCH, info.isPatch())
                .commit();
    }

    /**
     * Each progress update is its own synchronous commit, so the calling thread waits for the disk
     * write.
     */
    public void saveDownloadPos(long pos) {
        preferences.edit().putLong(DOWNLOAD_CURRPOS, pos).commit();
    }

    public void saveDownloadState(int state) {
        preferences.edit().putInt(DOWNLOAD_STATE, state).commit();
    }

    public void saveDownloadModifyTime(long modifyTime) {
        preferences.edit().putLong(DOWNLOAD_MODIFYTIME, modifyTime).commit();
    }

    /**
     * Every field is read with a default that matches clearDownloadInfo. So after a clear, or
     * before any save, url, md5, filepath and vername are null, numbers are 0 and flags false, and
     * a null url shows no record is kept. A new DownloadInfo is built per call, so changing it
     * does not touch the stored values.
     */
    public DownloadInfo getDownloadInfo() {
        DownloadInfo info = new DownloadInfo();
        info.url = preferences.getString(DOWNLOAD_URL, null);
        info.vercode = preferences.getInt(DOWNLOAD_VERCODE, 0);
        info.totalsize = preferences.getLong(DOWNLOAD_TOTALSIZE, 0);
        info.currpos = preferences.getLong(DOWNLOAD_CURRPOS, 0);
        info.md5 = preferences.getString(DOWNLOAD_MD5, null);
        info.state = preferences.getInt(DOWNLOAD_STATE, 0);
        info.filepath = preferences.getString(DOWNLOAD_FILEPATH, null);
        info.modifytime = preferences.getLong(DOWNLOAD_MODIFYTIME, 0);
        info.vername = preferences.getString(DOWNLOAD_VERNAME, null);
        info.force = preferences.getBoolean(DOWNLOAD_FORCE, false);
        info.ispatch = preferences.getBoolean(DOWNLOAD_ISPATCH, false);

        return info;
    }



    /**
     * Null strings remove their keys. Numbers and flags are written as explicit 0 or false, which
     * getDownloadInfo reads the same as absent keys.
     */
    public void clearDownloadInfo() {
        preferences.edit().putString(DOWNLOAD_URL, null)
                .putInt(DOWNLOAD_VERCODE, 0)
                .putLong(DOWNLOAD_TOTALSIZE, 0L)
                .putLong(DOWNLOAD_CURRPOS, 0L)
                .putString(DOWNLOAD_MD5, null)
                .putInt(DOWNLOAD_STATE, 0)
                .putString(DOWNLOAD_FILEPATH, null)
                .putLong(DOWNLOAD_MODIFYTIME, 0L)
                .putString(DOWNLOAD_VERNAME, null)
                .putBoolean(DOWNLOAD_FORCE, false)
                .putBoolean(DOWNLOAD_ISPATCH, false)
                .commit();
    }
}
