/*
 * Resolves the current account id and token, preferring the phone-bound account and falling back
 * to the device account held by the user store when the phone value is missing.
 */
package tv.fun.orange.common.account;

import android.text.TextUtils;

import tv.fun.orange.common.data.PhoneAccount;
import tv.fun.orange.common.data.UserDao;

public class AccountUtils {

    public static String getAccountId(){
        String phoneAccountId = getPhoneAccountId();
        // TextUtils.isEmpty treats both null and zero-length as missing, so either one falls
        // through to the device account.
        return TextUtils.isEmpty(phoneAccountId) ? getMacAccountId() : phoneAccountId ;
    }

    public static String getAccountToken(){
        String phoneUserToken = getPhoneAccountToken();
        // The token is chosen independently of the id, so a phone id with a missing phone token
        // pairs the phone id with the device token.
        return TextUtils.isEmpty(phoneUserToken) ? getMacAccountToken() : phoneUserToken;
    }

    public static String getMacAccountId() {
        return UserDao.getInstance().getUserId();
    }

    public static String getMacAccountToken() {
        return UserDao.getInstance().getUserToken();
    }

    public static String getPhoneAccountId() {
        return PhoneAccount.getPhoneAccountId();
    }

    public static String getPhoneAccountToken() {
        return PhoneAccount.getPhoneAccountToken();
    }

}
