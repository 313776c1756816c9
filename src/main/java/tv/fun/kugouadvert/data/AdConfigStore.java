/*
 * Stores the ad configuration and per-page ad items as Gson JSON strings in one SharedPreferences
 * file, which is opened lazily. Each accessor opens the preferences on first use through the
 * global application, so any method may be called first. Bean saves and clears use the
 * asynchronous apply path, while saveString commits synchronously. Readers treat an empty or
 * missing value as absent and return null, so clearing writes an empty string instead of removing
 * the key.
 */
package tv.fun.kugouadvert.data;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import tv.fun.kugouadvert.bean.AdConfigBean;
import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.orange.common.GlobalApplication;

public class AdConfigStore {

    private static final String PREF_NAME = "kg_ad_pref";
    private static final String KEY_AD_CONFIG = "key_kg_ad_config";
    public static final String KEY_LANDING_PAGE = "stv_czkg_lp";
    /**
     * Shared handle that whichever accessor runs first assigns; every accessor repeats the null
     * check, so none depends on another being called before it.
     */
    private static SharedPreferences prefs;

    @SuppressLint("ApplySharedPref")
    public static void saveString(String key, String value) {
        if (prefs == null) {
            prefs= GlobalApplication.getApplication().getSharedPreferences(PREF_NAME, 0);
        }
        // commit writes synchronously on the calling thread, unlike saveStringAsync; the lint
        // suppression above covers this.
        prefs.edit().putString(key, value).commit();
    }

    public static void saveStringAsync(String key, String value) {
        if (prefs == null) {
            prefs= GlobalApplication.getApplication().getSharedPreferences(PREF_NAME, 0);
        }
        prefs.edit().putString(key, value).apply();
    }

    public static String getStoredString(String key) {
        if (prefs == null) {
            prefs= GlobalApplication.getApplication().getSharedPreferences(PREF_NAME, 0);
        }
        // A missing key yields the empty string, never null, so callers test the result with
        // TextUtils.isEmpty.
        return prefs.getString(key, "");
    }


    /**
     * pageName is used directly as the preference key, so page names share one key space with
     * KEY_AD_CONFIG and KEY_LANDING_PAGE.
     */
    public static void saveAdItem(String pageName, AdItemBean adItemBean) {
        saveStringAsync(pageName, new Gson().toJson(adItemBean));
    }

    public static void clearAdConfig() {
        saveStringAsync(KEY_AD_CONFIG, "");
    }

    public static void clearLandingPage() {
        saveStringAsync(KEY_LANDING_PAGE, "");
    }

    /**
     * Returns null both for a page never saved and for one whose stored value is the empty string.
     */
    public static AdItemBean getAdItem(String pageName) {
        String data = getStoredString(pageName);
        if (!TextUtils.isEmpty(data)) {
            return new Gson().fromJson(data, AdItemBean.class);
        }
        return null;
    }

    public static void saveAdConfig(AdConfigBean adConfigBean) {
        saveStringAsync(KEY_AD_CONFIG, new Gson().toJson(adConfigBean));
    }

    public static AdConfigBean getSavedAdConfig() {
        String data = getStoredString(KEY_AD_CONFIG);
        if (!TextUtils.isEmpty(data)) {
            return new Gson().fromJson(data, AdConfigBean.class);
        }
        return null;
    }

    public interface AdCallback {
        void onSuccess();

        void onError(String msg);
    }
}
