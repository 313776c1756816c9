/*
 * Keeps account and player preferences as separate SharedPrefs entries behind static accessors, so
 * any screen can read or change them without holding state. Each save writes its keys one at a
 * time. Each clear method resets only some keys: the kugou and Fun tokens have their own clear
 * calls, so a full sign-out needs both the account clear and the token clear.
 */
package tv.fun.orangemusic.kugoucommon.db;

import com.zaltatro.ultimatetv.IUltimateMvPlayer;

import tv.fun.orange.common.data.SharedPrefs;

/**
 * The signed-in accounts kept across starts: the kugou user (id, token, expiry), the bound Fun
 * account, and the user's player choices (MV quality, sound effect).
 */
public class KugouUser2 {
    /**
     * These key strings name the stored entries, so renaming one makes the value saved under the
     * old name unreachable.
     */
    private static final String KEY_KUGOU_USER_ID = "kugou_user_id";
    private static final String KEY_KUGOU_USER_TOKEN = "kugou_user_token";
    private static final String KEY_KUGOU_USER_EXPIRE = "kugou_user_expire";
    private static final String KEY_FUN_ACCOUNT_ID = "fun_account_id";
    private static final String KEY_FUN_TOKEN = "fun_token";
    private static final String KEY_FUN_PHONE = "fun_phone";
    private static final String KEY_MV_QUALITY = "kugou_mv_quality";
    private static final String KEY_EFFECT_MODE = "kugou_effect_mode";
    private static final String KEY_EFFECT_MODE_NAME = "kugou_effect_mode_name";

    /**
     * expire is stored as given; nothing here compares it with the clock.
     */
    public static void saveKugouUser(String userId, String token, long expire) {
        SharedPrefs.getInstance().setString(KEY_KUGOU_USER_ID, userId);
        SharedPrefs.getInstance().setString(KEY_KUGOU_USER_TOKEN, token);
        SharedPrefs.getInstance().setLong(KEY_KUGOU_USER_EXPIRE, expire);
    }

    public static String getKugouUserId() {
        return SharedPrefs.getInstance().getString(KEY_KUGOU_USER_ID);
    }

    public static String getKugouUserToken() {
        return SharedPrefs.getInstance().getString(KEY_KUGOU_USER_TOKEN);
    }

    public static long getKugouUserExpire() {
        return SharedPrefs.getInstance().getLong(KEY_KUGOU_USER_EXPIRE);
    }

    /**
     * Sets the id to null and the expiry to 0 but leaves the token; clearKugouToken removes the
     * token.
     */
    public static void clearKugouUser() {
        SharedPrefs.getInstance().setString(KEY_KUGOU_USER_ID, null);
        SharedPrefs.getInstance().setLong(KEY_KUGOU_USER_EXPIRE, 0);
    }

    public static void clearKugouToken() {
        SharedPrefs.getInstance().setString(KEY_KUGOU_USER_TOKEN, null);
    }

    public static void saveFunAccount(String accountId, String token, String phone) {
        SharedPrefs.getInstance().setString(KEY_FUN_ACCOUNT_ID, accountId);
        SharedPrefs.getInstance().setString(KEY_FUN_TOKEN, token);
        SharedPrefs.getInstance().setString(KEY_FUN_PHONE, phone);
    }

    /**
     * Clears the id and the phone; the Fun token stays until clearFunToken is called.
     */
    public static void clearFunAccount() {
        SharedPrefs.getInstance().setString(KEY_FUN_ACCOUNT_ID, null);
        SharedPrefs.getInstance().setString(KEY_FUN_PHONE, null);
    }

    public static void clearFunToken() {
        SharedPrefs.getInstance().setString(KEY_FUN_TOKEN, null);
    }

    /** MV quality last chosen, HD until the user picks one. */
    public static int getKugouUserQuality() {
        return SharedPrefs.getInstance().getInt(KEY_MV_QUALITY, IUltimateMvPlayer.HD);
    }

    /**
     * Stores the value as given, with no check against the player's quality constants.
     */
    public static void setUserQuality(int quality) {
        SharedPrefs.getInstance().setInt(KEY_MV_QUALITY, quality);
    }

    /**
     * Name and mode are written in one call and read back by separate getters,
     * getKugouEffectModeName and getKugouEffectMode.
     */
    public static void saveKugouEffectMode(String name, String mode) {
        SharedPrefs.getInstance().setString(KEY_EFFECT_MODE_NAME, name);
        SharedPrefs.getInstance().setString(KEY_EFFECT_MODE, mode);
    }

    /** The saved effect mode number as text, "" when none was saved. */
    public static String getKugouEffectMode() {
        return SharedPrefs.getInstance().getString(KEY_EFFECT_MODE);
    }

    public static String getKugouEffectModeName() {
        return SharedPrefs.getInstance().getString(KEY_EFFECT_MODE_NAME);
    }
}
