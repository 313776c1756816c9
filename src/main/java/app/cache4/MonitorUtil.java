/*
 * Hashing and clock helpers. md5 and sha1 digest the UTF-8 bytes of a string and render the digest
 * as lowercase hex through toHex. A null or empty input, or any exception, gives "".
 * currentTimeSeconds is the epoch-second clock that MonitorReporter uses for its scheduling.
 */
package app.cache4;

import java.security.MessageDigest;

public class MonitorUtil {

    public static String md5(final String msg) {
        if (msg != null && msg.length() != 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(msg.getBytes("UTF-8"));
                return toHex(digest.digest(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 1500 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    public static int getRandomNum() {
        // Math.random is in [0, 1), so the result ranges from 0 to 9999.
        return (int) (Math.random() * 10000);
    }

    public static String sha1(final String msg) {
        if (msg != null && msg.length() != 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = msg.getBytes("UTF-8");
                digest.update(bytes, 0, bytes.length);
                return toHex(digest.digest(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    private static String toHex(final byte[] buf, final String seperator) {
        final StringBuilder builder = new StringBuilder();
        final int length = buf.length;
        int i;
        for (i = 0; i < length; ++i)
        {
            // Masking turns a signed byte into 0–255, so byte -1 becomes "ff" and not "ffffffff".
            final String s = Integer.toHexString(buf[i] & 255);
            // Single-digit values are zero-padded, so 0x0a becomes "0a". Each byte then takes
            // exactly two characters, and an MD5 digest gives 32.
            if (s.length() == 1)
            {
                builder.append("0");
                builder.append(s);
            }
            else
            {
                builder.append(s);
            }
        }
        return builder.toString();
    }
}
