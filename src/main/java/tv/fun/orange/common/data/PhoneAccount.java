/*
 * Keeps the phone account id and token in static fields backed by SharedPrefs. save writes both
 * places, the getters reload from storage whenever a field is empty, and clear wipes both.
 */
package tv.fun.orange.common.data;

import android.text.TextUtils;

/**
 * 用户账号数据类
 *
 */
public class PhoneAccount {

    /**
     * phoneAccount的存储的key
     */
    private static final String KEY_ACCOUNT_ID = "phone_account_id";
    /**
     * phoneToken的存储的key
     */
    private static final String KEY_ACCOUNT_TOKEN = "phone_account_token";

    private static String accountId;
    private static String accountToken;

    public static void save(String id, String token) {
        accountId = id;
        accountToken = token;

        SharedPrefs.getInstance().setString(KEY_ACCOUNT_ID, id);
        SharedPrefs.getInstance().setString(KEY_ACCOUNT_TOKEN, token);
    }

    public static String getPhoneAccountId() {
        // After clear, storage holds no entry, so this reads SharedPrefs' default "" and returns
        // it instead of null.
        if (TextUtils.isEmpty(accountId)) {
            accountId = SharedPrefs.getInstance().getString(KEY_ACCOUNT_ID);
        }
        return accountId;
    }

    public static String getPhoneAccountToken() {
        if (TextUtils.isEmpty(accountToken)) {
            accountToken = SharedPrefs.getInstance().getString(KEY_ACCOUNT_TOKEN);
        }
        return accountToken;
    }

    public static void clear() {
        accountId = null;
        accountToken = null;

        // A null value passed to putString removes the entry.
        SharedPrefs.getInstance().setString(KEY_ACCOUNT_ID, null);
        SharedPrefs.getInstance().setString(KEY_ACCOUNT_TOKEN, null);
    }
}
