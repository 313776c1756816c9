/*
 * Produces the SHA-1 fingerprint of the app's signing certificate as uppercase hex with no
 * separators, reusing MD5Util.toHex for the hex step.
 */
package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SHA1SignUtil {

    /**
     * Upper case hex SHA1 of the app's first signing certificate; "" when it has none.
     */
    @SuppressWarnings("deprecation")
    public static String getSignSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            return MD5Util.toHex(digest).toUpperCase();
        } catch (Exception e) {
            // Any failure, such as an unknown package or algorithm, gives an empty string rather
            // than an exception.
            return "";
        }
    }
}
